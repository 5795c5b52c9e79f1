/*
 * Requests details of a QR code, carrying the User, a ChannelInfoModel and an InfoModel with
 * merchant_mdn, qr_id and type.
 */
package com.tornetro.oxigenwallet.network.model.request;

public class UserGetQrInfoRequestModel extends ServiceRequestModel {

    User user;
    ChannelInfoModel channel_info;
    InfoModel info;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public ChannelInfoModel getChannel_info() {
        return channel_info;
    }

    public void setChannel_info(ChannelInfoModel channel_info) {
        this.channel_info = channel_info;
    }

    public InfoModel getInfo() {
        return info;
    }

    public void setInfo(InfoModel info) {
        this.info = info;
    }

    /**
     * An inner (non-static) class, so it is created from an existing request, as request.new
     * InfoModel(); its three String fields are package-private and null until set.
     */
    public class InfoModel {
        String merchant_mdn, qr_id, type;

        public String getQr_id() {
            return qr_id;
        }

        public void setQr_id(String qr_id) {
            this.qr_id = qr_id;
        }

        public String getMerchant_mdn() {
            return merchant_mdn;
        }

        public void setMerchant_mdn(String merchant_mdn) {
            this.merchant_mdn = merchant_mdn;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
