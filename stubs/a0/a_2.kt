// Stand-in for Compose's vector XML attribute reader (a0.a_2: a the parser, c the path-data parser
// and c(config) collecting changing configurations, b a named float, a a named complex colour)
// and the android attribute arrays of <vector>, <group>, <path> and <clip-path> (a0.b_2) in the
// index order that the reader uses.
package a0

import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.Shader
import androidx.core.content.res.TypedArrayUtils
import org.xmlpull.v1.XmlPullParser

class a_2(val a: XmlPullParser) {
    val c = A.o0_2()
    var config = 0

    fun c(changingConfigurations: Int) {
        config = config or changingConfigurations
    }

    fun b(array: TypedArray, name: String, index: Int, default: Float) =
        if (TypedArrayUtils.hasAttribute(a, name)) array.getFloat(index, default) else default

    fun a(array: TypedArray, theme: Resources.Theme?, name: String, index: Int): ComplexColor {
        val color = TypedArrayUtils.getNamedComplexColor(array, a, theme, name, index, 0)
        return ComplexColor(color.color, color.shader)
    }
}

/** A colour (b) or a gradient's shader (c). */
class ComplexColor(val b: Int, val c: Shader?)

object b_2 {
    val a = intArrayOf(android.R.attr.name, android.R.attr.tint, android.R.attr.height, android.R.attr.width,
        android.R.attr.alpha, android.R.attr.autoMirrored, android.R.attr.tintMode, android.R.attr.viewportWidth,
        android.R.attr.viewportHeight)
    val b = intArrayOf(android.R.attr.name, android.R.attr.pivotX, android.R.attr.pivotY, android.R.attr.scaleX,
        android.R.attr.scaleY, android.R.attr.rotation, android.R.attr.translateX, android.R.attr.translateY)
    val c = intArrayOf(android.R.attr.name, android.R.attr.fillColor, android.R.attr.pathData, android.R.attr.strokeColor,
        android.R.attr.strokeWidth, android.R.attr.trimPathStart, android.R.attr.trimPathEnd, android.R.attr.trimPathOffset,
        android.R.attr.strokeLineCap, android.R.attr.strokeLineJoin, android.R.attr.strokeMiterLimit,
        android.R.attr.strokeAlpha, android.R.attr.fillAlpha, android.R.attr.fillType)
    val d = intArrayOf(android.R.attr.name, android.R.attr.pathData)
}
