// Stand-in name: hands the Kotlin result and comparison helpers under their shrunk name on to
// kotlin.ResultKt and kotlin.comparisons.ComparisonsKt.
package a;

import kotlin.ResultKt;
import kotlin.comparisons.ComparisonsKt;

public final class a_2 {
    public static Object B(Throwable exception) {
        return ResultKt.createFailure(exception);
    }

    public static int v(Comparable first, Comparable second) {
        return ComparisonsKt.compareValues(first, second);
    }
}
