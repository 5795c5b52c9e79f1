/*
 * Mutable holder for six string values. Each value has a getter and a setter that store and return
 * the reference as given, with no validation or derivation. Every value is null until its setter
 * is called.
 */
package com.tornetro.oxigenwallet.kyc.models;

public class KycParamObject {

    private String pidData;
    private String HmacData;
    private String CertExpiry;
    private String timeStamp;
    private String pidXml;

    public String getPidXml() {
        return pidXml;
    }

    public void setPidXml(String pidXml) {
        this.pidXml = pidXml;
    }

    public String getSessionKey() {
        return SessionKey;
    }

    public void setSessionKey(String sessionKey) {
        SessionKey = sessionKey;
    }

    /**
     * Declared after its accessors, but field order in Java has no effect, so it behaves like the
     * other private fields.
     */
    private String SessionKey;

    public String getPidData() {
        return pidData;
    }

    public void setPidData(String pidData) {
        this.pidData = pidData;
    }

    public String getHmacData() {
        return HmacData;
    }

    public void setHmacData(String hmacData) {
        HmacData = hmacData;
    }

    public String getCertExpiry() {
        return CertExpiry;
    }

    public void setCertExpiry(String certExpiry) {
        CertExpiry = certExpiry;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }
}
