// Adapter: the app's Java suspend lambdas override create(Continuation, Object), Kotlin's
// SuspendLambda calls create(Object, Continuation); this hands one on to the other so that the
// lambdas run under kotlinx.coroutines.
package app.util;

import kotlin.coroutines.Continuation;

public abstract class SuspendLambda extends kotlin.coroutines.jvm.internal.SuspendLambda {
    protected SuspendLambda(int arity, Continuation completion) {
        super(arity, completion);
    }

    public abstract Continuation create(Continuation completion, Object value);

    @Override
    public Continuation create(Object value, Continuation completion) {
        return create(completion, value);
    }
}
