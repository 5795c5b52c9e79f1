/*
 * Receives each fix together with an address that is geocoded, empty or null.
 */
package com.tornetro.base.location;

import android.location.Location;

public interface LocationUpdateListener {
    void onLocationRecieved(Location location,String address);
}
