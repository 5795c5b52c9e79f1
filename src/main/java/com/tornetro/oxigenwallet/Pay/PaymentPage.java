/*
 * Shows a review screen for one mobile, DTH, data card, landline, electricity or broadband payment
 * described by launch intent extras, and starts that payment from the wallet or hands it to card
 * and net-banking screens. onCreate copies the extras into string fields. configureServiceLayout
 * then chooses the visible layout, labels, serviceCode and an escaped service keyword from
 * operationFlag. The pay and promo methods later read those same fields to build nested JSON
 * requests. Wallet payments and promo checks are signed and queued through Volley here, while card
 * and net-banking payments get a prebuilt finalJson string passed on in an intent. A visible
 * progressBar marks a request in flight and blocks further pay taps and the back key.
 */
package com.tornetro.oxigenwallet.Pay;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import androidx.appcompat.app.ActionBar;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.tornetro.base.network.VolleyStringRequest;
import com.tornetro.oxigenwallet.ApplicationClass;
import com.tornetro.oxigenwallet.CryptoHelper;
import com.tornetro.oxigenwallet.PaybackConfig;
import com.tornetro.oxigenwallet.PaymentUtils.OnlinePayments;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.Splash;
import com.tornetro.oxigenwallet.analytics.AnalyticsTracker;
import com.tornetro.oxigenwallet.core.ActionBarStyler;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.oxigenwallet.core.DebugLog;
import com.tornetro.oxigenwallet.core.ServerConfig;
import com.tornetro.oxigenwallet.core.UserSession;
import com.tornetro.oxigenwallet.models.ValueDisplayNameModel;
import com.tornetro.oxigenwallet.netone.ConsoleLog;
import com.tornetro.oxigenwallet.network.models.response.normal.inner.MobileAutoFillFieldsResponseModel;
import com.tornetro.oxigenwallet.storage.PreferenceStore;
import com.tornetro.oxigenwallet.crypto.RequestSigner;
import com.tornetro.oxigenwallet.utils.AvatarLoader;
import com.tornetro.oxigenwallet.utils.RequestIdGenerator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentPage extends BaseActivity {

    String corporateNumber;
    /**
     * Read from the accounttype extra and null when that extra is absent. For a landline with an
     * account number, a value longer than one character selects the entity list of service number,
     * telephone number and service type. Any other value selects the list of service number and
     * customer account number.
     */
    String accountType;
    /**
     * Points shown in the payback row, computed in setupActivityRequirements from the intent
     * amount and the PaybackConfig units; 0 when those units do not parse.
     */
    int paybackPoints;
    UserSession userSession;
    Context context;
    /**
     * Looks up operator, DTH, data card, landline and region codes by name. Every keyword built
     * here uses these lookups. The operator field of the payment requests also uses them unless
     * getServiceField substitutes operatorAlias for a matching favourite flow.
     */
    CryptoHelper operatorCodes;

    ImageView personImage;
    ImageView serviceIcon;
    ImageView operatorLogo;
    TextView personName;
    TextView balanceText;
    TextView titleText;
    TextView subtitleText;
    TextView detailLabelText;
    TextView detailValueText;

    Button promoApplyButton;
    EditText promoCodeEditText;
    String[] extraValues;
    TextView promoCodeError;

    EditText amountEditText;
    EditText electAmountEditText;
    TextView payButton;
    String[] extraLabels;
    ProgressBar progressBar;

    /**
     * Field map from the "map" extra, set by readIntentExtras; it stays null if the extra is
     * missing or the cast fails. buildServiceEntities sends it for non-favourite utility payments,
     * while buildReviewItems reads the same extra again into sortedFieldMap for display.
     */
    HashMap<String, ValueDisplayNameModel> fieldMap;
    TreeMap<String, ValueDisplayNameModel> sortedFieldMap;
    /**
     * Saved entity values of a favourite utility biller from the favourite_map extra. When
     * flowFrom is favourite_UL they fill both the review rows and the service entities, and
     * openFavouritePayment forwards them unchanged to PayHybridPay.
     */
    ArrayList<MobileAutoFillFieldsResponseModel.ServiceEntities> favouriteEntities;

    LinearLayout dynamicLayout;
    RelativeLayout rupeeContainer;
    RelativeLayout rechargeContainer;
    TextView paybackPointsText;
    PaybackConfig paybackConfig;
    RelativeLayout paybackLayout;
    /**
     * Numeric service kind set by configureServiceLayout: 4 mobile, 5 DTH, 6 data card, 7
     * landline, 8 electricity. The same numbers select the branch in getServiceField and
     * openFavouritePayment. Broadband never assigns it, so on that flow it keeps its previous
     * value, which is 0 on a fresh screen.
     */
    int serviceCode;

    Button owPayButton, ccPayButton, debitPayButton, nbPayButton;

    TextView owStrip, ccStrip, debitStrip, nbStrip, amountError, electAmountError;

    /**
     * Same intent as getIntent(). readIntentExtras reads every extra through it, so it must be
     * assigned before that call.
     */
    Intent launchIntent;

    String initialValue = "0";
    String mobileNumber = "";
    String region = "";
    String operator = "";
    String amount = "";
    String specialFlag = "";
    String prepaidPostpaid = "";// An extra to be passed to PayHybridPay
    String operationFlag = "";
    String keyword = "";
    String dthOperator = "";
    String rechargeVia = "";
    String subscriberId = "";
    String landlineNumber = "";
    String landlineOperator = "";
    String dataCardNumber = "";
    String electOperator = "";
    String electKeyword = "";
    String paymentType = "";
    String accountNumber = "";
    String jioPlanId = "";
    /**
     * Tells which screen opened this one. The values favourite_mobile, favourite_dth,
     * favourite_datacard, favourite_LL and favourite_UL switch on favourite handling: a possibly
     * editable amount, operatorAlias as the operator code, and a hand-off to PayHybridPay when the
     * balance is short. Any other value, or none, gives the normal flow.
     */
    String flowFrom = "";
    String vasUserName = "";
    String isBilldesk = "";
    String partialPayment = "";
    String operatorUrl = "";
    String operatorAlias = "";

    /**
     * Payment mode used in prepareOnlinePayment's transaction data and in the POPTION part of
     * finalJson. It starts as WALLET and is replaced by NB, DC or CC just before each online
     * payment. submitPaymentRequest writes WALLET directly instead of reading it.
     */
    private String paymentOption = "WALLET";

    /**
     * Filled only by prepareOnlinePayment and passed to OnlinePayments as the finalJson extra. It
     * stays empty until one of the three online pay methods runs.
     */
    private String finalJson = "";
    /**
     * Biller id sent as biller_id in both payment requests. It stays "1" unless the p_id extra is
     * present, and openFavouritePayment passes it on as p_id for the favourite utility flow.
     */
    private String billerId = "1";

    /**
     * Copied from the isoutsideIntent extra; here it is only forwarded to OnlinePayments.
     */
    boolean isOutsideIntent = false;
    /**
     * True for any favourite flowFrom; setupActivityRequirements or buildReviewItems sets it. It
     * makes validatePromoCode check the amount range, and it makes resolveRegion send region
     * unchanged instead of looking up its code.
     */
    boolean isFavouriteFlow = false;
    /**
     * Sent as is_special. It becomes "1" whenever a prepaid recharge has specialFlag Special, in
     * configureServiceLayout, submitPaymentRequest, prepareOnlinePayment or applyPromoCode.
     * Nothing in this class sets it back to "0".
     */
    private String isSpecial = "0";

    /**
     * Sent as the code field, with code_type PROMO_CODE, in both payment requests and forwarded as
     * the promoCode extra. The text typed into promoCodeEditText is sent separately by
     * applyPromoCode.
     */
    String promoCode = "";
    String billAmountUnit = "";
    String paybackStatus = "";
    String billPointsPerUnit = "";
    String prepaidAmountUnit = "";
    String prepaidPointsPerUnit = "";
    /**
     * Whole-number part of the intent amount, used only for the payback calculation.
     */
    double amountValue = 0.0;
    /**
     * Ten answer slots, logged before each payment and forwarded to OnlinePayments as the
     * questionValues extra. Here only the landline branch of configureServiceLayout fills them:
     * the phone number goes to slot 3 and the account number to slots 1 and 9. Every other slot
     * stays empty.
     */
    String[] questionValues = {"", "", "", "", "", "", "", "", "", ""};
    String discount = "";
    String discountToken = "";

    Handler messageHandler = new MessageHandler(this);
    Handler updateHandler = new UpdateHandler(this);

    /**
     * Sets up the screen in a fixed order. setupActionBar runs first, since it is the only place
     * that assigns progressBar. rechargeVia is read next, then setupActivityRequirements reads the
     * rest of the intent and builds the layout.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_review_layout);
        // portrait only
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        context = this;
        userSession = new UserSession(context);
        operatorCodes = new CryptoHelper();
        try {
            // A failure while styling the action bar is only printed. If it happens before
            // progressBar is assigned, progressBar stays null: payByWallet then returns at once
            // and the three card and bank methods skip their work.
            setupActionBar();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = getIntent();
        if (intent.getStringExtra("rechargeVia") != null) {
            rechargeVia = intent.getStringExtra("rechargeVia");
        }
        setupActivityRequirements();
    }

    /**
     * Binds views, fills the header, reads the extras, decides whether the amount can be edited,
     * works out payback points, configures the service layout and attaches listeners. Views must
     * be bound first, because configureServiceLayout and buildReviewItems write into them.
     */
    private void setupActivityRequirements() {
        promoApplyButton = findViewById(R.id.promoApButton);
        amountError = findViewById(R.id.amountError);
        electAmountError = findViewById(R.id.electAmountError);
        promoCodeEditText = findViewById(R.id.promoCodeEditTx);
        promoCodeError = findViewById(R.id.promoCodeError);
        paybackPointsText = findViewById(R.id.displayPayBackPoint);
        paybackLayout = findViewById(R.id.paybackLayout);

        // A payback_status of "0" hides the whole payback row; any other value leaves it shown.
        paybackStatus = PreferenceStore.getInstance(this).getString("payback_status");
        if (paybackStatus.equalsIgnoreCase("0")) {
            paybackLayout.setVisibility(View.GONE);
        }
        promoCodeEditText.addTextChangedListener(new PromoCodeTextWatcher(this));

        owPayButton = findViewById(R.id.owPay);
        owStrip = findViewById(R.id.owStrip);
        ccPayButton = findViewById(R.id.ccPay);
        ccStrip = findViewById(R.id.ccStrip);
        debitPayButton = findViewById(R.id.debitPay);
        debitStrip = findViewById(R.id.debitStrip);
        nbPayButton = findViewById(R.id.NBPay);
        nbStrip = findViewById(R.id.nbStrip);
        dynamicLayout = findViewById(R.id.dynamicLayout);
        rupeeContainer = findViewById(R.id.rupeeContainer);
        rechargeContainer = findViewById(R.id.rechargePrePostContainer);
        personImage = findViewById(R.id.personImage);
        personName = findViewById(R.id.personName);
        balanceText = findViewById(R.id.amountText);
        payButton = findViewById(R.id.payButton);
        serviceIcon = findViewById(R.id.icon);
        titleText = findViewById(R.id.text1);
        subtitleText = findViewById(R.id.text2);
        detailLabelText = findViewById(R.id.text3);
        detailValueText = findViewById(R.id.text4);
        electAmountEditText = findViewById(R.id.electAmount);
        amountEditText = findViewById(R.id.amount);
        operatorLogo = findViewById(R.id.operatorLogo);
        launchIntent = getIntent();
        try {
            DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
            int width = metrics.widthPixels;
            int height = metrics.heightPixels;

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The avatar is looked up by the user's mobile number. When no bitmap comes back, the
            // layout's default image stays.
            Bitmap bitmap = AvatarLoader.loadAvatar(this, userSession.getMdn());
            if (bitmap != null)
                personImage.setImageBitmap(bitmap);

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The header name comes from the preference store and the balance from the application
            // object. The balance text set here is what payByWallet later parses and compares with
            // the amount.
            ApplicationClass apps = (ApplicationClass) getApplicationContext();
            String balance = apps.getBalance();
            PreferenceStore preferenceStore1 = PreferenceStore.getInstance(this);
            String UserName = preferenceStore1.getString("user_name");
            personName.setText(UserName);
            balanceText.setText(balance);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // readIntentExtras must run before anything below, since amount, flowFrom, operator and
        // partialPayment are all empty until it copies the extras.
        readIntentExtras();
        amountEditText.setText(amount);
        // Decides whether the amount can be edited. Normal flows lock it. Favourite mobile, DTH
        // and data card flows leave it editable with the cursor at the end. Favourite landline and
        // utility flows lock it only when partial_payment is "0". For example, flowFrom
        // favourite_LL with partial_payment "1" gives an editable field.
        if (!flowFrom.equalsIgnoreCase("favourite_LL")
                && !flowFrom.equalsIgnoreCase("favourite_UL")) {
            if (flowFrom.equalsIgnoreCase("favourite_mobile") || flowFrom.equalsIgnoreCase("favourite_dth")
                    || flowFrom.equalsIgnoreCase("favourite_datacard")) {
                isFavouriteFlow = true;
            }
            if (isFavouriteFlow) {
                amountEditText.setSelection(amountEditText.getText().length());
                amountEditText.setCursorVisible(true);
            } else {
                amountEditText.setFocusable(false);
                amountEditText.setClickable(false);
            }
        } else {
            // favourite landline and utility flows
            isFavouriteFlow = true;
            if (partialPayment.equals("0")) {
                amountEditText.setFocusable(false);
                amountEditText.setClickable(false);
            } else {
                amountEditText.setSelection(amountEditText.getText().length());
                amountEditText.setCursorVisible(true);
            }
        }
        // This check runs after the flow rules. For this one operator, matched by operator or
        // operator_alias, the amount is therefore locked whatever the flow chose.
        if (operator.equalsIgnoreCase("JIO") || operatorAlias.equalsIgnoreCase("JIO")) {
            amountEditText.setFocusable(false);
            amountEditText.setClickable(false);
        }

        // The payback units and points come from PaybackConfig as strings, one pair for bill
        // payments and one for top-ups. They are parsed as integers in the try below.
        paybackConfig = PaybackConfig.getInstance(this);
        billAmountUnit = paybackConfig.billpayAmount;
        billPointsPerUnit = paybackConfig.billpayPoints;
        prepaidAmountUnit = paybackConfig.topupAmount;
        prepaidPointsPerUnit = paybackConfig.topupPoints;
        // The cast drops the fraction, so "125.75" gives 125.0. The amount extra must hold a
        // number here: this line is outside the try, and with no amount extra, amount is "" and
        // Float.parseFloat throws.
        amountValue = (int) Float.parseFloat(amount);
        paybackPoints = 0;
        try {
            // Recharge, DTH and data card use the top-up pair unless prepaidPostpaid is postpaid;
            // every other flow uses the bill pair. Points are whole units times points per unit,
            // with the quotient truncated. For example, an amount of 125 with a unit of 50 and 2
            // points gives (int)(125 / 50) = 2, times 2 = 4 points.
            if (this.operationFlag.equalsIgnoreCase("recharge")
                    || this.operationFlag.equalsIgnoreCase("dth")
                    || this.operationFlag.equalsIgnoreCase("datacard")) {
                if (prepaidPostpaid.equalsIgnoreCase("postpaid")) {
                    int i1 = Integer.parseInt(billAmountUnit);
                    int i2 = Integer.parseInt(billPointsPerUnit);
                    paybackPoints = ((int) (amountValue / i1)) * i2;
                    paybackPointsText.setText(paybackPoints + "");
                } else {
                    int i1 = Integer.parseInt(prepaidAmountUnit);
                    int i2 = Integer.parseInt(prepaidPointsPerUnit);
                    paybackPoints = ((int) (amountValue / i1)) * i2;
                    paybackPointsText.setText(paybackPoints + "");
                }

            } else {
                int i1 = Integer.parseInt(billAmountUnit);
                int i2 = Integer.parseInt(billPointsPerUnit);
                paybackPoints = ((int) (amountValue / i1)) * i2;
                paybackPointsText.setText(paybackPoints + "");

            }
        } catch (NumberFormatException e1) {
            e1.printStackTrace();
            paybackPointsText.setText(paybackPoints + "");
        }
        // Must come after readIntentExtras and the view lookups, because it reads operationFlag,
        // prepaidPostpaid and the operator fields and writes labels, icons, serviceCode and
        // keyword.
        configureServiceLayout();

        // The watchers are attached after the amount fields were filled, so those first setText
        // calls do not reach them. Later setText calls do, such as the one in buildReviewItems
        // when onResume runs configureServiceLayout again.
        amountEditText.addTextChangedListener(new AmountTextWatcher2(this));
        electAmountEditText.addTextChangedListener(new ElectAmountTextWatcher(this));

        promoApplyButton.setOnClickListener(new PromoApplyClickListener(this));
        payButton.setOnClickListener(new PayClickListener(this));
        ccPayButton.setOnClickListener(new OwPayClickListener(this));
        debitPayButton.setOnClickListener(new DebitPayClickListener(this));
        nbPayButton.setOnClickListener(new NbPayClickListener(this));
    }

    /**
     * Copies each string extra into its field only when present, so a missing extra keeps the
     * field's default. That default is "" for most fields and "1" for billerId. corporateNumber
     * and accountType have no initialiser and stay null.
     */
    private void readIntentExtras() {
        if (launchIntent.getStringExtra("flowFrom") != null) {
            flowFrom = launchIntent.getStringExtra("flowFrom");

        }
        if (launchIntent.getStringExtra("mobileNumber") != null) {
            mobileNumber = launchIntent.getStringExtra("mobileNumber");

        }
        if (launchIntent.getStringExtra("operator") != null) {
            operator = launchIntent.getStringExtra("operator");

        }
        if (launchIntent.getStringExtra("is_billdesk") != null) {
            isBilldesk = launchIntent.getStringExtra("is_billdesk");

        }
        if (launchIntent.getStringExtra("partial_payment") != null) {
            partialPayment = launchIntent.getStringExtra("partial_payment");

        }
        if (launchIntent.getStringExtra("vas_user_name") != null) {
            vasUserName = launchIntent.getStringExtra("vas_user_name");
        }
        if (launchIntent.getStringExtra("specialFlag") != null) {
            specialFlag = launchIntent.getStringExtra("specialFlag");

        }

        if (launchIntent.getStringExtra("prepaidPostpaid") != null) {
            prepaidPostpaid = launchIntent.getStringExtra("prepaidPostpaid");


        }
        if (launchIntent.getStringExtra("dthOperator") != null) {
            dthOperator = launchIntent.getStringExtra("dthOperator");

        }
        if (launchIntent.getStringExtra("subscriberId") != null) {
            subscriberId = launchIntent.getStringExtra("subscriberId");

        }
        if (launchIntent.getStringExtra("landlineNumber") != null) {
            landlineNumber = launchIntent.getStringExtra("landlineNumber");

        }
        if (launchIntent.getStringExtra("landlineOperator") != null) {
            landlineOperator = launchIntent.getStringExtra("landlineOperator");
        }

        if (launchIntent.getStringExtra("accountnumber") != null) {
            accountNumber = launchIntent.getStringExtra("accountnumber");
        }
        if (launchIntent.getStringExtra("corporatenumber") != null) {
            corporateNumber = launchIntent.getStringExtra("corporatenumber");

        }

        if (launchIntent.getStringExtra("accounttype") != null) {
            accountType = launchIntent.getStringExtra("accounttype");

        }

        if (launchIntent.getStringExtra("dataCardNumber") != null) {
            dataCardNumber = launchIntent.getStringExtra("dataCardNumber");

        }
        if (launchIntent.getStringExtra("electOperator") != null) {
            electOperator = launchIntent.getStringExtra("electOperator");

        }
        if (launchIntent.getStringExtra("electkeyword") != null) {
            electKeyword = launchIntent.getStringExtra("electkeyword");
        }

        // p_id sets billerId. The surrounding catch only logs, so any failure keeps the default
        // "1".
        try {
            ConsoleLog.print("Got electric_productid stage 0 ");
            if (launchIntent.getStringExtra("p_id") != null) {
                billerId = launchIntent.getStringExtra("p_id");
                ConsoleLog.print("Got electric_productid " + billerId);
            }

        } catch (Exception e) {
            ConsoleLog.print("Got electric_productid stage exx " + e);
        }

        // The cast is unchecked. If the map extra is absent or the cast fails, fieldMap stays
        // null.
        if (launchIntent.hasExtra("map")) {
            try {
                fieldMap = (HashMap<String, ValueDisplayNameModel>) getIntent().getExtras().get("map");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // favouriteEntities is set only when the list is non-null, so it stays null when the extra
        // is missing.
        if (launchIntent.hasExtra("favourite_map")) {
            ArrayList<MobileAutoFillFieldsResponseModel.ServiceEntities> temp = launchIntent.getParcelableArrayListExtra("favourite_map");
            if (temp != null) {
                favouriteEntities = getIntent().getParcelableArrayListExtra("favourite_map");
            }
        }

        if (launchIntent.getStringExtra("region") != null) {
            region = launchIntent.getStringExtra("region");

        }

        if (launchIntent.getStringExtra("amount") != null) {
            amount = launchIntent.getStringExtra("amount");
        }
        if (launchIntent.getStringExtra("operationFlag") != null) {
            operationFlag = launchIntent.getStringExtra("operationFlag");

        }

        if (launchIntent.hasExtra("isoutsideIntent")) {
            isOutsideIntent = launchIntent.getBooleanExtra("isoutsideIntent", false);
        }
        if (launchIntent.getStringExtra("operator_url") != null) {
            operatorUrl = launchIntent.getStringExtra("operator_url");
        }
        if (launchIntent
                .getStringExtra("operator_alias") != null) {
            operatorAlias = launchIntent
                    .getStringExtra("operator_alias");
        }

        if (launchIntent.getStringExtra("jio_plan_id") != null) {
            jioPlanId = launchIntent.getStringExtra("jio_plan_id");
        }
    }

    /**
     * Sets the visible containers, the title, subtitle and detail texts, serviceCode, paymentType
     * and the escaped keyword for operationFlag. Recharge, DTH, landline and data card show
     * rechargeContainer. Electricity and broadband show dynamicLayout and the rupee amount field,
     * which buildReviewItems fills. An operationFlag matching none of the six leaves keyword empty
     * and the layout untouched.
     */
    private void configureServiceLayout() {
        // The prepaid branch builds keyword by appending to it. Without this reset, the second
        // call from onResume would stack a second prefix onto the first.
        keyword = "";

        if (operationFlag.equalsIgnoreCase("recharge")) {
            rechargeContainer.setVisibility(View.VISIBLE);
            dynamicLayout.setVisibility(View.GONE);
            rupeeContainer.setVisibility(View.GONE);
            paymentType = "Recharge-Mobile";
            serviceCode = 4;

            if (prepaidPostpaid.equalsIgnoreCase("Prepaid")) {
                // "&#x2A;" is the HTML character reference for "*". A top-up gives
                // ETOP&#x2A;<top-up code>&#x2A;<region code>~<mobile number>. When specialFlag is
                // neither TopUp nor Special, no operator code sits between the first two
                // separators.
                keyword = keyword + "ETOP&#x2A;";
                if (specialFlag.equalsIgnoreCase("TopUp")) {

                    keyword = keyword + operatorCodes.getTopUpOperatorCode(operator);
                } else if (specialFlag.equalsIgnoreCase("Special")) {

                    keyword = keyword + operatorCodes.getSpecialOperatorCode(operator);
                    isSpecial = "1";
                }
                keyword = keyword + "&#x2A;" + operatorCodes.getRegionCode(region) + "~" + mobileNumber;
                titleText.setText(R.string.Payment);
                subtitleText.setText(R.string.mobile_recharge);
                detailLabelText.setText(getString(R.string.Prepaid) + operator.toUpperCase() + getString(R.string.number));
                detailValueText.setText(getString(R.string.nineone) + mobileNumber);
                try {
                    serviceIcon.setImageResource(R.drawable.mobile_active);
                    operatorLogo.setImageResource(R.drawable.operator_active_new);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else if (prepaidPostpaid.equalsIgnoreCase("Postpaid")) {
                // A postpaid mobile bill uses the BILL prefix and the postpaid operator code:
                // BILL&#x2A;<postpaid code>&#x2A;<region code>~<mobile number>. A prepaidPostpaid
                // that is neither Prepaid nor Postpaid leaves keyword empty and the labels unset.
                paymentType = "BillPayment-Mobile";
                keyword = "BILL&#x2A;" + operatorCodes.getPostpaidOperatorCode(operator) + "&#x2A;" + operatorCodes.getRegionCode(region) + "~"
                        + mobileNumber;
                titleText.setText(getString(R.string.Payment));
                subtitleText.setText(getString(R.string.Mobile_Bill));
                detailLabelText.setText(getString(R.string.Postpaid) + operator.toUpperCase()
                        + getString(R.string.number));
                detailValueText.setText(getString(R.string.nineone) + mobileNumber);
                try {
                    serviceIcon.setImageResource(R.drawable.mobile_active);
                    operatorLogo.setImageResource(R.drawable.operator_active_new);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } else if (operationFlag.equalsIgnoreCase("dth")) {
            serviceCode = 5;
            paymentType = "Recharge-DTH";
            rechargeContainer.setVisibility(View.VISIBLE);
            dynamicLayout.setVisibility(View.GONE);
            rupeeContainer.setVisibility(View.GONE);
            // The DTH keyword has no region segment: ETOP&#x2A;<DTH code>~<subscriber id>.
            keyword = "ETOP&#x2A;" + operatorCodes.getDthOperatorCode(dthOperator) + "~" + subscriberId;
            titleText.setText(getString(R.string.Payment));
            subtitleText.setText(R.string.DTH_Bill);
            detailLabelText.setText(getString(R.string.DTH) + dthOperator.toUpperCase()
                    + getString(R.string.Number));
            detailValueText.setText(subscriberId);
            try {
                serviceIcon.setImageResource(R.drawable.dth_active_new);
                operatorLogo.setImageResource(R.drawable.operator_active_new);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (operationFlag.equalsIgnoreCase("landline")) {
            paymentType = "BillPayment-Landline";
            rechargeContainer.setVisibility(View.VISIBLE);
            dynamicLayout.setVisibility(View.GONE);
            rupeeContainer.setVisibility(View.GONE);
            serviceCode = 7;
            // Without an account number, the keyword ends in the landline number. With one, it
            // ends in the account number, the hidden account row is shown, and the answer slots
            // are filled.
            if (TextUtils.isEmpty(accountNumber)) {
                keyword = "BILL&#x2A;" + operatorCodes.getLandlineOperatorCode(landlineOperator) + "&#x2A;" + operatorCodes.getRegionCode(region) + "~" + landlineNumber;
            } else {
                keyword = "BILL&#x2A;" + operatorCodes.getLandlineOperatorCode(landlineOperator) + "&#x2A;" + operatorCodes.getRegionCode(region) + "~" + accountNumber;
                questionValues[3] = landlineNumber; //landline phone number
                questionValues[1] = accountNumber;// account number
                questionValues[9] = accountNumber;// account number
                findViewById(R.id.accounNumber).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.text5)).setText(R.string.Account_Number);
                ((TextView) findViewById(R.id.text6)).setText(accountNumber + "");
            }
            titleText.setText(getString(R.string.Payment));
            subtitleText.setText(getString(R.string.Landline_Bill));
            detailLabelText.setText(getString(R.string.landline)
                    + landlineOperator.toUpperCase() + getString(R.string.number));
            detailValueText.setText(landlineNumber);
            try {
                serviceIcon.setImageResource(R.drawable.landline_active_new);
                operatorLogo.setImageResource(R.drawable.landline_active_new);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (operationFlag.equalsIgnoreCase("datacard")) {

            rechargeContainer.setVisibility(View.VISIBLE);
            dynamicLayout.setVisibility(View.GONE);
            rupeeContainer.setVisibility(View.GONE);
            serviceCode = 6;

            // Data card keywords mirror the mobile ones: ETOP with the data card code for prepaid,
            // or BILL with the postpaid data card code, each followed by the region code and the
            // data card number.
            if (prepaidPostpaid.equalsIgnoreCase("Prepaid")) {
                keyword = "ETOP&#x2A;" + operatorCodes.getDatacardOperatorCode(operator) + "&#x2A;" + operatorCodes.getRegionCode(region) + "~" + dataCardNumber;
                paymentType = "Recharge-Datacard";
                titleText.setText(R.string.Prepaid_Payment);
                subtitleText.setText(R.string.Recharge_Datacard);
                detailLabelText.setText(getString(R.string.Datacard) + operator.toUpperCase()
                        + getString(R.string.number));
                detailValueText.setText(dataCardNumber);
                try {
                    serviceIcon.setImageResource(R.drawable.datacard_active_new);
                    operatorLogo.setImageResource(R.drawable.operator_active_new);

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else if (prepaidPostpaid.equalsIgnoreCase("Postpaid")) {
                keyword = "BILL&#x2A;" + operatorCodes.getDatacardPostpaidOperatorCode(operator) + "&#x2A;" + operatorCodes.getRegionCode(region) + "~"
                        + dataCardNumber;
                paymentType = "BillPayment-Datacard";
                titleText.setText(R.string.Postpaid_Payment);
                subtitleText.setText(R.string.Datcard_Bill);
                detailLabelText.setText(getString(R.string.Datacard) + operator.toUpperCase()
                        + getString(R.string.number));
                detailValueText.setText(dataCardNumber);
                try {
                    serviceIcon.setImageResource(R.drawable.datacard_active_new);
                    operatorLogo.setImageResource(R.drawable.operator_active_new);

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

        } else if (operationFlag.equalsIgnoreCase("electricity")) {
            // In the utility layout, the amount is shown in electAmountEditText inside
            // rupeeContainer rather than in amountEditText. buildReviewItems runs before keyword
            // is set, and it decides whether that field is editable.
            rechargeContainer.setVisibility(View.GONE);
            dynamicLayout.setVisibility(View.VISIBLE);
            rupeeContainer.setVisibility(View.VISIBLE);
            serviceCode = 8;
            buildReviewItems();
            paymentType = "Utilities";
            // The keyword comes from the electkeyword extra, with each "*" turned into "&#x2A;" to
            // match the escaped keywords of the other services.
            keyword = electKeyword.replace("*", "&#x2A;");

        } else if (operationFlag.equalsIgnoreCase("broadband")) {
            // Broadband shares the utility layout and keyword rule but does not assign
            // serviceCode. On a fresh screen, payByWallet's hand-off through
            // openFavouritePayment(serviceCode) therefore finds no matching case for it.
            rechargeContainer.setVisibility(View.GONE);
            dynamicLayout.setVisibility(View.VISIBLE);
            rupeeContainer.setVisibility(View.VISIBLE);
            buildReviewItems();
            paymentType = "BillPayment-Broadband";
            keyword = electKeyword.replace("*", "&#x2A;");
        }

    }

    /**
     * Rebuilds the utility review rows in dynamicLayout: a header row with the service kind and
     * electOperator, then one row per field. Normal flows read the map extra and lock the amount.
     * The favourite utility flow lists favouriteEntities and leaves the amount editable when
     * partial_payment is "1". Clearing the layout first keeps repeated calls from
     * configureServiceLayout from duplicating rows.
     */
    private void buildReviewItems() {
        if (dynamicLayout != null) {
            dynamicLayout.removeAllViews();
        }
        LinearLayout.LayoutParams lp;
        // Rows are 60 dp tall, converted to pixels with dpToPx. Only a result of 0 falls back to
        // wrapping the content.
        int dp = dpToPx(context, 60);
        if (dp != 0) {
            lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp);

        } else {
            lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        }
        // The top margin is 20 raw pixels, not converted through dpToPx. One LayoutParams object
        // is shared by every row.
        lp.setMargins(0, 20, 0, 0);
        RelativeLayout[] rl;
        ImageView[] iv;
        TextView[] tv1;
        TextView[] tv2;
        RelativeLayout rl1 = (RelativeLayout) getLayoutInflater().inflate(
                R.layout.dynamic_review, null);
        ImageView statusIv = rl1.findViewById(R.id.valueIcon);
        TextView basicTv = rl1.findViewById(R.id.topText);
        TextView statusTv = rl1.findViewById(R.id.bottomText);
        if (operationFlag.equalsIgnoreCase("broadband")) {
            basicTv.setText(R.string.Broadband);
        } else {
            basicTv.setText(R.string.Utility);
        }
        statusTv.setText(electOperator);
        statusTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        rl1.setLayoutParams(lp);
        dynamicLayout.addView(rl1);

        // Normal utility flow: the rows come from the map extra and the amount is locked.
        if (!flowFrom.equalsIgnoreCase("favourite_UL")) {
            try {
                HashMap<String, ValueDisplayNameModel> map = (HashMap<String, ValueDisplayNameModel>) getIntent()
                        .getExtras().get("map");
                // Copying into a TreeMap shows the rows sorted by key rather than in HashMap
                // order. If the extra is missing, putAll(null) throws, and the catch leaves only
                // the header row.
                sortedFieldMap = new TreeMap<String, ValueDisplayNameModel>();
                sortedFieldMap.putAll(map);
                rl = new RelativeLayout[sortedFieldMap.size()];
                iv = new ImageView[sortedFieldMap.size()];
                tv1 = new TextView[sortedFieldMap.size()];
                tv2 = new TextView[sortedFieldMap.size()];
                int i = 0;
                for (Map.Entry<String, ValueDisplayNameModel> entry : sortedFieldMap
                        .entrySet()) {
                    ValueDisplayNameModel pm = entry.getValue();
                    // Entries of type dynamic_amount get no row. i only advances for shown rows,
                    // so the arrays can end with unused null slots.
                    if (!pm.getType().equalsIgnoreCase("dynamic_amount")) {
                        rl[i] = (RelativeLayout) getLayoutInflater().inflate(
                                R.layout.dynamic_review, null);
                        rl[i].setLayoutParams(lp);
                        iv[i] = rl[i].findViewById(R.id.valueIcon);
                        iv[i].setImageResource(R.drawable.id_proof_active);
                        tv1[i] = rl[i].findViewById(R.id.topText);
                        tv2[i] = rl[i].findViewById(R.id.bottomText);
                        tv1[i].setText(pm.getDisplayName());
                        tv2[i].setText(pm.getValue());
                        tv2[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                        tv2[i].setSingleLine(true);
                        dynamicLayout.addView(rl[i]);
                        i++;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            electAmountEditText.setText(amount);
            electAmountEditText.setFocusable(false);
            electAmountEditText.setClickable(false);
        } else {
            // partial_payment "0" locks the amount and "1" leaves it editable with the cursor at
            // the end. Any other value leaves the field as the layout defines it.
            electAmountEditText.setText(amount);
            isFavouriteFlow = true;
            if (partialPayment.equals("0")) {
                electAmountEditText.setFocusable(false);
                electAmountEditText.setClickable(false);
            } else if (partialPayment.equals("1")) {
                electAmountEditText.setSelection(electAmountEditText.getText().length());
                electAmountEditText.setCursorVisible(true);
            }
            if (favouriteEntities != null) {
                rl = new RelativeLayout[favouriteEntities.size()];
                iv = new ImageView[favouriteEntities.size()];
                tv1 = new TextView[favouriteEntities.size()];
                tv2 = new TextView[favouriteEntities.size()];
                int i = 0;
                for (MobileAutoFillFieldsResponseModel.ServiceEntities pm : favouriteEntities) {
                    rl[i] = (RelativeLayout) getLayoutInflater().inflate(
                            R.layout.dynamic_review, null);
                    rl[i].setLayoutParams(lp);
                    iv[i] = rl[i].findViewById(R.id.valueIcon);
                    iv[i].setImageResource(R.drawable.id_proof_active);
                    tv1[i] = rl[i].findViewById(R.id.topText);
                    tv2[i] = rl[i].findViewById(R.id.bottomText);
                    tv1[i].setText(pm.getDisplay_name());
                    // Shows the entity's name when it is not empty, otherwise its raw value.
                    if (!TextUtils.isEmpty(pm.getName())) {
                        tv2[i].setText(pm.getName());
                    } else {
                        tv2[i].setText(pm.getValue());
                    }
                    tv2[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                    tv2[i].setSingleLine(true);
                    dynamicLayout.addView(rl[i]);
                    i++;
                }
            }
        }
    }

    /**
     * Builds and sends the wallet payment request. It converts amount to hundredths and picks
     * service, vas_type, operator and service number by operationFlag. It then assembles a
     * service_request of channel, device, transaction, user, transaction data, service entities
     * and params under _service VAS, signs it with RequestSigner and queues a PaymentRequest.
     * payByWallet shows progressBar before calling it. The reply goes to PaymentSuccessListener or
     * PaymentErrorListener.
     */
    private void submitPaymentRequest() {
        for (int i = 0; i < questionValues.length; i++) {
            ConsoleLog.print("questionValues " + i + " value " + questionValues[i]);
        }
        userSession = new UserSession(context);
        String deviceId = "";
        try {

            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            // Any failure reading the device id is printed, and device_id is then sent empty.
            deviceId = telephonyManager.getDeviceId();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // The amount goes to the server in hundredths as an integer string: "99.5" becomes 9950.0
        // and then "9950". The cast truncates any fraction left after scaling.
        float amountInt = Float.parseFloat(amount);
        DebugLog.log("amountInt", "" + amountInt);
        if (amountInt != 0) {
            amountInt = amountInt * 100;
            DebugLog.log("amountInt", "" + amountInt);
        }
        String amountString = "" + (int) amountInt;
        DebugLog.log("finalamout", "" + amountInt);

        String serviceType = "";
        String vasType = "";
        String serviceOpretor = "";
        // Normal flows send the region code looked up from the region name; favourite flows send
        // region unchanged.
        String regionCode = resolveRegion(region);
        // Electricity and broadband send service UTILITY and vas_type UL with an empty service
        // number. Their identifying fields travel in the service entities built from the field map
        // or the favourite list.
        if (this.operationFlag
                .equalsIgnoreCase("electricity")
                || this.operationFlag
                .equalsIgnoreCase("broadband")) {
            serviceType = "UTILITY";
            vasType = "UL";
            serviceOpretor = getServiceField(8);
        }
        String serviceNumber = "";
        // Each branch pairs a service with a vas_type: prepaid mobile ETOP/MOBILE, postpaid mobile
        // POSTPAID/MOBILE, DTH DTH/DTH, landline LANDLINE/LL, and data card DATACARD_RECHARGE or
        // DATACARD with DC. A mobile number n is sent as 91n. A prepaidPostpaid of neither value
        // leaves service, vas_type and operator empty.
        if (this.operationFlag.equalsIgnoreCase("recharge")) {
            if (prepaidPostpaid.equalsIgnoreCase("Prepaid")) {
                serviceType = "ETOP";
                vasType = "MOBILE";
                serviceNumber = "91"
                        + mobileNumber;
                serviceOpretor = getServiceField(4);
                if (specialFlag
                        .equalsIgnoreCase("Special")) {
                    isSpecial = "1";
                }
            } else if (prepaidPostpaid
                    .equalsIgnoreCase("Postpaid")) {
                serviceType = "POSTPAID";
                vasType = "MOBILE";
                serviceNumber = "91"
                        + mobileNumber;
                serviceOpretor = getServiceField(4);
            }
        } else if (this.operationFlag
                .equalsIgnoreCase("dth")) {
            serviceType = "DTH";
            vasType = "DTH";
            serviceNumber = subscriberId;
            serviceOpretor = getServiceField(5);
        } else if (this.operationFlag
                .equalsIgnoreCase("landline")) {
            serviceType = "LANDLINE";
            vasType = "LL";
            serviceNumber = landlineNumber;
            serviceOpretor = getServiceField(7);
        } else if (this.operationFlag
                .equalsIgnoreCase("datacard")) {
            if (prepaidPostpaid.equalsIgnoreCase("Prepaid")) {
                serviceType = "DATACARD_RECHARGE";
                vasType = "DC";
                serviceNumber = dataCardNumber;
                serviceOpretor = getServiceField(6);
            } else if (prepaidPostpaid
                    .equalsIgnoreCase("Postpaid")) {
                serviceType = "DATACARD";
                vasType = "DC";
                serviceNumber = dataCardNumber;
                serviceOpretor = getServiceField(6);
            }
        }

        // All three request builders in this class assemble the same user, transaction_info,
        // device_info and channel_info blocks. Only transaction_data, service_entities, params and
        // _service differ between them.
        JSONObject jsoUser = new JSONObject();
        try {
            jsoUser.put("mdn", userSession.getMdn());
        } catch (JSONException e3) {
            e3.printStackTrace();
        }
        JSONObject jsoTransactionInfo = new JSONObject();
        try {
            jsoTransactionInfo.put("time_stamp",
                                       userSession.timeStamp);
            jsoTransactionInfo.put("request_id", RequestIdGenerator
                    .generate(userSession.getMdn()));

            jsoTransactionInfo.put("txn_description", "Check info for mobile "
                                       + userSession.getMdn());

        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        JSONObject jsoDeviceInfo = new JSONObject();
        try {
            jsoDeviceInfo.put("device_os", "Android");
            jsoDeviceInfo.put("device_os_version",
                                  Splash.androidVersion);
            jsoDeviceInfo.put("device_id", deviceId);
            jsoDeviceInfo
                    .put("latitude", Splash.latitude);
            jsoDeviceInfo
                    .put("longitude", Splash.longitude);
            jsoDeviceInfo.put("imei", Splash.imei);
            jsoDeviceInfo.put("model_name",
                                  Splash.deviceModel);
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        JSONObject jsoChannelInfo = new JSONObject();
        try {
            // These channel_info literals are identical in all three request builders.
            jsoChannelInfo.put("requester", "11");
            jsoChannelInfo.put("instrument", "3");
            jsoChannelInfo.put("channel_instance_id", "01");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        // Here mode is fixed to WALLET and amount is the hundredths string; fee, surcharge and
        // currency are constants. image_url carries the operator_url extra and appears only in
        // this request.
        JSONObject jsoTransactionData = new JSONObject();
        try {
            jsoTransactionData.put("operator", serviceOpretor);
            jsoTransactionData.put("region", regionCode);
            jsoTransactionData.put("service", serviceType);
            jsoTransactionData.put("vas_type", vasType);
            jsoTransactionData.put("amount", amountString);
            jsoTransactionData.put("mode", "WALLET");
            jsoTransactionData.put("code", promoCode);
            jsoTransactionData.put("code_type", "PROMO_CODE");
            jsoTransactionData.put("surcharge", "");
            jsoTransactionData.put("fee", "1");
            jsoTransactionData.put("currency_code", "INR");
            jsoTransactionData.put("biller_id", billerId);
            jsoTransactionData.put("is_special", isSpecial);
            jsoTransactionData.put("discount", discount);
            jsoTransactionData.put("discount_token", discountToken);
            jsoTransactionData
                    .put("vas_user_name", vasUserName);
            jsoTransactionData.put("partial_payment", partialPayment);
            jsoTransactionData.put("is_billdesk", isBilldesk);
            jsoTransactionData.put("image_url", operatorUrl);
            ConsoleLog.print(" amount_server " + amountString);

        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        // Utility flows send their own entity lists: the map extra for normal flows, or
        // favouriteEntities for favourite_UL. display_name is kept because typeOfPayment is
        // normalPayment.
        JSONArray serviceEntities = new JSONArray();
        try {
            if (this.operationFlag
                    .equalsIgnoreCase("electricity")
                    || this.operationFlag
                    .equalsIgnoreCase("broadband")) {
                if (!flowFrom
                        .equalsIgnoreCase("favourite_UL")) {
                    serviceEntities = buildServiceEntities(fieldMap, "normalPayment");
                } else {
                    serviceEntities = buildFavouriteEntities();

                }
            } else {
                // Other flows use one of three shapes. With no account number, a single
                // service_number entry holds serviceNumber. With an account number and accountType
                // longer than one character, service_number holds the account number, followed by
                // telephone number and service type. Any other account-number case sends
                // service_number holding serviceNumber plus customer acc no.
                if (TextUtils.isEmpty(accountNumber)) {
                    JSONObject json_service_numberType1 = new JSONObject();
                    json_service_numberType1.put("type", "service_number");
                    json_service_numberType1.put("value", serviceNumber);
                    serviceEntities.put(json_service_numberType1);
                    // For this one operator, two more entries follow: plan_id from the plan id
                    // extra, and Billing Type. Billing Type is "01" by default and "02" when
                    // prepaidPostpaid is postpaid in any letter case.
                    if (operator.equalsIgnoreCase("JIO")) {
                        JSONObject plan_id = new JSONObject();
                        plan_id.put("type", "plan_id");
                        plan_id.put("value", jioPlanId);
                        serviceEntities.put(plan_id);

                        JSONObject Billing_Type = new JSONObject();
                        Billing_Type.put("type", "Billing Type");
                        Billing_Type.put("value", "01");
                        if (prepaidPostpaid
                                .equalsIgnoreCase("postpaid")) {
                            Billing_Type.put("value",
                                                 "02"
                                            );
                        }
                        serviceEntities.put(Billing_Type);
                    }
                    ConsoleLog.print("Utils non Mtnl  " + serviceEntities.toString());
                } else {
                    if (accountType != null && accountType.length() > 1) {
                        JSONArray serviceEntitiesL = new JSONArray();
                        JSONObject json_service_number = new JSONObject();
                        json_service_number.put("type", "service_number");
                        json_service_number.put("value", accountNumber);
                        JSONObject json_landline_number = new JSONObject();
                        json_landline_number.put("type", "telephone number");
                        json_landline_number.put("value", landlineNumber);
                        JSONObject json_account_type = new JSONObject();
                        json_account_type.put("type", "service type");
                        json_account_type.put("value", accountType);
                        serviceEntitiesL.put(json_service_number);
                        serviceEntitiesL.put(json_landline_number);
                        serviceEntitiesL.put(json_account_type);
                        serviceEntities = serviceEntitiesL;
                        ConsoleLog.print("Utils is BSNL " + serviceEntities.toString());
                    } else {
                        JSONArray serviceEntitiesA = new JSONArray();
                        JSONObject json_service_numberType2 = new JSONObject();
                        json_service_numberType2.put("type", "service_number");
                        json_service_numberType2.put("value", serviceNumber);
                        JSONObject json_account_number = new JSONObject();
                        json_account_number.put("type", "customer acc no.");
                        json_account_number.put("value", accountNumber);

                        ConsoleLog.print("Utils is Mtnl service_number"
                                           + serviceNumber
                                           + " accountnumber " + accountNumber);
                        serviceEntitiesA.put(json_service_numberType2);
                        serviceEntitiesA.put(json_account_number);
                        serviceEntities = serviceEntitiesA;
                        ConsoleLog.print("Utils is Mtnl " + serviceEntities.toString());
                    }
                }
                ConsoleLog.print("Other sending " + serviceEntities.toString());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject jsoParams = new JSONObject();
        try {

            jsoParams.put("param_1", "Android");
            jsoParams.put("param_2", "");
            jsoParams.put("param_3", "");
            jsoParams.put("param_4", "");
            jsoParams.put("param_5", "");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject jsoVAS = new JSONObject();
        try {
            jsoVAS.put("channel_info", jsoChannelInfo);
            jsoVAS.put("device_info", jsoDeviceInfo);
            jsoVAS.put("transaction_info", jsoTransactionInfo);
            jsoVAS.put("user", jsoUser);
            jsoVAS.put("transaction_data", jsoTransactionData);
            jsoVAS.put("service_entities", serviceEntities);
            jsoVAS.put("params", jsoParams);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The outer envelope is {_service, _version, service_request}, with the VAS block nested
        // as service_request.
        JSONObject jsoServicePost = new JSONObject();
        try {
            jsoServicePost.put("_service", "VAS");
            jsoServicePost.put("_version", "1.0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            jsoServicePost.put("service_request", jsoVAS);
        } catch (JSONException e) {
        }
        DebugLog.log("OXIGEN", jsoServicePost.toString());
        // VOLLEY POST REQUEST
        String jsonRequestBody = jsoServicePost.toString();
        String URLString = "";
        ServerConfig mServerConfig = new ServerConfig();
        mServerConfig.load(context);
        if (mServerConfig.serviceUrl != null) {
            URLString = mServerConfig.serviceUrl;
        }
        // RequestSigner.sign returns three strings, used in this order: the hashed body, the hash
        // value and the request id. All three go to PaymentRequest together with the plain body.
        String[] requestParams = RequestSigner.sign(jsoServicePost.toString());
        String hashedScRequestBody = requestParams[0];
        String hashValue = requestParams[1];
        String id = requestParams[2];
        try {
            VolleyStringRequest postRequest = new PaymentRequest(this,
                    Request.Method.POST, URLString, id,
                    new PaymentSuccessListener(this), new PaymentErrorListener(this), jsonRequestBody,
                    hashValue, hashedScRequestBody);
            // This DefaultRetryPolicy sets a 180000 ms (three-minute) timeout, zero retries and a
            // backoff multiplier of 1, so Volley does not send a timed-out payment a second time.
            postRequest
                    .setRetryPolicy(new DefaultRetryPolicy(180000,
                            0, 1.0f));
            ApplicationClass.getInstance().addToRequestQueue(postRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts density-independent pixels to pixels, rounding to the nearest whole pixel. For
     * example, 60 dp at density 2.0 is 120 + 0.5, cast to 120; at density 2.625 it is 157.5 + 0.5
     * = 158.
     */
    public int dpToPx(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) ((float) dp * density + 0.5f);
    }

    /**
     * Returns the operator code for a serviceCode value from 4 to 8. A favourite flow whose
     * flowFrom matches the case sends operatorAlias as given. Other flows look the code up from
     * the operator name, and case 8 sends electOperator. A prepaid mobile whose specialFlag is
     * neither TopUp nor Special returns "", and so does any number outside 4 to 8.
     */
    public String getServiceField(int valueFor) {
        String serviceOpretor = "";
        switch (valueFor) {
            case 4:
                if (flowFrom.equalsIgnoreCase("favourite_mobile")) {
                    serviceOpretor = operatorAlias;
                } else {
                    if (prepaidPostpaid.equalsIgnoreCase("Prepaid")) {
                        if (specialFlag
                                .equalsIgnoreCase("TopUp")) {
                            serviceOpretor = operatorCodes.getTopUpOperatorCode(operator);
                        } else if (specialFlag
                                .equalsIgnoreCase("Special")) {
                            serviceOpretor = operatorCodes.getSpecialOperatorCode(operator);
                        }
                    } else if (prepaidPostpaid.equalsIgnoreCase("Postpaid")) {
                        serviceOpretor = operatorCodes.getPostpaidOperatorCode(operator);
                    }
                }
                break;
            case 5:
                if (flowFrom.equalsIgnoreCase("favourite_dth")) {
                    serviceOpretor = operatorAlias;
                } else {
                    serviceOpretor = operatorCodes.getDthOperatorCode(dthOperator);
                }
                break;
            case 6:
                if (flowFrom.equalsIgnoreCase("favourite_datacard")) {
                    serviceOpretor = operatorAlias;// set operator alias as
                    // serviceOpretor
                } else {
                    serviceOpretor = operatorCodes.getDatacardOperatorCode(operator);
                }
                break;
            case 7:
                if (flowFrom.equalsIgnoreCase("favourite_LL")) {
                    serviceOpretor = operatorAlias;// set operator alias as
                    // serviceOpretor
                } else {
                    serviceOpretor = operatorCodes.getLandlineOperatorCode(landlineOperator);
                }
                break;
            case 8:
                if (flowFrom.equalsIgnoreCase("favourite_UL")) {
                    serviceOpretor = operatorAlias;// set operator alias as
                    // serviceOpretor
                } else {
                    serviceOpretor = electOperator;
                }
                break;
            default:
                break;
        }
        return serviceOpretor;
    }

    /**
     * Favourite flows pass region through unchanged; other flows turn the region name into its
     * code through operatorCodes.
     */
    public String resolveRegion(String regionStr) {
        String region;
        if (!isFavouriteFlow) {
            region = operatorCodes.getRegionCode(
                                                    regionStr);
        } else {
            region = regionStr;
        }
        return region;
    }

    /**
     * Turns each field of the map into a service entity whose type is the display value. Text
     * fields (type T) and dynamic_amount fields send value; any other type sends its id as value
     * and its text as name. Entry order follows HashMap iteration, not key order. A null map
     * throws before the loop, and an entry that fails is printed and left out.
     */
    public JSONArray buildServiceEntities(HashMap<String, ValueDisplayNameModel> map, String typeOfPayment) {
        Set<String> keys = map.keySet();
        JSONArray serviceEntities = new JSONArray();
        for (String key : keys) {
            ValueDisplayNameModel vnv = map.get(key);
            JSONObject job = new JSONObject();
            try {
                job.put("type", vnv.getDisplayValue());
                if (vnv.getType().equalsIgnoreCase("T")
                        || vnv.getType().equalsIgnoreCase("dynamic_amount")) {
                    job.put("value", vnv.getValue());
                } else {
                    job.put("value", vnv.getId());
                    job.put("name", vnv.getValue());
                }
                job.put("is_not_question", vnv.getIs_not_question());
                job.put("question_mapping_id",
                        vnv.getQuestion_mapping_id());
                if (vnv.getIs_service_no() != null) {
                    job.put("is_service_no", vnv.getIs_service_no());
                }
                // display_name is left out only for the onlinePayment form; submitPaymentRequest
                // passes normalPayment and so keeps it.
                if (!(typeOfPayment.equalsIgnoreCase("onlinePayment"))) {
                    job.put("display_name", vnv.getDisplayName());
                }

                serviceEntities.put(job);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return serviceEntities;
    }

    /**
     * Builds the same service_request as submitPaymentRequest but does not send it. Instead, mode
     * is paymentOption, amount is a float, keyword is reset to the star-separated form, and the
     * result is packed with a hash into finalJson for OnlinePayments. Callers must set
     * paymentOption first, as each payBy method does.
     */
    protected void prepareOnlinePayment() {
        for (int i = 0; i < questionValues.length; i++) {
            ConsoleLog.print("questionValues " + i + " value " + questionValues[i]);
        }
        userSession = new UserSession(context);
        String deviceId = "";
        try {

            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = telephonyManager.getDeviceId();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // Unlike the wallet path, the amount stays a float and is put as a number. "99.5" is
        // therefore sent as 9950.0 and also appears as 9950.0 in DATA.
        float amountInt = Float.parseFloat(amount);
        if (amountInt != 0) {
            amountInt = amountInt * 100;
        }


        String serviceType = "";
        String serviceNumber = "";
        String vasType = "";
        String serviceOpretor = "";
        String regionCode = resolveRegion(region);
        if (this.operationFlag
                .equalsIgnoreCase("electricity")
                || this.operationFlag
                .equalsIgnoreCase("broadband")) {
            serviceType = "UTILITY";
            vasType = "UL";
            serviceNumber = "989855555566";
            serviceOpretor = getServiceField(8);
        }
        if (this.operationFlag.equalsIgnoreCase("recharge")) {
            if (prepaidPostpaid.equalsIgnoreCase("Prepaid")) {
                serviceType = "ETOP";
                vasType = "MOBILE";
                serviceNumber = "91"
                        + mobileNumber;
                serviceOpretor = getServiceField(4);
                if (specialFlag
                        .equalsIgnoreCase("Special")) {
                    isSpecial = "1";
                }
                // keyword is overwritten with service*vas_type*operator, for example
                // ETOP*MOBILE*<operator code>. Favourite flows get operatorAlias in the last part
                // through getServiceField.
                keyword = "ETOP" + "*" + "MOBILE"
                        + "*" + serviceOpretor;
            } else if (prepaidPostpaid
                    .equalsIgnoreCase("Postpaid")) {
                serviceType = "POSTPAID";
                vasType = "MOBILE";
                serviceNumber = "91"
                        + mobileNumber;
                serviceOpretor = getServiceField(4);
                keyword = "POSTPAID" + "*" + "MOBILE"
                        + "*" + serviceOpretor;
            }
        } else if (this.operationFlag
                .equalsIgnoreCase("dth")) {
            serviceType = "DTH";
            vasType = "DTH";
            serviceNumber = subscriberId;
            serviceOpretor = getServiceField(5);
            keyword = "DTH" + "*" + "DTH"
                    + "*" + serviceOpretor;
        } else if (this.operationFlag
                .equalsIgnoreCase("landline")) {
            serviceType = "LANDLINE";
            vasType = "LL";
            serviceNumber = landlineNumber;
            serviceOpretor = getServiceField(7);
            keyword = "LANDLINE" + "*" + "LL"
                    + "*" + serviceOpretor;
        } else if (this.operationFlag
                .equalsIgnoreCase("datacard")) {
            if (prepaidPostpaid.equalsIgnoreCase("Prepaid")) {
                serviceType = "DATACARD_RECHARGE";
                vasType = "DC";
                serviceNumber = dataCardNumber;
                serviceOpretor = getServiceField(6);
                keyword = "DATACARD_RECHARGE" + "*" + "DC"
                        + "*" + serviceOpretor;
            } else if (prepaidPostpaid
                    .equalsIgnoreCase("Postpaid")) {
                serviceType = "DATACARD";
                vasType = "DC";
                serviceNumber = dataCardNumber;
                serviceOpretor = getServiceField(6);
                keyword = "DATACARD" + "*" + "DC"
                        + "*" + serviceOpretor;
            }
        }

        JSONObject jsoUser = new JSONObject();
        try {
            jsoUser.put("mdn", userSession.getMdn());
        } catch (JSONException e3) {
            e3.printStackTrace();
        }
        JSONObject jsoTransactionInfo = new JSONObject();
        try {
            jsoTransactionInfo.put("time_stamp",
                                       userSession.timeStamp);
            jsoTransactionInfo.put("request_id", RequestIdGenerator
                    .generate(userSession.getMdn()));

            jsoTransactionInfo.put("txn_description", "Check info for mobile "
                                       + userSession.getMdn());

        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        JSONObject jsoDeviceInfo = new JSONObject();
        try {
            jsoDeviceInfo.put("device_os", "Android");
            jsoDeviceInfo.put("device_os_version",
                                  Splash.androidVersion);
            jsoDeviceInfo.put("device_id", deviceId);
            jsoDeviceInfo
                    .put("latitude", Splash.latitude);
            jsoDeviceInfo
                    .put("longitude", Splash.longitude);
            jsoDeviceInfo.put("imei", Splash.imei);
            jsoDeviceInfo.put("model_name",
                                  Splash.deviceModel);
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        JSONObject jsoChannelInfo = new JSONObject();
        try {
            jsoChannelInfo.put("requester", "11");
            jsoChannelInfo.put("instrument", "3");
            jsoChannelInfo.put("channel_instance_id", "01");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        JSONObject jsoTransactionData = new JSONObject();
        try {
            jsoTransactionData.put("operator", serviceOpretor);
            jsoTransactionData.put("region", regionCode);
            jsoTransactionData.put("service", serviceType);
            jsoTransactionData.put("vas_type", vasType);
            jsoTransactionData.put("amount", amountInt);
            jsoTransactionData.put("mode", paymentOption);
            jsoTransactionData.put("code", promoCode);
            jsoTransactionData.put("code_type", "PROMO_CODE");
            jsoTransactionData.put("surcharge", "");
            jsoTransactionData.put("fee", "1");
            jsoTransactionData.put("currency_code", "INR");
            jsoTransactionData.put("biller_id", billerId);
            jsoTransactionData.put("is_special", isSpecial);
            jsoTransactionData
                    .put("vas_user_name", vasUserName);
            jsoTransactionData.put("partial_payment", partialPayment);
            jsoTransactionData.put("is_billdesk", isBilldesk);

            jsoTransactionData.put("discount", discount);
            jsoTransactionData.put("discount_token", discountToken);
            ConsoleLog.print("serviceOpretor " + serviceOpretor);
            ConsoleLog.print("region " + operatorCodes.getRegionCode(region));
            ConsoleLog.print("serviceType " + serviceType);
            ConsoleLog.print("vasType " + vasType);
            ConsoleLog.print("amount " + amount);
            ConsoleLog.print("promoCode " + promoCode);

        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        JSONArray serviceEntities = new JSONArray();
        try {
            if (this.operationFlag
                    .equalsIgnoreCase("electricity")
                    || this.operationFlag
                    .equalsIgnoreCase("broadband")) {
                if (!flowFrom
                        .equalsIgnoreCase("favourite_UL")) {
                    serviceEntities = buildServiceEntities(fieldMap, "onlinePayment");
                    ConsoleLog.print("Utils sening " + serviceEntities.toString());
                } else {
                    serviceEntities = buildFavouriteEntities();

                }
            } else {
                if (TextUtils.isEmpty(accountNumber)) {
                    JSONObject json_service_numberType1 = new JSONObject();
                    json_service_numberType1.put("type", "service_number");
                    json_service_numberType1.put("value", serviceNumber);
                    serviceEntities.put(json_service_numberType1);
                    if (operator.equalsIgnoreCase("JIO")) {
                        JSONObject plan_id = new JSONObject();
                        plan_id.put("type", "plan_id");
                        plan_id.put("value", jioPlanId);
                        serviceEntities.put(plan_id);

                        JSONObject Billing_Type = new JSONObject();
                        Billing_Type.put("type", "Billing Type");
                        Billing_Type.put("value", "01");
                        if (prepaidPostpaid
                                .equalsIgnoreCase("postpaid")) {
                            Billing_Type.put("value",
                                                 "02"
                                            );
                        }
                        serviceEntities.put(Billing_Type);
                    }
                    ConsoleLog.print("Utils non Mtnl  " + serviceEntities.toString());
                } else {
                    if (accountType != null && accountType.length() > 1) {
                        JSONArray serviceEntitiesL = new JSONArray();
                        JSONObject json_service_number = new JSONObject();
                        json_service_number.put("type", "service_number");
                        json_service_number.put("value", accountNumber);
                        JSONObject json_landline_number = new JSONObject();
                        json_landline_number.put("type", "telephone number");
                        json_landline_number.put("value", landlineNumber);
                        JSONObject json_account_type = new JSONObject();
                        json_account_type.put("type", "service type");
                        json_account_type.put("value", accountType);
                        serviceEntitiesL.put(json_service_number);
                        serviceEntitiesL.put(json_landline_number);
                        serviceEntitiesL.put(json_account_type);
                        serviceEntities = serviceEntitiesL;
                        ConsoleLog.print("Utils is BSNL " + serviceEntities.toString());
                    } else {
                        JSONArray serviceEntitiesA = new JSONArray();
                        JSONObject json_service_numberType2 = new JSONObject();
                        json_service_numberType2.put("type", "service_number");
                        json_service_numberType2.put("value", serviceNumber);
                        JSONObject json_account_number = new JSONObject();
                        json_account_number.put("type", "customer acc no.");
                        json_account_number.put("value", accountNumber);

                        ConsoleLog.print("Utils is Mtnl service_number"
                                           + serviceNumber
                                           + " accountnumber " + accountNumber);
                        serviceEntitiesA.put(json_service_numberType2);
                        serviceEntitiesA.put(json_account_number);
                        serviceEntities = serviceEntitiesA;
                        ConsoleLog.print("Utils is Mtnl " + serviceEntities.toString());
                    }
                }
                ConsoleLog.print("Other sending " + serviceEntities.toString());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject jsoParams = new JSONObject();
        try {

            jsoParams.put("param_1", "Android");
            jsoParams.put("param_2", "");
            jsoParams.put("param_3", "");
            jsoParams.put("param_4", "");
            jsoParams.put("param_5", "");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject jsoVAS = new JSONObject();
        try {
            jsoVAS.put("channel_info", jsoChannelInfo);
            jsoVAS.put("device_info", jsoDeviceInfo);
            jsoVAS.put("transaction_info", jsoTransactionInfo);
            jsoVAS.put("user", jsoUser);
            jsoVAS.put("transaction_data", jsoTransactionData);
            jsoVAS.put("service_entities", serviceEntities);
            jsoVAS.put("params", jsoParams);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject jsoServicePost = new JSONObject();
        try {
            jsoServicePost.put("_service", "VAS");
            jsoServicePost.put("_version", "1.0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            jsoServicePost.put("service_request", jsoVAS);
        } catch (JSONException e) {
        }
        // finalJson is built as MDN=<mdn>&keyword=<keyword>&DATA=<amount>|<request
        // json>&POPTION=<mode>&eData=<hash>&UTIME=<millis>&ID=1.
        String ForIndex = "MDN=" + userSession.getMdn()
                + "&keyword=" + keyword + "&DATA="
                + amountInt + "|";

        // The hash covers the string "<amount>|<request json>", such as "9950.0|{...}", together
        // with id "1" and the current time in milliseconds. The id and time are also sent as ID
        // and UTIME.
        String jOnlyFinal = amountInt + "|"
                + jsoServicePost.toString();
        // HEADER DATA
        String id = "1";
        String timeStr = String.valueOf(System
                                                            .currentTimeMillis());
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        // The AppBindingKey preference must exist. When it is missing, key is null and
        // key.toString() throws a NullPointerException that neither this method nor the payBy
        // callers catch.
        String key = sharedPref.getString("AppBindingKey", null);
        String hash = userSession.generateHash(key.toString(), jOnlyFinal
                                            .toString(), id, timeStr);

        DebugLog.log("Header>>>1234", "id  " + id + "  timeStr  "
                + timeStr + " hash  " + hash);

        finalJson = ForIndex
                + jsoServicePost.toString() + "&POPTION="
                + paymentOption + "&eData=" + hash
                + "&UTIME=" + timeStr + "&ID=" + id;
        DebugLog.log("finalJSONForPayment", "" + finalJson);
        ServerConfig mServerConfig = new ServerConfig();
        mServerConfig.load(context);
        if (mServerConfig.serviceUrl != null) {
            String URLString = mServerConfig.serviceUrl;
        }
    }

    // Promo code analytics event
    public void trackPromoCode(String promocode, String status) {
        // Logs an Applied Promocode analytics event with the screen name, the code and its status.
        // Any failure is swallowed, so analytics never interrupts the screen.
        try {
            Map<String, String> params = new HashMap<>();
            params.put("Screen Name", "Pay Paymnet");
            params.put("Promo Code", promocode);
            params.put("Status", status);

            AnalyticsTracker.logEvent("Applied Promocode", params);
        } catch (Exception ex) {

        }
    }

    /**
     * Styles the action bar with ActionBarStyler, then relies on its custom view holding header,
     * backArrow, cancel and title. It also binds progressBar, the in-flight flag read by every pay
     * method and by onBackPressed.
     */
    public void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        new ActionBarStyler(context).apply(actionBar);
        RelativeLayout actionHeader = (RelativeLayout) actionBar
                .getCustomView().findViewById(R.id.header);
        actionHeader.setBackgroundColor(context.getResources().getColor(
                R.color.textBackgroundColor));
        progressBar = (ProgressBar) findViewById(R.id.progress_horizontal);
        ImageView back = (ImageView) actionBar.getCustomView()
                .findViewById(R.id.backArrow);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new BackArrowClickListener(this));
        ImageButton cancel;
        cancel = (ImageButton) actionBar.getCustomView().findViewById(R.id.cancel);
        cancel.setVisibility(View.VISIBLE);
        cancel.setOnClickListener(new CancelClickListener(this));
        try {
            String title = context.getResources().getString(R.string.payReview);
            TextView titleTv = (TextView) actionBar.getCustomView()
                    .findViewById(R.id.title);
            titleTv.setText(title);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows one of three amount messages: 1 for empty, 2 for below the minimum, 3 for above the
     * maximum. Utility flows show it under electAmountEditText and others under amountEditText.
     * Any other number does nothing.
     */
    public void showAmountError(int errorcase) {
        switch (errorcase) {
            case 1:
                if (operationFlag.equalsIgnoreCase("broadband")
                        || operationFlag.equalsIgnoreCase("electricity")) {
                    electAmountError.setText(context.getResources().getString(
                            R.string.erramount));
                    electAmountError.setVisibility(View.VISIBLE);
                } else {
                    amountError.setText(context.getResources().getString(
                            R.string.erramount));
                    amountError.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                if (operationFlag.equalsIgnoreCase("broadband")
                        || operationFlag.equalsIgnoreCase("electricity")) {
                    electAmountError.setText(context.getResources().getString(
                            R.string.errValidMinAmount));
                    electAmountError.setVisibility(View.VISIBLE);
                } else {
                    amountError.setText(context.getResources().getString(
                            R.string.errValidMinAmount));
                    amountError.setVisibility(View.VISIBLE);
                }
                break;
            case 3:
                if (operationFlag.equalsIgnoreCase("broadband")
                        || operationFlag.equalsIgnoreCase("electricity")) {
                    electAmountError.setText(context.getResources().getString(
                            R.string.errValidMaxAmountfrRecrg));
                    electAmountError.setVisibility(View.VISIBLE);
                } else {
                    amountError.setText(context.getResources().getString(
                            R.string.errValidMaxAmountfrRecrg));
                    amountError.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Checks the amount and the promo code, and only then calls applyPromoCode. In favourite
     * flows, the amount must be at least 10 (or 8 for one DTH operator) and at most 100000. Normal
     * flows skip straight to the promo check. The code must be present and at least 8 characters
     * long.
     */
    public void validatePromoCode() {

        try {
            int min = 10;
            if (operationFlag.equalsIgnoreCase("broadband")
                    || operationFlag.equalsIgnoreCase("electricity")) {
                // The current text of whichever amount field is shown overwrites amount, so pay
                // methods run afterwards send the edited value.
                amount = electAmountEditText.getText().toString();

            } else {
                amount = amountEditText.getText().toString();

            }
            if (isFavouriteFlow) {
                if (amount.equals("")) {
                    showAmountError(1);
                } else {
                    // The amount is truncated before the range check. "9.99" becomes 9, which is
                    // below 10, so error 2 shows. "100000.9" becomes 100000, which is not above
                    // 100000, so it passes. Text that is not a number throws, and the outer catch
                    // prints it without showing any message.
                    int checkAmount = (int) Float.parseFloat(amount);
                    int mincheck1 = min;
                    if (operationFlag.equalsIgnoreCase("dth")
                            && dthOperator
                            .equalsIgnoreCase("TATA SKY")) {
                        min = 8;
                        mincheck1 = min;
                    }
                    if (checkAmount < mincheck1) {
                        if(operationFlag
                                .equalsIgnoreCase("dth")
                                && dthOperator
                                .equalsIgnoreCase("TATA SKY")){
                            showTataSkyMinError();
                        }else{
                            showAmountError(2);
                        }
                    } else if (checkAmount > 100000) {
                        showAmountError(3);
                    } else {
                        if (TextUtils.isEmpty(promoCodeEditText.getText().toString())) {
                            promoCodeEditText.setEnabled(true);
                            promoCodeError.setText(R.string.Please_enter_Promo_code);
                            promoCodeError.setVisibility(View.VISIBLE);
                        } else if (promoCodeEditText.getText().length() < 8) {
                            promoCodeEditText.setEnabled(true);
                            promoCodeError.setText(getResources().getString(R.string.errEnterValidPromoCode));
                            promoCodeError.setVisibility(View.VISIBLE);
                        } else {
                            applyPromoCode();
                        }
                    }
                }
            } else {
                // Normal flows check only the promo code, because their amount came from the
                // intent and the field is locked.
                if (TextUtils.isEmpty(promoCodeEditText.getText().toString())) {
                    promoCodeEditText.setEnabled(true);
                    promoCodeError.setText(R.string.Please_enter_Promo_code);
                    promoCodeError.setVisibility(View.VISIBLE);
                } else if (promoCodeEditText.getText().length() < 8) {
                    promoCodeEditText.setEnabled(true);
                    promoCodeError.setText(getResources().getString(R.string.errEnterValidPromoCode));
                    promoCodeError.setVisibility(View.VISIBLE);
                } else {
                    applyPromoCode();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens PayHybridPay for a favourite flow, copying this screen's fields as extras for the
     * serviceCode given. Each case acts only when flowFrom is the matching favourite value, so for
     * normal flows, or a code outside 4 to 8, nothing starts. Case 8 always sends operationFlag
     * electricity. This activity stays open underneath.
     */
    public void openFavouritePayment(int op) {
        Intent intent = new Intent(context, PayHybridPay.class);
        switch (op) {
            case 4:
                if (flowFrom
                        .equalsIgnoreCase("favourite_mobile")) {

                    intent.putExtra("prepaidPostpaid", prepaidPostpaid);// to be passed to
                    // PayHybridPay
                    intent.putExtra("mobileNumber", mobileNumber);
                    intent.putExtra("region", region);
                    intent.putExtra("operator", operator);
                    intent.putExtra("amount", amount);
                    intent.putExtra("operationFlag", operationFlag);
                    intent.putExtra("rechargeVia", "");
                    intent.putExtra("specialFlag", specialFlag);
                    intent.putExtra("operator_alias", operatorAlias);
                    intent.putExtra("isoutsideIntent", false);
                    intent.putExtra("flowFrom",
                                    "favourite_mobile");// to be passed to PayHybridPay
                    startActivity(intent);
                }
                break;
            case 5:
                if (flowFrom.equalsIgnoreCase("favourite_dth")) {
                    intent.putExtra("dthOperator", dthOperator);
                    intent.putExtra("subscriberId", subscriberId);
                    intent.putExtra("amount", amount);
                    intent.putExtra("operationFlag", "dth");
                    intent.putExtra("specialFlag", specialFlag);
                    intent.putExtra("region", region);
                    intent.putExtra("flowFrom",
                                    "favourite_dth");// to be passed to PayHybridPay
                    intent.putExtra("operator_alias", operatorAlias);
                    startActivity(intent);
                }
                break;
            case 6:
                if (flowFrom.equalsIgnoreCase("favourite_datacard")) {
                    intent.putExtra("operator", operator);
                    intent.putExtra("region", region);
                    intent.putExtra("dataCardNumber", dataCardNumber);
                    intent.putExtra("amount", amount);
                    intent.putExtra("operationFlag", "datacard");
                    intent.putExtra("datacard", true);
                    intent.putExtra("prepaidPostpaid", prepaidPostpaid);// to be passed to PayHybridPay
                    intent.putExtra("flowFrom",
                                    "favourite_datacard");// to be passed to PayHybridPay
                    intent.putExtra("operator_alias", operatorAlias);
                    startActivity(intent);
                }
                break;
            case 7:
                if (flowFrom
                        .equalsIgnoreCase("favourite_LL")) {

                    intent.putExtra("partial_payment", partialPayment);
                    intent.putExtra("is_billdesk", isBilldesk);
                    intent.putExtra("vas_user_name", vasUserName);

                    intent.putExtra("operationFlag", "landline");
                    intent.putExtra("region", region);
                    intent.putExtra("landlineOperator", landlineOperator);
                    intent.putExtra("amount", amount);
                    intent.putExtra("landlineNumber", landlineNumber);
                    intent.putExtra("flowFrom",
                                    "favourite_LL");// to be passed to PayHybridPay
                    intent.putExtra("operator_alias", operatorAlias);
                    startActivity(intent);
                }
                break;
            case 8:
                if (flowFrom.equalsIgnoreCase("favourite_UL")) {
                    intent.putExtra("is_billdesk", isBilldesk);
                    intent.putExtra("partial_payment", partialPayment);
                    intent.putExtra("electOperator", electOperator);
                    intent.putExtra("p_id", billerId);
                    intent.putExtra("amount", amount);
                    intent.putExtra("operationFlag", "electricity");
                    intent.putParcelableArrayListExtra("favourite_map", favouriteEntities);
                    intent.putExtra("flowFrom",
                                    "favourite_UL");
                    intent.putExtra("electkeyword", electKeyword);
                    intent.putExtra("operator_alias", operatorAlias);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends the typed promo code for checking with the OXIEXTEND_PROMOCODE service. It shows
     * progressBar, converts amount to hundredths and sets keyword to the star-separated sku for
     * the flow. It also records the request time on the application object before queuing a signed
     * PromoRequest. The reply goes to PromoSuccessListener or PromoErrorListener. amount must
     * already hold the number that validatePromoCode copied from the field.
     */
    public void applyPromoCode() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }

        promoCodeError.setVisibility(View.GONE);

        String deviceId = "";
        try {

            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = telephonyManager.getDeviceId();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        float amountInt = Float.parseFloat(amount);
        if (amountInt != 0) {
            amountInt = amountInt * 100;
            DebugLog.log("amountInt", "" + amountInt);
        }
        // Sent as an int, unlike prepareOnlinePayment's float: "99.5" becomes 9950.
        int finalamout = (int) amountInt;
        DebugLog.log("finalamout_", "" + finalamout);

        String serviceOpretor = "";
        if (this.operationFlag
                .equalsIgnoreCase("electricity")
                || this.operationFlag
                .equalsIgnoreCase("broadband")) {
            serviceOpretor = electOperator;
        }
        // keyword keeps this star form, for example DTH*DTH*<DTH code>, until
        // configureServiceLayout runs again on the next onResume. Utility flows leave keyword in
        // its escaped form, so sku carries that form.
        if (this.operationFlag.equalsIgnoreCase("recharge")) {
            if (prepaidPostpaid.equalsIgnoreCase("Prepaid")) {
                if (specialFlag
                        .equalsIgnoreCase("TopUp")) {

                    serviceOpretor = operatorCodes.getTopUpOperatorCode(operator);

                } else if (specialFlag
                        .equalsIgnoreCase("Special")) {

                    serviceOpretor = operatorCodes.getSpecialOperatorCode(operator);
                    isSpecial = "1";
                }
                keyword = "ETOP" + "*" + "MOBILE"
                        + "*" + serviceOpretor;
            } else if (prepaidPostpaid
                    .equalsIgnoreCase("Postpaid")) {
                keyword = "POSTPAID" + "*" + "MOBILE" + "*"
                        + operatorCodes.getPostpaidOperatorCode(operator);
            }
        } else if (this.operationFlag
                .equalsIgnoreCase("dth")) {
            keyword = "DTH" + "*" + "DTH" + "*"
                    + operatorCodes.getDthOperatorCode(dthOperator);
        } else if (this.operationFlag
                .equalsIgnoreCase("landline")) {
            keyword = "LANDLINE" + "*" + "LL" + "*"
                    + operatorCodes.getLandlineOperatorCode(landlineOperator);
        } else if (this.operationFlag
                .equalsIgnoreCase("datacard")) {
            if (prepaidPostpaid.equalsIgnoreCase("Prepaid")) {
                keyword = "DATACARD_RECHARGE" + "*" + "DC" + "*"
                        + operatorCodes.getDatacardOperatorCode(operator);
            } else if (prepaidPostpaid
                    .equalsIgnoreCase("Postpaid")) {
                keyword = "DATACARD" + "*" + "DC" + "*"
                        + operatorCodes.getDatacardPostpaidOperatorCode(operator);
            }
        }

        try {

            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = telephonyManager.getDeviceId();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // The current time in milliseconds is stored on the application object through
        // setRequestTime; it is not part of this request.
        String transactionTime = System.currentTimeMillis() + "";
        // SET TRANSACTION TIME
        ApplicationClass app = ((ApplicationClass) getApplicationContext());
        app.setRequestTime(transactionTime.trim());
        JSONObject jsoUser = new JSONObject();
        try {
            jsoUser.put("mdn", userSession.getMdn());
        } catch (JSONException e3) {
            e3.printStackTrace();
        }
        JSONObject jsoTransactionInfo = new JSONObject();
        try {
            jsoTransactionInfo.put("time_stamp",
                                       userSession.timeStamp);
            jsoTransactionInfo.put("request_id", RequestIdGenerator
                    .generate(userSession.getMdn()));

            jsoTransactionInfo.put("txn_description", "Check info for mobile "
                                       + userSession.getMdn());

        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        JSONObject jsoDeviceInfo = new JSONObject();
        try {
            jsoDeviceInfo.put("device_os", "Android");
            jsoDeviceInfo.put("device_os_version",
                                  Splash.androidVersion);
            jsoDeviceInfo.put("device_id", deviceId);
            jsoDeviceInfo
                    .put("latitude", Splash.latitude);
            jsoDeviceInfo
                    .put("longitude", Splash.longitude);
            jsoDeviceInfo.put("imei", Splash.imei);
            jsoDeviceInfo.put("model_name",
                                  Splash.deviceModel);
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        JSONObject jsoChannelInfo = new JSONObject();
        try {
            jsoChannelInfo.put("requester", "11");
            jsoChannelInfo.put("instrument", "3");
            jsoChannelInfo.put("channel_instance_id", "01");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        // The promo request carries only amount, the typed promocode, sku and app_type, with no
        // service_entities block.
        JSONObject jsoTransactionData = new JSONObject();
        try {
            jsoTransactionData.put("amount", finalamout);
            jsoTransactionData.put("promocode", promoCodeEditText.getText()
                    .toString());
            jsoTransactionData.put("sku", keyword);
            jsoTransactionData.put("app_type", "Android");

        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        JSONObject jsoParams = new JSONObject();
        try {
            jsoParams.put("param_1", "");
            jsoParams.put("param_2", "");
            jsoParams.put("param_3", "");
            jsoParams.put("param_4", "");
            jsoParams.put("param_5", "");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject jsoVAS = new JSONObject();
        try {
            jsoVAS.put("channel_info", jsoChannelInfo);
            jsoVAS.put("device_info", jsoDeviceInfo);
            jsoVAS.put("transaction_info", jsoTransactionInfo);
            jsoVAS.put("user", jsoUser);
            jsoVAS.put("transaction_data", jsoTransactionData);
            jsoVAS.put("params", jsoParams);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject jsoServicePost = new JSONObject();
        try {
            jsoServicePost.put("_service", "OXIEXTEND_PROMOCODE");
            jsoServicePost.put("_version", "1.0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            jsoServicePost.put("service_request", jsoVAS);
        } catch (JSONException e) {
        }
        DebugLog.log("OXIEXTEND_PROMOCODE", jsoServicePost
                .toString());
        // VOLLEY POST REQUEST
        String jsonRequestBody = jsoServicePost.toString();
        String URLString = "";
        ServerConfig mServerConfig = new ServerConfig();
        mServerConfig.load(context);
        if (mServerConfig.serviceUrl != null) {
            URLString = mServerConfig.serviceUrl;
        }
        String[] requestParams = RequestSigner.sign(jsoServicePost.toString());
        String hashedScRequestBody = requestParams[0];
        String hashValue = requestParams[1];
        String id = requestParams[2];
        try {
            VolleyStringRequest postRequest = new PromoRequest(this,
                    Request.Method.POST, URLString, id,

                    new PromoSuccessListener(this), new PromoErrorListener(this), jsonRequestBody,
                    hashValue, hashedScRequestBody);
            postRequest
                    .setRetryPolicy(new DefaultRetryPolicy(180000,
                            0, 1.0f));
            ApplicationClass.getInstance().addToRequestQueue(postRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Starts a wallet payment. It returns at once when progressBar is missing or already visible.
     * If the amount is above the displayed balance, it hands off to openFavouritePayment, which
     * acts only in favourite flows. Otherwise it logs analytics, shows progressBar, calls
     * submitPaymentRequest, moves focus off the promo field and hides the keyboard.
     */
    public void payByWallet() {
        amountError.setVisibility(View.GONE);
        electAmountError.setVisibility(View.GONE);
        try {
            if (progressBar == null || progressBar
                    .getVisibility() == View.VISIBLE) {
                return;
            }
            // CHECK USER BALANCE
            if (!balanceText.equals("")
                    && !(Float.parseFloat(amount.trim()) <= Float.parseFloat(balanceText.getText().toString().trim()))) {
                // For example, an amount of "150" against a balance of "100.50" comes here,
                // because 150 <= 100.5 is false. If the amount or balance text is not a plain
                // number, parsing throws and the outer catch returns without paying.
                openFavouritePayment(serviceCode);
                return;
            }
            if (!(Float.parseFloat(amount.trim()) <= Float.parseFloat(balanceText.getText().toString().trim()))) {
                return;
            }
            try {
                Map<String, Object> props = new HashMap<>();
                props.put("Amount", amount);
                props.put("Payment Mode", "OW");
                props.put("Type", paymentType);
                AnalyticsTracker.trackEvent(getApplicationContext(), "Pay Initiate", props);
            } catch (Exception ex) {

            }
            // progressBar is shown before the request is built, which blocks repeat pay taps and
            // the back key while the request is in progress.
            progressBar.setVisibility(View.VISIBLE);
            submitPaymentRequest();
            promoCodeEditText.clearFocus();
            promoApplyButton.requestFocus();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // HIDE KEYBOARD
        try {
            // Hiding the keyboard needs a focused view. With none, getCurrentFocus() is null and
            // the empty catch skips this step.
            InputMethodManager imm = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus()
                    .getWindowToken(), 2);
        } catch (Exception e) {
        }
    }

    /**
     * Turns favouriteEntities into service entities. type and value are always put, while
     * is_not_question, question_mapping_id, is_service_no and name are added only when not null.
     * favouriteEntities must be set, as it is when the favourite_map extra was given. An entry
     * that fails is printed and left out.
     */
    public JSONArray buildFavouriteEntities() {
        JSONArray serviceEntities = new JSONArray();
        for (int i = 0; i < favouriteEntities
                .size(); i++) {
            JSONObject job = new JSONObject();
            try {
                job.put("type", favouriteEntities
                        .get(i).getType());

                job.put("value", favouriteEntities
                        .get(i).getValue());
                if (favouriteEntities
                        .get(i).getIs_not_question() != null
                        ) {
                    job.put("is_not_question", favouriteEntities
                            .get(i).getIs_not_question());
                }
                if (favouriteEntities
                        .get(i)
                        .getQuestion_mapping_id() != null) {
                    job.put("question_mapping_id", favouriteEntities
                            .get(i).getQuestion_mapping_id());
                }
                if (favouriteEntities
                        .get(i).getIs_service_no() != null) {
                    job.put("is_service_no", favouriteEntities
                            .get(i)
                            .getIs_service_no());
                }
                if (favouriteEntities
                        .get(i).getName() != null) {
                    job.put("name", favouriteEntities
                            .get(i).getName());
                }
                serviceEntities.put(job);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return serviceEntities;
    }

    /**
     * Net banking payment with mode NB. Like the debit and credit methods, it does nothing while
     * progressBar is missing or visible. It logs analytics, then sets paymentOption before
     * prepareOnlinePayment so that finalJson and mode carry it. Finally it opens OnlinePayments
     * with finalJson, keyword, amount and the flow details, without finishing this activity.
     */
    public void payByNetBanking() {
        amountError.setVisibility(View.GONE);
        electAmountError.setVisibility(View.GONE);
        if (progressBar != null && progressBar
                .getVisibility() != View.VISIBLE) {
            try {
                Map<String, Object> props = new HashMap<>();
                props.put("Amount", amount);
                props.put("Payment Mode", "NB");
                props.put("Type", paymentType);
                AnalyticsTracker.trackEvent(getApplicationContext(), "Pay Initiate", props);
            } catch (Exception ex) {

            }
            paymentOption = "NB";
            prepareOnlinePayment();
            Intent intent = new Intent(context, OnlinePayments.class);
            intent.putExtra("promoCode", promoCode);
            // The keyword passed here is the "*"-separated form just set by prepareOnlinePayment,
            // not the "&#x2A;" form from configureServiceLayout. Utility flows keep the escaped
            // form, because prepareOnlinePayment does not touch keyword for them.
            intent.putExtra("keyword", keyword);
            intent.putExtra("operationFlag", operationFlag);
            intent.putExtra("questionValues", questionValues);
            intent.putExtra("amount", amount);
            intent
                    .putExtra("finalJson", finalJson);
            intent.putExtra("pOtion", "NB");
            intent.putExtra("payMode", "NB");
            intent.putExtra("appsFlyerPaymentKey", paymentType);
            intent
                    .putExtra("isoutsideIntent", isOutsideIntent);
            intent.putExtra("Type", operationFlag);
            intent.putExtra("Subtype", prepaidPostpaid);
            intent.putExtra("operator", operator);
            intent.putExtra("region", region);
            startActivity(intent);
        }
    }

    /**
     * Debit card payment: the same steps as payByNetBanking, with paymentOption and payMode DC and
     * pOtion DEBIT.
     */
    public void payByDebitCard() {
        amountError.setVisibility(View.GONE);
        electAmountError.setVisibility(View.GONE);
        if (progressBar != null && progressBar
                .getVisibility() != View.VISIBLE) {
            try {
                Map<String, Object> props = new HashMap<>();
                props.put("Amount", amount);
                props.put("Payment Mode", "DC");
                props.put("Type", paymentType);
                AnalyticsTracker.trackEvent(getApplicationContext(), "Pay Initiate", props);
            } catch (Exception ex) {

            }
            paymentOption = "DC";
            prepareOnlinePayment();
            Intent intent = new Intent(context, OnlinePayments.class);
            intent.putExtra("promoCode", promoCode);
            intent.putExtra("keyword", keyword);
            intent.putExtra("operationFlag", operationFlag);
            intent.putExtra("questionValues", questionValues);
            intent.putExtra("amount", amount);
            intent
                    .putExtra("finalJson", finalJson);
            intent.putExtra("pOtion", "DEBIT");
            intent.putExtra("payMode", "DC");
            intent.putExtra("appsFlyerPaymentKey", paymentType);
            intent.putExtra("isoutsideIntent", isOutsideIntent);
            intent.putExtra("Type", operationFlag + "");
            intent.putExtra("Subtype", prepaidPostpaid);
            intent.putExtra("operator", operator);
            intent.putExtra("region", region);
            startActivity(intent);
        }

    }

    /**
     * Credit card payment: the same steps as payByNetBanking, with paymentOption and payMode CC
     * and pOtion CREDIT.
     */
    public void payByCreditCard() {
        amountError.setVisibility(View.GONE);
        electAmountError.setVisibility(View.GONE);
        if (progressBar != null && progressBar
                .getVisibility() != View.VISIBLE) {
            try {
                Map<String, Object> props = new HashMap<>();
                props.put("Amount", amount);
                props.put("Payment Mode", "CC");
                props.put("Type", paymentType);
                AnalyticsTracker.trackEvent(getApplicationContext(), "Pay Initiate", props);
            } catch (Exception ex) {

            }
            paymentOption = "CC";
            prepareOnlinePayment();
            Intent intent = new Intent(context, OnlinePayments.class);
            intent.putExtra("promoCode", promoCode);
            intent.putExtra("keyword", keyword);
            intent.putExtra("operationFlag", operationFlag);
            intent.putExtra("questionValues", questionValues);
            intent.putExtra("amount", amount);
            intent
                    .putExtra("finalJson", finalJson);
            intent.putExtra("pOtion", "CREDIT");
            intent.putExtra("payMode", "CC");
            intent.putExtra("appsFlyerPaymentKey", paymentType);
            intent.putExtra("isoutsideIntent", isOutsideIntent);
            intent.putExtra("Type", operationFlag + "");
            intent.putExtra("Subtype", prepaidPostpaid);
            intent.putExtra("operator", operator);
            intent.putExtra("region", region);
            startActivity(intent);
        }

    }

    /**
     * Minimum-amount message for the one DTH operator that validatePromoCode singles out. It
     * always uses amountError, the error field of the DTH layout.
     */
    public void showTataSkyMinError() {
        amountError.setText(context.getResources().getString(
                R.string.errValidMinTataSkyAmount));
        amountError.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // leave only when no request is in progress
        if (progressBar.getVisibility() != View.VISIBLE) {
            finish();
        }
    }

    @Override
    public void onResume() {
        // Runs each time the screen comes to the front, including the first time right after
        // onCreate. It refreshes the analytics screen, the balance and the service layout.
        super.onResume();
        AnalyticsTracker.getInstance(this).trackScreen("Pay OW Review");
        try {
            // The balance is re-read from the application object here, and payByWallet compares
            // the amount against this text.
            String balance = ((ApplicationClass) getApplicationContext()).getBalance();
            balanceText.setText(balance);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This runs after the call in setupActivityRequirements as well, so on first show the
        // layout is configured twice. buildReviewItems clears dynamicLayout first, so rows are not
        // duplicated. keyword returns to its "&#x2A;" form here.
        configureServiceLayout();
    }
}
