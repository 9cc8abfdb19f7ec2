/*
 * Immutable description of one server from the node list: id, display name, country code, host and
 * port. It has structural equality over all five fields, a 31-based hash and a readable string.
 * SortKeyComparator kind 0 orders nodes by id, and countryName turns a node into a display label.
 */
package app.vpn;

import q1.g_2;

public final class VpnNode {
    public final String country;
    public final String host;
    public final String id;
    public final String name;
    /**
     * Parsed from the node's "port" key, and 443 when that key is missing or not numeric.
     */
    public final int port;

    public VpnNode(String str, String str2, String str3, String str4, int i) {
        this.id = str;
        this.name = str2;
        this.country = str3;
        this.host = str4;
        this.port = i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VpnNode)) {
            return false;
        }
        VpnNode vpnNode = (VpnNode) obj;
        if (!g_2.a(this.id, vpnNode.id)) {
            return false;
        }
        if (!g_2.a(this.name, vpnNode.name)) {
            return false;
        }
        if (!g_2.a(this.country, vpnNode.country)) {
            return false;
        }
        if (!g_2.a(this.host, vpnNode.host)) {
            return false;
        }
        // The port is compared as a primitive int; the four strings before it go through g_2.a in
        // declaration order.
        if (this.port != vpnNode.port) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds id, name, country, host and then port as
        // ((((id*31+name)*31+country)*31+host)*31+port); Integer.hashCode(port) is the port value
        // itself, for example 443.
        return Integer.hashCode(this.port) + ((this.host.hashCode() + ((this.country.hashCode() + ((this.name.hashCode() + (this.id.hashCode() * 31)) * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("VpnNode(id=");
        sb.append(this.id);
        sb.append(", name=");
        sb.append(this.name);
        sb.append(", country=");
        sb.append(this.country);
        sb.append(", host=");
        sb.append(this.host);
        sb.append(", port=");
        sb.append(this.port);
        sb.append(')');
        return sb.toString();
    }
}
