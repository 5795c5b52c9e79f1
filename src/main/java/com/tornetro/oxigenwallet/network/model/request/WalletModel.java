/*
 * Groups the values of one wallet request: amount, identifiers, requester and MDN, three free
 * parameters, a resolution and instrument, and optional nested VVC_Request, BannerInfo and
 * SMSEmailRequestModel payloads. Each field is set and read through a plain accessor with no
 * checks. Unlike the other request models in this package, it does not extend ServiceRequestModel.
 */
package com.tornetro.oxigenwallet.network.model.request;

public class WalletModel {

    /**
     * Field names start with a capital letter, so setters such as setAmount can assign without
     * this., because the lowercase parameter does not shadow the field. setMDN does use this.,
     * because its parameter name matches the field.
     */
    private String Amount;
    private String NetOneUID;
    private VVC_Request VirtualVisaRequest;
    private String requester;
    private String RequestID;
    private String MDN;
    /**
     * Only the three Param fields start as empty strings. A fresh WalletModel therefore returns ""
     * from getParam1 but null from getAmount, and passing null to a Param setter replaces the
     * empty default with null.
     */
    private String Param1 = "";
    private String Param2= "";
    private String Param3 = "";
    private String Resolution;
    private BannerInfo AppDashBoardRequest;
    private String Instrument;
    private SMSEmailRequestModel SMSEmailRequest;
    public SMSEmailRequestModel getSMSEmailRequest() {
        return SMSEmailRequest;
    }

    public void setSMSEmailRequest(SMSEmailRequestModel SMSEmailRequest) {
        this.SMSEmailRequest = SMSEmailRequest;
    }


    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getNetOneUID() {
        return NetOneUID;
    }

    public void setNetOneUID(String netOneUID) {
        NetOneUID = netOneUID;
    }

    public VVC_Request getVirtualVisaRequest() {
        return VirtualVisaRequest;
    }

    public void setVirtualVisaRequest(VVC_Request virtualVisaRequest) {
        VirtualVisaRequest = virtualVisaRequest;
    }

    public String getRequester() {
        return requester;
    }

    public void setRequester(String requester) {
        this.requester = requester;
    }

    public String getRequestID() {
        return RequestID;
    }

    public void setRequestID(String requestID) {
        RequestID = requestID;
    }

    public String getMDN() {
        return MDN;
    }

    public void setMDN(String MDN) {
        this.MDN = MDN;
    }

    public String getParam1() {
        return Param1;
    }

    public void setParam1(String param1) {
        Param1 = param1;
    }

    public String getParam2() {
        return Param2;
    }

    public void setParam2(String param2) {
        Param2 = param2;
    }

    public String getParam3() {
        return Param3;
    }

    public void setParam3(String param3) {
        Param3 = param3;
    }

    /**
     * Static nested, so it can be built on its own with new WalletModel.VVC_Request() and then
     * passed to setVirtualVisaRequest; its fields are package-private strings.
     */
    public static class VVC_Request{
        String NetOneUID;
        String Amount;
        String TransactionNumber;

        public String getNetOneUID() {
            return NetOneUID;
        }

        public void setNetOneUID(String netOneUID) {
            NetOneUID = netOneUID;
        }

        public String getAmount() {
            return Amount;
        }

        public void setAmount(String amount) {
            Amount = amount;
        }

        public String getTransactionNumber() {
            return TransactionNumber;
        }

        public void setTransactionNumber(String transactionNumber) {
            TransactionNumber = transactionNumber;
        }
    }
    public static class BannerInfo{

        /**
         * This Resolution is separate from WalletModel's own Resolution field; setting one does
         * not change the other.
         */
        private String Resolution;
        private String AppSource;

        public String getResolution() {
            return Resolution;
        }

        public void setResolution(String resolution) {
            Resolution = resolution;
        }

        public String getAppSource() {
            return AppSource;
        }

        public void setAppSource(String appSource) {
            AppSource = appSource;
        }
    }

    public String getResolution() {
        return Resolution;
    }

    public void setResolution(String resolution) {
        Resolution = resolution;
    }

    public BannerInfo getAppDashBoardRequest() {
        return AppDashBoardRequest;
    }

    public void setAppDashBoardRequest(BannerInfo appDashBoardRequest) {
        AppDashBoardRequest = appDashBoardRequest;
    }

    public String getInstrument() {
        return Instrument;
    }

    public void setInstrument(String instrument) {
        Instrument = instrument;
    }



}
