// Stand-in for Compose's graphicsLayer modifier: its block gets the view and sets its scale.
package androidx.compose.ui.graphics

object a_2 {
    fun a(modifier: M.i_2, block: Function1<*, *>) = modifier.copy(layer = block)
}
