/*
 * Mirrors each usable non-VPN network from ConnectivityManager events into
 * NetworkMonitor.defaultNetwork, into the listener via updateInterface, and into TunnelBridge.
 * onAvailable and onCapabilitiesChanged ignore VPN networks, and onCapabilitiesChanged also
 * ignores networks without internet capability. onLost recomputes the choice with findBestNetwork.
 */
package app.brabevik;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import q1.g_2;

import app.tunnel.TunnelBridge;

// Tracks the non-VPN network that the tunnel should run over
public final class UnderlyingNetworkCallback extends ConnectivityManager.NetworkCallback {

    public final ConnectivityManager manager;
    public UnderlyingNetworkCallback(ConnectivityManager connectivityManager) {
        this.manager = connectivityManager;
    }

    @Override
    public final void onAvailable(Network network) {
        g_2.e(network, "network");
        // getNetworkCapabilities returns null for a network it no longer knows, and such a network
        // is then treated as non-VPN.
        NetworkCapabilities caps = this.manager.getNetworkCapabilities(network);
        boolean hasTransport = false;
        if (caps != null) {
            // transport 4 is TRANSPORT_VPN
            hasTransport = caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
        }
        if (!hasTransport) {
            NetworkMonitor.defaultNetwork = network;
            NetworkMonitor.updateInterface(network);
            TunnelBridge.onUnderlyingNetwork(network);
        }
    }

    @Override
    public final void onCapabilitiesChanged(Network network, NetworkCapabilities caps) {
        g_2.e(network, "network");
        g_2.e(caps, "caps");
        if (!caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
            // capability 12 is NET_CAPABILITY_INTERNET
            if (!caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                return;
            }
            NetworkMonitor.defaultNetwork = network;
            NetworkMonitor.updateInterface(network);
            TunnelBridge.onUnderlyingNetwork(network);
        }
    }

    @Override
    public final void onLost(Network network) {
        g_2.e(network, "network");
        if (g_2.a(NetworkMonitor.defaultNetwork, network)) {
            NetworkMonitor.defaultNetwork = null;
        }
        // The choice is recomputed even when the lost network was not the current one. It is null
        // when no non-VPN internet network remains, which updateInterface reports as no interface.
        Network bestNetwork = NetworkMonitor.findBestNetwork(this.manager);
        NetworkMonitor.defaultNetwork = bestNetwork;
        NetworkMonitor.updateInterface(bestNetwork);
        TunnelBridge.onUnderlyingNetwork(bestNetwork);
    }
}
