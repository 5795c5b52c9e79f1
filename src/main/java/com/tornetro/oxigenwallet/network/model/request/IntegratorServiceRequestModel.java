/*
 * Carries an integrator service request on top of ServiceRequestModel: the user, channel settings,
 * a wallet and integrator info. IntegratorInfoModel is imported from the models.request package,
 * not from this model.request package.
 */
package com.tornetro.oxigenwallet.network.model.request;

import com.tornetro.oxigenwallet.network.models.request.IntegratorInfoModel;

public class IntegratorServiceRequestModel extends ServiceRequestModel {
    private User user;
    private ChannelInfo channel_info;
    /**
     * The field is named Wallet with a capital W. setWallet can assign it without this. because
     * its parameter, wallet, differs in case.
     */
    private WalletModel Wallet;
    private IntegratorInfoModel integrator_info;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public ChannelInfo getChannel_info() {
        return channel_info;
    }

    public void setChannel_info(ChannelInfo channel_info) {
        this.channel_info = channel_info;
    }

    public WalletModel getWallet() {
        return Wallet;
    }

    public void setWallet(WalletModel wallet) {
        Wallet = wallet;
    }

    public IntegratorInfoModel getIntegrator_info() {
        return integrator_info;
    }

    public void setIntegrator_info(IntegratorInfoModel integrator_info) {
        this.integrator_info = integrator_info;
    }
}
