/*
 * Holds a suggestion request as a service, a service number and a list of VAS service names. It
 * has plain accessors only.
 */
package com.tornetro.oxigenwallet.network.models.request;

import java.util.ArrayList;

public class VasMobileGetSuggetionModel {

    private String service;
    private String service_number;
    private ArrayList<String> vas_service;

    public String getService() {
        return service;
    }

    public String getService_number() {
        return service_number;
    }

    /**
     * Returns the stored list itself, so a caller that adds to or clears it changes this model's
     * contents.
     */
    public ArrayList<String> getVas_service() {
        return vas_service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public void setService_number(String service_number) {
        this.service_number = service_number;
    }

    /**
     * Keeps the caller's list reference without copying; it may be null.
     */
    public void setVas_service(ArrayList<String> vas_service) {
        this.vas_service = vas_service;
    }

}
