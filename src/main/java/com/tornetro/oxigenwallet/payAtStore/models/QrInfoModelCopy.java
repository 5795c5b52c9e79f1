/*
 * Copies the six string fields of a QR lookup result into an object that can be put in an Intent
 * or Bundle. The first constructor reads the response model's getters. writeToParcel writes the
 * fields in a fixed order, and the Parcel constructor, reached through CREATOR, reads them back in
 * that same order. All fields are final, so an instance never changes once built.
 */
package com.tornetro.oxigenwallet.payAtStore.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.tornetro.oxigenwallet.network.models.response.normal.inner.UserGetQrInfoResponseModel;

/**
 * A parcelable copy of the QR lookup's UserInfoQrModel, handed to ReviewActivity as "QR_INFO_MODEL".
 */
public class QrInfoModelCopy implements Parcelable {
    private final String amount;
    private final String mdn;
    private final String name;
    private final String notification_no;
    private final String partner_name;
    private final String type;

    /**
     * Takes each value as the getter gives it, null included; Parcel.writeString and readString
     * carry a null string through unchanged.
     */
    public QrInfoModelCopy(UserGetQrInfoResponseModel.UserInfoQrModel model) {
        amount = model.getAmount();
        mdn = model.getMdn();
        name = model.getName();
        notification_no = model.getNotification_no();
        partner_name = model.getPartner_name();
        type = model.getType();
    }

    /**
     * Must read in exactly the order writeToParcel writes: amount, mdn, name, notification_no,
     * partner_name, type. Reordering either side silently shifts every value into the wrong field.
     */
    protected QrInfoModelCopy(Parcel in) {
        amount = in.readString();
        mdn = in.readString();
        name = in.readString();
        notification_no = in.readString();
        partner_name = in.readString();
        type = in.readString();
    }

    public String getAmount() {
        return amount;
    }

    public String getMdn() {
        return mdn;
    }

    public String getName() {
        return name;
    }

    public String getNotification_no() {
        return notification_no;
    }

    public String getPartner_name() {
        return partner_name;
    }

    public String getType() {
        return type;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written into the parcel, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(amount);
        dest.writeString(mdn);
        dest.writeString(name);
        dest.writeString(notification_no);
        dest.writeString(partner_name);
        dest.writeString(type);
    }

    /**
     * Required by Parcelable: Android uses it to rebuild single instances and arrays when the
     * extra is read back.
     */
    public static final Creator<QrInfoModelCopy> CREATOR = new Creator<QrInfoModelCopy>() {
        @Override
        public QrInfoModelCopy createFromParcel(Parcel in) {
            return new QrInfoModelCopy(in);
        }

        @Override
        public QrInfoModelCopy[] newArray(int size) {
            return new QrInfoModelCopy[size];
        }
    };
}
