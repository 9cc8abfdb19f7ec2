// Stand-in for Compose's painters: the painter (Y.b_2), here a Drawable that paints with its own
// Paint, and the bitmap painter (Y.a_2).
package Y

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

abstract class b_2 : Drawable() {
    val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    override fun getOpacity() = PixelFormat.TRANSLUCENT
}

class a_2(private val image: T.f_2) : b_2() {
    override fun draw(canvas: Canvas) = canvas.drawBitmap(image.bitmap, null, bounds, paint)
    override fun getIntrinsicWidth() = image.bitmap.width
    override fun getIntrinsicHeight() = image.bitmap.height
}
