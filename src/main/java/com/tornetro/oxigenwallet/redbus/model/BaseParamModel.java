/*
 * Holds the common request header fields that CTWalletModel inherits: requester, aggregator name,
 * request ID, service type, MDN, instrument and three spare Param slots. Every member is a plain
 * getter or setter with no checks, so any field that is never set stays null.
 */
package com.tornetro.oxigenwallet.redbus.model;

public class BaseParamModel {
    /**
     * These fields are package-private, have no annotations and start with a capital letter. A
     * reflection-based serializer such as Gson would use these exact names as keys, so renaming a
     * field changes the wire format.
     */
    String Requester;
    String AggregatorName;
    String RequestID;
    String ServiceType;
    String MDN;
    String Instrument;
    String Param1;
    String Param2;
    String Param3;

    public String getAggregatorName() {
        return AggregatorName;
    }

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

    public String getServiceType() {
        return ServiceType;
    }

    public void setAggregatorName(String aggregatorName) {
        this.AggregatorName = aggregatorName;
    }

    public void setInstrument(String instrument) {
        this.Instrument = instrument;
    }

    public void setMDN(String MDN) {
        this.MDN = MDN;
    }

    public void setParam1(String param1) {
        this.Param1 = param1;
    }

    public void setParam2(String param2) {
        this.Param2 = param2;
    }

    public void setParam3(String param3) {
        this.Param3 = param3;
    }

    public void setRequestID(String requestID) {
        this.RequestID = requestID;
    }

    public void setRequester(String requester) {
        this.Requester = requester;
    }

    public void setServiceType(String serviceType) {
        this.ServiceType = serviceType;
    }
}
