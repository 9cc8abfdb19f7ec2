/*
 * Checks the stored access token by fetching the account, then saves its name, status and uuid. If
 * that first check fails, the VPN is stopped and one retry is made with a different call. A
 * missing token or a failed retry goes to saveAccessToken. Any other error becomes the pending
 * request message.
 */
package app.ui.connection

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import ru.garsalio.app.MainActivity

/** Проверка входа по сохранённому access_token. */
internal suspend fun MainActivity.runLoginCheck() {
    try {
        val token = tokenStore.prefs.getString("access_token", null)
        if (token.isNullOrBlank()) {
            saveAccessToken()
            return
        }
        try {
            val me = withContext(Dispatchers.IO) { statusCoroutine(token) }
            tokenStore.saveDisplayName(me.displayName)
            tokenStore.saveAccountStatus(me.status)
            if (me.uuid.isNotBlank()) tokenStore.saveUserUuid(me.uuid)
            setDisplayName(me.displayName)
        } catch (_: Exception) {
            // If the coroutine was cancelled, this throws here, before the VPN is stopped and the
            // retry runs.
            currentCoroutineContext().ensureActive()
            // Повторная попытка после остановки VPN
            stopVpn()
            delay(400L)
            try {
                val me = withContext(Dispatchers.IO) { displayStatusCoroutine(token) }
                tokenStore.saveDisplayName(me.displayName)
                tokenStore.saveAccountStatus(me.status)
                if (me.uuid.isNotBlank()) tokenStore.saveUserUuid(me.uuid)
                setDisplayName(me.displayName)
            } catch (_: Exception) {
                saveAccessToken()
                return
            }
        }
        // This is reached only after one of the two checks has succeeded.
        setAuthChecked(false)
    } catch (e: Exception) {
        pendingRequest.value = getErrorMessage(e)
        setAuthChecked(true)
    }
}
