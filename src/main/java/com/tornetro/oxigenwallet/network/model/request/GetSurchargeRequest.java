/*
 * Carries a surcharge request on top of ServiceRequestModel: channel settings, the user and a
 * SurchargeTransactionData. Each is a nested object that starts null and is set through its own
 * setter.
 */
package com.tornetro.oxigenwallet.network.model.request;

public class GetSurchargeRequest extends ServiceRequestModel {

    private ChannelInfo channel_info;
    private SurchargeTransactionData transaction_data;
    private User user;

    public ChannelInfo getChannel_info() {
        return channel_info;
    }

    public void setChannel_info(ChannelInfo channel_info) {
        this.channel_info = channel_info;
    }

    public SurchargeTransactionData getTransaction_data() {
        return transaction_data;
    }

    public void setTransaction_data(SurchargeTransactionData transaction_data) {
        this.transaction_data = transaction_data;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
