/*
 * An immutable value whose three final fields are fixed by the constructor; despite its name, host
 * carries the public IP described above, which the connection tests expect to be 127.0.0.1.
 */
package app.util;

import app.vpn.VpnNode;

/**
 * What ServerListLoader found for a token: the tunnel config, the recommended node (null when
 * there are no nodes) and the public IP seen before connecting (null when the lookup failed).
 */
public final class ConnectResult {
    public final String config;
    public final VpnNode node;
    public final String host;

    public ConnectResult(String config, VpnNode node, String host) {
        this.config = config;
        this.node = node;
        this.host = host;
    }
}
