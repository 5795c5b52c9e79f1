/*
 * Adds a request id and a source string to the fields inherited from ParentRequestModel.
 */
package com.tornetro.oxigenwallet.network.model.request;

public class BaseOxisecureRequestModel extends ParentRequestModel {

    private String RequestId;
    private String Source;
    /**
     * Starts as the string "true" and has no accessor, so no code in this class ever changes it.
     */
    private String IsNewApp = "true";

    public String getRequestId() {
        return RequestId;
    }

    public void setRequestId(String RequestId) {
        this.RequestId = RequestId;
    }

    public String getSource() {
        return Source;
    }

    public void setSource(String Source) {
        this.Source = Source;
    }
}
