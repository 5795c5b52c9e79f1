/*
 * Shows a paged, sortable and filterable list of hotels for the search held in HotelBookingSession
 * or, when the fragment has arguments, the user's shortlisted hotels. requestData builds one of
 * four service requests from the session's city, dates and rooms and hands it to NetworkEngine
 * with this fragment as the update listener. updateView receives each reply under the same request
 * type and changes hotelList, which the adapter shows directly. Paging needs pageNo and isLoading
 * to stay unchanged between a list request and its reply, and the scroll listener asks for another
 * page only while totalPages allows. Sorting, filter results and search changes go back to page 0,
 * whose reply replaces the list.
 */
package com.tornetro.oxigenwallet.travel.hotel.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.fragment.app.FragmentManager;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.tornetro.base.listener.onUpdateViewListener;
import com.tornetro.base.network.NetworkEngine;
import com.tornetro.base.utils.ConnectivityUtils;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.analytics.AnalyticsTracker;
import com.tornetro.oxigenwallet.core.ServerConfig;
import com.tornetro.oxigenwallet.core.UserSession;
import com.tornetro.oxigenwallet.network.factory.RequestFactory;
import com.tornetro.oxigenwallet.network.models.request.BaseRequestModel;
import com.tornetro.oxigenwallet.network.models.request.HotelDetailsRequestModel;
import com.tornetro.oxigenwallet.network.models.request.HotelDetailsServiceRequestModel;
import com.tornetro.oxigenwallet.network.models.request.HotelListRequestModel;
import com.tornetro.oxigenwallet.network.models.request.HotelListRequestModel.ChildrenModel;
import com.tornetro.oxigenwallet.network.models.request.HotelListRequestModel.FilterModel;
import com.tornetro.oxigenwallet.network.models.request.HotelListRequestModel.RoomsModel;
import com.tornetro.oxigenwallet.network.models.request.HotelListServiceRequestModel;
import com.tornetro.oxigenwallet.network.models.request.ParamsModel;
import com.tornetro.oxigenwallet.network.models.request.PartnerInfoModel;
import com.tornetro.oxigenwallet.network.models.request.ServiceInfoModel;
import com.tornetro.oxigenwallet.network.models.request.TransactionInfoModel;
import com.tornetro.oxigenwallet.network.models.request.UserModel;
import com.tornetro.oxigenwallet.network.models.response.normal.inner.HotelDetailsResponseModel;
import com.tornetro.oxigenwallet.network.models.response.normal.inner.HotelGetShortListResponseModel;
import com.tornetro.oxigenwallet.network.models.response.normal.inner.HotelListResponseModel;
import com.tornetro.oxigenwallet.network.models.response.normal.inner.HotelShortListResponseModel;
import com.tornetro.oxigenwallet.travel.FilterObject;
import com.tornetro.oxigenwallet.travel.hotel.HotelBookingSession;
import com.tornetro.oxigenwallet.travel.hotel.adapter.HotelListAdapter;
import com.tornetro.oxigenwallet.travel.hotel.activity.HotelFilterMainActivity;
import com.tornetro.oxigenwallet.travel.hotel.dialog.HotelOffersDialog;
import com.tornetro.oxigenwallet.travel.hotel.model.HotelRoomsActivity;
import com.tornetro.oxigenwallet.travel.hotel.model.HotelRoomsData;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Runs in one of two modes chosen by getArguments(). Null means the normal search list with its
 * menu, sort tabs, filter and paging. Non-null means the shortlist view, which loads once with
 * request type 80, hides those controls and hands the listener its unshortlisted codes on detach.
 */
public class HotelListFragment extends BaseTravelFragment implements View.OnClickListener, onUpdateViewListener {

    private final int pageSize = 3;
    /**
     * True from the moment a list request (type 64) is built until its reply or failure reaches
     * updateView. It blocks a second list request and stops the scroll listener from moving pageNo
     * forward.
     */
    boolean isLoading;
    /**
     * Backing list handed to HotelListAdapter in onCreateView, so every change here must be
     * followed by notifyDataSetChanged. Page replies are appended to it.
     */
    ArrayList<HotelListResponseModel.HotelListModel> hotelList;
    /**
     * Location metadata from the latest list reply, passed to the filter screen. It stays null
     * until a reply carries metadata.
     */
    ArrayList<HotelListResponseModel.LocationModel> locations;
    HotelListAdapter hotelListAdapter;
    ArrayList<HotelListResponseModel.HotelListModel> displayedHotels;
    FilterObject filterObject;
    /**
     * Page count taken from the page 0 reply. With totalPages 3 the scroll listener fetches pages
     * 1 and 2 and then stops.
     */
    int totalPages;
    /**
     * Supplies the mobile number sent in every request and shows the alerts. It is created in
     * onCreateView, so requestData must not run before that.
     */
    private UserSession dialogHelper;
    private RecyclerView hotelRecyclerView;
    private TextView emptyView;
    private ImageButton filterButton;
    private SORTING sortOrder;
    private RadioButton sortByPriceButton, sortByStarsButton, sortByPopularityButton, sortByRatingButton;
    private RadioGroup tabGroup;
    private TextView shortlistCountButton;
    private ProgressBar loadingBar;
    /**
     * No-op default, so onDetach can call it without a null check when no listener was set.
     */
    private HotelListListener listener = new HotelListListener() {
        @Override
        public void onShortlistChanged(ArrayList<String> shortlistedCodes) {

        }
    };
    private String cityId, cityName, checkInText, checkOutText;
    private Date checkInDate, checkOutDate;
    private ArrayList<HotelRoomsData> roomsData;
    private DateFormat dateFormat;
    private ArrayList<String> shortlistedCodes = new ArrayList<>();
    /**
     * Page to ask for next. 0 means the reply replaces the list and the full-screen progress is
     * used; higher values append to the list and use the small loadingBar.
     */
    int pageNo = 0;
    /**
     * Count shown on the shortlist badge. It is taken from each non-empty list reply and then
     * moved by one for each successful shortlist toggle.
     */
    int shortlistedCount = 0;
    /**
     * Set by shortlistHotel: 1 asks the server to shortlist selectedHotel, and any other value
     * asks it to remove the hotel.
     */
    private int shortlistState;
    private HotelListResponseModel.HotelListModel selectedHotel;
    private ArrayList<HotelListResponseModel.HotelListModel> shortlistedHotels;
    private Bundle args;
    /**
     * Holds the "yes" extra returned by the filter screen. Only the exact value "yes" makes an
     * empty result show the modify-filter message instead of the no-hotels one.
     */
    private String filterApplied = "";
    public HotelListFragment() {
        // Required empty public constructor
    }

    /**
     * The listener is also handed on to the shortlist fragment opened from the badge, and it
     * receives that fragment's code list when it detaches.
     */
    public void setListener(HotelListListener listener) {
        this.listener = listener;
    }

    /**
     * Builds and sends one request keyed by requestType: 61 hotel details, 64 a page of the hotel
     * list, 79 a shortlist toggle and 80 the shortlisted hotels. Every case shares the same user,
     * transaction, service and partner blocks, and each reply comes back to updateView under the
     * same type.
     */
    public void requestData(int requestType) {
        String serviceRequestKey = "";
        Class classType = null;
        BaseRequestModel requestModel = null;
        // With no network only the alert is shown; isLoading and the progress indicators are left
        // untouched.
        if (!ConnectivityUtils.isNetworkEnabled(getActivity())) {
            dialogHelper.showAlert(getActivity(), getString(R.string.error_network_not_available));
        } else {
            UserModel user = new UserModel();
            user.setMdn(dialogHelper.getMdn());
            TransactionInfoModel transactionInfoModel = RequestFactory.getTransactionInfo(dialogHelper.getMdn(), "Check info for mobile 91" + dialogHelper.getMdn());
            ServiceInfoModel serviceInfoModel = new ServiceInfoModel();
            serviceInfoModel.setCategory("hotel");
            serviceInfoModel.setOperator("oxigen");
            PartnerInfoModel partnerInfoModel = new PartnerInfoModel();
            partnerInfoModel.setCode("301");
            partnerInfoModel.setName("goibibo");
            ArrayList<PartnerInfoModel> partnerData = new ArrayList<>();
            partnerData.add(partnerInfoModel);
            switch (requestType) {
                // Details are fetched for the code stored in HotelBookingSession rather than for
                // selectedHotel, so the caller must set the session's selected hotel first.
                case 61: { // hotel details
                    serviceRequestKey = "HOTEL_DETAILS";
                    ParamsModel paramsModel = new ParamsModel();
                    HotelDetailsServiceRequestModel hotelDetailsServiceRequestModel = new HotelDetailsServiceRequestModel();
                    hotelDetailsServiceRequestModel.setChannel_info(RequestFactory.getChannelInfo());
                    hotelDetailsServiceRequestModel.setTransaction_info(transactionInfoModel);
                    hotelDetailsServiceRequestModel.setUser(user);
                    hotelDetailsServiceRequestModel.setParams(paramsModel);
                    hotelDetailsServiceRequestModel.setService_info(serviceInfoModel);
                    hotelDetailsServiceRequestModel.setPartner_info(partnerData);
                    classType = HotelDetailsResponseModel.class;
                    requestModel = new BaseRequestModel();
                    HotelDetailsRequestModel hotelDetailsRequestModel = new HotelDetailsRequestModel();
                    hotelDetailsRequestModel.setCode(HotelBookingSession.getInstance().getSelectedHotelCode());
                    hotelDetailsRequestModel.setCity(cityId);
                    hotelDetailsRequestModel.setCheckin_date(checkInText);
                    hotelDetailsRequestModel.setCheckout_date(checkOutText);
                    ArrayList<RoomsModel> roomData = new ArrayList<>();
                    // Each HotelRoomsData becomes one RoomsModel: its adults string is
                    // getRoomCount() and its children ages come from getGuestCounts(). Cases 64
                    // and 79 build the rooms list the same way, so a change here must be repeated
                    // there.
                    for (int i = 0; i < roomsData.size(); i++) {
                        HotelRoomsData hotelRoomsData = roomsData.get(i);
                        ChildrenModel childrenDetails = new ChildrenModel();
                        childrenDetails.setChildren_age(hotelRoomsData.getGuestCounts());
                        RoomsModel roomsDetail = new RoomsModel();
                        roomsDetail.setAdults(String.valueOf(hotelRoomsData.getRoomCount()));
                        roomsDetail.setChildren(childrenDetails);
                        roomData.add(roomsDetail);
                    }
                    hotelDetailsRequestModel.setRooms(roomData);
                    hotelDetailsRequestModel.setPartner_value(HotelBookingSession.getInstance().getPartnerValue());

                    hotelDetailsServiceRequestModel.setHotel(hotelDetailsRequestModel);
                    requestModel.set_service(serviceRequestKey);
                    requestModel.set_version("1.0");
                    requestModel.setService_request(hotelDetailsServiceRequestModel);
                    break;
                }
                case 64: { // hotel list
                    // A list request already in flight wins, and this one is dropped without
                    // touching pageNo or isLoading.
                    if (isLoading)
                        return;
                    isLoading = true;
                    serviceRequestKey = "HOTEL_LIST";
                    ParamsModel paramsModel = new ParamsModel();
                    HotelListServiceRequestModel hotelListServiceRequestModel = new HotelListServiceRequestModel();
                    hotelListServiceRequestModel.setChannel_info(RequestFactory.getChannelInfo());
                    hotelListServiceRequestModel.setTransaction_info(transactionInfoModel);
                    hotelListServiceRequestModel.setUser(user);
                    hotelListServiceRequestModel.setParams(paramsModel);
                    hotelListServiceRequestModel.setService_info(serviceInfoModel);
                    hotelListServiceRequestModel.setPartner_info(partnerData);
                    classType = HotelListResponseModel.class;
                    requestModel = new BaseRequestModel();
                    HotelListRequestModel hotelListRequestModel = new HotelListRequestModel();
                    hotelListRequestModel.setCity(cityId);
                    hotelListRequestModel.setCheckin_date(checkInText);
                    hotelListRequestModel.setCheckout_date(checkOutText);
                    hotelListRequestModel.setPage_no(String.valueOf(pageNo));
                    // onCreateView sets sortOrder to PRICE_UP, so list requests normally carry a
                    // sort_by value.
                    if (sortOrder != null) {
                        hotelListRequestModel.setSort_by(sortOrder.getValue());
                    }
                    // The filter block is attached only once the filter screen has returned a
                    // FilterObject, and its locations are sent as area names only.
                    FilterModel filterModel = new FilterModel();
                    if (filterObject != null) {
                        filterModel.setPrice(filterObject.getPrice());
                        filterModel.setStars(filterObject.getFilters());
                        ArrayList<String> areaList = new ArrayList<>();
                        for (int i = 0; i < filterObject.getLocations().size(); i++) {
                            areaList.add(filterObject.getLocations().get(i).getArea());
                        }
                        filterModel.setLocations(areaList);
                        hotelListRequestModel.setFilter(filterModel);
                    }
                    ArrayList<RoomsModel> roomData = new ArrayList<>();
                    for (int i = 0; i < roomsData.size(); i++) {
                        HotelRoomsData hotelRoomsData = roomsData.get(i);
                        ChildrenModel childrenDetails = new ChildrenModel();
                        childrenDetails.setChildren_age(hotelRoomsData.getGuestCounts());
                        RoomsModel roomsDetail = new RoomsModel();
                        roomsDetail.setAdults(String.valueOf(hotelRoomsData.getRoomCount()));
                        roomsDetail.setChildren(childrenDetails);
                        roomData.add(roomsDetail);
                    }
                    hotelListRequestModel.setRooms(roomData);
                    hotelListServiceRequestModel.setHotelList(hotelListRequestModel);
                    requestModel.set_service(serviceRequestKey);
                    requestModel.set_version("1.0");
                    requestModel.setService_request(hotelListServiceRequestModel);
                    break;
                }
                case 79: { // add or remove a hotel from the shortlist
                    serviceRequestKey = "HOTEL_SHORTLIST";
                    ParamsModel paramsModel = new ParamsModel();
                    HotelDetailsServiceRequestModel hotelListServiceRequestModel = new HotelDetailsServiceRequestModel();
                    hotelListServiceRequestModel.setChannel_info(RequestFactory.getChannelInfo());
                    hotelListServiceRequestModel.setTransaction_info(transactionInfoModel);
                    hotelListServiceRequestModel.setUser(user);
                    hotelListServiceRequestModel.setParams(paramsModel);
                    hotelListServiceRequestModel.setService_info(serviceInfoModel);
                    hotelListServiceRequestModel.setPartner_info(partnerData);
                    classType = HotelShortListResponseModel.class;
                    requestModel = new BaseRequestModel();
                    HotelDetailsRequestModel hotelListRequestModel = new HotelDetailsRequestModel();
                    // selectedHotel is set by shortlistHotel just before this request and is read
                    // again in updateView. A second toggle before the reply would therefore change
                    // which hotel the reply updates.
                    hotelListRequestModel.setCode(selectedHotel.getCode());
                    if (shortlistState == 1) {
                        hotelListRequestModel.setIsShortlisted("1");
                    } else {
                        hotelListRequestModel.setIsShortlisted("0");

                    }
                    hotelListRequestModel.setCity(cityId);
                    hotelListRequestModel.setCheckin_date(checkInText);
                    hotelListRequestModel.setCheckout_date(checkOutText);
                    ArrayList<RoomsModel> roomData = new ArrayList<>();
                    for (int i = 0; i < roomsData.size(); i++) {
                        HotelRoomsData hotelRoomsData = roomsData.get(i);
                        ChildrenModel childrenDetails = new ChildrenModel();
                        childrenDetails.setChildren_age(hotelRoomsData.getGuestCounts());
                        RoomsModel roomsDetail = new RoomsModel();
                        roomsDetail.setAdults(String.valueOf(hotelRoomsData.getRoomCount()));
                        roomsDetail.setChildren(childrenDetails);
                        roomData.add(roomsDetail);
                    }
                    hotelListRequestModel.setRooms(roomData);
                    hotelListServiceRequestModel.setHotel(hotelListRequestModel);
                    requestModel.set_service(serviceRequestKey);
                    requestModel.set_version("1.0");
                    requestModel.setService_request(hotelListServiceRequestModel);
                    break;
                }
                case 80: { // fetch shortlisted hotels
                    serviceRequestKey = "HOTEL_GET_SHORTLISTED";
                    ParamsModel paramsModel = new ParamsModel();
                    HotelDetailsServiceRequestModel hotelListServiceRequestModel = new HotelDetailsServiceRequestModel();
                    hotelListServiceRequestModel.setChannel_info(RequestFactory.getChannelInfo());
                    hotelListServiceRequestModel.setTransaction_info(transactionInfoModel);
                    hotelListServiceRequestModel.setUser(user);
                    hotelListServiceRequestModel.setParams(paramsModel);
                    hotelListServiceRequestModel.setService_info(serviceInfoModel);
                    hotelListServiceRequestModel.setPartner_info(partnerData);
                    classType = HotelGetShortListResponseModel.class;
                    requestModel = new BaseRequestModel();
                    // Only the city is sent: no page number, dates or rooms.
                    HotelDetailsRequestModel hotelListRequestModel = new HotelDetailsRequestModel();
                    hotelListRequestModel.setCity(cityId);
                    hotelListServiceRequestModel.setHotel(hotelListRequestModel);
                    requestModel.set_service(serviceRequestKey);
                    requestModel.set_version("1.0");
                    requestModel.setService_request(hotelListServiceRequestModel);
                    break;
                }
            }
            // A null baseUrl leaves an empty URL string rather than null.
            ServerConfig serverUrl = new ServerConfig();
            serverUrl.load(getActivity());
            String serverUrlString = "";
            if (serverUrl.baseUrl != null)
                serverUrlString = serverUrl.baseUrl;

            // updateView repeats this test to decide which indicator to hide, so pageNo must not
            // change while the request is pending.
            if (pageNo > 0 && requestType == 64) {
                loadingBar.setVisibility(View.VISIBLE);
            } else
                getMainActivity().showProgress();
            // The reply arrives in updateView because this fragment is the update listener, and
            // the request type given here is the type updateView switches on.
            NetworkEngine.with(getActivity())
                    .setMdn(dialogHelper.getMdn())
                    .setClassType(classType)
                    .setUrl(serverUrlString)
                    .setServiceType(serviceRequestKey)
                    .setRequestModel(requestModel)
                    .setRequestType(requestType)
                    .setUpdateViewListener(this)
                    .setRequestEncryption(true)
                    .build();
        }

    }

    /**
     * Zero shows the plain shortlist icon with no text. Any other value, negative included, shows
     * the number over the shortlisted icon.
     */
    void updateShortlistCount(int shortlistedCount) {
        if (shortlistedCount == 0) {
            shortlistCountButton.setBackgroundResource(R.drawable.shortlist_icon);
            shortlistCountButton.setText("");
        } else {
            shortlistCountButton.setBackgroundResource(R.drawable.shortlisted_display_icon);
            shortlistCountButton.setText(shortlistedCount + "");
        }
    }

    /**
     * Unlike the ConnectivityUtils check in requestData, this asks ConnectivityManager for an
     * active connected network. It shows the alert itself, so callers only need the boolean.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getMainActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isConnected()) {
            dialogHelper.showAlert(getActivity(), getString(R.string.error_network_not_available));
            return false;
        }
        return true;
    }

    /**
     * The outcome is applied in updateView under type 79 once the server confirms it; nothing
     * changes locally before then.
     */
    public void shortlistHotel(HotelListResponseModel.HotelListModel hotel, int shortlisted) {
        shortlistState = shortlisted;
        this.selectedHotel = hotel;
        requestData(79);
    }

    /**
     * Opens HotelOffersDialog with the offers text under the "offers" argument, tagged with the
     * dialog's class name.
     */
    public void showOffersDialog(String offers) {
        FragmentManager fm = getFragmentManager();
        HotelOffersDialog xx = new HotelOffersDialog();
        Bundle args = new Bundle();
        args.putString("offers", offers);
        xx.setArguments(args);
        xx.show(fm, xx.getClass().getSimpleName());
    }

    /**
     * Resets to an empty page 0 state before a fresh list request and tells the adapter at once.
     * shortlistedCount goes to 0, and the sort, shortlist and filter controls stay hidden until a
     * non-empty reply shows them again. totalPages is left as it is and is replaced by the next
     * page 0 reply.
     */
    private void clearResults() {
        hotelList.clear();
        displayedHotels.clear();
        hotelListAdapter.notifyDataSetChanged();
        pageNo = 0;
        shortlistedCount = 0;
        sortByStarsButton.setVisibility(View.GONE);
        sortByRatingButton.setVisibility(View.GONE);
        sortByPopularityButton.setVisibility(View.GONE);
        sortByPriceButton.setVisibility(View.GONE);
        shortlistCountButton.setVisibility(View.GONE);
        filterButton.setVisibility(View.GONE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The map toggle menu is added only in list mode; the shortlist view gets no menu items
        // from here.
        args = getArguments();
        if (args == null) {
            getMainActivity().getMenuInflater().inflate(R.menu.menu_travel_activity, menu);
            MenuItem toggleMenuItem = menu.findItem(R.id.action_extra);
            toggleMenuItem.setTitle(R.string.menu_map);
            toggleMenuItem.setIcon(R.drawable.menu_map);
        }
        return true;
    }

    @Override
    public String getSubtitle() {
        // Shortlist mode returns null, and list mode shows the session's search summary.
        args = getArguments();
        if (args != null)
            return null;
        return HotelBookingSession.getInstance().getSearchSummary();
    }

    /**
     * Shown only while hotelList is empty, so an empty later page leaves the hotels already shown
     * in place. The spans cover characters 28 to 34 of the string resource, which must be at least
     * 34 characters long or setSpan throws. The linked part runs modifyFilterSpan.
     */
    private void showModifyFilterMessage() {
        if (hotelList == null || hotelList.size() <= 0) {
            emptyView.setVisibility(View.VISIBLE);
            String noHotelString = getResources().getString(R.string.modify_filter_criteria);
            SpannableString ss = new SpannableString(noHotelString);
            ss.setSpan(new RelativeSizeSpan(1f), 28, 34, 0); // set size
            ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getMainActivity(), R.color.colorPrimaryDark)), 28, 34, 0);// set color
            ss.setSpan(modifyFilterSpan, 28, 34, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            emptyView.setText(ss);
            emptyView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Same layout as showModifyFilterMessage: characters 28 to 34 of R.string.No_Hotels are linked
     * to noHotelsSpan, which starts a new search.
     */
    private void showNoHotelsMessage() {
        if (hotelList == null || hotelList.size() <= 0) {
            emptyView.setVisibility(View.VISIBLE);
            String noHotelString = getResources().getString(R.string.No_Hotels);
            SpannableString ss = new SpannableString(noHotelString);
            ss.setSpan(new RelativeSizeSpan(1f), 28, 34, 0); // set size
            ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getMainActivity(), R.color.colorPrimaryDark)), 28, 34, 0);// set color
            ss.setSpan(noHotelsSpan, 28, 34, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            emptyView.setText(ss);
            emptyView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Opens the filter screen again with the current locations and, if one exists, the current
     * FilterObject. The result is handled in onActivityResult under request code 1007.
     */
    private final ClickableSpan modifyFilterSpan = new ClickableSpan() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(getMainActivity(), HotelFilterMainActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("hotelLocationData", locations);
            if (filterObject != null) {
                bundle.putParcelable("filterObject", filterObject);
            }
            intent.putExtras(bundle);
            getMainActivity().startActivityForResult(intent, 1007);
        }
    };

    /**
     * Adds HotelSearchFragment with a "search" bundle on top of this fragment.
     */
    private final ClickableSpan noHotelsSpan = new ClickableSpan() {
        @Override
        public void onClick(View view) {

            HotelSearchFragment searchFragment = new HotelSearchFragment();
            Bundle intentData = new Bundle();
            intentData.putString("search", "search");
            getMainActivity().addFragment(HotelListFragment.this, searchFragment, intentData, true);
        }
    };

    /**
     * Shortlist mode uses a fixed title, and list mode uses the city name read in onCreateView.
     */
    @Override
    public String getTitle() {
        args = getArguments();
        if (args != null)
            return "Shortlisted Hotels";
        return cityName;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the filter screen (1007) is handled; a cancelled filter screen
        // keeps the current list and filter.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1007: // filter screen result
                    filterApplied = data.getExtras().getString("yes");
                    filterObject = data.getExtras().getParcelable("filterObject");
                    // Clearing first sets pageNo to 0, so the delayed request replaces the list
                    // and uses the full-screen progress. The 500 ms post runs requestData on the
                    // main looper after this callback has returned.
                    clearResults();
                    Handler refreshList = new Handler(Looper.getMainLooper());
                    refreshList.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            requestData(64);
                        }
                    }, 500);
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Every control here needs a network. Without one the alert is shown and the click is
        // ignored, including the price label toggle.
        if (isNetworkAvailable()) {
            int id = v.getId();
            switch (id) {
                case R.id.sort_by_popularity:
                    sortOrder = SORTING.POPULARITY;
                    // pageNo is reset only when no list request is pending. Otherwise requestData
                    // drops this call, and the new sortOrder is first used by the next list
                    // request.
                    if (!isLoading) pageNo = 0;
                    requestData(64);
                    break;
                case R.id.sort_by_rating:
                    sortOrder = SORTING.RATING;
                    if (!isLoading) pageNo = 0;
                    requestData(64);
                    break;
                case R.id.sort_by_stars:
                    sortOrder = SORTING.STARS;
                    if (!isLoading) pageNo = 0;
                    requestData(64);
                    break;
                case R.id.sort_by_price:
                    // Price toggles between two orders. From the PRICE_UP set in onCreateView, the
                    // first tap gives PRICE_DOWNN with the R.string.Price label and the next tap
                    // gives PRICE_UP with Price_Up. Tapping price after any other sort gives
                    // PRICE_UP.
                    if (sortOrder == SORTING.PRICE_UP) {
                        sortByPriceButton.setText(R.string.Price);
                        sortOrder = SORTING.PRICE_DOWNN;
                    } else {
                        sortByPriceButton.setText(R.string.Price_Up);
                        sortOrder = SORTING.PRICE_UP;
                    }
                    if (!isLoading) pageNo = 0;
                    requestData(64);
                    break;
                case R.id.see_shortlist:
                    // shortlistedCount comes from the list replies and the toggles, and the
                    // shortlist screen opens only when that count is not 0.
                    if (shortlistedCount == 0) {
                        Toast.makeText(getMainActivity(), "No Shortlisted Items", Toast.LENGTH_LONG).show();
                    } else {
                        // A second HotelListFragment given a "shortlist" bundle runs in shortlist
                        // mode and receives this fragment's listener.
                        HotelListFragment shortlistFragment = new HotelListFragment();
                        shortlistFragment.setListener(listener);
                        Bundle intentData = new Bundle();
                        intentData.putString("shortlist", "shortlist");
                        getMainActivity().addFragment(this, shortlistFragment, intentData, true);
                    }
                    break;
                case R.id.filter_result:
                    Intent intent = new Intent(getMainActivity(), HotelFilterMainActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("hotelLocationData", locations);
                    // Unlike modifyFilterSpan, this puts filterObject into the bundle even when it
                    // is null.
                    bundle.putParcelable("filterObject", filterObject);
                    intent.putExtras(bundle);
                    getMainActivity().startActivityForResult(intent, 1007);

                    break;
            }
        }
    }

    /**
     * Each order carries the sort_by string sent in list requests.
     */
    public enum SORTING {
        PRICE_UP("priceup"), PRICE_DOWNN("pricedown"), POPULARITY("popularity"), STARS("stars"), RATING("ratings");

        private final String value;

        SORTING(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_hotels_list, container, false);

        // Views and lists are set up before any request so that updateView can use them, and
        // hotelList must exist before the adapter takes it.
        dialogHelper = new UserSession(getMainActivity());
        emptyView = (TextView) v.findViewById(R.id.textViewEmpty);
        sortOrder = SORTING.PRICE_UP;
        filterButton = (ImageButton) v.findViewById(R.id.filter_result);
        sortByPriceButton = (RadioButton) v.findViewById(R.id.sort_by_price);
        sortByStarsButton = (RadioButton) v.findViewById(R.id.sort_by_stars);
        sortByPopularityButton = (RadioButton) v.findViewById(R.id.sort_by_popularity);
        sortByRatingButton = (RadioButton) v.findViewById(R.id.sort_by_rating);
        tabGroup = (RadioGroup) v.findViewById(R.id.topTab);
        loadingBar = (ProgressBar) v.findViewById(R.id.pbLoading);
        hotelRecyclerView = (RecyclerView) v.findViewById(R.id.recycler_view_hotel_list);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        hotelRecyclerView.setLayoutManager(layoutManager);
        hotelRecyclerView.setHasFixedSize(true);
        hotelList = new ArrayList<>();
        displayedHotels = new ArrayList<>();
        hotelRecyclerView.setItemAnimator(new DefaultItemAnimator());
        hotelListAdapter = new HotelListAdapter(this, hotelList);
        hotelRecyclerView.setAdapter(hotelListAdapter);
        shortlistCountButton = (TextView) v.findViewById(R.id.see_shortlist);
        shortlistCountButton.setOnClickListener(this);
        // With no city in the session the fragment pops itself and sends no request.
        if (HotelBookingSession.getInstance().getCity() == null)
            getFragmentManager().popBackStack();
        else {
            roomsData = HotelBookingSession.getInstance().getRooms();
            checkInDate = HotelBookingSession.getInstance().getCheckInDate();
            checkOutDate = HotelBookingSession.getInstance().getCheckOutDate();
            cityId = HotelBookingSession.getInstance().getCity().getId();
            cityName = HotelBookingSession.getInstance().getCity().getName();
            // Dates are sent as yyyy-MM-dd with a fixed English locale, so the text does not
            // depend on the device locale.
            dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            checkInText = dateFormat.format(checkInDate);
            checkOutText = dateFormat.format(checkOutDate);
            sortByPriceButton.setOnClickListener(this);
            sortByStarsButton.setOnClickListener(this);
            sortByRatingButton.setOnClickListener(this);
            sortByPopularityButton.setOnClickListener(this);
            filterButton.setOnClickListener(this);
            args = getArguments();
            if (args == null) {
                requestData(64);
                // Asks for the next page when the last item is on screen, no list request is
                // pending and more pages remain. Example: 4 visible rows starting at position 6 of
                // 10 items gives 10 >= 10. With totalPages 3 and pageNo 1, pageNo becomes 2 and
                // page 2 is requested; after that 2 < 2 fails and paging stops.
                hotelRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        int visibleItemCount = layoutManager.getChildCount();
                        int totalItemCount = layoutManager.getItemCount();
                        int pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();
                        if (!isLoading && (visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            if (pageNo < totalPages - 1) {
                                pageNo++;
                                requestData(64);
                            }
                        }
                    }
                });
            } else {
                // Shortlist mode loads once, with no paging listener and no sort, filter or badge
                // controls.
                requestData(80);
                filterButton.setVisibility(View.GONE);
                tabGroup.setVisibility(View.GONE);
                shortlistCountButton.setVisibility(View.GONE);
            }
        }

        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the static HotelRoomsActivity.selectedPosition to 0 whenever this fragment is
        // destroyed.
        HotelRoomsActivity.selectedPosition = 0;

    }

    @Override
    public void onDetach() {
        super.onDetach();
        args = getArguments();
        // Only the shortlist view reports back. shortlistedCodes holds the codes removed from the
        // shortlist while the view was open, minus any that were shortlisted again.
        if (args != null) {
            listener.onShortlistChanged(shortlistedCodes);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        args = getArguments();
        // In list mode, coming back into view after the search changed reloads dates and rooms
        // from the session and restarts from page 0. cityId and cityName keep their onCreateView
        // values, and dateFormat must already have been set there.
        if (args == null) {
            HotelBookingSession.getInstance().refreshSearch();
            if (!isHidden() && HotelBookingSession.getInstance().isSearchChanged()) {

                checkInDate = HotelBookingSession.getInstance().getCheckInDate();
                checkOutDate = HotelBookingSession.getInstance().getCheckOutDate();
                roomsData = HotelBookingSession.getInstance().getRooms();
                checkInText = dateFormat.format(checkInDate);
                checkOutText = dateFormat.format(checkOutDate);
                clearResults();
                // This Handler binds to the calling thread's looper, unlike the main-looper one in
                // onActivityResult; both delay the reload by 500 ms.
                Handler refreshList = new Handler();
                refreshList.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestData(64);
                    }
                }, 500);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        args = getArguments();
        // Handles only the map item and only in list mode; returning false leaves every other item
        // to other handlers.
        if (args == null && item.getItemId() == R.id.action_extra) {
            if (hotelList == null || hotelList.size() == 0)
                Toast.makeText(getMainActivity(), "No Hotels available for requested search", Toast.LENGTH_SHORT).show();
            else {
                if (isNetworkAvailable()) {

                    Bundle bundle = new Bundle();
                    // The map fragment gets every hotel loaded so far, across all fetched pages.
                    bundle.putParcelableArrayList("hotel_list", hotelList);
                    getMainActivity().addFragment(this, new HotelMapFragment(), bundle, true);
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Tracked on every resume, in both modes, under the same screen name.
        AnalyticsTracker.getInstance(getActivity()).trackScreen("Hotel List");
    }

    /**
     * Handles each reply from requestData. The indicator hidden matches the one shown, chosen by
     * the same pageNo and type test. A failed call passes an error String as object, which is
     * shown as an alert. For a list request it also clears isLoading and shows the no-hotels
     * message if nothing is listed yet.
     */
    @Override
    public void updateView(Object object, boolean status, int type) {
        if (pageNo != 0 && type == 64)
            loadingBar.setVisibility(View.GONE);
        else {
            getMainActivity().hideProgress();
        }

        if (!status) {
            if (type == 64) {
                showNoHotelsMessage();
                isLoading = false;

            }
            dialogHelper.showAlert(getMainActivity(), (String) object);
        } else if (type == 61) {

            HotelDetailsResponseModel hotelDetailsResponseModel = (HotelDetailsResponseModel) object;

            // For every type, host code "0" is the success path and other codes show the server's
            // host description. Exceptions from absent reply fields are printed and otherwise
            // ignored, leaving the screen as it was.
            try {
                if (hotelDetailsResponseModel.getService_response().getResponse_info().getHost_code().equals("0")) {

                    try {
                        HotelDetailsResponseModel.HotelDetailsModel hotelDetailsModel = hotelDetailsResponseModel.getService_response().getHotel();
                        // The details are stored in the session before the room check, so the
                        // session holds them even when no rooms came back.
                        HotelBookingSession.getInstance().setHotelDetails(hotelDetailsModel);
                        if (hotelDetailsModel.getRoom_data() == null || hotelDetailsModel.getRoom_data().size() == 0) {
                            dialogHelper.showAlert(getMainActivity(), getString(R.string.try_some_other_date), getString(R.string.oops));
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("hotelDetailFragment", "overviewFragment");
                            // filterApplied is cleared on leaving for the details screen, so a
                            // later empty list shows the no-hotels message until a filter result
                            // sets it again.
                            filterApplied = "";
                            getMainActivity().addFragment(this, new HotelDetailFragment(), bundle, true);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                } else {
                    dialogHelper.showAlert(getMainActivity(), hotelDetailsResponseModel.getService_response().getResponse_info().getHost_description(), "Oops!");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (type == 64) {
            // Cleared before the host code is checked, so any reply, successful or not, allows the
            // next list request.
            isLoading = false;
            HotelListResponseModel hotelListResponseModel = (HotelListResponseModel) object;
            try {
                if (hotelListResponseModel.getService_response().getResponse_info().getHost_code().equals("0")) {

                    // A successful page 0 reply clears the list before adding the new hotels.
                    // Later pages are appended.
                    if (pageNo == 0) {
                        hotelList.clear();
                        displayedHotels.clear();
                        hotelListAdapter.notifyDataSetChanged();
                    }
                    try {
                        ArrayList<HotelListResponseModel.HotelListModel> responseList = hotelListResponseModel.getService_response().getHotel().getHotel_list();
                        if (responseList != null && responseList.size() > 0) {
                            emptyView.setVisibility(View.GONE);
                            // totalPages is read only from page 0. A non-numeric value throws
                            // before addAll, so that page is not added, and the catch below also
                            // skips the filter icon, the empty messages and the locations update.
                            if (pageNo == 0)
                                totalPages = Integer.parseInt(hotelListResponseModel.getService_response().getHotel().getTotal_pages());
                            args = getArguments();
                            if (args == null) {
                                // Controls hidden by clearResults come back only in list mode and
                                // only once a non-empty page arrives.
                                sortByPriceButton.setVisibility(View.VISIBLE);
                                sortByStarsButton.setVisibility(View.VISIBLE);
                                sortByPopularityButton.setVisibility(View.VISIBLE);
                                sortByRatingButton.setVisibility(View.VISIBLE);
                                shortlistCountButton.setVisibility(View.VISIBLE);
                                filterButton.setVisibility(View.VISIBLE);
                            }
                            hotelList.addAll(responseList);
                            // displayedHotels is rebuilt as a full copy of hotelList after each
                            // appended page.
                            displayedHotels.clear();
                            displayedHotels.addAll(hotelList);
                            // Each non-empty page reply replaces the badge count, overriding any
                            // local changes made by toggles.
                            shortlistedCount = Integer.parseInt(hotelListResponseModel.getService_response().getHotel().getShortlisted_count());
                            updateShortlistCount(shortlistedCount);
                            hotelListAdapter.notifyDataSetChanged();
                        }
                        // The filter icon variant shows whether a FilterObject is in effect.
                        if (filterObject != null)
                            filterButton.setImageResource(R.drawable.filter_icon_2);
                        else
                            filterButton.setImageResource(R.drawable.filter_icon);

                        // An empty reply shows the modify-filter message only when a filter exists
                        // and the filter screen returned "yes"; otherwise it shows the no-hotels
                        // message. Either message appears only while hotelList is still empty.
                        if ((responseList == null || responseList.size() == 0) && (filterObject != null && filterApplied.equals("yes"))) {
                            showModifyFilterMessage();
                        } else if (responseList == null || responseList.size() == 0) {
                            showNoHotelsMessage();
                        }
                        // locations changes only when metadata is present, so an earlier list
                        // survives replies that carry none.
                        if (hotelListResponseModel.getService_response() != null && hotelListResponseModel.getService_response().getHotel() != null && hotelListResponseModel.getService_response().getHotel().getMeta_data() != null) {
                            locations = hotelListResponseModel.getService_response().getHotel().getMeta_data().getLocation();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else if (hotelListResponseModel.getService_response().getResponse_info().getHost_code().equals("3010")) {
                    if (filterObject != null && filterApplied.equals("yes")) {
                        showModifyFilterMessage();
                    } else
                        showNoHotelsMessage();

                } else {
                    dialogHelper.showAlert(getMainActivity(), hotelListResponseModel.getService_response().getResponse_info().getHost_description(), "Oops!");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (type == 79) {
            HotelShortListResponseModel hotelShortListResponseModel = (HotelShortListResponseModel) object;
            try {
                if (hotelShortListResponseModel.getService_response().getResponse_info().getHost_code().equals("0")) {
                    try {
                        // On success the hotel's flag and the badge count follow the requested
                        // state. In shortlist mode a removal adds the code to shortlistedCodes and
                        // shortlisting again takes it out, so onDetach reports only net removals.
                        // The hotel stays in hotelList either way, and notifyDataSetChanged
                        // redraws its flag.
                        if (shortlistState == 1) {
                            args = getArguments();
                            if (args != null && shortlistedCodes.contains(selectedHotel.getCode())) {
                                shortlistedCodes.remove(selectedHotel.getCode());
                            }
                            selectedHotel.setShortlisted("1");
                            shortlistedCount++;

                        } else {
                            args = getArguments();
                            if (args != null) {
                                shortlistedCodes.add(selectedHotel.getCode());
                            }
                            selectedHotel.setShortlisted("0");
                            shortlistedCount--;
                        }
                        hotelListAdapter.notifyDataSetChanged();
                        updateShortlistCount(shortlistedCount);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    dialogHelper.showAlert(getMainActivity(), hotelShortListResponseModel.getService_response().getResponse_info().getHost_description(), "Oops!");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (type == 80) {
            try {
                HotelGetShortListResponseModel hotelGetShortListResponseModel = (HotelGetShortListResponseModel) object;
                if (hotelGetShortListResponseModel.getService_response().getResponse_info().getHost_code().equals("0")) {
                    try {
                        // Every returned hotel is marked shortlisted and replaces hotelList. A
                        // null list leaves hotelList as it was, though the adapter is still
                        // notified.
                        shortlistedHotels = hotelGetShortListResponseModel.getService_response().getHotel().getHotel_list();
                        if (shortlistedHotels != null) {
                            for (HotelListResponseModel.HotelListModel hotel : shortlistedHotels) {
                                hotel.setShortlisted("1");
                            }
                            hotelList.clear();
                            hotelList.addAll(shortlistedHotels);
                        }
                        hotelListAdapter.notifyDataSetChanged();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    dialogHelper.showAlert(getMainActivity(), hotelGetShortListResponseModel.getService_response().getResponse_info().getHost_description(), "Oops!");
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
