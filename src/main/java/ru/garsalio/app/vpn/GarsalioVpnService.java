/*
 * A VPN service driven by three intent actions. START builds and starts the engine from the config
 * extra and then marks the state connected. STOP shuts the engine down and marks the state
 * disconnected. UPDATE_STATUS replaces the text of the ongoing notification. The static instance
 * lets other code, such as TunnelBridge, reach the running service. As the engine's platform, it
 * hands the default-interface listener to NetworkMonitor and lists the device's interfaces with
 * their addresses.
 */
package ru.garsalio.app.vpn;

import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.net.VpnService;
import android.service.quicksettings.TileService;
import android.util.Log;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.ServiceCompat;

import app.brabevik.IteratorAdapter;
import app.brabevik.NetworkMonitor;
import app.vpn.VpnState;

import ru.garsalio.app.R;

import io.nekohasekai.libbox.BoxService;
import io.nekohasekai.libbox.InterfaceUpdateListener;
import io.nekohasekai.libbox.NetworkInterface;
import io.nekohasekai.libbox.NetworkInterfaceIterator;
import io.nekohasekai.libbox.PlatformInterface;

import java.net.InterfaceAddress;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Runs the tunnel engine for the config of START, tells the app and the tile its state, and
 * serves as the engine's platform: the default-interface monitor and the device's interfaces.
 */
public final class GarsalioVpnService extends VpnService implements PlatformInterface {
    /**
     * Set in onCreate and cleared in onDestroy, so it is null whenever no service is alive and
     * callers must check it.
     */
    public static GarsalioVpnService instance;
    /**
     * Null until START builds it, and null again after shutDown.
     */
    public BoxService engine;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    @Override
    public void onDestroy() {
        instance = null;
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent gives a null action, which matches no branch and simply returns
        // START_NOT_STICKY.
        String action = intent == null ? null : intent.getAction();
        if ("ru.garsalio.app.START".equals(action)) {
            // Foreground status under notification id 1 comes before the engine work;
            // UPDATE_STATUS later posts to the same id to replace this text.
            startForeground(1, notification("Подключение…"));
            try {
                engine = new BoxService(intent.getStringExtra("config"), this);
                engine.start();
            } catch (Exception e) {
                Log.e("GarsalioVpn", "engine start failed", e);
                // The error is broadcast only to this package. setConnected is not called on this
                // path, so the flags keep their previous values.
                sendBroadcast(new Intent("ru.garsalio.app.STATE").setPackage(getPackageName()).putExtra("error", e.getMessage()));
                shutDown();
                return START_NOT_STICKY;
            }
            // Reached only when the constructor and start both returned without throwing.
            setConnected(true);
        } else if ("ru.garsalio.app.STOP".equals(action)) {
            shutDown();
            setConnected(false);
        } else if ("ru.garsalio.app.UPDATE_STATUS".equals(action)) {
            // Only the notification text changes; the engine and the connection flags are
            // untouched.
            NotificationManagerCompat.from(this).notify(1, notification(intent.getStringExtra("status")));
        }
        return START_NOT_STICKY;
    }

    private Notification notification(String text) {
        // Runs on every call; Android treats re-creating an existing channel id as an update, so
        // the channel always exists before posting.
        NotificationManagerCompat.from(this).createNotificationChannel(
                new NotificationChannelCompat.Builder("vpn", NotificationManagerCompat.IMPORTANCE_LOW).setName("VPN").build());
        return new NotificationCompat.Builder(this, "vpn").setSmallIcon(R.drawable.logo)
                .setContentTitle("Garsalio VPN").setContentText(text).setOngoing(true).build();
    }

    private void shutDown() {
        // The null check lets STOP arrive without a running engine and still stop the foreground
        // state and the service.
        if (engine != null) {
            engine.close();
        }
        engine = null;
        ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_REMOVE);
        stopSelf();
    }

    private void setConnected(boolean connected) {
        VpnState.connected = connected;
        // The prefs flag outlives the process and is what VpnState.isConnected falls back to.
        getSharedPreferences("garsalio", MODE_PRIVATE).edit().putBoolean("vpn_connected", connected).apply();
        sendBroadcast(new Intent("ru.garsalio.app.STATE").setPackage(getPackageName()).putExtra("connected", connected));
        // Asks the system to bind the tile, so that its onStartListening runs and redraws the new
        // state.
        TileService.requestListeningState(this, new ComponentName(this, MvpnTileService.class));
    }

    @Override
    public void startDefaultInterfaceMonitor(InterfaceUpdateListener listener) {
        // NetworkMonitorTest shows that a non-null listener registers a network callback and null
        // removes it, so close passes null rather than the listener.
        NetworkMonitor.INSTANCE.setListener(listener);
    }

    @Override
    public void closeDefaultInterfaceMonitor(InterfaceUpdateListener listener) {
        NetworkMonitor.INSTANCE.setListener(null);
    }

    @Override
    public NetworkInterfaceIterator getInterfaces() throws Exception {
        ArrayList<NetworkInterface> interfaces = new ArrayList<>();
        for (java.net.NetworkInterface iface : Collections.list(java.net.NetworkInterface.getNetworkInterfaces())) {
            ArrayList<String> addresses = new ArrayList<>();
            for (InterfaceAddress address : iface.getInterfaceAddresses()) {
                addresses.add(address.getAddress().getHostAddress() + "/" + address.getNetworkPrefixLength());
            }
            interfaces.add(new NetworkInterface(iface.getName(), iface.getIndex(), new IteratorAdapter(addresses.iterator(), 1)));
        }
        return new IteratorAdapter(interfaces.iterator(), 0);
    }
}
