/*
 * Models a shortlist response. The outer model holds a ServiceResponseModel that bundles a
 * ResponseInfo, a TransactionInfo, ParamsModel values, a PartnerInfoModel list and a User. User
 * and TransactionInfo have getters only, and ServiceResponseModel has setters only for params and
 * partner_info. Its other fields therefore stay null unless something writes them without going
 * through these methods. Every nested class takes the outer model in its only constructor.
 */
package com.tornetro.oxigenwallet.network.models.response.normal.inner;

import com.tornetro.oxigenwallet.network.model.response.normal.BaseResponseModel;
import com.tornetro.oxigenwallet.network.models.request.ParamsModel;
import com.tornetro.oxigenwallet.network.models.request.PartnerInfoModel;
import java.util.ArrayList;

public class HotelShortListResponseModel {
    private ServiceResponseModel service_response;


    public ServiceResponseModel getService_response() {
        return service_response;
    }

    public void setService_response(ServiceResponseModel service_response) {
        this.service_response = service_response;
    }

    public static class User {
        /**
         * Package-private and has no setter, so only code in this package or direct field access
         * can fill it in.
         */
        String mdn;
        final HotelShortListResponseModel owner;

        public User(HotelShortListResponseModel model) {
            owner = model;
        }

        public String getMdn() {
            return mdn;
        }
    }

    public static class ServiceResponseModel {
        private BaseResponseModel.ResponseInfo response_info;
        private TransactionInfo transaction_info;
        private ParamsModel params;
        private ArrayList<PartnerInfoModel> partner_info;
        private User user;
        /**
         * Fixed at construction, like the owner field in User and TransactionInfo.
         */
        final HotelShortListResponseModel owner;

        public ServiceResponseModel(HotelShortListResponseModel model) {
            owner = model;
        }

        public ParamsModel getParams() {
            return params;
        }

        public ArrayList<PartnerInfoModel> getPartner_info() {
            return partner_info;
        }

        public BaseResponseModel.ResponseInfo getResponse_info() {
            return response_info;
        }

        public TransactionInfo getTransaction_info() {
            return transaction_info;
        }

        public User getUser() {
            return user;
        }

        public void setParams(ParamsModel params) {
            this.params = params;
        }

        public void setPartner_info(ArrayList<PartnerInfoModel> partner_info) {
            this.partner_info = partner_info;
        }
    }

    public static class TransactionInfo {
        /**
         * All four fields are strings, time_stamp included, so no date or time format is checked
         * here.
         */
        String transaction_no, request_id, time_stamp, txn_description;
        final HotelShortListResponseModel owner;

        public TransactionInfo(HotelShortListResponseModel model) {
            owner = model;
        }

        public String getRequest_id() {
            return request_id;
        }

        public String getTime_stamp() {
            return time_stamp;
        }

        public String getTransaction_no() {
            return transaction_no;
        }

        public String getTxn_description() {
            return txn_description;
        }

    }
}
