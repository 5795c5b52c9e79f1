/*
 * Shows the user's offers in a list, fetched from the integrator service or parsed from a bundled
 * JSON response. onCreate finds the views, creates the UserSession, picks a screen density label
 * and then calls loadOffers with request type 33. loadOffers builds a nested BaseRequestModel and
 * hands it to NetworkEngine, with this activity as the listener. The engine's result comes back
 * through updateView, which hides the progress indicator and then either shows a message or fills
 * the ListView through OffersAdapter. The views, the UserSession and screenResolution are shared
 * state set up in onCreate, so onCreate must run before the other methods use them.
 */
package com.tornetro.oxigenwallet.offers;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import androidx.appcompat.app.ActionBar;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tornetro.base.listener.onUpdateViewListener;
import com.tornetro.base.network.NetworkEngine;
import com.tornetro.base.utils.ConnectivityUtils;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.analytics.AnalyticsTracker;
import com.tornetro.oxigenwallet.core.ActionBarStyler;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.oxigenwallet.core.ServerConfig;
import com.tornetro.oxigenwallet.core.UserSession;
import com.tornetro.oxigenwallet.network.factory.RequestFactory;
import com.tornetro.oxigenwallet.network.models.request.BaseRequestModel;
import com.tornetro.oxigenwallet.network.model.request.DeviceInfoModel;
import com.tornetro.oxigenwallet.network.models.request.IntegratorInfoModel;
import com.tornetro.oxigenwallet.network.models.request.IntegratorServiceRequestModel;
import com.tornetro.oxigenwallet.network.models.request.OffersWalletModel;
import com.tornetro.oxigenwallet.network.models.request.ParamsModel;
import com.tornetro.oxigenwallet.network.models.request.TransactionInfoModel;
import com.tornetro.oxigenwallet.network.models.request.UserModel;
import com.tornetro.oxigenwallet.network.models.request.WalletModel;
import com.tornetro.oxigenwallet.network.models.response.integrator.BannerIntegratorResponseModel;
import com.tornetro.oxigenwallet.utils.RequestIdGenerator;

import java.util.ArrayList;

/**
 * Displays the list of offers.
 */
public class OffersList extends BaseActivity implements onUpdateViewListener {

    /**
     * Filled in onCreate from the system display metrics, read before the window's own metrics
     * overwrite the same DisplayMetrics object.
     */
    int screenWidth = 0, screenHeight = 0;
    /**
     * Created in onCreate; supplies the MDN for every request field and shows error and network
     * messages.
     */
    UserSession alerts;
    /**
     * Made visible whenever a populated response yields no offers, and hidden when at least one
     * offer is shown.
     */
    TextView errorText;
    /**
     * Made visible with progressBar just before a network request; both are hidden in updateView
     * on success and on failure.
     */
    private RelativeLayout progressLayout;
    ProgressBar progressBar;
    private ListView offersListView;
    /**
     * Replaced by the screen list from the response, so it always holds the list currently bound
     * to offersAdapter.
     */
    ArrayList<OfferModels> offers;
    private OffersAdapter offersAdapter;
    /**
     * Sent as the banner resolution; onCreate replaces this lowercase default with "HDPI" or
     * "XHDPI" unless reading the display metrics throws.
     */
    private String screenResolution = "hdpi";
    /**
     * Canned response with the same structure as BannerIntegratorResponseModel, parsed with Gson
     * only when useLocalResponse is true.
     */
    String responseJson = "{\"Wallet\":{\"ResponseCode\":0,\"ResponseMessage\":\"Success\",\"CurrentDateTime\":\"2016-08-01T12:16:21.2663007+05:30\",\"DataCollection\":{\"Screens\":{\"Screen\":[{\"Name\":\"CashBackOnLoadMoney\",\"Priority\":\"1\",\"AppScreenKeyword\":\"Merchant\",\"AppScreenId\":\"20\",\"Active\":\"1\",\"Date\":\"1/29/2016 12:52:37 PM\",\"Id\":\"22\",\"DashBoardId\":\"22\",\"ImageUrl\":\"http://203.0.113.10/MerchantPortal/merchants/images/cbloadmoney.png\",\"DeviceName\":\"Android\",\"ImageResolution\":\"HDPI\",\"date1\":\"1/29/2016 12:52:38 PM\",\"TncUrl\":\"<!doctype html>rn<html>rn<head>rn<meta charset=\\\"utf-8\\\">rn<title>Terms and conditions- Load Money Offer </title>rn</head>rn<body>rn<p>rn<strong>Offer Name :</strong> First time Load Money Offer<br/>rn<strong style=\\\"font-weight:bold;\\\">Offer Starts:</strong> 26th July 2016<br/>rn<strong style=\\\"font-weight:bold;\\\">Offer:</strong> Load Minimum Rs350 and get 10% cashback*, (*Max Rs50). App only offer on 1st Load money event.rn</p>rn<h3 style=\\\"margin-bottom:10px;\\\">T&C</h3>rn<ul style=\\\"margin:0px; padding:0px; margin-left:25px;\\\">rn<li>Offer starts from 26th July 2016.</li>rn<li>Get 10% cashback on Load Money transaction.</li>rn<li>Offer applicable on minimum load money of Rs 350.</li>rn<li>Maximum cashback under the offer shall not exceed Rs 50.</li>rn<li>Offer can be redeemed only once per user during the offer period.</li>rn<li>Limited period offer on first come first serve basis.</li>rn<li>The offer is valid on first load money transaction made by the user after he/she has registered using the Acme wallet App.</li>rn<li>Load money platform should be Acme Wallet Android, Windows or iOS app.</li>rn<li>Cashback will be processed within 48 hrs from the time of transaction.</li>rn<li>Acme has the right to withdraw or terminate the offer without any prior notice or liability or deny the offer for any abuse.</li>rn<li>In no event the aggregate liability of Acme shall exceed the cashback amount the customer is eligible to receive.</li>rnrn</ul>rn</body>rn</html>\",\"ContentId\":\"\"},{\"Name\":\"CashBackOnRecharge\",\"Priority\":\"1\",\"AppScreenKeyword\":\"Default\",\"AppScreenId\":\"20\",\"Active\":\"1\",\"Date\":\"1/29/2016 11:43:10 AM\",\"Id\":\"17\",\"DashBoardId\":\"17\",\"ImageUrl\":\"http://203.0.113.10/MerchantPortal/merchants/images/cbrecharge.png\",\"DeviceName\":\"Android\",\"ImageResolution\":\"HDPI\",\"date1\":\"1/29/2016 11:43:11 AM\",\"TncUrl\":\"<!doctype html>rn<html>rn<head>rn<meta charset=\\\"utf-8\\\">rn<title>Recharge/ Bill pay Offer</title>rn</head>rnrn<body>rn<p>rn<strong>Offer Name :</strong> Recharge/ Bill pay Offer<br/>rn<strong>Offer Starts:</strong> 19th July<br/>rn<strong>Promo Code:</strong> RAINING25<br/>rn<strong>Offer:</strong> Recharge or Bill Pay of minimum Rs100 and get 25% Cashback. (Max Rs 50). App only offer on 1st recharge/ bill payment event for Selected customers.rnrn</p>rn<h3 style=\\\"margin-bottom:10px;\\\">T&C</h3>rn<ul style=\\\"margin:0px; padding:0px; margin-left:25px;\\\">rn<li>Offer starts from 19th July 2016.</li>rn<li>Use promo code RAINING25 to get 25% cash back on first Recharge/Bill payment done using Acme Wallet mobile APP.</li>rn<li>Applicable for selected customers registered between 1st Sep 2015 and 12th July 2016.</li>rn<li>Valid only on first Recharge/Bill payment transaction made by the user after he/she has registered using the Acme wallet App.</li>rn<li>Offer applicable for minimum recharge or bill payment of Rs 100 for selected customers. Maximum cashback is fixed at Rs 50.</li>rn<li>Offer can be redeemed only once per registered user during the offer period.</li>rn<li>Limited period offer on first come first serve basis.</li>rn<li>Promo Code is applicable on all recharges, DTH, bill or utility payment for all operators except Airtel.</li>rn<li>Promo Code redemption and payment platform should be Acme Wallet Android, Windows or iOS app.   </li>rn<li>Cashback will be processed within 48 hrs from the time of transaction.</li>rn<li>Acme has the right to withdraw or terminate the offers without any prior notice or liability or deny the offer for any abuse.</li>rn<li>In no event the aggregate liability of Acme shall exceed the cashback amount the customer is eligible to receive.</li>rn<li>This offer cannot be clubbed with any other offer of Acme.</li>rn<li>Cashback amount cannot be transferred to any other wallet or bank account.</li>rn <li>For any claims please write to <a href=\\\"mailto:support@mail.example\\\">support@mail.example</a>.</li>rn <li>Offer is not applicable for Acme employees and relatives.</li>rnrn</ul>rn</body>rn</html>rn\",\"ContentId\":\"\"},{\"Name\":\"PayBackIMPS\",\"Priority\":\"4\",\"AppScreenKeyword\":\"Merchant\",\"AppScreenId\":\"20\",\"Active\":\"1\",\"Date\":\"1/15/2016 5:19:46 PM\",\"Id\":\"2\",\"DashBoardId\":\"2\",\"ImageUrl\":\"http://203.0.113.10/MerchantPortal/merchants/images/pbimps.png\",\"DeviceName\":\"Android\",\"ImageResolution\":\"HDPI\",\"date1\":\"1/15/2016 5:19:46 PM\",\"TncUrl\":\"<!doctype html>rn<html>rn<head>rn<meta charset=\\\"utf-8\\\">rn<title>Load Money IMPS</title>rn</head>rnrn<body>rn<p>rn<span style=\\\"font-weight:bold;\\\">Offer Name :</span> Load Money (IMPS) Offer<br/>rn<span style=\\\"font-weight:bold;\\\">Offer Starts:</span> 26th July 2016<br/>rn<span style=\\\"font-weight:bold;\\\">Offer:</span> Get 3 % PAYBACK points on every Load money using IMPS.rn</p>rn<h3 style=\\\"margin-bottom:10px;\\\">Terms and conditions</h3>rn<ul style=\\\"margin:0px; padding:0px; margin-left:25px;\\\">rnt<li>Offer starts from  26th July 2016.</li>rn<li>Offer is applicable for load money transactions through IMPS only. </li>rn<li>Offer is applicable for all Acme wallet users.</li>rn<li>Customer will earn 3% PAYBACK points for every Load money done using IMPS. This is in addition to Payback points earned on amount spent from Acme wallet. </li>rn<li>Limited period offer on first come first serve basis.</li>rn<li>Acme has the right to withdraw or terminate the offer without any prior notice or liability or deny the offer for any abuse.</li>rn<li>In no event the aggregate liability of Acme shall exceed the cashback amount the customer is eligible to receive.</li>rnrnrnrn</ul>rn</body>rn</html>rn\",\"ContentId\":\"\"}]}}},\"_service\":\"INTEGRATOR_INDEX\"}";
    /**
     * When false, loadOffers always takes the network path.
     */
    boolean useLocalResponse = false;

    /**
     * Starts the request for the given type; only type 33 builds a request, so any other value
     * does nothing beyond the connectivity check and showing the progress indicator.
     */
    private void loadOffers(int requestTyp) {
        // The local path skips the connectivity check and the progress indicator and calls
        // updateView synchronously with isDataPopulated set to true.
        if (useLocalResponse) {
            switch (requestTyp) {
                case 33:
                    Gson gson = new Gson();
                    updateView(gson.fromJson(responseJson, BannerIntegratorResponseModel.class), true, requestTyp);
                    break;
            }
            // Returning here keeps the network request from also running after the local response
            // has been shown.
            return;
        }

        // Without a network the method stops before showing progress, so no updateView call is
        // needed to hide it.
        if (!ConnectivityUtils.isNetworkEnabled(this)) {
            alerts.showMessage(this, getString(R.string.error_network_not_available));
            return;
        }
        // Shown before the request is built; updateView hides it again when the result arrives.
        progressLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);

        switch (requestTyp) {
            case 33: {
                // Wallet part of the request: fixed requester and instrument codes, a request id
                // generated from the MDN, and three empty params.
                OffersWalletModel offersWalletModel = new OffersWalletModel();
                offersWalletModel.setRequester("11");
                offersWalletModel.setRequestID(String.valueOf(RequestIdGenerator.generate(alerts.getMdn())));
                offersWalletModel.setMDN(alerts.getMdn());
                offersWalletModel.setInstrument("3");
                offersWalletModel.setParam1("");
                offersWalletModel.setParam2("");
                offersWalletModel.setParam3("");
                // Banner info carries screenResolution, which onCreate sets before it calls
                // loadOffers.
                WalletModel.BannerInfo appDashBoardRequestModel = new WalletModel.BannerInfo();
                appDashBoardRequestModel.setResolution(screenResolution);
                appDashBoardRequestModel.setAppSource("ANDROID");
                offersWalletModel.setAppDashBoardRequest(appDashBoardRequestModel);
                // Integrator info names the merchant "owoffers" and leaves the service type empty.
                IntegratorInfoModel integratorInfoModel = new IntegratorInfoModel();
                integratorInfoModel.setMerchant_name("owoffers");
                integratorInfoModel.setService_type("");
                UserModel user = new UserModel();
                user.setMdn(alerts.getMdn());
                // Transaction info is built from the MDN and a fixed description by
                // RequestFactory, like the device and channel info below.
                TransactionInfoModel transactionInfoModel = RequestFactory.createTransactionInfo
                        (alerts.getMdn(), "Get User info for mobile");
                // Assembles the service request from the channel, device, transaction, user,
                // params, wallet and integrator parts built above.
                IntegratorServiceRequestModel integratorServiceRequestModel = new IntegratorServiceRequestModel();
                DeviceInfoModel deviceInfoModel = RequestFactory.createDeviceInfo(OffersList.this);
                integratorServiceRequestModel.setChannel_info(RequestFactory.createChannelInfo());
                integratorServiceRequestModel.setDevice_info(deviceInfoModel);
                integratorServiceRequestModel.setTransaction_info(transactionInfoModel);
                integratorServiceRequestModel.setUser(user);
                integratorServiceRequestModel.setParams(new ParamsModel());
                if (offersWalletModel != null)
                    integratorServiceRequestModel.setWallet(offersWalletModel);
                if (integratorInfoModel != null)
                    integratorServiceRequestModel.setIntegrator_info(integratorInfoModel);

                // Outer envelope; its service name matches the one passed to
                // NetworkEngine.setServiceType below.
                BaseRequestModel requestModel = new BaseRequestModel();
                requestModel.set_service("INTEGRATOR_INDEX");
                requestModel.set_version("1.0");
                requestModel.setService_request(integratorServiceRequestModel);

                // Loads the server configuration on each request; a null integrator URL becomes an
                // empty string.
                ServerConfig serverConfig = new ServerConfig();
                serverConfig.load(OffersList.this);
                String url = serverConfig.integratorUrl == null ?
                        "" : serverConfig.integratorUrl;
                // Passes in the response class, the request type and this activity as the
                // listener, so the reply reaches updateView with the same requestTyp that its
                // switch checks.
                NetworkEngine
                        .with(this)
                        .setMdn(alerts.getMdn())
                        .setIntegratorRequest(true)
                        .setClassType(BannerIntegratorResponseModel.class)
                        .setUrl(url)
                        .setRequestModel(requestModel)
                        .setRequestType(requestTyp)
                        .setServiceType("INTEGRATOR_INDEX")
                        .setUpdateViewListener(this)
                        .build();
                break;
            }
        }
    }

    /**
     * setContentView must come before the findViewById calls, and alerts and screenResolution must
     * be set before loadOffers(33) builds the request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.offerslist);

        // Replaces the thread policy with one built with permitAll, so StrictMode reports nothing
        // on this thread from here on.
        if (Build.VERSION.SDK_INT >= 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                    .permitAll().build();
            StrictMode.setThreadPolicy(policy);

        }
        // Styles the action bar and wires the back and cancel buttons before the content views are
        // looked up.
        setupActionBar();

        progressLayout = (RelativeLayout) findViewById(R.id.rlyProgress);
        progressBar = (ProgressBar) findViewById(R.id.progress_horizontal);
        offersListView = (ListView) findViewById(R.id.offersList);
        errorText = (TextView) findViewById(R.id.errortxv);
        alerts = new UserSession(this);

        offers = new ArrayList<>();
        try {
            // Width and height come from the system resources metrics; getMetrics then overwrites
            // dm with the default display's metrics, and only densityDpi is read after that.
            DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Example: densityDpi 320 (DENSITY_XHIGH) gives "XHDPI", 240 (DENSITY_HIGH) gives
            // "HDPI", and any other value, such as 480, also falls back to "HDPI".
            switch (dm.densityDpi) {
                case DisplayMetrics.DENSITY_HIGH:
                    screenResolution = "HDPI";
                    break;
                case DisplayMetrics.DENSITY_XHIGH:
                    screenResolution = "XHDPI";
                    break;
                default:
                    screenResolution = "HDPI";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The listener is given the activity so a click can act in its context.
        offersListView.setOnItemClickListener(new ItemClickListener(OffersList.this));

        // Runs once for each creation of the activity; onResume does not reload the offers.
        loadOffers(33);
    }

    /**
     * Records the screen view on every resume, including a return from another screen, not only
     * the first display.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // Record screen view
        AnalyticsTracker.getInstance(this)
                .trackScreenView("Offers List");
    }

    /**
     * Relies on ActionBarStyler having installed a custom view that contains the header,
     * backArrow, cancel and title views, since all of them are looked up inside it.
     */
    public void setupActionBar() {
        ActionBar supportActionBar = getSupportActionBar();
        ActionBarStyler abs = new ActionBarStyler(this);
        abs.style(supportActionBar);
        RelativeLayout Header = (RelativeLayout) supportActionBar.getCustomView().findViewById(R.id.header);
        Header.setBackgroundColor(Color.parseColor("#ffffff"));
        ImageView backArrow = (ImageView) supportActionBar.getCustomView().findViewById(R.id.backArrow);
        backArrow.setVisibility(View.VISIBLE);
        backArrow.setOnClickListener(new BackArrowClickListener(OffersList.this));
        // The cancel button is hidden but still given a listener, so showing it later needs no
        // extra wiring.
        ImageButton cancel = (ImageButton) supportActionBar.getCustomView().findViewById(R.id.cancel);
        cancel.setVisibility(View.GONE);
        cancel.setOnClickListener(new CancelClickListener(OffersList.this));
        // Only Resources.NotFoundException is caught around the title lookup; the title text is
        // set as a literal string.
        try {
            TextView titleTextView = (TextView) supportActionBar.getCustomView().findViewById(R.id.title);
            titleTextView.setText("Offers");
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Listener callback for both loading paths. When isDataPopulated is false, responseObject must
     * be a String message. When it is true, and for type 33, it must be a
     * BannerIntegratorResponseModel.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void updateView(Object responseObject, boolean isDataPopulated, int requestType) {
        // On failure the progress views are hidden before the message, so the screen does not keep
        // showing progress.
        if (!isDataPopulated) {
            progressLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            alerts.showMessage(this, (String) responseObject);
        } else {
            switch (requestType) {
                case 33:
                    // Progress is hidden first inside the try, so it is already gone if the
                    // response parsing below throws.
                    try {
                        progressLayout.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                        BannerIntegratorResponseModel responseModel = (BannerIntegratorResponseModel) responseObject;

                        BannerIntegratorResponseModel.WalletIntegratorModel walletIntegratorModel = responseModel.getWallet();
                        // Only a response code equal to the string "0" goes on to read offers; any
                        // other code shows the error text.
                        if (walletIntegratorModel.getResponseCode().equals("0")) {
                            BannerIntegratorResponseModel.DataCollection dataCollection = walletIntegratorModel.getDataCollection();
                            // Each missing level (data collection, screens, or an empty screen
                            // list) leads to the same visible error text.
                            if (dataCollection != null) {
                                if (dataCollection.getScreens() != null) {
                                    // A new adapter is created and set for each successful
                                    // response, instead of updating the existing one.
                                    offers = dataCollection.getScreens().getScreen();
                                    // Example: a screen list of three entries hides errorText and
                                    // binds three rows, while an empty list leaves the ListView as
                                    // it was and shows errorText.
                                    if (offers != null && offers.size() > 0) {
                                        errorText.setVisibility(View.GONE);
                                        offersAdapter = new OffersAdapter(OffersList.this, offers);
                                        offersListView.setAdapter(offersAdapter);
                                    } else {
                                        errorText.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    errorText.setVisibility(View.VISIBLE);
                                }
                            } else {
                                errorText.setVisibility(View.VISIBLE);
                            }
                        } else {
                            errorText.setVisibility(View.VISIBLE);
                        }

                    } catch (Exception e) {

                    }

                    break;
            }
        }
    }
}
