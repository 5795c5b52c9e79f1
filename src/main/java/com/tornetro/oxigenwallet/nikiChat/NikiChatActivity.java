/*
 * Takes a JSON payment payload in handleTransactionData and copies its transaction fields into
 * this activity's fields. It then either opens PayHybridPay, when the rupee amount is above the
 * wallet balance, or sends a wallet payment request (type 9) through NetworkEngine. NetworkEngine
 * answers in updateView with the same request type. A type 9 answer builds orderStatusJson and
 * asks for the wallet balance (type 10), and the order status reaches
 * NikiConfig.sendOrderStatusData once that type 10 answer or its failure arrives. payLaunched
 * decides whether this activity or the payment screen reports the outcome, and
 * transactionInProgress blocks the back button while set. Lifecycle methods reset and report
 * session counters kept in PreferenceStore.
 */
package com.tornetro.oxigenwallet.nikiChat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalrinex.sdk.config.NikiConfig;
import com.tornetro.base.listener.onUpdateViewListener;
import com.tornetro.base.network.NetworkEngine;
import com.tornetro.base.utils.ConnectivityUtils;
import com.tornetro.oxigenwallet.ApplicationClass;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.analytics.AnalyticsTracker;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.oxigenwallet.core.DebugLog;
import com.tornetro.oxigenwallet.core.ServerConfig;
import com.tornetro.oxigenwallet.core.UserSession;
import com.tornetro.oxigenwallet.storage.PreferenceStore;
import com.tornetro.oxigenwallet.network.factory.RequestFactory;
import com.tornetro.oxigenwallet.network.models.request.BaseRequestModel;
import com.tornetro.oxigenwallet.network.model.request.DeviceInfoModel;
import com.tornetro.oxigenwallet.network.models.request.ParamsModel;
import com.tornetro.oxigenwallet.network.models.request.TransactionInfoModel;
import com.tornetro.oxigenwallet.network.models.request.UserModel;
import com.tornetro.oxigenwallet.network.models.request.VasServiceRequestModel;
import com.tornetro.oxigenwallet.network.models.request.VasTransactionDataModel;
import com.tornetro.oxigenwallet.network.models.response.normal.inner.BannerResponseModel;
import com.tornetro.oxigenwallet.network.models.response.normal.inner.MobileAutoFillFieldsResponseModel;
import com.tornetro.oxigenwallet.network.models.response.normal.inner.PromoCodeResponseModel;
import com.tornetro.oxigenwallet.network.models.response.normal.inner.VasResponseModel;
import com.tornetro.oxigenwallet.Pay.PayHybridPay;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements onUpdateViewListener so that every NetworkEngine request built in sendServiceRequest
 * comes back to updateView, tagged with the request type it was sent with.
 */
public class NikiChatActivity extends BaseActivity implements onUpdateViewListener {

    /**
     * Toolbar title views, assigned in setupViews; they stay null while the first-run overlay is
     * showing.
     */
    private TextView headerView;
    private TextView subHeaderView;
    /**
     * Read once in onCreate and sent with the icon-click and session-end analytics events.
     */
    String userName;
    String mobileNumber;
    /**
     * Start of the chat session; trackSessionEnd measures the time spent from here.
     */
    long sessionStartMillis;
    /**
     * The last payload given to handleTransactionData; its "service_entities" array is read again
     * by sendServiceRequest(9) and launchPayment.
     */
    JSONObject nikiResponse;
    RelativeLayout overlayLayout;
    RelativeLayout chatLayout;
    /**
     * Whole-number amount in hundredths of a rupee, kept as a string; it is sent unchanged in
     * requests and order statuses, while amountRupees holds it divided by 100.
     */
    String amount = "";
    Float amountRupees;
    String operator = "";
    String service = "";
    String vasType = "";
    /**
     * Identifies the chat transaction; sent as "sessionId" in every order status and as param_3 of
     * the payment request.
     */
    String partnerRequestId = "";
    private String promocode = "";
    /**
     * Filled only from a successful promo code response and sent with the next payment request.
     */
    private String discount = "";
    private String discountToken = "";
    String isBillDesk = "";
    String partialPayment = "";
    String billerId = "";
    String paymentTitle = "";
    Context context;
    /**
     * Boxed Boolean that onBackPressed unboxes, so it must be set (onCreate sets it to false)
     * before a back press.
     */
    Boolean transactionInProgress;
    Boolean pendingResult = false;
    /**
     * True once the payment screen has been opened for the current transaction; while it is true,
     * the balance-refresh handling in updateView does not send orderStatusJson.
     */
    boolean payLaunched = false;
    /**
     * Replaced for each transaction so that success and failure messages from an earlier payment
     * do not pile up in the next one.
     */
    StringBuilder messageBuilder;
    /**
     * Outcome reported to NikiConfig; each result path replaces it with a new object before
     * sending.
     */
    JSONObject orderStatusJson = new JSONObject();
    UserSession userSession;
    ServerConfig nikiHelper;
    /**
     * Seconds since the epoch at payment start; the "Pay success" event reports the seconds
     * elapsed since then.
     */
    long initTimeSeconds;
    /**
     * In-memory counts per activity instance; analytics read the PreferenceStore counters instead.
     */
    private int initiatedCount = 0;
    int successCount = 0;

    /**
     * Registered on a local broadcast action in launchPayment, just before the payment screen
     * starts.
     */
    BroadcastReceiver chatReceiver = new ChatReceiver(this);

    /**
     * Builds an encrypted request for type 20 (promo code), 9 (wallet payment) or 10 (wallet
     * info). The shared user, device, channel and transaction info is added after the switch. The
     * answer arrives asynchronously in updateView with the same requestType. When the network is
     * off, only a message is shown: no request is built and no updateView call follows from this
     * call.
     */
    private void sendServiceRequest(int requestType) {
        if (!ConnectivityUtils.isNetworkEnabled(this)) {
            userSession.showMessage(this, getString(R.string.error_network_not_available));
        } else {
            BaseRequestModel vasRequestModel;
            Class vasResponseModelClass = null;
            String serviceType = "";

            UserModel userModel = new UserModel();
            userModel.setMdn(userSession.getMdn());

            TransactionInfoModel transactionInfoModel = RequestFactory.createTransactionInfo(userSession.getMdn(), "Check info for mobile  " + userSession.getMdn());
            DeviceInfoModel deviceInfoModel = RequestFactory.createDeviceInfo(context);


            VasServiceRequestModel vasServiceRequestModel = new VasServiceRequestModel();
            // Each case picks the transaction data, the params, the response class that
            // NetworkEngine parses into, and the service name. Any other requestType leaves the
            // class null and the service name empty.
            switch (requestType) {
                case 20:
                    VasTransactionDataModel voucherInfo = new VasTransactionDataModel();
                    voucherInfo.setAmount(amount);
                    voucherInfo.setPromocode(promocode);
                    voucherInfo.setApp_type("Android");
                    // Utility payments are identified by biller id alone. Other payments join
                    // service, vas type and operator with "*", so "ETOP", "MOBILE" and "AT" give
                    // "ETOP*MOBILE*AT".
                    String skucode = vasType.equalsIgnoreCase("UL") ? billerId : service + "*" + vasType + "*" + operator;
                    voucherInfo.setSku(skucode);
                    vasServiceRequestModel.setTransaction_data(voucherInfo);

                    ParamsModel paramsModel_promo = new ParamsModel();
                    vasServiceRequestModel.setParams(paramsModel_promo);
                    vasResponseModelClass = PromoCodeResponseModel.class;
                    serviceType = "OXIEXTEND_PROMOCODE";
                    break;

                case 9:

                    VasTransactionDataModel voucherInfo1 = new VasTransactionDataModel();
                    // This is the wallet path, so the flag is cleared to let the type 10 answer
                    // report the order status from this activity.
                    payLaunched = false;

                    voucherInfo1.setVas_type(vasType);
                    voucherInfo1.setAmount(amount);
                    voucherInfo1.setOperator(operator);
                    voucherInfo1.setService(service);
                    voucherInfo1.setPartial_payment(partialPayment);
                    voucherInfo1.setIs_billdesk(isBillDesk);
                    voucherInfo1.setBiller_id(billerId);
                    voucherInfo1.setMode("WALLET");
                    voucherInfo1.setFee("1");
                    voucherInfo1.setPromocode(promocode);
                    voucherInfo1.setDiscount(discount);
                    voucherInfo1.setDiscount_token(discountToken);

                    // Rebuilds the chat's service entities as typed objects. "type" and "value"
                    // must be JSON strings, and "display_name" is optional. If parsing throws, the
                    // stack trace is printed and the request still goes out, without entities.
                    try {
                        JSONArray list = nikiResponse.getJSONArray("service_entities");
                        ArrayList<MobileAutoFillFieldsResponseModel.ServiceEntities> entitiesList = new ArrayList<>();
                        for (int j = 0; j < list.length(); j++) {
                            MobileAutoFillFieldsResponseModel.ServiceEntities serviceEntities = new MobileAutoFillFieldsResponseModel.ServiceEntities();
                            JSONObject jsonObject = list.getJSONObject(j);
                            serviceEntities.setType((String) jsonObject.get("type"));
                            serviceEntities.setValue((String) jsonObject.get("value"));
                            if (jsonObject.has("display_name")) {
                                serviceEntities.setDisplay_name((String) jsonObject.get("display_name"));
                            }
                            entitiesList.add(serviceEntities);
                        }
                        vasServiceRequestModel.setService_entities(entitiesList);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    vasServiceRequestModel.setTransaction_data(voucherInfo1);

                    ParamsModel paramsModel_vas = new ParamsModel();
                    paramsModel_vas.setParam_1("Android");
                    paramsModel_vas.setParam_3(partnerRequestId);
                    vasServiceRequestModel.setParams(paramsModel_vas);
                    vasResponseModelClass = VasResponseModel.class;
                    serviceType = "VAS";
                    break;
                case 10:
                    ParamsModel paramsModel_banner = new ParamsModel();
                    vasServiceRequestModel.setParams(paramsModel_banner);
                    vasResponseModelClass = BannerResponseModel.class;
                    serviceType = "WALLET_INFO";
                    break;
            }

            // Common parts are attached for every request type, including the transaction
            // description built from the user's MDN.
            vasServiceRequestModel.setTransaction_info(transactionInfoModel);
            vasServiceRequestModel.setChannel_info(RequestFactory.createChannelInfo());
            vasServiceRequestModel.setUser(userModel);
            vasServiceRequestModel.setDevice_info(deviceInfoModel);

            vasRequestModel = new BaseRequestModel();
            vasRequestModel.set_service(serviceType);
            vasRequestModel.set_version("1.0");
            vasRequestModel.setService_request(vasServiceRequestModel);

            // A missing service URL is passed on as an empty string rather than null.
            String url = nikiHelper.serviceUrl != null ? nikiHelper.serviceUrl : "";

            // network engine build
            NetworkEngine.with(context).setMdn(userSession.getMdn()).setClassType(vasResponseModelClass)
                    .setUrl(url).setServiceType(serviceType)
                    .setRequestModel(vasRequestModel).setRequestType(requestType).setUpdateViewListener(this)
                    .setRequestEncryption(true).build();

        }
    }


    /**
     * Opens the payment screen for amounts above the wallet balance, passing the fields for the
     * type that vasType selects. The outcome then comes back through chatReceiver rather than
     * updateView, which is why payLaunched stays true on success.
     */
    private void launchPayment() {
        // Set before anything that can throw; if the screen cannot be opened, the catch clears it
        // again and reports the order as failed.
        payLaunched = true;
        Intent payIntent = new Intent(this, PayHybridPay.class);
        // vasType is matched without regard to case: MOBILE 4, DTH 5, DC 6, LL 7, UL 8. Any other
        // value stays 0, matches no case below, and the intent starts with only
        // partner_request_id.
        int vasEnum = 0;
        if (vasType.equalsIgnoreCase("MOBILE")) {
            vasEnum = 4;
        } else if (vasType.equalsIgnoreCase("DTH")) {
            vasEnum = 5;
        } else if (vasType.equalsIgnoreCase("DC")) {
            vasEnum = 6;
        } else if (vasType.equalsIgnoreCase("LL")) {
            vasEnum = 7;
        } else if (vasType.equalsIgnoreCase("UL")) {
            vasEnum = 8;
        }


        // Builds the same entity list as sendServiceRequest(9), so both paths hand over identical
        // entities.
        try {
            JSONArray list = nikiResponse.getJSONArray("service_entities");
            ArrayList<MobileAutoFillFieldsResponseModel.ServiceEntities> entitiesList = new ArrayList<>();
            for (int j = 0; j < list.length(); j++) {
                MobileAutoFillFieldsResponseModel.ServiceEntities serviceEntities = new MobileAutoFillFieldsResponseModel.ServiceEntities();
                JSONObject jsonObject = list.getJSONObject(j);
                serviceEntities.setType((String) jsonObject.get("type"));
                serviceEntities.setValue((String) jsonObject.get("value"));
                if (jsonObject.has("display_name")) {
                    serviceEntities.setDisplay_name((String) jsonObject.get("display_name"));
                }
                entitiesList.add(serviceEntities);
            }
            switch (vasEnum) {
                case 4:

                    // The first entity's value is taken as the number to recharge. With an empty
                    // array, getJSONObject(0) throws, the catch runs and a failed status is sent.
                    String mobileno = (String) list.getJSONObject(0).get("value");

                    payIntent.putExtra("flowFrom", "from_niki");
                    payIntent.putExtra("operator", operator);
                    // The rupee amount goes out in Float form, so amount "1050" becomes "10.5" and
                    // amount "1000" becomes "10.0".
                    payIntent.putExtra("amount", String.valueOf(amountRupees));
                    payIntent.putExtra("operationFlag", "recharge");
                    payIntent.putExtra("isoutsideIntent", false);
                    payIntent.putExtra("rechargeVia", "");
                    payIntent.putExtra("mobileNumber", mobileno);
                    // Only service "ETOP" counts as prepaid; every other mobile service is sent as
                    // postpaid.
                    if (service.equalsIgnoreCase("ETOP")) {
                        payIntent.putExtra("prepaidPostpaid", "Prepaid");
                    } else {
                        payIntent.putExtra("prepaidPostpaid", "Postpaid");
                    }
                    payIntent.putParcelableArrayListExtra("niki_service_entities", entitiesList);
                    break;

                case 5:
                    // The first entity is taken as the DTH subscriber id, so an empty entity array
                    // fails here as well.
                    String subscribeId = (String) list.getJSONObject(0).get("value");

                    payIntent.putExtra("dthOperator", operator);
                    payIntent.putExtra("amount", String.valueOf(amountRupees));
                    payIntent.putExtra("operationFlag", "dth");
                    payIntent.putExtra("flowFrom", "from_niki");
                    payIntent.putExtra("subscriberId", subscribeId);
                    payIntent.putExtra("rechargeVia", "");
                    payIntent.putParcelableArrayListExtra("niki_service_entities", entitiesList);
                    break;
                case 6:

                    String datacardno = (String) list.getJSONObject(0).get("value");

                    payIntent.putExtra("operator", operator);
                    payIntent.putExtra("amount", String.valueOf(amountRupees));
                    payIntent.putExtra("operationFlag", "datacard");
                    payIntent.putExtra("dataCardNumber", datacardno);
                    // Only "DATACARD_RECHARGE" is prepaid here; any other service, not just
                    // "DATACARD", is sent as postpaid.
                    if (service.equalsIgnoreCase("DATACARD_RECHARGE")) {
                        payIntent.putExtra("prepaidPostpaid", "Prepaid");
                    } else {
                        payIntent.putExtra("prepaidPostpaid", "Postpaid");
                    }
                    payIntent.putExtra("flowFrom", "from_niki");
                    payIntent.putExtra("rechargeVia", "");
                    payIntent.putParcelableArrayListExtra("niki_service_entities", entitiesList);
                    break;
                // Landline and utility payments read no entity by index, so an empty entity array
                // does not throw for them.
                case 7:
                    payIntent.putExtra("partial_payment", partialPayment);
                    payIntent.putExtra("is_billdesk", isBillDesk);
                    payIntent.putExtra("operationFlag", "landline");
                    payIntent.putExtra("landlineOperator", operator);
                    payIntent.putExtra("amount", String.valueOf(amountRupees));
                    payIntent.putExtra("flowFrom", "from_niki");
                    payIntent.putExtra("rechargeVia", "");
                    payIntent.putParcelableArrayListExtra("niki_service_entities", entitiesList);
                    break;
                case 8:
                    payIntent.putExtra("is_billdesk", isBillDesk);
                    payIntent.putExtra("partial_payment", partialPayment);
                    payIntent.putExtra("electOperator", operator);
                    // The biller id is sent under two keys, "p_id" and "electkeyword".
                    payIntent.putExtra("p_id", billerId);
                    payIntent.putExtra("amount", String.valueOf(amountRupees));
                    payIntent.putExtra("operationFlag", "electricity");
                    payIntent.putExtra("flowFrom", "from_niki");
                    payIntent.putExtra("electkeyword", billerId);
                    payIntent.putExtra("rechargeVia", "");
                    payIntent.putParcelableArrayListExtra("niki_service_entities", entitiesList);
                    break;

            }
            DebugLog.debug("devlog", "starting activity for result");
            payIntent.putExtra("partner_request_id", partnerRequestId);
            pendingResult = false;
            // The receiver must be registered before startActivity so that a result broadcast from
            // the payment screen is not missed.
            LocalBroadcastManager.getInstance(this).registerReceiver(chatReceiver, new IntentFilter("com.tornetro.oxigenwallet.niki.nikichatfragment"));
            startActivity(payIntent);
        } catch (Exception e) {
            e.printStackTrace();
            sendUnfinishedOrderStatus("failed", "Payment could not be started");
        }

    }

    /**
     * Swaps the first-run overlay for the chat layout and sets up the toolbar. Called from
     * onCreate when the overlay preference is already set.
     */
    public void setupViews() {
        overlayLayout.setVisibility(View.GONE);
        chatLayout.setVisibility(View.VISIBLE);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        headerView = (TextView) findViewById(R.id.txvHeader);
        subHeaderView = (TextView) findViewById(R.id.txvSubHeader);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        findViewById(R.id.llyBalance).setVisibility(View.VISIBLE);
        findViewById(R.id.imgBack).setOnClickListener(new BackClickListener(this));
        updateToolbarBalance();
        headerView.setText(getString(R.string.chat_and_pay));
        subHeaderView.setVisibility(View.VISIBLE);
        subHeaderView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        subHeaderView.setText(R.string.niki_ai);
        subHeaderView.setTextColor(getResources().getColor(R.color.niki_logo_color));
        subHeaderView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
    }

    /**
     * Sends the "Pay Initiated" or "Pay success" analytics event; any other name sends nothing.
     * Type and subtype come from vasType and service the same way getPaymentTitle builds its
     * title. A DC payment whose service is neither datacard value gets an empty subtype.
     */
    public void trackEvent(String name) {
        String typeString = "";
        String subtypeString = "";
        // String.valueOf on a null Float gives "null", so "Pay success" then fails in
        // Double.valueOf and the catch swallows it.
        String amountString = String.valueOf(amountRupees);
        String operatorString = operator;

        if (vasType.equalsIgnoreCase("mobile")) {

            typeString = "Mobile";
            if (service.equalsIgnoreCase("ETOP")) {
                subtypeString = "Prepaid";
            } else {
                subtypeString = "Postpaid";
            }
        } else if (vasType.equalsIgnoreCase("DTH")) {
            typeString = "DTH";
            subtypeString = "";
        } else if (vasType.equalsIgnoreCase("DC")) {
            typeString = "Datacard";
            if (service.equalsIgnoreCase("DATACARD_RECHARGE")) {
                subtypeString = "Prepaid";
            } else if (service.equalsIgnoreCase("DATACARD")) {
                subtypeString = "Postpaid";
            }
        } else if (vasType.equalsIgnoreCase("LL")) {
            typeString = "Landline";
            subtypeString = "Landline";
        } else if (vasType.equalsIgnoreCase("UL")) {
            typeString = "Utilities";
            subtypeString = "Utility";
        }

        try {
            if (name.equalsIgnoreCase("Pay Initiated")) {
                Map<String, String> properties = new HashMap<>();
                properties.put("TimeSpent", getTimeSpent());
                properties.put("Type", typeString + "");
                properties.put("Subtype", subtypeString + "");
                properties.put("Amount", amountString + "");
                properties.put("Operator", operatorString + "");
                properties.put("Region", "" + "" + "");
                properties.put("Initiated Through", "Chat");
                AnalyticsTracker.trackEvent(name, properties);
            } else if (name.equalsIgnoreCase("Pay success")) {
                // Elapsed seconds since the payment started: initTimeSeconds 1000 and now 1042
                // give a TimeSpent of "42".
                long time = (System.currentTimeMillis() / 1000) - initTimeSeconds;
                Map<String, String> properties = new HashMap<>();
                properties.put("TimeSpent", String.valueOf((int) time));
                properties.put("Type", typeString + "");
                properties.put("Subtype", subtypeString + "");
                properties.put("Amount", amountString + "");
                properties.put("Operator", operatorString + "");
                properties.put("Region", "" + "" + "");
                properties.put("Payment Mode", "OW");
                properties.put("Completed Through", "Chat");
                // The charged value is whole rupees: "10.5" becomes 10.5, then 10 by intValue,
                // then 10L.
                AnalyticsTracker.trackChargedEvent(name, properties, Long.parseLong(String.valueOf(Double.valueOf(amountString).intValue())));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports that the chat was opened, with the user's name and MDN. Any exception from the
     * tracker is ignored.
     */
    public void trackNikiIconClick(String name, String mdn) {
        try {
            Map<String, String> properties = new HashMap<>();
            properties.put("Name", name);
            properties.put("MDN", mdn);
            AnalyticsTracker.trackEvent("Click Niki Icon", properties);
        } catch (Exception e) {
        }

    }

    /**
     * Entry point for one chat transaction. Only keys present in the payload overwrite the fields,
     * so an absent key keeps the value from the previous transaction in this activity. Every value
     * read here must be a JSON string; a number makes the cast throw, no payment starts and the
     * catch reports the order to Niki as failed.
     */
    public void handleTransactionData(JSONObject data) {

        nikiResponse = data;
        transactionInProgress = true;
        // The persisted counter, not initiatedCount, is what trackSessionEnd reports. onCreate and
        // onDestroy reset it to 0.
        initiatedCount = initiatedCount + 1;
        long niki_init_count = PreferenceStore.getInstance(this).getLong("niki_init_txn");
        niki_init_count += 1;
        PreferenceStore.getInstance(this).putLong("niki_init_txn", niki_init_count);
        DebugLog.debug("debugniki", "pref " + PreferenceStore.getInstance(this).getLong("niki_init_txn"));
        messageBuilder = new StringBuilder();
        // Balance is read as a string; if it cannot be parsed as a float, the comparison below
        // throws and the catch reports a failed order.
        String limit = ((ApplicationClass) getApplicationContext()).getWalletBalance();

        try {
            JSONObject txData = data.getJSONObject("transaction_data");
            if (txData.has("vas_type")) {
                vasType = (String) txData.get("vas_type");
            }
            if (txData.has("amount")) {
                // The amount must be a string. It is parsed as a float and cut to an int, so
                // "1050.75" becomes "1050", and amountRupees below becomes 10.5.
                amount = String.valueOf((int) Float.parseFloat((String) txData.get("amount")));
            }
            if (txData.has("service")) {
                service = (String) txData.get("service");
            }
            if (txData.has("operator")) {
                operator = (String) txData.get("operator");
            }
            if (txData.has("partial_payment")) {
                partialPayment = (String) txData.get("partial_payment");
            }
            if (txData.has("is_billdesk")) {
                isBillDesk = (String) txData.get("is_billdesk");
            }
            if (txData.has("biller_id")) {
                billerId = (String) txData.get("biller_id");
            }

            if (data.has("partner_request_id")) {
                partnerRequestId = (String) data.get("partner_request_id");
            }
            if (data.has("code")) {
                promocode = (String) data.get("code");
            }
            // amount is divided by 100 to get rupees
            amountRupees = Float.parseFloat(amount) / 100;
            // Runs after all fields are copied, so the event carries this transaction's type,
            // operator and amount.
            trackEvent("Pay Initiated");

            // Computed once here and reused in the success, failure and unfinished messages.
            paymentTitle = getPaymentTitle();

            initTimeSeconds = (int) (System.currentTimeMillis() / 1000);

            // more than the wallet balance: continue on the payment screen
            if (amountRupees > Float.parseFloat(limit)) {
                launchPayment();
            } else {
                sendServiceRequest(9);
            }

        } catch (Exception e) {

            e.printStackTrace();
            sendUnfinishedOrderStatus("failed", "Transaction data could not be processed");
        }

    }


    /**
     * Dispatches on requestType. With status true, each case reads its own response model. With
     * status false, a failed payment request is reported as pending, and a failed balance request
     * still delivers the already-built status unless the payment screen was launched. Failed promo
     * requests do nothing here.
     */
    @Override
    public void updateView(Object responseModel, boolean status, int requestType) {
        // Stays empty unless the payment response carries transaction info, in which case the
        // messages end with an empty id.
        String oxigenTxnId = "";
        ApplicationClass applicationClass = (ApplicationClass) getApplicationContext();
        if (status) {
            switch (requestType) {
                case 20:
                    PromoCodeResponseModel vouchResponseModel = (PromoCodeResponseModel) responseModel;

                    try {
                        // Host code "0" is taken as success for every response type handled here.
                        if (vouchResponseModel.getService_response().getResponse_info().getHost_code().equals("0")) {


                            // Discount and token are replaced only by non-empty values, so empty
                            // fields keep the values from before.
                            PromoCodeResponseModel.Discount discount1 = vouchResponseModel.getService_response().getDiscount();

                            if (discount1 != null) {
                                if (!TextUtils.isEmpty(discount1.getAmount())) {
                                    discount = discount1.getAmount();
                                }
                                if (!TextUtils.isEmpty(discount1.getToken())) {
                                    discountToken = discount1.getToken();
                                }
                            }

                            // Same balance rule as handleTransactionData: above the balance opens
                            // the payment screen, otherwise the wallet request is sent.
                            String limit = ((ApplicationClass) getApplicationContext()).getWalletBalance();
                            if (amountRupees > Float.parseFloat(limit)) {
                                launchPayment();
                            } else {
                                sendServiceRequest(9);
                            }
                        } else {
                            // A rejected promo code is reported to Niki at once as "pending", with
                            // the server's description as the message.
                            String message = vouchResponseModel.getService_response().getResponse_info().getHost_description();
                            orderStatusJson = new JSONObject();
                            orderStatusJson.put("orderStatus", "pending");
                            orderStatusJson.put("amount", amount);
                            orderStatusJson.put("reason", "Invalid Promocode");
                            orderStatusJson.put("status", true);
                            orderStatusJson.put("sessionId", partnerRequestId);
                            orderStatusJson.put("oxigen_txn_id", "1234656789");
                            orderStatusJson.put("message", message);
                            DebugLog.debug("devlog", orderStatusJson.toString());
                            NikiConfig.getInstance().sendOrderStatusData(orderStatusJson);


                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case 9:

                    VasResponseModel vasResponseModel = (VasResponseModel) responseModel;
                    try {
                        // On success the status is built but not sent; sendServiceRequest(10)
                        // refreshes the balance first, and the type 10 answer delivers
                        // orderStatusJson.
                        if (vasResponseModel.getService_response().getResponse_info().getHost_code().equals("0")) {
                            try {
                                trackEvent("Pay success");
                                orderStatusJson = new JSONObject();
                                orderStatusJson.put("orderStatus", "success");
                                orderStatusJson.put("amount", amount);
                                orderStatusJson.put("reason", "success");
                                orderStatusJson.put("status", true);
                                orderStatusJson.put("sessionId", partnerRequestId);
                                if (vasResponseModel.getService_response().getTransaction_info() != null) {
                                    oxigenTxnId = vasResponseModel.getService_response().getTransaction_info().getTransaction_no();
                                    orderStatusJson.put("oxigen_txn_id", oxigenTxnId);
                                }
                                // Builds, for example, "Congrats! Your Mobile Recharge of Rs. 10.5
                                // is successful. Transaction ID is 123 for reference".
                                messageBuilder.append("Congrats! Your ");
                                messageBuilder.append(paymentTitle);
                                messageBuilder.append(" of Rs. " + amountRupees);
                                messageBuilder.append(" is successful. Transaction ID is " + oxigenTxnId + " for reference");
                                orderStatusJson.put("message", messageBuilder.toString());

                                // Counts only payments confirmed by the server; trackSessionEnd
                                // reports the persisted value.
                                successCount = successCount + 1;
                                long niki_success_count = PreferenceStore.getInstance(this).getLong("niki_success_txn");
                                niki_success_count += 1;
                                PreferenceStore.getInstance(this).putLong("niki_success_txn", niki_success_count);
                                DebugLog.debug("debugniki", "prefer " + PreferenceStore.getInstance(this).getLong("niki_success_txn"));
                                DebugLog.debug("devlog", orderStatusJson.toString());
                                sendServiceRequest(10);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                // The server's host description fills both the reason and the user
                                // message; "status" stays true as in the other paths.
                                orderStatusJson = new JSONObject();
                                orderStatusJson.put("orderStatus", "failed");
                                orderStatusJson.put("amount", amount);
                                orderStatusJson.put("reason", vasResponseModel.getService_response().getResponse_info().getHost_description());
                                orderStatusJson.put("status", true);
                                orderStatusJson.put("sessionId", partnerRequestId);
                                if (vasResponseModel.getService_response().getTransaction_info() != null) {
                                    oxigenTxnId = vasResponseModel.getService_response().getTransaction_info().getTransaction_no();
                                    orderStatusJson.put("oxigen_txn_id", oxigenTxnId);
                                }
                                messageBuilder.append("Oops! Your ");
                                messageBuilder.append(paymentTitle);
                                messageBuilder.append(" of Rs. " + amountRupees);
                                // Gives, for example, "Oops! Your DTH Recharge of Rs. 10.5 could
                                // not be processed,due to<description>. Transaction ID is  for
                                // reference" when there is no transaction info.
                                messageBuilder.append(" could not be processed,due to" + vasResponseModel.getService_response().getResponse_info().getHost_description() + ". Transaction ID is " + oxigenTxnId + " for reference");
                                orderStatusJson.put("message", messageBuilder.toString());
                                DebugLog.debug("devlog", orderStatusJson.toString());
                                // A failed payment also refreshes the balance before the status is
                                // sent.
                                sendServiceRequest(10);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                // Balance answer after a payment result; it updates the balances held by
                // ApplicationClass, then releases the pending order status.
                case 10:
                    DebugLog.debug("debugniki", "balance fetch successful");
                    BannerResponseModel bannerResponseModel = (BannerResponseModel) responseModel;
                    if (bannerResponseModel.getService_response().getResponse_info().getHost_code().equals("0")) {
                        try {
                            BannerResponseModel.WalletResponseModel walletResponseModel = bannerResponseModel.getService_response().getWallets();
                            BannerResponseModel.Wallet_GNOXG walletGnoxg = walletResponseModel.getWallet_GNOXG();
                            String walletBalance = "";
                            String totalBalance = "";
                            if (!TextUtils.isEmpty(walletResponseModel.getTotal_balance())) {
                                totalBalance = walletResponseModel.getTotal_balance();
                            }
                            // Available balance is total minus the GNOXG wallet balance, so total
                            // "150.0" and GNOXG "50.0" give "100.0". If either value is missing or
                            // unparsable, it stays "".
                            if (walletGnoxg != null && !TextUtils.isEmpty(walletGnoxg.getBalance()) && !TextUtils.isEmpty(totalBalance)) {
                                try {
                                    walletBalance = String.valueOf(Float.parseFloat(totalBalance) - Float.parseFloat(walletGnoxg.getBalance()));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // Balances are stored only when a total came back, and the available
                            // balance may then be stored as "".
                            if (totalBalance != null && !totalBalance.equals("")) {
                                applicationClass.setTotalBalance(totalBalance);
                                applicationClass.setAvailableBalance(walletBalance);
                            }
                            DebugLog.debug("debugniki", "above initialise");
                            // DelayedInitTask runs on the main thread one second after this
                            // response.
                            new Handler(Looper.getMainLooper()).postDelayed(new DelayedInitTask(this), 1000);
                            DebugLog.debug("debugniki", "below initialise");


                            // The order status reaches Niki only here, after the balance refresh,
                            // and only when no payment screen was launched; that screen reports
                            // through the broadcast receiver instead. This is also where a
                            // completed payment clears transactionInProgress.
                            if (!payLaunched) {
                                transactionInProgress = false;
                                NikiConfig.getInstance().sendOrderStatusData(orderStatusJson);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        DebugLog.debug("debugniki", "toolbar updating");
                    } else {

                        // A rejected balance request still delivers the status built for the
                        // payment, so the chat always gets the outcome of a wallet payment.
                        if (!payLaunched) {
                            transactionInProgress = false;
                            NikiConfig.getInstance().sendOrderStatusData(orderStatusJson);
                        }

                    }
                    break;


            }
        } else if (requestType == 9) {
            // A payment request that failed in transport has an unknown outcome, so it is reported
            // as "pending" rather than "failed".
            sendUnfinishedOrderStatus("pending", "Payment request could not be completed");
        } else if (requestType == 10 && !payLaunched) {
            transactionInProgress = false;
            NikiConfig.getInstance().sendOrderStatusData(orderStatusJson);
        }
    }

    /**
     * Common exit when no server result exists. It clears both flags so the back button works
     * again, and sends a status without "oxigen_txn_id", whose message uses the current title and
     * rupee amount.
     */
    private void sendUnfinishedOrderStatus(String orderStatus, String reason) {
        payLaunched = false;
        transactionInProgress = false;
        try {
            orderStatusJson = new JSONObject();
            orderStatusJson.put("orderStatus", orderStatus);
            orderStatusJson.put("amount", amount);
            orderStatusJson.put("reason", reason);
            orderStatusJson.put("status", true);
            orderStatusJson.put("sessionId", partnerRequestId);
            orderStatusJson.put("message", "Oops! Your " + paymentTitle + " of Rs. " + amountRupees + " could not be processed");
            NikiConfig.getInstance().sendOrderStatusData(orderStatusJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the "niki_overlay" preference; onCreate shows the first-run overlay only while it is
     * false.
     */
    public boolean isOverlayShown() {
        return PreferenceStore.getInstance(this).getBoolean("niki_overlay");
    }


    /**
     * Maps vasType and service to a display title. Unmatched pairs give "", for example DC with a
     * service other than the two datacard values, which leaves the messages reading "Your  of
     * Rs.".
     */
    public String getPaymentTitle() {
        String title = "";
        if (vasType.equalsIgnoreCase("mobile")) {

            if (service.equalsIgnoreCase("ETOP")) {
                title = "Mobile Recharge";
            } else {
                title = "Mobile Bill Payment";
            }
        } else if (vasType.equalsIgnoreCase("DTH")) {
            title = "DTH Recharge";
        } else if (vasType.equalsIgnoreCase("DC")) {
            if (service.equalsIgnoreCase("DATACARD_RECHARGE")) {
                title = "Datacard Recharge";
            } else if (service.equalsIgnoreCase("DATACARD")) {
                title = "Datacard Bill Payment";
            }
        } else if (vasType.equalsIgnoreCase("LL")) {
            title = "Landline Bill Payment";
        } else if (vasType.equalsIgnoreCase("UL")) {
            title = "Utility Bill Payment";
        }
        return title;
    }


    /**
     * Reports the session length and the persisted initiated and successful counts. onDestroy
     * calls it before resetting those counters.
     */
    public void trackSessionEnd() {

        // Elapsed time is split into whole minutes and leftover seconds: 125,400 ms gives 125 s,
        // reported as "2 m 5 s".
        long millis = System.currentTimeMillis() - sessionStartMillis;
        long seconds = millis / 1000;
        long minutes = seconds / 60;
        int minFinal = (int) minutes;
        seconds = seconds % 60;
        int secFinal = (int) seconds;
        String time = String.valueOf(minFinal) + " m " + String.valueOf(secFinal) + " s";
        try {
            Map<String, String> properties = new HashMap<>();
            properties.put("Name", userName);
            properties.put("MDN", mobileNumber);
            properties.put("No of Transactions Initiated", String.valueOf(PreferenceStore.getInstance(this).getLong("niki_init_txn")));
            properties.put("No of Transactions Successful", String.valueOf(PreferenceStore.getInstance(this).getLong("niki_success_txn")));
            properties.put("TimeSpent", time);
            DebugLog.debug("debugniki", "hi " + String.valueOf(PreferenceStore.getInstance(this).getLong("niki_init_txn")));
            DebugLog.debug("debugniki", "bye " + String.valueOf(PreferenceStore.getInstance(this).getLong("niki_success_txn")));
            AnalyticsTracker.trackEvent("Niki Session Time", properties);
        } catch (Exception e) {
        }

    }

    @Override
    public void onBackPressed() {
        // While a payment is in progress the back press is refused with a toast. The flag is
        // cleared only when an order status is sent from this activity.
        if (transactionInProgress) {
            Toast.makeText(this, "Transaction under process. Please wait", Toast.LENGTH_LONG).show();
        } else {
            DebugLog.debug("devlog", "back of niki");
            super.onBackPressed();
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context, userSession and nikiHelper must exist before any request or message, because
        // sendServiceRequest uses all three.
        context = this;
        userSession = new UserSession(context);
        nikiHelper = new ServerConfig();
        nikiHelper.init(context);

        transactionInProgress = false;
        mobileNumber = userSession.getMdn();
        DebugLog.debug("call", mobileNumber);
        userName = PreferenceStore.getInstance(this).getString("user_name");
        // Counters start at zero for each chat session, so the session-end event counts only
        // transactions from this activity instance.
        PreferenceStore.getInstance(this).putLong("niki_init_txn", Long.valueOf(0));
        PreferenceStore.getInstance(this).putLong("niki_success_txn", Long.valueOf(0));
        sessionStartMillis = System.currentTimeMillis();
        trackNikiIconClick(userName, mobileNumber);
        // The layout must be set before the overlay and chat layouts are looked up just below.
        setContentView(R.layout.activity_niki_chat);

        overlayLayout = (RelativeLayout) findViewById(R.id.niki_overlay_layout);
        chatLayout = (RelativeLayout) findViewById(R.id.niki_chat_layout);

        // On first use the overlay is shown and the chat layout is hidden; OverlayClickListener
        // handles taps on it.
        if (!isOverlayShown()) {

            overlayLayout.setVisibility(View.VISIBLE);
            chatLayout.setVisibility(View.GONE);
            overlayLayout.setOnClickListener(new OverlayClickListener(this));

        } else {
            setupViews();
        }


        ((ApplicationClass) getApplication()).setConfigCallback(new ConfigCallback(this));
        // Keeps the soft keyboard hidden whenever this window gains focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    protected void onDestroy() {
        DebugLog.debug("devlog", "ondestroy" + PreferenceStore.getInstance(this).getLong("niki_init_txn"));
        // The session event must be sent before the counters are reset, or it would always report
        // zero transactions.
        trackSessionEnd();
        PreferenceStore.getInstance(this).putLong("niki_init_txn", Long.valueOf(0));
        PreferenceStore.getInstance(this).putLong("niki_success_txn", Long.valueOf(0));
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        DebugLog.debug("devlog", "onresume called of nikichat");
        super.onResume();



    }
}
