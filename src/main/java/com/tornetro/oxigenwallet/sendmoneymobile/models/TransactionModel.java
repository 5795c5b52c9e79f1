/*
 * Holds one transaction's type, timestamp, from, to, amount and requestee as strings and flattens
 * them into a Parcel, so the object can travel in Intents or Bundles. writeToParcel and the Parcel
 * constructor must handle the six fields in the same order.
 */
package com.tornetro.oxigenwallet.sendmoneymobile.models;

import android.os.Parcel;
import android.os.Parcelable;

public class TransactionModel implements Parcelable {
    private String transactionType;
    private String timeStamp;
    private String from;
    private String to;
    private String amount;
    private String requestee;

    public String getTransactionType() {
        return transactionType;
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getRequestee() {
        return requestee;
    }

    public void setRequestee(String requestee) {
        this.requestee = requestee;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so this returns 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The order here must match the reads in TransactionModel(Parcel); writeString also
        // accepts null fields.
        parcel.writeString(transactionType);
        parcel.writeString(timeStamp);
        parcel.writeString(from);
        parcel.writeString(to);
        parcel.writeString(amount);
        parcel.writeString(requestee);
    }

    /**
     * Empty model for the setter-based path; every field starts null.
     */
    public TransactionModel(){}

    /**
     * Reads the fields in the same order that writeToParcel writes them.
     */
    protected TransactionModel(Parcel in) {
        transactionType = in.readString();
        timeStamp = in.readString();
        from = in.readString();
        to = in.readString();
        amount = in.readString();
        requestee = in.readString();
    }

    /**
     * Used by Android to rebuild instances and typed arrays from a Parcel.
     */
    public static final Creator<TransactionModel> CREATOR = new Creator<TransactionModel>() {
        @Override
        public TransactionModel createFromParcel(Parcel in) {
            return new TransactionModel(in);
        }

        @Override
        public TransactionModel[] newArray(int size) {
            return new TransactionModel[size];
        }
    };
}
