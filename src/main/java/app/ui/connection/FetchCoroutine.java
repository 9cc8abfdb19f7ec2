/*
 * Coroutine body that returns VpnApi.fetchAccount for the stored token directly, without going
 * through Runner like the sibling coroutines. invoke builds a fresh copy with the same token and
 * runs it with Unit.
 */
package app.ui.connection;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import app.util.SuspendLambda;
import app.util.Unit;
import app.vpn.VpnApi;

// Fetches the account for the token.
public final class FetchCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String token;

    public FetchCoroutine(String token, Continuation completion) {
        super(2, completion);
        this.token = token;
    }

        @Override
        public final Object invoke(Object obj, Object obj2) {
            return ((FetchCoroutine) create((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(Unit.instance);
        }

        @Override
        public final Continuation create(Continuation completion, Object value) {
            return new FetchCoroutine(this.token, completion);
        }

        @Override
        public final Object invokeSuspend(Object result) {
                ResultKt.throwOnFailure(result);
                // Whatever fetchAccount returns or throws becomes the coroutine's outcome.
                return VpnApi.fetchAccount(this.token);
        }
}
