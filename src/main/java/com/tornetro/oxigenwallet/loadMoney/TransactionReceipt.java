/*
 * Shows the receipt for a finished order and lets the user rate it. onCreate binds the views,
 * reads the order id, date and status from the launching Intent, and then fills the screen from a
 * vas_bundle or load_bundle extra: merchant name and image, the paid amount, the surcharge,
 * convenience fee and GST rows, payback points and the pay-later hint. The same bundle and
 * operation_flag then choose and fill the analytics events fired at the end of setValues. Feedback
 * goes out through hitApiRequest(78) from the submit button, the home icon or the back key.
 * updateView handles the reply and swaps the rating area for a thank-you view on success.
 */
package com.tornetro.oxigenwallet.loadMoney;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.tornetro.base.network.NetworkEngine;
import com.tornetro.base.utils.ConnectivityUtils;
import com.tornetro.base.utils.DateUtil;
import com.tornetro.oxigenwallet.DeepLinkingActivity;
import com.tornetro.oxigenwallet.PayLater.PayLaterMyDuesActivity;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.UrlManager;
import com.tornetro.oxigenwallet.analytics.AnalyticsManager;
import com.tornetro.oxigenwallet.constants.ApiConstants;
import com.tornetro.oxigenwallet.dashboard.DashboardActivity;
import com.tornetro.oxigenwallet.myOrders.OrderDetailActivity;
import com.tornetro.oxigenwallet.network.model.request.BaseRequestModel;
import com.tornetro.oxigenwallet.network.model.request.SetOrderFavouriteRequest;
import com.tornetro.oxigenwallet.network.model.response.normal.BaseResponseModel;
import com.tornetro.oxigenwallet.network.model.response.normal.GetOperatorResponseModel;
import com.tornetro.oxigenwallet.network.model.response.normal.OrderInfo;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;
import com.tornetro.oxigenwallet.utils.LoggerUtil;
import com.squareup.picasso.Picasso;

import java.net.URLDecoder;
import java.util.HashMap;

/**
 * Acts as its own click listener for the order card, the submit button and the My Dues link. Each
 * request registers this activity through setUpdateViewListener, so network replies come back
 * through updateView.
 */
public class TransactionReceipt extends DeepLinkingActivity implements View.OnClickListener {
    private TextView order_no;
    private TextView store_name;
    private TextView store_address;
    /**
     * Set from the bundle's payback_points and forced to "0" for failed orders. The gift card
     * events later read the text back as the points earned.
     */
    TextView paybackPoints;
    private TextView amount_payment;
    private TextView statusValue;
    private TextView txvorder_date;
    private TextView accNumber;
    private TextView txvsurcharge;
    private TextView tv_gst;
    private TextView tv_amount_gst;
    private TextView tv_amount_ccf;
    private TextView tv_ccf;
    private TextView epaylaterdesc;
    private TextView myDues;
    private View lineView;
    private Intent intent;
    private ImageView img_store;
    private ImageView epaylaterImg;
    private CardView cardview;
    private CardView feedbackcardview;
    RelativeLayout payBackLayout;
    RelativeLayout rlyThankyou;
    LinearLayout llyrating;
    /**
     * order_id, order_date and order_status start as empty strings and keep them when the Intent
     * lacks the extra. Later equals, switch and setText calls therefore never see null from these
     * fields.
     */
    private String order_id = "";
    private String order_date = "";
    private String order_amount = "";
    private String order_status = "";
    /**
     * Favourite state of the order as last confirmed by the server. Request 67 asks for the
     * opposite, and updateView flips this field only on a success response code.
     */
    private boolean currently_is_fav = false;
    /**
     * Holds vas_bundle, or load_bundle when that extra is present, since it replaces vas_bundle.
     * The analytics methods read Payment_mode and other keys from it again, which is why they call
     * it this.bundle next to their local Bundle.
     */
    private Bundle bundle;
    ProgressBar progressBar;
    TextView txvSubmit;
    private AppCompatEditText edt_feedback;
    private RatingBar Rating;
    /**
     * Image address after URL decoding. An empty value keeps bbps_image hidden.
     */
    private String bbps_url = "";
    ImageView bbps_image;
    /**
     * surcharge, nCharge and ccf hold fee amounts as strings. calculatesurcharge shows nCharge on
     * the surcharge row and ccf on the convenience fee row.
     */
    private String surcharge = "";
    private String service_Tax = "";
    private String payment_Mode = "";
    private String ccf = "";
    private String nCharge = "";
    /**
     * Compared case-insensitively with giftcard, vas, LOAD_MONEY and lender to choose the
     * analytics events. Any other value, including the empty default, fires none.
     */
    private String operation_flag = "";
    /**
     * Read from vas_bundle. The gift card and vas events read its display name, so they depend on
     * a vas_bundle that carried an operator.
     */
    GetOperatorResponseModel.Operators operator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order of these calls matters. getIDS stores the launching Intent in the intent field
        // that getIntentvalues reads. setValues then writes into the views getIDS bound and uses
        // the order fields getIntentvalues filled.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_details);
        initialiseToolBar(false, getString(R.string.order_summary), true, false);
        getIDS();
        getIntentvalues();
        setValues();
    }

    public void getIDS() {
        // Kept in a field so getIntentvalues can read the order extras after the views are bound.
        intent = getIntent();
        tv_gst = findViewById(R.id.tv_gst);
        tv_amount_gst = findViewById(R.id.tv_amount_gst);
        txvorder_date = findViewById(R.id.order_date);
        statusValue = findViewById(R.id.statusValue);
        amount_payment = findViewById(R.id.amount_payment);
        order_no = findViewById(R.id.order_no);
        store_name = findViewById(R.id.store_name);
        store_address = findViewById(R.id.store_address);
        img_store = findViewById(R.id.img_store);
        cardview = findViewById(R.id.cardview);
        feedbackcardview = findViewById(R.id.feedbackcardview);
        payBackLayout = findViewById(R.id.payBackLayout);
        rlyThankyou = findViewById(R.id.rlyThankyou);
        llyrating = findViewById(R.id.llyrating);
        paybackPoints = findViewById(R.id.paybackPoints);
        txvSubmit = findViewById(R.id.txvSubmit);
        progressBar = findViewById(R.id.progressBar);
        bbps_image = findViewById(R.id.bbps_image);
        txvsurcharge = findViewById(R.id.surcharge);
        accNumber = findViewById(R.id.accNumber);
        tv_amount_ccf = findViewById(R.id.tv_amount_ccf);
        tv_ccf = findViewById(R.id.tv_ccf);
        epaylaterdesc = findViewById(R.id.epaylaterdesc);
        myDues = findViewById(R.id.myDues);
        epaylaterImg = findViewById(R.id.epaylaterImg);
        lineView = findViewById(R.id.lineView);
        ImageView imvHome = findViewById(R.id.imvHome);
        // The home icon mirrors onBackPressed. It first sends any pending rating or feedback, then
        // returns to an existing DashboardActivity with CLEAR_TOP and SINGLE_TOP, dropping the
        // screens above it, and finishes this one.
        imvHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // llyrating turns INVISIBLE after a successful feedback reply, so this check stops
                // a second submission. Rating and edt_feedback are bound further down in getIDS,
                // which works because a click can only arrive after getIDS returns.
                if ((llyrating.getVisibility() == View.VISIBLE) && (Rating.getRating() > 0 || !TextUtils.isEmpty(edt_feedback.getText().toString().trim()))) {
                    hitApiRequest(78);
                }
                Intent intent = new Intent(TransactionReceipt.this, DashboardActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
            }
        });
        cardview.setOnClickListener(this);
        txvSubmit.setOnClickListener(this);
        myDues.setOnClickListener(this);
        edt_feedback = findViewById(R.id.edt_feedback);
        Rating = findViewById(R.id.Rating);

        // The feedback card is shown on every receipt, whatever the order status.
        feedbackcardview.setVisibility(View.VISIBLE);

        // Any change to the bar reveals the submit button. Once touched, the rating cannot stay
        // below one star: a zero is set back to 1.0, which calls this listener once more with 1.0
        // and then stops.
        Rating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                if (txvSubmit.getVisibility() == View.GONE) {
                    txvSubmit.setVisibility(View.VISIBLE);
                }
                if (rating < 1.0f) {
                    ratingBar.setRating(1.0f);
                }
            }
        });
        // The watcher below controls the submit button for text edits, as the rating listener does
        // for star changes.
        edt_feedback.addTextChangedListener(textWatcher);

    }

    public void getIntentvalues() {
        // Each extra is copied only when present; otherwise the field keeps its empty-string
        // default.
        if (intent.getStringExtra("order_id") != null) {
            order_id = intent.getStringExtra("order_id");
        }
        if (intent.getStringExtra("order_date") != null) {
            order_date = intent.getStringExtra("order_date");
        }
        if (intent.getStringExtra("order_status") != null) {
            order_status = intent.getStringExtra("order_status");
        }
    }

    public void setValues() {
        // All steps in this try block share one catch. An exception from any step, for example a
        // service_tax that is not a number, skips the rest of the block, but the order number,
        // image, status and analytics code below still run.
        try {
            if (getIntent().hasExtra("vas_bundle")) {
                bundle = getIntent().getBundleExtra("vas_bundle");
                if (bundle.getString("Payment_mode") != null) {
                    payment_Mode = bundle.getString("Payment_mode");
                }
                if (bundle.getString("bbps_image_url") != null) {
                    // The image address arrives URL-encoded and is decoded as UTF-8 before Picasso
                    // loads it further down.
                    bbps_url = URLDecoder.decode(bundle.getString("bbps_image_url"), "UTF-8");
                }
                if (bundle.getString("identifier") != null) {
                    // The identifier becomes the subtitle. The gift card branch below can
                    // overwrite it, and a Pay Later operator hides it.
                    store_address.setText(bundle.getString("identifier"));
                }
                if (bundle.getParcelable("operator") != null) {
                    operator = bundle.getParcelable("operator");
                    if (operator != null) {
                        if (!TextUtils.isEmpty(bundle.getString("category_type"))) {
                            // With display name "X" and category_type "Y" the title reads "X - Y";
                            // an empty or missing category leaves just the display name.
                            store_name.setText(operator.getDisplay_name() + " - " + bundle.getString("category_type"));
                        } else {
                            store_name.setText(operator.getDisplay_name());
                        }

                        if (operator.getDisplay_name().equalsIgnoreCase("Pay Later")) {
                            store_address.setVisibility(View.GONE);
                        }
                        operation_flag = bundle.getString("operation_flag");
                        // Gift cards get a fixed icon and the "Gift Card" subtitle, replacing the
                        // identifier set above. Otherwise Picasso loads the operator image and
                        // shows no_image until it arrives. With no image URL, no_image is set
                        // directly.
                        if (operation_flag.equalsIgnoreCase("giftcard")) {
                            img_store.setImageResource(R.drawable.gift_cards_icon);
                            store_address.setText("Gift Card");
                        } else if (!TextUtils.isEmpty(operator.getImage_url())) {
                            Picasso.with(this).load(operator.getImage_url()).placeholder(R.drawable.no_image).into(img_store);
                        } else {
                            img_store.setImageResource(R.drawable.no_image);
                        }
                    }
                }
                // The payback row is shown only when either stored preference equals "2", ignoring
                // case; any other value hides it.
                if (OxigenPrefrences.getInstance(this).getString("payback_status").equalsIgnoreCase("2") || OxigenPrefrences.getInstance(this).getString("IS_PAYBACK_LINKED").equalsIgnoreCase("2")) {
                    payBackLayout.setVisibility(View.VISIBLE);
                } else {
                    payBackLayout.setVisibility(View.GONE);
                }
                // A missing or empty payback_points value is displayed as "0".
                if (!TextUtils.isEmpty(bundle.getString("payback_points"))) {
                    paybackPoints.setText(bundle.getString("payback_points"));
                } else {
                    paybackPoints.setText("0");
                }
            }
            // payment_Mode stays empty unless vas_bundle carried Payment_mode, so these lending
            // checks can only match for a vas_bundle. The description block also needs the exact
            // status "Successful".
            if (payment_Mode.equals("lending")) {
                epaylaterImg.setVisibility(View.VISIBLE);
            }

            if (this.order_status.equals("Successful") && payment_Mode.equals("lending")) {
                isPaylaterdescVisible(true);
            }

            // When load_bundle is present it replaces vas_bundle in the bundle field for every
            // fee, amount and analytics step below. It also forces the Add Money title, subtitle
            // and icon and sets operation_flag to LOAD_MONEY.
            if (getIntent().hasExtra("load_bundle")) {
                bundle = getIntent().getBundleExtra("load_bundle");
                bundle.getString("Payment_mode");
                store_name.setText(R.string.add_money);
                store_address.setText(R.string.to_wallet);
                img_store.setImageResource(R.drawable.add_money_review);
                operation_flag = "LOAD_MONEY";
            }
            // An absent service_tax becomes "0", which the GST check further down treats as
            // nothing to show.
            if (bundle.getString("service_tax") != null) {
                service_Tax = bundle.getString("service_tax");
            } else {
                service_Tax = "0";
            }
            // Four cases, split on whether CCF and NCharge are empty. The bundle's CCF value goes
            // into nCharge and its NCharge value into ccf. For example, CCF "5" with NCharge empty
            // takes the second branch: nCharge = "5" and ccf = "0". The amount is then
            // subdoubleAmount(TOTAL_WITH_SURCHARGE, "5"), and calculatesurcharge shows the
            // surcharge row with 5 and also the convenience fee row with 0, because "0" is not
            // blank.
            if ((!TextUtils.isEmpty(bundle.getString("CCF")) && !TextUtils.isEmpty(bundle.getString("NCharge")))) {
                nCharge = bundle.getString("CCF");
                ccf = bundle.getString("NCharge");
                if (bundle.getString("TOTAL_WITH_SURCHARGE") != null) {
                    order_amount = bundle.getString("TOTAL_WITH_SURCHARGE");
                }
                // Starting from the total, both fees go through subdoubleAmount in turn.
                // paisetoRupee formats the result, which is shown after the rupee sign.
                String amount = subdoubleAmount(order_amount, ccf);
                amount = subdoubleAmount(amount, nCharge);
                amount_payment.setText(getResources().getString(R.string.rupee_unicode) + " " + paisetoRupee(amount));
                calculatesurcharge();
            } else if (!TextUtils.isEmpty(bundle.getString("CCF")) && TextUtils.isEmpty(bundle.getString("NCharge"))) {
                nCharge = bundle.getString("CCF");
                ccf = "0";
                if (bundle.getString("TOTAL_WITH_SURCHARGE") != null) {
                    order_amount = bundle.getString("TOTAL_WITH_SURCHARGE");
                }
                String amount = subdoubleAmount(order_amount, nCharge);
                amount_payment.setText(getResources().getString(R.string.rupee_unicode) + " " + paisetoRupee(amount));
                calculatesurcharge();
            } else if (TextUtils.isEmpty(bundle.getString("CCF")) && !TextUtils.isEmpty(bundle.getString("NCharge"))) {
                nCharge = "0";
                ccf = bundle.getString("NCharge");
                if (bundle.getString("TOTAL_WITH_SURCHARGE") != null) {
                    order_amount = bundle.getString("TOTAL_WITH_SURCHARGE");
                }
                String amount = subdoubleAmount(order_amount, ccf);
                amount_payment.setText(getResources().getString(R.string.rupee_unicode) + " " + paisetoRupee(amount));
                calculatesurcharge();
            } else {
                // Neither fee key is set, so the surcharge key is used, defaulting to "0". A "0"
                // still counts as non-blank and shows a surcharge row of 0; only an empty or blank
                // surcharge hides the row and its label.
                if (bundle.getString("surcharge") != null) {
                    surcharge = bundle.getString("surcharge");
                } else {
                    surcharge = "0";
                }
                if (bundle.getString("TOTAL_WITH_SURCHARGE") != null) {
                    order_amount = bundle.getString("TOTAL_WITH_SURCHARGE");
                }
                String amount = subdoubleAmount(order_amount, surcharge);

                amount_payment.setText(getResources().getString(R.string.rupee_unicode) + " " + paisetoRupee(amount));
                if (!TextUtils.isEmpty(surcharge.trim())) {
                    txvsurcharge.setVisibility(View.VISIBLE);
                    accNumber.setVisibility(View.VISIBLE);
                    accNumber.setText(getResources().getString(R.string.surcharge));
                    accNumber.setTextColor(ContextCompat.getColor(this, R.color.black));

                    txvsurcharge.setText(getResources().getString(R.string.rupee_unicode) + " " + paisetoRupee(surcharge));
                } else {
                    txvsurcharge.setVisibility(View.GONE);
                    accNumber.setVisibility(View.GONE);
                }
            }

            // The date line is left untouched when the Intent had no order_date.
            if (!TextUtils.isEmpty(order_date)) {
                // Converts the server's "yyyy-MM-dd HH:mm:ss" text to the "dd MMM yyyy, hh:mm a"
                // display form.
                txvorder_date.setText(DateUtil.formatDate("yyyy-MM-dd HH:mm:ss", "dd MMM yyyy, hh:mm a", order_date));
            }
            // The GST rows show only for a non-blank value above zero. A value that is not a
            // number throws here and ends the try block, so neither branch runs.
            if (!TextUtils.isEmpty(service_Tax.trim()) && Double.parseDouble(service_Tax) > 0) {

                tv_amount_gst.setVisibility(View.VISIBLE);
                tv_gst.setVisibility(View.VISIBLE);

                tv_amount_gst.setText(getResources().getString(R.string.rupee_unicode) + " " + paisetoRupee(service_Tax));
            } else {
                tv_amount_gst.setVisibility(View.GONE);
                tv_gst.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This runs outside the try block, so the order number is shown even when filling from the
        // bundle failed.
        order_no.setText("Order No.: " + order_id);

        // bbps_url is set only from vas_bundle, so this image appears only for those receipts.
        if (!TextUtils.isEmpty(bbps_url)) {
            bbps_image.setVisibility(View.VISIBLE);
            Picasso.with(this).load(bbps_url).into(bbps_image);
        }
        // Resets the stored last_fetched_balance_time to 0 each time a receipt is shown.
        OxigenPrefrences.getInstance(this).setLong("last_fetched_balance_time", 0L);

        statusValue.setText(order_status);
        // Only these three exact, case-sensitive statuses get a colour; any other text keeps the
        // layout's colour. Failed also forces the points to "0", and the analytics run after this,
        // so the gift card events report 0 points for a failed order.
        switch (order_status) {
            case "Successful": {
                statusValue.setTextColor(ContextCompat.getColor(this, R.color.transaction_success));
                break;
            }
            case "Pending": {
                statusValue.setTextColor(ContextCompat.getColor(this, R.color.transaction_pending));
                break;
            }
            case "Failed": {
                statusValue.setTextColor(ContextCompat.getColor(this, R.color.transaction_failed));
                paybackPoints.setText("0");
                break;
            }
        }
        // Analytics events
        try {
            // Each branch fires one Firebase event and one NetCore event. Any exception they let
            // escape is printed and ignored.
            if (operation_flag.equalsIgnoreCase("giftcard")) {
                generateNetCoreEvent_GiftCard();
                gift_Card_FireBaseEvent();
            } else if (operation_flag.equalsIgnoreCase("vas")) {
                generateNetCoreEvent_VAS();
                vasFireBaseEvent();
            } else if (operation_flag.equalsIgnoreCase("LOAD_MONEY")) {
                firebaseEvent();
                netCoreEvent_loadmoney();
            } else if (operation_flag.equalsIgnoreCase("lender")) {
                firebaseEvent_Lending();
                netCoreEvent_paylaterPayment();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the surcharge row for nCharge and the convenience fee row for ccf when each value is
     * non-blank. It never hides a row, so a blank value leaves that row as the layout set it.
     * setValues assigns both fields before each call and uses "0" for the missing one.
     */
    public void calculatesurcharge() {
        if (!TextUtils.isEmpty(nCharge.trim())) {
            txvsurcharge.setVisibility(View.VISIBLE);
            accNumber.setVisibility(View.VISIBLE);
            accNumber.setText(getResources().getString(R.string.surcharge));
            accNumber.setTextColor(ContextCompat.getColor(this, R.color.black));
            txvsurcharge.setText(getResources().getString(R.string.rupee_unicode) + " " + paisetoRupee(nCharge));
        }
        if (!TextUtils.isEmpty(ccf.trim())) {
            tv_amount_ccf.setVisibility(View.VISIBLE);
            tv_ccf.setVisibility(View.VISIBLE);
            tv_ccf.setText(getResources().getString(R.string.convenience_fee));
            tv_ccf.setTextColor(ContextCompat.getColor(this, R.color.black));
            tv_amount_ccf.setText(getResources().getString(R.string.rupee_unicode) + " " + paisetoRupee(ccf));
        }
    }

    /**
     * Only a true argument changes anything. False leaves the pay-later description, the My Dues
     * link and the divider as they were.
     */
    private void isPaylaterdescVisible(Boolean visibility) {
        if (visibility) {
            epaylaterdesc.setVisibility(View.VISIBLE);
            myDues.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // Submit pending feedback before returning to the dashboard
        if ((llyrating.getVisibility() == View.VISIBLE) && (Rating.getRating() > 0 || !TextUtils.isEmpty(edt_feedback.getText().toString().trim()))) {
            hitApiRequest(78);
        }
        // super.onBackPressed is not called. Leaving always goes through a Dashboard intent with
        // CLEAR_TOP and SINGLE_TOP and then finishes this activity.
        Intent intent = new Intent(TransactionReceipt.this, DashboardActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Builds and sends one of two order-service requests, chosen by requestCode: 67 toggles the
     * order's favourite flag and 78 posts the rating and feedback. With no network it shows the
     * error dialog and sends nothing, so a back or home press while offline leaves without
     * submitting. Replies reach updateView with the same requestCode.
     */
    private void hitApiRequest(int requestCode) {
        try {
            if (!ConnectivityUtils.isNetworkEnabled(this)) {
                showNetworkErrorDialog();
                return;
            }
            OxigenPrefrences.getInstance(this).getString("MobileNo");
            switch (requestCode) {

                case 67: {
                    String api_url = UrlManager.getInstance(this).getOrderservice_baseurl() + "order/setfavorder";
                    SetOrderFavouriteRequest setOrderFavouriteRequest = new SetOrderFavouriteRequest();
                    OrderInfo orderInfo = new OrderInfo();
                    orderInfo.setOrder_id(order_id);
                    setOrderFavouriteRequest.setOrder_info(orderInfo);
                    // Asks the server for the opposite of currently_is_fav; the field changes only
                    // after updateView sees a success code.
                    if (currently_is_fav) {
                        setOrderFavouriteRequest.setIs_fav("0");// 0 - Not Fav 1 -- Fav
                    } else {
                        setOrderFavouriteRequest.setIs_fav("1");// 0 - Not Fav 1 -- Fav
                    }
                    BaseRequestModel baseRequestModel = new BaseRequestModel();
                    baseRequestModel.setRequest(setOrderFavouriteRequest);
                    // This request uses the progress dialog, which updateView hides on every
                    // reply.
                    showProgressdialog();

                    NetworkEngine.with(this).setRequestType(requestCode).setRequestModel(baseRequestModel).setRequestFlow(NetworkEngine.REQUEST_FLOW.NORMAL)
                            .setHttpMethodType(2).setResponseFormat(NetworkEngine.RESPONSE_FORMAT.NEW_APIS).setServiceType("SET_ORDER_FAV")
                            .setClassType(BaseResponseModel.class).setUrl(api_url).setUpdateViewListener(this).build();

                    break;

                }

                case 78: {
                    String api_url = UrlManager.getInstance(this).getOrderservice_baseurl() + "/feedback";
                    SetOrderFavouriteRequest setOrderFavouriteRequest = new SetOrderFavouriteRequest();
                    OrderInfo orderInfo = new OrderInfo();
                    orderInfo.setOrder_id(order_id);
                    orderInfo.setFeedback(edt_feedback.getText().toString().trim());
                    // The float rating is rounded to a whole number, so 3.5 stars becomes 4. The
                    // maximum is sent as the bar's star count in string form.
                    orderInfo.setInput_rating(Math.round(Rating.getRating()));
                    orderInfo.setMax_rating(String.valueOf(Rating.getNumStars()));
                    setOrderFavouriteRequest.setOrder_info(orderInfo);
                    BaseRequestModel baseRequestModel = new BaseRequestModel();
                    baseRequestModel.setRequest(setOrderFavouriteRequest);
                    // Feedback swaps the submit button for the inline progress bar instead of
                    // using the dialog. updateView restores the button when the server returns a
                    // non-success code.
                    progressBar.setVisibility(View.VISIBLE);
                    txvSubmit.setVisibility(View.GONE);

                    NetworkEngine.with(this).setRequestType(requestCode).setRequestModel(baseRequestModel).setRequestFlow(NetworkEngine.REQUEST_FLOW.NORMAL)
                            .setHttpMethodType(1).setResponseFormat(NetworkEngine.RESPONSE_FORMAT.NEW_APIS).setServiceType("order_feedback")
                            .setClassType(BaseResponseModel.class).setUrl(api_url).setUpdateViewListener(this).build();
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateView(Object response, boolean success, int requestCode) {
        super.updateView(response, success, requestCode);
        // The dialog is hidden on every reply, whichever request it belongs to.
        hideProgressDialog();

        // When the call did not succeed, the response's own text is shown in a short toast.
        if (!success) {
            Toast.makeText(this, response.toString(), Toast.LENGTH_SHORT).show();
        } else {
            try {
                switch (requestCode) {

                    case 78: {

                        BaseResponseModel baseResponseModel = (BaseResponseModel) response;
                        // Success means the response code is listed in
                        // ApiConstants.RESPONSE_CODE.SUCCESS_LIST.
                        if (ApiConstants.RESPONSE_CODE.SUCCESS_LIST.contains(baseResponseModel.getResponse_code())) {
                            rlyThankyou.setVisibility(View.VISIBLE);
                            // INVISIBLE rather than GONE keeps the rating area's space. Since the
                            // area is no longer VISIBLE, the back key and home icon stop resending
                            // feedback.
                            llyrating.setVisibility(View.INVISIBLE);
                        } else {
                            progressBar.setVisibility(View.GONE);
                            txvSubmit.setVisibility(View.VISIBLE);
                            Toast.makeText(this, baseResponseModel.getResponse_description(), Toast.LENGTH_LONG).show();
                        }

                        break;
                    }
                    case 67: {
                        BaseResponseModel baseResponseModel = (BaseResponseModel) response;
                        if (ApiConstants.RESPONSE_CODE.SUCCESS_LIST.contains(baseResponseModel.getResponse_code())) {
                            // Flipped only after the server confirms, so the next request 67 asks
                            // for the reverse state.
                            currently_is_fav = !currently_is_fav;
                        } else {
                            Toast.makeText(this, baseResponseModel.getResponse_description(), Toast.LENGTH_LONG).show();
                        }
                        break;
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {


            // Opens the full order details, passing the same order_id this receipt was launched
            // with.
            case R.id.cardview: {
                Intent intent = new Intent(this, OrderDetailActivity.class);
                intent.putExtra("order_id", order_id);
                startActivity(intent);
                break;
            }

            case R.id.txvSubmit: {
                // Sends only when there is a rating or some non-blank feedback text; whitespace
                // alone does not count.
                if ((Rating.getRating() > 0 || !TextUtils.isEmpty(edt_feedback.getText().toString().trim()))) {
                    hitApiRequest(78);
                }
                break;
            }
            case R.id.myDues: {
                startActivity(new Intent(this, PayLaterMyDuesActivity.class));
                break;
            }
        }
    }

    /**
     * Logs Loaded_Money for wallet loads. The local Bundle hides the field of the same name, so
     * the payment mode is read through this.bundle.
     */
    public void firebaseEvent() {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("Amount", paisetoRupee(order_amount));
            bundle.putString("Status", order_status);

            bundle.putString("Payment_Mode", this.bundle.getString("Payment_mode"));

            AnalyticsManager.getInstance(this).logFirebaseEvent("Loaded_Money", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * NetCore event 121 for a gift card purchase. Payback_Points_Earned comes from the on-screen
     * text, so it matches what the receipt shows, and Expiry is always sent empty. Any exception,
     * for instance from a null operator, is printed and the event is skipped.
     */
    private void generateNetCoreEvent_GiftCard() {
        try {
            HashMap<String, Object> paramsMap = new HashMap<>();

            paramsMap.put("s^Card_Balance", paisetoRupee(order_amount));
            paramsMap.put("s^Gift_Card_From", operator.getDisplay_name());
            paramsMap.put("s^Payment_Mode", bundle.getString("Payment_mode"));
            paramsMap.put("s^Payback_Points_Earned", paybackPoints.getText().toString());
            paramsMap.put("s^Gift_Card_For", bundle.getString("giftcard_for"));
            paramsMap.put("s^Expiry", "");
            paramsMap.put("s^Status", order_status);

            AnalyticsManager.registerNetCoreEvent(this, 121, paramsMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Firebase counterpart of the gift card NetCore event, with the same values under keys without
     * the prefix.
     */
    private void gift_Card_FireBaseEvent() {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("Card_Balance", paisetoRupee(order_amount));
            bundle.putString("Gift_Card_From", operator.getDisplay_name());
            bundle.putString("Payment_Mode", this.bundle.getString("Payment_mode"));
            bundle.putString("Payback_Points_Earned", paybackPoints.getText().toString());
            bundle.putString("Gift_Card_For", this.bundle.getString("giftcard_for"));
            bundle.putString("Expiry", "");
            bundle.putString("Status", order_status);
            AnalyticsManager.getInstance(this).logFirebaseEvent("Gift_Card_Buy_Completed", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * NetCore event 114 for a wallet load, carrying the formatted amount, status and payment mode
     * from the current bundle.
     */
    public void netCoreEvent_loadmoney() {
        try {
            HashMap<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("s^Amount", paisetoRupee(order_amount));
            paramsMap.put("s^Status", order_status);
            paramsMap.put("s^Payment_Mode", bundle.getString("Payment_mode"));
            AnalyticsManager.registerNetCoreEvent(this, 114, paramsMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * NetCore event 137. The vas check repeats the caller's own test, so on the path from
     * setValues the Type, Subtype and Region keys are always added. The map is also logged before
     * sending.
     */
    public void generateNetCoreEvent_VAS() {
        try {
            HashMap<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("s^Amount", paisetoRupee(order_amount));
            paramsMap.put("s^Operator", operator.getDisplay_name());
            paramsMap.put("s^Payment_Mode", bundle.getString("Payment_mode"));
            paramsMap.put("s^Completed_Through", "Pay");
            paramsMap.put("s^Status", order_status);
            if (operation_flag.equalsIgnoreCase("vas")) {
                paramsMap.put("s^Type", bundle.getString("category_name"));
                paramsMap.put("s^Subtype", bundle.getString("category_type"));
                paramsMap.put("s^Region", bundle.getString("region"));
            }
            LoggerUtil.d("------------hashmap", paramsMap.toString());
            AnalyticsManager.registerNetCoreEvent(this, 137, paramsMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Firebase BR_Completed counterpart of the vas NetCore event. this.bundle is the receipt data
     * and bundle is the event payload.
     */
    public void vasFireBaseEvent() {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("Amount", paisetoRupee(order_amount));
            bundle.putString("Operator", operator.getDisplay_name());
            bundle.putString("Payment_Mode", this.bundle.getString("Payment_mode"));
            bundle.putString("Completed_Through", "Pay");
            bundle.putString("Status", order_status);
            if (operation_flag.equalsIgnoreCase("vas")) {
                bundle.putString("Type", this.bundle.getString("category_name"));
                bundle.putString("Subtype", this.bundle.getString("category_type"));
                bundle.putString("Region", this.bundle.getString("region"));
            }
            AnalyticsManager.getInstance(this).logFirebaseEvent("BR_Completed", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * NetCore event 144 for a repayment when operation_flag is lender.
     */
    public void netCoreEvent_paylaterPayment() {
        try {
            HashMap<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("s^Amount", paisetoRupee(order_amount));
            paramsMap.put("s^Status", order_status);
            paramsMap.put("s^Payment_Mode", bundle.getString("Payment_mode"));
            AnalyticsManager.registerNetCoreEvent(this, 144, paramsMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs Loan_Repayment_Completed with the same amount, status and payment mode as the lender
     * NetCore event.
     */
    public void firebaseEvent_Lending() {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("Amount", paisetoRupee(order_amount));
            bundle.putString("Status", order_status);
            bundle.putString("Payment_Mode", this.bundle.getString("Payment_mode"));
            AnalyticsManager.getInstance(this).logFirebaseEvent("Loan_Repayment_Completed", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the submit button as soon as there is text. Clearing the text hides the button again
     * only while the rating is still zero, since a rating alone is enough to submit.
     * Whitespace-only text also shows the button, but the submit click trims it and sends nothing
     * without a rating.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length() > 0) {
                txvSubmit.setVisibility(View.VISIBLE);
            } else if (s.length() == 0) {
                if (Rating.getRating() == 0) {
                    txvSubmit.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
}
