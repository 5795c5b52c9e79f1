/*
 * Drives a send-money-to-bank form in which the user types or picks a bank, account number, IFSC
 * code, beneficiary name and amount, then goes on to ReviewActivity. When the fragment gains focus
 * it refreshes the wallet balance and asks the GETBANKS service for the bank list. The answer
 * comes back through updateView into banksList, which feeds the bank picker and setData. The
 * balance is held as a string in maxBalance, filled either from the cached value or by the
 * BALANCE_UPDATED broadcast, and proceeding runs validate only once that balance is known. A
 * parent can pass saved beneficiaries through setBeneficiaries, which adds a "Saved" tab hosting a
 * child fragment whose picks come back through setData.
 */
package com.tornetro.oxigenwallet.sendmoneytobank.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.tornetro.base.listener.onUpdateViewListener;
import com.tornetro.base.network.NetworkEngine;
import com.tornetro.base.ui.fragment.BaseLoaderFragment;
import com.tornetro.base.utils.CommonFunctionsUtil;
import com.tornetro.base.utils.ConnectivityUtils;
import com.tornetro.base.utils.utilmodels.AmountCheckerModel;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.UrlManager;
import com.tornetro.oxigenwallet.analytics.AnalyticsManager;
import com.tornetro.oxigenwallet.constants.ApiConstants;
import com.tornetro.oxigenwallet.constants.AppConstants;
import com.tornetro.oxigenwallet.dialogs.OperatorInfoDialog;
import com.tornetro.oxigenwallet.network.model.request.BaseRequestModel;
import com.tornetro.oxigenwallet.network.model.request.GetBanksRequestModel;
import com.tornetro.oxigenwallet.network.model.request.User;
import com.tornetro.oxigenwallet.network.model.response.normal.GetBanksResponseModel;
import com.tornetro.oxigenwallet.network.model.response.normal.VasGetBeneficiariesResponseModel;
import com.tornetro.oxigenwallet.network.util.ApiRequestUtil;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;
import com.tornetro.oxigenwallet.sendmoneytobank.activities.ReviewActivity;
import com.tornetro.oxigenwallet.sendmoneytobank.activities.SendMoneySelectBanks;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Acts as the listener for both the GETBANKS network reply (updateView) and every clickable view
 * on the form (onClick).
 */
public class SendMoneyToBankIFSCFragment extends BaseLoaderFragment implements onUpdateViewListener, View.OnClickListener {

    private TextInputLayout beneficiaryNameWrapper;
    private TextInputLayout bankNameWrapper;
    private TextInputLayout accountNumberWrapper;
    private TextInputLayout ifscCodeWrapper;
    private TextView amountError;
    private TextView txtKYCStrip;
    TabLayout allTabs;
    View lineView;
    RelativeLayout mainLayout;
    ScrollView scrollView;
    private CheckBox saveBeneficiary;
    /**
     * Starts empty, so the bank picker and setData see no banks until a successful GETBANKS reply
     * replaces this list in updateView.
     */
    private java.util.ArrayList<GetBanksResponseModel.BankData> banksList = new ArrayList<>();
    private java.util.ArrayList<VasGetBeneficiariesResponseModel.BeneficiaryDataModel> beneficiaryDataModelArrayList = new java.util.ArrayList<>();
    private SavedBeneficiaryFragmentIFSC savedBeneficiaryFragmentIFSC;
    /**
     * An empty string means the wallet balance is not known yet; onClick checks this before
     * deciding whether to validate or to fetch the balance first.
     */
    private String maxBalance = "";
    /**
     * Set in onCreateView; generateNetcoreEvent measures the time spent on the screen from this
     * instant.
     */
    long landingTime;
    /**
     * Holds the bank most recently returned by the picker activity; onActivityResult reads its
     * name, IFSC code and full-IFSC flag.
     */
    private GetBanksResponseModel.BankData bankData;
    private EditText edtSelectBank;
    private EditText edtIfsc;
    private EditText edtBeneficiary;
    private EditText edtAccountNumber;
    private EditText edtAmount;

    public SendMoneyToBankIFSCFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_send_money_to_bank_ifsc, container, false);
        txtKYCStrip = (TextView) view.findViewById(R.id.txt_kyc_strip);
        // The strip text comes from preferences; the "Click here" phrase inside it, if present,
        // becomes the link to the KYC flow.
        String text = OxigenPrefrences.getInstance(this).getString("kyc_strip_text");
        SpannableString spannableString = new SpannableString(text);
        // 10 is the length of "Click here". The span covers exactly that phrase, when the stored
        // strip text contains it.
        int indexLink = text.indexOf("Click here");
        ClickableSpan clickableSpan = CommonFunctionsUtil.sendForKYC(getMainActivity(), txtKYCStrip);
        if (indexLink >= 0) {
            spannableString.setSpan(clickableSpan, indexLink, indexLink + 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getMainActivity(), R.color.blue)), indexLink, indexLink + 10, 0);
        }
        txtKYCStrip.setText(spannableString);
        txtKYCStrip.setMovementMethod(LinkMovementMethod.getInstance());
        // The strip is shown or hidden by the activity's KYC status, whatever text it holds.
        if (getMainActivity().showKycStatus(getContext())) {
            txtKYCStrip.setVisibility(View.VISIBLE);
        } else {
            txtKYCStrip.setVisibility(View.GONE);
        }

        landingTime = System.currentTimeMillis();
        mainLayout = (RelativeLayout) view.findViewById(R.id.main_layout);
        scrollView = (ScrollView) view.findViewById(R.id.scroll_view);
        // The loader stays up until updateView answers the bank request, or until hitApiRequest
        // skips the request or its network check fails.
        showProgress(mainLayout);
        allTabs = (TabLayout) view.findViewById(R.id.tabs);
        lineView = view.findViewById(R.id.lineView);
        edtSelectBank = (EditText) view.findViewById(R.id.edt_select_bank);
        edtIfsc = (EditText) view.findViewById(R.id.edtt_ifsc);
        edtBeneficiary = (EditText) view.findViewById(R.id.edt_beneficiary);
        edtAccountNumber = (EditText) view.findViewById(R.id.edt_account_number);
        edtAmount = (EditText) view.findViewById(R.id.edt_amount);
        amountError = (TextView) view.findViewById(R.id.amount_error);
        amountError.setVisibility(View.GONE);
        saveBeneficiary = (CheckBox) view.findViewById(R.id.save_beneficiary);
        edtBeneficiary.addTextChangedListener(beneficiaryNameWatcher);
        edtSelectBank.addTextChangedListener(bankNameWatcher);
        edtAccountNumber.addTextChangedListener(accountNUmberWatcher);
        edtIfsc.addTextChangedListener(ifscCodeWatcher);
        edtAmount.addTextChangedListener(amountWatcher);
        // The amount field's length filter is driven by the same P2A MAX limit that validate and
        // updateAmountIfValid read.
        CommonFunctionsUtil.setLengthInputFilter(edtAmount, CommonFunctionsUtil.getLimit(getContext(), "P2A", "MAX"));

        TextView txtProceed = (TextView) view.findViewById(R.id.proceed);
        beneficiaryNameWrapper = (TextInputLayout) view.findViewById(R.id.beneficiary_name_wrapper);
        bankNameWrapper = (TextInputLayout) view.findViewById(R.id.bank_name_wrapper);
        accountNumberWrapper = (TextInputLayout) view.findViewById(R.id.account_number_wrapper);
        ifscCodeWrapper = (TextInputLayout) view.findViewById(R.id.ifsc_code_wrapper);
        txtProceed.setOnClickListener(this);
        view.findViewById(R.id.info_icon).setOnClickListener(this);
        TextView txtFirst = view.findViewById(R.id.txt_first);
        TextView txtSecond = view.findViewById(R.id.txt_second);
        TextView txtThird = view.findViewById(R.id.txt_third);
        edtSelectBank.setOnClickListener(this);
        txtFirst.setOnClickListener(this);
        txtSecond.setOnClickListener(this);
        txtThird.setOnClickListener(this);
        // The chip labels come from the same AMOUNTS entries that updateAmountIfValid parses, so
        // each chip adds the amount it displays.
        txtFirst.setText(AppConstants.AMOUNTS.SEND_MONEY_TO_BANK[0]);
        txtSecond.setText(AppConstants.AMOUNTS.SEND_MONEY_TO_BANK[1]);
        txtThird.setText(AppConstants.AMOUNTS.SEND_MONEY_TO_BANK[2]);

        getMainActivity().overrideEnterkey(edtAccountNumber);
        getMainActivity().overrideEnterkey(edtAmount);
        getMainActivity().overrideEnterkey(edtBeneficiary);
        getMainActivity().overrideEnterkey(edtIfsc);
        return view;
    }

    /**
     * Obtains the balance on two paths: if the cached balance was fetched more than 60000 ms ago
     * it broadcasts UPDATE_WALLET_BALANCE and shows the balance spinner, and updateBalanceReciever
     * later fills maxBalance; otherwise it reads the cached value at once. Only the cached path
     * continues into simulateButtonClick when isProceed is true; after a broadcast the user has to
     * tap proceed again. With no access token stored, nothing happens.
     */
    private void fireBroadCastToGetBalance(boolean isProceed) {
        try {
            if (!TextUtils.isEmpty(OxigenPrefrences.getInstance(getActivity()).getString("access_token"))) {
                Long lastFetchedBalanceTime = OxigenPrefrences.getInstance(getActivity()).getLong("last_fetched_balance_time");
                // Cached balance is considered stale after one minute
                if (System.currentTimeMillis() - lastFetchedBalanceTime > 60000L) {
                    Intent balanceIntent = new Intent("UPDATE_WALLET_BALANCE");
                    LocalBroadcastManager.getInstance(getMainActivity()).sendBroadcast(balanceIntent);
                    getMainActivity().showBalanceProgress();
                } else {
                    // If the cached balance is null, maxBalance stays as it was and the balance
                    // spinner is left untouched.
                    if (CommonFunctionsUtil.fetchBalance(getMainActivity(), 1) != null) {
                        maxBalance = CommonFunctionsUtil.fetchBalance(getMainActivity(), 1);
                        if (isProceed)
                            simulateButtonClick();
                        getMainActivity().hideBalanceProgress();
                    }
                }
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Runs when BALANCE_UPDATED arrives. It copies the freshly fetched balance into maxBalance,
     * and if the balance is still empty afterwards it shows a try-again dialog. In both cases it
     * hides the balance spinner that fireBroadCastToGetBalance showed.
     */
    private BroadcastReceiver updateBalanceReciever = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (CommonFunctionsUtil.fetchBalance(getMainActivity(), 1) != null){
                    maxBalance = CommonFunctionsUtil.fetchBalance(getMainActivity(), 1);
                }
                if (TextUtils.isEmpty(maxBalance)) {
                    new OperatorInfoDialog(getResources().getString(R.string.please_try_again),
                            getResources().getString(R.string.information), getContext(), R.drawable.insufficient_funds, getResources().getString(R.string.ok_capitalize)).showDialog();
                }
                getMainActivity().hideBalanceProgress();
            } catch (Exception e) {
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // The receiver is registered only between onResume and onPause, so a balance update that
        // arrives while the fragment is paused never reaches maxBalance.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(updateBalanceReciever, new IntentFilter("BALANCE_UPDATED"));
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(updateBalanceReciever);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edt_select_bank:
                Intent intent = new Intent(getMainActivity(), SendMoneySelectBanks.class);
                Bundle bundleData = new Bundle();
                // Passes whatever banksList holds at the moment of the tap, which is an empty list
                // if GETBANKS has not answered yet; the choice comes back in onActivityResult
                // under request code 105.
                bundleData.putParcelableArrayList("bank_list", banksList);
                intent.putExtras(bundleData);
                startActivityForResult(intent, 105);
                break;
            case R.id.proceed:
                // validate compares the amount against maxBalance, so proceeding goes straight to
                // validation only once a balance is known.
                if (!TextUtils.isEmpty(maxBalance)) {
                    simulateButtonClick();
                } else {
                    fireBroadCastToGetBalance(true);
                }
                break;
            case R.id.txt_first:
                updateAmountIfValid(0);
                break;
            case R.id.txt_second:
                updateAmountIfValid(1);
                break;
            case R.id.txt_third:
                updateAmountIfValid(2);
                break;
            case R.id.info_icon:
                showSurchargeDialog();
                break;
        }
    }

    /**
     * Runs validate, and only if it passes logs the Proceed analytics event and opens
     * ReviewActivity with the raw text of each field.
     */
    private void simulateButtonClick() {
        if (validate()) {
            generateNetcoreEvent("Proceed");

            Intent intent = new Intent(getMainActivity(), ReviewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("from_screen", "IFSC");
            bundle.putString("beneficiary_name", edtBeneficiary.getText().toString());
            bundle.putString("bank_data", edtSelectBank.getText().toString());
            bundle.putString("account_number", edtAccountNumber.getText().toString());
            // ReviewActivity learns whether the IFSC was required from the IFSC field's
            // visibility, which onActivityResult and setData set from the bank's full-IFSC flag.
            bundle.putBoolean("IS_FULL_IFSC", ifscCodeWrapper.getVisibility() == View.VISIBLE);
            bundle.putString("ifsc_code", edtIfsc.getText().toString());
            bundle.putBoolean("save_beneficiary", saveBeneficiary.isChecked());
            bundle.putString("amount_transfer", edtAmount.getText().toString());
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    public void showSurchargeDialog() {
        getMainActivity().showInfoDialog(101);
    }

    /**
     * Checks the amount first, then the wallet balance, then each field in order, and returns
     * false at the first failure. Only one error is shown per attempt, so the amount error wins
     * over any empty-field error.
     */
    private boolean validate() {
        // These defaults stay in force when the stored P2A limits are missing or not integers.
        int minLimit = 10;
        int maxLimit = 100000;
        try {
            minLimit = Integer.parseInt(CommonFunctionsUtil.getLimit(getContext(), "P2A", "MIN"));
            maxLimit = Integer.parseInt(CommonFunctionsUtil.getLimit(getContext(), "P2A", "MAX"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        AmountCheckerModel amountCheckerModel = CommonFunctionsUtil.validateAmount(getContext(), edtAmount.getText().toString(), minLimit,
                maxLimit);
        // The amount error is a separate TextView, not a TextInputLayout error; amountWatcher
        // hides it again when the user types.
        if (!amountCheckerModel.getResult()) {
            amountError.setText(amountCheckerModel.getErrorMessage());
            amountError.setVisibility(View.VISIBLE);
            edtAmount.clearFocus();
            edtAmount.requestFocus();
            return false;
        }

        // Amount and balance are compared as doubles, e.g. amount "1500" against balance "1200.50"
        // fails with the not-enough-balance message.
        if (Double.parseDouble(edtAmount.getText().toString()) > Double.parseDouble(maxBalance)) {
            amountError.setText(getResources().getString(R.string.amount_more_than_wallet_balance));
            amountError.setVisibility(View.VISIBLE);
            edtAmount.clearFocus();
            edtAmount.requestFocus();
            return false;
        }

        if (TextUtils.isEmpty(edtBeneficiary.getText())) {
            beneficiaryNameWrapper.setError(getString(R.string.beneficiary_name_empty));
            return false;

        }

        if (TextUtils.isEmpty(edtSelectBank.getText())) {
            bankNameWrapper.setError(getString(R.string.bank_name_empty));
            return false;
        }

        if (TextUtils.isEmpty(edtAccountNumber.getText())) {
            accountNumberWrapper.setError(getString(R.string.account_number_empty));
            return false;
        }

        // The account number needs at least 4 characters and must parse to a positive number, so
        // "0000" fails because its value is 0.
        if (edtAccountNumber.getText().length() < 4 || Double.valueOf(edtAccountNumber.getText().toString().trim()) <= 0) {
            accountNumberWrapper.setError(getString(R.string.account_number_invalid));
            return false;
        }

        // The IFSC checks apply only while the IFSC field is visible; for banks without a full
        // IFSC the field is hidden and any value is accepted.
        if (ifscCodeWrapper.getVisibility() == View.VISIBLE && TextUtils.isEmpty(edtIfsc.getText())) {
            ifscCodeWrapper.setError(getString(R.string.ifsc_code_empty));
            return false;
        }

        // A visible IFSC must have at least 11 characters; longer text is not rejected here.
        if (ifscCodeWrapper.getVisibility() == View.VISIBLE && edtIfsc.getText().toString().length() < 11) {
            ifscCodeWrapper.setError(getString(R.string.ifsc_code_invalid));
            return false;
        }
        return true;
    }

    /**
     * Adds the chosen chip's amount to the number already typed, and leaves the field unchanged if
     * the sum would exceed the P2A MAX limit, which defaults to 100000 when the stored limit is
     * not all digits.
     */
    private void updateAmountIfValid(int index) {
        int maxLimit = 100000;
        if (CommonFunctionsUtil.isAllNumbers(CommonFunctionsUtil.getLimit(getContext(), "P2A", "MAX"))) {
            // The limit goes through a double so a stored value such as "100000.0" still becomes
            // the int 100000.
            maxLimit = Double.valueOf(Double.parseDouble(CommonFunctionsUtil.getLimit(getContext(), "P2A", "MAX"))).intValue();
        }

        // Only three chips exist, so any index above 2 is ignored.
        if (index > 2)
            return;

        int amount = !TextUtils.isEmpty(edtAmount.getText().toString()) ? Integer.parseInt(edtAmount.getText().toString()) : 0;
        // A chip entry written as "+500" becomes "0500" and parses to 500, so a field holding 200
        // becomes 700; an entry of one character or less adds 0.
        amount = amount + Integer.parseInt(AppConstants.AMOUNTS.SEND_MONEY_TO_BANK[index].length() > 1 ? AppConstants.AMOUNTS.SEND_MONEY_TO_BANK[index].replace("+", "0") : "0");
        // The sum is checked before it is written back, so the field never shows more than the
        // limit through the chips.
        if (amount > maxLimit)
            return;
        edtAmount.setText("" + amount);
    }

    /**
     * Each time the fragment gains focus it refreshes the balance without proceeding, then
     * requests the bank list; updateView's reply hides the loader shown in onCreateView.
     */
    @Override
    public void onFragmentFocused() {

        try {
            fireBroadCastToGetBalance(false);
        } catch (Exception e){
            e.printStackTrace();
        }
        hitApiRequest(20);
    }

    /**
     * Typing in the name field clears its error; turning the error off also removes the space the
     * layout reserved for it.
     */
    TextWatcher beneficiaryNameWatcher = new TextWatcher() {
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            beneficiaryNameWrapper.setError(null);
            beneficiaryNameWrapper.setErrorEnabled(false);
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void afterTextChanged(Editable s) {
        }
    };


    /**
     * Also fires when onActivityResult or setData fill the bank name, which clears any leftover
     * empty-bank error.
     */
    TextWatcher bankNameWatcher = new TextWatcher() {
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            bankNameWrapper.setError(null);
            bankNameWrapper.setErrorEnabled(false);
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void afterTextChanged(Editable s) {
        }
    };

    TextWatcher accountNUmberWatcher = new TextWatcher() {
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            accountNumberWrapper.setError(null);
            accountNumberWrapper.setErrorEnabled(false);
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void afterTextChanged(Editable s) {
        }
    };

    TextWatcher ifscCodeWatcher = new TextWatcher() {
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            ifscCodeWrapper.setError(null);
            ifscCodeWrapper.setErrorEnabled(false);
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Hides the amount error as soon as the field holds text while an error message is showing.
     */
    TextWatcher amountWatcher = new TextWatcher() {
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            CommonFunctionsUtil.validateAmountField(edtAmount);
            if (edtAmount.getText().toString().length() > 0 && amountError.getText().toString().length() > 0) {
                amountError.setText("");
                amountError.setVisibility(View.GONE);
            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void afterTextChanged(Editable s) {
        }
    };


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the bank, the IFSC code and the field visibility untouched.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 105) {
            // The picker returns the chosen bank as a Parcelable; the IFSC field is prefilled with
            // its code before the visibility decision below.
            bankData = data.getParcelableExtra("selected_bank");
            edtSelectBank.setText(bankData.getBank_name());
            edtIfsc.setText("" + bankData.getIfsc_code());
            bankNameWrapper.setError(null);
            bankNameWrapper.setErrorEnabled(false);
            ifscCodeWrapper.setError(null);
            ifscCodeWrapper.setErrorEnabled(false);
            // Hiding the IFSC field makes validate skip both IFSC checks and sends IS_FULL_IFSC as
            // false to ReviewActivity.
            if (!bankData.getIs_full_ifsc()) {
                ifscCodeWrapper.setVisibility(View.GONE);
            } else {
                ifscCodeWrapper.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Builds and sends the request for the given type; only type 20 (GETBANKS) is built here, as a
     * POST to the oxiface base URL carrying the user's mobile number, channel info, device info
     * and transaction info.
     */
    private void hitApiRequest(int requestType) {
        try {
            // With no network the loader shown in onCreateView is hidden here, because no reply
            // will reach updateView.
            if (!ConnectivityUtils.isNetworkEnabled(getMainActivity())) {
                hideProgress(mainLayout);
                getMainActivity().showNetworkErrorDialog();
                return;
            }
            Class classType = null;
            // HTTP method: 0 = GET, 1 = POST
            int method = 0;

            BaseRequestModel requestModel = new BaseRequestModel();
            UrlManager urlManager = UrlManager.getInstance(getMainActivity().getApplicationContext());
            String url = "";
            String serviceType = "";
            switch (requestType) {
                case 20:
                    GetBanksRequestModel getBanksRequestModel = new GetBanksRequestModel();
                    User user = new User();
                    user.setMdn(OxigenPrefrences.getInstance(this).getString("MobileNo"));
                    getBanksRequestModel.setUser(user);
                    getBanksRequestModel.setChannel_info(ApiRequestUtil.getChannelInfoModel());
                    getBanksRequestModel.setDevice_info(ApiRequestUtil.getDeviceInfo(getMainActivity()));
                    getBanksRequestModel.setTransaction_info(ApiRequestUtil.getTransactionalInfo(OxigenPrefrences.getInstance(getMainActivity()).getString("MobileNo"), "get banks"));
                    requestModel.setService_request(getBanksRequestModel);
                    requestModel.set_service("GETBANKS");
                    classType = GetBanksResponseModel.class;
                    method = 1;
                    url = urlManager.getZuul_oxiface_baseurl();
                    serviceType = "GETBANKS";
                    break;
            }


            // A request whose device info has an empty IMEI is not sent, and the loader is hidden
            // so the form stays usable.
            if (requestModel.getService_request().getDevice_info().getImei().equals("")) {
                hideProgress(mainLayout);
                return;
            }

            // The builder sends the request, and the reply comes back to updateView with the same
            // request type because this fragment is passed as the listener.
            NetworkEngine.with(getMainActivity()).setRequestType(requestType).setHttpMethodType(method).
                    setRequestFlow(NetworkEngine.REQUEST_FLOW.NORMAL).setRequestModel
                    (requestModel).setRequestType(requestType).setResponseFormat(NetworkEngine.RESPONSE_FORMAT.OLD_APIS).setServiceType(serviceType).
                    setClassType(classType).setUrl(url).setUpdateViewListener
                    (this).build();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateView(Object responseObject, boolean isSuccess, int requestType) {
        // The loader is hidden first, so it disappears whether the call succeeded or failed.
        hideProgress(mainLayout);
        try {
            if (!isSuccess) {
                Toast.makeText(getMainActivity(), responseObject.toString(), Toast.LENGTH_SHORT).show();
            } else {
                switch (requestType) {
                    case 20:
                        GetBanksResponseModel getBanksResponseModel = (GetBanksResponseModel) responseObject;
                        // Only a host code from the success list replaces banksList; any other
                        // code shows the response description and keeps the previous list.
                        if (ApiConstants.RESPONSE_CODE.SUCCESS_LIST.contains(getBanksResponseModel.getService_response().getResponse_info().getHost_code())) {
                            banksList = getBanksResponseModel.getService_response().getBank_data();
                        } else {
                            Toast.makeText(getMainActivity(), getBanksResponseModel.getResponse_description(), Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the saved beneficiaries, then attaches the tab listener before building the tab. The
     * order matters: adding the selected "Saved" tab fires onTabSelected, which places the child
     * fragment only if the listener is already attached.
     */
    public void setBeneficiaries(java.util.ArrayList<VasGetBeneficiariesResponseModel.BeneficiaryDataModel> beneficiaryDataModelArrayList) {
        this.beneficiaryDataModelArrayList = beneficiaryDataModelArrayList;
        bindWidgetsWithAnEvent();
        setupTabLayout();
    }

    private void bindWidgetsWithAnEvent() {
        allTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setCurrentTabFragment(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Position 0 is the only tab this fragment adds, and it shows the saved-beneficiary child
     * fragment.
     */
    private void setCurrentTabFragment(int position) {
        switch (position) {
            case 0:
                replaceFragment(savedBeneficiaryFragmentIFSC);
                break;
        }
    }

    /**
     * Uses the child fragment manager, so the hosted fragment lives inside this fragment's
     * offer_container.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.offer_container, fragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commit();
    }

    private void setupTabLayout() {
        // With a null or empty list the tabs stay as the layout defines them and no child fragment
        // is created.
        if (beneficiaryDataModelArrayList != null && beneficiaryDataModelArrayList.size() > 0) {
            allTabs.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
            savedBeneficiaryFragmentIFSC = new SavedBeneficiaryFragmentIFSC();
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("SAVED_BENEFICIARY_DATA_IFSC", beneficiaryDataModelArrayList);
            savedBeneficiaryFragmentIFSC.setArguments(bundle);
            // Adding the tab as selected triggers the listener from bindWidgetsWithAnEvent, which
            // commits the child fragment at once.
            allTabs.addTab(allTabs.newTab().setText("Saved"), true);
        }
    }

    /**
     * Fills the form from a saved beneficiary and scrolls to the top. It then locks the name,
     * bank, account and IFSC fields so they cannot be focused or long-pressed, and disables the
     * bank field so it no longer opens the picker.
     */
    public void setData(VasGetBeneficiariesResponseModel.BeneficiaryDataModel beneficiaryDataModel) {

        scrollView.scrollTo(0, 0);
        edtBeneficiary.setText(beneficiaryDataModel.getBeneficiary_name());
        edtSelectBank.setText(beneficiaryDataModel.getBank_name());
        edtAccountNumber.setText(beneficiaryDataModel.getAccount_no());
        edtIfsc.setText(beneficiaryDataModel.getIfsc_code());
        edtBeneficiary.setFocusable(false);
        edtBeneficiary.setFocusableInTouchMode(false);
        edtBeneficiary.setLongClickable(false);
        edtSelectBank.setFocusable(false);
        edtSelectBank.setFocusableInTouchMode(false);
        edtSelectBank.setClickable(false);
        edtSelectBank.setLongClickable(false);
        edtSelectBank.setEnabled(false);
        edtAccountNumber.setFocusable(false);
        edtAccountNumber.setLongClickable(false);
        edtAccountNumber.setFocusableInTouchMode(false);
        edtIfsc.setFocusable(false);
        edtIfsc.setFocusableInTouchMode(false);
        edtIfsc.setLongClickable(false);
        // INVISIBLE rather than GONE keeps the checkbox's space, so the layout below it does not
        // shift.
        saveBeneficiary.setVisibility(View.INVISIBLE);

        // Matches the saved bank to the fetched list by name, ignoring case, to decide whether the
        // IFSC field is shown. If banksList is empty or has no match, the IFSC field keeps its
        // current visibility.
        for (GetBanksResponseModel.BankData bankData : banksList) {
            if (bankData.getBank_name().equalsIgnoreCase(beneficiaryDataModel.getBank_name())) {
                if (!bankData.getIs_full_ifsc()) {
                    ifscCodeWrapper.setVisibility(View.GONE);
                } else {
                    ifscCodeWrapper.setVisibility(View.VISIBLE);
                }
                break;
            }
        }
    }


    /**
     * Only a size of 0 changes anything: the tabs and their divider line are hidden. Any other
     * size leaves them as they are.
     */
    public void updateLayout(int size) {
        if (size == 0) {
            allTabs.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
        }
    }

    public void generateNetcoreEvent(String user_action) {
        // Time spent is counted in whole seconds since landingTime, e.g. 95400 ms becomes 95.
        Integer timeSpent = (int) ((System.currentTimeMillis() - landingTime) / 1000);
        HashMap<String, Object> map = new HashMap<>();
        // The i^ key holds an Integer and the s^ keys hold strings taken from the bank and amount
        // fields as typed.
        map.put("i^Time_Spent", timeSpent);
        map.put("s^User_Action", user_action);
        map.put("s^Bank", edtSelectBank.getText().toString());
        map.put("s^Amount", edtAmount.getText().toString());
        map.put("s^Type", "IFSC");
        AnalyticsManager.registerNetCoreEvent(getActivity(), 117, map);
    }
}
