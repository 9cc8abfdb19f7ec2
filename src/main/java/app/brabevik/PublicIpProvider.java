/*
 * Exposes the public IP lookup as a no-argument function, so code that takes a Function0 can run
 * it.
 */
package app.brabevik;

import app.vpn.VpnApi;

import kotlin.jvm.functions.Function0;

/**
 * Returns the public IP from VpnApi.fetchPublicIp for the tile start path.
 */
public final class PublicIpProvider implements Function0 {

    @Override
    public final Object invoke() {
        return VpnApi.fetchPublicIp();
    }
}
