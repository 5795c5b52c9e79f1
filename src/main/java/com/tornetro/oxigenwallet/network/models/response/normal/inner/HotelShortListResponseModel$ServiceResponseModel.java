package com.tornetro.oxigenwallet.network.models.response.normal.inner;

import com.tornetro.oxigenwallet.network.model.response.normal.BaseResponseModel;

import com.tornetro.oxigenwallet.network.models.request.ParamsModel;
import com.tornetro.oxigenwallet.network.models.request.PartnerInfoModel;

import java.util.ArrayList;

/**
 * response_info, transaction_info and user have getters but no setters, so this class cannot
 * assign them. Only params and partner_info can be set through accessors.
 */
public class HotelShortListResponseModel$ServiceResponseModel {
        private BaseResponseModel.ResponseInfo response_info;
        private HotelShortListResponseModel$TransactionInfo transaction_info;
        private ParamsModel params;
        private ArrayList<PartnerInfoModel> partner_info;
        private HotelShortListResponseModel$User user;
        final HotelShortListResponseModel owner;

        public HotelShortListResponseModel$ServiceResponseModel(HotelShortListResponseModel model) {
            owner = model;
        }

        public ParamsModel getParams() {
            return params;
        }

        /**
         * Returns the stored list, not a copy, and it may be null.
         */
        public ArrayList<PartnerInfoModel> getPartner_info() {
            return partner_info;
        }

        public BaseResponseModel.ResponseInfo getResponse_info() {
            return response_info;
        }

        public HotelShortListResponseModel$TransactionInfo getTransaction_info() {
            return transaction_info;
        }

        public HotelShortListResponseModel$User getUser() {
            return user;
        }

        public void setParams(ParamsModel params) {
            this.params = params;
        }

        public void setPartner_info(ArrayList<PartnerInfoModel> partner_info) {
            this.partner_info = partner_info;
        }
    }
