/*
 * Runs a chat screen. onViewCreated calls initViews, which builds the domain tab pager;
 * setupTabIcons ends by calling connectChat. connectChat uses a stored user id or registers one
 * first, then starts the shared PubNubManager subscription, registers this fragment for callbacks
 * and loads history. Each user action (send button, suggestion, button tap, cart update, repeat
 * order) goes to the server through publishInBackground and is echoed locally by dispatchMessage,
 * which also hands it to MessageDbService for storage. Incoming callbacks update the UI through
 * runOnUiThread. State is shared through SessionPrefs keys (niki_user_id, niki_session_id,
 * current_domain) and through static flags and a static PubNubManager that outlive any single
 * fragment instance.
 */
package com.dalrinex.sdk.config;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationListener;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import androidx.annotation.Nullable;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.dalrinex.sdk.ChatManager;
import com.dalrinex.sdk.PubNubCallback;
import com.dalrinex.sdk.PubNubManager;
import com.dalrinex.sdk.R;
import com.dalrinex.sdk.model.ChatMessage;
import com.dalrinex.sdk.model.Domain;
import com.dalrinex.sdk.model.Suggestion;
import com.dalrinex.sdk.model.UserInfo;
import com.dalrinex.sdk.components.ChatAdapter;
import com.dalrinex.sdk.components.FragmentFactory;
import com.dalrinex.sdk.components.SuggestionListener;
import com.dalrinex.sdk.components.SuggestionSelectListener;
import com.dalrinex.sdk.database.ChatHistoryDao;
import com.dalrinex.sdk.database.DomainDao;
import com.dalrinex.sdk.services.MessageDbService;
import com.dalrinex.sdk.services.RegistrationTask;
import com.dalrinex.sdk.utils.Analytics;
import com.dalrinex.sdk.utils.ChatListeners;
import com.dalrinex.sdk.utils.HttpUtils;
import com.dalrinex.sdk.utils.Logger;
import com.dalrinex.sdk.utils.NetworkUtils;
import com.dalrinex.sdk.utils.NikiTextView;
import com.dalrinex.sdk.utils.RegistrationListener;
import com.dalrinex.sdk.utils.SessionPrefs;
import com.dalrinex.sdk.utils.TipListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class NikiChatFragment extends Fragment implements LocationListener, View.OnClickListener, PubNubCallback, SuggestionListener, TipListener {
    static final String TAG = NikiChatFragment.class.getSimpleName();

    /**
     * Both flags are set true in onStart. onStop clears isChatRunning, and onDestroy clears both.
     * They are public statics, so they describe the screen as a whole rather than one instance.
     */
    public static boolean isAppRunning = false;
    public static boolean isChatRunning = false;

    /**
     * Changed only by toggleTip, and only when it is given a non-null view. dispatchMessage reads
     * it to hide an open tip when the user sends something.
     */
    private static Boolean isTipShowing = false;
    /**
     * Updated on the UI thread by onPubNubConnected and onPubNubDisconnected.
     */
    public static boolean isPubNubConnected = false;
    /**
     * When true, onStart re-subscribes the shared PubNubManager. onAddressPicker resets it to
     * false.
     */
    public static boolean isResumeRequired = false;
    private View rootView;
    private ViewPager optionsPager;
    private QuickChatRecommendationsAdapter optionsAdapter;
    private TabLayout bottomTabs;
    protected Location mLastLocation;

    RelativeLayout tabsLayout;
    ChatAdapter chatAdapter;
    ImageView helpButton;
    NikiTextView waitingText;
    RelativeLayout typingLayout;
    RelativeLayout tipLayout;
    NikiTextView tipText;

    /**
     * latitude and longitude are handed to publishMessage, which sends them only when both are
     * non-null.
     */
    String latitude;
    String longitude;
    /**
     * Holds a message that was sent while no session id existed. onSessionCreated publishes it and
     * then sets it back to null.
     */
    String pendingMessage;

    LinearLayout footerLayout;

    private ListView chatList;
    private EditText messageInput;
    private ImageView sendButton;
    private RelativeLayout helpLayout;
    private ImageView cancelTipButton;
    /**
     * Static, so a new fragment instance reuses the existing subscription. It is created in
     * initPubNub or onStart, and onDestroy unsubscribes it and sets it to null.
     */
    private static PubNubManager pubNub;

    /**
     * The pager must have its adapter before setupWithViewPager so that one tab exists per domain;
     * setupTabIcons then fetches those tabs by index. Because setupTabIcons also calls
     * connectChat, building the pager is what starts the chat connection.
     */
    private void setupOptionsPager(ViewPager pager) {

        List<Domain> domainList = DomainDao.load(getActivity());
        optionsAdapter = new QuickChatRecommendationsAdapter(getChildFragmentManager(), domainList);
        pager.setAdapter(optionsAdapter);
        bottomTabs.setupWithViewPager(pager);
        setupTabIcons(domainList);
    }

    /**
     * Posted to the UI thread because callers include onMessageReceived, which can arrive off the
     * main thread.
     */
    private void addMessageToUi(final ChatMessage message) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                chatAdapter.addMessage(message);
            }
        });
    }

    /**
     * Local echo of an outgoing message. Without a network connection the user sees a toast
     * instead of the typing indicator, but the message is still shown and stored.
     */
    private void dispatchMessage(String message) {
        if (NetworkUtils.isConnected(getActivity()))
            setTypingVisible(true);
        else
            Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();

        ChatMessage chatMessage = new ChatMessage();
        chatMessage.setMessage(message);
        chatMessage.setType(Integer.valueOf(1));
        // The id and the timestamp come from two separate currentTimeMillis calls, so they can
        // differ by a millisecond.
        chatMessage.setMessageId(String.valueOf(System.currentTimeMillis()));
        chatMessage.setTimeStamp(Long.valueOf(System.currentTimeMillis()));

        addMessageToUi(chatMessage);
        // Sending something dismisses any visible tip. toggleTip only animates it out, so the
        // layout is set to GONE here as well.
        if (isTipShowing) {
            NikiChatFragment.toggleTip(getActivity(), tipLayout, false);
            tipLayout.setVisibility(View.GONE);
        }

        // Storage is handed to MessageDbService, and the message travels as an intent extra.
        Intent intent = new Intent(getActivity(), MessageDbService.class);
        intent.putExtra("message", chatMessage);
        getActivity().startService(intent);

    }

    /**
     * Does the network work on an AsyncTask using the default execute() executor. With a stored
     * session id, it publishes straight away. Without one, it keeps the text in pendingMessage,
     * creates a session synchronously on the same background thread and publishes with the
     * returned id. Any exception, including an encoding failure from publishMessage, is only
     * printed.
     */
    final void publishInBackground(final String message, final String address, final String cartUpdate, final String latitude, final String longitude, final JSONObject details) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {

                    String sessionId = SessionPrefs.getInstance(getActivity()).get("niki_session_id");
                    if (sessionId != null && !sessionId.isEmpty()) {
                        publishMessage(sessionId, message, address, cartUpdate, latitude, longitude, false, details);
                    } else {
                        // no session yet: remember the message and open a new session
                        pendingMessage = message;
                        // createSession also saves the new id in prefs, so later calls take the
                        // first branch.
                        String result = createSession("YOUR_CHAT_HEAD_ID");
                        if (result != null)
                            publishMessage(result, message, address, cartUpdate, latitude, longitude, false, details);
                        else
                            Logger.log(TAG, "session creation error");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return null;
            }
        }.execute();
    }

    /**
     * Holds one fragment per domain, all built at construction rather than on demand in getItem.
     */
    public class QuickChatRecommendationsAdapter extends FragmentStatePagerAdapter {

        int count = 0;
        List<Domain> categories;
        List<Fragment> fragments;

        public QuickChatRecommendationsAdapter(FragmentManager fm, List<Domain> categories) {
            super(fm);
            // The count is fixed at construction, so later changes to the list are not reflected
            // in the pager.
            count = categories.size();
            this.categories = categories;
            fragments = new ArrayList<>();

            for (Domain d : categories) {
                Fragment f = FragmentFactory.create(d);
                fragments.add(f);
            }
            // A static setter: every suggestion picked in a domain fragment reaches sendSuggestion
            // through suggestionListener.
            FragmentFactory.setSelectListener(suggestionListener);
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public Fragment getItem(int position) {
            // An out-of-range position prints the stack trace and returns null.
            Fragment f = null;
            try {
                f = fragments.get(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return f;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The tabs start with empty text from here; setupTabIcons sets their labels
            // afterwards.
            return "";
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the ViewPager treat every item as changed and rebuild its pages
            // on notifyDataSetChanged.
            return POSITION_NONE;
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            // Keeps a null observer from reaching the superclass.
            if (observer != null)
                super.unregisterDataSetObserver(observer);
        }
    }

    /**
     * Assumes the TabLayout has exactly one tab per domain in list order, as setupWithViewPager
     * creates them. Domain ids are compared without regard to case. A domain matching none of the
     * listed ids keeps its text label but gets no icon.
     */
    private void setupTabIcons(List<Domain> domainList) {
        for (int i = 0; i < domainList.size(); i++) {
            final Domain domain = domainList.get(i);
            bottomTabs.getTabAt(i).setText(domain.getName());

            // domain ids mapped to their tab icons
            if (domain.getId().equalsIgnoreCase("f87834a66dd0078af46d43bf0184236f"))
                bottomTabs.getTabAt(i).setIcon(R.drawable.dth_active);
            else if (domain.getId().equalsIgnoreCase("f16bbdcf1dc47781ac414f3be85022f41"))
                bottomTabs.getTabAt(i).setIcon(R.drawable.broadband_active);
            else if (domain.getId().equalsIgnoreCase("f16bbdcf1dc47781ac414f3be85022f4"))
                bottomTabs.getTabAt(i).setIcon(R.drawable.landline_active);
            else if (domain.getId().equalsIgnoreCase("8b39651a76c4ecea339a7428b3fe31fe"))
                bottomTabs.getTabAt(i).setIcon(R.drawable.datacard_active);
            else if (domain.getId().equalsIgnoreCase("8f07253d28fa14f63531a3b82f1efbcd"))
                bottomTabs.getTabAt(i).setIcon(R.drawable.mobile_active);
            else if (domain.getId().equalsIgnoreCase("4fty64g5h5r45w3ftyu6r54egf5enh5s"))
                bottomTabs.getTabAt(i).setIcon(R.drawable.electricity_active);
            else if (domain.getId().equalsIgnoreCase("59ccc32c8c9eadd16778ec78ce849874"))
                bottomTabs.getTabAt(i).setIcon(R.drawable.gas_active);
            else if (domain.getId().equalsIgnoreCase("i5kxpa5huo1rptbzlj380xpfj2a3tj0h"))
                bottomTabs.getTabAt(i).setIcon(R.drawable.postpaid_active);

        }

        // The chat connection starts here, after the tabs are ready.
        connectChat();
    }

    /**
     * true plays the rotate-up animation and false plays rotate-down. setFillAfter keeps the arrow
     * at its end angle, and clearAnimation first so a new rotation replaces one still running.
     */
    private void animateArrow(boolean shouldPointDown)
    {
        if (shouldPointDown)
        {
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.niki_rotate_up);
            animation.setFillAfter(true);
            if (animation != null){
                animation.reset();
                if (helpButton != null){
                    helpButton.clearAnimation();
                    helpButton.startAnimation(animation);
                }
            }
        }
        else
        {
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.niki_rotate_down);
            animation.setFillAfter(true);
            if (animation != null){
                animation.reset();
                if (helpButton != null){
                    helpButton.clearAnimation();
                    helpButton.startAnimation(animation);
                }
            }
        }
    }

    private void initViews() {
        //loading views
        footerLayout = (LinearLayout) rootView.findViewById(R.id.chatFooterLayout);
        waitingText = (NikiTextView) rootView.findViewById(R.id.waitingForConnectionText);
        helpLayout = (RelativeLayout) rootView.findViewById(R.id.helpLayout);
        helpLayout.setOnClickListener(this);
        tipText = (NikiTextView) rootView.findViewById(R.id.tipTextView);
        tipLayout = (RelativeLayout) rootView.findViewById(R.id.tipLayout);
        cancelTipButton = (ImageView) rootView.findViewById(R.id.cancelTip);
        cancelTipButton.setOnClickListener(this);
        tabsLayout = (RelativeLayout)rootView.findViewById(R.id.relativeLayoutTabs);
        // The domain sheet starts hidden; toggleBottomSheet and the touch handlers below open and
        // close it.
        tabsLayout.setVisibility(View.GONE);
        tabsLayout.setOnClickListener(this);
        optionsPager = (ViewPager) rootView.findViewById(R.id.chatOptionsPager);
        bottomTabs = (TabLayout) rootView.findViewById(R.id.chatBottomTabs);
        // connectChat runs inside this call and uses footerLayout and waitingText, so those must
        // be found first. chatAdapter is created only below, but HistoryLoadTask touches it in
        // onPostExecute. That runs on the main thread after initViews has returned, so by then the
        // adapter exists.
        setupOptionsPager(optionsPager);

        //initializing views
        chatAdapter = new ChatAdapter(getActivity());
        chatList = (ListView) rootView.findViewById(R.id.chatList);
        messageInput = (EditText) rootView.findViewById(R.id.edtTxtInputMessage);
        sendButton = (ImageView) rootView.findViewById(R.id.btnSend);
        sendButton.setOnClickListener(this);
        helpButton = (ImageView) rootView.findViewById(R.id.btnHelp);



        // The adapter reports events back through this fragment, for example onButtonTap and
        // onCartUpdated.
        chatAdapter.setListener(this);
        // The typing indicator is a ListView footer. It is inflated against chatList for layout
        // params but not attached, then added before setAdapter, the order that older Android
        // versions require for footers.
        View view = getActivity().getLayoutInflater().inflate(R.layout.chat_typing_view, chatList, false);
        chatList.addFooterView(view);
        typingLayout = (RelativeLayout) view.findViewById(R.id.typingLayout);

        chatList.setAdapter(chatAdapter);


        // Touching the input field closes an open domain sheet. Returning false lets the EditText
        // still take focus and show the keyboard.
        messageInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                    if(tabsLayout.isShown()){
                        tabsLayout.setVisibility(View.GONE);
                    }
                }
                return false;
            }
        });


        //input font
        Typeface myTypeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/GothamRoundedBook.ttf");
        messageInput.setTypeface(myTypeface);

        // Restores the domain state after the view is recreated. A stored domain puts the cancel
        // icon on the help button through updateDomain.
        String currentDomain = SessionPrefs.getInstance(getActivity()).get("current_domain");
        if (currentDomain != null)
            updateDomain(currentDomain);
    }

    /**
     * Wrapped in runOnUiThread because onMessageReceived can call it from a non-UI thread.
     */
    private void setTypingVisible(final boolean isVisible) {

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isVisible)
                    typingLayout.setVisibility(View.VISIBLE);
                else
                    typingLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Asks the user to confirm ending the current domain conversation. On Yes with a stored
     * session id, it clears current_domain, sends "cancel" to the server and echoes it locally.
     * With no session id it shows a toast instead. The dialog is dismissed in both cases.
     */
    private void showCancelDialog() {
        String fontPath = "fonts/GothamRoundedMedium.ttf";
        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), fontPath);
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = layoutInflater.inflate(R.layout.niki_dialogbox_cancel, null);

        TextView message = (TextView) dialogView.findViewById(R.id.tvMessage);
        message.setText("Do you want to cancel current session?");

        Button YesButton = (Button) dialogView.findViewById(R.id.btnYes);
        Button NoButton = (Button) dialogView.findViewById(R.id.btnNo);
        YesButton.setTypeface(tf);

        YesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SessionPrefs.getInstance(getActivity()).get("niki_session_id") != null) {
                    SessionPrefs.getInstance(getActivity()).remove("current_domain");
                    publishInBackground("cancel", null, null, null, null, null);
                    dispatchMessage("cancel");
                    Analytics.trackTap(getActivity(), "cancel");

                } else {
                    Toast.makeText(getActivity(), "No active session", Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }
        });

        NoButton.setTypeface(tf);
        NoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });


        dialog.setContentView(dialogView);
        dialog.show();
        // The window background is made transparent after show(), so the custom layout's own shape
        // is what appears.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

    }

    /**
     * Failures, such as a missing activity, are printed rather than thrown.
     */
    private void hideKeyboard() {
        try {
            if (messageInput != null) {
                InputMethodManager imm = (InputMethodManager) getActivity().
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(messageInput.getWindowToken(), 0);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void checkLocationPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (getActivity().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == android.content.pm.PackageManager.PERMISSION_GRANTED &&
                    getActivity().checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == android.content.pm.PackageManager.PERMISSION_GRANTED) {
            }
        }
    }

    final void loadHistory() {
        // Uses THREAD_POOL_EXECUTOR so the history read is not queued behind publish and ACK
        // tasks, which use the default execute().
        new HistoryLoadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Both branches end with the same setup (PubNub subscription, callback registration, footer
     * shown, history load). Without a stored user id, that setup waits until
     * registrationListener.onSuccess.
     */
    private void connectChat() {

        //checking whether the user is already registered
        String userId = SessionPrefs.getInstance(getActivity()).get("niki_user_id");
        if (userId != null) {
            footerLayout.setVisibility(View.VISIBLE);
            initPubNub(SessionPrefs.getInstance(getActivity()).get("niki_user_id"));
            PubNubManager.setCallback(this);
            ChatListeners.register(this);
            loadHistory();

        } else {
            waitingText.setText("Connecting with Aria, Please wait...");
            // Registers with the stored unique key, and the result arrives in
            // registrationListener.
            new RegistrationTask(SessionPrefs.getInstance(getActivity()).get("oxigen_niki_unique_key"), registrationListener).execute();
        }
    }

    /**
     * Saves the user id before anything else, so the next connectChat takes the direct path, then
     * repeats the connectChat setup steps.
     */
    RegistrationListener registrationListener = new RegistrationListener() {
        @Override
        public void onSuccess(UserInfo info) {
            SessionPrefs.getInstance(getActivity()).put("niki_user_id", info.getUserId());
            initPubNub(info.getUserId());
            PubNubManager.setCallback(NikiChatFragment.this);
            ChatListeners.register(NikiChatFragment.this);
            footerLayout.setVisibility(View.VISIBLE);
            loadHistory();

            //log event for Mixpanel Register Event using their Super Properties
            MixpanelAPI mixpanel;
            try {
                JSONObject props = new JSONObject();
                mixpanel = ChatManager.getMixpanelApi();
                try {
                    // Unix time in seconds as a string; for example, 1700000000123 ms becomes
                    // "1700000000".
                    props.put("timestamp", Long.valueOf(System.currentTimeMillis() / 1000).toString());
                } catch (Exception e) {
                    Log.e("RegisterActivity", "unexpected Json exception", e);
                }
                String userId = info.getUserId();
                // The same user id is used for both the event identity and the people profile, so
                // the signup event and the profile properties join up.
                mixpanel.identify(userId);
                mixpanel.getPeople().identify(userId);

                mixpanel.track("signup successful", props);
                mixpanel.registerSuperProperties(props);
                mixpanel.getPeople().set("$phone", SessionPrefs.getInstance(getActivity()).get("oxigen_niki_unique_key"));
                mixpanel.getPeople().set("$flavor", "");
                mixpanel.getPeople().set("$platform", "Android");
                mixpanel.getPeople().set("$merchant", "Acmepay");

                try {
                    TimeZone tz = TimeZone.getTimeZone("GMT");
                    // ISO-like timestamp in GMT to the minute, with no seconds or zone suffix, for
                    // example 2024-01-05T09:30.
                    DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm");
                    df.setTimeZone(tz);
                    String nowAsISO = df.format(System.currentTimeMillis());
                    mixpanel.getPeople().set("$signup_date", nowAsISO);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // Sends the queued events now instead of waiting for the library's own batch
                // timing.
                mixpanel.flush();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public void onError(String error) {
            // Only a toast is shown; the waiting text set in connectChat stays visible.
            Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Static so any caller with a context can animate a tip view. Showing sets the view VISIBLE
     * before the move-in animation. Hiding only plays move-out, so callers set GONE themselves, as
     * dispatchMessage and the cancelTip click do. isTipShowing changes only when the view is
     * non-null.
     */
    public static void toggleTip(Context context, View view, boolean isToShow) {

        if (isToShow) {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.niki_move_in);

            if (animation != null) {
                animation.reset();
                if (view != null) {
                    view.clearAnimation();
                    view.setVisibility(View.VISIBLE);
                    view.startAnimation(animation);
                    isTipShowing = true;
                }
            }
        } else {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.niki_move_out);
            if (animation != null) {
                animation.reset();
                if (view != null) {
                    view.clearAnimation();
                    view.startAnimation(animation);
                    isTipShowing = false;
                }
            }
        }


    }


    /**
     * Does a blocking HTTP post, so it must run off the main thread; publishInBackground calls it
     * from an AsyncTask. The whole response body becomes the session id and is saved in prefs. A
     * null response means failure and is passed back to the caller unsaved.
     */
    public String createSession(final String appId) {
        HashMap<String, String> params = new HashMap<>();
        String deviceId = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
        params.put("UserId", SessionPrefs.getInstance(getActivity()).get("niki_user_id"));
        params.put("ChatHead", appId);
        params.put("DeviceId", deviceId);
        params.put("internetStatus", "fast");
        params.put("version", "2.10");
        params.put("SDKMerchant", "acmepay");
        params.put("Platform", "mobile");
        Log.d(NikiChatFragment.TAG, "I am creating session- " + params.toString());
        String response = HttpUtils.post("https://api.chatservice.example/Session/createSession", params);
        if (response != null) {
            SessionPrefs.getInstance(getActivity()).put("niki_session_id", response);
        }
        return response;
    }

    @Override
    public void handleHistoryMessage() {
        // Reloads history from the database; HistoryLoadTask replaces the adapter's list when the
        // list is not empty.
        new HistoryLoadTask(NikiChatFragment.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * The manager is created and subscribed only while the static field is null, so later
     * fragments reuse the existing subscription. The uuid is updated only once the manager has an
     * active channel.
     */
    public void initPubNub(String userId) {
        try {
            if (pubNub == null) {
                pubNub = new PubNubManager();
                pubNub.setContext(getActivity());
                pubNub.subscribe(userId);
            }

            if (pubNub != null && pubNub.activeChannel != null) {
                if (userId != null)
                    pubNub.setUuid(userId);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            String message;
            // Request code 3 with RESULT_OK carries a repeat-order message. The session id is
            // removed first, so publishInBackground opens a fresh session for it.
            if ((resultCode == Activity.RESULT_OK) && (requestCode == 3)) {
                message = data.getStringExtra("repeatOrder");
                if (message != null) {
                    SessionPrefs.getInstance(getActivity()).remove("niki_session_id");
                    publishInBackground(message, null, null, latitude, longitude, null);
                    dispatchMessage(message);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onAddressPicker() {
        // Stops the next onStart from re-subscribing after the address picker returns.
        isResumeRequired = false;
    }

    @Override
    public void onButtonTap(final String message) {
        // Same two steps as the send button: publish to the server, then echo locally.
        publishInBackground(message, null, null, latitude, longitude, null);
        dispatchMessage(message);
    }

    @Override
    public void onCancelDomain() {
        //cancel callback here
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                helpButton.setImageResource(R.drawable.ic_niki_domain_switcher);
                chatAdapter.refresh();
            }
        });
    }

    public void onCartUpdated(String message, String cartUpdate) {
        // The cart update is logged and sent as the separate cartUpdate parameter along with the
        // visible message text.
        Logger.log(TAG, cartUpdate);
        publishInBackground(message, null, cartUpdate, latitude, longitude, null);
        dispatchMessage(message);
    }

    @Override
    public void onChangeLocation() {
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnSend) {
            // Blank or whitespace-only input is ignored, but the text is sent untrimmed. The field
            // is cleared after both calls have read it.
            if (messageInput != null && (messageInput.getText().toString().trim().length() > 0)) {
                publishInBackground(messageInput.getText().toString(), null, null, latitude, longitude, null);
                dispatchMessage(messageInput.getText().toString());
                messageInput.setText("");
                Analytics.trackTap(getActivity(), "send");
            }
        } else if (view.getId() == R.id.helpLayout) {
            // With no active domain, the help button opens or closes the domain sheet. With one,
            // it offers to cancel that domain through the dialog.
            if ((SessionPrefs.getInstance(getActivity()).get("current_domain")) == null) {
                try {
                    if (messageInput != null) {
                        InputMethodManager imm = (InputMethodManager) getActivity().
                                getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(messageInput.getWindowToken(), 0);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                toggleBottomSheet();
                Analytics.trackTap(getActivity(),"Domain Suggestions");
            } else {
                showCancelDialog();
            }
        }  else if(view.getId() == R.id.relativeLayoutTabs) {
            // A tap on the sheet's own layout closes it.
            if(tabsLayout.isShown()){
                tabsLayout.setVisibility(View.GONE);
            }
        }else if (view.getId() == R.id.cancelTip) {
            toggleTip(getActivity(), tipLayout, false);
            tipLayout.setVisibility(View.GONE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only inflates here; views are wired in onViewCreated through initViews, which needs
        // rootView set.
        rootView = inflater.inflate(R.layout.fragment_niki_chat_base, container, false);
        return rootView;
    }

    @Override
    public void onDestroy() {
        // super.onDestroy runs inside the try, and any exception from cleanup is printed, not
        // thrown.
        try {
            super.onDestroy();
            Logger.log(TAG, "onDestroy()");
            isAppRunning = false;
            isChatRunning = false;
            if (pubNub != null) {
                pubNub.unsubscribe();
                // Clearing the static field makes the next initPubNub create and subscribe a new
                // manager.
                pubNub = null;
            }

            ChatManager.getMixpanelApi().flush();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onLocationChanged(Location location) {
    }

    /**
     * Any incoming message hides the typing indicator. The ACK posts chatMessage.getMessageId() as
     * msgId off the main thread. A failed ACK is only logged and never retried.
     */
    @Override
    public void onMessageReceived(final ChatMessage chatMessage) {
        setTypingVisible(false);
        addMessageToUi(chatMessage);
        // Incoming messages are stored through the same service as outgoing ones.
        Intent intent = new Intent(getActivity(), MessageDbService.class);
        intent.putExtra("message", chatMessage);
        getActivity().startService(intent);
        //send ACK
        if (chatMessage != null) {
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    try {
                        HashMap<String, String> parameters = new HashMap<>();
                        parameters.put("msgId", chatMessage.getMessageId());
                        HttpUtils.post("https://api.chatservice.example/Session/getAck/", parameters);
                    } catch (Exception ex2) {
                        ex2.printStackTrace();
                    }
                    return null;
                }
            }.execute();
        }

    }

    @Override
    public void onNetworkConnected() {
        try {
            if (pubNub != null) {
                pubNub.unsubscribe();
                pubNub.subscribe(SessionPrefs.getInstance(getActivity()).get("niki_user_id"));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onNetworkDisconnected() {

    }

    @Override
    public void onNewSession(final boolean isRequired, final boolean isNewSession) {

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isNewSession) {
                    String message = ChatHistoryDao.lastSentMessage(getActivity());
                    if (message != null && !message.contains("cancel")) {
                        Logger.log(TAG + "-", message);
                        publishInBackground(message, null, null, null, null, null);
                    }
                }
            }
        });
    }

    @Override
    public void onOrderSummaryGenerated(JSONObject summary) {
        // Only a non-null summary is forwarded to the NikiConfig singleton.
        if (summary != null)
            NikiConfig.getInstance().orderSummaryCallback(summary);
    }

    @Override
    public void onOtpAuthorize() {
    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onProviderEnabled(String provider) {
        checkLocationPermission();
    }

    @Override
    public void onPubNubConnected() {

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                waitingText.setVisibility(View.GONE);
                isPubNubConnected = true;
            }
        });
    }

    @Override
    public void onPubNubDisconnected() {
        // Brings back the waiting text while the channel is down.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                waitingText.setVisibility(View.VISIBLE);
                isPubNubConnected = false;
            }
        });
    }

    @Override
    public void onSessionCreated() {
        if (null != pendingMessage) {
            publishInBackground(pendingMessage, null, null, latitude, longitude, null);
            pendingMessage = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        Logger.log(TAG, "onStart()");
        isAppRunning = true;
        isChatRunning = true;
        try  {
            if (isResumeRequired) {
                Logger.log(TAG, "reInitPubnub()");
                if (pubNub == null) {
                    pubNub = new PubNubManager();
                    pubNub.subscribe(SessionPrefs.getInstance(getActivity()).get("niki_user_id"));
                } else {
                    pubNub.unsubscribe();
                    pubNub.subscribe(SessionPrefs.getInstance(getActivity()).get("niki_user_id"));
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onStop() {
        // Only isChatRunning is cleared here; isAppRunning stays true until onDestroy.
        super.onStop();
        Logger.log(TAG, "onStop()");
        isChatRunning = false;
    }

    @Override
    public void onUpdateTip(final String tip) {

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (tip != null) {
                    tipText.setText(Html.fromHtml(tip));
                    NikiChatFragment.toggleTip(getActivity(), tipLayout, true);
                }
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has set rootView, which initViews reads.
        initViews();
    }

    /**
     * Each value is URL-encoded as UTF-8 before it goes into the map; for example, "pay 100 & go"
     * becomes "pay+100+%26+go". locationChanged is copied raw from the JSON and is left out when
     * the key is missing. Latitude and longitude are sent only as a pair. review is added only
     * when true, as "true". The server response is not read.
     */
    public void publishMessage(String sessionId, String message, String address, String cartUpdate, String latitude, String longitude, boolean isReview, JSONObject locationObj) throws UnsupportedEncodingException {
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("sessionId", URLEncoder.encode(sessionId, "UTF-8"));
        parameters.put("message", URLEncoder.encode(message, "UTF-8"));
        if (locationObj != null) {
            try {
                parameters.put("locationChanged", locationObj.getString("locationChanged"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (latitude != null && longitude != null) {
            parameters.put("latitude", URLEncoder.encode(latitude, "UTF-8"));
            parameters.put("longitude", URLEncoder.encode(longitude, "UTF-8"));
        }
        if (cartUpdate != null) {
            parameters.put("cartUpdate", URLEncoder.encode(cartUpdate, "UTF-8"));
        }
        if (address != null) {
            parameters.put("address", URLEncoder.encode(address, "UTF-8"));
        }
        if (isReview) {
            parameters.put("review", URLEncoder.encode(String.valueOf(isReview), "UTF-8"));
        }

        HttpUtils.post("https://api.chatservice.example/Session/getResponse/", parameters);
    }


    /**
     * Publishes the suggestion text, echoes it and toggles the sheet. The sheet is open when a
     * suggestion is picked, so toggling closes it. The text is also the analytics tap name.
     */
    public void sendSuggestion(Suggestion suggestion) {
        try {
            publishInBackground(suggestion.getSuggestion(), null, null, latitude, longitude, null);
            dispatchMessage(suggestion.getSuggestion());
            toggleBottomSheet();
            Analytics.trackTap(getActivity(),suggestion.getSuggestion());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Passed to FragmentFactory by the pager adapter's constructor; it exists by then because
     * field initializers run when the fragment is constructed.
     */
    SuggestionSelectListener suggestionListener = new SuggestionSelectListener() {
        @Override
        public void onSuggestionSelected(Suggestion suggestion) {
            sendSuggestion(suggestion);
        }
    };

    /**
     * Hides the keyboard, then flips the sheet's visibility. The arrow animation plays only
     * without an active domain, because with one the help button shows the cancel icon instead.
     */
    public void toggleBottomSheet() {
        hideKeyboard();
        if ((tabsLayout.isShown())) {
            tabsLayout.setVisibility(View.GONE);
            if ((SessionPrefs.getInstance(getActivity()).get("current_domain")) == null){
                animateArrow(false);
            }

        } else {
            tabsLayout.setVisibility(View.VISIBLE);
            if ((SessionPrefs.getInstance(getActivity()).get("current_domain")) == null){
                animateArrow(true);
            }
        }
    }

    @Override
    public void updateDomain(final String domain) {
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        helpButton.clearAnimation();

                        SessionPrefs.getInstance(getActivity()).put("current_domain", domain);
                        helpButton.setImageResource(R.drawable.ic_niki_cancel);

                    } catch (Exception exs) {
                        exs.printStackTrace();
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
