package com.tornetro.oxigenwallet.base;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.tornetro.base.network.NetworkEngine;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.UrlManager;
import com.tornetro.oxigenwallet.network.models.request.BaseRequestModel;
import com.tornetro.oxigenwallet.network.models.response.normal.inner.GetConfigResponseModel;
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
        WalletServer server = StandIn.server();
        Application app = RuntimeEnvironment.getApplication();
        BaseRequestModel request = new BaseRequestModel();
        request.set_service("GETCONFIG");
        request.set_version("1.0");
        GetConfigResponseModel[] reply = new GetConfigResponseModel[1];
        NetworkEngine.with(app).setUrl(app.getString(R.string.config_url)).setClassType(GetConfigResponseModel.class)
                .setRequestModel(request).setResponseFormat(NetworkEngine.RESPONSE_FORMAT.OLD_APIS)
                .setServiceType("GETCONFIG").setRequestType(98)
                .setUpdateViewListener((o, ok, type) -> reply[0] = (GetConfigResponseModel) o).build();
        StandIn.idleUntil(() -> reply[0] != null);

        UrlManager.saveUrls(app, reply[0].getService_response().getUrls());
        UrlManager urls = UrlManager.getInstance(app);
        assertEquals(server.base() + "/userservice/token/", urls.getToken());
        assertEquals(server.base() + "/appbackend/getdeals/", urls.getGetdeals());
        assertEquals(server.base() + "/walletservice/expiry_wallet/", urls.getWalExpiry());
        assertEquals(server.base() + "/vascatalog/vascatalog_baseurl/", urls.getVascatalog_baseurl());
        assertEquals(server.base() + "/app_general/retail_stores/", urls.getRetail_stores_url());
    }
}
