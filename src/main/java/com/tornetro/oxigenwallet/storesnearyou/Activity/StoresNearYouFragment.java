/*
 * Shows retail outlets and merchants near the user's location, as either a map or a list child in
 * the frame_stores container. On focus it checks connectivity, requests merchant categories
 * (request 76) and asks the host activity for a location. The first location callback stores the
 * coordinates and sends the outlet request (69) with a radius of "5". updateView handles both
 * responses: outlets go into roModels and roBundle and are passed to the map or list child chosen
 * by the request origin, while categories fill the public merchants list. filter sends the outlet
 * request again with category and type filters, the toggle button swaps the map and list children,
 * and the requestinProgress flag stops location callbacks from starting overlapping outlet
 * requests.
 */
package com.tornetro.oxigenwallet.storesnearyou.Activity;

import android.content.res.Resources;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.tornetro.base.listener.onUpdateViewListener;
import com.tornetro.base.location.LocationType;
import com.tornetro.base.location.LocationUpdateListener;
import com.tornetro.base.network.NetworkEngine;
import com.tornetro.base.ui.fragment.BaseLoaderFragment;
import com.tornetro.base.utils.ConnectivityUtils;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.UrlManager;
import com.tornetro.oxigenwallet.constants.ApiConstants;
import com.tornetro.oxigenwallet.network.model.request.BaseRequestModel;
import com.tornetro.oxigenwallet.network.model.request.ChannelInfo;
import com.tornetro.oxigenwallet.network.model.request.GeoLocation;
import com.tornetro.oxigenwallet.network.model.request.RoLocatorRequestModel;
import com.tornetro.oxigenwallet.network.model.request.RoLocatorTransactionData;
import com.tornetro.oxigenwallet.network.model.request.User;
import com.tornetro.oxigenwallet.network.model.response.normal.GetMerchantCategoryResponse;
import com.tornetro.oxigenwallet.network.model.response.normal.RoLocatorResponseModel;
import com.tornetro.oxigenwallet.network.model.response.normal.RoModel;
import com.tornetro.oxigenwallet.network.util.ApiRequestUtil;
import com.tornetro.oxigenwallet.network.util.RequestUtils;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;
import com.tornetro.oxigenwallet.storesnearyou.fragments.MapFragment;
import com.tornetro.oxigenwallet.storesnearyou.fragments.StoreListFragment;
import com.tornetro.oxigenwallet.utils.LoggerUtil;

import java.util.ArrayList;

public class StoresNearYouFragment extends BaseLoaderFragment implements View.OnClickListener, LocationUpdateListener, onUpdateViewListener {

    Bundle bundle;
    RelativeLayout mainLayout;
    StoreListFragment storeListFragment;
    MapFragment storeMapFragment;
    public TextView toggleButton;
    /**
     * map is true while the map child is the intended view; it starts true, so the first NORMAL
     * response adds a map. requestinProgress is set when a location callback sends request 69 and
     * is cleared when it answers or cannot be sent.
     */
    boolean map = true, requestinProgress;
    /**
     * Kept across onCreateView calls, so the same view tree and bound fields are reused when the
     * fragment's view is recreated.
     */
    View inflatedView = null;
    private String currentLatitude, currentLongitude, addressName;
    private Location location;
    /**
     * Holds the last successful outlet list under "ro_list" and becomes the arguments of each new
     * map or list child; it stays null until a success response carries details.
     */
    Bundle roBundle;
    private String
            roLocatorServiceCategories = "", isRO = "", isMerchant = "";
    /**
     * Origin of the latest outlet request, which updateView reads to choose which child to update
     * or create.
     */
    private REQUEST_FROM request_from = REQUEST_FROM.NORMAL;
    /**
     * Replaced by each successful outlet list and emptied before each outlet response is parsed;
     * the toggle button only works while it has entries.
     */
    ArrayList<RoModel> roModels = new ArrayList<>();
    /**
     * Filled from the category response (request 76), and keeps its previous contents when that
     * response has no merchants.
     */
    public ArrayList<GetMerchantCategoryResponse.ServiceResponse.MerchantList.MerchantModel> merchants = new ArrayList<>();
    private RelativeLayout outsideLayout;
    private FrameLayout frame_stores;

    public StoresNearYouFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        try {
            // The first call inflates the layout and binds the views. Later calls reuse the same
            // view, detaching it from its old parent first, because a view already attached to a
            // parent cannot be added to another.
            if (inflatedView == null) {
                inflatedView = inflater.inflate(R.layout.activity_stores_near_you, container, false);
                initViews(inflatedView);
                bundle = getArguments();
            } else {
                ViewParent parent = inflatedView.getParent();
                if (parent instanceof ViewManager) {
                    ((ViewManager) parent).removeView(inflatedView);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return inflatedView;
    }

    @Override
    public void onFragmentFocused() {
        try {
            // With no network, the error dialog is shown and neither the categories nor the
            // location are requested.
            if (!ConnectivityUtils.isNetworkEnabled(getContext())) {
                getMainActivity().showNetworkErrorDialog(false);
                return;
            }

            // 76: merchant categories request
            hitApiRequest(76);
            // The location arrives in onLocationRecieved, which hides the progress shown on the
            // next line and sends the outlet request.
            getMainActivity().fetchLocation(this, LocationType.LAT_LONG_N_ADDRESS);
            showProgress(mainLayout, "Fetching your location");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViews(View view) {
        try {
            mainLayout = (RelativeLayout) view.findViewById(R.id.main_layout);
            // Uses the inflatedView field rather than the parameter; at the only call site both
            // are the same view.
            toggleButton = (TextView) inflatedView.findViewById(R.id.txv_toggle);
            frame_stores = (FrameLayout) inflatedView.findViewById(R.id.frame_stores);
            toggleButton.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void filter(Bundle data) {
        try {
            LoggerUtil.d("---filter call", "---filter");
            // Null data does nothing, and keys with null values leave the earlier filter values
            // unchanged.
            if (data != null) {
                if (data.getString("roLocatorserviceCategories") != null)
                    roLocatorServiceCategories = data.getString("roLocatorserviceCategories");
                if (data.getString("isRO") != null)
                    isRO = data.getString("isRO");
                if (data.getString("isMerchant") != null)
                    isMerchant = data.getString("isMerchant");
                // The origin follows the current view, so the response refreshes what the user
                // sees. For example, in list view the origin is LISTVIEW and an existing list
                // child gets updateList. Filter requests do not set requestinProgress.
                if (map) {
                    LoggerUtil.d("---filter call", "---map filter");
                    hitApiRequest(69, REQUEST_FROM.MAPVIEW);
                } else {
                    LoggerUtil.d("---filter call", "---list filter");

                    hitApiRequest(69, REQUEST_FROM.LISTVIEW);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.txv_toggle:
                    // Toggling needs at least one outlet; with none, a toast appears and the view
                    // stays as it is.
                    if (roModels.size() > 0) {
                        // Flipped before building, so map already names the child being shown when
                        // the branch below runs.
                        map = !map;
                        FragmentManager fragmentManager = getChildFragmentManager();
                        if (map) {
                            // A fresh child built from the last roBundle replaces whatever is in
                            // frame_stores. The button then offers the opposite view: it reads
                            // view_list while the map is showing.
                            storeMapFragment = new MapFragment();
                            storeMapFragment.setArguments(roBundle);
                            fragmentManager.beginTransaction().replace(R.id.frame_stores, storeMapFragment).commit();
                            toggleButton.setText(getResources().getString(R.string.view_list));
                            toggleButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.view_list, 0, 0, 0);
                        } else {
                            storeListFragment = new StoreListFragment();
                            storeListFragment.setArguments(roBundle);
                            fragmentManager.beginTransaction().replace(R.id.frame_stores, storeListFragment).commit();
                            toggleButton.setText(getResources().getString(R.string.view_map));
                            toggleButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.view_on_map, 0, 0, 0);
                        }
                    } else {
                        Toast.makeText(getContext(), getResources().getString(R.string.no_stores_found), Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLocationRecieved(Location location, String addressName) {
        try {
            // Only a callback with no outlet request pending starts one. Later callbacks are
            // ignored until updateView clears the flag, or until the request fails to be sent.
            if (!requestinProgress) {
                requestinProgress = true;
                LoggerUtil.d("-----map", "Your Location is - \nLat: " + location.getLatitude() + "\nLong: " + location.getLongitude() + "\t" + addressName);
                hideProgress(mainLayout);
                // Coordinates must be stored before the request, because hitApiRequest reads them
                // through getCurrentLatitude and getCurrentLongitude.
                setLocation(location, addressName);
                hitApiRequest(69, REQUEST_FROM.NORMAL);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public void setLocation(Location location, String addressName) {
        try {
            // A null location is stored first; the getLatitude call then throws, the exception is
            // printed, and the old coordinate strings remain.
            this.location = location;
            this.addressName = addressName;
            // Coordinates are kept as strings, for example 28.6139 becomes "28.6139", because
            // GeoLocation takes them in that form.
            setCurrentLatitude(String.valueOf(location.getLatitude()));
            setCurrentLongitude(String.valueOf(location.getLongitude()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Location getLocation() {
        return location;
    }

    public String getAddressName() {
        return addressName;
    }

    public String getCurrentLatitude() {
        return currentLatitude;
    }

    public void setCurrentLatitude(String latitude) {
        this.currentLatitude = latitude;
    }

    public String getCurrentLongitude() {
        return currentLongitude;
    }

    public void setCurrentLongitude(String longitude) {
        this.currentLongitude = longitude;
    }

    /**
     * Defaults the origin to NORMAL, so a successful response updates the showing view, or adds a
     * map fragment when there is none.
     */
    public void hitApiRequest(int requestId) {
        this.hitApiRequest(requestId, StoresNearYouFragment.REQUEST_FROM.NORMAL);
    }

    /**
     * Sends request 69 (outlets) or 76 (categories) through NetworkEngine with this fragment as
     * the listener; any other id sends nothing. Results come back through updateView.
     */
    public void hitApiRequest(int requestId, StoresNearYouFragment.REQUEST_FROM requestFrom) {
        try {
            if (!ConnectivityUtils.isNetworkEnabled(getMainActivity())) {
                getMainActivity().showNetworkErrorDialog(true);
                // Clearing the flag when there is no network lets the next location callback try
                // the outlet request again.
                if (requestId == 69) {
                    requestinProgress = false;
                }
                return;
            }
            ChannelInfo channelInfo = new ChannelInfo();
            User user = new User();
            // An empty stored number leaves mdn unset on the user, but the number is still passed
            // to getRequestId below.
            String mobileNo = OxigenPrefrences.getInstance(this).getString("MobileNo");
            if (!TextUtils.isEmpty(mobileNo)) {
                user.setMdn(mobileNo);
            }

            switch (requestId) {
                // retail outlet / merchant locations
                case 69:
                    // Only outlet requests record their origin; a category request leaves
                    // request_from unchanged.
                    this.request_from = requestFrom;
                    String urlRo = UrlManager.getInstance(getMainActivity()).getRolocator_baseurl() + "GetROLocatorList";
                    BaseRequestModel baseRequestModelRo = new BaseRequestModel();
                    RoLocatorRequestModel roLocatorRequestModel = new RoLocatorRequestModel();
                    GeoLocation geoLocation = new GeoLocation();
                    geoLocation.setLatitude(getCurrentLatitude());
                    geoLocation.setLongitude(getCurrentLongitude());
                    geoLocation.setRadius("5");

                    channelInfo.setRequestid(RequestUtils.getRequestId(mobileNo));
                    // Fields this request does not filter on are sent as empty strings, while the
                    // three filter values come from filter.
                    channelInfo.setWallet_owner("");
                    RoLocatorTransactionData roLocatorTransactionData = new RoLocatorTransactionData();
                    roLocatorTransactionData.setAPIKey("");
                    roLocatorTransactionData.setRetailer_name("");
                    roLocatorTransactionData.setRetailer_mdn("");
                    roLocatorTransactionData.setState("");
                    roLocatorTransactionData.setCity("");
                    roLocatorTransactionData.setMID("");
                    roLocatorTransactionData.setPincode("");
                    roLocatorTransactionData.setPageNum("");
                    roLocatorTransactionData.setNumberofRows("");
                    roLocatorTransactionData.setIs_merchant(isMerchant);
                    roLocatorTransactionData.setIs_ro(isRO);
                    roLocatorTransactionData.setService_category(roLocatorServiceCategories);
                    roLocatorRequestModel.setDevice_info(ApiRequestUtil.getDeviceInfo(getMainActivity()));
                    roLocatorRequestModel.setChannel_info(channelInfo);
                    roLocatorRequestModel.setTransaction_data(roLocatorTransactionData);
                    roLocatorRequestModel.setGeolocation(geoLocation);
                    baseRequestModelRo.setService_request(roLocatorRequestModel);
                    NetworkEngine.with(getMainActivity())
                            .setRequestType(requestId)
                            .setRequestModel(baseRequestModelRo)
                            .setRequestFlow(NetworkEngine.REQUEST_FLOW.NORMAL)
                            .setHttpMethodType(1)
                            .setResponseFormat(NetworkEngine.RESPONSE_FORMAT.NO_RESPONSE_CODE)
                            .setServiceType("ro_locators_list")
                            .setClassType(RoLocatorResponseModel.class)
                            .setUrl(urlRo)
                            .setUpdateViewListener(this)
                            .build();
                    // This progress is hidden in updateView for request 69 on both success and
                    // failure. The category request shows no progress.
                    showProgress(mainLayout, "Getting Retail Outlets");
                    break;

                // merchant categories
                case 76:
                    String urlMerchant = UrlManager.getInstance(getMainActivity()).getRolocator_baseurl() + "GetMerchantCategory?Id=2";
                    NetworkEngine.with(getMainActivity())
                            .setRequestType(requestId)
                            .setRequestFlow(NetworkEngine.REQUEST_FLOW.NORMAL)
                            .setHttpMethodType(0)
                            .setResponseFormat(NetworkEngine.RESPONSE_FORMAT.NO_RESPONSE_CODE)
                            .setServiceType("merchant_categories")
                            .setClassType(GetMerchantCategoryResponse.class)
                            .setUrl(urlMerchant)
                            .setUpdateViewListener(this)
                            .build();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A build or send failure clears the flag, so a later location callback can send the
            // outlet request again.
            if (requestId == 69) {
                requestinProgress = false;
            }
        }
    }

    @Override
    public void updateView(Object response, boolean requestStatus, int requestId) {
        // On failure the response's toString is shown as a toast. For request 69 the progress is
        // hidden and the flag cleared, and a null response throws inside the try and is only
        // printed.
        if (!requestStatus) {
            try {
                if (requestId == 69) {
                    hideProgress(mainLayout);
                    requestinProgress = false;
                }
                Toast.makeText(getMainActivity(), response.toString(), Toast.LENGTH_SHORT).show();
            } catch (Exception exception) {
                exception.printStackTrace();
            }

        } else {
            switch (requestId) {
                case 69:
                    try {
                        // Cleared before parsing, so even a malformed outlet response lets a later
                        // location callback send a new request.
                        requestinProgress = false;
                        hideProgress(mainLayout);
                        FragmentManager fragmentManager = getChildFragmentManager();
                        // Emptied before parsing, so a non-success response or one without details
                        // leaves roModels empty.
                        roModels.clear();
                        RoLocatorResponseModel roLocatorResponseModel = (RoLocatorResponseModel) response;
                        if (ApiConstants.RESPONSE_CODE.SUCCESS_LIST.contains(roLocatorResponseModel.getService_response().getResponse_info().getResponse_code())) {
                            // Null details leave roModels empty and the children untouched, with
                            // no toast.
                            if (roLocatorResponseModel.getService_response().getResponse_info().getRO_collection().getRO_details()!=null) {
                                roModels = roLocatorResponseModel.getService_response().getResponse_info().getRO_collection().getRO_details();
                                LoggerUtil.d("----ro", "--" + roModels.size());
                                roBundle = new Bundle();
                                roBundle.putParcelableArrayList("ro_list", roModels);

                                // A list or map origin updates the existing child in place, or
                                // creates one. The NORMAL origin updates the showing child, or adds
                                // a new map when there is none.
                                if (request_from == REQUEST_FROM.LISTVIEW) {
                                    if (storeListFragment != null) {
                                        storeListFragment.updateList(roModels);
                                    } else {
                                        storeListFragment = new StoreListFragment();
                                        storeListFragment.setArguments(roBundle);
                                        fragmentManager.beginTransaction().replace(R.id.frame_stores, storeListFragment).commit();
                                        toggleButton.setText(getResources().getString(R.string.view_map));
                                        toggleButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.view_on_map, 0, 0, 0);
                                    }
                                } else if (request_from == REQUEST_FROM.MAPVIEW) {
                                    if (storeMapFragment != null) {
                                        storeMapFragment.setupMarkers(roModels);
                                    } else {
                                        storeMapFragment = new MapFragment();
                                        storeMapFragment.setArguments(roBundle);
                                        fragmentManager.beginTransaction().replace(R.id.frame_stores, storeMapFragment).commit();
                                        toggleButton.setText(getResources().getString(R.string.view_list));
                                        toggleButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.view_list, 0, 0, 0);
                                    }
                                } else if (map && storeMapFragment != null) {
                                    storeMapFragment.setupMarkers(roModels);
                                } else if (!map && storeListFragment != null) {
                                    storeListFragment.updateList(roModels);
                                } else {
                                    storeMapFragment = new MapFragment();
                                    storeMapFragment.setArguments(roBundle);
                                    storeMapFragment.setRetainInstance(true);
                                    // Uses add rather than replace and retains the instance, and
                                    // it leaves the toggle text at the layout's own value.
                                    getChildFragmentManager().beginTransaction().add(R.id.frame_stores, storeMapFragment).commit();
                                }

                            }
                        } else {
                            // On a non-success code, roModels is empty here. A list or map origin
                            // pushes that empty list into the existing child, or creates one from
                            // the previous roBundle, which may be null. The NORMAL origin changes
                            // no child, and the response description is then shown as a toast.
                            LoggerUtil.d("----ro", "--" + roModels.size());
                            if (request_from == REQUEST_FROM.LISTVIEW) {
                                if (storeListFragment != null) {
                                    storeListFragment.updateList(roModels);
                                } else {
                                    storeListFragment = new StoreListFragment();
                                    storeListFragment.setArguments(roBundle);
                                    fragmentManager.beginTransaction().replace(R.id.frame_stores, storeListFragment).commit();
                                    toggleButton.setText(getResources().getString(R.string.view_map));
                                    toggleButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.view_on_map, 0, 0, 0);
                                }
                            } else if (request_from == REQUEST_FROM.MAPVIEW) {
                                if (storeMapFragment != null) {
                                    storeMapFragment.setupMarkers(roModels);
                                } else {
                                    storeMapFragment = new MapFragment();
                                    storeMapFragment.setArguments(roBundle);
                                    fragmentManager.beginTransaction().replace(R.id.frame_stores, storeMapFragment).commit();
                                    toggleButton.setText(getResources().getString(R.string.view_list));
                                    toggleButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.view_list, 0, 0, 0);
                                }
                            }
                            Toast.makeText(getMainActivity(), roLocatorResponseModel.getService_response().getResponse_info().getResponse_description(), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 76:
                    try {
                        GetMerchantCategoryResponse getMerchantCategoryResponse = (GetMerchantCategoryResponse) response;
                        if (ApiConstants.RESPONSE_CODE.SUCCESS_LIST.contains(getMerchantCategoryResponse.getServiceResponse().getResponse_info().getResponse_code())) {
                            // merchants is replaced only by a non-null list with at least one
                            // entry; otherwise it keeps its earlier contents, with no toast on
                            // success codes.
                            if (getMerchantCategoryResponse.getServiceResponse().getMerchant_list() != null) {
                                if (getMerchantCategoryResponse.getServiceResponse().getMerchant_list().getMerchants().size() > 0) {
                                    merchants = getMerchantCategoryResponse.getServiceResponse().getMerchant_list().getMerchants();
                                    // Leaves the switch at once, the same effect as the break that
                                    // follows the try.
                                    break;
                                }
                            }
                        }else {
                            Toast.makeText(getMainActivity(), getMerchantCategoryResponse.getServiceResponse().getResponse_info().getResponse_description(), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * NORMAL marks location-driven and default requests, while MAPVIEW and LISTVIEW come from
     * filter according to the current view.
     */
    public enum REQUEST_FROM {
        MAPVIEW, LISTVIEW, NORMAL;
    }
}
