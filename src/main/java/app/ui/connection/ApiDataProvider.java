/*
 * Bundles a token with a request kind so that one Function0 can serve several API calls. Runner
 * invokes it on the caller's thread, as nodesCoroutine does with kind 2. Only the last branch
 * guards any step: a failed public IP lookup is turned into null, while every other call lets its
 * exception reach the caller.
 */
package app.ui.connection;

import kotlin.Pair;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.jvm.functions.Function0;
import app.vpn.VpnApi;

import ru.garsalio.app.vpn.MvpnTileService;

// kind 0 and 1 -> account for the token
// kind 2       -> node list for the token
// other        -> config for the token paired with the public IP (null on failure)
public final class ApiDataProvider implements Function0 {
    /**
     * Chooses the branch in invoke; any value above 2, such as the 3 set by the service
     * constructor, reaches the config branch.
     */
    public final int kind;
    public final String arg;

    public ApiDataProvider(String arg, int kind) {
        this.arg = arg;
        this.kind = kind;
    }

    /**
     * The service only selects kind 3, the config and IP pair; it is not stored.
     */
    public ApiDataProvider(String arg, MvpnTileService service) {
        this.kind = 3;
        this.arg = arg;
    }

    @Override
    public Object invoke() {
        String a = arg;
        switch (kind) {
            // Kinds 0 and 1 both fetch the account; they differ only in which coroutine uses them.
            case 0: {
                return VpnApi.fetchAccount(a);
            }
            case 1:
                return VpnApi.fetchAccount(a);
            case 2: {
                return VpnApi.fetchNodes(a);
            }
            default: {
                // A config failure propagates; only the public IP lookup may fail, and it gives
                // null in the pair.
                String config = VpnApi.fetchConfig(a);
                Object ipOrNull;
                try {
                    ipOrNull = VpnApi.fetchPublicIp();
                } catch (Throwable e) {
                    // Wrapping the error as a Result failure lets the next line treat every lookup
                    // error the same way.
                    ipOrNull = ResultKt.createFailure(e);
                }
                // A failure becomes null and a string passes through, so a throwing lookup yields
                // Pair(config, null).
                String ipStr = ipOrNull instanceof Result.Failure ? null : (String) ipOrNull;
                return new Pair(config, ipStr);
            }
        }
    }
}
