// Stand-in for Compose UI's Modifier (M.i_2), alignments (M.a_2: h centre, d top centre) and
// modifier materializing (M.m_2). A modifier is a plain value of what the screen sets: size or
// fill, weight, padding, background brush with its shape, clip shape, click action and
// graphics-layer block; applyTo sets them on a view.
package M

import android.graphics.Canvas
import android.graphics.Outline
import android.graphics.RectF
import android.view.Gravity
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.LinearLayout
import app.ui.compose.Shape
import app.ui.compose.Shapes

data class i_2(
    /** Width and height in dp, or MATCH_PARENT (-1) / WRAP_CONTENT (-2). */
    val w: Float = -2f,
    val h: Float = -2f,
    val weight: Float = 0f,
    val padX: Float = 0f,
    val padY: Float = 0f,
    val brush: T.H_2? = null,
    val shape: Shape = Shapes.rectangle,
    val clip: Shape? = null,
    val click: Function0<*>? = null,
    val layer: Function1<*, *>? = null,
) {
    fun applyTo(view: View) {
        val density = view.resources.displayMetrics.density
        fun px(dp: Float) = if (dp < 0) dp.toInt() else (dp * density + 0.5f).toInt()
        view.layoutParams = LinearLayout.LayoutParams(px(w), px(h), weight)
        view.setPadding(px(padX), px(padY), px(padX), px(padY))
        // A software canvas ignores the outline clip, so the background keeps to the clip shape itself.
        if (brush != null) view.background = BrushDrawable(brush, clip ?: shape, density)
        val clipShape = clip
        if (clipShape != null) {
            view.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(v: View, outline: Outline) =
                    outline.setRoundRect(0, 0, v.width, v.height, clipShape.px(v.width, v.height, density))
            }
            view.clipToOutline = true
        }
        val action = click
        if (action != null) view.setOnClickListener { action() }
        applyLayer(view)
    }

    /** Runs the graphics-layer block on the view (it sets the view's scale and the like). */
    @Suppress("UNCHECKED_CAST")
    fun applyLayer(view: View) {
        (layer as ((View) -> Any?)?)?.invoke(view)
    }

    companion object {
        val a = i_2()
    }
}

/** A background: the brush filling the view's bounds in the shape. */
class BrushDrawable(private val brush: T.H_2, private val shape: Shape, private val density: Float) : Y.b_2() {
    override fun draw(canvas: Canvas) {
        brush.applyTo(paint, bounds.width().toFloat(), bounds.height().toFloat())
        val radius = shape.px(bounds.width(), bounds.height(), density)
        canvas.drawRoundRect(RectF(bounds), radius, radius, paint)
    }
}

object a_2 {
    val h = Gravity.CENTER
    val d = Gravity.TOP
}

object m_2 {
    /**
     * Returns the modifier as given, whereas Compose's materialize expands composed modifiers
     * through the composer.
     */
    fun b(composer: A.n_2, modifier: i_2) = modifier
}
