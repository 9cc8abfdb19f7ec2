package app.brabevik;

import app.vpn.VpnApi;

import kotlin.jvm.functions.Function0;

import ru.garsalio.app.vpn.MvpnTileService;

/**
 * Returns the public IP from VpnApi.fetchPublicIp for the tile start path.
 */
public final class ConfigProvider implements Function0 {

    @Override
    public final Object invoke() {
        int tileFlags = MvpnTileService.tileFlags;
        return VpnApi.fetchPublicIp();
    }
}
