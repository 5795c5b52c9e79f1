/*
 * Holds three string fields that are set one at a time. Each stays null until its setter runs, and
 * nothing in the class reads them back.
 */
package com.tornetro.oxigenwallet.network.model.request;

/**
 * Where the outlets are searched: latitude, longitude and radius in km, sent as strings.
 */
public class GeoLocation {
    private String latitude;
    private String longitude;
    private String radius;

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setRadius(String radius) {
        this.radius = radius;
    }
}
