/*
 * Shows the review-and-pay screen for a bus booking and builds the requests behind it. onCreate
 * reads the passenger bundle from the launching intent and splits its "#"-separated passenger
 * string into email, mobile, names, ages and genders. It also pulls the onward and optional return
 * seat layouts, sums every seat's actual fare into totalFare, and derives payback points from that
 * total. applyPromoCode signs a promo-check JSON and queues it through Volley, with the result
 * going to the separate listener and handler classes. buildPaymentRequest assembles the booking
 * JSON and a hashed query-style string in paymentPayload. Both builders read the fields onCreate
 * fills, so they assume onCreate parsed a complete bundle first.
 */
package com.tornetro.oxigenwallet.redbus.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import androidx.appcompat.app.ActionBar;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.tornetro.base.network.VolleyStringRequest;
import com.tornetro.oxigenwallet.ApplicationClass;
import com.tornetro.oxigenwallet.PaybackConfig;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.Splash;
import com.tornetro.oxigenwallet.analytics.AnalyticsTracker;
import com.tornetro.oxigenwallet.core.ActionBarStyler;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.oxigenwallet.core.DebugLog;
import com.tornetro.oxigenwallet.core.ServerConfig;
import com.tornetro.oxigenwallet.core.UserSession;
import com.tornetro.oxigenwallet.crypto.RequestSigner;
import com.tornetro.oxigenwallet.storage.PreferenceStore;
import com.tornetro.oxigenwallet.redbus.model.SeatLayoutBoardingPointDetailModel;
import com.tornetro.oxigenwallet.redbus.model.SeatLayoutDataModel;
import com.tornetro.oxigenwallet.redbus.model.SeatLayoutOnwardSeatsModel;
import com.tornetro.oxigenwallet.utils.AvatarLoader;
import com.tornetro.oxigenwallet.utils.CircleTransform;
import com.tornetro.oxigenwallet.utils.RequestIdGenerator;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields filled in onCreate are the shared state for the request builders; each listener and
 * handler class receives this activity so it can reach them.
 */
public class RedBusPaymentActivity extends BaseActivity {
    private ImageView personImageTop;
    private String mobileNumber;
    private String photoUrl;
    private ImageView roundIcon;
    private TextView infoText1;
    private TextView infoText2;
    private TextView infoText3;
    private TextView infoText4;
    private TextView paypointText;
    private Button payButton;
    private Button creditCardPayButton;
    private Button debitCardPayButton;
    private Button netBankingPayButton;
    Context context;
    UserSession userSession;

    private TextView personNameText;
    private ImageView personImage;

    private TextView amountText;
    ProgressBar progressBar;
    int counter = 0;
    private TextView travelerNumberText;
    private Intent intent;
    TextView totalAmountText;
    EditText promoCodeInput;
    TextView promoCodeError;
    Button promoApplyButton;
    Bundle passengerDetail;
    String[] passengerNames;
    String[] passengerAges;
    String[] passengerGenders;
    /**
     * Set once in onCreate as the string form of totalFare, e.g. "950.5" or "900.0";
     * applyPromoCode parses it back into a number.
     */
    private String totalAmountString = null;
    String email;
    /**
     * Starts at 0 and is summed only in onCreate from onward and return seat fares; the builders
     * send it multiplied by 100 and truncated to an int.
     */
    float totalFare;
    SeatLayoutDataModel returnData;
    SeatLayoutDataModel onwardData;
    ArrayList<SeatLayoutOnwardSeatsModel> returnSeats;
    ArrayList<SeatLayoutOnwardSeatsModel> onwardSeats;
    /**
     * Read from "is_one_sided" with a default of true; when false, return_data is read and the
     * payment request gains the return-leg keys Q4, Q8, Q9, Q10 and Q13.
     */
    boolean isOneWay;
    SeatLayoutBoardingPointDetailModel returnBoardingPoint;
    SeatLayoutBoardingPointDetailModel onwardBoardingPoint;
    String mobile;
    private String[] blankSlots = {"", "", "", "", "", "", "", "", "", ""};
    private ServerConfig sessionHelper;
    /**
     * promoCode stays empty unless set elsewhere; promoDiscount and promoToken are copied from the
     * passenger bundle and sent as discount and discount_token.
     */
    String promoCode = "";
    String promoDiscount = "";
    String promoToken = "";
    /**
     * Goes into transaction_data "mode" and the POPTION field of paymentPayload.
     */
    String paymentMode = "WALLET";
    String[] reservedSeats;
    String[] detailParts;
    /**
     * Holds the query-style string built by buildPaymentRequest; empty until that method runs.
     */
    String paymentPayload = "";
    /**
     * Filled from "is_going" (default true); true maps tripType to "oneWay", false to "round".
     */
    Boolean isGoing;
    String tripType;

    private String unusedKeyword = "";
    private String keyword = "";

    String walletBalance;
    ApplicationClass appContext;
    int paybackPoints, paybackCalc;

    String totalAmountValue = "";


    /**
     * Also assigns progressBar, so it must run before onCreate hides the bar, and onBackPressed
     * relies on that bar as its busy flag.
     */
    @SuppressLint("NewApi")
    public void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        ActionBarStyler actionBarStyler = new ActionBarStyler(context);
        actionBarStyler.apply(actionBar);

        // The lookups below need a custom action bar view that contains the header, backArrow,
        // cancel and title ids; without it findViewById returns null.
        RelativeLayout headerLayout = (RelativeLayout) actionBar.getCustomView().findViewById(R.id.header);
        headerLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        progressBar = (ProgressBar) findViewById(R.id.progress_horizontal);

        ImageView backIcon = (ImageView) actionBar.getCustomView().findViewById(R.id.backArrow);
        backIcon.setVisibility(View.VISIBLE);
        backIcon.setOnClickListener(new BackClickListener(this));

        ImageButton cancelIcon = (ImageButton) actionBar.getCustomView().findViewById(R.id.cancel);
        cancelIcon.setVisibility(View.VISIBLE);
        cancelIcon.setOnClickListener(new CancelClickListener(this));

        // A missing title string resource is only printed, leaving the title view unchanged.
        try {
            String title = context.getResources().getString(R.string.reviewAndPay);
            TextView titleTextView = (TextView) actionBar.getCustomView().findViewById(R.id.title);
            titleTextView.setText(title);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.redbus_payment_page);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // context must be set before setupActionBar, because ActionBarStyler and the title lookup
        // both use it.
        context = this;
        sessionHelper = new ServerConfig();
        sessionHelper.load(this);

        setupActionBar();

        // userSession has to exist before the avatar load and before either request builder, since
        // all of them call getMdn.
        userSession = new UserSession(context);

        personImageTop = (ImageView) findViewById(R.id.personImage2);
        personImage = (ImageView) findViewById(R.id.personImage);
        personNameText = (TextView) findViewById(R.id.personName);

        amountText = (TextView) findViewById(R.id.amountText);
        roundIcon = (ImageView) findViewById(R.id.roundIcon);
        infoText1 = (TextView) findViewById(R.id.text1);
        infoText2 = (TextView) findViewById(R.id.text2);
        infoText3 = (TextView) findViewById(R.id.text3);
        infoText4 = (TextView) findViewById(R.id.text4);
        totalAmountText = (TextView) findViewById(R.id.totalAmount);
        promoCodeInput = (EditText) findViewById(R.id.promoCodeEditTx);
        promoCodeError = (TextView) findViewById(R.id.promoCodeError);
        promoApplyButton = (Button) findViewById(R.id.promoApButton);

        payButton = (Button) findViewById(R.id.payButton);
        creditCardPayButton = (Button) findViewById(R.id.ccPay);
        debitCardPayButton = (Button) findViewById(R.id.debitPay);
        netBankingPayButton = (Button) findViewById(R.id.NBPay);

        travelerNumberText = (TextView) findViewById(R.id.travelerNumber);
        paypointText = (TextView) findViewById(R.id.paypoint);

        promoCodeInput.setTextSize(14);

        // The bar stays hidden until applyPromoCode shows it; while it is visible, back presses
        // are ignored.
        progressBar.setVisibility(View.GONE);

        intent = getIntent();

        // Without this bundle, the trip type, promo fields, passenger arrays and seat lists all
        // stay unset.
        passengerDetail = intent.getBundleExtra("passenger_Detail");
        if (passengerDetail != null) {
            isGoing = passengerDetail.getBoolean("is_going", true);
            if (isGoing) {
                tripType = "oneWay";
            } else {
                tripType = "round";
            }
        }

        try {
            DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
            int width = metrics.widthPixels;
            int height = metrics.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The avatar is looked up by the session MDN; a NullPointerException on the way is
            // printed and the images keep their layout defaults.
            Bitmap avatar = AvatarLoader.loadAvatar(this, userSession.getMdn());
            if (avatar != null) {
                personImageTop.setImageBitmap(avatar);
                personImage.setImageBitmap(avatar);
            }
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
        try {
            // Reads the wallet balance cached on the application object; onRestart repeats this so
            // the label refreshes when the screen comes back.
            appContext = (ApplicationClass) getApplicationContext();
            walletBalance = appContext.getWalletBalance();
            final PreferenceStore preferenceStore = PreferenceStore.getInstance(this);
            String userName = preferenceStore.getString("user_name");
            personNameText.setText(userName);
            amountText.setText(walletBalance);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (intent.getStringExtra("mobileNumber") != null) {
            mobileNumber = intent.getStringExtra("mobileNumber");
        }

        // Only a non-empty URL is loaded; Picasso fills the top image asynchronously with a circle
        // crop and uses the same drawable as placeholder and on error.
        if (!TextUtils.isEmpty(intent.getStringExtra("photoURL"))) {
            photoUrl = intent.getStringExtra("photoURL");
            Picasso.with(this).load(photoUrl).transform(new CircleTransform()).
                    placeholder(R.drawable.select_friend_bg).error(R.drawable.select_friend_bg).into(personImageTop);
        }
        // Prefills the promo field and keeps the discount and token that travel with it into the
        // payment request.
        if (passengerDetail != null) {
            promoCodeInput.setText(passengerDetail.getString("PROMOCODE"));
            promoDiscount = passengerDetail.getString("PROMOCODE_AMOUNT");
            promoToken = passengerDetail.getString("PROMOCODE_TOKEN");
        }
        // A stored payback status of "0" hides the whole payback section; any other value leaves
        // it shown.
        if (PreferenceStore.getInstance(this).getString("payback_status").equalsIgnoreCase("0")) {
            findViewById(R.id.paybackLayout).setVisibility(View.GONE);
        }
        promoApplyButton.setOnClickListener(new PromoApplyClickListener(this));
        payButton.setOnClickListener(new PayClickListener(this));
        creditCardPayButton.setOnClickListener(new CcPayClickListener(this));
        debitCardPayButton.setOnClickListener(new DebitPayClickListener(this));
        netBankingPayButton.setOnClickListener(new NbPayClickListener(this));

        if (passengerDetail != null) {
            // Expected format is email#mobile#names#ages#genders, with names joined by "_" and
            // ages and genders by spaces. For example, "<email>#<mobile>#A B_C#30 25#Male Female"
            // gives names ["A B","C"], ages ["30","25"] and genders ["Male","Female"].
            String[] detailsSplit = passengerDetail.getString("passenger_Detail").split("#");
            // split never returns null, so only the length check matters; fewer than five parts
            // leaves email, mobile, the passenger arrays and the seat lists unset.
            if (detailsSplit != null && detailsSplit.length >= 5) {
                email = detailsSplit[0];
                mobile = detailsSplit[1];
                passengerNames = detailsSplit[2].trim().split("_");
                passengerAges = detailsSplit[3].trim().split(" ");
                passengerGenders = detailsSplit[4].trim().split(" ");
                isOneWay = passengerDetail.getBoolean("is_one_sided", true);
                if (!isOneWay) {
                    // The return leg uses the same model type, so its seats also come from
                    // getOnwardSeats.
                    returnData = passengerDetail.getParcelable("return_data");
                    returnSeats = returnData.getOnwardSeats();

                    // The first boarding point is taken only when every link of the chain is
                    // non-null and the list is non-empty; otherwise returnBoardingPoint stays
                    // null.
                    if (returnData.getOnwardBPs() != null && returnData.getOnwardBPs().getBoardingPointResultModel() != null && returnData.getOnwardBPs().getBoardingPointResultModel().getList() != null && returnData.getOnwardBPs().getBoardingPointResultModel().getList().size() > 0) {
                        returnBoardingPoint = returnData.getOnwardBPs().getBoardingPointResultModel().getList().get(0);
                    }
                }
                // onward_data is read for both one-way and round trips.
                onwardData = passengerDetail.getParcelable("onward_data");
                onwardSeats = onwardData.getOnwardSeats();

                if (onwardData.getOnwardBPs() != null && onwardData.getOnwardBPs().getBoardingPointResultModel() != null && onwardData.getOnwardBPs().getBoardingPointResultModel().getList() != null && onwardData.getOnwardBPs().getBoardingPointResultModel().getList().size() > 0) {
                    onwardBoardingPoint = onwardData.getOnwardBPs().getBoardingPointResultModel().getList().get(0);
                }
            }
        }
        travelerNumberText.setText(mobile);
        infoText4.setText(email);

        // Each seat's actual fare string is parsed as a float and added. For example, onward fares
        // "450" and "500.5" with no return seats give totalFare 950.5.
        if (onwardSeats != null && onwardSeats.size() > 0) {
            for (SeatLayoutOnwardSeatsModel seat : onwardSeats) {
                totalFare = totalFare + Float.parseFloat(seat.getActualSeatFare());
            }
        }

        if (returnSeats != null && returnSeats.size() > 0) {
            for (SeatLayoutOnwardSeatsModel seat : returnSeats) {
                totalFare = totalFare + Float.parseFloat(seat.getActualSeatFare());
            }
        }
        // Float concatenation always shows a decimal part, so whole totals display as "900.0".
        totalAmountString = "" + totalFare;
        totalAmountText.setText(totalAmountString);
        totalAmountText.setVisibility(View.VISIBLE);

        // Payback points are floor(total) divided by integratorIndex, then multiplied by
        // integratorPoints. For example, total "950.5", step "100" and points "2" give 950/100 = 9
        // steps and 9*2 = 18 points.
        try {
            totalAmountValue = totalAmountText.getText().toString();
            PaybackConfig config = PaybackConfig.getInstance(this);
            String strAmountStep, strPoints;
            strAmountStep = config.integratorIndex;
            strPoints = config.integratorPoints;
            paybackPoints = 0;
            // Both counters are reset to 0 first, so a non-numeric config value, caught below, or
            // a zero step, whose ArithmeticException the outer catch takes, leaves 0 points.
            paybackCalc = 0;

            try {
                int amountStep = Integer.parseInt(strAmountStep);
                int points = Integer.parseInt(strPoints);
                // The cast applies to the parsed float before the division, so this is integer
                // division of the truncated total.
                paybackCalc = (int) Float.parseFloat(totalAmountValue) / amountStep;
                paybackCalc = points * paybackCalc;
                paybackPoints = paybackCalc;
            } catch (NumberFormatException exception) {
                exception.printStackTrace();
            }

        } catch (Exception e) {
        e.printStackTrace();
        }
        // The leading space separates the number from the adjacent label.
        paypointText.setText(" " + paybackPoints);
    }

    /**
     * @param status status of the transaction; "Complete" also reports the amount
     */
    final void trackTravelCompleted(String status) {
        // Every value defaults to "" so the event is still sent when the bundle or its parts are
        // missing.
        String onwardDate = "", fromCity = "", toCity = "", busName = "", email = "", mobile = "";
        String gender = "";
        if (passengerDetail != null) {
            // Reads onward_data from the bundle again instead of the onwardData field, so it still
            // works when onCreate skipped parsing because the passenger string was short.
            SeatLayoutDataModel dataModel = passengerDetail.getParcelable("onward_data");
            if (dataModel != null) {
                onwardDate = dataModel.getDateOfJourney();
                fromCity = dataModel.getSourceCity();
                toCity = dataModel.getDestinationCity();
                busName = dataModel.getTravellerName();
            }

            // Only the first passenger's gender is reported. Unlike onCreate, the part is not
            // trimmed before splitting.
            String[] detailsSplit = passengerDetail.getString("passenger_Detail").split("#");
            if (detailsSplit != null && detailsSplit.length >= 5) {
                email = detailsSplit[0];
                mobile = detailsSplit[1];
                String[] passengerGenders = detailsSplit[4].split(" ");
                gender = passengerGenders[0];
            }
        }
        Map<String, String> props = new HashMap<String, String>();
        // The displayed total is truncated to an integer, e.g. "950.5" becomes "950".
        props.put("Amount", "" + Double.valueOf(totalAmountText.getText().toString().trim()).intValue());
        props.put("Date of Journey", onwardDate);
        props.put("Payment Mode", "OW");
        props.put("City From", fromCity);
        props.put("City To", toCity);
        props.put("City", "");
        props.put("Hotel Name", "");
        props.put("Bus Name", busName);
        props.put("Email", email);
        props.put("Phone Number", mobile);
        props.put("Type", "Bus");
        props.put("Gender", gender);
        props.put("Status", status);

        // Only a "Complete" status, in any case, passes the truncated amount as the event's
        // numeric value; other statuses send the properties alone.
        if (status.equalsIgnoreCase("Complete")) {
            AnalyticsTracker.trackEvent("Travel Completed", props, Long.parseLong("" + Double.valueOf(totalAmountText.getText().toString().trim()).intValue()));
        } else {
            AnalyticsTracker.trackEvent("Travel Completed", props);
        }
    }

    final void validatePromoCode() {
        try {
            // If nothing holds focus after clearFocus, getCurrentFocus returns null; that
            // exception, like any other here, is swallowed so validation still runs.
            promoCodeInput.clearFocus();
            ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
            ((InputMethodManager) this.context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
        }

        // The error is hidden first and shown again only for the two failing cases, so a valid
        // code leaves it hidden.
        this.promoCodeError.setVisibility(View.INVISIBLE);
        try {

            // The code is checked after trimming. Empty input gets the fixed prompt; 1 to 7
            // characters, e.g. "SAVE10", gets the minimum-length message. Eight or more passes
            // silently. The method returns nothing, so the error view's visibility is its only
            // result.
            if (TextUtils.isEmpty(this.promoCodeInput.getText().toString().trim())) {
                this.promoCodeError.setText("Please enter Promo code");
                this.promoCodeError.setVisibility(View.VISIBLE);
            } else if (this.promoCodeInput.getText().toString().trim().length() < 8) {
                this.promoCodeError.setText(context.getResources().getString(R.string.erroreminlength));
                this.promoCodeError.setVisibility(View.VISIBLE);
            }
        } catch (Exception ed) {

        }
    }

    final void buildPaymentRequest() {
        // Stays "" if the telephony lookup throws.
        String deviceid = "";
        try {
            final TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
            deviceid = telephonyManager.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Device details come from static fields on Splash, read as they are at call time.
        JSONObject deviceJo = new JSONObject();
        try {
            deviceJo.put("device_os", "Android");
            deviceJo.put("device_os_version", Splash.androidVersion);
            deviceJo.put("device_id", deviceid);
            deviceJo.put("latitude", Splash.latitude);
            deviceJo.put("longitude", Splash.longitude);
            deviceJo.put("imei", Splash.imei);
            deviceJo.put("model_name", Splash.deviceModel);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject paramO = new JSONObject();
        try {
            paramO.put("param_1", "Android");
            paramO.put("param_2", "REDBUS*REDBUS*REDBUS");
            paramO.put("param_3", "");
            paramO.put("param_4", "");
            paramO.put("param_5", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject transactionjo = new JSONObject();
        try {
            transactionjo.put("time_stamp", userSession.timeStamp);
            // A request id is generated from the MDN here and again for the Wallet block's
            // RequestID below.
            transactionjo.put("request_id", RequestIdGenerator.generate(userSession.getMdn()));
            transactionjo.put("txn_description", "Get Book bus");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject channelInfoJo = new JSONObject();
        try {
            channelInfoJo.put("requester", "11");
            channelInfoJo.put("instrument", "3");
            channelInfoJo.put("channel_instance_id", "01");
        } catch (JSONException e) {
            e.printStackTrace();
        }


        JSONObject userjo = new JSONObject();
        try {
            userjo.put("mdn", userSession.getMdn());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject transactionDataJo = new JSONObject();
        try {
            transactionDataJo.put("mode", paymentMode);
            transactionDataJo.put("code", promoCode);
            transactionDataJo.put("code_type", "PROMO_CODE");
            transactionDataJo.put("discount", promoDiscount);
            transactionDataJo.put("discount_token", promoToken);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject integratorInfoJo = new JSONObject();
        try {
            // Amount is sent in hundredths, truncated toward zero: 950.5 becomes "95050".
            integratorInfoJo.put("amount", "" + (int) (totalFare * 100));
            integratorInfoJo.put("merchant_name", "bus");
            integratorInfoJo.put("service_type", "payment");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject walletJO = new JSONObject();
        try {
            walletJO.put("Requester", "11");
            walletJO.put("RequestID", RequestIdGenerator.generate(userSession.getMdn()));
            walletJO.put("Instrument", "3");
            walletJO.put("Param1", "");
            walletJO.put("Param2", "");
            walletJO.put("Param3", "");
            walletJO.put("Param4", "");
            walletJO.put("WalletOwner", "2");
            // PromoCode is sent only when promoCode is non-empty and differs, ignoring case, from
            // the text currently in the promo field; otherwise it is "".
            if (!TextUtils.isEmpty(promoCode) && !promoCode.equalsIgnoreCase(promoCodeInput.getText().toString())) {
                walletJO.put("PromoCode", promoCode);
            } else {
                walletJO.put("PromoCode", "");
            }
            // Keys repeated further down, such as UserId and SourceMDN, replace the earlier value
            // in the JSONObject, so each key appears once.
            walletJO.put("UserPassword", "NA");
            walletJO.put("TransDate", "");
            walletJO.put("RequestDescription", "Transaction");
            walletJO.put("SourceMDN", "");
            walletJO.put("BeneficiaryMDN", "");
            walletJO.put("UserId", "");
            walletJO.put("ProtocolVersion", "");
            walletJO.put("RequestType", "");
            walletJO.put("TerminalID", "");
            walletJO.put("eWalletId", "");
            walletJO.put("UserId", "");
            walletJO.put("RequestType", "");
            walletJO.put("ProtocolVersion", "");
            walletJO.put("UserId", "");
            walletJO.put("SourceMDN", "");
            walletJO.put("Password", "NA");
            walletJO.put("MerchantID", "1");
            walletJO.put("Keyword", "ETOP*REDBUS");

            walletJO.put("MDN", userSession.getMdn());
            walletJO.put("otp", "");
            // Qty counts names, but the loop below runs over genders and indexes names, ages and
            // onwardSeats with the same i. All of them must be at least as long as the genders
            // array.
            walletJO.put("Qty", "" + passengerNames.length);
            JSONArray q1Array = new JSONArray();
            for (int i = 0; i < passengerGenders.length; i++) {
                JSONObject objectJo = new JSONObject();
                // Only the exact string "Female" maps to "Ms"; any other value, including other
                // casing, gives "Mr".
                if (passengerGenders[i].equals("Female")) {
                    objectJo.put("title", "Ms");
                } else {
                    objectJo.put("title", "Mr");
                }
                // A single-word name becomes firstName with lastName "NA". "A B C" gives firstName
                // "A" and lastName " B C", keeping the leading space the loop adds.
                String[] passengerName = passengerNames[i].trim().split(" ");
                if (passengerName == null || passengerName.length == 1) {
                    objectJo.put("firstName", passengerNames[i]);
                    objectJo.put("lastName", "NA");
                } else {
                    objectJo.put("firstName", passengerName[0]);
                    StringBuilder lastName = new StringBuilder();

                    for (int j = 1; j < passengerName.length; j++) {
                        lastName.append(" " + passengerName[j]);
                    }
                    objectJo.put("lastName", lastName.toString());

                }
                objectJo.put("eMail", email);
                // Every "+91" occurrence is removed from the mobile, not only a leading one.
                objectJo.put("mobile", mobile.replace("+91", ""));
                objectJo.put("age", passengerAges[i]);
                // Seats are paired with passengers by position, so passenger i gets the i-th
                // onward seat.
                objectJo.put("seatName", onwardSeats.get(i).getSeatName());
                objectJo.put("seatFare", onwardSeats.get(i).getSeatFare());
                objectJo.put("baseFare", onwardSeats.get(i).getBaseFare());
                objectJo.put("sTax", onwardSeats.get(i).getServiceTax());
                objectJo.put("sTaxp", onwardSeats.get(i).getServiceTaxPercentage());
                objectJo.put("sChrg", onwardSeats.get(i).getServiceCharge());
                objectJo.put("actualFare", onwardSeats.get(i).getActualSeatFare());
                q1Array.put(objectJo);
            }

            walletJO.put("Q1", q1Array);
            walletJO.put("Q2", onwardData.getsKey());
            // Keeps the boarding point name up to its first "-", e.g. "Central - Gate 2" becomes
            // "Central ". A name with no "-" is kept whole.
            walletJO.put("Q3", onwardBoardingPoint.getBpName().split("-")[0]);
            // Same truncated hundredths value as integrator_info amount.
            walletJO.put("Amount", "" + (int) (totalFare * 100));
            walletJO.put("Q5", onwardData.getSourceCity());
            walletJO.put("Q6", onwardData.getDestinationCity());
            walletJO.put("Q7", onwardData.getTravellerName());
            walletJO.put("Q12", onwardData.getDateOfJourney());
            // Return-leg data is added only for round trips and needs returnBoardingPoint,
            // returnData and returnSeats from onCreate.
            if (!isOneWay) {
                walletJO.put("Q4", returnBoardingPoint.getBpName().split("-")[0]);
                walletJO.put("Q8", returnData.getsKey());
                walletJO.put("Q10", returnData.getTravellerName());
                JSONArray q9Array = new JSONArray();
                // This loop runs over names and bounds-checks genders, so a missing gender gives
                // "Mr". Ages and returnSeats are still indexed by i.
                for (int i = 0; i < passengerNames.length; i++) {
                    JSONObject objectJo = new JSONObject();

                    if (i < passengerGenders.length && passengerGenders[i].equals("Female")) {
                        objectJo.put("title", "Ms");
                    } else {
                        objectJo.put("title", "Mr");
                    }
                    String[] passengerName = passengerNames[i].trim().split(" ");
                    if (passengerName == null || passengerName.length == 1) {
                        objectJo.put("firstName", passengerNames[i]);
                        objectJo.put("lastName", "NA");
                    } else {
                        objectJo.put("firstName", passengerName[0]);
                        StringBuilder lastName = new StringBuilder();
                        for (int j = 1; j < passengerName.length; j++) {
                            lastName.append(" " + passengerName[j]);
                        }
                        objectJo.put("lastName", lastName.toString());
                    }
                    objectJo.put("age", passengerAges[i]);
                    objectJo.put("eMail", email);
                    objectJo.put("mobile", mobile.replace("+91", ""));
                    objectJo.put("seatName", returnSeats.get(i).getSeatName());
                    objectJo.put("seatFare", returnSeats.get(i).getSeatFare());
                    objectJo.put("baseFare", returnSeats.get(i).getBaseFare());
                    objectJo.put("sTax", returnSeats.get(i).getServiceTax());
                    objectJo.put("sTaxp", returnSeats.get(i).getServiceTaxPercentage());
                    objectJo.put("sChrg", returnSeats.get(i).getServiceCharge());
                    objectJo.put("actualFare", returnSeats.get(i).getActualSeatFare());
                    q9Array.put(objectJo);
                }
                walletJO.put("Q9", q9Array);
                walletJO.put("Q13", returnData.getDateOfJourney());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject serviceReQo = new JSONObject();
        try {
            serviceReQo.put("channel_info", channelInfoJo);
            serviceReQo.put("device_info", deviceJo);
            serviceReQo.put("transaction_info", transactionjo);
            serviceReQo.put("user", userjo);
            serviceReQo.put("Wallet", walletJO);
            serviceReQo.put("integrator_info", integratorInfoJo);
            serviceReQo.put("params", paramO);
            serviceReQo.put("transaction_data", transactionDataJo);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The envelope names the service and version and nests the eight blocks under
        // service_request.
        JSONObject jsonBody = new JSONObject();

        try {
            jsonBody.put("_service", "INTEGRATOR_INDEX");
            jsonBody.put("_version", "1.0");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            jsonBody.put("service_request", serviceReQo);
        } catch (JSONException e) {
            // JSONException
        }
        String finalJSON = jsonBody.toString();

        // The prefix repeats the MDN and the hundredths amount ahead of the JSON, ending with "|".
        String transID = "MDN=" + userSession.getMdn() + "&Keyword=ETOP*REDBUS&DATA=" + (int) (totalFare * 100) + "|";
        String timeStr = String.valueOf(System.currentTimeMillis());
        // The app binding key from default shared preferences signs "amount|JSON" with the current
        // millisecond timestamp and id "1"; the same timestamp and id go into UTIME and ID so the
        // receiver can recompute the hash.
        String key = PreferenceManager.getDefaultSharedPreferences(context).getString("AppBindingKey", null);
        // For example, 950.5 gives "95050|{...}".
        String string_main = (int) (totalFare * 100) + "|" + finalJSON;
        String hash = userSession.generateHash(key.toString(), string_main, "1", timeStr);
        DebugLog.log("Header>>>1234", "id  1  timeStr  " + timeStr + " hash  " + hash);

        // Each "&" inside the JSON becomes "%26" so it cannot be read as a field separator; no
        // other characters are escaped.
        String prefURL = transID + String.valueOf(finalJSON).replace("&", "%26") + "&POPTION=" + paymentMode + "&eData=" + hash + "&UTIME=" + timeStr + "&ID=1";
        // The payload is only stored; this method sends nothing itself.
        paymentPayload = prefURL;
        DebugLog.log("===============finalJSONForPayment", "" + paymentPayload);
        DebugLog.log("finalJSONForPayment", finalJSON);
        ServerConfig serverConfig = new ServerConfig();
        serverConfig.load(context);
        String bindingKey = "";
        if (serverConfig.bindingKey != null) {
            bindingKey = serverConfig.bindingKey;
        }
    }

    @Override
    protected void onRestart() {
        // Runs when the activity comes back from being stopped, so a balance changed on another
        // screen shows here.
        try {
            appContext = (ApplicationClass) getApplicationContext();
            walletBalance = appContext.getWalletBalance();
            amountText.setText(walletBalance);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onRestart();
    }

    public void trackPromoApplied(String promoCode, String status) {
        // Any analytics failure is swallowed so it cannot interrupt the promo flow.
        try {
            Map<String, String> promoProps = new HashMap<String, String>();
            promoProps.put("Screen Name", "Travel Payment");
            promoProps.put("Promo Code", promoCode);
            promoProps.put("Status", status);
            AnalyticsTracker.trackEvent("Applied Promocode", promoProps);
        } catch (Exception e) {

        }
    }

    public void applyPromoCode() {
        // The button stays disabled and the progress bar visible after this method returns;
        // nothing here turns them back. While the bar is visible, onBackPressed ignores back
        // presses.
        promoApplyButton.setEnabled(false);
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        promoCodeError.setVisibility(View.GONE);
        int amountInt;
        String deviceid = "";
        try {
            final TelephonyManager MBtelephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
            deviceid = MBtelephonyManager.getDeviceId();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The total is converted to hundredths, e.g. "950.5" becomes 95050; zero skips the
        // multiply and sends 0.
        float amount = Float.parseFloat(totalAmountString);
        if (amount != 0f) {
            amount = (amount * 100);
            DebugLog.log("amountInt", amount + "");
        }
        amountInt = (int) amount;
        DebugLog.log("finalamout_", amountInt + "");
        try {
            final TelephonyManager MBtelephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
            deviceid = MBtelephonyManager.getDeviceId();

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The request time is stored on the application object as a trimmed millisecond string.
        final String timestamp = System.currentTimeMillis() + "";
        ((ApplicationClass) this.getApplicationContext()).setRequestTime(timestamp.trim());

        JSONObject userjo = new JSONObject();
        try {
            userjo.put("mdn", userSession.getMdn());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject transactionjo = new JSONObject();
        try {
            transactionjo.put("time_stamp", userSession.timeStamp);
            transactionjo.put("request_id", RequestIdGenerator.generate(userSession.getMdn()));
            transactionjo.put("txn_description", "Check info for mobile " + userSession.getMdn());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject deviceJo = new JSONObject();
        try {
            deviceJo.put("device_os", "Android");
            deviceJo.put("device_os_version", Splash.androidVersion);
            deviceJo.put("device_id", deviceid);
            deviceJo.put("latitude", Splash.latitude);
            deviceJo.put("longitude", Splash.longitude);
            deviceJo.put("imei", Splash.imei);
            deviceJo.put("model_name", Splash.deviceModel);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject channelInfoJo = new JSONObject();
        try {
            channelInfoJo.put("requester", "11");
            channelInfoJo.put("instrument", "3");
            channelInfoJo.put("channel_instance_id", "01");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject transactionDataJo = new JSONObject();
        try {
            // The fixed SKU is stored in the keyword field as well as sent.
            keyword = "REDBUS*REDBUS*REDBUS";
            DebugLog.log("keywordRedBus", keyword);
            transactionDataJo.put("amount", amountInt);
            // The raw field text is sent untrimmed, while validatePromoCode checks the trimmed
            // text.
            transactionDataJo.put("promocode", promoCodeInput.getText().toString());
            transactionDataJo.put("sku", keyword);
            transactionDataJo.put("app_type", "Android");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject paramO = new JSONObject();
        try {
            paramO.put("param_1", "");
            paramO.put("param_2", "");
            paramO.put("param_3", "");
            paramO.put("param_4", "");
            paramO.put("param_5", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject serviceReQo = new JSONObject();
        try {
            serviceReQo.put("channel_info", channelInfoJo);
            serviceReQo.put("device_info", deviceJo);
            serviceReQo.put("transaction_info", transactionjo);
            serviceReQo.put("user", userjo);
            serviceReQo.put("transaction_data", transactionDataJo);
            serviceReQo.put("params", paramO);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject jsonBody = new JSONObject();

        try {
            jsonBody.put("_service", "OXIEXTEND_PROMOCODE");
            jsonBody.put("_version", "1.0");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            jsonBody.put("service_request", serviceReQo);
        } catch (JSONException e) {
            // JSONException
        }
        DebugLog.log("OXIEXTEND_PROMOCODE", String.valueOf(jsonBody));
        String prefURL = jsonBody.toString();
        // The request key stays "" when the server config has no binding key.
        String key = "";
        ServerConfig serverConfig = new ServerConfig();
        serverConfig.load(context);
        if (serverConfig.bindingKey != null) {
            key = serverConfig.bindingKey;
        }

        // The signer's array is read by position: hash, IV, then random value, and each goes to
        // its own PromoRequest argument.
        String[] encryption = RequestSigner.sign(jsonBody.toString());
        String hashValue = encryption[0];
        String ivdata = encryption[1];
        String random = encryption[2];
        try {
            // Method 1 is Volley's POST. The body is the unsigned JSON text, and the signing
            // values travel as separate arguments.
            final VolleyStringRequest req = new PromoRequest(this, 1, key, random, new PromoSuccessListener(this),
                    new PromoErrorListener(this), prefURL, ivdata, hashValue);

            // 180-second timeout, zero retries and a backoff multiplier of 1, so a slow promo
            // check fails once instead of being sent again.
            req.setRetryPolicy(new DefaultRetryPolicy(180000, 0, 1f));
            // Queued on the application-wide request queue, so the response can arrive after this
            // method returns.
            ApplicationClass.getInstance().addToRequestQueue(req);
        } catch (Exception ae) {

            ae.printStackTrace();
        }
    }
    /**
     * Instance initializers run at construction, so both handlers exist before onCreate even
     * though they are declared here; each keeps this activity.
     */
    Handler promoHandler = new PromoResultHandler(this);
    Handler paymentHandler = new PaymentResultHandler(this);

    @Override
    public void onBackPressed() {
        // Back is ignored while the progress bar shows a request in flight; otherwise finish is
        // called directly instead of the default back handling.
        if (progressBar.getVisibility() != View.VISIBLE)
            finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sent on every resume, including returns from other screens, not only the first display.
        AnalyticsTracker.getInstance(this).trackScreen("Bus Payment OW");
    }
}
