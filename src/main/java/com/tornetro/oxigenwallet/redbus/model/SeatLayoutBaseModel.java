/*
 * Top-level seat layout holder. Gson maps the JSON key Wallet onto one SeatLayoutWalletModel, and
 * the object can be parcelled with that nested value intact.
 */
package com.tornetro.oxigenwallet.redbus.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SeatLayoutBaseModel implements Parcelable {
    @SerializedName("Wallet")
    SeatLayoutWalletModel seatLayoutWalletModel;

    protected SeatLayoutBaseModel(Parcel in) {
        // readValue rebuilds whatever writeToParcel stored with writeValue, and uses this class
        // loader to resolve the nested type. A null wallet comes back as null.
        seatLayoutWalletModel = (SeatLayoutWalletModel) in.readValue(SeatLayoutWalletModel.class.getClassLoader());
    }

    public static final Creator<SeatLayoutBaseModel> CREATOR = new Creator<SeatLayoutBaseModel>() {
        @Override
        public SeatLayoutBaseModel createFromParcel(Parcel in) {
            return new SeatLayoutBaseModel(in);
        }

        @Override
        public SeatLayoutBaseModel[] newArray(int size) {
            return new SeatLayoutBaseModel[size];
        }
    };

    public SeatLayoutWalletModel getSeatLayoutWalletModel() {
        return seatLayoutWalletModel;
    }

    public void setSeatLayoutWalletModel(SeatLayoutWalletModel seatLayoutWalletModel) {
        this.seatLayoutWalletModel = seatLayoutWalletModel;
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue writes the value's type ahead of its contents, so readValue in the
        // constructor knows how to rebuild it.
        dest.writeValue(seatLayoutWalletModel);
    }
}
