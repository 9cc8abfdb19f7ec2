/*
 * Runs one quick-settings tile action chosen by type. Types 0 and 3 refresh the tile, 2 marks it
 * inactive, and any other value does both. Type 1 is the start flow. It may refresh the saved VPN
 * config and the public IP through Runner, then starts GarsalioVpnService. Afterwards it posts a
 * follow-up TileTask to the service handler: type 3 after a start, 2 when no config exists, or 4
 * on failure.
 */
package app.brabevik;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import kotlin.ResultKt;

import kotlin.Result;

import app.vpn.VpnState;

import androidx.core.content.ContextCompat;

import q1.g_2;

import ru.garsalio.app.vpn.GarsalioVpnService;
import ru.garsalio.app.vpn.MvpnTileService;

import app.ui.connection.ApiDataProvider;
import app.vpn.VpnApi;

import app.util.Runner;

import kotlin.text.StringsKt;

public final class TileTask implements Runnable {
    public final MvpnTileService service;
    public final int type;
    public TileTask(MvpnTileService tileService, int type) {
        this.type = type;
        this.service = tileService;
    }

    @Override
    public final void run() {
        switch (type) {

            case 0:
            service.refreshTile();
            return;

            case 1: {
                // Refresh the config with the saved token if possible, then start the VPN
                MvpnTileService this_ = this.service;
                Exception failure;
                try {
                    g_2.e(this_, "context");
                    // Mode 0 is MODE_PRIVATE. The saved config is what gets started if no token
                    // exists or the refresh fails.
                    SharedPreferences sp = this_.getApplicationContext().getSharedPreferences("garsalio", 0);
                    String cfg = sp.getString("last_vpn_config", null);
                    String tok = sp.getString("access_token", null);
                    Runner runner = Runner.instance;
                    try {
                        // A missing or blank token skips the refresh and keeps the stored config.
                        if(tok != null && !StringsKt.isBlank(tok)) {
                            Object stateResult;
                            try {
                                ApiDataProvider provider = new ApiDataProvider(tok, this_);
                                // The result is cast to a Pair of config and public IP. A
                                // throwable becomes a Result failure, which leaves cfg and
                                // publicIp unchanged.
                                stateResult = runner.run(this_, provider);
                            } catch (Throwable th) {
                                stateResult = ResultKt.createFailure(th);
                            }
                            if(!(stateResult instanceof Result.Failure)) {
                                kotlin.Pair pair = (kotlin.Pair) stateResult;
                                cfg = (String) pair.getFirst();
                                String second = (String) pair.getSecond();
                                g_2.e(cfg, "config");
                                SharedPreferences.Editor edit = sp.edit();
                                edit.putString("last_vpn_config", cfg);
                                // Persisting makes the new config the fallback for the next start.
                                edit.apply();
                                VpnState.publicIp = second;
                                // evictAll closes idle pooled connections, so later VpnApi
                                // requests open new ones.
                                VpnApi.httpClient.connectionPool().evictAll();
                            }
                        }
                        String ip = VpnState.publicIp;
                        // The public IP is looked up only when nothing, including the refresh
                        // above, has set one.
                        if(ip == null || StringsKt.isBlank(ip)) {
                            Object ipResult;
                            try {
                                ipResult = runner.run(this_, new PublicIpProvider());
                            } catch (Throwable th2) {
                                ipResult = ResultKt.createFailure(th2);
                            }
                            if(!(ipResult instanceof Result.Failure)) {
                                VpnState.publicIp = (String) ipResult;
                            }
                        }
                        if(cfg != null && !StringsKt.isBlank(cfg)) {
                            Intent intent = new Intent(this_, GarsalioVpnService.class);
                            intent.setAction("ru.garsalio.app.START");
                            intent.putExtra("config", cfg);
                            // From API 26 a service started this way must be launched with
                            // startForegroundService.
                            if(Build.VERSION.SDK_INT >= 26) {
                                ContextCompat.startForegroundService(this_, intent);
                            } else {
                                this_.startService(intent);
                            }
                            // Type 3 refreshes the tile 800 ms after the start request.
                            this_.handler.postDelayed(new TileTask(this_, 3), 800);
                        } else {
                            // Without any config there is nothing to start, so the tile is set
                            // inactive.
                            this_.handler.post(new TileTask(this_, 2));
                        }
                        return;
                    } catch (Exception ex) {
                        failure = ex;
                    }
                } catch (Exception ex) {
                    failure = ex;
                }
                Log.e("MvpnTile", "tile start failed", failure);
                // Type 4 falls to the default branch, which refreshes the tile and then marks it
                // inactive.
                this_.handler.post(new TileTask(this_, 4));
                return;
            }

            case 2:
            service.setInactive();
            return;
            case 3:
            service.refreshTile();
            return;
            default:
            service.refreshTile();
            service.setInactive();
        }
    }
}
