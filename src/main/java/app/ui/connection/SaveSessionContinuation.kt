/*
 * Loads account data for the token off the main thread and stores its name and status; on failure,
 * the stored values stay as they were.
 */
package app.ui.connection

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.garsalio.app.MainActivity

internal suspend fun MainActivity.runSaveSession(token: String) {
    try {
        val me = withContext(Dispatchers.IO) { fetchCoroutine(token) }
        tokenStore.saveDisplayName(me.displayName)
        tokenStore.saveAccountStatus(me.status)
        setDisplayName(me.displayName)
    } catch (_: Exception) {
        // Ошибка загрузки данных аккаунта игнорируется
    }
}
