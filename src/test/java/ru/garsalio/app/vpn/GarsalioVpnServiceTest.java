/*
 * Robolectric tests that drive GarsalioVpnService only through its START, STOP and UPDATE_STATUS
 * intents. Before each test, setUp resets VpnState.connected and the static service instance. It
 * then registers a receiver that records every STATE broadcast in arrival order and adds a Wi-Fi
 * network named wlan0. As a result, states.get(0) and states.get(1) are the test's first and
 * second broadcasts. The asserts then read the broadcast extras, the shared flag, the
 * vpn_connected preference, the foreground notification and the monitor registration.
 */
package ru.garsalio.app.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkCapabilities;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import app.brabevik.NetworkMonitor;
import app.brabevik.NetworkMonitorTest;
import app.vpn.VpnState;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class GarsalioVpnServiceTest {
    final Application app = RuntimeEnvironment.getApplication();
    final List<Intent> states = new ArrayList<>();

    @Before
    public void setUp() {
        VpnState.connected = false;
        GarsalioVpnService.instance = null;
        ContextCompat.registerReceiver(app, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                states.add(intent);
            }
        }, new IntentFilter("ru.garsalio.app.STATE"), ContextCompat.RECEIVER_NOT_EXPORTED);
        NetworkMonitorTest.addNetwork(200, NetworkCapabilities.TRANSPORT_WIFI, "wlan0");
    }

    @After
    public void tearDown() {
        // NetworkMonitor.INSTANCE is a singleton that outlives the test, so its listener is reset
        // here rather than left pointing at this test's service.
        NetworkMonitor.INSTANCE.setListener(null);
    }

    static ServiceController<GarsalioVpnService> send(ServiceController<GarsalioVpnService> service, Intent intent) {
        // Every intent goes in with flags 0 and start id 1. Idling afterwards runs whatever the
        // service posted to the main looper, so its broadcasts and notification exist before the
        // caller asserts.
        service.withIntent(intent).startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        return service;
    }

    ServiceController<GarsalioVpnService> start(String config) {
        Intent intent = new Intent("ru.garsalio.app.START").putExtra("config", config);
        // Each call builds and creates a fresh service, so start is used once per test and later
        // intents go through send on the returned controller.
        return send(Robolectric.buildService(GarsalioVpnService.class).create(), intent);
    }

    boolean pref() {
        return app.getSharedPreferences("garsalio", 0).getBoolean("vpn_connected", false);
    }

    @Test
    public void startConnectsAndStopDisconnects() {
        ServiceController<GarsalioVpnService> service = start("{\"outbounds\": []}");
        assertTrue(states.get(0).getBooleanExtra("connected", false));
        assertTrue(VpnState.connected);
        assertTrue(pref());
        assertNotNull(shadowOf(service.get()).getLastForegroundNotification());
        // wlan0 is the interface name of the network added in setUp.
        assertEquals("wlan0", service.get().engine.defaultInterface);
        assertTrue(NetworkMonitor.registered);

        send(service, new Intent("ru.garsalio.app.STOP"));
        // With a default of true, a missing extra would also fail the next assert; checking
        // hasExtra first makes that case fail on its own line.
        assertTrue(states.get(1).hasExtra("connected"));
        assertFalse(states.get(1).getBooleanExtra("connected", true));
        assertFalse(VpnState.connected);
        assertFalse(pref());
        assertFalse(NetworkMonitor.registered);
    }

    @Test
    public void badConfigSendsError() {
        // The string is not JSON, so the first broadcast carries an error and the flag stays
        // false.
        start("not a config");
        assertTrue(states.get(0).hasExtra("error"));
        assertFalse(VpnState.connected);
    }

    @Test
    public void updateStatusShowsInNotification() {
        // An empty JSON object is enough for the service to start and show its notification.
        ServiceController<GarsalioVpnService> service = start("{}");
        send(service, new Intent("ru.garsalio.app.UPDATE_STATUS").putExtra("status", "VPN подключён: Германия"));
        // Reads the notification posted under id 1 from the shadow NotificationManager, after the
        // status intent has been handled.
        Notification shown = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1);
        assertEquals("VPN подключён: Германия", String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TEXT)));
    }
}
