/*
 * Shows the user's wallet screen inside a pager: a greeting, the balance, a KYC badge, a read-only
 * limit bar, the wallet expiry date and links to add money, transfer to bank, link a bank account
 * or close the wallet. onCreateView records the landing time and runs initViews, which fills the
 * views from OxigenPrefrences, wires the click handlers and sends request 18 (service
 * WALLET_LIMIT) and, when no expiry date is cached, request 120 (service wallet_expiry).
 * NetworkEngine hands both answers back to updateView, keyed by that request type; the limit
 * answer is saved to preferences and drawn on the bar, and the expiry date is shown and cached.
 * When the pager focuses this tab, setLimit redraws the bar from CommonFunctionsUtil values, and
 * the balance breakdown stub is inflated lazily on the first tap of the balance description.
 */
package com.tornetro.oxigenwallet.wallet.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.tornetro.base.listener.onUpdateViewListener;
import com.tornetro.base.network.NetworkEngine;
import com.tornetro.base.ui.fragment.BasePagerFragment;
import com.tornetro.base.utils.CommonFunctionsUtil;
import com.tornetro.base.utils.ConnectivityUtils;
import com.tornetro.base.utils.DateUtil;
import com.tornetro.oxigenwallet.Faq;
import com.tornetro.oxigenwallet.GenericWebView;
import com.tornetro.oxigenwallet.MySeekBar;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.UrlManager;
import com.tornetro.oxigenwallet.analytics.AnalyticsManager;
import com.tornetro.oxigenwallet.constants.ApiConstants;
import com.tornetro.oxigenwallet.constants.ScreenTaggingConstants;
import com.tornetro.oxigenwallet.dialogs.OperatorInfoDialog;
import com.tornetro.oxigenwallet.network.model.request.BaseRequestModel;
import com.tornetro.oxigenwallet.network.model.request.ChannelInfo;
import com.tornetro.oxigenwallet.network.model.request.LimitEntities;
import com.tornetro.oxigenwallet.network.model.request.User;
import com.tornetro.oxigenwallet.network.model.request.WalletLimitRequestModel;
import com.tornetro.oxigenwallet.network.model.response.BaseWalletServiceResponseModel;
import com.tornetro.oxigenwallet.network.model.response.normal.WalletLimitResponseModel;
import com.tornetro.oxigenwallet.network.util.ApiRequestUtil;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;
import com.tornetro.oxigenwallet.persistence.PrefrenceConstants;
import com.tornetro.oxigenwallet.userservice.WalletTransactionLimit;
import com.tornetro.oxigenwallet.utils.FileUtils;
import com.tornetro.oxigenwallet.wallet.activity.MyProfileActivity;
import com.tornetro.oxigenwallet.wallet_closer_link.CloseWalletActivity;
import com.tornetro.oxigenwallet.wallet_closer_link.LinkBankAccountActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as the NetworkEngine callback (updateView) for its own requests and as the click listener
 * for the views wired with setOnClickListener(this), which onClick tells apart by view id.
 */
public class MyWalletFragment extends BasePagerFragment implements onUpdateViewListener, View.OnClickListener {
    TextView userName, amount, balanceDescription, addMoneyButton, kycStatus, setLimitButton;
    private TextView transfer_bank;
    private TextView txvSeekBarLeft, txvSeekBarRight;
    ImageView userImage;
    private TextView txv_total_balance, txv_payback_points, txv_transfer_balnce;
    TextView knowMore;
    TextView progressText;
    private ProgressBar progressBar;
    CardView cardViewForKyc;
    CardView cardViewForLimit, cvCloseWallet;
    private RelativeLayout rlySeekbar;
    private TextView text_seekbar;
    private LinearLayout llExpiryDate, layoutExpiry;
    TextView registerKYCButton;
    private TextView txtViewExpiryDt;
    private ProgressBar pbLoading;
    private MySeekBar seekBarWalletLimit;
    /**
     * Per-channel credit limits, preset to 100000.00 each; updateView overwrites one only when the
     * response's credit_limits map has its key ("cc", "dc", "nb", "imps", "upi"), so a missing key
     * keeps the previous value.
     */
    private Double maxCCLimit = 100000.00, maxDCLimit = 100000.00, maxNBLimit = 100000.00,
            maxImpsLimit = 100000.00, maxUPILimit = 100000.00;
    /**
     * Both hold decimal strings; the bar draws availableLimit = maxAmount - thresholdAmount. In
     * updateView, maxAmount gets the first limits entry's threshold and thresholdAmount its max.
     */
    private String maxAmount = "", thresholdAmount = "";
    ViewStub stub;
    View inflatedView;
    /**
     * Guards the one-time ViewStub inflation, since ViewStub.inflate cannot be called a second
     * time once the stub has been replaced.
     */
    boolean isStubInflated = false;
    /**
     * Horizontal centre of the seek bar thumb in pixels, read by the delayed runnables to place
     * the amount label above the thumb.
     */
    private int margin;
    /**
     * Set in onCreateView and used by generateNetcoreEvent to report how many whole seconds passed
     * before a link was clicked.
     */
    private long landingTime;

    public MyWalletFragment() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is not attached here (attachToRoot false); the pager's container adds it.
        View view = inflater.inflate(R.layout.my_wallet, container, false);
        landingTime = System.currentTimeMillis();
        initViews(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Looks up every view, fills the header from stored preferences, wires click listeners and
     * starts the network calls; the requests are sent last so their callbacks find all views
     * already bound.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initViews(final View v) {
        kycStatus = (TextView) v.findViewById(R.id.txv_kyc);
        userName = (TextView) v.findViewById(R.id.txv_username);
        amount = (TextView) v.findViewById(R.id.txv_amount);
        balanceDescription = (TextView) v.findViewById(R.id.txv_balance_description);
        addMoneyButton = (TextView) v.findViewById(R.id.btn_addmoney);
        v.findViewById(R.id.iv_link_bank_account_info).setOnClickListener(this);
        v.findViewById(R.id.tv_link_bank_account).setOnClickListener(this);
        transfer_bank = (TextView) v.findViewById(R.id.transfer_bank);
        registerKYCButton = (TextView) v.findViewById(R.id.btn_registerkyc);
        setLimitButton = (TextView) v.findViewById(R.id.btn_set_limit);
        cardViewForKyc = v.findViewById(R.id.card_view);
        cardViewForLimit = v.findViewById(R.id.card_view1);
        v.findViewById(R.id.cvCloseWallet).setOnClickListener(this);

        stub = v.findViewById(R.id.viewStub);
        userImage = v.findViewById(R.id.imgProfile);
        text_seekbar = v.findViewById(R.id.text_seekbar);

        txvSeekBarLeft = v.findViewById(R.id.txvSeekBarLeft);
        seekBarWalletLimit = v.findViewById(R.id.seekBarWalletLimit);
        // The limit bar is display-only, so all touches are consumed
        seekBarWalletLimit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        progressBar = v.findViewById(R.id.progressBar);
        // Stays visible until a limit redraw's delayed runnable hides it, so it keeps spinning if
        // the limit request is never sent or its parsing fails.
        progressBar.setVisibility(View.VISIBLE);
        rlySeekbar = v.findViewById(R.id.rlySeekbar);
        txvSeekBarRight = v.findViewById(R.id.txvSeekBarRight);

        v.findViewById(R.id.layoutExpiry).setOnClickListener(this);
        txtViewExpiryDt = v.findViewById(R.id.labelExpiryDate);

        llExpiryDate = v.findViewById(R.id.llExpiryDate);
        layoutExpiry = v.findViewById(R.id.layoutExpiry);
        pbLoading = v.findViewById(R.id.pbLoading);

        transfer_bank.setOnClickListener(this);

        // Hidden when no first name is stored; otherwise shows e.g. "Asha's Wallet" for a stored
        // first name of "Asha".
        if (TextUtils.isEmpty(OxigenPrefrences.getInstance(getMainActivity()).getString("firstname"))) {
            userName.setVisibility(View.GONE);
        } else {
            userName.setVisibility(View.VISIBLE);
            userName.setText(OxigenPrefrences.getInstance(getMainActivity()).getString("firstname") + "'s Wallet");
        }
        amount.setText(getResources().getString(R.string.rupee_unicode) + " " + CommonFunctionsUtil.fetchBalance(getMainActivity(), 0));

        // With no stored KYC status the badge is INVISIBLE (keeping its space) and neither card's
        // visibility is changed; otherwise showKycStatus picks either the Non-KYC badge with the
        // register card or the KYC badge with the set-limit card, never both cards.
        if (!TextUtils.isEmpty(OxigenPrefrences.getInstance(getMainActivity()).getString("UserKycStatus"))) {
            kycStatus.setVisibility(View.VISIBLE);
            if (getMainActivity().showKycStatus(getContext())) {
                kycStatus.setText("Non-KYC");
                kycStatus.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.non_kyc, 0, 0);
                cardViewForKyc.setVisibility(View.VISIBLE);
                cardViewForLimit.setVisibility(View.GONE);
            } else {
                kycStatus.setText("KYC");
                kycStatus.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.kyc, 0, 0);
                cardViewForKyc.setVisibility(View.GONE);
                cardViewForLimit.setVisibility(View.VISIBLE);
            }

        } else {
            kycStatus.setVisibility(View.INVISIBLE);
        }

        // setProgress in updateView and setLimit fires this listener with fromUser false, so each
        // programmatic update resets the thumb drawable and refreshes margin before the label is
        // placed.
        seekBarWalletLimit.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                seekBarWalletLimit.setThumb(getResources().getDrawable(R.drawable.seekbar_thumb_bg));
                Rect bounds = seekBarWalletLimit.getSeekBarThumb().getBounds();
                margin = bounds.centerX();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        balanceDescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // First tap inflates the breakdown and shows the down arrow; later taps only
                // toggle the inflated view between VISIBLE and GONE, switching the arrow to match.
                if (!isStubInflated) {
                    inflateView(v);
                    balanceDescription.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow_grey, 0);


                } else {
                    if (inflatedView.getVisibility() == View.VISIBLE) {
                        balanceDescription.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.right_arrow, 0);
                        inflatedView.setVisibility(View.GONE);
                    } else {
                        inflatedView.setVisibility(View.VISIBLE);
                        balanceDescription.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow_grey, 0);
                    }
                }
            }
        });

        registerKYCButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Opens the retail stores page in the in-app web view without requiring login; an
                // unset URL is passed on as an empty string instead of null.
                String retailStoresUrl = UrlManager.getInstance(getMainActivity().getApplicationContext()).getRetail_stores_url();
                Intent intent = new Intent(getMainActivity(), GenericWebView.class);
                intent.putExtra("web_url", TextUtils.isEmpty(retailStoresUrl) ? "" : retailStoresUrl);
                intent.putExtra("web_header", getResources().getString(R.string.kycwebview_head));
                intent.putExtra("", "1");
                intent.putExtra("login_required", false);
                startActivity(intent);
            }
        });
        setLimitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), WalletTransactionLimit.class));
            }
        });
        addMoneyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logs the click with the time spent on this screen before moving to the load
                // money screen picked by its screen tag id.
                generateNetcoreEvent("Add Money");
                CommonFunctionsUtil.getIntentScreen(getActivity(), String.valueOf(ScreenTaggingConstants.getScreenId(ScreenTaggingConstants.LOADMONEY)) , "", "");
            }
        });
        userImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openProfileScreen();
            }
        });
        setUserPic();
        // A cached expiry date is shown at once with no network call; otherwise the expiry row is
        // hidden and request 120 fetches it, and updateView shows and caches the result.
        if (!TextUtils.isEmpty(OxigenPrefrences.getInstance(this).getString("expiry_date"))) {
            txtViewExpiryDt.setText(OxigenPrefrences.getInstance(getActivity()).getString("expiry_date"));
            pbLoading.setVisibility(View.GONE);
            llExpiryDate.setVisibility(View.VISIBLE);
        } else {
            pbLoading.setVisibility(View.GONE);
            llExpiryDate.setVisibility(View.GONE);
            hitApiRequest(120);
        }
        // The limit request is sent on every view creation, independent of any cached limit
        // values.
        hitApiRequest(18);
    }

    /**
     * Uses the circular cached picture stored under the user's mobile number, falling back to the
     * default profile drawable when no bitmap is found.
     */
    private void setUserPic() {
        Bitmap photo = FileUtils.getCircularBitmapFromCacheByName(getMainActivity(), OxigenPrefrences.getInstance(this).getString("MobileNo"));
        if (photo != null) {
            userImage.setImageBitmap(photo);
        } else {
            userImage.setImageResource(R.drawable.user_profile);
        }
    }

    /**
     * Builds and sends one NetworkEngine request for the given type (120 or 18, other values send
     * nothing); the answer arrives later in updateView with the same requestType. Any exception
     * while building is printed and swallowed, so no callback follows.
     */
    private void hitApiRequest(int requestType) {
        try {

            // Without a network the error dialog is shown and nothing is sent, leaving the expiry
            // and limit views in their initial state.
            if(!ConnectivityUtils.isNetworkEnabled(getMainActivity())) {
                getMainActivity().showNetworkErrorDialog(true);
                return ;
            }

            String url;
            ChannelInfo channelInfo = new ChannelInfo();
            User user = new User();
            // The mobile number goes into the User only when present; only request 18 sends this
            // User.
            String mobile = OxigenPrefrences.getInstance(MyWalletFragment.this).getString("MobileNo");
            if (!TextUtils.isEmpty(mobile)) {
                user.setMdn(mobile);
            }
            switch (requestType) {
                // Expiry lookup: the mobile number is appended as a path segment to the expiry
                // base URL, e.g. base "…/expiry" and mobile "9876543210" give
                // "…/expiry/9876543210", with an empty body model and method type 0.
                case 120:
                    url = UrlManager.getInstance(getContext()).getWalExpiry() + "/"
                            + OxigenPrefrences.getInstance(getContext()).getString("MobileNo");
                    BaseRequestModel requestModel = new BaseRequestModel();
                    NetworkEngine.with(getMainActivity()).setRequestType(requestType).setRequestModel(requestModel)
                            .setRequestFlow(NetworkEngine.REQUEST_FLOW.NORMAL)
                            .setHttpMethodType(0)
                            .setResponseFormat(NetworkEngine.RESPONSE_FORMAT.WALLET_SERVICE_TYPE_APIS)
                            .setServiceType("wallet_expiry")
                            .setClassType(BaseWalletServiceResponseModel.class).setUrl(url)
                            .setUpdateViewListener(this).build();
                    break;
                case 18:
                    // Shows the spinner again over the bar while the limit request is in flight.
                    progressBar.setVisibility(View.VISIBLE);
                    String walletLimitUrl = UrlManager.getInstance(getContext()).getZuul_oxiface_baseurl();
                    BaseRequestModel baseReqMdl = new BaseRequestModel();
                    WalletLimitRequestModel walletLimitRequestModel = new WalletLimitRequestModel();

                    // Asks for limits of a single entity, type "Service" with value
                    // "CREDIT_WALLET".
                    ArrayList<LimitEntities> limitEntities = new ArrayList<>();
                    LimitEntities limitEntities1 = new LimitEntities();
                    limitEntities1.setType("Service");
                    limitEntities1.setValue("CREDIT_WALLET");
                    limitEntities.add(limitEntities1);

                    walletLimitRequestModel.setLimit_entities(limitEntities);
                    walletLimitRequestModel.setUser(user);
                    walletLimitRequestModel.setChannel_info(ApiRequestUtil.getChannelInfoModel());
                    walletLimitRequestModel.setDevice_info(ApiRequestUtil.getDeviceInfo(getMainActivity()));
                    walletLimitRequestModel.setTransaction_info(ApiRequestUtil.getTransactionalInfo(
                            OxigenPrefrences.getInstance(this).getString("MobileNo"),
                            "get wallet limit"
                    ));
                    baseReqMdl.setService_request(walletLimitRequestModel);
                    baseReqMdl.set_version("1.0");
                    baseReqMdl.set_service("WALLET_LIMIT");

                    // Limit request: the wrapped service request goes with method type 1 to the
                    // base URL, and the answer is parsed in the older response format as
                    // WalletLimitResponseModel.
                    NetworkEngine.with(getMainActivity()).setRequestType(requestType).setRequestModel(baseReqMdl)
                            .setRequestFlow(NetworkEngine.REQUEST_FLOW.NORMAL)
                            .setHttpMethodType(1)
                            .setResponseFormat(NetworkEngine.RESPONSE_FORMAT.OLD_APIS)
                            .setServiceType("WALLET_LIMIT")
                            .setClassType(WalletLimitResponseModel.class).setUrl(walletLimitUrl)
                            .setUpdateViewListener(this).build();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives both requests' answers. For a failure of either type the expiry row is hidden and
     * result.toString() is toasted; successes are cast by request type, and each branch swallows
     * its own exceptions, so a bad cast or missing field leaves the screen unchanged.
     */
    @Override
    public void updateView(Object result, boolean isSuccess, int requestType) {

        if (!isSuccess) {
            layoutExpiry.setVisibility(View.GONE);
            Toast.makeText(getMainActivity(), result.toString(), Toast.LENGTH_SHORT).show();
        } else {
            switch (requestType) {
                case 120:
                    try {
                        BaseWalletServiceResponseModel model = (BaseWalletServiceResponseModel) result;
                        // Success codes show the converted KYC date and cache it under
                        // "expiry_date", so later screen creations skip request 120; any other
                        // code hides the expiry row.
                        if (ApiConstants.RESPONSE_CODE.SUCCESS_LIST.contains(model.getResponse_code())) {
                            txtViewExpiryDt.setText(DateUtil.getConvertedDate(model.getKyc_date()));
                            OxigenPrefrences.getInstance(this).setString("expiry_date",
                                    DateUtil.getConvertedDate(model.getKyc_date()));
                            llExpiryDate.setVisibility(View.VISIBLE);
                            pbLoading.setVisibility(View.GONE);
                        } else {
                            layoutExpiry.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;

                case 18:
                    try {
                        WalletLimitResponseModel model = (WalletLimitResponseModel) result;
                        // A host code outside the success list toasts the host description; a null
                        // service_response or response_info throws and is swallowed by the outer
                        // catch.
                        if (ApiConstants.RESPONSE_CODE.SUCCESS_LIST.contains(model.getService_response().getResponse_info().getHost_code())) {
                            Map<String, String> creditLimit = model.getService_response().getCredit_limits();
                            // Each present key is parsed with Double.parseDouble; a non-numeric
                            // value throws, which ends this branch before the limits below are
                            // read.
                            if (creditLimit != null) {
                                if (creditLimit.containsKey("cc")) {
                                    maxCCLimit = Double.parseDouble(creditLimit.get("cc"));

                                }
                                if (creditLimit.containsKey("dc")) {
                                    maxDCLimit = Double.parseDouble(creditLimit.get("dc"));
                                }
                                if (creditLimit.containsKey("upi")) {
                                    maxUPILimit = Double.parseDouble(creditLimit.get("upi"));
                                }
                                if (creditLimit.containsKey("imps")) {
                                    maxImpsLimit = Double.parseDouble(creditLimit.get("imps"));
                                }
                                if (creditLimit.containsKey("nb")) {
                                    maxNBLimit = Double.parseDouble(creditLimit.get("nb"));
                                }
                            }
                            ArrayList<WalletLimitResponseModel.Limits> limits = model.getService_response().getLimits();
                            if (limits != null) {
                                // Only the first limits entry is used; an empty list throws
                                // IndexOutOfBoundsException into the outer catch, so nothing is
                                // saved or drawn and the progress bar stays visible.
                                WalletLimitResponseModel.Limits limitsData = limits.get(0);
                                thresholdAmount = limitsData.getMax();
                                maxAmount = limitsData.getThreshold();
                                // the tab's rebuild on focus (setLimit) reads the kept limits: keep this answer there
                                OxigenPrefrences.getInstance(getActivity()).setString(PrefrenceConstants.MAX_LIMIT, maxAmount);
                                OxigenPrefrences.getInstance(getActivity()).setString(PrefrenceConstants.AVAILABLE_LIMIT, thresholdAmount);

                                try {
                                    // Example: maxAmount "10000" and thresholdAmount "2500" give
                                    // availableLimit 7500.0, bar max 10000, progress 7500, right
                                    // label "₹ 10000" and centre label "7500.00"; with either
                                    // string empty nothing is drawn.
                                    if (!TextUtils.isEmpty(maxAmount) && !TextUtils.isEmpty(thresholdAmount)) {
                                        DecimalFormat decimalFormat = new DecimalFormat("00.00");
                                        Double availableLimit = Double.parseDouble(maxAmount) - Double.parseDouble(thresholdAmount);
                                        // intValue truncates, so 7499.9 becomes progress 7499; a
                                        // negative result is clamped to 0 by the seek bar.
                                        Integer progress = availableLimit.intValue();

                                        seekBarWalletLimit.setMax((int) Double.parseDouble(maxAmount));
                                        txvSeekBarRight.setText("\u20B9 " + (int) Double.parseDouble(maxAmount));
                                        // Pattern "00.00" keeps at least two integer digits and
                                        // exactly two decimals, e.g. 5.5 formats as "05.50".
                                        String avbl = decimalFormat.format(Double.parseDouble(String.valueOf(availableLimit)));

                                        seekBarWalletLimit.setProgress(progress);
                                        text_seekbar.setText("" + avbl);
                                        text_seekbar.requestLayout();
                                        text_seekbar.invalidate();
                                        // The thumb centre is read right after setProgress and
                                        // kept in the field, which the delayed runnable reads when
                                        // it runs.
                                        margin = seekBarWalletLimit.getSeekBarThumb().getBounds().centerX();
                                        // Placing the label is deferred 200 ms so the new text has
                                        // been laid out and getWidth reflects it; a label 80 px
                                        // wide over a thumb centre of 300 with bar x 20 lands at x
                                        // = 20 + 300 - 40 = 280.
                                        Handler handler = new Handler();
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Sets the absolute x position directly, with margin
                                                // raised to at least 5 by validateNumber.
                                                text_seekbar.setX(seekBarWalletLimit.getX() + (validateNumber(margin)) - text_seekbar.getWidth() / 2);
                                                text_seekbar.requestLayout();
                                                text_seekbar.invalidate();
                                                progressBar.setVisibility(View.GONE);
                                            }
                                        }, 200);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            Toast.makeText(getMainActivity(), model.getService_response().getResponse_info().getHost_description(), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * Opens the profile screen with request code 128, which onActivityResult matches to refresh
     * the picture.
     */
    private void openProfileScreen() {
        Intent intent = new Intent(getActivity(), MyProfileActivity.class);
        startActivityForResult(intent, 128);
    }


    /**
     * Replaces the stub with the balance breakdown and fills its three amounts; it must run only
     * once, which the click handler enforces through isStubInflated.
     */
    private void inflateView(View view) {
        isStubInflated = true;
        inflatedView = stub.inflate();

        txv_total_balance = inflatedView.findViewById(R.id.txv_total_balance);
        txv_payback_points = inflatedView.findViewById(R.id.txv_payback_points);
        txv_transfer_balnce = inflatedView.findViewById(R.id.txv_transfer_balnce);

        // Total and payback lines use fetchBalance with index 0 and 2, and the transferable line
        // is subdoubleAmount of those same two values.
        txv_total_balance.setText(getResources().getString(R.string.rupee_unicode) + " " + CommonFunctionsUtil.fetchBalance(getMainActivity(), 0));
        txv_payback_points.setText(getResources().getString(R.string.rupee_unicode) + " " + CommonFunctionsUtil.fetchBalance(getMainActivity(), 2));
        txv_transfer_balnce.setText(getResources().getString(R.string.rupee_unicode) + " " + getMainActivity().subdoubleAmount(CommonFunctionsUtil.fetchBalance(getMainActivity(), 0), CommonFunctionsUtil.fetchBalance(getMainActivity(), 2)));
        // The know-more link is looked up in the fragment root rather than the inflated view, and
        // it opens the FAQ screen.
        knowMore = (TextView) view.findViewById(R.id.txv_knowMore);
        knowMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    Intent intent = new Intent(getMainActivity(), Faq.class);
                    startActivity(intent);
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Called by the pager when this tab gains focus; it redraws the limit bar without a network
     * call.
     */
    @Override
    public void onFragmentFocused() {
        setLimit();

    }

    /**
     * Only RESULT_OK with request code 128 refreshes the picture; a missing "PIC_UPDATED" extra
     * defaults to true, so it still reloads.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case 128:
                        boolean isUpdate = data.getBooleanExtra("PIC_UPDATED", true);
                        if (isUpdate)
                            setUserPic();
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Dispatches clicks for the views registered with this fragment as listener, chosen by view
     * id; unknown ids do nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_link_bank_account_info:
                createBankLinkInfoDialog();
                break;
            case R.id.cvCloseWallet:
                startActivity(new Intent(getActivity(), CloseWalletActivity.class));
                break;
            case R.id.tv_link_bank_account:
                startActivity(new Intent(getActivity(), LinkBankAccountActivity.class).putExtra("signup", false));
                break;
            case R.id.layoutExpiry: {
                createExpiryInfoDialog();
            }
            break;

            case R.id.transfer_bank :{
                generateNetcoreEvent("Transfer To Bank");
                // Transfer to bank logs its click with time spent, then opens the target screen
                // given by the fixed screen arguments.
                CommonFunctionsUtil.getIntentScreen(getMainActivity(), "5" ,"0" ,"0");
                break;
            }
        }
    }

    /**
     * Shows a static information dialog with the link-wallet text and an "Okay" button, with
     * know-more hidden.
     */
    private void createBankLinkInfoDialog() {
        String info = getString(R.string.link_wallet_info);
        new OperatorInfoDialog.DialogBuilder()
                .with(getActivity())
                .icon(R.drawable.info_popup)
                .setHeader("Information")
                .text(info)
                .isKnowMoreVisible(false)
                .buttonText("Okay")
                .build()
                .showBuilderDialog();
    }
    /**
     * The dialog text comes from the "wallet_exp_info" preference, and this dialog shows its
     * know-more option.
     */
    private void createExpiryInfoDialog() {
        String info = OxigenPrefrences.getInstance(this).getString("wallet_exp_info");
        new OperatorInfoDialog.DialogBuilder()
                .with(getActivity())
                .icon(R.drawable.insufficient_funds)
                .setHeader("Information")
                .text(info)
                .isKnowMoreVisible(true)
                .build()
                .showBuilderDialog();

    }

    /**
     * Sends analytics event 131 with the time spent on this screen and the clicked link's name as
     * typed keys.
     */
    public void generateNetcoreEvent(String linkName) {
        // Integer division truncates to whole seconds, e.g. 12,700 ms since landing reports 12.
        int timeSpent = (int) ((System.currentTimeMillis() - landingTime) / 1000L);

        HashMap<String, Object> netcoreMap = new HashMap<>();
        netcoreMap.put("i^Time_Spent", timeSpent);
        netcoreMap.put("s^User_Action_Link_Clicked", linkName);
        AnalyticsManager.registerNetCoreEvent(getActivity(), 131, netcoreMap);
    }

    /**
     * Redraws the limit bar from CommonFunctionsUtil's available and max limit values, using the
     * same arithmetic and 200 ms delayed placement as the limit branch of updateView.
     */
    public void setLimit(){
        thresholdAmount=CommonFunctionsUtil.getAvailableLimit(getActivity());
        maxAmount= CommonFunctionsUtil.getMaxLimit(getActivity());
        try {
            // With either value empty nothing is drawn and the progress bar keeps its current
            // visibility; a non-numeric value throws into the catch below.
            if (!TextUtils.isEmpty(maxAmount) && !TextUtils.isEmpty(thresholdAmount)){
                DecimalFormat decimalFormat = new DecimalFormat("00.00");
                // Example: max "5000" and available "1200" give availableLimit 3800.0, progress
                // 3800 of 5000 and label "3800.00".
                Double availableLimit = Double.parseDouble(maxAmount)-Double.parseDouble(thresholdAmount);
                Integer progress = availableLimit.intValue();

                seekBarWalletLimit.setMax((int) Double.parseDouble(maxAmount));
                txvSeekBarRight.setText("\u20B9 " + (int)Double.parseDouble(maxAmount));
                String avbl = decimalFormat.format(Double.parseDouble(String.valueOf(availableLimit)));

                seekBarWalletLimit.setProgress(progress);
                text_seekbar.setText("" + avbl);
                text_seekbar.requestLayout();
                text_seekbar.invalidate();
                margin =seekBarWalletLimit.getSeekBarThumb().getBounds().centerX();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Unlike updateView, this animates translationX, an offset added to the
                        // view's layout position, with the same target value.
                        text_seekbar.animate()
                                .translationX(seekBarWalletLimit.getX() + (validateNumber(margin)) - text_seekbar.getWidth() / 2);
                        text_seekbar.requestLayout();
                        text_seekbar.invalidate();
                        progressBar.setVisibility(View.GONE);
                    }
                }, 200);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Clamps a thumb offset to at least 5 px so the label is not placed past the bar's left edge,
     * e.g. 0 or -3 both return 5 and 120 returns 120.
     */
    public int validateNumber(int number) {
        if (number < 5) {
            number = 5;
        }
        return number;
    }
}
