/*
 * Parcelable container for profile data: five strings plus two nested models, Poi for personal
 * information and Poa for other customer information. Both nested models are written with
 * writeParcelable, so each must itself be Parcelable, and each may be null. Values are stored as
 * given.
 */
package com.tornetro.oxigenwallet.network.model.response.normal;

import android.os.Parcel;
import android.os.Parcelable;

public class ProfileDataResponseModel implements Parcelable {
    String Pht;
    String TxnNo;
    String UId;
    String Code;
    /**
     * This field is assigned only by the Parcel constructor. On an instance built with the no-arg
     * constructor it stays null, and writeToParcel then writes a null string.
     */
    String Tkn;

    public String getPht() {
        return Pht;
    }

    public void setPht(String pht) {
        Pht = pht;
    }

    public String getTxnNo() {
        return TxnNo;
    }

    public void setTxnNo(String txnNo) {
        TxnNo = txnNo;
    }

    public String getUId() {
        return UId;
    }

    public void setUId(String UId) {
        this.UId = UId;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    /**
     * Returns only a value restored from a Parcel, or null otherwise.
     */
    public String getTkn() {
        return Tkn;
    }

    // Does not store the token.
    public void setTkn(String tkn) {
    }
    /**
     * Package-private. They are reached through the long-named accessors below, whose names do not
     * match the field names.
     */
    PersonalInformationResponseModel Poi;
    CustomerOtherInfoResponseModel Poa;

    public PersonalInformationResponseModel getPersonalInformationResponseModel() {
        return Poi;
    }

    public void setPersonalInformationResponseModel(PersonalInformationResponseModel poi) {
        this.Poi = poi;
    }

    public CustomerOtherInfoResponseModel getCustomerOtherInfoResponseModel() {
        return Poa;
    }

    public void setCustomerOtherInfoResponseModel(CustomerOtherInfoResponseModel poa) {
        this.Poa = poa;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Pht);
        dest.writeString(this.TxnNo);
        dest.writeString(this.UId);
        dest.writeString(this.Code);
        dest.writeString(this.Tkn);
        // writeParcelable records each nested object's class name and accepts null, so a profile
        // without Poi or Poa round-trips with those fields null.
        dest.writeParcelable(this.Poi, flags);
        dest.writeParcelable(this.Poa, flags);
    }

    public ProfileDataResponseModel() {
    }

    /**
     * Called only through CREATOR. It mirrors writeToParcel, and it is the only place where Tkn is
     * assigned.
     */
    protected ProfileDataResponseModel(Parcel in) {
        this.Pht = in.readString();
        this.TxnNo = in.readString();
        this.UId = in.readString();
        this.Code = in.readString();
        this.Tkn = in.readString();
        // Each nested read uses its own class's loader to resolve the class name that
        // writeParcelable recorded.
        this.Poi = in.readParcelable(PersonalInformationResponseModel.class.getClassLoader());
        this.Poa = in.readParcelable(CustomerOtherInfoResponseModel.class.getClassLoader());
    }

    public static final Parcelable.Creator<ProfileDataResponseModel> CREATOR = new Parcelable.Creator<ProfileDataResponseModel>() {
        @Override
        public ProfileDataResponseModel createFromParcel(Parcel source) {
            return new ProfileDataResponseModel(source);
        }

        @Override
        public ProfileDataResponseModel[] newArray(int size) {
            return new ProfileDataResponseModel[size];
        }
    };
}
