// Stand-in for the static slot that holds the built shield icon (Icons.Outlined.Shield).
package x1

object j_2 {
    var a_3: Z.ImageVector? = null
}
