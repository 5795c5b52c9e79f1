/*
 * Holds the fields of a KYC request as plain strings plus a device info object, layered on
 * BaseOxisecureRequestModel and extended by the wallet KYC requests. Each getter returns its field
 * and each setter overwrites it, with no checks or conversion, so every value stays null until a
 * caller sets it.
 */
package com.tornetro.oxigenwallet.network.model.request;

public class KycBaseRequestModel extends BaseOxisecureRequestModel {
    /**
     * All fifteen strings are package-private, so classes in this package, including the
     * subclasses, can read or write them directly without going through the accessors.
     */
    String KycMode, AUAType, CertificateExp, PID, AadharNumber, SessionKey, HMAC, SessionId, DateTime, MobileNumber, Merchant, Terminal, KYCType, IP, Channel;
    /**
     * Kept apart from the device_info field of ServiceRequestModel; the two request families do
     * not share it.
     */
    DeviceInfoModel device_info;

    public String getKycMode() {
        return KycMode;
    }

    public void setKycMode(String kycMode) {
        KycMode = kycMode;
    }

    public String getAUAType() {
        return AUAType;
    }

    public void setAUAType(String auaType) {
        AUAType = auaType;
    }

    public String getCertificateExp() {
        return CertificateExp;
    }

    public void setCertificateExp(String certificateExp) {
        CertificateExp = certificateExp;
    }

    public DeviceInfoModel getDevice_info() {
        return device_info;
    }

    public void setDevice_info(DeviceInfoModel device_info) {
        this.device_info = device_info;
    }

    public String getPID() {
        return PID;
    }

    /**
     * Where the parameter has the same name as the field, as here and for HMAC, KYCType and IP,
     * the this. prefix is required; without it the assignment would only change the parameter.
     */
    public void setPID(String PID) {
        this.PID = PID;
    }

    public String getAadharNumber() {
        return AadharNumber;
    }

    public void setAadharNumber(String aadharNumber) {
        AadharNumber = aadharNumber;
    }

    public String getSessionKey() {
        return SessionKey;
    }

    public void setSessionKey(String sessionKey) {
        SessionKey = sessionKey;
    }

    public String getHMAC() {
        return HMAC;
    }

    public void setHMAC(String HMAC) {
        this.HMAC = HMAC;
    }

    public String getSessionId() {
        return SessionId;
    }

    public void setSessionId(String sessionId) {
        SessionId = sessionId;
    }

    public String getDateTime() {
        return DateTime;
    }

    public void setDateTime(String dateTime) {
        DateTime = dateTime;
    }

    public String getMobileNumber() {
        return MobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        MobileNumber = mobileNumber;
    }

    public String getMerchant() {
        return Merchant;
    }

    public void setMerchant(String merchant) {
        Merchant = merchant;
    }

    public String getTerminal() {
        return Terminal;
    }

    public void setTerminal(String terminal) {
        Terminal = terminal;
    }

    public String getKYCType() {
        return KYCType;
    }

    public void setKYCType(String KYCType) {
        this.KYCType = KYCType;
    }

    public String getIP() {
        return IP;
    }

    public void setIP(String IP) {
        this.IP = IP;
    }

    public String getChannel() {
        return Channel;
    }

    public void setChannel(String channel) {
        Channel = channel;
    }
}
