/*
 * Holds the user, channel info and transaction data for a wallet info request, on top of
 * ServiceRequestModel.
 */
package com.tornetro.oxigenwallet.network.model.request;

public class WalletInfoRequestModel extends ServiceRequestModel {

    UserWalletModel user;
    ChannelInfo channel_info;
    TransactionDataModel transaction_data;

    /**
     * Returned as User even though the setter takes UserWalletModel, so callers that need the
     * wallet-specific type must cast the returned value.
     */
    public User getUser() {
        return user;
    }

    public void setUser(UserWalletModel user) {
        this.user = user;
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
