/*
 * Coroutine body that hands a ServerListLoader, built from the token, the coroutine scope and the
 * activity, to Runner.instance.run and returns what run yields. invoke builds a fresh copy through
 * create, which keeps the scope object, then starts that copy with Unit.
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

// Runs ServerListLoader for the token through the activity's runner.
public final class ConnectCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final MainActivity activity;
    public final String token;

    public ConnectCoroutine(MainActivity activity, String token, Continuation completion) {
        super(2, completion);
        this.activity = activity;
        this.token = token;
    }

        @Override
        public final Object invoke(Object p1, Object p2) {
            return ((ConnectCoroutine) create((Continuation) p2, (CoroutineScope) p1)).invokeSuspend(Unit.instance);
        }

        @Override
        public final Continuation create(Continuation result, Object value) {
        ConnectCoroutine cc = new ConnectCoroutine(this.activity, this.token, result);
        // The scope given to create is the only source of the scope passed to ServerListLoader, so
        // running an instance not made by create would pass null.
        cc.scope = value;
        return cc;
    }

        @Override
        public final Object invokeSuspend(Object result) {
                // Rethrows the failure when the coroutine is resumed with a failed result, before
                // any loading starts.
                ResultKt.throwOnFailure(result);
                Object value = this.scope;
                return Runner.instance.run(this.activity, new ServerListLoader(this.token, (CoroutineScope) value, this.activity));
        }
}
