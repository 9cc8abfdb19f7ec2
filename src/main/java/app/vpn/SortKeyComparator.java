/*
 * Orders objects by one key chosen at construction. Kind 0 compares VpnNode ids, and any other
 * kind compares the b field of b_2 objects; both use Kotlin's compareValues, which sorts null
 * first.
 */
package app.vpn;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

import s0.b_2;

public final class SortKeyComparator implements Comparator {
    public final int kind;

    public SortKeyComparator(int i) {
        this.kind = i;
    }

    @Override
    public final int compare(Object left, Object right) {
        switch (this.kind) {
            case 0:
                return ComparisonsKt.compareValues(((VpnNode) left).id, ((VpnNode) right).id);
            default:
                return ComparisonsKt.compareValues(((b_2) left).b, ((b_2) right).b);
        }
    }
}
