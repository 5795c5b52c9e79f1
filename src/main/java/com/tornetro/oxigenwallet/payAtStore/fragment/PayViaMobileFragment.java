/*
 * Collects a recipient mobile number, an amount and a message, then opens ReviewActivity either to
 * send money to a mobile (flowFrom 3) or to pay a merchant identified by its mobile number
 * (flowFrom 4). The proceed button needs the wallet balance in maxBalance. If it is empty, the
 * fragment asks for it by local broadcast, or reads the cached value when the last fetch was under
 * a minute ago, and the BALANCE_UPDATED receiver replays the click once the balance arrives. In
 * flow 4, typing a full number starts a USER_GETQRINFO lookup, and its response in updateView
 * shows the merchant row that validate requires. Recent transactions load through GetRecentTask
 * into a "Recent" tab whose RecentFragment prefills the fields through onDataChanged.
 */
package com.tornetro.oxigenwallet.payAtStore.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.database.Cursor;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.tornetro.base.listener.onUpdateViewListener;
import com.tornetro.base.network.NetworkEngine;
import com.tornetro.base.ui.fragment.BaseFragment;
import com.tornetro.base.ui.fragment.BasePagerFragment;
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
import com.tornetro.oxigenwallet.network.model.request.RequestModel;
import com.tornetro.oxigenwallet.network.model.request.TransactionInfoModel;
import com.tornetro.oxigenwallet.network.model.request.User;
import com.tornetro.oxigenwallet.network.model.request.UserGetQrInfoRequestModel;
import com.tornetro.oxigenwallet.network.models.response.normal.inner.UserGetQrInfoResponseModel;
import com.tornetro.oxigenwallet.network.util.ApiRequestUtil;
import com.tornetro.oxigenwallet.payAtStore.OnDataChangedListener;
import com.tornetro.oxigenwallet.payAtStore.activity.PayAtStoreActivity;
import com.tornetro.oxigenwallet.payAtStore.activity.ReviewActivity;
import com.tornetro.oxigenwallet.payAtStore.models.QrInfoModelCopy;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;
import com.tornetro.oxigenwallet.sendmoneymobile.GetRecentTask;
import com.tornetro.oxigenwallet.sendmoneymobile.activities.SendMoneyToMobileDashboard;
import com.tornetro.oxigenwallet.sendmoneymobile.models.TransactionModel;
import com.tornetro.oxigenwallet.sendmoneymobile.onFetchedRecentListener;
import com.tornetro.oxigenwallet.utils.LoggerUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Three callback roles meet here: onUpdateViewListener receives NetworkEngine responses in
 * updateView, OnDataChangedListener receives rows picked in RecentFragment, and
 * onFetchedRecentListener receives the GetRecentTask result in onFetchedData.
 */
public class PayViaMobileFragment extends BasePagerFragment implements View.OnClickListener,
        onUpdateViewListener, OnDataChangedListener, onFetchedRecentListener {

    private EditText edtAmount, edtMobileNumber, edtMessage;
    private TextView txtKYCStrip;
    private TextInputLayout mobileWrapper;
    private TabLayout allTabs;
    /**
     * Wallet balance as text, empty until a fetch fills it. The proceed click treats empty as
     * "fetch first", and validate parses it as a double to cap the amount.
     */
    private String maxBalance = "";
    private OperatorInfoDialog dialog;
    private TextView amountError;
    /**
     * Created only when onFetchedData gets a non-empty list; setCurrentFragment shows it in the
     * offer container.
     */
    private RecentFragment recentFragment;
    View lineView;
    /**
     * Read from the "flowFrom" argument in initViews; 3 selects the send-to-mobile presets and
     * "p2p" recents, 4 enables the merchant lookup.
     */
    private int flowFrom;
    /**
     * Its visibility doubles as the state "a merchant was resolved for the current number":
     * updateView shows it on a successful lookup, and the number watcher hides it again in flow 4.
     */
    private RelativeLayout rl_merchant;
    private EditText edtMerchantName;
    /**
     * Copy of the merchant info from the last successful lookup; passed to ReviewActivity as
     * QR_INFO_MODEL.
     */
    private QrInfoModelCopy modelToSend;
    /**
     * Display name handed to the review screen. The contact picker, the merchant lookup and a
     * recent pick set it; any number shorter than 14 characters resets it to "Unknown".
     */
    private String contactName = "unknown";
    /**
     * Set when proceed was tapped before a balance existed, so whichever path later delivers the
     * balance replays the click exactly once and clears the flag.
     */
    private boolean balanceNeededForButton = false;
    View bottomView;

    private TextView infoIcon;
    /**
     * Host description from the last failed merchant lookup; validate shows it in a dialog when
     * the merchant row is hidden, and shows nothing while it is empty.
     */
    private String errorMessageForMerchant;
    /**
     * Set when the view is created; generateNetCoreEvent subtracts it to report time spent on the
     * screen.
     */
    long landingTime;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stays null if inflation or initViews throws, since the exception is only logged.
        View root = null;
        try {
            root = inflater.inflate(R.layout.fragment_pay_via_mobile, container, false);
            initViews(root);
        } catch (Exception e) {
            e.printStackTrace();
        }
        landingTime = System.currentTimeMillis();
        return root;

    }

    /**
     * Refreshes maxBalance only while an access token is stored. With the last fetch over 60 s old
     * (60 * 1000 ms), it broadcasts UPDATE_WALLET_BALANCE and waits for updateBalanceReciever.
     * Otherwise it takes the cached balance and, if asked, replays the proceed click. Example: a
     * fetch 30 s ago uses the cache; one 90 s ago broadcasts.
     */
    private void fireBroadCastToGetBalance(boolean requestNeededForBtn) {
        try {
            // Stored before branching so the broadcast path knows, when the answer comes back,
            // whether to replay the click.
            balanceNeededForButton = requestNeededForBtn;
            if (!TextUtils.isEmpty(OxigenPrefrences.getInstance(getActivity()).getString("access_token"))) {
                long fetechTime = OxigenPrefrences.getInstance(getActivity()).getLong("last_fetched_balance_time");
                if((System.currentTimeMillis()-fetechTime)>60 * 1000L){
                    Intent intent = new Intent("UPDATE_WALLET_BALANCE");
                    LocalBroadcastManager.getInstance(getMainActivity()).sendBroadcast(intent);
                    getMainActivity().showBalanceProgress();
                    LoggerUtil.d("-----","fragment asking for balance");
                }else {
                    // A null cached value leaves maxBalance and the flag unchanged and the
                    // progress indicator showing.
                    if(CommonFunctionsUtil.fetchBalance(getMainActivity(), 1) !=null) {
                        maxBalance = CommonFunctionsUtil.fetchBalance(getMainActivity(), 1);
                        if(requestNeededForBtn){
                            balanceNeededForButton = false;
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

    /**
     * Registered here and removed in onStop, so balance updates are received only while the
     * fragment is started; a broadcast sent while it is stopped is missed.
     */
    @Override
    public void onStart() {
        super.onStart();
        LoggerUtil.d("-----","register");
        try {
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(updateBalanceReciever,
                    new IntentFilter("BALANCE_UPDATED"));

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            LoggerUtil.d("-----","unregister");
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(updateBalanceReciever);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Handles BALANCE_UPDATED by rereading the cached balance. If it is still empty, it shows a
     * try-again dialog and keeps balanceNeededForButton set, so a later successful update still
     * replays the pending click. Otherwise it hides the progress and replays the click once.
     */
    private BroadcastReceiver updateBalanceReciever = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if(CommonFunctionsUtil.fetchBalance(getMainActivity(), 1) !=null) {
                    maxBalance = CommonFunctionsUtil.fetchBalance(getMainActivity(), 1);
                }
                if(TextUtils.isEmpty(maxBalance)){
                    dialog = new OperatorInfoDialog(getResources().getString(R.string.please_try_again), getResources().getString(R.string.information), getContext(), R.drawable.info_popup, getResources().getString(R.string.ok_capitalize));
                    dialog.showDialog();
                }else {
                    getMainActivity().hideBalanceProgress();
                    if(balanceNeededForButton){
                        balanceNeededForButton = false;
                        simulateButtonClick();
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };

    /**
     * Binds the views and listeners. The three amount chips start with the PAY_AT_SHOP labels and
     * switch to the SEND_MONEY_TO_MOBILE labels for flow 3; updateAmountIfValid reads the same
     * arrays by the same index, so labels and added amounts stay matched.
     */
    private void initViews(View root) {
        try {
            errorMessageForMerchant = "";
            txtKYCStrip = root.findViewById(R.id.txt_kyc_strip);
            ImageView contactList = root.findViewById(R.id.contact_list);
            contactList.setOnClickListener(this);
            TextView tvOne = root.findViewById(R.id.tv_one);
            TextView tvTwo = root.findViewById(R.id.tv_two);
            TextView tvThree = root.findViewById(R.id.tv_three);

            tvOne.setOnClickListener(this);
            tvTwo.setOnClickListener(this);
            tvThree.setOnClickListener(this);
            tvOne.setText(AppConstants.AMOUNTS.PAY_AT_SHOP[0]);
            tvTwo.setText(AppConstants.AMOUNTS.PAY_AT_SHOP[1]);
            tvThree.setText(AppConstants.AMOUNTS.PAY_AT_SHOP[2]);

            TextView btnProceed = root.findViewById(R.id.btn_signup);
            btnProceed.setOnClickListener(this);

            String kycText = OxigenPrefrences.getInstance(this).getString("kyc_strip_text");
            SpannableString ss1 = new SpannableString(kycText);
            // Only the first "Click here" becomes a link. The span end is index + 10 because that
            // phrase is ten characters, and text without it stays plain.
            int index = kycText.indexOf("Click here");
            ClickableSpan clickableSpan = CommonFunctionsUtil.sendForKYC(getActivity(), txtKYCStrip);
            if (index >= 0) {
                ss1.setSpan(clickableSpan, index, index + 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.blue)), index, index + 10, 0);
            }
            txtKYCStrip.setText(ss1);
            // A ClickableSpan receives taps only when the TextView has LinkMovementMethod set.
            txtKYCStrip.setMovementMethod(LinkMovementMethod.getInstance());
            if (getMainActivity().showKycStatus(getContext())) {
                txtKYCStrip.setVisibility(View.VISIBLE);
            } else {
                txtKYCStrip.setVisibility(View.GONE);
            }
            edtAmount = root.findViewById(R.id.edtAmount);
            edtMobileNumber = root.findViewById(R.id.edtMobileno);
            edtMessage = root.findViewById(R.id.edtMessage);
            // The four-character "+91 " prefix is assumed everywhere: substring(4) yields the
            // entered digits, and a length of 14 means exactly ten digits follow the prefix.
            edtMobileNumber.setText("+91 ");
             mobileWrapper = root.findViewById(R.id.mobile_wrapper);

            TextInputLayout nameWrapper = root.findViewById(R.id.name_wrapper);

            rl_merchant = root.findViewById(R.id.rl_merchantName);
            edtMerchantName = root.findViewById(R.id.edtMerchantName);
            // Read-only because updateView alone fills it from the merchant lookup.
            edtMerchantName.setClickable(false);
            edtMerchantName.setFocusable(false);
            edtMerchantName.setFocusableInTouchMode(false);

            // Both branches set the same button text; only the chip labels differ by flow.
            flowFrom = getArguments().getInt("flowFrom");
            if (flowFrom == 3) {
                btnProceed.setText(getResources().getString(R.string.proceed));
                tvOne.setText(AppConstants.AMOUNTS.SEND_MONEY_TO_MOBILE[0]);
                tvTwo.setText(AppConstants.AMOUNTS.SEND_MONEY_TO_MOBILE[1]);
                tvThree.setText(AppConstants.AMOUNTS.SEND_MONEY_TO_MOBILE[2]);
            } else {
                btnProceed.setText(getResources().getString(R.string.proceed));
            }
            edtMobileNumber.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    if (edtMobileNumber.getText().toString().length() >= 0) {
                        mobileWrapper.setErrorEnabled(false);
                    }
                    // Puts the prefix back if the user deletes into it. setText fires this watcher
                    // again, and that nested call finds the prefix and runs the remaining checks.
                    if (!edtMobileNumber.getText().toString().startsWith("+91 ")) {
                        edtMobileNumber.setText("+91 ");
                        edtMobileNumber.setSelection(edtMobileNumber.getText().length());
                    }
                    // A number that is no longer complete drops any resolved name, and in flow 4
                    // hides the merchant row, so validate blocks proceed until a new lookup
                    // succeeds.
                    if (edtMobileNumber.getText().toString().length() < 14) {
                        contactName = "Unknown";
                        if (flowFrom == 4) {
                            if (rl_merchant.getVisibility() == View.VISIBLE) {
                                rl_merchant.setVisibility(View.GONE);
                            }
                        }
                    }
                    // Example: "+91 9876543210" has length 14. The keyboard hides, and in flow 4 a
                    // valid ten-digit number starts the merchant lookup (request type 27),
                    // answered in updateView.
                    if (edtMobileNumber.getText().toString().length() == 14) {
                        getMainActivity().hideKeyboard();
                        if (flowFrom == 4) {

                            if (CommonFunctionsUtil.validateMobileNumber(edtMobileNumber.getText().toString().substring(4))) {
                                hitApiRequest(27);
                            }
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            allTabs = root.findViewById(R.id.tabs);
            lineView = root.findViewById(R.id.lineView);
            amountError = root.findViewById(R.id.txtAmountError);
            amountError.setVisibility(View.GONE);
            edtAmount.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Once the amount has text, any earlier amount error is cleared, so a stale
                    // message does not linger while the user edits.
                    CommonFunctionsUtil.validateAmountField(edtAmount);
                    if (edtAmount.getText().toString().length() > 0 && amountError.getText().toString().length() > 0) {
                        amountError.setText("");
                        amountError.setVisibility(View.GONE);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            bottomView = root.findViewById(R.id.bottom_view);
            infoIcon = root.findViewById(R.id.info_icon);
            // The info dialog id depends on which activity hosts the fragment; any other host
            // shows nothing.
            infoIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(getMainActivity() instanceof SendMoneyToMobileDashboard) {
                        getMainActivity().showInfoDialog(102);
                    }else if(getMainActivity() instanceof PayAtStoreActivity){
                        getMainActivity().showInfoDialog(104);
                    }
                }
            });

            // Caps the amount field's length from the configured P2P maximum.
            CommonFunctionsUtil.setLengthInputFilter(edtAmount, CommonFunctionsUtil.getLimit(getContext(), "P2P", "MAX"));
            try {
                // Recent transactions load once at view creation; the result arrives
                // asynchronously in onFetchedData.
                getRecentTransactions();
            }catch (Exception e){
                e.printStackTrace();
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * Requests "p2p" history for flow 3 and "p2m" for every other flow; this fragment is the
     * callback.
     */
    private void getRecentTransactions() {
        try {
            GetRecentTask getRecentTask = new GetRecentTask(getContext(), this, flowFrom == 3 ? "p2p" : "p2m");
            getRecentTask.execute(new String[0]);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Only index 0 is handled because onFetchedData adds a single "Recent" tab.
     */
    private void setCurrentFragment(int index) {
        if (index == 0) {
            try {
                replaceFragment(recentFragment);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    private void replaceFragment(BaseFragment fragment) {

        try {
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.offer_container, fragment);
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            fragmentTransaction.commit();
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Builds and sends a request whose response reaches updateView with actionCode equal to type.
     * Offline, it shows the network dialog and, for type 27, resets the number so the lookup can
     * run again on re-entry. Only type 27 fills the request body.
     */
    private void hitApiRequest(int type) {

           try {
               if (!ConnectivityUtils.isNetworkEnabled(getActivity())) {
                   getMainActivity().showNetworkErrorDialog();
                   if(type == 27){
                       clearNumberField();
                   }
                   return;
               }
               User user = new User();
               user.setMdn(OxigenPrefrences.getInstance(getActivity()).getString("MobileNo"));
               RequestModel paramObject = new RequestModel();
               BaseRequestModel baseRequestModel = new BaseRequestModel();

               TransactionInfoModel tInfoModel = ApiRequestUtil.getTransactionalInfo(OxigenPrefrences.getInstance(getActivity()).getString("MobileNo"), "Check info for mobile ");

               if (type == 27) {

                   UserGetQrInfoRequestModel serviceRequestModel = new UserGetQrInfoRequestModel();
                   serviceRequestModel.setChannel_info(ApiRequestUtil.getChannelInfoModel());
                   serviceRequestModel.setTransaction_info(tInfoModel);
                   serviceRequestModel.setUser(user);
                   serviceRequestModel.setDevice_info(ApiRequestUtil.getDeviceInfo(getActivity()));

                   // This instance exists only because InfoModel is a non-static inner class, and
                   // creating one in Java needs an enclosing instance.
                   UserGetQrInfoRequestModel req = new UserGetQrInfoRequestModel();
                   UserGetQrInfoRequestModel.InfoModel infoModel = req.new InfoModel();
                   // The merchant number is "91" plus the digits after the prefix, e.g. "+91
                   // 9876543210" becomes "919876543210".
                   infoModel.setMerchant_mdn("91" + (edtMobileNumber.getText().toString()).substring(4));
                   infoModel.setType("1");
                   infoModel.setQr_id("");

                   serviceRequestModel.setInfo(infoModel);

                   baseRequestModel.set_service("USER_GETQRINFO");
                   baseRequestModel.set_version("1.0");
                   baseRequestModel.setService_request(serviceRequestModel);
                   paramObject.setRequest(baseRequestModel);
               }

               // The user MDN, URL, service name and response class are set here; NetworkEngine
               // delivers the parsed UserGetQrInfoResponseModel or an error to updateView.
               String action = UrlManager.getInstance(getContext()).getZuul_oxiface_baseurl();
               NetworkEngine.with(getActivity()).setHttpMethodType(1).setResponseFormat(NetworkEngine.RESPONSE_FORMAT.OLD_APIS)
                       .setMdn(user.getMdn()).setClassType(UserGetQrInfoResponseModel.class).setUrl(action).setServiceType("USER_GETQRINFO")
                       .setRequestModel(paramObject).setRequestType(type).setUpdateViewListener(this).build();
           } catch (Exception e) {
               e.printStackTrace();
           }
    }


    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                // With a balance already known, the click goes straight to validation; otherwise
                // the balance is fetched with the replay flag set, so one tap still proceeds once
                // the balance arrives.
                case R.id.btn_signup:
                    if (!TextUtils.isEmpty(maxBalance)) {
                        simulateButtonClick();
                    }else{
                        fireBroadCastToGetBalance(true);
                    }
                    break;

                // Opens the phone-number picker; request code 107 is what onActivityResult
                // matches.
                case R.id.contact_list:
                    Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                    intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
                    startActivityForResult(intent, 107);
                    break;

                // Each chip adds its preset amount to the current amount rather than replacing it.
                case R.id.tv_one:
                    updateAmountIfValid(0);
                    break;
                case R.id.tv_two:
                    updateAmountIfValid(1);
                    break;
                case R.id.tv_three:
                    updateAmountIfValid(2);
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Runs validate, logs the analytics event, and starts ReviewActivity with the amount, the
     * message, and recipient extras that depend on the flow.
     */
    private void simulateButtonClick() {
        try {
            if (validate()) {
                //send net core event
                generateNetCoreEvent("Mobile", "Proceed");

                Intent intent = new Intent(getActivity(), ReviewActivity.class);
                intent.putExtra("flowFrom", flowFrom);
                intent.putExtra("SEND_MONEY_AMOUNT", getMainActivity().parseAmount(edtAmount.getText().toString()));
                if (flowFrom == 3) {
                    intent.putExtra("MONEY_TRANSFER_TYPE", "send");
                    // Spaces are removed, so "+91 9876543210" is sent as "+919876543210".
                    intent.putExtra("SEND_MONEY_RECIPIENT", edtMobileNumber.getText().toString().replace(" ", ""));
                    intent.putExtra("SEND_MONEY_RECIPIENT_NAME", contactName);
                } else if (flowFrom == 4) {
                    // Merchant extras are attached only while a lookup result is showing; the
                    // recipient is then the displayed merchant name or MDN.
                    if (rl_merchant.getVisibility() == View.VISIBLE) {
                        intent.putExtra("SEND_MONEY_RECIPIENT", edtMerchantName.getText().toString());
                        intent.putExtra("QR_INFO_MODEL", modelToSend);
                        intent.putExtra("SEND_MONEY_RECIPIENT_NAME", contactName);
                    }
                }
                intent.putExtra("SEND_MONEY_MESSAGE", edtMessage.getText().toString());
                startActivity(intent);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Reports time on screen in whole seconds, with truncation: 75,900 ms since landing gives 75.
     * It also sends the raw amount text, the type and the action under event id 115.
     */
    public void generateNetCoreEvent(String type, String action){
        try {
            Long now = System.currentTimeMillis();
            Integer timeSpent = (int) ((now - landingTime)/1000L);
            HashMap<String, Object> mapParamaeter = new HashMap<>();
            mapParamaeter.put("i^Time_Spent", timeSpent);
            mapParamaeter.put("s^Amount", edtAmount.getText().toString());
            mapParamaeter.put("s^Type", type);
            mapParamaeter.put("s^User_Action", action);
            AnalyticsManager.registerNetCoreEvent(getActivity(), 115, mapParamaeter);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Adds a preset to the amount if the sum stays within the P2P maximum, which falls back to
     * 100000 when the configured limit is not an integer. Example: current 200 plus a "+500" label
     * (read as "0500", i.e. 500) gives 700. A sum above the maximum is silently ignored.
     */
    private void updateAmountIfValid(int index) {
        int maxAllowed = 0;
        try {
            maxAllowed = Integer.parseInt(CommonFunctionsUtil.getLimit(getContext(), "P2P", "MAX"));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            maxAllowed = 100000;
        }
        // Only indexes 0 to 2 exist, matching the three chips.
        if (index > 2)
            return;
        try {
            // Integer parsing means amount text such as "12.5" throws, and the catch below leaves
            // the field unchanged.
            int currentAmount = !TextUtils.isEmpty(edtAmount.getText().toString()) ? Integer.parseInt(edtAmount.getText().toString()) : 0;
            String preset = flowFrom == 3 ? AppConstants.AMOUNTS.SEND_MONEY_TO_MOBILE[index] : AppConstants.AMOUNTS.PAY_AT_SHOP[index];
            // Labels of one character or less add 0.
            int updateAmount = currentAmount + Integer.parseInt(preset.length() > 1 ? preset.replace("+", "0") : "0");
            if (updateAmount <= maxAllowed) {
                edtAmount.setText(updateAmount + "");
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }


    @SuppressWarnings("PMD.ExcessiveMethodLength")
    private boolean validate() {
        // Defaults used when the configured P2P limits are not all numeric; configured values are
        // parsed as doubles and truncated, e.g. "5000.75" gives 5000.
        int minLimit = 10;
        int maxLimit = 100000;
        try {
            mobileWrapper.setErrorEnabled(false);

            if (CommonFunctionsUtil.isAllNumbers(getContext(), "P2P", "MIN")) {
                minLimit = Double.valueOf(Double.parseDouble(CommonFunctionsUtil.getLimit(getContext(), "P2P", "MIN"))).intValue();
            }

            if (CommonFunctionsUtil.isAllNumbers(getContext(), "P2P", "MAX")) {
                maxLimit = Double.valueOf(Double.parseDouble(CommonFunctionsUtil.getLimit(getContext(), "P2P", "MAX"))).intValue();
            }

            AmountCheckerModel amountCheckerModel = CommonFunctionsUtil.validateAmount(getContext(), edtAmount.getText().toString(), minLimit, maxLimit);

            if (!amountCheckerModel.getResult()) {
                amountError.setText(amountCheckerModel.getErrorMessage());
                amountError.setVisibility(View.VISIBLE);
                return false;
            } else {


                // Example: an amount of 1500 with a balance of 1200 fails here. A non-numeric
                // balance throws NumberFormatException, which the catch turns into false.
                if (Double.parseDouble(edtAmount.getText().toString()) > Double.parseDouble(maxBalance)) {
                    amountError.setText(getResources().getString(R.string.amount_more_than_wallet_balance));
                    amountError.setVisibility(View.VISIBLE);
                    return false;
                }

                if (CommonFunctionsUtil.validateMobileNumber(edtMobileNumber.getText().toString().substring(4))) {

                    // Compares the entered ten digits with the user's own MDN without its prefix,
                    // so paying yourself is rejected with an error on the number field.
                    if (!CommonFunctionsUtil.isSelfNumber(getMainActivity().getMDNwithoutPrefix(), edtMobileNumber.getText().toString().substring(4))) {

                        if (flowFrom == 4) {
                            if (rl_merchant.getVisibility() == View.VISIBLE) {
                                return true;

                            } else {
                                // Without a resolved merchant, proceed is always refused; the
                                // stored host error is shown only if the last lookup returned one.
                                if (!TextUtils.isEmpty(errorMessageForMerchant)) {
                                    new OperatorInfoDialog(errorMessageForMerchant,
                                            "Invalid merchant", getContext(),
                                            R.drawable.insufficient_funds, getResources().getString(R.string.ok_capitalize))
                                            .showDialog();
                                }
                                return false;
                            }

                        } else {
                            return true;
                        }
                    } else {
                        mobileWrapper.setError(getString(R.string.sender_and_bene));
                        mobileWrapper.setErrorEnabled(true);
                        return false;
                    }
                } else {
                    mobileWrapper.setError(getContext().getResources().getString(R.string.invalid_mobile_number));
                    mobileWrapper.setErrorEnabled(true);
                    return false;
                }
            }
        }catch (NumberFormatException e){
            e.printStackTrace();
            return false;
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Fills the number from the picked contact. Each row overwrites the number and contactName, so
     * the last row wins, and the cursor is closed afterward. Setting the text fires the number
     * watcher, which in flow 4 starts the merchant lookup for a full number.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 107 && resultCode == Activity.RESULT_OK) {
            try {
                Cursor cursor = getMainActivity().getContentResolver().query(data.getData(), null, null, null, null);
                while (cursor != null && cursor.moveToNext()) {
                    String number = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                    number = formatPhoneNumber(number);
                    // Only 10 to 12 digit results are used. 10 digits go in as they are, 11 lose
                    // the first character, and 12 lose the first two, e.g. "919876543210" becomes
                    // "9876543210". Other lengths leave the field unchanged, though contactName
                    // has already been replaced.
                    if (number.length() >= 10 & number.length() <= 12) {
                        switch (number.length()) {
                            case 10:
                                edtMobileNumber.setText("+91 " + number);
                                break;

                            case 11:
                                edtMobileNumber.setText("+91 " + number.substring(1));
                                break;

                            case 12:
                                edtMobileNumber.setText("+91 " + number.substring(2));
                                break;
                        }
                    }
                }
                if (cursor != null) {
                    cursor.close();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles NetworkEngine callbacks. A failure shows response.toString() in a dialog and, for
     * the merchant lookup, resets the number. A successful lookup with the success host code shows
     * the merchant row and stores its details; any other host code hides the row and keeps the
     * host description for validate.
     */
    @Override
    public void updateView(Object response, boolean actionStatus, int actionCode) {
        try {
             if (!actionStatus) {

                    new OperatorInfoDialog(response.toString(),
                            getResources().getString(R.string.oops), getContext(),
                            R.drawable.insufficient_funds, getResources().getString(R.string.ok_capitalize))
                            .showDialog();
                    if (actionCode == 27) {
                        clearNumberField();
                    }
            } else if (actionCode == 27) {

                UserGetQrInfoResponseModel responseModel = (UserGetQrInfoResponseModel) response;
                 try {
                    if (responseModel.getService_response().getResponse_info().getHost_code().equalsIgnoreCase(ApiConstants.RESPONSE_CODE.SUCCESS[1])) {
                        try {
                            rl_merchant.setVisibility(View.VISIBLE);
                            UserGetQrInfoResponseModel.UserInfoQrModel infoModel = responseModel.getService_response().getInfo();
                            modelToSend = new QrInfoModelCopy(infoModel);
                            // Without a merchant name, the MDN is shown instead and the name
                            // passed on is "unknown".
                            if (!TextUtils.isEmpty(infoModel.getName())) {
                                edtMerchantName.setText(infoModel.getName());
                                contactName = infoModel.getName();
                            } else {
                                edtMerchantName.setText(infoModel.getMdn());
                                contactName = "unknown";
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    } else {
                        rl_merchant.setVisibility(View.GONE);
                        errorMessageForMerchant = responseModel.getService_response().getResponse_info().getHost_description();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Resets the field to the bare prefix with the cursor at the end. The watcher then sees length
     * 4 and resets the name and, in flow 4, hides the merchant row.
     */
    private void clearNumberField() {
        try {
            if (edtMobileNumber != null) {
                edtMobileNumber.setText("+91 ");
                edtMobileNumber.setSelection(edtMobileNumber.getText().toString().length());
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called by RecentFragment when a past transaction is picked. The name is set before the
     * number because setting the number fires the watcher. A stored "to" such as "919876543210"
     * loses its first two characters, giving "+91 9876543210", which is 14 long, so the name
     * survives and flow 4 starts a lookup that may replace it.
     */
    @Override
    public void onDataChanged(TransactionModel transactionModel) {
        try {
            contactName = transactionModel.getRequestee();
            edtAmount.setText(transactionModel.getAmount());
            edtMobileNumber.setText("+91 " + transactionModel.getTo().substring(2));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Called when the pager brings this page into focus; it refreshes the balance without
     * replaying a click.
     */
    @Override
    public void onFragmentFocused() {
        try {
            fireBroadCastToGetBalance(false);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * For a non-empty list, shows the tab strip and builds a RecentFragment with the list and
     * flowFrom. The single tab is added already selected before the listener is attached, so that
     * listener never fires for it; this is why setCurrentFragment(0) is called directly. A null or
     * empty list makes the bottom area INVISIBLE, which keeps its layout space.
     */
    @Override
    public void onFetchedData(ArrayList<TransactionModel> recentList) {
        try {
            if (recentList != null && recentList.size() > 0) {
                LoggerUtil.d("-------items length", String.valueOf(recentList.size()));
                allTabs.setVisibility(View.VISIBLE);
                lineView.setVisibility(View.VISIBLE);
                recentFragment = new RecentFragment();
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("list", recentList);
                bundle.putInt("flowFrom", flowFrom);
                recentFragment.setArguments(bundle);
                recentFragment.setListener(this);

                allTabs.addTab(allTabs.newTab().setText("Recent"), true);
                setCurrentFragment(0);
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
            } else {
                bottomView.setVisibility(View.INVISIBLE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
