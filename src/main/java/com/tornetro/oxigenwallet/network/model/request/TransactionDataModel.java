/*
 * Five write-only string fields, so a caller turns numbers into text before setting them. For
 * example, an amount of 500 rupees is set as "50000" paise.
 */
package com.tornetro.oxigenwallet.network.model.request;

/**
 * transaction_data of a money transfer: amount in paise, message, surcharge, the other party's
 * number and the type ("send" or "ask").
 */
public class TransactionDataModel {
    private String amount;
    private String message;
    private String surcharge;
    private String recipient;
    private String type;

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSurcharge(String surcharge) {
        this.surcharge = surcharge;
    }

    public void setRecipient(String recipient) {
        this.recipient = recipient;
    }

    /**
     * type is free text; nothing in this class limits it to the two values named above.
     */
    public void setType(String type) {
        this.type = type;
    }
}
