/*
 * Runs MainActivity against a local ApiServer to check three rules. The first is which node
 * ServerListLoader recommends for a user uuid. The second is how the main button action reacts to
 * the current status text, and the third is how getErrorMessage words failures. Setup points the
 * API property at the server, adds the account tok, and waits for the startup check to end before
 * taking the token store's prefs.
 */
package app.ui.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;

import app.util.ConnectResult;

import java.net.UnknownHostException;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ru.garsalio.app.MainActivity;
import ru.garsalio.app.Screen;
import standin.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class ConnectionRulesTest {
    ApiServer server;
    MainActivity activity;
    SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        server = ApiServer.start(0);
        // The system property sends the app's API calls to this server.
        System.setProperty("garsalio.api", server.url());
        server.accounts.put("tok", new JSONObject());
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for authChecked to turn false, which these tests treat as the end of the startup
        // account check.
        Screen.await(() -> !activity.authChecked.getValue());
        prefs = activity.getTokenStore().prefs;
    }

    @After
    public void tearDown() {
        System.clearProperty("garsalio.api");
        server.stop();
    }

    String recommended(String uuid) {
        prefs.edit().putString("user_uuid", uuid).commit();
        // The uuid is committed before the loader runs, so the recommendation sees it; the host is
        // the public IP the server returns.
        ConnectResult result = (ConnectResult) new ServerListLoader("tok", null, activity).invoke();
        assertEquals("127.0.0.1", result.host);
        return result.node == null ? null : result.node.id;
    }

    @Test
    public void recommendsANode() throws Exception {
        // The FNV-1a hash of the uuid, unsigned, modulo the count, over the nodes sorted by id.
        assertEquals("nl-ams-1", recommended("u-1"));
        assertEquals("fi-hel-1", recommended("u-3"));
        // Without a uuid: the first "de" node, else the first one.
        server.nodes = new JSONArray("[{\"id\":\"c\",\"country\":\"fi\"},{\"id\":\"b\",\"country\":\"DE\"},{\"id\":\"a\",\"country\":\"nl\"}]");
        // A blank uuid counts as missing, and the country match ignores case, so DE matches.
        assertEquals("b", recommended(" "));
        server.nodes = new JSONArray("[{\"id\":\"c\",\"country\":\"fi\"},{\"id\":\"a\",\"country\":\"nl\"}]");
        // The answer is a and not c, the node listed first, so the fallback takes the first node
        // by id.
        assertEquals("a", recommended(null));
        // A single node is taken as it is; none gives none.
        server.nodes = new JSONArray("[{\"id\":\"z\",\"country\":\"us\"}]");
        assertEquals("z", recommended("u-1"));
        server.nodes = new JSONArray();
        assertNull(recommended("u-1"));
    }

    @Test
    public void theMainButtonStopsWhileBusyElseConnects() {
        // Each busy status makes action 2 send STOP and reset the status to Отключено.
        for (String busy : new String[]{"Проверка…", "Проверка сети…", "Подключение…", "IP не сменился"}) {
            activity.setStatusText(busy);
            new MainActivityAction(2, activity).invoke();
            assertEquals("ru.garsalio.app.STOP", shadowOf(activity).getNextStartedService().getAction());
            assertEquals("Отключено", activity.getStatusText());
        }
        // Any other status starts a connection, which first shows the network check text.
        activity.setStatusText("Ошибка сети");
        new MainActivityAction(2, activity).invoke();
        assertEquals("Проверка сети…", activity.getStatusText());
    }

    @Test
    public void errorMessages() {
        // An unresolvable host maps to the DNS message with a retry hint.
        assertEquals("Нет DNS / сломанный VPN. Нажмите «Повторить» — туннель будет сброшен.",
                activity.getErrorMessage(new UnknownHostException("Unable to resolve host \"api.service.example\"")));
        // An exception without a message gets the fallback text; one with a message is shown as it
        // is.
        assertEquals("Не удалось активировать", activity.getErrorMessage(new IllegalStateException()));
        assertEquals("API 401: x", activity.getErrorMessage(new IllegalStateException("API 401: x")));
    }
}
