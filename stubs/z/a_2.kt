// Stand-in for Material 3's colour tokens (z.a_2): plain colours of the stand-in's choosing, one
// dark grey for every role the app's theme doesn't set itself.
package z

object a_2 {
    private val grey: Long = T.H_2.c(0xFF303030)
    /**
     * Every role gets the same grey, unlike Material 3's distinct tokens.
     */
    val a = grey; val b = grey; val c = grey; val d = grey; val e = grey; val f = grey; val g = grey
    val h = grey; val i = grey; val j = grey; val k = grey; val l = grey; val m = grey; val n = grey
    val o = grey; val p = grey; val q = grey; val r = grey; val s = grey; val t = grey; val u = grey
    val v = grey; val w = grey; val x = grey; val y = grey; val z_3 = grey
}
