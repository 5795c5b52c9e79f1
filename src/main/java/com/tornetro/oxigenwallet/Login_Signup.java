/*
 * Runs the welcome screen where a user enters a mobile number. sendCheckMobileRequest sends it to
 * the server as a USER_CHECKMOBILE request through NetworkEngine, and the reply comes back in
 * updateView. There the host code decides what happens next: "0" opens SignUp, "38" opens
 * EnterPassword, and any other code shows the host description and clears the field. onCreate
 * checks for an su binary, resets several preferences, then runs setupActionBar, bindViews and
 * restoreMobileNo in that order, because later steps use the progress bar and views that earlier
 * ones look up. The Google sign-in callbacks share the signInProgress state, which survives
 * recreation through onSaveInstanceState.
 */
package com.tornetro.oxigenwallet;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import androidx.appcompat.app.ActionBar;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.tornetro.base.listener.onUpdateViewListener;
import com.tornetro.base.network.NetworkEngine;
import com.tornetro.base.utils.ConnectivityUtils;
import com.tornetro.oxigenwallet.analytics.AnalyticsTracker;
import com.tornetro.oxigenwallet.core.ActionBarStyler;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.oxigenwallet.core.ServerConfig;
import com.tornetro.oxigenwallet.core.UserSession;
import com.tornetro.oxigenwallet.network.factory.RequestFactory;
import com.tornetro.oxigenwallet.network.models.request.BaseRequestModel;
import com.tornetro.oxigenwallet.network.models.request.ParamsModel;
import com.tornetro.oxigenwallet.network.models.request.ServiceRequestModel;
import com.tornetro.oxigenwallet.network.models.request.TransactionInfoModel;
import com.tornetro.oxigenwallet.network.models.request.UserModel;
import com.tornetro.oxigenwallet.network.models.response.normal.inner.LoginResponseModel;
import com.tornetro.oxigenwallet.utils.RequestIdGenerator;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import org.bouncycastle.crypto.BlowFishEncoderDecoder;

/**
 * Implements the Google API connection and failure callbacks, and onUpdateViewListener so that
 * NetworkEngine can hand the check-mobile result to updateView.
 */
@SuppressLint("HandlerLeak")
public class Login_Signup extends BaseActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, onUpdateViewListener {

    /**
     * Written by updateLocation; public and static so other classes can read the last coordinates.
     */
    public static double latitude;
    public static double longitude;
    /**
     * Assigned in onCreate before bindViews runs, because bindViews looks up welcomeText through
     * this field.
     */
    public static Login_Signup instance;
    static boolean flag = true;
    LocationHelper locationHelper;
    UserSession userSession;
    Set<String> userMdns;
    /**
     * Holds whatever userSession.sendEncryptedRequest returns in checkEmailUnique; it is replaced
     * on each call.
     */
    String sendResult[];
    Button gmailButton, okButton, cancelButton;
    GoogleApiClient googleApiClient;
    final String appTag = "android-plus-quickstart";

    TextView text91;
    EditText mobileNoField;
    TextView orConnectWith;
    TextView mobileNoError;
    TextView mobileHint;

    RelativeLayout mobLayout;
    LinearLayout okCancelLayout;

    ImageView backArrow;

    String userName = "";
    String password = "";
    String email = "";
    String token = "";
    String note = "";
    String mobileNo = "";
    String accountName;
    String personName;
    String personId;
    Boolean isLoading = false;
    ProgressBar progressBar;

    String firstMetaData;

    /**
     * stateIdle means no sign-in resolution is pending, stateResolving means the next connection
     * failure should start a resolution, and stateInProgress means a resolution intent is running,
     * so onConnectionFailed ignores further failures.
     */
    final int stateIdle = 0;
    final int stateResolving = 1;
    final int stateInProgress = 2;

    /**
     * defaultFlags (0) doubles as the request code for startIntentSenderForResult and
     * getErrorDialog and as the case label in onActivityResult, and defaultLevel (0) is the dialog
     * id that showDialog and onCreateDialog must agree on; changing one value without the matching
     * use breaks that link.
     */
    final int defaultFlags = 0;
    final int defaultLevel = 0;

    final String signInProgressKey = "sign_in_progress";
    private PendingIntent resolution;
    private int errorCode;

    /**
     * Restored from the saved Bundle in onCreate and written back in onSaveInstanceState.
     */
    int signInProgress;
    Boolean isMobileNoVisible = false;

    /**
     * Defaults to the activity itself; only the one-argument constructor replaces it.
     */
    Context context = this;

    @SuppressLint("HandlerLeak")
    Handler connectHandler = new ConnectHandler(this);

    Handler resultHandler = new LookupResultHandler(this);

    public Login_Signup() {
    }

    /**
     * Only stores the context; views, userSession and the other fields stay unset until onCreate
     * runs on a real activity instance.
     */
    public Login_Signup(Context context) {
        this.context = context;
    }

    /**
     * serviceType is passed to NetworkEngine as the request type and returns in updateView's
     * requestType. Without a network, the method only shows a message and sends nothing.
     */
    void sendCheckMobileRequest(int serviceType) {

        if (!ConnectivityUtils.isNetworkEnabled(Login_Signup.this)) {
            userSession.showMessage(this, getString(R.string.error_network_not_available));
        } else {

            // The progress bar stays visible and the field stays disabled until updateView runs.
            // The failure branch and the unmatched host code branch enable the field again.
            progressBar.setVisibility(View.VISIBLE);
            mobileNoField.setEnabled(false);

            UserModel user = new UserModel();
            // The user model carries the number with "91" in front, e.g. a field holding
            // "9000000001" becomes "919000000001"; the transaction info and NetworkEngine's setMdn
            // below get the bare number.
            user.setMdn("91" + mobileNoField.getText().toString().trim());
            user.setIs_loggedin("0");

            TransactionInfoModel transactionInfo = RequestFactory.createTransactionInfo(mobileNoField.getText().toString().trim(), "Check info for mobile 91" + mobileNoField.getText().toString().trim());
            ServiceRequestModel service_request = new ServiceRequestModel();
            service_request.setChannel_info(RequestFactory.createChannelInfo());
            service_request.setTransaction_info(transactionInfo);
            service_request.setUser(user);
            service_request.setParams(new ParamsModel());

            BaseRequestModel requestModel = new BaseRequestModel();
            requestModel.set_service("USER_CHECKMOBILE");
            requestModel.set_version("1.0");
            requestModel.setService_request(service_request);

            // Server configuration is loaded afresh on each request; a null serverUrl becomes an
            // empty string rather than null.
            ServerConfig serverConfig = new ServerConfig();
            serverConfig.loadConfig(context);
            String url = serverConfig.serverUrl != null ? serverConfig.serverUrl : "";

            // setClassType(LoginResponseModel.class) matches the cast in updateView, and
            // setUpdateViewListener(this) is what routes the result back to this activity.
            NetworkEngine.with(this).setMdn(mobileNoField.getText().toString().trim()).setClassType(LoginResponseModel.class).setUrl(url).setResponseFormat(NetworkEngine.RESPONSE_FORMAT.OLD_APIS).setServiceType("USER_CHECKMOBILE")
                    .setRequestModel(requestModel).setRequestType(serviceType).setUpdateViewListener(this).build();
        }
    }

    /**
     * Tries each directory in the fixed list in turn and stops at the first one where a file named
     * binaryName exists; e.g. "su" present under /system/xbin/ gives true. Only existence is
     * checked, not whether the file can run.
     */
    public static boolean hasBinary(String binaryName) {
        boolean yes = false;
        String[] paths = {"/sbin/", "/system/bin/", "/system/xbin/", "/data/local/xbin/", "/data/local/bin/", "/system/sd/xbin/", "/system/bin/failsafe/", "/data/local/"};
        for (String path : paths) {
            File f = new File(path + binaryName);
            boolean exists = f.exists();
            if (exists) {
                yes = true;
                break;
            }
        }
        return yes;
    }

    /**
     * Used only in onCreate, where a true result shows the error dialog while setup carries on.
     */
    private static boolean isRooted() {
        return hasBinary("su");
    }

    /**
     * Returns null; onCreate stores this result in googleApiClient.
     */
    private GoogleApiClient buildGoogleClient() {
        return null;
    }

    /**
     * Uses the resolution that onConnectionFailed captured. If there is one, it launches it with
     * request code defaultFlags, marks the state as in progress, and the outcome arrives in
     * onActivityResult. If the launch fails, the state goes back to resolving and the client
     * reconnects. With no resolution, dialog defaultLevel is shown and built by onCreateDialog.
     */
    final void startResolution() {
        if (resolution != null) {
            try {
                signInProgress = stateInProgress;
                startIntentSenderForResult(resolution.getIntentSender(), defaultFlags, null, defaultFlags, defaultFlags, defaultFlags);

            } catch (IntentSender.SendIntentException e) {
                signInProgress = stateResolving;
                googleApiClient.connect();
            }
        } else {
            showDialog(defaultLevel);
        }
    }

    /**
     * Both branches read the helper's coordinates; only when canGetLocation is true are they also
     * copied into Splash's static fields.
     */
    final void updateLocation() {
        if (locationHelper.canGetLocation()) {
            latitude = locationHelper.getLatitude();
            longitude = locationHelper.getLongitude();
            Splash.latitude = latitude;
            Splash.longitude = longitude;
        } else {
            latitude = locationHelper.getLatitude();
            longitude = locationHelper.getLongitude();
        }
    }

    /**
     * Bind views.
     */
    public void bindViews() {
        // Replaces the UserSession already created in onCreate.
        try {
            userSession = new UserSession(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        TextView welcomeHeader = (TextView) findViewById(R.id.welcomeHeader);
        mobileNoField = (EditText) findViewById(R.id.mobileNo);
        text91 = (TextView) findViewById(R.id.TextView91);
        okButton = (Button) findViewById(R.id.okButton);
        cancelButton = (Button) findViewById(R.id.cancelButton);

        okCancelLayout = (LinearLayout) findViewById(R.id.linearlayoutOkandCancelButton);
        mobileNoError = (TextView) findViewById(R.id.mobileNoError);
        gmailButton = (Button) findViewById(R.id.gmailButton);
        orConnectWith = (TextView) findViewById(R.id.orConnectWith);
        mobileHint = (TextView) findViewById(R.id.mobileHint);
        mobLayout = (RelativeLayout) findViewById(R.id.mobLayout);
        // Each listener class gets this activity so it can reach the fields set up here.
        mobLayout.setOnClickListener(new MobLayoutClickListener(this));
        try {
            Typeface tfHeader = userSession.loadHeaderTypeface(context);
            welcomeHeader.setTypeface(tfHeader);
            mobileHint.setTypeface(tfHeader);
            // Looked up through the static instance rather than this, so instance must already be
            // set.
            TextView welcomeText = (TextView) instance.findViewById(R.id.welcomeText);
            welcomeText.setTypeface(tfHeader);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Typeface tfBody = userSession.loadBodyTypeface(context);
            text91.setTypeface(tfBody);
            // The OK button gets the default typeface in normal style instead of tfBody.
            okButton.setTypeface(null, Typeface.NORMAL);
            cancelButton.setTypeface(tfBody);
            orConnectWith.setTypeface(tfBody);
            // mobileHint received the header typeface above; this later call leaves it with the
            // body typeface when both loads succeed.
            mobileHint.setTypeface(tfBody);
            mobileNoField.setTypeface(tfBody);

        } catch (Exception e) {
            e.printStackTrace();
        }

        mobileHint.setOnClickListener(new HintClickListener(this));
        mobileHint.setOnTouchListener(new HintTouchListener(this));
        mobileNoField.setOnClickListener(new MobileFieldClickListener(this));
        mobileNoField.addTextChangedListener(new MobileTextWatcher(this));
        // Looks up the same id as before; the listener is attached to this second result.
        gmailButton = (Button) findViewById(R.id.gmailButton);
        gmailButton.setOnClickListener(new GmailClickListener(this));
        cancelButton.setOnClickListener(new CancelClickListener2(this));
        okButton.setOnClickListener(new OkClickListener(this));
        TextView tandcorpp = (TextView) findViewById(R.id.tandcorpp);

        tandcorpp.setText(Html.fromHtml("By logging in or creating an account on our app, you have read and agreed to our" +
                " <a href=\"https://www.zephyrpay.example/mobile-terms-and-conditions\"> Terms and Conditions </a>" +
                " and our<a href=\"https://www.zephyrpay.example/mobile-privacy-policy\"> Privacy Policy</a>"));
        // Without LinkMovementMethod the anchors in the HTML text would render but not respond to
        // taps.
        tandcorpp.setMovementMethod(LinkMovementMethod.getInstance());

        TextView textInfo = (TextView) findViewById(R.id.textInfo);
        textInfo.setText(Html.fromHtml("Your Privacy is of utmost importance to us. Please note:<br/>&#8226;\tWe access your phone & social media contacts so that you can transact with them without knowing their Bank details.<br/>&#8226;\tWe will never share your contacts with anyone or post on your social media without your permission.<br/>&#8226;\t We do not store your online banking login PIN, TAN and/or password or credit card information."));

    }

    @Override
    public void onBackPressed() {
        // After the default back handling, the home screen is launched in a new task and this
        // activity finishes, so back leaves the app for the launcher.
        super.onBackPressed();
        Intent homeIntent = new Intent(Intent.ACTION_MAIN);
        homeIntent.addCategory(Intent.CATEGORY_HOME);
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(homeIntent);
        finish();
    }

    /**
     * Show Error dialog
     *
     * @param context custom context
     * @param msg     text message
     */
    public void showErrorDialog(Context context, String msg) {

        // The dialog has no title and cannot be cancelled, so DialogOkListener on its OK button is
        // the way to close it.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.transparentbg);
        dialog.setContentView(R.layout.dialog_custom_background);

        TextView textView1 = (TextView) dialog.findViewById(R.id.textView1);
        textView1.setText(msg);

        try {
            // If the layout lacks textView2, the resulting exception is caught and the dialog is
            // still shown.
            View textView2 = dialog.findViewById(R.id.textView2);
            textView2.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Button okButton = (Button) dialog.findViewById(R.id.okButton);
        okButton.setOnClickListener(new DialogOkListener(this, dialog));

        dialog.setCancelable(false);

        try {
            // The cast assumes an Activity context; any other context throws and is caught by the
            // generic catch. A finishing activity gets no dialog, and a dead window token is
            // caught as BadTokenException.
            if (!((Activity) context).isFinishing()) {
                dialog.show();
            }
        } catch (WindowManager.BadTokenException badTokenException) {
            badTokenException.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Setup action bar
     */
    @SuppressLint("NewApi")
    public void setupActionBar() {
        // setupActionBar runs from onCreate and again from restoreMobileNo and showMobileNoInput,
        // restyling the bar each time. autoLogOutFlag is committed as false and then as true, so
        // the stored value after both commits is true.
        try {
            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putBoolean("autoLogOutFlag", false);
            editor.commit();
            ActionBar actionBar = getSupportActionBar();
            new ActionBarStyler(context).styleActionBar(actionBar);
            RelativeLayout header = (RelativeLayout) actionBar.getCustomView().findViewById(R.id.header);
            header.setBackgroundColor(context.getResources().getColor(R.color.white_color));
            backArrow = (ImageView) actionBar.getCustomView().findViewById(R.id.backArrow);
            SharedPreferences.Editor editorSharedPref = PreferenceManager.getDefaultSharedPreferences(context).edit();
            editorSharedPref.putBoolean("autoLogOutFlag", true);
            editorSharedPref.commit();
            try {
                ImageView oxiImage = (ImageView) actionBar.getCustomView().findViewById(R.id.oxiImage);
                oxiImage.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Both branches hide the back arrow, so isMobileNoVisible does not change its
            // visibility here.
            if (isMobileNoVisible) {
                backArrow.setVisibility(View.GONE);
            } else {
                backArrow.setVisibility(View.GONE);
            }

            // progressBar is assigned only here, so sendCheckMobileRequest, startLookup and
            // updateView rely on setupActionBar having run first. Only Resources.NotFoundException
            // is caught; other exceptions reach the caller, and each caller wraps this call in
            // try/catch.
            progressBar = (ProgressBar) findViewById(R.id.progress_horizontal);

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConnected(Bundle arg0) {
        /* this is the lookup sequence that starts after user signs in */

        try {
            // Reconnects and, since mobileNo starts as "" and is not null, starts a lookup before
            // setting the state to idle. Any exception is swallowed.
            googleApiClient.disconnect();
            googleApiClient.connect();
            if (mobileNo != null) {
                startLookup(mobileNo);
            }
            signInProgress = stateIdle;
        } catch (Exception e) {
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        try {
            // While a resolution is running, failures are ignored. Otherwise the resolution and
            // error code are kept for startResolution and onCreateDialog, and a resolution starts
            // only if the state is already resolving.
            if (signInProgress != stateInProgress) {
                resolution = result.getResolution();
                errorCode = result.getErrorCode();

                if (signInProgress == stateResolving) {
                    startResolution();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Shows the progress bar, disables the OK button and starts the lookup
     * thread for the given mail.
     *
     * @param mail the mail
     */
    void startLookup(String mail) {
        // The UI changes are guarded on their own, so the lookup thread starts even if they throw.
        try {
            progressBar.setVisibility(View.VISIBLE);
            okButton.setBackgroundColor(context.getResources().getColor(R.color.btn_unactive_color));
            okButton.setEnabled(false);
        } catch (Exception e) {
        }
        MobileLookupThread mobileLookupThread = new MobileLookupThread(Login_Signup.this, mail);
        mobileLookupThread.start();
    }

    /**
     * Validate mobile.
     *
     * @return the boolean
     */
    public Boolean validateMobile() {
        // The error label is hidden first so it reflects only the current input. The method
        // returns false when the number is invalid or when validation throws.
        mobileNoError.setVisibility(View.GONE);
        String mobileNo = mobileNoField.getText().toString().trim();
        try {
            if (!ActionBarStyler.isValidMobile(mobileNo)) {
                mobileNoError.setVisibility(View.VISIBLE);
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Check email unique.
     *
     * @param email the email
     */
    void checkEmailUnique(final String email) {

        // Builds a star-separated request whose wallet body is XML-like text with the email
        // inserted, then appends a generated id. It encrypts the whole string with the session key
        // using Blowfish and sends it through userSession. If encryption throws, walletID keeps
        // its empty starting value for the send.
        sendResult = new String[2];
        String walletID = "";
        String key = userSession.getSessionKey();
        String request = "MFCASH" + "*";
        request = request + "10" + "*";
        request = request + "CHECKEMAILUNIQUE" + "*<Wallet><RequestID>" + userSession.requestIdPrefix + userSession.requestIdSuffix + "</RequestID>";
        request = request + "<Requester>11</Requester><MDN>911234567890</MDN><Instrument>3</Instrument>";
        request = request + "<IsSocial>1</IsSocial><Email>" + email
                + "</Email><WalletOwner>2</WalletOwner><Param1></Param1><Param2></Param2><Param3></Param3></Wallet>";
        request = request + RequestIdGenerator.generate();

        try {
            walletID = BlowFishEncoderDecoder.encryptMessage(request, key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendResult = userSession.sendEncryptedRequest(key, "21", "911234567890", walletID);
    }

    /**
     * Save mdn to prefs store the mdn in hash set.
     */

    @SuppressLint("NewApi")
    public void saveMdnToPrefs() {
        // Adds "91" plus the field's number to the string set stored under userMdnArrayList; a
        // number already in the set is not stored twice. getStringSet and putStringSet do not
        // exist on the oldest platform versions, which would surface as the NoSuchMethodError
        // caught below.
        try {
            try {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                userMdns = prefs.getStringSet("userMdnArrayList", null);
                if (userMdns != null) {
                    // The stored set must not be modified in place, so a copy is saved back
                    userMdns = new HashSet<String>(userMdns);
                    userMdns.add("91" + mobileNoField.getText().toString().trim());
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putStringSet("userMdnArrayList", userMdns);
                    editor.commit();
                } else {
                    // The first save creates the set with just this one number.
                    userMdns = new HashSet<String>();
                    userMdns.add("91" + mobileNoField.getText().toString().trim());
                    SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
                    SharedPreferences.Editor editor = sharedPref.edit();
                    editor.putStringSet("userMdnArrayList", userMdns);
                    editor.commit();
                }
            } catch (NoSuchMethodError e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts the stored mobile number, if any, back into the input field.
     */
    public void restoreMobileNo() {
        try {
            // A non-empty stored number shows the input with OK and Cancel and fills the field. A
            // null or empty one hides the input and shows the hint instead.
            if (userSession.getStoredMdn() != null && !userSession.getStoredMdn().equals("")) {
                okCancelLayout.setVisibility(View.VISIBLE);
                gmailButton.setVisibility(View.GONE);
                orConnectWith.setVisibility(View.GONE);
                mobLayout.setVisibility(View.VISIBLE);
                mobileHint.setVisibility(View.GONE);
                mobileNoField.setEnabled(true);
                mobileNoField.setFocusable(true);
                mobileNoField.setFocusableInTouchMode(true);
                if (mobileNoField.isEnabled()) {
                    try {
                        // Drops the first two characters of the stored number, e.g. "919000000001"
                        // becomes "9000000001". A stored value shorter than two characters throws,
                        // which is caught, and the field keeps its text.
                        mobileNoField.setText(userSession.getStoredMdn().substring(2, userSession.getStoredMdn().length()));
                    } catch (StringIndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                    if (mobileNoField.getText().toString() != "") {
                        // Puts the cursor after the restored digits.
                        mobileNoField.setSelection(mobileNoField.getText().toString().length());
                    }
                }
                try {
                    // The flag is set before setupActionBar so the bar is styled with the input
                    // visible.
                    isMobileNoVisible = true;
                    setupActionBar();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                okCancelLayout.setVisibility(View.GONE);
                gmailButton.setVisibility(View.GONE);
                orConnectWith.setVisibility(View.GONE);
                mobLayout.setVisibility(View.GONE);
                mobileHint.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Time of the last accepted click; canProceed() returns true once at least two seconds have passed.
    long lastClickTime = 0;

    /**
     * Integer division makes the test pass only after at least 2000 ms, e.g. a 1999 ms gap gives 1
     * and is rejected, while 2000 ms gives 2 and passes. Because lastClickTime starts at 0, the
     * first call returns true. A rejected call leaves lastClickTime unchanged.
     */
    public boolean canProceed() {
        long currentTime = System.currentTimeMillis();
        if ((currentTime - lastClickTime) / 1000 > 1) {
            lastClickTime = System.currentTimeMillis();
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
        super.onActivityResult(requestCode, responseCode, intent);
        switch (requestCode) {
            // Request code 0 comes back from the resolution intent in startResolution or from the
            // Play Services error dialog. RESULT_OK moves the state to resolving so a further
            // failure retries resolution; any other result goes back to idle. The client
            // reconnects unless it is already connecting.
            case defaultFlags:
                if (responseCode == RESULT_OK) {
                    signInProgress = stateResolving;
                } else {
                    signInProgress = stateIdle;
                }
                if (!googleApiClient.isConnecting()) {
                    googleApiClient.connect();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);

            // Portrait orientation is requested right after the layout is set.
            setContentView(R.layout.welcome);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            userSession = new UserSession(context);
            // The rooted-phone dialog is shown, but onCreate carries on with the rest of its
            // setup.
            if (isRooted())
                showErrorDialog(this, "Sorry! Zephyr Pay is not compatible with Rooted phones.");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Clears the shared list of activities held by BaseActivity.
            BaseActivity.activities.clear();
            if (savedInstanceState != null) {
                // Falls back to idle when the saved Bundle has no sign-in state.
                signInProgress = savedInstanceState.getInt(signInProgressKey, stateIdle);
            }
            googleApiClient = buildGoogleClient();
        } catch (Exception e) {
            e.printStackTrace();
        }

        trackScreen("sv_welcome");

        locationHelper = new LocationHelper(this);
        int sdkVersion = Build.VERSION.SDK_INT;
        // StrictMode exists from API level 9. permitAll lifts the thread policy for the main
        // thread, so disk and network calls made there are not flagged.
        if (sdkVersion >= 9) {
            StrictMode.ThreadPolicy threadPolicy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(threadPolicy);
        }
        // Must come before bindViews, which reads welcomeText through instance.
        instance = this;
        try {
            // Each visit to this screen sets TakeATour to true and logoutActivity to false, and
            // removes any stored walletID and FCUID.
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
            editor.putBoolean("TakeATour", true);
            editor.putBoolean("logoutActivity", false);
            editor.remove("walletID");
            editor.remove("FCUID");
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Order matters: setupActionBar supplies progressBar, bindViews looks up the views and
        // listeners, and restoreMobileNo uses those views. Each step is guarded on its own so a
        // failure in one does not skip the next.
        try {
            setupActionBar();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            bindViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            restoreMobileNo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        switch (id) {
            case defaultLevel:
                // For a recoverable error, Play Services supplies its own dialog with request code
                // defaultFlags so its outcome reaches onActivityResult. Otherwise a plain alert
                // with a close button is built. Ids other than defaultLevel go to the superclass.
                if (GooglePlayServicesUtil.isUserRecoverableError(errorCode)) {
                    return GooglePlayServicesUtil.getErrorDialog(errorCode, this, defaultFlags, new PlayServicesErrorListener(this));
                }
                dialog = new AlertDialog.Builder(this).setMessage(R.string.play_services_error).setPositiveButton(R.string.close, new CloseDialogListener(this)).create();
                break;
            default:
                dialog = super.onCreateDialog(id);
        }
        return dialog;
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsTracker.getInstance(this).sendScreenView("Login Signup");
        try {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            // A logoutFlag preference set to true makes this screen finish as soon as it resumes.
            if (prefs.getBoolean("logoutFlag", false)) {
                finish();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Saved so that onCreate can restore the sign-in state after recreation.
        savedInstanceState.putInt(signInProgressKey, signInProgress);
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // Connects on each start; exceptions are caught and printed.
            googleApiClient.connect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConnectionSuspended(int arg0) {
        // Reconnects right away whenever the connection is suspended.
        googleApiClient.connect();
    }

    /**
     * show mobile no input field and button
     */
    public void showMobileNoInput() {

        // Shows the same layout as restoreMobileNo's stored-number branch, but does not fill or
        // re-enable the field.
        okCancelLayout.setVisibility(View.VISIBLE);
        gmailButton.setVisibility(View.GONE);
        orConnectWith.setVisibility(View.GONE);
        mobLayout.setVisibility(View.VISIBLE);
        mobileHint.setVisibility(View.GONE);
        try {
            isMobileNoVisible = true;
            setupActionBar();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateView(Object response, boolean status, int requestType) {

        // On failure, response is the message string; the field is enabled again so the user can
        // retry. On success the response is cast to LoginResponseModel and the OK button, which
        // startLookup disables, is enabled again.
        progressBar.setVisibility(View.GONE);
        if (!status) {
            mobileNoField.setEnabled(true);
            userSession.showMessage(this, (String) response);
            return;
        } else {
            okButton.setEnabled(true);
            LoginResponseModel loginResponse = (LoginResponseModel) response;
            // The key is read before the host code is checked and is saved only for codes "0" and
            // "38". equalsIgnoreCase(null) returns false, so only the empty-string test filters
            // here. A null key throws inside the inner try, which is caught, and the save is
            // skipped.
            String bindingKey = loginResponse.getService_response().getResponse_info().getKey();
            try {
                if (loginResponse.getService_response().getResponse_info().getHost_code().equals("0")) {
                    try {
                        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                        if (!bindingKey.equalsIgnoreCase(null) && !bindingKey.equalsIgnoreCase("")) {
                            editor.putString("AppBindingKey", bindingKey);
                        }
                        editor.commit();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Host code "0" opens sign-up with the number prefixed by "91".
                    Intent intent = new Intent(context, SignUp.class);
                    intent.putExtra("MobileNo", "91" + mobileNoField.getText().toString().trim());
                    startActivity(intent);
                } else if (loginResponse.getService_response().getResponse_info().getHost_code().equals("38")) {
                    progressBar.setVisibility(View.GONE);
                    try {
                        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                        if (!bindingKey.equalsIgnoreCase(null) && !bindingKey.equalsIgnoreCase("")) {
                            editor.putString("AppBindingKey", bindingKey);
                        }
                        editor.commit();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Passes on the Link extra this activity was started with, or "flag" when
                    // there is none.
                    Intent intent_data = getIntent();
                    String dataUri = "flag";

                    if (intent_data != null && intent_data.getStringExtra("Link") != null) {
                        dataUri = intent_data.getStringExtra("Link");

                    } else {
                        dataUri = "flag";
                    }

                    Intent intent = new Intent(context, EnterPassword.class);
                    // fromScreen comes from preferences, defaulting to 0, and uriData is forwarded
                    // from this activity's own intent.
                    intent.putExtra("fromScreen", PreferenceManager.getDefaultSharedPreferences(this).getInt("fromScreen", 0));
                    intent.putExtra("uriData", getIntent().getStringExtra("uriData"));
                    intent.putExtra("MobileNo", "91" + mobileNoField.getText().toString().trim());
                    intent.putExtra("Link", dataUri);
                    startActivity(intent);
                } else {
                    // Any other host code shows the server's description, re-enables the field and
                    // clears it for a new entry.
                    progressBar.setVisibility(View.GONE);
                    mobileNoField.setEnabled(true);
                    userSession.showMessage(context, loginResponse.getService_response().getResponse_info().getHost_description());
                    mobileNoField.setText("");
                }
            } catch (Exception e) {
                // Any exception in the branches above, including a null host code, falls back to
                // showing the host description.
                e.printStackTrace();
                userSession.showMessage(context, loginResponse.getService_response().getResponse_info().getHost_description());
            }
        }
    }
}
