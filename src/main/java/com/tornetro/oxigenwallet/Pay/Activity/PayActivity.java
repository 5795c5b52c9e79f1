/*
 * Runs the review-and-pay screen for a bill or top-up, a gift card or a lender order. onCreate
 * reads the order from the launching intent, then request 25 fetches payment hashes that start
 * PaymentManager, and its onPayDetailsReceived callback builds the pay options and starts a wallet
 * balance lookup. The wallet checkbox, the pay option radio buttons, the pay-later card and the
 * promo code share fields such as pure_wallet_payment_flag, is_Load_n_pay, is_paylater and the
 * charge strings. Paying runs from the pay button through SurchargeDialog and onClickDialog to
 * request 24, which creates the order. The flow then goes to CheckOrderStatus, either at once or
 * after the OnlinePayments screen returns through onActivityResult.
 */
package com.tornetro.oxigenwallet.Pay.Activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tornetro.base.network.NetworkEngine;
import com.tornetro.base.ui.activity.PayBaseActivity;
import com.tornetro.base.utils.CommonFunctionsUtil;
import com.tornetro.base.utils.ConnectivityUtils;
import com.tornetro.oxigenwallet.Pay.Models.paylater.BillerInfo;
import com.tornetro.oxigenwallet.Pay.Models.paylater.DeviceInfo;
import com.tornetro.oxigenwallet.Pay.Models.paylater.RequestPayLater;
import com.tornetro.oxigenwallet.Pay.Models.paylater.UserInfo;
import com.tornetro.oxigenwallet.PayBackPoints;
import com.tornetro.oxigenwallet.PayLater.PayLaterRegistrationActivity;
import com.tornetro.oxigenwallet.Adapter.LoyaltyPointsRecyclerAdapter;
import com.tornetro.oxigenwallet.PaymentUtils.OnlinePayments;
import com.tornetro.oxigenwallet.PaymentUtils.PaymentListener;
import com.tornetro.oxigenwallet.PaymentUtils.PaymentManager;
import com.tornetro.oxigenwallet.PaymentUtils.PaymentResponse;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.UrlManager;
import com.tornetro.oxigenwallet.analytics.AnalyticsManager;
import com.tornetro.oxigenwallet.constants.ApiConstants;
import com.tornetro.oxigenwallet.dialogs.CommonDialog;
import com.tornetro.oxigenwallet.dialogs.CommonDialogListener;
import com.tornetro.oxigenwallet.dialogs.OperatorInfoDialog;
import com.tornetro.oxigenwallet.dialogs.SurchargeDialog;
import com.tornetro.oxigenwallet.listeners.onClickOnDialogListener;
import com.tornetro.oxigenwallet.loadMoney.CheckOrderStatus;
import com.tornetro.oxigenwallet.loadMoney.LoadMoneyOffersActivity;
import com.tornetro.oxigenwallet.network.model.request.BaseRequestModel;
import com.tornetro.oxigenwallet.network.model.request.ChannelInfo;
import com.tornetro.oxigenwallet.network.model.request.CreateOrderRequestModel;
import com.tornetro.oxigenwallet.network.model.request.GetHashRequest;
import com.tornetro.oxigenwallet.network.model.request.GiftCardModel;
import com.tornetro.oxigenwallet.network.model.request.Lender;
import com.tornetro.oxigenwallet.network.model.request.ModeInfo;
import com.tornetro.oxigenwallet.network.model.request.PaybackInfo;
import com.tornetro.oxigenwallet.network.model.request.PaymentInfo;
import com.tornetro.oxigenwallet.network.model.request.Promocode;
import com.tornetro.oxigenwallet.network.model.request.User;
import com.tornetro.oxigenwallet.network.model.request.Vas;
import com.tornetro.oxigenwallet.network.model.response.normal.CreateOrderResponseModel;
import com.tornetro.oxigenwallet.network.model.response.normal.GetHashResponse;
import com.tornetro.oxigenwallet.network.model.response.normal.GetOperatorResponseModel;
import com.tornetro.oxigenwallet.network.model.response.normal.OrderDetailResponseModel;
import com.tornetro.oxigenwallet.network.model.response.normal.PayLaterVerifyResponse;
import com.tornetro.oxigenwallet.network.model.response.normal.ServiceResponseCategory;
import com.tornetro.oxigenwallet.network.util.ApiRequestUtil;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;
import com.tornetro.oxigenwallet.utils.LoggerUtil;
import com.tornetro.oxigenwallet.utils.ZoomAnimation;
import com.payu.india.Model.CardStatus;
import com.payu.india.Model.PayuConfig;
import com.payu.india.Model.PayuResponse;
import com.payu.paymentparamhelper.PostData;
import com.squareup.picasso.Picasso;

import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * The suppressed lint check covers the SimpleDateFormat objects in setDate, getCurrentDate and
 * dateConvertor, which are built without an explicit Locale, so month names and digits follow the
 * device default locale.
 */
@SuppressLint("SimpleDateFormat")
public class PayActivity extends PayBaseActivity implements PaymentListener, View.OnClickListener, onClickOnDialogListener, CommonDialogListener {

    TextView txvUpdate, operator_txv, txvRemainingBalLabel, txvRemainingBal, hint_text, total_balance, walletBalance_edt, number_txv, tv_email, amount_txv, net_amount_txv, date_txv, txvPromoCode, appliedCode, txvApplyCode, pay_btn, paybackPoints_txv;
    ImageView operator_img, wallet_info_icon, bbps_image, imvPromolayout;
    EditText mobileNumber;
    public CheckBox wallet_check_box;
    GetOperatorResponseModel.Operators operator;
    String plan_id = "";
    ServiceResponseCategory categoryObject;
    String subCategoryId;
    /**
     * amount is the rupee string shown on screen and sent to analytics. In the vas, giftcard and
     * lending intent branches it is converted from paise with paisetoRupee. In the last branch it
     * arrives from the intent already in rupees. operator_number is the consumer identifier shown
     * under the operator name and passed to the receipt screen.
     */
    String amount, operator_number;
    /**
     * Set to "vas", "giftcard" or "lender" by onCreate and used to pick the create-order endpoint
     * and the payback rule. In the plain intent branch it stays null when neither vas_model nor
     * GIFT_CARD_SELECTED is present, and the equalsIgnoreCase calls on it then throw into their
     * catch blocks.
     */
    String operation_Flag;
    /**
     * The base order amount in paise, as an integer string without charges or tax. Requests 24 and
     * 84 and showCustomDialog pass it to Integer.parseInt, so a value with a decimal point throws
     * there and the surrounding catch swallows it, leaving the action undone.
     */
    String doubleamount_inPaise;
    Vas vasModel;
    GiftCardModel giftCardModel;
    PaymentManager paymentManager;
    PaymentResponse paymentResponse;
    /**
     * Paise total of the order plus CCF and n-charge, or plus surcharge when neither is set.
     * Request 24 recomputes it from the full order amount just before sending, and
     * proceedToReceiptScreen forwards that last value.
     */
    private String total_amount_with_surcharge;
    /**
     * The rupee amount, with two decimals, that the wallet covers: the smaller of the wallet
     * balance and the order amount. It is cleared to "" when the wallet is unticked or the balance
     * could not be fetched.
     */
    String wallet_amt_deducted;
    HashMap<String, String> modes_map = new HashMap<>();
    HashMap<String, String> payment_mode_map;
    ProgressBar wallet_ProgressBar, paylater_progressbar, payBtn_progressBar;
    /**
     * True only while setCheckBox finds that the wallet balance covers the whole order. In that
     * case no pay option radio is needed, and the create-order success path goes straight to the
     * receipt screen.
     */
    Boolean pure_wallet_payment_flag = false;
    /**
     * Defaults to "1". A gift card may supply another value in onCreate, and checkForLoadAndPay
     * calls disableWalletPayment for anything other than "1".
     */
    String from_Screen = "", is_wallet_payment_allowed = "1";
    RelativeLayout rlyPromocode, payBackLayout;
    LinearLayout llyApplyCode, llWalletProgress, llyPayViaWallet;
    /**
     * Set by generateNetcoreEvent so that onDestroy sends the review-and-pay analytics event only
     * if the receipt path has not already sent it.
     */
    boolean netcore_event_generated = false;
    private OrderDetailResponseModel orderDetailResponseModel;
    private String category_label;
    private String sub_category_label;
    CardView error_promo, promo_Card_view;
    private CardView pl_card_view;
    /**
     * True when the amount left after the wallet part fits both the available load limit and the
     * maximum load-money limit. Create order then sends txn type "1", and SurchargeDialog gets
     * is_wallet_debit true.
     */
    private boolean is_Load_n_pay;
    /**
     * Pay-later eligibility and lender transaction id, both filled from the request 84 response.
     * The id is sent as lender_txn_id in the create-order request when the pay-later radio is
     * checked.
     */
    private boolean pl_isEligible;
    private String lenderTxnId;
    private RelativeLayout rl_parent;
    CommonDialog commonDialog_paylater;
    /**
     * Charge and state strings shared between the dialog callback, request 24 and the receipt
     * bundle. Surcharge and service tax start at "0" so that addAmount always has a number when no
     * dialog value replaces them. CCF and n-charge start empty, and emptiness picks which total
     * formula applies.
     */
    private String order_id = "", payment_mode = "", total_surcharge = "0", service_tax = "0", total_service_tax = "0", totalCCF = "", totalNcharge = "", walletBalance = "", available_load_limit = "", dueDate = "", lender_respMsg = "", mode_amt_deducted = "", total_amout_with_gst = "", total_amount_with_ccf = "", total_amount_with_ncharge = "";
    private SurchargeDialog surchargeInfoDialog;
    ImageView iv_paylater;
    /**
     * Starts true, so the first tap on the pay-later card asks the lender to verify instead of
     * showing the registration dialog. Request 84's isRegistered value then replaces it.
     */
    private boolean pl_isRegisterd = true;
    private Lender lender;
    /**
     * Payment gateway details from the create-order response. PaymentManager turns them into PayU
     * post data.
     */
    private CreateOrderResponseModel.Payment_Info pg_info;
    /**
     * Becomes true only when the vas model carries a category label. Together with the base
     * class's visiblePayLater flag it decides whether the pay-later row appears in
     * onPayDetailsReceived.
     */
    private Boolean canPayLater = false;
    /**
     * The polling limit and wait time for the order status that the create-order response returns;
     * they are handed unchanged to CheckOrderStatus.
     */
    int api_hit_count, api_wait_time;
    /**
     * False only for lending orders. setCheckBox then leaves total_balance with the lending text
     * and recomputes walletBalance from the balance figures at index 0 and 2, instead of printing
     * the raw balance.
     */
    boolean isShowDeductedBalance = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        initialiseToolBar(true, getString(R.string.review_and_pay));
        LoggerUtil.e("Class Name : ", getClass().getSimpleName());
        // initializeViews must run before the visibility changes below, because it binds every
        // view field and reads the intent that fills doubleamount_inPaise.
        initializeViews();
        // The wallet controls stay hidden behind a progress row until a balance arrives, through
        // either the cached path in fireBroadCastToGetBalance or updateBalanceReciever, so nobody
        // ticks the wallet before its balance is known.
        llWalletProgress.setVisibility(View.VISIBLE);
        walletBalance_edt.setVisibility(View.GONE);
        wallet_check_box.setVisibility(View.GONE);
        llyPayViaWallet.setVisibility(View.GONE);
        // Request 25 asks for the PayU hashes. Its success in updateView starts the
        // PaymentManager, which eventually shows the pay options and fetches the balance.
        hitApiRequest(25);
    }

    /**
     * Binds the views, installs the wallet checkbox and click listeners, and then reads the intent
     * into one of four shapes. A parcelable vas order, a gift card order, a lender order, or loose
     * extras for a fresh recharge all end up filling operator, amount, doubleamount_inPaise and
     * operation_Flag. Any exception is printed and leaves the rest of the setup undone.
     */
    public void initializeViews() {
        iv_paylater = findViewById(R.id.iv_paylater);
        rl_parent = findViewById(R.id.rl_parent);
        paylater_progressbar = findViewById(R.id.paylater_progressbar);
        paylater_progressbar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.circular_dots_color), PorterDuff.Mode.MULTIPLY);
        operator_txv = findViewById(R.id.operator);
        wallet_info_icon = findViewById(R.id.wallet_info_icon);
        appliedCode = findViewById(R.id.appliedCode);
        amount_txv = findViewById(R.id.amount);
        pay_btn = findViewById(R.id.btn_pay);
        operator_img = findViewById(R.id.operatorImage);
        net_amount_txv = findViewById(R.id.net_amount);
        number_txv = findViewById(R.id.number);
        tv_email = findViewById(R.id.tv_email);
        txvRemainingBalLabel = findViewById(R.id.txvRemainingBalLabel);
        txvRemainingBal = findViewById(R.id.txvRemainingBal);
        hint_text = findViewById(R.id.hint_text);
        total_balance = findViewById(R.id.total_balance);
        date_txv = findViewById(R.id.txn_date);
        walletBalance_edt = findViewById(R.id.wallet_balance);
        wallet_ProgressBar = findViewById(R.id.wallet_progressBar);
        payBtn_progressBar = findViewById(R.id.payBtn_progressBar);
        wallet_check_box = findViewById(R.id.wallet_check_box);
        llWalletProgress = findViewById(R.id.llWalletProgress);
        llyPayViaWallet = findViewById(R.id.llyPayViaWallet);
        txvApplyCode = findViewById(R.id.txvApplyCode);
        txvUpdate = findViewById(R.id.txvUpdate);
        rlyPromocode = findViewById(R.id.rlyPromocode);
        imvPromolayout = findViewById(R.id.imvPromolayout);
        llyApplyCode = findViewById(R.id.llyApplyCode);
        txvPromoCode = findViewById(R.id.txvPromoCode);
        paybackPoints_txv = findViewById(R.id.paybackPoints);
        payBackLayout = findViewById(R.id.payBackLayout);
        error_promo = findViewById(R.id.error_promo);
        promo_Card_view = findViewById(R.id.promotional_card_view);
        pl_card_view = findViewById(R.id.pl_card_view);
        bbps_image = findViewById(R.id.bbps_image);
        pl_card_view.setOnClickListener(this);

        // Ticking the wallet checkbox goes through several gates. When the wallet cannot be used,
        // the code calls setChecked(false) inside this listener. That re-enters it with isChecked
        // false and runs the unticked branch below, which resets points and the remaining-amount
        // text.
        wallet_check_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                try {
                    if (isChecked) {
                        // When the wallet covers only part of the order, clicking the first radio
                        // button selects a pay option for the remainder. A full-wallet payment
                        // needs no radio.
                        if (!pure_wallet_payment_flag) {
                            radioButtons.get(0).performClick();
                        }
                        // The wallet is usable when load-and-pay is possible or the info icon is
                        // hidden; checkForLoadAndPay hides the icon when limits allow, and
                        // disableWalletPayment shows it.
                        if (is_Load_n_pay || findViewById(R.id.wallet_info_icon).getVisibility() != View.VISIBLE) {
                            // The wallet cannot be combined with pay-later, so while is_paylater
                            // is set the box is unticked again after an explanation dialog.
                            if (is_paylater) {
                                walletInfoDialog();
                                wallet_check_box.setChecked(false);
                            } else if (getKycStatus().equalsIgnoreCase("nil_kyc") && is_Load_n_pay) {
                                doKycDialog();
                                wallet_check_box.setChecked(false);
                            } else {
                                // On the accepted path the wallet split is recomputed, payback
                                // points are refreshed and the promo card is reset to its empty
                                // "apply code" state, so any code picked before is dropped.
                                setCheckBox();
                                calculatePayBackPoints();
                                error_promo.setVisibility(View.GONE);
                                promo_Card_view.setVisibility(View.VISIBLE);
                                imvPromolayout.setVisibility(View.VISIBLE);
                                txvApplyCode.setVisibility(View.VISIBLE);
                                llyApplyCode.setVisibility(View.GONE);
                                txvPromoCode.setText("");
                                txvUpdate.setVisibility(View.GONE);
                            }
                        } else {
                            // Otherwise the info icon's click handler is triggered, which reaches
                            // walletInfoDialog through onClick once disableWalletPayment has
                            // installed the listener, and the box is cleared.
                            findViewById(R.id.wallet_info_icon).performClick();
                            wallet_check_box.setChecked(false);
                        }
                    } else {
                        // Unticking earns no payback points. If the wallet had covered everything,
                        // no radio may be checked, so the first one is clicked to leave a pay
                        // option selected.
                        paybackPoints_txv.setText("0");
                        if (pure_wallet_payment_flag) {
                            if (!isRadioButton_Checked_PayOptions()) {
                                radioButtons.get(0).performClick();
                            }
                        }
                        unsetCheckBox();
                        // The promo error card is shown only while the promotional offer row
                        // itself is visible, and the card for applying codes is hidden because
                        // promo codes go only with wallet use here.
                        if (findViewById(R.id.promotional_offer).getVisibility() == View.GONE) {
                            error_promo.setVisibility(View.GONE);
                        } else
                            error_promo.setVisibility(View.VISIBLE);
                        txvPromoCode.setText("");
                        promo_Card_view.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The pay button, the promo row and the change-code link are all routed through onClick,
        // switching on the view id.
        pay_btn.setOnClickListener(this);
        rlyPromocode.setOnClickListener(this);
        txvUpdate.setOnClickListener(this);
        try {
            // The payback row is shown when either stored payback flag equals "2"; in all other
            // cases request 24 sends zero payback points.
            if (OxigenPrefrences.getInstance(this).getString("payback_status").equalsIgnoreCase("2") || OxigenPrefrences.getInstance(this).getString("IS_PAYBACK_LINKED").equalsIgnoreCase("2")) {
                payBackLayout.setVisibility(View.VISIBLE);
            } else
                payBackLayout.setVisibility(View.GONE);

            Intent intent = getIntent();
            // The extras are tried in a fixed order, vas, then giftcard, then lending, then loose
            // extras. The first present one wins, so an intent carrying several is read as the
            // earliest.
            if (intent.getParcelableExtra("vas") != null) {
                orderDetailResponseModel = intent.getParcelableExtra("vas");
                // A vas order restored from an order detail response; the category labels from
                // order_info, when present, are copied into the vas model so that request 84 can
                // build the category string.
                vasModel = orderDetailResponseModel.getResponse().getService_details().getVas();
                if (!TextUtils.isEmpty(orderDetailResponseModel.getResponse().getOrder_info().getCategory_label())) {
                    vasModel.setCategory_label(orderDetailResponseModel.getResponse().getOrder_info().getCategory_label());
                    vasModel.setSub_category_label(orderDetailResponseModel.getResponse().getOrder_info().getSub_category_label());
                    category_label = orderDetailResponseModel.getResponse().getOrder_info().getCategory_label();
                    sub_category_label = orderDetailResponseModel.getResponse().getOrder_info().getSub_category_label();
                }
                // Only a vas order with a category label may offer pay-later.
                if (!TextUtils.isEmpty(vasModel.getCategory_label())) {
                    canPayLater = true;
                }
                GetOperatorResponseModel.Operators operators = new GetOperatorResponseModel.Operators();
                operators.setDisplay_name(vasModel.getOperator());
                // The operator image URL arrives URL-encoded and is decoded before Picasso loads
                // it; a null URL makes decode throw, which ends the setup in the outer catch.
                operators.setImage_url(URLDecoder.decode(vasModel.getOperator_image_url(), "UTF-8"));
                operators.setOperator_id(vasModel.getOperator_id());
                operators.setIs_bbps(vasModel.getIs_bbps());
                // The order total already includes n-charge, CCF and service tax, so they are
                // removed to recover the base amount, with whichever charges are present
                // subtracted. For example, a total of 10500 paise with n-charge 200 and CCF 300
                // gives 10000 paise before any tax is removed.
                amount = orderDetailResponseModel.getResponse().getOrder_info().getOrder_total_amount();
                if (!TextUtils.isEmpty(orderDetailResponseModel.getResponse().getOrder_info().getTotal_n_charge()) && !TextUtils.isEmpty(orderDetailResponseModel.getResponse().getOrder_info().getTotal_ccf())) {
                    amount = subAmount(orderDetailResponseModel.getResponse().getOrder_info().getOrder_total_amount(), orderDetailResponseModel.getResponse().getOrder_info().getTotal_n_charge());
                    amount = subAmount(amount, orderDetailResponseModel.getResponse().getOrder_info().getTotal_ccf());
                } else if (!TextUtils.isEmpty(orderDetailResponseModel.getResponse().getOrder_info().getTotal_n_charge()) && TextUtils.isEmpty(orderDetailResponseModel.getResponse().getOrder_info().getTotal_ccf())) {
                    amount = subAmount(orderDetailResponseModel.getResponse().getOrder_info().getOrder_total_amount(), orderDetailResponseModel.getResponse().getOrder_info().getTotal_n_charge());
                } else if (!TextUtils.isEmpty(orderDetailResponseModel.getResponse().getOrder_info().getTotal_ccf())) {
                    amount = subAmount(orderDetailResponseModel.getResponse().getOrder_info().getOrder_total_amount(), orderDetailResponseModel.getResponse().getOrder_info().getTotal_ccf());
                }
                // Service tax is taken out last, independently of which charge fields were
                // present.
                if (orderDetailResponseModel.getResponse().getOrder_info().getTotal_service_tax() != null && !TextUtils.isEmpty(orderDetailResponseModel.getResponse().getOrder_info().getTotal_service_tax())) {
                    amount = subAmount(amount, orderDetailResponseModel.getResponse().getOrder_info().getTotal_service_tax());
                }

                if (!TextUtils.isEmpty(vasModel.getPlan_id())) {
                    plan_id = vasModel.getPlan_id();
                }
                ServiceResponseCategory category = new ServiceResponseCategory();
                category.setCategory_id(vasModel.getCategory_id());
                operator_number = orderDetailResponseModel.getResponse().getOrder_info().getConsumer_id();
                operator = operators;
                categoryObject = category;
                subCategoryId = vasModel.getSubcategory_id();

                // The paise base amount is kept for requests and payment math, and the rupee form
                // is displayed in both amount rows.
                if (amount != null) {
                    doubleamount_inPaise = amount;
                    amount = paisetoRupee(amount);
                    amount_txv.setText(amount);
                    net_amount_txv.setText(amount);
                }
                if (!TextUtils.isEmpty(vasModel.getPartner())) {
                    operators.setPartner_name(vasModel.getPartner());
                }
                operation_Flag = "vas";
            } else if (intent.getParcelableExtra("giftcard") != null) {
                orderDetailResponseModel = intent.getParcelableExtra("giftcard");
                giftCardModel = orderDetailResponseModel.getResponse().getService_details().getGiftcard();
                GetOperatorResponseModel.Operators operators = new GetOperatorResponseModel.Operators();
                if (!TextUtils.isEmpty(giftCardModel.getTitle())) {
                    operators.setDisplay_name(giftCardModel.getTitle());
                }
                if (!TextUtils.isEmpty(giftCardModel.getOperator_image_url())) {
                    operators.setImage_url(URLDecoder.decode(giftCardModel.getOperator_image_url(), "UTF-8"));
                }
                if (!TextUtils.isEmpty(giftCardModel.getPartner())) {
                    operators.setPartner_name(giftCardModel.getPartner());
                }
                operators.setOperator_id(giftCardModel.getProduct_id());

                operator = operators;
                amount = subAmount(orderDetailResponseModel.getResponse().getOrder_info().getOrder_total_amount(), orderDetailResponseModel.getResponse().getOrder_info().getTotal_surcharge());
                if (orderDetailResponseModel.getResponse().getOrder_info().getConvenience_fee() != null && !TextUtils.isEmpty(orderDetailResponseModel.getResponse().getOrder_info().getConvenience_fee())) {
                    amount = subAmount(amount, orderDetailResponseModel.getResponse().getOrder_info().getConvenience_fee());
                }
                if (orderDetailResponseModel.getResponse().getOrder_info().getTotal_service_tax() != null && !TextUtils.isEmpty(orderDetailResponseModel.getResponse().getOrder_info().getTotal_service_tax())) {
                    amount = subAmount(amount, orderDetailResponseModel.getResponse().getOrder_info().getTotal_service_tax());
                }

                if (amount != null) {
                    doubleamount_inPaise = amount;
                    amount = paisetoRupee(amount);
                    amount_txv.setText(amount);
                    net_amount_txv.setText(amount);
                }
                operation_Flag = "giftcard";
            } else if (intent.getParcelableExtra("lending") != null) {
                total_balance.setTextColor(getResources().getColor(R.color.blue));
                total_balance.setOnClickListener(this);
                isShowDeductedBalance = false;
                total_balance.setText(" " + getResources().getString(R.string.rupee_unicode) + " " + subdoubleAmount(CommonFunctionsUtil.fetchBalance(this, 0), CommonFunctionsUtil.fetchBalance(this, 2)) + ")");
                lender = intent.getParcelableExtra("lending");
                GetOperatorResponseModel.Operators operators = new GetOperatorResponseModel.Operators();
                if (!TextUtils.isEmpty(intent.getStringExtra("DISPLAY_NAME"))) {
                    operators.setDisplay_name(intent.getStringExtra("DISPLAY_NAME"));
                }
                // The image comes from the first transaction_data entry; an empty list throws and
                // the outer catch skips the remaining setup.
                if (!TextUtils.isEmpty(lender.getTransaction_data().get(0).getImage_url())) {
                    operators.setImage_url(URLDecoder.decode(lender.getTransaction_data().get(0).getImage_url(), "UTF-8"));
                }
                setDate(number_txv);
                // A fixed partner name is used for lender orders; it is copied into the wallet and
                // mode entries of request 24 and into the dialog bundle.
                operators.setPartner_name("afplepaylater_OW");
                operator = operators;
                amount = intent.getStringExtra("amount");

                if (amount != null) {
                    doubleamount_inPaise = amount;
                    amount = paisetoRupee(amount);
                    amount_txv.setText(amount);
                    net_amount_txv.setText(amount);
                }
                operation_Flag = "lender";
                // Promo offers are hidden for lender orders, so no promo code is ever sent with
                // them.
                findViewById(R.id.promotional_offer).setVisibility(View.GONE);
                findViewById(R.id.promotional_card_view).setVisibility(View.GONE);
            } else {
                operator = intent.getParcelableExtra("operator");
                amount = intent.getStringExtra("amount");
                if (intent.hasExtra("vas_model")) {
                    vasModel = intent.getParcelableExtra("vas_model");
                    if (!TextUtils.isEmpty(vasModel.getCategory_label())) {
                        canPayLater = true;
                    }
                    operation_Flag = "vas";
                }
                if (intent.hasExtra("GIFT_CARD_SELECTED")) {
                    giftCardModel = intent.getParcelableExtra("GIFT_CARD_SELECTED");
                    operation_Flag = "giftcard";
                }
                // PAYMENT_FROM, plan_id and the category extras are stored for the promo screen
                // and the pay-later category; from_Screen is not read anywhere else in this class.
                from_Screen = intent.getStringExtra("PAYMENT_FROM");
                categoryObject = intent.getParcelableExtra("category");
                operator_number = intent.getStringExtra("identifier");
                subCategoryId = intent.getStringExtra("sub_category");
                sub_category_label = intent.getStringExtra("PREPAIDORPOSTPAID");
                if (categoryObject != null && !TextUtils.isEmpty(categoryObject.getCategory_label())) {
                    category_label = categoryObject.getCategory_label();
                }
                if (intent.hasExtra("plan_id")) {
                    plan_id = intent.getStringExtra("plan_id");
                }

                // rupeetoPaise turns the rupee amount into paise, so doubleamount_inPaise has the
                // same unit in every branch.
                if (amount != null) {
                    amount_txv.setText(amount);
                    net_amount_txv.setText(amount);
                    doubleamount_inPaise = rupeetoPaise(amount);
                }
            }

            // The header shows the operator name, followed by "-" and the vas category when one is
            // set; a missing image URL falls back to the no_image drawable.
            if (operator != null && vasModel != null) {
                if (!TextUtils.isEmpty(vasModel.getCategory())) {
                    operator_txv.setText(operator.getDisplay_name() + "-" + vasModel.getCategory());
                } else
                    operator_txv.setText(operator.getDisplay_name());

                if (!TextUtils.isEmpty(operator.getImage_url())) {
                    Picasso.with(this).load(operator.getImage_url()).placeholder(R.drawable.no_image).into(operator_img);
                } else
                    operator_img.setImageResource(R.drawable.no_image);

                // When is_bbps is "1" after trimming, the BBPS badge is shown and loaded from its
                // decoded URL.
                if (vasModel.getIs_bbps() != null && vasModel.getIs_bbps().trim().equalsIgnoreCase("1")) {
                    bbps_image.setVisibility(View.VISIBLE);
                    String bbpsImageUrl = URLDecoder.decode(vasModel.getBbps_image_url(), "UTF-8");
                    if (!TextUtils.isEmpty(bbpsImageUrl)) {
                        Picasso.with(this).load(bbpsImageUrl).into(bbps_image);
                    }
                }
                setDate(date_txv);
            }
            // Gift cards and lender orders replace number_txv after this, with the recipient
            // number or the date.
            if (!TextUtils.isEmpty(operator_number))
                number_txv.setText(operator_number);

            // Gift cards show a fixed icon and the stored email. The number shown is the friend's
            // number when one is set, or else the user's own number.
            if (giftCardModel != null) {
                operator_txv.setText(operator.getDisplay_name());
                operator_img.setImageResource(R.drawable.gift_cards_icon);
                if (!TextUtils.isEmpty(OxigenPrefrences.getInstance(this).getString("email"))) {
                    tv_email.setText(OxigenPrefrences.getInstance(this).getString("email"));
                    tv_email.setVisibility(View.VISIBLE);
                } else {
                    tv_email.setVisibility(View.GONE);
                }
                number_txv.setVisibility(View.VISIBLE);
                number_txv.setTextColor(ContextCompat.getColor(this, R.color.greyish));
                if (!TextUtils.isEmpty(giftCardModel.getFriend_mdn())) {
                    number_txv.setText(giftCardModel.getFriend_mdn());
                } else {
                    number_txv.setText(OxigenPrefrences.getInstance(this).getString("MobileNo"));
                }
                setDate(date_txv);
                // Only a non-empty value replaces the default "1", so a gift card without the
                // field still allows wallet payment.
                if (!TextUtils.isEmpty(giftCardModel.getWallet_payment_allowed()))
                    is_wallet_payment_allowed = giftCardModel.getWallet_payment_allowed();
            }
            if (lender != null) {
                operator_txv.setText(operator.getDisplay_name());
                operator_img.setImageResource(R.drawable.chakra);
            }
            // Outside the vas flow the stored balance fetch time is reset to 0.
            // fireBroadCastToGetBalance then sees an age over 60 seconds and broadcasts for a
            // fresh balance instead of using the cached one.
            if (operation_Flag != "vas") {
                OxigenPrefrences.getInstance(this).setLong("last_fetched_balance_time", 0L);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the current date and time into the given view, with the day, short month name and
     * year, then the 12-hour time and AM/PM marker.
     */
    private void setDate(TextView view) {
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat();
            dateFormat.applyPattern("dd MMM yyyy, hh:mm a");
            Date date = new Date();
            view.setText(dateFormat.format(date.getTime()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds and sends one of three requests through NetworkEngine. Code 25 asks for payment
     * hashes, 24 creates the order and 84 verifies pay-later. The same code comes back as
     * requestCode in updateView, which routes the response. Without network it restores the wallet
     * controls, shows the network dialog and sends nothing.
     */
    private void hitApiRequest(final int requestType) {
        try {
            String url = "";
            String serviceType = "";
            NetworkEngine.RESPONSE_FORMAT responseFormat = NetworkEngine.RESPONSE_FORMAT.OLD_APIS;
            Class<?> classtype = null;
            int method = 0;
            BaseRequestModel requestModel = null;

            // The wallet row is made visible again here because onCreate hid it waiting for a
            // balance that will not come.
            if (!ConnectivityUtils.isNetworkEnabled(this)) {
                payBtn_progressBar.setVisibility(View.GONE);
                llWalletProgress.setVisibility(View.GONE);
                wallet_check_box.setVisibility(View.VISIBLE);
                llyPayViaWallet.setVisibility(View.VISIBLE);
                showNetworkErrorDialog();
                return;
            }

            // The stored mobile number is the default user id; request 25 overwrites it with the
            // customer id.
            User user = new User();
            String mdn = OxigenPrefrences.getInstance(this).getString("MobileNo");
            if (!TextUtils.isEmpty(mdn)) {
                user.setMdn(mdn);
            }

            switch (requestType) {
                // The hash request lists six hash types, one entry per PayU call the SDK will
                // make. The response maps each type to its hash for PaymentManager, so dropping a
                // type leaves that call without a hash.
                case 25:
                    classtype = GetHashResponse.class;
                    url = UrlManager.getInstance(getApplicationContext()).getGethash();
                    GetHashRequest request = new GetHashRequest();
                    user.setMdn(OxigenPrefrences.getCustomerId(this));
                    request.setUser(user);

                    GetHashRequest.Transaction_Data data = new GetHashRequest.Transaction_Data();
                    data.setService_type("VAS");
                    ArrayList<GetHashRequest.HashType> list = new ArrayList<>();
                    GetHashRequest.HashType type = new GetHashRequest.HashType();
                    type.setType("vas_for_mobile_sdk");
                    list.add(type);
                    GetHashRequest.HashType type1 = new GetHashRequest.HashType();
                    type1.setType("payment_related_details_for_mobile_sdk");
                    list.add(type1);
                    GetHashRequest.HashType type2 = new GetHashRequest.HashType();
                    type2.setType("delete_user_card");
                    list.add(type2);
                    GetHashRequest.HashType type3 = new GetHashRequest.HashType();
                    type3.setType("get_user_cards");
                    list.add(type3);
                    GetHashRequest.HashType type4 = new GetHashRequest.HashType();
                    type4.setType("edit_user_card");
                    list.add(type4);
                    GetHashRequest.HashType type5 = new GetHashRequest.HashType();
                    type5.setType("save_user_card");
                    list.add(type5);


                    data.setMethod(list);
                    request.setTransaction_data(data);
                    requestModel = new BaseRequestModel();
                    requestModel.set_service("GetHash");
                    requestModel.set_version("1.0");
                    requestModel.setService_request(request);
                    // The pay button is swapped for a spinner until onPayDetailsReceived restores
                    // it, or until a failure hides the spinner.
                    responseFormat = NetworkEngine.RESPONSE_FORMAT.NEW_APIS;
                    method = 1;
                    serviceType = "paymentservice/gethash";
                    payBtn_progressBar.setVisibility(View.VISIBLE);
                    pay_btn.setVisibility(View.GONE);
                    break;

                // Builds the create-order request from the current selection. It has an optional
                // wallet mode entry, one mode entry for the chosen pay option, and totals, payback
                // points, promo code and the service model (vas, gift card or lender).
                case 24:
                    BaseRequestModel baseRequestModel = new BaseRequestModel();
                    user.setUsername(getUserFullName());
                    user.setEmail(OxigenPrefrences.getInstance(this).getString("email"));
                    user.setKyc_status(getKycStatus());

                    CreateOrderRequestModel requestModel1 = new CreateOrderRequestModel();
                    ChannelInfo channel_info = new ChannelInfo();
                    ArrayList<ModeInfo> mode_info = new ArrayList<>();
                    // Without the wallet, the whole base amount is left for the chosen mode.
                    int order_rem_amount = Integer.parseInt(doubleamount_inPaise);
                    if (wallet_check_box.isChecked()) {
                        // The wallet amount is read back from walletBalance_edt by dropping the
                        // first four characters, the "- ", rupee sign and space prefix that
                        // setCheckBox writes, and is then converted to paise.
                        String amount_with_surcharge = rupeetoPaise(walletBalance_edt.getText().toString().substring(4));
                        ModeInfo walletInfo = new ModeInfo();
                        walletInfo.setAmount(amount_with_surcharge);
                        walletInfo.setMode("wallet");
                        walletInfo.setSurcharge("0");
                        walletInfo.setN_charge("0");
                        walletInfo.setCcf("0");
                        walletInfo.setPartner_name(operator.getPartner_name());
                        mode_info.add(walletInfo);
                        // The mode covers the rest. For example, an order of 10000 paise with 6050
                        // paise from the wallet leaves 3950 for the card, bank or UPI mode.
                        order_rem_amount = Integer.parseInt(doubleamount_inPaise) - Integer.parseInt(amount_with_surcharge);
                    }
                    ModeInfo modeInfo = new ModeInfo();
                    // Any non-wallet mode gets its own entry; with a pure wallet payment
                    // payment_mode is "wallet" or empty and only the wallet entry is sent.
                    if (!TextUtils.isEmpty(payment_mode)) {
                        if (!payment_mode.equalsIgnoreCase("wallet")) {
                            // When CCF or n-charge is set, the mode total starts from the full
                            // base amount plus those charges. Only when both are empty does it
                            // start from the remaining amount plus surcharge. For example, 3950
                            // remaining plus a surcharge of 50 gives 4000 paise before tax.
                            if (!TextUtils.isEmpty(totalCCF) && !TextUtils.isEmpty(totalNcharge)) {
                                total_amount_with_surcharge = addAmount(doubleamount_inPaise, totalCCF);
                                total_amount_with_surcharge = addAmount(total_amount_with_surcharge, totalNcharge);
                            } else if (TextUtils.isEmpty(totalCCF) && !TextUtils.isEmpty(totalNcharge)) {
                                total_amount_with_surcharge = addAmount(doubleamount_inPaise, totalNcharge);
                            } else if (!TextUtils.isEmpty(totalCCF) && TextUtils.isEmpty(totalNcharge)) {
                                total_amount_with_surcharge = addAmount(doubleamount_inPaise, totalCCF);
                            } else {
                                total_amount_with_surcharge = addAmount(String.valueOf(order_rem_amount), total_surcharge);
                            }
                            // Service tax is added on top to give the amount the mode must pay.
                            total_amout_with_gst = addAmount(total_amount_with_surcharge, total_service_tax);
                            // The mode is lowercased and trimmed so the switch matches "cc", "dc",
                            // "nb", "upi" or "lending"; any other mode adds no entry.
                            payment_mode = payment_mode.trim().toLowerCase();
                            modeInfo.setPartner_name(operator.getPartner_name());
                            switch (payment_mode) {
                                case "cc":
                                    modeInfo.setAmount(total_amout_with_gst);
                                    modeInfo.setSurcharge(total_surcharge);
                                    modeInfo.setCcf(totalCCF);
                                    modeInfo.setN_charge(totalNcharge);
                                    modeInfo.setMode(payment_mode);
                                    modeInfo.setBank_code("");
                                    // The entry is added before setService_tax, but the list holds
                                    // the same object, so the tax still appears in the request.
                                    mode_info.add(modeInfo);
                                    modeInfo.setService_tax(total_service_tax);
                                    break;

                                case "dc":
                                    modeInfo.setAmount(total_amout_with_gst);
                                    modeInfo.setSurcharge(total_surcharge);
                                    modeInfo.setCcf(totalCCF);
                                    modeInfo.setN_charge(totalNcharge);
                                    modeInfo.setMode(payment_mode);
                                    modeInfo.setBank_code("");
                                    mode_info.add(modeInfo);
                                    modeInfo.setService_tax(total_service_tax);
                                    break;

                                case "nb":
                                    modeInfo.setAmount(total_amout_with_gst);
                                    modeInfo.setSurcharge(total_surcharge);
                                    modeInfo.setCcf(totalCCF);
                                    modeInfo.setN_charge(totalNcharge);
                                    modeInfo.setMode(payment_mode);
                                    modeInfo.setBank_code("");
                                    mode_info.add(modeInfo);
                                    modeInfo.setService_tax(total_service_tax);
                                    break;

                                // The UPI entry does not carry CCF or n-charge.
                                case "upi":
                                    modeInfo.setAmount(total_amout_with_gst);
                                    modeInfo.setSurcharge(total_surcharge);
                                    modeInfo.setMode(payment_mode);
                                    modeInfo.setBank_code("");
                                    modeInfo.setService_tax(total_service_tax);
                                    mode_info.add(modeInfo);
                                    break;

                                case "lending":
                                    modeInfo.setAmount(total_amout_with_gst);
                                    modeInfo.setSurcharge(total_surcharge);
                                    modeInfo.setCcf(totalCCF);
                                    modeInfo.setN_charge(totalNcharge);
                                    modeInfo.setMode(payment_mode);
                                    modeInfo.setBank_code("");
                                    modeInfo.setService_tax(total_service_tax);
                                    mode_info.add(modeInfo);
                                    break;
                            }
                        }
                    }
                    // The order-level totals are recomputed from the full base amount, overwriting
                    // total_amount_with_surcharge from the mode step. The receipt screen therefore
                    // receives the whole-order figure.
                    PaymentInfo paymentInfo = new PaymentInfo();
                    if (!TextUtils.isEmpty(totalCCF) && !TextUtils.isEmpty(totalNcharge)) {
                        total_amount_with_surcharge = addAmount(doubleamount_inPaise, totalCCF);
                        total_amount_with_surcharge = addAmount(total_amount_with_surcharge, totalNcharge);
                    } else if (TextUtils.isEmpty(totalCCF) && !TextUtils.isEmpty(totalNcharge)) {
                        total_amount_with_surcharge = addAmount(doubleamount_inPaise, totalNcharge);
                    } else if (!TextUtils.isEmpty(totalCCF) && TextUtils.isEmpty(totalNcharge)) {
                        total_amount_with_surcharge = addAmount(doubleamount_inPaise, totalCCF);
                    } else {
                        total_amount_with_surcharge = addAmount(doubleamount_inPaise, total_surcharge);
                    }
                    // If total_service_tax is empty, total_amout_with_gst keeps the value left by
                    // the mode step or an earlier call.
                    if (!TextUtils.isEmpty(total_service_tax)) {
                        total_amout_with_gst = addAmount(total_amount_with_surcharge, total_service_tax);
                    }
                    paymentInfo.setService_tax(total_service_tax);
                    paymentInfo.setTotal_amount(total_amout_with_gst);
                    paymentInfo.setPg_order_id(0);
                    paymentInfo.setPg_name("payu");
                    paymentInfo.setMid("OW-APP");
                    paymentInfo.setTotal_surcharge(total_surcharge);
                    paymentInfo.setTotal_ccf(totalCCF);
                    paymentInfo.setTotal_n_charge(totalNcharge);

                    // Txn type "1" marks load-and-pay with the wallet ticked; every other
                    // combination sends "0".
                    if (is_Load_n_pay && wallet_check_box.isChecked()) {
                        paymentInfo.setTxn_type("1");
                    } else {
                        paymentInfo.setTxn_type("0");
                    }

                    // A checked pay-later radio attaches the lender transaction id from request 84
                    // and the lender name.
                    if (pl_radio.isChecked()) {
                        paymentInfo.setLender_txn_id(lenderTxnId);
                        paymentInfo.setLender_name("afpl");
                    }
                    paymentInfo.setMode_info(mode_info);

                    // Payback points are sent only when the payback row is visible and shows a
                    // value; otherwise "0".
                    PaybackInfo paybackInfo = new PaybackInfo();
                    if (payBackLayout.getVisibility() == View.VISIBLE) {
                        String paybackPoints = paybackPoints_txv.getText().toString().trim();
                        if (!TextUtils.isEmpty(paybackPoints)) {
                            paybackInfo.setPayback_points(paybackPoints);
                        } else {
                            paybackInfo.setPayback_points("0");
                        }
                    } else {
                        paybackInfo.setPayback_points("0");
                    }

                    // A promo code counts only while its applied row is visible. onActivityResult
                    // shows the row, and txvUpdate or unticking the wallet hides it.
                    if (!TextUtils.isEmpty(txvPromoCode.getText().toString().trim()) && llyApplyCode.getVisibility() == View.VISIBLE) {
                        Promocode promocode = new Promocode();
                        promocode.setPromo_code(txvPromoCode.getText().toString().trim());
                        requestModel1.setPromo_info(promocode);
                    }

                    requestModel1.setUser(user);
                    requestModel1.setChannel_info(ApiRequestUtil.getChannelInfoModel());
                    requestModel1.setDevice_info(ApiRequestUtil.getDeviceInfo(this));
                    requestModel1.setPayment_info(paymentInfo);
                    // Whichever service models onCreate filled are attached; for gift cards the
                    // redemption URL is blanked first.
                    if (vasModel != null) {
                        requestModel1.setVas(vasModel);
                    }
                    if (giftCardModel != null) {
                        giftCardModel.setRedemption_url("");
                        requestModel1.setGiftcard(giftCardModel);
                    }
                    if (lender != null) {
                        requestModel1.setLender(lender);
                    }
                    requestModel1.setPayback_info(paybackInfo);
                    baseRequestModel.setRequest(requestModel1);
                    requestModel = baseRequestModel;
                    responseFormat = NetworkEngine.RESPONSE_FORMAT.NEW_APIS;
                    method = 1;
                    classtype = CreateOrderResponseModel.class;
                    // The endpoint follows operation_Flag; an unmatched flag leaves the URL empty.
                    if (operation_Flag.equalsIgnoreCase("giftcard")) {
                        url = UrlManager.getInstance(getApplicationContext()).getOrderservice_baseurl() + "/create-order/giftcard?enc=1";
                        serviceType = "giftcard";
                    } else if (operation_Flag.equalsIgnoreCase("vas")) {
                        url = UrlManager.getInstance(getApplicationContext()).getOrderservice_baseurl() + "/create-order/vas?enc=1";
                        serviceType = "vas";
                    } else if (operation_Flag.equalsIgnoreCase("lender")) {
                        url = UrlManager.getInstance(getApplicationContext()).getOrderservice_baseurl() + "/create-order/lender?enc=1";
                        serviceType = "lender";
                    }
                    // The progress dialog shown here is hidden in updateView for request code 24,
                    // on success or failure.
                    showProgressdialog();
                    break;

                // The pay-later check sends the biller, the user's account creation date, whether
                // KYC is done (false only for nil_kyc) and the amount in paise to the lender
                // verification URL.
                case 84:
                    requestModel = new BaseRequestModel();
                    DeviceInfo deviceInfopl = ApiRequestUtil.getdeviceInfoPayLater(this);
                    BillerInfo billerInfo = new BillerInfo();
                    billerInfo.setBillerName(operator.getDisplay_name());
                    billerInfo.setProductId(operator.getOperator_id());
                    UserInfo userInfo = new UserInfo();
                    userInfo.setUserType("OW");
                    userInfo.setAccountCreatedDate(OxigenPrefrences.getInstance(this).getString("DATE_CREATED"));
                    if (OxigenPrefrences.getInstance(this).getString("UserKycStatus").equalsIgnoreCase("nil_kyc")) {
                        userInfo.setEkycdone("false");
                    } else {
                        userInfo.setEkycdone("true");
                    }

                    userInfo.setCustomerId(OxigenPrefrences.getInstance(this).getString("MobileNo"));
                    RequestPayLater requestPayLater = new RequestPayLater();
                    requestPayLater.setLender("afpl");
                    // Parsing and re-printing strips leading zeros or signs but throws for a
                    // decimal amount, which the outer catch swallows.
                    requestPayLater.setAmount(String.valueOf(Integer.parseInt(doubleamount_inPaise)));
                    // The category joins both labels, for example "mobile" and "prepaid" become
                    // "MOBILE-PREPAID". With only a category label just that is used, and with
                    // none no category is sent.
                    if (!TextUtils.isEmpty(category_label) && !TextUtils.isEmpty(sub_category_label)) {
                        requestPayLater.setCategory((category_label + "-" + sub_category_label).toUpperCase());
                    } else if (!TextUtils.isEmpty(category_label)) {
                        requestPayLater.setCategory(category_label.toUpperCase());
                    }
                    requestPayLater.setBillerInfo(billerInfo);
                    requestPayLater.setDeviceInfo(deviceInfopl);
                    requestPayLater.setUserInfo(userInfo);

                    requestModel.setRequest(requestPayLater);
                    classtype = PayLaterVerifyResponse.class;
                    method = 1;
                    serviceType = "VERIFY_USER";
                    responseFormat = NetworkEngine.RESPONSE_FORMAT.LENDING_APIS;
                    url = UrlManager.getInstance(getApplicationContext()).getVerify_transaction();
                    // The pay-later spinner replaces the eligibility icon until updateView handles
                    // code 84.
                    paylater_progressbar.setVisibility(View.VISIBLE);
                    iv_paylater.setVisibility(View.GONE);
                    break;
            }
            // Every request uses method type 1 and the normal request flow; this activity receives
            // the result through updateView as the update-view listener.
            NetworkEngine.with(PayActivity.this).setRequestType(requestType).setRequestModel(requestModel).setRequestFlow(NetworkEngine.REQUEST_FLOW.NORMAL).setHttpMethodType(method).setResponseFormat(responseFormat).setServiceType(serviceType).setClassType(classtype).setUrl(url).setUpdateViewListener(this).build();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives every NetworkEngine result. Any failure shows the message, resets pay-later state
     * and hides the pay spinner. Success is routed by requestCode to hash setup (25), order
     * handling (24) or pay-later verification (84).
     */
    @Override
    public void updateView(final Object object, final boolean isSuccess, int requestCode) {

        // Only request 24 opened the progress dialog, so only it closes it here.
        if (requestCode == 24) {
            hideProgressDialog();
        }
        // A String error object is shown as is; other failures show a generic message.
        if (!isSuccess) {
            if (object instanceof String)
                Toast.makeText(this, object.toString(), Toast.LENGTH_SHORT).show();
            else
                Toast.makeText(this, R.string.we_are_unable_to, Toast.LENGTH_SHORT).show();
            // A failed request of any kind also clears the pay-later choice, so the pay-later
            // spinner and radio never stay in a pending state.
            paylater_progressbar.setVisibility(View.GONE);
            if (pl_radio != null)
                pl_radio.setChecked(false);
            is_paylater = false;
            payBtn_progressBar.setVisibility(View.GONE);
        } else {
            try {
                switch (requestCode) {

                    case 25:
                        GetHashResponse hashResponse = (GetHashResponse) object;
                        String merchantKey = "";
                        String user_credential = "";
                        // A host code outside the success list shows the host description, and the
                        // pay spinner is hidden with the button still hidden.
                        if (ApiConstants.RESPONSE_CODE.SUCCESS_LIST.contains(hashResponse.getService_response().getResponse_info().getHost_code())) {
                            GetHashResponse.TransactionData transactionData = hashResponse.getService_response().getTransaction_data();

                            if (transactionData != null) {
                                HashMap<String, String> hashMap = new HashMap<>();
                                merchantKey = transactionData.getKey();
                                user_credential = transactionData.getUserCredentials();
                                ArrayList<GetHashResponse.Hashes> hashesArray = transactionData.getHash_info();
                                if (hashesArray != null) {
                                    // Each hash is keyed by its type; a repeated type keeps the
                                    // last hash.
                                    for (GetHashResponse.Hashes hashes : hashesArray) {
                                        hashMap.put(hashes.getType(), hashes.getHash());
                                    }
                                }
                                // A null transaction_data leaves the spinner running and no SDK
                                // started.
                                initializePayuSdk(merchantKey, user_credential, hashMap);
                            }
                        } else {
                            Toast.makeText(this, hashResponse.getService_response().getResponse_info().getHost_description(), Toast.LENGTH_SHORT).show();
                            payBtn_progressBar.setVisibility(View.GONE);
                        }
                        break;

                    // A successful order stores the gateway info, order id and polling limits. A
                    // pure wallet or pay-later payment then goes straight to the receipt screen.
                    // Any other mode is handed to the OnlinePayments screen.
                    case 24:
                        CreateOrderResponseModel orderResponseModel = (CreateOrderResponseModel) object;
                        LoggerUtil.d("order_response", orderResponseModel.toString());
                        if (ApiConstants.RESPONSE_CODE.SUCCESS_LIST.contains(orderResponseModel.getResponse_code())) {
                            pg_info = orderResponseModel.getResponse().getPg_info();
                            order_id = orderResponseModel.getResponse().getOrder_info().getOrder_id();
                            // These limits feed the receipt screen's order status polling through
                            // proceedToReceiptScreen.
                            api_hit_count = orderResponseModel.getResponse().getOrder_info().getOrderstatus_hit_limit();
                            api_wait_time = orderResponseModel.getResponse().getOrder_info().getOrderstatus_wait_time();

                            if ((wallet_check_box.isChecked() && pure_wallet_payment_flag) || (pl_radio.isChecked() && is_paylater)) {
                                proceedToReceiptScreen();
                            } else {
                                if (pg_info != null) {
                                    // PaymentManager turns the gateway info, order id and selected
                                    // mode into PayU post data and config. Code 0 means the post
                                    // data is ready and the OnlinePayments screen starts for
                                    // request code 100. Any other code shows the result text as an
                                    // error.
                                    paymentResponse = paymentManager.getPostParamsData(pg_info, order_id, getMode());
                                    PostData postData = paymentResponse.getPostData();
                                    PayuConfig payuConfig = paymentResponse.getPayuConfig();
                                    if (postData != null) {
                                        if (postData.getCode() == 0) {
                                            payuConfig.setData(postData.getResult());
                                            Intent intent = new Intent(this, OnlinePayments.class);
                                            intent.putExtra("payuConfig", payuConfig);
                                            startActivityForResult(intent, 100);
                                        } else {
                                            Toast.makeText(this, postData.getResult(), Toast.LENGTH_LONG).show();
                                        }
                                    }
                                }
                            }
                        } else {
                            // A rejected order is recorded with its response code in analytics
                            // before the description is shown.
                            generateNetcoreEvent_CreateOrder(orderResponseModel.getResponse_code());
                            Toast.makeText(this, orderResponseModel.getResponse_description(), Toast.LENGTH_LONG).show();
                        }
                        break;

                    // Stores the lender's verdict: transaction id, eligibility, registration, due
                    // date and message. An unregistered user with the pay-later radio checked is
                    // offered registration first.
                    case 84:
                        paylater_progressbar.setVisibility(View.GONE);
                        PayLaterVerifyResponse response = (PayLaterVerifyResponse) object;
                        PayLaterVerifyResponse.UserInfo userInfo = response.getResponse().getUserInfo();
                        lenderTxnId = response.getResponse().getLenderTxnId();
                        pl_isEligible = userInfo.getIsEligible();
                        pl_isRegisterd = userInfo.getIsRegistered();
                        dueDate = response.getResponse().getDueDate();
                        lender_respMsg = response.getResponse().getMessage();
                        if (!userInfo.getIsRegistered() && pl_radio.isChecked()) {
                            showRegistrationDialog();
                        }
                        // The icon and snackbar reflect the verdict; nothing is drawn unless the
                        // user is registered.
                        setPaylaterDrawable(pl_isEligible, lender_respMsg);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The dialog's Proceed and Cancel buttons come back through onDialogPositiveClick and
     * onDialogNegativeClick.
     */
    private void showRegistrationDialog() {
        String message = getString(R.string.pay_later_registration_info);
        commonDialog_paylater = new CommonDialog(message, "ePayLater", this, R.drawable.info_popup, "Proceed", "Cancel", this);
        commonDialog_paylater.showDialog();
    }

    /**
     * Opens CheckOrderStatus with everything it needs to poll and show the receipt: the operator,
     * identifier, charge figures, order id, payback points, polling limits and the payment mode.
     * The mode is "wallet" whenever the wallet box is ticked, even with a second mode.
     */
    private void proceedToReceiptScreen() {
        try {
            // The analytics event is sent here, so onDestroy will not send it again.
            generateNetcoreEvent();
            Intent intent = new Intent(this, CheckOrderStatus.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("operator", operator);
            // The vas branch reads categoryObject, which is null for vas orders restored from a
            // parcel. The resulting exception skips the whole hand-off in the catch.
            if (vasModel != null) {
                bundle.putString("region", vasModel.getRegion());
                bundle.putString("category_name", categoryObject.getCategory_label());
            } else if (giftCardModel != null) {
                if (!TextUtils.isEmpty(giftCardModel.getFriend_mdn())) {
                    bundle.putString("giftcard_for", "friend");
                } else {
                    bundle.putString("giftcard_for", "Self");
                }
            }
            bundle.putString("identifier", operator_number);
            bundle.putString("TOTAL_WITH_SURCHARGE", total_amount_with_surcharge);
            bundle.putString("surcharge", total_surcharge);
            bundle.putString("service_tax", total_service_tax);
            bundle.putString("CCF", totalCCF);
            bundle.putString("NCharge", totalNcharge);
            bundle.putString("order_id", order_id);
            bundle.putString("payback_points", paybackPoints_txv.getText().toString().trim());
            bundle.putInt("wait_time", api_wait_time);
            bundle.putInt("hit_count", api_hit_count);
            bundle.putString("operation_flag", operation_Flag);
            if (vasModel != null && vasModel.getIs_bbps() != null && vasModel.getIs_bbps().trim().equalsIgnoreCase("1")) {
                bundle.putString("bbps_image_url", vasModel.getBbps_image_url());
            }
            if (vasModel != null && !TextUtils.isEmpty(vasModel.getCategory())) {
                bundle.putString("category_type", vasModel.getCategory());
            }
            if (wallet_check_box.isChecked()) {
                bundle.putString("Payment_mode", "wallet");
            } else {
                bundle.putString("Payment_mode", payment_mode);
            }
            intent.putExtra("vas_bundle", bundle);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles three returns: the payment screen (100), the pay-later registration (1001) and the
     * promo offers screen (125).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            switch (requestCode) {
                // The receipt screen opens for any result from the payment screen, including a
                // cancel, so it can poll the real order status.
                case 100:
                    proceedToReceiptScreen();
                    break;
                // Without data the registration was abandoned and pay-later is cleared. With data
                // the user counts as registered but not yet eligible. Clicking the card again then
                // reaches the branch that sends request 84, as long as the icon is not tagged
                // notEligible and no check is running.
                case 1001:
                    if (data == null) {
                        pl_radio.setChecked(false);
                        iv_paylater.setVisibility(View.GONE);
                        is_paylater = false;
                    } else {
                        pl_isEligible = false;
                        pl_isRegisterd = true;
                        pl_card_view.performClick();
                    }
                    break;
                // A returned promo code switches the promo row to its applied state, and request
                // 24 then sends that code.
                case 125:
                    if (resultCode == RESULT_OK && data != null && data.getStringExtra("promocode") != null) {
                        imvPromolayout.setVisibility(View.GONE);
                        txvApplyCode.setVisibility(View.GONE);
                        txvUpdate.setVisibility(View.VISIBLE);
                        llyApplyCode.setVisibility(View.VISIBLE);
                        txvPromoCode.setText(data.getStringExtra("promocode"));
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the PaymentManager with the hashes from request 25 and passes this activity as
     * listener, so results come back through onPayDetailsReceived.
     */
    public void initializePayuSdk(String merchantKey, String user_credential, HashMap<String, String> hashMap) {
        try {
            paymentManager = new PaymentManager(this, merchantKey, user_credential, hashMap, this);
            paymentManager.initiatePayment();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called once the PayU details arrive. It builds the pay option views from the available
     * methods and bank status, starts the balance lookup, selects a default option and installs
     * the radio listeners, then reveals the pay button and, if allowed, the pay-later row.
     */
    @Override
    public void onPayDetailsReceived(PayuResponse payuResponse, PayuResponse cardStatusResponse) {
        try {
            LoggerUtil.d("payuResponse", payuResponse.isCreditCardAvailable() + "");
            HashMap<String, CardStatus> cardStatusMap = cardStatusResponse.getIssuingBankStatus();
            // Net banking down status is stored in the base class field for use when the pay view
            // is built.
            valueAddedHashMap_netBanking = cardStatusResponse.getNetBankingDownStatus();
            initializePayView(payuResponse, cardStatusMap);

            // The balance is requested only after the pay options exist, because setCheckBox may
            // uncheck all radio buttons.
            fireBroadCastToGetBalance();

            // The first radio is selected unless the wallet alone already covers the order.
            if (!pure_wallet_payment_flag) {
                radioButtons.get(0).performClick();
            }
            // Checking any radio drops a full-wallet selection, since one payment cannot be both.
            // Unchecking a radio collapses its expanded details.
            for (final RadioButton button : radioButtons) {
                button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (pure_wallet_payment_flag && isChecked) {
                            wallet_check_box.setChecked(false);
                        }
                        if (isChecked) {
                            processRadioButtonClick(button, radioButtons);
                        } else {
                            closeAllExpandedViews(button);
                        }
                    }
                });
            }
            payBtn_progressBar.setVisibility(View.GONE);
            pay_btn.setVisibility(View.VISIBLE);
            // The pay-later row needs both the base class's visiblePayLater and a
            // category-labelled vas order.
            if (visiblePayLater && canPayLater)
                rl_paylater.setVisibility(View.VISIBLE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDeleteCard(PayuResponse deleteCardApiResponse) {
    }

    /**
     * Routes the clicks for the pay-later card, pay button, lending balance, promo row,
     * change-code link and wallet info icon; any exception is printed and the click is dropped.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        try {
            switch (v.getId()) {
                // Choosing pay-later unticks the wallet and disables Pay until the lender agrees.
                // An unregistered user sees registration, an eligible user gets Pay back, a user
                // tagged notEligible is refused, and anyone else starts verification unless it is
                // already running.
                case R.id.pl_card_view:
                    is_paylater = true;
                    wallet_check_box.setChecked(false);
                    enablePayBtn(false);
                    if (!pl_isRegisterd) {
                        showRegistrationDialog();
                    } else if (pl_isEligible && pl_isRegisterd) {
                        enablePayBtn(true);
                    } else if (iv_paylater.getTag().equals("notEligible")) {
                        pl_radio.setChecked(false);
                    } else {
                        if (paylater_progressbar.getVisibility() == View.GONE) {
                            hitApiRequest(84);
                        }
                    }
                    break;
                // Pay needs network and either the wallet or a checked pay option. makePayment
                // from the base class decides whether to continue, and true opens the confirm
                // dialog (id 1000) whose button leads to request 24.
                case R.id.btn_pay:
                    if (!ConnectivityUtils.isNetworkEnabled(this)) {
                        showNetworkErrorDialog(false);
                    } else if (wallet_check_box.isChecked() || isRadioButton_Checked_PayOptions()) {
                        boolean is_flag = makePayment(paymentManager);
                        if (is_flag) {
                            showCustomDialog(1000);
                        }
                    } else
                        Toast.makeText(this, getString(R.string.please_select_an_option), Toast.LENGTH_LONG).show();
                    break;

                case R.id.total_balance:
                    showBalanceBreakupDialog();
                    break;

                // The offers screen gets the paise amount and the ids used to filter offers. Gift
                // cards use the stored gift card promo category and subcategory with the product
                // id, and other orders use their own category, subcategory and operator id.
                case R.id.rlyPromocode:
                    final Intent intent = new Intent(this, LoadMoneyOffersActivity.class);
                    intent.putExtra("amount", doubleamount_inPaise);
                    if (operation_Flag.equalsIgnoreCase("giftcard")) {
                        intent.putExtra("category", OxigenPrefrences.getInstance(this).getString("GIFT_CARD_PROMO_CATEGORY_ID"));
                        intent.putExtra("category_label", "");
                        intent.putExtra("sub_category", OxigenPrefrences.getInstance(this).getString("GIFT_CARD_PROMO_SUBCATEGORY_ID"));
                        intent.putExtra("operator_id", giftCardModel.getProduct_id());
                    } else {
                        if (categoryObject != null) {
                            intent.putExtra("category", categoryObject.getCategory_id());
                            intent.putExtra("category_label", categoryObject.getCategory_label());
                        }
                        if (subCategoryId != null)
                            intent.putExtra("sub_category", subCategoryId);
                        intent.putExtra("operator_id", operator.getOperator_id());
                    }
                    intent.putExtra("sub_category_label", "");
                    intent.putExtra("operator", operator.getDisplay_name());
                    startActivityForResult(intent, 125);

                    break;

                // Change-code returns the promo row to its empty state; the code text stays but is
                // no longer sent, since request 24 requires the applied row to be visible.
                case R.id.txvUpdate:
                    imvPromolayout.setVisibility(View.VISIBLE);
                    txvApplyCode.setVisibility(View.VISIBLE);
                    txvUpdate.setVisibility(View.GONE);
                    llyApplyCode.setVisibility(View.GONE);
                    break;

                case R.id.wallet_info_icon:
                    walletInfoDialog();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Explains that the load balance is too low; it is used when wallet and pay-later clash or the
     * wallet is blocked.
     */
    private void walletInfoDialog() {
        String message = getResources().getString(R.string.insufficient_load_balance);
        new OperatorInfoDialog(message, "Oops!", this, R.drawable.info_popup, getResources().getString(R.string.ok_capitalize)).showDialog();
    }

    private void doKycDialog() {
        LoyaltyPointsRecyclerAdapter.showCustomDialogforEkyc(this, "1", null, null, getString(R.string.as_per_rbi_guidelines));
    }

    /**
     * Receives the confirm dialog result for id 1000. The bundle carries the final surcharge, mode
     * and optional tax, CCF and n-charge, and only non-empty tax, CCF and n-charge values replace
     * the stored ones. Button 0 dismisses and creates the order, 1 only dismisses, 2 creates
     * without dismissing.
     */
    @Override
    public void onClickDialog(int dialogId, int which, Bundle bundle) {
        if (dialogId == 1000) {
            try {
                // Surcharge and mode are overwritten even when null, which request 24 then sends
                // as they are.
                if (bundle != null) {
                    total_surcharge = bundle.getString("final_surcharge");
                    payment_mode = bundle.getString("Payment_mode");
                    if (!TextUtils.isEmpty(bundle.getString("service_tax"))) {
                        total_service_tax = bundle.getString("service_tax");
                    }
                    if (!TextUtils.isEmpty(bundle.getString("CCF"))) {
                        totalCCF = bundle.getString("CCF");
                    }
                    if (!TextUtils.isEmpty(bundle.getString("NCharge"))) {
                        totalNcharge = bundle.getString("NCharge");
                    }
                }
                if (which == 0) {
                    surchargeInfoDialog.dismiss();
                    hitApiRequest(24);
                } else if (which == 1) {
                    surchargeInfoDialog.dismiss();
                } else if (which == 2) {
                    hitApiRequest(24);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Uses the cached balance when it was fetched within the last 60 seconds. Otherwise it
     * broadcasts UPDATE_WALLET_BALANCE with LIMIT_PARAMS "0" and waits for updateBalanceReciever
     * to handle BALANCE_UPDATED.
     */
    private void fireBroadCastToGetBalance() {
        try {
            long last_fetchedTime = OxigenPrefrences.getInstance(this).getLong("last_fetched_balance_time");
            // For example, a fetch 45000 ms ago reuses the cache, while one 61000 ms ago, or a
            // stored time reset to 0, broadcasts.
            if (System.currentTimeMillis() - last_fetchedTime > 60000L) {
                Intent intent = new Intent("UPDATE_WALLET_BALANCE");
                intent.putExtra("LIMIT_PARAMS", "0");
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                LoggerUtil.d("-------------", "pay broadcasted");
            } else {
                llWalletProgress.setVisibility(View.GONE);
                walletBalance_edt.setVisibility(View.VISIBLE);
                wallet_check_box.setVisibility(View.VISIBLE);
                llyPayViaWallet.setVisibility(View.VISIBLE);
                if (CommonFunctionsUtil.fetchBalance(this, 0) != null) {
                    walletBalance = CommonFunctionsUtil.fetchBalance(this, 0);
                    setCheckBox();
                }
                if (CommonFunctionsUtil.fetchBalance(this, 3) != null) {
                    available_load_limit = CommonFunctionsUtil.fetchBalance(this, 3);
                }
                checkForLoadAndPay();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reacts to BALANCE_UPDATED by reading the balance and load limit from the store. With an
     * empty balance it shows the unable-to-fetch message and unticks the wallet. It then
     * recomputes the split and the load-and-pay state.
     */
    private BroadcastReceiver updateBalanceReciever = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                llWalletProgress.setVisibility(View.GONE);
                wallet_check_box.setVisibility(View.VISIBLE);
                llyPayViaWallet.setVisibility(View.VISIBLE);
                walletBalance_edt.setVisibility(View.VISIBLE);
                if (CommonFunctionsUtil.fetchBalance(PayActivity.this, 0) != null) {
                    walletBalance = CommonFunctionsUtil.fetchBalance(PayActivity.this, 0);
                }
                if (CommonFunctionsUtil.fetchBalance(PayActivity.this, 3) != null) {
                    available_load_limit = CommonFunctionsUtil.fetchBalance(PayActivity.this, 3);
                }

                // walletBalance starts as "", so if no balance was ever stored this branch runs;
                // it would throw only if a null were assigned, which the guards above avoid.
                if (walletBalance.equalsIgnoreCase("")) {
                    wallet_amt_deducted = "";
                    findViewById(R.id.walletBalanceLayout).setVisibility(View.GONE);
                    findViewById(R.id.unableToFetchBalance).setVisibility(View.VISIBLE);
                    wallet_check_box.setChecked(false);
                }
                setCheckBox();
                checkForLoadAndPay();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * The receiver is registered only between onStart and onStop, so a balance broadcast answered
     * while the screen is stopped is missed until the next lookup.
     */
    @Override
    public void onStart() {
        super.onStart();
        LocalBroadcastManager.getInstance(this).registerReceiver(updateBalanceReciever, new IntentFilter("BALANCE_UPDATED"));
    }

    @Override
    public void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(updateBalanceReciever);
    }

    /**
     * Works out how much of the order the wallet pays and what is left for another mode, and sets
     * pure_wallet_payment_flag. With no balance known it does nothing.
     */
    public void setCheckBox() {
        try {
            if (!TextUtils.isEmpty(walletBalance)) {
                walletBalance_edt.setVisibility(View.VISIBLE);
                hint_text.setText(getResources().getString(R.string.your_current_wallet_balance_is));

                // Normally the raw balance is shown; for lending orders the displayed figure is
                // left alone and walletBalance becomes the balance minus the index 2 figure.
                if (isShowDeductedBalance) {
                    total_balance.setText(" " + walletBalance + ")");
                } else {
                    walletBalance = subdoubleAmount(CommonFunctionsUtil.fetchBalance(this, 0), CommonFunctionsUtil.fetchBalance(this, 2));
                }

                // The wallet pays the smaller of balance and order. For example, a balance of
                // 60.50 against an order whose paisetoRupee value is 100 deducts 60.50.
                wallet_amt_deducted = twoDecimalFormat(String.valueOf(Math.min(Double.parseDouble(walletBalance), Double.parseDouble(paisetoRupee(doubleamount_inPaise)))));

                walletBalance_edt.setText("- " + getString(R.string.RupeeSign) + " " + wallet_amt_deducted);
                // When the order exceeds the balance, the rest is shown as still to pay: in the
                // same example subdoubleAmount gives 39.50 for mode_amt_deducted. Otherwise the
                // wallet pays everything and all pay option radios are unchecked.
                if (Double.parseDouble(paisetoRupee(doubleamount_inPaise)) > Double.parseDouble(walletBalance)) {
                    txvRemainingBalLabel.setText(R.string.select_an_option);
                    txvRemainingBalLabel.setVisibility(View.VISIBLE);
                    mode_amt_deducted = subdoubleAmount(paisetoRupee(doubleamount_inPaise), wallet_amt_deducted);
                    txvRemainingBal.setText(getString(R.string.RupeeSign) + " " + mode_amt_deducted);
                    pure_wallet_payment_flag = false;
                } else {
                    txvRemainingBalLabel.setVisibility(View.GONE);
                    txvRemainingBal.setVisibility(View.GONE);
                    pure_wallet_payment_flag = true;
                    UnCheckAllRadioButtons_PayOptions();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the wallet share so the full order amount is shown as due through another option.
     * mode_amt_deducted keeps its last value.
     */
    public void unsetCheckBox() {
        try {
            wallet_amt_deducted = "";
            pure_wallet_payment_flag = false;
            walletBalance_edt.setVisibility(View.GONE);
            txvRemainingBal.setVisibility(View.VISIBLE);
            txvRemainingBalLabel.setText(R.string.select_an_option);
            txvRemainingBalLabel.setVisibility(View.VISIBLE);
            txvRemainingBal.setText(getString(R.string.RupeeSign) + " " + paisetoRupee(doubleamount_inPaise));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    PayBackPoints pay;

    /**
     * Estimates payback points from the rupee amount and the per-service rates in PayBackPoints.
     * Each full block of the rate amount earns the rate points, bill pay and top-up for vas and
     * activation for gift cards, and other flows earn zero.
     */
    public void calculatePayBackPoints() {
        pay = PayBackPoints.getInstance(this);

        try {
            if (!TextUtils.isEmpty(amount)) {
                // The amount is truncated to whole rupees, so 250.75 counts as 250.
                int amt = (int) (Float.parseFloat(amount));
                int points = 0;

                try {
                    if (operation_Flag.trim().equalsIgnoreCase("vas")) {
                        if (vasModel.getCategory().trim().equalsIgnoreCase("billpay")) {
                            int billpay_Amt = Integer.parseInt(pay.VasBillPayAmount);
                            int billpay_points = Integer.parseInt(!TextUtils.isEmpty(pay.VasBillPayPoints) ? pay.VasBillPayPoints : "0");
                            // Integer division drops partial blocks: with 250 rupees, a block of
                            // 100 and 2 points per block, 250 / 100 = 2 blocks, giving 4 points.
                            points = (amt / billpay_Amt) * billpay_points;
                            paybackPoints_txv.setText("" + points);
                        } else if (vasModel.getCategory().trim().equalsIgnoreCase("topup")) {
                            int topUp_Amt = Integer.parseInt(pay.VasTopUpAmount);
                            int topUp_Points = Integer.parseInt(!TextUtils.isEmpty(pay.VasTopUpPoints) ? pay.VasTopUpPoints : "0");
                            points = (amt / topUp_Amt) * topUp_Points;
                            paybackPoints_txv.setText("" + points);
                        }
                    } else if (operation_Flag.trim().equalsIgnoreCase("giftcard")) {

                        int activate_Amt = Integer.parseInt(pay.GiftCardActivateAmount);
                        int activate_Points = Integer.parseInt(!TextUtils.isEmpty(pay.GiftCardActivatePoints) ? pay.GiftCardActivatePoints : "0");
                        points = (amt / activate_Amt) * activate_Points;
                        paybackPoints_txv.setText("" + points);
                    } else {
                        paybackPoints_txv.setText("0");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    paybackPoints_txv.setText("" + points);
                }
            } else {
                paybackPoints_txv.setText("0");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the confirm dialog for id 1000 with the wallet and mode split, load-and-pay flag,
     * pay-later due date, service details, card BIN and selected mode. SurchargeDialog computes
     * the charges and reports back through onClickDialog.
     */
    private void showCustomDialog(int dialogId) {
        try {
            String dialogTitle = "", currentAmtLabel = "", surchargeLabel = "", customerConveniecneChargesLabel = "", totalAmount = "";
            if (surchargeInfoDialog != null) {
                surchargeInfoDialog = null;
            }
            surchargeInfoDialog = new SurchargeDialog(this);
            Bundle bundle = null;
            switch (dialogId) {
                case 1000:
                    dialogTitle = "Confirm Payment";
                    currentAmtLabel = getResources().getString(R.string.order_amount);
                    bundle = new Bundle();
                    // The first getMode result is discarded; the mode used is read again below for
                    // the bundle.
                    getMode();
                    int order_rem_amount = Integer.parseInt(doubleamount_inPaise);
                    if (wallet_check_box.isChecked()) {
                        // Same wallet split as request 24: the paise order amount minus the wallet
                        // paise read back from the displayed text gives mode_amount.
                        String amount_with_surcharge = rupeetoPaise(walletBalance_edt.getText().toString().substring(4));
                        order_rem_amount = Integer.parseInt(doubleamount_inPaise) - Integer.parseInt(amount_with_surcharge);
                        bundle.putString("wallet_amt", amount_with_surcharge);
                    }
                    bundle.putString("mode_amount", String.valueOf(order_rem_amount));

                    // is_wallet_debit matches the txn type "1" rule of request 24: load-and-pay
                    // with the wallet ticked.
                    if (is_Load_n_pay && wallet_check_box.isChecked()) {
                        bundle.putBoolean("is_wallet_debit", true);
                    } else {
                        bundle.putBoolean("is_wallet_debit", false);
                    }
                    if (pl_radio.isChecked()) {
                        bundle.putString("DUE_DATE", dueDate);
                    }
                    if (vasModel != null) {
                        bundle.putString("partner", operator.getPartner_name());
                        bundle.putString("SERVICE", "VAS");
                        bundle.putString("is_bbps", operator.getIs_bbps());
                        bundle.putString("operator_id", operator.getOperator_id());
                        bundle.putString("ID", operator.getId());

                    } else if (giftCardModel != null) {
                        bundle.putString("partner", operator.getPartner_name());
                        bundle.putString("SERVICE", "GIFTCARD");
                    } else if (lender != null) {
                        bundle.putString("partner", operator.getPartner_name());
                        bundle.putString("SERVICE", "LENDER");
                    }
                    // The card BIN from the base class lets the dialog price charges for the
                    // chosen card.
                    bundle.putString("CARD_BIN", getBIN());
                    customerConveniecneChargesLabel = "Customer Convienece Fee";
                    bundle.putString("mode_selected", getMode());
                    surchargeLabel = "Surcharge";
                    totalAmount = "Net Payment";
                    break;
            }
            // The rupee amount is passed alongside the bundle, and this activity receives the
            // button result.
            surchargeInfoDialog.setDialog(dialogId, dialogTitle, false, currentAmtLabel, customerConveniecneChargesLabel, surchargeLabel, totalAmount, bundle, amount, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decides whether the wallet may pay part of the order through load-and-pay and applies the
     * gift card's wallet rule. A nil KYC user with load-and-pay has the wallet unticked.
     */
    public void checkForLoadAndPay() {
        try {
            // With no remaining amount, because the wallet covers everything or no split was
            // computed yet, load-and-pay is off but points are still computed.
            if (!TextUtils.isEmpty(available_load_limit) && !TextUtils.isEmpty(mode_amt_deducted)) {
                Double max_limit = Double.parseDouble(CommonFunctionsUtil.getLimit(this, "LOAD_MONEY", "MAX"));

                // Both limits must hold. For example, 39.50 left with 1000 available and a 10000
                // maximum enables load-and-pay, while 1500 left with 1000 available disables the
                // wallet.
                if (Double.parseDouble(mode_amt_deducted) <= Double.parseDouble(available_load_limit) && Double.parseDouble(mode_amt_deducted) <= max_limit) {
                    is_Load_n_pay = true;
                    wallet_check_box.setClickable(true);
                    wallet_info_icon.setVisibility(View.GONE);
                    calculatePayBackPoints();
                } else {
                    disableWalletPayment();
                }
            } else {
                calculatePayBackPoints();
                is_Load_n_pay = false;
            }
            // A gift card that forbids wallet payment overrides any result above.
            if (!is_wallet_payment_allowed.trim().equalsIgnoreCase("1")) {
                disableWalletPayment();
            } else {
                if (is_Load_n_pay && getKycStatus().equalsIgnoreCase("nil_kyc")) {
                    wallet_check_box.setChecked(false);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns the wallet off: it clears load-and-pay and points, shows the info icon and wires its
     * click to walletInfoDialog, and hides promo offers. The final setChecked(false) runs the
     * checkbox listener's unticked branch if the box was ticked.
     */
    private void disableWalletPayment() {
        is_Load_n_pay = false;
        paybackPoints_txv.setText("0");
        wallet_info_icon.setVisibility(View.VISIBLE);
        wallet_info_icon.setOnClickListener(this);
        findViewById(R.id.promotional_offer).setVisibility(View.GONE);
        findViewById(R.id.promotional_card_view).setVisibility(View.GONE);
        wallet_check_box.setChecked(false);
    }

    /**
     * Leaving the screen without reaching the receipt still records the review-and-pay analytics
     * event once.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!netcore_event_generated) {
            generateNetcoreEvent();
        }
    }

    /**
     * Proceed opens pay-later registration for request code 1001, handled in onActivityResult.
     */
    @Override
    public void onDialogPositiveClick() {
        startActivityForResult(new Intent(this, PayLaterRegistrationActivity.class), 1001);
        commonDialog_paylater.dismissDialog();
    }

    /**
     * Cancel drops pay-later and re-enables Pay so the user can choose another option.
     */
    @Override
    public void onDialogNegativeClick() {
        commonDialog_paylater.dismissDialog();
        pl_radio.setChecked(false);
        is_paylater = false;
        enablePayBtn(true);
    }

    /**
     * Shows the verification verdict, but only for registered users. Eligible users get the
     * approved icon, pay-later on and Pay enabled. Ineligible users get the notEligible tag, which
     * later card taps check, and the lender's message or a default one.
     */
    private void setPaylaterDrawable(boolean eligibility, String message) {
        ZoomAnimation.animateImage(this, iv_paylater);
        if (pl_isRegisterd) {
            if (eligibility && pl_isRegisterd) {
                iv_paylater.setImageResource(R.drawable.eligible);
                iv_paylater.setVisibility(View.VISIBLE);
                enablePayBtn(true);
                is_paylater = true;
                generateNetcoreEvent_VerifyPaylater("Success");
                showSnackBar(PayActivity.this, rl_parent, getString(R.string.transaction_approved_for_paylater));
            } else if (!eligibility) {
                iv_paylater.setImageResource(R.drawable.not_eligible);
                iv_paylater.setVisibility(View.VISIBLE);
                is_paylater = false;
                iv_paylater.setTag("notEligible");
                pl_radio.setChecked(false);
                generateNetcoreEvent_VerifyPaylater("Failed");
                if (!TextUtils.isEmpty(message)) {
                    showSnackBar(PayActivity.this, rl_parent, message);
                } else {
                    showSnackBar(PayActivity.this, rl_parent, getString(R.string.transation_failed_paylater));
                }
            }
        }
    }

    /**
     * Records the review-and-pay event (id 138) with mode, amount, operator, service and promo
     * state. The flag is set first so onDestroy skips it even if sending fails.
     */
    public void generateNetcoreEvent() {
        netcore_event_generated = true;
        try {
            HashMap<String, Object> props = new HashMap<>();
            props.put("s^Screen", "Review and Pay screen");
            if (wallet_check_box.isChecked()) {
                props.put("s^Payment_Mode", "wallet");
            } else {
                props.put("s^Payment_Mode", payment_mode);
            }
            props.put("s^Amount", amount);
            props.put("s^Operator", operator.getDisplay_name());
            if (vasModel != null) {
                props.put("s^Service", "BR");
            } else if (giftCardModel != null) {
                props.put("s^Service", "Giftcard");
            } else if (lender != null) {
                props.put("s^Service", "lending");
            }
            if (!TextUtils.isEmpty(txvPromoCode.getText().toString().trim()) && llyApplyCode.getVisibility() == View.VISIBLE) {
                props.put("s^Promocode_Applies", "Yes");
                props.put("s^Promocode_Value", txvPromoCode.getText().toString());
            } else {
                props.put("s^Promocode_Applies", "No");
                props.put("s^Promocode_Value", "");
            }

            AnalyticsManager.registerNetCoreEvent(this, 138, props);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records the pay-later verification outcome (event id 146) with the mobile number, amount,
     * operator and the given status.
     */
    public void generateNetcoreEvent_VerifyPaylater(String status) {
        try {
            HashMap<String, Object> props = new HashMap<>();
            props.put("s^MDN", OxigenPrefrences.getInstance(this).getString("MobileNo"));
            props.put("s^Amount", amount);
            props.put("s^Operator", operator.getDisplay_name());
            props.put("s^Status", status);
            AnalyticsManager.registerNetCoreEvent(this, 146, props);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns today formatted with the pattern year, day, month, separated by hyphens; no caller
     * in this class uses it.
     */
    private String getCurrentDate() {
        Calendar c = Calendar.getInstance();
        LoggerUtil.d("Current time => ", "" + c.getTime());
        SimpleDateFormat df = new SimpleDateFormat("yyyy-dd-MM");
        return df.format(c.getTime());
    }

    /**
     * Reorders a day/month/year string into year/month/day, returning "" when the input does not
     * parse.
     */
    private String dateConvertor(String dateString) {

        SimpleDateFormat s = new SimpleDateFormat("dd/MM/yyyy");
        try {
            Date date = s.parse(dateString);
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
            return formatter.format(date);
        } catch (ParseException pe) {
            pe.printStackTrace();
        }
        return "";
    }

    /**
     * Records a rejected create-order call (event id 147) with the operator, amount, mode,
     * response code and mobile number.
     */
    private void generateNetcoreEvent_CreateOrder(String responseCode) {
        try {
            HashMap<String, Object> props = new HashMap<String, Object>();
            props.put("s^Operator", operator.getDisplay_name());
            props.put("s^Amount", amount);
            if (wallet_check_box.isChecked()) {
                props.put("s^Mode", "wallet");
            } else {
                props.put("s^Mode", payment_mode);
            }
            props.put("s^ResponseCode", responseCode);
            props.put("s^MDN", OxigenPrefrences.getInstance(this).getString("MobileNo"));
            AnalyticsManager.registerNetCoreEvent(this, 147, props);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
