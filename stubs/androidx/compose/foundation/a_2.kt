// Stand-in for Compose foundation's background and clickable modifiers: a background brush (a),
// background colour in a shape (b), clickable with an interaction source (d) and clickable (e). In
// d and e a set bit of the defaults (4 in d, 1 in e) leaves enabled at its default, true.
package androidx.compose.foundation

import app.ui.compose.Shape
import app.ui.compose.Shapes

object a_2 {
    fun a(modifier: M.i_2, brush: T.H_2) = modifier.copy(brush = brush, shape = Shapes.rectangle)

    fun b(modifier: M.i_2, color: Long, shape: Shape) = modifier.copy(brush = T.O_2(color), shape = shape)

    /**
     * The interaction source and indication are ignored here, unlike Compose, which draws the
     * indication on press.
     */
    fun d(modifier: M.i_2, source: o.f_2, indication: Any?, enabled: Boolean, onClick: Function0<*>, defaults: Int) =
        e(modifier, enabled || defaults and 4 != 0, onClick, 0)

    fun e(modifier: M.i_2, enabled: Boolean, onClick: Function0<*>, defaults: Int) =
        if (enabled || defaults and 1 != 0) modifier.copy(click = onClick) else modifier
}
