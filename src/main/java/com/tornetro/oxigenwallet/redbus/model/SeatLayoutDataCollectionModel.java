/*
 * Response envelope that pairs an error message, read from the Gson key ErrorMassage, with the
 * seat layout payload under the key data. Both go through the parcel in a fixed order, message
 * first.
 */
package com.tornetro.oxigenwallet.redbus.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SeatLayoutDataCollectionModel implements Parcelable {

    /**
     * Gson fills this field only from the key exactly as written, ErrorMassage. Changing the
     * annotation changes which key is read.
     */
    @SerializedName("ErrorMassage")
    String errorMessage;

    @SerializedName("data")
    SeatLayoutDataModel seatLayoutDataModel;

    public static final Creator<SeatLayoutDataCollectionModel> CREATOR = new Creator<SeatLayoutDataCollectionModel>() {
        @Override
        public SeatLayoutDataCollectionModel createFromParcel(Parcel in) {
            return new SeatLayoutDataCollectionModel(in);
        }

        @Override
        public SeatLayoutDataCollectionModel[] newArray(int size) {
            return new SeatLayoutDataCollectionModel[size];
        }
    };

    public String getErrorMessage() {
        return errorMessage;
    }

    public SeatLayoutDataModel getSeatLayoutDataModel() {
        return seatLayoutDataModel;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setSeatLayoutDataModel(SeatLayoutDataModel seatLayoutDataModel) {
        this.seatLayoutDataModel = seatLayoutDataModel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(errorMessage);
        // writeValue records the payload's type so the constructor's readValue can rebuild it. A
        // null payload is written and read back as null.
        dest.writeValue(seatLayoutDataModel);
    }

    /**
     * Reads the string before the value, matching writeToParcel. Reversing the order on one side
     * alone would misread both fields.
     */
    protected SeatLayoutDataCollectionModel(Parcel in) {
        errorMessage = in.readString();
        seatLayoutDataModel = (SeatLayoutDataModel) in.readValue(SeatLayoutDataModel.class.getClassLoader());
    }
}
