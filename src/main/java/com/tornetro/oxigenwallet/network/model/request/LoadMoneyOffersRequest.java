/*
 * Request for load money offers: user, channel info and transaction data on top of the device and
 * transaction info that ServiceRequestModel carries.
 */
package com.tornetro.oxigenwallet.network.model.request;

public class LoadMoneyOffersRequest extends ServiceRequestModel {
    private User user;

    private ChannelInfo channel_info;

    /**
     * TransactionData is a separate object from the inherited transaction_info field; the two are
     * set independently.
     */
    private TransactionData transaction_data;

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

    public TransactionData getTransaction_data() {
        return transaction_data;
    }

    public void setTransaction_data(TransactionData transaction_data) {
        this.transaction_data = transaction_data;
    }
}
