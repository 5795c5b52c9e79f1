/*
 * Carries a KYC wallet reply on top of KycBaseResponseModel: a transaction number and the profile
 * data. It implements Parcelable so it can pass between Android components. writeToParcel and the
 * Parcel constructor must handle the fields in the same order, and only the two fields declared
 * here are written.
 */
package com.tornetro.oxigenwallet.network.model.response.normal;

import android.os.Parcel;
import android.os.Parcelable;

public class kycWalletResponseModel extends KycBaseResponseModel implements Parcelable {


    String TransactionNumber;
    ProfileDataResponseModel ProfileData;

    public String getTransactionNumber() {
        return TransactionNumber;
    }

    public void setTransactionNumber(String transactionNumber) {
        TransactionNumber = transactionNumber;
    }

    public ProfileDataResponseModel getProfileData() {
        return ProfileData;
    }

    public void setProfileData(ProfileDataResponseModel profileData) {
        ProfileData = profileData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order matters: the Parcel constructor reads the string first and then the profile data,
        // so a new field must be added at the same position in both.
        dest.writeString(this.TransactionNumber);
        dest.writeParcelable(this.ProfileData, flags);
    }

    public kycWalletResponseModel() {
    }

    protected kycWalletResponseModel(Parcel in) {
        this.TransactionNumber = in.readString();
        // The class loader of ProfileDataResponseModel lets the parcel rebuild that type, and a
        // null written by writeParcelable comes back as null.
        this.ProfileData = in.readParcelable(ProfileDataResponseModel.class.getClassLoader());
    }

    public static final Parcelable.Creator<kycWalletResponseModel> CREATOR = new Parcelable.Creator<kycWalletResponseModel>() {
        @Override
        public kycWalletResponseModel createFromParcel(Parcel source) {
            return new kycWalletResponseModel(source);
        }

        @Override
        public kycWalletResponseModel[] newArray(int size) {
            return new kycWalletResponseModel[size];
        }
    };
}
