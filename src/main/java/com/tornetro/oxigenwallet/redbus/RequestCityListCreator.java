/*
 * Lets Android rebuild RequestCityList objects from a Parcel through their Parcel constructor;
 * newArray returns a null-filled array of the requested size.
 */
package com.tornetro.oxigenwallet.redbus;

import android.os.Parcel;
import android.os.Parcelable;

/** Recreates a {@link RequestCityList} from its parcel. */
class RequestCityListCreator implements Parcelable.Creator<RequestCityList> {
    @Override
    public RequestCityList createFromParcel(Parcel in) {
        return new RequestCityList(in);
    }

    @Override
    public RequestCityList[] newArray(int size) {
        return new RequestCityList[size];
    }
}
