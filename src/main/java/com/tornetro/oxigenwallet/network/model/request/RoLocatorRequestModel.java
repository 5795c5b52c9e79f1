/*
 * Locator request carrying channel info, a geolocation and RoLocatorTransactionData search values,
 * on top of ServiceRequestModel's device and transaction info.
 */
package com.tornetro.oxigenwallet.network.model.request;

public class RoLocatorRequestModel extends ServiceRequestModel {
    private ChannelInfo channel_info;

    private GeoLocation geolocation;

    /**
     * A RoLocatorTransactionData, not the TransactionData type used by LoadMoneyOffersRequest.
     */
    private RoLocatorTransactionData transaction_data;

    public ChannelInfo getChannel_info() {
        return channel_info;
    }

    public void setChannel_info(ChannelInfo channel_info) {
        this.channel_info = channel_info;
    }

    public GeoLocation getGeolocation() {
        return geolocation;
    }

    public void setGeolocation(GeoLocation geolocation) {
        this.geolocation = geolocation;
    }

    public RoLocatorTransactionData getTransaction_data() {
        return transaction_data;
    }

    public void setTransaction_data(RoLocatorTransactionData transaction_data) {
        this.transaction_data = transaction_data;
    }
}
