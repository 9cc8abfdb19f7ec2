/*
 * Passes a network to the live VPN service as its only underlying network; the call is dropped
 * while no service instance exists.
 */
package app.tunnel;

import android.net.Network;

import ru.garsalio.app.vpn.GarsalioVpnService;

// Hands the network the tunnel should run over to the running VPN service.
public final class TunnelBridge {

    public static void onUnderlyingNetwork(Network network) {
        GarsalioVpnService service = GarsalioVpnService.instance;
        if (service != null) {
            // A null network passes a null list, which lets the system use its default network
            // again.
            service.setUnderlyingNetworks(network == null ? null : new Network[]{network});
        }
    }
}
