// Stand-in for Compose's FontWeight: a the weight; g is SemiBold.
package w0

/**
 * Any weight is accepted in this stub, unlike Compose's FontWeight, which requires 1 to 1000.
 */
class l_2(val a: Int) {
    companion object {
        val g = l_2(600)
    }
}
