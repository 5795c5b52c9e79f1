package com.tornetro.base.ui.activity;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.snackbar.Snackbar;
import com.tornetro.base.listener.onUpdateViewListener;
import com.tornetro.base.location.LocationTracker;
import com.tornetro.base.location.LocationType;
import com.tornetro.base.location.LocationUpdateListener;
import com.tornetro.oxigenwallet.VirtualVisaCard.OKCallBackListener;
import com.tornetro.base.location.LocationTracker;
import com.tornetro.base.location.LocationType;
import com.tornetro.base.location.LocationUpdateListener;
import com.tornetro.oxigenwallet.ApplicationClass;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.analytics.AnalyticsTracker;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's screens: the NetworkEngine listener, the header (a Toolbar with id "toolbar",
 * see layout/toolbar_base), progress and error dialogs, keyboard, amount and analytics helpers.
 * Amounts are strings; the server counts in paise, the screens show rupees.
 */
public class BaseActivity extends AppCompatActivity implements onUpdateViewListener, OKCallBackListener {

    private static final List<Activity> activityStack = new ArrayList<>();
    /** The open screens under the name the first login screens use. */
    public static final List<Activity> activities = activityStack;

    /** The virtual card that the legacy card screens pass between them. */
    public static com.melnelin.vcc.mobile.api.VCCCard currentCard;
    /** Whether pay later is offered to this user, as the checkout offers it (PayBaseActivity): KYC and EPAY. */
    public boolean visiblePayLater;

    private ProgressDialog progressDialog;
    private long createdAt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createdAt = SystemClock.elapsedRealtime();
        if (!activityStack.contains(this)) activityStack.add(this);
        String kyc = getKycStatus();
        visiblePayLater = (kyc.equalsIgnoreCase("min_kyc") || kyc.equalsIgnoreCase("full_kyc"))
                && OxigenPrefrences.getInstance(this).getString("payment_options_min_kyc").contains("EPAY");
    }

    /** Replies that a screen does not handle itself end here: the progress goes away. */
    @Override
    public void updateView(Object object, boolean isSuccess, int requestType) {
        hideProgressDialog();
    }

    /** The open screens, which logout finishes. */
    public static List<Activity> getActivityStack() {
        return activityStack;
    }

    // ---- header ----

    /** The layout's Toolbar as the action bar, for screens that set their own header views. */
    public void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) setSupportActionBar(toolbar);
    }

    /** Touches outside a text field close the soft keyboard. */
    public void setupUi() {
        findViewById(android.R.id.content).setOnTouchListener((v, event) -> {
            hideKeyboard();
            return false;
        });
    }

    public void initialiseToolBar(boolean showBack, String title) {
        initialiseToolBar(showBack, title, false, false, false);
    }

    public void initialiseToolBar(boolean showBack, String title, boolean showClose) {
        initialiseToolBar(showBack, title, showClose, false, false);
    }

    public void initialiseToolBar(boolean showBack, String title, boolean showClose, boolean showHome) {
        initialiseToolBar(showBack, title, showClose, showHome, false);
    }

    /**
     * Sets the layout's Toolbar (id toolbar) as the action bar with the title; back or close
     * arrow leave the screen, home goes back to the first screen of the task; showBalance shows the
     * wallet balance (toolbar_balance) with its progress until the balance is in.
     */
    public void initialiseToolBar(boolean showBack, String title, boolean showClose, boolean showHome, boolean showBalance) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar == null) return;
        setSupportActionBar(toolbar);
        TextView titleView = findViewById(R.id.toolbar_title);
        if (titleView != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            titleView.setText(title);
        } else {
            getSupportActionBar().setTitle(title);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(showBack || showClose);
        if (showClose) toolbar.setNavigationIcon(R.drawable.abc_ic_clear_material);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        View home = findViewById(R.id.toolbar_home);
        if (home != null) {
            home.setVisibility(showHome ? View.VISIBLE : View.GONE);
            home.setOnClickListener(v -> {
                Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
                if (intent != null) startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                finish();
            });
        }
        View balance = findViewById(R.id.toolbar_balance_layout);
        if (balance != null) {
            balance.setVisibility(showBalance ? View.VISIBLE : View.GONE);
            if (showBalance) updateToolbarBalance();
        }
    }

    public void setupHeader(boolean showBack, boolean showBalance, String title) {
        initialiseToolBar(showBack, title, false, false, showBalance);
    }

    public void setupToolbar(boolean showBack, boolean showBalance, String title) {
        setupHeader(showBack, showBalance, title);
    }

    public void setToolbar(boolean showBack, boolean showBalance, String title) {
        setupHeader(showBack, showBalance, title);
    }

    public void initToolbar(boolean showBack, boolean showBalance, String title) {
        setupHeader(showBack, showBalance, title);
    }

    public void setupActionBar(boolean showBack, boolean showBalance, String title) {
        setupHeader(showBack, showBalance, title);
    }

    public void showHeader(boolean showBack, boolean showBalance, String title) {
        setupHeader(showBack, showBalance, title);
    }

    public void initHeader(boolean showBack, boolean showBalance, String title) {
        setupHeader(showBack, showBalance, title);
    }

    /** Shows the last known wallet balance (rupees) in the header. */
    public void updateToolbarBalance() {
        if (!TextUtils.isEmpty(((ApplicationClass) getApplicationContext()).getWalletBalance()))
            hideBalanceProgress();
    }

    /**
     * Shows the last known balance; one older than a minute (a payment marks it so) is asked of the
     * home, as the load-money and pay screens do (UPDATE_WALLET_BALANCE), and its answer shows.
     */
    public void updateBalance() {
        updateToolbarBalance();
        if (System.currentTimeMillis() - OxigenPrefrences.getInstance(this).getLong("last_fetched_balance_time") > 60000) {
            LocalBroadcastManager.getInstance(this).registerReceiver(balanceUpdated, new IntentFilter("BALANCE_UPDATED"));
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("UPDATE_WALLET_BALANCE"));
        }
    }

    private final BroadcastReceiver balanceUpdated = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LocalBroadcastManager.getInstance(BaseActivity.this).unregisterReceiver(this);
            hideBalanceProgress();
        }
    };

    public void showBalanceProgress() {
        View progress = findViewById(R.id.toolbar_balance_progress);
        if (progress != null) progress.setVisibility(View.VISIBLE);
    }

    /** The balance is in (the screens call this when their balance request is answered): the header shows it. */
    public void hideBalanceProgress() {
        View progress = findViewById(R.id.toolbar_balance_progress);
        if (progress != null) progress.setVisibility(View.GONE);
        TextView balance = findViewById(R.id.toolbar_balance);
        String value = ((ApplicationClass) getApplicationContext()).getWalletBalance();
        if (balance != null && !TextUtils.isEmpty(value)) balance.setText(getString(R.string.rupee_amount, value));
    }

    // ---- progress and errors ----

    public void showProgressdialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.please_wait));
            progressDialog.setCancelable(false);
        }
        if (!isFinishing() && !progressDialog.isShowing()) progressDialog.show();
    }

    public void showProgressDialog() {
        showProgressdialog();
    }

    public void showProgress() {
        showProgressdialog();
    }

    public void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
    }

    public void hideProgress() {
        hideProgressDialog();
    }

    public void showNetworkErrorDialog() {
        showNetworkErrorDialog(false);
    }

    /** The no-network message; with finishScreen the screen closes when it is dismissed. */
    public void showNetworkErrorDialog(final boolean finishScreen) {
        if (isFinishing()) return;
        new AlertDialog.Builder(this)
                .setMessage(R.string.error_network_not_available)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (d, w) -> {
                    d.dismiss();
                    if (finishScreen) finish();
                }).show();
    }

    /** The terms of a promo code that was accepted, under the given title. */
    public void showPromoDialog(Context context, String wholePercent, String totalSavings, String wholeValue, String validityDate,
                                String maxDiscount, String valuePercent, String perTransactionLimit, String savingsWithDiscount, String title) {
        new AlertDialog.Builder(context).setTitle(title).setMessage("You save Rs. " + totalSavings + " (" + wholePercent + "% of Rs. "
                + wholeValue + ", at most Rs. " + maxDiscount + ")\nValid till " + validityDate + "\nUp to " + perTransactionLimit
                + " per transaction; " + valuePercent + "% back, Rs. " + savingsWithDiscount + " with the discount")
                .setPositiveButton(android.R.string.ok, null).show();
    }

    /** The wallet balance as the last userinfo reply split it: main wallet, cashback wallet, total. */
    public void showBalanceBreakupDialog() {
        OxigenPrefrences prefs = OxigenPrefrences.getInstance(this);
        new AlertDialog.Builder(this)
                .setTitle(R.string.balance_breakup)
                .setMessage(getString(R.string.balance_breakup_lines, prefs.getString("GNOXG_balance"),
                        prefs.getString("cashback_balance"), prefs.getString("total_balance")))
                .setPositiveButton(android.R.string.ok, null).show();
    }

    public void showSnackBar(Activity activity, View parent, String message) {
        Snackbar.make(parent, message, Snackbar.LENGTH_LONG).show();
    }

    /** A link that writes to customer care about the transaction described by message. */
    public ClickableSpan getReportingClickableSpan(final TextView textView, final String message) {
        return new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.care_email)))
                        .putExtra(Intent.EXTRA_SUBJECT, message);
                if (intent.resolveActivity(getPackageManager()) != null) startActivity(intent);
            }
        };
    }

    /** Asks the location tracker for the device's position (and address, by type) for the listener (a screen, or a fragment of this screen). */
    public void fetchLocation(LocationUpdateListener listener, LocationType type) {
        LocationTracker tracker = LocationTracker.with(this);
        tracker.setLocationType(type);
        tracker.connect(listener);
    }

    // ---- keyboard ----

    /** The legacy screens' error dialog: a title and a message, OK closes it. */
    public void showErrorDialog(int title, String message) {
        if (isFinishing()) return;
        new AlertDialog.Builder(this).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    public void showErrorDialog(int title, int message) {
        showErrorDialog(title, getString(message));
    }

    /** The message of a legacy reply (returnCode.message), or the text itself when it has none. */
    public String extractMessageFromJSON(String json) {
        try {
            return new org.json.JSONObject(json).getJSONObject("returnCode").getString("message");
        } catch (Exception e) {
            return json;
        }
    }

    /** Takes the click listeners off a view and all views in it (a popup whose buttons act on touch). */
    public void disableOnClickListners(View view) {
        view.setOnClickListener(null);
        if (view instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++)
                disableOnClickListners(((android.view.ViewGroup) view).getChildAt(i));
    }

    public void hideKeyboard() {
        View focus = getCurrentFocus();
        if (focus != null)
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }

    public void hideSoftKeyboard() {
        hideKeyboard();
    }

    /** The enter key of the field closes the keyboard instead of moving on. */
    public void overrideEnterkey(EditText editText) {
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        editText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                hideKeyboard();
                return true;
            }
            return false;
        });
    }

    // ---- user ----

    public String getKycStatus() {
        return OxigenPrefrences.getInstance(this).getString("UserKycStatus");
    }

    /** Whether the KYC strip is to be shown: the user has no full KYC. */
    public boolean showKycStatus(Context context) {
        return !"full_kyc".equalsIgnoreCase(OxigenPrefrences.getInstance(context).getString("UserKycStatus"));
    }

    public String getUserFullName() {
        OxigenPrefrences prefs = OxigenPrefrences.getInstance(this);
        return (prefs.getString("firstname") + " " + prefs.getString("last_name")).trim();
    }

    /** The stored mobile number (91XXXXXXXXXX) without its country code. */
    public String getMDNwithoutPrefix() {
        String mdn = OxigenPrefrences.getInstance(this).getString("MobileNo");
        return mdn.length() > 10 ? mdn.substring(mdn.length() - 10) : mdn;
    }

    public String getCustCareMessage() {
        return " " + OxigenPrefrences.getInstance(this).getString("CUSTOMER_CARE_MSG");
    }

    // ---- amounts ----

    private static BigDecimal amount(String value) {
        return TextUtils.isEmpty(value) ? BigDecimal.ZERO : new BigDecimal(value.replace(",", "").trim());
    }

    /** Paise to rupees with two decimals ("12345" -> "123.45"). */
    public String paisetoRupee(String paise) {
        return amount(paise).movePointLeft(2).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** Rupees to whole paise ("123.45" -> "12345"). */
    public String rupeetoPaise(String rupees) {
        return amount(rupees).movePointRight(2).setScale(0, RoundingMode.HALF_UP).toPlainString();
    }

    public String addAmount(String a, String b) {
        return amount(a).add(amount(b)).toPlainString();
    }

    public String subAmount(String a, String b) {
        return amount(a).subtract(amount(b)).toPlainString();
    }

    public String subdoubleAmount(String a, String b) {
        return amount(a).subtract(amount(b)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    public String twoDecimalFormat(String value) {
        return amount(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * The typed rupee amount as the next screen reads it (getStringExtra): without leading zeros
     * or trailing decimal zeros, "0150" and "150.00" both become "150".
     */
    public String parseAmount(String rupees) {
        return new BigDecimal(rupees.trim()).stripTrailingZeros().toPlainString();
    }

    // ---- display ----

    public int dpToPx(float dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public float convertPixelsToDp(float px, Context context) {
        return px / context.getResources().getDisplayMetrics().density;
    }

    // ---- analytics ----

    /** Seconds since this screen was created. */
    public String getTimeSpent() {
        return String.valueOf((SystemClock.elapsedRealtime() - createdAt) / 1000);
    }

    public void trackScreen(String screen) {
        AnalyticsTracker.getInstance(this).trackScreen(screen);
    }

    public void trackScreenView(String screen) {
        trackScreen(screen);
    }

    public void sendScreenView(String screen) {
        trackScreen(screen);
    }

    public void logScreenView(String screen) {
        trackScreen(screen);
    }

    public void setScreenName(String screen) {
        trackScreen(screen);
    }

    public void setScreenKey(String screen) {
        trackScreen(screen);
    }

    public void setServiceName(String screen) {
        trackScreen(screen);
    }

    public void trackEvent(String event) {
        AnalyticsTracker.getInstance(this).trackEvent(event);
    }

    public void sendScreenEvent(String event) {
        trackEvent(event);
    }

    public void logScreenEvent(String event) {
        trackEvent(event);
    }

    /** The configured per-transaction limits of a money screen: 101/103 to a bank, 102/104 to a wallet or shop. */
    public void showInfoDialog(int type) {
        String kind = type == 101 || type == 103 ? "P2A" : "P2P";
        OxigenPrefrences prefs = OxigenPrefrences.getInstance(this);
        new AlertDialog.Builder(this).setTitle(R.string.information)
                .setMessage(getString(R.string.p2p_limit_info, prefs.getString("MIN_" + kind + "_TRANSACTION_LIMIT"),
                        prefs.getString("MAX_" + kind + "_TRANSACTION_LIMIT")))
                .setPositiveButton(R.string.ok_capitalize, null).show();
    }

    /** Before a legacy screen sends its request: the progress shows until updateView hides it. */
    public void resetState() {
        showProgressdialog();
    }

    /** A legacy screen's request could not be sent: the progress goes and the network error shows. */
    public void handleRequestFailure() {
        hideProgressDialog();
        showNetworkErrorDialog();
    }

    /** OK of an OperatorInfoDialog that a screen opened with itself as its OKCallBackListener. */
    @Override
    public void onOkClicked() {
    }

    @Override
    protected void onDestroy() {
        activityStack.remove(this);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(balanceUpdated);
        super.onDestroy();
    }
}
