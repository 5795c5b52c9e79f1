/*
 * Checks that the config reply fills UrlManager by comparing five of its getters with the StandIn
 * server's base address plus the path each key should carry.
 */
package com.tornetro.oxigenwallet.base;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.tornetro.oxigenwallet.UrlManager;
import com.tornetro.oxigenwallet.testing.Configured;
import com.tornetro.oxigenwallet.testing.StandIn;
import com.tornetro.stubserver.WalletServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The GETCONFIG reply (as Splash asks for it) fills the addresses that UrlManager hands out. */
@RunWith(RobolectricTestRunner.class)
public class ConfigReplyTest {

    @Test
    public void everyAddressOfTheReplyReachesUrlManagerUnderTheKeyItIsReadBy() {
        Application app = RuntimeEnvironment.getApplication();
        WalletServer server = StandIn.server();
        // The server is obtained before Configured.urls loads the config into the application, and
        // UrlManager is read only after that load.
        Configured.urls(app);
        UrlManager urls = UrlManager.getInstance(app);
        // Every address is base() followed by its path, ending with a slash.
        assertEquals(server.base() + "/userservice/token/", urls.getToken());
        assertEquals(server.base() + "/appbackend/getdeals/", urls.getGetdeals());
        assertEquals(server.base() + "/walletservice/expiry_wallet/", urls.getWalExpiry());
        assertEquals(server.base() + "/vascatalog/vascatalog_baseurl/", urls.getVascatalog_baseurl());
        assertEquals(server.base() + "/app_general/retail_stores/", urls.getRetail_stores_url());
    }
}
