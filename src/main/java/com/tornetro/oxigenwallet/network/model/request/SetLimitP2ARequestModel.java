/*
 * Carries a request to set per-beneficiary transfer limits as two parts. A
 * TransactionDataP2ALimitModel holds the limits on count and value per day and per month. A
 * UserModelP2ALimitModel holds the username, the OTP and a reference number. Both nested classes
 * are inner (non-static), so each must be created from an existing request, as request.new
 * UserModelP2ALimitModel(), and then attached with the matching setter.
 */
package com.tornetro.oxigenwallet.network.model.request;

public class SetLimitP2ARequestModel extends ServiceRequestModel {
    /**
     * Package-private, so classes in this package can also set it directly without going through
     * the setter.
     */
    TransactionDataP2ALimitModel transaction_data;
    UserModelP2ALimitModel user;


    public UserModelP2ALimitModel getUser() {
        return user;
    }

    public void setUser(UserModelP2ALimitModel user) {
        this.user = user;
    }

    public TransactionDataP2ALimitModel getTransaction_data() {
        return transaction_data;
    }

    public void setTransaction_data(TransactionDataP2ALimitModel transaction_data) {
        this.transaction_data = transaction_data;
    }

    /**
     * Every limit is kept as a String, so nothing here checks that a value is numeric or that a
     * daily cap is below the monthly one. A per-day value of "50" and a per-month value of "5" are
     * stored unchanged.
     */
    public class TransactionDataP2ALimitModel {
        private String transaction_type, transaction_limit_per_month, transaction_limit_per_day, value_limit_per_month, value_limit_per_day, beneficiary_id;

        public String getTransaction_type() {
            return transaction_type;
        }

        public void setTransaction_type(String transaction_type) {
            this.transaction_type = transaction_type;
        }

        public String getTransaction_limit_per_month() {
            return transaction_limit_per_month;
        }

        public void setTransaction_limit_per_month(String transaction_limit_per_month) {
            this.transaction_limit_per_month = transaction_limit_per_month;
        }

        public String getTransaction_limit_per_day() {
            return transaction_limit_per_day;
        }

        public void setTransaction_limit_per_day(String transaction_limit_per_day) {
            this.transaction_limit_per_day = transaction_limit_per_day;
        }

        public String getValue_limit_per_month() {
            return value_limit_per_month;
        }

        public void setValue_limit_per_month(String value_limit_per_month) {
            this.value_limit_per_month = value_limit_per_month;
        }

        public String getValue_limit_per_day() {
            return value_limit_per_day;
        }

        public void setValue_limit_per_day(String value_limit_per_day) {
            this.value_limit_per_day = value_limit_per_day;
        }

        public String getBeneficiary_id() {
            return beneficiary_id;
        }

        public void setBeneficiary_id(String beneficiary_id) {
            this.beneficiary_id = beneficiary_id;
        }
    }

    /**
     * Bundles the identity and OTP that go with the limit change; any field left unset stays null.
     */
    public class UserModelP2ALimitModel {
        private String otp;
        private String username;
        private String referenceNumber;

        public String getOtp() {
            return otp;
        }

        public void setOtp(String otp) {
            this.otp = otp;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getReferenceNumber() {
            return referenceNumber;
        }

        public void setReferenceNumber(String referenceNumber) {
            this.referenceNumber = referenceNumber;
        }
    }


}
