// Stand-in for Compose's ContentScale: a is Fit.
package i0

import android.widget.ImageView

object e_2 {
    val a = ImageView.ScaleType.FIT_CENTER
}
