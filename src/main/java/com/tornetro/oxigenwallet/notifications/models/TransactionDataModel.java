package com.tornetro.oxigenwallet.notifications.models;

/**
 * One money request of the MONEYTRANSFER_NOTIFICATIONS reply: its code (the key for
 * MONEYTRANSFER_PROCESS / MONEYTRANSFER_REJECT), who asks, the amount, the status and the message.
 */
public class TransactionDataModel {
    private String code;
    private String sender;
    private String amount;
    private String status;
    private String message;

    public String getCode() {
        return code;
    }

    public String getSender() {
        return sender;
    }

    public String getAmount() {
        return amount;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
