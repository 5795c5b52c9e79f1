/*
 * Chooses whether LocationTracker delivers bare coordinates or also a geocoded address.
 */
package com.tornetro.base.location;

public enum LocationType {
    LAT_LONG, LAT_LONG_N_ADDRESS, ADDRESS_ONLY
}
