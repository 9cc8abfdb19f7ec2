// Stand-in for Compose's vector graphics: the ImageVector builder (Z.e_2: i the stack of open
// groups, k built, a() builds), group params (Z.d_2), groups (Z.F_2), paths (Z.J_2), the path
// commands (Z.n_2 moveTo, Z.m_2 lineTo, Z.u_2 relative lineTo, Z.z_2 relative vertical, Z.A_2
// vertical to, Z.s_2 relative cubic, Z.j_2.c close) and the vector painter (Z.b_2), which draws
// the paths with android.graphics.Path.
package Z

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import kotlin.math.min

class ImageVector(val viewportWidth: Float, val viewportHeight: Float, val tint: Long, val root: d_2)

/**
 * Keeps neither name, width, height, blendMode nor autoMirrored, all of which Compose's
 * ImageVector.Builder keeps. The painter below therefore has no intrinsic size and only fills the
 * bounds it is given.
 */
class e_2(
    name: String?, width: Float, height: Float, private val viewportWidth: Float, private val viewportHeight: Float,
    tint: Long, blendMode: Int, autoMirrored: Boolean, defaults: Int,
) {
    /** Bit 5 of the defaults: no tint given, so it is Unspecified. */
    private val tint = if (defaults and 32 != 0) 16L else tint
    val i = arrayListOf<Any>(d_2("", 0f, 0f, 0f, 1f, 1f, 0f, 0f, emptyList<Any>(), 512))
    var k = false

    fun a(): ImageVector {
        k = true
        // k is set but never checked, whereas Compose's build throws when a builder is used a
        // second time.
        return ImageVector(viewportWidth, viewportHeight, tint, i[0] as d_2)
    }
}

/**
 * A group: a name, b rotation, c and d pivot, e and f scale, g and h translation, i clip-path
 * nodes, j children (groups and paths).
 */
open class d_2(
    val a: String, val b: Float, val c: Float, val d: Float, val e: Float, val f: Float, val g: Float, val h: Float,
    val i: List<*>, val j: MutableList<Any>,
) {
    constructor(a: String, b: Float, c: Float, d: Float, e: Float, f: Float, g: Float, h: Float, i: List<*>, defaults: Int) :
        this(a, b, c, d, e, f, g, h, i, ArrayList())
}

class F_2(a: String, b: Float, c: Float, d: Float, e: Float, f: Float, g: Float, h: Float, i: List<*>, j: MutableList<Any>) :
    d_2(a, b, c, d, e, f, g, h, i, j)

/**
 * trimStart, trimEnd and trimOffset are ignored here, so paths always draw whole; Compose trims
 * the path by them.
 */
class J_2(
    name: String, private val nodes: List<*>, private val fillType: Int, private val fill: T.H_2?, private val fillAlpha: Float,
    private val stroke: T.H_2?, private val strokeAlpha: Float, private val strokeWidth: Float, private val cap: Int,
    private val join: Int, private val miter: Float, trimStart: Float, trimEnd: Float, trimOffset: Float,
) {
    fun draw(canvas: Canvas, paint: Paint, width: Float, height: Float) {
        val path = pathOf(nodes)
        path.fillType = if (fillType == 0) Path.FillType.WINDING else Path.FillType.EVEN_ODD
        fun drawWith(brush: T.H_2, alpha: Float) {
            brush.applyTo(paint, width, height)
            paint.alpha = (paint.alpha * alpha).toInt()
            canvas.drawPath(path, paint)
        }
        if (fill != null) {
            paint.style = Paint.Style.FILL
            drawWith(fill, fillAlpha)
        }
        if (stroke != null) {
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = strokeWidth
            paint.strokeCap = Paint.Cap.values()[cap]
            paint.strokeJoin = Paint.Join.values()[join]
            paint.strokeMiter = miter
            drawWith(stroke, strokeAlpha)
        }
    }
}

/** A path command. */
abstract class PathNode {
    abstract fun addTo(pen: Pen)
}

/** A path with its current point and the start of its subpath, which the relative commands need. */
class Pen {
    val path = Path()
    var x = 0f
    var y = 0f
    var startX = 0f
    var startY = 0f

    fun lineTo(toX: Float, toY: Float) {
        path.lineTo(toX, toY)
        x = toX
        y = toY
    }
}

fun pathOf(nodes: List<*>) = Pen().also { pen -> nodes.forEach { (it as PathNode).addTo(pen) } }.path

class n_2(private val x: Float, private val y: Float) : PathNode() {
    override fun addTo(pen: Pen) {
        pen.path.moveTo(x, y)
        pen.x = x
        pen.y = y
        pen.startX = x
        pen.startY = y
    }
}

class m_2(private val x: Float, private val y: Float) : PathNode() {
    override fun addTo(pen: Pen) = pen.lineTo(x, y)
}

class u_2(private val dx: Float, private val dy: Float) : PathNode() {
    override fun addTo(pen: Pen) = pen.lineTo(pen.x + dx, pen.y + dy)
}

class z_2(private val dy: Float) : PathNode() {
    override fun addTo(pen: Pen) = pen.lineTo(pen.x, pen.y + dy)
}

class A_2(private val y: Float) : PathNode() {
    override fun addTo(pen: Pen) = pen.lineTo(pen.x, y)
}

class s_2(
    private val dx1: Float, private val dy1: Float, private val dx2: Float, private val dy2: Float,
    private val dx: Float, private val dy: Float,
) : PathNode() {
    override fun addTo(pen: Pen) {
        pen.path.cubicTo(pen.x + dx1, pen.y + dy1, pen.x + dx2, pen.y + dy2, pen.x + dx, pen.y + dy)
        pen.x += dx
        pen.y += dy
    }
}

class j_2 private constructor() : PathNode() {
    override fun addTo(pen: Pen) {
        pen.path.close()
        pen.x = pen.startX
        pen.y = pen.startY
    }

    companion object {
        val c = j_2()
    }
}

/** A whole parsed pathData. */
class PathData(private val path: Path) : PathNode() {
    override fun addTo(pen: Pen) = pen.path.addPath(path)
}

/** The vector painter: draws the image's groups and paths, fitted and centred in its bounds. */
class b_2(private val image: ImageVector) : Y.b_2() {
    init {
        if (image.tint != 16L) paint.colorFilter = PorterDuffColorFilter(T.argb(image.tint), PorterDuff.Mode.SRC_IN)
    }

    override fun draw(canvas: Canvas) {
        // Uses one scale for both axes and centres the result, keeping the aspect ratio. Compose's
        // vector painter instead scales width and height by separate factors to fill its size.
        val scale = min(bounds.width() / image.viewportWidth, bounds.height() / image.viewportHeight)
        canvas.save()
        canvas.translate(bounds.exactCenterX() - image.viewportWidth * scale / 2, bounds.exactCenterY() - image.viewportHeight * scale / 2)
        canvas.scale(scale, scale)
        drawGroup(canvas, image.root)
        canvas.restore()
    }

    private fun drawGroup(canvas: Canvas, group: d_2) {
        canvas.save()
        canvas.translate(group.g + group.c, group.h + group.d)
        canvas.rotate(group.b)
        canvas.scale(group.e, group.f)
        canvas.translate(-group.c, -group.d)
        if (group.i.isNotEmpty()) canvas.clipPath(pathOf(group.i))
        for (node in group.j) {
            if (node is d_2) drawGroup(canvas, node) else (node as J_2).draw(canvas, paint, image.viewportWidth, image.viewportHeight)
        }
        canvas.restore()
    }

    companion object {
        fun c(image: ImageVector, composer: A.n_2) = b_2(image)
    }
}
