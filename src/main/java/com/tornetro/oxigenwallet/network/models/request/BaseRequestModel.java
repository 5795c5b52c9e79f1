/*
 * Carries the service name, version and body of a request; service_request is typed as
 * ServiceRequestModel, so any subclass, such as HotelBaseServiceRequestModel, can be set as the
 * body.
 */
package com.tornetro.oxigenwallet.network.models.request;

import com.tornetro.oxigenwallet.network.model.request.RequestModel;

/**
 * A "_service" request (shape B): the service name and version and its service_request. It is a
 * RequestModel, so NetworkEngine sends it as the JSON body.
 */
public class BaseRequestModel extends RequestModel {
    /**
     * Write-only: _service and _version have setters but no getters.
     */
    private String _service;
    private String _version;
    private ServiceRequestModel service_request;

    public void set_service(String _service) {
        this._service = _service;
    }

    public void set_version(String _version) {
        this._version = _version;
    }

    public ServiceRequestModel getService_request() {
        return service_request;
    }

    public void setService_request(ServiceRequestModel service_request) {
        this.service_request = service_request;
    }
}
