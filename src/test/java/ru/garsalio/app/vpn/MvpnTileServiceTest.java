/*
 * Robolectric tests for the quick-settings tile MvpnTileService. A tap either stops a running VPN
 * or opens MainActivity when VPN consent is still missing. With no token stored, it turns the tile
 * inactive. With a token, it fetches a config from a local ApiServer and starts GarsalioVpnService
 * with it. setUp points the garsalio.api property at that server and resets VpnState and the
 * static service instance. It also makes VPN consent count as granted and creates the tile, set to
 * unavailable so each test sees its state change. The token, saved config and public IP travel
 * through the garsalio preferences and VpnState, which the asserts read.
 */
package ru.garsalio.app.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.service.quicksettings.Tile;

import app.brabevik.NetworkMonitor;
import app.brabevik.NetworkMonitorTest;
import app.vpn.VpnState;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVpnService;

import ru.garsalio.app.MainActivity;
import standin.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class MvpnTileServiceTest {
    final Application app = RuntimeEnvironment.getApplication();
    final SharedPreferences prefs = app.getSharedPreferences("garsalio", 0);
    ApiServer server;
    MvpnTileService tile;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server pick a free port; url() reports it, so the property can name it.
        server = ApiServer.start(0);
        System.setProperty("garsalio.api", server.url());
        VpnState.connected = false;
        VpnState.publicIp = null;
        GarsalioVpnService.instance = null;
        // A null prepare result means consent is already granted, so taps do not stop at the
        // consent screen unless a test sets an intent.
        ShadowVpnService.setPrepareResult(null);
        tile = Robolectric.buildService(MvpnTileService.class).create().get();
        tile.getQsTile().setState(Tile.STATE_UNAVAILABLE);
    }

    @After
    public void tearDown() {
        NetworkMonitor.INSTANCE.setListener(null);
        System.clearProperty("garsalio.api");
        server.stop();
    }

    /** Lets the main looper run until the condition holds (the tap's work runs on its own thread). */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // Runs up to 200 rounds of 25 ms, about 5 s of real time. Unlike Screen.await, this runs
        // only tasks already due and never moves the looper clock forward.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void tapWithTokenFetchesConfigAndStartsTheService() throws Exception {
        // The server maps token tok to an account whose uuid u-1 must then appear in the saved
        // config.
        server.accounts.put("tok", new JSONObject().put("uuid", "u-1"));
        prefs.edit().putString("access_token", "tok").commit();
        NetworkMonitorTest.addNetwork(300, NetworkCapabilities.TRANSPORT_WIFI, "wlan0");
        tile.onClick();
        await(() -> shadowOf(app).peekNextStartedService() != null);
        Intent start = shadowOf(app).getNextStartedService();
        String config = prefs.getString("last_vpn_config", null);
        assertTrue(config.contains("u-1"));
        assertEquals("ru.garsalio.app.START", start.getAction());
        assertEquals(config, start.getStringExtra("config"));
        assertEquals("127.0.0.1", VpnState.publicIp);

        // Replays the started intent into a real service instance. The 800 ms of looper time lets
        // the tile pick up that start and turn active.
        Robolectric.buildService(GarsalioVpnService.class, start).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertEquals(Tile.STATE_ACTIVE, tile.getQsTile().getState());
    }

    @Test
    public void tapWithNoConfigTurnsInactive() throws Exception {
        // No token is saved here, so the tap must end with the tile inactive.
        tile.onClick();
        await(() -> tile.getQsTile().getState() == Tile.STATE_INACTIVE);
    }

    @Test
    public void tapWithoutConsentOpensMainActivity() {
        prefs.edit().putString("access_token", "tok").commit();
        // A non-null prepare result means consent is still missing, so the tap opens MainActivity
        // with TILE_CONNECT instead of fetching a config.
        ShadowVpnService.setPrepareResult(new Intent());
        tile.onClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("ru.garsalio.app.TILE_CONNECT", open.getAction());
    }

    @Test
    public void tapWhenConnectedStops() {
        // With the flag set, the STOP request is already queued when onClick returns, so no await
        // is needed.
        VpnState.connected = true;
        tile.onClick();
        assertEquals("ru.garsalio.app.STOP", shadowOf(app).getNextStartedService().getAction());
    }
}
