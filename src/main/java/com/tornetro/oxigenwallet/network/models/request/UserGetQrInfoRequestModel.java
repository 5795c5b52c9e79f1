/*
 * Extends ServiceRequestModel with one nested InfoModel that carries a merchant MDN, a QR id and a
 * type. Callers build an InfoModel, fill it through its setters and attach it with setInfo.
 */
package com.tornetro.oxigenwallet.network.models.request;

public class UserGetQrInfoRequestModel extends ServiceRequestModel {

    /**
     * Stays null until setInfo is called; getInfo returns the same reference that was stored.
     */
    InfoModel info;

    public InfoModel getInfo() {
        return info;
    }

    public void setInfo(InfoModel info) {
        this.info = info;
    }

    /**
     * Because this inner class is not static, each instance needs an enclosing
     * UserGetQrInfoRequestModel, for example outer.new InfoModel().
     */
    public class InfoModel {

        String merchant_mdn;
        String qr_id;
        String type;

        public String getMerchant_mdn() {
            return merchant_mdn;
        }

        public String getQr_id() {
            return qr_id;
        }

        public String getType() {
            return type;
        }

        public void setMerchant_mdn(String merchant_mdn) {
            this.merchant_mdn = merchant_mdn;
        }

        public void setQr_id(String qr_id) {
            this.qr_id = qr_id;
        }

        public void setType(String type) {
            this.type = type;
        }


    }
}
