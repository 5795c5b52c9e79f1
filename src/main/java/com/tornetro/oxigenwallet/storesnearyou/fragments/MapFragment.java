/*
 * Shows stores on a map and lets the user search for a place to move the store search to. Store
 * records arrive in the fragment arguments. Once the map reports ready, setupMarkers draws a
 * marker for each store of service type "1" or "2" and one for the user's location. Each store
 * marker's snippet holds the store's list index, so info windows and taps can find the record
 * again. Typing in the search box is debounced and sent to a place-prediction service whose
 * descriptions fill the dropdown. A picked description is geocoded off the UI thread, and its
 * coordinates are written into the parent fragment before the parent reloads stores.
 */
package com.tornetro.oxigenwallet.storesnearyou.fragments;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.MotionEventCompat;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.tornetro.base.ui.fragment.BaseFragment;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.network.model.response.normal.RoModel;
import com.tornetro.oxigenwallet.network.util.ApiRequestUtil;
import com.tornetro.oxigenwallet.storesnearyou.Activity.StoresNearYouFragment;
import com.tornetro.oxigenwallet.utils.LoggerUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MapFragment extends BaseFragment implements OnMapReadyCallback, AdapterView.OnItemClickListener {

    /**
     * Store records from the arguments; marker snippets are indexes into this list.
     */
    ArrayList<RoModel> roModels = new ArrayList<>();

    /**
     * Descriptions from the last OK prediction response. The dropdown adapter built in
     * showAutoList reads this same list.
     */
    ArrayList<String> locationPredictionsList = new ArrayList<>();

    AutoCompleteTextView autoCompleteTextView;

    StoresNearYouFragment storesNearYouFragment;

    View v;
    Bundle bundle;
    private GoogleMap googleMapForStores;
    ImageView imvCross;

    private Geocoder geocoder;
    /**
     * Pending debounce timer, replaced on every qualifying text change.
     */
    private CountDownTimer timer = null;
    private AsyncTask<Void, Void, Address> geocodeTask = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);
        try {
            v = inflater.inflate(R.layout.fragment_stores_map, container, false);
            // This fragment must be a child of StoresNearYouFragment. Otherwise the cast fails,
            // the exception is printed, and the inflated view is returned without its views set
            // up.
            storesNearYouFragment = (StoresNearYouFragment) getParentFragment();

            bundle = getArguments();

            // Without arguments initViews is never called, so no map is requested and the search
            // box is not wired.
            if (bundle != null) {
                roModels = bundle.getParcelableArrayList("ro_list");
                LoggerUtil.d("----ro fragment", "--" + roModels.size());
                initViews(v);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        return v;
    }


    private void initViews(View v) {


        SupportMapFragment supportMapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.googleMap);
        // Markers can't be drawn yet; setupMarkers runs from onMapReady once the map is delivered.
        supportMapFragment.getMapAsync(this);

        autoCompleteTextView = v.findViewById(R.id.txv_auto_search);
        imvCross = v.findViewById(R.id.imvCross);
        autoCompleteTextView.setText(storesNearYouFragment.getAddressName());
        // Threshold 3 lets the dropdown open from three characters, while the watcher below only
        // sends a query from four.
        autoCompleteTextView.setThreshold(3);

        autoCompleteTextView.setOnItemClickListener(this);

        imvCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text fires afterTextChanged with length zero, which starts no
                // request.
                autoCompleteTextView.setText("");
            }
        });


        autoCompleteTextView.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(final Editable s) {
                // Only four or more characters start a query: "Pun" does nothing, while "Pune"
                // schedules one.
                if (s.length() > 3) {
                    // Cancelling the previous timer means only the last change within 500 ms
                    // reaches onFinish, so typing "Pune" then "Pune " quickly sends a single
                    // request.
                    if (timer != null) {
                        timer.cancel();

                    }
                    // Debounce: query place predictions once typing pauses
                    timer = new CountDownTimer(500, 500) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                        }

                        @Override
                        public void onFinish() {
                            // The URL is built when the timer fires, so it uses the box's text at
                            // that moment rather than the Editable passed to afterTextChanged.
                            String url = getApiUrl();
                            new HttpAsyncTask(url).execute();
                        }
                    }.start();
                }
            }
        });

    }

    /**
     * Builds the place-autocomplete request and appends it to the base URL from resources. It
     * carries the typed text, the parent fragment's current coordinates as the location, a radius
     * of 500, a country filter of IN and the key.
     */
    private String getApiUrl() {


        String param1 = "";
        try {
            // If encoding fails the parameter stays empty, and the query string then starts with
            // "&location=".
            param1 = "input=" + URLEncoder.encode(autoCompleteTextView.getText().toString().trim(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String param2 = "";
        try {
            // Latitude and longitude are encoded separately and joined by a plain comma, e.g.
            // "location=19.07,72.87".
            param2 = "location=" + URLEncoder.encode(storesNearYouFragment.getCurrentLatitude(), "UTF-8") + "," + URLEncoder.encode(storesNearYouFragment.getCurrentLongitude(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // api key

        String key = "YOUR_PLACES_API_KEY";
        String radius = "500";
        String country = "IN";

        String api_data = param1 + "&" + param2 + "&" + "radius=" + radius + "&components=country:" + country + "&key=" + key;
        String api_url = getString(R.string.places_autocomplete_url) + "?" + api_data;

        // The key is masked in the log by replacing its text with asterisks.
        LoggerUtil.d("----api url", api_url.replace(key, "***"));
        return api_url;
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The item is the prediction description shown in the dropdown, which is later passed to
        // the geocoder.
        final String str = (String) adapterView.getItemAtPosition(i);

        // The geocoder waits on the network, so the lookup runs off the UI thread and its result
        // comes back on it.
        geocodeTask = new AsyncTask<Void, Void, Address>() {
            @Override
            protected Address doInBackground(Void... params) {
                return getLatLng(str);
            }

            @Override
            protected void onPostExecute(Address locationAddress) {
                // A null address, from no match or a geocoder failure, leaves the search point and
                // the store list unchanged.
                if (locationAddress != null) {
                    storesNearYouFragment.setCurrentLatitude(String.valueOf(locationAddress.getLatitude()));
                    storesNearYouFragment.setCurrentLongitude(String.valueOf(locationAddress.getLongitude()));

                    // The coordinates are set before this request so that the parent reloads
                    // stores for the picked place.
                    storesNearYouFragment.hitApiRequest(69, StoresNearYouFragment.REQUEST_FROM.MAPVIEW);
                    getMainActivity().hideKeyboard();
                    getMainActivity().hideSoftKeyboard();

                }
            }
        }.execute();
    }

    /**
     * Builds a new ArrayAdapter over the shared prediction list and attaches it to the search box,
     * so each OK response replaces the dropdown's adapter.
     */
    void showAutoList() {

        LoggerUtil.v("------show list", "-----");

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
        View autoCompleteTextView = inflater.inflate(R.layout.multiline_autocompletetextview_dropdwn, null);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.multiline_autocompletetextview_dropdwn, R.id.item, locationPredictionsList);
        adapter.setDropDownViewResource(R.layout.multiline_autocompletetextview_dropdwn);

        this.autoCompleteTextView.setAdapter(adapter);

        adapter.notifyDataSetChanged();
    }

    /**
     * Geocodes a place name to its first match. An empty result makes get(0) throw, which is
     * caught, so the method returns null. The lookup blocks, which is why onItemClick runs it in a
     * background task.
     */
    private Address getLatLng(String locationName) {

        geocoder = new Geocoder(getActivity());
        Address locationAddress = null;
        try {
            List<Address> addressList = geocoder.getFromLocationName(locationName, 1);
            locationAddress = addressList.get(0);
            LoggerUtil.v("lat lng", "" + locationAddress.getLatitude() + locationAddress.getLongitude());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return locationAddress;
    }

    /**
     * Redraws the map for the given stores and needs the map from onMapReady. It clears the map
     * first so repeated calls don't stack markers.
     */
    public void setupMarkers(ArrayList<RoModel> roModels) {

        googleMapForStores.clear();
        if (roModels.size() > 0) {

            int val = 0;
            for (RoModel roModel : roModels) {

                LatLng latLng = new LatLng(Double.valueOf(roModel.getRO_latitude()), Double.valueOf(roModel.getRO_longitude()));

                // Only service types "1" and "2" get a marker, each with its own icon. Stores of
                // other types are skipped.
                if (roModel.getService_type().equalsIgnoreCase("1"))
                    googleMapForStores.addMarker(new MarkerOptions().position(latLng).title("").snippet(val + "").icon(BitmapDescriptorFactory.fromResource(R.drawable.ro_locator)));
                else if (roModel.getService_type().equalsIgnoreCase("2"))
                    googleMapForStores.addMarker(new MarkerOptions().position(latLng).title("").snippet(val + "").icon(BitmapDescriptorFactory.fromResource(R.drawable.merchant_marker)));


                // The index advances for every store, marked or not, so snippets stay equal to
                // list positions. With three stores where the second has type "3", the markers
                // carry "0" and "2".
                val++;
            }

            // The camera is centred on the first store, whose coordinates must parse as numbers;
            // otherwise Double.valueOf throws.
            LatLng showLatLng = new LatLng(Double.valueOf(roModels.get(0).getRO_latitude()), Double.valueOf(roModels.get(0).getRO_longitude()));
            //centering the camera on the first store
            CameraUpdate center = CameraUpdateFactory.newLatLngZoom(showLatLng, 15);
            //moving the camera to the given latlng
            googleMapForStores.moveCamera(center);


            // The user-location marker's snippet is val, which now equals the list size, one past
            // the last store index.
            LatLng currentLatLng = new LatLng(storesNearYouFragment.getLocation().getLatitude(), storesNearYouFragment.getLocation().getLongitude());

            //showing marker for our current location
            googleMapForStores.addMarker(new MarkerOptions().position(currentLatLng).snippet(val + "").icon(BitmapDescriptorFactory.fromResource(R.drawable.current_location)));


            // Returning null from getInfoWindow keeps the default frame, and getInfoContents
            // supplies what goes inside it.
            googleMapForStores.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
                @Override
                public View getInfoWindow(final Marker marker) {
                    return null;
                }

                @Override
                public View getInfoContents(final Marker marker) {
                    View view = getActivity().getLayoutInflater().inflate(R.layout.ro_mapview_marker,
                            null);

                    LatLng latLng = marker.getPosition();

                    LoggerUtil.v("----marker pos", "" + marker.getPosition());

                    TextView txvStoreName = view.findViewById(R.id.ro_name);
                    TextView txvStoreAddress = view.findViewById(R.id.ro_distance);
                    ImageView imvNavigate = view.findViewById(R.id.imvNavigate);

                    // The current-location marker's snippet is past the last store index
                    if (Integer.parseInt(marker.getSnippet())> roModels.size()-1)
                    {
                        return null;
                    }


                    // Returning true reports every touch on the navigate icon as handled.
                    imvNavigate.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {

                            int action = MotionEventCompat.getActionMasked(event);



                            return true;
                        }
                    });


                    // The snippet is parsed back into a list index to fetch the store's distance
                    // and name.
                    txvStoreAddress.setText(roModels.get(Integer.parseInt(marker.getSnippet())).getDistance() + " km");
                    txvStoreName.setText("" + roModels.get(Integer.parseInt(marker.getSnippet())).getRetailer_name());

                    return view;
                }
            });

            // Tapping a store's info window opens a route in the maps app from the user's location
            // to that store, built the same way as the list's directions link.
            googleMapForStores.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
                @Override
                public void onInfoWindowClick(Marker marker) {
                    try {
                        LatLng point = marker.getPosition();
                        String lat = String.valueOf(point.latitude);
                        String lng = String.valueOf(point.longitude);

                        LoggerUtil.v("-----encodedLng", "" + lng);

                        String currentLongitude = String.valueOf(storesNearYouFragment.getLocation().getLongitude());
                        String currentLatitude = String.valueOf(storesNearYouFragment.getLocation().getLatitude());


                        // The destination comes from the store record at the snippet index, not
                        // from the marker position read above.
                        Uri gmmIntentUri = Uri.parse("http://maps.google.com/maps?saddr=" + currentLatitude + "," + currentLongitude + "&daddr=" + roModels.get(Integer.parseInt(marker.getSnippet())).getRO_latitude() + "," + roModels.get(Integer.parseInt(marker.getSnippet())).getRO_longitude());
                        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                        mapIntent.setPackage("com.google.android.apps.maps");
                        if (mapIntent.resolveActivity(getMainActivity().getPackageManager()) != null) {
                            getMainActivity().startActivity(mapIntent);
                        } else {
                            Toast.makeText(getMainActivity(), "Please install a maps application", Toast.LENGTH_LONG).show();
                        }


                    } catch (Exception e) {

                    }

                }
            });


        } else {

            // With no stores only the user's marker is drawn, and the camera is not moved.
            LatLng currentLatLng = new LatLng(storesNearYouFragment.getLocation().getLatitude(), storesNearYouFragment.getLocation().getLongitude());

            //showing marker for our current location
            googleMapForStores.addMarker(new MarkerOptions().position(currentLatLng)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.current_location)));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // a search still waiting for the typing to pause, or a picked place still being looked up,
        // dies with the search box
        if (timer != null) timer.cancel();
        if (geocodeTask != null) geocodeTask.cancel(true);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

        // Markers are drawn only from here, because googleMapForStores is null before this
        // callback.
        this.googleMapForStores = googleMap;
        googleMapForStores.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        setupMarkers(roModels);

    }


    /**
     * Fetches the prediction response off the UI thread, then fills the dropdown on the UI thread.
     */
    private class HttpAsyncTask extends AsyncTask<String, Void, String> {
        private String url;
        private String input;

        public HttpAsyncTask(String url) {
            this.url = url;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... urls) {

            {
                try {
                    // Uses the URL passed to the constructor; execute is called with no arguments,
                    // so urls is empty. Any failure returns null.
                    return ApiRequestUtil.getResponse(this.url);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {

            if (result != null) {
                try {
                    JSONObject jObj = new JSONObject(result);
                    // The list is cleared on any response that parses. It is refilled and the
                    // dropdown rebuilt only when the status is "OK", so any other status leaves
                    // the list empty.
                    locationPredictionsList.clear();
                    if (jObj.getString("status").equals("OK")) {
                        JSONArray arr = jObj.getJSONArray("predictions");
                        for (int i = 0; i < arr.length(); i++) {
                            // Only each prediction's "description" text is kept; that string is
                            // what onItemClick geocodes.
                            locationPredictionsList.add(i, arr.getJSONObject(i).getString("description"));
                        }

                        showAutoList();
                    }
                    LoggerUtil.d("---list result", "" + locationPredictionsList);
                } catch (Exception e) {
                    e.printStackTrace();

                }

            }
            LoggerUtil.v("------search result", result);

        }
    }
}
