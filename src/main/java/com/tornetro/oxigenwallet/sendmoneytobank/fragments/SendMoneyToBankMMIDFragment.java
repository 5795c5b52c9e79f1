/*
 * Collects an amount, a beneficiary mobile number, name and MMID for a wallet-to-bank transfer,
 * checks them, and hands them to the review screen as extras. The proceed button runs validate()
 * against the P2A minimum and maximum limits and against maxBalance. maxBalance is refreshed
 * either from a cached value or by a local broadcast, whose reply arrives on updateBalanceReciever
 * while the fragment is resumed. Fields can be filled by typing, by quick-add amount chips, from
 * the phone book, or from a saved beneficiary picked in a "Saved" tab that setBeneficiaries adds.
 * Users without an access token are sent to login instead of review.
 */
package com.tornetro.oxigenwallet.sendmoneytobank.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.Selection;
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
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.tornetro.base.ui.fragment.BasePagerFragment;
import com.tornetro.base.utils.CommonFunctionsUtil;
import com.tornetro.base.utils.utilmodels.AmountCheckerModel;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.analytics.AnalyticsManager;
import com.tornetro.oxigenwallet.constants.AppConstants;
import com.tornetro.oxigenwallet.dialogs.OperatorInfoDialog;
import com.tornetro.oxigenwallet.network.model.response.normal.VasGetBeneficiariesResponseModel;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;
import com.tornetro.oxigenwallet.sendmoneytobank.activities.ReviewActivity;
import com.tornetro.oxigenwallet.userservice.LoginActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class SendMoneyToBankMMIDFragment extends BasePagerFragment implements View.OnClickListener {

    /**
     * Request code for the contact picker; onActivityResult acts only on this code, so the login
     * result (122) and any other result are ignored here.
     */
    public static final int PICK_CONTACT = 101;

    TextView infoIcon;
    private TextView amountError;
    private EditText edtAmount;
    private EditText edtBeneficiaryName;
    private EditText edtBeneficiaryMobile;
    private EditText edtMMID;
    TextInputLayout beneficiaryMobileWrapper;
    TextInputLayout beneficiaryNameWrapper;
    TextInputLayout MMIDWrapper;

    private CheckBox saveBeneficiary;

    /**
     * Ceiling used by validate() for the amount. It starts at a fixed figure and is replaced by
     * the fetched balance; if it becomes empty, the proceed button fetches the balance first
     * instead of validating.
     */
    private String maxBalance = "100000";

    private ArrayList<VasGetBeneficiariesResponseModel.BeneficiaryDataModel> beneficiaryDataModelArrayList = new ArrayList<>();
    ImageView imgbtnPhoneBook;
    private SavedBeneficiaryFragmentMMID savedBeneficiaryFragmentMMID;
    TabLayout allTabs;
    View lineView;
    ScrollView scrollView;
    private TextView txtKYCStrip;
    /**
     * Set when the view is created; generateNetcoreEvent reports whole seconds elapsed since then.
     */
    long landingTime;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressWarnings("ConstantConditions")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_send_money_to_bank_mmid, container, false);
        landingTime = System.currentTimeMillis();
        initViews(rootView);
        // The enter-key overrides need the four fields already bound, which is why they run after
        // initViews.
        getMainActivity().overrideEnterkey(edtBeneficiaryMobile);
        getMainActivity().overrideEnterkey(edtAmount);
        getMainActivity().overrideEnterkey(edtBeneficiaryName);
        getMainActivity().overrideEnterkey(edtMMID);
        return rootView;
    }


    private void initViews(View rootView) {

        scrollView = rootView.findViewById(R.id.scroll_view);
        allTabs = rootView.findViewById(R.id.tabs);
        lineView = rootView.findViewById(R.id.lineView);

        TextView amount1 = (TextView) rootView.findViewById(R.id.amount1);
        TextView amount2 = (TextView) rootView.findViewById(R.id.amount2);
        TextView amount3 = (TextView) rootView.findViewById(R.id.amount3);

        amount1.setOnClickListener(this);
        amount2.setOnClickListener(this);
        amount3.setOnClickListener(this);

        // The chip labels come from the same array that updateAmountIfValid parses, so chip n
        // shows the label whose amount chip n adds.
        amount1.setText(AppConstants.AMOUNTS.SEND_MONEY_TO_BANK[0]);
        amount2.setText(AppConstants.AMOUNTS.SEND_MONEY_TO_BANK[1]);
        amount3.setText(AppConstants.AMOUNTS.SEND_MONEY_TO_BANK[2]);

        txtKYCStrip = rootView.findViewById(R.id.txtKYCStrip);
        String kycStripText = OxigenPrefrences.getInstance(this).getString("kyc_strip_text");
        SpannableString ss = new SpannableString(kycStripText);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(getMainActivity(), R.color.blue));
        // The link and the blue colour cover exactly "Click here", when the stored strip text
        // contains it.
        int startIdx = kycStripText.indexOf("Click here");
        ClickableSpan kycSpan = CommonFunctionsUtil.sendForKYC(getMainActivity(), txtKYCStrip);
        if (startIdx >= 0) {
            ss.setSpan(kycSpan, startIdx, startIdx + "Click here".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(foregroundColorSpan, startIdx, startIdx + "Click here".length(), 0);
        }
        txtKYCStrip.setText(ss);
        txtKYCStrip.setMovementMethod(LinkMovementMethod.getInstance());

        // The strip is shown only when the main activity reports that KYC status should be shown
        // for this context.
        if (getMainActivity().showKycStatus(getContext()))
            txtKYCStrip.setVisibility(View.VISIBLE);
        else
            txtKYCStrip.setVisibility(View.GONE);


        saveBeneficiary = (CheckBox) rootView.findViewById(R.id.save_beneficiary);

        amountError = (TextView) rootView.findViewById(R.id.amount_error);
        amountError.setVisibility(View.GONE);

        edtAmount = (EditText) rootView.findViewById(R.id.edtAmount);
        edtBeneficiaryName =  rootView.findViewById(R.id.edtBeneficiaryName);
        edtBeneficiaryMobile = rootView.findViewById(R.id.edtBeneficiaryMobile);
        edtMMID = rootView.findViewById(R.id.edtMMID);
        imgbtnPhoneBook = (ImageView) rootView.findViewById(R.id.imgbtnPhoneBook);
        imgbtnPhoneBook.setOnClickListener(this);

        // Each field watcher clears its wrapper's error as soon as the user edits, so an error set
        // by validate() disappears on the next keystroke.
        edtBeneficiaryMobile.addTextChangedListener(beneficiaryMobileWatcher);
        edtBeneficiaryName.addTextChangedListener(beneficiaryNameWatcher);
        edtMMID.addTextChangedListener(MMIDWatcher);

        edtAmount.addTextChangedListener(amountWatcher);
        // Caps what the amount field accepts, using the P2A MAX limit from the shared limits.
        CommonFunctionsUtil.setLengthInputFilter(edtAmount, CommonFunctionsUtil.getLimit(getContext(), "P2A", "MAX"));

        rootView.findViewById(R.id.imgbtnPhoneBook).setOnClickListener(this);
        TextView btnCheckBalance = (TextView) rootView.findViewById(R.id.btnCheckBalance);
        beneficiaryMobileWrapper = rootView.findViewById(R.id.beneficiary_mobilewrap);
        beneficiaryNameWrapper = rootView.findViewById(R.id.beneficiary_namewrap);
        MMIDWrapper = rootView.findViewById(R.id.mmid_wrap);
        btnCheckBalance.setOnClickListener(this);

        infoIcon = (TextView) rootView.findViewById(R.id.info_icon);
        infoIcon.setOnClickListener(this);
    }

    TextWatcher beneficiaryMobileWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            beneficiaryMobileWrapper.setError(null);
            beneficiaryMobileWrapper.setErrorEnabled(false);
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    TextWatcher beneficiaryNameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            beneficiaryNameWrapper.setError(null);
            beneficiaryNameWrapper.setErrorEnabled(false);
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    TextWatcher MMIDWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            MMIDWrapper.setError(null);
            MMIDWrapper.setErrorEnabled(false);
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    TextWatcher amountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // validateAmountField runs on every change; afterwards, once the field has text and an
            // error is displayed, the error line is cleared and hidden.
            CommonFunctionsUtil.validateAmountField(edtAmount);

            if (edtAmount.getText().toString().length() > 0 && amountError.getText().toString().length() > 0) {
                amountError.setText("");
                amountError.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    /**
     * Refreshes maxBalance only when an access token is stored. If the last fetch is over 60
     * seconds old, it broadcasts UPDATE_WALLET_BALANCE and shows a progress indicator, and the
     * answer comes later as BALANCE_UPDATED to updateBalanceReciever. That receiver does not call
     * simulateButtonClick, so proceed has effect only on the cached path. Otherwise it reads the
     * cached balance and, when proceed is true, continues straight to validation and review.
     */
    private void fireBroadCastToGetBalance(boolean proceed){
        try {
            if (!TextUtils.isEmpty(OxigenPrefrences.getInstance(getActivity()).getString("access_token"))) {
                long oldTime = OxigenPrefrences.getInstance(getActivity()).getLong("last_fetched_balance_time");
                long currentTime = System.currentTimeMillis();
                // Example: a fetch 45000 ms ago uses the cached value; one 75000 ms ago triggers a
                // new broadcast.
                if ((currentTime - oldTime) > 60 * 1000) {
                    Intent balanceIntent = new Intent("UPDATE_WALLET_BALANCE");
                    LocalBroadcastManager.getInstance(getMainActivity()).sendBroadcast(balanceIntent);
                    getMainActivity().showBalanceProgress();
                } else {
                    // When the cached balance is null, nothing changes here, including the
                    // progress indicator.
                    if (CommonFunctionsUtil.fetchBalance(getMainActivity(), 1) != null) {
                        maxBalance = CommonFunctionsUtil.fetchBalance(getMainActivity(), 1);
                        if (proceed)
                            simulateButtonClick();
                        getMainActivity().hideBalanceProgress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // The receiver is registered only while resumed, so a BALANCE_UPDATED broadcast sent while
        // paused is not seen here and maxBalance keeps its old value.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(updateBalanceReciever, new IntentFilter("BALANCE_UPDATED"));
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(updateBalanceReciever);
    }

    /**
     * Copies the freshly fetched balance into maxBalance when it is non-null, and shows a
     * please-try-again dialog when maxBalance ends up empty. The progress indicator from
     * fireBroadCastToGetBalance is hidden in either case unless an exception is thrown first.
     */
    private BroadcastReceiver updateBalanceReciever = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (CommonFunctionsUtil.fetchBalance(getMainActivity(), 1) != null)
                    maxBalance = CommonFunctionsUtil.fetchBalance(getMainActivity(), 1);

                if (TextUtils.isEmpty(maxBalance)) {
                    new OperatorInfoDialog(getResources().getString(R.string.please_try_again), getResources().getString(R.string.information), getContext(), R.drawable.insufficient_funds, getResources().getString(R.string.ok_capitalize)).showDialog();
                }
                getMainActivity().hideBalanceProgress();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.amount1:
                updateAmountIfValid(0);
                break;
            case R.id.amount2:
                updateAmountIfValid(1);
                break;
            case R.id.amount3:
                updateAmountIfValid(2);
                break;
            case R.id.btnCheckBalance:
                // An empty balance leaves validate() with no usable ceiling, so the balance is
                // fetched first with proceed set; a non-empty one proceeds at once.
                if (TextUtils.isEmpty(maxBalance)) {
                    fireBroadCastToGetBalance(true);
                } else {
                   simulateButtonClick();
                }
                break;
            case R.id.info_icon:
                getMainActivity().showInfoDialog(103);
                break;
            case R.id.imgbtnPhoneBook:
                // Setting the type narrows the picker to phone-number entries, so the returned URI
                // points at rows with the NUMBER column read in onActivityResult.
                Intent pickContactIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                pickContactIntent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
                startActivityForResult(pickContactIntent, PICK_CONTACT);
                break;
        }
    }

    /**
     * Runs validate() and, only when it passes, logs a Proceed analytics event. It then opens
     * login (request 122) when no access token is stored. Otherwise it starts ReviewActivity with
     * the form values as string extras, the checkbox as a boolean and from_screen set to MMID.
     */
    private void simulateButtonClick() {
        if (validate()) {
            generateNetcoreEvent("Proceed");
            if(TextUtils.isEmpty(OxigenPrefrences.getInstance(this).getString("access_token"))){
                Intent intent = new Intent(getMainActivity(), LoginActivity.class);
                intent.putExtra("from_screen", "from_screen");
                startActivityForResult(intent, 122);

            }else {
                Intent intent = new Intent(getMainActivity(), ReviewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("from_screen", "MMID");
                bundle.putString("beneficiary_name", edtBeneficiaryName.getText().toString());
                bundle.putString("beneficiary_mobile", edtBeneficiaryMobile.getText().toString());
                bundle.putString("mmid_no", edtMMID.getText().toString());
                bundle.putBoolean("save_beneficiary", saveBeneficiary.isChecked());
                bundle.putString("amount_transfer", edtAmount.getText().toString());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    }

    /**
     * Returns at the first failed check, so only one error shows at a time. The order is: amount
     * within limits, amount not above maxBalance, mobile present and valid, name present, MMID
     * present and long enough. Limits default to 10 and 10000 when the stored P2A values cannot be
     * parsed; parsed values are truncated, e.g. 2500.75 gives 2500.
     */
    private boolean validate() {
        int minLimit = 10;
        int maxLimit = 10000;

        try {
            minLimit = Double.valueOf(Double.parseDouble(CommonFunctionsUtil.getLimit(getContext(), "P2A", "MIN"))).intValue();
            maxLimit = Double.valueOf(Double.parseDouble(CommonFunctionsUtil.getLimit(getContext(), "P2A", "MAX"))).intValue();
        } catch (Exception e) {
            e.printStackTrace();
        }

        AmountCheckerModel amountCheckerModel = CommonFunctionsUtil.validateAmount(getContext(), edtAmount.getText().toString(), minLimit, maxLimit);

        if (!amountCheckerModel.getResult()) {
            amountError.setVisibility(View.VISIBLE);
            amountError.setText(amountCheckerModel.getErrorMessage());
            // Clearing then requesting focus moves the cursor back to the amount field even when
            // it already had focus.
            edtAmount.clearFocus();
            edtAmount.requestFocus();
            return false;
        }

        // Both sides parse as doubles, e.g. an amount of 1500 against a balance of 1200.50 fails
        // with the wallet-balance message.
        if (Double.parseDouble(edtAmount.getText().toString()) > Double.parseDouble(maxBalance)) {
            amountError.setVisibility(View.VISIBLE);
            amountError.setText(getResources().getString(R.string.amount_more_than_wallet_balance));
            edtAmount.clearFocus();
            edtAmount.requestFocus();
            return false;
        }

        if(TextUtils.isEmpty(edtBeneficiaryMobile.getText())){
            beneficiaryMobileWrapper.setError(getString(R.string.beneficiary_mobile_empty));
            return false;
        }

        if (!CommonFunctionsUtil.validateMobileNumber(edtBeneficiaryMobile.getText().toString())) {
            beneficiaryMobileWrapper.setError(getString(R.string.beneficiary_mobile_invalid));
            return false;
        }
        if(TextUtils.isEmpty(edtBeneficiaryName.getText())){
            beneficiaryNameWrapper.setError(getString(R.string.beneficiary_name_empty));
            return false;
        }

        if(TextUtils.isEmpty(edtMMID.getText())){
            MMIDWrapper.setError(getString(R.string.mmid_empty));
            return false;
        }

        // An MMID under 7 characters, or a beneficiary mobile that parses to zero, shows the MMID
        // error.
        if(edtMMID.getText().length() < 7 || Long.valueOf(edtBeneficiaryMobile.getText().toString().trim()) == 0){
            MMIDWrapper.setError(getString(R.string.mmid_invalid));
            return false;
        }

        return true;
    }


    /**
     * Adds chip n's amount to the current entry, leaving the field unchanged when the sum would
     * exceed the P2A MAX limit (100000 when that limit is not all digits). Indexes above 2 are
     * ignored.
     */
    private void updateAmountIfValid(int n) {

        int maxAmount = 100000;

        if (CommonFunctionsUtil.isAllNumbers(CommonFunctionsUtil.getLimit(getContext(), "P2A", "MAX")))
            maxAmount = Double.valueOf(Double.parseDouble(CommonFunctionsUtil.getLimit(getContext(), "P2A", "MAX"))).intValue();

        if (n > 2)
            return;

        int amountEntered = 0;
        if (!TextUtils.isEmpty(edtAmount.getText().toString()))
            amountEntered = Integer.parseInt(edtAmount.getText().toString());
        // One-character labels count as 0; longer labels have any "+" turned into "0" before
        // parsing, so a label such as "+500" reads as 0500, i.e. 500. Example: 1200 entered plus
        // 500 gives 1700, written back only if within maxAmount.
        int amountToAdd = Integer.parseInt(AppConstants.AMOUNTS.SEND_MONEY_TO_BANK[n].length() > 1 ? AppConstants.AMOUNTS.SEND_MONEY_TO_BANK[n].replace("+", "0") : "0");

        int totalAmount = amountEntered + amountToAdd;

        if (totalAmount <= maxAmount) {
            edtAmount.setText("" + totalAmount);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are dropped before data is touched.
        if (resultCode != Activity.RESULT_OK)
            return;

        switch (requestCode) {
            case PICK_CONTACT:
                Cursor cursor = getMainActivity().getContentResolver().query(data.getData(), null, null, null, null);
                // Every row of the cursor is read; a later row with a usable length overwrites an
                // earlier one.
                while (cursor != null && cursor.moveToNext()) {
                    int column = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    String contactNumber = cursor.getString(column);
                    // The length checks below run on the formatted number, not the raw column
                    // value.
                    contactNumber = formatPhoneNumber(contactNumber);
                    // keep only the last 10 digits, dropping a leading prefix of one or two characters
                    if (contactNumber.length() >= 10 & contactNumber.length() <= 12) {
                        // Lengths outside 10 to 12 leave the mobile field untouched; in each
                        // accepted case the cursor is placed after the last character.
                        switch (contactNumber.length()) {
                            case 10:
                                edtBeneficiaryMobile.setText(contactNumber);
                                Selection.setSelection(edtBeneficiaryMobile
                                        .getText(), edtBeneficiaryMobile.getText().length());
                                break;

                            case 11:
                                edtBeneficiaryMobile.setText(contactNumber.substring(1));
                                Selection.setSelection(edtBeneficiaryMobile
                                        .getText(), edtBeneficiaryMobile.getText().length());
                                break;

                            case 12:
                                edtBeneficiaryMobile.setText(contactNumber.substring(2));
                                Selection.setSelection(edtBeneficiaryMobile
                                        .getText(), edtBeneficiaryMobile.getText().length());
                                break;

                            default:
                                break;
                        }
                    }
                }
                // The cursor is closed after the loop, including when it had no rows.
                if (cursor != null)
                    cursor.close();
                break;

        }
    }

    @Override
    public void onFragmentFocused() {
        // Called when this page gains focus; it refreshes the balance but never proceeds to
        // review.
        fireBroadCastToGetBalance(false);
    }

    private void bindWidgetsWithAnEvent() {

        // Each call adds another listener; selecting tab 0 swaps the saved-beneficiary list into
        // the child container.
        allTabs.addOnTabSelectedListener(

                new TabLayout.OnTabSelectedListener() {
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
                }
        );

    }

    /**
     * Only position 0 is handled; other positions do nothing.
     */
    private void setCurrentTabFragment(int tabPosition) {
        switch (tabPosition) {
            case 0:
                replaceFragment(savedBeneficiaryFragmentMMID);
        }
    }

    public void replaceFragment(Fragment fragment) {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Uses the child fragment manager, so the saved list lives inside this fragment's
        // offer_container and goes away with it.
        transaction.replace(R.id.offer_container, fragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commit();
    }

    /**
     * Runs only for a non-empty list: shows the tab strip, builds the saved-beneficiary fragment
     * with the list as arguments, and adds a selected "Saved" tab. Adding it as selected fires
     * onTabSelected, which is why setBeneficiaries adds the listener first, and the fragment is
     * assigned before the tab so it is ready when shown.
     */
    private void setupTabLayout() {
        if (beneficiaryDataModelArrayList != null && beneficiaryDataModelArrayList.size() > 0) {
            allTabs.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
            savedBeneficiaryFragmentMMID = new SavedBeneficiaryFragmentMMID();
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("SAVED_BENEFICIARY_DATA_MMID", beneficiaryDataModelArrayList);
            savedBeneficiaryFragmentMMID.setArguments(bundle);
            allTabs.addTab(allTabs.newTab().setText("Saved"), true);
        }

    }

    /**
     * Stores the server list, then wires the tab listener before setupTabLayout adds the tab, so
     * the first selection reaches it.
     */
    public void setBeneficiaries(ArrayList<VasGetBeneficiariesResponseModel.BeneficiaryDataModel> beneficiaryModelFromServer) {
        this.beneficiaryDataModelArrayList = beneficiaryModelFromServer;
        bindWidgetsWithAnEvent();
        setupTabLayout();
    }

    /**
     * Fills the form from a saved beneficiary and locks the mobile, name and MMID fields and the
     * phone book button against editing. The save checkbox is hidden because the entry is already
     * saved. The amount stays editable, and nothing in this class undoes the lock.
     */
    public void setData(VasGetBeneficiariesResponseModel.BeneficiaryDataModel beneficiaryDataModel){

        // Scrolls to the top so the filled fields are in view.
        scrollView.scrollTo(0, 0);
        edtBeneficiaryMobile.setText(beneficiaryDataModel.getMobile());
        edtBeneficiaryName.setText(beneficiaryDataModel.getBeneficiary_name());
        edtMMID.setText(beneficiaryDataModel.getMmid());

        edtBeneficiaryMobile.setFocusable(false);
        edtBeneficiaryMobile.setFocusableInTouchMode(false);
        edtBeneficiaryMobile.setLongClickable(false);

        edtBeneficiaryName.setFocusable(false);
        edtBeneficiaryName.setFocusableInTouchMode(false);
        edtBeneficiaryName.setLongClickable(false);

        imgbtnPhoneBook.setLongClickable(false);
        imgbtnPhoneBook.setClickable(false);
        imgbtnPhoneBook.setEnabled(false);

        edtMMID.setLongClickable(false);
        edtMMID.setFocusable(false);
        edtMMID.setFocusableInTouchMode(false);

        saveBeneficiary.setVisibility(View.INVISIBLE);
    }

    /**
     * A value of 0 hides the tab strip and its divider; any other value leaves them as they are.
     */
    public void updateLayout(int visibility){
        if(visibility == 0){
            lineView.setVisibility(View.GONE);
            allTabs.setVisibility(View.GONE);
        }
    }
    /**
     * Sends analytics event 117 with the action key, the amount text, type MMID, an empty bank and
     * whole seconds since landingTime, e.g. 95400 ms elapsed reports 95.
     */
    public void generateNetcoreEvent(String key) {
        Integer in = (int) ((System.currentTimeMillis() - landingTime) / (1000));
        HashMap<String, Object> eventsMap = new HashMap<>();
        eventsMap.put("i^Time_Spent", in);
        eventsMap.put("s^User_Action", key);
        eventsMap.put("s^Bank", "");
        eventsMap.put("s^Amount",edtAmount.getText().toString());
        eventsMap.put("s^Type","MMID");
        AnalyticsManager.registerNetCoreEvent(getActivity(), 117, eventsMap);
    }
}
