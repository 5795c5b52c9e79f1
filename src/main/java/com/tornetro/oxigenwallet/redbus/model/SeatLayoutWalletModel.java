/*
 * Wraps a seat-layout response. Gson fills the date-time, message and code strings and the nested
 * data collection from the keys named in @SerializedName, and Parcelable lets the whole response
 * be passed between Android components. The three strings are parcelled first and the nested
 * object last, and the Parcel constructor reads them back in that same order.
 */
package com.tornetro.oxigenwallet.redbus.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class SeatLayoutWalletModel implements Parcelable{

    @SerializedName("CurrentDateTime")
    String currentDateTime;

    @SerializedName("DataCollection")
    SeatLayoutDataCollectionModel seatLayoutDataCollectionModel;

    @SerializedName("ResponseMessage")
    String responseMessage;

    /**
     * The JSON key is "ResponseCode", although the field and its accessors are named for a status
     * code.
     */
    @SerializedName("ResponseCode")
    String statusCode;

    public String getCurrentDateTime() {
        return currentDateTime;
    }

    public void setCurrentDateTime(String currentDateTime) {
        this.currentDateTime = currentDateTime;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }

    public SeatLayoutDataCollectionModel getSeatLayoutDataCollectionModel() {
        return seatLayoutDataCollectionModel;
    }

    public void setSeatLayoutDataCollectionModel(SeatLayoutDataCollectionModel seatLayoutDataCollectionModel) {
        this.seatLayoutDataCollectionModel = seatLayoutDataCollectionModel;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.currentDateTime);
        dest.writeString(this.responseMessage);
        dest.writeString(this.statusCode);
        dest.writeValue(this.seatLayoutDataCollectionModel);
    }

    protected SeatLayoutWalletModel(Parcel in) {
        this.currentDateTime = in.readString();
        this.responseMessage = in.readString();
        this.statusCode = in.readString();
        // The class loader of SeatLayoutDataCollectionModel is passed so readValue can resolve the
        // nested object's class. The cast relies on the parcel having been written by
        // writeToParcel above.
        this.seatLayoutDataCollectionModel = (SeatLayoutDataCollectionModel) in.readValue(SeatLayoutDataCollectionModel.class.getClassLoader());
    }

    public static final Parcelable.Creator<SeatLayoutWalletModel> CREATOR = new Parcelable.Creator<SeatLayoutWalletModel>() {
        @Override
        public SeatLayoutWalletModel createFromParcel(Parcel source) {
            return new SeatLayoutWalletModel(source);
        }

        @Override
        public SeatLayoutWalletModel[] newArray(int size) {
            return new SeatLayoutWalletModel[size];
        }
    };
}
