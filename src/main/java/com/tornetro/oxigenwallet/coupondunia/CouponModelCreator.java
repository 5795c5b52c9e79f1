/*
 * Parcelable creator that rebuilds a coupon through its Parcel constructor and sizes typed arrays,
 * used when a coupon travels as an intent extra.
 */
package com.tornetro.oxigenwallet.coupondunia;

import android.os.Parcel;
import android.os.Parcelable;

/** Rebuilds a coupon passed between the coupon screens. */
class CouponModelCreator implements Parcelable.Creator<CouponDuniyaModel> {

    @Override
    public CouponDuniyaModel createFromParcel(Parcel in) {
        return new CouponDuniyaModel(in);
    }

    @Override
    public CouponDuniyaModel[] newArray(int size) {
        return new CouponDuniyaModel[size];
    }
}
