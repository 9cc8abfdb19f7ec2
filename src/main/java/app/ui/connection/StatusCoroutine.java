/*
 * Coroutine body that builds an ApiDataProvider for the token with kind 0 and returns the result
 * of passing it, with the activity, to Runner.instance.run. DisplayStatusCoroutine follows the
 * same steps with kind 1. invoke creates a fresh copy through create and starts it with Unit.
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

// Runs ApiDataProvider kind 0 (account fetch) through the activity's runner.
public final class StatusCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;
    public final String token;

    public StatusCoroutine(MainActivity activity, String token, Continuation completion) {
        super(2, completion);
        this.activity = activity;
        this.token = token;
    }

        @Override
        public final Object invoke(Object obj, Object obj2) {
            return ((StatusCoroutine) create((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(Unit.instance);
        }

        @Override
        public final Continuation create(Continuation completion, Object value) {
            // The scope argument is not kept; the copy carries only the activity, token and
            // completion.
            return new StatusCoroutine(this.activity, this.token, completion);
        }

        @Override
        public final Object invokeSuspend(Object result) {
                // Rethrows a failed resume result before the provider is built.
                ResultKt.throwOnFailure(result);
                Runner runner = Runner.instance;
                ApiDataProvider provider = new ApiDataProvider(this.token, 0);
                return runner.run(this.activity, provider);
        }
}
