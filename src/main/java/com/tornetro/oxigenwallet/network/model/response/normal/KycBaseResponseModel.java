/*
 * Common status fields for KYC responses: a response code, a message, an RRN and a request ID, all
 * strings with plain getters and setters. It stands apart from BaseResponseModel and is not
 * derived from it.
 */
package com.tornetro.oxigenwallet.network.model.response.normal;

public class KycBaseResponseModel {
    /**
     * The field names start with capitals, so most setters assign without this.; setRRN uses this.
     * because its parameter has the same name as the field.
     */
    String ResponseCode, ResponseMessage, RRN, RequestID;

    public String getResponseCode() {
        return ResponseCode;
    }

    public void setResponseCode(String responseCode) {
        ResponseCode = responseCode;
    }

    public String getResponseMessage() {
        return ResponseMessage;
    }

    public void setResponseMessage(String responseMessage) {
        ResponseMessage = responseMessage;
    }

    public String getRRN() {
        return RRN;
    }

    public void setRRN(String RRN) {
        this.RRN = RRN;
    }

    public String getRequestID() {
        return RequestID;
    }

    public void setRequestID(String requestID) {
        RequestID = requestID;
    }
}
