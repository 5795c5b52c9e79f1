/*
 * Holds the parsed result of a user QR-info request in three layers: the outer object wraps a
 * ServiceResponseModel, which pairs the user's QR details (UserInfoQrModel) with status data
 * (QrCodeResponseInfo). Every value is a String stored as given, with no parsing or checks, and
 * each getter returns null until its field is set. The nested classes are non-static inner
 * classes, so creating one with new needs an existing UserGetQrInfoResponseModel instance.
 */
package com.tornetro.oxigenwallet.network.models.response.normal.inner;

import com.tornetro.oxigenwallet.network.model.response.normal.BaseResponseModel;

public class UserGetQrInfoResponseModel {
    /**
     * Only a getter is declared for this field, so this class's own methods can read it but never
     * assign it, and it stays null until it is filled in some other way.
     */
    private ServiceResponseModel service_response;

    public ServiceResponseModel getService_response() {
        return service_response;
    }

    public class ServiceResponseModel {
        private UserInfoQrModel info;
        private QrCodeResponseInfo response_info;

        public UserInfoQrModel getInfo() {
            return info;
        }

        public QrCodeResponseInfo getResponse_info() {
            return response_info;
        }

        public void setInfo(UserInfoQrModel info) {
            this.info = info;
        }

        public void setResponse_info(QrCodeResponseInfo response_info) {
            this.response_info = response_info;
        }
    }

    public class UserInfoQrModel {
        /**
         * Kept as raw text with no numeric conversion here, so callers must parse it and handle
         * null or malformed values themselves.
         */
        private String amount;
        private String mdn;
        private String name;
        private String notification_no;
        private String partner_name;
        private String type;

        public String getAmount() {
            return amount;
        }

        public String getMdn() {
            return mdn;
        }

        public String getName() {
            return name;
        }

        public String getNotification_no() {
            return notification_no;
        }

        public String getPartner_name() {
            return partner_name;
        }

        public String getType() {
            return type;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setMdn(String mdn) {
            this.mdn = mdn;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNotification_no(String notification_no) {
            this.notification_no = notification_no;
        }

        public void setPartner_name(String partner_name) {
            this.partner_name = partner_name;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * Inherits the common status fields of BaseResponseModel.ResponseInfo and adds a system-level
     * code and description on top of them.
     */
    public class QrCodeResponseInfo extends BaseResponseModel.ResponseInfo {
        private String system_code;
        private String system_description;

        public String getSystem_code() {
            return system_code;
        }

        public String getSystem_description() {
            return system_description;
        }

        public void setSystem_code(String system_code) {
            this.system_code = system_code;
        }

        public void setSystem_description(String system_description) {
            this.system_description = system_description;
        }
    }
}
