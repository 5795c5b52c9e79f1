/*
 * Groups three blocks, user, channel_info and data, each set by its own setter and left null if
 * skipped; the class only writes them and never reads them back.
 */
package com.tornetro.oxigenwallet.network.model.request;

/**
 * Asks for the fee (GL data) of a transfer: who asks, from where, and the amount in paise with
 * the service it is for.
 */
public class GetSurchargeRequestModel extends ServiceRequestModel {
    private User user;
    private ChannelInfoModel channel_info;
    private DataModel data;

    public void setUser(User user) {
        this.user = user;
    }

    public void setChannel_info(ChannelInfoModel channel_info) {
        this.channel_info = channel_info;
    }

    public void setData(DataModel data) {
        this.data = data;
    }

    /**
     * DataModel is an inner, non-static class, so it needs an enclosing request instance; from
     * outside the class it is built as request.new DataModel().
     */
    public class DataModel {
        private String amount;
        private String service;

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setService(String service) {
            this.service = service;
        }
    }
}
