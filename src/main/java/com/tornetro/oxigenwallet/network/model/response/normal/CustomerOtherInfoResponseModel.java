/*
 * Holds address fields for a customer, such as house, street, district and postal code, and makes
 * them Parcelable so an instance can pass between Android components. writeToParcel writes the
 * eleven Strings in a fixed order, and the Parcel constructor reads them back in that same order.
 * CREATOR is the static factory that Android's Parcelable contract uses to rebuild instances and
 * arrays. The public no-argument constructor leaves every field null until the setters run.
 */
package com.tornetro.oxigenwallet.network.model.response.normal;

import android.os.Parcel;
import android.os.Parcelable;

public class CustomerOtherInfoResponseModel implements Parcelable {
    String SubDistrict;

    public String getSubDistrict() {
        return SubDistrict;
    }

    public void setSubDistrict(String subDistrict) {
        SubDistrict = subDistrict;
    }

    public String getVTC() {
        return VTC;
    }

    public void setVTC(String VTC) {
        this.VTC = VTC;
    }

    public String getPostOffice() {
        return PostOffice;
    }

    public void setPostOffice(String postOffice) {
        PostOffice = postOffice;
    }

    public String getDistrict() {
        return District;
    }

    public void setDistrict(String district) {
        District = district;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }

    public String getCareOf() {
        return CareOf;
    }

    public void setCareOf(String careOf) {
        CareOf = careOf;
    }

    public String getPostalCode() {
        return PostalCode;
    }

    public void setPostalCode(String postalCode) {
        PostalCode = postalCode;
    }

    public String getHouse() {
        return House;
    }

    public void setHouse(String house) {
        House = house;
    }

    public String getLocality() {
        return Locality;
    }

    public void setLocality(String locality) {
        Locality = locality;
    }

    public String getStreet() {
        return Street;
    }

    public void setStreet(String street) {
        Street = street;
    }

    public String getLandmark() {
        return Landmark;
    }

    public void setLandmark(String landmark) {
        Landmark = landmark;
    }

    /**
     * These package-private fields are declared after their accessors. Adding a field here also
     * needs a matching write in writeToParcel and a read in the Parcel constructor, each at the
     * same position.
     */
    String VTC;
    String PostOffice;
    String District;
    String State;
    String CareOf;
    String PostalCode;
    String House;
    String Locality;
    String Street;
    String Landmark;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the wire format. Swapping two lines here without swapping them in the
        // constructor would read, for example, VTC into SubDistrict. Null fields are written as
        // null and read back as null.
        dest.writeString(this.SubDistrict);
        dest.writeString(this.VTC);
        dest.writeString(this.PostOffice);
        dest.writeString(this.District);
        dest.writeString(this.State);
        dest.writeString(this.CareOf);
        dest.writeString(this.PostalCode);
        dest.writeString(this.House);
        dest.writeString(this.Locality);
        dest.writeString(this.Street);
        dest.writeString(this.Landmark);
    }

    public CustomerOtherInfoResponseModel() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. It is protected, so outside
     * the package and its subclasses it is reached through CREATOR.
     */
    protected CustomerOtherInfoResponseModel(Parcel in) {
        this.SubDistrict = in.readString();
        this.VTC = in.readString();
        this.PostOffice = in.readString();
        this.District = in.readString();
        this.State = in.readString();
        this.CareOf = in.readString();
        this.PostalCode = in.readString();
        this.House = in.readString();
        this.Locality = in.readString();
        this.Street = in.readString();
        this.Landmark = in.readString();
    }

    /**
     * Android calls this by name when unparcelling, so it must stay public, static and named
     * CREATOR.
     */
    public static final Parcelable.Creator<CustomerOtherInfoResponseModel> CREATOR = new Parcelable.Creator<CustomerOtherInfoResponseModel>() {
        @Override
        public CustomerOtherInfoResponseModel createFromParcel(Parcel source) {
            return new CustomerOtherInfoResponseModel(source);
        }

        @Override
        public CustomerOtherInfoResponseModel[] newArray(int size) {
            return new CustomerOtherInfoResponseModel[size];
        }
    };
}
