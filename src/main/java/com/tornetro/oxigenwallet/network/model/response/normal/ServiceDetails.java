/*
 * Groups up to four models, Vas, LoadOW, GiftCardModel and Lender, each reachable by a getter and
 * setter. The parcel methods write and read vas, loadow and giftcard, in that order, through
 * writeParcelable and readParcelable.
 */
package com.tornetro.oxigenwallet.network.model.response.normal;

import android.os.Parcel;
import android.os.Parcelable;

import com.tornetro.oxigenwallet.network.model.request.GiftCardModel;
import com.tornetro.oxigenwallet.network.model.request.Lender;
import com.tornetro.oxigenwallet.network.model.request.LoadOW;
import com.tornetro.oxigenwallet.network.model.request.Vas;

public class ServiceDetails implements Parcelable {
    private Vas vas;
    private LoadOW loadow;
    private GiftCardModel giftcard;
    private Lender lender;

    public LoadOW getLoadow() {
        return loadow;
    }

    public void setLoadow(LoadOW loadow) {
        this.loadow = loadow;
    }

    public Vas getVas() {
        return vas;
    }

    public void setVas(Vas vas) {
        this.vas = vas;
    }

    public GiftCardModel getGiftcard() {
        return giftcard;
    }

    public void setGiftcard(GiftCardModel giftcard) {
        this.giftcard = giftcard;
    }

    @Override
    public void writeToParcel(Parcel dest, int flag) {
        // writeParcelable stores each object's class name, or a null marker, before its data. It
        // also passes flag on to that object's own writeToParcel.
        dest.writeParcelable(vas, flag);
        dest.writeParcelable(loadow, flag);
        dest.writeParcelable(giftcard, flag);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public ServiceDetails() {

    }

    protected ServiceDetails(Parcel in) {
        // Each class loader lets readParcelable find the stored class. The reads must follow the
        // write order: vas, loadow, then giftcard.
        vas = in.readParcelable(Vas.class.getClassLoader());
        loadow = in.readParcelable(LoadOW.class.getClassLoader());
        giftcard = in.readParcelable(GiftCardModel.class.getClassLoader());
    }

    public static final Creator<ServiceDetails> CREATOR = new Creator<ServiceDetails>() {
        @Override
        public ServiceDetails createFromParcel(Parcel in) {
            return new ServiceDetails(in);
        }

        @Override
        public ServiceDetails[] newArray(int size) {
            return new ServiceDetails[size];
        }
    };

    public Lender getLender() {
        return lender;
    }

    public void setLender(Lender lender) {
        this.lender = lender;
    }
}
