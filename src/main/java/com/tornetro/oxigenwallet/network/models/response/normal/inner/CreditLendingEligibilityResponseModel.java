/*
 * Holds a credit lending eligibility result: the outer object wraps a ServiceResponseModel that
 * carries a list of LendingPartner entries plus the shared BaseResponseModel.ResponseInfo.
 * Accessors pass values straight through without copying or checking, so callers see and share the
 * very objects stored here.
 */
package com.tornetro.oxigenwallet.network.models.response.normal.inner;

import com.tornetro.oxigenwallet.network.model.response.normal.BaseResponseModel;

import java.util.ArrayList;

public class CreditLendingEligibilityResponseModel {
    /**
     * Null until set; read it before touching the partner list or the response info.
     */
    private ServiceResponseModel service_response;

    public ServiceResponseModel getService_response() {
        return service_response;
    }

    public void setService_response(ServiceResponseModel service_response) {
        this.service_response = service_response;
    }

    /**
     * A non-static inner class, so code that builds one directly needs an enclosing
     * CreditLendingEligibilityResponseModel instance.
     */
    public class ServiceResponseModel {
        private ArrayList<LendingPartner> lending_partner;
        private BaseResponseModel.ResponseInfo response_info;

        /**
         * Returns the stored list itself, so edits made by the caller change this model; the
         * result is null if nothing was set.
         */
        public ArrayList<LendingPartner> getLending_partner() {
            return lending_partner;
        }

        public BaseResponseModel.ResponseInfo getResponse_info() {
            return response_info;
        }

        public void setLending_partner(ArrayList<LendingPartner> lending_partner) {
            this.lending_partner = lending_partner;
        }

        public void setResponse_info(BaseResponseModel.ResponseInfo response_info) {
            this.response_info = response_info;
        }
    }

    /**
     * processing_fees and surcharge are ints and read as 0 when unset, while the text fields read
     * as null.
     */
    public class LendingPartner {
        private boolean is_user_registered;
        private String partner_name;
        private String paylater_button_text;
        private int processing_fees;
        private String promotional_text;
        private int surcharge;

        public String getPartner_name() {
            return partner_name;
        }

        public String getPaylater_button_text() {
            return paylater_button_text;
        }

        public int getProcessing_fees() {
            return processing_fees;
        }

        public String getPromotional_text() {
            return promotional_text;
        }

        public int getSurcharge() {
            return surcharge;
        }

        /**
         * The getter is named is_user_registered() rather than getIs_user_registered(), so it does
         * not pair with its setter under get/set naming; callers must use this exact name.
         */
        public boolean is_user_registered() {
            return is_user_registered;
        }

        public void setIs_user_registered(boolean is_user_registered) {
            this.is_user_registered = is_user_registered;
        }

        public void setPartner_name(String partner_name) {
            this.partner_name = partner_name;
        }

        public void setPaylater_button_text(String paylater_button_text) {
            this.paylater_button_text = paylater_button_text;
        }

        public void setProcessing_fees(int processing_fees) {
            this.processing_fees = processing_fees;
        }

        public void setPromotional_text(String promotional_text) {
            this.promotional_text = promotional_text;
        }

        public void setSurcharge(int surcharge) {
            this.surcharge = surcharge;
        }
    }
}
