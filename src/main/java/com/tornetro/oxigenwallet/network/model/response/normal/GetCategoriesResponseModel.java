/*
 * Holds the list of service categories returned for a request and lets it be passed between
 * Android components as a Parcelable. writeToParcel puts only the category list into the parcel,
 * and the Parcel constructor reads that one list back, so the two must change together.
 */
package com.tornetro.oxigenwallet.network.model.response.normal;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class GetCategoriesResponseModel extends BaseResponseModel implements Parcelable {

    ArrayList<ServiceResponseCategory> response;

    public ArrayList<ServiceResponseCategory> getResponse() {
        return response;
    }

    public void setResponse(ArrayList<ServiceResponseCategory> response) {
        this.response = response;
    }

    public static final Creator<GetCategoriesResponseModel> CREATOR = new Creator<GetCategoriesResponseModel>() {
        @Override
        public GetCategoriesResponseModel createFromParcel(Parcel source) {
            return new GetCategoriesResponseModel(source);
        }

        @Override
        public GetCategoriesResponseModel[] newArray(int size) {
            return new GetCategoriesResponseModel[size];
        }
    };

    public static Creator<GetCategoriesResponseModel> getCREATOR() {
        return CREATOR;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList stores each element with its type, so the constructor can rebuild the list
        // with the element class loader; any field added later must be written here and read in
        // the constructor in the same order.
        dest.writeList(this.response);
    }

    public GetCategoriesResponseModel() {
    }

    protected GetCategoriesResponseModel(Parcel in) {
        // readList fills an existing list rather than returning one, so a fresh ArrayList is
        // created first; the ServiceResponseCategory class loader lets the stored element types be
        // resolved.
        this.response = new ArrayList<ServiceResponseCategory>();
        in.readList(this.response, ServiceResponseCategory.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
