/*
 * Models the reply to adding a beneficiary, on top of the fields inherited from BaseResponseModel.
 * The single response object pairs two parts. BeneficiaryDataModel holds the new beneficiary's id.
 * BeneficiaryTrasactionModel holds daily and monthly transaction counts and wallet limits. All
 * nested classes are inner, not static, so they need an outer instance when built directly. Every
 * value is kept as a String.
 */
package com.tornetro.oxigenwallet.network.model.response.normal;

public class AddBeneficiaryResponseModel extends BaseResponseModel
{
    /**
     * Package-private, unlike the private fields in the nested models, so code in the same package
     * can also read it directly.
     */
    ServiceResponseModel response;

    public ServiceResponseModel getResponse() {
        return response;
    }

    public void setResponse(ServiceResponseModel response) {
        this.response = response;
    }

    public  class BeneficiaryTrasactionModel
    {
        /**
         * The allowed counts and limits are Strings. Callers that compare them with amounts must
         * parse them and deal with null or non-numeric text.
         */
        private String transaction_allow_per_day;

        public String getTransaction_allow_per_day() {
            return transaction_allow_per_day;
        }

        public void setTransaction_allow_per_day(String transaction_allow_per_day) {
            this.transaction_allow_per_day = transaction_allow_per_day;
        }

        public String getTransaction_allow_per_month() {
            return transaction_allow_per_month;
        }

        public void setTransaction_allow_per_month(String transaction_allow_per_month) {
            this.transaction_allow_per_month = transaction_allow_per_month;
        }

        public String getTransaction_wallet_limit_per_month() {
            return transaction_wallet_limit_per_month;
        }

        public void setTransaction_wallet_limit_per_month(String transaction_wallet_limit_per_month) {
            this.transaction_wallet_limit_per_month = transaction_wallet_limit_per_month;
        }

        public String getTransaction_wallet_limit_per_day() {
            return transaction_wallet_limit_per_day;
        }

        public void setTransaction_wallet_limit_per_day(String transaction_wallet_limit_per_day) {
            this.transaction_wallet_limit_per_day = transaction_wallet_limit_per_day;
        }

        /**
         * These fields are declared after the accessors that use them. Java allows this, because
         * field order inside a class does not affect access.
         */
        private String transaction_allow_per_month;
        private String transaction_wallet_limit_per_month;
        private String transaction_wallet_limit_per_day;


    }
    public  class BeneficiaryDataModel
    {


        public String getBeneficiary_id() {
            return beneficiary_id;
        }

        public void setBeneficiary_id(String beneficiary_id) {
            this.beneficiary_id = beneficiary_id;
        }

        private String beneficiary_id;


    }
    /**
     * Holds the two halves of the reply. Either half can be null on its own, so callers should
     * check each getter separately.
     */
    public class ServiceResponseModel
    {
        BeneficiaryDataModel beneficiary_data;
        BeneficiaryTrasactionModel beneficiarydetails;

        public BeneficiaryDataModel getBeneficiary_data() {
            return beneficiary_data;
        }

        public void setBeneficiary_data(BeneficiaryDataModel beneficiary_data) {
            this.beneficiary_data = beneficiary_data;
        }

        public BeneficiaryTrasactionModel getBeneficiarydetails() {
            return beneficiarydetails;
        }

        public void setBeneficiarydetails(BeneficiaryTrasactionModel beneficiarydetails) {
            this.beneficiarydetails = beneficiarydetails;
        }
    }
}
