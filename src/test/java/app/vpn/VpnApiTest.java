/*
 * Plain JUnit tests of VpnApi against one ApiServer shared by the whole class, started on a free
 * port before all tests and stopped after them. Two accounts are added: tok with every field and
 * bare with none, which exposes the defaults. The tests cover the config, node, account and public
 * IP lookups and the error raised for an unknown token. They also cover the helpers normalizeIp
 * and countryName.
 */
package app.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.List;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.ApiServer;

public class VpnApiTest {
    static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 leaves the choice of a free port to the system; url then gives the address in
        // use.
        server = ApiServer.start(0);
        System.setProperty("garsalio.api", server.url());
        server.accounts.put("tok", new JSONObject().put("display_name", "Anna").put("status", "pro").put("uuid", "u-1"));
        server.accounts.put("bare", new JSONObject());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("garsalio.api");
        server.stop();
    }

    @Test
    public void fetchesTheConfigForAToken() throws Exception {
        JSONObject config = new JSONObject(VpnApi.fetchConfig("tok"));
        // The first outbound holds the server address and the uuid of the token's account.
        assertEquals("127.0.0.1", config.getJSONArray("outbounds").getJSONObject(0).getString("server"));
        assertEquals("u-1", config.getJSONArray("outbounds").getJSONObject(0).getString("uuid"));
    }

    @Test
    public void parsesNodesWithDefaultsForAbsentFields() {
        List<VpnNode> nodes = VpnApi.fetchNodes("tok");
        assertEquals(3, nodes.size());
        assertEquals(new VpnNode("nl-ams-1", "Amsterdam", "NL", "192.0.2.10", 8443), nodes.get(1));
        // The missing city comes back as an empty string.
        assertEquals(new VpnNode("fi-hel-1", "", "FI", "192.0.2.20", 443), nodes.get(2));
    }

    @Test
    public void readsTheAccountWithDefaults() {
        assertEquals(new MeResult("Anna", "pro", "u-1"), VpnApi.fetchAccount("tok"));
        // An empty account falls back to fixed defaults for name and status and an empty uuid.
        assertEquals(new MeResult("ExampleApp", "beta", ""), VpnApi.fetchAccount("bare"));
    }

    @Test
    public void readsThePublicIpFromTheLookup() {
        // The lookup answers "127.0.0.1\n": trimmed to its first line.
        assertEquals("127.0.0.1", VpnApi.fetchPublicIp());
    }

    @Test
    public void aRefusedTokenFailsWithTheStatusAndTheServersMessage() {
        for (Runnable call : new Runnable[]{() -> VpnApi.fetchConfig("nope"), () -> VpnApi.fetchNodes("nope"), () -> VpnApi.fetchAccount("nope")}) {
            try {
                call.run();
                fail();
            } catch (IllegalStateException e) {
                // The message starts with the HTTP status and includes the server's text.
                assertTrue(e.getMessage(), e.getMessage().startsWith("API 401: "));
                assertTrue(e.getMessage(), e.getMessage().contains("unknown token"));
            }
        }
    }

    @Test
    public void normalizesIps() {
        // Whitespace is trimmed, an IPv4-mapped IPv6 prefix is dropped, and IPv6 letters are
        // lowercased.
        assertEquals("10.1.2.3", VpnApi.normalizeIp("  ::FFFF:10.1.2.3\n"));
        assertEquals("2001:db8::1", VpnApi.normalizeIp("2001:DB8::1"));
    }

    @Test
    public void namesCountries() {
        // Codes are trimmed before lookup, and uk is listed as well as the others.
        assertEquals("Германия", VpnApi.countryName(new VpnNode("1", "Frankfurt", " de ", "h", 1)));
        assertEquals("Великобритания", VpnApi.countryName(new VpnNode("2", "", "uk", "h", 1)));
                // For an unlisted code the city is used if present, else the code in upper case,
                // else VPN for a blank code.
                assertEquals("Tokyo", VpnApi.countryName(new VpnNode("4", "Tokyo", "jp", "h", 1)));
        assertEquals("JP", VpnApi.countryName(new VpnNode("5", "", "jp", "h", 1)));
        assertEquals("VPN", VpnApi.countryName(new VpnNode("6", "", " ", "h", 1)));
    }
}
