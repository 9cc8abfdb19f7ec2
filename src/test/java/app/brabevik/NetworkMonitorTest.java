/*
 * Robolectric tests of NetworkMonitor's choice of default interface. Each test builds fake
 * networks in the shadow ConnectivityManager with addNetwork and registers a listener that records
 * each reported interface name. It then drives NetworkMonitor's callback or updateInterface and
 * checks the last name and the tracked defaultNetwork. The cases show that a VPN transport is
 * never reported and that losing the tracked network falls back from wifi to cellular to ethernet.
 * A third case shows that a null listener removes the registered callback.
 */
package app.brabevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;

import ru.garsalio.app.vpn.GarsalioVpnService;

@RunWith(RobolectricTestRunner.class)
public class NetworkMonitorTest {
    /**
     * Interface names in the order the listener received them.
     */
    final List<String> reported = new ArrayList<>();
    ConnectivityManager cm;

    /** Adds an internet network with one transport and the interface name iface. */
    public static Network addNetwork(int id, int transport, String iface) {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        Network network = ShadowNetwork.newInstance(id);
        // A CONNECTED NetworkInfo makes the shadow treat the network as up.
        shadowOf(cm).addNetwork(network, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, 1, 0, true, NetworkInfo.State.CONNECTED));
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(transport);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(network, caps);
        LinkProperties props = new LinkProperties();
        props.setInterfaceName(iface);
        shadowOf(cm).setLinkProperties(network, props);
        return network;
    }

    @Before
    public void setUp() {
        // Cleared so that no service left by another test is present while the monitor runs.
        GarsalioVpnService.instance = null;
        cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Otherwise networks added by earlier tests would compete in the selection.
        shadowOf(cm).clearAllNetworks();
    }

    @After
    public void tearDown() {
        // The monitor is static, so its listener and callback would otherwise carry into the next
        // test.
        NetworkMonitor.INSTANCE.setListener(null);
    }

    void listen() {
        // Only the interface name is recorded; the other listener arguments are ignored.
        NetworkMonitor.INSTANCE.setListener((name, index, expensive, constrained) -> reported.add(name));
    }

    String last() {
        // Throws when nothing was reported, so each assertion also proves that a report happened.
        return reported.get(reported.size() - 1);
    }

    @Test
    public void vpnIsNeverTheDefaultInterface() {
        Network vpn = addNetwork(100, NetworkCapabilities.TRANSPORT_VPN, "tun0");
        listen();
        // With only the VPN present, setting the listener reports an empty interface name at once.
        assertEquals("", last());
        addNetwork(101, NetworkCapabilities.TRANSPORT_WIFI, "wlan0");
        // Even an update started from the VPN network reports the wifi interface.
        NetworkMonitor.updateInterface(vpn);
        assertEquals("wlan0", last());
        // A VPN becoming available does not replace the tracked default.
        NetworkMonitor.callback.onAvailable(vpn);
        assertEquals("wlan0", last());
        assertTrue(!reported.contains("tun0"));
    }

    @Test
    public void losingTheTrackedNetworkPicksTheBestLeft() {
        Network eth = addNetwork(102, NetworkCapabilities.TRANSPORT_ETHERNET, "eth0");
        Network cell = addNetwork(103, NetworkCapabilities.TRANSPORT_CELLULAR, "rmnet0");
        Network wifi = addNetwork(104, NetworkCapabilities.TRANSPORT_WIFI, "wlan0");
        listen();
        // With all three available, registration picks wifi.
        assertEquals("wlan0", last());
        // The network leaves the shadow before onLost, so the search for a replacement no longer
        // sees it.
        shadowOf(cm).removeNetwork(wifi);
        NetworkMonitor.callback.onLost(wifi);
        // Cellular is chosen over ethernet, and the tracked network follows the reported name.
        assertEquals("rmnet0", last());
        assertEquals(cell, NetworkMonitor.defaultNetwork);
        shadowOf(cm).removeNetwork(cell);
        NetworkMonitor.callback.onLost(cell);
        assertEquals("eth0", last());
        assertEquals(eth, NetworkMonitor.defaultNetwork);
    }

    @Test
    public void nullListenerUnregisters() {
        addNetwork(105, NetworkCapabilities.TRANSPORT_WIFI, "wlan0");
        listen();
        // Exactly one callback is registered for the listener.
        assertEquals(1, shadowOf(cm).getNetworkCallbacks().size());
        NetworkMonitor.INSTANCE.setListener(null);
        assertTrue(shadowOf(cm).getNetworkCallbacks().isEmpty());
        // The registered flag is reset along with the callback.
        assertTrue(!NetworkMonitor.registered);
    }
}
