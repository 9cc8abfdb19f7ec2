/*
 * Gathers what a connection needs for one token: the config, the node list and the public IP. It
 * then picks a recommended node and returns all three in a ConnectResult. A failed config fetch
 * ends the call, while a failed node or IP fetch degrades to an empty list or a null IP. With one
 * node, that node is chosen. With several, the list is sorted first and a per-user hash gives each
 * user a stable index.
 */
package app.ui.connection;

import java.util.Iterator;
import java.util.List;

import app.util.ConnectResult;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;
import app.vpn.SortKeyComparator;
import app.vpn.VpnApi;
import app.vpn.VpnNode;

import ru.garsalio.app.MainActivity;

// Loads the config, the node list and the public IP for a token and
// recommends a node: the only one, else a stable pick by user uuid.
public final class ServerListLoader implements Function0 {
    public final String token;
    public final MainActivity activity;

    public ServerListLoader(String token, CoroutineScope scope, MainActivity activity) {
        this.token = token;
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        VpnNode recommended = null;
        // Not wrapped like the next two calls, so any exception here aborts the whole load.
        String config = VpnApi.fetchConfig(token);
        Object nodesResult;
        try {
            nodesResult = VpnApi.fetchNodes(token);
        } catch (Throwable e) {
            nodesResult = ResultKt.createFailure(e);
        }
        // A node fetch failure leaves no recommendation, since nodes is then empty and recommended
        // stays null.
        List<VpnNode> nodes = (List<VpnNode>) (nodesResult instanceof Result.Failure ? CollectionsKt.emptyList() : nodesResult);
        Object ipResult;
        try {
            ipResult = VpnApi.fetchPublicIp();
        } catch (Throwable e) {
            ipResult = ResultKt.createFailure(e);
        }
        String publicIp = ipResult instanceof Result.Failure ? null : (String) ipResult;
        String userUuid = activity.getTokenStore().prefs.getString("user_uuid", null);
        if (!nodes.isEmpty()) {
            if (nodes.size() == 1) {
                recommended = nodes.get(0);
            } else {
                // Sorting with SortKeyComparator first makes the pick independent of the order the
                // API returns the nodes in.
                List<VpnNode> sorted = (List<VpnNode>) CollectionsKt.sortedWith(nodes, new SortKeyComparator(0));
                if (userUuid == null || StringsKt.isBlank(userUuid)) {
                    // Without a user uuid, prefer the first "de" node, else the first node.
                    Iterator<VpnNode> iterator = sorted.iterator();
                    while (iterator.hasNext()) {
                        VpnNode node = iterator.next();
                        if (node.country.equalsIgnoreCase("de")) {
                            recommended = node;
                            break;
                        }
                    }
                    if (recommended == null) {
                        recommended = CollectionsKt.first(sorted);
                    }
                } else {
                    // FNV-1a hash of the uuid bytes, taken unsigned modulo the node count.
                    byte[] bytes = userUuid.getBytes(Charsets.UTF_8);
                    int hash = -2128831035;
                    for (int i = 0; i < bytes.length; i++) {
                        hash = (hash ^ bytes[i]) * 16777619;
                    }
                    // Masking to unsigned keeps the index non-negative even when the int hash is
                    // negative: e.g. a hash of -1 reads as 4294967295, and with 3 nodes 4294967295
                    // % 3 = 0 picks the first sorted node.
                    recommended = sorted.get((int) ((hash & 0xFFFFFFFFL) % (sorted.size() & 0xFFFFFFFFL)));
                }
            }
        }
        return new ConnectResult(config, recommended, publicIp);
    }
}
