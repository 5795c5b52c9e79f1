/*
 * Lets Android rebuild BusRequest objects from a Parcel through BusRequest's Parcel constructor;
 * newArray returns a null-filled array of the requested size.
 */
package com.tornetro.oxigenwallet.redbus;

import android.os.Parcel;
import android.os.Parcelable;

/** Recreates a {@link BusRequest} from its parcel. */
class BusRequestCreator implements Parcelable.Creator<BusRequest> {
    @Override
    public BusRequest createFromParcel(Parcel in) {
        return new BusRequest(in);
    }

    @Override
    public BusRequest[] newArray(int size) {
        return new BusRequest[size];
    }
}
