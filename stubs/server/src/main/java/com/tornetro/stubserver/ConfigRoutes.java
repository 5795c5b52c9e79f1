/* Part of the wallet backend stand-in: the start-up config calls. */
package com.tornetro.stubserver;

final class ConfigRoutes implements WalletServer.Routes {
    @Override
    public void register(WalletServer server) {
    }
}
