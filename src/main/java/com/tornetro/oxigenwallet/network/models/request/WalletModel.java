/*
 * Holds a wallet request: MDN, request id, requester, instrument, resolution and three free
 * parameters, plus two optional nested parts. BannerInfo carries an app source and a resolution,
 * and VVC_Request carries a single id. Callers build the nested objects separately and attach them
 * with their setters; until then both stay null.
 */
package com.tornetro.oxigenwallet.network.models.request;

public class WalletModel {

    /**
     * Declared static, so it can be created without a WalletModel instance, for example new
     * WalletModel.VVC_Request(), unlike the inner InfoModel in UserGetQrInfoRequestModel.
     */
    public static class VVC_Request{
        String NetOneUID;

        public String getNetOneUID() {
            return NetOneUID;
        }

        public void setNetOneUID(String netOneUid) {
            NetOneUID = netOneUid;
        }
    }

    /**
     * Also static, and independent of the outer fields.
     */
    public static class BannerInfo{

        private String AppSource;
        private String Resolution;

        public String getAppSource() {
            return AppSource;
        }

        public String getResolution() {
            return Resolution;
        }

        public void setAppSource(String appSource) {
            AppSource = appSource;
        }

        public void setResolution(String resolution) {
            Resolution = resolution;
        }
    }

    /**
     * Stays null until setAppDashBoardRequest is called.
     */
    private BannerInfo AppDashBoardRequest;
    private String Instrument;
    private String MDN;
    /**
     * Param1 to Param3 start as empty strings, not null, so an unset parameter reads as "";
     * calling a setter with null replaces that default.
     */
    private String Param1 = "";
    private String Param2 = "";
    private String Param3 = "";
    private String RequestID;
    private String requester;
    /**
     * Separate from BannerInfo's Resolution; nothing copies one to the other, so a caller that
     * needs both must set each.
     */
    private String Resolution;
    private VVC_Request VirtualVisaRequest;

    public BannerInfo getAppDashBoardRequest() {
        return AppDashBoardRequest;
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
        return requester;
    }

    public String getResolution() {
        return Resolution;
    }

    public VVC_Request getVirtualVisaRequest() {
        return VirtualVisaRequest;
    }

    public void setAppDashBoardRequest(BannerInfo appDashBoardRequest) {
        AppDashBoardRequest = appDashBoardRequest;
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
        this.requester = requester;
    }

    public void setResolution(String resolution) {
        Resolution = resolution;
    }

    public void setVirtualVisaRequest(VVC_Request virtualVisaRequest) {
        VirtualVisaRequest = virtualVisaRequest;
    }

}
