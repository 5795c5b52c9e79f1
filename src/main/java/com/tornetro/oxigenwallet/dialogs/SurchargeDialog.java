/*
 * Shows a fee summary before a payment, using fees fetched from a surcharge service. A caller
 * configures it with setDialog, which stores labels and transaction values from a Bundle and at
 * once sends the request through NetworkEngine, with this object as the update listener.
 * updateView converts the returned fees and computes the total. It then shows this dialog, shows
 * an info dialog instead, or reports SKIP to the listener when every fee is zero. Showing triggers
 * onCreate, whose setView reads the values updateView stored, so the layout is filled only after a
 * successful response.
 */
package com.tornetro.oxigenwallet.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.tornetro.base.listener.onUpdateViewListener;
import com.tornetro.base.network.NetworkEngine;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.base.ui.activity.BaseDialog;
import com.tornetro.base.utils.CommonFunctionsUtil;
import com.tornetro.base.utils.ConnectivityUtils;
import com.tornetro.base.utils.DateUtil;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.UrlManager;
import com.tornetro.oxigenwallet.constants.ApiConstants;
import com.tornetro.oxigenwallet.listeners.onClickOnDialogListener;
import com.tornetro.oxigenwallet.network.model.request.BaseRequestModel;
import com.tornetro.oxigenwallet.network.model.request.ParamModel;
import com.tornetro.oxigenwallet.network.model.request.TransactionInfoModel;
import com.tornetro.oxigenwallet.network.model.request.Txn_GetSurchargeRequest;
import com.tornetro.oxigenwallet.network.model.request.User;
import com.tornetro.oxigenwallet.network.model.response.normal.Txn_GetSurchargeResponse;
import com.tornetro.oxigenwallet.network.util.ApiRequestUtil;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;

/**
 * The Context given to the constructors is cast to BaseActivity for progress dialogs and number
 * formatting. The listener from setDialog is cast to BaseActivity for paise-to-rupee conversion,
 * so both must be BaseActivity instances.
 */
public class SurchargeDialog extends BaseDialog implements View.OnClickListener, onUpdateViewListener {
    /**
     * Codes passed as the second argument to onClickDialog: cancel, confirm, and SKIP when no fee
     * is due and the dialog is never shown.
     */
    public static final int NEGATIVE_BUTTON = 1;
    public static final int POSITIVE_BUTTON = 0;
    public static final int SKIP = 2;
    private TextView btn_cancel;
    private TextView btn_ok;
    private RelativeLayout infoLayout;
    /**
     * Echoed back to the listener; onClick acts only when it is 1000.
     */
    private int dialogId;
    private LinearLayout progresslayout, ll_dueDate;
    private onClickOnDialogListener onClickOnDialogListener;
    private TextView tv_gst, tv_dueDate, dialog_heading_text;
    private TextView tv_gst_amount;
    private TextView txvamountNcharge;
    private TextView txvNCharge;
    private TextView txvamountCCF;
    private TextView txvCCF;
    private TextView txvamount3;
    private TextView txvamount2;
    private TextView txvamount1;
    private TextView txvSubHeading3;
    private TextView txvSubHeading2;
    private TextView txvSubHeading1;
    /**
     * The fee strings below start empty and are filled in rupees by updateView; setView treats an
     * empty string as an absent row.
     */
    private String gst = "";
    private String ccf = "";
    private String ncharge = "";
    private String dueDate = "";
    private String title = "";
    private String subheading1 = "";
    private String subheading2 = "";
    private String subheading3 = "";
    private String amount1 = "";
    private String amount2 = "";
    private String amount3 = "";
    private String subheadingCCF = "";
    private String subheadingNCharge = "";
    private String amountCCF = "";
    private String amountNcharge = "";
    private String amountsurcharge = "";
    private String amount = "";
    private String payment_mode = "";
    private String card_bin = "";
    private String service_type = "";
    private String operator_id = "";
    private String order_amount = "";
    private String _id = "";
    /**
     * Set from the caller's Bundle. A mode equal to wallet, ignoring case, makes the request
     * amount wallet_amt instead of mode_amount.
     */
    boolean is_wallet_debit = false;
    String mode = "";
    private String mode_amount = "";

    private String wallet_amt = "";
    private String partner = "";
    private String is_bbps = "";

    private CheckBox paylater_checkbox;
    private TextView tnc_paylater;
    private RelativeLayout rlt_checkbox_paylater;
    private Context mContext;
    /**
     * Holds the fees from the last successful response. It stays null until then, and the confirm
     * button does nothing while it is null.
     */
    private Bundle responseBundle;

    /**
     * Each constructor keeps the Context for the BaseActivity casts; no values are set until
     * setDialog.
     */
    public SurchargeDialog(Context context) {
        super(context);
        mContext = context;
    }

    public SurchargeDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    protected SurchargeDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }


    /**
     * Runs on the first show(), which updateView calls only after the response has set the fee
     * fields, so setView can fill them in right away.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, which would otherwise throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(R.drawable.transparent_bg);
        setContentView(R.layout.surcharge_info_dialog);

        getViewId();
        setView();
    }


    /**
     * Looks up the views and wires the listeners; it must run before setView and enableConfirmBtn,
     * which use these fields.
     */
    private void getViewId() {
        progresslayout = (LinearLayout) findViewById(R.id.progresslayout);
        ll_dueDate = (LinearLayout) findViewById(R.id.ll_dueDate);
        infoLayout = (RelativeLayout) findViewById(R.id.infoLayout);
        txvSubHeading1 = (TextView) findViewById(R.id.txvSubHeading1);
        txvSubHeading3 = (TextView) findViewById(R.id.txvSubHeading3);
        txvamount1 = (TextView) findViewById(R.id.txvamount1);
        txvamount3 = (TextView) findViewById(R.id.txvamount3);
        txvCCF = (TextView) findViewById(R.id.txvCCF);
        txvNCharge = (TextView) findViewById(R.id.txvNCharge);
        txvamountCCF = (TextView) findViewById(R.id.txvamountCCF);
        txvamountNcharge = (TextView) findViewById(R.id.txvamountNcharge);
        btn_cancel = (TextView) findViewById(R.id.btn_cancel);
        btn_ok = (TextView) findViewById(R.id.btn_ok);
        tv_gst = (TextView) findViewById(R.id.tv_gst);
        tv_gst_amount = (TextView) findViewById(R.id.tv_gst_amount);
        tv_dueDate = (TextView) findViewById(R.id.tv_dueDate);
        btn_ok.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);

        dialog_heading_text = (TextView) findViewById(R.id.dialog_heading_text);
        rlt_checkbox_paylater = (RelativeLayout) findViewById(R.id.rlt_checkbox_paylater);
        paylater_checkbox = (CheckBox) findViewById(R.id.checkbox_paylater_tnc);
        tnc_paylater = (TextView) findViewById(R.id.tnc_paylater);
        // The confirm button follows the checkbox, so when a due date is present the user must
        // accept the terms before confirming.
        paylater_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (paylater_checkbox.isChecked()) {
                    enableConfirmBtn(true);
                } else {
                    enableConfirmBtn(false);
                }
            }
        });
        // The clickable span and the blue colour cover the same character range, so the linked
        // words look like a link. LinkMovementMethod is needed for that span to receive taps.
        SpannableString ss = new SpannableString(getContext().getString(R.string.i_have_read_amp_agree_with_terms_amp_conditions));
        ss.setSpan(CommonFunctionsUtil.getPayLaterTransactionTermsAndConditions(getContext(), tnc_paylater), 23, 41, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.blue)), 23, 41, 0);
        tnc_paylater.setText(ss);
        tnc_paylater.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Stores the labels and, from the Bundle, the values the surcharge request needs, then starts
     * that request at once. The caller does not call show(), since updateView decides whether the
     * dialog appears.
     */
    public void setDialog(int dialogId, String title,
                          boolean isCancelabel, String subheading1,
                          String subheadingCCF, String subheadingNCharge,
                          String subheading3, Bundle bundle, String amount
            , onClickOnDialogListener onClickOnListener) {
        this
                .onClickOnDialogListener = onClickOnListener;
        this.dialogId = dialogId;
        this.title = title;
        this.setCancelable(isCancelabel);
        this.setCanceledOnTouchOutside(isCancelabel);
        this.subheading1 = subheading1;
        this.subheading3 = subheading3;
        this.amount = amount;
        this.subheadingCCF = subheadingCCF;
        this.subheadingNCharge = subheadingNCharge;
        //this is used for surcharge check api to pass modelclass named TransactionData
        if (bundle != null) {
            if (bundle.getString("SERVICE") != null) {
                this.service_type = bundle.getString("SERVICE");
            }
            if (bundle.getString("operator_id") != null) {
                this.operator_id = bundle.getString("operator_id");
            }
            if (bundle.getString("ID") != null) {
                this._id = bundle.getString("ID");
            }
            if (bundle.getString("CARD_BIN") != null) {
                this.card_bin = bundle.getString("CARD_BIN");
            }
            if (bundle.getString("mode_amount") != null) {
                this.mode_amount = bundle.getString("mode_amount");
            }

            if (bundle.getString("wallet_amt") != null) {
                this.wallet_amt = bundle.getString("wallet_amt");
            }

            if (bundle.getString("mode_selected") != null) {
                this.mode = bundle.getString("mode_selected");
            }
            if (bundle.getString("partner") != null) {
                this.partner = bundle.getString("partner");
            }
            if (bundle.getString("is_bbps") != null) {
                this.is_bbps = bundle.getString("is_bbps");
            }

            if (bundle.getString("DUE_DATE") != null) {
                this.dueDate = bundle.getString("DUE_DATE");
            }
            // getBoolean yields false when the key is missing.
            this.is_wallet_debit = bundle.getBoolean("is_wallet_debit");


        }

        // 79 is the request type handed to NetworkEngine; updateView handles a response only when
        // its requestId matches it.
        hitApiRequest(79);

    }

    /**
     * Fills the layout from the fields set by setDialog and updateView. append keeps each label's
     * text from the layout and adds the two-decimal value after a space.
     */
    private void setView() {
        if (!TextUtils.isEmpty(subheading1)) {
            txvSubHeading1.setText(subheading1);
        }
        if (!TextUtils.isEmpty(title)) {
            dialog_heading_text.setText(title);
        }
        if (!TextUtils.isEmpty(subheading3)) {
            txvSubHeading3.setText(subheading3);
        }
        if (!TextUtils.isEmpty(amount1)) {
            txvamount1.append(" " + ((BaseActivity) mContext).twoDecimalFormat(amount1));
        }
        if (!TextUtils.isEmpty(amount3)) {
            txvamount3.append(" " + ((BaseActivity) mContext).twoDecimalFormat(amount3));
        }
        // A due date turns on the pay-later terms row and disables confirm until the box is
        // checked. The date is reformatted from yyyy-MM-dd to dd MMM yyyy; if parsing fails, the
        // row shows an empty string.
        if (!TextUtils.isEmpty(dueDate)) {
            ll_dueDate.setVisibility(View.VISIBLE);
            String formatedDate = "";
            try {
                formatedDate = DateUtil.formatDate("yyyy-MM-dd", "dd MMM yyyy", dueDate);
            } catch (Exception e) {
                e.printStackTrace();
            }
            tv_dueDate.setText(formatedDate);
            rlt_checkbox_paylater.setVisibility(View.VISIBLE);
            enableConfirmBtn(false);
        }

        // gst is "0" when the response had no service tax, which hides the row; only a positive
        // value shows it.
        if (!TextUtils.isEmpty(gst) && Double.parseDouble(gst) > 0) {
            isGstVisible(true);
        } else {
            isGstVisible(false);
        }

        if (!TextUtils.isEmpty(amountCCF)) {
            isCCFVisible(true);
        } else {
            isCCFVisible(false);
        }
        if (!TextUtils.isEmpty(amountNcharge)) {
            isNchargeVisible(true, amountNcharge);
        } else {
            isNchargeVisible(false, amountNcharge);
        }

        // With neither split fee present, the single surcharge reuses the Ncharge row. It is shown
        // only when above zero: for example, "1.5" shows the row while "0" hides it.
        if ((TextUtils.isEmpty(amountCCF)) && (TextUtils.isEmpty(amountNcharge))) {
            if (!TextUtils.isEmpty(amountsurcharge) && Double.parseDouble(amountsurcharge) > 0) {
                isNchargeVisible(true, amountsurcharge);
            } else {
                isNchargeVisible(false, amountsurcharge);
            }
        }

        // The info block and confirm button are revealed, and the progress area hidden, only after
        // all rows are set.
        infoLayout.setVisibility(View.VISIBLE);

        btn_ok.setVisibility(View.VISIBLE);


        progresslayout.setVisibility(View.GONE);

    }

    /**
     * Only dialog id 1000 notifies the listener; for any other id the buttons do nothing here.
     * Confirm sends responseBundle only once a response has created it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                if (onClickOnDialogListener != null) {
                    if (dialogId == 1000) {
                        onClickOnDialogListener.onClickDialog(dialogId, NEGATIVE_BUTTON, null);
                    }
                }
                break;

            case R.id.btn_ok:

                if (onClickOnDialogListener != null) {
                    if (dialogId == 1000) {
                        if (responseBundle != null)
                            onClickOnDialogListener.onClickDialog(dialogId, POSITIVE_BUTTON, responseBundle);
                    }

                }
                break;
            default:
                break;

        }

    }


    /**
     * Builds the TXN_GETSURCHARGE request and hands it to NetworkEngine with this dialog as
     * listener, so the reply arrives in updateView. With no network it returns before showing
     * progress, so nothing appears and no callback fires. Any exception is only printed.
     */
    private void hitApiRequest(int serviceId) {
        /** Initialize Objects */
        UrlManager urlManager = UrlManager.getInstance(mContext.getApplicationContext());
        try {
            if (!ConnectivityUtils.isNetworkEnabled(mContext)) {
                return;
            }

            User userModel = new User();
            // The stored mobile number is set on the user model only when it is non-empty.
            String currentUserMobileNo = OxigenPrefrences.getInstance(mContext).getString("MobileNo");

            if (!TextUtils.isEmpty(currentUserMobileNo))
                userModel.setMdn(currentUserMobileNo);

            BaseRequestModel baseRequestModel = new BaseRequestModel();

            // The transaction info uses the stored mobile number even when it is empty, unlike the
            // user model above.
            TransactionInfoModel transactionInfoModel = ApiRequestUtil.getTransactionalInfo(OxigenPrefrences.getInstance(mContext).getString("MobileNo"), "Check info for mobile ");
            ParamModel param = new ParamModel();

            // All five params are sent as empty strings.
            param.setParam_1("");
            param.setParam_2("");
            param.setParam_3("");
            param.setParam_4("");
            param.setParam_5("");

            if (serviceId == 79) {

                String serviceUrl = urlManager.getGetsurcharge();


                Txn_GetSurchargeRequest request = new Txn_GetSurchargeRequest();

                /** Required fields */
                request.setTransaction_info(transactionInfoModel);
                request.setDevice_info(ApiRequestUtil.getDeviceInfo(mContext));
                request.setChannel_info(ApiRequestUtil.getChannelInfoModel());

                Txn_GetSurchargeRequest.Transaction_Data transaction_data = new Txn_GetSurchargeRequest.Transaction_Data();
                transaction_data.setBin(card_bin);
                transaction_data.setOperator_id(operator_id);
                transaction_data.set_id(_id);
                transaction_data.setService_type(service_type);


                // Example: mode "Wallet" with wallet_amt "500" sends amount "500"; any other mode
                // sends mode_amount. wallet_amount always carries wallet_amt.
                if (mode.equalsIgnoreCase("wallet")) {
                    transaction_data.setAmount(wallet_amt);
                } else {
                    transaction_data.setAmount(mode_amount);
                }
                transaction_data.setWallet_amount(wallet_amt);


                if (is_wallet_debit) {
                    transaction_data.setIs_wallet_debit(true);
                } else {
                    transaction_data.setIs_wallet_debit(false);
                }

                transaction_data.setMode(mode);
                transaction_data.setPartner_name(partner);
                transaction_data.setIs_bbps(is_bbps);

                request.setUser(userModel);
                request.setTransaction_data(transaction_data);
                request.setParamModel(param);

                // The same service name is set on the envelope and on NetworkEngine, and the reply
                // is parsed as Txn_GetSurchargeResponse.
                baseRequestModel.set_service("TXN_GETSURCHARGE");
                baseRequestModel.set_version("1.0");
                baseRequestModel.setService_request(request);

                /** Initialize network engine */
                NetworkEngine
                        .with(mContext)
                        .setRequestType(serviceId)
                        .setRequestModel(baseRequestModel)
                        .setRequestFlow(NetworkEngine.REQUEST_FLOW.NORMAL)
                        .setHttpMethodType(1)
                        .setResponseFormat(NetworkEngine.RESPONSE_FORMAT.OLD_APIS)
                        .setServiceType("TXN_GETSURCHARGE")
                        .setClassType(Txn_GetSurchargeResponse.class)
                        .setUrl(serviceUrl)
                        .setUpdateViewListener(this)
                        .build();
            }
            ((BaseActivity) mContext).showProgressdialog();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the progress dialog, then on failure shows the response text as a toast. On success
     * for request 79, it reads the fees, stores them in responseBundle and the fields, computes
     * the total and decides what the user sees.
     */
    @Override
    public void updateView(Object responseObject, boolean status, int requestId) {
        ((BaseActivity) mContext).hideProgressDialog();
        if (!(status)) {
            Toast.makeText(mContext, responseObject.toString(), Toast.LENGTH_SHORT).show();
        } else if (requestId == 79) {
            try {
                Txn_GetSurchargeResponse response = (Txn_GetSurchargeResponse) responseObject;
                // The host code is compared with the second SUCCESS entry; any other code shows
                // the host description as a long toast.
                Txn_GetSurchargeResponse.ServiceResponse serviceResponse = response.getService_response();

                //SUCCESS SCENARIO
                if (serviceResponse.getResponse_info().getHost_code().equals(ApiConstants.RESPONSE_CODE.SUCCESS[1])) {
                    String surcharge = serviceResponse.getTransaction_details().getSurcharge();
                    String payment_mode = serviceResponse.getTransaction_details().getPayment_mode();
                    String service_tax = serviceResponse.getTransaction_details().getService_tax();
                    String ccf = serviceResponse.getTransaction_details().getCcf();
                    String ncharge = serviceResponse.getTransaction_details().getN_charge();

                    // The fees are passed to the listener under these Bundle keys on confirm or
                    // SKIP.
                    Bundle bundle = new Bundle();
                    bundle.putString("final_surcharge", surcharge);
                    bundle.putString("Payment_mode", payment_mode);
                    bundle.putString("service_tax", service_tax);
                    bundle.putString("CCF", ccf);
                    bundle.putString("NCharge", ncharge);
                    responseBundle = bundle;
                    // The caller's base amount becomes the first amount row and the start of the
                    // total.
                    amount1 = amount;


                    if (!TextUtils.isEmpty(service_tax)) {
                        // paisetoRupee is called on the listener cast to BaseActivity; a listener
                        // of another type throws here, which ends in the try-again toast. A
                        // missing tax becomes "0" so the sums below can parse it.
                        gst = ((BaseActivity) onClickOnDialogListener).paisetoRupee(service_tax);
                    } else {
                        gst = "0";
                    }

                    // These branches pick which fees to convert from the response's ccf and
                    // n_charge strings. Each branch does not set the fields for absent fees, which
                    // setView reads as hidden rows. The last branch, reached when both are empty,
                    // uses the single surcharge value.
                    if (!(TextUtils.isEmpty(ccf)) && !(TextUtils.isEmpty(ncharge)) && ncharge != null) {

                        amountCCF = ((BaseActivity) onClickOnDialogListener).paisetoRupee(ncharge);
                        amountNcharge = ((BaseActivity) onClickOnDialogListener).paisetoRupee(ccf);
                        // The total adds the base amount, both converted fees and gst. For
                        // example, 100 + 2.5 + 1.5 + 0.45 gives about 104.45. Every term must
                        // parse as a number, or the catch below tells the user to try again.
                        amount3 = String.valueOf(Float.parseFloat(amount1) + Float.parseFloat(amountCCF) +
                                Float.parseFloat(amountNcharge) + Float.parseFloat(gst));

                    } else if (TextUtils.isEmpty(ccf) && !(TextUtils.isEmpty(ncharge))) {
                        // Example: amount "100", a converted fee "2.5" and gst "0.45" give amount3
                        // "102.95".
                        amountCCF = ((BaseActivity) onClickOnDialogListener).paisetoRupee(ncharge);
                        amount3 = String.valueOf(Float.parseFloat(amount1) + Float.parseFloat(amountCCF) + Float.parseFloat(gst));

                    } else if (!(TextUtils.isEmpty(ccf)) && TextUtils.isEmpty(ncharge)) {
                        amountNcharge = ((BaseActivity) onClickOnDialogListener).paisetoRupee(ccf);
                        amount3 = String.valueOf(Float.parseFloat(amount1) + Float.parseFloat(amountNcharge) + Float.parseFloat(gst));

                    } else {
                        amountsurcharge = ((BaseActivity) onClickOnDialogListener).paisetoRupee(surcharge);
                        amount3 = String.valueOf(Float.parseFloat(amount1) + Float.parseFloat(amountsurcharge) + Float.parseFloat(gst));

                    }


                    // The dialog is needed when any fee is above zero. && binds tighter than ||,
                    // so each fee test is guarded by its own empty check, but surcharge is parsed
                    // without one: an empty or non-numeric surcharge ends in the catch. Example:
                    // surcharge "0", service_tax "" and ccf "250" still pass.
                    if ((Double.parseDouble(surcharge) > 0) || (!TextUtils.isEmpty(service_tax)
                            && (Double.parseDouble(service_tax) > 0)) || (!TextUtils.isEmpty(ccf)
                            && (Double.parseDouble(ccf) > 0)
                            ||
                            (!TextUtils.isEmpty(ncharge)
                                    && (Double.parseDouble(ncharge) > 0)))) {

                        // A Load is allowed only when the upper-cased payment mode appears as a
                        // substring of the stored option list for the user's KYC level. Otherwise,
                        // or for any other level, an info dialog is shown instead of this one.
                        // Other service types show directly.
                        if (service_type.equalsIgnoreCase("Load")) {
                            if (getKycStatus().equalsIgnoreCase("min_kyc")) {
                                if (OxigenPrefrences.getInstance(mContext).getString("payment_options_min_kyc").contains(payment_mode.toUpperCase())) {

                                    show();

                                } else {
                                    new OperatorInfoDialog(mContext.getString(R.string.the_use_of_credit_card), mContext.getString(R.string.information), mContext, R.drawable.info_icon, mContext.getString(R.string.okay), 1, false).showDialog();
                                }

                            } else if (getKycStatus().equalsIgnoreCase("full_kyc")) {
                                if (OxigenPrefrences.getInstance(mContext).getString("payment_options_full_kyc").contains(payment_mode.toUpperCase())) {

                                    show();

                                } else {
                                    new OperatorInfoDialog(mContext.getString(R.string.the_use_of_credit_card), mContext.getString(R.string.information), mContext, R.drawable.info_icon, mContext.getString(R.string.okay), 1, false).showDialog();
                                }

                            } else {
                                new OperatorInfoDialog(mContext.getString(R.string.the_use_of_credit_card), mContext.getString(R.string.information), mContext, R.drawable.info_icon, mContext.getString(R.string.okay), 1, false).showDialog();
                            }

                        } else {

                            show();
                        }
                    } else {
                        // With no fee due, the dialog never opens and the listener gets SKIP with
                        // the fee Bundle straight away.
                        onClickOnDialogListener.onClickDialog(dialogId, SKIP, responseBundle);
                    }


                } else {
                    Toast.makeText(mContext, serviceResponse.getResponse_info().getHost_description(), Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                // Any exception while reading or parsing the response is reported only as a
                // generic try-again toast.
                e.printStackTrace();
                Toast.makeText(mContext, mContext.getString(R.string.please_try_again), Toast.LENGTH_LONG).show();
            }

        }
    }


    /**
     * Shows both GST views and appends the two-decimal gst value, or hides both.
     */
    private void isGstVisible(Boolean status) {

        if (status) {
            tv_gst_amount.setVisibility(View.VISIBLE);
            tv_gst_amount.append(" " + ((BaseActivity) mContext).twoDecimalFormat(gst));
            tv_gst.setVisibility(View.VISIBLE);
        } else {
            tv_gst_amount.setVisibility(View.GONE);
            tv_gst.setVisibility(View.GONE);

        }
    }


    /**
     * Shows the CCF label and appends amountCCF to its amount view, or hides both views.
     */
    private void isCCFVisible(Boolean status) {

        if (status) {
            txvCCF.setVisibility(View.VISIBLE);
            txvamountCCF.append(" " + ((BaseActivity) mContext).twoDecimalFormat(amountCCF));
            txvCCF.setVisibility(View.VISIBLE);
        } else {
            txvamountCCF.setVisibility(View.GONE);
            txvCCF.setVisibility(View.GONE);
        }
    }

    /**
     * Takes the amount to append, so the same row can show either the n-charge or the single
     * surcharge; hiding does not clear text already appended.
     */
    private void isNchargeVisible(Boolean status, String amount) {

        if (status) {
            txvNCharge.setVisibility(View.VISIBLE);
            txvamountNcharge.setVisibility(View.VISIBLE);
            txvamountNcharge.append(" " + ((BaseActivity) mContext).twoDecimalFormat(amount));
        } else {
            txvamountNcharge.setVisibility(View.GONE);
            txvNCharge.setVisibility(View.GONE);
        }
    }

    /**
     * Dims and blocks confirm. Its callers run after getViewId attached the click listener, which
     * would otherwise make the view clickable again.
     */
    protected void enableConfirmBtn(boolean enable) {
        if (!enable) {
            btn_ok.setAlpha(0.7f);
            btn_ok.setClickable(false);
        } else {
            btn_ok.setAlpha(1f);
            btn_ok.setClickable(true);
        }
    }

    /**
     * Returns the stored KYC status, or an empty string when none is stored. Callers treat
     * anything but min_kyc or full_kyc as not allowed to load.
     */
    public String getKycStatus() {
        String userInitialKYCStatus = "";

        if (TextUtils.isEmpty(OxigenPrefrences.getInstance(mContext).getString("UserKycStatus"))) {
            return "";
        } else {
            userInitialKYCStatus = OxigenPrefrences.getInstance(mContext).getString("UserKycStatus");
        }
        return userInitialKYCStatus;
    }


}
