package app.ui.connection

import app.vpn.VpnApi
import app.vpn.VpnNode
import app.vpn.VpnState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import ru.garsalio.app.MainActivity

/**
 * Проверка тоннеля: до 8 попыток получить IP через VPN и найти соответствующий узел.
 * Пока узел не найден, а IP совпадает с хостом подключения, попытки продолжаются.
 * Если IP так и не получен — «Туннель без интернета» и остановка VPN.
 */
internal suspend fun MainActivity.runNetworkRetry() {
    var lastHost: String? = null
    var lastNode: VpnNode? = null

    // The first check waits 2.5 s and later ones 1.5 s, so all 8 attempts span at least 13 s.
    repeat(8) { attempt ->
        delay(if (attempt == 0) 2500L else 1500L)
        if (!VpnState.isConnected(this)) return
        setStatusText("Проверка…")

        try {
            val host = withContext(Dispatchers.IO) { bindNetwork(this@runNetworkRetry) }
            lastHost = host
            // Checked again because the VPN may stop during the network call.
            if (!VpnState.isConnected(this)) return

            val token = tokenStore.prefs.getString("access_token", null)
            val nodes = if (!token.isNullOrBlank()) {
                withContext(Dispatchers.IO) { nodesCoroutine(token) }
            } else {
                emptyList()
            }
            var node: VpnNode? = null
            for (n in nodes) {
                if (!n.host.isNullOrBlank() && !host.isNullOrBlank() &&
                    VpnApi.normalizeIp(n.host) == VpnApi.normalizeIp(host)
                ) {
                    node = n
                    break
                }
            }
            lastNode = node
            // True only when the observed IP equals the host connected to, after normalizing. A
            // null VpnState.lastHost makes it false.
            val stale = VpnState.lastHost?.let { connected ->
                host.isNotBlank() && connected.isNotBlank() &&
                    VpnApi.normalizeIp(host) == VpnApi.normalizeIp(connected)
            } == true
            // Retries only while no node matches and the IP still equals the connect host.
            if (node != null || !stale) {
                updateStatus(node)
                return
            }
        } catch (_: Exception) {
            // A cancelled check ends here, even when its call failed; other failures never end the
            // loop. The shown count is 1-based.
            currentCoroutineContext().ensureActive()
            setStatusText("Проверка… (${attempt + 1})")
        }
    }

    if (!VpnState.isConnected(this)) return
    // If any attempt got an IP, the last result is shown, even with no node. VPN stops only when
    // every attempt failed.
    if (lastHost != null) {
        updateStatus(lastNode)
    } else {
        setLoading(false)
        setAccountName(null)
        setStatusText("Туннель без интернета")
        stopVpn()
    }
}
