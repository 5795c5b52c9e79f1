/*
 * Shows the gift card categories passed in the launching intent as tabs of a ViewPager, and lets
 * the user search cards by keyword. setupPages turns each GiftCard from the "allGiftCard" extra
 * into a page. initViews wires the tabs, the header buttons and the search field, whose suggestion
 * lists are filled from the SearchSuggestionsResultHolder singleton. fetchGiftCards sends either a
 * category request (type 10) or a keyword search (type 25) through NetworkEngine, and the engine
 * hands the parsed result back to updateView with the same request type. A category response
 * refreshes the page at currentPage, while a non-empty search result opens
 * GccGiftCardSeeAllActivity. When the activity is opened by an ACTION_VIEW deep link, initViews
 * never runs, so its view fields stay null.
 */
package com.tornetro.oxigenwallet.giftcardscategorization.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tornetro.base.listener.onUpdateViewListener;
import com.tornetro.base.network.NetworkEngine;
import com.tornetro.base.utils.ConnectivityUtils;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.shopGiftCards.activities.GccGiftCardSeeAllActivity;
import com.tornetro.oxigenwallet.analytics.AnalyticsTracker;
import com.tornetro.oxigenwallet.common.BaseActivity2;
import com.tornetro.oxigenwallet.core.ServerConfig;
import com.tornetro.oxigenwallet.core.UserSession;
import com.tornetro.oxigenwallet.giftcardscategorization.fragments.GiftCardFragment;
import com.tornetro.oxigenwallet.giftcardscategorization.fragments.GiftCardViewCallbacks;
import com.tornetro.oxigenwallet.giftcardscategorization.fragments.MyGiftCardFragment;
import com.tornetro.oxigenwallet.giftcardscategorization.utils.SearchSuggestionsResultHolder;
import com.tornetro.oxigenwallet.network.factory.RequestFactory;
import com.tornetro.oxigenwallet.network.models.request.BaseRequestModel;
import com.tornetro.oxigenwallet.network.models.request.GccAllProductModel;
import com.tornetro.oxigenwallet.network.models.request.ParamsModel;
import com.tornetro.oxigenwallet.network.models.request.ServiceRequestModel;
import com.tornetro.oxigenwallet.network.models.request.TransactionInfoModel;
import com.tornetro.oxigenwallet.network.models.request.UserModel;
import com.tornetro.oxigenwallet.network.model.response.normal.GccCategorizationResponseModel;
import com.tornetro.oxigenwallet.network.model.response.normal.GccCategorizationResponseModel.GiftCard;
import com.tornetro.oxigenwallet.network.model.response.normal.GccFavUnfavResponseModel;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Serves both as the NetworkEngine callback (onUpdateViewListener) and as GiftCardViewCallbacks
 * for its pages; each listener object created in initViews receives this instance.
 */
public class GccActivity extends BaseActivity2 implements onUpdateViewListener, GiftCardViewCallbacks {
    private ViewPager viewPager;
    UserSession uiHelper;
    private TabLayout tabLayout;
    private ImageView backButton;
    ImageView searchButton, favButton;
    AutoCompleteTextView autoCompleteText;
    private TextView titleView;
    /**
     * Starts as the list from the "allGiftCard" intent extra and is replaced by the gift_card list
     * of a successful category response; updateView indexes it with currentPage.
     */
    ArrayList<GiftCard> giftCards;

    /**
     * Sent as category_id when fetchGiftCards runs with request type 10.
     */
    String categoryId;
    private GiftCardPagerAdapter pagerAdapter;
    /**
     * keyword is the search term sent when fetchGiftCards runs with request type 25.
     */
    String searchText, keyword;
    ProgressBar progressBar;
    /**
     * tagList and nameList are filled in step by index, so entry i of each comes from the same tag
     * record. tagToName maps a tag to its card name and nameToId maps a card name to its id; for a
     * repeated key the maps keep the last record's value, while the lists keep both.
     */
    ArrayList<String> tagList = new ArrayList<String>();
    ArrayList<String> nameList = new ArrayList<String>();
    ArrayList<String> suggestionList = new ArrayList<String>();
    HashMap<String, String> tagToName = new HashMap<String, String>();
    HashMap<String, String> nameToId = new HashMap<String, String>();
    /**
     * The field initializer captures the activity itself; it is passed to ServerConfig and to the
     * session and analytics helpers.
     */
    Context context = this;

    /**
     * Index that updateView uses both to pick the card from the response and to pick the fragment
     * from the adapter; it starts at the first page.
     */
    int currentPage = 0;

    /**
     * Builds the nested request (channel info, transaction info, user mdn, gift card filter, empty
     * params), wraps it in a version "1.0" BaseRequestModel and hands it to NetworkEngine; the
     * result arrives in updateView. requestType 10 asks for the cards of categoryId and expects a
     * GccCategorizationResponseModel, while 25 searches by keyword and expects a
     * GccFavUnfavResponseModel.
     */
    void fetchGiftCards(int requestType) {
        GccAllProductModel giftCardRequestModel = null;
        Class classType = null;
        String url = "";
        String serviceType = "";
        ServiceRequestModel serviceRequestModel = null;

        // Checked before showProgress, so no progress bar is left showing when no request goes
        // out.
        if(!ConnectivityUtils.isNetworkEnabled(GccActivity.this)) {
            uiHelper.showMessage(GccActivity.this, getString(R.string.error_network_not_available));
            return;
        }

        showProgress();

        UserModel userModel = null;
        TransactionInfoModel transactionInfoModel = null;

        switch (requestType) {
            case 10:
                classType = GccCategorizationResponseModel.class;
                serviceType = "GIFTCARD_GETCATEGORYCARD";

                giftCardRequestModel = new GccAllProductModel();
                giftCardRequestModel.setCategory_id(categoryId);

                break;

            case 25:
                classType = GccFavUnfavResponseModel.class;
                serviceType = "GIFTCARD_SEARCHCARD";

                giftCardRequestModel = new GccAllProductModel();
                giftCardRequestModel.setKeyword(keyword);
                break;
        }

        userModel = new UserModel();
        userModel.setMdn(uiHelper.getMdn().toString().trim());

        transactionInfoModel = RequestFactory.createTransactionInfo(uiHelper.getMdn().toString().trim(), "Gets products listing");

        serviceRequestModel = new ServiceRequestModel();
        serviceRequestModel.setChannel_info(RequestFactory.createChannelInfo());
        serviceRequestModel.setTransaction_info(transactionInfoModel);
        serviceRequestModel.setUser(userModel);
        serviceRequestModel.setGift_card(giftCardRequestModel);
        serviceRequestModel.setParams(new ParamsModel());

        BaseRequestModel requestModel = new BaseRequestModel();
        requestModel.set_service(serviceType);
        requestModel.set_version("1.0");
        requestModel.setService_request(serviceRequestModel);

        // The service URL is read from a fresh ServerConfig on each call; if it is null, an empty
        // string is passed to the engine.
        ServerConfig serverConfig = new ServerConfig();
        serverConfig.init(context);
        url = serverConfig.serviceUrl != null ? serverConfig.serviceUrl : "";


        // OLD_APIS selects the engine's older response format. setRequestType lets updateView tell
        // the two request kinds apart, and setUpdateViewListener(this) makes this activity receive
        // the outcome.
        NetworkEngine.with(this).setMdn(uiHelper.getMdn().toString().trim()).setClassType(classType).setUrl(url).
                setResponseFormat(NetworkEngine.RESPONSE_FORMAT.OLD_APIS).setServiceType(serviceType).setRequestModel(requestModel).setRequestType(requestType).setUpdateViewListener(this).build();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The intent action is read before super.onCreate. An ACTION_VIEW launch goes to the
        // inherited deep-link handler and skips initViews, so the pager, the tabs and progressBar
        // are never looked up on that path.
        Intent intent = getIntent();
        String action = intent.getAction();

        super.onCreate(savedInstanceState);
        setContentView(R.layout.gcc_activity_main);
        getSupportActionBar().hide();
        uiHelper = new UserSession(GccActivity.this);
        trackScreenView("sv_gift_card");
        if(action != null  && action.equalsIgnoreCase(Intent.ACTION_VIEW)) {
            handleDeepLink(true, false, false);
        } else {
            initViews();
        }

        AnalyticsTracker.getInstance(context).trackEvent("Gift Card");
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsTracker.getInstance(GccActivity.this).trackScreen("Gift Card Home");
    }

    /**
     * setupPages must run before setupWithViewPager, because the tabs are created from the
     * adapter's pages and titles.
     */
    public void initViews(){
        viewPager = (ViewPager) findViewById(R.id.gcc_container);
        progressBar = (ProgressBar) findViewById(R.id.progress_horizontal);

        setupPages(viewPager);

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        // Example: two categories give fixed tabs that share the width, while three or more make
        // the tab strip scrollable.
        if(tabLayout.getTabCount() <= 2){
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        }
        else{
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }

        backButton = (ImageView) findViewById(R.id.backButton);
        titleView = (TextView) findViewById(R.id.title);
        searchButton = (ImageView) findViewById(R.id.searchButton);
        favButton = (ImageView) findViewById(R.id.favButton);
        autoCompleteText = (AutoCompleteTextView) findViewById(R.id.giftCardAutoComplete);
        progressBar = (ProgressBar) findViewById(R.id.progress_horizontal);
        titleView.setText("Gift Card");


        // A failure to load the custom typeface is only logged, and the field keeps its default
        // font.
        try {
            autoCompleteText.setTypeface(uiHelper.getTypeface(context));
        } catch(Exception e) {
            e.printStackTrace();
        }

        backButton.setOnClickListener(new BackClickListener(GccActivity.this));
        searchButton.setOnClickListener(new SearchClickListener(GccActivity.this));
        autoCompleteText.setOnTouchListener(new SearchTouchListener(GccActivity.this));
        // The keyboard follows the search field's initial visibility from the layout.
        if(autoCompleteText.getVisibility() == View.VISIBLE) {
            uiHelper.showKeyboard(context);
        } else {
            uiHelper.hideKeyboard(context);
        }
        favButton.setOnClickListener(new FavClickListener(GccActivity.this));
        viewPager.addOnPageChangeListener(new PageChangeListener(GccActivity.this));

        // The three search listeners are attached inside this try after the loop. An exception
        // while reading the holder's response, such as a response without service_response,
        // therefore leaves the search field without its item, text and editor listeners.
        try {
            if(SearchSuggestionsResultHolder.getInstance().getResponse() != null && SearchSuggestionsResultHolder.getInstance().getResponse().getService_response().getTags().size() > 0) {
                for(int i = 0 ; i < SearchSuggestionsResultHolder.getInstance().getResponse().getService_response().getTags().size(); i++) {
                    tagList.add(SearchSuggestionsResultHolder.getInstance().getResponse().getService_response().getTags().get(i).getGc_tags());
                    nameList.add(SearchSuggestionsResultHolder.getInstance().getResponse().getService_response().getTags().get(i).getGc_name());
                    tagToName.put(SearchSuggestionsResultHolder.getInstance().getResponse().getService_response().getTags().get(i).getGc_tags(), SearchSuggestionsResultHolder.getInstance().getResponse().getService_response().getTags().get(i).getGc_name());
                    nameToId.put(SearchSuggestionsResultHolder.getInstance().getResponse().getService_response().getTags().get(i).getGc_name(), SearchSuggestionsResultHolder.getInstance().getResponse().getService_response().getTags().get(i).getGc_id());
                }
            }
            autoCompleteText.setOnItemClickListener(new TagItemClickListener(GccActivity.this));
            autoCompleteText.addTextChangedListener(new SearchTextWatcher(GccActivity.this));
            autoCompleteText.setOnEditorActionListener(new SearchEditorActionListener(GccActivity.this));
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageReady() {

    }

    /**
     * Null-checked because progressBar is only assigned in initViews, which the deep-link path
     * skips.
     */
    @Override
    public void showProgress() {
        if(progressBar!=null)
            progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        if(progressBar!=null)
            progressBar.setVisibility(View.GONE);
    }

    /*
         Update View Callback
     */

    @Override
    public void updateView(Object object, boolean status, int requestType) {
        // Progress is hidden first for every outcome; when status is false, the object is the
        // error message string.
        hideProgress();

        Exception exception = null;

        if(!status)
            uiHelper.showMessage(GccActivity.this, (String) object);
        else {
            switch (requestType) {
                case 10:
                    try {
                        GccCategorizationResponseModel giftCardResponseModel = (GccCategorizationResponseModel) object;
                        // A host_code of "0" marks success; any other code shows the server's
                        // host_description.
                        if (giftCardResponseModel.getService_response().getResponse_info().getHost_code().equals("0")) {
                            giftCards = giftCardResponseModel.getService_response().getGift_card();
                            Bundle bundle = new Bundle();

                            // Only the card at currentPage is passed on. Example: on the third tab
                            // (currentPage 2), the third card of the response is bundled, and it
                            // is delivered only if that page is a MyGiftCardFragment;
                            // GiftCardFragment pages are left untouched.
                            bundle.putParcelable("extra_gift_card", giftCards.get(currentPage));

                            Fragment fragment = pagerAdapter.getItem(currentPage);
                            if(fragment instanceof MyGiftCardFragment) {
                                ((MyGiftCardFragment)fragment).updateGiftCard(bundle);
                            }
                            // The pager's pages and tab titles still come from setupPages; the new
                            // giftCards list does not rebuild them.
                            pagerAdapter.notifyDataSetChanged();
                        } else {
                            hideProgress();
                            uiHelper.showMessage(context, giftCardResponseModel.getService_response().getResponse_info().getHost_description());
                        }
                    } catch(Exception e) {
                        // Exceptions such as a failed cast, a null response part or a currentPage
                        // past the end of the returned list are only printed, so the user sees no
                        // message.
                        exception = e;
                    } finally {
                        if(exception != null) {
                            exception.printStackTrace();
                        }
                    }
                    break;
                case 25:
                    try {
                        GccFavUnfavResponseModel giftCardObj;
                        giftCardObj = (GccFavUnfavResponseModel) object;
                        if (giftCardObj.getService_response().getResponse_info().getHost_code().equals("0")) {
                            // A non-empty result collapses the search field, clears its text,
                            // restores the search and favourite buttons and hands the whole list
                            // to GccGiftCardSeeAllActivity under "seeall_gift"; an empty list only
                            // shows a message.
                            if (giftCardObj.getService_response().getGift_card().size() > 0) {
                                autoCompleteText.setVisibility(View.GONE);
                                autoCompleteText.setText("");
                                searchButton.setVisibility(View.VISIBLE);
                                favButton.setVisibility(View.VISIBLE);
                                Intent gccIntent = new Intent(GccActivity.this, GccGiftCardSeeAllActivity.class);
                                gccIntent.putParcelableArrayListExtra("seeall_gift", giftCardObj.getService_response().getGift_card());
                                startActivity(gccIntent);
                            } else {
                                hideProgress();
                                uiHelper.showMessage(context, "No results found");
                            }
                        } else {
                            hideProgress();
                            uiHelper.showMessage(context, giftCardObj.getService_response().getResponse_info().getHost_description());
                        }
                    } catch(Exception e) {
                        exception = e;
                    } finally {
                        if(exception != null) {
                            exception.printStackTrace();
                        }
                    }

                    break;
            }
        }
    }


    /**
     * The adapter is created before the try and attached after it, so the pager always gets an
     * adapter, even when the extra is missing or reading it throws; it then simply has fewer pages
     * or none.
     */
    private void setupPages(ViewPager viewPager) {
        pagerAdapter = new GiftCardPagerAdapter(GccActivity.this, getSupportFragmentManager());
        try {
            Intent myIntent = getIntent();
            if(myIntent != null){
                giftCards = myIntent.getParcelableArrayListExtra("allGiftCard");
            }

            if(giftCards != null && giftCards.size() > 0){
                for(int count = 0; count < giftCards.size(); count++){
                    // A card flagged "1" gets MyGiftCardFragment and any other value gets
                    // GiftCardFragment. Both receive the card under "extra_gift_card", and the
                    // card's name becomes the tab title. A null flag throws here and stops the
                    // remaining pages from being added.
                    if(!giftCards.get(count).getIs_my_card().equals("1")){
                        GiftCardFragment giftcardFragment= new GiftCardFragment();
                        Bundle bundle1 = new Bundle();

                        bundle1.putParcelable("extra_gift_card", giftCards.get(count));
                        giftcardFragment.setArguments(bundle1);
                        pagerAdapter.addFragment(giftcardFragment, giftCards.get(count).getName());
                    }else{
                        MyGiftCardFragment myGiftCardFragment = new MyGiftCardFragment();
                        Bundle bundle1 = new Bundle();

                        bundle1.putParcelable("extra_gift_card", giftCards.get(count));
                        myGiftCardFragment.setArguments(bundle1);
                        pagerAdapter.addFragment(myGiftCardFragment, giftCards.get(count).getName());
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        viewPager.setAdapter(pagerAdapter);

    }
}
