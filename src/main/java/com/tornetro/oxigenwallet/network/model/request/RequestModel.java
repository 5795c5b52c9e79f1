/*
 * Wraps one BaseRequestModel, such as any ServiceRequestModel subclass, in a single request field.
 */
package com.tornetro.oxigenwallet.network.model.request;

public class RequestModel extends ParentRequestModel {
    private BaseRequestModel request;

    public BaseRequestModel getRequest() {
        return request;
    }

    public void setRequest(BaseRequestModel request) {
        this.request = request;
    }
}
