/*
 * Wraps a service call: a service name and a version, plus a ServiceRequestModel payload that can
 * be held in either of two separate fields, service_request or request. The two payload fields are
 * independent, so setting one leaves the other as it was.
 */
package com.tornetro.oxigenwallet.network.model.request;

public class BaseRequestModel extends ParentRequestModel{
    private ServiceRequestModel service_request;

    public ServiceRequestModel getService_request() {
        return service_request;
    }

    public void setService_request(ServiceRequestModel service_request) {
        this.service_request = service_request;
    }

    private String _service;
    private String _version;
    private ServiceRequestModel request;

    public String get_service() {
        return _service;
    }

    public void set_service(String _service) {
        this._service = _service;
    }

    public String get_version() {
        return _version;
    }

    public void set_version(String _version) {
        this._version = _version;
    }

    public ServiceRequestModel getRequest() {
        return request;
    }

    public void setRequest(ServiceRequestModel request) {
        this.request = request;
    }

    @Override
    public String toString() {
        // Prints all four fields and shows null for any that is unset; each payload is printed
        // through its own toString.
        return "BaseRequestModel{" +
                "_service='" + _service + '\'' +
                ", _version='" + _version + '\'' +
                ", request=" + request +
                ", service_request=" + service_request +
                '}';
    }
}
