/*
 * Parcelable, so a request can be passed whole between screens in an Intent or Bundle. The public
 * no-argument constructor leaves every field null. The Parcel constructor and writeToParcel move
 * the five strings in one fixed order.
 */
package com.tornetro.oxigenwallet.notifications.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One money request of the MONEYTRANSFER_NOTIFICATIONS reply: its code (the key for
 * MONEYTRANSFER_PROCESS / MONEYTRANSFER_REJECT), who asks, the amount, the status and the message.
 */
public class TransactionDataModel implements Parcelable {
    private String code;
    private String sender;
    private String amount;
    private String status;
    private String message;

    public TransactionDataModel() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; adding or moving a field means changing
     * both together, or values land in the wrong fields.
     */
    protected TransactionDataModel(Parcel in) {
        code = in.readString();
        sender = in.readString();
        amount = in.readString();
        status = in.readString();
        message = in.readString();
    }

    /**
     * Android looks up this static CREATOR to rebuild objects, and arrays of them, from a Parcel.
     */
    public static final Creator<TransactionDataModel> CREATOR = new Creator<TransactionDataModel>() {
        @Override
        public TransactionDataModel createFromParcel(Parcel in) {
            return new TransactionDataModel(in);
        }

        @Override
        public TransactionDataModel[] newArray(int size) {
            return new TransactionDataModel[size];
        }
    };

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

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(sender);
        dest.writeString(amount);
        dest.writeString(status);
        dest.writeString(message);
    }
}
