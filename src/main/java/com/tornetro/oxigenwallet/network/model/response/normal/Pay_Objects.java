/*
 * Carries a payment mode name and its enabled flag, both as strings, and passes them across
 * Android components as a Parcel through writeToParcel and CREATOR.
 */
package com.tornetro.oxigenwallet.network.model.response.normal;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One payment mode that an operator takes ("payment_modes" of GetOperatorResponseModel.Operators).
 */
public class Pay_Objects implements Parcelable {
    private String pay_mode, is_enabled;

    /**
     * Reads pay_mode then is_enabled, the same order writeToParcel writes them; swapping either
     * side would mix the two values.
     */
    protected Pay_Objects(Parcel in) {
        pay_mode = in.readString();
        is_enabled = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pay_mode);
        dest.writeString(is_enabled);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Pay_Objects> CREATOR = new Creator<Pay_Objects>() {
        @Override
        public Pay_Objects createFromParcel(Parcel in) {
            return new Pay_Objects(in);
        }

        @Override
        public Pay_Objects[] newArray(int size) {
            return new Pay_Objects[size];
        }
    };
}
