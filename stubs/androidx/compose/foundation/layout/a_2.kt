// Stand-in for Compose foundation's size modifiers: a fillMaxSize, b size (from the empty
// modifier), d padding (horizontal, vertical), e size.
package androidx.compose.foundation.layout

object a_2 {
    val a = M.i_2.a.copy(w = -1f, h = -1f)

    fun b(size: Float) = e(M.i_2.a, size)

    fun d(modifier: M.i_2, horizontal: Float, vertical: Float) = modifier.copy(padX = horizontal, padY = vertical)

    fun e(modifier: M.i_2, size: Float) = modifier.copy(w = size, h = size)
}
