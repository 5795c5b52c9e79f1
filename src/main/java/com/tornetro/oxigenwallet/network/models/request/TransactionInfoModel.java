/*
 * Holds the request data for one transaction as five strings: request id, time stamp, count,
 * number and description. Each field has a getter and a setter and there is no other logic.
 * Setters store the given value, null included, without checks, and no field is derived from
 * another, so calls can come in any order.
 */
package com.tornetro.oxigenwallet.network.models.request;

public class TransactionInfoModel {

    private String request_id;
    private String time_stamp;
    /**
     * Count and number are kept as strings, so no numeric format or range is enforced here; a
     * value like "abc" is stored unchanged.
     */
    private String transaction_count;
    private String transaction_no;
    private String txn_description;

    public String getRequest_id() {
        return request_id;
    }

    public String getTime_stamp() {
        return time_stamp;
    }

    public String getTransaction_count() {
        return transaction_count;
    }

    public String getTransaction_no() {
        return transaction_no;
    }

    public String getTxn_description() {
        return txn_description;
    }

    public void setRequest_id(String request_id) {
        this.request_id = request_id;
    }

    public void setTime_stamp(String time_stamp) {
        this.time_stamp = time_stamp;
    }

    public void setTransaction_count(String transaction_count) {
        this.transaction_count = transaction_count;
    }

    public void setTransaction_no(String transaction_no) {
        this.transaction_no = transaction_no;
    }

    public void setTxn_description(String txn_description) {
        this.txn_description = txn_description;
    }

}
