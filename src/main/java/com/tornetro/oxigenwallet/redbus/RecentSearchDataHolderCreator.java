/*
 * Lets Android rebuild RecentSearchDataHolder objects from a Parcel through their Parcel
 * constructor; newArray returns a null-filled array of the requested size.
 */
package com.tornetro.oxigenwallet.redbus;

import android.os.Parcel;
import android.os.Parcelable;

/** Recreates a {@link RecentSearchDataHolder} from its parcel. */
class RecentSearchDataHolderCreator implements Parcelable.Creator<RecentSearchDataHolder> {
    @Override
    public RecentSearchDataHolder createFromParcel(Parcel in) {
        return new RecentSearchDataHolder(in);
    }

    @Override
    public RecentSearchDataHolder[] newArray(int size) {
        return new RecentSearchDataHolder[size];
    }
}
