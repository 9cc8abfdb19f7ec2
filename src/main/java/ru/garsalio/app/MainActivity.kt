/*
 * Hosts the VPN client's main screen and keeps its observable state: connection status, loading
 * flag, auth flags and account names. Deep links, quick-settings tile intents and state broadcasts
 * from VpnStatusReceiver feed into it. Coroutines on lifecycleScope call the runXxx helpers, which
 * report back through the public setters. The service is driven by START, STOP and UPDATE_STATUS
 * intents sent to GarsalioVpnService. A config only reaches startVpnFlow after VPN permission is
 * granted, so pendingConfig must be set before vpnPermissionLauncher is launched.
 */
package ru.garsalio.app

import app.ui.connection.MainScreenContent
import app.ui.connection.registerCoroutine
import app.ui.connection.runLoginCheck
import app.ui.connection.runNetworkRetry
import app.ui.connection.runSaveSession
import app.ui.connection.runVpnStart
import app.ui.connection.VpnStatusReceiver

import app.vpn.AccountPrefs
import app.vpn.VpnApi
import app.vpn.VpnNode

import app.vpn.VpnState

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.service.quicksettings.TileService

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.mutableStateOf
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import ru.garsalio.app.vpn.GarsalioVpnService
import ru.garsalio.app.vpn.MvpnTileService

class MainActivity : ComponentActivity() {
    /**
     * Compose state holders, so any composition that reads them recomposes when they change.
     */
    val loading = mutableStateOf(false)
    @JvmField val statusText = mutableStateOf("Отключено")
    @JvmField val authChecked = mutableStateOf(true)
    @JvmField val pendingRequest = mutableStateOf<String?>(null)
    @JvmField val displayName = mutableStateOf<String?>(null)
    @JvmField val accountName = mutableStateOf<String?>(null)
    val tokenStore by lazy { AccountPrefs(this) }
    /**
     * Cleared at the start of every checkSession and used by updateStatus as the fallback account
     * name when no node is given.
     */
    @JvmField var accessToken: String? = null
    /**
     * Config waiting on the VPN permission dialog; it is consumed by startVpnFlow on approval and
     * dropped on denial.
     */
    var pendingConfig: String? = null
    /**
     * At most one network-retry job is tracked; syncVpnState cancels the previous one before
     * launching another, and stopVpn cancels it outright.
     */
    @JvmField var syncJob: Job? = null

    /**
     * Registered in onCreate and unregistered in onDestroy, so it only receives broadcasts while
     * the activity exists.
     */
    val statusReceiver = VpnStatusReceiver(this)

    /**
     * Registered in a field initializer because registerForActivityResult must be called before
     * the activity reaches STARTED.
     */
    val vpnPermissionLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                // If no config is pending, an approval does nothing and the status is left
                // unchanged.
                pendingConfig?.let { startVpnFlow(it) }
            } else {
                loading.value = false
                statusText.value = "Нужно разрешение"
                pendingConfig = null
            }
        }

    /**
     * The result is ignored, so a denied notification permission blocks nothing here.
     */
    val notificationLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU).
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            notificationLauncher.launch(android.Manifest.permission.POST_NOTIFICATIONS)
        }

        val filter = IntentFilter("ru.garsalio.app.STATE")
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from inside this app.
        ContextCompat.registerReceiver(this, statusReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)

        handleDeepLink(intent)
        // A tile connect intent starts a session check only when not already connected, so tapping
        // while connected does not restart the tunnel.
        if (intent?.action == "ru.garsalio.app.TILE_CONNECT" && !VpnState.isConnected(this)) {
            checkSession()
        }

        syncVpnState()
        // The cached display name is shown at once, before loadAccount refreshes the account.
        displayName.value = tokenStore.prefs.getString("display_name", null)
        loadAccount()
        setContent(MainScreenContent(this, 2))
    }

    override fun onDestroy() {
        unregisterReceiver(statusReceiver)
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // An already running instance gets later intents here and handles them the same way as
        // onCreate.
        handleDeepLink(intent)
        if (intent.action == "ru.garsalio.app.TILE_CONNECT" && !VpnState.isConnected(this)) {
            checkSession()
        }
    }

    override fun onResume() {
        super.onResume()
        // The VPN may have connected or dropped while the activity was in the background.
        syncVpnState()
    }

    // Imports an access key from mvpn://token/<key> or garsalio://token/<key> links.
    fun handleDeepLink(intent: Intent?) {
        val uri: Uri = intent?.data ?: return
        if (uri.scheme != "mvpn" && uri.scheme != "garsalio") return
        if (uri.host != "token") return
        val token = uri.lastPathSegment ?: return
        tokenStore.prefs.edit().putString("access_token", token).apply()
        authChecked.value = false
        pendingRequest.value = null
        statusText.value = "Ключ импортирован"
        // A failure in either saving the session or the follow-up check is shown in the status
        // text instead of being thrown.
        lifecycleScope.launch {
            try {
                runSaveSession(token)
                checkSession()
            } catch (e: Exception) {
                statusText.value = getErrorMessage(e)
            }
        }
    }

    /**
     * When connected and no load is in progress, this shows a checking status and restarts the
     * retry job. When disconnected, it resets the status only if it was showing connected or
     * checking, so an error message stays visible.
     */
    fun syncVpnState() {
        if (VpnState.isConnected(this)) {
            if (!loading.value) {
                statusText.value = "Проверка…"
                syncJob?.cancel()
                syncJob = lifecycleScope.launch {
                    try {
                        runNetworkRetry()
                    } catch (e: Exception) {
                        // Cancellation is expected when a newer sync or stopVpn cancels the job,
                        // so it is not shown as an error.
                        if (e !is CancellationException) statusText.value = getErrorMessage(e)
                    }
                }
            }
        } else {
            loading.value = false
            // startsWith matches both "Проверка…" and "Проверка сети…".
            if (statusText.value == "Подключено" || statusText.value.startsWith("Проверка")) {
                statusText.value = "Отключено"
                accountName.value = null
            }
        }
    }

    fun updateStatus(node: VpnNode?) {
        loading.value = true
        statusText.value = "Подключено"
        // The country name of the node is preferred; with no node, the stored accessToken is shown
        // instead.
        accountName.value = node?.let { VpnApi.countryName(it) } ?: accessToken

        val msg = accountName.value?.let { getString(R.string.status_connected_to, it) } ?: getString(R.string.status_connected)
        val service = Intent(this, GarsalioVpnService::class.java).apply {
            action = "ru.garsalio.app.UPDATE_STATUS"
            putExtra("status", msg)
        }
        // Any exception from startService is discarded, so a failed status push never breaks the
        // UI update.
        try {
            startService(service)
        } catch (_: Exception) {
        }
    }

    fun checkSession() {
        // A null token and a whitespace-only token both become "" and are treated as missing.
        val token = tokenStore.prefs.getString("access_token", null)?.trim() ?: ""
        if (token.isEmpty()) {
            statusText.value = "Нет доступа"
            loadAccount()
            return
        }
        statusText.value = "Проверка сети…"
        // Stale names are cleared before runVpnStart, so the previous connection's values are not
        // shown during the new attempt.
        accountName.value = null
        accessToken = null

        lifecycleScope.launch {
            try {
                runVpnStart(token)
            } catch (e: Exception) {
                loading.value = false
                statusText.value = getErrorMessage(e)
            }
        }
    }

    fun loadAccount() {
        // authChecked is set to true before the check runs and is reset to false on failure, with
        // the error text placed in pendingRequest.
        authChecked.value = true
        pendingRequest.value = null
        lifecycleScope.launch {
            try {
                runLoginCheck()
            } catch (e: Exception) {
                authChecked.value = false
                pendingRequest.value = getErrorMessage(e)
            }
        }
    }

    suspend fun saveAccessToken() {
        // Registration runs on the IO dispatcher. The preference and state writes below run back
        // in the caller's context.
        val result = withContext(Dispatchers.IO) {
            registerCoroutine()
        }
        tokenStore.prefs.edit().putString("access_token", result.token).apply()
        tokenStore.saveDisplayName(result.displayName)
        tokenStore.saveAccountStatus(result.status)
        // A blank uuid is skipped, so it never overwrites a stored one.
        if (result.uuid.isNotBlank()) tokenStore.saveUserUuid(result.uuid)
        displayName.value = result.displayName
        authChecked.value = false
        pendingRequest.value = null
    }

    fun startVpnFlow(config: String) {
        // Clearing pendingConfig here stops a later permission result from starting the same
        // config again.
        pendingConfig = null
        loading.value = false
        statusText.value = "Подключение…"
        tokenStore.prefs.edit().putString("last_vpn_config", config).apply()

        val intent = Intent(this, GarsalioVpnService::class.java).apply {
            action = "ru.garsalio.app.START"
            putExtra("config", config)
        }
        // From API 26 the service must be started as a foreground service.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ContextCompat.startForegroundService(this, intent)
        } else {
            startService(intent)
        }
    }

    /**
     * Sends STOP to the service, then clears the connected flag in both VpnState and the
     * "garsalio" preferences, and asks the tile to refresh. runCatching absorbs any exception from
     * requestListeningState.
     */
    fun stopVpn() {
        syncJob?.cancel()
        try {
            val intent = Intent(this, GarsalioVpnService::class.java).apply {
                action = "ru.garsalio.app.STOP"
            }
            startService(intent)
        } catch (_: Exception) {
        }
        loading.value = false
        VpnState.connected = false
        getSharedPreferences("garsalio", Context.MODE_PRIVATE).edit()
            .putBoolean("vpn_connected", false).apply()
        kotlin.runCatching {
            android.service.quicksettings.TileService.requestListeningState(
                this, android.content.ComponentName(this, MvpnTileService::class.java)
            )
        }
    }

    /**
     * Example: the message "Unable to resolve host api…" maps to the DNS hint. A null message
     * becomes "", which is blank and maps to the generic activation failure. Any other message is
     * returned as is.
     */
    fun getErrorMessage(e: Exception): String {
        val raw = e.message ?: ""
        return when {
            raw.contains("Unable to resolve host", ignoreCase = true) ||
                raw.contains("No address associated", ignoreCase = true) ->
                "Нет DNS / сломанный VPN. Нажмите «Повторить» — туннель будет сброшен."
            raw.isBlank() -> "Не удалось активировать"
            else -> raw
        }
    }

    /**
     * These accessors and setters are the entry points the connection helpers use to read and
     * update the screen state.
     */
    fun isLoading(): Boolean = loading.value

    fun getStatusText(): String = statusText.value

    fun setAuthChecked(value: Boolean) {
        authChecked.value = value
    }

    fun setLoading(value: Boolean) {
        loading.value = value
    }

    fun setDisplayName(name: String?) {
        displayName.value = name
    }

    fun setStatusText(text: String) {
        statusText.value = text
    }

    fun setAccountName(name: String?) {
        accountName.value = name
    }

    companion object {
        const val REQUEST_CODE = 0
    }
}
