/*
 * Holds transaction metadata as four Strings: a time stamp, a request id, a description and a
 * transaction number. Each has a getter and setter and is null until set. Unlike the request
 * classes, it does not extend ServiceRequestModel.
 */
package com.tornetro.oxigenwallet.network.model.request;

public class TransactionInfoModel {

    private String time_stamp;
    private String request_id;
    private String txn_description;
    private String transaction_no;

    public String getTime_stamp() {

        return time_stamp;
    }

    public void setTime_stamp(String time_stamp) {

        this.time_stamp = time_stamp;
    }

    public String getRequest_id() {

        return request_id;
    }

    public void setRequest_id(String request_id) {

        this.request_id = request_id;
    }

    public String getTxn_description() {

        return txn_description;
    }

    public void setTxn_description(String txn_description) {

        this.txn_description = txn_description;
    }

    public String getTransaction_no() {
        return transaction_no;
    }

    public void setTransaction_no(String transaction_no) {
        this.transaction_no = transaction_no;
    }
}
