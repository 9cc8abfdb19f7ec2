// Stand-in for libbox's BoxService, the native tunnel engine: it checks the config, follows the
// platform's default interface and reads its interfaces, but carries no traffic.
package io.nekohasekai.libbox;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class BoxService implements InterfaceUpdateListener {
    public final String config;
    public final PlatformInterface platform;
    public final Map<String, List<String>> interfaces = new LinkedHashMap<>();
    public volatile String defaultInterface;
    public volatile int defaultIndex = -1;

    public BoxService(String config, PlatformInterface platform) {
        this.config = config;
        this.platform = platform;
    }

    public void start() throws Exception {
        // Only checks that the config parses as JSON, unlike libbox, which builds the sing-box
        // instance from it and fails on invalid options.
        new JSONObject(config);
        platform.startDefaultInterfaceMonitor(this);
        NetworkInterfaceIterator it = platform.getInterfaces();
        while (it.hasNext()) {
            NetworkInterface iface = it.next_2();
            List<String> addresses = new ArrayList<>();
            while (iface.addresses.hasNext()) {
                addresses.add(iface.addresses.next());
            }
            interfaces.put(iface.name, addresses);
        }
    }

    public void close() {
        platform.closeDefaultInterfaceMonitor(this);
    }

    @Override
    public void updateDefaultInterface(String name, int index, boolean expensive, boolean constrained) {
        defaultInterface = name;
        defaultIndex = index;
    }
}
