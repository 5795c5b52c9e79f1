/*
 * Shows the summary screen after a wallet payment and lets the user save the payment as a
 * favourite. onCreate binds the views, copies the launching intent's extras into fields through
 * readIntentExtras, decides whether the flow came from a favourite, and then calls
 * populateDetails, so those steps must stay in that order. populateDetails fills a fixed card for
 * recharge, DTH, landline and datacard payments, or builds rows at run time for electricity and
 * broadband payments. addFavourite and checkPaybackLinked build the same JSON envelope, sign it
 * and queue a POST through Volley. Results coming back through updateView with request code 92
 * store wallet balances on the shared ApplicationClass instance.
 */
package com.tornetro.oxigenwallet.Pay;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.tornetro.base.listener.onUpdateViewListener;
import com.tornetro.base.network.VolleyStringRequest;
import com.tornetro.oxigenwallet.ApplicationClass;
import com.tornetro.oxigenwallet.CryptoHelper;
import com.tornetro.oxigenwallet.Dashboard;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.Splash;
import com.tornetro.oxigenwallet.analytics.AnalyticsTracker;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.oxigenwallet.core.DebugLog;
import com.tornetro.oxigenwallet.core.ServerConfig;
import com.tornetro.oxigenwallet.core.UserSession;
import com.tornetro.oxigenwallet.crypto.RequestSigner;
import com.tornetro.oxigenwallet.storage.PreferenceStore;
import com.tornetro.oxigenwallet.models.ValueDisplayNameModel;
import com.tornetro.oxigenwallet.network.models.response.normal.inner.BannerResponseModel;
import com.tornetro.oxigenwallet.network.models.response.normal.inner.MobileAutoFillFieldsResponseModel;
import com.tornetro.oxigenwallet.network.models.response.normal.inner.UserResponseModel;
import com.tornetro.oxigenwallet.utils.RequestIdGenerator;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity for one finished payment. It implements onUpdateViewListener so that network results
 * come back through updateView. Most String fields start as "" and are only replaced by non-null
 * extras, so the equalsIgnoreCase calls made on them later never meet null.
 */
public class OxigenWalletConfirmationPage extends BaseActivity implements onUpdateViewListener {

    RelativeLayout containerOne;
    RelativeLayout containerTwo;
    RelativeLayout containerThree;
    TextView text7View;
    TextView text8View;
    TextView numberLabel;
    TextView numberValue;
    TextView amountText;
    TextView payForText;
    TextView headerText;
    TextView titleText;
    TextView transactionIdText;
    ImageView iconView;
    Button doneButton;
    /**
     * Set from the boolean "isoutsideIntent" extra in onCreate, and only when that key is present;
     * otherwise it stays false.
     */
    boolean isOutsideIntent = false;
    String transactionNumber = "";
    ImageView operatorLogo;
    String region = "";
    ImageView transIcon;
    TextView transactionNumberText;
    ImageView walletIcon;
    Context context;
    ProgressBar progressBar;
    String amount = "";
    UserSession session;
    String dataCardNumber = "";
    String operationFlag = "";
    TextView payBackPointText;
    String mobileNumber = "";
    String operator = "";
    String specialFlag = "";
    String prepaidPostpaid = "";
    String dthOperator = "";
    String subscriberId = "";
    String landlineNumber = "";
    String landlineOperator = "";
    String electricityOperator = "";
    /**
     * Raw "map" extra, read in readIntentExtras. It stays null when the extra is missing or is not
     * a HashMap, because the cast failure is caught there.
     */
    HashMap<String, ValueDisplayNameModel> favouriteMap;
    /**
     * Rebuilt in buildReviewRows from the "map" extra, so the rows for a bill payment come out in
     * key order instead of hash order.
     */
    TreeMap<String, ValueDisplayNameModel> sortedMap;
    String flowFrom = "";
    String transactionDate = "";
    String operatorUrl = "";
    /**
     * Fields of a saved utility favourite. buildReviewRows reads them only when flowFrom is
     * "favourite_UL" and the list is non-null.
     */
    ArrayList<MobileAutoFillFieldsResponseModel.ServiceEntities> favouriteEntities;
    TextView regionNameText;
    TextView operatorTypeLabel;
    TextView operatorNameText;
    ImageView operatorLogoDummy;
    RelativeLayout favouriteLayout;
    RelativeLayout containerRegion;
    String operatorAlias = "";
    String isBillDesk = "";
    ImageView favIcon;
    ImageView favTickIcon;
    /**
     * Set true in onCreate before populateDetails runs, because populateDetails formats the region
     * differently for favourites. It also hides the add-favourite layout.
     */
    boolean isFavourite = false;
    EditText favouriteNickname;
    /**
     * Created along with the activity instance and given a reference to it.
     */
    Handler handler = new ConfirmationHandler(this);
    RelativeLayout containerFour;
    TextView payBackText;
    CheckBox paybackCheckBox;
    RelativeLayout containerFive;
    /**
     * Read from PreferenceStore in onCreate, with "0" used when the stored value is empty. It
     * selects which payback text and container onCreate shows.
     */
    String paybackStatus;
    RelativeLayout containerSeven;
    String[] pendingValues;

    String[] lineValues = {"", "", "", "", "", "", "", "", "", ""};
    LinearLayout dynamicLayout;
    boolean paybackLoaded = false;
    /**
     * Filled by populateDetails from a contacts lookup of the paid number. addFavourite uses it as
     * the nickname when the nickname field is empty. It can be null when nothing matches.
     */
    String contactName;
    RelativeLayout containerOperator;

    /**
     * Makes an EditText read-only by removing both focus and click handling. The text itself stays
     * visible.
     */
    private void disableEditing(EditText text) {
        text.setFocusable(false);
        text.setClickable(false);
    }

    /**
     * Copies the launching intent's extras into the matching fields. Each string is taken only
     * when getStringExtra returns non-null, so a missing extra leaves the field at "". The keys
     * "electOperator", "transaction_date", "operator_url", "operator_alias" and "is_billdesk"
     * differ from the field names they fill.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();

        if (intent.getStringExtra("mobileNumber") != null) {
            mobileNumber = intent.getStringExtra("mobileNumber");
        }
        if (intent.getStringExtra("operator") != null) {
            operator = intent.getStringExtra("operator");
        }
        if (intent.getStringExtra("specialFlag") != null) {
            specialFlag = intent.getStringExtra("specialFlag");
        }
        if (intent.getStringExtra("prepaidPostpaid") != null) {
            prepaidPostpaid = intent.getStringExtra("prepaidPostpaid");
        }
        if (intent.getStringExtra("dthOperator") != null) {
            dthOperator = intent.getStringExtra("dthOperator");
        }
        if (intent.getStringExtra("subscriberId") != null) {
            subscriberId = intent.getStringExtra("subscriberId");
        }
        if (intent.getStringExtra("landlineNumber") != null) {
            landlineNumber = intent.getStringExtra("landlineNumber");
        }
        if (intent.getStringExtra("landlineOperator") != null) {
            landlineOperator = intent.getStringExtra("landlineOperator");
        }
        if (intent.getStringExtra("dataCardNumber") != null) {
            dataCardNumber = intent.getStringExtra("dataCardNumber");
        }
        if (intent.getStringExtra("electOperator") != null) {
            electricityOperator = intent.getStringExtra("electOperator");
        }

        // The favourite list is read only when the key exists and the list is non-null, so
        // favouriteEntities stays null otherwise.
        if (intent.hasExtra("favourite_map")) {
            if ((ArrayList) intent.getParcelableArrayListExtra("favourite_map") != null) {
                favouriteEntities = getIntent().getParcelableArrayListExtra("favourite_map");
            }
        }

        // getExtras() returns null when the intent carries no extras. The resulting
        // NullPointerException, or a ClassCastException from a different "map" type, is caught
        // here and leaves favouriteMap null.
        try {
            favouriteMap = (HashMap) getIntent().getExtras().get("map");
        } catch (Exception exe) {
            exe.printStackTrace();
        }

        if (intent.getStringExtra("region") != null) {
            region = intent.getStringExtra("region");
        }
        if (intent.getStringExtra("amount") != null) {
            amount = intent.getStringExtra("amount");
        }
        if (intent.getStringExtra("operationFlag") != null) {
            operationFlag = intent.getStringExtra("operationFlag");
        }
        if (intent.getStringExtra("transactionNumber") != null) {
            transactionNumber = intent.getStringExtra("transactionNumber");
        }


        if (intent.getStringExtra("flowFrom") != null) {
            flowFrom = intent.getStringExtra("flowFrom");
        }


        if (intent.getStringExtra("transaction_date") != null) {
            transactionDate = intent.getStringExtra("transaction_date");
        }

        if (intent.getStringExtra("operator_url") != null) {
            operatorUrl = intent.getStringExtra("operator_url");
        }

        if (intent.getStringExtra("operator_alias") != null) {
            operatorAlias = intent.getStringExtra("operator_alias");
        }

        if (intent.getStringExtra("is_billdesk") != null) {
            isBillDesk = intent.getStringExtra("is_billdesk");
        }

    }

    /**
     * Fills the summary views from the fields set by readIntentExtras. It must run after the views
     * are bound and after isFavourite is set. Amount, transaction id and date, region and logo are
     * common to all types; operationFlag then picks one card layout. Electricity and broadband
     * hide the fixed containers and hand over to buildReviewRows.
     */
    private void populateDetails() {

        try {

            // The amount is shown exactly as the extra provided it, with no currency formatting.
            amountText.setText(amount);
        } catch (Exception ex) {
            amountText.setText(amount);
        }

        try {
            // The label string is joined to formatDate's output. When the date extra is malformed,
            // formatDate returns "" and only the label shows.
            String Tid = getString(R.string.Transaction_ID_on) + formatDate(transactionDate);
            if (!TextUtils.isEmpty(Tid)) {
                transactionIdText.setText(Tid);
            }
        } catch (Exception ex1) {

            ex1.printStackTrace();
        }


        // An empty region hides the whole region row. A favourite's region goes through
        // CryptoHelper.formatRegionName first, while a normal flow shows the raw extra.
        if (!TextUtils.isEmpty(region)) {

            CryptoHelper helper = new CryptoHelper();
            if (isFavourite) {
                regionNameText.setText(CryptoHelper.formatRegionName(region));
            } else {
                regionNameText.setText(region);
            }


        } else {
            containerRegion.setVisibility(View.GONE);
        }
        transactionNumberText.setText(transactionNumber);

        /** operator logo **/
        String operatorName = "";
        // Only recharge (4), DATACARD (6) and DTH (5) get an operator code from getOperatorName.
        // Every other type leaves operatorName empty, so the bundled drawable is used unless a
        // later branch loads its own logo.
        if (operationFlag.equalsIgnoreCase("recharge")) {
            operatorName = getOperatorName(4);
        } else if (operationFlag.equalsIgnoreCase("DATACARD")) {
            operatorName = getOperatorName(6);
        } else if (operationFlag.equalsIgnoreCase("DTH")) {
            operatorName = getOperatorName(5);
        }
        // ServerConfig is loaded here for imageBaseUrl, which is the prefix of the operator logo
        // URL.
        ServerConfig config = new ServerConfig();
        config.load(context);

        if (!(TextUtils.isEmpty(operatorName))) {
            // Builds the logo URL from the base and the operator code, trimmed and lowercased with
            // a fixed locale so that device language cannot change the letters. For example, code
            // " XYZ " gives imageBaseUrl + "xyz.png". Picasso shows the placeholder until the
            // download finishes.
            String url = config.imageBaseUrl + operatorName.trim().toLowerCase(Locale.UK) + ".png";
            Picasso.with(context).load(url).placeholder(R.drawable.mobile_operator_active).into(operatorLogoDummy);
        } else {
            operatorLogoDummy.setImageResource(R.drawable.mobile_operator_active);
        }


        // The recharge card shows the fixed containers and hides the dynamic rows. It looks up the
        // contact name for the mobile number before choosing between the prepaid and postpaid
        // texts.
        if (operationFlag.equalsIgnoreCase("recharge")) {

            containerOne.setVisibility(View.VISIBLE);
            containerThree.setVisibility(View.VISIBLE);
            dynamicLayout.setVisibility(View.GONE);

            contactName = getContactName(context, mobileNumber);

            // Prepaid and postpaid differ only in the title string. A subtype matching neither
            // leaves the labels as the layout defines them.
            if (prepaidPostpaid.equalsIgnoreCase("Prepaid")) {
                payForText.setText(R.string.Pay_For);
                titleText.setText(R.string.Mobile_Recharge);
                numberLabel.setText(R.string.Mobile_Number);
                // The number is shown after the R.string.nineone prefix, with nothing placed
                // between them.
                numberValue.setText(getString(R.string.nineone) + mobileNumber);
                try {
                    operatorLogo.setImageResource(R.drawable.user_active);
                    iconView.setImageResource(R.drawable.mobile_active);
                    operatorTypeLabel.setText(getString(R.string.Mobile_Operator));
                    operatorNameText.setText(operator);
                } catch (Exception exe) {
                    exe.printStackTrace();
                }
            } /* POSTPAID*/

            else if (prepaidPostpaid.equalsIgnoreCase("Postpaid")) {
                payForText.setText(getString(R.string.Pay_For));
                titleText.setText(R.string.Mobile_Bill);
                numberLabel.setText(getString(R.string.Mobile_Number));
                numberValue.setText(getString(R.string.nineone)+mobileNumber);
                try {
                    operatorLogo.setImageResource(R.drawable.user_active);
                    iconView.setImageResource(R.drawable.mobile_active);
                    operatorTypeLabel.setText(getString(R.string.Mobile_Operator));
                    operatorNameText.setText(operator);
                } catch (Exception ex) {

                    ex.printStackTrace();
                }
            }
        } else if (operationFlag.equalsIgnoreCase("dth")) {

            containerOne.setVisibility(View.VISIBLE);
            containerThree.setVisibility(View.VISIBLE);
            dynamicLayout.setVisibility(View.GONE);
            payForText.setText(getString(R.string.Pay_For));
            titleText.setText(R.string.DTH_Recharge);
            numberLabel.setText(R.string.Subscriber_ID);
            numberValue.setText(subscriberId);

            contactName = getContactName(context, subscriberId);

            try {
                operatorLogo.setImageResource(R.drawable.dth_active_new);
                iconView.setImageResource(R.drawable.dth_active_new);
                operatorTypeLabel.setText(getString(R.string.DTH_Operator));
                operatorNameText.setText(dthOperator);
            } catch (Exception ex) {

                ex.printStackTrace();
            }
        } else if (operationFlag.equalsIgnoreCase("landline")) {

            containerOne.setVisibility(View.VISIBLE);
            containerThree.setVisibility(View.VISIBLE);
            dynamicLayout.setVisibility(View.GONE);
            payForText.setText(getString(R.string.Pay_For));
            titleText.setText(getString(R.string.Landline_Bill));
            numberLabel.setText(getString(R.string.landline_number));
            numberValue.setText(landlineNumber);

            contactName = getContactName(context, landlineNumber);

            try {
                operatorLogo.setImageResource(R.drawable.landline_active_new);
                iconView.setImageResource(R.drawable.landline_active_new);
                operatorTypeLabel.setText(R.string.Landline_Operator);
                operatorNameText.setText(landlineOperator);


                // An empty operator string skips Picasso and puts the bundled drawable back.
                String url = "";
                if (!TextUtils.isEmpty(operator)) {
                    url = operator;
                }
                if (!TextUtils.isEmpty(url)) {
                    Picasso.with(context).load(url).placeholder(R.drawable.mobile_operator_active).into(operatorLogoDummy);
                } else {
                    operatorLogoDummy.setImageResource(R.drawable.mobile_operator_active);
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }


        } else if (operationFlag.equalsIgnoreCase("datacard")) {
            containerOne.setVisibility(View.VISIBLE);
            containerThree.setVisibility(View.VISIBLE);
            dynamicLayout.setVisibility(View.GONE);

            contactName = getContactName(context, dataCardNumber);


            if (prepaidPostpaid.equalsIgnoreCase("Prepaid")) {
                payForText.setText(getString(R.string.Pay_For));
                titleText.setText(R.string.Datacard_Recharge);
                numberLabel.setText(R.string.Datacard_Number);
                numberValue.setText(dataCardNumber);
                try {
                    operatorLogo.setImageResource(R.drawable.datacard_active_new);
                    iconView.setImageResource(R.drawable.datacard_active_new);
                    operatorTypeLabel.setText(R.string.DataCard_Operator);
                    operatorNameText.setText(operator);
                } catch (Exception ex) {

                    ex.printStackTrace();
                }
            } else if (prepaidPostpaid.equalsIgnoreCase("Postpaid")) {

                payForText.setText(getString(R.string.Pay_For));
                titleText.setText(R.string.Datacard_Bill);
                numberLabel.setText(R.string.DataCard_Number);
                numberValue.setText(dataCardNumber);
                try {
                    operatorLogo.setImageResource(R.drawable.datacard_active_new);
                    iconView.setImageResource(R.drawable.datacard_active_new);
                    operatorTypeLabel.setText(getString(R.string.DataCard_Operator));
                    operatorNameText.setText(operator);
                } catch (Exception ex) {

                    ex.printStackTrace();
                }
            }

        }           // Electricity
        else if (operationFlag.equalsIgnoreCase("electricity")) {

            containerOne.setVisibility(View.GONE);
            containerThree.setVisibility(View.GONE);

            try {
                operatorTypeLabel.setText(R.string.Operator);
                operatorNameText.setText(electricityOperator);


            } catch (Exception ex) {

                ex.printStackTrace();
            }

            String url = "";

            if(!TextUtils.isEmpty(operatorUrl)){
                url = operatorUrl;
            }
            if (!TextUtils.isEmpty(url)) {
                Picasso.with(context).load(url).placeholder(R.drawable.mobile_operator_active).into(operatorLogoDummy);
            } else {
                operatorLogoDummy.setImageResource(R.drawable.mobile_operator_active);
            }
            containerRegion.setVisibility(View.GONE);

            dynamicLayout.setVisibility(View.VISIBLE);

            buildReviewRows();
        }

        // Broadband
        if (operationFlag.equalsIgnoreCase("broadband")) {
            containerOne.setVisibility(View.GONE);
            containerThree.setVisibility(View.GONE);

            try {
                operatorTypeLabel.setText(R.string.Broadband_Operator);
                operatorNameText.setText(electricityOperator);

            } catch (Exception ex) {
                ex.printStackTrace();
            }

            String url = "";

            if(!TextUtils.isEmpty(operatorUrl)){
                url = operatorUrl;
            }

            if (!TextUtils.isEmpty(url)) {
                Picasso.with(context).load(url).placeholder(R.drawable.mobile_operator_active).into(operatorLogoDummy);
            } else {
                operatorLogoDummy.setImageResource(R.drawable.mobile_operator_active);
            }
            containerRegion.setVisibility(View.GONE);
            dynamicLayout.setVisibility(View.VISIBLE);

            buildReviewRows();
        }
    }

    /**
     * Rebuilds the rows of dynamicLayout for utility bills. It starts with a header row and then
     * adds one row per field, taken either from the favourite's entity list or from the "map"
     * extra. Clearing the layout first means a second call replaces the rows instead of adding to
     * them.
     */
    private void buildReviewRows() {

        if (dynamicLayout != null) {
            dynamicLayout.removeAllViews();
        }

        // Each row is 60dp tall, converted to pixels. The fallback to WRAP_CONTENT applies only if
        // that conversion gives 0.
        int linearLayoutHeight = dpToPx(context, 60);

        LinearLayout.LayoutParams lp;
        if (linearLayoutHeight != 0) {
            lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, linearLayoutHeight);
        } else {
            lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        // The 20 top margin is passed as raw pixels, so its size on screen changes with display
        // density.
        lp.setMargins(0, 20, 0, 0);


        /*header*/
        RelativeLayout headerContainer = (RelativeLayout) getLayoutInflater().inflate(R.layout.dynamic_review, null);
        ImageView iconView = (ImageView) headerContainer.findViewById(R.id.valueIcon);
        TextView topText = (TextView) headerContainer.findViewById(R.id.topText);
        TextView bottomText = (TextView) headerContainer.findViewById(R.id.bottomText);
        bottomText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);


        // Broadband gets its own bill title in the header. Every other type that reaches this
        // method gets the generic utility bill title.
        if (operationFlag.equalsIgnoreCase("broadband")) {
            topText.setText(getString(R.string.Pay_For));
            bottomText.setText(R.string.Broadband_Bill);
        } else {
            topText.setText(getString(R.string.Pay_For));
            bottomText.setText(getString(R.string.Utility_Bill));
        }
        headerContainer.setLayoutParams(lp);
        dynamicLayout.addView(headerContainer);

        // A utility favourite lists its saved entities in list order, each as display name over
        // value. Every other flow falls through to the sorted map.
        if (flowFrom.equalsIgnoreCase("favourite_UL") && favouriteEntities != null) {

            // The arrays are sized to the list, and i rises once per entity, so each slot gets
            // filled.
            RelativeLayout[] containerArr = new RelativeLayout[favouriteEntities.size()];
            ImageView[] valueIconArr = new ImageView[favouriteEntities.size()];
            TextView[] displayField = new TextView[favouriteEntities.size()];
            TextView[] valueField = new TextView[favouriteEntities.size()];
            int i = 0;
            for (MobileAutoFillFieldsResponseModel.ServiceEntities sEntity : favouriteEntities) {
                containerArr[i] = (RelativeLayout) getLayoutInflater().inflate(R.layout.dynamic_review, null);
                containerArr[i].setLayoutParams(lp);
                valueIconArr[i] = (ImageView) containerArr[i].findViewById(R.id.valueIcon);
                valueIconArr[i].setImageResource(R.drawable.id_proof_active);
                displayField[i] = (TextView) containerArr[i].findViewById(R.id.topText);
                valueField[i] = (TextView) containerArr[i].findViewById(R.id.bottomText);
                valueField[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                displayField[i].setText(sEntity.getDisplay_name());
                valueField[i].setText(sEntity.getValue());
                dynamicLayout.addView(containerArr[i]);
                i++;
            }
        } else {
            try {
                // The "map" extra is read again here instead of using favouriteMap. If it is
                // missing, putAll(null) throws; the catch below then leaves only the header row.
                HashMap<String, ValueDisplayNameModel> payMap = (HashMap<String, ValueDisplayNameModel>) getIntent().getExtras().get("map");
                sortedMap = new TreeMap<String, ValueDisplayNameModel>();
                sortedMap.putAll(payMap);

                // The arrays are sized to the whole map, but j advances only for rows that are
                // shown, so the slots left over for skipped entries stay null.
                RelativeLayout[] containerArr = new RelativeLayout[sortedMap.size()];
                ImageView[] valueIconArr = new ImageView[sortedMap.size()];
                TextView[] displayField = new TextView[sortedMap.size()];
                TextView[] valueField = new TextView[sortedMap.size()];
                int j = 0;
                for (Map.Entry<String, ValueDisplayNameModel> entry : sortedMap.entrySet()) {
                    ValueDisplayNameModel vdModel = entry.getValue();
                    // A null display name or type throws inside the loop. The catch keeps the rows
                    // already added and drops the rest.
                    String s = vdModel.getDisplayName();
                    // confirmation fields and the dynamic amount are not shown again
                    if (!(s.trim().toLowerCase().equals("ca number confirm") || s.toLowerCase().trim().equals("subscriber id confirm") ||
                            s.toLowerCase().trim().equals("account number confirm") || s.toLowerCase().trim().equals("consumer number confirm") || s.toLowerCase().trim().equals("consumer id confirm")) && !s.trim().toLowerCase().equals("ca no. confirm") &&
                            !s.toLowerCase().trim().equals("account no. confirm") && !s.toLowerCase().trim().equals("consumer no. confirm") && !s.toLowerCase().trim().equals("k no. confirm") && !s.toLowerCase().trim().equals("k number confirm") && !vdModel.getType().equalsIgnoreCase("dynamic_amount")) {
                        // Rows shown here are single-line, unlike the favourite rows, so a long
                        // value is cut to one line.
                        containerArr[j] = (RelativeLayout) getLayoutInflater().inflate(R.layout.dynamic_review, null);
                        containerArr[j].setLayoutParams(lp);
                        valueIconArr[j] = (ImageView) containerArr[j].findViewById(R.id.valueIcon);
                        valueIconArr[j].setImageResource(R.drawable.id_proof_active);
                        displayField[j] = (TextView) containerArr[j].findViewById(R.id.topText);
                        valueField[j] = (TextView) containerArr[j].findViewById(R.id.bottomText);
                        valueField[j].setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        valueField[j].setSingleLine(true);
                        displayField[j].setText(vdModel.getDisplayName());
                        valueField[j].setText(vdModel.getValue());
                        dynamicLayout.addView(containerArr[j]);
                        j++;
                    }

                }
            } catch (Exception exe) {
                exe.printStackTrace();
            }
        }
    }


    /**
     * Asks the server to save this transaction as a favourite. It builds user, transaction,
     * device, channel, transaction-data and params objects, wraps them under service
     * FAVOURITE_ADDTXN, signs the JSON and queues a POST. The progress bar is shown here; the
     * listeners built with this activity receive the result.
     */
    final void addFavourite() {

        progressBar.setVisibility(View.VISIBLE);

        String imei = "";
        try {
            // getDeviceId can throw, for example without phone-state permission. The catch leaves
            // imei as "", so the request still goes out with an empty device_id.
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            imei = telephonyManager.getDeviceId();

        } catch (Exception exe) {
            exe.printStackTrace();
        }

        JSONObject user = new JSONObject();
        try {
            user.put("mdn", session.getMdn());
            user.put("is_loggedin","1");
            user.put("email","");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject transactionInfo = new JSONObject();
        try {
            transactionInfo.put("time_stamp", "0");
            // The request id comes from RequestIdGenerator, seeded with the session's mdn.
            transactionInfo.put("request_id", RequestIdGenerator.generate(session.getMdn()));
            transactionInfo.put("txn_description","Add Fav Txn ");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Device Info
        JSONObject deviceInfo = new JSONObject();
        try {
            deviceInfo.put("device_os", "Android");
            deviceInfo.put("device_os_version", Splash.androidVersion);
            deviceInfo.put("device_id", imei);
            deviceInfo.put("latitude", Splash.latitude);
            deviceInfo.put("longitude", Splash.longitude);
            // device_id carries the id read just above, while imei carries the value held on
            // Splash, so the two can differ.
            deviceInfo.put("imei", Splash.imei);
            deviceInfo.put("model_name", Splash.deviceModel);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // channel info
        JSONObject channelInfo = new JSONObject();
        try {
            channelInfo.put("requester", "11");
            channelInfo.put("instrument", "3");
            channelInfo.put("channel_instance_id", "01");
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // transaction data
        JSONObject transactionData = new JSONObject();
        try {
            transactionData.put("transaction_no",transactionNumber);
            transactionData.put("code","");
            transactionData.put("type","VAS");

            // Nickname priority is the text typed by the user, then the contact name found by
            // populateDetails, and otherwise "".
            if(favouriteNickname.getText().length() > 0){
                transactionData.put("nick_name",favouriteNickname.getText().toString());
            }else if(contactName != null){
                transactionData.put("nick_name",contactName);
            }else {
                transactionData.put("nick_name", "");
            }
            transactionData.put("is_metadata","0");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //params
        JSONObject params = new JSONObject();
        try {
            params.put("param_1","");
            params.put("param_2","");
            params.put("param_3","");
            params.put("param_4","");
            params.put("param_5","");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject serviceRequest = new JSONObject();
        try {
            serviceRequest.put("channel_info", channelInfo);
            serviceRequest.put("device_info", deviceInfo);
            serviceRequest.put("transaction_info", transactionInfo);
            serviceRequest.put("user", user);
            serviceRequest.put("transaction_data", transactionData);
            serviceRequest.put("params", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject payStatusRequest = new JSONObject();
        try {
            payStatusRequest.put("_service", "FAVOURITE_ADDTXN");
            payStatusRequest.put("_version", "1.0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            payStatusRequest.put("service_request", serviceRequest);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        DebugLog.log("Update Password", payStatusRequest.toString());

        // The unsigned JSON text is kept so it can be passed to the request next to the signer's
        // output.
        String serviceReq = payStatusRequest.toString();

        // A null endpoint from ServerConfig is replaced with "", so the URL passed to Volley is
        // never null.
        String endPoint = "";
        ServerConfig config = new ServerConfig();
        config.load(getApplicationContext());
        if (config.endPoint != null) {
            endPoint = config.endPoint;
        }

        // The signer's result is read by position. Element 0 is passed on as the request, element
        // 1 as the signature and element 2 as the authorization value.
        String[] reqRes = RequestSigner.sign(payStatusRequest.toString());
        String req = reqRes[0];
        String sig = reqRes[1];
        String auth = reqRes[2];
        try {
            Response.Listener<String> responseListener = new AddFavouriteResponseListener(this);
            Response.ErrorListener errorListener = new AddFavouriteErrorListener(this);
            VolleyStringRequest volleyStringRequest = new AddFavouriteRequest(this, Request.Method.POST, endPoint, auth, responseListener, errorListener, serviceReq, sig, req);
            // The timeout is 3 * 60 * 1000 = 180000 ms with zero retries, so a slow server gets
            // one attempt of up to three minutes.
            volleyStringRequest.setRetryPolicy(new DefaultRetryPolicy(3 * 60 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            ApplicationClass.getInstance().addToRequestQueue(volleyStringRequest);
        } catch (Exception exe) {
            exe.printStackTrace();
        }

    }


    /**
     * Reports one "Pay success" analytics event with the payment's type, subtype, amount, operator
     * and region.
     */
    private void sendPaySuccessAnalytics() {
        try {
            Map dparams = new HashMap();

            String time = getTimeSpent();

            dparams.put("TimeSpent", time);
            dparams.put("Type", operationFlag + "");
            dparams.put("Subtype", "" + prepaidPostpaid);
            dparams.put("Amount", "" + amount);
            dparams.put("Operator", operator + "");
            dparams.put("Region", "" + region);
            dparams.put("Payment Mode", "OW");
            dparams.put("Completed Through", "Pay");

            // The amount is parsed as a double and truncated to use as the event value; for
            // example, "199.75" becomes 199. An empty or non-numeric amount throws here, so no
            // event is sent.
            Double amountD = Double.valueOf(amount);
            int amt = amountD.intValue();

            AnalyticsTracker.trackEvent("Pay success", dparams, Long.parseLong(amt + ""));
        } catch (Exception exe) {
            exe.printStackTrace();
        }
    }

    /**
     * Converts dp to pixels with round-half-up. At density 2.625, 60dp gives 157.5 + 0.5 = 158.0,
     * which casts to 158 pixels.
     */
    public int dpToPx(Context context, int dp) {
        Resources r = context.getResources();
        return (int) (r.getDisplayMetrics().density * dp + 0.5F);
    }


    /**
     * Maps a payment-type number to an operator code for the logo URL: 4 for recharge, 5 for DTH,
     * 6 for datacard. A matching favourite flow uses operatorAlias as stored; otherwise
     * CryptoHelper derives the code from the operator field. Any other number returns "".
     */
    public String getOperatorName(int number) {
        String operatorMap = "";
        CryptoHelper helper = new CryptoHelper();
        switch (number) {
            case 4:
                operatorMap = (flowFrom.equalsIgnoreCase("favourite_mobile")) ? operatorAlias : helper.getTopUpOperatorCode(operator);
                break;
            case 5:
                operatorMap = (flowFrom.equalsIgnoreCase("favourite_mobile")) ? operatorAlias : helper.getDthOperatorCode(dthOperator);
                break;
            case 6:
                operatorMap = (flowFrom.equalsIgnoreCase("favourite_datacard")) ? operatorAlias : helper.getDatacardOperatorCode(operator);
                break;
        }
        return operatorMap;
    }

    /**
     * Looks up a contact's display name through the PhoneLookup filter URI, with the number
     * URL-encoded. It returns null when the query gives no cursor or finds no row, and the first
     * match otherwise. The cursor is closed before returning.
     */
    public String getContactName(Context context, String phoneNumber) {

        String num = null;
        ContentResolver cr = context.getContentResolver();
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                Uri.encode(phoneNumber));
        Cursor cursor = cr.query(uri, new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null);
        if (cursor == null) {
            return num;
        } else {
            String contactName = null;
            if (cursor.moveToFirst()) {
                contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
            }

            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }

            return contactName;
        }
    }

    /**
     * Turns an ISO-style timestamp into day/month/year by taking the part before 'T' and reversing
     * its dash-separated fields: "Y-M-DThh" becomes "D/M/Y". A null input, or one with fewer than
     * three date fields, throws inside the try and returns "".
     */
    String formatDate(String input) {

        String formattedDate = "";
        try {
            String[] dateArr = input.split("T");
            String[] arr = dateArr[0].split("-");
            formattedDate = arr[2] + "/" + arr[1] + "/" + arr[0];
        } catch (Exception exe) {

            exe.printStackTrace();
        }

        return formattedDate;
    }

    /**
     * Shows the progress bar and starts a StatusThread bound to this activity. Any failure to
     * start it is caught and printed.
     */
    public void startStatusThread() {

        try {
            progressBar.setVisibility(View.VISIBLE);
            StatusThread statusThread = new StatusThread(this);
            statusThread.start();
        } catch (Exception exe) {
            exe.printStackTrace();
        }
    }

    /**
     * Asks the server whether the session's mobile number is linked to payback, using the same
     * envelope as addFavourite without transaction_data and under service PAYBACK_ISMOBILELINKED.
     * Before building it, the current time in milliseconds is stored on ApplicationClass as the
     * request time. The result goes to the CheckPayback listeners built with this activity.
     */
    public void checkPaybackLinked() {

        progressBar.setVisibility(View.VISIBLE);
        String imei = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            imei = telephonyManager.getDeviceId();

        } catch (Exception exe) {
            exe.printStackTrace();
        }

        long tsLong = System.currentTimeMillis();
        String timeStamp = tsLong + "";

        ((ApplicationClass) getApplicationContext()).setRequestTime(timeStamp.trim()); // Stored in global variable

        // User info

        JSONObject user = new JSONObject();
        try {
            user.put("mdn", session.getMdn());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject transactionInfo = new JSONObject();
        try {
            // Unlike addFavourite, which sends "0", this request sends the session's stored
            // timeStamp.
            transactionInfo.put("time_stamp", session.timeStamp);
            transactionInfo.put("request_id", RequestIdGenerator.generate(session.getMdn()));
            transactionInfo.put("txn_description", "Check info for mobile " + session.getMdn());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Device Info
        JSONObject deviceInfo = new JSONObject();
        try {
            deviceInfo.put("device_os", "Android");
            deviceInfo.put("device_os_version", Splash.androidVersion);
            deviceInfo.put("device_id", imei);
            deviceInfo.put("latitude", Splash.latitude);
            deviceInfo.put("longitude", Splash.longitude);
            deviceInfo.put("imei", Splash.imei);
            deviceInfo.put("model_name", Splash.deviceModel);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // channel info
        JSONObject channelInfo = new JSONObject();
        try {
            channelInfo.put("requester", "11");
            channelInfo.put("instrument", "3");
            channelInfo.put("channel_instance_id", "01");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //params
        JSONObject params = new JSONObject();
        try {
            params.put("param_1", "");
            params.put("param_2", "");
            params.put("param_3", "");
            params.put("param_4", "");
            params.put("param_5", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }


        JSONObject serviceRequest = new JSONObject();
        try {
            serviceRequest.put("channel_info", channelInfo);
            serviceRequest.put("device_info", deviceInfo);
            serviceRequest.put("transaction_info", transactionInfo);
            serviceRequest.put("user", user);
            serviceRequest.put("params", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject loginRequest = new JSONObject();
        try {
            loginRequest.put("_service", "PAYBACK_ISMOBILELINKED");
            loginRequest.put("_version", "1.0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            loginRequest.put("service_request", serviceRequest);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String serviceRequestUrl = loginRequest.toString();


        String endPoint = "";
        ServerConfig config = new ServerConfig();
        config.load(context);
        if (config.endPoint != null) {
            endPoint = config.endPoint;
        }


        // The signed pieces are used the same way as in addFavourite: 0 is the request, 1 the
        // signature, 2 the authorization.
        String[] responseString = RequestSigner.sign(loginRequest.toString());

        String requestS = responseString[0];
        String signatureS = responseString[1];
        String authorizationS = responseString[2];

        try {
            Response.Listener<String> responseListener = new CheckPaybackResponseListener(this);
            Response.ErrorListener errorListener = new CheckPaybackErrorListener(this);
            VolleyStringRequest volleyStringRequest = new CheckPaybackRequest(this, Request.Method.POST, endPoint, authorizationS, responseListener, errorListener, serviceRequestUrl, signatureS, requestS);
            // One attempt with a 180000 ms timeout and no retries, the same policy as
            // addFavourite.
            volleyStringRequest.setRetryPolicy(new DefaultRetryPolicy(3 * 60 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            ApplicationClass.getInstance().addToRequestQueue(volleyStringRequest);
        } catch (Exception exe) {
            exe.printStackTrace();
        }

    }

    /**
     * Back always opens Dashboard with CLEAR_TOP and finishes this screen. CLEAR_TOP brings an
     * existing Dashboard forward and closes the activities above it, so the user cannot go back
     * into the payment screens.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(context, Dashboard.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();

    }

    /**
     * Sets up the screen in a fixed order. Layout, session and payback status come first, then
     * views are bound, then extras are read, then the favourite flag is set, then populateDetails
     * runs. The favourite row and payback texts are adjusted after that, and the success event is
     * sent last, once per onCreate.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ow_payment_confirmation);
        progressBar = (ProgressBar) findViewById(R.id.progress_horizontal);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        context = this;
        session = new UserSession(context);
        // A missing stored status falls back to "0", so the equals checks further down never meet
        // an empty value.
        paybackStatus = PreferenceStore.getInstance(context).getString("payback_status");
        if (TextUtils.isEmpty(paybackStatus))
            paybackStatus = "0";

        setupToolbar(false,false,getResources().getString(R.string.transDeatiltitle));

        containerOne = (RelativeLayout) findViewById(R.id.containerOne);
        containerTwo = (RelativeLayout) findViewById(R.id.containerTwo);
        containerThree = (RelativeLayout) findViewById(R.id.containerThree);
        containerFour = (RelativeLayout) findViewById(R.id.containerFour);
        favouriteLayout = (RelativeLayout) findViewById(R.id.addFavLayout);
        containerFive = (RelativeLayout) findViewById(R.id.containerFive);
        dynamicLayout = (LinearLayout) findViewById(R.id.dynamicLayout);
        payBackPointText = (TextView) findViewById(R.id.displayPayBackPoint);
        containerOperator = (RelativeLayout) findViewById(R.id.containerOperator);
        containerRegion = (RelativeLayout) findViewById(R.id.containerRegion);
        try {
            Intent intent = getIntent();
            try {
                // A missing "actualPayBackPoint" reads as 0 and shows "0"; any other value is
                // shown as its number.
                int paybackpoint = intent.getIntExtra("actualPayBackPoint", 0);
                if (paybackpoint != 0) {
                    payBackPointText.setText(String.valueOf(paybackpoint));
                } else
                    payBackPointText.setText("0");
                if (intent.hasExtra("isoutsideIntent"))
                    isOutsideIntent = intent.getBooleanExtra("isoutsideIntent", false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception exe) {
            exe.printStackTrace();
        }
        iconView = (ImageView) findViewById(R.id.icon);

        payForText = (TextView) findViewById(R.id.text1);
        titleText = (TextView) findViewById(R.id.text2);
        amountText = (TextView) findViewById(R.id.amount);

        operatorLogo = (ImageView) findViewById(R.id.operatorLogo);

        numberLabel = (TextView) findViewById(R.id.text3);
        numberValue = (TextView) findViewById(R.id.text4);

        transIcon = (ImageView) findViewById(R.id.transIcon);
        transactionIdText = (TextView) findViewById(R.id.text5);
        transactionNumberText = (TextView) findViewById(R.id.text6);
        walletIcon = (ImageView) findViewById(R.id.walletIcon);
        text7View = (TextView) findViewById(R.id.text7);
        text8View = (TextView) findViewById(R.id.text8);
        doneButton = (Button) findViewById(R.id.doneButton);
        headerText = (TextView) findViewById(R.id.headerText);
        regionNameText = (TextView) findViewById(R.id.regionName);
        operatorTypeLabel = (TextView) findViewById(R.id.operatorSerType);
        operatorNameText = (TextView) findViewById(R.id.operatorSerTypeName);
        operatorLogoDummy = (ImageView) findViewById(R.id.operatorLogoDummy);
        try {
            favIcon = (ImageView) findViewById(R.id.favIcon);
            favTickIcon = (ImageView) findViewById(R.id.fav_tick_icon);
            favouriteNickname = (EditText) findViewById(R.id.favState);
        } catch (Exception exe) {
            exe.printStackTrace();
        }

        // This must run after the views are bound and before populateDetails, which reads every
        // field filled here.
        readIntentExtras();

        // These five flowFrom values count as favourite flows; any other value leaves isFavourite
        // false.
        if (flowFrom.equalsIgnoreCase("favourite_mobile") || flowFrom.equalsIgnoreCase("favourite_dth") || flowFrom.equalsIgnoreCase("favourite_datacard") || flowFrom.equalsIgnoreCase("favourite_LL") || flowFrom.equalsIgnoreCase("favourite_UL")) {
            isFavourite = true;
        }
        populateDetails();


        // The add-favourite row is hidden for favourite flows, for the "den" and "vserv" flows,
        // and when the "is_billdesk" extra is "3".
        if (isFavourite || flowFrom.equalsIgnoreCase("den") || flowFrom.equalsIgnoreCase("vserv") || isBillDesk.equalsIgnoreCase("3")) {
            favouriteLayout.setVisibility(View.GONE);
        }


        doneButton.setTypeface(null, Typeface.NORMAL);

        doneButton.setOnClickListener(new DoneClickListener(this));
        paybackCheckBox = (CheckBox) findViewById(R.id.paybackcheckbox);
        payBackText = (TextView) findViewById(R.id.paytext);
        // Display PayBack Text
        containerSeven = (RelativeLayout) findViewById(R.id.containerSeven);
        // Status "25" shows the unlinked text with containerSeven. Status "0" shows the unsigned
        // text and hides containerSix. Any other status hides containerSeven and keeps the
        // layout's text.
        if (paybackStatus.equals("25")) {
            payBackText.setText(getResources().getString(R.string.paybackedunlinkedtext));
            containerSeven.setVisibility(View.VISIBLE);

        } else if (paybackStatus.equals("0")) {
            payBackText.setText(getResources().getString(R.string.paybackedunsignedtext));
            findViewById(R.id.containerSix).setVisibility(View.GONE);
        } else {
            containerSeven.setVisibility(View.GONE);
        }
        // The favourite icon gets its listener only after populateDetails, so the nickname field
        // and contactName are ready when it is tapped.
        favIcon.setOnClickListener(new FavouriteClickListener(this));
        sendPaySuccessAnalytics();
    }

    /**
     * Records the screen view on every resume, not only when the activity is first created.
     */
    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsTracker.getInstance(this).trackScreen("Pay OW Transaction Detail");

    }

    /**
     * Handles only request code 92 and ignores all other codes. On failure it hides the progress
     * bar and shows msg, which must then be a String. On success msg must be a
     * BannerResponseModel.
     */
    @Override
    public void updateView(Object msg, boolean success, int requestCode) {
        if (!success) {
            switch (requestCode) {
                case 92:
                    progressBar.setVisibility(View.GONE);
                    session.showError(this, (String) msg);
                    break;

            }
        } else {
            ApplicationClass applicationClass = (ApplicationClass) getApplicationContext();
            switch (requestCode) {

                case 92:
                    progressBar.setVisibility(View.GONE);
                    BannerResponseModel bannerResponseModel = (BannerResponseModel) msg;
                    BannerResponseModel.BannerResponseInfo info = bannerResponseModel.getService_response().getResponse_info();
                    try {
                        // Host code "0" means the balances are read. Any other code shows the host
                        // description as an error.
                        if (info.getHost_code().equals("0")) {
                            BannerResponseModel.WalletResponseModel model = bannerResponseModel.getService_response().getWallets();
                            UserResponseModel userResponseModel = bannerResponseModel.getService_response().getUser();
                            BannerResponseModel.Wallet_GNOXG wallet_gnoxg = model.getWallet_GNOXG();
                            String amt = "";
                            if (!TextUtils.isEmpty(model.getTotal_balance())) {
                                amt = model.getTotal_balance();
                            }

                            if (userResponseModel != null) {
                                String secAmount = "";
                                if (wallet_gnoxg != null && !TextUtils.isEmpty(wallet_gnoxg.getBalance())) {

                                    try {
                                        // The secondary balance is the total minus the GNOXG
                                        // wallet balance: total "500" and GNOXG "120" store
                                        // "380.0". If either value fails to parse, secAmount stays
                                        // "".
                                        float totalAmount = Float.parseFloat(amt);
                                        float gnowxgAmount = Float.parseFloat(wallet_gnoxg.getBalance());
                                        float secondaryamount = totalAmount - gnowxgAmount;
                                        secAmount = String.valueOf(secondaryamount);
                                    } catch (Exception exe) {
                                        exe.printStackTrace();
                                    }
                                }


                                // Balances are written to ApplicationClass only when a total came
                                // back and the response includes a user. Without a total, the
                                // stored balances keep their previous values.
                                if (amt != null && !amt.equals("")) {
                                    // Main amount
                                    applicationClass.setTotalBalance(amt);
                                    // Second amount
                                    applicationClass.setBalanceDiff(secAmount);

                                }

                                // The toolbar is set up again with a different title and its
                                // second flag set to true once the balances are stored.
                                setupToolbar(false,true,getResources().getString(R.string.transaction_details));
                            }
                        } else {
                            session.showError(this, info.getHost_description());
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }


                    break;

            }
        }
    }
}
