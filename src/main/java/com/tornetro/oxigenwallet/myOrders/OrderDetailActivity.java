/*
 * Loads and shows the details of a single order. onCreate binds the views, reads the order id and
 * the calling screen from the launching Intent, and then calls hitApiRequest(37). That call sends
 * a GET_ORDER_DETAILS request through NetworkEngine with this activity as the listener. updateView
 * gets the parsed OrderDetailResponseModel and fills the screen in a fixed order: a header that
 * depends on the service type, then the order, payment and refund status lines, the amounts and
 * fee rows, promo and payback, and one card per payment mode. The fields order_id and frmMyDues
 * must be set before the request and the rendering read them, and gross_amout_with_surcharge
 * carries the fee-adjusted amount from the fee branches to the gross-amount text.
 */
package com.tornetro.oxigenwallet.myOrders;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.tornetro.base.listener.onUpdateViewListener;
import com.tornetro.base.network.NetworkEngine;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.base.utils.ConnectivityUtils;
import com.tornetro.base.utils.DateUtil;
import com.tornetro.base.utils.WebViewActivity;
import com.tornetro.oxigenwallet.ContactUs;
import com.tornetro.oxigenwallet.MyGiftCardActivity;
import com.tornetro.oxigenwallet.PayLater.PayLaterMyDuesActivity;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.UrlManager;
import com.tornetro.oxigenwallet.constants.ApiConstants;
import com.tornetro.oxigenwallet.network.model.request.BaseRequestModel;
import com.tornetro.oxigenwallet.network.model.request.GiftCardModel;
import com.tornetro.oxigenwallet.network.model.request.ParamModel;
import com.tornetro.oxigenwallet.network.model.request.TransactionData;
import com.tornetro.oxigenwallet.network.model.request.User;
import com.tornetro.oxigenwallet.network.model.request.VASWalletToWalletRequestModel;
import com.tornetro.oxigenwallet.network.model.response.normal.OrderDetailResponseModel;
import com.tornetro.oxigenwallet.network.model.response.normal.PaymentInfoResponse;
import com.tornetro.oxigenwallet.network.util.ApiRequestUtil;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;
import com.squareup.picasso.Picasso;

import java.net.URLDecoder;
import java.util.ArrayList;

/**
 * Screen that requests one order by id and renders the response. It is its own network listener
 * (updateView) and its own click handler (onClick), so both entry points share the view fields
 * bound in onCreate.
 */
public class OrderDetailActivity extends BaseActivity implements onUpdateViewListener, View.OnClickListener
{

    /**
     * Promo and payback rows keep their layout visibility unless the response reports status "0"
     * for them, in which case updateView makes them visible and fills them.
     */
    private TextView paybackPoints;
    private RelativeLayout payBackLayout;
    private TextView txvPromoValue;
    private TextView txvPromoAmount;
    private TextView txvPromoAmountLabel;
    private RelativeLayout rlyPromocode;
    /**
     * tv_number shows the gift card recipient, or the user's own number when there is no
     * recipient, and is hidden for "vas" orders; txvmyDues opens the PayLater dues screen.
     */
    private TextView tv_number, tv_email, txvmyDues;
    /**
     * txvOrderStatus is the short coloured badge ("Successful", "Pending", "Failed") and
     * txvOrderStatus1 is the longer sentence built from string resources for the same order
     * status.
     */
    private TextView txvOrderStatus, txvOrderStatus1;
    /**
     * Holds the payment sentence built from payment_status. For a failed order whose payment
     * succeeded, updateView can replace it with a refund sentence or clear it.
     */
    private TextView txvTxnAmount;
    private TextView txvContact;

    /**
     * Wallet card fields are shared by the "wallet", "lending" and "upi" payment modes; when
     * several of these modes appear, the last one in the mode list leaves its values here.
     */
    private TextView txvWalletTxnlabel;
    private TextView txvWalletAmount;
    private TextView txvWalletTxnId;
    private TextView txvWalletTxndate;


    /**
     * Card fields shared by the "cc", "dc" and "nb" payment modes, which differ only in the label
     * and icon they set; the last such mode in the list wins.
     */
    private TextView txvccTxnlabel;
    private TextView txvccAmount;
    private TextView txvccTxnId;
    private TextView txvccTxndate;
    private TextView txvDiscountLabel;
    private RelativeLayout rl_discount;
    private TextView txvDiscount;
    private RelativeLayout rl_gst;
    private TextView tv_amount_gst;

    /**
     * Gross, surcharge and CCF rows are shown or hidden by the fee branches in updateView
     * depending on which of total_ccf, total_n_charge and total_surcharge are non-empty.
     */
    private RelativeLayout rlyGrossAmt;
    private TextView txvSurchargeAmount;
    private TextView txvGrossAmount;
    /**
     * Container for the inflated gift card view; for gift card orders it is visible only when the
     * order status is "0".
     */
    private LinearLayout llyDynamic;
    private RelativeLayout rlySurcharge;

    /**
     * The CCF row is hidden only in the branch where both total_ccf and total_n_charge are empty
     * and only total_surcharge is present.
     */
    private RelativeLayout rlyCCF;
    private TextView txvCCFAmount;
    private TextView txvCCFAmountLabel;


    private TextView txvOrderType;
    private TextView txvOrderdate;
    private TextView txvOrderId;
    private TextView bbps_txvOrderId;
    private TextView txvOrderDesc;
    private TextView txvAmount;
    private TextView order_net_amt;
    ImageView imvOrderImage, offerImage,bbps_image;

    /**
     * Cards whose visibility is driven by the payment modes in the response;
     * paylater_txn_card_view also depends on the order status and on frmMyDues.
     */
    private CardView promotional_card_view, complain_card_view,
            support_card_view, cc_dc_txn_card_view,
            wallet_txn_card_view, paylater_txn_card_view;
    /**
     * Stores the launching Intent read in getIntentValues; onClick builds its own local Intent and
     * does not touch this field.
     */
    private Intent intent;
    /**
     * Starts as "" and stays so when the launching Intent has no "order_id" extra; the value is
     * sent as-is in the request and passed to the contact screen.
     */
    private String order_id = "";

    private ImageView ccdcImage;

    /**
     * Assigned from payment_info in the refund-pending check and again in the payment-mode loop;
     * both times it is the same mode list from the same response.
     */
    private ArrayList<PaymentInfoResponse.ModeInfo> modeInfos;
    private String gst = "";
    /**
     * Fee-adjusted amount written by the fee branches (or calculateTotalSurcharge) and read when
     * setting txvGrossAmount; it keeps "" when no fee branch matches.
     */
    private String gross_amout_with_surcharge ="";
    /**
     * True when the screen was opened from the PayLater dues screen; it then keeps the PayLater
     * card hidden so the user is not sent back to that same screen.
     */
    private Boolean frmMyDues = false;

    /**
     * Binds every view field, wires the click listeners, reads the Intent extras and starts the
     * order-details request; views must be bound first because updateView and hitApiRequest write
     * to them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_detail_layout);

        initialiseToolBar(true, getString(R.string.order_details));

        tv_email = findViewById(R.id.tv_email);
        tv_number = findViewById(R.id.tv_number);


        txvOrderStatus = findViewById(R.id.txvOrderStatus);
        txvOrderStatus1 = findViewById(R.id.txvOrderStatus1);
        txvTxnAmount = findViewById(R.id.txvTxnAmount);
        txvContact = findViewById(R.id.txvContact);

        txvWalletTxnlabel = findViewById(R.id.txvWalletTxnlabel);

        txvWalletTxnId = findViewById(R.id.txvWalletTxnId);
        txvWalletTxndate = findViewById(R.id.txvWalletTxndate);

        txvccTxnlabel = findViewById(R.id.txvccTxnlabel);
        txvccTxnId = findViewById(R.id.txvccTxnId);
        txvccTxndate = findViewById(R.id.txvccTxndate);

        txvWalletAmount = findViewById(R.id.txvWalletAmount);
        txvccAmount = findViewById(R.id.txvccAmount);
        txvGrossAmount = findViewById(R.id.txvGrossAmount);
        tv_amount_gst =  findViewById(R.id.tv_amount_gst);
        txvmyDues =  findViewById(R.id.txvmyDues);
        rl_gst = findViewById(R.id.rl_gst);
        txvSurchargeAmount = findViewById(R.id.txvSurchargeAmount);
        bbps_txvOrderId=findViewById(R.id.bbps_txvOrderId);

        rlyGrossAmt = findViewById(R.id.rlyGrossAmt);
        rlySurcharge = findViewById(R.id.rlySurcharge);
        rlyPromocode = findViewById(R.id.rlyPromocode);
        payBackLayout = findViewById(R.id.payBackLayout);
        rl_discount = findViewById(R.id.rl_discount);
        txvDiscount = findViewById(R.id.txvDiscount);


        txvOrderType = findViewById(R.id.txvOrderType);
        txvOrderdate = findViewById(R.id.txvOrderdate);
        txvOrderId = findViewById(R.id.txvOrderId);
        txvOrderDesc = findViewById(R.id.txvOrderDesc);
        txvAmount = findViewById(R.id.txvAmount);
        order_net_amt = findViewById(R.id.order_net_amt);

        txvPromoAmount = findViewById(R.id.txvPromoAmount);
        txvPromoAmountLabel = findViewById(R.id.txvPromoAmountLabel);

        txvPromoValue = findViewById(R.id.txvPromoValue);
        paybackPoints = findViewById(R.id.paybackPoints);

        imvOrderImage = findViewById(R.id.imvOrderImage);
        promotional_card_view = findViewById(R.id.promotional_card_view);
        complain_card_view = findViewById(R.id.complain_card_view);
        cc_dc_txn_card_view = findViewById(R.id.cc_dc_txn_card_view);

        wallet_txn_card_view = findViewById(R.id.wallet_txn_card_view);
        paylater_txn_card_view = findViewById(R.id.paylater_txn_card_view);
        llyDynamic = findViewById(R.id.llyDynamic);
        ccdcImage = findViewById(R.id.ccdcImage);
        offerImage = findViewById(R.id.offerImage);
        bbps_image =findViewById(R.id.bbps_image);


        rlyCCF = findViewById(R.id.rlyCCF);
        txvCCFAmount = findViewById(R.id.txvCCFAmount);
        txvCCFAmountLabel = findViewById(R.id.txvCCFAmountLabel);

        // All four listeners point at this activity's onClick, which dispatches on the view id.
        promotional_card_view.setOnClickListener(this);
        complain_card_view.setOnClickListener(this);
        txvContact.setOnClickListener(this);
        txvmyDues.setOnClickListener(this);

        // getIntentValues must run before hitApiRequest, because the request body takes order_id
        // from the field it sets; in reverse order the request would carry "".
        getIntentValues();
        hitApiRequest(37);


    }

    /**
     * Reads the two extras: "from_screen" sets frmMyDues when it matches "mydues_screen" in any
     * letter case (so "MyDues_Screen" counts too), and "order_id" replaces the "" default only
     * when present.
     */
    public void getIntentValues() {
        intent = getIntent();

        // The null check comes first, because equalsIgnoreCase is called on the extra itself and a
        // missing extra would otherwise throw.
        if (intent.getStringExtra("from_screen") != null && intent.getStringExtra("from_screen").equalsIgnoreCase("mydues_screen")) {
            frmMyDues = true;
        }

        if (intent.getStringExtra("order_id") != null) {
            order_id = intent.getStringExtra("order_id");
        }
    }

    /**
     * Builds and sends the request for the given type and fills the email row. Only requestType 37
     * produces a request; its response arrives later in updateView with the same type.
     */
    private void hitApiRequest(int requestType) {
        try {
            // When offline, it shows the network error dialog and returns before the progress
            // dialog is shown, so there is nothing for updateView to hide.
            if (!ConnectivityUtils.isNetworkEnabled(this)) {
                showNetworkErrorDialog(true);
                return;
            }
            String mdn = OxigenPrefrences.getInstance(this).getString("MobileNo");
            // Shown before the request is built and hidden as the first step of updateView, on
            // both success and failure.
            showProgressdialog();
            VASWalletToWalletRequestModel vasWalletToWalletRequestModel = new VASWalletToWalletRequestModel();
            User user = new User();
            TransactionData transactionData = new TransactionData();
            ParamModel paramModel = new ParamModel();
            BaseRequestModel baseRequestModel = new BaseRequestModel();

            // The user's mdn comes from OxigenPrefrences.getMdn and travels with the device info
            // inside the request model.
            user.setMdn(OxigenPrefrences.getMdn(this));

            vasWalletToWalletRequestModel.setDevice_info(ApiRequestUtil.getDeviceInfo(this));
            vasWalletToWalletRequestModel.setUser(user);


            String url = null;
            // For type 37 the order id goes into TransactionData, which is wrapped into the
            // request model and then into BaseRequestModel, the object handed to NetworkEngine.
            if (requestType == 37) {
                url = UrlManager.getInstance(this).getOrderservice_baseurl() + "/orderdetails";
                transactionData.setOrder_id(order_id);
                vasWalletToWalletRequestModel.setTransaction_data(transactionData);
                baseRequestModel.setRequest(vasWalletToWalletRequestModel);
                // NetworkEngine parses the reply into OrderDetailResponseModel using the NEW_APIS
                // format and calls updateView on this activity with request type 37.
                NetworkEngine.with(this)
                        .setRequestType(requestType)
                        .setRequestFlow(NetworkEngine.REQUEST_FLOW.NORMAL)
                        .setHttpMethodType(1)
                        .setRequestModel(baseRequestModel)
                        .setResponseFormat(NetworkEngine.RESPONSE_FORMAT.NEW_APIS)
                        .setServiceType("GET_ORDER_DETAILS")
                        .setClassType(OrderDetailResponseModel.class)
                        .setUrl(url)
                        .setUpdateViewListener(this)
                        .build();

            }


            // The email row is filled from the stored preference right after the request is
            // queued, so it does not depend on the response; an empty stored email hides it.
            if (!TextUtils.isEmpty(OxigenPrefrences.getInstance(this).getString("email"))) {
                tv_email.setText(OxigenPrefrences.getInstance(this).getString("email"));
                tv_email.setVisibility(View.VISIBLE);
            } else {
                tv_email.setVisibility(View.GONE);
            }


        } catch (Exception e) {
            // Any exception while building the request is only printed; the progress dialog that
            // was already shown is left as it is.
            e.printStackTrace();

        }
    }


    /**
     * Handles the order-details response. On transport failure, and on a response code outside
     * SUCCESS_LIST, it shows a toast; otherwise it fills the screen in stages inside nested try
     * blocks, so an exception in a later stage leaves the earlier stages' views set.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void updateView(Object response, boolean isSuccess, int requestType) {
        hideProgressDialog();
        // On failure the response object is turned into text and shown as a short toast.
        if (!isSuccess) {
            Toast.makeText(this, response.toString(), Toast.LENGTH_SHORT).show();
        } else {
            if (requestType == 37) {
                final OrderDetailResponseModel orderDetailResponseModel = (OrderDetailResponseModel) response;
                // Only response codes in ApiConstants.RESPONSE_CODE.SUCCESS_LIST render the order;
                // any other code shows response_description in a long toast.
                if (ApiConstants.RESPONSE_CODE.SUCCESS_LIST.contains(orderDetailResponseModel.getResponse_code())) {
                    try {

                        // Selects the header per service type. A null service type makes the
                        // String switch throw a NullPointerException that the outermost catch
                        // prints, so nothing below is filled; an unlisted type skips this block
                        // and leaves the layout's default image.
                        switch (orderDetailResponseModel.getResponse().getOrder_info().getService_type()) {
                            case "giftcard":
                                // Gift card details show only for status "0"; "1" and "2" hide the
                                // container, and any other value leaves its layout visibility.
                                switch (orderDetailResponseModel.getResponse().getOrder_info().getOrder_status()) {
                                    case "0":
                                        llyDynamic.setVisibility(View.VISIBLE);
                                        break;
                                    case "1":
                                        llyDynamic.setVisibility(View.GONE);
                                        break;
                                    case "2":
                                        llyDynamic.setVisibility(View.GONE);
                                        break;
                                }

                                imvOrderImage.setImageResource(R.drawable.gift_cards_icon);
                                LayoutInflater inflater = LayoutInflater.from(this);
                                // Inflated with no parent, so it is attached only by the addView
                                // call further down; an exception before that call leaves the gift
                                // card view off the screen.
                                View view = inflater.inflate(R.layout.order_detail_gift_card_layout, null, false);
                                final TextView moreText = view.findViewById(R.id.moreText);
                                ImageView gccImage = view.findViewById(R.id.gccImage);
                                TextView txvGiftCardNo = view.findViewById(R.id.txvGiftCardNo);
                                TextView txvValidity = view.findViewById(R.id.txvValidity);
                                TextView txt_validity = view.findViewById(R.id.txt_validity);
                                TextView txvPin = view.findViewById(R.id.txvPin);
                                final GiftCardModel giftCardModel;
                                try {
                                    // A missing service_details or gift card throws here and is
                                    // caught by the catch just below, so the status and amount
                                    // stages still run.
                                    giftCardModel = orderDetailResponseModel.getResponse().getService_details().getGiftcard();

                                    if (!TextUtils.isEmpty(giftCardModel.getExpiry_date())) {
                                        // The stored expiry is parsed with the pattern
                                        // yyyy-MM-dd'T'HH:mm:ss and shown as month/year only; an
                                        // empty expiry hides both the label and the value.
                                        txvValidity.setText(DateUtil.formatDate("yyyy-MM-dd'T'HH:mm:ss", "MM/yyyy", giftCardModel.getExpiry_date()));
                                    } else {
                                        txt_validity.setVisibility(View.GONE);
                                        txvValidity.setVisibility(View.GONE);

                                    }


                                    // Shows the friend's mdn for a gifted card, otherwise the
                                    // user's own stored "MobileNo".
                                    if (!TextUtils.isEmpty(giftCardModel.getFriend_mdn())) {
                                        tv_number.setText(giftCardModel.getFriend_mdn());
                                    } else {
                                        tv_number.setText(OxigenPrefrences.getInstance(this).getString("MobileNo"));
                                    }

                                    if (!TextUtils.isEmpty(giftCardModel.getRedemption_pin())) {
                                        // append rather than setText keeps whatever text the
                                        // layout already has in front of the pin.
                                        txvPin.append(giftCardModel.getRedemption_pin());
                                        txvPin.setVisibility(View.VISIBLE);
                                    } else {
                                        txvPin.setVisibility(View.GONE);
                                    }

                                    // An empty or missing card number is shown as the literal
                                    // "NA".
                                    if (giftCardModel.getCard_number() != null && !TextUtils.isEmpty(giftCardModel.getCard_number())) {
                                        txvGiftCardNo.setText("" + giftCardModel.getCard_number());
                                    } else {
                                        txvGiftCardNo.setText("NA");

                                    }

                                    if (!TextUtils.isEmpty(orderDetailResponseModel.getResponse().getOrder_info().getService_logo_url())) {
                                        // The logo URL arrives percent-encoded and is decoded as
                                        // UTF-8 before Picasso loads it; the placeholder drawable
                                        // is used both while loading and on error.
                                        String reqdCatImageUrl = URLDecoder.decode(orderDetailResponseModel.getResponse().getOrder_info().getService_logo_url(), "UTF-8");
                                        Picasso.with(this)
                                                .load(reqdCatImageUrl)
                                                .placeholder(R.drawable.gift_card_placholder)
                                                .error(R.drawable.gift_card_placholder)
                                                .into(gccImage);
                                    }


                                    llyDynamic.addView(view);


                                    // The click handler captures the final giftCardModel and
                                    // passes it to MyGiftCardActivity under "SELECTED_GIFTCARD".
                                    moreText.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(OrderDetailActivity.this, MyGiftCardActivity.class);
                                            intent.putExtra("SELECTED_GIFTCARD", giftCardModel);
                                            startActivity(intent);
                                        }
                                    });

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                break;

                            case "vas":
                                // This decode is outside any inner try, so a null logo URL makes
                                // it throw and the outermost catch skips the rest of the screen,
                                // not just this header.
                                String service_logo_url = URLDecoder.decode(orderDetailResponseModel.getResponse().getOrder_info().getService_logo_url(), "UTF-8");
                                if (!TextUtils.isEmpty(service_logo_url)) {
                                    Picasso.with(this).load(service_logo_url).placeholder(R.drawable.no_image).into(imvOrderImage);
                                } else {
                                    imvOrderImage.setImageResource(R.drawable.no_image);
                                }
                                // The BBPS badge is made visible only when the vas details carry a
                                // non-empty image URL; it is then loaded after decoding.
                                if (!TextUtils.isEmpty(orderDetailResponseModel.getResponse().getService_details().getVas().getBbps_image_url())) {

                                    String bbps_url = URLDecoder.decode(orderDetailResponseModel.getResponse().getService_details().getVas().getBbps_image_url(), "UTF-8");
                                    bbps_image.setVisibility(View.VISIBLE);
                                    if (!TextUtils.isEmpty(bbps_url)) {
                                        Picasso.with(this).load(bbps_url).into(bbps_image);

                                    }

                                }

                                // VAS orders do not show a phone number row.
                                tv_number.setVisibility(View.GONE);

                                try {

                                    // Only is_bbps equal to "1" with a non-empty BBPS transaction
                                    // id shows that id; a null is_bbps throws and is caught right
                                    // below, leaving the rest unaffected.
                                    if (orderDetailResponseModel.getResponse().getService_details().getVas().getIs_bbps().equals("1")) {
                                        if (!TextUtils.isEmpty(orderDetailResponseModel.getResponse().getService_details().getVas().getBbps_trans_id())) {

                                            String bbpsOrderid = orderDetailResponseModel.getResponse().getService_details().getVas().getBbps_trans_id();
                                            bbps_txvOrderId.setVisibility(View.VISIBLE);
                                            bbps_txvOrderId.setText("BBPS Txn. ID:" + bbpsOrderid);

                                        }

                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                break;
                            case "loadow":
                                // Orders of type "loadow" use a fixed drawable and need no data
                                // from service_details.
                                imvOrderImage.setImageResource(R.drawable.add_money_review);

                                break;
                            case "lender":
                                // The lender image is decoded and loaded like the VAS logo, but
                                // inside its own try, so a missing lender block only leaves the
                                // header image unchanged.
                                try {
                                    String lender_logo_url = URLDecoder.decode(orderDetailResponseModel.getResponse().getService_details().getLender().getImage(), "UTF-8");
                                    if (!TextUtils.isEmpty(lender_logo_url)) {
                                        Picasso.with(this).load(lender_logo_url).placeholder(R.drawable.no_image).into(imvOrderImage);
                                    } else {
                                        imvOrderImage.setImageResource(R.drawable.no_image);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                        }

                        // Second stage: status texts, amounts, fees, promo, payback and payment
                        // cards. Exceptions here are caught just for this stage, and the header
                        // set above stays on screen.
                        try {
                            if (orderDetailResponseModel.getResponse().getOrder_info().getOrder_status() != null) {
                                // Maps the order status to the badge text, its colour and the
                                // longer sentence; a status outside "0", "1" and "2" leaves all
                                // three as they are in the layout.
                                switch (orderDetailResponseModel.getResponse().getOrder_info().getOrder_status()) {
                                    case "0":
                                        txvOrderStatus.setText("Successful");
                                        txvOrderStatus.setBackgroundColor(ContextCompat.getColor(this, R.color.transaction_success));
                                        txvOrderStatus1.setText(getResources().getString(R.string.order) + getResources().getString(R.string.was_successfull));
                                        break;
                                    case "1":
                                        txvOrderStatus.setText("Pending");
                                        txvOrderStatus.setBackgroundColor(ContextCompat.getColor(this, R.color.transaction_pending));
                                        txvOrderStatus1.setText(getResources().getString(R.string.order) + getResources().getString(R.string.is_pending_exclamation));
                                        break;
                                    case "2":
                                        txvOrderStatus.setText("Failed");
                                        txvOrderStatus.setBackgroundColor(ContextCompat.getColor(this, R.color.transaction_failed));
                                        txvOrderStatus1.setText(getResources().getString(R.string.order) + getResources().getString(R.string.was_failedd));
                                        break;
                                }
                            }


                            if (orderDetailResponseModel.getResponse().getOrder_info().getPayment_status() != null) {
                                // Builds the "payment of X ..." sentence from the order total; the
                                // same status codes mean successful, pending and failed.
                                switch (orderDetailResponseModel.getResponse().getOrder_info().getPayment_status()) {
                                    case "0":
                                        txvTxnAmount.setText(getResources().getString(R.string.payment_of) + " " + paisetoRupee(orderDetailResponseModel.getResponse().getOrder_info().getOrder_total_amount()) + " " + getResources().getString(R.string.was_successfull));
                                        break;
                                    case "1":
                                        txvTxnAmount.setText(getResources().getString(R.string.payment_of) + " " + paisetoRupee(orderDetailResponseModel.getResponse().getOrder_info().getOrder_total_amount()) + " " + getResources().getString(R.string.is_pending));
                                        break;
                                    case "2":
                                        txvTxnAmount.setText(getResources().getString(R.string.payment_of) + " " + paisetoRupee(orderDetailResponseModel.getResponse().getOrder_info().getOrder_total_amount()) + " " + getResources().getString(R.string.was_failedd));
                                        break;
                                }

                            }

                            // A failed order (status "2") whose payment succeeded (payment "0")
                            // replaces the payment sentence with a refund sentence, provided both
                            // refund status and refund amount are present; otherwise the payment
                            // sentence stays.
                            if (orderDetailResponseModel.getResponse().getOrder_info().getOrder_status() != null && orderDetailResponseModel.getResponse().getOrder_info().getPayment_status() != null) {
                                if (orderDetailResponseModel.getResponse().getOrder_info().getOrder_status().equalsIgnoreCase("2") && orderDetailResponseModel.getResponse().getOrder_info().getPayment_status().equalsIgnoreCase("0")) {
                                    if (orderDetailResponseModel.getResponse().getOrder_info().getRefund_status() != null && orderDetailResponseModel.getResponse().getOrder_info().getRefund_amount() != null) {
                                        switch (orderDetailResponseModel.getResponse().getOrder_info().getRefund_status()) {
                                            case "0":
                                                txvTxnAmount.setText(getResources().getString(R.string.refund_of) + " " + paisetoRupee(orderDetailResponseModel.getResponse().getOrder_info().getRefund_amount()) + " " + getResources().getString(R.string.was_successfull));
                                                break;
                                            case "1":
                                                // For a pending refund each mode overwrites the text
                                                // in turn, so the last mode decides. For example,
                                                // modes [wallet, lending] leave it empty, and
                                                // [lending, wallet] show the pending refund
                                                // sentence. With no payment_info the payment
                                                // sentence is kept.
                                                if (orderDetailResponseModel.getResponse().getPayment_info() != null) {
                                                    modeInfos = orderDetailResponseModel.getResponse().getPayment_info().getMode_info();
                                                    for (PaymentInfoResponse.ModeInfo modeInfo : modeInfos) {
                                                        if (modeInfo.getMode().toLowerCase().equals("lending")) {
                                                            txvTxnAmount.setText("");
                                                        } else {
                                                            txvTxnAmount.setText(getResources().getString(R.string.refund_of) + " " + paisetoRupee(orderDetailResponseModel.getResponse().getOrder_info().getRefund_amount()) + " " + getResources().getString(R.string.is_pending));
                                                        }

                                                    }
                                                }
                                                break;
                                            case "2":
                                                txvTxnAmount.setText(getResources().getString(R.string.refund_of) + " " + paisetoRupee(orderDetailResponseModel.getResponse().getOrder_info().getRefund_amount()) + " " + getResources().getString(R.string.was_failedd));
                                                break;
                                        }
                                    }
                                }

                            }


                            // Title, creation date, "Order ID: " plus the id, and the description
                            // come straight from order_info; the date is reformatted from
                            // yyyy-MM-dd HH:mm:ss to a form such as day, short month, year and
                            // 12-hour time.
                            txvOrderType.setText(orderDetailResponseModel.getResponse().getOrder_info().getTitle());
                            txvOrderdate.setText(DateUtil.formatDate("yyyy-MM-dd HH:mm:ss", "dd MMM yyyy, hh:mm a", orderDetailResponseModel.getResponse().getOrder_info().getOrder_created_date()));
                            txvOrderId.setText("Order ID: " + orderDetailResponseModel.getResponse().getOrder_info().getOrder_id());
                            txvOrderDesc.setText(orderDetailResponseModel.getResponse().getOrder_info().getOrder_desc());

                            // For gift card orders both amount fields are filled only when
                            // loaded_amount parses to an integer above zero, and the net amount
                            // uses the order total. A non-integer value throws and the stage's
                            // catch skips fees, promo, payback and payment cards.
                            if (orderDetailResponseModel.getResponse().getService_details().getGiftcard() != null) {
                                if (!TextUtils.isEmpty(orderDetailResponseModel.getResponse().getService_details().getGiftcard().getLoaded_amount()) && Integer.parseInt(orderDetailResponseModel.getResponse().getService_details().getGiftcard().getLoaded_amount()) > 0) {
                                    txvAmount.setText(getResources().getString(R.string.rupee_unicode) + " " + paisetoRupee(orderDetailResponseModel.getResponse().getService_details().getGiftcard().getLoaded_amount()));
                                    order_net_amt.setText(getResources().getString(R.string.rupee_unicode) + " " + paisetoRupee(orderDetailResponseModel.getResponse().getOrder_info().getOrder_total_amount()));
                                }

                            } else {
                                // Without a gift card, both the amount and the net amount show the
                                // order total.
                                txvAmount.setText(getResources().getString(R.string.rupee_unicode) + " " + paisetoRupee(orderDetailResponseModel.getResponse().getOrder_info().getOrder_total_amount()));
                                order_net_amt.setText(getResources().getString(R.string.rupee_unicode) + " " + paisetoRupee(orderDetailResponseModel.getResponse().getOrder_info().getOrder_total_amount()));
                            }


                            // Picks one of four fee layouts from which of total_ccf and
                            // total_n_charge are non-empty. For example, empty ccf with n_charge
                            // "500" takes this branch: the surcharge row shows paisetoRupee("0"),
                            // the CCF row shows the n_charge, and the gross base becomes
                            // subAmount(total, n_charge).
                            if (TextUtils.isEmpty(orderDetailResponseModel.getResponse().getOrder_info().getTotal_ccf()) && !TextUtils.isEmpty(orderDetailResponseModel.getResponse().getOrder_info().getTotal_n_charge())) {
                                rlyGrossAmt.setVisibility(View.VISIBLE);
                                rlySurcharge.setVisibility(View.VISIBLE);
                                rlyCCF.setVisibility(View.VISIBLE);

                                txvSurchargeAmount.setText(getResources().getString(R.string.rupee_unicode) + " " + paisetoRupee("0"));
                                txvCCFAmount.setText(getResources().getString(R.string.rupee_unicode) + " " + paisetoRupee(orderDetailResponseModel.getResponse().getOrder_info().getTotal_n_charge()));

                                gross_amout_with_surcharge = subAmount(orderDetailResponseModel.getResponse().getOrder_info().getOrder_total_amount(), orderDetailResponseModel.getResponse().getOrder_info().getTotal_n_charge());
                            } else if (!TextUtils.isEmpty(orderDetailResponseModel.getResponse().getOrder_info().getTotal_ccf()) && TextUtils.isEmpty(orderDetailResponseModel.getResponse().getOrder_info().getTotal_n_charge())) {
                                rlyGrossAmt.setVisibility(View.VISIBLE);
                                rlySurcharge.setVisibility(View.VISIBLE);
                                rlyCCF.setVisibility(View.VISIBLE);
                                txvSurchargeAmount.setText(getResources().getString(R.string.rupee_unicode) + " " + paisetoRupee(orderDetailResponseModel.getResponse().getOrder_info().getTotal_ccf()));
                                txvCCFAmount.setText(getResources().getString(R.string.rupee_unicode) + " " + paisetoRupee("0"));
                                gross_amout_with_surcharge = subAmount(orderDetailResponseModel.getResponse().getOrder_info().getOrder_total_amount(), orderDetailResponseModel.getResponse().getOrder_info().getTotal_ccf());
                            } else if (!TextUtils.isEmpty(orderDetailResponseModel.getResponse().getOrder_info().getTotal_ccf()) && !TextUtils.isEmpty(orderDetailResponseModel.getResponse().getOrder_info().getTotal_n_charge())) {
                                rlyGrossAmt.setVisibility(View.VISIBLE);
                                rlySurcharge.setVisibility(View.VISIBLE);
                                rlyCCF.setVisibility(View.VISIBLE);
                                txvSurchargeAmount.setText(getResources().getString(R.string.rupee_unicode) + " " + paisetoRupee(orderDetailResponseModel.getResponse().getOrder_info().getTotal_ccf()));
                                txvCCFAmount.setText(getResources().getString(R.string.rupee_unicode) + " " + paisetoRupee(orderDetailResponseModel.getResponse().getOrder_info().getTotal_n_charge()));
                                gross_amout_with_surcharge = subAmount(orderDetailResponseModel.getResponse().getOrder_info().getOrder_total_amount(), orderDetailResponseModel.getResponse().getOrder_info().getTotal_ccf());
                                gross_amout_with_surcharge = subAmount(gross_amout_with_surcharge, orderDetailResponseModel.getResponse().getOrder_info().getTotal_n_charge());
                            } else if (TextUtils.isEmpty(orderDetailResponseModel.getResponse().getOrder_info().getTotal_ccf()) && TextUtils.isEmpty(orderDetailResponseModel.getResponse().getOrder_info().getTotal_n_charge())
                                    && orderDetailResponseModel.getResponse().getOrder_info().getTotal_surcharge() != null && !orderDetailResponseModel.getResponse().getOrder_info().getTotal_surcharge().equalsIgnoreCase("")) {
                                // Neither ccf nor n_charge, but a non-empty total_surcharge: only
                                // the gross and surcharge rows show, and the gross base comes from
                                // the total and the surcharge. When all three are empty no branch
                                // runs and the rows keep their layout visibility.
                                rlyGrossAmt.setVisibility(View.VISIBLE);
                                rlySurcharge.setVisibility(View.VISIBLE);
                                rlyCCF.setVisibility(View.GONE);
                                txvSurchargeAmount.setText(getResources().getString(R.string.rupee_unicode) + " " + paisetoRupee(orderDetailResponseModel.getResponse().getOrder_info().getTotal_surcharge()));
                                gross_amout_with_surcharge = subAmount(orderDetailResponseModel.getResponse().getOrder_info().getOrder_total_amount(), orderDetailResponseModel.getResponse().getOrder_info().getTotal_surcharge());
                            }
                            // The GST row appears only when service tax is non-empty and its
                            // paisetoRupee value parses as a number above zero; a value that does
                            // not parse throws into this stage's catch.
                            if (!TextUtils.isEmpty(orderDetailResponseModel.getResponse().getOrder_info().getTotal_service_tax()) && Double.parseDouble(paisetoRupee(orderDetailResponseModel.getResponse().getOrder_info().getTotal_service_tax()))>0) {
                                tv_amount_gst.setText(getResources().getString(R.string.rupee_unicode) + " " + paisetoRupee((orderDetailResponseModel.getResponse().getOrder_info().getTotal_service_tax())));
                                rl_gst.setVisibility(View.VISIBLE);
                                txvGrossAmount.setText(getResources().getString(R.string.rupee_unicode) + " " + paisetoRupee(subAmount(orderDetailResponseModel.getResponse().getOrder_info().getOrder_total_amount(), orderDetailResponseModel.getResponse().getOrder_info().getTotal_service_tax())));

                            }

                            // Sets the final gross text from the fee-adjusted base: reduced by
                            // service tax when tax is present, otherwise the base unchanged.
                            if (!TextUtils.isEmpty(orderDetailResponseModel.getResponse().getOrder_info().getTotal_service_tax())) {
                                txvGrossAmount.setText(getResources().getString(R.string.rupee_unicode) + " " + paisetoRupee(subAmount(gross_amout_with_surcharge, orderDetailResponseModel.getResponse().getOrder_info().getTotal_service_tax())));
                            } else {
                                txvGrossAmount.setText(getResources().getString(R.string.rupee_unicode) + " " + paisetoRupee(gross_amout_with_surcharge));
                            }


                            // A promo code with status "0" shows its row and code; the
                            // credited-amount sentence is added only when promo_amount is
                            // non-null.
                            if (orderDetailResponseModel.getResponse().getOrder_info().getPromo_code_status() != null) {
                                if (orderDetailResponseModel.getResponse().getOrder_info().getPromo_code_status().equalsIgnoreCase("0")) {
                                    rlyPromocode.setVisibility(View.VISIBLE);
                                    txvPromoValue.setText(orderDetailResponseModel.getResponse().getOrder_info().getPromo_code());
                                    if (orderDetailResponseModel.getResponse().getOrder_info().getPromo_amount() != null) {
                                        txvPromoAmount.setText("Amount of " + getResources().getString(R.string.rupee_unicode) + " " + paisetoRupee(orderDetailResponseModel.getResponse().getOrder_info().getPromo_amount()) + " was credited to your wallet.");
                                    }
                                }
                            }

                            // Payback points show only for payback status "0"; the points string
                            // is set as given.
                            if (orderDetailResponseModel.getResponse().getOrder_info().getPayback_status() != null) {
                                if (orderDetailResponseModel.getResponse().getOrder_info().getPayback_status().equalsIgnoreCase("0")) {
                                    payBackLayout.setVisibility(View.VISIBLE);
                                    paybackPoints.setText(orderDetailResponseModel.getResponse().getOrder_info().getPayback_points());
                                }
                            }
                            // One card per mode family. Modes are matched after lowercasing, so
                            // "CC" and "cc" behave the same, and unknown modes are ignored. A null
                            // mode string throws into this stage's catch.
                            if (orderDetailResponseModel.getResponse().getPayment_info() != null) {
                                modeInfos = orderDetailResponseModel.getResponse().getPayment_info().getMode_info();
                                for (PaymentInfoResponse.ModeInfo modeInfo : modeInfos) {
                                    switch (modeInfo.getMode().toLowerCase()) {
                                        // Credit card: shared card with the card icon; a missing
                                        // bank txn id shows "NA" and a missing date shows "".
                                        case "cc":
                                            cc_dc_txn_card_view.setVisibility(View.VISIBLE);
                                            ccdcImage.setImageResource(R.drawable.card_image);
                                            txvccTxnlabel.setText(getResources().getString(R.string.cc_transaction_id));
                                            if (!TextUtils.isEmpty(modeInfo.getBank_txn_id())) {
                                                txvccTxnId.setText(modeInfo.getBank_txn_id());
                                            } else {
                                                txvccTxnId.setText("NA");
                                            }
                                            txvccTxndate.setText(TextUtils.isEmpty(modeInfo.getTxn_date()) ? "" : DateUtil.formatDate("yyyy-MM-dd HH:mm:ss", "dd MMM yyyy, hh:mm a", modeInfo.getTxn_date()));
                                            txvccAmount.setText(getResources().getString(R.string.rupee_unicode) + " " + paisetoRupee(modeInfo.getAmount()));

                                            break;
                                        // Debit card: same fields as credit card, only the label
                                        // differs.
                                        case "dc":
                                            cc_dc_txn_card_view.setVisibility(View.VISIBLE);
                                            ccdcImage.setImageResource(R.drawable.card_image);
                                            txvccTxnlabel.setText(getResources().getString(R.string.dc_transaction_id));
                                            if (!TextUtils.isEmpty(modeInfo.getBank_txn_id())) {
                                                txvccTxnId.setText(modeInfo.getBank_txn_id());
                                            } else {
                                                txvccTxnId.setText("NA");
                                            }
                                            txvccTxndate.setText(TextUtils.isEmpty(modeInfo.getTxn_date()) ? "" : DateUtil.formatDate("yyyy-MM-dd HH:mm:ss", "dd MMM yyyy, hh:mm a", modeInfo.getTxn_date()));
                                            txvccAmount.setText(getResources().getString(R.string.rupee_unicode) + " " + paisetoRupee(modeInfo.getAmount()));

                                            break;
                                        // Net banking uses the same card with the banking icon and
                                        // its own label.
                                        case "nb":
                                            cc_dc_txn_card_view.setVisibility(View.VISIBLE);
                                            ccdcImage.setImageResource(R.drawable.banking_txn);
                                            txvccTxnlabel.setText(getResources().getString(R.string.nb_transaction_id));
                                            if (!TextUtils.isEmpty(modeInfo.getBank_txn_id())) {
                                                txvccTxnId.setText(modeInfo.getBank_txn_id());
                                            } else {
                                                txvccTxnId.setText("NA");
                                            }
                                            txvccTxndate.setText(TextUtils.isEmpty(modeInfo.getTxn_date()) ? "" : DateUtil.formatDate("yyyy-MM-dd HH:mm:ss", "dd MMM yyyy, hh:mm a", modeInfo.getTxn_date()));
                                            txvccAmount.setText(getResources().getString(R.string.rupee_unicode) + " " + paisetoRupee(modeInfo.getAmount()));
                                            break;
                                        // Wallet payment: wallet card with the wallet icon, its
                                        // txn id (or "NA"), date and amount.
                                        case "wallet":
                                            wallet_txn_card_view.setVisibility(View.VISIBLE);
                                            offerImage.setImageResource(R.drawable.wallet_txn);
                                            txvWalletTxnlabel.setText(getResources().getString(R.string.wallet_transaction_id));
                                            if (!TextUtils.isEmpty(modeInfo.getBank_txn_id())) {
                                                txvWalletTxnId.setText(modeInfo.getBank_txn_id());
                                            } else {
                                                txvWalletTxnId.setText("NA");
                                            }
                                            txvWalletTxndate.setText(TextUtils.isEmpty(modeInfo.getTxn_date()) ? "" : DateUtil.formatDate("yyyy-MM-dd HH:mm:ss", "dd MMM yyyy, hh:mm a", modeInfo.getTxn_date()));
                                            txvWalletAmount.setText(getResources().getString(R.string.rupee_unicode) + " " + paisetoRupee(modeInfo.getAmount()));
                                            break;
                                        // PayLater payment: uses the wallet card, and also shows
                                        // the PayLater card when the order succeeded (status "0").
                                        case "lending":
                                            wallet_txn_card_view.setVisibility(View.VISIBLE);

                                            if (orderDetailResponseModel.getResponse().getOrder_info().getOrder_status() != null)
                                                if (orderDetailResponseModel.getResponse().getOrder_info().getOrder_status().equals("0")) {
                                                    paylater_txn_card_view.setVisibility(View.VISIBLE);
                                                }

                                            // When opened from the dues screen, the PayLater card
                                            // is hidden again even for successful orders.
                                            if (frmMyDues) {
                                                paylater_txn_card_view.setVisibility(View.GONE);
                                            }

                                            offerImage.setImageResource(R.drawable.pay_later);
                                            txvWalletTxnlabel.setText(getResources().getString(R.string.newlending_transaction_id));
                                            if (!TextUtils.isEmpty(modeInfo.getBank_txn_id())) {
                                                txvWalletTxnId.setText(modeInfo.getBank_txn_id());
                                            } else {
                                                txvWalletTxnId.setText("NA");
                                            }
                                            txvWalletTxndate.setText(TextUtils.isEmpty(modeInfo.getTxn_date()) ? "" : DateUtil.formatDate("yyyy-MM-dd HH:mm:ss", "dd MMM yyyy, hh:mm a", modeInfo.getTxn_date()));
                                            String amount = subAmount(modeInfo.getAmount(), modeInfo.getSurcharge());
                                            amount = subAmount(amount, modeInfo.getService_tax());
                                            // The displayed PayLater amount is the mode's own
                                            // amount, passed through paisetoRupee.
                                            txvWalletAmount.setText(getResources().getString(R.string.rupee_unicode) + " " + paisetoRupee((modeInfo.getAmount())));
                                            break;
                                        // UPI sets a label but no icon, so offerImage keeps what
                                        // the layout or an earlier mode in the loop set.
                                        case "upi":
                                            wallet_txn_card_view.setVisibility(View.VISIBLE);

                                            txvWalletTxnlabel.setText(getResources().getString(R.string.upi_transaction_id));
                                            if (!TextUtils.isEmpty(modeInfo.getBank_txn_id())) {
                                                txvWalletTxnId.setText(modeInfo.getBank_txn_id());
                                            } else {
                                                txvWalletTxnId.setText("NA");
                                            }
                                            txvWalletTxndate.setText(TextUtils.isEmpty(modeInfo.getTxn_date()) ? "" : DateUtil.formatDate("yyyy-MM-dd HH:mm:ss", "dd MMM yyyy, hh:mm a", modeInfo.getTxn_date()));
                                            txvWalletAmount.setText(getResources().getString(R.string.rupee_unicode) + " " + paisetoRupee((modeInfo.getAmount())));
                                            break;

                                    }

                                }
                            }


                        } catch (Exception e) {
                            // An exception in the second stage is printed; fields already set
                            // before the failing line stay on screen.
                            e.printStackTrace();
                        }


                    } catch (Exception e) {
                        // Catches failures in the header stage that escape the inner catches, such
                        // as a null service type or the VAS logo decode; nothing after the header
                        // is then rendered.
                        e.printStackTrace();

                    }


                } else {
                    // A non-success code from the server is shown as a long toast with the
                    // server's description, and the screen stays unfilled.
                    Toast.makeText(this, orderDetailResponseModel.getResponse_description(), Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Shows all three fee rows from the given response, putting total_n_charge in the surcharge
     * row and total_ccf in the CCF row, and stores in gross_amout_with_surcharge the total reduced
     * first by ccf and then by n_charge.
     */
    public void calculateTotalSurcharge(OrderDetailResponseModel orderDetailResponseModel) {
        rlyGrossAmt.setVisibility(View.VISIBLE);
        rlySurcharge.setVisibility(View.VISIBLE);
        rlyCCF.setVisibility(View.VISIBLE);
        txvSurchargeAmount.setText(getResources().getString(R.string.rupee_unicode) + " " + paisetoRupee(orderDetailResponseModel.getResponse().getOrder_info().getTotal_n_charge()));
        txvCCFAmount.setText(getResources().getString(R.string.rupee_unicode) + " " + paisetoRupee(orderDetailResponseModel.getResponse().getOrder_info().getTotal_ccf()));
        gross_amout_with_surcharge = subAmount(orderDetailResponseModel.getResponse().getOrder_info().getOrder_total_amount(), orderDetailResponseModel.getResponse().getOrder_info().getTotal_ccf());
        gross_amout_with_surcharge = subAmount(gross_amout_with_surcharge, orderDetailResponseModel.getResponse().getOrder_info().getTotal_n_charge());
    }


    /**
     * Routes clicks by view id to the FAQ web page, the contact screen or the PayLater dues
     * screen; ids without a case do nothing.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // Opens the FAQ page from UrlManager in the shared web view, with the FAQ string as
            // its header.
            case R.id.promotional_card_view:
                intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("web_header",getResources().getString(R.string.faqs));
                intent.putExtra("web_url", UrlManager.getInstance(getApplicationContext()).getFaq());
                startActivity(intent);
                break;

            // Opens the contact screen tagged with "Order ID" and the order id from the Intent,
            // which may be "" if none was passed.
            case R.id.txvContact:
                intent = new Intent(this, ContactUs.class);
                intent.putExtra("from_screen", "Order ID");
                intent.putExtra("trans_order_id", order_id);
                startActivity(intent);
                break;

            // Opens the PayLater dues screen with no extras.
            case R.id.txvmyDues:
                startActivity(new Intent(this, PayLaterMyDuesActivity.class));
                break;

        }

    }

}
