// Stand-in for Compose UI's platform composition locals (l0.S_2: a configuration, b context,
// c image-vector cache, d resource-id cache; l0.f0.p the UriHandler) and the UriHandler type
// (l0.W_2), whose value is an app.ui.SiteLauncher. setContent provides them.
package l0

import app.ui.compose.ProvidableLocal

object S_2 {
    /**
     * Unprovided, these give null here, where Compose UI's throw.
     */
    val a = ProvidableLocal(null)
    val b = ProvidableLocal(null)
    val c = ProvidableLocal(null)
    val d = ProvidableLocal(null)
}

object f0 {
    val p = ProvidableLocal(null)
}

interface W_2
