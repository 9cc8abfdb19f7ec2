/*
 * Builds the connection UI out of functions that each take a composer and a changed bitmask.
 * drawConnectionPanel lays out the main screen and calls drawResourceIcon, drawPowerButton and
 * drawSmallLabel. showStatusMessage is a separate screen that shows either a fixed activation
 * label or a message with a tap action. Both screens paint their background with
 * createGradientBrush and share the color constants declared on the object. drawResourceIcon loads
 * one fixed resource id, parsing it as a vector (cached per theme through weak references) when
 * its path ends in .xml and as a bitmap otherwise. Every function except createGradientBrush first
 * folds its argument checks into a dirty mask, takes the composer.K() path when that mask shows
 * nothing to redo and composer.y() allows it, and at the end stores a lambda in scope.d that calls
 * itself again with changed or 1.
 */
package app.ui.connection

import A.o0_2

import T.B_2
import T.H_2
import T.O_2

import Z.F_2
import Z.J_2

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.util.Log
import android.util.TypedValue
import android.util.Xml

import androidx.core.content.res.ColorStateListInflaterCompat
import androidx.core.content.res.TypedArrayUtils

import java.lang.ref.WeakReference

import l0.S_2
import l0.f0

import org.xmlpull.v1.XmlPullParserException

import x.M_2

object ConnectionScreens {
    /**
     * These colors are shared by both screens: colorDeep fills the first two gradient stops,
     * colorDark the disabled button and the label background, colorLight the default accent, title
     * and icons, colorGray secondary text and links, and colorWhite the status message and the
     * error accent.
     */
    val colorDeep: Long = H_2.c(4279177492L)
    val colorDark: Long = H_2.c(4279901474L)
    @JvmField
    val colorLight: Long = H_2.c(4291349972L)
    val colorGray: Long = H_2.c(4288323750L)
    val colorWhite: Long = H_2.c(4292898928L)

    /**
     * Palette object that mixes the colors above and one further fixed H_2.c value with values
     * taken from z.a_2; it is exposed as a JVM field.
     */
    @JvmField
    val theme: x.h_2 = x.h_2(
        colorLight, colorDeep, z.a_2.o, z.a_2.h, z.a_2.d, colorGray, z.a_2.i, z.a_2.q, z.a_2.j, z.a_2.y,
        z.a_2.k, z.a_2.z_3, z.a_2.l, colorDeep, colorLight, colorDark, colorLight, H_2.c(4280165421L),
        colorGray, colorLight, z.a_2.e, z.a_2.c, z.a_2.a, z.a_2.f, z.a_2.b, z.a_2.g, z.a_2.m,
        z.a_2.n, z.a_2.p, z.a_2.r, z.a_2.x, z.a_2.s, z.a_2.t, z.a_2.u, z.a_2.v, z.a_2.w,
    )

    /**
     * Shows a column on the gradient background: the icon, then either x.z_2.a with the fixed
     * label "Активация…" when text is null, or the text followed by x.B_2.b wired to onStatusTap.
     */
    @JvmStatic
    fun showStatusMessage(text: String?, onStatusTap: Function0<*>, composer: A.n_2, changed: Int) {
        composer.P(1591660915)
        // Bits 1-2 of changed describe text and bits 4-5 describe onStatusTap. When a pair is
        // zero, it is filled from the composer check: 4 or 32 when composer.f or composer.h
        // returns true, and 2 or 16 otherwise.
        val dirty0 = if ((changed and 6) == 0) {
            (if (composer.f(text)) 4 else 2) or changed
        } else {
            changed
        }
        val dirty = if ((changed and 0x30) == 0) dirty0 or (if (composer.h(onStatusTap)) 32 else 16) else dirty0
        // Mask 0x13 keeps the low bit of each pair plus bit 0, and 18 means text gave 2,
        // onStatusTap gave 16 and bit 0 is clear. Example: changed 0 with both checks false gives
        // dirty 18, so composer.K() runs if composer.y() is true; if the text check is true, dirty
        // is 20, 20 and 0x13 is 16, and the body runs.
        if ((dirty and 0x13) == 18 && composer.y()) {
            composer.K()
        } else {
            // modifier is the base modifier reused for the column, the x.z_2.a size and the
            // message text.
            val modifier = M.i_2.a
            val brush = createGradientBrush(composer)
            // The brush is built again on every run of the body, because createGradientBrush
            // returns a new B_2 each call.
            val background = androidx.compose.foundation.a_2.a(androidx.compose.foundation.layout.a_2.a, brush)
            val boxPolicy = p.g_2.d(M.a_2.h, false)
            val boxHash = composer.M
            val boxLocals = composer.m()
            val boxModifier = M.m_2.b(composer, background)
            val constructor = k0.e_2.b
            // Each node follows one fixed order: composer.Q(), then composer.l(constructor) when
            // composer.L_3 is true or composer.Z() otherwise, then policy, locals, hash and
            // modifier through A.d_2.G. Each composer.Q() here is matched by one composer.q(true)
            // at the end, so adding or removing a node needs both counts kept equal.
            composer.Q()
            if (composer.L_3) {
                composer.l(constructor)
            } else {
                composer.Z()
            }
            val setPolicy = k0.e_2.e
            A.d_2.G(composer, boxPolicy, setPolicy)
            val setLocals = k0.e_2.d
            A.d_2.G(composer, boxLocals, setLocals)
            val setHash = k0.e_2.f
            // The hash is written with composer.W and composer.b only when composer.L_3 is true or
            // composer.H() differs from it.
            if (composer.L_3 || composer.H() != boxHash) {
                composer.W(boxHash)
                composer.b(boxHash, setHash)
            }
            val setModifier = k0.e_2.c
            A.d_2.G(composer, boxModifier, setModifier)
            // The column sits inside the box and repeats the same node sequence, with p.k_2.a as
            // its policy and the plain modifier.
            val columnPolicy = p.k_2.a(composer)
            val columnHash = composer.M
            val columnLocals = composer.m()
            val columnModifier = M.m_2.b(composer, modifier)
            composer.Q()
            if (composer.L_3) {
                composer.l(constructor)
            } else {
                composer.Z()
            }
            A.d_2.G(composer, columnPolicy, setPolicy)
            A.d_2.G(composer, columnLocals, setLocals)
            if (composer.L_3 || composer.H() != columnHash) {
                composer.W(columnHash)
                composer.b(columnHash, setHash)
            }
            A.d_2.G(composer, columnModifier, setModifier)
            // With changed 6, drawResourceIcon skips its composer.c check. Because 6 and 3 equals
            // 2, its body may also be skipped when composer.y() is true.
            drawResourceIcon(36f, composer, 6)
            val spacing = 28f
            // The 28 spacing is reused as the x.z_2.a size and as the first value passed to a_2.d
            // for the message text.
            f.a_2.d(composer, androidx.compose.foundation.layout.a_2.b(spacing))
            // Each branch is wrapped in composer.O with its own key and closed by
            // composer.q(false), so content moved between branches must keep that pair.
            if (text == null) {
                composer.O(1804678511)
                x.z_2.a(androidx.compose.foundation.layout.a_2.e(modifier, spacing), colorLight, 2f, 0L, 0, composer, 438)
                f.a_2.d(composer, androidx.compose.foundation.layout.a_2.b(16f))
                M_2.b(
                    "Активация…", null, colorGray, 0L, null, null, null, 0L,
                    null, null, 0L, 0, false, 0, 0, null, null, composer, 390, 0, 131066,
                )
                composer.q(false)
            } else {
                composer.O(1804916064)
                // The text gets a_2.d with 28 and 0, and C0.f_2(3) as its alignment.
                val textModifier = androidx.compose.foundation.layout.a_2.d(modifier, spacing, 0f)
                val centered = C0.f_2(3)
                // dirty and 0xe forwards text's pair to M_2.b, and 0x1b0 is OR-ed in for its other
                // slots.
                M_2.b(
                    text, textModifier, colorWhite, 0L, null, null, null, 0L, null, centered, 0L, 0, false, 0, 0, null, null, composer,
                    dirty and 0xe or 0x1b0, 0, 130552,
                )
                f.a_2.d(composer, androidx.compose.foundation.layout.a_2.b(12f))
                // Shifting dirty right by 3 moves onStatusTap's pair from bits 4-5 into bits 1-2.
                // Example: dirty 36 (tap check true) gives 36 shr 3 = 4, and 4 and 0xe = 4.
                x.B_2.b(onStatusTap, null, false, null, null, null, null, null, composer, (dirty shr 3) and 0xe or 0x30000000)
                composer.q(false)
            }
            // These two calls close the column and then the box opened by the two composer.Q()
            // calls above.
            composer.q(true)
            composer.q(true)
        }
        // When composer.s() returns a scope, its d lambda calls this function again with the
        // captured arguments and changed or 1. A null scope stores nothing.
        val scope = composer.s()
        if (scope != null) {
            scope.d = { nested: A.n_2, _: Int -> showStatusMessage(text, onStatusTap, nested, changed or 1) }
        }
    }

    /**
     * Draws the drawable behind resource id 2130968585 with a modifier built from size. The
     * resource's string value decides whether it is parsed as a vector or loaded as a bitmap.
     */
    fun drawResourceIcon(size: Float, composer: A.n_2, changed: Int) {
        composer.P(1656282842)
        // size is a Float, so its pair is checked with composer.c, and (dirty and 3)==2 means the
        // pair reported 2 with bit 0 clear.
        val dirty = if ((changed and 6) == 0) (if (composer.c(size)) 4 else 2) or changed else changed
        if ((dirty and 3) == 2 && composer.y()) {
            composer.K()
        } else {
            val context = composer.k(S_2.b) as Context
            composer.k(S_2.a)
            val resources = context.resources
            // valueCache is shared, so the lookup and the insert run while holding its monitor.
            // The first call resolves a TypedValue with resolveRefs true, and every later call
            // gets that same instance back.
            val valueCache = composer.k(S_2.d) as o0.d_2
            val value: TypedValue
            synchronized(valueCache) {
                var cached = valueCache.a.f(2130968585) as TypedValue?
                if (cached == null) {
                    cached = TypedValue()
                    resources.getValue(2130968585, cached, true)
                    val map = valueCache.a
                    // On a miss, the slot from map.d receives the id in map.b and the TypedValue
                    // in map.c.
                    val slot = map.d(2130968585)
                    val values = map.c
                    map.b[slot] = 2130968585
                    values[slot] = cached
                }
                value = cached
            }
            // For file-based resources, TypedValue.string holds the file path. A null string or
            // any path not ending in .xml goes to the bitmap branch.
            val string = value.string
            val painter: Y.b_2
            // XML resources are parsed as vector images, anything else is loaded as a bitmap
            if (string != null && string.endsWith(".xml")) {
                composer.O(-803040357)
                val theme = context.theme
                // changingConfigurations is taken from the resolved value before parsing and is
                // saved with the cache entry.
                val changingConfigurations = value.changingConfigurations
                val vectorCache = composer.k(S_2.c) as o0.c_2
                // The key wraps the theme, so each theme gets its own parsed vector. A
                // WeakReference whose target was collected yields null and forces a new parse.
                val key = o0.b_2(theme)
                val reference = vectorCache.a.get(key) as WeakReference<*>?
                var entry = if (reference != null) reference.get() as o0.a_2? else null
                if (entry == null) {
                    val xml = resources.getXml(2130968585)
                    // XmlPullParser event 2 is START_TAG and 1 is END_DOCUMENT, so this loop stops
                    // at the first tag or at the end of the document.
                    var next = xml.next()
                    while (next != 2 && next != 1) {
                        next = xml.next()
                    }
                    // A document that ends before any start tag is rejected here.
                    if (next != 2) {
                        throw XmlPullParserException("No start tag found")
                    }
                    // Only a root element named vector goes on; any other root throws.
                    if (xml.name != "vector") {
                        throw IllegalArgumentException("Only VectorDrawables and rasterized asset types are supported ex. PNG, JPG, WEBP")
                    }
                    val set = Xml.asAttributeSet(xml)
                    val parser = a0.a_2(xml)
                    val vectorAttrs = a0.b_2.a
                    // With a null theme, attributes are read through resources without theme
                    // resolution; otherwise the theme resolves attribute references.
                    val array = if (theme == null) resources.obtainAttributes(set, vectorAttrs)
                    else theme.obtainStyledAttributes(set, vectorAttrs, 0, 0)
                    parser.c(array.changingConfigurations)
                    // autoMirrored is read from index 5 only when the attribute is present in the
                    // XML; otherwise it is false.
                    val autoMirrored = if (!TypedArrayUtils.hasAttribute(xml, "autoMirrored")) {
                        false
                    } else {
                        array.getBoolean(5, false)
                    }
                    parser.c(array.changingConfigurations)
                    val viewportWidth = parser.b(array, "viewportWidth", 7, 0.0f)
                    val viewportHeight = parser.b(array, "viewportHeight", 8, 0.0f)
                    // A missing viewport attribute returns the 0.0f default and fails these
                    // checks, so the viewport width and height must both be present and positive.
                    if (viewportWidth <= 0.0f) {
                        throw XmlPullParserException(array.positionDescription + "<VectorGraphic> tag requires viewportWidth > 0")
                    }
                    if (viewportHeight <= 0.0f) {
                        throw XmlPullParserException(array.positionDescription + "<VectorGraphic> tag requires viewportHeight > 0")
                    }
                    val width = array.getDimension(3, 0.0f)
                    parser.c(array.changingConfigurations)
                    val height = array.getDimension(2, 0.0f)
                    parser.c(array.changingConfigurations)
                    val tintColor: Long
                    // A tint that is still an unresolved attribute (TypedValue type 2) gives
                    // T.s_2.f. A color literal becomes a one-color list, and any other value is
                    // inflated as a color state list from the referenced resource.
                    if (array.hasValue(1)) {
                        val tintValue = TypedValue()
                        array.getValue(1, tintValue)
                        if (tintValue.type == 2) {
                            tintColor = T.s_2.f
                        } else {
                            val list: ColorStateList?
                            if (TypedArrayUtils.hasAttribute(xml, "tint")) {
                                val resolved = TypedValue()
                                array.getValue(1, resolved)
                                val type = resolved.type
                                if (type == 2) {
                                    throw UnsupportedOperationException("Failed to resolve attribute at index 1: $resolved")
                                }
                                // Types 28 through 31 are the TypedValue color-int range, so
                                // resolved.data already holds the color.
                                if (type >= 28 && type <= 31) {
                                    list = ColorStateList.valueOf(resolved.data)
                                } else {
                                    val arrayResources = array.resources
                                    val resourceId = array.getResourceId(1, 0)
                                    // An inflate failure is logged under CSLCompat and yields
                                    // null, which falls back to T.s_2.f instead of throwing.
                                    list = try {
                                        ColorStateListInflaterCompat.createFromXml(arrayResources, arrayResources.getXml(resourceId), theme)
                                    } catch (e: Exception) {
                                        Log.e("CSLCompat", "Failed to inflate ColorStateList.", e)
                                        null
                                    }
                                }
                            } else {
                                list = null
                            }
                            parser.c(array.changingConfigurations)
                            // Only the list's defaultColor is kept; the colors for other states
                            // are not used.
                            tintColor = if (list != null) H_2.b(list.defaultColor) else T.s_2.f
                        }
                    } else {
                        tintColor = T.s_2.f
                    }
                    // A missing tintMode reads as -1 and maps to 5, as does any value not listed.
                    // Example: 14 becomes 13 and 16 becomes 12, while 3, 5 and 9 keep their
                    // numbers.
                    val tintModeAttr = array.getInt(6, -1)
                    parser.c(array.changingConfigurations)
                    // android tint mode values mapped to blend modes
                    val blendMode = when (tintModeAttr) {
                        -1 -> 5
                        3 -> 3
                        5 -> 5
                        9 -> 9
                        14 -> 13
                        15 -> 14
                        16 -> 12
                        else -> 5
                    }
                    // The dimensions are read in pixels, and dividing by density gives dp.
                    // Example: 72 px at density 3.0 gives 24.
                    val widthDp = width / resources.displayMetrics.density
                    val heightDp = height / resources.displayMetrics.density
                    array.recycle()
                    // builder.i works as a stack: group and clip-path push onto it, closing a
                    // group pops it, and each element goes into the j list of the last entry. Each
                    // change first checks builder.k and passes the single-use message to f.a_2.S.
                    val builder = Z.e_2(null, widthDp, heightDp, viewportWidth, viewportHeight, tintColor, blendMode, autoMirrored, 1)
                    // clipDepth counts clip-path entries pushed since the last group end tag.
                    // Clip-path end tags pop nothing, so a group holding two clip-paths pushes
                    // three entries, and its end tag pops all three (pops = 3).
                    var clipDepth = 0
                    // The walk runs until END_DOCUMENT (1), or until an END_TAG (3) arrives while
                    // depth is below 1. The xml.next() at the bottom advances exactly one event
                    // per pass.
                    while (xml.eventType != 1 && (xml.depth >= 1 || xml.eventType != 3)) {
                        val current = parser.a
                        val eventType = current.eventType
                        if (eventType != 2) {
                            // Only group end tags pop entries; the end tags of path, clip-path and
                            // vector are passed over.
                            if (eventType == 3 && "group" == current.name) {
                                // closing a group also closes the clip paths opened inside it
                                val pops = clipDepth + 1
                                // Each pass removes the last entry and adds it as an F_2 child of
                                // the new last entry, copying its ten fields a through j.
                                for (index in 0 until pops) {
                                    if (builder.k) {
                                        f.a_2.S("ImageVector.Builder is single use, create a new instance to create a new ImageVector")
                                    }
                                    val groups = builder.i
                                    val popped = groups.removeAt(groups.size - 1) as Z.d_2
                                    (groups[groups.size - 1] as Z.d_2).j
                                        .add(F_2(popped.a, popped.b, popped.c, popped.d, popped.e, popped.f, popped.g, popped.h, popped.i, popped.j))
                                }
                                clipDepth = 0
                            }
                        } else {
                            val name = current.name
                            if (name != null) {
                                // pathData restarts as an empty list for every start tag, so a
                                // group keeps it empty and only path and clip-path fill it.
                                var pathData: List<*> = emptyList<Any>()
                                val pathParser: o0_2 = parser.c
                                when (name) {
                                    "group" -> {
                                        val groupAttrs = a0.b_2.b
                                        val groupArray = if (theme == null) {
                                            resources.obtainAttributes(set, groupAttrs)
                                        } else {
                                            theme.obtainStyledAttributes(set, groupAttrs, 0, 0)
                                        }
                                        parser.c(groupArray.changingConfigurations)
                                        // Missing group attributes fall back to rotation, pivots
                                        // and translations of 0 and scales of 1. A missing name
                                        // becomes the empty string.
                                        val rotation = parser.b(groupArray, "rotation", 5, 0.0f)
                                        val pivotX = groupArray.getFloat(1, 0.0f)
                                        parser.c(groupArray.changingConfigurations)
                                        val pivotY = groupArray.getFloat(2, 0.0f)
                                        parser.c(groupArray.changingConfigurations)
                                        val scaleX = parser.b(groupArray, "scaleX", 3, 1.0f)
                                        val scaleY = parser.b(groupArray, "scaleY", 4, 1.0f)
                                        val translateX = parser.b(groupArray, "translateX", 6, 0.0f)
                                        val translateY = parser.b(groupArray, "translateY", 7, 0.0f)
                                        val groupName = groupArray.getString(0)
                                        parser.c(groupArray.changingConfigurations)
                                        val nodeName = groupName ?: ""
                                        groupArray.recycle()
                                        if (builder.k) {
                                            f.a_2.S("ImageVector.Builder is single use, create a new instance to create a new ImageVector")
                                        }
                                        // The new group is pushed onto builder.i and receives the
                                        // elements that follow until its end tag pops it.
                                        val group = Z.d_2(nodeName, rotation, pivotX, pivotY, scaleX, scaleY, translateX, translateY, pathData, 512)
                                        builder.i.add(group)
                                    }
                                    "path" -> {
                                        val pathAttrs = a0.b_2.c
                                        val pathArray = if (theme == null) {
                                            resources.obtainAttributes(set, pathAttrs)
                                        } else {
                                            theme.obtainStyledAttributes(set, pathAttrs, 0, 0)
                                        }
                                        parser.c(pathArray.changingConfigurations)
                                        // A path without a pathData attribute throws. A present
                                        // attribute whose getString result is null leaves pathData
                                        // as the empty list.
                                        if (!TypedArrayUtils.hasAttribute(current, "pathData")) {
                                            throw IllegalArgumentException("No path data available")
                                        }
                                        val pathName = pathArray.getString(0)
                                        parser.c(pathArray.changingConfigurations)
                                        val nodeName = pathName ?: ""
                                        val pathString = pathArray.getString(2)
                                        parser.c(pathArray.changingConfigurations)
                                        if (pathString != null) {
                                            pathData = o0_2.z(pathParser, pathString)
                                        }
                                        val fill = parser.a(pathArray, theme, "fillColor", 1)
                                        val fillAlpha = parser.b(pathArray, "fillAlpha", 12, 1.0f)
                                        // For stroke cap, a missing attribute gives -1, which maps
                                        // to 0 like 0 itself or any other unlisted value; 1 and 2
                                        // pass through unchanged.
                                        val lineCapAttr = if (!TypedArrayUtils.hasAttribute(parser.a, "strokeLineCap")) {
                                            -1
                                        } else {
                                            pathArray.getInt(8, -1)
                                        }
                                        parser.c(pathArray.changingConfigurations)
                                        val lineCap = when (lineCapAttr) {
                                            1 -> 1
                                            2 -> 2
                                            else -> 0
                                        }
                                        // For stroke join, a missing attribute gives -1, which
                                        // maps to 2 like any value other than 0 or 1.
                                        val lineJoinAttr = if (!TypedArrayUtils.hasAttribute(parser.a, "strokeLineJoin")) {
                                            -1
                                        } else {
                                            pathArray.getInt(9, -1)
                                        }
                                        parser.c(pathArray.changingConfigurations)
                                        val lineJoin = when (lineJoinAttr) {
                                            0 -> 0
                                            1 -> 1
                                            else -> 2
                                        }
                                        // The remaining stroke and trim defaults are miter limit
                                        // 1, stroke alpha 1, stroke width 1, trim end 1, and trim
                                        // offset and start 0.
                                        val miterLimit = parser.b(pathArray, "strokeMiterLimit", 10, 1.0f)
                                        val stroke = parser.a(pathArray, theme, "strokeColor", 3)
                                        val strokeAlpha = parser.b(pathArray, "strokeAlpha", 11, 1.0f)
                                        val strokeWidth = parser.b(pathArray, "strokeWidth", 4, 1.0f)
                                        val trimEnd = parser.b(pathArray, "trimPathEnd", 6, 1.0f)
                                        val trimOffset = parser.b(pathArray, "trimPathOffset", 7, 0.0f)
                                        val trimStart = parser.b(pathArray, "trimPathStart", 5, 0.0f)
                                        val fillTypeAttr = if (!TypedArrayUtils.hasAttribute(parser.a, "fillType")) 0 else pathArray.getInt(13, 0)
                                        parser.c(pathArray.changingConfigurations)
                                        pathArray.recycle()
                                        // For fill and stroke alike, a shader wins over the plain
                                        // color. A color of 0 with no shader gives a null brush;
                                        // for example, fillColor 0 without a gradient stores null
                                        // as fillBrush.
                                        val fillColor = fill.b
                                        val fillShader = fill.c as Shader?
                                        val fillBrush: H_2? = if (fillShader != null || fillColor != 0) {
                                            if (fillShader != null) T.o_2(fillShader) else O_2(H_2.b(fillColor))
                                        } else {
                                            null
                                        }
                                        val strokeColor = stroke.b
                                        val strokeShader = stroke.c as Shader?
                                        val strokeBrush: H_2? = if (strokeShader != null || strokeColor != 0) {
                                            if (strokeShader != null) T.o_2(strokeShader) else O_2(H_2.b(strokeColor))
                                        } else {
                                            null
                                        }
                                        // Any non-zero fillType attribute becomes 1, and a missing
                                        // one stays 0.
                                        val fillType = if (fillTypeAttr == 0) 0 else 1
                                        if (builder.k) {
                                            f.a_2.S("ImageVector.Builder is single use, create a new instance to create a new ImageVector")
                                        }
                                        // The path is appended to the last entry of builder.i and
                                        // pushes nothing, so the nesting depth is unchanged.
                                        val groups = builder.i
                                        (groups[groups.size - 1] as Z.d_2).j
                                            .add(J_2(nodeName, pathData, fillType, fillBrush, fillAlpha, strokeBrush, strokeAlpha, strokeWidth,
                                                lineCap, lineJoin, miterLimit, trimStart, trimEnd, trimOffset))
                                    }
                                    "clip-path" -> {
                                        val clipAttrs = a0.b_2.d
                                        val clipArray = if (theme == null) {
                                            resources.obtainAttributes(set, clipAttrs)
                                        } else {
                                            theme.obtainStyledAttributes(set, clipAttrs, 0, 0)
                                        }
                                        parser.c(clipArray.changingConfigurations)
                                        val clipName = clipArray.getString(0)
                                        parser.c(clipArray.changingConfigurations)
                                        val nodeName = clipName ?: ""
                                        val pathString = clipArray.getString(1)
                                        parser.c(clipArray.changingConfigurations)
                                        if (pathString != null) {
                                            pathData = o0_2.z(pathParser, pathString)
                                        }
                                        clipArray.recycle()
                                        if (builder.k) {
                                            f.a_2.S("ImageVector.Builder is single use, create a new instance to create a new ImageVector")
                                        }
                                        // A clip-path is pushed like a group with rotation and
                                        // pivots 0, scales 1, translations 0 and its parsed path
                                        // data. clipDepth records it so that the next group end
                                        // pops it.
                                        val group = Z.d_2(nodeName, 0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 0.0f, 0.0f, pathData, 512)
                                        builder.i.add(group)
                                        clipDepth++
                                    }
                                }
                            }
                        }
                        xml.next()
                    }
                    // The finished vector and the resource's changingConfigurations are cached
                    // under the theme key through a WeakReference, so the entry may be collected
                    // and parsed again later.
                    entry = o0.a_2(builder.a(), changingConfigurations)
                    vectorCache.a.put(key, WeakReference(entry))
                }
                painter = Z.b_2.c(entry.a, composer)
                composer.q(false)
            } else {
                composer.O(-802884675)
                val theme = context.theme
                // The image is rebuilt when composer.f or composer.d reports a change in the
                // string, the id or the theme, or when composer.H() returns A.l_2.a. Otherwise the
                // stored image is reused.
                val keyChanged = composer.f(string) or composer.d(2130968585)
                val invalid = composer.f(theme) or keyChanged
                var image = composer.H()
                if (invalid || image === A.l_2.a) {
                    try {
                        // A drawable that is not a BitmapDrawable fails the cast below. That
                        // exception, like any load error, is rethrown wrapped in E1.y_2 with the
                        // resource string.
                        val drawable = resources.getDrawable(2130968585, null)
                        val bitmap = (drawable as BitmapDrawable).bitmap
                        image = T.f_2(bitmap)
                    } catch (e: Exception) {
                        throw E1.y_2("Error attempting to load resource: $string", e)
                    }
                    composer.W(image)
                }
                painter = Y.a_2(image as T.f_2)
                composer.q(false)
            }
            // Both branches end here, so the vector and bitmap painters get the same size modifier
            // and call.
            Q1.l_2.b(painter, androidx.compose.foundation.layout.a_2.b(size), null, i0.e_2.a, 0.0f, null, composer, 24624)
        }
        val scope = composer.s()
        if (scope != null) {
            scope.d = { nested: A.n_2, _: Int -> drawResourceIcon(size, nested, changed or 1) }
        }
    }

    /**
     * Draws a 220-sized box holding a scaled layer drawn by ButtonGlowDraw, with a 148-sized
     * clickable button on top. The button shows x.z_2.a while animate is true, and otherwise the
     * shield icon with a label.
     */
    fun drawPowerButton(enabled: Boolean, animate: Boolean, tint: Long, onPress: Function0<*>, composer: A.n_2, changed: Int) {
        composer.P(563673949)
        // The pairs are enabled in bits 1-2 (4 or 2), animate in bits 4-5 (32 or 16), tint in bits
        // 7-8 (256 or 128) and onPress in bits 10-11 (2048 or 1024).
        var dirty = if ((changed and 6) == 0) {
            (if (composer.g(enabled)) 4 else 2) or changed
        } else {
            changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.g(animate)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (composer.e(tint)) 256 else 128)
        }
        if ((changed and 0xc00) == 0) {
            dirty = dirty or (if (composer.h(onPress)) 2048 else 1024)
        }
        // 0x493 keeps the low bit of each pair plus bit 0. 1170 is 2+16+128+1024, the value when
        // all four checks returned false and bit 0 is clear.
        if ((dirty and 0x493) == 1170 && composer.y()) {
            composer.K()
        } else {
            val pulse = l.e_2.i("pulse", composer, 0)
            // With animate false, both bounds given to l.e_2.c are 1.0f. With animate true, the
            // bounds are 1.0f and 1.08f, using the spec built by l.e_2.j from 1100.
            val targetScale = if (animate) 1.08f else 1.0f
            val scale = l.e_2.c(pulse, 1.0f, targetScale, l.e_2.h(l.e_2.j(1100, l.u_2.b), 2, 4), "scale", composer, 28728, 0)
            val modifier = M.i_2.a
            val outerSize = 220f
            val outerModifier = androidx.compose.foundation.layout.a_2.e(modifier, outerSize)
            val center = M.a_2.h
            val outerPolicy = p.g_2.d(center, false)
            val outerHash = composer.M
            val outerLocals = composer.m()
            val outerMaterialized = M.m_2.b(composer, outerModifier)
            val constructor = k0.e_2.b
            composer.Q()
            if (composer.L_3) {
                composer.l(constructor)
            } else {
                composer.Z()
            }
            val setPolicy = k0.e_2.e
            A.d_2.G(composer, outerPolicy, setPolicy)
            val setLocals = k0.e_2.d
            A.d_2.G(composer, outerLocals, setLocals)
            val setHash = k0.e_2.f
            if (composer.L_3 || composer.H() != outerHash) {
                composer.W(outerHash)
                composer.b(outerHash, setHash)
            }
            val setModifier = k0.e_2.c
            A.d_2.G(composer, outerMaterialized, setModifier)
            val canvasModifier = androidx.compose.foundation.layout.a_2.e(modifier, outerSize)
            composer.O(772380166)
            // The layer block is rebuilt only when composer.f(scale) is true or no value is stored
            // yet, so ButtonScaleLayer holds the latest scale.
            val scaleChanged = composer.f(scale)
            var layerBlock = composer.H()
            val empty = A.l_2.a
            if (scaleChanged || layerBlock === empty) {
                layerBlock = ButtonScaleLayer(scale)
                composer.W(layerBlock)
            }
            val scaleLayer = layerBlock as Function1<*, *>
            composer.q(false)
            val scaledModifier = androidx.compose.ui.graphics.a_2.a(canvasModifier, scaleLayer)
            composer.O(772383793)
            // (dirty and 0xe)==4 holds when the enabled check returned true, and (dirty and
            // 0x380)==256 when the tint check did. Changes to animate or onPress alone keep the
            // stored ButtonGlowDraw.
            val drawInvalid = ((dirty and 0xe) == 4) or ((dirty and 0x380) == 256)
            var drawBlock = composer.H()
            if (drawInvalid || drawBlock === empty) {
                drawBlock = ButtonGlowDraw(tint, enabled)
                composer.W(drawBlock)
            }
            val onDraw = drawBlock as Function1<*, *>
            composer.q(false)
            f.a_2.a(scaledModifier, onDraw, composer, 0)
            // The button is filled with T.s_2.b(colorLight, 0.1f) when enabled and with colorDark
            // otherwise, inside a 148 area passed through s1.a_2.k.
            val buttonModifier = androidx.compose.foundation.a_2.b(
                s1.a_2.k(androidx.compose.foundation.layout.a_2.e(modifier, 148f), r.e_2.a),
                if (enabled) T.s_2.b(colorLight, 0.1f) else colorDark, H_2.a,
            )
            composer.O(772408756)
            var interactionSource = composer.H()
            // The interaction source is created only when composer.H() returns A.l_2.a, and is
            // reused on every later run.
            if (interactionSource === empty) {
                interactionSource = o.f_2()
                composer.W(interactionSource)
            }
            val interactions = interactionSource as o.f_2
            composer.q(false)
            // onPress is attached here, and the inner box below is built on this clickable
            // modifier.
            val clickableModifier = androidx.compose.foundation.a_2.d(buttonModifier, interactions, null, false, onPress, 28)
            val innerPolicy = p.g_2.d(center, false)
            val innerHash = composer.M
            val innerLocals = composer.m()
            val innerMaterialized = M.m_2.b(composer, clickableModifier)
            composer.Q()
            if (composer.L_3) {
                composer.l(constructor)
            } else {
                composer.Z()
            }
            A.d_2.G(composer, innerPolicy, setPolicy)
            A.d_2.G(composer, innerLocals, setLocals)
            if (composer.L_3 || composer.H() != innerHash) {
                composer.W(innerHash)
                composer.b(innerHash, setHash)
            }
            A.d_2.G(composer, innerMaterialized, setModifier)
            // With animate true, only x.z_2.a at 36 is drawn, and neither the shield nor the label
            // appears.
            if (animate) {
                composer.O(-1292793083)
                x.z_2.a(androidx.compose.foundation.layout.a_2.e(modifier, 36f), colorLight, 2f, 0L, 0, composer, 438)
                composer.q(false)
            } else {
                composer.O(-1292577261)
                // The shield image is built once, stored in x1.j_2.a_3, and read from there on
                // later calls.
                var shield = x1.j_2.a_3
                if (shield == null) {
                    // The node list holds two runs, each ended by Z.j_2.c, and is added as one J_2
                    // path with the brush O_2(T.s_2.b). A new builder is created each time because
                    // builder.k is checked on every change to it.
                    val builder = Z.e_2("Outlined.Shield", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                    val fill = O_2(T.s_2.b)
                    val nodes = ArrayList<Any>(32)
                    nodes.add(Z.n_2(12.0f, 2.0f))
                    nodes.add(Z.m_2(4.0f, 5.0f))
                    nodes.add(Z.z_2(6.09f))
                    nodes.add(Z.s_2(0.0f, 5.05f, 3.41f, 9.76f, 8.0f, 10.91f))
                    nodes.add(Z.s_2(4.59f, -1.15f, 8.0f, -5.86f, 8.0f, -10.91f))
                    nodes.add(Z.A_2(5.0f))
                    nodes.add(Z.m_2(12.0f, 2.0f))
                    val close = Z.j_2.c
                    nodes.add(close)
                    nodes.add(Z.n_2(18.0f, 11.09f))
                    nodes.add(Z.s_2(0.0f, 4.0f, -2.55f, 7.7f, -6.0f, 8.83f))
                    nodes.add(Z.s_2(-3.45f, -1.13f, -6.0f, -4.82f, -6.0f, -8.83f))
                    nodes.add(Z.z_2(-4.7f))
                    nodes.add(Z.u_2(6.0f, -2.25f))
                    nodes.add(Z.u_2(6.0f, 2.25f))
                    nodes.add(Z.A_2(11.09f))
                    nodes.add(close)
                    if (builder.k) {
                        f.a_2.S("ImageVector.Builder is single use, create a new instance to create a new ImageVector")
                    }
                    val groups = builder.i
                    (groups[groups.size - 1] as Z.d_2).j
                        .add(J_2("", nodes, 0, fill, 1.0f, null, 1.0f, 1.0f, 0, 2, 1.0f, 0.0f, 1.0f, 0.0f))
                    shield = builder.a()
                    x1.j_2.a_3 = shield
                }
                // The label is "Отключить" when enabled and "Подключить" otherwise; the icon gets
                // the 52 modifier and colorLight.
                x.p_2.a(
                    shield,
                    if (enabled) "Отключить" else "Подключить",
                    androidx.compose.foundation.layout.a_2.e(modifier, 52f), colorLight, composer, 3456,
                )
                composer.q(false)
            }
            composer.q(true)
            composer.q(true)
        }
        val scope = composer.s()
        if (scope != null) {
            scope.d = { nested: A.n_2, _: Int -> drawPowerButton(enabled, animate, tint, onPress, nested, changed or 1) }
        }
    }

    /**
     * Draws text in colorLight at size 16 with weight w0.l_2.g, inside a box with a colorDark
     * background and 16 and 8 passed to a_2.d.
     */
    fun drawSmallLabel(text: String, composer: A.n_2, changed: Int) {
        composer.P(1413636867)
        val dirty = if ((changed and 6) == 0) {
            (if (composer.f(text)) 4 else 2) or changed
        } else {
            changed
        }
        // The test holds when the text check returned false (or the caller passed 2) and bit 0 is
        // clear.
        if ((dirty and 3) == 2 && composer.y()) {
            composer.K()
        } else {
            // The modifier is clipped with r.e_2.a(6f) before the background is applied.
            val clipped = s1.a_2.k(M.i_2.a, r.e_2.a(6f))
            val shape = H_2.a
            val labelModifier = androidx.compose.foundation.layout.a_2.d(androidx.compose.foundation.a_2.b(clipped, colorDark, shape), 16f, 8f)
            val boxPolicy = p.g_2.d(M.a_2.d, false)
            val boxHash = composer.M
            val boxLocals = composer.m()
            val boxModifier = M.m_2.b(composer, labelModifier)
            val constructor = k0.e_2.b
            composer.Q()
            if (composer.L_3) {
                composer.l(constructor)
            } else {
                composer.Z()
            }
            A.d_2.G(composer, boxPolicy, k0.e_2.e)
            A.d_2.G(composer, boxLocals, k0.e_2.d)
            val setHash = k0.e_2.f
            if (composer.L_3 || composer.H() != boxHash) {
                composer.W(boxHash)
                composer.b(boxHash, setHash)
            }
            A.d_2.G(composer, boxModifier, k0.e_2.c)
            val fontSize = f.a_2.u(16)
            val weight = w0.l_2.g
            M_2.b(
                text, null, colorLight, fontSize, null, weight, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer,
                dirty and 0xe or 0x30d80, 0, 131026,
            )
            composer.q(true)
        }
        val scope = composer.s()
        if (scope != null) {
            scope.d = { nested: A.n_2, _: Int -> drawSmallLabel(text, nested, changed or 1) }
        }
    }

    /**
     * Main screen: a column on the gradient background showing the icon, an optional subtitle, the
     * power button, a title, either the server label or a hint, an action line and a link. busy
     * and accent are derived here and passed to the button.
     */
    @JvmStatic
    fun drawConnectionPanel(
        text: String?,
        state: Boolean,
        status: String,
        server: String?,
        onDisconnectClick: Function0<*>,
        composer: A.n_2,
        changed: Int
    ) {
        composer.P(1924389120)
        // The pairs are text 4/2, state 32/16, status 256/128, server 2048/1024 and
        // onDisconnectClick 16384/8192. The skip value 9362 is 2+16+128+1024+8192 with bit 0
        // clear.
        var dirty = if ((changed and 6) == 0) {
            (if (composer.f(text)) 4 else 2) or changed
        } else {
            changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.g(state)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (composer.f(status)) 256 else 128)
        }
        if ((changed and 0xc00) == 0) {
            dirty = dirty or (if (composer.f(server)) 2048 else 1024)
        }
        if ((changed and 0x6000) == 0) {
            dirty = dirty or (if (composer.h(onDisconnectClick)) 16384 else 8192)
        }
        if ((dirty and 0x2493) == 9362 && composer.y()) {
            composer.K()
        } else {
            // a connection attempt is still running
            val busy = !state && (status.startsWith("Проверка", false)
                    || status == "Подключение…"
                    || status.startsWith("IP", false)
                    || status == "Проверка сети…")
            // Example: with state false, a status starting with "IP" makes busy true and becomes
            // the title itself, while state true gives busy false and the title "Защищено"
            // whatever status holds.
            val title = if (state) {
                "Защищено"
            } else if (status == "Отключено") {
                "Отключено"
            } else {
                status
            }
            // When connected the accent stays colorLight. Otherwise busy dims it with 0.55. If
            // none of the three contains checks match it becomes the fixed color, and if any match
            // it becomes colorWhite.
            var accent = colorLight
            // Example: with state false, a status of "Ошибка" followed by other words is not busy
            // and matches the first check ignoring case, so the accent is colorWhite. The "без
            // интернета" check is case-sensitive.
            if (!state) {
                accent = if (busy) {
                    T.s_2.b(accent, 0.55f)
                } else if (!status.contains("Ошибка", true)
                    && !status.contains("не сменил", true)
                    && !status.contains("без интернета", false)
                ) {
                    H_2.c(4282008140L)
                } else {
                    colorWhite
                }
            }
            // uriHandler is read before layout and is used only to build the link action.
            val uriHandler = composer.k(f0.p) as l0.W_2
            val modifier = M.i_2.a
            val brush = createGradientBrush(composer)
            val fillModifier = androidx.compose.foundation.layout.a_2.a
            val background = androidx.compose.foundation.a_2.a(fillModifier, brush)
            val boxPolicy = p.g_2.d(M.a_2.d, false)
            val boxHash = composer.M
            val boxLocals = composer.m()
            val boxModifier = M.m_2.b(composer, background)
            val constructor = k0.e_2.b
            composer.Q()
            if (composer.L_3) {
                composer.l(constructor)
            } else {
                composer.Z()
            }
            val setPolicy = k0.e_2.e
            A.d_2.G(composer, boxPolicy, setPolicy)
            val setLocals = k0.e_2.d
            A.d_2.G(composer, boxLocals, setLocals)
            val setHash = k0.e_2.f
            if (composer.L_3 || composer.H() != boxHash) {
                composer.W(boxHash)
                composer.b(boxHash, setHash)
            }
            val setModifier = k0.e_2.c
            A.d_2.G(composer, boxModifier, setModifier)
            val spacing = 28f
            val paddedFill = androidx.compose.foundation.layout.a_2.d(fillModifier, spacing, 48f)
            val columnPolicy = p.k_2.a(composer)
            val columnHash = composer.M
            val columnLocals = composer.m()
            val columnModifier = M.m_2.b(composer, paddedFill)
            composer.Q()
            if (composer.L_3) {
                composer.l(constructor)
            } else {
                composer.Z()
            }
            A.d_2.G(composer, columnPolicy, setPolicy)
            A.d_2.G(composer, columnLocals, setLocals)
            if (composer.L_3 || composer.H() != columnHash) {
                composer.W(columnHash)
                composer.b(columnHash, setHash)
            }
            A.d_2.G(composer, columnModifier, setModifier)
            // The icon here is 28 where the status screen uses 36; changed 6 means its size pair
            // needs no composer.c check.
            drawResourceIcon(spacing, composer, 6)
            composer.O(-407796773)
            // The subtitle and its 6 spacer appear only for non-blank text. The surrounding
            // composer.O/composer.q(false) pair runs either way.
            if (text != null && !text.isBlank()) {
                f.a_2.d(composer, androidx.compose.foundation.layout.a_2.b(6f))
                val textSize = f.a_2.u(13)
                M_2.b(
                    text, null, colorGray, textSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer,
                    dirty and 0xe or 0xd80, 0, 131058,
                )
            }
            composer.q(false)
            f.a_2.d(composer, p.n_2.a())
            // Shifting by 3 moves state's pair (0x30) into the enabled slot (0x6) and
            // onDisconnectClick's pair into the onPress slot. Masking with 0x1c0e drops the
            // animate and tint slots, since busy and accent are computed here.
            drawPowerButton(state, busy, accent, onDisconnectClick, composer, (dirty shr 3) and 0x1c0e)
            f.a_2.d(composer, androidx.compose.foundation.layout.a_2.b(spacing))
            val titleSize = f.a_2.u(26)
            val titleWeight = w0.l_2.g
            val titleAlign = C0.f_2(3)
            // The title uses size 26, weight w0.l_2.g, colorLight and C0.f_2(3) alignment.
            M_2.b(title, null, colorLight, titleSize, null, titleWeight, null, 0L, null, titleAlign, 0L, 0, false, 0, 0, null, null, composer, 200064, 0, 130514)
            // The server label appears only while connected and when the server is non-null and
            // is not blank. In every other case a hint line is shown instead.
            if (server != null && !server.isBlank() && state) {
                composer.O(243910215)
                f.a_2.d(composer, androidx.compose.foundation.layout.a_2.b(14f))
                // dirty shr 9 moves server's pair from bits 10-11 into drawSmallLabel's text slot;
                // for example, 2048 becomes 4.
                drawSmallLabel(server, composer, 0xe and (dirty shr 9))
                composer.q(false)
            } else {
                composer.O(244023737)
                f.a_2.d(composer, androidx.compose.foundation.layout.a_2.b(10f))
                // With state true but a null or blank server, the hint reads "Страна…"; with state
                // false, the hint is always "Нажмите, чтобы подключить".
                val hint = if (state) "Страна…" else "Нажмите, чтобы подключить"
                val hintSize = f.a_2.u(14)
                val hintAlign = C0.f_2(3)
                M_2.b(hint, null, colorGray, hintSize, null, null, null, 0L, null, hintAlign, 0L, 0, false, 0, 0, null, null, composer, 3456, 0, 130546)
                composer.q(false)
            }
            f.a_2.d(composer, p.n_2.a())
            // Connected gives "Отключить", a busy attempt gives "Отмена", and idle gives a single
            // space. The click modifier receives state || busy with onDisconnectClick, and the
            // same handler is also the power button's onPress.
            val actionText = if (state) "Отключить" else if (busy) "Отмена" else " "
            val actionSize = f.a_2.u(13)
            val corner = 6f
            val actionModifier = androidx.compose.foundation.a_2.e(s1.a_2.k(modifier, r.e_2.a(corner)), state || busy, onDisconnectClick, 6)
            val horizontalPadding = 16f
            val paddedAction = androidx.compose.foundation.layout.a_2.d(actionModifier, horizontalPadding, 8f)
            val linkColor = colorGray
            M_2.b(actionText, paddedAction, linkColor, actionSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3456, 0, 131056)
            f.a_2.d(composer, androidx.compose.foundation.layout.a_2.b(horizontalPadding))
            val linkSize = f.a_2.u(12)
            val linkClip = s1.a_2.k(modifier, r.e_2.a(corner))
            composer.O(-407737184)
            // The link action is rebuilt only when composer.h(uriHandler) is true or composer.H()
            // returns A.l_2.a, so MainActivityAction(4, uriHandler) holds the handler of the
            // latest run.
            val handlerChanged = composer.h(uriHandler)
            var linkAction = composer.H()
            if (handlerChanged || linkAction === A.l_2.a) {
                linkAction = MainActivityAction(4, uriHandler)
                composer.W(linkAction)
            }
            val openLink = linkAction as Function0<*>
            composer.q(false)
            // The link line is always shown, clipped with the 6 corner and given 12 and 6 through
            // a_2.d. Its click modifier receives false and openLink.
            M_2.b(
                "service.example",
                androidx.compose.foundation.layout.a_2.d(androidx.compose.foundation.a_2.e(linkClip, false, openLink, 7), 12f, corner),
                linkColor, linkSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3462, 0, 131056,
            )
            // These two calls close the column and then the box, matching the two composer.Q()
            // calls.
            composer.q(true)
            composer.q(true)
        }
        // The stored lambda reruns the panel with all five captured arguments and changed or 1.
        val scope = composer.s()
        if (scope != null) {
            scope.d = { nested: A.n_2, _: Int ->
                drawConnectionPanel(text, state, status, server, onDisconnectClick, nested, changed or 1)
            }
        }
    }

    /**
     * Returns a new B_2 on every call, built from the stops colorDeep, colorDeep and one more
     * fixed H_2.c color. Nothing is read from the composer; it is only bracketed by
     * composer.O(244881337) and composer.q(false).
     */
    fun createGradientBrush(composer: A.n_2): B_2 {
        composer.O(244881337)
        val stops = arrayOf(T.s_2(colorDeep), T.s_2(colorDeep), T.s_2(H_2.c(4278848526L)))
        val colors = stops.asList()
        val start = f.a_2.b(0.0f, 0.0f)
        // Both points have x 0; the end y is Float.POSITIVE_INFINITY and is passed to B_2 as is.
        val end = f.a_2.b(0.0f, Float.POSITIVE_INFINITY)
        val brush = B_2(colors, start, end, 0)
        composer.q(false)
        return brush
    }
}
