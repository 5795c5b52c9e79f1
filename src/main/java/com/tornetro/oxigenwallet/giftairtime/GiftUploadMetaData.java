/*
 * An activity screen where the user adds an optional text message, photo, video or audio clip to
 * an airtime gift for a recipient named in the launching intent, then moves on to a confirmation
 * screen or calls the wallet backend. Each service call (create link, update link, get upload URL,
 * upload complete, send airtime) builds the same JSON envelope of channel, device, transaction and
 * user blocks, signs it with RequestSigner and queues it on the app-wide Volley queue, with
 * response listeners built around this activity. Media files go out as blocking multipart POSTs
 * through Apache HttpClient, using form values that parseParams puts into the shared paramList.
 * The start methods run that work on new threads, and the Handler fields are given this activity.
 * Whether the photo, video and audio containers are visible is the record of which attachments are
 * selected, and linkRequest and openConfirmation both read it.
 */
package com.tornetro.oxigenwallet.giftairtime;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import androidx.appcompat.app.ActionBar;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.tornetro.base.network.VolleyStringRequest;
import com.tornetro.oxigenwallet.ApplicationClass;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.Splash;
import com.tornetro.oxigenwallet.analytics.AnalyticsTracker;
import com.tornetro.oxigenwallet.core.ActionBarStyler;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.oxigenwallet.core.DebugLog;
import com.tornetro.oxigenwallet.core.ServerConfig;
import com.tornetro.oxigenwallet.core.UserSession;
import com.tornetro.oxigenwallet.core.XmlParser;
import com.tornetro.oxigenwallet.crypto.RequestSigner;
import com.tornetro.oxigenwallet.crypto.WalletCrypto;
import com.tornetro.oxigenwallet.sendmoney.SendMoneyConfirmation;
import com.tornetro.oxigenwallet.utils.AvatarLoader;
import com.tornetro.oxigenwallet.utils.CircleTransform;
import com.tornetro.oxigenwallet.utils.RequestIdGenerator;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * HandlerLeak is suppressed because the activity holds many Handler subclasses, each given a
 * reference to this activity, as fields.
 */
@SuppressLint("HandlerLeak")
public class GiftUploadMetaData extends BaseActivity {
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult. They must
     * stay final with constant initializers so the switch there can use them as case labels, and
     * they must stay distinct from each other.
     */
    public final int videoRequestCode = 101;
    public final int photoRequestCode = 102;
    public final int audioRequestCode = 103;
    /**
     * Static, so any value stored here is shared by every instance of this screen and outlives a
     * single activity.
     */
    static Uri[] selectedMediaUris = null;
    /**
     * Cursor over all external images, set by loadMediaCursor; stays null if that query fails or
     * the resolver returns no cursor.
     */
    Cursor mediaCursor = null;
    Context context;
    ProgressBar progressBar;
    UserSession userSession;
    GridView gridView;
    EditText messageBody;
    Button okButton;
    /**
     * One of "fb", "twitter", "whatsapp", "email" or "contact", chosen in onCreate from
     * socialFlag; linkRequest compares it case-insensitively to build the recipient id and
     * channel.
     */
    String selectVia;
    /**
     * Launch code from the "socialFlag" extra, defaulting to 0; openConfirmation forwards it
     * unchanged.
     */
    int socialFlag;
    ActionBar actionBar;
    FrameLayout videoFrame;
    ImageView videoThumbnail;
    private ImageButton playButton;
    ImageView audioPersonImage;
    private ImageButton audioPlayButton;
    SeekBar seekBar;
    TextView startTime;
    TextView audioText;
    TextView endTime;
    RelativeLayout audioContainer;
    private ImageButton crossAudioButton;
    private VideoView videoView;
    MediaController mediaController;
    private ImageButton crossVideoButton;
    RelativeLayout uploadContainer;
    /**
     * Decrypted in onCreate from the walletID preference; stays empty when decryption throws.
     */
    String walletId = "";
    ImageButton crossMsgButton;
    private ImageButton crossImageButton;
    ImageView uploadedImage;
    ImageButton msgButton;
    ImageButton pictureButton;
    ImageButton videoButton;
    ImageButton audioButton;
    /**
     * Created while the activity object is constructed, so the no-argument constructor binds it to
     * the Looper of the constructing thread.
     */
    private Handler handler = new Handler();
    ImageView personImage;
    /**
     * Read from the "PicURL" preference in onCreate, shown in both person images and forwarded as
     * the "photoURL" extra; separate from recipientPhotoUrl, which comes from the intent.
     */
    String photoUrl = "";
    String recipientName = "";
    String recipientNumber = "";
    /**
     * Sent unchanged as link_code by linkRequest, so it must be set before that call; it stays
     * empty otherwise.
     */
    String linkCode = "";
    String expires = "";
    String amount = "";
    String transactionType = "";
    String isAskMoney = "";
    String link = "";
    /**
     * Set by linkRequest to "1" when a message or any attachment is present and "0" otherwise.
     */
    String hasMetadataFlag = "";
    /**
     * "1" when selectVia is contact, "0" for every other channel; set by linkRequest.
     */
    String isContact = "";
    /**
     * Forwarded to the confirmation screen as the "fullUrl" extra.
     */
    public String fullUrl;

    // Form field names used by the multipart uploads
    String fileKey = "file", timestampKey = "timestamp", tagsKey = "tags", apiKeyKey = "api_key",
            publicIdKey = "public_id", signatureKey = "signature", transformationKey = "transformation",
            successRedirectKey = "success_action_redirect", aclKey = "acl", policyKey = "policy",
            awsAccessKeyIdKey = "AWSAccessKeyId", keyKey = "key";
    String sendYourOwn = "", photoMetadataUrl = "", videoMetadataUrl = "", audioMetadataUrl = "",
            photoUploadUrl = "", videoUploadUrl = "";
    /**
     * userName is the display name from the "name" extra. linkRequest may overwrite recipientName
     * with a raw id but never changes userName, so userName stays the value sent as "recipient".
     * The xml strings are forwarded as extras by openConfirmation.
     */
    String generateLinkXml = "", updateLinkXml = "", sendSocialXml = "", userName = "", recipientPhotoUrl = "";

    Boolean isPending = false, isCancellable = true, isRetryable = true, isVisible = true;
    String[] occupations, thumbUrls, defaultFlags, defaultLevels, mediaSizes, mediaViewCounts, mediaAddedDates,
            shortDescriptions, countries, visibilities, buttonNames, mediaDescriptions, mediaLengths;
    String[] mediaUrls;
    /**
     * Path of the camera photo saved in onActivityResult. uploadPhotoWithArray and
     * uploadMetadataFile take no path argument and read this field, so it must be set before
     * either runs.
     */
    String photoPath = "";
    /**
     * Video and audio paths come from the MediaStore data column of the picked item and may be
     * null when the resolver has no path.
     */
    String videoPath = "";
    String audioPath = "";

    /**
     * Shared list of upload form values. parseParams clears and refills it in place, and the
     * upload methods read it by position, so a parse that runs while an upload is being built
     * changes that upload's fields.
     */
    ArrayList<String> paramList;

    /**
     * Starts empty in onCreate; sendAirtimeRequest attaches it only when it holds entries.
     */
    JSONArray metadataArray;
    JSONObject jsonData;

    /**
     * Each handler is built with this activity so messages posted from worker threads can reach
     * its fields; all are created during construction, on the creating thread's Looper.
     */
    Handler uploadHandler = new UploadHandler(this);
    Handler completeHandler = new CompleteHandler(this);
    Handler errorHandler = new ErrorHandler(this);
    Handler sendHandler = new SendHandler(this);
    Handler retryHandler = new RetryHandler(this);
    Handler uploadProgressHandler = new UploadProgressHandler(this);
    Handler fileHandler = new FileHandler(this);
    Handler resultHandler = new ResultHandler(this);
    Handler metadataHandler = new MetadataHandler(this);
    Handler done = new DoneHandler(this);
    Handler photoHandler = new PhotoHandler(this);
    Handler videoHandler = new VideoHandler(this);
    Handler audioHandler = new AudioHandler(this);
    Handler linkHandler = new LinkHandler(this);
    Handler uploadUrlHandler = new UploadUrlHandler(this);


    /**
     * Back is ignored while the progress bar is visible. Every service call shows the bar first,
     * so back does nothing while a request is running and otherwise just finishes the screen.
     */
    @Override
    public void onBackPressed() {
        if(progressBar.getVisibility()!=View.VISIBLE)
            finish();
    }

    /**
     * Builds the screen in a fixed order: layout and action bar, then intent extras, view lookups,
     * preference-driven images and media helpers, with click listeners last so every view they
     * touch already exists.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meta_data);
        // Locked to portrait so a rotation does not recreate the activity and lose the selected
        // media state.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        context = this;
        progressBar = (ProgressBar) findViewById(R.id.progress_horizontal);
        // permitAll turns off StrictMode checks for this thread, so disk or network work on the
        // main thread is not flagged; the SDK check guards the StrictMode API level.
        if (android.os.Build.VERSION.SDK_INT >= 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        // setupActionBar builds an ActionBarStyler from context, so context must be set before
        // this call.
        setupActionBar();

        userSession = new UserSession(context);
        paramList = new ArrayList<String>();
        Intent intent = getIntent();
        try {
            // A missing extra defaults to 0, and 0 or any value outside 1 to 4 selects "contact";
            // for example 3 gives "whatsapp" and 4 gives "email".
            socialFlag = intent.getIntExtra("socialFlag", 0);
            if(socialFlag == 1)
            {
                selectVia = "fb";
            }
            else if(socialFlag == 2)
            {
                selectVia = "twitter";
            }
            else if(socialFlag == 3)
            {
                selectVia = "whatsapp";
            }
            else if(socialFlag==4)
            {
                selectVia = "email";
            }else
            {
                selectVia = "contact";
            }

            // Each extra is read only when present; photoURL and name are trimmed, while socailID
            // and amount are kept exactly as sent.
            if(intent.getStringExtra("photoURL")!=null){
                recipientPhotoUrl = intent.getStringExtra("photoURL").trim();
            }


            if(intent.getStringExtra("name")!=null){
                recipientName = intent.getStringExtra("name").trim();
                userName     = recipientName;
            }


            // The key is spelled "socailID" and must match the sender's key exactly, or
            // recipientNumber stays empty.
            if(intent.getStringExtra("socailID")!=null){
                recipientNumber = intent.getStringExtra("socailID");
            }
          
            if(intent.getStringExtra("amount")!=null){
                // linkRequest later passes this string to Integer.parseInt, so it must be a plain
                // whole number such as "50".
                amount = intent.getStringExtra("amount");

            }
            
            try {
                // A failure to read or decrypt the stored walletID is printed and leaves walletId
                // empty, without stopping onCreate.
                walletId = WalletCrypto.decrypt(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("walletID", ""), "KEY_PLACEHOLDER");
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        videoFrame = (FrameLayout) findViewById(R.id.video_frame);
        videoThumbnail = (ImageView) findViewById(R.id.videoThumbnail);
        playButton = (ImageButton) findViewById(R.id.play_button);
        uploadContainer = (RelativeLayout) findViewById(R.id.uploadContainer);
        uploadedImage = (ImageView) findViewById(R.id.uploadedImage);
        msgButton = (ImageButton) findViewById(R.id.msgButton);
        pictureButton = (ImageButton) findViewById(R.id.pictureButton);
        videoButton = (ImageButton) findViewById(R.id.videoButton);
        audioButton = (ImageButton) findViewById(R.id.audioButton);
        videoView = (VideoView) findViewById(R.id.uploadVideo);
        crossVideoButton = (ImageButton) findViewById(R.id.crossVideo);
        crossImageButton = (ImageButton) findViewById(R.id.crossImage);
        // The controller is anchored to the video view so it appears over that view once attached.
        mediaController = new MediaController(context);
        mediaController.setAnchorView(videoView);
        audioContainer = (RelativeLayout) findViewById(R.id.audioContainer);
        audioPersonImage = (ImageView) findViewById(R.id.audioPersonImage);
        audioPlayButton = (ImageButton) findViewById(R.id.audioPlay);
        seekBar = (SeekBar) findViewById(R.id.seekBar);
        startTime = (TextView) findViewById(R.id.startTime);
        audioText = (TextView) findViewById(R.id.audioText);
        endTime = (TextView) findViewById(R.id.endTime);
        crossAudioButton = (ImageButton) findViewById(R.id.crossAudio);
        personImage = (ImageView) findViewById(R.id.personImage);
        crossMsgButton = (ImageButton) findViewById(R.id.crossMsg);
        messageBody = (EditText) findViewById(R.id.msgBody);
        // A fresh empty array for each screen, so metadata from an earlier gift is never sent with
        // this one.
        metadataArray = new JSONArray();

        // Each view setup sits in its own try, so one failing lookup or typeface load does not
        // stop the rest of onCreate.
        try {
            TextView showAmount = (TextView)findViewById(R.id.showAmount);
            showAmount.setText(amount);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        try {
            TextView friendName =  (TextView)findViewById(R.id.friendName);
            friendName.setText(userName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        gridView = (GridView) findViewById(R.id.grid);
        okButton = (Button) findViewById(R.id.ok);
        try {
            messageBody.setTypeface(userSession.getTypeface(context));
            okButton.setTypeface(userSession.getTypeface(context));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            photoUrl = preferences.getString("PicURL", "");
            // Images are loaded only when PicURL is non-empty; Picasso loads both views
            // asynchronously and shows person_image while loading and on error.
            if (!TextUtils.isEmpty(photoUrl)) {

                try {
                    Picasso.with(GiftUploadMetaData.this).load(photoUrl)
                            .transform(new CircleTransform())
                            .placeholder(R.drawable.person_image)
                            .error(R.drawable.person_image)
                            .into(personImage);
                    Picasso.with(GiftUploadMetaData.this).load(photoUrl)
                            .transform(new CircleTransform())
                            .placeholder(R.drawable.person_image)
                            .error(R.drawable.person_image)
                            .into(audioPersonImage);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (NullPointerException n) {
            n.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // copyCameraIcon rethrows I/O failures as RuntimeException; catching it here lets the
        // screen open without the cached icon.
        try {
            copyCameraIcon();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Starts the cursor thread only when the image query returns a cursor; any failure is
            // printed and the screen still opens.
            loadMediaCursor();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Every listener is constructed with this activity and reaches the views through it, which
        // is why registration comes after all findViewById calls.
        msgButton.setOnClickListener(new MessageButtonClickListener(this));
        messageBody.addTextChangedListener(new MessageTextWatcher(this));
        pictureButton.setOnClickListener(new PictureButtonClickListener(this));
        videoButton.setOnClickListener(new VideoButtonClickListener(this));
        audioButton.setOnClickListener(new AudioButtonClickListener(this));
        crossMsgButton.setOnClickListener(new CrossMessageClickListener(this));
        crossImageButton.setOnClickListener(new CrossImageClickListener(this));
        crossVideoButton.setOnClickListener(new CrossVideoClickListener(this));
        crossAudioButton.setOnClickListener(new CrossAudioClickListener(this));
        okButton.setOnClickListener(new OkButtonClickListener(this));

    }

    /**
     * Runs LinkTask on a new plain thread for each call; a failure to start the thread is only
     * printed.
     */
    final void startLinkTask() {
        try {
            Thread thread = new Thread(new LinkTask(this));
            thread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts a new ConfirmationThread on each call; nothing here stops two from running at once.
     */
    final void startConfirmationTask() {
        new ConfirmationThread(this).start();
    }

    /**
     * Builds and queues SOLVALIX_CREATELINK. Like the other service calls below, it wraps
     * channel_info, device_info, transaction_info, user and five empty params in a signed
     * envelope.
     */
    final void sendLinkRequest() {
        // The visible bar also makes onBackPressed ignore back; this method leaves the message
        // field disabled.
        progressBar.setVisibility(View.VISIBLE);
        messageBody.setEnabled(false);
        userSession = new UserSession(context);

        String deviceId = "";
        try {
            // getDeviceId can throw, for example without the phone-state permission; the exception
            // is printed and device_id is sent as an empty string.
            deviceId = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
        }

        JSONObject userObj = new JSONObject();
        try {
            userObj.put("mdn", userSession.getMdn());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject transObj = new JSONObject();
        try {
            // time_stamp in the body is always "0"; the timestamp returned by RequestSigner.sign
            // travels with the request separately.
            transObj.put("time_stamp", "0");
            // A new request_id is generated from the user's mdn on every call.
            transObj.put("request_id", RequestIdGenerator.generate(userSession.getMdn()));
            transObj.put("txn_description", "Generate unique code for solvalix transaction");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject devObj = new JSONObject();
        try {
            devObj.put("device_os", "Android");
            devObj.put("device_os_version", Splash.androidVersion);
            devObj.put("device_id", deviceId);
            devObj.put("latitude", Splash.latitude);
            devObj.put("longitude", Splash.longitude);
            devObj.put("imei", Splash.imei);
            devObj.put("model_name", Splash.deviceModel);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject channelObj = new JSONObject();
        try {
            // Fixed channel codes, identical in every envelope built in this class.
            channelObj.put("requester", "11");
            channelObj.put("instrument", "3");
            channelObj.put("channel_instance_id", "01");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject fastaObj = new JSONObject();
        try {
            fastaObj.put("type", "send_external");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject paramObj = new JSONObject();
        try {
            // Five empty params are always present in the envelope.
            paramObj.put("param_1", "");
            paramObj.put("param_2", "");
            paramObj.put("param_3", "");
            paramObj.put("param_4", "");
            paramObj.put("param_5", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject serviceObj = new JSONObject();
        try {
            serviceObj.put("channel_info", channelObj);
            serviceObj.put("device_info", devObj);
            serviceObj.put("transaction_info", transObj);
            serviceObj.put("user", userObj);
            serviceObj.put("solvalix", fastaObj);
            serviceObj.put("params", paramObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject requestObj = new JSONObject();
        try {
            requestObj.put("_service", "SOLVALIX_CREATELINK");
            requestObj.put("_version", "1.0");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            requestObj.put("service_request", serviceObj);
        } catch (JSONException e) {
        }

        // The full request body, including device identifiers, is logged before signing.
        DebugLog.log("SOLVALIX_CREATELINK", requestObj.toString());

        final String reqBody = requestObj.toString();
        String url = "";
        ServerConfig serverConfig = new ServerConfig();
        serverConfig.load(context);
        // When the config has no serviceUrl, url stays empty and the request is built with an
        // empty address.
        if (serverConfig.serviceUrl != null)
            url = serverConfig.serviceUrl;

        // sign returns three strings read by position: token, signature, timestamp. The signed
        // text and reqBody are both produced by toString on the same object, so the body must not
        // change between these two calls.
        String[] signatureAndMessage = RequestSigner.sign(requestObj.toString());
        final String eToken = signatureAndMessage[0];
        final String signature = signatureAndMessage[1];
        final String timestamp = signatureAndMessage[2];

        try {
            VolleyStringRequest stringRequest = new CreateLinkRequest(this, Request.Method.POST, url, timestamp,
                    new CreateLinkListener(this), new CreateLinkErrorListener(this), reqBody, signature, eToken);
            // A 180000 ms timeout with 0 retries: the request gets a single attempt of up to three
            // minutes, and a timed-out request is not sent again.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(180000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            ApplicationClass.getInstance().addToRequestQueue(stringRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Builds and queues SOLVALIX_UPDATELINK with the recipient, channel and amount. linkCode must
     * already be set, since it is sent as it stands.
     */
    final void linkRequest() {

        // Shows progress and disables the message field before the body is built, so these changes
        // stay in place if a later step throws.
        progressBar.setVisibility(View.VISIBLE);
        messageBody.setEnabled(false);
        userSession = new UserSession(context);
        if (!selectVia.equalsIgnoreCase("fb") && !selectVia.equalsIgnoreCase("twitter")) {
        }

        // Only the contact channel is marked as a contact; fb, twitter, whatsapp and email all
        // give "0".
        if (selectVia.equalsIgnoreCase("contact")) {
            isContact = "1";
        } else {
            isContact = "0";
        }

        // The message is trimmed, so a message of only spaces counts as empty. For example, no
        // text and no visible container gives "0", while a visible photo container alone gives
        // "1".
        if (TextUtils.isEmpty(messageBody.getText().toString().trim()) && uploadContainer.getVisibility() != View.VISIBLE && videoFrame.getVisibility() != View.VISIBLE && audioContainer.getVisibility() != View.VISIBLE) {
            hasMetadataFlag = "0";
        } else {
            hasMetadataFlag = "1";
        }
        String recipientID = "";
        String socialChannel = "";


        // Each channel prefixes the number: whatsapp gives "whatsapp_" plus the id, and contact
        // prepends "mobile_91", so "12345" becomes "mobile_9112345".
        if (selectVia.equalsIgnoreCase("whatsapp")) {
            recipientID = "whatsapp_" + recipientNumber;
        } else if (selectVia.equalsIgnoreCase("email")) {
            recipientID = "email_" + recipientNumber;
        } else if (selectVia.equalsIgnoreCase("contact")) {
            recipientID = "mobile_" + "91" + recipientNumber;
            // For contact and twitter, recipientName becomes the raw number or handle, and
            // openConfirmation then forwards that value rather than the display name.
            recipientName = recipientNumber;
        } else if (selectVia.equalsIgnoreCase("twitter")) {
            recipientID = "twitter_" + recipientNumber;
            recipientName = recipientNumber;
        } else {
            // fb, and any value not matched above, sends recipientNumber with no prefix.
            recipientID = recipientNumber;
        }

        // The channel is selectVia itself except for contact, which is sent as "mobile".
        if (!(selectVia.equalsIgnoreCase("contact"))) {
            socialChannel = selectVia;
        } else {
            socialChannel = "mobile";
        }

        // amount is sent in paise
        int myAmount = Integer.parseInt(amount);
        // Example: "50" gives 5000 paise, and zero stays zero. An empty, decimal or spaced amount
        // makes parseInt throw NumberFormatException, which this method does not catch. Values
        // above 21474836 overflow int when multiplied by 100, so 21474837 wraps to a negative
        // number.
        int amountInPaise = myAmount != 0 ? myAmount * 100 : myAmount;


        String deviceId = "";
        try {
            deviceId = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
        }

        JSONObject userObj = new JSONObject();
        try {
            userObj.put("mdn", userSession.getMdn());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject transObj = new JSONObject();
        try {
            transObj.put("time_stamp", "0");
            transObj.put("request_id", RequestIdGenerator.generate(userSession.getMdn()));
            transObj.put("txn_description", "Update transaction detail with unique code");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject devObj = new JSONObject();
        try {
            devObj.put("device_os", "Android");
            devObj.put("device_os_version", Splash.androidVersion);
            devObj.put("device_id", deviceId);
            devObj.put("latitude", Splash.latitude);
            devObj.put("longitude", Splash.longitude);
            devObj.put("imei", Splash.imei);
            devObj.put("model_name", Splash.deviceModel);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject channelObj = new JSONObject();
        try {
            channelObj.put("requester", "11");
            channelObj.put("instrument", "3");
            channelObj.put("channel_instance_id", "01");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject fastaObj = new JSONObject();
        try {
            fastaObj.put("link_code", linkCode);
            // Sent as a string of paise, not as a JSON number.
            fastaObj.put("amount", "" + amountInPaise);
            fastaObj.put("recipient_id", recipientID);
            fastaObj.put("currency_code", "INR");
            fastaObj.put("social_channel", socialChannel);
            fastaObj.put("value_type", "airtime");
            // recipient carries the display name, while recipient_id carries the channel-prefixed
            // id built above.
            fastaObj.put("recipient", userName);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject paramObj = new JSONObject();
        try {
            paramObj.put("param_1", "");
            paramObj.put("param_2", "");
            paramObj.put("param_3", "");
            paramObj.put("param_4", "");
            paramObj.put("param_5", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject serviceObj = new JSONObject();
        try {
            serviceObj.put("channel_info", channelObj);
            serviceObj.put("device_info", devObj);
            serviceObj.put("transaction_info", transObj);
            serviceObj.put("solvalix", fastaObj);
            serviceObj.put("user", userObj);
            serviceObj.put("params", paramObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject requestObj = new JSONObject();
        try {
            requestObj.put("_service", "SOLVALIX_UPDATELINK");
            requestObj.put("_version", "1.0");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            requestObj.put("service_request", serviceObj);
        } catch (JSONException e) {
        }

        DebugLog.log("SOLVALIX_UPDATELINK", requestObj.toString());

        final String reqBody = requestObj.toString();
        String url = "";
        ServerConfig serverConfig = new ServerConfig();
        serverConfig.load(context);
        if (serverConfig.serviceUrl != null)
            url = serverConfig.serviceUrl;

        String[] signatureAndMessage = RequestSigner.sign(requestObj.toString());
        final String eToken = signatureAndMessage[0];
        final String signature = signatureAndMessage[1];
        final String timestamp = signatureAndMessage[2];

        try {
            VolleyStringRequest stringRequest = new UpdateLinkRequest(this, Request.Method.POST, url, timestamp,
                    new UpdateLinkListener(this), new UpdateLinkErrorListener(this), reqBody, signature, eToken);
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(180000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            ApplicationClass.getInstance().addToRequestQueue(stringRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a new bitmap larger by twice borderWidth in each dimension, filled white with the
     * source drawn in its centre. For example, a 96x96 source with width 7 gives 110x110. The
     * source is not changed, and a null source throws.
     */
    private Bitmap addBorder(Bitmap src, int borderWidth) {
        // Keeps the source's pixel config so the copy draws the same way.
        final Bitmap dest = Bitmap.createBitmap(src.getWidth() + borderWidth * 2, src.getHeight() + borderWidth * 2, src.getConfig());
        final Canvas canvas = new Canvas(dest);
        // The white fill goes down first, so only the margin left around the source stays white.
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(src, borderWidth, borderWidth, null);
        return dest;
    }

    /**
     * Posts the file at bitMapPath as a multipart form using paramList positions 0 to 5 as
     * redirect, acl, policy, access key id, signature and key, and blocks the calling thread until
     * the server answers. Returns "Success" on 200 or 204, "Error" on any other status, and "" if
     * anything throws, including a paramList with fewer than six entries.
     */
    String uploadSignedMedia(String url, String bitMapPath) {
        String result = "";
        // The holder is filled with the field array and then read back to add the text parts.
        UploadParamHolder paramHolder = new UploadParamHolder(this);
        try{
            JSONArray infoArray  = new JSONArray();

            JSONObject redirectObj = new JSONObject();
            redirectObj.put("key", "success_action_redirect");
            redirectObj.put("param", paramList.get(0).trim());
            infoArray.put(redirectObj);

            JSONObject aclObj = new JSONObject();
            aclObj.put("key", "acl");
            aclObj.put("param", paramList.get(1).trim());
            infoArray.put(aclObj);

            JSONObject policyObj = new JSONObject();
            policyObj.put("key", "policy");
            policyObj.put("param", paramList.get(2).trim());
            infoArray.put(policyObj);

            JSONObject AWSObj = new JSONObject();
            AWSObj.put("key", "AWSAccessKeyId");
            AWSObj.put("param", paramList.get(3).trim());
            infoArray.put(AWSObj);

            JSONObject signatureObj = new JSONObject();
            signatureObj.put("key", "signature");
            signatureObj.put("param", paramList.get(4).trim());
            infoArray.put(signatureObj);

            JSONObject keyObj = new JSONObject();
            keyObj.put("key", "key");
            keyObj.put("param", paramList.get(5).trim());
            infoArray.put(keyObj);

            paramHolder.setParams(infoArray);

            MultipartEntityBuilder entity = MultipartEntityBuilder.create();
            File file = new File(bitMapPath);
            HttpClient client = new DefaultHttpClient();
            HttpPost post = new HttpPost(url);

            // BROWSER_COMPATIBLE mode writes parts the way a browser form post does.
            entity.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
            // All text fields are added in infoArray order before the file part, so the file is
            // always the last part.
            for(int i=0; i < paramHolder.getParams().length(); i++){
                JSONObject object = paramHolder.getParams().getJSONObject(i);
                entity.addTextBody(object.getString("key"), object.getString("param"));

            }
            // The file part is always labelled video/mp4 and named after the file.
            entity.addBinaryBody("file", file, ContentType.create("video/mp4"), file.getName());
            post.setEntity(entity.build());

            HttpResponse httpResponse = client.execute(post);
            Integer responseCode = httpResponse.getStatusLine().getStatusCode();
            // Both 200 and 204 count as success; the response body is not checked.
            if (responseCode.equals(200) || responseCode.equals(204)){
                result = "Success";
            }
            else{
                result = "Error";
            }
            HttpEntity httpEntity = httpResponse.getEntity();
            // The body is read and consumed only to release the connection; its text is discarded
            // before the client's manager shuts down.
            EntityUtils.toString(httpEntity);
            if (httpEntity !=null)
                httpEntity.consumeContent();
            // Each call makes its own client and shuts down its connection manager afterwards, so
            // no connection is reused between uploads.
            client.getConnectionManager().shutdown();
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Expects params whose first element is itself an array of objects with "key" and "value". For
     * example, [[{"key":"acl","value":"x"}]] adds one text field named acl. Unlike
     * uploadSignedMedia it reads "value" rather than "param". An empty outer array makes
     * getJSONArray(0) throw, and the method returns "".
     */
    String uploadMediaWithArray(String url, String bitMapPath, JSONArray params) {
        String result = "";
        UploadParamHolder paramHolder = new UploadParamHolder(this);
        try {
            // The holder receives the whole array, but the loop below reads params directly.
            paramHolder.setParams(params);
            MultipartEntityBuilder entity = MultipartEntityBuilder.create();
            File file = new File(bitMapPath);
            HttpClient client = new DefaultHttpClient();
            HttpPost post = new HttpPost(url);

            entity.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
            for (int i = 0; i < params.getJSONArray(0).length(); i++) {
                JSONObject object = params.getJSONArray(0).getJSONObject(i);
                entity.addTextBody(object.getString("key"), object.getString("value"));

            }
            entity.addBinaryBody("file", file, ContentType.create("video/mp4"), file.getName());
            post.setEntity(entity.build());

            HttpResponse httpResponse = client.execute(post);
            Integer responseCode = httpResponse.getStatusLine().getStatusCode();
            if (responseCode.equals(200) || responseCode.equals(204)) {
                result = "Success";
            } else {
                result = "Error";
            }
            HttpEntity httpEntity = httpResponse.getEntity();
            EntityUtils.toString(httpEntity);
            if (httpEntity != null)
                httpEntity.consumeContent();
            client.getConnectionManager().shutdown();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Takes the same params shape as uploadMediaWithArray but always sends the file at photoPath,
     * as a FileBody with its default binary type. It returns "Success" on 200 or 204, "Error" on
     * other statuses, and "" when a failure occurs before the response body is read.
     */
    String uploadPhotoWithArray(String url, JSONArray params) {
        String result = "";
        try {
            new UploadParamHolder(this).setParams(params);
            MultipartEntityBuilder builder = MultipartEntityBuilder.create();
            File file = new File(photoPath);
            HttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(url);

            builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
            for (int i = 0; i < params.getJSONArray(0).length(); i++) {
                JSONObject jsonObject = params.getJSONArray(0).getJSONObject(i);
                builder.addTextBody(jsonObject.getString("key"), jsonObject.getString("value"));
            }
            builder.addPart("file", new FileBody(file));

            httpPost.setEntity(builder.build());
            HttpResponse httpResponse = httpClient.execute(httpPost);
            // The body is read before the status check; the status check then replaces it with
            // "Success" or "Error" as the return value.
            result = EntityUtils.toString(httpResponse.getEntity());

            Integer responseCode = httpResponse.getStatusLine().getStatusCode();
            if (!responseCode.equals(200) && !responseCode.equals(204)) {
                return "Error";
            }
            return "Success";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Reports a finished upload to SOLVALIX_UPLOADCOMPLETEMETADATA, keyed by urlType with value
     * metaUrl.
     */
    final void sendUploadComplete(final String urlType, final String metaType, String metaUrl) {
        // Shows progress but, unlike linkRequest and requestMetadataUploadUrl, leaves the message
        // field enabled.
        progressBar.setVisibility(View.VISIBLE);
        userSession = new UserSession(context);

        String deviceId = "";
        try {
            deviceId = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
        }

        JSONObject userObj = new JSONObject();
        try {
            userObj.put("mdn", userSession.getMdn());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject transObj = new JSONObject();
        try {
            transObj.put("time_stamp", "0");
            transObj.put("request_id", RequestIdGenerator.generate(userSession.getMdn()));
            transObj.put("txn_description", "Uploading metadata to server process completion");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject devObj = new JSONObject();
        try {
            devObj.put("device_os", "Android");
            devObj.put("device_os_version", Splash.androidVersion);
            devObj.put("device_id", deviceId);
            devObj.put("latitude", Splash.latitude);
            devObj.put("longitude", Splash.longitude);
            devObj.put("imei", Splash.imei);
            devObj.put("model_name", Splash.deviceModel);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject channelObj = new JSONObject();
        try {
            channelObj.put("requester", "11");
            channelObj.put("instrument", "3");
            channelObj.put("channel_instance_id", "01");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The metadata object has metadata_type plus one entry whose key is whatever urlType the
        // caller passes, so one method serves every media kind.
        JSONObject mataObj = new JSONObject();
        try {
            mataObj.put("metadata_type", metaType);
            mataObj.put(urlType, metaUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject paramObj = new JSONObject();
        try {
            paramObj.put("param_1", "");
            paramObj.put("param_2", "");
            paramObj.put("param_3", "");
            paramObj.put("param_4", "");
            paramObj.put("param_5", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject serviceObj = new JSONObject();
        try {
            serviceObj.put("channel_info", channelObj);
            serviceObj.put("device_info", devObj);
            serviceObj.put("transaction_info", transObj);
            serviceObj.put("metadata", mataObj);
            serviceObj.put("user", userObj);
            serviceObj.put("params", paramObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject requestObj = new JSONObject();
        try {
            requestObj.put("_service", "SOLVALIX_UPLOADCOMPLETEMETADATA");
            requestObj.put("_version", "1.0");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            requestObj.put("service_request", serviceObj);
        } catch (JSONException e) {
        }

        DebugLog.log("SOLVALIX_UPLOADCOMPLETEMETADATA", requestObj.toString());

        final String reqBody = requestObj.toString();
        String url = "";
        ServerConfig serverConfig = new ServerConfig();
        serverConfig.load(context);
        if (serverConfig.serviceUrl != null)
            url = serverConfig.serviceUrl;

        String[] signatureAndMessage = RequestSigner.sign(requestObj.toString());
        final String eToken = signatureAndMessage[0];
        final String signature = signatureAndMessage[1];
        final String timestamp = signatureAndMessage[2];

        try {
            VolleyStringRequest stringRequest = new UploadCompleteRequest(this, Request.Method.POST, url, timestamp,
                    new UploadCompleteListener(this, metaType), new UploadCompleteErrorListener(this), reqBody, signature, eToken);
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(180000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            ApplicationClass.getInstance().addToRequestQueue(stringRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the file at photoPath with paramList positions 0 to 5 as timestamp, tags, api_key,
     * public_id, signature and transformation. Only url is passed in, so photoPath and paramList
     * must both be ready before the call. The results match uploadPhotoWithArray: "Success",
     * "Error", or "" when an exception is thrown.
     */
    final String uploadMetadataFile(String url) {
        String result = "";
        try{
            UploadParamHolder paramHolder = new UploadParamHolder(this);
            JSONArray infoArray  = new JSONArray();
            JSONObject timeObj = new JSONObject();
            timeObj.put("key", "timestamp");
            timeObj.put("param", paramList.get(0).trim());
            infoArray.put(timeObj);

            JSONObject tagObj = new JSONObject();
            tagObj.put("key", "tags");
            tagObj.put("param", paramList.get(1).trim());
            infoArray.put(tagObj);

            JSONObject apiObj = new JSONObject();
            apiObj.put("key", "api_key");
            apiObj.put("param", paramList.get(2).trim());
            infoArray.put(apiObj);

            JSONObject publicObj = new JSONObject();
            publicObj.put("key", "public_id");
            publicObj.put("param", paramList.get(3).trim());
            infoArray.put(publicObj);

            JSONObject signatureObj = new JSONObject();
            signatureObj.put("key", "signature");
            signatureObj.put("param", paramList.get(4).trim());
            infoArray.put(signatureObj);

            JSONObject transcodingObj = new JSONObject();
            transcodingObj.put("key", "transformation");
            transcodingObj.put("param", paramList.get(5).trim());
            infoArray.put(transcodingObj);
            paramHolder.setParams(infoArray);
            MultipartEntityBuilder builder = MultipartEntityBuilder.create();
            File file = new File(photoPath);
            HttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(url);

            builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
            // The text fields are added in the fixed order above, then the file part comes last.
            for(int i=0; i < paramHolder.getParams().length(); i++){
                JSONObject jsonObject = paramHolder.getParams().getJSONObject(i);
                builder.addTextBody(jsonObject.getString("key"), jsonObject.getString("param"));

            }
            builder.addPart("file", new FileBody(file));

            httpPost.setEntity(builder.build());

            HttpResponse httpResponse = httpClient.execute(httpPost);
            result = EntityUtils.toString(httpResponse.getEntity());
            Integer responseCode = httpResponse.getStatusLine().getStatusCode();
            if (!responseCode.equals(200) && !responseCode.equals(204)){
                return "Error";
            }
            return "Success";

        }
        catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Sends SOLVALIX_SENDAIRTIME for linkCd, attaching metadataArray only when it has entries.
     */
    final void sendAirtimeRequest(String linkCd) {
        // Shows progress but leaves the message field as it is.
        progressBar.setVisibility(View.VISIBLE);
        userSession = new UserSession(context);

        String deviceId = "";
        try {
            deviceId = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
        }

        JSONObject userObj = new JSONObject();
        try {
            userObj.put("mdn", userSession.getMdn());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject transObj = new JSONObject();
        try {
            transObj.put("time_stamp", "0");
            transObj.put("request_id", RequestIdGenerator.generate(userSession.getMdn()));
            transObj.put("txn_description", "SOLVALIX_ASKAIRTIME used to send link & attachMetadata with link");
        } catch (JSONException e) {
            e.printStackTrace();
        }


        JSONObject devObj = new JSONObject();
        try {
            devObj.put("device_os", "Android");
            devObj.put("device_os_version", Splash.androidVersion);
            devObj.put("device_id", deviceId);
            devObj.put("latitude", Splash.latitude);
            devObj.put("longitude", Splash.longitude);
            devObj.put("imei", Splash.imei);
            devObj.put("model_name", Splash.deviceModel);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject channelObj = new JSONObject();
        try {
            channelObj.put("requester", "11");
            channelObj.put("instrument", "3");
            channelObj.put("channel_instance_id", "01");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject askObj = new JSONObject();
        try {

            // Uses the linkCd argument, not the linkCode field, so callers choose which code is
            // sent.
            askObj.put("link_code", linkCd);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject paramObj = new JSONObject();
        try {
            paramObj.put("param_1", "");
            paramObj.put("param_2", "");
            paramObj.put("param_3", "");
            paramObj.put("param_4", "");
            paramObj.put("param_5", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject serviceObj = new JSONObject();
        try {
            serviceObj.put("channel_info", channelObj);
            serviceObj.put("device_info", devObj);
            serviceObj.put("transaction_info", transObj);
            serviceObj.put("solvalix", askObj);
            if (metadataArray.length() > 0) {
                serviceObj.put("metadata", metadataArray);
            }
            serviceObj.put("user", userObj);
            serviceObj.put("params", paramObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject requestObj = new JSONObject();
        try {
            requestObj.put("_service", "SOLVALIX_SENDAIRTIME");
            requestObj.put("_version", "1.0");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            requestObj.put("service_request", serviceObj);
        } catch (JSONException e) {
        }

        DebugLog.log("SOLVALIX_SENDAIRTIME", requestObj.toString());

        final String reqBody = requestObj.toString();
        String url = "";
        ServerConfig serverConfig = new ServerConfig();
        serverConfig.load(context);
        if (serverConfig.serviceUrl != null)
            url = serverConfig.serviceUrl;

        String[] signatureAndMessage = RequestSigner.sign(requestObj.toString());
        final String eToken = signatureAndMessage[0];
        final String signature = signatureAndMessage[1];
        final String timestamp = signatureAndMessage[2];

        try {
            VolleyStringRequest stringRequest = new AirtimeRequest(this, Request.Method.POST, url, timestamp,
                    new AirtimeListener(this), new AirtimeErrorListener(this), reqBody, signature, eToken);
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(180000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            ApplicationClass.getInstance().addToRequestQueue(stringRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Asks SOLVALIX_GETMETADATAUPLOADURL for upload details for one media kind, and disables the
     * message field while the request runs.
     */
    final void requestMetadataUploadUrl(String metaType) {
        progressBar.setVisibility(View.VISIBLE);
        messageBody.setEnabled(false);
        userSession = new UserSession(context);

        String deviceId = "";
        try {
            deviceId = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
        }

        JSONObject userObj = new JSONObject();
        try {
            userObj.put("mdn", userSession.getMdn());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject transObj = new JSONObject();
        try {
            transObj.put("time_stamp", "0");
            transObj.put("request_id", RequestIdGenerator.generate(userSession.getMdn()));
            transObj.put("txn_description", "Get Metadata upload url details");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject devObj = new JSONObject();
        try {
            devObj.put("device_os", "Android");
            devObj.put("device_os_version", Splash.androidVersion);
            devObj.put("device_id", deviceId);
            devObj.put("latitude", Splash.latitude);
            devObj.put("longitude", Splash.longitude);
            devObj.put("imei", Splash.imei);
            devObj.put("model_name", Splash.deviceModel);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject channelObj = new JSONObject();
        try {
            channelObj.put("requester", "11");
            channelObj.put("instrument", "3");
            channelObj.put("channel_instance_id", "01");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject fastaObj = new JSONObject();
        try {
            // The requested media kind is the only service-specific value in this request.
            fastaObj.put("metadata_type", metaType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject paramObj = new JSONObject();
        try {
            paramObj.put("param_1", "");
            paramObj.put("param_2", "");
            paramObj.put("param_3", "");
            paramObj.put("param_4", "");
            paramObj.put("param_5", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject serviceObj = new JSONObject();
        try {
            serviceObj.put("channel_info", channelObj);
            serviceObj.put("device_info", devObj);
            serviceObj.put("transaction_info", transObj);
            serviceObj.put("solvalix", fastaObj);
            serviceObj.put("user", userObj);
            serviceObj.put("params", paramObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject requestObj = new JSONObject();
        try {
            requestObj.put("_service", "SOLVALIX_GETMETADATAUPLOADURL");
            requestObj.put("_version", "1.0");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            requestObj.put("service_request", serviceObj);
        } catch (JSONException e) {
        }

        DebugLog.log("SOLVALIX_GETMETADATAUPLOADURL", requestObj.toString());

        final String reqBody = requestObj.toString();
        String url = "";
        ServerConfig serverConfig = new ServerConfig();
        serverConfig.load(context);
        if (serverConfig.serviceUrl != null)
            url = serverConfig.serviceUrl;

        String[] signatureAndMessage = RequestSigner.sign(requestObj.toString());
        final String eToken = signatureAndMessage[0];
        final String signature = signatureAndMessage[1];
        final String timestamp = signatureAndMessage[2];

        try {
            VolleyStringRequest stringRequest = new UploadUrlRequest(this, Request.Method.POST, url, timestamp,
                    new UploadUrlListener(this), new UploadUrlErrorListener(this), reqBody, signature, eToken);
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(180000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            ApplicationClass.getInstance().addToRequestQueue(stringRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each start method creates a new thread on every call; nothing here prevents two uploads of
     * the same kind from running at once.
     */
    public void startMediaUploadTask() {
        new MediaUploadThread(this).start();
    }

    public void startSendTask(String myWala) {
        new SendThread(this, myWala).start();
    }

    /**
     * Sends a "Gift Talktime Initiated" event with tab, amount and friend name. Any exception is
     * swallowed, so analytics cannot interrupt openConfirmation.
     */
    public void trackGiftInitiated(String tab, String amount, String friendName) {
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put("Tab", tab);
            params.put("Amount", amount);
            params.put("Send Talktime to", friendName);
            AnalyticsTracker.trackEvent("Gift Talktime Initiated", params);
        } catch (Exception e) {

        }

    }

    /**
     * Adds 14 days to the first ten characters of expires12, read as yyyy-MM-dd, and returns the
     * result in the same format. When the input is shorter than ten characters or null, substring
     * throws and the original value is returned. When the first ten characters do not parse, that
     * truncated text is returned.
     */
    @SuppressLint("SimpleDateFormat")
    public String calculateExpiry(String expires12) {
        String result;
        try {
            expires12 = expires12.substring(0, 10);

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Calendar c = Calendar.getInstance();
            c.setTime(sdf.parse(expires12));
            c.add(Calendar.DATE, 14);
            result = (new SimpleDateFormat("yyyy-MM-dd")).format(new Date(c.getTimeInMillis()));

        } catch (Exception e) {
            result = expires12;
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Forwards every gift field to SendMoneyConfirmation, then finishes this screen so back does
     * not return to it.
     */
    void openConfirmation() {
        Intent intent = new Intent(GiftUploadMetaData.this, SendMoneyConfirmation.class);

        if(!TextUtils.isEmpty(messageBody.getText().toString().trim())){
            intent.putExtra("message", messageBody.getText().toString().trim());
        }else{
            intent.putExtra("message", "");
        }

        // Media paths are forwarded only while their container is visible, so an attachment that
        // has been hidden is passed as an empty string.
        if(uploadContainer.getVisibility()==View.VISIBLE){
            intent.putExtra("photo", photoPath);
        }else{
            intent.putExtra("photo", "");
        }

        if(videoFrame.getVisibility()==View.VISIBLE){
            intent.putExtra("video", videoPath);
        }else{
            intent.putExtra("video", "");
        }

        if(audioContainer.getVisibility()==View.VISIBLE){
            intent.putExtra("audio", audioPath);
        }else{
            intent.putExtra("audio", "");
        }

        intent.putExtra("photoURL", photoUrl);
        intent.putExtra("socialFlag",socialFlag);
        intent.putExtra("recipientName",recipientName);
        intent.putExtra("recipientNumber",recipientNumber);
        intent.putExtra("amount",amount);
        intent.putExtra("expires",expires);
        intent.putExtra("Link",link);
        intent.putExtra("selectVia",selectVia);
        intent.putExtra("isAskMoney",isAskMoney);
        intent.putExtra("transactionType",transactionType);
        intent.putExtra("userName",userName);
        intent.putExtra("reqUpdateLinkXml",updateLinkXml);
        intent.putExtra("reqGenrateLinkXml",generateLinkXml);
        intent.putExtra("sendSocialXml",sendSocialXml);
        intent.putExtra("buttonClicked",selectVia);
        intent.putExtra("buttonClicked",selectVia);
        // Copies sendertext straight from this screen's own launching intent.
        intent.putExtra("sendertext",getIntent().getStringExtra("sendertext"));
        intent.putExtra("fullUrl",fullUrl);

        // The event is tracked before the new screen starts, using selectVia as the tab.
        trackGiftInitiated(selectVia,amount,recipientName);
        startActivity(intent);
        finish();
    }

    /**
     * Clears the shared paramList and refills it with the trimmed text of each child of the first
     * <params> element, in document order. Every child must be an element with a text child. A
     * whitespace text node between elements throws ClassCastException, which is caught and leaves
     * only the entries read so far. The returned list is the field itself, not a copy.
     */
    public ArrayList<String> parseParams(String xmlParams) {
        paramList.clear();
        XmlParser parser = new XmlParser();
        try {
            InputSource inputSource = new InputSource();
            inputSource.setCharacterStream(new StringReader(xmlParams));
            Element dateNode = (Element) parser.parse(inputSource).getElementsByTagName("params").item(0);

            NodeList itemList = dateNode.getChildNodes();
            for (int i = 0; i < itemList.getLength(); i++) {
                Element itemNode = (Element) itemList.item(i);
                // Inserting at index i is an append here, because the list was cleared first.
                paramList.add(i, itemNode.getFirstChild().getNodeValue().trim());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return paramList;
    }

    public void startPhotoUploadUrlTask() {
        new PhotoUploadUrlThread(this).start();
    }

    public void startPhotoUploadTask() {
        new PhotoUploadThread(this).start();
    }

    public void startPhotoCompleteTask() {
        new PhotoCompleteThread(this).start();
    }

    public void startVideoUploadUrlTask() {
        new VideoUploadUrlThread(this).start();
    }

    public void startVideoUploadTask() {
        new VideoUploadThread(this).start();
    }

    public void startVideoCompleteTask() {
        new VideoCompleteThread(this).start();
    }

    public void startAudioUploadUrlTask() {
        new AudioUploadUrlThread(this).start();
    }

    public void startAudioUploadTask() {
        new AudioUploadThread(this).start();
    }

    public void startAudioCompleteTask() {
        new AudioCompleteThread(this).start();
    }

    /**
     * Queries every external image with no projection, filter or sort order and keeps the cursor
     * in mediaCursor. The thread starts only when a cursor comes back.
     */
    public void loadMediaCursor() {

        mediaCursor = getContentResolver()
                .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        null, null, null, null);
        if (mediaCursor != null) {
            new MediaCursorThread(this).start();
        }
    }

    /**
     * With no output URI, the camera returns a small bitmap in the "data" extra, which
     * onActivityResult saves to a file.
     */
    public void openCamera() {
        Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, photoRequestCode);
    }

    /**
     * Copies the camera.png asset into the cache directory once and returns its path; later calls
     * return the existing file. Any I/O failure is rethrown as RuntimeException.
     */
    public String copyCameraIcon() {
        File outFile = new File(getCacheDir() + "/camera.png");

        // Already extracted
        if (outFile.exists()) {
            return outFile.getPath();
        }

        try {
            InputStream is = getAssets().open("camera.png");
            // The buffer is sized from available() and filled with a single read.
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            is.close();

            FileOutputStream fos = new FileOutputStream(outFile);
            fos.write(buffer);
            fos.close();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return outFile.getPath();
    }

    /**
     * Shows the back arrow and cancel button on the styled action bar and sets the review title.
     * It needs ActionBarStyler to have installed a custom view containing the header, backArrow,
     * cancel and title ids.
     */
    @SuppressLint("NewApi")
    public void setupActionBar() {
        actionBar = getSupportActionBar();

        ActionBarStyler actionBarStyler = new ActionBarStyler(context);
        actionBarStyler.apply(actionBar);
        View actionBarView = actionBar.getCustomView();
        RelativeLayout relativeLayout = (RelativeLayout) actionBarView.findViewById(R.id.header);
        // The header background is forced to white regardless of the style applied above.
        relativeLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        ImageView bArrow = (ImageView) actionBarView.findViewById(R.id.backArrow);
        bArrow.setVisibility(View.VISIBLE);
        bArrow.setOnClickListener(new BackArrowClickListener(this));
        ImageButton cancel = (ImageButton) actionBarView.findViewById(R.id.cancel);
        cancel.setVisibility(View.VISIBLE);
        cancel.setOnClickListener(new CancelClickListener(this));
        // Only a missing string resource is caught; a missing title view is not.
        try {
            String titleText = context.getResources().getString(R.string.review);
            TextView title = (TextView) actionBar.getCustomView().findViewById(R.id.title);
            title.setText(titleText);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * Handles results from the three request codes; a result other than RESULT_OK leaves the
     * screen unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case videoRequestCode:
                if (resultCode == RESULT_OK) {
                    Uri selectedVideoUri = null;
                    if (data != null) {
                        selectedVideoUri = data.getData();
                    }
                    try {
                        String[] filePathColumn = {MediaStore.Images.Media.DATA};
                        // A null uri or a missing row throws inside this try; the exception is
                        // printed and no video is shown.
                        Cursor cursor = getContentResolver().query(selectedVideoUri, filePathColumn, null, null, null);
                        cursor.moveToFirst();
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        videoPath = cursor.getString(columnIndex);
                        cursor.close();
                        try {
                            if (videoPath != null) {
                                File file = new File(videoPath);
                                long fileSizeInBytes = file.length();
                                // A zero length, which File.length also reports for a missing
                                // file, silently shows nothing and no message.
                                if (fileSizeInBytes != 0) {
                                    long fileSizeInKB = fileSizeInBytes / 1024;
                                    long fileSizeInMB = fileSizeInKB / 1024;
                                    // Integer division rounds down, so the limit allows anything
                                    // under 6 MB. For example, 6291456 bytes gives 6144 KB, then 6
                                    // MB, and is rejected; 6291455 bytes gives 5 MB and is
                                    // accepted.
                                    if (fileSizeInMB > 5) {
                                        userSession.showMessage(context, "Please Choose Video upto 5 MB");
                                    } else {
                                        videoThumbnail.setVisibility(View.VISIBLE);
                                        playButton.setVisibility(View.VISIBLE);
                                        // The video view stays hidden and the bordered thumbnail
                                        // with a play button stands in for it until playback.
                                        videoView.setVisibility(View.GONE);
                                        videoFrame.setVisibility(View.VISIBLE);

                                        Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(videoPath,MediaStore.Video.Thumbnails.MINI_KIND);
                                        // A thumbnail that could not be made is null, so addBorder
                                        // throws and the outer catch leaves the frame visible
                                        // without a thumbnail background.
                                        Bitmap thumbnailWithBorder = addBorder(thumbnail, 7);
                                        BitmapDrawable ob = new BitmapDrawable(thumbnailWithBorder);
                                        // setBackground exists from API 16; older versions use
                                        // setBackgroundDrawable.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                                            videoThumbnail.setBackground(ob);
                                        else
                                            videoThumbnail.setBackgroundDrawable(ob);

                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case photoRequestCode:
                if (resultCode == RESULT_OK) {
                    Bitmap photo = null;
                    if (data != null) {
                        Bundle extras = data.getExtras();
                        // Reads the "data" extra; when data is null, a null photo is passed to
                        // saveBitmap.
                        photo = (Bitmap) extras.get("data");
                    }
                    photoPath = AvatarLoader.saveBitmap(photo);
                    try {
                        // Making the container visible marks a photo as selected for linkRequest
                        // and openConfirmation, and the media grid is hidden at the same time.
                        uploadContainer.setVisibility(View.VISIBLE);
                        File foto = new File(photoPath);
                        Uri uri = Uri.fromFile(foto);
                        Picasso.with(GiftUploadMetaData.this).load(uri).placeholder(R.drawable.white_bg).error(R.drawable.white_bg).into(uploadedImage);
                        gridView.setVisibility(View.GONE);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case audioRequestCode:
                if (resultCode == RESULT_OK) {
                    Uri uriAudio = null;
                    if (data != null) {
                        uriAudio = data.getData();
                    }
                    try {
                        String[] filePathColumn = {MediaStore.Images.Media.DATA};
                        Cursor cursor = getContentResolver().query(uriAudio, filePathColumn, null, null, null);
                        cursor.moveToFirst();
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        audioPath = cursor.getString(columnIndex);
                        cursor.close();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        if (audioPath != null) {
                            File file = new File(audioPath);
                            long fileSizeInBytes = file.length();
                            if (fileSizeInBytes != 0) {
                                long fileSizeInKB = fileSizeInBytes / 1024;
                                long fileSizeInMB = fileSizeInKB / 1024;
                                // The limit is checked in KB. For example, 5243904 bytes gives
                                // 5121 KB and is rejected, while exactly 5242880 bytes gives 5120
                                // KB and passes.
                                if (fileSizeInKB > 5120) {
                                    userSession.showMessage(context, "Please choose audio upto 5120 KB");
                                } else {
                                    // Only the container is shown; the audio path itself is
                                    // already stored in audioPath.
                                    audioContainer.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The screen view is tracked on every resume, including a return from the camera or a
        // picker.
        AnalyticsTracker.getInstance(this).trackScreen("Gift Talktime Review");
    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returns false with a message when recipientNumber has fewer than ten characters, and true
     * otherwise, including when the check itself throws.
     */
    Boolean validNumberDiffAcc() {
        try {
            if (recipientNumber.length() < 10) {
                userSession.showMessage(context, "Selected no is not valid");
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

}
