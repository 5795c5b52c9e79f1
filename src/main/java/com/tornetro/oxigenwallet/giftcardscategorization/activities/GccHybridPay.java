/*
 * Splits a gift card purchase between the wallet balance and an online payment, then builds a
 * signed request and opens the payment page with it. onCreate reads the launch extras and the
 * app's wallet balance, fills the wallet, remaining and Payback fields, and fills the question
 * values. updateRemaining and calculatePoints recompute the remaining share and the points from
 * the wallet field. A payment button sets payOption and calls buildPaymentParams, which writes
 * amount and finalJson into fields. onClick then reads those fields back as extras, so onCreate
 * must have run and the build must come before the extras are read.
 */
package com.tornetro.oxigenwallet.giftcardscategorization.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tornetro.oxigenwallet.ApplicationClass;
import com.tornetro.oxigenwallet.PaybackConfig;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.giftcards.GiftCardOnlinePayment;
import com.tornetro.oxigenwallet.Splash;
import com.tornetro.oxigenwallet.analytics.AnalyticsTracker;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.oxigenwallet.core.DebugLog;
import com.tornetro.oxigenwallet.core.ServerConfig;
import com.tornetro.oxigenwallet.core.UserSession;
import com.tornetro.oxigenwallet.network.model.response.normal.GccCardDetailResponseModel;
import com.tornetro.oxigenwallet.storage.PreferenceStore;
import com.tornetro.oxigenwallet.utils.RequestIdGenerator;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Payment-mode screen for a gift card paid partly from the wallet and partly by card or net
 * banking. The wallet share is editable, the remaining and Payback fields follow it, and each
 * payment button builds a signed request before opening GiftCardOnlinePayment (the payment page).
 */
public class GccHybridPay extends BaseActivity implements View.OnClickListener {

    /**
     * Set true in onCreate and checked, together with the progress bar, by each of the four
     * payment buttons before any request is built.
     */
    boolean canPay;
    TextView netBankingButton, debitCardButton, creditCardButton, saveCardButton;
    EditText walletBalanceEdit, remainingEdit;
    EditText paybackEdit;
    TextView errorWalletBalance;
    private ProgressBar progressBar;
    Context context;
    UserSession session;
    /**
     * Number of cards bought, from the "count" extra with default 0; it multiplies the per-card
     * rupee value into totalAmount.
     */
    int count = 0;
    /**
     * Picks the entry in giftCard's denominations whose product_id is sent as
     * gift_card.product_id; defaults to 0 when the extra is absent.
     */
    private int denominationIndex;
    /**
     * Last value written by calculatePoints; if the config values fail to parse it keeps its
     * previous value, and that value is shown again.
     */
    int points;

    /**
     * totalAmount starts as the per-card rupee extra and becomes count times it once card details
     * arrive; remaining holds the unpaid share as text.
     */
    String balance, walletBalance, remaining, rupee, rupeeExtra, flag, amount, totalAmount = null, extraValue = null;

    /**
     * Ten slots passed whole to the payment page; onCreate fills some of them and the rest stay
     * "".
     */
    private String questionValues[] = {"", "", "", "", "", "", "", "", "", ""};
    /**
     * payOption starts as "WALLET" and is overwritten by each payment button before
     * buildPaymentParams reads it; finalJson, keyword and productKey are written by
     * buildPaymentParams.
     */
    private String discount = "", discountToken = "", code = "", payOption = "WALLET", mobileNumber, finalJson = "", keyword = "", productKey = "";
    private GccCardDetailResponseModel.GiftCard giftCard;
    private ImageView infoImage;
    ApplicationClass app;
    /**
     * Launch intent, stored in onCreate; buildPaymentParams and onClick read extras from it later,
     * so both depend on onCreate having run first.
     */
    private Intent intent;

    /**
     * Converts the wallet share into Payback points, using the config's rupee step and the points
     * per step. The two parses before the try sit outside it, so an empty or non-numeric wallet
     * field throws out of this method.
     */
    void calculatePoints() {
        double walletAmount = Double
                .parseDouble(walletBalanceEdit.getText().toString().trim());
        float paybackAmount = Float.parseFloat(walletBalance);
        try {
            PaybackConfig pConfig = PaybackConfig.getInstance(this);

            String buyPoints = pConfig.giftcardAmount;

            String spendPoints = pConfig.giftcardPoints;

            try {
                // The cast applies to the quotient, so only whole steps count: a wallet share of
                // 250.0 with giftcardAmount "100" and giftcardPoints "1" gives (int) 2.5 = 2, then
                // 2 x 1 = 2 points.
                points = (int) (walletAmount / Integer.parseInt(buyPoints)) * (Integer.parseInt(spendPoints));
            } catch (NumberFormatException nfe) {
                nfe.printStackTrace();
            }

            // Runs even when the inner parse failed, so the field then shows the points from the
            // previous run.
            paybackEdit.setText(points + "");
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

    }

    /**
     * Recomputes the remaining share as actualCost minus the wallet field, then refreshes the
     * points; the cost argument is not read.
     */
    void updateRemaining(String cost, String actualCost) {

        DecimalFormat valueFormat = new DecimalFormat("##.00", DecimalFormatSymbols.getInstance(Locale.US));
        String walletAmount = walletBalanceEdit.getText().toString().trim();

        remaining = String.valueOf(Float.parseFloat(actualCost) - Float.parseFloat(walletAmount));
        // "##.00" has no required integer digit, so a remaining share of 0.5 is shown as ".50",
        // which Float.parseFloat still accepts later.
        remainingEdit.setText(valueFormat.format(Float.parseFloat(remaining)));

        calculatePoints();
    }

    /**
     * Builds the GIFTCARD_ACTIVATE request from the current fields and payOption, signs it, and
     * stores the result in finalJson for onClick. It needs giftCard, session, intent and context
     * from onCreate.
     */
    protected void buildPaymentParams() {
        float f2, rupeeWallet;
        amount = remainingEdit.getText().toString().trim();
        DecimalFormat formatter = new DecimalFormat("##.00", DecimalFormatSymbols.getInstance(Locale.US));
        amount = formatter.format(Float.parseFloat(amount));
        String str;
        // Remaining share in paise: "380.00" rounds to 38000, whose float text "38000.0" loses its
        // last two characters to give f2 = 38000.
        str = String.valueOf((float) (Math.round(Float.parseFloat(amount) * 100)));
        f2 = Float.parseFloat(str.substring(0, str.length() - 2));
        // The wallet share in paise, rounded to the nearest paisa. It is cast to int when placed in
        // the keyword.
        rupeeWallet = Math.round(Float.parseFloat(walletBalanceEdit.getText().toString().trim()) * 100);
        // Read again from the intent so that rupee follows the current extra, even though onCreate
        // already set it.
        if (intent.getStringExtra("rupee") != null) {
            rupee = intent.getStringExtra("rupee");
        }

        DebugLog.log("amount>>", totalAmount);
        String amountFromCount;

        try {

            // totalAmount is in rupees and the request wants paise, so "500" becomes "50000".
            amountFromCount = String.valueOf(Integer.parseInt(totalAmount) * 100);

        } catch (NumberFormatException e) {
            // A non-integer or null totalAmount falls back to a float parse of totalAmount, e.g.
            // "5.0" becomes "500.0". If totalAmount is null, this line throws past the catch below.
            e.printStackTrace();
            amountFromCount = String.valueOf(Float.parseFloat(totalAmount) * 100);
        } catch (Exception e1) {
            e1.printStackTrace();
            amountFromCount = "0";
        }

        DebugLog.log("amount>><<<<", totalAmount);
        String deviceId = "";

        // If the telephony lookup throws, the catch leaves deviceId as "", and the request is
        // still built.
        try {
            TelephonyManager telephonyManager = (TelephonyManager) this
                    .getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = telephonyManager.getDeviceId();
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        JSONObject user = new JSONObject();
        try {
            user.put("mdn", session.getMdn());
            user.put("wallet", "GNOXG");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject giftCardJson = new JSONObject();

        try {
            giftCardJson.put("partner", giftCard.getPartner());
            giftCardJson.put("amount", amountFromCount);
            giftCardJson.put("merchant_id", giftCard.getMerchant_id());
            giftCardJson.put("product_id", giftCard.getDenominations().get(denominationIndex).getProduct_id());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject transactionData = new JSONObject();
        try {
            transactionData.put("mode", payOption);
            transactionData.put("code", code);
            transactionData.put("code_type", "PROMO_CODE");
            transactionData.put("discount", discount);
            transactionData.put("discount_token", discountToken);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject friend = new JSONObject();
        try {
            // A number of at least ten characters is sent with the "91" prefix; a shorter or
            // absent number sends an empty mdn.
            if (mobileNumber != null && mobileNumber.length() >= 10) {
                friend.put("mdn", "91" + mobileNumber);
            } else {
                friend.put("mdn", "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject transactionInfo = new JSONObject();
        try {
            // The timestamp comes from the session, while the signature below uses its own fresh
            // timeStr.
            transactionInfo.put("time_stamp", session.timeStamp);
            transactionInfo.put("request_id",
                    RequestIdGenerator.generate(session.getMdn()));
            transactionInfo.put("txn_description", "Activate gift card for mobile");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject deviceInfo = new JSONObject();
        try {
            deviceInfo.put("device_os", "Android");
            deviceInfo.put("device_os_version", Splash.androidVersion);
            deviceInfo.put("device_id", deviceId);
            deviceInfo.put("latitude", Splash.latitude);
            deviceInfo.put("longitude", Splash.longitude);
            deviceInfo.put("imei", Splash.imei);
            deviceInfo.put("model_name", Splash.deviceModel);
        } catch (JSONException lrre) {
            lrre.printStackTrace();
        }

        JSONObject channelInfo = new JSONObject();
        try {
            channelInfo.put("requester", "11");
            channelInfo.put("instrument", "3");
            channelInfo.put("channel_instance_id", "01");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Product key "giftcard*<partner>*<name>", sent as params.param_2; the keyword below
        // repeats this prefix.
        productKey = "giftcard" + "*" + giftCard.getPartner() + "*" + giftCard.getName();

        JSONObject params = new JSONObject();
        try {
            params.put("param_1", "Android");
            params.put("param_2", productKey);
            params.put("param_3", "");
            params.put("param_4", "");
            params.put("param_5", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject serviceRequestJson = new JSONObject();

        try {
            serviceRequestJson.put("channel_info", channelInfo);
            serviceRequestJson.put("device_info", deviceInfo);
            serviceRequestJson.put("transaction_info", transactionInfo);
            serviceRequestJson.put("user", user);
            serviceRequestJson.put("friend", friend);
            serviceRequestJson.put("gift_card", giftCardJson);
            serviceRequestJson.put("params", params);
            serviceRequestJson.put("transaction_data", transactionData);
        } catch (JSONException lrre) {
            lrre.printStackTrace();
        }

        JSONObject requestJson = new JSONObject();

        try {
            // The service name and version wrap the whole service_request object built above.
            requestJson.put("_service", "GIFTCARD_ACTIVATE");
            requestJson.put("_version", "1.0");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            requestJson.put("service_request", serviceRequestJson);
        } catch (JSONException e) {
        }

        // Appends the wallet share in paise: partner "P", name "N" and a wallet field of "120.00"
        // give "giftcard*P*N&OWHybridAmt=12000".
        keyword = "giftcard" + "*" + giftCard.getPartner() + "*"
                + giftCard.getName() + "&OWHybridAmt=" + (int) rupeeWallet;

        DebugLog.log("==========keyword===========", keyword);

        // Ends in the remaining paise and a pipe, so appending the JSON below makes the DATA value
        // equal to plainAuthData.
        String prePlainAuthData = "MDN=" + session.getMdn() + "&keyword="
                + keyword + "&DATA=" + (int) f2 + "|";

        String DATA = requestJson.toString();
        // Both serializations come from the same unchanged requestJson, so the text hashed here
        // matches the text placed after DATA= in finalJson.
        String plainAuthData = (String.valueOf((int) f2) + "|" + DATA).toString();
        String key = "1";
        String timeStr = String.valueOf(System.currentTimeMillis());
        String storedKey = PreferenceManager.getDefaultSharedPreferences(
                context).getString("AppBindingKey", null);
        // Signs the payload with the stored app binding key
        String eData = session.generateHash(storedKey.toString(),
                plainAuthData.toString(), key, timeStr);

        DebugLog.log(
                "Header>>>1234",
                "id  " + key + "  " + "timeStr  " + timeStr + " hash  " + eData);

        // Sends the signature along with the timeStr and key it was computed with, as UTIME and
        // ID, and payOption as POPTION.
        String finalJSONPayment = prePlainAuthData + requestJson.toString()
                + "&POPTION=" + payOption + "&eData=" + eData + "&UTIME="
                + timeStr + "&ID=" + key;

        // onClick reads this field right after this call and passes it to the payment page as
        // "finalJson".
        this.finalJson = finalJSONPayment;

        DebugLog.log("===============finalJSONForPayment", this.finalJson + "");

        String data = requestJson.toString();
        DebugLog.log("Update Password", data);

        ServerConfig config = new ServerConfig();
        config.load(context);
        if (config.serverUrl != null) {
            String url = config.serverUrl;
        }
    }

    @Override
    public void onClick(View v) {

        // The four payment cases differ only in the payOption code and the "pOtion" extra. Any
        // exception in a case is caught, so that click opens no payment page.
        switch (v.getId()) {

            case R.id.text_debitcard_ID:

                try {
                    // The button does nothing while the progress bar is visible or canPay is
                    // false; a null progress bar also blocks payment.
                    if (progressBar != null
                            && progressBar.getVisibility() != View.VISIBLE
                            && canPay) {
                        payOption = "DC";
                        // Must come before the extras are filled, since it sets amount and
                        // finalJson; payOption must already be set, because the request and
                        // POPTION use it.
                        buildPaymentParams();
                        Intent giftCardAcitvity = new Intent(context,
                                GiftCardOnlinePayment.class);
                        giftCardAcitvity.putExtra("couponcode", "");
                        giftCardAcitvity.putExtra("questionValues",
                                questionValues);
                        giftCardAcitvity.putExtra("amount", amount);
                        giftCardAcitvity.putExtra("flag", flag);
                        // The extra uses the word "DEBIT", while the request carries the code "DC"
                        // set above.
                        giftCardAcitvity
                                .putExtra("pOtion", "DEBIT");
                        giftCardAcitvity.putExtra("merchantname", giftCard.getName());
                        giftCardAcitvity.putExtra("finalJson", finalJson);
                        giftCardAcitvity.putExtra("to", intent.getStringExtra("name"));
                        giftCardAcitvity.putExtra("fromScreen", "hybrid");
                        trackInitiated();
                        startActivity(giftCardAcitvity);
                    }

                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                break;

            case R.id.text_creditcard_ID:

                try {
                    if (progressBar != null
                            && progressBar.getVisibility() != View.VISIBLE
                            && canPay) {
                        // Credit card: request code "CC" and page option "CREDIT".
                        payOption = "CC";
                        buildPaymentParams();
                        Intent giftCardAcitvity = new Intent(context,
                                GiftCardOnlinePayment.class);
                        giftCardAcitvity.putExtra("couponcode", "");
                        giftCardAcitvity.putExtra("questionValues",
                                questionValues);
                        giftCardAcitvity.putExtra("amount", amount);
                        giftCardAcitvity.putExtra("flag", flag);
                        giftCardAcitvity.putExtra("pOtion", "CREDIT");
                        giftCardAcitvity.putExtra("merchantname", giftCard.getName());
                        giftCardAcitvity.putExtra("finalJson", finalJson);
                        giftCardAcitvity.putExtra("to", intent.getStringExtra("name"));
                        giftCardAcitvity.putExtra("fromScreen", "hybrid");
                        trackInitiated();
                        startActivity(giftCardAcitvity);
                    }
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
                break;

            case R.id.text_netbanking_ID:
                try {
                    if (progressBar != null
                            && progressBar.getVisibility() != View.VISIBLE
                            && canPay) {
                        // Net banking uses "NB" for both the request code and the page option.
                        payOption = "NB";
                        buildPaymentParams();
                        Intent giftCardAcitvity = new Intent(context,
                                GiftCardOnlinePayment.class);
                        giftCardAcitvity.putExtra("couponcode", "");
                        giftCardAcitvity.putExtra("questionValues",
                                questionValues);
                        giftCardAcitvity.putExtra("amount", amount);
                        giftCardAcitvity.putExtra("flag", flag);
                        giftCardAcitvity.putExtra("pOtion", "NB");
                        giftCardAcitvity.putExtra("merchantname", giftCard.getName());
                        giftCardAcitvity.putExtra("finalJson", finalJson);
                        giftCardAcitvity.putExtra("to", intent.getStringExtra("name"));
                        giftCardAcitvity.putExtra("fromScreen", "hybrid");
                        trackInitiated();
                        startActivity(giftCardAcitvity);
                    }

                } catch (Exception e4) {
                    e4.printStackTrace();
                }
                break;

            case R.id.text_save_card_ID:

                try {
                    if (progressBar != null
                            && progressBar.getVisibility() != View.VISIBLE
                            && canPay) {
                        // Saved card uses "SC" for both the request code and the page option.
                        payOption = "SC";
                        buildPaymentParams();
                        Intent giftCardAcitvity = new Intent(context,
                                GiftCardOnlinePayment.class);
                        giftCardAcitvity.putExtra("couponcode", "");
                        giftCardAcitvity.putExtra("questionValues",
                                questionValues);
                        giftCardAcitvity.putExtra("amount", amount);
                        giftCardAcitvity.putExtra("flag", flag);
                        giftCardAcitvity.putExtra("merchantname", giftCard.getName());
                        giftCardAcitvity.putExtra("pOtion", "SC");
                        giftCardAcitvity.putExtra("finalJson", finalJson);
                        giftCardAcitvity.putExtra("to", intent.getStringExtra("name"));
                        giftCardAcitvity.putExtra("fromScreen", "hybrid");
                        trackInitiated();
                        startActivity(giftCardAcitvity);
                    }
                } catch (Exception e5) {
                    e5.printStackTrace();
                }
                break;
            default:
                break;
        }

    }

    /**
     * Reports the purchase start with time on screen, card name and total amount. Every exception
     * is swallowed, so onClick always goes on to startActivity.
     */
    public void trackInitiated() {
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put("TimeSpent", getTimeSpent());
            params.put("Card name", giftCard.getName());
            params.put("Amount", totalAmount + "");

            AnalyticsTracker.trackEvent("Gift Card Initiated", params);
        } catch (Exception e) {

        }
    }

    /**
     * Sets up the views, then takes the amounts, card details, recipient and promo data from the
     * launch intent. Everything after setupActionBar runs inside one try, so an exception skips
     * the rest, leaving later fields at their declared defaults.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_hybrid_pay);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        try {

            setupActionBar(true, false, "Payment Mode");
            context = this;
            session = new UserSession(context);
            paybackEdit = (EditText) findViewById(R.id.text_payback_ID);
            infoImage = (ImageView) findViewById(R.id.imvInfo);

            progressBar = (ProgressBar) findViewById(R.id.progress_horizontal);
            netBankingButton = (TextView) findViewById(R.id.text_netbanking_ID);
            debitCardButton = (TextView) findViewById(R.id.text_debitcard_ID);
            creditCardButton = (TextView) findViewById(R.id.text_creditcard_ID);
            saveCardButton = (TextView) findViewById(R.id.text_save_card_ID);
            walletBalanceEdit = (EditText) findViewById(R.id.edt_wallet_balance_ID);
            remainingEdit = (EditText) findViewById(R.id.edt_remaining_ID);
            errorWalletBalance = (TextView) findViewById(R.id.errwalletbalance);

            netBankingButton.setOnClickListener(this);
            debitCardButton.setOnClickListener(this);
            creditCardButton.setOnClickListener(this);
            saveCardButton.setOnClickListener(this);

            // Remaining and Payback are derived values, so the user cannot edit them.
            remainingEdit.setEnabled(false);
            remainingEdit.setFocusable(false);
            paybackEdit.setEnabled(false);
            paybackEdit.setFocusable(false);

            intent = getIntent();

            app = (ApplicationClass) getApplicationContext();
            // The wallet balance is held by the application object as text; balance and
            // walletBalance both point to it.
            balance = app.getWalletBalance();

            canPay = true;

            walletBalance = balance;

            DecimalFormat valueFormat = new DecimalFormat("##.00", DecimalFormatSymbols.getInstance(Locale.US));

            // Per-card value only at this point; it is replaced by the count-times total further
            // down once card details are present.
            totalAmount = intent.getStringExtra("rupee");
            rupeeExtra = totalAmount;

            // The wallet share defaults to the whole-rupee part of the balance. Example: rupee
            // "500", count 2 and balance "120.75" give a wallet field of "120.00" and remaining "880.00".
            if (rupeeExtra != null && walletBalance != null) {
                remaining = String.valueOf(Float.parseFloat(rupeeExtra) * intent.getIntExtra("count", 0)
                        - ((int) Float.parseFloat(walletBalance)));
                remaining = valueFormat.format(Float.parseFloat(remaining));
                walletBalanceEdit.setText(""
                        + valueFormat.format(((int) Float
                        .parseFloat(walletBalance))));
                // "##.00" formats a zero balance as ".00", so a whole-rupee balance of 0 is
                // written out as "0.00" instead.
                if (String.valueOf(((int) Float.parseFloat(walletBalance)))
                        .equals("0")) {
                    walletBalanceEdit.setText("0.00");

                }
                // Puts the cursor at the end of the prefilled amount.
                walletBalanceEdit.setSelection(walletBalanceEdit.getText()
                        .toString().trim().length());
                remainingEdit.setText(remaining);
                calculatePoints();
            }

            // The truncated balance is compared, so "10.99" becomes 10 and locks the wallet field,
            // while "11.00" leaves it editable.
            if (((int) Float.parseFloat(balance)) <= 10) {
                walletBalanceEdit.setEnabled(false);
                walletBalanceEdit.setFocusable(false);
            }

            // A stored status of "0" hides both the Payback points row and its message.
            String payback_status = PreferenceStore.getInstance(this).getString("payback_status");
            if (payback_status.equalsIgnoreCase("0")) {
                RelativeLayout recyclerView = (RelativeLayout) this.findViewById(R.id.llyPaybackpoints);
                recyclerView.setVisibility(View.GONE);
                TextView txt_payback_msg = (TextView) this.findViewById(R.id.payback_msg);
                txt_payback_msg.setVisibility(View.GONE);
            }

            // Added after the fields are prefilled, so the setText calls above do not trigger the
            // watcher.
            walletBalanceEdit.addTextChangedListener(new WalletTextWatcher(this));
            infoImage.setOnClickListener(new InfoClickListener(this));

            // Stored for buildPaymentParams; the remaining calculation above read the same extra
            // directly.
            count = intent.getIntExtra("count", 0);
            denominationIndex = intent.getIntExtra("denominationIndex", 0);

            if (intent.getStringExtra("mobileNumber") != null) {
                mobileNumber = intent.getStringExtra("mobileNumber");
            }

            if (intent.getStringExtra("rupee") != null) {
                rupee = intent.getStringExtra("rupee");
            }

            if (intent.getStringExtra("flag") != null) {
                flag = intent.getStringExtra("flag");
            }

            // Only when card details are present does totalAmount become the count-times total,
            // and only then are the question values filled.
            if (intent.getParcelableExtra("cardDetails") != null) {
                giftCard = intent.getParcelableExtra("cardDetails");
                if (giftCard != null) {
                    try {
                        // Total is count times the per-card rupee value, e.g. 2 x "250" = "500". A
                        // decimal rupee such as "2.5" falls back to float and gives "5.0".
                        // buildPaymentParams cannot parse that as an int and then parses it as
                        // a float.
                        totalAmount = String.valueOf(count
                                * Integer.parseInt(rupee));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        totalAmount = String.valueOf(count
                                * Float.parseFloat(rupee));
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }

                }
                try {
                    // Slot 1 is cleared when a retailer id exists; slot 3 takes the retailer id,
                    // but only when a merchant id exists.
                    if (giftCard.getRetailer_id() != null) {
                        questionValues[1] = "";
                    }
                    if (giftCard.getMerchant_id() != null) {
                        questionValues[3] = giftCard.getRetailer_id();
                    }
                    try {
                        questionValues[4] = "";
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }

                    // Any flag other than "myself", including none, is treated as a gift to a
                    // friend, with the prefixed mobile number in slot 6.
                    if (flag != null && flag.equalsIgnoreCase("myself")) {
                        questionValues[5] = "myself";
                        questionValues[6] = "";
                        questionValues[7] = "Gift Card for myself";

                    } else {
                        questionValues[5] = "gift";
                        questionValues[6] = "91" + mobileNumber;
                        questionValues[7] = "Gift Card for friend";
                    }
                    questionValues[8] = "";
                    // Slot 9 carries the buyer's mdn from the session.
                    questionValues[9] = session.getMdn();

                } catch (StringIndexOutOfBoundsException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Discount, token and code stay "" when their extras are absent; buildPaymentParams
            // sends them in transaction_data.
            if (intent.getStringExtra("discount") != null) {
                discount = intent.getStringExtra("discount");
            }
            if (intent.getStringExtra("discount_token") != null) {
                discountToken = intent.getStringExtra("discount_token");
            }
            if (intent.getStringExtra("code") != null) {
                code = intent.getStringExtra("code");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs the screen view each time the screen returns to the foreground.
        AnalyticsTracker.getInstance(this).trackScreen("Gift Card Hybrid Pay");

    }

}
