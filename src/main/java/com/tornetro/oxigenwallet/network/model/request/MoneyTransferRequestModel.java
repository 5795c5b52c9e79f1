/*
 * Money transfer request carrying channel info, user, params, password info and transaction data
 * on top of ServiceRequestModel.
 */
package com.tornetro.oxigenwallet.network.model.request;

public class MoneyTransferRequestModel extends ServiceRequestModel {
    /**
     * Fields are package-private, so code in this package can set them without the setters.
     */
    ChannelInfo channel_info;
    User user;
    /**
     * Uses ParamModel from this package, not the ParamsModel type that the merchant, payback and
     * contact-us requests use.
     */
    ParamModel params;
    PasswordInfoModel password_info;
    TransactionDataModel transaction_data;

    public ParamModel getParams() {
        return params;
    }

    public void setParams(ParamModel params) {
        this.params = params;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public PasswordInfoModel getPassword_info() {
        return password_info;
    }

    public void setPassword_info(PasswordInfoModel password_info) {
        this.password_info = password_info;
    }

    public ChannelInfo getChannel_info() {
        return channel_info;
    }

    public void setChannel_info(ChannelInfo channel_info) {
        this.channel_info = channel_info;
    }

    public TransactionDataModel getTransaction_data() {
        return transaction_data;
    }

    public void setTransaction_data(TransactionDataModel transaction_data) {
        this.transaction_data = transaction_data;
    }
}
