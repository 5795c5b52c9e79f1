/*
 * Lists the user's virtual prepaid cards and their balance, and starts a top-up payment when that
 * balance is negative. On creation, Load fetches the card history off the UI thread and then
 * chains LoadBalance, whose result handleMessage turns into the balance text and the
 * isNegativeBalance flag. That flag decides whether the add button opens NewVVCCardActivity or a
 * top-up dialog. Confirming that dialog calls hitApiRequest, and the reply comes back through
 * updateView, which opens VVCTopUpActivity. Tapping a card runs LoadMiniStatement, and a local
 * broadcast receiver keeps the cached wallet balance in VVCMainClass current while the screen is
 * started.
 */
package com.tornetro.oxigenwallet.VirtualVisaCard.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melnelin.vcc.mobile.api.VCCApiException;
import com.melnelin.vcc.mobile.api.VCCCard;
import com.tornetro.base.network.NetworkEngine;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.base.utils.CommonFunctionsUtil;
import com.tornetro.base.utils.ConnectivityUtils;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.UrlManager;
import com.tornetro.oxigenwallet.VirtualVisaCard.VVCMainClass;
import com.tornetro.oxigenwallet.VirtualVisaCard.adapters.CardAdapter;
import com.tornetro.oxigenwallet.VirtualVisaCard.models.VVCCardModel;
import com.tornetro.oxigenwallet.constants.ApiConstants;
import com.tornetro.oxigenwallet.dashboard.DashboardActivity;
import com.tornetro.oxigenwallet.dialogs.CommonDialogListener;
import com.tornetro.oxigenwallet.dialogs.OperatorInfoDialog;
import com.tornetro.oxigenwallet.network.model.request.BaseRequestModel;
import com.tornetro.oxigenwallet.network.model.request.ChannelInfoModel;
import com.tornetro.oxigenwallet.network.model.request.DeviceInfoModel;
import com.tornetro.oxigenwallet.network.models.request.IntegratorInfoModel;
import com.tornetro.oxigenwallet.network.model.request.IntegratorServiceRequestModel;
import com.tornetro.oxigenwallet.network.model.request.ParamModel;
import com.tornetro.oxigenwallet.network.model.request.TransactionInfoModel;
import com.tornetro.oxigenwallet.network.model.request.UserWalletModel;
import com.tornetro.oxigenwallet.network.model.request.WalletModel;
import com.tornetro.oxigenwallet.network.model.response.integrator.BaseIntegratorResponseModel;
import com.tornetro.oxigenwallet.network.util.ApiRequestUtil;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;
import com.tornetro.oxigenwallet.shopGiftCards.activities.GccActivity;
import com.tornetro.oxigenwallet.utils.LoggerUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;

/**
 * Acts as the CommonDialogListener for the top-up dialog opened from the add button, so a confirm
 * there arrives in onDialogPositiveClick.
 */
public class VVCCardListActivity extends BaseActivity implements CommonDialogListener {

    RecyclerView recyclerViewCardList;
    /**
     * Written by Load on a background thread and read on the UI thread by the adapter and
     * onListItemClick; it stays null if the history call returned nothing.
     */
    ArrayList<VCCCard> cardArrayList;
    VCCCard[] getMvcHistory;
    CardAdapter cardAdapter;
    TextView amountAvailable, okButton;
    /**
     * Both are passed unchanged as the two arguments of getVCCHistory in Load.
     */
    byte temp1 = 99, temp2 = 99;
    /**
     * Set from the return value of handleMessage after LoadBalance finishes; while true, the add
     * button starts a top-up instead of a new card.
     */
    boolean isNegativeBalance = false;
    /**
     * Filled on the LoadBalance background thread and read by handleMessage on the UI thread; it
     * stays null when the balance enquiry throws.
     */
    private Hashtable<String, String> NETONE_BALANCE_DATA;
    /**
     * Holds the available balance last read in handleMessage, raised to -1 when it lies between -1
     * and 0; it is negated wherever a positive top-up amount is needed.
     */
    float NETONE_NEGATIVE_VALUE = 0.0f;

    /**
     * Registered in onStart and removed in onStop, so balance updates only reach this screen while
     * it is started.
     */
    private BroadcastReceiver updateBalanceReciever = new BroadcastReceiver() {

        @Override
        public void onReceive(Context arg0, Intent arg1) {
            try {
                String balance = "";
                // fetchBalance is called once for the null check and again for the value; an empty
                // result leaves the cached balance in VVCMainClass untouched.
                if (CommonFunctionsUtil.fetchBalance(VVCCardListActivity.this, 1) != null) {
                    balance = CommonFunctionsUtil.fetchBalance(VVCCardListActivity.this, 1);
                }
                if (!TextUtils.isEmpty(balance))
                    VVCMainClass.getInstance(VVCCardListActivity.this).set_Ow_balance(balance);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vvc_card_list);
        try {
            initViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViews() {
        recyclerViewCardList = findViewById(R.id.card_list_recycler);
        amountAvailable = findViewById(R.id.history_avl_rbl);
        okButton = findViewById(R.id.addCards);
        okButton.setVisibility(View.VISIBLE);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Negative branch: the dialog gets mode 1, this activity as listener, the
                // shortfall as a positive amount, and whether the wallet balance covers it.
                if (isNegativeBalance) {
                    LoggerUtil.d("-------vvc", "top up required");
                    String balance = CommonFunctionsUtil.fetchBalance(VVCCardListActivity.this, 1);
                    // An empty balance is treated as "0.0" so that Float.parseFloat below does not
                    // fail on an empty string.
                    balance = TextUtils.isEmpty(balance) ? "0.0" : balance;
                    // Example: NETONE_NEGATIVE_VALUE -250 and a wallet balance of "300" give an
                    // amount of 250 and a flag of true, because 250 < 300.
                    CommonFunctionsUtil.showVVCBalanceDialog(VVCCardListActivity.this,
                            1, VVCCardListActivity.this, NETONE_NEGATIVE_VALUE * -1.0f, (NETONE_NEGATIVE_VALUE * -1.0f) < Float.parseFloat(balance));
                } else {
                    Intent intent = new Intent(VVCCardListActivity.this, NewVVCCardActivity.class);
                    startActivity(new Intent(intent));
                }
            }
        });
        // Without a network only the error dialog is shown and Load never runs, so the list, the
        // balance text and isNegativeBalance keep their initial state.
        if (!ConnectivityUtils.isNetworkEnabled(this)){
            showNetworkErrorDialog(true);
        }else {
            new Load().execute();
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        initialiseToolBar(true, getResources().getString(R.string.prepaid_visa_cards));
        // When no cached balance exists, a refresh is requested through the UPDATE_WALLET_BALANCE
        // local broadcast and 0.0 is stored for now; the receiver can replace it later.
        String balance = CommonFunctionsUtil.fetchBalance(VVCCardListActivity.this, 1);
        if (TextUtils.isEmpty(balance)) {
            Intent intent = new Intent("UPDATE_WALLET_BALANCE");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            balance = "0.0";
        }
        VVCMainClass.getInstance(this).set_Ow_balance(balance);
        ((RelativeLayout) findViewById(R.id.rl_rupee)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rupee area, the info row and the info button all open the same informational
                // balance dialog.
                showVVCBalanceDialog();
            }
        });

        ((LinearLayout) findViewById(R.id.info_icon_ll)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showVVCBalanceDialog();
            }
        });

        ((ImageButton) findViewById(R.id.infodata)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showVVCBalanceDialog();
            }
        });
    }

    /**
     * Uses mode 0, no listener, a zero amount and false, unlike the top-up call in the add button
     * handler, which passes mode 1 and this activity.
     */
    private void showVVCBalanceDialog() {
        CommonFunctionsUtil.showVVCBalanceDialog(VVCCardListActivity.this, 0, null, 0.0f, false);
    }

    /**
     * Binds five sample cards from getADummy to the list in place of the fetched history.
     */
    private void dummyForCard() {
        cardArrayList = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            cardArrayList.add(getADummy());
        }
        cardAdapter = new CardAdapter(VVCCardListActivity.this, cardArrayList);
        recyclerViewCardList.setAdapter(cardAdapter);
        recyclerViewCardList.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Builds a VCCCard whose fields are all fixed sample values, except the creation time, which
     * is the current time.
     */
    public VCCCard getADummy() {
        VCCCard vCard = new VCCCard();
        vCard.vccCardNumber = "1234567891012345";
        vCard.expMonth = 8;
        vCard.expYear = 93;
        vCard.amount = 1000L;
        vCard.cvv = 123;
        vCard.creatingTimeStamp = System.currentTimeMillis();
        vCard.isSynchronized = false;
        vCard.lastUsedTimeStamp = 0L;
        vCard.cardStatus = 0;
        vCard.accountName = "RBL";
        vCard.cardHoldersName = "Sample Holder";
        vCard.reference = "No ref";
        vCard.accountDescriptor = 0;
        vCard.vccType = 0;
        vCard.transferType = 0;
        vCard.destMSISDN = "";
        vCard.vccCurrencyCode = "INR";
        vCard.isSent = 0;
        vCard.baseYear = 17;
        vCard.vcSentToContact = "friend";
        vCard.vcSentToDate = "date";
        vCard.secure3DCode = "code";
        vCard.VbyV = "1234";
        vCard.setLsn((short) 0);
        return vCard;

    }

    /**
     * Confirm handler for the top-up dialog: the shortfall is scaled by 100, the fraction is cut
     * off, and the result is sent as request type 72.
     */
    @Override
    public void onDialogPositiveClick() {
        // Example: NETONE_NEGATIVE_VALUE -12.5 gives "1250.0"; the dot is at index 4, so the
        // amount sent is "1250".
        String temp = String.valueOf(NETONE_NEGATIVE_VALUE * -100);
        if (temp.indexOf('.') != -1 && temp.indexOf('.') > 0)
            temp = temp.substring(0, temp.indexOf('.'));
        hitApiRequest(72, temp);
    }

    @Override
    public void onDialogNegativeClick() {

    }

    /**
     * Turns a LoadBalance error code into screen state. Code 0 applies the fetched balances and
     * returns true only when the available balance is negative. Code 16 triggers a login with the
     * stored uid. Any other code returns false with no change.
     */
    public boolean handleMessage(int i) {
        boolean isFailed = false;
        switch (i) {
            case 0:

                try {
                    // The break leaves the switch, so a missing balance map returns false and the
                    // add button keeps opening a new card.
                    if (NETONE_BALANCE_DATA == null) {
                        isFailed = false;
                        break;
                    }
                    NETONE_BALANCE_DATA.size();
                    // Both values are handed as strings to VVCMainClass, which works out the
                    // available and combined balances read just below.
                    String currentBalance = NETONE_BALANCE_DATA.get("CurrentBalance");
                    String availableBalance = NETONE_BALANCE_DATA.get("AvailableBalance");
                    VVCMainClass.getInstance(this).setTotalRblBalance(currentBalance);
                    VVCMainClass.getInstance(this).setUnusedRblBalance(availableBalance);
                    VVCMainClass.getInstance(this).set_Ow_balance(CommonFunctionsUtil.fetchBalance(VVCCardListActivity.this, 1));
                    // The value is read only after both balances and the wallet balance have been
                    // stored, because VVCMainClass derives it from them.
                    NETONE_NEGATIVE_VALUE = VVCMainClass.getInstance(this).getAvailableRBLBalance();
                    if (NETONE_NEGATIVE_VALUE < 0) {
                        isFailed = true;
                        // Example: -0.4 becomes -1, so the top-up amount shown and sent is at
                        // least 1 (100 after the scaling in onDialogPositiveClick).
                        if (NETONE_NEGATIVE_VALUE < 0 && NETONE_NEGATIVE_VALUE > -1) {
                            NETONE_NEGATIVE_VALUE = -1;
                        }
                        try {
                            okButton.setText("Top Up Required");
                            // Shows the shortfall as a positive formatted amount, e.g. -250
                            // becomes "250.0" before formatting.
                            amountAvailable.setText(CommonFunctionsUtil.getFormatedAmount(NETONE_NEGATIVE_VALUE * -1 + ""));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // A non-negative balance shows the combined total from
                        // getRblPluseOwBalance instead of the shortfall.
                        amountAvailable.setText(CommonFunctionsUtil.getFormatedAmount(String.valueOf(VVCMainClass.getInstance(this).getRblPluseOwBalance())));
                    }

                } catch (Exception localException1) {
                    localException1.printStackTrace();
                }
                break;

            // Error code 16 only logs in again; the balance is not fetched again here, and the
            // screen keeps its current text.
            case 16:
                try {
                    VVCMainClass.getInstance(this).getVccApi().login(VVCMainClass.getInstance(this).getVvcNetOneConstants().getUid());
                } catch (VCCApiException localVCCApiException1) {
                    try {
                        localVCCApiException1.printStackTrace();
                    } catch (Exception localException2) {
                        localException2.printStackTrace();
                    }
                } catch (Exception localException2) {
                }
                break;
        }
        return isFailed;
    }

    /**
     * Offline taps show the network dialog; otherwise the tapped card is wrapped in a VVCCardModel
     * and its statement is loaded in the background.
     */
    public void onListItemClick(int position) {
        if (!ConnectivityUtils.isNetworkEnabled(VVCCardListActivity.this)){
            showNetworkErrorDialog();
        }else {
            VCCCard card = cardArrayList.get(position);
            VVCCardModel vccs = new VVCCardModel(card);
            new LoadMiniStatement().execute(vccs);
        }
    }


    /**
     * Builds the integrator payment request and posts it through NetworkEngine, which reports back
     * to updateView with the same requestType. Only type 72 sets the service name and the response
     * class; any other type is sent with an empty service and a null class.
     */
    private void hitApiRequest(int requestType, String amount) {
        try {
            if (!ConnectivityUtils.isNetworkEnabled(this)){
                // Offline, only type 72 shows the network dialog; any other type returns silently.
                if (requestType == 72) {
                    showNetworkErrorDialog();
                }
                return;
            }
            String stringUrl = "";
            Class<BaseIntegratorResponseModel> mclass = null;
            String service = "";
            switch (requestType) {
                case 72:
                    service = "INTEGRATOR_INDEX";
                    mclass = BaseIntegratorResponseModel.class;
                    WalletModel mvVisaRequest = new WalletModel();
                    mvVisaRequest.setRequester("11");
                    mvVisaRequest.setRequestID(System.currentTimeMillis() + "");
                    mvVisaRequest.setMDN(OxigenPrefrences.getInstance(this).getString("MobileNo"));
                    WalletModel.VVC_Request virtualVisaRequest = new WalletModel.VVC_Request();
                    virtualVisaRequest.setNetOneUID("");
                    mvVisaRequest.setVirtualVisaRequest(virtualVisaRequest);
                    break;
            }
            // The user, device, channel and transaction parts below are the same for every request
            // type; only the service and the amount vary.
            String mobileNo = OxigenPrefrences.getInstance(VVCCardListActivity.this).getString("MobileNo");
            UserWalletModel mUserWalletModel = new UserWalletModel();
            mUserWalletModel.setWallet("GNOXG");
            mUserWalletModel.setMdn(mobileNo);
            TransactionInfoModel mTransactionInfoModel = ApiRequestUtil.getTransactionalInfo(mobileNo, "transaction info for " + mobileNo);
            DeviceInfoModel mDeviceInfoModel = ApiRequestUtil.getDeviceInfo(this);
            ChannelInfoModel mChannelInfoModel = ApiRequestUtil.getChannelInfoModel();
            ParamModel mParamModel = new ParamModel();
            WalletModel mWalletModel = new WalletModel();
            mWalletModel.setRequester("11");
            mWalletModel.setRequestID(System.currentTimeMillis() + "");
            mWalletModel.setInstrument(String.valueOf(3));
            mWalletModel.setMDN(mobileNo);
            mWalletModel.setParam1("");
            mWalletModel.setParam2("");
            mWalletModel.setParam3("");
            // The same amount string goes into the wallet model, the nested card request and the
            // integrator info.
            mWalletModel.setAmount(amount);
            WalletModel.VVC_Request mPrepaidRequest = new WalletModel.VVC_Request();
            mPrepaidRequest.setAmount(amount);
            mPrepaidRequest.setTransactionNumber("");
            mWalletModel.setVirtualVisaRequest(mPrepaidRequest);
            IntegratorInfoModel mIntegratorInfoModel = new IntegratorInfoModel();
            mIntegratorInfoModel.setMerchant_name("VirtualE");
            mIntegratorInfoModel.setService_type("payment");
            mIntegratorInfoModel.setPayment_mode("WALLET");
            mIntegratorInfoModel.setAmount(amount);
            IntegratorServiceRequestModel mServiceRequestModel = new IntegratorServiceRequestModel();
            mServiceRequestModel.setChannel_info(mChannelInfoModel);
            mServiceRequestModel.setDevice_info(mDeviceInfoModel);
            mServiceRequestModel.setTransaction_info(mTransactionInfoModel);
            mServiceRequestModel.setUser(mUserWalletModel);
            mServiceRequestModel.setWallet(mWalletModel);
            mServiceRequestModel.setIntegrator_info(mIntegratorInfoModel);
            BaseRequestModel mBaseRequestModel = new BaseRequestModel();
            mBaseRequestModel.set_service(service);
            mBaseRequestModel.set_version("1.0");
            mBaseRequestModel.setService_request(mServiceRequestModel);
            stringUrl = UrlManager.getInstance(this).getZuul_oxiface_baseurl();
            // The progress dialog shown here is hidden at the start of updateView, whatever the
            // result.
            showProgressdialog();
            // HTTP method type 1 is POST
            NetworkEngine.with(this).setHttpMethodType(1).setRequestModel(mBaseRequestModel).setRequestFlow(NetworkEngine.REQUEST_FLOW.NORMAL)
                    .setRequestType(requestType).setResponseFormat(NetworkEngine.RESPONSE_FORMAT.INTEGRATOR).setServiceType(service).setClassType(mclass).setUrl(stringUrl)
                    .setUpdateViewListener(this).build();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * NetworkEngine callback. Failures show a network-down dialog. A success for type 72 opens the
     * top-up screen when the wallet response code matches, and otherwise shows the server's
     * message. Other request types do nothing.
     */
    @Override
    public void updateView(Object respObj, boolean isSuccess, int reqType) {
        hideProgressDialog();
        if (!isSuccess) {
            switch (reqType) {
                case 72:
                    OperatorInfoDialog mOperatorInfoDialog = new OperatorInfoDialog(getResources().getString(R.string.cb_snooze_network_down_message),
                            getResources().getString(R.string.oops), VVCCardListActivity.this,
                            R.drawable.insufficient_funds, getResources().getString(R.string.ok_capitalize));
                    mOperatorInfoDialog.showDialog();
                    break;
            }
        } else {
            BaseIntegratorResponseModel responseModel = null;
            switch (reqType) {
                case 72:
                    responseModel = (BaseIntegratorResponseModel) respObj;
                    BaseIntegratorResponseModel.WalletIntegratorModel response = responseModel.getWallet();
                    // Success is the wallet response code equal to
                    // ApiConstants.RESPONSE_CODE.SUCCESS[1]; the outer isSuccess alone only means
                    // a response was parsed.
                    if (response.getResponseCode().equals(ApiConstants.RESPONSE_CODE.SUCCESS[1])) {
                        Intent mIntent = new Intent(this, VVCTopUpActivity.class);
                        mIntent.putExtra("transaction_id", response.getTransactionNo());
                        // The amount is passed unscaled and positive, e.g. -250 becomes "250.0",
                        // unlike the ×100 value sent to the server.
                        mIntent.putExtra("amount", String.valueOf(NETONE_NEGATIVE_VALUE * -1));
                        startActivity(mIntent);
                    } else {
                        OperatorInfoDialog mOperatorInfoDialog = new OperatorInfoDialog(response.getResponseMessage(),
                                getResources().getString(R.string.oops), VVCCardListActivity.this,
                                R.drawable.insufficient_funds, getResources().getString(R.string.ok_capitalize));
                        mOperatorInfoDialog.showDialog();
                    }
                    break;
            }
        }
    }

    /**
     * First step of the load chain: it shows the progress dialog and fetches the card history, and
     * on success it starts LoadBalance, which hides that dialog.
     */
    class Load extends AsyncTask<Void, Integer, String> {
        int errorcodeload = 0;

        @Override
        protected void onPreExecute() {
            VVCCardListActivity.this.showProgressdialog();
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                // Runs off the UI thread; a VCCApiException stores its code, and any other
                // exception is ignored, leaving the code at 0.
                getMvcHistory = VVCMainClass.getInstance(VVCCardListActivity.this).getVccApi().getVCCHistory(temp1, temp2);
            } catch (VCCApiException e) {
                errorcodeload = e.getErrorCode();
                e.printStackTrace();
            } catch (Exception e) {
            }

            // With a null history, cardArrayList keeps its earlier value, which is null on a first
            // load.
            if (getMvcHistory != null) {
                cardArrayList = new ArrayList<>(Arrays.asList(getMvcHistory));
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // On success the progress dialog stays up because LoadBalance hides it when it ends.
            if (errorcodeload == 0) {
                LoggerUtil.d("--------error code & size", errorcodeload + String.valueOf(cardArrayList == null ? 0 : cardArrayList.size()));
                if (cardArrayList != null && cardArrayList.size() > 0) {
                    cardAdapter = new CardAdapter(VVCCardListActivity.this, cardArrayList);
                    recyclerViewCardList.setAdapter(cardAdapter);
                    recyclerViewCardList.setLayoutManager(new LinearLayoutManager(VVCCardListActivity.this));
                }
                new LoadBalance().execute();
            } else {
                hideProgressDialog();
                // Error code 16 logs in again but does not retry the history fetch, so the list
                // stays empty until the screen loads again.
                if (errorcodeload == 16) {
                    try {
                        VVCMainClass.getInstance(VVCCardListActivity.this).getVccApi().login(VVCMainClass.getInstance(VVCCardListActivity.this).getVvcNetOneConstants().getUid());
                    } catch (VCCApiException localVCCApiException2) {
                        localVCCApiException2.printStackTrace();
                    } catch (Exception e) {
                    }
                } else {
                    // Other codes show "Error Code A", the code and the customer-care text from
                    // getCustCareMessage.
                    String msg = "Error Code A " + errorcodeload + getCustCareMessage();
                    String error = String.valueOf(msg);
                    final String title = getResources().getString(R.string.oops);
                    final String buttonText = getResources().getString(R.string.ok_capitalize);
                    OperatorInfoDialog mOperatorInfoDialog = new OperatorInfoDialog(error, title, VVCCardListActivity.this, R.drawable.insufficient_funds, buttonText);
                    mOperatorInfoDialog.showDialog();
                }

            }
        }
    }

    /**
     * Second step of the load chain: it fetches the balance map, hides the progress dialog, and
     * hands the error code to handleMessage.
     */
    class LoadBalance extends AsyncTask<Void, Integer, String> {
        int errorCode;

        @Override
        protected String doInBackground(Void... params) {
            try {
                // A VCCApiException stores its code; any other exception leaves errorCode at 0
                // with a null map, which handleMessage treats as not negative.
                NETONE_BALANCE_DATA = VVCMainClass.getInstance(VVCCardListActivity.this).getVccApi().getBalanceEnquiry((byte) 0);
            } catch (VCCApiException e) {
                errorCode = e.getErrorCode();
                e.printStackTrace();
            } catch (Exception e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            VVCCardListActivity.this.hideProgressDialog();
            LoggerUtil.d("-------load balance errorCode", String.valueOf(errorCode));
            // Code 0 applies the balances, code 16 logs in again, and any other code returns
            // false; the result decides what the add button does.
            isNegativeBalance = handleMessage(errorCode);
            // Only an empty but non-null card list with a non-negative balance sends the user
            // straight to card creation; the extra GO_TO_DASHBAORD is set to true.
            if (!isNegativeBalance && cardArrayList != null && cardArrayList.size() == 0) {
                Intent intent = new Intent(VVCCardListActivity.this, NewVVCCardActivity.class);
                intent.putExtra("GO_TO_DASHBAORD", true);
                startActivity(intent);
            } else {
                if (!isNegativeBalance) {
                    // Repeats the combined-balance text here because this path also runs when
                    // handleMessage returned early with the text unset.
                    amountAvailable.setText(CommonFunctionsUtil.getFormatedAmount(String.valueOf(VVCMainClass.getInstance(VVCCardListActivity.this).getRblPluseOwBalance())));
                }
                // Code 16 is left out because handleMessage already logged in again for it.
                if (errorCode != 0 && errorCode != 16) {
                    String msg = "A " + String.valueOf(errorCode) + getCustCareMessage();
                    String error = String.valueOf(msg);
                    final String title = getResources().getString(R.string.oops);
                    final String buttonText = getResources().getString(R.string.ok_capitalize);
                    OperatorInfoDialog mOperatorInfoDialog = new OperatorInfoDialog(error, title, VVCCardListActivity.this, R.drawable.insufficient_funds, buttonText);
                    mOperatorInfoDialog.showDialog();
                }
            }
            // Enabled on every path, including error and redirect paths.
            okButton.setEnabled(true);
        }
    }

    /**
     * Fetches the transaction history of one card and opens VVCMiniStatementActivity with that
     * history and the card.
     */
    class LoadMiniStatement extends AsyncTask<VVCCardModel, Integer, String[][]> {
        int error_load_mini = 0;
        VVCCardModel cardToSend;

        @Override
        protected void onPreExecute() {
            VVCCardListActivity.this.showProgressdialog();
        }

        @Override
        protected String[][] doInBackground(VVCCardModel... params) {
            String[][] mStatement = null;
            try {
                mStatement = VVCMainClass.getInstance(VVCCardListActivity.this).getVccApi().getVCCGiftCardTransHist(params[0]);
            } catch (VCCApiException e) {
                error_load_mini = e.getErrorCode();
                e.printStackTrace();
            } catch (Exception e) {
            }
            // The card is kept for onPostExecute whether or not the fetch succeeded.
            cardToSend = params[0];
            return mStatement;
        }

        @Override
        protected void onPostExecute(String[][] result) {
            hideProgressDialog();
            // Code 0 includes non-VCCApiException failures, so the statement screen can open with
            // a null history.
            if (error_load_mini == 0) {
                Context DashBaordActivity = VVCCardListActivity.this.getApplicationContext();
                Intent newintent = new Intent(DashBaordActivity, VVCMiniStatementActivity.class);
                Bundle bundle = new Bundle();
                // The two-dimensional string array is passed as a Serializable under
                // VVC_MINI_STATEMENT, and the card model under VVC_CARD.
                bundle.putSerializable("VVC_MINI_STATEMENT", result);
                newintent.putExtras(bundle);
                newintent.putExtra("VVC_CARD", cardToSend);
                startActivity(newintent);
            } else if (error_load_mini == 16) {
                try {
                    VVCMainClass.getInstance(VVCCardListActivity.this).getVccApi().login(VVCMainClass.getInstance(VVCCardListActivity.this).getVvcNetOneConstants().getUid());
                } catch (VCCApiException localVCCApiException2) {
                    localVCCApiException2.printStackTrace();
                } catch (Exception e) {
                }
            } else {
                String msg = "Error Code A " + error_load_mini + getCustCareMessage();
                String error = String.valueOf(msg);
                final String title = getResources().getString(R.string.oops);
                final String buttonText = getResources().getString(R.string.ok_capitalize);
                OperatorInfoDialog mOperatorInfoDialog = new OperatorInfoDialog(error, title, VVCCardListActivity.this, R.drawable.insufficient_funds, buttonText);
                mOperatorInfoDialog.showDialog();
            }
        }
    }

    /**
     * Replaces the bookmark item's view with a custom label; tapping it opens GccActivity with
     * flowFrom 4.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_to_ro_locator, menu);
        MenuItem bookmark = menu.findItem(R.id.bookmark_menu);
        MenuItemCompat.setActionView(bookmark, R.layout.cash_deposit_icon_layout);
        LinearLayout layout = (LinearLayout) MenuItemCompat.getActionView(bookmark);
        TextView txv_icon = (TextView) layout.findViewById(R.id.txv_icon);
        txv_icon.setText(getResources().getString(R.string.load_with_cash));
        txv_icon.setTextColor(getResources().getColor(R.color.white));
        layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(VVCCardListActivity.this, GccActivity.class);
                i.putExtra("flowFrom", 4);
                startActivity(i);
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Does not call super, so back never simply finishes this screen; it brings up
     * DashboardActivity with CLEAR_TOP and SINGLE_TOP, which reuses an existing dashboard and
     * clears the activities above it.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, DashboardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    /**
     * Pairs with onStop so the receiver is registered only while the activity is visible; any
     * failure is only printed.
     */
    @Override
    public void onStart() {
        super.onStart();
        LoggerUtil.d("-----", "register");
        try {
            LocalBroadcastManager.getInstance(this).registerReceiver(updateBalanceReciever,
                    new IntentFilter("BALANCE_UPDATED"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            LoggerUtil.d("-----", "unregister");
            LocalBroadcastManager.getInstance(this).unregisterReceiver(updateBalanceReciever);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
