/*
 * Read-only tree: service_response carries the shared response_info and a list of transaction_data
 * entries, each holding sender, recipient, amount and message as strings. The nested types are
 * inner (non-static) classes. This TransactionDataModel is distinct from the Parcelable one in the
 * notifications models package, which carries a code and a status instead of a recipient.
 */
package com.tornetro.oxigenwallet.network.models.response.normal.inner;

import com.tornetro.oxigenwallet.network.model.response.normal.BaseResponseModel;

import java.util.ArrayList;

/** Reply of MONEYTRANSFER_DETAIL: the money request behind a notification link. */
public class MoneyTranferNotificationDetailResponse {
    private ServiceResponse service_response;

    public ServiceResponse getService_response() {
        return service_response;
    }

    public class ServiceResponse {
        private BaseResponseModel.ResponseInfo response_info;
        /**
         * The getter returns this list itself and reads null if it was never filled.
         */
        private ArrayList<TransactionDataModel> transaction_data;

        public BaseResponseModel.ResponseInfo getResponse_info() {
            return response_info;
        }

        public ArrayList<TransactionDataModel> getTransaction_data() {
            return transaction_data;
        }
    }

    public class TransactionDataModel {
        private String sender;
        private String recipient;
        private String amount;
        private String message;

        public String getSender() {
            return sender;
        }

        public String getRecipient() {
            return recipient;
        }

        public String getAmount() {
            return amount;
        }

        public String getMessage() {
            return message;
        }
    }
}
