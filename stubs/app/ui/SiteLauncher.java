// Stand-in for Compose's platform UriHandler: the value of the local l0.f0.p that the screen hands
// to its link action, which opens the web site through this context.
package app.ui;

import android.content.Context;

/**
 * No openUri here, unlike Compose's UriHandler, which declares one.
 */
public final class SiteLauncher implements l0.W_2 {
    public final Context context;

    public SiteLauncher(Context context) {
        this.context = context;
    }
}
