/*
 * Coroutine body that runs a kind 3 MainActivityAction, the device registration request, through
 * Runner.instance.run with the activity and returns what run yields. invoke makes a fresh copy
 * through create and runs it with Unit.
 */
package app.ui.connection;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import app.util.Runner;
import app.util.SuspendLambda;
import app.util.Unit;

import ru.garsalio.app.MainActivity;

// Runs the device registration through the activity's runner.
public final class RegisterCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;

    public RegisterCoroutine(MainActivity activity, Continuation completion) {
        super(2, completion);
        this.activity = activity;
    }

        @Override
        public final Object invoke(Object obj, Object obj2) {
            return ((RegisterCoroutine) create((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(Unit.instance);
        }

        @Override
        public final Continuation create(Continuation completion, Object value) {
            return new RegisterCoroutine(this.activity, completion);
        }

        @Override
        public final Object invokeSuspend(Object result) {
                // A failed resume result is rethrown before any registration starts.
                ResultKt.throwOnFailure(result);
                Runner runner = Runner.instance;
                MainActivity mainActivity = this.activity;
                // The same activity is both the runner's argument and the action's target, so
                // registration reads and writes that activity's token store.
                return runner.run(mainActivity, new MainActivityAction(3, mainActivity));
        }
}
