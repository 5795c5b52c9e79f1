/*
 * Holds the decoded reply to a transaction-history request. BaseResponseModel supplies the shared
 * envelope, and the response field carries a ServiceResponseModel with the status text,
 * transaction and user info, and the history rows. Rows come in one of two shapes, each kept in
 * its own list: Transactions, with flat txn_* keys, or TransactionDatum, which nests a
 * TransactionAmount for amount, surcharge and balance. The @SerializedName annotations give the
 * JSON keys, and fields without them use their Java names. Apart from getTransactionStatus, every
 * getter returns the stored value unchanged.
 */
package com.tornetro.oxigenwallet.network.model.response.normal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tornetro.oxigenwallet.network.model.request.TransactionInfoModel;
import com.tornetro.oxigenwallet.network.model.request.User;

import java.util.ArrayList;
import java.util.List;

public class TransactionHistoryResponseModel extends BaseResponseModel {
    /**
     * Under Gson's default naming this field binds to the JSON key response, not the
     * service_response that its accessor names suggest. It has package access, so code in this
     * package can also set it directly.
     */
    ServiceResponseModel response;

    public ServiceResponseModel getService_response() {
        return response;
    }

    public void setService_response(ServiceResponseModel service_response) {
        this.response = service_response;
    }

    /**
     * Wraps a bare transaction_data array. The list stays null, not empty, when the key is absent,
     * so callers must null-check it before iterating.
     */
    public class TransactionData {
        @Expose
        @SerializedName("transaction_data")
        private List<TransactionDatum> transactionData = null;

        public List<TransactionDatum> getTransactionData() {
            return transactionData;
        }

        public void setTransactionData(List<TransactionDatum> transactionData) {
            this.transactionData = transactionData;
        }
    }

    /**
     * None of these fields carry annotations, so each binds to the JSON key equal to its Java
     * name. The transactions and transaction_data lists hold the two row shapes separately, and
     * either is null when the server omits its key.
     */
    public class ServiceResponseModel {
        private String response_code;
        private ResponseInfo response_info;
        private TransactionInfoModel transaction_info;
        private User user;
        private String response_description;
        private ArrayList<Transactions> transactions;
        private ArrayList<TransactionDatum> transaction_data;

        public ArrayList<TransactionDatum> getTransaction_data() {
            return transaction_data;
        }

        public void setTransaction_data(ArrayList<TransactionDatum> transaction_data) {
            this.transaction_data = transaction_data;
        }

        public String getResponse_code() {
            return response_code;
        }

        public void setResponse_code(String response_code) {
            this.response_code = response_code;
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

        public ResponseInfo getResponse_info() {
            return response_info;
        }

        public void setResponse_info(ResponseInfo response_info) {
            this.response_info = response_info;
        }

        /**
         * Returns the list the model holds, with no copy made, so a caller that adds or removes
         * rows changes this response object too.
         */
        public ArrayList<Transactions> getTransactions() {
            return transactions;
        }

        public void setTransactions(ArrayList<Transactions> transactions) {
            this.transactions = transactions;
        }

        public String getResponse_description() {
            return response_description;
        }

        public void setResponse_description(String response_description) {
            this.response_description = response_description;
        }

    }

    /**
     * Money values stay as the strings the server sends. Callers parse them and must handle a null
     * or non-numeric value themselves.
     */
    public class TransactionAmount {

        @Expose
        @SerializedName("amount")
        private String amount;
        @Expose
        @SerializedName("surcharge")
        private String surcharge;
        @Expose
        @SerializedName("balance")
        private String balance;

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getSurcharge() {
            return surcharge;
        }

        public void setSurcharge(String surcharge) {
            this.surcharge = surcharge;
        }

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

    }

    /**
     * One history row in the transaction_data shape. The transaction_Id key has a capital I, and
     * JSON keys are case-sensitive, so a lowercase transaction_id in the payload would leave
     * transactionId null.
     */
    public class TransactionDatum {

        @Expose
        @SerializedName("merchant_name")
        private Object merchantName;
        @Expose
        @SerializedName("request_id")
        private String requestId;
        @Expose
        @SerializedName("transaction_amount")
        private TransactionAmount transactionAmount;
        @Expose
        @SerializedName("transaction_date")
        private String transactionDate;
        @Expose
        @SerializedName("transaction_description")
        private String transactionDescription;
        @Expose
        @SerializedName("transaction_Id")
        private String transactionId;
        @Expose
        @SerializedName("transaction_refnumber")
        private String transactionRefnumber;
        @Expose
        @SerializedName("transaction_status")
        private String transactionStatus;
        @Expose
        @SerializedName("transaction_type")
        private String transactionType;
        @Expose
        @SerializedName("wallet_type")
        private String walletType;
        @Expose
        @SerializedName("mdn")
        private String mdn;
        @Expose
        @SerializedName("wallet_name")
        private String walletName;
        @Expose
        @SerializedName("transaction_header")
        private String transaction_header;
        /**
         * A primitive int, so a missing sub_transaction_type key leaves 0, and absence cannot be
         * told apart from an explicit 0.
         */
        @Expose
        @SerializedName("sub_transaction_type")
        private int sub_transaction_type;

        public Object getMerchantName() {
            return merchantName;
        }

        /**
         * Accepts any object, and what Gson later writes for it depends on that object's runtime
         * type.
         */
        public void setMerchantName(Object merchantName) {
            this.merchantName = merchantName;
        }

        public String getRequestId() {
            return requestId;
        }

        public void setRequestId(String requestId) {
            this.requestId = requestId;
        }

        public TransactionAmount getTransactionAmount() {
            return transactionAmount;
        }

        public void setTransactionAmount(TransactionAmount transactionAmount) {
            this.transactionAmount = transactionAmount;
        }

        public String getTransactionDate() {
            return transactionDate;
        }

        public void setTransactionDate(String transactionDate) {
            this.transactionDate = transactionDate;
        }

        public String getTransactionDescription() {
            return transactionDescription;
        }

        public void setTransactionDescription(String transactionDescription) {
            this.transactionDescription = transactionDescription;
        }

        public String getTransactionId() {
            return transactionId;
        }

        public void setTransactionId(String transactionId) {
            this.transactionId = transactionId;
        }

        public String getTransactionRefnumber() {
            return transactionRefnumber;
        }

        public void setTransactionRefnumber(String transactionRefnumber) {
            this.transactionRefnumber = transactionRefnumber;
        }

        // Status code "1" means success; any other code is reported as failed.
        public String getTransactionStatus() {
            // The stored code is never returned; a null status throws NullPointerException here.
            // The label is not a code, so feeding it back changes the meaning: set "1", get
            // "Success", set "Success", and get then gives "Failed".
            if(transactionStatus.equals("1")){
                return "Success";
            }else if(transactionStatus.equals("2")){
            }
            return "Failed";
        }

        public void setTransactionStatus(String transactionStatus) {
            this.transactionStatus = transactionStatus;
        }

        public String getTransactionType() {
            return transactionType;
        }

        public void setTransactionType(String transactionType) {
            this.transactionType = transactionType;
        }

        public String getWalletType() {
            return walletType;
        }

        public void setWalletType(String walletType) {
            this.walletType = walletType;
        }

        public String getMdn() {
            return mdn;
        }

        public void setMdn(String mdn) {
            this.mdn = mdn;
        }

        public String getWalletName() {
            return walletName;
        }

        public void setWalletName(String walletName) {
            this.walletName = walletName;
        }

        public String getTransaction_header() {
            return transaction_header;
        }

        public void setTransaction_header(String transaction_header) {
            this.transaction_header = transaction_header;
        }

        public int getSub_transaction_type() {
            return sub_transaction_type;
        }

        public void setSub_transaction_type(int sub_transaction_type) {
            this.sub_transaction_type = sub_transaction_type;
        }
    }

    /**
     * One history row in the flat txn_* shape, held in ServiceResponseModel.transactions. Unlike
     * TransactionDatum, its amount and surcharge are top-level strings, and getTxnStatus returns
     * the raw status with no mapping to a label.
     */
    public class Transactions {

        @Expose
        @SerializedName("request_id")
        private String requestId;
        @Expose
        @SerializedName("txn_id")
        private String txnId;
        @Expose
        @SerializedName("service_name")
        private String serviceName;
        @Expose
        @SerializedName("txn_heading")
        private String txnHeading;
        @Expose
        @SerializedName("txn_description")
        private String txnDescription;
        @Expose
        @SerializedName("txn_amount")
        private String txnAmount;
        @Expose
        @SerializedName("txn_date")
        private String txnDate;
        @Expose
        @SerializedName("txn_type")
        private String txnType;
        @Expose
        @SerializedName("txn_status")
        private String txnStatus;
        @Expose
        @SerializedName("mode")
        private String mode;
        @Expose
        @SerializedName("surcharge")
        private String surcharge;
        /**
         * Bound as a String, so a JSON object or array under details does not fit, and Gson fails
         * the whole parse with a syntax exception instead of skipping the field.
         */
        @Expose
        @SerializedName("details")
        private String details;

        public String getRequestId() {
            return requestId;
        }

        public void setRequestId(String requestId) {
            this.requestId = requestId;
        }

        public String getTxnId() {
            return txnId;
        }

        public void setTxnId(String txnId) {
            this.txnId = txnId;
        }

        public String getServiceName() {
            return serviceName;
        }

        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }

        public String getTxnHeading() {
            return txnHeading;
        }

        public void setTxnHeading(String txnHeading) {
            this.txnHeading = txnHeading;
        }

        public String getTxnDescription() {
            return txnDescription;
        }

        public void setTxnDescription(String txnDescription) {
            this.txnDescription = txnDescription;
        }

        public String getTxnAmount() {
            return txnAmount;
        }

        public void setTxnAmount(String txnAmount) {
            this.txnAmount = txnAmount;
        }

        public String getTxnDate() {
            return txnDate;
        }

        public void setTxnDate(String txnDate) {
            this.txnDate = txnDate;
        }

        public String getTxnType() {
            return txnType;
        }

        public void setTxnType(String txnType) {
            this.txnType = txnType;
        }

        public String getTxnStatus() {
            return txnStatus;
        }

        public void setTxnStatus(String txnStatus) {
            this.txnStatus = txnStatus;
        }

        public String getMode() {
            return mode;
        }

        public void setMode(String mode) {
            this.mode = mode;
        }

        public String getSurcharge() {
            return surcharge;
        }

        public void setSurcharge(String surcharge) {
            this.surcharge = surcharge;
        }

        public String getDetails() {
            return details;
        }

        public void setDetails(String details) {
            this.details = details;
        }

    }

}
