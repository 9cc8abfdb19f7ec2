/*
 * End-to-end Robolectric tests of MainActivity with a local ApiServer and a real
 * GarsalioVpnService driven by hand. The shadow application queues the app's startService intents.
 * runService takes the next one, checks its action, feeds it to a service controller created on
 * first use, then idles the main looper so broadcasts are delivered. The helpers chain:
 * startWithToken stores the token and waits for the account check, and connect taps the power
 * button and runs START, then UPDATE_STATUS. setUp resets VpnState and the prepare result, and
 * tearDown destroys every activity and the service and clears the NetworkMonitor listener.
 */
package ru.garsalio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;
import static ru.garsalio.app.Screen.await;
import static ru.garsalio.app.Screen.tap;
import static ru.garsalio.app.Screen.texts;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import app.vpn.VpnState;

import androidx.compose.runtime.snapshots.ObserverHandle;
import androidx.compose.runtime.snapshots.Snapshot;

import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowVpnService;

import app.brabevik.NetworkMonitor;
import ru.garsalio.app.vpn.GarsalioVpnService;
import standin.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * The same prefs file the service and VpnState use; mode 0 is MODE_PRIVATE.
     */
    final SharedPreferences prefs = app.getSharedPreferences("garsalio", 0);
    ApiServer server;
    ServiceController<GarsalioVpnService> service;
    /**
     * Every started activity is kept so tearDown can destroy it; a test that destroys one itself
     * removes it first.
     */
    final List<ActivityController<MainActivity>> activities = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = ApiServer.start(0);
        System.setProperty("garsalio.api", server.url());
        // VpnState is static and outlives each test, so it is reset here.
        VpnState.connected = false;
        VpnState.lastHost = null;
        // A null prepare result means consent is already given, so connecting skips the consent
        // activity.
        ShadowVpnService.setPrepareResult(null);
        server.accounts.put("tok", new JSONObject().put("display_name", "Anna").put("status", "pro").put("uuid", "u-1"));
    }

    @After
    public void tearDown() {
        activities.forEach(ActivityController::destroy);
        if (service != null) {
            service.destroy();
        }
        NetworkMonitor.INSTANCE.setListener(null);
        System.clearProperty("garsalio.api");
        server.stop();
    }

    MainActivity start(Intent intent) {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent);
        activities.add(controller);
        // setup runs create, start and resume and makes the activity visible.
        return controller.setup().get();
    }

    MainActivity startWithToken() throws InterruptedException {
        prefs.edit().putString("access_token", "tok").commit();
        MainActivity activity = start(null);
        await(() -> !activity.authChecked.getValue());
        return activity;
    }

    /** Runs the next intent that the app sent to the VPN service through the service. */
    Intent runService(String action) throws InterruptedException {
        // The intent may be sent after an asynchronous step, so this polls until one is queued.
        await(() -> shadowOf(app).peekNextStartedService() != null);
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(action, intent.getAction());
        // One controller is reused, so START and a later STOP reach the same instance and engine.
        if (service == null) {
            service = Robolectric.buildService(GarsalioVpnService.class).create();
        }
        service.withIntent(intent).startCommand(0, 1);
        // Idling delivers the STATE broadcast and any posted work to the activity.
        shadowOf(Looper.getMainLooper()).idle();
        return intent;
    }

    /** Taps the power button and runs the service until the tunnel check is done. */
    MainActivity connect() throws InterruptedException {
        MainActivity activity = startWithToken();
        tap(activity, "Подключить");
        runService("ru.garsalio.app.START");
        // UPDATE_STATUS is expected only after the status reads Подключено.
        await(() -> activity.getStatusText().equals("Подключено"));
        runService("ru.garsalio.app.UPDATE_STATUS");
        return activity;
    }

    @Test
    public void registersTheDeviceAndShowsThePanel() throws Exception {
        // With ANDROID_ID abc, the server records this device as android-abc, which is checked
        // below.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "abc");
        // An API that accepts the connection but never answers: registration is under way.
        ServerSocket silent = new ServerSocket(0);
        System.setProperty("garsalio.api", "http://127.0.0.1:" + silent.getLocalPort());
        MainActivity activity = start(null);
        assertTrue(texts(activity).contains("Активация…"));
        assertTrue(findProgressBar(activity.getWindow().getDecorView()));

        // It fails: the message shows with a retry, which stops the VPN and registers again.
        silent.close();
        // Closing the socket makes the registration call fail, which fills pendingRequest with the
        // message shown on screen.
        await(() -> activity.pendingRequest.getValue() != null);
        assertTrue(texts(activity).contains(activity.pendingRequest.getValue()));
        // The retry must reach the working server.
        System.setProperty("garsalio.api", server.url());
        tap(activity, "Повторить");
        assertEquals("ru.garsalio.app.STOP", shadowOf(app).getNextStartedService().getAction());
        await(() -> !activity.authChecked.getValue());

        // The server keeps the issued token under the device id, and prefs must hold the same
        // token.
        String token = server.devices.get("android-abc");
        assertEquals(token, prefs.getString("access_token", null));
        JSONObject account = server.accounts.get(token);
        assertEquals(account.getString("display_name"), prefs.getString("display_name", null));
        // beta comes from the server's defaults for a fresh account.
        assertEquals("beta", prefs.getString("account_status", null));
        assertEquals(account.getString("uuid"), prefs.getString("user_uuid", null));
        assertTrue(texts(activity).containsAll(List.of(account.getString("display_name"), "Отключено", "Нажмите, чтобы подключить")));
        assertTrue(Screen.tapTargets(activity).containsAll(List.of("Подключить", "service.example")));
    }

    /**
     * A depth-first search of the view tree; any ProgressBar counts as the spinner.
     */
    static boolean findProgressBar(View view) {
        if (view instanceof ProgressBar) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (findProgressBar(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void aStoredTokenReadsTheAccountAndARefusedOneRegistersAgain() throws Exception {
        MainActivity activity = startWithToken();
        assertEquals("Anna", activity.displayName.getValue());
        // A valid stored token needs no registration.
        assertTrue(server.devices.isEmpty());

        // refused is no known account, so loadAccount fails and the app registers; the wait ends
        // once a device exists and the check is done.
        prefs.edit().putString("access_token", "refused").commit();
        activity.loadAccount();
        await(() -> !server.devices.isEmpty() && !activity.authChecked.getValue());
        assertEquals(server.devices.values().iterator().next(), prefs.getString("access_token", null));
    }

    @Test
    public void connectsAndTheTunnelCheckFindsTheNode() throws Exception {
        MainActivity activity = connect();
        assertTrue(VpnState.connected);
        // After the tunnel check, accountName shows the node's country.
        assertEquals("Германия", activity.accountName.getValue());
        assertTrue(texts(activity).toString(), texts(activity).containsAll(List.of("Защищено", "Германия")));
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // Notification id 1 belongs to the service; after UPDATE_STATUS it shows the connected
        // text with the country.
        assertEquals(app.getString(R.string.status_connected_to, "Германия"),
                shadowOf(notifications).getNotification(1).extras.getString("android.text"));
    }

    @Test
    public void aTapWhileConnectedDisconnectsAndBroadcastsShowTheirText() throws Exception {
        MainActivity activity = connect();
        // A broadcast with only a status extra leaves the shown status unchanged.
        app.sendBroadcast(new Intent("ru.garsalio.app.STATE").setPackage(app.getPackageName()).putExtra("status", "x"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Подключено", activity.getStatusText());

        tap(activity, "Отключить");
        runService("ru.garsalio.app.STOP");
        assertFalse(VpnState.connected);
        assertEquals("Отключено", activity.getStatusText());

        // The message of an error broadcast appears on screen.
        app.sendBroadcast(new Intent("ru.garsalio.app.STATE").setPackage(app.getPackageName()).putExtra("error", "Сбой"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(activity).contains("Сбой"));
    }

    @Test
    public void aDeepLinkImportsTheKeyAndConnects() throws Exception {
        server.accounts.put("key", new JSONObject().put("display_name", "Bob"));
        MainActivity activity = startWithToken();
        // The account call may be answered before onNewIntent returns, so the texts are recorded.
        List<String> statuses = new ArrayList<>();
        // A global write observer sees every write to statusText, so a status that is quickly
        // overwritten is still caught.
        ObserverHandle watch = Snapshot.Companion.registerGlobalWriteObserver(state -> {
            if (state == activity.statusText) {
                statuses.add(activity.getStatusText());
            }
            return Unit.INSTANCE;
        });
        activity.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("mvpn://token/key")));
        watch.dispose();
        assertEquals("key", prefs.getString("access_token", null));
        // The first status written is the import notice.
        assertEquals("Ключ импортирован", statuses.get(0));
        runService("ru.garsalio.app.START");
        // The account is read again with the imported key.
        assertEquals("Bob", activity.displayName.getValue());
    }

    @Test
    public void resumeChecksTheTunnelAndWithoutInternetStopsTheVpn() throws Exception {
        MainActivity activity = startWithToken();
        // With VpnState not connected, resume replaces the stale Подключено with Отключено.
        activity.setStatusText("Подключено");
        activity.onResume();
        assertEquals("Отключено", activity.getStatusText());

        VpnState.connected = true;
        server.stop();
        // Connected but with the server down, resume shows Проверка…, and the failed check then
        // sends STOP and clears the flag.
        activity.onResume();
        assertEquals("Проверка…", activity.getStatusText());
        await(() -> activity.getStatusText().equals("Туннель без интернета"));
        assertEquals("ru.garsalio.app.STOP", shadowOf(app).getNextStartedService().getAction());
        assertFalse(VpnState.connected);
        // A fresh server, so tearDown has one to stop.
        server = ApiServer.start(0);
    }

    @Test
    public void closingTheScreenDuringTheAccountCheckLeavesTheVpnRunning() throws Exception {
        prefs.edit().putString("access_token", "tok").commit();
        VpnState.connected = true;
        ServerSocket silent = new ServerSocket(0);
        // The timeout bounds accept, so a missing connection fails the test instead of hanging.
        silent.setSoTimeout(5000);
        System.setProperty("garsalio.api", "http://127.0.0.1:" + silent.getLocalPort());
        MainActivity activity = start(null);
        // Blocks until the account call connects, so the check is in flight when the screen
        // closes.
        Socket accountCall = silent.accept();

        // Closing the screen cancels the account check; then its call fails.
        activities.remove(0).pause().stop().destroy();
        silent.close();
        accountCall.close();
        await(() -> activity.pendingRequest.getValue() != null);
        // The failed check must leave the VPN flag set once the screen is gone.
        assertTrue(VpnState.connected);
    }

    @Test
    public void theSiteLinkOpensTheBrowserOrNamesTheUrl() throws Exception {
        MainActivity activity = startWithToken();
        tap(activity, "service.example");
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Uri.parse("https://service.example"), view.getData());

        // With activity checking on, a start that nothing can handle throws, and the app's error
        // names the URL.
        shadowOf(app).checkActivities(true);
        try {
            tap(activity, "service.example");
            fail();
        } catch (IllegalArgumentException e) {
            assertTrue(e.getMessage().contains("https://service.example"));
        }
    }

    @Test
    public void theTileIntentConnects() throws Exception {
        prefs.edit().putString("access_token", "tok").commit();
        // A TILE_CONNECT intent connects at launch without a tap.
        start(new Intent("ru.garsalio.app.TILE_CONNECT"));
        Intent intent = runService("ru.garsalio.app.START");
        // The START intent carries the same config the app saved in prefs.
        assertEquals(prefs.getString("last_vpn_config", null), intent.getStringExtra("config"));
    }
}
