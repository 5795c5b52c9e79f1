/*
 * Shows a review screen for a pending mobile, DTH, datacard, landline, electricity or broadband
 * payment, checks an optional promo code with the server, and hands the confirmed details to
 * PayHybridPay. onCreate binds the views, and then readIntentExtras copies the launch extras into
 * string fields that default to empty. setupServiceView then uses operationFlag to choose the
 * visible layout, the review SKU and productCode, and this order is required because each step
 * reads what the step before it set. The apply button runs validatePromoCode, which calls
 * sendPromoCodeRequest to post an encrypted request and then shows the returned savings or an
 * error. The proceed button copies the entered amount into the shared amount field, checks it, and
 * either shows an amount error or calls openPaymentScreen with productCode.
 */
package com.tornetro.oxigenwallet.Pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tornetro.base.network.VolleyStringRequest;
import com.tornetro.oxigenwallet.ApplicationClass;
import com.tornetro.oxigenwallet.CryptoHelper;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.Splash;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.oxigenwallet.core.ServerConfig;
import com.tornetro.oxigenwallet.core.UserSession;
import com.tornetro.oxigenwallet.crypto.RequestSigner;
import com.tornetro.oxigenwallet.models.ValueDisplayNameModel;
import com.tornetro.oxigenwallet.core.DebugLog;
import com.tornetro.oxigenwallet.network.models.response.normal.inner.MobileAutoFillFieldsResponseModel;
import com.tornetro.oxigenwallet.utils.RequestIdGenerator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PayHybridReview extends BaseActivity {

    RelativeLayout rechargePrePostContainer;
    ImageView productIcon, operatorLogo;
    LinearLayout dynamicLayout;
    RelativeLayout rupeeContainer;
    TextView proceedButton, paymentTypeText, numberLabel, numberValue, titleText, amountError;
    TextView electAmountError,promoCodeError;
    EditText promoCodeInput;
    Button promoApplyButton;
    EditText electAmountInput, amountInput;
    /**
     * Lookup helper that supplies the operator, region and DTH codes. setupServiceView uses it for
     * the review SKU and sendPromoCodeRequest uses it for the promo SKU, so onCreate must create
     * it before either of them runs.
     */
    CryptoHelper operatorCodes;
    Context context;
    /**
     * Copy of the "map" extra, held in a TreeMap so the value rows come out in String key order,
     * for example "field10" before "field2", and not in HashMap order.
     */
    TreeMap<String, ValueDisplayNameModel> sortedValues;
    Intent launchIntent;
    /**
     * Field rows of a saved favourite, read from "favourite_map". buildValueRows draws them for
     * the favourite_UL flow, and openPaymentScreen forwards the same list. The field stays null
     * when the extra is absent.
     */
    ArrayList<MobileAutoFillFieldsResponseModel.ServiceEntities> favouriteEntities;
    /**
     * Each string below starts as "" and readIntentExtras overwrites it only with a non-null
     * extra. As a result, the equalsIgnoreCase and equals calls made on these fields do not meet
     * null when the launcher left an extra out.
     */
    String mobileNumber = "";
    String region = "";
    String operator = "";
    String amount = "";
    String specialFlag = "";
    String prepaidPostpaid = "";
    String operationFlag = "";
    String skuCode = "";
    String dthOperator = "";
    String subscriberId = "";
    String landlineNumber = "";
    String landlineOperator = "";
    String dataCardNumber = "";
    String electOperator = "";
    String electKeyword = "";
    String serviceName = "";
    String accountNumber = "";
    String corporateNumber = "";
    String accountType = "";
    String operatorUrl = "";
    String operatorAlias = "";
    String productId = "";
    String flowFrom = "";
    String isBillDesk = "";
    String partialPayment = "";
    String vasUserName = "";
    String isSpecialRecharge = "";
    String rechargeVia = "";
    /**
     * Ten slots. When a landline account number is present, setupServiceView writes the landline
     * number into slot 3 and the account number into slots 1 and 9.
     */
    String[] fieldValues = {
            "", "", "", "", "", ""
            , "", "", "", ""
    };
    /**
     * Code chosen by setupServiceView: 4 for mobile, 5 for DTH, 6 for datacard, 7 for landline,
     * and 8 for both electricity and broadband. The proceed handler passes it to
     * openPaymentScreen, whose switch cases use the same numbers. If operationFlag matched no
     * branch, the code stays 0 and no case runs.
     */
    int productCode;


    /**
     * Session wrapper whose mobile number and timeStamp fill the user and transaction_info blocks
     * of the promo request.
     */
    UserSession transactionInfo;
    /**
     * Forwarded only by the non-favourite mobile branch of openPaymentScreen; the favourite mobile
     * branch sends a literal false instead.
     */
    boolean isOutsideIntent = false;
    /**
     * True when the user may change the amount. onCreate sets it for favourites and buildValueRows
     * sets it for favourite_UL. onCreate reads it to choose between placing a cursor at the end
     * and locking the field.
     */
    boolean amountEditable = false;
    /**
     * Raw "map" extra, which openPaymentScreen forwards unchanged for non-favourite electricity
     * and broadband. It stays null if the extra is missing or the cast fails.
     */
    HashMap<String, ValueDisplayNameModel> displayValues;
    /**
     * Promo values added to every payment intent. The text watcher rewrites promoCode on each
     * keystroke, so it holds whatever is in the promo field when proceed is pressed, whether or
     * not the server accepted that code.
     */
    String       discount                 = "";
    String       discountToken            = "";
    String       promoCode                = "";

    /**
     * Plan id read from jio_plan_id and forwarded unchanged to the payment screen under the same
     * key.
     */
    private String jioPlanId              = "";


    /**
     * Copies the launch extras into fields, and requires launchIntent to be set first; onCreate
     * assigns it just before this call. Key spellings such as "accountnumber", "electkeyword" and
     * "p_id" must match the sender exactly, because a mismatch leaves the field at "" without any
     * error.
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
            isBillDesk = launchIntent.getStringExtra("is_billdesk");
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

        // Product id of the selected biller

        try {
            // The p_id read has its own try, so a failure there is logged, leaves productId at "",
            // and does not skip the extras read after it.
            DebugLog.log("Got electric_productid stage 0 ");

            if (launchIntent.getStringExtra("p_id") != null) {
                productId = launchIntent.getStringExtra("p_id");
                DebugLog.log("Got electric_productid " + productId);
            }
        } catch (Exception exx) {
            DebugLog.log("Got electric_productid stage exx " + exx);
        }

        // Values and their display names, shown as rows on the review screen

        if (launchIntent.hasExtra("map")) {

            // The cast is unchecked. If the extra holds another type, the ClassCastException is
            // printed and displayValues stays null.
            try {
                //noinspection unchecked
                displayValues = (HashMap<String, ValueDisplayNameModel>) getIntent().getExtras().get("map");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // Values and their display names of a favourite, shown as rows on the review screen

        if (launchIntent.hasExtra("favourite_map")) {

            // The list is read only when it is present and non-null. Otherwise favouriteEntities
            // stays null and buildValueRows draws no favourite rows.
            if (launchIntent.getParcelableArrayListExtra("favourite_map") != null) {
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

        // When the extra is absent the field keeps false, and the default passed to
        // getBooleanExtra is also false.
        if (launchIntent.hasExtra("isoutsideIntent")) {
            isOutsideIntent = launchIntent.getBooleanExtra("isoutsideIntent", false);
        }


        if (launchIntent.getStringExtra("operator_url") != null) {
            operatorUrl = launchIntent.getStringExtra("operator_url");
        }

        if (launchIntent.getStringExtra("operator_alias") != null) {
            operatorAlias = launchIntent.getStringExtra("operator_alias");
        }

        if (launchIntent.getStringExtra("rechargeVia") != null) {
            rechargeVia = launchIntent.getStringExtra("rechargeVia");
        }

        if (launchIntent.getStringExtra("jio_plan_id") != null) {
            jioPlanId= launchIntent.getStringExtra("jio_plan_id");
        }

    }

    // Sets up the review fields and the SKU code for the selected service
    private void setupServiceView() {
        // Reset first so that the prepaid branch, which builds the SKU by appending, starts from
        // an empty string.
        skuCode = "";

        // Mobile recharge shows the fixed recharge block and hides both the dynamic rows and the
        // separate rupee block used by electricity and broadband. If prepaidPostpaid is neither
        // Prepaid nor Postpaid, skuCode stays "" and the title and number labels keep their layout
        // text.
        if (operationFlag.equalsIgnoreCase("recharge")) {
            rechargePrePostContainer.setVisibility(View.VISIBLE);
            dynamicLayout.setVisibility(View.GONE);
            rupeeContainer.setVisibility(View.GONE);


            serviceName = "Recharge-Mobile";
            productCode = 4;
            if (prepaidPostpaid.equalsIgnoreCase("Prepaid")) {

                // "&#x2A;" is the HTML hex character reference for '*'. The electricity and
                // broadband branches produce the same separator by replacing '*' in the keyword.
                skuCode = skuCode + "ETOP&#x2A;";

                // TopUp and Special look up the same operator in different code tables. Special
                // also sets isSpecialRecharge to "1".
                if (specialFlag.equalsIgnoreCase("TopUp"))
                    skuCode = skuCode + operatorCodes.getTopUpOperatorCode(operator);
                else if (specialFlag.equalsIgnoreCase("Special")) {
                    skuCode = skuCode + operatorCodes.getSpecialOperatorCode(operator);
                    isSpecialRecharge = "1";
                }

                // Resulting shape: "ETOP&#x2A;" + operator code + "&#x2A;" + region code + "~" +
                // mobile number.
                skuCode = skuCode + "&#x2A;" + operatorCodes.getRegionCode(region)
                        + "~" + mobileNumber;


                paymentTypeText.setText("Payment");
                titleText.setText("Mobile Recharge");
                numberLabel.setText("Prepaid " + operator.toUpperCase() + " Number");
                numberValue.setText("+91 " + mobileNumber);
                try {
                    productIcon.setImageResource(R.drawable.mobile_active);
                    operatorLogo.setImageResource(R.drawable.operator_active_new);
                } catch (Exception ee) {
                    ee.printStackTrace();
                }

            } else if (prepaidPostpaid.equalsIgnoreCase("Postpaid")) {
                // serviceName was set to Recharge-Mobile above and is overridden here for postpaid
                // bills; the SKU prefix also changes from ETOP to BILL.
                serviceName = "BillPayment-Mobile";
                skuCode = "BILL&#x2A;" + operatorCodes.getPostpaidOperatorCode(operator)
                        + "&#x2A;" + operatorCodes.getRegionCode(region)
                        + "~" + mobileNumber;

                paymentTypeText.setText("Payment");
                titleText.setText("Mobile Bill");
                numberLabel.setText("Postpaid " + operator.toUpperCase() + " Number");
                numberValue.setText("+91 " + mobileNumber);
                try {
                    productIcon.setImageResource(R.drawable.mobile_active);
                    operatorLogo.setImageResource(R.drawable.operator_active_new);
                } catch (Exception ee) {
                    ee.printStackTrace();
                }
            }


        } else if (operationFlag.equalsIgnoreCase("dth")) {
            serviceName = "Recharge-DTH";
            rechargePrePostContainer.setVisibility(View.VISIBLE);
            dynamicLayout.setVisibility(View.GONE);
            rupeeContainer.setVisibility(View.GONE);

            // The DTH SKU has no region part, just "ETOP&#x2A;" plus the DTH code, "~" and the
            // subscriber id. The subscriber id is shown without the +91 prefix used for mobiles.
            skuCode = "ETOP&#x2A;" + operatorCodes.getDthOperatorCode(dthOperator) + "~" + subscriberId;
            productCode = 5;
            paymentTypeText.setText("Payment");
            titleText.setText("DTH Bill");
            numberLabel.setText("DTH " + dthOperator.toUpperCase() + " Number");
            numberValue.setText(subscriberId);
            try {
                productIcon.setImageResource(R.drawable.dth_active_new);
                operatorLogo.setImageResource(R.drawable.operator_active_new);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (operationFlag.equalsIgnoreCase("landline")) {
            serviceName = "BillPayment-Landline";
            rechargePrePostContainer.setVisibility(View.VISIBLE);
            dynamicLayout.setVisibility(View.GONE);
            rupeeContainer.setVisibility(View.GONE);
            productCode = 7;

            // When an account number came in, it replaces the landline number after "~" in the SKU
            // and an extra Account Number row is revealed. The main row still shows the landline
            // number.
            if (TextUtils.isEmpty(accountNumber)) {
                skuCode = "BILL&#x2A;" + operatorCodes.getLandlineOperatorCode(landlineOperator)
                        + "&#x2A;" + operatorCodes.getRegionCode(region) + "~" + landlineNumber;
            } else {
                skuCode = "BILL&#x2A;" + operatorCodes.getLandlineOperatorCode(landlineOperator)
                        + "&#x2A;" + operatorCodes.getRegionCode(region) + "~" + accountNumber;
                fieldValues[3] = landlineNumber;
                fieldValues[1] = accountNumber;
                fieldValues[9] = accountNumber;
                findViewById(R.id.accounNumber).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.text5)).setText("Account Number");
                ((TextView) findViewById(R.id.text6)).setText("" + accountNumber);
            }
            paymentTypeText.setText("Payment");
            titleText.setText("Landline Bill");
            numberLabel.setText("Landline " + landlineOperator.toUpperCase() + " Number");
            numberValue.setText(landlineNumber);

            try {
                productIcon.setImageResource(R.drawable.landline_active_new);
                operatorLogo.setImageResource(R.drawable.operator_active_new);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (operationFlag.equalsIgnoreCase("datacard")) {
            rechargePrePostContainer.setVisibility(View.VISIBLE);
            dynamicLayout.setVisibility(View.GONE);
            rupeeContainer.setVisibility(View.GONE);
            // Datacard prepaid and postpaid use separate operator-code getters and the ETOP and
            // BILL prefixes, as mobile does. serviceName is set only inside these two
            // sub-branches.
            productCode = 6;

            if (prepaidPostpaid.equalsIgnoreCase("Prepaid")) {
                skuCode = "ETOP&#x2A;"
                        + operatorCodes.getDatacardOperatorCode(operator)
                        + "&#x2A;" + operatorCodes.getRegionCode(region)
                        + "~" + dataCardNumber;

                serviceName = "Recharge-Datacard";

                paymentTypeText.setText("Prepaid Payment");
                titleText.setText("Recharge Datacard");
                numberLabel.setText("Datacard " + operator.toUpperCase() + " Number");
                numberValue.setText(dataCardNumber);

                try {
                    productIcon.setImageResource(R.drawable.datacard_active_new);
                    operatorLogo.setImageResource(R.drawable.operator_active_new);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (prepaidPostpaid.equalsIgnoreCase("Postpaid")) {
                skuCode = "BILL&#x2A;"
                        + operatorCodes.getDatacardPostpaidOperatorCode(operator)
                        + "&#x2A;" + operatorCodes.getRegionCode(region)
                        + "~" + dataCardNumber;

                serviceName = "BillPayment-Datacard";
                paymentTypeText.setText("Postpaid Payment");
                titleText.setText("Datacard Bill");
                numberLabel.setText("Datacard " + operator.toUpperCase() + " Number");
                numberValue.setText(dataCardNumber);

                try {
                    productIcon.setImageResource(R.drawable.datacard_active_new);
                    operatorLogo.setImageResource(R.drawable.operator_active_new);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else if (operationFlag.equalsIgnoreCase("electricity")) {
            // Electricity and broadband swap layouts: the fixed block is hidden and the dynamic
            // rows and rupee amount block are shown. buildValueRows runs here, after
            // readIntentExtras has filled electOperator, amount and partialPayment, which it
            // reads.
            rechargePrePostContainer.setVisibility(View.GONE);
            dynamicLayout.setVisibility(View.VISIBLE);
            rupeeContainer.setVisibility(View.VISIBLE);
            productCode = 8;
            buildValueRows();

            serviceName = "Utilities";
            // The keyword arrives with plain '*' separators. Each one becomes "&#x2A;" to match
            // the other SKUs built here.
            skuCode = electKeyword.replace("*", "&#x2A;");

        } else if (operationFlag.equalsIgnoreCase("broadband")) {
            rechargePrePostContainer.setVisibility(View.GONE);
            dynamicLayout.setVisibility(View.VISIBLE);
            rupeeContainer.setVisibility(View.VISIBLE);

            // Broadband shares productCode 8 with electricity, so openPaymentScreen sends it down
            // the same case with operationFlag "electricity".
            buildValueRows();
            serviceName = "BillPayment-Broadband";
            skuCode = electKeyword.replace("*", "&#x2A;");
            productCode = 8;
        }

    }

    // Builds the value rows dynamically for electricity and broadband,
    // inflating the same dynamic_review row for every value and its display name
    private void buildValueRows() {

        // Clearing first keeps a repeated call from stacking a second set of rows under the first.
        if (dynamicLayout != null)
            dynamicLayout.removeAllViews();
        // Rows get a fixed height of 60 dp, and WRAP_CONTENT is used only if that converts to 0
        // pixels. The top margin of 20 is in raw pixels, not dp.
        int minHeight = dpToPx(context, 60);

        LinearLayout.LayoutParams layoutParams;
        if (minHeight != 0)
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, minHeight);
        else
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 20, 0, 0);

        // First row always shows the service provider
        RelativeLayout BuiltRelOperator = (RelativeLayout) getLayoutInflater().inflate(R.layout.dynamic_review, null);
        ImageView imgOperatorId = (ImageView) BuiltRelOperator.findViewById(R.id.valueIcon);
        TextView tV1 = (TextView) BuiltRelOperator.findViewById(R.id.topText);
        TextView tV2 = (TextView) BuiltRelOperator.findViewById(R.id.bottomText);
        tV2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        // Only "broadband" gets its own label; electricity gets "Electricity Provider".
        if (operationFlag.equalsIgnoreCase("broadband"))
            tV1.setText("Broadband");
        else
            tV1.setText("Electricity Provider");
        tV2.setText(electOperator);
        BuiltRelOperator.setLayoutParams(layoutParams);
        dynamicLayout.addView(BuiltRelOperator);

        // Favourites carry their fields as a Parcelable list instead of the map
        if (flowFrom.equalsIgnoreCase("favourite_UL") == false) {
            try {
                @SuppressWarnings("unchecked")
                HashMap<String, ValueDisplayNameModel> mappedValues = (HashMap<String, ValueDisplayNameModel>)
                        getIntent().getExtras().get("map");

                sortedValues = new TreeMap<>();
                sortedValues.putAll(mappedValues);

                // The arrays are sized to the whole map, but x advances only for drawn rows. Slots
                // left over by skipped dynamic_amount entries therefore stay null at the end, and
                // the arrays are used only inside the loop.
                RelativeLayout builtRel[] = new RelativeLayout[sortedValues.size()];
                ImageView[] imgView = new ImageView[sortedValues.size()];
                TextView[] txView1 = new TextView[sortedValues.size()];
                TextView[] txView2 = new TextView[sortedValues.size()];

                int x = 0;
                for (Map.Entry<String, ValueDisplayNameModel> pair : sortedValues.entrySet()) {
                    ValueDisplayNameModel outerData = pair.getValue();

                    // Entries of type dynamic_amount get no row; the amount appears in
                    // electAmountInput below.
                    if (outerData.getType().equalsIgnoreCase("dynamic_amount"))
                        continue;


                    builtRel[x] = (RelativeLayout) getLayoutInflater().inflate(R.layout.dynamic_review, null);
                    builtRel[x].setLayoutParams(layoutParams);


                    imgView[x] = (ImageView) builtRel[x].findViewById(R.id.valueIcon);
                    imgView[x].setImageResource(R.drawable.id_proof_active);
                    txView1[x] = (TextView) builtRel[x].findViewById(R.id.topText);

                    txView2[x] = (TextView) builtRel[x].findViewById(R.id.bottomText);
                    txView2[x].setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                    txView2[x].setSingleLine(true);
                    txView1[x].setText(outerData.getDisplayName());
                    txView2[x].setText(outerData.getValue());
                    dynamicLayout.addView(builtRel[x]);
                    x++;
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // Non-favourite bills lock the amount field to the amount that was passed in.
            electAmountInput.setText(amount);
            electAmountInput.setFocusable(false);
            electAmountInput.setClickable(false);
        } else {
            // For favourite bills, partial_payment "0" locks the amount and "1" puts the cursor at
            // the end for editing. Any other value leaves the field as the layout defines it.
            // amountEditable becomes true in all three cases.
            String amountToShow = amount;
            electAmountInput.setText(amountToShow);
            amountEditable = true;

            if (partialPayment.equals("0"))
            {
                electAmountInput.setFocusable(false);
                electAmountInput.setClickable(false);
            } else if (partialPayment.equals("1"))
            {
                electAmountInput.setSelection(electAmountInput.getText().length());
                electAmountInput.setCursorVisible(true);
            }

            // Favourite rows keep list order and are not filtered by type. Their bottom text keeps
            // the layout's size and line settings instead of the 17 sp single line used for map
            // rows.
            if (favouriteEntities!= null) {
                RelativeLayout builtRel[] = new RelativeLayout[favouriteEntities.size()];
                ImageView[] imgView = new ImageView[favouriteEntities.size()];
                TextView[] txView1 = new TextView[favouriteEntities.size()];
                TextView[] txView2 = new TextView[favouriteEntities.size()];

                int x = 0;
                for (MobileAutoFillFieldsResponseModel.ServiceEntities pair : favouriteEntities) {
                    MobileAutoFillFieldsResponseModel.ServiceEntities outerData = pair;

                    builtRel[x] = (RelativeLayout) getLayoutInflater().inflate(R.layout.dynamic_review, null);
                    builtRel[x].setLayoutParams(layoutParams);


                    imgView[x] = (ImageView) builtRel[x].findViewById(R.id.valueIcon);
                    imgView[x].setImageResource(R.drawable.id_proof_active);

                    txView1[x] = (TextView) builtRel[x].findViewById(R.id.topText);
                    txView2[x] = (TextView) builtRel[x].findViewById(R.id.bottomText);
                    txView1[x].setText(outerData.getDisplay_name());
                    txView2[x].setText(outerData.getValue());
                    dynamicLayout.addView(builtRel[x]);
                    x++;
                }
            }

        }
    }

    // Converts dp to pixels for the display density of the device
    public int dpToPx(Context context, int dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 60 dp at
        // density 2.625 is 157.5, and adding 0.5 gives 158.
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * Parses after trimming, so " 120 " gives 120.0. Any text that is not a number returns 0,
     * which the proceed handler treats the same as an empty amount (error 1).
     */
    private double amountValue(String value) {
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // Shows the minimum amount error
    public void showTataSkyMinError() {
        // Writes to amountError whatever the current flow is.
        amountError.setText(context.getResources().getString(R.string.errValidMinTataSkyAmount));
        amountError.setVisibility(View.VISIBLE);
    }

    // Shows the amount error: 1 no amount, 2 below the minimum, 3 above the maximum
    public void showAmountError(int errorCode) {
        // Electricity and broadband report under electAmountError, next to their own amount input,
        // and every other flow uses amountError. A code other than 1, 2 or 3 shows nothing.
        switch (errorCode) {
            case 1:
                if (operationFlag.equalsIgnoreCase("broadband") || operationFlag.equalsIgnoreCase("electricity")) {
                    electAmountError.setText(context.getResources().getString(R.string.erramount));
                    electAmountError.setVisibility(View.VISIBLE);
                } else {
                    amountError.setText(context.getResources().getString(R.string.erramount));
                    amountError.setVisibility(View.VISIBLE);
                }
                break;

            case 2:
                if (operationFlag.equalsIgnoreCase("broadband") || operationFlag.equalsIgnoreCase("electricity")) {
                    electAmountError.setText(context.getResources().getString(R.string.errValidMinAmount));
                    electAmountError.setVisibility(View.VISIBLE);
                } else {
                    amountError.setText(context.getResources().getString(R.string.errValidMinAmount));
                    amountError.setVisibility(View.VISIBLE);
                }
                break;
            case 3:

                if (operationFlag.equalsIgnoreCase("broadband") || operationFlag.equalsIgnoreCase("electricity")) {
                    electAmountError.setText(context.getResources().getString(R.string.errValidMaxAmountfrRecrg));
                    electAmountError.setVisibility(View.VISIBLE);
                } else {


                    amountError.setText(context.getResources().getString(R.string.errValidMaxAmountfrRecrg));
                    amountError.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;

        }


    }


    /**
     * Two local checks run before any network call. An empty field asks for a code, and a code
     * shorter than 8 characters, such as "SAVE10", is rejected as invalid. A non-numeric amount
     * makes sendPromoCodeRequest throw before anything is queued, and the catch below prints the
     * exception.
     */
    public void validatePromoCode(){
        try {
            if (TextUtils.isEmpty(promoCodeInput.getText().toString())) {
                promoCodeInput.setEnabled(true);
                promoCodeError.setText(R.string.Please_enter_Promo_code);
                promoCodeError.setVisibility(View.VISIBLE);
            } else if (promoCodeInput.getText().length() < 8) {
                promoCodeInput.setEnabled(true);
                promoCodeError.setText(getResources().getString(R.string.errEnterValidPromoCode));
                promoCodeError.setVisibility(View.VISIBLE);

            }

            else {
                sendPromoCodeRequest();
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    // Passes the details of the selected service on to the payment screen
    public void openPaymentScreen(int serviceFlag) {
        // Builds the PayHybridPay intent from the fields. The proceed handler writes amount just
        // before calling this, so the forwarded amount is the one the user confirmed. Key
        // spellings match those read in readIntentExtras, such as accountnumber and electkeyword.
        Intent intentPayment = new Intent(context, PayHybridPay.class);
        switch (serviceFlag) {

            case 4://recharge
                // Only the non-favourite branch forwards vas_user_name and the real rechargeVia
                // and isoutsideIntent values. The favourite branch sends rechargeVia as "" and
                // isoutsideIntent as false, and echoes its favourite flowFrom back.
                if (flowFrom.equalsIgnoreCase("favourite_mobile")) {
                    intentPayment.putExtra("prepaidPostpaid", prepaidPostpaid);
                    intentPayment.putExtra("mobileNumber", mobileNumber);
                    intentPayment.putExtra("region", region);
                    intentPayment.putExtra("operator", operator);
                    intentPayment.putExtra("amount", amount);
                    intentPayment.putExtra("operationFlag", operationFlag);
                    intentPayment.putExtra("rechargeVia", "");
                    intentPayment.putExtra("specialFlag", specialFlag);
                    intentPayment.putExtra("operator_alias", operatorAlias);
                    intentPayment.putExtra("isoutsideIntent", false);
                    intentPayment.putExtra("flowFrom", "favourite_mobile");
                } else {

                    intentPayment.putExtra("flowFrom", "mobile");
                    intentPayment.putExtra("mobileNumber", mobileNumber);
                    intentPayment.putExtra("region", region);
                    intentPayment.putExtra("operator", operator);
                    intentPayment.putExtra("amount", amount);
                    intentPayment.putExtra("specialFlag", specialFlag);
                    intentPayment.putExtra("prepaidPostpaid", prepaidPostpaid);
                    intentPayment.putExtra("operationFlag", "recharge");
                    intentPayment.putExtra("isoutsideIntent", isOutsideIntent);
                    intentPayment.putExtra("rechargeVia", rechargeVia);
                    intentPayment.putExtra("vas_user_name", vasUserName);

                }
                break;
            case 5://DTH
                if (flowFrom.equalsIgnoreCase("favourite_dth")) {
                    intentPayment.putExtra("dthOperator", dthOperator);
                    intentPayment.putExtra("subscriberId", subscriberId);
                    intentPayment.putExtra("amount", amount);
                    intentPayment.putExtra("operationFlag", "dth");
                    intentPayment.putExtra("specialFlag", specialFlag);
                    intentPayment.putExtra("region", region);
                    intentPayment.putExtra("flowFrom", "favourite_dth");
                    intentPayment.putExtra("operator_alias", operatorAlias);
                    intentPayment.putExtra("rechargeVia", "");
                } else {
                    intentPayment.putExtra("vas_user_name", vasUserName);
                    intentPayment.putExtra("flowFrom", "dth");
                    intentPayment.putExtra("dthOperator", dthOperator);
                    intentPayment.putExtra("subscriberId", subscriberId);
                    intentPayment.putExtra("amount", amount);
                    intentPayment.putExtra("operationFlag", "dth");
                    intentPayment.putExtra("rechargeVia", "");
                }
                break;
            case 6://DATACARD
                if (flowFrom.equalsIgnoreCase("favourite_datacard")) {
                    intentPayment.putExtra("operator", operator);
                    intentPayment.putExtra("region", region);
                    intentPayment.putExtra("dataCardNumber", dataCardNumber);
                    intentPayment.putExtra("amount", amount);
                    intentPayment.putExtra("operationFlag", "datacard");
                    intentPayment.putExtra("datacard", true);
                    intentPayment.putExtra("prepaidPostpaid", prepaidPostpaid);
                    intentPayment.putExtra("flowFrom", "favourite_datacard");
                    intentPayment.putExtra("operator_alias", operatorAlias);
                    intentPayment.putExtra("rechargeVia", "");
                } else {

                    intentPayment.putExtra("vas_user_name", vasUserName);
                    intentPayment.putExtra("flowFrom", "datacard");
                    intentPayment.putExtra("dataCardNumber", dataCardNumber);
                    intentPayment.putExtra("region", region);
                    intentPayment.putExtra("operator", operator);
                    intentPayment.putExtra("amount", amount);
                    intentPayment.putExtra("prepaidPostpaid", prepaidPostpaid);
                    intentPayment.putExtra("operationFlag", "datacard");
                    intentPayment.putExtra("rechargeVia", "");
                    intentPayment.putExtra("datacard", true);
                }
                break;
            case 7://LANDLINE
                // Both landline branches forward partial_payment, is_billdesk and vas_user_name.
                // Only the non-favourite branch also adds accountnumber, accounttype and operator.
                if (flowFrom.equalsIgnoreCase("favourite_LL")) {
                    intentPayment.putExtra("partial_payment", partialPayment);
                    intentPayment.putExtra("is_billdesk", isBillDesk);
                    intentPayment.putExtra("vas_user_name", vasUserName);
                    intentPayment.putExtra("operationFlag", "landline");
                    intentPayment.putExtra("region", region);
                    intentPayment.putExtra("landlineOperator", landlineOperator);
                    intentPayment.putExtra("amount", amount);
                    intentPayment.putExtra("landlineNumber", landlineNumber);
                    intentPayment.putExtra("flowFrom", "favourite_LL");
                    intentPayment.putExtra("operator_alias", operatorAlias);
                    intentPayment.putExtra("rechargeVia", "");
                } else {
                    intentPayment.putExtra("flowFrom", "landline");
                    intentPayment.putExtra("partial_payment", partialPayment);
                    intentPayment.putExtra("is_billdesk", isBillDesk);
                    intentPayment.putExtra("vas_user_name", vasUserName);

                    intentPayment.putExtra("landlineNumber", landlineNumber);
                    intentPayment.putExtra("landlineOperator", landlineOperator);
                    intentPayment.putExtra("region", region);
                    intentPayment.putExtra("amount", amount);
                    intentPayment.putExtra("accountnumber", accountNumber);
                    intentPayment.putExtra("operationFlag", "landline");
                    intentPayment.putExtra("operator", operator);
                    intentPayment.putExtra("accounttype", accountType);
                    intentPayment.putExtra("rechargeVia", "");
                }
                break;

            case 8://ELECT/BROAD
                // Electricity and broadband both arrive here and are both sent as operationFlag
                // "electricity". The favourite branch forwards the favourite_map list. The other
                // branch forwards the map, and puts operatorAlias under "operator" and operator
                // under "operator_name".
                if (flowFrom.equalsIgnoreCase("favourite_UL")) {
                    intentPayment.putExtra("is_billdesk", isBillDesk);
                    intentPayment.putExtra("partial_payment", partialPayment);
                    intentPayment.putExtra("electOperator", electOperator);
                    intentPayment.putExtra("p_id", productId);
                    intentPayment.putExtra("amount", amount);
                    intentPayment.putExtra("operationFlag", "electricity");
                    intentPayment.putParcelableArrayListExtra("favourite_map", favouriteEntities);
                    intentPayment.putExtra("flowFrom", "favourite_UL");
                    intentPayment.putExtra("electkeyword", electKeyword);
                    intentPayment.putExtra("operator_alias", operatorAlias);
                    intentPayment.putExtra("rechargeVia", "");
                } else {
                    intentPayment.putExtra("is_billdesk", isBillDesk);
                    intentPayment.putExtra("partial_payment", partialPayment);
                    intentPayment.putExtra("flowFrom", "electricity");
                    intentPayment.putExtra("electOperator", electOperator);
                    intentPayment.putExtra("electkeyword", electKeyword);
                    intentPayment.putExtra("p_id", productId);
                    intentPayment.putExtra("map", displayValues);
                    intentPayment.putExtra("amount", amount);
                    intentPayment.putExtra("operationFlag", "electricity");
                    intentPayment.putExtra("operator_url", operatorUrl);
                    intentPayment.putExtra("operator", operatorAlias);
                    intentPayment.putExtra("operator_name", operator);
                    intentPayment.putExtra("rechargeVia", "");
                }
                break;
        }
        // These are added after the switch, so they reach the payment screen for every
        // serviceFlag, including one that matched no case.
        intentPayment.putExtra("discount",discount);
        intentPayment.putExtra("discount_token",discountToken);
        intentPayment.putExtra("code",promoCode);
        intentPayment.putExtra("jio_plan_id", jioPlanId);
        // This activity is not finished here, so it stays on the back stack behind the payment
        // screen.
        startActivity(intentPayment);
    }

    public void sendPromoCodeRequest() {

        // If the telephony lookup throws, for example without phone-state permission, deviceId
        // stays "" and the request still goes out.
        String deviceId = "";

        try {
            TelephonyManager telephonyManager = ((TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE));
            deviceId = telephonyManager.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The amount comes from the amount field, not the text box, and that field holds the
        // launch amount until the proceed handler overwrites it. It is sent in hundredths and
        // truncated by the int cast, so "199" becomes 19900. A non-numeric value throws
        // NumberFormatException here, which validatePromoCode catches.
        float amountFloat = Float.parseFloat(amount);
        if (amountFloat != 0.00)
        {
            amountFloat = amountFloat * 100;
            com.tornetro.oxigenwallet.core.DebugLog.log("amountInt", "" + amountFloat);
        }

        int amountInt = (int) amountFloat;
        com.tornetro.oxigenwallet.core.DebugLog.log("finalamout_", "" + amountInt);

        String servicekey = "";

        // For electricity and broadband, skuCode is not reassigned below. The request sends the
        // "&#x2A;" keyword SKU set in setupServiceView.
        if (operationFlag.equalsIgnoreCase("electricity") || operationFlag.equalsIgnoreCase("broadband")) {
            servicekey = electOperator;
        }
        if (operationFlag.equalsIgnoreCase("recharge")) {
            if (prepaidPostpaid.equalsIgnoreCase("Prepaid")) {
                if (specialFlag.equalsIgnoreCase("TopUp"))
                    servicekey = operatorCodes.getTopUpOperatorCode(operator);
                else if (specialFlag.equalsIgnoreCase("Special")) {
                    servicekey = operatorCodes.getSpecialOperatorCode(operator);
                    isSpecialRecharge = "1";
                }
                // The promo SKU joins a category and an operator code with plain '*' and has no
                // region or number, for example "ETOP*MOBILE*" followed by the top-up code. It
                // overwrites the review SKU in skuCode. openPaymentScreen does not forward
                // skuCode, so the payment screen is not affected.
                skuCode = "ETOP*MOBILE*" + servicekey;
            } else if (prepaidPostpaid.equalsIgnoreCase("Postpaid")) {
                skuCode = "POSTPAID*MOBILE*" + operatorCodes.getPostpaidOperatorCode(operator);
            }
        } else if (operationFlag.equalsIgnoreCase("dth")) {
            // DTH, landline and datacard follow the same pattern with their own prefixes, for
            // example "DTH*DTH*" plus the DTH operator code.
            skuCode = "DTH*DTH*" + operatorCodes.getDthOperatorCode(dthOperator);
        } else if (operationFlag.equalsIgnoreCase("landline")) {
            skuCode = "LANDLINE*LL*" + operatorCodes.getLandlineOperatorCode(landlineOperator);
        } else if (operationFlag.equalsIgnoreCase("datacard")) {
            if (prepaidPostpaid.equalsIgnoreCase("Prepaid"))
                skuCode = "DATACARD_RECHARGE*DC*" + operatorCodes.getDatacardOperatorCode(operator);
            else if (prepaidPostpaid.equalsIgnoreCase("Postpaid"))
                skuCode = "DATACARD*DC*" + operatorCodes.getDatacardPostpaidOperatorCode(operator);
        }

        try {
            TelephonyManager telephonyManager = ((TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE));
            deviceId = telephonyManager.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Current time in milliseconds, stored on the application object as the request time
        // before the request body is built.
        String request_dateTime = System.currentTimeMillis() + "";
        String service_id = "OXIEXTEND_PROMOCODE";

        ((ApplicationClass) getApplicationContext()).setRequestTime(request_dateTime.trim());

        // The request nests as {_service, _version, service_request:{channel_info, device_info,
        // transaction_info, user, transaction_data, params}}. Each block is built in its own try,
        // so a JSONException in one block leaves it partly filled while the rest is still sent.
        JSONObject user_information = new JSONObject();
        try {
            user_information.put("mdn", transactionInfo.getMobileNumber());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject transactionInfo_Json = new JSONObject();
        try {
            transactionInfo_Json.put("time_stamp", transactionInfo.timeStamp);
            // The request id is generated from the session's mobile number.
            transactionInfo_Json.put("request_id", RequestIdGenerator.generate(transactionInfo.getMobileNumber()));
            transactionInfo_Json.put("txn_description", "Check info for mobile " + transactionInfo.getMobileNumber());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject deviceInfo = new JSONObject();
        try {
            deviceInfo.put("device_os", "Android");
            // The OS version, location, IMEI and model come from static values on Splash.
            deviceInfo.put("device_os_version",Splash.androidVersion);
            deviceInfo.put("device_id",deviceId);
            deviceInfo.put("latitude",Splash.latitude);
            deviceInfo.put("longitude",Splash.longitude);
            deviceInfo.put("imei",Splash.imei);
            deviceInfo.put("model_name",Splash.deviceModel);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject channeInfo = new JSONObject();
        try {
            // Fixed channel values, sent unchanged with each promo request.
            channeInfo.put("requester", "11");
            channeInfo.put("instrument", "3");
            channeInfo.put("channel_instance_id", "01");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject transaction_data = new JSONObject();
        try {
            // The amount goes as the integer computed above. The promo code is read from the text
            // box at send time.
            transaction_data.put("amount", amountInt);
            transaction_data.put("promocode", promoCodeInput.getText().toString());
            transaction_data.put("sku", skuCode);
            transaction_data.put("app_type", "Android");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject params = new JSONObject();
        try {
            // Five empty params entries are sent.
            params.put("param_1", "");
            params.put("param_2", "");
            params.put("param_3", "");
            params.put("param_4", "");
            params.put("param_5", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject request = new JSONObject();
        JSONObject service_request = new JSONObject();

        try {
            service_request.put("channel_info", channeInfo);
            service_request.put("device_info", deviceInfo);
            service_request.put("transaction_info", transactionInfo_Json);
            service_request.put("user", user_information);
            service_request.put("transaction_data", transaction_data);
            service_request.put("params", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            request.put("_service", service_id);
            request.put("_version", "1.0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            request.put("service_request", service_request);
        } catch (JSONException e) {
        }

        com.tornetro.oxigenwallet.core.DebugLog.log(service_id, request.toString());
        final String requestJson = request.toString();
        final String postURL;
        // The service URL is loaded from ServerConfig on each call, and a null serviceUrl falls
        // back to "".
        ServerConfig conf = new ServerConfig();
        conf.load(context);
        if (conf.serviceUrl != null) {
            postURL = conf.serviceUrl;
        } else {
            postURL = "";
        }
        // The success and error listeners below hide the progress dialog shown here.
        showProgressDialog();

        String encryptedKey = "";
        String encryptedVector = "";
        String encryptedValue = "";

        // encrypt returns three strings in a fixed order. Element 0 is sent through the aun
        // signature setter, element 1 through the ash signature setter, and element 2 is the body
        // passed to the request constructor.
        String[] encryptedString = RequestSigner.encrypt(request.toString());

        encryptedKey = encryptedString[0];
        encryptedVector = encryptedString[1];
        encryptedValue = encryptedString[2];


        try {
            VolleyStringRequest checkInfo = new VolleyStringRequest(Request.Method.POST, postURL, encryptedValue,
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String responseString) {

                            try {
                                hideProgressDialog();

                                // decrypt returns its result in the same three-slot form, and slot
                                // 2 holds the plain response JSON that replaces responseString.
                                String[] decryptedString = RequestSigner.decrypt(responseString, RequestSigner.getEncryptedText());


                                responseString = decryptedString[2];


                                com.tornetro.oxigenwallet.core.DebugLog.log("OXIEXTEND_PROMOCODE RESPONSE", responseString);
                                try {
                                    // A response without service_response or transaction_result
                                    // throws inside this try. The exception is printed, and the
                                    // user sees neither the dialog nor an error message.
                                    JSONObject response = new JSONObject(responseString);
                                    JSONObject service_response = response.optJSONObject("service_response");
                                    JSONObject transaction_result = service_response.getJSONObject("transaction_result");
                                    String failure_message = transaction_result.optString("failure_message");
                                    String isSuccess = transaction_result.optString("is_success");
                                    // is_success must read "true". optString turns a JSON boolean
                                    // true into "true", so either form works, while a missing
                                    // field gives "" and takes the failure branch.
                                    if (isSuccess.equals("true")) {
                                        JSONObject service_information = transaction_result.getJSONObject("service_information");
                                        String whole_percent = service_information.optString("whole_percent");
                                        String total_savings = service_information.optString("total_savings");
                                        String whole_value = service_information.optString("whole_value");
                                        String validity_date = service_information.optString("validity_date");
                                        String max_discount = service_information.optString("max_discount");
                                        String value_percent = service_information.optString("value_percent");
                                        String per_transaction_limit = service_information.optString("per_transaction_limit");
                                        String savings_with_discount = service_information.optString("savings_with_discount");

                                        // Eight fields from service_information, each "" when
                                        // absent, are passed in this order together with a layout
                                        // name string from resources.
                                        showPromoDialog(context, whole_percent,
                                                total_savings,
                                                whole_value,
                                                validity_date,
                                                max_discount,
                                                value_percent,
                                                per_transaction_limit,
                                                savings_with_discount,context.getResources().getString(R.string.child_layout));

                                    }
                                    else {

                                        // Clearing the text fires the watcher, which hides
                                        // promoCodeError and resets the button label. Showing the
                                        // error and setting APPLY after setText keeps the error on
                                        // screen.
                                        Toast.makeText(context,failure_message,Toast.LENGTH_LONG).show();
                                        promoCodeError.setText(getResources().getString(R.string.promo_code_error));
                                        promoCodeInput.setText("");
                                        promoCodeInput.setEnabled(true);
                                        promoCodeError.setVisibility(View.VISIBLE);
                                        promoApplyButton.setText("APPLY");

                                    }


                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } catch (Exception ex) {
                                hideProgressDialog();
                                ex.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // On a network error only a generic message is shown, and the promo field
                    // keeps the typed code.
                    hideProgressDialog();
                    com.tornetro.oxigenwallet.core.DebugLog.log("Error: ", error.getLocalizedMessage());
                    Toast.makeText(context, getString(R.string.ErrorDialogBody), Toast.LENGTH_LONG).show();

                }
            });

            // The plain JSON is also set as the request body, alongside the encrypted value given
            // to the constructor.
            if (requestJson.length() > 0) {
                checkInfo.setRequestBody(requestJson);
            }
            checkInfo.setLanusAshSignature(encryptedVector);
            checkInfo.setLanusAunSignature(encryptedKey);

            // The request waits up to 180 seconds and makes no retries, so a slow or failed call
            // reaches the error listener once.
            checkInfo.setRetryPolicy(new DefaultRetryPolicy(180000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            ApplicationClass.getInstance().addToRequestQueue(checkInfo);

        } catch (Exception e2) {
            e2.printStackTrace();
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before any findViewById call below.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_hybrid_review);


        // All setup sits in one try. An exception at any step skips the rest, including the button
        // listeners, and is only printed.
        try {
            setupToolbar(true, true, "Bill Payment Review");
            // context is assigned before UserSession is created and before setupServiceView, whose
            // buildValueRows passes it to dpToPx.
            context = this;
            dynamicLayout = (LinearLayout) findViewById(R.id.dynamicLayout);
            rupeeContainer = (RelativeLayout) findViewById(R.id.rupeeContainer);
            rechargePrePostContainer = (RelativeLayout) findViewById(R.id.rechargePrePostContainer);
            amountError = (TextView) findViewById(R.id.amountError);
            electAmountError = (TextView) findViewById(R.id.electAmountError);

            proceedButton = (TextView) findViewById(R.id.proceedButton);
            productIcon = (ImageView) findViewById(R.id.icon);
            paymentTypeText = (TextView) findViewById(R.id.text1);
            titleText = (TextView) findViewById(R.id.text2);
            numberLabel = (TextView) findViewById(R.id.text3);
            numberValue = (TextView) findViewById(R.id.text4);
            electAmountInput = (EditText) findViewById(R.id.electAmount);
            amountInput = (EditText) findViewById(R.id.amount);
            operatorLogo = (ImageView) findViewById(R.id.operatorLogo);
            promoCodeInput=(EditText) findViewById(R.id.promoCodeEditTx);
            promoApplyButton=(Button) findViewById(R.id.promoApButton);
            promoCodeError=(TextView) findViewById(R.id.promoCodeError);
            transactionInfo = new UserSession(context);

            launchIntent = getIntent();
            // Created before setupServiceView, whose SKU building calls its code getters.
            operatorCodes = new CryptoHelper();

            // readIntentExtras must run before setupServiceView, because every branch there reads
            // operationFlag and the fields it fills.
            readIntentExtras();
            setupServiceView();

            // amountInput gets the launch amount in every flow, and the proceed handler reads it
            // back for flows other than electricity and broadband.
            amountInput.setText(amount);

            // For flows other than favourite_LL and favourite_UL, only the mobile, DTH and
            // datacard favourites may edit the amount, and fresh flows lock it. Favourite landline
            // and utility bills follow partial_payment: "0" locks the amount, and any other value,
            // including "", leaves it editable.
            if (!flowFrom.equalsIgnoreCase("favourite_LL") &&
                    !flowFrom.equalsIgnoreCase("favourite_UL")) {
                if (flowFrom.equalsIgnoreCase("favourite_mobile")
                        || flowFrom.equalsIgnoreCase("favourite_dth")
                        || flowFrom.equalsIgnoreCase("favourite_datacard")) {
                    amountEditable = true;
                }

                if (amountEditable) {
                    amountInput.setSelection(amountInput.getText().length());
                    amountInput.setCursorVisible(true);
                } else {
                    amountInput.setFocusable(false);
                    amountInput.setClickable(false);
                }
            } else {
                amountEditable = true;
                if (partialPayment.equals("0"))
                {

                    amountInput.setFocusable(false);
                    amountInput.setClickable(false);
                } else
                {

                    amountInput.setSelection(amountInput.getText().length());
                    amountInput.setCursorVisible(true);
                }
            }

            // This runs last, so a JIO operator or alias locks the amount even when the checks
            // above made it editable.
            if (operator.equalsIgnoreCase("JIO")||operatorAlias.equalsIgnoreCase("JIO")) {

                amountInput.setFocusable(false);
                amountInput.setClickable(false);

            }

           promoCodeInput.addTextChangedListener(new TextWatcher() {
               @Override
               public void beforeTextChanged(CharSequence s, int start, int count, int after) {

               }

               @Override
               public void onTextChanged(CharSequence s, int start, int before, int count) {
                   // Any edit hides the promo error, re-enables the apply button, restores its
                   // label and stores the current text in promoCode.
                   promoCodeError.setVisibility(View.GONE);
                   promoApplyButton.setEnabled(true);
                   promoApplyButton.setText(getResources().getString(R.string.apply_btn));
                   promoCode = s.toString();
               }

               @Override
               public void afterTextChanged(Editable s) {

               }
           });
           promoApplyButton.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   // When the button reads APPLIED in any case, a click only disables the promo
                   // field. Any other label starts the local checks and then the server check.
                   if(promoApplyButton.getText().toString().equalsIgnoreCase("APPLIED")){
                       promoCodeInput.setEnabled(false);
                   }
                   else {
                       validatePromoCode();
                   }
               }
           });

            //Next Button
            proceedButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Electricity and broadband take the amount from their own input. Every other
                    // flow validates and forwards the amount shown in its amount field.
                    if (operationFlag.equalsIgnoreCase("broadband") || operationFlag.equalsIgnoreCase("electricity")) {
                        // The amount field is overwritten here, so openPaymentScreen and any later
                        // promo request use the entered value.
                        amount = electAmountInput.getText().toString();
                    } else {
                        amount = amountInput.getText().toString();
                    }

                    String amountInput_ = amount;
                    String errcode = "";

                    // An empty, non-numeric or zero amount gives code 1. After that, the product
                    // minimums, the landline and broadband minimum, and the upper limit can each
                    // set a code, and a later check replaces an earlier one.
                    if (TextUtils.isEmpty(amountInput_)) {
                        errcode = "1";
                    } else if (amountValue(amountInput_) == 0) {
                        errcode = "1";
                    } else {
                        // Product ids 12731 and 1968 carry their own minimums of 50 and 600. For
                        // example, "30" on 12731 or "500" on 1968 gives code 2.
                        if (productId.equalsIgnoreCase("12731")) {
                            if (amountValue(amountInput_) < 50) {
                                errcode = "2";
                            }
                        }
                        else if (productId.equalsIgnoreCase("1968")) {
                            if (amountValue(amountInput_) < 600) {
                                errcode = "2";
                            }
                        }

                        if (operationFlag.equalsIgnoreCase("landline")) {
                            // Zero is already caught above, so only negative amounts and
                            // fractions below 1 reach this check.
                            if (amountValue(amountInput_) < 1) {
                                errcode = "2";
                            }
                        }

                        // Broadband gets the same below-1 minimum as landline, so "0.5" gives code
                        // 2 here too.
                        if (operationFlag.equalsIgnoreCase("broadband")) {
                            if (amountValue(amountInput_) < 1) {
                                errcode = "2";
                            }
                        }

                        // The upper limit applies to every flow and uses >=, so exactly 5000 gives
                        // code 3 while 4999.99 passes.
                        if (amountValue(amountInput_) >= 5000) {
                            errcode = "3";
                        }
                    }

                    // Codes are checked highest first. When no code was set, the payment screen
                    // opens with productCode.
                    if (errcode.equalsIgnoreCase("3"))
                        showAmountError(3);
                    else if (errcode.equalsIgnoreCase("2"))
                        showAmountError(2);
                    else if (errcode.equalsIgnoreCase("1"))
                        showAmountError(1);
                    else
                        openPaymentScreen(productCode);

                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


}
