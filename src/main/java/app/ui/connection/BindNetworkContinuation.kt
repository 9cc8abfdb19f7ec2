package app.ui.connection

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import app.vpn.VpnApi

/**
 * Привязывает процесс к сети VPN (предпочтительно с доступом в интернет), получает IP
 * и восстанавливает прежнюю привязку. Без сети VPN IP запрашивается напрямую.
 */
@Suppress("DEPRECATION")
internal suspend fun bindNetwork(context: Context): String {
    val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    var vpnNetwork: Network? = null
    // Stops at the first VPN network with internet capability. Otherwise the last VPN network
    // found is used.
    for (net in cm.allNetworks) {
        val caps = cm.getNetworkCapabilities(net)
        if (caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
            vpnNetwork = net
            if (caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) break
        }
    }
    if (vpnNetwork == null) return VpnApi.fetchPublicIp()

    // May be null. Restoring null in finally unbinds the process, even when fetchPublicIp throws.
    val previousBound = cm.boundNetworkForProcess
    return try {
        cm.bindProcessToNetwork(vpnNetwork)
        VpnApi.fetchPublicIp()
    } finally {
        cm.bindProcessToNetwork(previousBound)
    }
}
