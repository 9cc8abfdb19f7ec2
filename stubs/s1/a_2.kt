// Stand-in for Compose UI's clip modifier (s1.a_2.k).
package s1

import app.ui.compose.Shape

object a_2 {
    fun k(modifier: M.i_2, shape: Shape) = modifier.copy(clip = shape)
}
