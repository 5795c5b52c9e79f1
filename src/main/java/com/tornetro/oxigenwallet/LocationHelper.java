/*
 * Takes one snapshot of the last known location when it is built, preferring GPS over the network
 * provider, and serves latitude and longitude from that snapshot. Callers should check
 * canGetLocation, because 0,0 is also what they get when there is no fix.
 */
package com.tornetro.oxigenwallet;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * The device's last known position (GPS, else network) when the user allows location; 0,0
 * otherwise.
 */
public class LocationHelper {
    /**
     * Null when neither provider had a fix, when the service was missing, or when permission was
     * refused.
     */
    private Location location;

    public LocationHelper(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            if (manager != null) {
                // getLastKnownLocation returns a cached fix without requesting a new one, so the
                // fix may be old or absent.
                location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (location == null) location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        } catch (SecurityException e) {
            // Thrown when location permission is missing; it is treated the same as having no fix.
            location = null;
        }
    }

    public boolean canGetLocation() {
        return location != null;
    }

    public double getLatitude() {
        return location != null ? location.getLatitude() : 0.0;
    }

    public double getLongitude() {
        return location != null ? location.getLongitude() : 0.0;
    }
}
