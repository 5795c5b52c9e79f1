/*
 * Delivers the device's location, and optionally a reverse-geocoded address, to one
 * LocationUpdateListener through a single shared tracker bound to the Activity last passed to
 * with(). connect() builds a Google Play services client. Once it connects, the fine-location
 * permission is checked, then the location settings. Fused updates are requested only when the
 * settings check succeeds. Each fix, whether the last known one or a later update, passes through
 * onGotLocation, which either hands it straight to the listener or geocodes it on a background
 * task first, depending on the LocationType. Resolution dialogs are started on the bound Activity,
 * whose onActivityResult receives request code 9000 or LOCATION_REQUEST.
 */
package com.tornetro.base.location;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.tornetro.base.utils.PermissionUtil;
import com.tornetro.oxigenwallet.R;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Acts as its own connection, failure and location callback, so the client built in connect() and
 * the fused updates all report back into this one object.
 */
public class LocationTracker implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {
    /**
     * Request code sent with a connection-failure resolution; the Activity sees it in
     * onActivityResult.
     */
    private static final int CONNECTION_FAILURE_RESOLUTION_REQUEST = 9000;
    /**
     * Created lazily by with() and kept afterwards, so the last fix, listener and client survive
     * across screens.
     */
    private static LocationTracker mInstance;
    /**
     * Newest fix from fused updates; the geocoding task also writes here, and getLocation prefers
     * it over mLastLocation.
     */
    private Location mCurrentLocation;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Used for toasts, dialogs, the client, the geocoder and resolutions; every with() call
     * replaces it.
     */
    private Activity mContext;
    /**
     * Last known fix, taken from the fused API or, without Play services, from LocationManager.
     */
    private Location mLastLocation;
    private LocationRequest mLocationRequest;
    private static final String TAG = LocationTracker.class.getSimpleName();
    private Geocoder geocoder;
    private LocationUpdateListener locationUpdateListener;
    /**
     * Defaults to LAT_LONG, which skips geocoding; set it before connect(), because
     * createLocationRequest reads it to choose the priority.
     */
    private LocationType locationType = LocationType.LAT_LONG;

    /**
     * Public so the Activity can match the settings-resolution result in onActivityResult.
     */
    public static final int LOCATION_REQUEST = 1000;


    public void setmContext(Activity mContext) {
        this.mContext = mContext;
    }

    private LocationTracker() {
    }

    /**
     * Returns the same tracker on every call and rebinds it to the given Activity, so later toasts
     * and dialogs appear on that screen.
     */
    public static LocationTracker with(Activity activity) {
        if (mInstance == null)
            mInstance = new LocationTracker();
        mInstance.setmContext(activity);
        return mInstance;
    }

    public void setLocationType(LocationType locationType) {
        this.locationType = locationType;
    }

    /**
     * The listener is replaced on every call. Without Play services no client is built: the
     * device's last fix is passed on once, or, with none, only a toast is shown.
     */
    public void connect(LocationUpdateListener locationUpdateListener) {
        this.locationUpdateListener = locationUpdateListener;
        // Any status other than ConnectionResult.SUCCESS, such as missing or outdated services,
        // takes this fallback.
        if (!isGooglePlayServicesAvailable()) {
            // Without Play services the device's own last fix (GPS, else network) is used.
            mLastLocation = lastDeviceFix();
            if (mLastLocation != null) {
                onGotLocation(mLastLocation);
                return;
            }
            Toast.makeText(mContext, "Google Play service not available in device", Toast.LENGTH_SHORT).show();
            return;
        }
        // A connected earlier client has its updates removed and is disconnected before being
        // replaced.
        disconnectClient();
        mGoogleApiClient = new GoogleApiClient.Builder(mContext)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).build();
        // The request must exist before onConnected runs, because showSettingDialog and
        // startLocationUpdates both use it.
        createLocationRequest();
        // A client that was just built is not yet connected, so connect() starts here; the outcome
        // arrives in onConnected or onConnectionFailed.
        if (!isClientConnected())
            mGoogleApiClient.connect();
    }

    /**
     * Updates every 60 000 ms, no faster than every 30 000 ms, and only after a move of at least
     * 1000 m; ADDRESS_ONLY asks for low power, the other two types for balanced accuracy.
     */
    protected void createLocationRequest() {
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(1 * 60 * 1000);
        mLocationRequest.setFastestInterval(30 * 1000);
        mLocationRequest.setSmallestDisplacement((float) 1000.0);
        mLocationRequest.setPriority((locationType == LocationType.ADDRESS_ONLY ? LocationRequest.PRIORITY_LOW_POWER
                : LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY));
    }

    /**
     * Returns the newest fix known, or null if neither an update nor a last known fix has arrived
     * yet.
     */
    public Location getLocation() {
        Location location = null;
        if (mCurrentLocation != null)
            location = mCurrentLocation;
        else if (mLastLocation != null) {
            location = mLastLocation;
        }
        return location;
    }

    public boolean isClientConnected() {
        if (mGoogleApiClient == null || !mGoogleApiClient.isConnected())
            return false;
        else
            return true;
    }

    /**
     * Does nothing without a connected client; otherwise updates are removed first, while the
     * client is still connected.
     */
    public void disconnectClient() {
        if (mGoogleApiClient != null && isClientConnected()) {
            stopLocationUpdates();
            mGoogleApiClient.disconnect();
        }
    }

    /**
     * Asks Play services to resolve the failure with code 9000; a SendIntentException is
     * swallowed, so nothing is retried and the listener is not called.
     */
    @Override
    public void onConnectionFailed(ConnectionResult result) {
        Log.d(TAG, "connection failed!");
        try {
            result.startResolutionForResult(mContext,
                    CONNECTION_FAILURE_RESOLUTION_REQUEST);
        } catch (IntentSender.SendIntentException e) {
        }
    }

    /**
     * Location is requested only after connecting and after ACCESS_FINE_LOCATION is granted; a
     * denial ends the flow with no listener call.
     */
    @Override
    public void onConnected(Bundle b) {
        PermissionUtil.with(mContext).setCallback(new PermissionUtil.PermissionGrantedListener() {
            @Override
            public void onPermissionResult(boolean permissionStatus, int requestCode) {
                if (permissionStatus)
                    showSettingDialog();
            }

        }).validate(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Reached from the settings check on SUCCESS. Registers for updates and also passes on the
     * last known fix at once, so the listener can hear before the first update arrives.
     */
    public void startLocationUpdates() {
        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);

        mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
        if (mLastLocation != null) {
            onGotLocation(mLastLocation);
        }

    }

    @Override
    public void onConnectionSuspended(int arg0) {
        Log.d(TAG, "connection Suspended!: " + arg0);
    }

    /**
     * Skipped when there is no connected client.
     */
    public void stopLocationUpdates() {
        if (isClientConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
        }
    }

    /**
     * Each fused update is stored as the current fix and goes through the same path as the last
     * known fix.
     */
    @Override
    public void onLocationChanged(Location arg0) {
        mCurrentLocation = arg0;
        onGotLocation(mCurrentLocation);
    }

    /**
     * With LAT_LONG and a listener set, the listener gets the fix and an empty address at once;
     * every other case runs a GetAddressAsync, whose callback comes later on the main thread.
     */
    private void onGotLocation(Location location) {
        if (location == null)
            return;
        if (locationType == LocationType.LAT_LONG && locationUpdateListener != null)
            locationUpdateListener.onLocationRecieved(location, "");
        else {
            // A new task is made each time, because an AsyncTask can be executed only once.
            new GetAddressAsync().execute(location);
        }
    }

    /**
     * Reverse-geocodes one fix off the main thread and reports the fix and address to the listener
     * in onPostExecute.
     */
    public class GetAddressAsync extends AsyncTask<Location, Void, String> {
        @Override
        protected String doInBackground(Location... locations) {
            // The fix goes into the shared mCurrentLocation, which onPostExecute reads back; from
            // then on getLocation also returns it.
            mCurrentLocation = locations[0];
            Double lat = mCurrentLocation.getLatitude();
            Double lng = mCurrentLocation.getLongitude();
            // Without a geocoder backend the result is null rather than empty, so the listener may
            // receive a null address.
            if (Geocoder.isPresent()) {
                if (geocoder == null)
                    geocoder = new Geocoder(mContext, Locale.ENGLISH);
                List<Address> addresses = null;
                try {
                    // At most one address; an IOException leaves addresses null, so the result
                    // stays empty.
                    addresses = geocoder.getFromLocation(lat, lng, 1);
                } catch (IOException e) {
                   e.printStackTrace();
                }
                String addressString = "";
                if (addresses != null && addresses.size() > 0 && addresses.get(0) != null) {
                    Address address = addresses.get(0);
                    // Joins the first two address lines and the locality, skipping empty parts.
                    // For example, lines "12 Main St" and null with locality "Town" give "12 Main
                    // St", then "12 Main St,Town".
                    addressString = makeAddress(address.getAddressLine(0), address.getAddressLine(1), address.getLocality());
                }
                return addressString;
            } else
                return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (locationUpdateListener != null)
                locationUpdateListener.onLocationRecieved(mCurrentLocation, result);
        }

        String makeAddress(String line1, String line2, String line3) {
            return makeAddress(makeAddress(line1, line2), line3);
        }

        /**
         * Uses a comma with no space; when both parts are empty, line2 is returned as is, null or
         * empty.
         */
        String makeAddress(String line1, String line2) {
            if (TextUtils.isEmpty(line1))
                return line2;
            else if (TextUtils.isEmpty(line2))
                return line1;
            else
                return line1 + "," + line2;
        }
    }

    /**
     * GPS is preferred, and the network provider is asked only when GPS has no fix. A missing
     * permission raises SecurityException, which becomes null, so connect() shows the toast.
     */
    private Location lastDeviceFix() {
        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        try {
            Location fix = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            return fix != null ? fix : manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } catch (SecurityException e) {
            return null;
        }
    }

    private boolean isGooglePlayServicesAvailable() {
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(mContext) == ConnectionResult.SUCCESS) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Needs a client already built by connect(); it removes updates but leaves the client
     * connected.
     */
    public void disConnect() {
        LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
    }

    /**
     * Starts the system location-source settings screen without a request code, so nothing here
     * resumes tracking when the user returns; Cancel only dismisses the dialog.
     */
    public void showSettingsAlert() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
        alertDialog.setTitle(mContext.getString(R.string.location_settings));
        alertDialog.setMessage(mContext.getString(R.string.location_disabled));
        alertDialog.setPositiveButton(mContext.getString(R.string.btn_settings), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                mContext.startActivity(intent);
            }
        });
        alertDialog.setNegativeButton(mContext.getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alertDialog.show();
    }

    /**
     * Checks whether the current device settings can serve mLocationRequest before any updates are
     * requested.
     */
    private void showSettingDialog() {

        try {

            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(mLocationRequest);
            builder.setAlwaysShow(true);
            LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build()).setResultCallback(new ResultCallback<LocationSettingsResult>() {

                @Override
                public void onResult(LocationSettingsResult result) {
                    final Status status = result.getStatus();
                    final LocationSettingsStates state = result.getLocationSettingsStates();
                    switch (status.getStatusCode()) {
                        case LocationSettingsStatusCodes.SUCCESS:
                            // All location settings are satisfied. The client can initialize location
                            // requests here.
                            startLocationUpdates();
                            break;
                        // After a resolution, nothing in this class restarts the flow;
                        // onActivityResult has to call startLocationUpdates or connect() for
                        // updates to begin.
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                            // Location settings are not satisfied. But could be fixed by showing the user
                            // a dialog.
                            try {
                                // Show the dialog by calling startResolutionForResult(),
                                // and check the result in onActivityResult().
                                status.startResolutionForResult(mContext, LOCATION_REQUEST);
                            } catch (IntentSender.SendIntentException e) {
                                e.printStackTrace();
                            }
                            break;
                        case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                            // Location settings are not satisfied. However, we have no way to fix the
                            // settings so we won't show the dialog.
                            break;
                    }
                }
            });
        } catch (Exception e) {
            // Any exception during the check is only logged, leaving no updates and no listener
            // call.
            e.printStackTrace();
        }
    }
}
