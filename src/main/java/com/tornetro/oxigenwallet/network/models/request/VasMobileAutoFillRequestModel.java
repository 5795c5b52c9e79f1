/*
 * Holds three strings for a mobile auto-fill request: a service, a service number and one VAS
 * service. Each is set and read through plain accessors with no checks.
 */
package com.tornetro.oxigenwallet.network.models.request;

public class VasMobileAutoFillRequestModel {

    private String service;
    private String service_number;
    /**
     * A single string here, whereas VasMobileGetSuggetionModel holds a list of VAS services under
     * the same name.
     */
    private String vas_service;

    public String getService() {
        return service;
    }

    public String getService_number() {
        return service_number;
    }

    public String getVas_service() {
        return vas_service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public void setService_number(String service_number) {
        this.service_number = service_number;
    }

    public void setVas_service(String vas_service) {
        this.vas_service = vas_service;
    }

}
