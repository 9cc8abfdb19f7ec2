// Stand-in for Compose's Composer in its compiled names (A.n_2), the node Updater (A.d_2) and the
// empty slot (A.l_2). It runs every body: nothing is skipped, every value reads as changed and
// every remembered slot as empty. Nodes are Android views, added to the open node as they come.
package A

import android.content.Context
import android.view.View
import app.ui.compose.CompositionLocal
import app.ui.compose.ProvidedValue
import k0.LayoutNode
import M.i_2

open class n_2(root: LayoutNode, private var locals: Map<CompositionLocal, Any?>) {
    private val nodes = arrayListOf(root)
    val context: Context = root.context
    /** Inserting: every pass builds its nodes anew. */
    @JvmField val L_3 = true
    /** The compound key hash. */
    val M = 0

    fun P(key: Int) {}
    fun O(key: Int) {}
    fun q(isNode: Boolean) { if (isNode) nodes.removeAt(nodes.size - 1) }
    /** No restart scope: the whole content is composed again instead. */
    fun s(): Scope? = null
    fun y() = false
    fun K() {}
    /**
     * Always reports a change, whereas Compose's Composer.changed compares the value with the
     * remembered one and lets unchanged work be skipped.
     */
    fun f(value: Any?) = true
    fun h(value: Any?) = true
    fun g(value: Boolean) = true
    fun e(value: Long) = true
    fun c(value: Float) = true
    fun d(value: Int) = true
    fun H(): Any = l_2.a
    fun W(value: Any?) {}
    fun m(): Any = locals
    fun k(local: CompositionLocal): Any? = if (local in locals) locals[local] else local.defaultValue
    fun Q() {}
    fun l(factory: (Context) -> LayoutNode) { val node = factory(context); add(node); nodes.add(node) }
    fun Z() {}
    fun <T> b(value: T, block: (LayoutNode, T) -> Unit) = block(nodes.last(), value)

    /** Adds a leaf view to the open node, with its modifier applied. */
    fun add(view: View, modifier: i_2? = null) {
        (modifier ?: i_2.a).applyTo(view)
        nodes.last().addView(view)
    }

    /** Opens a layout node with the given policy and modifier; q(true) closes it. */
    fun open(policy: Int, modifier: i_2) {
        val node = LayoutNode(context)
        node.policy = policy
        add(node, modifier)
        nodes.add(node)
    }

    /** Runs content with the values provided for their locals. */
    fun provide(values: Array<out ProvidedValue>, content: (n_2, Int) -> Any?) {
        val outer = locals
        locals = outer + values.map { it.local to it.value }
        content(this, 1)
        locals = outer
    }

    class Scope { @JvmField var d: ((n_2, Int) -> Unit)? = null }
}

object d_2 {
    fun <T> G(composer: n_2, value: T, block: (LayoutNode, T) -> Unit) = composer.b(value, block)
}

object l_2 {
    val a = Any()
}
