// Stand-in for Compose UI's layout node: its factory and setters (k0.e_2: b creates a node, e sets
// the measure policy, d the locals, f the key hash, c the modifier) and the node itself, a
// ViewGroup that places its children by its policy: Box stacks them with a vertical alignment,
// Column puts them one under the other; both centre them across.
package k0

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import kotlin.math.max

object e_2 {
    val b = { context: Context -> LayoutNode(context) }
    val e = { node: LayoutNode, policy: Int -> node.policy = policy }
    /**
     * Locals and the key hash are dropped here, unlike Compose UI, whose node setters store them.
     */
    val d = { _: LayoutNode, _: Any? -> }
    val f = d
    val c = { node: LayoutNode, modifier: M.i_2 -> modifier.applyTo(node) }
}

class LayoutNode(context: Context) : ViewGroup(context) {
    /** A Box's vertical gravity (Gravity.TOP or CENTER), or COLUMN. */
    var policy = Gravity.TOP

    private fun weight(child: View) = (child.layoutParams as? LinearLayout.LayoutParams)?.weight ?: 0f

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        val column = policy == COLUMN
        val free = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        var width = 0
        var height = 0
        var weights = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (column && weight(child) > 0) {
                weights++
                continue
            }
            measureChild(child, widthSpec, if (column) free else heightSpec)
            width = max(width, child.measuredWidth)
            height = if (column) height + child.measuredHeight else max(height, child.measuredHeight)
        }
        setMeasuredDimension(resolveSize(width + paddingLeft + paddingRight, widthSpec),
            resolveSize(height + paddingTop + paddingBottom, heightSpec))
        // Weighted children share the height that the others leave.
        if (weights > 0) {
            // Each weighted child gets an equal share whatever its weight, so 600 px left over for
            // two such children gives 300 px each, unlike Compose's Column, which divides by the
            // weights.
            val share = max(0, measuredHeight - paddingTop - paddingBottom - height) / weights
            for (i in 0 until childCount) {
                if (weight(getChildAt(i)) > 0) getChildAt(i).measure(free, MeasureSpec.makeMeasureSpec(share, MeasureSpec.EXACTLY))
            }
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        var y = paddingTop
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val x = (right - left + paddingLeft - paddingRight - child.measuredWidth) / 2
            val childTop = when (policy) {
                COLUMN -> y
                Gravity.CENTER -> (bottom - top + paddingTop - paddingBottom - child.measuredHeight) / 2
                else -> paddingTop
            }
            child.layout(x, childTop, x + child.measuredWidth, childTop + child.measuredHeight)
            y += child.measuredHeight
        }
    }

    companion object {
        const val COLUMN = -1
    }
}
