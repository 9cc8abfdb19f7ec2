/*
 * A process-wide singleton whose fields are plain Java statics. GarsalioVpnService sets connected
 * together with the prefs flag, and isConnected treats either one being true as running.
 */
package app.vpn

import android.content.Context

// Whether the tunnel runs, and the host and public IP of the last connection.
object VpnState {
    @JvmField var connected = false
    @JvmField var lastHost: String? = null
    @JvmField var publicIp: String? = null

    // The in-memory flag, else what the service last wrote to the prefs (it survives the process).
    @JvmStatic
    fun isConnected(context: Context): Boolean =
        connected || context.getSharedPreferences("garsalio", Context.MODE_PRIVATE).getBoolean("vpn_connected", false)
}
