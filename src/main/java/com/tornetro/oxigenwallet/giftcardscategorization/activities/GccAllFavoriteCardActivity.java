/*
 * Shows the user's favourite gift cards in a portrait grid, taken from the list held by the
 * FavUnfavResultHolder singleton, and offers a sort dialog and a keyword search. onCreate sorts
 * that shared list in place with NearestToOldestComparator and hands it to a GiftCardGridAdapter,
 * or shows the empty view when there are no cards; each onResume then reloads the adapter from the
 * holder. The search field's suggestion lists come from SearchSuggestionsResultHolder. A search
 * goes through fetchFavouriteCards with request type 25, and updateView opens
 * GccGiftCardSeeAllActivity when results come back. The header's fav button is reused as the sort
 * trigger.
 */
package com.tornetro.oxigenwallet.giftcardscategorization.activities;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TabHost;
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
import com.tornetro.oxigenwallet.giftcardscategorization.adapters.GiftCardGridAdapter;
import com.tornetro.oxigenwallet.giftcardscategorization.utils.FavUnfavResultHolder;
import com.tornetro.oxigenwallet.giftcardscategorization.utils.SearchSuggestionsResultHolder;
import com.tornetro.oxigenwallet.core.DebugLog;
import com.tornetro.oxigenwallet.network.factory.RequestFactory;
import com.tornetro.oxigenwallet.network.models.request.BaseRequestModel;
import com.tornetro.oxigenwallet.network.models.request.GccAllProductModel;
import com.tornetro.oxigenwallet.network.models.request.ParamsModel;
import com.tornetro.oxigenwallet.network.models.request.ServiceRequestModel;
import com.tornetro.oxigenwallet.network.models.request.TransactionInfoModel;
import com.tornetro.oxigenwallet.network.models.request.UserModel;
import com.tornetro.oxigenwallet.network.model.response.normal.GccFavUnfavResponseModel;
import com.tornetro.oxigenwallet.network.model.response.normal.GccFavUnfavResponseModel.NearestToOldestComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class GccAllFavoriteCardActivity extends BaseActivity2 implements onUpdateViewListener {
    /**
     * Static, so a single receiver instance is shared by every instance of this activity; onPause
     * and onDestroy both unregister it from LocalBroadcastManager.
     */
    public static BroadcastReceiver networkReceiver = new FavNetworkReceiver();
    TextView titleView;
    ProgressBar progressBar;
    Context context;
    GridView gridView;
    GiftCardGridAdapter adapter;
    private TextView emptyView;
    private ImageView backButton;
    ImageView searchButton, favButton;
    UserSession uiHelper;
    AutoCompleteTextView autoCompleteText;
    String searchText, keyword;
    TabHost tabHost = null;
    /**
     * tagList and nameList grow in step by index from the suggestion holder; tagToName maps a tag
     * to its card name and nameToId maps a card name to its id.
     */
    ArrayList<String> tagList = new ArrayList<String>();
    ArrayList<String> nameList = new ArrayList<String>();
    ArrayList<String> suggestionList = new ArrayList<String>();
    HashMap<String, String> tagToName = new HashMap<String, String>();
    HashMap<String, String> nameToId = new HashMap<String, String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // timeout is inherited and set before super.onCreate, so it already holds 15 while the
        // base class's onCreate runs.
        timeout = 15;
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.gccgridview_seeall);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        trackScreenView("sv_gift_card_favourite");
        context = this;
        uiHelper = new UserSession(context);
        backButton = (ImageView) findViewById(R.id.backButton);
        titleView = (TextView) findViewById(R.id.title);
        searchButton = (ImageView) findViewById(R.id.searchButton);
        favButton = (ImageView) findViewById(R.id.favButton);
        // The fav button's icon is swapped for a sort icon; the click listener set below is the
        // sort one.
        favButton.setImageDrawable(context.getResources().getDrawable(R.drawable.sort_icon));
        gridView = (GridView) findViewById(R.id.gridview_seeall);
        progressBar = (ProgressBar) findViewById(R.id.progress_horizontal);
        titleView.setText("My Favourites");
        autoCompleteText = (AutoCompleteTextView) findViewById(R.id.giftCardAutoComplete);

        Intent intent = getIntent();

        backButton.setOnClickListener(new FavBackClickListener(GccAllFavoriteCardActivity.this));
        searchButton.setOnClickListener(new FavSearchClickListener(GccAllFavoriteCardActivity.this));
        autoCompleteText.setOnTouchListener(new FavSearchTouchListener(GccAllFavoriteCardActivity.this));
        if(autoCompleteText.getVisibility() == View.VISIBLE) {
            uiHelper.showKeyboard(context);
        } else {
            uiHelper.hideKeyboard(context);
        }
        favButton.setOnClickListener(new FavSortClickListener(GccAllFavoriteCardActivity.this));
        String action = intent.getAction();

        // On an ACTION_VIEW launch the inherited deep-link handler runs and no grid adapter is
        // created, so adapter stays null on that path.
        if(action != null  && action.equalsIgnoreCase(Intent.ACTION_VIEW)) {
            handleDeepLink(true, false, false);
        } else {
            adapter = new GiftCardGridAdapter(context, progressBar);

            try {
                // The holder's response is read without a null check. If it or its
                // service_response is null, the exception is caught, and the grid is left with no
                // adapter and no empty view.
                if (FavUnfavResultHolder.getInstance().getResponse().getService_response().getGift_card() != null && FavUnfavResultHolder.getInstance().getResponse().getService_response().getGift_card().size() > 0) {

                    // Collections.sort reorders the holder's own list, so every other reader of
                    // FavUnfavResultHolder sees the new order too.
                    Collections.sort(FavUnfavResultHolder.getInstance().getResponse().getService_response().getGift_card(), new NearestToOldestComparator());
                    adapter.setGiftCards(FavUnfavResultHolder.getInstance().getResponse().getService_response().getGift_card());
                    gridView.setAdapter(adapter);
                } else {
                    // A null or empty list shows the empty-list text and hides the grid.
                    emptyView = (TextView) findViewById(R.id.emptyList);
                    emptyView.setVisibility(View.VISIBLE);
                    gridView.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The listeners are attached inside this try after the loop, so an exception while reading
        // the suggestion response leaves the search field without them; for a repeated tag or
        // name, the maps keep the last record's value.
        try {
            if(SearchSuggestionsResultHolder.getInstance().getResponse() != null && SearchSuggestionsResultHolder.getInstance().getResponse().getService_response().getTags().size() > 0) {
                for(int i = 0 ; i < SearchSuggestionsResultHolder.getInstance().getResponse().getService_response().getTags().size(); i++) {
                    tagList.add(SearchSuggestionsResultHolder.getInstance().getResponse().getService_response().getTags().get(i).getGc_tags());
                    nameList.add(SearchSuggestionsResultHolder.getInstance().getResponse().getService_response().getTags().get(i).getGc_name());
                    tagToName.put(SearchSuggestionsResultHolder.getInstance().getResponse().getService_response().getTags().get(i).getGc_tags(), SearchSuggestionsResultHolder.getInstance().getResponse().getService_response().getTags().get(i).getGc_name());
                    Log.i(tagToName.size()+"", "hello");
                    nameToId.put(SearchSuggestionsResultHolder.getInstance().getResponse().getService_response().getTags().get(i).getGc_name(), SearchSuggestionsResultHolder.getInstance().getResponse().getService_response().getTags().get(i).getGc_id());
                }
            }
            autoCompleteText.setOnItemClickListener(new FavTagItemClickListener(GccAllFavoriteCardActivity.this));
            autoCompleteText.addTextChangedListener(new FavSearchTextWatcher(GccAllFavoriteCardActivity.this));
            autoCompleteText.setOnEditorActionListener(new FavSearchEditorActionListener(GccAllFavoriteCardActivity.this));
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only request type 25 is handled: it sends keyword as a search and expects a
     * GccFavUnfavResponseModel back in updateView. The progress bar is shown only after the
     * network check passes. The request has the same layout as GccActivity's, but no response
     * format is set, so NetworkEngine's default applies.
     */
    final void fetchFavouriteCards(int requestType) {
        Class classType = null;
        String url = "";
        String serviceType = "";

        GccAllProductModel giftCardRequestModel = null;
        ServiceRequestModel serviceRequestModel = null;

        if(!ConnectivityUtils.isNetworkEnabled(GccAllFavoriteCardActivity.this)) {
            uiHelper.showMessage(GccAllFavoriteCardActivity.this, getString(R.string.error_network_not_available));
            return;
        }

        progressBar.setVisibility(View.VISIBLE);
        UserModel userModel = null;
        TransactionInfoModel transactionInfoModel = null;

        switch (requestType) {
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


        ServerConfig serverConfig = new ServerConfig();
        serverConfig.init(context);
        url = serverConfig.serviceUrl != null ? serverConfig.serviceUrl : "";
        NetworkEngine.with(this).setMdn(uiHelper.getMdn().toString().trim()).setClassType(classType).setUrl(url).
                setServiceType(serviceType).setRequestModel(requestModel).setRequestType(requestType).setUpdateViewListener(this).build();
    }

    @Override
    public void updateView(Object object, boolean status, int requestType) {
        // Hidden first for every result; while it is visible, it also makes onBackPressed ignore
        // the key.
        progressBar.setVisibility(View.GONE);
        if(!status)
            uiHelper.showMessage(GccAllFavoriteCardActivity.this, (String) object);
        else {
            switch (requestType) {
                case 25:
                    try {
                        GccFavUnfavResponseModel giftCardObj;
                        giftCardObj = (GccFavUnfavResponseModel) object;
                        // A host_code of "0" marks success. A non-empty list collapses the search
                        // field and opens the see-all screen with the results under "seeall_gift";
                        // otherwise a message is shown.
                        if (giftCardObj.getService_response().getResponse_info().getHost_code().equals("0")) {
                            if (giftCardObj.getService_response().getGift_card().size() > 0) {
                                autoCompleteText.setVisibility(View.GONE);
                                autoCompleteText.setText("");
                                searchButton.setVisibility(View.VISIBLE);
                                favButton.setVisibility(View.VISIBLE);
                                Intent gccIntent = new Intent(GccAllFavoriteCardActivity.this, GccGiftCardSeeAllActivity.class);
                                gccIntent.putParcelableArrayListExtra("seeall_gift", giftCardObj.getService_response().getGift_card());
                                startActivity(gccIntent);

                            } else {
                                progressBar.setVisibility(View.GONE);
                                uiHelper.showMessage(context, "No results found.");
                            }
                        } else {
                            progressBar.setVisibility(View.GONE);
                            uiHelper.showMessage(context, giftCardObj.getService_response().getResponse_info().getHost_description());
                        }
                    } catch(Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * Builds a dialog without a title from fav_sort_dialog_box, with latest-to-oldest,
     * oldest-to-latest and cancel buttons; each listener receives this activity and the dialog.
     * setCancelable(true) lets the back key dismiss it.
     */
    public void showSortDialog(final Context context, String msg){
        TextView heading;
        Button latestToOldest, oldestToLatest;
        final Dialog dialog = new Dialog(context);

        // hide to default title for Dialog
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.getWindow().setBackgroundDrawableResource(R.drawable.transparentbg);
        // requestWindowFeature above has to come before setContentView, because Android rejects
        // window features requested after content has been added.
        dialog.setContentView(R.layout.fav_sort_dialog_box);
        heading = (TextView) dialog.findViewById(R.id.fav_sort_heading);
        latestToOldest = (Button) dialog.findViewById(R.id.latest_to_oldest);
        oldestToLatest = (Button) dialog.findViewById(R.id.oldest_to_latest);

        latestToOldest.setOnClickListener(new LatestToOldestListener(GccAllFavoriteCardActivity.this, dialog));
        oldestToLatest.setOnClickListener(new OldestToLatestListener(GccAllFavoriteCardActivity.this, dialog));
        dialog.findViewById(R.id.cancel).setOnClickListener(new SortDialogCancelListener(GccAllFavoriteCardActivity.this, dialog));

        dialog.setCancelable(true);
        dialog.show();
    }

    @Override
    public void onPageReady() {
    }

    @Override
    public void onBackPressed () {
        // Back finishes the screen only while no request is in progress; a press while the
        // progress bar is visible is ignored, and super is not called.
        if(progressBar.getVisibility()!=View.VISIBLE)
            finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(context).unregisterReceiver(networkReceiver);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The shared static receiver is unregistered each time the screen leaves the foreground.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(networkReceiver);
    }
    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.getInstance(GccAllFavoriteCardActivity.this).trackScreen("Favourite Gift Card");
        // Reloads the adapter from the holder on every resume without sorting, so the grid shows
        // the holder's current order. A non-null list, even an empty one, shows the grid and hides
        // the empty view; only a null list shows the empty view. Any exception, including a null
        // holder response or a null adapter on the deep-link path, is swallowed and leaves the
        // screen as it was.
        try {
            if(FavUnfavResultHolder.getInstance().getResponse().getService_response().getGift_card()!= null){
                adapter.setGiftCards(FavUnfavResultHolder.getInstance().getResponse().getService_response().getGift_card());
                emptyView = (TextView)findViewById(R.id.emptyList);
                emptyView.setVisibility(View.GONE);
                gridView.setVisibility(View.VISIBLE);
            }
            else{
                adapter.setGiftCards(null);
                emptyView = (TextView)findViewById(R.id.emptyList);
                emptyView.setVisibility(View.VISIBLE);
                gridView.setVisibility(View.GONE);
            }
            // Makes the grid redraw from the list that was just set.
            adapter.notifyDataSetChanged();
            DebugLog.log("Logout Check is Resumeee ");
        } catch (Exception e) {

        }
    }

}
