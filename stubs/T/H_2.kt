// Stand-in for Compose graphics: the brush (T.H_2; c and b make a colour from ARGB, a is the
// rectangle shape) with its solid (T.O_2), shader (T.o_2) and linear-gradient (T.B_2) kinds, the
// colour box (T.s_2) and the image bitmap (T.f_2). A colour is Compose's packed Long: an sRGB
// colour is its ARGB shl 32, Unspecified is 16.
package T

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import app.ui.compose.Shapes

/** The ARGB int of a packed sRGB colour. */
fun argb(color: Long) = (color ushr 32).toInt()

abstract class H_2 {
    /** Sets the paint up to fill an area of the given size with this brush. */
    abstract fun applyTo(paint: Paint, width: Float, height: Float)

    companion object {
        fun c(argb: Long) = argb shl 32
        fun b(argb: Int) = argb.toLong() shl 32
        val a = Shapes.rectangle
    }
}

class O_2(private val color: Long) : H_2() {
    override fun applyTo(paint: Paint, width: Float, height: Float) {
        paint.shader = null
        paint.color = argb(color)
    }
}

class o_2(private val shader: Shader) : H_2() {
    override fun applyTo(paint: Paint, width: Float, height: Float) {
        paint.color = Color.BLACK
        paint.shader = shader
    }
}

/** A linear gradient between two packed offsets; an infinite coordinate ends at the area's edge. */
class B_2(private val colors: List<*>, private val start: Long, private val end: Long, private val tileMode: Int) : H_2() {
    override fun applyTo(paint: Paint, width: Float, height: Float) {
        // Clamps every coordinate to the area, so finite offsets beyond it shrink too; Compose's
        // LinearGradient replaces only infinite ones with the size.
        fun offsetX(offset: Long) = minOf(Float.fromBits((offset ushr 32).toInt()), width)
        fun offsetY(offset: Long) = minOf(Float.fromBits(offset.toInt()), height)
        paint.color = Color.BLACK
        paint.shader = LinearGradient(offsetX(start), offsetY(start), offsetX(end), offsetY(end),
            colors.map { argb((it as s_2).value) }.toIntArray(), null, Shader.TileMode.values()[tileMode])
    }
}

open class s_2(@JvmField val value: Long) {
    companion object {
        val f = 16L
        val b = H_2.c(0xFF000000)
        /** The colour with another alpha. */
        fun b(color: Long, alpha: Float) = H_2.c((argb(color).toLong() and 0xFFFFFF) or ((alpha * 255 + 0.5f).toLong() shl 24))
    }
}

class f_2(val bitmap: Bitmap)
