/*
 * Eight string fields with getters and setters, carried between components as a Parcelable;
 * RequestCityList wraps one as its Wallet field. Writing and reading use the same eight-string
 * order, so a new field has to be added at the same position in both.
 */
package com.tornetro.oxigenwallet.redbus;

import android.os.Parcel;
import android.os.Parcelable;

public class GetCityListModel implements Parcelable {
    String Instrument;
    String MDN;
    String Param1;
    String Param2;
    String Param3;
    String RequestID;
    String Requester;
    String WalletOwner;

    /**
     * Leaves all eight fields null; they are filled through the setters or, within the package,
     * directly, since the fields are package-private.
     */
    public GetCityListModel(){

    }
    /**
     * Reads the strings in the exact order writeToParcel writes them; null strings survive the
     * round trip as null.
     */
    protected GetCityListModel(Parcel in) {
        Instrument = in.readString();
        MDN = in.readString();
        Param1 = in.readString();
        Param2 = in.readString();
        Param3 = in.readString();
        RequestID = in.readString();
        Requester = in.readString();
        WalletOwner = in.readString();
    }

    public static final Creator<GetCityListModel> CREATOR = new GetCityListModelCreator();

    public String getInstrument() {
        return Instrument;
    }

    public String getMDN() {
        return MDN;
    }

    public String getParam1() {
        return Param1;
    }

    public String getParam2() {
        return Param2;
    }

    public String getParam3() {
        return Param3;
    }

    public String getRequestID() {
        return RequestID;
    }

    public String getRequester() {
        return Requester;
    }

    public String getWalletOwner() {
        return WalletOwner;
    }

    public void setInstrument(String instrument) {
        Instrument = instrument;
    }

    public void setMDN(String MDN) {
        this.MDN = MDN;
    }

    public void setParam1(String param1) {
        Param1 = param1;
    }

    public void setParam2(String param2) {
        Param2 = param2;
    }

    public void setParam3(String param3) {
        Param3 = param3;
    }

    public void setRequestID(String requestID) {
        RequestID = requestID;
    }

    public void setRequester(String requester) {
        Requester = requester;
    }

    public void setWalletOwner(String walletOwner) {
        WalletOwner = walletOwner;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(Instrument);
        parcel.writeString(MDN);
        parcel.writeString(Param1);
        parcel.writeString(Param2);
        parcel.writeString(Param3);
        parcel.writeString(RequestID);
        parcel.writeString(Requester);
        parcel.writeString(WalletOwner);

    }
}
