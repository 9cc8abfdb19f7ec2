// Stand-in for the Material 3 and UI pieces that the Java screen code calls by readable names: the
// colour scheme (Colors; x.h_2 joins it), the colour box (Color joins T.s_2), Dp, shapes,
// fillMaxSize, MaterialTheme, Text (x.M_2.b holds it) and Surface's content.
package app.ui.compose

import android.view.Gravity
import kotlin.math.min

/** The colours of a Material 3 colour scheme, in its constructor's order (those the app reads). */
open class Colors(c: LongArray) {
    @JvmField val primary = c[0]
    @JvmField val onPrimary = c[1]
    @JvmField val primaryContainer = c[2]
    @JvmField val onPrimaryContainer = c[3]
    @JvmField val secondary = c[5]
    @JvmField val onSecondary = c[6]
    @JvmField val secondaryContainer = c[7]
    @JvmField val onSecondaryContainer = c[8]
    @JvmField val tertiary = c[9]
    @JvmField val onTertiary = c[10]
    @JvmField val tertiaryContainer = c[11]
    @JvmField val onTertiaryContainer = c[12]
    @JvmField val background = c[13]
    @JvmField val onBackground = c[14]
    @JvmField val surface = c[15]
    @JvmField val onSurface = c[16]
    @JvmField val surfaceVariant = c[17]
    @JvmField val onSurfaceVariant = c[18]
    @JvmField val inverseSurface = c[20]
    @JvmField val inverseOnSurface = c[21]
    @JvmField val error = c[22]
    @JvmField val onError = c[23]
    @JvmField val errorContainer = c[24]
    @JvmField val onErrorContainer = c[25]
    @JvmField val surfaceBright = c[29]
    @JvmField val surfaceContainer = c[31]
    @JvmField val surfaceContainerHigh = c[32]
    @JvmField val surfaceContainerHighest = c[33]
    @JvmField val surfaceContainerLow = c[34]
    @JvmField val surfaceContainerLowest = c[35]
}

class Color(value: Long) : T.s_2(value) {
    companion object {
        @JvmField val unspecified = T.s_2.f

        @JvmStatic
        fun areEqual(a: Long, b: Long) = a == b
    }
}

class Dp(@JvmField val value: Float)

/** A rounded rectangle whose corner radius is in dp; a negative radius makes a circle. */
class Shape(private val radius: Float) {
    fun px(width: Int, height: Int, density: Float) = if (radius < 0) min(width, height) / 2f else radius * density
}

object Shapes {
    @JvmField val rectangle = Shape(0f)
}

object Layouts {
    @JvmField val fillMaxSize = androidx.compose.foundation.layout.a_2.a
}

object Themes {
    /**
     * Only the colour scheme is provided and shapes and typography are ignored, unlike
     * MaterialTheme, which provides all three to its content.
     */
    @JvmStatic
    fun materialTheme(colors: Colors, shapes: Any?, typography: Any?, content: ComposableLambda, composer: A.n_2, changed: Int) =
        composer.provide(arrayOf(ColorSchemes.localColorScheme.provides(colors)), content)
}

object Material {
    @JvmStatic
    fun Text(
        text: String, modifier: M.i_2?, color: Long, fontSize: Long, fontStyle: Any?, fontWeight: w0.l_2?, fontFamily: Any?,
        letterSpacing: Long, decoration: Any?, align: C0.f_2?, lineHeight: Long, overflow: Int, softWrap: Boolean,
        maxLines: Int, minLines: Int, onTextLayout: Any?, style: Any?, composer: A.n_2, changed: Int, changed1: Int, defaults: Int,
    ) = x.M_2.b(text, modifier, color, fontSize, fontStyle, fontWeight, fontFamily, letterSpacing, decoration, align, lineHeight,
        overflow, softWrap, maxLines, minLines, onTextLayout, style, composer, changed, changed1, defaults)
}

/** Surface's content: a box with the modifier and the colour in the shape, holding the content. */
class ContentLambda(
    private val modifier: M.i_2, private val shape: Shape, private val color: Long, elevation: Float, extraElevation: Float,
    private val content: ComposableLambda,
) : (Any?, Any?) -> Any? {
    /**
     * Both elevations are ignored and no content colour is provided, unlike Material 3's Surface,
     * which shadows and tints by elevation and provides its content colour.
     */
    override fun invoke(composer: Any?, changed: Any?) {
        composer as A.n_2
        composer.open(Gravity.TOP, androidx.compose.foundation.a_2.b(modifier, color, shape))
        content(composer, 1)
        composer.q(true)
    }
}
