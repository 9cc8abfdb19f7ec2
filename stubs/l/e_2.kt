// Stand-in for Compose animation: the infinite transition (l.e_2.i, here its start time),
// animateFloat (l.e_2.c, a State whose value follows the clock, there and back), the infinite
// repeatable and tween specs (l.e_2.h, l.e_2.j) and an easing curve (l.u_2.b).
package l

import android.animation.TimeInterpolator
import android.os.SystemClock
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.compose.runtime.State

class Tween(val duration: Int, val easing: TimeInterpolator)

object e_2 {
    fun i(label: String, composer: A.n_2, changed: Int) = SystemClock.uptimeMillis()

    fun j(duration: Int, easing: TimeInterpolator) = Tween(duration, easing)

    /**
     * The repeat mode is ignored and values always reverse, unlike Compose, where
     * RepeatMode.Restart jumps back to the start.
     */
    fun h(tween: Tween, repeatMode: Int, defaults: Int) = tween

    fun c(start: Long, initial: Float, target: Float, spec: Tween, label: String, composer: A.n_2, changed: Int, defaults: Int) =
        object : State<Float> {
            override val value: Float
                get() {
                    val phase = (SystemClock.uptimeMillis() - start) % (2L * spec.duration) / spec.duration.toFloat()
                    return initial + (target - initial) * spec.easing.getInterpolation(if (phase > 1) 2 - phase else phase)
                }
        }
}

object u_2 {
    val b: TimeInterpolator = AccelerateDecelerateInterpolator()
}
