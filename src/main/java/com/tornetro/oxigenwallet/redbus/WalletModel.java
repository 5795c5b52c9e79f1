/*
 * Holds one request's fields: a BusRequest object plus eleven strings such as Requester,
 * RequestID, MDN, Wuid and Param1 to Param3. They are set and read through plain getters and
 * setters. As a Parcelable, the model writes the BusRequest first with writeValue and then each
 * string in declaration order. The Parcel constructor reads them back in that same order.
 */
package com.tornetro.oxigenwallet.redbus;

import android.os.Parcel;
import android.os.Parcelable;

public class WalletModel implements Parcelable {

    /**
     * The field shares its type's name; in the class literal BusRequest.class and in the cast
     * inside the Parcel constructor, the name still refers to the type.
     */
    private BusRequest BusRequest;

    private String Requester;

    private String RequestID;

    private String Instrument;

    private String MDN;

    private String Wuid;

    private String Param1;

    private String Param2;

    private String Param3;

    private String ServiceType;
    private String AggregatorName;
    private String WalletOwner;

    /**
     * The empty constructor leaves every field null, so callers fill the model through the
     * setters.
     */
    public WalletModel() {
    }

    /**
     * Reads in the exact order writeToParcel writes: the BusRequest through readValue, then the
     * eleven strings; reordering either side shifts every field that follows.
     */
    protected WalletModel(Parcel in) {
        // readValue needs BusRequest's class loader to rebuild the value whose type writeValue
        // tagged.
        BusRequest = (BusRequest) in.readValue(BusRequest.class.getClassLoader());
        Requester = in.readString();
        RequestID = in.readString();
        Instrument = in.readString();
        MDN = in.readString();
        Wuid = in.readString();
        Param1 = in.readString();
        Param2 = in.readString();
        Param3 = in.readString();
        ServiceType = in.readString();
        AggregatorName = in.readString();
        WalletOwner = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue records the value's type before its data and accepts null; the strings go
        // through writeString, which also accepts null.
        dest.writeValue(BusRequest);
        dest.writeString(Requester);
        dest.writeString(RequestID);
        dest.writeString(Instrument);
        dest.writeString(MDN);
        dest.writeString(Wuid);
        dest.writeString(Param1);
        dest.writeString(Param2);
        dest.writeString(Param3);
        dest.writeString(ServiceType);
        dest.writeString(AggregatorName);
        dest.writeString(WalletOwner);
    }

    /**
     * Android looks up this static field to recreate models from a parcel, as happens when Wallet
     * reads its nested model through readValue.
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<WalletModel> CREATOR = new Parcelable.Creator<WalletModel>() {
        @Override
        public WalletModel createFromParcel(Parcel in) {
            return new WalletModel(in);
        }

        @Override
        public WalletModel[] newArray(int size) {
            return new WalletModel[size];
        }
    };

    public BusRequest getBusRequest() {
        return BusRequest;
    }

    public void setBusRequest(BusRequest busRequest) {
        this.BusRequest = busRequest;
    }

    public String getRequester() {
        return Requester;
    }

    public void setRequester(String requester) {
        this.Requester = requester;
    }

    public String getRequestID() {
        return RequestID;
    }

    public void setRequestID(String requestID) {
        this.RequestID = requestID;
    }

    public String getInstrument() {
        return Instrument;
    }

    public void setInstrument(String instrument) {
        this.Instrument = instrument;
    }

    public String getMDN() {
        return MDN;
    }

    public void setMDN(String mDN) {
        this.MDN = mDN;
    }

    public String getWuid() {
        return Wuid;
    }

    public void setWuid(String wuid) {
        this.Wuid = wuid;
    }

    public String getParam1() {
        return Param1;
    }

    public void setParam1(String param1) {
        this.Param1 = param1;
    }

    public String getParam2() {
        return Param2;
    }

    public void setParam2(String param2) {
        this.Param2 = param2;
    }

    public String getParam3() {
        return Param3;
    }

    public void setParam3(String param3) {
        this.Param3 = param3;
    }

    public String getServiceType() {
        return ServiceType;
    }

    public void setServiceType(String serviceType) {
        this.ServiceType = serviceType;
    }

    public String getAggregatorName() {
        return AggregatorName;
    }

    public void setAggregatorName(String aggregatorName) {
        this.AggregatorName = aggregatorName;
    }

    public String getWalletOwner() {
        return WalletOwner;
    }

    public void setWalletOwner(String walletOwner) {
        this.WalletOwner = walletOwner;
    }


}
