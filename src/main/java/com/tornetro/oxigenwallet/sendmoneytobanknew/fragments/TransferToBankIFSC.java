/*
 * Runs the send-money-to-bank screen for paying a saved beneficiary by account number and IFSC.
 * The user picks a beneficiary in IFSCBeneficiaryActivity, which returns it under request code
 * 132, and enters an amount either by typing or with quick-add buttons. Continue checks the amount
 * against the P2A limits and the wallet balance held in maxBalance, then opens ReviewActivity with
 * the beneficiary and amount in a Bundle. The balance comes from a cached value or from a refresh
 * broadcast whose reply arrives on a BALANCE_UPDATED receiver. A second receiver clears the chosen
 * beneficiary when an updated beneficiary list no longer contains its name.
 */
package com.tornetro.oxigenwallet.sendmoneytobanknew.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.textfield.TextInputLayout;
import com.tornetro.base.ui.fragment.BaseLoaderFragment;
import com.tornetro.base.utils.CommonFunctionsUtil;
import com.tornetro.base.utils.utilmodels.AmountCheckerModel;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.analytics.AnalyticsManager;
import com.tornetro.oxigenwallet.constants.AppConstants;
import com.tornetro.oxigenwallet.dialogs.OperatorInfoDialog;
import com.tornetro.oxigenwallet.network.model.response.normal.VasGetBeneficiariesResponseModel;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;
import com.tornetro.oxigenwallet.sendmoneytobanknew.activities.IFSCBeneficiaryActivity;
import com.tornetro.oxigenwallet.sendmoneytobanknew.activities.ReviewActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class TransferToBankIFSC extends BaseLoaderFragment implements View.OnClickListener {

    /**
     * The beneficiary whose fields simulateButtonClick copies into the review Bundle. It starts as
     * an empty model, is replaced by the picker result, and becomes null when the list receiver
     * finds it gone.
     */
    private VasGetBeneficiariesResponseModel.BeneficiaryDataModel receivedBeneficiaryDataModel;

    private TextInputLayout beneficiary_ifsc_wrapper;
    private TextView txtKYCStrip;
    private EditText edtBeneficary, edtAmount;
    private TextView amountError;
    private TextView addBeneficiary;
    /**
     * Wallet balance as text. It stays empty until a balance has been fetched, and Continue uses
     * emptiness to decide between validating now and fetching first.
     */
    private String maxBalance = "";
    /**
     * Set in onCreateView, so the analytics event reports whole seconds since the view was built.
     */
    long landingTime;
    /**
     * Reset to false at the start of each list broadcast, so it only reflects the most recent
     * list.
     */
    private Boolean beneficiaryPresent = false;

    /**
     * Listens for BENEFICIARIES_IFSC. It compares the current selection with each name in the list
     * without regard to case, and clears both the field and the model when no name matches. Any
     * exception, including one from a null selection or name, is caught and only logged.
     */
    public BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                ArrayList<VasGetBeneficiariesResponseModel.BeneficiaryDataModel> beneficiaryDataModels = intent.getParcelableArrayListExtra("BENEFICIARY_LIST");
                // A broadcast without the list extra leaves the selection as it was.
                if (beneficiaryDataModels != null) {
                    beneficiaryPresent = false;
                    for (VasGetBeneficiariesResponseModel.BeneficiaryDataModel beneficiaryDataModel : beneficiaryDataModels) {
                        if (beneficiaryDataModel.getBeneficiary_name().equalsIgnoreCase(receivedBeneficiaryDataModel.getBeneficiary_name())) {
                            beneficiaryPresent = true;
                        }
                    }
                    if (!beneficiaryPresent) {
                        // Clearing the text also makes validate reject Continue until a new
                        // beneficiary is chosen, because it checks for an empty field.
                        edtBeneficary.setText("");
                        receivedBeneficiaryDataModel = null;
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public TransferToBankIFSC() {
        // Starts with a non-null model so the list receiver can read its name before any
        // beneficiary has been picked.
        receivedBeneficiaryDataModel = new VasGetBeneficiariesResponseModel.BeneficiaryDataModel();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.transfer_to_bank_ifsc, container, false);
        beneficiary_ifsc_wrapper = (TextInputLayout) view.findViewById(R.id.beneficiary_ifsc_wrapper);
        edtBeneficary = (EditText) view.findViewById(R.id.edt_select_beneficiary);
        txtKYCStrip = view.findViewById(R.id.txv_kyc_strip);
        addBeneficiary = view.findViewById(R.id.txv_add_beneficiary);
        // Builds the KYC strip from stored text. Only the first "Click here" is made clickable and
        // blue; if the phrase is missing, the text is shown without a link.
        String kycStripText = OxigenPrefrences.getInstance(this).getString("kyc_strip_text");
        SpannableString ss = new SpannableString(kycStripText);
        // The link covers "Click here" when the stored strip text holds it.
        int idx = kycStripText.indexOf("Click here");
        ClickableSpan clickableSpan = CommonFunctionsUtil.sendForKYC(getMainActivity(), txtKYCStrip);
        if (idx >= 0) {
            ss.setSpan(clickableSpan, idx, idx + "Click here".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getMainActivity(), R.color.blue)), idx, idx + "Click here".length(), 0);
        }
        txtKYCStrip.setText(ss);
        // LinkMovementMethod is needed for taps on the ClickableSpan to reach its handler.
        txtKYCStrip.setMovementMethod(LinkMovementMethod.getInstance());
        // The strip is visible only when the stored KYC status equals nil_kyc, ignoring case; an
        // empty status hides it.
        if (!TextUtils.isEmpty(OxigenPrefrences.getInstance(this).getString("UserKycStatus")) && OxigenPrefrences.getInstance(getContext()).getString("UserKycStatus").equalsIgnoreCase("nil_kyc")) {
            txtKYCStrip.setVisibility(View.VISIBLE);
        } else {
            txtKYCStrip.setVisibility(View.GONE);
        }
        landingTime = System.currentTimeMillis();
        edtAmount = view.findViewById(R.id.edt_amount);
        amountError = view.findViewById(R.id.amount_error);
        amountError.setVisibility(View.GONE);
        edtAmount.addTextChangedListener(amountWatcher);

        // Caps how many characters the amount field accepts, using the P2A MAX limit string from
        // CommonFunctionsUtil.getLimit.
        CommonFunctionsUtil.setLengthInputFilter(edtAmount, CommonFunctionsUtil.getLimit(getContext(), "P2A", "MAX"));

        view.findViewById(R.id.btn_continue).setOnClickListener(this);
        edtBeneficary.setOnClickListener(this);
        edtBeneficary.addTextChangedListener(beneficiaryWatcher);
        view.findViewById(R.id.txv_surcharge).setOnClickListener(this);

        TextView btnAmount1 = view.findViewById(R.id.btn_amount1);
        TextView btnAmount2 = view.findViewById(R.id.btn_amount2);
        TextView btnAmount3 = view.findViewById(R.id.btn_amount3);

        btnAmount1.setOnClickListener(this);
        btnAmount2.setOnClickListener(this);
        btnAmount3.setOnClickListener(this);

        // The three quick-add buttons show the first three SEND_MONEY_TO_BANK entries, and
        // updateAmountIfValid reads the same entries to add their value.
        btnAmount1.setText(AppConstants.AMOUNTS.SEND_MONEY_TO_BANK[0]);
        btnAmount2.setText(AppConstants.AMOUNTS.SEND_MONEY_TO_BANK[1]);
        btnAmount3.setText(AppConstants.AMOUNTS.SEND_MONEY_TO_BANK[2]);
        getMainActivity().overrideEnterkey(edtAmount);

        // indexOf assumes the string resource contains "Click here"; if it did not, index would be
        // -1 and setSpan would be called with a negative start.
        SpannableString sp = new SpannableString(getString(R.string.add_new_beneficiary_click_here));
        int index = getString(R.string.add_new_beneficiary_click_here).indexOf("Click here");
        sp.setSpan(this.clickableSpan, index, index + "Click here".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getMainActivity(), R.color.blue)), index, index + "Click here".length(), 0);
        ((TextView) view.findViewById(R.id.txv_add_beneficiary)).setText(sp);
        ((TextView) view.findViewById(R.id.txv_add_beneficiary)).setMovementMethod(LinkMovementMethod.getInstance());

        // Register the Beneficiary Arraylist receiver
        IntentFilter filter = new IntentFilter("BENEFICIARIES_IFSC");
        // Registered here and unregistered in onDestroy, so the receiver keeps working while the
        // fragment is paused.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mReceiver, filter);

        return view;
    }


    /**
     * Gets a usable balance only when an access token is stored. A cached balance older than 60
     * seconds triggers an UPDATE_WALLET_BALANCE broadcast and the progress indicator, and the
     * answer arrives later through updateBalanceReciever. A newer cache fills maxBalance directly
     * and, when needToRun is true, continues straight to validation.
     */
    private void fireBroadCastToGetBalance(boolean needToRun) {
        try {
            if (!TextUtils.isEmpty(OxigenPrefrences.getInstance(getActivity()).getString("access_token"))) {
                long lastFetchedBalance = OxigenPrefrences.getInstance(getActivity()).getLong("last_fetched_balance_time");
                if (System.currentTimeMillis() - lastFetchedBalance > 60000L) {
                    Intent intent = new Intent("UPDATE_WALLET_BALANCE");
                    LocalBroadcastManager.getInstance(getMainActivity()).sendBroadcast(intent);
                    getMainActivity().showBalanceProgress();
                } else {
                    if (CommonFunctionsUtil.fetchBalance(getMainActivity(), 1) != null) {
                        maxBalance = CommonFunctionsUtil.fetchBalance(getMainActivity(), 1);
                        // In the refresh branch needToRun is not passed on, so after a stale
                        // balance the Continue tap only fetches it and the user has to press
                        // Continue again.
                        if (needToRun) {
                            simulateButtonClick();
                        }
                        getMainActivity().hideBalanceProgress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick leaves the current beneficiary and field unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (requestCode == 132) {
            VasGetBeneficiariesResponseModel.BeneficiaryDataModel fav = data.getParcelableExtra("SELECTED_BENEFICIARY");
            receivedBeneficiaryDataModel = fav;
            // The field shows the beneficiary as "name - account number", for example "Asha -
            // 1234", and it is this text that validate checks for emptiness.
            edtBeneficary.setText(fav.getBeneficiary_name() + " - " + fav.getAccount_no());
            beneficiary_ifsc_wrapper.setError(null);
            beneficiary_ifsc_wrapper.setErrorEnabled(false);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Balance updates are only accepted while the fragment is resumed, and onPause unregisters
        // them.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(updateBalanceReciever,
                new IntentFilter("BALANCE_UPDATED"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mReceiver);
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(updateBalanceReciever);
    }

    /**
     * Handles BALANCE_UPDATED. It copies the fetched balance into maxBalance, shows a try-again
     * dialog if the balance is still empty, and always hides the balance progress that the refresh
     * branch showed.
     */
    private BroadcastReceiver updateBalanceReciever = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (CommonFunctionsUtil.fetchBalance(getMainActivity(), 1) != null) {
                    maxBalance = CommonFunctionsUtil.fetchBalance(getMainActivity(), 1);
                }
                if (TextUtils.isEmpty(maxBalance)) {
                    OperatorInfoDialog dialog = new OperatorInfoDialog(getResources().getString(R.string.please_try_again),
                            getResources().getString(R.string.information), getContext(),
                            R.drawable.insufficient_funds, getResources().getString(R.string.ok_capitalize));
                    dialog.showDialog();
                }

                // Hide progress
                getMainActivity().hideBalanceProgress();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            // Tapping the beneficiary field opens the picker with CURRENT_ITEM 1. The result comes
            // back in onActivityResult under code 132.
            case R.id.edt_select_beneficiary:
                Intent intent = new Intent(getMainActivity(), IFSCBeneficiaryActivity.class);
                intent.putExtra("CURRENT_ITEM", 1);
                intent.putExtra("from_screen", "0");
                startActivityForResult(intent, 132);
                break;

            case R.id.btn_continue:
                // With a known balance, validation runs right away; otherwise the balance is
                // fetched first and Continue proceeds only if the cache is fresh.
                if (!TextUtils.isEmpty(maxBalance)) {
                    simulateButtonClick();
                } else {
                    fireBroadCastToGetBalance(true);
                }
                break;

            case R.id.txv_surcharge:
                showSurchargeDialog();
                break;

            case R.id.btn_amount1:
                updateAmountIfValid(0);
                break;

            case R.id.btn_amount2:
                updateAmountIfValid(1);
                break;

            case R.id.btn_amount3:
                updateAmountIfValid(2);
                break;

        }
    }

    /**
     * Runs validate and, on success, logs a "Proceed" analytics event and opens ReviewActivity.
     * save_beneficiary is false because the beneficiary is already saved, and the amount is passed
     * as the raw field text.
     */
    private void simulateButtonClick() {
        if (validate()) {
            generateNetcoreEvent("Proceed");
            Intent intent = new Intent(getMainActivity(), ReviewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("from_screen", "IFSC");
            bundle.putString("BENEFICIARY_ID", receivedBeneficiaryDataModel.getBeneficiary_id());
            bundle.putString("beneficiary_name", receivedBeneficiaryDataModel.getBeneficiary_name());
            bundle.putString("bank_data", receivedBeneficiaryDataModel.getBank_name());
            bundle.putString("account_number", receivedBeneficiaryDataModel.getAccount_no());
            bundle.putString("ifsc_code", receivedBeneficiaryDataModel.getIfsc_code());
            bundle.putBoolean("save_beneficiary", false);
            bundle.putString("amount_transfer", edtAmount.getText().toString());
            bundle.putString("TRANSACTION_LIMIT_PER_DAY", receivedBeneficiaryDataModel.getTransaction_limit_per_day());
            bundle.putString("TRANSACTION_LIMIT_PER_MONTH", receivedBeneficiaryDataModel.getTransaction_limit_per_month());
            bundle.putString("VALUE_LIMIT_PER_DAY", receivedBeneficiaryDataModel.getValue_limit_per_day());
            bundle.putString("VALUE_LIMIT_PER_MONTH", receivedBeneficiaryDataModel.getValue_limit_per_month());
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    public void showSurchargeDialog() {
        getMainActivity().showInfoDialog(101);
    }

    /**
     * Checks the amount against the P2A MIN and MAX limits through
     * CommonFunctionsUtil.validateAmount, then against the wallet balance, then checks that a
     * beneficiary is selected. Amount errors appear in amountError and a missing beneficiary is
     * flagged on the wrapper. The first failure returns false.
     */
    private boolean validate() {

        int minAmount = 10;
        int maxAmount;
        AmountCheckerModel amountCheckerModel;
        try {
            // If MIN fails to parse, MAX is never read: minAmount keeps its default of 10 and
            // maxAmount becomes 100000. If MIN parses but MAX does not, only maxAmount falls back
            // to 100000.
            minAmount = Double.valueOf(Double.parseDouble(CommonFunctionsUtil.getLimit(getContext(), "P2A", "MIN"))).intValue();
            maxAmount = Double.valueOf(Double.parseDouble(CommonFunctionsUtil.getLimit(getContext(), "P2A", "MAX"))).intValue();
        } catch (Exception e) {
            e.printStackTrace();
            maxAmount = 100000;
        }

        amountCheckerModel =
                CommonFunctionsUtil.validateAmount(getContext(), edtAmount.getText().toString(), minAmount, maxAmount);

        if (!amountCheckerModel.getResult()) {
            amountError.setText(amountCheckerModel.getErrorMessage());
            amountError.setVisibility(View.VISIBLE);
            edtAmount.clearFocus();
            edtAmount.requestFocus();
            return false;
        } else if (Double.parseDouble(edtAmount.getText().toString()) > Double.parseDouble(maxBalance)) {
            amountError.setText(getResources().getString(R.string.amount_more_than_wallet_balance));
            amountError.setVisibility(View.VISIBLE);
            edtAmount.clearFocus();
            edtAmount.requestFocus();
            return false;
        }

        // Checks the visible text, not the model, so it catches both a beneficiary that was never
        // picked and one cleared by the list receiver.
        if (TextUtils.isEmpty(edtBeneficary.getText())) {
            beneficiary_ifsc_wrapper.setError(getString(R.string.beneficiary_empty));
            return false;
        }

        return true;
    }

    /**
     * Clears the beneficiary error as soon as the field text changes, for example after a pick or
     * after the receiver clears it.
     */
    TextWatcher beneficiaryWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            beneficiary_ifsc_wrapper.setError(null);
            beneficiary_ifsc_wrapper.setErrorEnabled(false);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Adds the chosen quick amount to the current amount and writes the sum only if it stays
     * within the P2A MAX limit, which falls back to 100000 when the limit is not all digits. For
     * example, 200 typed plus a label "+500" gives 700.
     */
    private void updateAmountIfValid(int index) {
        int maxAmount =
                CommonFunctionsUtil.isAllNumbers(CommonFunctionsUtil.getLimit(getContext(), "P2A", "MAX")) ?
                        Double.valueOf(Double.parseDouble(CommonFunctionsUtil.getLimit(getContext(), "P2A", "MAX"))).intValue()
                        : 100000;
        if (index > 2) return;
        // An empty field counts as 0; Integer.parseInt would throw on a decimal amount such as
        // "12.5".
        int bankAmount = !TextUtils.isEmpty(edtAmount.getText().toString()) ? Integer.parseInt(edtAmount.getText().toString()) : 0;
        // The "+" is replaced with "0", so a label such as "+500" becomes "0500" and parses to
        // 500. A label of one character or less adds 0.
        int regularAmount = Integer.parseInt(AppConstants.AMOUNTS.SEND_MONEY_TO_BANK[index].length() > 1 ? AppConstants.AMOUNTS.SEND_MONEY_TO_BANK[index].replace("+", "0") : "0");
        int finalAmount = bankAmount + regularAmount;
        // A sum above the limit is silently ignored and leaves the field unchanged.
        if (finalAmount <= maxAmount) {
            edtAmount.setText("" + finalAmount);
        }
    }

    /**
     * Runs CommonFunctionsUtil.validateAmountField on every edit, then hides any shown amount
     * error once the field is non-empty, so the error disappears as soon as the user starts
     * retyping.
     */
    TextWatcher amountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            CommonFunctionsUtil.validateAmountField(edtAmount);
            if (edtAmount.getText().toString().length() > 0) {
                if (amountError.getText().toString().length() > 0) {
                    amountError.setText("");
                    amountError.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Called when this fragment gets focus. It prefetches the balance without continuing, so a
     * later Continue can usually validate immediately.
     */
    @Override
    public void onFragmentFocused() {
        try {
            fireBroadCastToGetBalance(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Link behind "Click here" in the add-beneficiary text. It opens the same picker as the field
     * but without CURRENT_ITEM, and returns through request code 132.
     */
    private final ClickableSpan clickableSpan = new ClickableSpan() {
        @Override
        public void onClick(View textView) {
            // Open the beneficiary screen
            Intent intent = new Intent(getActivity(), IFSCBeneficiaryActivity.class);
            intent.putExtra("from_screen", "0");
            startActivityForResult(intent, 132);
        }

        @Override
        public void updateDrawState(TextPaint textPaint) {
            super.updateDrawState(textPaint);
            // Removes the underline and forces the blue colour so the link matches the blue colour
            // span.
            textPaint.setUnderlineText(false);
            textPaint.setColor(ContextCompat.getColor(getActivity(), R.color.blue));
            //Remove Highlighting
            addBeneficiary.setHighlightColor(Color.TRANSPARENT);
        }
    };

    public void generateNetcoreEvent(String string) {
        // Time on screen in whole seconds, truncated by integer division; for example, 12,900 ms
        // gives 12.
        Integer spentTime = (int) ((System.currentTimeMillis() - landingTime) / 1000);
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("i^Time_Spent", spentTime);
        paramsMap.put("s^User_Action", string);
        paramsMap.put("s^Amount", edtAmount.getText().toString());
        paramsMap.put("s^Type", "IFSC");
        // Sends the action, the raw amount text, the IFSC type and the time spent under analytics
        // event id 117.
        AnalyticsManager.registerNetCoreEvent(getActivity(), 117, paramsMap);
    }

}
