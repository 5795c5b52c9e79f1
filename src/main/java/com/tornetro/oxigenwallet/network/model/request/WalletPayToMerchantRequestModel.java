/*
 * Assembles a pay-to-merchant request from the user, transaction data, channel info, QR partner
 * info and password info, on top of ServiceRequestModel. The transaction and partner parts are
 * inner, non-static classes declared here. A caller therefore creates the request first and builds
 * these parts through it, for example request.new TransactionDataModel(), before passing them to
 * the setters. Setters store references as given, with no validation.
 */
package com.tornetro.oxigenwallet.network.model.request;

public class WalletPayToMerchantRequestModel extends ServiceRequestModel {

    User user;
    /**
     * Inside this class, TransactionDataModel names the nested class below, which hides any
     * same-named type from the package. This field therefore holds that nested version with its
     * merchant and QR fields.
     */
    TransactionDataModel transaction_data;
    /**
     * Typed ChannelInfoModel rather than the ChannelInfo that the other request models in this
     * package use.
     */
    ChannelInfoModel channel_info;
    QRPartnerInfo partner_info;
    PasswordInfoModel password_info;


    public PasswordInfoModel getPassword_info() {
        return password_info;
    }

    public void setPassword_info(PasswordInfoModel password_info) {
        this.password_info = password_info;
    }


    public ChannelInfoModel getChannel_info() {
        return channel_info;
    }

    public void setChannel_info(ChannelInfoModel channel_info) {
        this.channel_info = channel_info;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public TransactionDataModel getTransaction_data() {
        return transaction_data;
    }

    public void setTransaction_data(TransactionDataModel transaction_data) {
        this.transaction_data = transaction_data;
    }

    /**
     * Returns the same QRPartnerInfo object that was set, so editing it afterwards changes what
     * this request carries; it is null until setPartner_info is called.
     */
    public QRPartnerInfo getPartner_info() {
        return partner_info;
    }

    public void setPartner_info(QRPartnerInfo partner_info) {
        this.partner_info = partner_info;
    }

    /**
     * As an inner class, each instance holds a hidden reference to the enclosing request and can
     * only be created through one. All fields except amount are strings left null until set.
     */
    public class TransactionDataModel {


        /**
         * Holds whole numbers only and defaults to 0 when unset, while fee and surcharge are
         * strings. A caller holding "250" must parse it to 250 before calling setAmount, and a
         * fractional amount cannot be stored here.
         */
        private int amount;

        //...Getter Setter for "amount".............//
        public int getAmount() {
            return amount;
        }
        public void setAmount(int amount) {
            this.amount = amount;
        }


        private String currency_code;

        //...Getter Setter for "currency_code".............//
        public String getCurrency_code() {
            return currency_code;
        }
        public void setCurrency_code(String currency_code) {
            this.currency_code = currency_code;
        }


        /**
         * Fee and surcharge are held as text and never combined with amount here, so any total has
         * to be computed by the caller.
         */
        private String fee;

        //...Getter Setter for "fee".............//
        public String getFee() {
            return fee;
        }
        public void setFee(String fee) {
            this.fee = fee;
        }


        private String code;

        //...Getter Setter for "code".............//
        public String getCode() {
            return code;
        }
        public void setCode(String code) {
            this.code = code;
        }


        private String surcharge;

        //...Getter Setter for "surcharge".............//
        public String getSurcharge() {
            return surcharge;
        }
        public void setSurcharge(String surcharge) {
            this.surcharge = surcharge;
        }


        private String code_type;

        //...Getter Setter for "code_type".............//
        public String getCode_type() {
            return code_type;
        }
        public void setCode_type(String code_type) {
            this.code_type = code_type;
        }


        private String mode;

        //...Getter Setter for "mode".............//
        public String getMode() {
            return mode;
        }
        public void setMode(String mode) {
            this.mode = mode;
        }


        private String control_account;

        //...Getter Setter for "control_account".............//
        public String getControl_account() {
            return control_account;
        }
        public void setControl_account(String control_account) {
            this.control_account = control_account;
        }


        private String notification_no;

        //...Getter Setter for "notification_no".............//
        public String getNotification_no() {
            return notification_no;
        }
        public void setNotification_no(String notification_no) {
            this.notification_no = notification_no;
        }

        private String qr_id;

        //...Getter Setter for "qr_id".............//
        public String getQr_id() {
            return qr_id;
        }
        public void setQr_id(String qr_id) {
            this.qr_id = qr_id;
        }

        private String merchant_name;

        //...Getter Setter for "merchant_name".............//
        public String getMerchant_name() {
            return merchant_name;
        }
        public void setMerchant_name(String merchant_name) {
            this.merchant_name = merchant_name;
        }

        private String merchant_mdn;

        //...Getter Setter for "merchant_mdn".............//
        public String getMerchant_mdn() {
            return merchant_mdn;
        }
        public void setMerchant_mdn(String merchant_mdn) {
            this.merchant_mdn = merchant_mdn;
        }

        private String service_type;

        //...Getter Setter for "service_type".............//
        public String getService_type() {
            return service_type;
        }
        public void setService_type(String service_type) {
            this.service_type = service_type;
        }

        private String partner_name;

        //...Getter Setter for "partner_name".............//
        public String getPartner_name() {
            return partner_name;
        }
        public void setPartner_name(String partner_name) {
            this.partner_name = partner_name;
        }
    }

    /**
     * Also an inner class created through a request instance. It carries only the partner name and
     * category as strings, both null until set.
     */
    public class QRPartnerInfo {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        private String category;
    }
}
