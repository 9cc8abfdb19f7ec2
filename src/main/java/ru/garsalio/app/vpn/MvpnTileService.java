/*
 * A Quick Settings tile that reflects VpnState and acts on taps. A tap while connected sends STOP
 * to the VPN service. A tap while VPN consent is missing opens MainActivity with TILE_CONNECT.
 * Otherwise the tap starts a TileTask on a new thread. Another TileTask runs each time the tile
 * starts listening; refreshTile and setInactive set the shown state.
 */
package ru.garsalio.app.vpn;

import android.content.Intent;
import android.net.VpnService;
import android.os.Handler;
import android.os.Looper;
import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;

import app.brabevik.TileTask;
import app.vpn.VpnState;

import ru.garsalio.app.MainActivity;

// Quick Settings tile: shows whether the VPN runs, and connects or disconnects on a tap.
public final class MvpnTileService extends TileService {
    public static final int tileFlags = 0;
    public final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onStartListening() {
        super.onStartListening();
        new TileTask(this, 0).run();
    }

    @Override
    public void onClick() {
        if (VpnState.isConnected(this)) {
            startService(new Intent(this, GarsalioVpnService.class).setAction("ru.garsalio.app.STOP"));
        } else if (VpnService.prepare(this) != null) {
            // The VPN consent dialog needs an activity: MainActivity asks for it, then connects.
            Intent intent = new Intent("ru.garsalio.app.TILE_CONNECT").setClass(this, MainActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivityAndCollapse(intent);
        } else {
            // Runs on its own thread, so onClick returns at once.
            new Thread(new TileTask(this, 1)).start();
        }
    }

    public final void refreshTile() {
        show(VpnState.isConnected(this));
    }

    public final void setInactive() {
        show(false);
    }

    private void show(boolean active) {
        Tile tile = getQsTile();
        // getQsTile is null while the tile is not bound, so updates made then are skipped.
        if (tile != null) {
            tile.setState(active ? Tile.STATE_ACTIVE : Tile.STATE_INACTIVE);
            tile.updateTile();
        }
    }
}
