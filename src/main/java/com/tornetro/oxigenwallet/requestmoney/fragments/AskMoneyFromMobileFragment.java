/*
 * Collects a mobile number, an amount and an optional message for a money request, then opens
 * AskMoneyReviewActivity with them once validate() passes. The number can be typed, picked from
 * the device contacts (a result handled in onActivityResult), or filled from a recent transaction.
 * initViews starts GetRecentTask, whose onFetchedData callback builds a RecentFragment whose
 * selections arrive in onDataChanged. The shared field contactName is set by a contact pick or a
 * recent selection, and reset whenever the number is shorter than a full entry. It travels to the
 * review screen as RECIPIENT_NAME.
 */
package com.tornetro.oxigenwallet.requestmoney.fragments;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.tornetro.base.ui.fragment.BaseFragment;
import com.tornetro.base.ui.fragment.BasePagerFragment;
import com.tornetro.base.utils.CommonFunctionsUtil;
import com.tornetro.base.utils.utilmodels.AmountCheckerModel;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.constants.AppConstants;
import com.tornetro.oxigenwallet.payAtStore.OnDataChangedListener;
import com.tornetro.oxigenwallet.payAtStore.fragment.RecentFragment;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;
import com.tornetro.oxigenwallet.requestmoney.activity.AskMoneyReviewActivity;
import com.tornetro.oxigenwallet.sendmoneymobile.GetRecentTask;
import com.tornetro.oxigenwallet.sendmoneymobile.models.TransactionModel;
import com.tornetro.oxigenwallet.sendmoneymobile.onFetchedRecentListener;

import java.util.ArrayList;

public class AskMoneyFromMobileFragment extends BasePagerFragment implements
        View.OnClickListener, OnDataChangedListener, onFetchedRecentListener {
    private ImageView btnContactList;
    private EditText edtMobileNumber, edtMerchantName, edtAmount, edtMessage;
    private TextView btn0, btn1, btn2;
    private TextView txtKYCStrip;
    private TextView btnProceed;
    private TextInputLayout mobileWrapper, messageWrapper, merchantWrapper;
    private RelativeLayout rl_merchant;
    TabLayout allTabs;
    RecentFragment recentFragment;
    TextView amountError, infoIcon;
    View BottomView, lineView;

    /**
     * Sent to the review screen as RECIPIENT_NAME; the mobile watcher overwrites it with "Unknown"
     * whenever the field holds fewer than 14 characters.
     */
    String contactName = "unknown";


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_pay_via_mobile, container, false);

        // Any failure while wiring the views is only printed, so the inflated layout is still
        // returned.
        try {
            initViews(view);
        } catch (Exception e) {
            e.printStackTrace();
        }


        return view;
    }

    private void initViews(View view) {

        lineView = view.findViewById(R.id.lineView);

        btnContactList = (ImageView) view.findViewById(R.id.contact_list);
        btnContactList.setOnClickListener(this);

        btn0 = (TextView) view.findViewById(R.id.btn0);
        btn1 = (TextView) view.findViewById(R.id.btn1);
        btn2 = (TextView) view.findViewById(R.id.btn2);

        btn0.setOnClickListener(this);
        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);

        btn0.setText(AppConstants.AMOUNTS.ASK_MONEY[0]);
        btn1.setText(AppConstants.AMOUNTS.ASK_MONEY[1]);
        btn2.setText(AppConstants.AMOUNTS.ASK_MONEY[2]);


        txtKYCStrip = view.findViewById(R.id.txtStripKYC);
        // The stored strip text is shown as is; the link styling below is added only when it
        // contains the phrase.
        String stringText = OxigenPrefrences.getInstance(this).getString("kyc_strip_text");
        SpannableString spna = new SpannableString(stringText);
        // The link spans are applied only when the stored strip text contains "Click here". The
        // 10 used below is the length of "Click here".
        int startIndexOfLink = stringText.indexOf("Click here");
        ClickableSpan clickableSpan = CommonFunctionsUtil.sendForKYC(getActivity(), txtKYCStrip);
        if (startIndexOfLink >= 0) {
            spna.setSpan(clickableSpan, startIndexOfLink,
                    startIndexOfLink + 10,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            spna.setSpan(new
                    ForegroundColorSpan(ContextCompat.getColor(getActivity(),
                    R.color.blue)),
                    startIndexOfLink, startIndexOfLink + 10, 0);
        }

        txtKYCStrip.setText(spna);
        txtKYCStrip.setMovementMethod(LinkMovementMethod.getInstance());

        // The strip is shown or hidden after its text and link are set, so its content is the same
        // either way.
        if (getMainActivity().showKycStatus(getContext()))
            txtKYCStrip.setVisibility(View.VISIBLE);
        else txtKYCStrip.setVisibility(View.GONE);

        btnProceed = (TextView) view.findViewById(R.id.btn_signup);
        btnProceed.setOnClickListener(this);

        edtAmount = (EditText) view.findViewById(R.id.edtAmount);

        edtMobileNumber = (EditText) view.findViewById(R.id.edtMobileno);
        edtMessage = (EditText) view.findViewById(R.id.edtMessage);
        // The field starts with the four-character "+91 " prefix; the watcher keeps it there, and
        // later code relies on it through substring(4) and the length 14, which is 4 plus 10
        // digits.
        edtMobileNumber.setText("+91 ");

        mobileWrapper = (TextInputLayout) view.findViewById(R.id.mobile_wrapper);
        merchantWrapper = (TextInputLayout) view.findViewById(R.id.name_wrapper);
        rl_merchant = view.findViewById(R.id.rl_merchantName);
        edtMerchantName = view.findViewById(R.id.edtMerchantName);
        edtMerchantName.setClickable(false);
        edtMerchantName.setFocusable(false);
        edtMerchantName.setFocusableInTouchMode(false);

        edtMobileNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The condition holds for any text, so every edit clears the mobile error shown by
                // validate().
                if (edtMobileNumber.getText().toString().length() >= 0) {
                    mobileWrapper.setErrorEnabled(false);
                }
                // If an edit removes any part of the prefix, the field is reset to just the prefix
                // and the cursor moved to its end. That setText call runs this watcher again, but
                // the text then starts with the prefix, so the reset does not repeat.
                if (!edtMobileNumber.getText().toString().startsWith("+91 ")) {
                    edtMobileNumber.setText("+91 ");
                    edtMobileNumber.setSelection(edtMobileNumber.getText().length());
                }
                // A partial number drops any name taken from a contact or recent entry, so a name
                // is not kept once its number has been edited away.
                if (edtMobileNumber.getText().toString().length() < 14) {
                    contactName = "Unknown";
                }

                // Exactly 14 characters is the prefix plus ten digits; the keyboard is hidden only
                // when those digits pass validateMobileNumber.
                if (edtMobileNumber.getText().toString().length() == 14 && CommonFunctionsUtil.validateMobileNumber(edtMobileNumber.getText().toString().substring(4))) {
                    getMainActivity().hideKeyboard();
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        allTabs = (TabLayout) view.findViewById(R.id.tabs);
        amountError = view.findViewById(R.id.error);
        amountError.setVisibility(View.GONE);

        edtAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                CommonFunctionsUtil.validateAmountField(edtAmount);

                // Typing into a non-empty amount clears the error that validate() placed in
                // amountError.
                if (edtAmount.getText().toString().length() > 0 && amountError.getText().toString().length() > 0) {
                    amountError.setText("");
                    amountError.setVisibility(View.GONE);
                }


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        btnProceed.setText(this.getResources().getString(R.string.request_now));


        BottomView = view.findViewById(R.id.bottom_view);
        messageWrapper = (TextInputLayout) view.findViewById(R.id.message_wrapper);
        // Margins are 18 dp left and right, 8 dp top and 50 dp bottom, converted to pixels before
        // being applied as the message wrapper's new layout params.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(CommonFunctionsUtil.dpToPx(getContext(), 18), CommonFunctionsUtil.dpToPx(getContext(), 8), CommonFunctionsUtil.dpToPx(getContext(), 18), CommonFunctionsUtil.dpToPx(getContext(), 50));

        messageWrapper.setLayoutParams(params);
        // The filter is driven by the configured P2P maximum, read as a string.
        CommonFunctionsUtil.setLengthInputFilter(edtAmount, CommonFunctionsUtil.getLimit(getContext(),"P2P","MAX"));
        // The recent list is requested once per view creation; its result arrives in
        // onFetchedData.
        getRecentTransactions();

        infoIcon = view.findViewById(R.id.infoIcon);
        infoIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMainActivity().showInfoDialog(102);
            }
        });

        // The click listener is attached, but the icon starts INVISIBLE, so it still takes up
        // layout space and cannot be tapped until it is made visible.
        infoIcon.setVisibility(View.INVISIBLE);
    }

    private void getRecentTransactions() {
        new GetRecentTask(getContext(), this, "ask").execute();
    }

    @Override
    public void onClick(View v) {
        // Any exception here, including a failed parse inside updateAmountIfValid, is only printed
        // and leaves the screen unchanged.
        try {
            switch (v.getId()) {
                case R.id.contact_list:
                    // The Phone content type makes the picked URI point at a phone row, which
                    // supplies the NUMBER and DISPLAY_NAME columns read in onActivityResult; 107
                    // is the request code checked there.
                    Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                    intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
                    startActivityForResult(intent, 107);
                    break;

                case R.id.btn0:
                    updateAmountIfValid(0);
                    break;

                case R.id.btn1:
                    updateAmountIfValid(1);
                    break;

                case R.id.btn2:
                    updateAmountIfValid(2);
                    break;


                case R.id.btn_signup:
                    if (validate()) {
                        Intent intentMoneyReview = new Intent(getActivity(), AskMoneyReviewActivity.class);
                        intentMoneyReview.putExtra("ask_money_amount", getMainActivity().parseAmount(edtAmount.getText().toString()));
                        // Spaces are stripped, so the prefixed field "+91 " plus ten digits
                        // becomes a 13-character string starting "+91".
                        intentMoneyReview.putExtra("ask_money_recipient", edtMobileNumber.getText().toString().replace(" ", ""));
                        intentMoneyReview.putExtra("message", edtMessage.getText().toString());
                        intentMoneyReview.putExtra("RECIPIENT_NAME", contactName);
                        startActivity(intentMoneyReview);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds a quick-amount button's value to the current amount. The sum is written only if it
     * stays within the P2P maximum; otherwise the tap does nothing.
     */
    private void updateAmountIfValid(int index) {
        int maxLimit;
        try{
            // A maximum that is not a plain integer falls back to 100000; validate() parses the
            // same limit as a double instead.
            maxLimit = Integer.parseInt(CommonFunctionsUtil.getLimit(getContext(),"P2P","MAX"));
        }catch (NumberFormatException nfe){
            nfe.printStackTrace();
            maxLimit=100000;
        }
        if (index > 2)
            return;
        // An empty field counts as 0. A non-integer entry throws here, and the exception is caught
        // in onClick.
        int alreadyEnteredAmount = (!TextUtils.isEmpty(edtAmount.getText().toString())) ? Integer.parseInt(edtAmount.getText().toString()) : 0;
        // The label's "+" becomes "0", so a label of the form "+50" parses as "050", which is 50.
        // With 200 already entered the new total is 250. Labels of one character or less add 0.
        String buttonValueStr = AppConstants.AMOUNTS.ASK_MONEY[index].length() > 1 ? AppConstants.AMOUNTS.ASK_MONEY[index].replace("+", "0") : "0";
        int amtToBeEntered = alreadyEnteredAmount + Integer.parseInt(buttonValueStr);
        if (amtToBeEntered <= maxLimit) {
            edtAmount.setText(amtToBeEntered + "");
        }
    }


    /**
     * The checks run in order: amount, then number format, then sender-equals-recipient. The first
     * failure shows its error and returns false. Amount errors go to amountError, and number
     * errors go to mobileWrapper.
     */
    private boolean validate() {
        int minLimit,maxLimit;

        // Reset errors.
        mobileWrapper.setErrorEnabled(false);

        // The limits are parsed as doubles and truncated, so a configured "10.5" gives 10.
        // Non-numeric settings fall back to 10 and 100000.
        if(CommonFunctionsUtil.isAllNumbers(getContext(),"P2P","MIN"))
            minLimit = Double.valueOf(Double.parseDouble(CommonFunctionsUtil.getLimit(getContext(),"P2P","MIN"))).intValue();
        else   minLimit =10;

        if(CommonFunctionsUtil.isAllNumbers(getContext(),"P2P","MAX"))
            maxLimit= Double.valueOf(Double.parseDouble(CommonFunctionsUtil.getLimit(getContext(),"P2P","MAX"))).intValue();
        else    maxLimit=100000;

        AmountCheckerModel result = CommonFunctionsUtil.validateAmount(getContext(), edtAmount.getText().toString(), minLimit, maxLimit);

        if (!result.getResult()) {

            amountError.setText(result.getErrorMessage());
            amountError.setVisibility(View.VISIBLE);
            return false;
        }

        // substring(4) drops the "+91 " prefix that the mobile watcher keeps in place, leaving
        // only the digits to be checked.
        if (!CommonFunctionsUtil.validateMobileNumber(edtMobileNumber.getText().toString().substring(4))) {
            mobileWrapper.setError(getContext().getResources().getString(R.string.invalid_mobile_number));
            mobileWrapper.setErrorEnabled(true);
            return false;
        }


        if (CommonFunctionsUtil.isSelfNumber(getMainActivity().getMDNwithoutPrefix(), edtMobileNumber.getText().toString().substring(4))) {
            mobileWrapper.setError(getString(R.string.sender_and_bene));
            mobileWrapper.setErrorEnabled(true);
            return false;
        }

        return true;
    }

    @Override
    public void onFragmentFocused() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 107 && resultCode == Activity.RESULT_OK) {
            try {
                Uri contactUri = data.getData();
                Cursor cursor = getMainActivity().getContentResolver().query(contactUri, null, null, null, null);

                // Every returned row overwrites both the number and contactName, so the last row
                // wins. A row whose number has an unsupported length still replaces contactName.
                while (cursor.moveToNext()) {
                    String number = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                    /*
                     * Normalise the number before checking its length
                     */
                    number = formatPhoneNumber(number);
                    // After normalisation, only lengths 10 to 12 are used and all are reduced to
                    // ten digits. For example, "09876543210" (11) loses its first character and
                    // becomes "+91 9876543210". Other lengths leave the field as it was.
                    if (number.length() >= 10 & number.length() <= 12) {
                        switch (number.length()) {
                            case 10:
                                /*
                                 * For numbers which don't have country code
                                 */
                                edtMobileNumber.setText("+91 " + number);
                                break;
                            case 11:
                                /*
                                 * For Numbers with 0 as prefix
                                 */
                                edtMobileNumber.setText("+91 " + number.substring(1));
                                break;
                            case 12:
                                /*
                                 * For numbers with 91 as prefix
                                 */
                                edtMobileNumber.setText("+91 " + number.substring(2));
                                break;
                            default:
                                break;

                        }
                    }
                }
                // A null intent, a null cursor or a missing column throws inside the try, and the
                // exception is only printed.
                cursor.close();
            } catch (Exception e) {

                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDataChanged(TransactionModel transaction) {
        try {
            // contactName is set before the number. Writing a full 14-character number does not
            // trigger the watcher's reset, but a shorter getTo value would overwrite the name with
            // "Unknown".
            contactName = transaction.getRequestee();
            edtAmount.setText(transaction.getAmount());
            // The first two characters of getTo are dropped and replaced by the field's "+91 "
            // prefix.
            edtMobileNumber.setText("+91 " + transaction.getTo().substring(2));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only position 0 is handled, which matches the single "Recent" tab that onFetchedData adds.
     */
    private void setCurrentFragment(int position) {

        if (position == 0)
            try {
                replaceFragment(recentFragment);

            } catch (Exception e) {
                e.printStackTrace();
            }


    }

    /**
     * Replaces the content of offer_container with an opening transition, using the manager that
     * getFragmentManager returns. Any failure is printed.
     */
    private void replaceFragment(BaseFragment frag) {
        try {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.replace(R.id.offer_container, frag);
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFetchedData(ArrayList<TransactionModel> list) {
        try {


            // With no recent transactions, the bottom area is made INVISIBLE and no tab or
            // fragment is created.
            if (list != null && list.size() > 0) {

                allTabs.setVisibility(View.VISIBLE);
                lineView.setVisibility(View.VISIBLE);
            } else {
                BottomView.setVisibility(View.INVISIBLE);
                return;
            }

            recentFragment = new RecentFragment();

            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("list", list);
            recentFragment.setArguments(bundle);

            // Selections in the recent list call back into onDataChanged.
            recentFragment.setListener(this);

            // The tab is selected while it is added, before the listener below is registered, so
            // the first fragment is shown by the explicit setCurrentFragment(0) call instead.
            allTabs.addTab(allTabs.newTab().setText("Recent"), true);

            setCurrentFragment(0);

            // Later selections of the tab go through setCurrentFragment; reselecting it does
            // nothing.
            allTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    setCurrentFragment(tab.getPosition());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
