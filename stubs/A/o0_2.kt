// Stand-in for Compose's vector path-data parser (A.o0_2): a pathData string becomes one path
// node, parsed by AndroidX core's PathParser.
package A

import androidx.core.graphics.PathParser

class o0_2 {
    companion object {
        fun z(parser: o0_2, pathData: String): List<Any> = listOf(Z.PathData(PathParser.createPathFromPathData(pathData)))
    }
}
