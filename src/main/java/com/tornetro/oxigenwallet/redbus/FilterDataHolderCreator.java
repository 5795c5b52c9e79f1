/*
 * Lets Android rebuild FilterDataHolder objects from a Parcel through their Parcel constructor;
 * newArray returns a null-filled array of the requested size.
 */
package com.tornetro.oxigenwallet.redbus;

import android.os.Parcel;
import android.os.Parcelable;

/** Recreates a {@link FilterDataHolder} from its parcel. */
class FilterDataHolderCreator implements Parcelable.Creator<FilterDataHolder> {
    @Override
    public FilterDataHolder createFromParcel(Parcel in) {
        return new FilterDataHolder(in);
    }

    @Override
    public FilterDataHolder[] newArray(int size) {
        return new FilterDataHolder[size];
    }
}
