/*
 * Builds a WALLET_INFO balance request for the signed-in number on a background thread and hands
 * it to NetworkEngine on the UI thread. The result reaches the confirmation page's updateView,
 * tagged as request 92.
 */
package com.tornetro.oxigenwallet.Pay;

import com.tornetro.base.network.NetworkEngine;
import com.tornetro.oxigenwallet.core.ServerConfig;
import com.tornetro.oxigenwallet.network.factory.RequestFactory;
import com.tornetro.oxigenwallet.network.models.request.BaseRequestModel;
import com.tornetro.oxigenwallet.network.models.request.IntegratorServiceRequestModel;
import com.tornetro.oxigenwallet.network.models.request.ParamsModel;
import com.tornetro.oxigenwallet.network.models.request.UserModel;
import com.tornetro.oxigenwallet.network.models.response.normal.inner.BannerResponseModel;

/** Fetches the balance after the payment (WALLET_INFO); the screen's updateView takes it as request 92. */
class StatusThread extends Thread {
    private final OxigenWalletConfirmationPage activity;

    StatusThread(OxigenWalletConfirmationPage activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The number goes into the user model, the transaction info and the engine.
        String mdn = activity.session.getMdn();
        UserModel user = new UserModel();
        user.setMdn(mdn);
        IntegratorServiceRequestModel request = new IntegratorServiceRequestModel();
        request.setChannel_info(RequestFactory.createChannelInfo());
        request.setTransaction_info(RequestFactory.createTransactionInfo(mdn, "Get User balance for mobile " + mdn));
        request.setUser(user);
        // An empty ParamsModel is still set, because the service request carries a params object.
        request.setParams(new ParamsModel());
        BaseRequestModel base = new BaseRequestModel();
        base.set_service("WALLET_INFO");
        base.set_version("1.0");
        base.setService_request(request);
        ServerConfig config = new ServerConfig();
        // ServerConfig is loaded here, off the UI thread, before config.url is read.
        config.load(activity);
        // Only the engine build runs on the UI thread; 92 is the tag updateView uses to recognise
        // this reply.
        activity.runOnUiThread(() -> NetworkEngine.with(activity).setMdn(mdn).setIntegratorRequest(false)
                .setClassType(BannerResponseModel.class).setUrl(config.url).setRequestModel(base).setRequestType(92)
                .setServiceType("WALLET_INFO").setUpdateViewListener(activity).build());
    }
}
