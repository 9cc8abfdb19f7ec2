// Stand-in for Compose foundation's layout policies: Box (p.g_2.d, by its alignment), Column
// (p.k_2.a, stacked and centred) and the Column's fill-remaining weight (p.n_2.a()).
package p

import k0.LayoutNode

object g_2 {
    /**
     * propagateMinConstraints is ignored, unlike Compose's Box.
     */
    fun d(alignment: Int, propagateMinConstraints: Boolean) = alignment
}

object k_2 {
    fun a(composer: A.n_2) = LayoutNode.COLUMN
}

object n_2 {
    fun a() = M.i_2.a.copy(weight = 1f)
}
