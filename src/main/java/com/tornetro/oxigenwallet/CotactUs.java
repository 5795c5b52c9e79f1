/*
 * Runs a contact form screen: it shows the user's number, pre-fills a saved email, offers help
 * topics in a spinner, checks the input and posts a CONTACTUS request. onCreate creates the
 * UserSession, then runs initViews and initActionBar, and then fires a USER_INFO request. Both
 * requests are built the same way: nested JSON sections are wrapped under "_service", "_version"
 * and "service_request", signed with RequestSigner.sign, and queued on the application's Volley
 * queue. Each request uses a 180 second timeout and no retries. Results come back through request
 * and listener classes that are each handed this activity, as is ContactUsHandler.
 */
package com.tornetro.oxigenwallet;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import androidx.appcompat.app.ActionBar;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RetryPolicy;
import com.tornetro.base.network.VolleyStringRequest;
import com.tornetro.oxigenwallet.analytics.AnalyticsTracker;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.oxigenwallet.core.ActionBarStyler;
import com.tornetro.oxigenwallet.core.ServerConfig;
import com.tornetro.oxigenwallet.core.UserSession;
import com.tornetro.oxigenwallet.crypto.RequestSigner;
import com.tornetro.oxigenwallet.storage.PreferenceStore;
import com.tornetro.oxigenwallet.utils.RequestIdGenerator;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({"HandlerLeak", "NewApi"})
public class CotactUs extends BaseActivity {
    Context context = this;
    ProgressBar progressBar;
    EditText emailEdit, transactionNoEdit, queryEdit;
    Spinner helpTopicSpinner;
    String emailRegex = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
    UserSession userSession;
    TextView errorText;
    TextView mobileNoText, dynamicText;
    Button okButton;
    String[] helpTopicKeys;
    // Filled in initViews from the same contactUsArray resource as the spinner, so spinner
    // positions index into it.
    String[] helpTopics;
    ImageView transactionNoImage;
    ImageView emailImage;
    ImageView spinnerImage;
    String timeSpent;
    Boolean isSubmitting = false;

    Handler handler = new ContactUsHandler(this);

    private void fetchUserInfo() {
        // progressBar must already be assigned here. It is found in initActionBar, which onCreate
        // runs before this method.
        progressBar.setVisibility(View.VISIBLE);

        // If reading the device id throws, the error is printed and an empty id is sent instead.
        String deviceId = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = telephonyManager.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // USER JSON
        JSONObject user = new JSONObject();
        try {
            user.put("mdn", userSession.getMdn());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // TRANSACTION INFO
        JSONObject transaction_info = new JSONObject();
        try {
            // The time stamp is the literal "0" here, whereas the contact request sends
            // userSession.timeStamp.
            transaction_info.put("time_stamp", "0");
            // The request id is derived from the user's mdn by RequestIdGenerator.
            transaction_info.put("request_id", RequestIdGenerator.generate(userSession.getMdn()));
            transaction_info.put("txn_description", "Get User name and balance for mobile " + userSession.getMdn());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // DEVICE INFO
        JSONObject device_info = new JSONObject();
        try {
            // Device details come from static fields on Splash, so they carry whatever Splash
            // stored there.
            device_info.put("device_os", "Android");
            device_info.put("device_os_version", Splash.androidVersion);
            device_info.put("device_id", deviceId);
            device_info.put("latitude", Splash.latitude);
            device_info.put("longitude", Splash.longitude);
            device_info.put("imei", Splash.imei);
            device_info.put("model_name", Splash.deviceModel);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // CHANNEL INFO
        JSONObject channel_info = new JSONObject();
        try {
            // These fixed channel codes are identical in both requests.
            channel_info.put("requester", "11");
            channel_info.put("instrument", "3");
            channel_info.put("channel_instance_id", "01");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject params = new JSONObject();
        try {
            // All five param slots are always sent, each as an empty string.
            params.put("param_1", "");
            params.put("param_2", "");
            params.put("param_3", "");
            params.put("param_4", "");
            params.put("param_5", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //CREATING JSON REQUEST

        JSONObject service_request = new JSONObject();

        try {

            service_request.put("channel_info", channel_info);
            service_request.put("device_info", device_info);
            service_request.put("transaction_info", transaction_info);
            service_request.put("user", user);
            service_request.put("params", params);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        //Creating final JSON

        JSONObject finalJson = new JSONObject();

        try {

            // The outer envelope names the service and its version, and the payload goes under
            // "service_request" just below.
            finalJson.put("_service", "USER_INFO");
            finalJson.put("_version", "1.0");


        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            finalJson.put("service_request", service_request);
        } catch (JSONException e) {
        }


        // The URL stays empty unless ServerConfig loads a non-null serverUrl.
        String url = "";


        ServerConfig serConfig = new ServerConfig();
        serConfig.load(context);

        if (serConfig.serverUrl != null) {
            url = serConfig.serverUrl;
        }


        // sign receives the serialized request and returns positional values: [0] the signature,
        // [1] a time stamp and [2] a service option, all passed to the request. The same finalJson
        // text is serialized again for the body, with no change in between.
        String[] sxml_key = RequestSigner.sign(finalJson.toString());

        String sxml_dig_sig = sxml_key[0];
        String stime_stamp = sxml_key[1];
        String serviceOption = sxml_key[2];
        String json = finalJson.toString();

        try {
            VolleyStringRequest vjor = new UserInfoRequest(CotactUs.this, Request.Method.POST, url, serviceOption, new UserInfoResponseListener(CotactUs.this), new UserInfoErrorListener(CotactUs.this), json,
                    stime_stamp, sxml_dig_sig);
            // A 180,000 ms timeout with 0 retries gives one attempt of up to three minutes, so the
            // backoff multiplier never applies.
            int socketTimeout = 180000;// 180 seconds
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            vjor.setRetryPolicy(policy);
            // Success goes to UserInfoResponseListener and failure to UserInfoErrorListener.
            ApplicationClass.getInstance().addToRequestQueue(vjor);
        } catch (Exception e1) {
            e1.printStackTrace();
        }


    }


    final void sendContactRequest() {
        String deviceId = "";
        try {
            // Showing the bar sits inside the try, so if progressBar were null the exception would
            // be caught and the device id read skipped, leaving it "".
            progressBar.setVisibility(View.VISIBLE);
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = telephonyManager.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        //CREATING TRANSACTION HISTORY JSON
        String milTimeStamp = System.currentTimeMillis() + "";
        ApplicationClass sapcc = (ApplicationClass) getApplicationContext();
        sapcc.setLastRequestId((milTimeStamp).trim());

        // USER JSON
        JSONObject user = new JSONObject();
        try {
            user.put("mdn", userSession.getMdn());

        } catch (JSONException e) {
            e.printStackTrace();
        }


        // DATA JSON
        JSONObject data = new JSONObject();

        try {
            // Form values are sent trimmed, and query_type is the spinner's visible text.
            data.put("transaction_no", transactionNoEdit.getText().toString().trim());
            data.put("email", emailEdit.getText().toString().trim());
            data.put("query_type", helpTopicSpinner.getSelectedItem().toString().trim());

            data.put("comments", queryEdit.getText().toString().trim());

        } catch (JSONException e) {
            e.printStackTrace();
        }


        // TRANSACTION INFO
        JSONObject transaction_info = new JSONObject();
        try {
            // Unlike USER_INFO, this request takes its time stamp from the session.
            transaction_info.put("time_stamp", userSession.timeStamp);
            transaction_info.put("request_id", RequestIdGenerator.generate(userSession.getMdn()));
            transaction_info.put("txn_description", "Check info for mobile " + userSession.getMdn());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // DEVICE INFO
        JSONObject device_info = new JSONObject();
        try {
            device_info.put("device_os", "Android");
            device_info.put("device_os_version", Splash.androidVersion);
            device_info.put("device_id", deviceId);
            device_info.put("latitude", Splash.latitude);
            device_info.put("longitude", Splash.longitude);
            device_info.put("imei", Splash.imei);
            device_info.put("model_name", Splash.deviceModel);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // CHANNEL INFO
        JSONObject channel_info = new JSONObject();
        try {
            channel_info.put("requester", "11");
            channel_info.put("instrument", "3");
            channel_info.put("channel_instance_id", "01");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject params = new JSONObject();
        try {
            params.put("param_1", "");
            params.put("param_2", "");
            params.put("param_3", "");
            params.put("param_4", "");
            params.put("param_5", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //CREATING JSON REQUEST
        JSONObject service_request = new JSONObject();
        try {
            service_request.put("channel_info", channel_info);
            service_request.put("device_info", device_info);
            service_request.put("transaction_info", transaction_info);
            service_request.put("user", user);
            // Only this request carries the "data" section holding the form fields.
            service_request.put("data", data);
            service_request.put("params", params);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        //Creating final JSON
        JSONObject finalJson = new JSONObject();

        try {
            finalJson.put("_service", "CONTACTUS");
            finalJson.put("_version", "1.0");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            finalJson.put("service_request", service_request);
        } catch (JSONException e) {
        }

        String url = "";


        ServerConfig serConfig = new ServerConfig();
        serConfig.load(context);

        if (serConfig.serverUrl != null) {
            url = serConfig.serverUrl;
        }


        String[] sxml_key = RequestSigner.sign(finalJson.toString());

        String sxml_dig_sig = sxml_key[0];
        String stime_stamp = sxml_key[1];
        String serviceOption = sxml_key[2];
        String json = finalJson.toString();

        try {
            // Replies go to ContactUsResponseListener and errors to ContactUsErrorListener, with
            // the same single-attempt policy as fetchUserInfo.
            VolleyStringRequest vjor = new ContactUsRequest(CotactUs.this, Request.Method.POST, url, serviceOption, new ContactUsResponseListener(CotactUs.this), new ContactUsErrorListener(CotactUs.this), json,
                    stime_stamp, sxml_dig_sig);
            int socketTimeout = 180000;// 180 seconds
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            vjor.setRetryPolicy(policy);
            ApplicationClass.getInstance().addToRequestQueue(vjor);
        } catch (Exception e1) {
            e1.printStackTrace();
        }


    }


    public void initViews() {

        try {
            mobileNoText = (TextView) findViewById(R.id.mobileNo);

            // The display is "+91 " followed by the mdn minus its first two characters; mdn
            // "919876543210" shows "+91 9876543210". A null session, a null mdn or an mdn shorter
            // than two characters throws inside this try, which leaves the field blank.
            String mobileNo = userSession.getMdn();
            String mob = "+91 " + mobileNo.substring(2, mobileNo.length());
            mobileNoText.setText(mob);
            mobileNoText.setEnabled(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            emailEdit = (EditText) findViewById(R.id.enterEmail);
            transactionNoEdit = (EditText) findViewById(R.id.enterTransactionNo);
            queryEdit = (EditText) findViewById(R.id.enterQuery);
            helpTopicSpinner = (Spinner) findViewById(R.id.helpTopicContent);
            okButton = (Button) findViewById(R.id.okButton);
            errorText = (TextView) findViewById(R.id.showError);
            transactionNoImage = (ImageView) findViewById(R.id.enterTransactionNoImage);
            emailImage = (ImageView) findViewById(R.id.emailImage);

            spinnerImage = (ImageView) findViewById(R.id.spinnerImage);
            dynamicText = (TextView) findViewById(R.id.dynamicText);

            // HelpTopicsLoader is started with an empty-string argument, separately from the
            // spinner setup further down.
            HelpTopicsLoader helpTopicsLoader = new HelpTopicsLoader(this);
            helpTopicsLoader.execute("");

            ApplicationClass application = (ApplicationClass) getApplication();
            PreferenceStore preferenceStore = PreferenceStore.getInstance(this);
            // A saved "email" preference pre-fills the field and switches its icon to the active
            // drawable. An empty or missing value leaves both unchanged.
            String userEmail = preferenceStore.getString("email");
            if (!TextUtils.isEmpty(userEmail)) {
                emailEdit.setText(userEmail);
                emailImage.setBackground(context.getResources().getDrawable(R.drawable.email_active));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        // These lines sit outside the try blocks. If the view lookups above failed, the exception
        // escapes to onCreate's catch and the rest of this setup does not run.
        transactionNoEdit.addTextChangedListener(new TransactionTextWatcher(this));
        emailEdit.addTextChangedListener(new EmailTextWatcher(this));

        // The spinner adapter and helpTopics both come from contactUsArray, and selection starts
        // at position 0. validateInput treats the entry text "Select Help Topics" as no choice.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.contactUsArray, R.layout.my_spinner_textview);
        helpTopics = context.getResources().getStringArray(R.array.contactUsArray);
        helpTopicSpinner.setAdapter(adapter);
        helpTopicSpinner.setSelection(0);
        helpTopicSpinner.setOnItemSelectedListener(new HelpTopicSelectedListener(this));
        okButton.setOnClickListener(new SubmitClickListener(this));

    }

    @SuppressLint("NewApi")
    public void initActionBar() {
        try {
            try {
                ImageButton cancel = null;
                ActionBar ab = getSupportActionBar();
                // A failure to style the action bar is printed, and the remaining setup still
                // runs.
                ActionBarStyler styler = new ActionBarStyler(context);
                try {
                    styler.apply(ab);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                //Setting header to white
                try {
                    RelativeLayout header = (RelativeLayout) ab.getCustomView().findViewById(R.id.header);
                    header.setBackgroundColor(context.getResources().getColor(R.color.white_color));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // This lookup has no try of its own. If the custom view or the arrow is missing,
                // control jumps to the outer catch and skips the progressBar lookup below, which
                // fetchUserInfo uses.
                ImageView backArrow = (ImageView) ab.getCustomView().findViewById(R.id.backArrow);
                backArrow.setVisibility(View.VISIBLE);
                backArrow.setOnClickListener(new ActionBarBackListener(this));
                try {
                    cancel = (ImageButton) ab.getCustomView().findViewById(R.id.cancel);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    String title = context.getResources().getString(R.string.contactUs);
                    TextView tv = (TextView) ab.getCustomView().findViewById(R.id.title);
                    tv.setText(title);
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // progressBar is found here rather than in initViews, which is why initActionBar
                // has to run before either request method.
                progressBar = (ProgressBar) findViewById(R.id.progress_horizontal);
                try {
                    // If the cancel lookup failed, cancel is still null and this throws; the catch
                    // just below handles it.
                    cancel.setVisibility(View.VISIBLE);
                    cancel.setOnClickListener(new ActionBarCancelListener(this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
        } catch (Resources.NotFoundException e) {

            e.printStackTrace();
        }
    }

    Boolean validateInput() {
        Boolean valid = true;
        // The error line is hidden first, so a message from an earlier attempt disappears once the
        // input passes.
        errorText.setVisibility(View.INVISIBLE);

        try {
            // Checks run in a fixed order: email, transaction number, help topic, then query. Only
            // the first failure is shown; a bad email together with an empty query shows just the
            // email message.
            if (!(emailEdit.getText().toString().trim()).matches(emailRegex)) {
                valid = false;
                errorText.setText("Please enter valid email Id");
                errorText.setVisibility(View.VISIBLE);

            }
            else if (transactionNoEdit.getText().toString().trim().isEmpty()) {
                valid = false;
                errorText.setText("Please enter valid Transaction Id");
                errorText.setVisibility(View.VISIBLE);

            }
            else if ((helpTopicSpinner.getSelectedItem().equals("Select Help Topics"))) {
                valid = false;

                errorText.setText("Please select a help  topic");
                errorText.setVisibility(View.VISIBLE);

            }
            else if (queryEdit.getText().toString().trim().isEmpty()) {
                valid = false;
                errorText.setText("Please enter your query");
                errorText.setVisibility(View.VISIBLE);

            }

        } catch (Exception e) {
            e.printStackTrace();
            valid = false;
        }

        return valid;
    }

    public void showSuccessDialog() {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the custom layout supply the dialog's shape.
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.transparentbg);
        dialog.setContentView(R.layout.dialog_custom_background);

        TextView err = (TextView) dialog.findViewById(R.id.textView2);

        err.setText("Thank You! Your e-mail has been received. One of our customer care representative will reach out to you soon with a resolution. Thank you for your patience!");
        new UserSession(CotactUs.this);
        try {
            // The title is hidden and the top icon swapped. A failure in either is printed, and
            // the dialog is still shown.
            dialog.findViewById(R.id.textView1).setVisibility(View.INVISIBLE);
            ((ImageView) dialog.findViewById(R.id.topIcon)).setImageResource(R.drawable.right_popup_icon);
        }catch (Exception e){
            e.printStackTrace();
        }
        Button ok = (Button) dialog.findViewById(R.id.okButton);
        ok.setOnClickListener(new SuccessOkListener(this));
        // The dialog is not cancelable, so it closes only through the OK button handled by
        // SuccessOkListener.
        dialog.setCancelable(false);
        try {
            // The dialog is shown only while the activity is not finishing. A BadTokenException
            // from a window that is already gone is caught.
            if (!((Activity) context).isFinishing()) {
                dialog.show();
            }
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void trackContactUsEvent() {
        // Sends time spent, the chosen topic, the transaction number and the query text as one
        // analytics event. Any failure, such as a null selection, is silently dropped.
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put("TimeSpent", getTimeSpent());
            params.put("Help topic selected", "" + helpTopicSpinner.getSelectedItem().toString().trim());
            params.put("Transaction Number", "" + transactionNoEdit.getText().toString().trim());
            params.put("Query message", "" + queryEdit.getText().toString().trim());
            AnalyticsTracker.trackEvent("Contact us", params);
        } catch (Exception e) {

        }
    }

    @Override
    protected void onCreate(android.os.Bundle si) {

        super.onCreate(si);
        setContentView(R.layout.contact_us);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The screen is tracked as "sv_contact_us" here on creation and as "Contact Us" again on
        // every resume.
        trackScreen("sv_contact_us");
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                    .permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }


        try {
            // Both requests and initViews read the mdn from this session.
            userSession = new UserSession(CotactUs.this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Each setup step has its own try, so a failure in initViews still lets initActionBar
            // run.
            initViews();
        } catch (Exception e) {
            e.printStackTrace();

        }
        try {
            initActionBar();
        } catch (Exception e) {
            e.printStackTrace();

        }


        // This call sits outside any try and comes after initActionBar, which assigns the
        // progressBar this method uses first.
        fetchUserInfo();

    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsTracker.getInstance(this).trackScreen("Contact Us");
    }
}
