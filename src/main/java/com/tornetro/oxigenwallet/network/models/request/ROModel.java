/*
 * Holds filter values as strings: a radius, a latitude and longitude, an amount, pincode, state,
 * city and service. ServiceRequestModel stores one instance in ro_filters through setRoFilters and
 * returns it from getRoFilters.
 */
package com.tornetro.oxigenwallet.network.models.request;

public class ROModel {

    /**
     * Radius and coordinates are strings rather than numbers, so what is sent is exactly the text
     * the caller passes, such as "12.97" kept with its digits unchanged.
     */
    private String radius;
    private String ro_latitude;
    private String ro_longitude;
    private String amount;
    private String pincode;
    private String state;
    private String city;
    private String service;

    public String getAmount() {
        return amount;
    }

    public String getCity() {
        return city;
    }

    public String getPincode() {
        return pincode;
    }

    public String getRadius() {
        return radius;
    }

    public String getRo_latitude() {
        return ro_latitude;
    }

    public String getRo_longitude() {
        return ro_longitude;
    }

    public String getService() {
        return service;
    }

    public String getState() {
        return state;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public void setRadius(String radius) {
        this.radius = radius;
    }

    public void setRo_latitude(String ro_latitude) {
        this.ro_latitude = ro_latitude;
    }

    public void setRo_longitude(String ro_longitude) {
        this.ro_longitude = ro_longitude;
    }

    public void setService(String service) {
        this.service = service;
    }

    public void setState(String state) {
        this.state = state;
    }
}
