// Stand-in name: hands the Kotlin string helpers under their shrunk name on to kotlin.text.StringsKt.
package y1;

import kotlin.sequences.Sequence;
import kotlin.text.StringsKt;

public final class e_2 {
    public static CharSequence A(CharSequence text) {
        return StringsKt.trim(text);
    }

    public static String u(String text, String prefix) {
        return StringsKt.removePrefix(text, prefix);
    }

    public static boolean q(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    public static Sequence<String> s(CharSequence text) {
        return StringsKt.lineSequence(text);
    }

    public static boolean k(CharSequence text, String suffix) {
        return StringsKt.endsWith(text, suffix, false);
    }

    public static boolean i(CharSequence text, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(text, other, ignoreCase);
    }
}
