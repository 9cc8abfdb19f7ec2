/*
 * Requests a connection for the profile and records its country name and host. It then starts the
 * VPN, first asking for system permission when prepare returns an intent.
 */
package app.ui.connection

import android.content.Intent
import android.net.VpnService
import app.vpn.VpnApi
import app.vpn.VpnState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.garsalio.app.MainActivity

internal suspend fun MainActivity.runVpnStart(profile: String) {
    try {
        val req = withContext(Dispatchers.IO) { connectCoroutine(profile) }
        accessToken = req.node?.let { VpnApi.countryName(it) }
        VpnState.lastHost = req.host
        // Idle pooled connections are dropped, so later requests open new ones.
        VpnApi.httpClient.connectionPool.evictAll()
        val prepareIntent: Intent? = VpnService.prepare(this)
        if (prepareIntent != null) {
            pendingConfig = req.config
            vpnPermissionLauncher.launch(prepareIntent)
        } else {
            startVpnFlow(req.config)
        }
    } catch (e: Exception) {
        setStatusText(getErrorMessage(e))
    }
}
