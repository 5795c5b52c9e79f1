/*
 * Lets the user pay a recharge or bill partly from the wallet balance and partly through a credit
 * card, debit card, net banking or a saved card. onCreate reads the launch extras into fields,
 * shows a starting wallet share and remaining amount, and builds an initial keyword. A tap on a
 * payment option records the option, runs buildPaymentData to assemble the hashed request string,
 * and passes it with the keyword and question answers to OnlinePayments. Because keyword,
 * questionValues, payOption, remainingText and finalJson are shared by these steps, payOption must
 * be set before buildPaymentData runs.
 */
package com.tornetro.oxigenwallet.Pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import com.google.android.material.textfield.TextInputLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tornetro.oxigenwallet.ApplicationClass;
import com.tornetro.oxigenwallet.PaymentUtils.OnlinePayments;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.Splash;
import com.tornetro.oxigenwallet.CryptoHelper;
import com.tornetro.oxigenwallet.PaybackConfig;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.oxigenwallet.core.DebugLog;
import com.tornetro.oxigenwallet.core.ServerConfig;
import com.tornetro.oxigenwallet.core.UserSession;
import com.tornetro.oxigenwallet.models.ValueDisplayNameModel;
import com.tornetro.oxigenwallet.netone.ConsoleLog;
import com.tornetro.oxigenwallet.network.models.response.normal.inner.MobileAutoFillFieldsResponseModel;
import com.tornetro.oxigenwallet.storage.PreferenceStore;
import com.tornetro.oxigenwallet.utils.RequestIdGenerator;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the four payment-option views. Most string fields start as ""
 * so that later equalsIgnoreCase calls and concatenations still work when an extra was not
 * supplied.
 */
public class PayHybridPay extends BaseActivity implements View.OnClickListener
{
    Intent intent;
    Context context;


    String operator = "";
    String region = "";
    String keyword = "";
    String amount = "";
    String specialFlag = "";
    String prepaidPostpaid = "";
    String operationFlag = "";
    String dthOperator = "";
    String subscriberId = "";
    String landlineNumber = "";
    String landlineOperator = "";
    String dataCardNumber = "";
    String electricOperator = "";
    String electricKeyword = "";
    String appsFlyerEvent = "";

    String accountNumber = "";
    String corporateNumber = "";
    String accountType = "";

    String operatorUrl = "";
    String operatorAlias = "";
    String flowFrom = "";
    String isBillDesk = "";
    String partialPayment = "";
    String vasUserName = "";

    /**
     * Stays "0" unless a prepaid mobile payment with specialFlag "Special" sets it to "1", in
     * buildKeyword or in buildPaymentData. It is sent as is_special.
     */
    String isSpecial = "0";
    /**
     * Default biller id, sent as biller_id when the launch intent has no "p_id" extra.
     */
    String billerId = "1";

    String rechargeVia = "";
    /**
     * Left null unless the "partner_request_id" extra is present, so onClick and the params block
     * check it for null before use.
     */
    String partnerRequestId;
    String promoCode = "";
    String discount = "";
    String discountToken = "";

    String jioPlanId = "";

    /**
     * Entity list taken ready-made from the "favourite_map" or "niki_service_entities" extra.
     * getServiceEntitiesJson serializes it for the "favourite_UL" and "from_niki" flows.
     */
    ArrayList<MobileAutoFillFieldsResponseModel.ServiceEntities> serviceEntities;
    /**
     * Field answers from the "map" extra. toJsonArray sends them for electricity and broadband
     * payments outside those two flows.
     */
    HashMap<String,ValueDisplayNameModel> dynamicFieldMap;
    /**
     * TreeMap copy of the same extra. Only loadFavouriteMap builds it, so that it can walk the
     * keys in string order.
     */
    TreeMap<String, ValueDisplayNameModel> sortedFieldMap;
    /**
     * Ten answer slots, indexes 0 to 9, passed to OnlinePayments. loadFavouriteMap fills them from
     * numeric map keys, and the landline branch of buildKeyword writes slots 1, 3 and 9.
     */
    String[] questionValues = new String[]{"","","","","","","","","",""};
    boolean isOutsideIntent = false;
    boolean isFavourite = false;

    TextView creditCardView;
    TextView debitCardView;
    TextView netBankingView;
    TextView paybackView;
    TextView errorWalletBalanceView;
    TextView saveCardView;
    CheckBox checkBox;
    TextInputLayout walletBalanceLayout;
    TextInputLayout remainingLayout;
    EditText walletBalanceEdit;
    EditText remainingEdit;
    ProgressBar progressBar;
    ApplicationClass app;
    ImageView infoImage;

    private String payOption = "";
    private String finalJson = "";

    UserSession userInfo;
    CryptoHelper operatorHelper;

    String baseAmount = "";
    String baseRate = "";
    String specialAmount = "";
    String specialRate = "";

    String mobileNumber = "";

    /**
     * Set in onCreate once the views are bound. onClick ignores taps until it is true.
     */
    boolean initialized;

    /**
     * Raw balance text from the application object. walletBalanceText starts with the same value
     * but later follows the wallet edit field.
     */
    String walletBalance;
    double walletBalanceValue = 0;
    String amountValue;
    String walletBalanceText;
    String remainingAmount;
    String remainingText;
    /**
     * Reset to zero at the start of every updatePaybackPoints call, so a failed calculation shows
     * 0.
     */
    int paybackPoints;

    RelativeLayout paybackLayout;

    PaybackConfig paybackConfig;

    /**
     * Created together with the activity but registered only in onClick for the "from_niki" flow,
     * on the same action string that onBackPressed broadcasts.
     */
    BroadcastReceiver nikiReceiver = new NikiReceiver(PayHybridPay.this);

    /**
     * Copies the launch extras into fields. A string field is overwritten only when its extra is
     * non-null, so absent extras keep the defaults above: mostly "", billerId "1" and
     * partnerRequestId null. It reads the intent field, so onCreate must assign that field first.
     */
    private void loadIntentExtras()
    {
        if(intent.getStringExtra("flowFrom")!= null)
        {
            flowFrom = intent.getStringExtra("flowFrom");
        }

        if(intent.getStringExtra("mobileNumber")!= null)
        {
            mobileNumber = intent.getStringExtra("mobileNumber");
        }

        if(intent.getStringExtra("operator")!= null)
        {
            operator = intent.getStringExtra("operator");
        }

        if(intent.getStringExtra("is_billdesk")!= null)
        {
            isBillDesk = intent.getStringExtra("is_billdesk");
        }

        if(intent.getStringExtra("partial_payment")!= null)
        {
            partialPayment = intent.getStringExtra("partial_payment");
        }

        if(intent.getStringExtra("vas_user_name")!= null)
        {
            vasUserName = intent.getStringExtra("vas_user_name");
        }

        if(intent.getStringExtra("specialFlag")!= null)
        {
            specialFlag = intent.getStringExtra("specialFlag");
        }

        if(intent.getStringExtra("prepaidPostpaid")!=null)
        {
            prepaidPostpaid = intent.getStringExtra("prepaidPostpaid");
        }

        if(intent.getStringExtra("dthOperator")!=null)
        {
            dthOperator = intent.getStringExtra("dthOperator");
        }

        if(intent.getStringExtra("subscriberId")!=null)
        {
            subscriberId = intent.getStringExtra("subscriberId");
        }

        if(intent.getStringExtra("landlineNumber")!=null)
        {
            landlineNumber = intent.getStringExtra("landlineNumber");
        }

        if(intent.getStringExtra("landlineOperator")!=null)
        {
            landlineOperator = intent.getStringExtra("landlineOperator");
        }

        if(intent.getStringExtra("accountnumber")!=null)
        {
            accountNumber = intent.getStringExtra("accountnumber");
        }

        if(intent.getStringExtra("corporatenumber")!=null)
        {
            corporateNumber = intent.getStringExtra("corporatenumber");
        }

        if(intent.getStringExtra("accounttype")!=null)
        {
            accountType = intent.getStringExtra("accounttype");
        }

        if(intent.getStringExtra("dataCardNumber")!=null)
        {
            dataCardNumber = intent.getStringExtra("dataCardNumber");
        }

        if(intent.getStringExtra("electOperator")!=null)
        {
            electricOperator = intent.getStringExtra("electOperator");
        }

        if(intent.getStringExtra("electkeyword")!=null)
        {
            electricKeyword = intent.getStringExtra("electkeyword");
        }

        // A failure while reading "p_id" is only logged, and billerId keeps its default.
        try {
            ConsoleLog.print("Got electric_productid stage 0 ");
            if(intent.getStringExtra("p_id")!=null)
            {
                billerId = intent.getStringExtra("p_id");
                ConsoleLog.print("Got electric_productid "+billerId );
            }

        }catch (Exception ex)
        {
            ConsoleLog.print("Got electric_productid stage exx "+ex);
        }

        // If the "map" extra is not a HashMap of these models, the cast throws, the trace is
        // printed and dynamicFieldMap stays null.
        if (intent.hasExtra("map"))
        {
            try {
                dynamicFieldMap = (HashMap<String,ValueDisplayNameModel>) getIntent().getExtras().get("map");
            }catch (Exception ex)
            {
                ex.printStackTrace();
            }

        }

        if(intent.hasExtra("favourite_map"))
        {
            ArrayList<MobileAutoFillFieldsResponseModel.ServiceEntities> temp  = intent.getParcelableArrayListExtra("favourite_map");
            if(temp != null)
            {
                serviceEntities = getIntent().getParcelableArrayListExtra("favourite_map");
            }
        }

        // Read after "favourite_map", so when both extras are present the "niki_service_entities"
        // list is the one kept.
        if(intent.hasExtra("niki_service_entities"))
        {
            ArrayList<MobileAutoFillFieldsResponseModel.ServiceEntities> temp  = intent.getParcelableArrayListExtra("niki_service_entities");
            if(temp != null)
            {
                serviceEntities = getIntent().getParcelableArrayListExtra("niki_service_entities");
            }
        }

        if(intent.getStringExtra("region")!= null)
        {
            region = intent.getStringExtra("region");
        }

        if(intent.getStringExtra("amount")!= null)
        {
            amount = intent.getStringExtra("amount");
        }

        if(intent.getStringExtra("operationFlag")!= null)
        {
            operationFlag = intent.getStringExtra("operationFlag");
        }

        // Defaults to false when absent and is passed on unchanged to OnlinePayments.
        if(intent.hasExtra("isoutsideIntent"))
        {
            isOutsideIntent   =  intent.getBooleanExtra("isoutsideIntent",false);
        }

        if(intent.getStringExtra("operator_url")!= null)
        {
            operatorUrl = intent.getStringExtra("operator_url");
        }

        if(intent.getStringExtra("operator_alias")!= null)
        {
            operatorAlias = intent.getStringExtra("operator_alias");
        }

        if(intent.getStringExtra("rechargeVia")!= null)
        {
            rechargeVia = intent.getStringExtra("rechargeVia");
        }
        if(intent.getStringExtra("partner_request_id")!= null)
        {
            partnerRequestId = intent.getStringExtra("partner_request_id");
        }

        if(intent.getStringExtra("code")!= null)
        {
            promoCode = intent.getStringExtra("code");
        }

        if(intent.getStringExtra("discount")!= null)
        {
            discount = intent.getStringExtra("discount");
        }

        if(intent.getStringExtra("discount_token")!= null)
        {
            discountToken = intent.getStringExtra("discount_token");
        }

        if(intent.getStringExtra("jio_plan_id")!= null)
        {
            jioPlanId = intent.getStringExtra("jio_plan_id");
        }
    }

    /**
     * Rebuilds keyword from the operation type and also sets appsFlyerEvent. The operator and
     * region codes come from operatorHelper, so it must run after that helper is created and the
     * extras are loaded; this is why onCreate calls it last. For recharge, DTH, landline and
     * datacard, buildPaymentData later replaces this keyword. For electricity and broadband it
     * only appends the hybrid amount. An unmatched operationFlag leaves keyword empty.
     */
    private void buildKeyword() {
        keyword = "";
        if(operationFlag.equalsIgnoreCase("recharge"))
        {
            appsFlyerEvent = "Recharge-Mobile";

            if(prepaidPostpaid.equalsIgnoreCase("Prepaid"))
            {
                // "&#x2A;" stands in for '*' in keywords; the electricity branch converts raw '*'
                // to the same form. With specialFlag neither "TopUp" nor "Special", no operator
                // code is added and the result reads "ETOP&#x2A;&#x2A;<region>~<number>".
                keyword = keyword + "ETOP" + "&#x2A;";

                // For example, prepaid with specialFlag "TopUp" gives "ETOP&#x2A;" + top-up code +
                // "&#x2A;" + region code + "~" + mobile number.
                if(specialFlag.equalsIgnoreCase("TopUp"))
                {
                    keyword = keyword + operatorHelper.getTopUpOperatorCode(operator);
                }

                else if(specialFlag.equalsIgnoreCase("Special"))
                {
                    keyword = keyword + operatorHelper.getSpecialOperatorCode(operator);
                    isSpecial = "1";
                }

                keyword = keyword + "&#x2A;" + operatorHelper.getRegionCode(region) +"~" + mobileNumber;

            }

            else if(prepaidPostpaid.equalsIgnoreCase("Postpaid"))
            {
                appsFlyerEvent = "BillPayment-Mobile";
                keyword = "BILL" + "&#x2A;" + operatorHelper.getPostpaidOperatorCode(operator) + "&#x2A;" + operatorHelper.getRegionCode(region) + "~" + mobileNumber;
            }


        }

        else if(operationFlag.equalsIgnoreCase("dth"))
        {
            appsFlyerEvent = "Recharge-DTH";
            // DTH has no region segment: "ETOP&#x2A;" + DTH code + "~" + subscriberId.
            keyword = "ETOP" + "&#x2A;" + operatorHelper.getDthOperatorCode(dthOperator) + "~" + subscriberId;
        }

        else if(operationFlag.equalsIgnoreCase("landline"))
        {
            appsFlyerEvent = "BillPayment-Landline";
            // With no account number, the landline number follows "~". With one, the account
            // number follows it instead and the question slots receive both numbers: slots 1 and 9
            // get the account number and slot 3 gets the landline number.
            if(TextUtils.isEmpty(accountNumber)){
                keyword = "BILL" + "&#x2A;" + operatorHelper.getLandlineOperatorCode(landlineOperator) + "&#x2A;" + operatorHelper.getRegionCode(region) + "~" + landlineNumber;
            }else{
                keyword = "BILL" + "&#x2A;" + operatorHelper.getLandlineOperatorCode(landlineOperator) + "&#x2A;" + operatorHelper.getRegionCode(region) + "~" + accountNumber;
                questionValues[3] = landlineNumber;
                questionValues[1] = accountNumber;
                questionValues[9] = accountNumber;
            }
        }

        else if(operationFlag.equalsIgnoreCase("datacard"))
        {
            if(prepaidPostpaid.equalsIgnoreCase("Prepaid"))
            {
                keyword = "ETOP" + "&#x2A;" + operatorHelper.getDatacardOperatorCode(operator) + "&#x2A;" + operatorHelper.getRegionCode(region) + "~" +  dataCardNumber;
                appsFlyerEvent = "Recharge-Datacard";
            }

            else if(prepaidPostpaid.equalsIgnoreCase("Postpaid"))
            {
                keyword = "BILL" + "&#x2A;" + operatorHelper.getDatacardPostpaidOperatorCode(operator) + "&#x2A;" + operatorHelper.getRegionCode(region) + "~" +  dataCardNumber;
                appsFlyerEvent = "BillPayment-Datacard";
            }
        }

        else if(operationFlag.equalsIgnoreCase("electricity"))
        {
            // For utility payments the question slots come from the field map, and the keyword is
            // the "electkeyword" extra taken whole with each '*' encoded, so "A*B" becomes
            // "A&#x2A;B".
            loadFavouriteMap();
            appsFlyerEvent = "Utilities";
            keyword = electricKeyword;
            keyword = keyword.replace("*", "&#x2A;");
        }
        else if(operationFlag.equalsIgnoreCase("broadband"))
        {
            // Handled the same way as electricity; only the tracking event name differs.
            loadFavouriteMap();
            appsFlyerEvent = "BillPayment-Broadband";
            keyword = electricKeyword;
            keyword = keyword.replace("*", "&#x2A;");
        }
    }

    /**
     * Fills questionValues from the "map" extra, except in the "favourite_UL" and "from_niki"
     * flows, which carry entity lists instead. Keys are trimmed and parsed as slot indexes, so
     * keys " 1" and "3" write slots 1 and 3. The TreeMap orders keys as strings, so "10" is
     * visited before "2".
     */
    private void loadFavouriteMap() {

        if(!(flowFrom.equalsIgnoreCase("favourite_UL") || flowFrom.equalsIgnoreCase("from_niki")))
        {
            try
            {
                HashMap<String,ValueDisplayNameModel> fieldMap = (HashMap<String,ValueDisplayNameModel> ) getIntent().getExtras().get("map");
                sortedFieldMap = new TreeMap<String, ValueDisplayNameModel>();
                sortedFieldMap.putAll(fieldMap);

                for (Map.Entry<String, ValueDisplayNameModel> entry : sortedFieldMap.entrySet())
                {
                    ValueDisplayNameModel valueDisplayNameModel =  entry.getValue();

                    // A non-numeric key, or one outside 0 to 9, throws and the catch ends the
                    // loop. Slots for keys sorted before it are already written and the rest are
                    // not. A missing map extra throws at putAll and leaves every slot unchanged.
                    questionValues[Integer.parseInt(entry.getKey().trim())] = valueDisplayNameModel.getValue();
                }
            }catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Picks the operator value sent in transaction_data and in the hybrid keyword for a numeric
     * service type. In each case the "from_niki" flow uses the raw operator field, the matching
     * favourite flow uses operatorAlias, and any other flow maps through operatorHelper. Utility
     * is the exception: outside its favourite flow it uses electricOperator directly. Types other
     * than 4 to 8 return "".
     */
    public String getOperatorForType(int operatorType)
    {
        String operator1 = "";

        switch (operatorType)
        {
            case 4: // mobile

                if(flowFrom.equalsIgnoreCase("from_niki"))
                {
                    operator1 = operator;
                }

                else if(flowFrom.equalsIgnoreCase("favourite_mobile"))
                {
                    operator1 = operatorAlias;
                }

                else
                {
                    // A prepaid number whose specialFlag is neither "TopUp" nor "Special" gets ""
                    // here. So does a subtype that is neither prepaid nor postpaid.
                    if(prepaidPostpaid.equalsIgnoreCase("Prepaid"))
                    {
                        if(specialFlag.equalsIgnoreCase("TopUp"))
                        {
                            operator1 = operatorHelper.getTopUpOperatorCode(operator);
                        }

                        else if(specialFlag.equalsIgnoreCase("Special"))
                        {
                            operator1 = operatorHelper.getSpecialOperatorCode(operator);
                        }
                    }

                    else if(prepaidPostpaid.equalsIgnoreCase("Postpaid"))
                    {
                        operator1 = operatorHelper.getPostpaidOperatorCode(operator);
                    }
                }
                break;

            case 5: // DTH

                if(flowFrom.equalsIgnoreCase("from_niki"))
                {
                    operator1 = dthOperator;
                }

                else if(flowFrom.equalsIgnoreCase("favourite_dth"))
                {
                    operator1 = operatorAlias;
                }

                else
                {
                    operator1 = operatorHelper.getDthOperatorCode(dthOperator);
                }
                break;

            case 7: // landline

                if(flowFrom.equalsIgnoreCase("from_niki"))
                {
                    operator1 = landlineOperator;
                }

                else if(flowFrom.equalsIgnoreCase("favourite_LL"))
                {
                    operator1 = operatorAlias;
                }

                else
                {
                    operator1 = operatorHelper.getLandlineOperatorCode(landlineOperator);
                }
                break;

            case 6: // datacard

                if(flowFrom.equalsIgnoreCase("from_niki"))
                {
                    operator1 = operator;
                }

                else if(flowFrom.equalsIgnoreCase("favourite_datacard"))
                {
                    operator1 = operatorAlias;
                }

                else
                {
                    operator1 = operatorHelper.getDatacardOperatorCode(operator);
                }
                break;

            case 8: // utility

                if(flowFrom.equalsIgnoreCase("from_niki"))
                {
                    operator1 = electricOperator;
                }

                else if(flowFrom.equalsIgnoreCase("favourite_UL"))
                {
                    operator1 = operatorAlias;
                }

                else
                {
                    operator1 = electricOperator;
                }

                break;
            default:
                break;
        }

        return operator1;
    }

    /**
     * Turns the field map into entity objects in HashMap iteration order, which need not follow
     * key order. "type" carries the display value. Fields of type "T" or "dynamic_amount" send
     * their entered value; all others send their id plus a name. A null map throws before the
     * loop. An entry that throws is left out, and the remaining entries are still added.
     */
    public JSONArray toJsonArray(HashMap <String,ValueDisplayNameModel> dynamicMap)
    {
        Set<String> keyset = dynamicMap.keySet();

        JSONArray dynamicMapArray = new JSONArray();

        for(String key :  keyset)
        {
            ValueDisplayNameModel temp = dynamicMap.get(key);

            JSONObject dynamicObj = new JSONObject();

            try
            {
                dynamicObj.put("type",temp.getDisplayValue());

                if(temp.getType().equalsIgnoreCase("T") || temp.getType().equalsIgnoreCase("dynamic_amount"))
                {
                    dynamicObj.put("value",temp.getValue());
                }

                else
                {
                    dynamicObj.put("value",temp.getId());

                    dynamicObj.put("name",temp.getName());
                }

                dynamicObj.put("is_service_no",temp.getIs_service_no());

                dynamicObj.put("is_not_question",temp.getIs_not_question());

                dynamicObj.put("question_mapping_id",temp.getQuestion_mapping_id());

                dynamicMapArray.put(dynamicObj);
            }catch(Exception ex)
            {
                ex.printStackTrace();
            }
        }
        return dynamicMapArray;
    }

    /**
     * Binds the views, reads the extras, computes the starting split and builds the keyword, all
     * inside one try. Any exception, such as a non-numeric amount or a null balance at the
     * threshold check, is printed and every step after it is skipped. initialized is already true
     * by then, so the option views still respond.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_hybrid_pay);
        try {
            getSupportActionBar().hide();
            initHeader(true, false, "Payment Mode");

            this.context = this;

            userInfo = new UserSession(context);
            operatorHelper = new CryptoHelper();

            paybackView = (TextView)findViewById(R.id.text_payback_ID);
            walletBalanceLayout = (TextInputLayout) findViewById(R.id.textInputLayout_wallet_balance_ID);
            remainingLayout = (TextInputLayout) findViewById(R.id.textInputLayout_remaining_ID);
            checkBox = (CheckBox) findViewById(R.id.checkbox);

            progressBar = (ProgressBar) findViewById(R.id.progress_horizontal);

            netBankingView = (TextView) findViewById(R.id.text_netbanking_ID);
            debitCardView = (TextView) findViewById(R.id.text_debitcard_ID);
            creditCardView = (TextView) findViewById(R.id.text_creditcard_ID);
            saveCardView = (TextView) findViewById(R.id.text_save_card_ID);
            errorWalletBalanceView = (TextView) findViewById(R.id.errwalletbalance);
            infoImage = (ImageView) findViewById(R.id.imvInfo);

            netBankingView.setOnClickListener(this);
            debitCardView.setOnClickListener(this);
            creditCardView.setOnClickListener(this);
            saveCardView.setOnClickListener(this);

            walletBalanceEdit = (EditText) findViewById(R.id.edt_wallet_balance_ID);
            remainingEdit = (EditText) findViewById(R.id.edt_remaining_ID);

            remainingEdit.setEnabled(false);
            remainingEdit.setFocusable(false);

            initialized = true;

            app = (ApplicationClass) getApplicationContext();
            walletBalance = app.getWalletBalance();

            intent = getIntent();
            loadIntentExtras();

            // In any favourite flow, encodeRegion passes region through instead of mapping it.
            if (flowFrom.equalsIgnoreCase("favourite_mobile") || flowFrom.equalsIgnoreCase("favourite_dth") || flowFrom.equalsIgnoreCase("favourite_datacard") || flowFrom.equalsIgnoreCase("favourite_LL") || flowFrom.equalsIgnoreCase("favourite_UL")) {
                isFavourite = true;
            }

            walletBalanceText = walletBalance;
            amountValue = amount;

            infoImage.setOnClickListener(new InfoClickListener(PayHybridPay.this));

            DecimalFormat decimalFormat = new DecimalFormat("##.00");

            // Default split: the whole-unit part of the balance goes to the wallet and the rest to
            // the other method. With amount "150" and balance "40.75", (int)40.75 = 40, so the
            // remaining amount is 150 − 40 = 110.0, shown as "110.00", and the wallet field shows
            // "40.00".
            if (amountValue != null && walletBalanceText != null) {
                remainingAmount = String.valueOf(Float.parseFloat(amountValue) - (int) Float.parseFloat(walletBalanceText));
                remainingAmount = decimalFormat.format(Float.parseFloat(remainingAmount));

                walletBalanceEdit.setText("" + decimalFormat.format((int) Float.parseFloat(walletBalanceText)));

                // The pattern "##.00" requires no integer digit, so 0 would format as ".00". This
                // line writes "0.00" instead whenever the whole part of the balance is 0,
                // including balances such as "0.40".
                if(String.valueOf((int) Float.parseFloat(walletBalanceText)).equals("0")){

                    walletBalanceEdit.setText("0.00");
                }
                // Moves the cursor to the end of the preset text.
                walletBalanceEdit.setSelection(walletBalanceEdit.getText().toString().trim().length());


                remainingEdit.setText(remainingAmount);

                updatePaybackPoints();
            }

            // When the whole part of the balance is 10 or less, the wallet field is locked and the
            // default split stands. For example, 10.99 has whole part 10 and is locked.
            if ((int) Float.parseFloat(walletBalance) <= 10) {
                walletBalanceEdit.setEnabled(false);
                walletBalanceEdit.setFocusable(false);
            }

            // Added after the preset text is written, so the setText calls above do not reach the
            // watcher.
            walletBalanceEdit.addTextChangedListener(new WalletTextWatcher(PayHybridPay.this));

            paybackLayout = (RelativeLayout) findViewById(R.id.llyPaybackpoints);
            // A stored payback_status of "0" hides the points row and its message.
            if (PreferenceStore.getInstance(this).getString("payback_status").equalsIgnoreCase("0")) {
                paybackLayout.setVisibility(View.GONE);
                TextView paybackMsg = (TextView) findViewById(R.id.payback_msg);
                paybackMsg.setVisibility(View.GONE);
            }

            buildKeyword();
        }catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Shows the points earned for the wallet share currently in walletBalanceText, using
     * thresholds and rates from PaybackConfig. Postpaid recharge, DTH and datacard payments, and
     * every other operation type, use the bill-pay pair. Non-postpaid recharge, DTH and datacard
     * payments use the top-up pair. If a config value cannot be parsed, 0 stays on screen.
     */
    void updatePaybackPoints()
    {
        paybackPoints = 0;

        try
        {
            paybackConfig = PaybackConfig.getInstance(this);
            baseAmount = paybackConfig.billpayAmount;
            baseRate = paybackConfig.billpayPoints;
            specialAmount = paybackConfig.topupAmount;
            specialRate = paybackConfig.topupPoints;

            // A non-numeric wallet text throws here, and the outer catch shows 0.
            walletBalanceValue = Double.parseDouble(walletBalanceText);

            try
            {
                if (operationFlag.equalsIgnoreCase("recharge") || (operationFlag.equalsIgnoreCase("dth")) || (operationFlag.equalsIgnoreCase("datacard")) )
                {
                    if (prepaidPostpaid.equalsIgnoreCase("postpaid"))
                    {
                        int minAmt = Integer.parseInt(baseAmount);
                        int payBackRate = Integer.parseInt(baseRate);

                        // The quotient is truncated before the rate is applied. A share of 250
                        // with a minimum of 100 and a rate of 2 gives (int)2.5 = 2, times 2 = 4
                        // points, not 5.
                        paybackPoints = (int) ((walletBalanceValue / minAmt)) * payBackRate;

                        paybackView.setText(String.valueOf(paybackPoints));
                    }
                    else
                    {
                        int minAmt = Integer.parseInt(specialAmount);
                        int payBackRate = Integer.parseInt(specialRate);

                        paybackPoints = (int) ((walletBalanceValue / minAmt)) * payBackRate;

                        paybackView.setText(String.valueOf(paybackPoints));
                    }
                }
                else
                {
                    int minAmt = Integer.parseInt(baseAmount);
                    int payBackRate = Integer.parseInt(baseRate);

                    paybackPoints = (int) ((walletBalanceValue / minAmt)) * payBackRate;

                    paybackView.setText(String.valueOf(paybackPoints));
                }
            }
            catch (NumberFormatException ex)
            {
                paybackView.setText(String.valueOf(paybackPoints));
                ex.printStackTrace();
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
            paybackView.setText(String.valueOf(paybackPoints));
        }
    }

    /**
     * Recomputes the remaining amount from the given total and the current wallet field, then
     * refreshes the points. Unlike onCreate, it neither truncates the balance nor formats the
     * result, so "150" with "40.5" gives "109.5". An empty or non-numeric field throws
     * NumberFormatException to the caller.
     */
    void updateRemainingAmount(String amountText)
    {
        walletBalanceText = walletBalanceEdit.getText().toString().trim();

        remainingAmount = String.valueOf(Float.parseFloat(amountText) - Float.parseFloat(walletBalanceText));
        remainingEdit.setText(remainingAmount);

        updatePaybackPoints();
    }

    /**
     * Favourite flows carry a region that is used as is. Other flows map the region name with
     * getRegionCode.
     */
    public String encodeRegion(String region)
    {
        String encodedRegion = "";
        if(!isFavourite)
        {
            encodedRegion = operatorHelper.getRegionCode(region);
        }

        else
        {
            encodedRegion = region;
        }
        return encodedRegion;
    }

    /**
     * For request code 1, a successful result is forwarded with its intent, a cancel is returned
     * with an empty intent, and in both cases the activity closes. Any other request or result
     * code leaves it open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (requestCode == 1) {
            DebugLog.print("debugniki", "pay hybridpay called from pg");

            switch (resultCode) {
                case RESULT_OK:
                    DebugLog.print("debugniki", "sending data to nikichat");
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
                case RESULT_CANCELED:
                    DebugLog.print("debugniki", "back press.cancel details sending to nikichat");
                    Intent intent2 = new Intent();
                    setResult(RESULT_CANCELED, intent2);
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Builds finalJson, the string passed to OnlinePayments, from the current split. Amounts are
     * scaled by 100 and sent as whole numbers, so a remaining 110.00 becomes DATA=11000 and a
     * wallet share of 40.00 becomes OWHybridAmt=4000. It rewrites keyword for every operation type
     * except utility and reads payOption, so onClick must set the option first. A parse failure on
     * the edit-box text is not caught here.
     */
    protected void buildPaymentData(){

        remainingText = remainingEdit.getText().toString().trim();

        String finalText = walletBalanceEdit.getText().toString().trim();

        float remainingFinalText = Float.parseFloat(remainingText);
        remainingFinalText = remainingFinalText * 100;

        float finalDataText = Float.parseFloat(finalText);
        finalDataText = finalDataText * 100;

        userInfo = new UserSession(this.context);

        String imei = "";

        try
        {
            TelephonyManager telephonyManager = ((TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE));
            imei = telephonyManager.getDeviceId();
        }catch (Exception e)
        {
            e.printStackTrace();
            imei = "";
        }

        // The total is sent as a float scaled by 100, so "150" goes out as 15000.0. A zero total
        // stays 0.
        float amountFinal = Float.parseFloat(amount);

        if(amountFinal != 0)
        {
            amountFinal = amountFinal * 100;
        }
        String serviceOpretor = "";
        String serviceNumber = "";
        String serviceType = "";
        String vasType = "";

        String country = encodeRegion(region);
        // Electricity and broadband keep the keyword from buildKeyword and only append the wallet
        // share. The mobile, DTH, landline and datacard branches below replace the keyword
        // entirely.
        if(operationFlag.equalsIgnoreCase("electricity") || (operationFlag.equalsIgnoreCase("broadband")))
        {
            serviceType = "UTILITY";
            vasType = "UL";
            serviceNumber = "989855555566";
            serviceOpretor = getOperatorForType(8);
            keyword = keyword+"&OWHybridAmt="+(int)finalDataText;
        }

        if(operationFlag.equalsIgnoreCase("recharge"))
        {
            if(prepaidPostpaid.equalsIgnoreCase("Prepaid"))
            {
                serviceType = "ETOP";
                vasType = "MOBILE";
                // The service number is the mobile number with "91" put in front.
                serviceNumber = "91"+mobileNumber;
                serviceOpretor = getOperatorForType(4);

                if(specialFlag.equalsIgnoreCase("Special"))
                {
                    isSpecial = "1";
                }

                // For example, a 100.00 wallet share produces
                // "ETOP*MOBILE*<operator>&OWHybridAmt=10000". The raw '*' is used here, not
                // "&#x2A;".
                keyword = "ETOP*MOBILE*"+serviceOpretor+"&OWHybridAmt=" + (int) finalDataText;
            }


            else if(prepaidPostpaid.equalsIgnoreCase("Postpaid"))
            {
                serviceType = "POSTPAID";
                vasType = "MOBILE";
                serviceNumber = "91"+mobileNumber;
                serviceOpretor = getOperatorForType(4);

                // Postpaid mobile uses the same layout with "POSTPAID*MOBILE*". The DTH, landline
                // and datacard branches below follow it with their own service and vas type pairs.
                keyword = "POSTPAID*MOBILE*"+serviceOpretor+"&OWHybridAmt=" + (int) finalDataText;
            }
        }

        else if(operationFlag.equalsIgnoreCase("dth"))
        {
            serviceType = "DTH";
            vasType = "DTH";
            serviceNumber = subscriberId;
            serviceOpretor = getOperatorForType(5);
            keyword = "DTH*DTH*"+serviceOpretor+"&OWHybridAmt=" + (int) finalDataText;
        }

        else if(operationFlag.equalsIgnoreCase("landline"))
        {
            serviceType = "LANDLINE";
            vasType = "LL";
            serviceNumber = landlineNumber;
            serviceOpretor = getOperatorForType(7);
            keyword = "LANDLINE*LL*"+serviceOpretor+"&OWHybridAmt=" + (int) finalDataText;
        }

        else if(operationFlag.equalsIgnoreCase("datacard"))
        {
            if(prepaidPostpaid.equalsIgnoreCase("Prepaid"))
            {
                serviceType = "DATACARD_RECHARGE";
                vasType = "DC";
                serviceNumber = dataCardNumber;
                serviceOpretor = getOperatorForType(6);
                keyword = "DATACARD_RECHARGE*DC*"+serviceOpretor+"&OWHybridAmt=" + (int) finalDataText;
            }

            else if(prepaidPostpaid.equalsIgnoreCase("Postpaid"))
            {
                serviceType = "DATACARD";
                vasType = "DC";
                serviceNumber = dataCardNumber;
                serviceOpretor = getOperatorForType(6);
                keyword = "DATACARD*DC*"+serviceOpretor+"&OWHybridAmt=" + (int) finalDataText;
            }
        }

        JSONObject userMdn = new JSONObject();
        try {
            userMdn.put("mdn", userInfo.getMdn());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject transactionInfo = new JSONObject();
        try {

            // time_stamp is read from the session field, and request_id is generated from the
            // user's MDN on each call.
            transactionInfo.put("time_stamp", userInfo.timeStamp);
            transactionInfo.put("request_id", RequestIdGenerator.generate(userInfo.getMdn()));
            transactionInfo.put("txn_description", "Check info for mobile " + userInfo.getMdn());

        } catch (JSONException e) {
            e.printStackTrace();
        }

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

        JSONObject channelInfo = new JSONObject();
        try {
            channelInfo.put("requester","11");
            channelInfo.put("instrument", "3");
            channelInfo.put("channel_instance_id","01");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject transactionData = new JSONObject();
        try {
            transactionData.put("operator", serviceOpretor);
            transactionData.put("region",  country);
            transactionData.put("service", "" + serviceType);
            transactionData.put("vas_type", "" + vasType);
            // amount is the scaled total, and mode repeats the payOption set by onClick.
            transactionData.put("amount", amountFinal);
            transactionData.put("mode", payOption);
            transactionData.put("code", promoCode);
            transactionData.put("code_type", "PROMO_CODE");

            transactionData.put("surcharge","");

            transactionData.put("fee", "1");

            transactionData.put("currency_code", "INR");

            transactionData.put("biller_id", "" + billerId);

            transactionData.put("is_special", "" + isSpecial);
            transactionData.put("vas_user_name", "" + vasUserName);
            transactionData.put("partial_payment", "" + partialPayment);
            transactionData.put("is_billdesk", "" + isBillDesk);
            transactionData.put("discount", "" + discount);
            transactionData.put("discount_token", "" + discountToken);

            ConsoleLog.print("serviceOpretor " + serviceOpretor);
            ConsoleLog.print("region " + operatorHelper.getRegionCode(region));
            ConsoleLog.print("serviceType " + serviceType);
            ConsoleLog.print("vasType " + vasType);
            ConsoleLog.print("amount " + amount);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        JSONObject params = new JSONObject();
        try {
            params.put("param_1", "Android");
            params.put("param_2", "");
            // param_3 carries partnerRequestId only in the "from_niki" flow. In that flow a null
            // id leaves param_3 out altogether, while every other flow sends it as "".
            if(flowFrom.equalsIgnoreCase("from_niki")){
                if( partnerRequestId != null){
                    params.put("param_3",partnerRequestId);
                }
            }else{
                params.put("param_3", "");
            }
            params.put("param_4", "");
            params.put("param_5", "");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONArray serviceEntity = new JSONArray();
        try {
            // Chooses the entity source. The "from_niki" and "favourite_UL" flows send the list
            // from the extras, other electricity and broadband payments send the field map, and
            // everything else sends entities built from serviceNumber. If the chosen source
            // throws, for instance because its list or map was never supplied, the empty array
            // created above is sent.
            if(flowFrom.equalsIgnoreCase("from_niki"))
            {
                serviceEntity = getServiceEntitiesJson();
            }
            else if (flowFrom.equalsIgnoreCase("favourite_UL")){
                serviceEntity = getServiceEntitiesJson();
            }
            else if(!flowFrom.equalsIgnoreCase("favourite_UL") && (operationFlag.equalsIgnoreCase("electricity") || operationFlag.equalsIgnoreCase("broadband"))){
                serviceEntity = toJsonArray(dynamicFieldMap);
            }
            else{
                serviceEntity = buildServiceNumberJson(serviceNumber);
            }
            ConsoleLog.print("Other sending " + serviceEntity.toString());

        } catch (Exception e) {
            e.printStackTrace();
        }

        JSONObject serviceRequest = new JSONObject();
        try {

            serviceRequest.put("channel_info", channelInfo);
            serviceRequest.put("device_info", deviceInfo);
            serviceRequest.put("transaction_info", transactionInfo);
            serviceRequest.put("user", userMdn);
            serviceRequest.put("transaction_data", transactionData);
            serviceRequest.put("service_entities", serviceEntity);
            serviceRequest.put("params", params);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Wraps the request with _service "VAS" and _version "1.0". A JSON failure here is ignored
        // without a trace.
        JSONObject finalServiceRequest = new JSONObject();
        try {
            finalServiceRequest.put("_service", "VAS");
            finalServiceRequest.put("_version", "1.0");
            finalServiceRequest.put("service_request", serviceRequest);
        } catch (JSONException ex) {
        }

        String MDN = "MDN=" + userInfo.getMdn();

        // Example: a remaining amount of 110.00 gives "MDN=<mdn>&keyword=<keyword>&DATA=11000|",
        // and the request JSON is appended after the pipe further down.
        String finalDataJson_Hybrid =  MDN + "&keyword=" + keyword + "&DATA=" + (int)remainingFinalText + "|" ;

        // The pipe-joined remaining amount and request JSON. The text after DATA= in finalJson is
        // exactly this string, so the hash is computed over the same text that finalJson carries.
        String finalJsonEncripted = (int)remainingFinalText + "|" + finalServiceRequest.toString();


        // The same id and timestamp passed to generateHash are sent in finalJson as ID and UTIME.
        String id = "1";
        String keyMDN = id;

        String now = String.valueOf(System.currentTimeMillis());

        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(context);

        // When no binding key was stored this is null, and the key.toString() call below throws
        // out of buildPaymentData.
        String key = mPrefs.getString("AppBindingKey", null);

        // hash of the payload signed with the app binding key
        String hashbasedonpipe = userInfo.generateHash(key.toString(), finalJsonEncripted.toString(), keyMDN, now);
        DebugLog.write("Header>>>1234", "id  " + keyMDN + "  timeStr  " + now + " hash  " + hashbasedonpipe);

        // Final layout: MDN, keyword, DATA followed by the amount and request JSON, then POPTION,
        // the hash as eData, UTIME and ID, joined as ampersand-separated pairs.
        finalJson = finalDataJson_Hybrid + finalServiceRequest.toString() + "&POPTION=" + payOption + "&eData=" + hashbasedonpipe + "&UTIME=" + now + "&ID=" + keyMDN;

        DebugLog.write("finalJSONForPayment",finalJson + "");

        ServerConfig config = new ServerConfig();
        config.load(this.context);
        if (config.cardwallUrl != null) {
            String cardwallUrl = config.cardwallUrl;
        }
    }

    /**
     * Serializes serviceEntities in list order. type and value are always written; display_name,
     * is_not_question, question_mapping_id, is_service_no and name are written only when non-null.
     * An entry whose serialization throws is dropped without a trace. A null list throws at size()
     * to the caller.
     */
    public  JSONArray getServiceEntitiesJson()
    {
        JSONArray jsonArray = new JSONArray();
        for (int index =0 ;index < serviceEntities.size(); index++)
        {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("type",serviceEntities.get(index).getType());
                jsonObject.put("value",serviceEntities.get(index).getValue());
                if(serviceEntities.get(index).getDisplay_name()!= null){
                    jsonObject.put("display_name",serviceEntities.get(index).getDisplay_name());
                }
                if(serviceEntities.get(index).getIs_not_question()!= null){
                    jsonObject.put("is_not_question",serviceEntities.get(index).getIs_not_question());
                }
                if(serviceEntities.get(index).getQuestion_mapping_id()!= null){
                    jsonObject.put("question_mapping_id",serviceEntities.get(index).getQuestion_mapping_id());
                }
                if(serviceEntities.get(index).getIs_service_no()!=null){
                    jsonObject.put("is_service_no",serviceEntities.get(index).getIs_service_no());
                }
                if(serviceEntities.get(index).getName()!=null){
                    jsonObject.put("name",serviceEntities.get(index).getName());
                }
                jsonArray.put(jsonObject);
            }catch (Exception ex)
            {

            }

        }
        return jsonArray;
    }

    /**
     * Builds the entities for number-based services. Without an account number it sends one
     * service_number entry. With one, it sends the landline and account details in one of two
     * layouts, chosen by accountType.
     */
    public JSONArray buildServiceNumberJson(String number)
    {
        JSONArray serviceEntity = new JSONArray();

        try
        {

            if (TextUtils.isEmpty(accountNumber))
            {
                JSONObject serviceNumber = new JSONObject();
                serviceNumber.put("type", "service_number");
                serviceNumber.put("value", number);
                serviceEntity.put(serviceNumber);

                // For the single operator value matched here, ignoring case, a plan_id entry from
                // jioPlanId and a Billing Type entry are added. Billing Type is "01" by default
                // and "02" when the subtype is postpaid.
                if (operator.equalsIgnoreCase("JIO")) {

                    JSONObject plan_id = new JSONObject();
                    plan_id.put("type", "plan_id");
                    plan_id.put("value", jioPlanId);
                    serviceEntity.put(plan_id);

                    JSONObject Billingtype = new JSONObject();
                    Billingtype.put("type", "Billing Type");
                    Billingtype.put("value", "01");

                    if (prepaidPostpaid.equalsIgnoreCase("postpaid")) {
                        Billingtype.put("value", "02");
                    }
                    serviceEntity.put(Billingtype);
                }
                ConsoleLog.print("Utils non Mtnl  " + serviceEntity.toString());
            }

            else
            {

                // An accountType of two or more characters selects three entries, with the account
                // number as service_number. An empty or one-character accountType selects two
                // entries, with the landline number as service_number and the account number under
                // "customer acc no.".
                if (accountType != null && accountType.length() > 1)
                {

                    JSONArray bsnl = new JSONArray();

                    JSONObject accountNumberObj = new JSONObject();
                    accountNumberObj.put("type", "service_number");
                    accountNumberObj.put("value", accountNumber);


                    JSONObject telephoneNumberobj = new JSONObject();

                    telephoneNumberobj.put("type", "telephone number");
                    telephoneNumberobj.put("value", landlineNumber);

                    JSONObject servicetypeNoobj = new JSONObject();
                    servicetypeNoobj.put("type", "service type");
                    servicetypeNoobj.put("value", accountType);

                    bsnl.put(accountNumberObj);
                    bsnl.put(telephoneNumberobj);
                    bsnl.put(servicetypeNoobj);
                    serviceEntity = bsnl;

                    ConsoleLog.print("Utils is BSNL " + serviceEntity.toString());
                }


                else
                {
                    JSONArray mtnl = new JSONArray();

                    JSONObject mobileNumberObj = new JSONObject();

                    mobileNumberObj.put("type", "service_number");
                    mobileNumberObj.put("value", landlineNumber);

                    JSONObject customeracc_no_obj = new JSONObject();

                    customeracc_no_obj.put("type", "customer acc no.");
                    customeracc_no_obj.put("value", accountNumber);
                    ConsoleLog.print("Utils is Mtnl service_number" + landlineNumber + " accountnumber " + accountNumber);
                    mtnl.put(mobileNumberObj);
                    mtnl.put(customeracc_no_obj);
                    serviceEntity = mtnl;
                    ConsoleLog.print("Utils is Mtnl " + serviceEntity.toString());
                }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return serviceEntity;
    }


    /**
     * In the "from_niki" flow, back always closes the screen and first broadcasts result code 17
     * with the amount, on the action nikiReceiver is registered for. In any other flow, back is
     * ignored while the progress bar is visible.
     */
    @Override
    public void onBackPressed() {
        if (flowFrom.equalsIgnoreCase("from_niki")) {
            DebugLog.print("debugniki", "back press.cancel details sending to nikichat");
            Intent resultBack = new Intent("com.tornetro.oxigenwallet.niki.nikichatfragment");
            resultBack.putExtra("resultCode", 17);
            resultBack.putExtra("amount", amount);
            LocalBroadcastManager.getInstance(this).sendBroadcast(resultBack);
            finish();
        } else {
            if (progressBar.getVisibility() != View.VISIBLE)
                finish();
        }
    }

    /**
     * Handles the four payment-option views: it sets payOption and the pOtion and payMode extras,
     * builds the request, then starts OnlinePayments. The saved-card option sends the same CREDIT
     * and CC extras as a credit card but sets payOption to "SC", so only the request's mode and
     * POPTION mark it as a saved card.
     */
    @Override
    public void onClick(View view)
    {
        Intent intent1 = new Intent(context,OnlinePayments.class);

        // Taps are ignored while the progress bar shows, or when onCreate did not get far enough
        // to bind the bar.
        if(progressBar == null || progressBar.getVisibility() == View.VISIBLE || (!initialized))
        {
            return;
        }
        switch (view.getId())
        {
            case R.id.text_creditcard_ID:

                try {

                    payOption = "CC";
                    intent1.putExtra("pOtion", "CREDIT");
                    intent1.putExtra("payMode", "CC");
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                break;

            case R.id.text_debitcard_ID:

                try
                {
                    payOption = "DC";
                    intent1.putExtra("pOtion", "DEBIT");
                    intent1.putExtra("payMode", "DC");
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                break;

            case R.id.text_netbanking_ID:
                try
                {
                    payOption = "NB";
                    intent1.putExtra("pOtion", "NB");
                    intent1.putExtra("payMode", "NB");
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
                break;

            case R.id.text_save_card_ID:

                try
                {
                    payOption = "SC";
                    intent1.putExtra("pOtion", "CREDIT");
                    intent1.putExtra("payMode", "CC");
                }catch (Exception ex){
                    ex.printStackTrace();
                }

                break;

            // Any other view id leaves payOption at its previous value, which is "" on a first
            // tap.
            default:
                break;
        }

        // Must come after the switch: buildPaymentData reads payOption and fills keyword,
        // remainingText and finalJson, which the extras below carry.
        buildPaymentData();


        intent1.putExtra("promoCode","");
        intent1.putExtra("keyword",keyword);
        intent1.putExtra("operationFlag",operationFlag);
        intent1.putExtra("questionValues",questionValues);
        // amount carries the remaining share, not the total, as the text read from the remaining
        // field.
        intent1.putExtra("amount",remainingText);
        intent1.putExtra("finalJson",finalJson);
        intent1.putExtra("appsFlyerPaymentKey",appsFlyerEvent);
        intent1.putExtra("isoutsideIntent",isOutsideIntent);

        intent1.putExtra("Type",""+operationFlag);
        intent1.putExtra("Subtype",prepaidPostpaid);
        intent1.putExtra("operator",operator);
        intent1.putExtra("region",region);
        intent1.putExtra("Is_Hybrid","true");
        intent1.putExtra("flowFrom",flowFrom);

        if(partnerRequestId != null)
        {
            intent1.putExtra("partner_request_id",partnerRequestId);
        }


        if(flowFrom.equalsIgnoreCase("from_niki")) {

            try
            {
                // wallet_amt is the wallet share scaled by 100 in float text form, so 40.00
                // becomes "4000.0", unlike the whole number used in OWHybridAmt.
                String finalText = walletBalanceEdit.getText().toString().trim();
                float finalDataText = Float.parseFloat(finalText);
                finalDataText = finalDataText * 100;

                intent1.putExtra("wallet_amt", String.valueOf(finalDataText));

                // Registered before the payment screen is started, on the same action that
                // onBackPressed broadcasts.
                LocalBroadcastManager.getInstance(PayHybridPay.this).registerReceiver(nikiReceiver,
                        new IntentFilter("com.tornetro.oxigenwallet.niki.nikichatfragment"));
            }catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }

        startActivity(intent1);
    }
}
