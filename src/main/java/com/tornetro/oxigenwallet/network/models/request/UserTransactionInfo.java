/*
 * Holds the filters for a transaction lookup: a date range, a request id, a service category and
 * name, a count and a transaction number, all as strings. The fields are package-private, so code
 * in the same package can read or write them directly without the accessors.
 */
package com.tornetro.oxigenwallet.network.models.request;

public class UserTransactionInfo {


    /**
     * Both dates are unparsed strings; nothing checks their format or that from_date comes no
     * later than to_date.
     */
    String from_date;
    String request_id;
    String service_category;
    String service_name;
    String to_date;
    /**
     * Stored as text with no numeric check, so "0", "-5" or an empty string are all kept as given.
     */
    String transaction_count;
    String transaction_no;

    public String getFrom_date() {
        return from_date;
    }

    public String getRequest_id() {
        return request_id;
    }

    public String getService_category() {
        return service_category;
    }

    public String getService_name() {
        return service_name;
    }

    public String getTo_date() {
        return to_date;
    }

    public String getTransaction_count() {
        return transaction_count;
    }

    public String getTransaction_no() {
        return transaction_no;
    }


    public void setFrom_date(String from_date) {
        this.from_date = from_date;
    }

    public void setRequest_id(String request_id) {
        this.request_id = request_id;
    }

    public void setService_category(String service_category) {
        this.service_category = service_category;
    }

    public void setService_name(String service_name) {
        this.service_name = service_name;
    }

    public void setTo_date(String to_date) {
        this.to_date = to_date;
    }

    public void setTransaction_count(String transaction_count) {
        this.transaction_count = transaction_count;
    }

    public void setTransaction_no(String transaction_no) {
        this.transaction_no = transaction_no;
    }

}
