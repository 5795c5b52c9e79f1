/*
 * Models the reply to an integrator wallet call. The outer object holds one WalletIntegratorModel.
 * That model carries a transaction number, a response code, a message and a DataCollection, which
 * holds a UID. The nested classes are inner, not static, so building one directly needs an outer
 * instance, as in outer.new WalletIntegratorModel().
 */
package com.tornetro.oxigenwallet.network.model.response.integrator;

public class BaseIntegratorResponseModel {
  private WalletIntegratorModel Wallet;

    public WalletIntegratorModel getWallet() {
        return Wallet;
    }

    public void setWallet(WalletIntegratorModel wallet) {
        Wallet = wallet;
    }

    public class DataCollection
    {
        private String UID;

        public String getUID() {
            return UID;
        }

        public void setUID(String uid) {
            UID = uid;
        }
    }
    public class WalletIntegratorModel
    {
        private String TransactionNo;
        /**
         * Starts as "-1", so getResponseCode returns "-1" rather than null until a code is set.
         * Setting null replaces this default.
         */
        private String ResponseCode="-1";
        private String ResponseMessage;
        /**
         * The field has the same name as its type. Java resolves the name by context, so the
         * getter's return type still means the class.
         */
        private DataCollection DataCollection;

        public String getTransactionNo() {
            return TransactionNo;
        }

        public void setTransactionNo(String transactionNo) {
            TransactionNo = transactionNo;
        }

        public String getResponseCode() {
            return ResponseCode;
        }

        public void setResponseCode(String responseCode) {
            ResponseCode = responseCode;
        }

        public String getResponseMessage() {
            return ResponseMessage;
        }

        public void setResponseMessage(String responseMessage) {
            ResponseMessage = responseMessage;
        }

        public DataCollection getDataCollection() {
            return DataCollection;
        }

        public void setDataCollection(DataCollection dataCollection) {
            DataCollection = dataCollection;
        }
    }
}
