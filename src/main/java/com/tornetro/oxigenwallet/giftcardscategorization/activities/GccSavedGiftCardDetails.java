/*
 * Shows the details of one saved gift card fetched from the server. onCreate binds the views,
 * hides the status strip and expiry row, reads the "Product_id" extra and calls loadCardDetails.
 * loadCardDetails builds a GIFTCARD_GETMYCARDDETAIL request and hands it to NetworkEngine with
 * this activity as the listener. The reply comes back through updateView, which fills in the card
 * image, amount, expiry date, PIN, card number or Activate button, and a list of heading sections.
 * setupActionBar must run before loadCardDetails, because it looks up the progress bar that
 * loadCardDetails makes visible.
 */
package com.tornetro.oxigenwallet.giftcardscategorization.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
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
import com.tornetro.oxigenwallet.analytics.AnalyticsTracker;
import com.tornetro.oxigenwallet.core.ActionBarStyler;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.oxigenwallet.core.ServerConfig;
import com.tornetro.oxigenwallet.core.UserSession;
import com.tornetro.oxigenwallet.redbus.util.DateFormatter;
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
 * Screen that receives the card-detail reply through onUpdateViewListener.updateView.
 */
public class GccSavedGiftCardDetails extends BaseActivity implements onUpdateViewListener {

    /**
     * Parsed reply, set in updateView; the catch block there reads it to find a host description
     * to show.
     */
    GccCardDetailResponseModel cardDetail;
    ImageView statusStrip;
    ImageButton merchantButton;
    TextView amountView;
    TextView dateView;
    TextView activateView;
    TextView expiredView;
    TextView pinView;
    TextView numberView;
    LinearLayout dynamicLayout;
    LinearLayout cardNumberLayout;
    LinearLayout cardPinLayout;
    LinearLayout expiryDateLayout;
    private RelativeLayout cardLayout;
    /**
     * Set to this in onCreate before setupActionBar, which passes it to ActionBarStyler and reads
     * resources through it.
     */
    Context context;
    /**
     * Created in onCreate and used to show messages, supply the MDN for the request and supply
     * typefaces for the text views.
     */
    UserSession dialogHelper;
    /**
     * Stays null when the launching intent has no "Product_id" extra, and is sent in the request
     * as it stands.
     */
    private String productId;
    /**
     * Looked up in setupActionBar, shown while the request is in flight, and hidden again at the
     * start of updateView.
     */
    private ProgressBar progressBar;
    /**
     * With no network, shows an error message and sends nothing, so updateView is never called and
     * the progress bar stays hidden. Otherwise it nests a user model carrying the trimmed MDN, a
     * gift-card model carrying productId, transaction and channel info, and empty params into a
     * ServiceRequestModel. That is wrapped in a BaseRequestModel with the service name and version
     * "1.0". The requestType given here comes back unchanged in updateView.
     */
    private void loadCardDetails(int requestType) {
        if (!ConnectivityUtils.isNetworkEnabled(this)) {
            dialogHelper.showMessage(this, getString(R.string.error_network_not_available));

        } else {
            progressBar.setVisibility(View.VISIBLE);
            UserModel user = new UserModel();
            user.setMdn(dialogHelper.getMdn().toString().trim());
            GccAllProductModel gccAllProductModel = new GccAllProductModel();
            gccAllProductModel.setProduct_id(productId);
            TransactionInfoModel transactionInfoModel = RequestFactory.transactionInfo(dialogHelper.getMdn().toString().trim(), "Gets products listing");

            ServiceRequestModel serviceRequestModel = new ServiceRequestModel();
            serviceRequestModel.setChannel_info(RequestFactory.channelInfo());
            serviceRequestModel.setTransaction_info(transactionInfoModel);
            serviceRequestModel.setUser(user);
            serviceRequestModel.setGift_card(gccAllProductModel);
            serviceRequestModel.setParams(new ParamsModel());

            BaseRequestModel baseRequestModel = new BaseRequestModel();
            baseRequestModel.set_service("GIFTCARD_GETMYCARDDETAIL");
            baseRequestModel.set_version("1.0");
            baseRequestModel.setService_request(serviceRequestModel);

            // The server URL comes from ServerConfig loaded with the activity context; if no URL
            // is configured, an empty string is passed on instead of null.
            ServerConfig config = new ServerConfig();
            config.load(context);
            String serverUrl = (config.url != null) ? (config.url) : "";

            // The engine parses the reply into GccCardDetailResponseModel using the OLD_APIS
            // format and delivers it to updateView on this listener.
            NetworkEngine.with(this)
                    .setMdn(dialogHelper.getMdn().toString().trim())
                    .setClassType(GccCardDetailResponseModel.class)
                    .setUrl(serverUrl)
                    .setResponseFormat(NetworkEngine.RESPONSE_FORMAT.OLD_APIS)
                    .setServiceType("GIFTCARD_GETMYCARDDETAIL")
                    .setRequestModel(baseRequestModel)
                    .setRequestType(requestType)
                    .setUpdateViewListener(this)
                    .build();
        }
    }
    /**
     * Styles the custom action bar view with a white header, shows the back and cancel buttons,
     * sets the page title and caches the progress bar that the rest of the class depends on.
     */
    @SuppressLint("NewApi")
    public void setupActionBar() {
        androidx.appcompat.app.ActionBar mActionBar = getSupportActionBar();

        ActionBarStyler actionBarStyler = new ActionBarStyler(context);
        actionBarStyler.style(mActionBar);
        View view = mActionBar.getCustomView();
        RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.header);

        layout.setBackgroundColor(Color.parseColor("#ffffff"));

        progressBar= (ProgressBar) findViewById(R.id.progress_horizontal);
        ImageView backImageView = (ImageView) mActionBar.getCustomView().findViewById(R.id.backArrow);
        backImageView.setVisibility(View.VISIBLE);
        backImageView.setOnClickListener(new BackClickListener2(this));
        ImageButton cancelImageView = (ImageButton) mActionBar.getCustomView().findViewById(R.id.cancel);
        cancelImageView.setVisibility(View.VISIBLE);
        cancelImageView.setOnClickListener(new CancelClickListener(this));

        // If the title string resource is missing, the stack trace is only logged and the title
        // keeps its layout text.
        try {
            String activityTitle = context.getResources().getString(R.string.giftCardDetails);
            TextView pageTitle = (TextView) mActionBar.getCustomView().findViewById(R.id.title);
            pageTitle.setText(activityTitle);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.saved_gift_card_detail);

        // Locks the screen to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // context and dialogHelper must be set before setupActionBar, which uses context.
        context = this;
        dialogHelper = new UserSession(context);

        setupActionBar();

        statusStrip= (ImageView) findViewById(R.id.statusStrip);
        merchantButton= (ImageButton) findViewById(R.id.merchantImage);
        amountView = (TextView) findViewById(R.id.amountText);
        dateView= (TextView) findViewById(R.id.dateText);
        activateView= (TextView) findViewById(R.id.cardNumberButton);
        expiredView= (TextView) findViewById(R.id.cardNumberExpired);
        pinView= (TextView) findViewById(R.id.txvGiftCardPin);
        numberView= (TextView) findViewById(R.id.txvGiftCardNumber);
        dynamicLayout= (LinearLayout) findViewById(R.id.dynamicLayout);
        cardLayout= (RelativeLayout) findViewById(R.id.cardLayout);
        // The status strip stays hidden, and the expiry row is shown later only when the reply
        // carries an expiry date.
        statusStrip.setVisibility(View.GONE);
        cardNumberLayout= (LinearLayout) findViewById(R.id.llyCardNumber);
        cardPinLayout= (LinearLayout) findViewById(R.id.llyCardPin);
        expiryDateLayout=(LinearLayout)findViewById(R.id.savedExpiryDateLay) ;
        expiryDateLayout.setVisibility(View.GONE);
        Intent intent=getIntent();
        // productId is assigned only when the extra is present.
        if (intent.getStringExtra("Product_id") != null) {
            try {
                productId = intent.getStringExtra("Product_id");
            } catch (Exception e) {
            }
        }
        // 19 is the request type passed to the network engine
        loadCardDetails(19);
    }
    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsTracker.getInstance(this).trackScreen("Saved Gift Card Details");
    }
    /**
     * Receives the NetworkEngine reply. On failure, response is taken to be a String message. On
     * success, it is cast to the card-detail model, and only host code "0" fills the screen.
     */
    @Override
    public void updateView(Object response, boolean responseStatus, int requestType) {
        // Hidden first so that it is gone on every outcome, success or failure.
        progressBar.setVisibility(View.GONE);
        if (!responseStatus) {
            dialogHelper.showMessage(this, (String) response);

        } else {
            cardDetail= (GccCardDetailResponseModel) response;
            try {
                // Any exception while reading the reply, such as a null nested object, lands in
                // the catch below, which shows the host description when the reply carries one.
                if (cardDetail.getService_response().getResponse_info().getHost_code().equals("0")) {
                    cardDetail.getService_response().getGift_card().getCard_number();
                    // An empty image URL leaves the button's layout image in place; otherwise
                    // Picasso loads the trimmed URL and shows card_big_image while loading and on
                    // error.
                    if (!TextUtils.isEmpty(cardDetail.getService_response().getGift_card().getImage()))
                        Picasso.with(this).load(cardDetail.getService_response().getGift_card().getImage().trim()).placeholder(R.drawable.card_big_image).error(R.drawable.card_big_image).into(merchantButton);
                    if(!TextUtils.isEmpty(cardDetail.getService_response().getGift_card().getAmount()))
                        amountView.setText(cardDetail.getService_response().getGift_card().getAmount());
                    // The expiry row is revealed only when a date is present; the raw date string
                    // is reformatted through DateFormatter before display.
                    if(!TextUtils.isEmpty(cardDetail.getService_response().getGift_card().getCard_expiry_date())) {
                        expiryDateLayout.setVisibility(View.VISIBLE);
                        String giftCardDate=DateFormatter.getInstance().format(cardDetail.getService_response().getGift_card().getCard_expiry_date());
                        dateView.setText(giftCardDate);
                    }
                    // The PIN row appears only when the PIN is neither empty nor the string "0".
                    if(!TextUtils.isEmpty(cardDetail.getService_response().getGift_card().getRedemption_pin()) && !cardDetail.getService_response().getGift_card().getRedemption_pin().equals("0")) {
                        cardPinLayout.setVisibility(View.VISIBLE);
                        pinView.setText(cardDetail.getService_response().getGift_card().getRedemption_pin());
                    }
                    if(!TextUtils.isEmpty(String.valueOf(cardDetail.getService_response().getGift_card().getStatus()))){
                        // status "7" shows the card as expired
                        if(String.valueOf(cardDetail.getService_response().getGift_card().getStatus()).equals("7")) {
                            expiredView.setVisibility(View.VISIBLE);
                            activateView.setVisibility(View.GONE);
                            cardNumberLayout.setVisibility(View.GONE);
                            expiredView.setTypeface(dialogHelper.getTypeface(context));
                            // An expired card hides both the Activate button and the card-number
                            // row and greys the card background.
                            cardLayout.setBackgroundColor(Color.parseColor("#D3D3D3"));

                        } else {
                            // For a card that is not expired, a non-empty redemption URL shows the
                            // Activate button instead of the card number. Without a URL, the
                            // number row appears only when a number exists. Either way, the
                            // background turns blue.
                            expiredView.setVisibility(View.GONE);
                            if(TextUtils.isEmpty(cardDetail.getService_response().getGift_card().getRedemption_url())) {
                                if(!TextUtils.isEmpty(cardDetail.getService_response().getGift_card().getCard_number())) {
                                    cardNumberLayout.setVisibility(View.VISIBLE);
                                    numberView.setText(cardDetail.getService_response().getGift_card().getCard_number());
                                }
                            } else {
                                activateView.setVisibility(View.VISIBLE);
                                activateView.setTypeface(dialogHelper.getTypeface(context));
                                activateView.setText("Activate");
                                activateView.setOnClickListener(new ActivateClickListener(this));
                            }
                            cardLayout.setBackgroundColor(Color.parseColor("#89D4E5"));
                        }
                    }
                    // A single params object is shared by every heading row, so setMargins inside
                    // the loop sets the same margins for all rows.
                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                    // Each heading-to-content entry becomes a vertical block of a large title and
                    // an HTML-rendered body appended to dynamicLayout, in the map's iteration
                    // order; a null map adds nothing.
                    Map<String, String> list=cardDetail.getService_response().getGift_card().getHeadings();
                    TextView title = null;
                    TextView description = null;

                    if(list!=null){

                        for (Map.Entry<String, String> entry : list.entrySet())
                        {
                            String heading= entry.getKey();
                            String content =entry.getValue();

                            LinearLayout rl = new LinearLayout(context);
                            param.setMargins(20, 5, 20, 0);
                            rl.setLayoutParams(param);
                            rl.setOrientation(LinearLayout.VERTICAL);

                            title = new TextView(context);
                            title.setTypeface(dialogHelper.getTypeface(context));
                            title.setTextColor(Color.parseColor("#213D8D"));
                            title.setText(heading);
                            title.setTextSize(20);


                            description = new TextView(context);
                            description.setTextColor(Color.parseColor("#231F20"));
                            description.setLineSpacing((float) 2.1, (float) 1.0);
                            description.setTypeface(dialogHelper.getTypeface(context));
                            // Html.fromHtml renders markup in the content, so tags such as line
                            // breaks or bold show as formatting rather than text.
                            description.setText(Html.fromHtml(content));
                            description.setTextSize(14);

                            rl.addView(title);
                            rl.addView(description);
                            dynamicLayout.addView(rl);
                        }
                    }
                }
                else{
                    // A non-"0" host code shows the server's host description instead of card
                    // details.
                    progressBar.setVisibility(View.GONE);
                    dialogHelper.showMessage(context,cardDetail.getService_response().getResponse_info().getHost_description());
                }
            } catch (Exception e) {

                // The message is shown only when the reply's nested objects down to the response
                // info are all present, so a malformed reply only logs its stack trace.
                e.printStackTrace();
                if (cardDetail != null && cardDetail.getService_response() != null
                        && cardDetail.getService_response().getResponse_info() != null)
                    dialogHelper.showMessage(context,cardDetail.getService_response().getResponse_info().getHost_description());
            }
        }
    }
}
