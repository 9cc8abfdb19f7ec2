// Stand-in for Material 3 in its compiled names, as Android views: the colour scheme (x.h_2 joins
// app.ui.compose.Colors), Text (x.M_2.b), CircularProgressIndicator (x.z_2.a), TextButton (x.B_2.b,
// whose label is the app's retry-button content) and Icon (x.p_2.a).
package x

import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.view.Gravity
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import app.ui.compose.Colors
import app.ui.connection.ComposableHolder

class h_2(vararg colors: Long) : Colors(colors)

object M_2 {
    /**
     * Only colour, size, bold and centring are applied in this stub; maxLines, overflow, style and
     * the rest are ignored, unlike Compose's Text.
     */
    fun b(
        text: String, modifier: M.i_2?, color: Long, fontSize: Long, fontStyle: Any?, fontWeight: w0.l_2?, fontFamily: Any?,
        letterSpacing: Long, decoration: Any?, align: C0.f_2?, lineHeight: Long, overflow: Int, softWrap: Boolean,
        maxLines: Int, minLines: Int, onTextLayout: Any?, style: Any?, composer: A.n_2, changed: Int, changed1: Int, defaults: Int,
    ) {
        val view = TextView(composer.context)
        view.text = text
        view.setTextColor(T.argb(color))
        if (fontSize != 0L) view.textSize = Float.fromBits(fontSize.toInt())
        if (fontWeight != null && fontWeight.a >= 600) view.setTypeface(null, Typeface.BOLD)
        if (align?.a == 3) view.gravity = Gravity.CENTER_HORIZONTAL
        composer.add(view, modifier)
    }
}

object z_2 {
    /**
     * strokeWidth, trackColor and strokeCap are ignored here, unlike Material 3.
     */
    fun a(modifier: M.i_2, color: Long, strokeWidth: Float, trackColor: Long, strokeCap: Int, composer: A.n_2, changed: Int) {
        val view = ProgressBar(composer.context)
        view.indeterminateTintList = ColorStateList.valueOf(T.argb(color))
        composer.add(view, modifier)
    }
}

object B_2 {
    fun b(
        onClick: Function0<*>, modifier: M.i_2?, enabled: Boolean, shape: Any?, colors: Any?, elevation: Any?, border: Any?,
        contentPadding: Any?, composer: A.n_2, changed: Int,
    ) {
        // The click stays attached even when enabled is false, unlike TextButton, which then
        // ignores clicks.
        composer.open(Gravity.CENTER, M.i_2(padX = 12f, padY = 8f, click = onClick))
        ComposableHolder.retryButtonComposable(null, composer, 1)
        composer.q(true)
    }
}

object p_2 {
    fun a(image: Z.ImageVector, description: String?, modifier: M.i_2, tint: Long, composer: A.n_2, changed: Int) {
        val view = ImageView(composer.context)
        view.setImageDrawable(Z.b_2(image))
        view.contentDescription = description
        view.setColorFilter(T.argb(tint), PorterDuff.Mode.SRC_IN)
        composer.add(view, modifier)
    }
}
