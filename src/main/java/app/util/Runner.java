/*
 * A shared singleton whose run ignores the context and simply invokes the block on the current
 * thread, returning its result.
 */
package app.util;

import android.content.Context;

import kotlin.jvm.functions.Function0;

// Runs a blocking call for a caller that already chose its thread; failures propagate.
public final class Runner {
    public static final Runner instance = new Runner();

    public final Object run(Context context, Function0 block) {
        return block.invoke();
    }
}
