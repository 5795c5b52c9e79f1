/*
 * Lets the user pick a gift card recipient, either by typing a mobile number or by choosing from
 * the contact book, and then opens the next payment screen. onCreate reads the flag, count,
 * denomination index, amount and card details from the launching intent and wires the toggle,
 * text-watcher and OK listeners. When the contact book has entries, onCreate also passes those
 * purchase values to GiftCardContactAdapter. validateAndProceed checks the typed number and opens
 * either the hybrid review screen or GccGiftCardPayment, forwarding the same extras. A local
 * broadcast receiver is registered in onResume and unregistered in onPause, so it listens only
 * while the screen is in the foreground.
 */
package com.tornetro.oxigenwallet.giftcardscategorization.activities;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.tornetro.oxigenwallet.ApplicationClass;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.analytics.AnalyticsTracker;
import com.tornetro.oxigenwallet.core.ActionBarStyler;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.oxigenwallet.giftcardscategorization.adapters.GiftCardContactAdapter;
import com.tornetro.oxigenwallet.models.ContactBook;
import com.tornetro.oxigenwallet.models.PersonDetails;
import com.tornetro.oxigenwallet.network.model.response.normal.GccCardDetailResponseModel;

import java.util.ArrayList;

public class GccSelectFriendForGiftCard extends BaseActivity {

    ListView friendList;
    EditText searchEditText;
    Button okButton;
    private TextView errorMobileNumber;
    ToggleButton mobileNumberToggle;
    Context context;
    GiftCardContactAdapter friendAdapter;
    /**
     * Taken from the ContactBook singleton in onCreate and given to the adapter only when it is
     * non-empty.
     */
    ArrayList<PersonDetails> contacts = null;
    private ProgressBar progressBar;
    /**
     * flag, amount, count, giftCard and denominationIndex come from the launching intent and are
     * forwarded unchanged to the next screen; amount is kept as a string and parsed as a float
     * only in validateAndProceed.
     */
    String flag;
    String amount;
    int count;
    String userMdn;
    GccCardDetailResponseModel.GiftCard giftCard;
    /**
     * Application object that supplies the user's MDN and the wallet balance used in the
     * payment-route choice.
     */
    ApplicationClass app;
    int denominationIndex;
    /**
     * Registered in onResume for the local "com.tornetro.oxigenwallet.ContactService" broadcast.
     */
    private BroadcastReceiver contactReceiver = new ContactReceiver(this);

    /**
     * An empty entry shows errMobNum. Only an entry of exactly ten characters goes on to the
     * refused-number check and then to the next screen. Any other length, such as "98765" with
     * five characters, shows errValidMobile.
     */
    public void validateAndProceed() {
        // Hidden first so that a valid entry clears an error left from an earlier attempt.
        errorMobileNumber.setVisibility(View.INVISIBLE);
        if (searchEditText.getText().toString().equals("")) {

            errorMobileNumber.setText(context.getResources().getString(R.string.errMobNum));
            errorMobileNumber.setVisibility(View.VISIBLE);
        } else if (searchEditText.getText().toString().length() >= 10 && searchEditText.getText().toString().length() <= 10) {
            // numbers that are refused as gift card recipients
            if (searchEditText.getText().toString().equals("9000000001") || searchEditText.getText().toString().equals("9000000002") || searchEditText.getText().toString().equals("9000000003") || searchEditText.getText().toString().equals("9000000004") || searchEditText.getText().toString().equals("9000000005") || searchEditText.getText().toString().equals("9000000006") || searchEditText.getText().toString().equals("9000000007") || searchEditText.getText().toString().equals("5555555555") || searchEditText.getText().toString().equals("6666666666") || searchEditText.getText().toString().equals("7777777777") || searchEditText.getText().toString().equals("8888888888") || searchEditText.getText().toString().equals("9999999999") || searchEditText.getText().toString().length() < 10) {
                errorMobileNumber.setText(getResources().getString(R.string.errValidMobile));
                errorMobileNumber.setVisibility(View.VISIBLE);
            } else {
                Intent intent;
                // When the cards' total (count times amount) is greater than the wallet balance and
                // the payment type is not "1", the hybrid review screen opens; otherwise
                // GccGiftCardPayment opens. Float.parseFloat throws on a null or non-numeric
                // string, and nothing here catches it.
                if (count * Float.parseFloat(amount) > Float.parseFloat(app.getWalletBalance()) && !giftCard.getPayment_type().equalsIgnoreCase("1")) {
                    errorMobileNumber.setVisibility(View.INVISIBLE);
                    // Example: with count 2 and amount "500", the total is 1000. Against a balance
                    // of "800" and a payment type of "2", the hybrid review screen opens. With
                    // payment type "1", or a balance of "1200", GccGiftCardPayment opens instead.
                    intent = new Intent(context, HybridPaymentsReview.class);
                    intent.putExtra("flag", flag);
                    // The typed number is sent as both the name and the mobile number, since no
                    // contact name is known for a manual entry.
                    intent.putExtra("name", searchEditText.getText().toString());
                    intent.putExtra("mobileNumber", searchEditText.getText().toString());
                    intent.putExtra("cardDetails", giftCard);
                    intent.putExtra("denominationIndex", denominationIndex);
                    intent.putExtra("count", count);
                    intent.putExtra("rupee", amount);
                    context.startActivity(intent);
                } else {
                    errorMobileNumber.setVisibility(View.INVISIBLE);
                    intent = new Intent(context, GccGiftCardPayment.class);
                    intent.putExtra("flag", flag);
                    intent.putExtra("name", searchEditText.getText().toString());
                    intent.putExtra("mobileNumber", searchEditText.getText().toString());
                    intent.putExtra("cardDetails", giftCard);
                    intent.putExtra("denominationIndex", denominationIndex);
                    intent.putExtra("count", count);
                    intent.putExtra("rupee", amount);
                    context.startActivity(intent);
                }
            }
        } else {
            errorMobileNumber.setText(context.getResources().getString(R.string.errValidMobile));
            errorMobileNumber.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Styles the custom action bar with a white header, shows the back and cancel buttons with
     * this screen's listeners, sets the title and caches the progress bar.
     */
    @SuppressLint("NewApi")
    public void setupActionBar() {
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();

        ActionBarStyler actionBarStyler = new ActionBarStyler(context);
        actionBarStyler.style(actionBar);
        View actionBarView = actionBar.getCustomView();
        RelativeLayout layout = (RelativeLayout) actionBarView.findViewById(R.id.header);

        layout.setBackgroundColor(context.getResources().getColor(R.color.white_color));
        ImageView backImageView = (ImageView) actionBar.getCustomView().findViewById(R.id.backArrow);
        backImageView.setVisibility(View.VISIBLE);
        progressBar = (ProgressBar) findViewById(R.id.progress_horizontal);

        backImageView.setOnClickListener(new SelectFriendBackClickListener(this));
        ImageButton cancelImageView = (ImageButton) actionBar.getCustomView().findViewById(R.id.cancel);
        cancelImageView.setVisibility(View.VISIBLE);
        cancelImageView.setOnClickListener(new SelectFriendCancelClickListener(this));

        // If the title string resource is missing, the stack trace is only logged and the title
        // keeps its layout text.
        try {
            String activityTitle = context.getResources().getString(R.string.selectfriendTitle);
            TextView pageTitle = (TextView) actionBar.getCustomView().findViewById(R.id.title);
            pageTitle.setText(activityTitle);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_friend_for_giftcard);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // context must be set before setupActionBar, which reads resources and styles the bar
        // through it.
        context = this;
        setupActionBar();

        friendList = (ListView) findViewById(R.id.friendList);
        searchEditText = (EditText) findViewById(R.id.searchEditText);
        okButton = (Button) findViewById(R.id.ok);
        errorMobileNumber = (TextView) findViewById(R.id.errorMobileNumber);
        mobileNumberToggle = (ToggleButton) findViewById(R.id.mobileNumber);
        app = (ApplicationClass) getApplicationContext();
        userMdn = app.getUserMdn();

        Intent intent = getIntent();
        // String and parcelable extras overwrite the fields only when present, while count and
        // denominationIndex fall back to 0 when their extras are missing.
        if (intent.getStringExtra("flag") != null)
            flag = intent.getStringExtra("flag");
        count = intent.getIntExtra("count", 0);
        denominationIndex = intent.getIntExtra("denominationIndex", 0);
        if (intent.getStringExtra("rupee") != null) {
            amount = intent.getStringExtra("rupee");
        }
        if (intent.getParcelableExtra("cardDetails") != null) {
            giftCard = intent.getParcelableExtra("cardDetails");
        }
        mobileNumberToggle.setOnClickListener(new MobileToggleClickListener(this));
        // A Resources.NotFoundException while attaching the watcher is only logged, leaving the
        // field without it.
        try {
            searchEditText
                    .addTextChangedListener(new MobileTextWatcher(this));
        } catch (Resources.NotFoundException e1) {
            e1.printStackTrace();
        }


        okButton.setOnClickListener(new OkClickListener(this));

        contacts = ContactBook.getInstance().getContactBookList();

        // Without contacts the list gets no adapter, and the typed number is the only way to
        // choose a recipient; the adapter receives the same purchase values that
        // validateAndProceed forwards.
        if (contacts != null && contacts.size() > 0) {
            friendAdapter = new GiftCardContactAdapter(this, contacts, flag, amount, count, giftCard, denominationIndex);
            friendList.setAdapter(friendAdapter);
        }
    }

    @Override
    protected void onPause() {
        // Unregistered before super.onPause so the receiver gets no broadcasts while the screen is
        // paused.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(contactReceiver);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on every resume to match the unregister in onPause.
        LocalBroadcastManager.getInstance(this).registerReceiver(
                contactReceiver, new IntentFilter("com.tornetro.oxigenwallet.ContactService"));
        AnalyticsTracker.getInstance(this).trackScreen("Gift Card Select Friend");
    }
}
