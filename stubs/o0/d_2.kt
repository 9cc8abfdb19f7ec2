// Stand-in for Compose UI's resource caches: the resource-id cache (o0.d_2, whose a is an int map
// with f get, d the slot of a key, b keys and c values) and the image-vector cache (o0.c_2, whose a
// maps an o0.b_2(theme) key to a weak o0.a_2(image, changingConfigurations)).
package o0

import android.content.res.Resources

class d_2 {
    val a = IntMap()
}

class IntMap {
    var b = IntArray(8)
    var c = arrayOfNulls<Any>(8)

    /** The slot of the key, else a free slot for it. */
    fun d(key: Int): Int {
        val slot = b.indices.firstOrNull { c[it] == null || b[it] == key }
        if (slot != null) return slot
        val size = b.size
        b = b.copyOf(size * 2)
        c = c.copyOf(size * 2)
        return size
    }

    fun f(key: Int): Any? = c[d(key)]
}

class c_2 {
    val a = HashMap<Any, Any>()
}

data class b_2(val theme: Resources.Theme?)

class a_2(val a: Z.ImageVector, val b: Int)
