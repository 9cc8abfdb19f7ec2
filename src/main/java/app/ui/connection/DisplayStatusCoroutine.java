/*
 * Coroutine body that builds an ApiDataProvider for the token with kind 1 and returns the result
 * of passing it, with the activity, to Runner.instance.run. StatusCoroutine takes the same steps
 * with kind 0. invoke makes a fresh copy through create and runs it with Unit.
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

// Runs ApiDataProvider kind 1 (account fetch) through the activity's runner.
public final class DisplayStatusCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;
    public final String token;

    public DisplayStatusCoroutine(MainActivity activity, String token, Continuation completion) {
        super(2, completion);
        this.activity = activity;
        this.token = token;
    }

        @Override
        public final Object invoke(Object obj, Object obj2) {
            return ((DisplayStatusCoroutine) create((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(Unit.instance);
        }

        @Override
        public final Continuation create(Continuation completion, Object value) {
            // The scope argument is dropped; only the activity, token and completion carry into
            // the copy.
            return new DisplayStatusCoroutine(this.activity, this.token, completion);
        }

        @Override
        public final Object invokeSuspend(Object result) {
                // A failed resume result is rethrown here instead of reaching the provider.
                ResultKt.throwOnFailure(result);
                Runner runner = Runner.instance;
                ApiDataProvider provider = new ApiDataProvider(this.token, 1);
                return runner.run(this.activity, provider);
        }
}
