/*
 * Holds the parsed body of a money-transfer notification as a tree of plain holders. The outer
 * object wraps one ServiceResponse, which groups a host result (ResponseInfoModel), transaction
 * info, the user, params, and a TransactionDataModels wrapper around a list of
 * TransactionDataModel entries. Every method only stores or returns a reference, with no checks or
 * copying. A field that is never set stays null, so callers must null-check each level before
 * walking down.
 */
package com.tornetro.oxigenwallet.network.model.response.normal;

import com.tornetro.oxigenwallet.network.models.request.ParamsModel;
import com.tornetro.oxigenwallet.network.model.request.TransactionInfoModel;
import com.tornetro.oxigenwallet.network.model.request.User;
import com.tornetro.oxigenwallet.notifications.models.TransactionDataModel;

import java.util.ArrayList;

public class MoneyTranferNotificationResponseModel{

    ServiceResponse service_response;

    public ServiceResponse getService_response() {
        return service_response;
    }

    public void setService_response(ServiceResponse service_response) {
        this.service_response = service_response;
    }public class ResponseInfoModel {

        /**
         * ResponseInfoModel keeps only a host code and description, both null until set.
         */
        private  String host_description;
                private  String host_code;

        public String getHost_description() {
            return host_description;
        }

        public void setHost_description(String host_description) {
            this.host_description = host_description;
        }

        public String getHost_code() {
            return host_code;
        }

        public void setHost_code(String host_code) {
            this.host_code = host_code;
        }
    }

    /**
     * A non-static inner class, so creating one with new needs an enclosing
     * MoneyTranferNotificationResponseModel instance. Each getter hands back the same object its
     * setter was given.
     */
    public class ServiceResponse {

        private ResponseInfoModel response_info;
        private TransactionInfoModel transaction_info;
        private User user;
        /**
         * Not the list itself but a wrapper around it; the entries are reached through
         * getTransactions().
         */
        private TransactionDataModels transaction_data;
        private ParamsModel params;

        public ResponseInfoModel getResponse_info() {
            return response_info;
        }

        public void setResponse_info(ResponseInfoModel response_info) {
            this.response_info = response_info;
        }

        public TransactionInfoModel getTransaction_info() {
            return transaction_info;
        }

        public void setTransaction_info(TransactionInfoModel transaction_info) {
            this.transaction_info = transaction_info;
        }

        public User getUser() {
            return user;
        }

        public void setUser(User user) {
            this.user = user;
        }

        public TransactionDataModels getTransaction_data() {
            return transaction_data;
        }

        public void setTransaction_data(TransactionDataModels transaction_data) {
            this.transaction_data = transaction_data;
        }

        public ParamsModel getParams() {
            return params;
        }

        public void setParams(ParamsModel params) {
            this.params = params;
        }
    }
/**
 * Also non-static, so like the other nested holders here it is tied to an outer instance.
 */
public class TransactionDataModels{

    /**
     * Typed as the concrete ArrayList and returned directly, so changes made through the getter
     * alter this object's list.
     */
    private ArrayList<TransactionDataModel>transactions;

    public ArrayList<TransactionDataModel> getTransactions() {
        return transactions;
    }

    public void setTransactions(ArrayList<TransactionDataModel> transactions) {
        this.transactions = transactions;
    }

}
}
