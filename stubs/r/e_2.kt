// Stand-in for Compose foundation's shapes: a is the circle shape, a(radius) a rounded-corner one.
package r

import app.ui.compose.Shape

object e_2 {
    val a = Shape(-1f)
    fun a(radius: Float) = Shape(radius)
}
