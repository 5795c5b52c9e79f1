package com.tornetro.oxigenwallet.network.models.response.normal.inner;

import com.tornetro.oxigenwallet.network.model.response.normal.BaseResponseModel;

/**
 * Holds the payment result and status. Both fields are null until set. owner is fixed by the
 * constructor and has no setter.
 */
public class HotelOWPaymentResposneModel$ServiceResponse {


        private HotelOWPaymentResposneModel$TransactIonDataInner transaction_data;
        private BaseResponseModel.ResponseInfo response_info;
        final HotelOWPaymentResposneModel owner;

        public HotelOWPaymentResposneModel$ServiceResponse(HotelOWPaymentResposneModel model) {
            owner = model;
        }

        public BaseResponseModel.ResponseInfo getResponse_info() {
            return response_info;
        }

        public HotelOWPaymentResposneModel$TransactIonDataInner getTransaction_data() {
            return transaction_data;
        }

        public void setResponse_info(BaseResponseModel.ResponseInfo response_info) {
            this.response_info = response_info;
        }

        public void setTransaction_data(HotelOWPaymentResposneModel$TransactIonDataInner transaction_data) {
            this.transaction_data = transaction_data;
        }
    }
