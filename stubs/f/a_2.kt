// Stand-in for the Compose pieces under f.a_2: S throws a failed check's IllegalStateException, a
// is Canvas (a view whose onDraw runs the draw block on a CanvasScope), b packs an Offset (x's
// float bits shl 32, then y's), d is Spacer, u makes a sp TextUnit (1 shl 32 or the float's bits).
package f

import android.graphics.Canvas
import android.view.View
import android.widget.Space
import app.util.CanvasScope

object a_2 {
    fun S(message: String): Nothing = throw IllegalStateException(message)

    @Suppress("UNCHECKED_CAST")
    fun a(modifier: M.i_2, block: Function1<*, *>, composer: A.n_2, changed: Int) {
        val draw = block as (CanvasScope) -> Any?
        composer.add(object : View(composer.context) {
            override fun onDraw(canvas: Canvas) {
                // The layer block runs on every frame, so an animated value keeps moving.
                modifier.applyLayer(this)
                draw(CanvasScope(canvas, width.toFloat(), height.toFloat()))
            }
        }, modifier)
    }

    fun b(x: Float, y: Float) = (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xFFFFFFFFL)

    fun d(composer: A.n_2, modifier: M.i_2) = composer.add(Space(composer.context), modifier)

    fun u(value: Int) = (1L shl 32) or value.toFloat().toRawBits().toLong()
}
