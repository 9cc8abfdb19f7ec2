// Stand-in for Compose's Composer under the readable names that the Java screen code calls (the
// behaviour is A.n_2's), the empty-slot sentinel (ComposerDefaults.instance, A.l_2.a) and
// composable lambdas.
package app.ui.compose

import k0.LayoutNode

class Composer(root: LayoutNode, locals: Map<CompositionLocal, Any?>) : A.n_2(root, locals) {
    val skipping get() = y()
    fun skipToGroupEnd() = K()
    fun startReplaceableGroup(key: Int) = O(key)
    fun changed(value: Any?) = f(value)
    fun rememberedValue() = H()
    fun updateValue(value: Any?) = W(value)
    fun end(isNode: Boolean) = q(isNode)
    fun consume(local: CompositionLocal) = k(local)
}

object ComposerDefaults {
    @JvmField val instance = A.l_2.a
}

/** A composable lambda: each call goes to its block, a Function2 or (for scoped content) a Function3. */
@Suppress("UNCHECKED_CAST")
class ComposableLambda(key: Int, tracked: Boolean, private val block: Any) : (Any?, Any?) -> Any?, (Any?, Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, changed: Any?) = (block as (Any?, Any?) -> Any?)(composer, changed)
    override fun invoke(scope: Any?, composer: Any?, changed: Any?) = (block as (Any?, Any?, Any?) -> Any?)(scope, composer, changed)
}

object ComposableLambdas {
    /**
     * Makes a new lambda on every call and leaves the composer unused, unlike Compose, which
     * remembers one instance in the composition.
     */
    @JvmStatic
    fun rememberComposableLambda(key: Int, block: Any, composer: A.n_2) = ComposableLambda(key, true, block)
}
