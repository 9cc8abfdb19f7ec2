// Stand-in for Compose foundation's Image (Q1.l_2.b): an ImageView showing the painter.
package Q1

import android.widget.ImageView

object l_2 {
    /**
     * Ignores alignment, alpha and colorFilter, which Compose's Image applies.
     */
    fun b(painter: Y.b_2, modifier: M.i_2, alignment: Any?, scale: ImageView.ScaleType, alpha: Float, colorFilter: Any?, composer: A.n_2, changed: Int) {
        val view = ImageView(composer.context)
        view.setImageDrawable(painter)
        view.scaleType = scale
        composer.add(view, modifier)
    }
}
