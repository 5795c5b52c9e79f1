/*
 * Holds a contact request as plain strings: a transaction number, an email, a query type, a social
 * flag and comments. It extends no other class, so it carries no ServiceRequestModel fields.
 */
package com.tornetro.oxigenwallet.network.model.request;

public class ContactUsDataRequestModel {
    private String transaction_no;
    private String email;
    private String query_type;
    /**
     * is_social is text, not a boolean, so the caller's exact string is kept as it is.
     */
    private String is_social;
    private String comments;

    public String getTransaction_no() {
        return transaction_no;
    }

    public void setTransaction_no(String transaction_no) {
        this.transaction_no = transaction_no;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getQuery_type() {
        return query_type;
    }

    public void setQuery_type(String query_type) {
        this.query_type = query_type;
    }

    public String getIs_social() {
        return is_social;
    }

    public void setIs_social(String is_social) {
        this.is_social = is_social;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }
}
