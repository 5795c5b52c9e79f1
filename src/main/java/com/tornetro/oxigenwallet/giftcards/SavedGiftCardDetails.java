/*
 * Shows the details of one saved gift card. onCreate reads a product id from the launching intent,
 * binds the layout views and calls fetchCardDetails. fetchCardDetails builds a
 * GIFTCARD_GETMYCARDDETAIL request and hands it to NetworkEngine, with this activity registered as
 * the listener. The reply arrives in updateView. When the host code is "0", updateView fills in
 * the image, amount, expiry date, optional PIN, either the card number or an "Activate" button,
 * and a list of heading/value rows built at runtime; for any other code it shows the server's
 * description. setupActionBar must run before any fetch because it assigns progressBar, which both
 * fetchCardDetails and updateView change.
 */
package com.tornetro.oxigenwallet.giftcards;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tornetro.base.listener.onUpdateViewListener;
import com.tornetro.base.network.NetworkEngine;
import com.tornetro.base.utils.ConnectivityUtils;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.core.ActionBarStyler;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.oxigenwallet.core.ServerConfig;
import com.tornetro.oxigenwallet.core.UserSession;
import com.tornetro.oxigenwallet.network.factory.RequestFactory;
import com.tornetro.oxigenwallet.network.models.request.BaseRequestModel;
import com.tornetro.oxigenwallet.network.models.request.GccAllProductModel;
import com.tornetro.oxigenwallet.network.models.request.ParamsModel;
import com.tornetro.oxigenwallet.network.models.request.ServiceRequestModel;
import com.tornetro.oxigenwallet.network.models.request.TransactionInfoModel;
import com.tornetro.oxigenwallet.network.models.request.UserModel;
import com.tornetro.oxigenwallet.network.model.response.normal.GccCardDetailResponseModel;
import com.squareup.picasso.Picasso;

import java.util.Map;

/**
 * activity to show gift card details of user selected e-gift in saved tab
 */
public class SavedGiftCardDetails extends BaseActivity implements onUpdateViewListener {

    /**
     * Set to this activity in onCreate. It is passed to ServerConfig.load, to the typeface lookups
     * and to every view created in updateView.
     */
    Context context;
    private ProgressBar progressBar;
    /**
     * Created in onCreate. It supplies the MDN sent in the request, the message display and the
     * typeface applied to the card's text views.
     */
    UserSession utils;
    /**
     * Taken from the "Product_id" intent extra. If the extra is absent it stays null and the
     * request is still sent with a null product id.
     */
    private String productId;
    /**
     * Holds the last parsed reply. The catch block in updateView reads it to show the host
     * description after a failure.
     */
    GccCardDetailResponseModel response;


    /**
     * Gets one vertical row appended per heading entry. Rows are never removed, so each successful
     * updateView adds to what is already there.
     */
    LinearLayout dynamicLayout;
    private RelativeLayout cardLayout;

    ImageView statusStrip;
    ImageButton merchantImage;
    TextView amountText;
    TextView dateText;
    TextView cardNumber;
    TextView cardNumberExpired;
    TextView pinText;
    private LinearLayout pinLayout;

    /**
     * member function to fetch GiftCard info and details from server
     *
     * @param type request type for updateView
     */
    private void fetchCardDetails(int type) {
        // With no network, only a message is shown and no request is built, so the progress bar is
        // not shown and updateView is not reached for this attempt.
        if (!ConnectivityUtils.isNetworkEnabled(SavedGiftCardDetails.this)) {
            utils.showMessage(SavedGiftCardDetails.this, getString(R.string.error_network_not_available));
        } else {
            // Made visible while the request is pending; updateView hides it again as its first
            // step.
            progressBar.setVisibility(View.VISIBLE);
            UserModel userModel = new UserModel();
            // The trimmed MDN is computed again for the transaction info and for NetworkEngine
            // below.
            userModel.setMdn(utils.getMdn().toString().trim());
            GccAllProductModel gccRequestModel = new GccAllProductModel();
            gccRequestModel.setProduct_id(productId);
            TransactionInfoModel transactionInfoModel = RequestFactory.createTransactionInfo(utils.getMdn().toString().trim(), "Gets products listing");
            // The request nests as BaseRequestModel → ServiceRequestModel. The inner model holds
            // channel info, transaction info, the user, gift_card carrying the product id, and an
            // empty ParamsModel.
            ServiceRequestModel serviceRequestModel = new ServiceRequestModel();
            serviceRequestModel.setChannel_info(RequestFactory.createChannelInfo());
            serviceRequestModel.setTransaction_info(transactionInfoModel);
            serviceRequestModel.setUser(userModel);
            serviceRequestModel.setGift_card(gccRequestModel);
            serviceRequestModel.setParams(new ParamsModel());
            BaseRequestModel baseRequestModel = new BaseRequestModel();
            // The same service name is passed again to setServiceType in the NetworkEngine call.
            baseRequestModel.set_service("GIFTCARD_GETMYCARDDETAIL");
            baseRequestModel.set_version("1.0");
            baseRequestModel.setService_request(serviceRequestModel);
            // Config is loaded afresh on every fetch. A null serviceUrl leaves the URL as an empty
            // string rather than null.
            ServerConfig serverConfig = new ServerConfig();
            serverConfig.load(context);
            String str = "";
            if (serverConfig.serviceUrl != null) {
                str = serverConfig.serviceUrl;
            }
            // Registers this activity as the listener and sets GccCardDetailResponseModel as the
            // class type for the reply. The type argument is passed along with the request.
            NetworkEngine.with(SavedGiftCardDetails.this).
                    setMdn(utils.getMdn().toString().trim()).
                    setClassType(GccCardDetailResponseModel.class).
                    setUrl(str).
                    setServiceType("GIFTCARD_GETMYCARDDETAIL").
                    setRequestModel(baseRequestModel).
                    setRequestType(type).
                    setUpdateViewListener(SavedGiftCardDetails.this).
                    build();
        }
    }

    /**
     * Method to setup custom actionbar
     */
    @SuppressLint("NewApi")
    public void setupActionBar() {

        ActionBar actionBar = getSupportActionBar();
        new ActionBarStyler(context).apply(actionBar);
        RelativeLayout headerRelativeLayout = (RelativeLayout) actionBar.getCustomView().findViewById(R.id.header);
        headerRelativeLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        // progressBar is assigned here rather than in onCreate, so this method has to run before
        // fetchCardDetails or updateView touches it.
        progressBar = (ProgressBar) findViewById(R.id.progress_horizontal);

        ImageView backArrowImage;
        backArrowImage = (ImageView) actionBar.getCustomView().findViewById(R.id.backArrow);
        backArrowImage.setVisibility(View.VISIBLE);
        backArrowImage.setOnClickListener(new BackArrowClickListener(this));
        ImageButton cancelActionBar = (ImageButton) actionBar.getCustomView().findViewById(R.id.cancel);
        cancelActionBar.setVisibility(View.VISIBLE);
        cancelActionBar.setOnClickListener(new CancelClickListener(this));

        // A missing title string is only logged. The back arrow and cancel button are already set
        // up by this point.
        try {
            String s = this.context.getResources().getString(R.string.giftCardDetails);
            TextView titleTxt;
            titleTxt = (TextView) actionBar.getCustomView().findViewById(R.id.title);
            titleTxt.setText(s);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.saved_gift_card_detail);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // context and utils must be assigned before setupActionBar and fetchCardDetails, which
        // both read them.
        context = this;
        utils = new UserSession(context);

        setupActionBar();
        statusStrip = (ImageView) findViewById(R.id.statusStrip);
        merchantImage = (ImageButton) findViewById(R.id.merchantImage);
        amountText = (TextView) findViewById(R.id.amountText);
        dateText = (TextView) findViewById(R.id.dateText);
        cardNumberExpired = (TextView) findViewById(R.id.cardNumberExpired);
        cardNumber = (TextView) findViewById(R.id.cardNumberButton);
        pinLayout = (LinearLayout) findViewById(R.id.llyCardPin);
        dynamicLayout = (LinearLayout) findViewById(R.id.dynamicLayout);
        this.cardLayout = (RelativeLayout) findViewById(R.id.cardLayout);
        pinText = (TextView) findViewById(R.id.pin);
        // The strip is hidden here, and no other line in this class makes it visible again.
        statusStrip.setVisibility(View.GONE);

        Intent intent = getIntent();
        // Without the extra, productId stays null and fetchCardDetails still runs.
        if (intent.getStringExtra("Product_id") != null) {
            try {
                productId = intent.getStringExtra("Product_id");
            } catch (Exception e) {
            }
        }
        // Request type 19 is passed through NetworkEngine. updateView receives a type but does not
        // branch on it.
        fetchCardDetails(19);
    }

    /**
     * get response and show to user
     *
     * @param response response object
     * @param isValid  true of false
     * @param type     request type for updateView
     */
    @Override
    public void updateView(Object response, boolean isValid, int type) {
        // Hidden first, so the bar clears on success, a non-"0" host code, and an invalid result
        // alike.
        progressBar.setVisibility(View.GONE);
        if (!isValid) {
            // For an invalid result the response object itself is cast to String and shown as the
            // message.
            utils.showMessage(this, (String) response);
        } else {
            this.response = (GccCardDetailResponseModel) response;
            try {
                // Only host code "0" fills in the card. A null anywhere in this getter chain
                // throws and is handled by the catch block below.
                if (this.response.getService_response().getResponse_info().getHost_code().equals("0")) {
                    this.response.getService_response().getGift_card().getCard_number();
                    // The image is loaded only when its URL is non-empty. Picasso shows
                    // card_big_image while loading and also when the load fails.
                    if (!TextUtils.isEmpty(this.response.getService_response().getGift_card().getImage())) {
                        Picasso.with(this).load(this.response.getService_response().getGift_card().getImage().trim()).placeholder(R.drawable.card_big_image).
                                error(R.drawable.card_big_image).into(this.merchantImage);
                    }
                    if (!TextUtils.isEmpty(this.response.getService_response().getGift_card().getAmount())) {
                        this.amountText.setTypeface(utils.getTypeface(context));
                        this.amountText.setText(this.response.getService_response().getGift_card().getAmount());
                    }
                    if (!TextUtils.isEmpty(this.response.getService_response().getGift_card().getCard_expiry_date())) {
                        this.dateText.setTypeface(utils.getTypeface(context));
                        this.dateText.setText(this.response.getService_response().getGift_card().getCard_expiry_date());
                    }

                    // The PIN layout is made visible only when the PIN is non-empty and not "0".
                    // Otherwise its visibility from the layout is left as it is.
                    if (!TextUtils.isEmpty(this.response.getService_response().getGift_card().getRedemption_pin()) && !this.response.getService_response().getGift_card().getRedemption_pin().equals("0")) {
                        this.pinLayout.setVisibility(View.VISIBLE);
                        this.pinText.setText(this.response.getService_response().getGift_card().getRedemption_pin());
                    }
                    if (!TextUtils.isEmpty(String.valueOf(this.response.getService_response().getGift_card().getStatus()))) {
                        // Status 7 shows cardNumberExpired and greys the card (#D3D3D3). Any other
                        // status shows cardNumber on a #89D4E5 background.
                        if (String.valueOf(this.response.getService_response().getGift_card().getStatus()).equals("7")) {
                            this.cardNumberExpired.setVisibility(View.VISIBLE);
                            this.cardNumber.setVisibility(View.GONE);
                            this.cardNumberExpired.setTypeface(utils.getTypeface(context));
                            this.cardLayout.setBackgroundColor(Color.parseColor("#D3D3D3"));
                        } else {
                            this.cardNumber.setVisibility(View.VISIBLE);
                            this.cardNumberExpired.setVisibility(View.GONE);
                            this.cardNumber.setTypeface(utils.getTypeface(context));
                            // With no redemption URL, the button shows the card number if there is
                            // one. With a URL it reads "Activate" and gets ActivateClickListener,
                            // so the number is not displayed.
                            if (TextUtils.isEmpty(this.response.getService_response().getGift_card().getRedemption_url())) {
                                if (!TextUtils.isEmpty(this.response.getService_response().getGift_card().getCard_number())) {
                                    this.cardNumber.setText(this.response.getService_response().getGift_card().getCard_number());
                                }
                            } else {
                                this.cardNumber.setText("Activate");
                                this.cardNumber.setOnClickListener(new ActivateClickListener(this));
                            }
                            this.cardLayout.setBackgroundColor(Color.parseColor("#89D4E5"));
                        }
                    }

                    // A single LayoutParams object is shared by every heading row, and the loop
                    // resets its margins to 20, 5, 20, 0 on each pass.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    Map<String, String> keyValueResponse = this.response.getService_response().getGift_card().getHeadings();
                    if (keyValueResponse != null) {
                        // Rows appear in the map's iteration order, which depends on the Map
                        // implementation the response model returns.
                        for (Map.Entry<String, String> entry : keyValueResponse.entrySet()) {
                            String keyText = entry.getKey();
                            String valueText = entry.getValue();
                            LinearLayout linearLayoutHeadingItems = new LinearLayout(context);
                            params.setMargins(20, 5, 20, 0);
                            linearLayoutHeadingItems.setLayoutParams(params);
                            linearLayoutHeadingItems.setOrientation(LinearLayout.VERTICAL);
                            TextView keyTextView = new TextView(context);
                            keyTextView.setTypeface(utils.getTypeface(context));
                            keyTextView.setTextColor(Color.parseColor("#213D8D"));
                            keyTextView.setText(keyText);
                            keyTextView.setTextSize(20);
                            TextView valueTextView = new TextView(context);
                            valueTextView.setTextColor(Color.parseColor("#231F20"));
                            valueTextView.setLineSpacing((float) 2.1, 1);
                            valueTextView.setTypeface(utils.getTypeface(context));
                            // The value is rendered as HTML, while the key stays plain text. Keys
                            // use 20sp in #213D8D and values use 14sp in #231F20.
                            valueTextView.setText(Html.fromHtml(valueText));
                            valueTextView.setTextSize(14);
                            linearLayoutHeadingItems.addView(keyTextView);
                            linearLayoutHeadingItems.addView(valueTextView);
                            dynamicLayout.addView(linearLayoutHeadingItems);
                        }
                    }


                } else {
                    progressBar.setVisibility(View.GONE);
                    // For any host code other than "0", the server's host description is shown
                    // unchanged.
                    utils.showMessage(context, this.response.getService_response().getResponse_info().getHost_description());
                }
            } catch (Exception e) {
                e.printStackTrace();
                // These checks keep the handler from throwing again when the failure came from a
                // missing part of the reply. If any of these parts is null, no message is shown.
                if (this.response != null && this.response.getService_response() != null
                        && this.response.getService_response().getResponse_info() != null) {
                    utils.showMessage(context, this.response.getService_response().getResponse_info().getHost_description());
                }
            }
        }
    }
}
