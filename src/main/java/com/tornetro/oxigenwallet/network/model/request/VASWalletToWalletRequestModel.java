/*
 * Bundles five parts of a wallet-to-wallet VAS request (user, transaction data, channel info,
 * params and password info) on top of whatever ServiceRequestModel carries. Each setter stores the
 * given object as is, and each getter returns that same reference, with no checks, copies or
 * defaults.
 */
package com.tornetro.oxigenwallet.network.model.request;

public class VASWalletToWalletRequestModel extends ServiceRequestModel {

    /**
     * These fields are package-private, so code in this package can also assign them directly and
     * skip the setters.
     */
    User user;
    TransactionData transaction_data;
    ChannelInfo channel_info;
    ParamModel params;
    PasswordInfoModel passwordInfoModel;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public TransactionData getTransaction_data() {
        return transaction_data;
    }

    public void setTransaction_data(TransactionData transaction_data) {
        this.transaction_data = transaction_data;
    }

    public ChannelInfo getChannel_info() {
        return channel_info;
    }

    public void setChannel_info(ChannelInfo channel_info) {
        this.channel_info = channel_info;
    }

    public ParamModel getParams() {
        return params;
    }

    public void setParams(ParamModel params) {
        this.params = params;
    }

    public PasswordInfoModel getPasswordInfoModel() {
        return passwordInfoModel;
    }

    public void setPasswordInfoModel(PasswordInfoModel passwordInfoModel) {
        this.passwordInfoModel = passwordInfoModel;
    }
}
