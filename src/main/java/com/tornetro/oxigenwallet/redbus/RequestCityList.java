/*
 * Wraps a single GetCityListModel as Wallet and parcels it with writeValue, which records the
 * object's class so that readValue can rebuild it with the given class loader; a null Wallet is
 * written and read back as null.
 */
package com.tornetro.oxigenwallet.redbus;

import android.os.Parcel;
import android.os.Parcelable;

public class RequestCityList implements Parcelable {
    GetCityListModel Wallet;

    protected RequestCityList(Parcel in) {
        Wallet = (GetCityListModel) in.readValue(GetCityListModel.class.getClassLoader());
    }



    public static final Creator<RequestCityList> CREATOR = new RequestCityListCreator();

    public GetCityListModel getWallet() {
        return Wallet;
    }

    public void setWallet(GetCityListModel wallet) {
        Wallet = wallet;
    }

    public RequestCityList() {

    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeValue(Wallet);
    }
}
