/*
 * Broadcast receiver, bound to one activity, that turns VPN service intents into activity state.
 * Extras are checked in a fixed order: connected=true first, then error, then status, then an
 * explicit connected=false. An intent carrying several of them is handled only by the first
 * matching branch, and an intent with none, or a null intent, changes nothing.
 */
package app.ui.connection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

import ru.garsalio.app.MainActivity;

// Applies VPN service broadcasts (connected / error / status / disconnected) to the activity.
public final class VpnStatusReceiver extends BroadcastReceiver {
    public final MainActivity activity;

    public VpnStatusReceiver(MainActivity activity) {
        this.activity = activity;
    }

        @Override
        public final void onReceive(Context context, Intent it) {
            MainActivity a = this.activity;
            if (it != null && it.getBooleanExtra("connected", false)) {
                a.setLoading(false);
                // The "Проверка…" text also makes the main button treat the state as busy, so a
                // press now disconnects.
                a.setStatusText("Проверка…");
                // Replace any running sync job with a fresh one.
                Job activitySyncJob = a.syncJob;
                if (activitySyncJob != null) {
                    activitySyncJob.cancel(null);
                }
                // The new job runs runNetworkRetry for this activity in its lifecycle scope, so it
                // is cancelled along with that scope.
                a.syncJob = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(a), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        (Function2) (scope, cont) -> NetworkRetryContinuationKt.runNetworkRetry(a, (kotlin.coroutines.Continuation) cont));
            } else if (it != null && it.hasExtra("error")) {
                a.setLoading(false);
                String err = it.getStringExtra("error");
                // A null error string still sets the generic "Ошибка"; unlike a disconnect, this
                // branch keeps the access token.
                a.setStatusText(err == null ? "Ошибка" : err);
                a.setAccountName(null);
            } else if (it != null && it.hasExtra("status")) {
                // Status updates are ignored while loading.
                if (!a.isLoading()) {
                    String status = it.getStringExtra("status");
                    // A status extra with a null value keeps the current text.
                    if (status == null) {
                        status = a.getStatusText();
                    }
                    a.setStatusText(status);
                }
            } else if ((it != null && !it.getBooleanExtra("connected", false)) && it.hasExtra("connected")) {
                a.setLoading(false);
                a.setStatusText("Отключено");
                a.setAccountName(null);
                // Of the four branches, only this one clears the access token.
                a.accessToken = null;
            }
        }
}
