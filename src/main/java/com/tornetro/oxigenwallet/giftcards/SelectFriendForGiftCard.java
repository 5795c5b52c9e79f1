/*
 * Lets the user pick a gift-card recipient from the contact list or type a mobile number.
 * proceedToPayment checks the typed number and, if it passes, opens GiftCardPayment. onCreate
 * reads flag, count, rupee and cardDetails from the launching intent. The same values are passed
 * both to the contact list adapter and to the payment intent. A local broadcast receiver is
 * registered in onResume and removed in onPause.
 */
package com.tornetro.oxigenwallet.giftcards;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.appcompat.app.ActionBar;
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

import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.core.ActionBarStyler;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.oxigenwallet.giftairtime.GiftFriendAdapter;
import com.tornetro.oxigenwallet.models.CardDetails;
import com.tornetro.oxigenwallet.models.ContactBook;
import com.tornetro.oxigenwallet.models.PersonDetails;

import java.util.ArrayList;

/**
 * Activity Screen where the user can select the number
 * from the contact List or type manually to
 * proceed with the payment.
 */
public class SelectFriendForGiftCard extends BaseActivity {

    Context context;

    ListView friendList;
    GiftFriendAdapter friendAdapter;
    ToggleButton mobileNumberToggle;
    EditText searchEditText;
    Button okButton;
    /**
     * Read from the ContactBook singleton in onCreate. When it is null or empty, the list gets no
     * adapter.
     */
    ArrayList<PersonDetails> contacts = null;
    /**
     * Created once with the activity, so onResume and onPause register and unregister the same
     * instance.
     */
    private BroadcastReceiver contactReceiver = new ContactReceiver(this);
    private TextView errorMobileNumber;
    CardDetails cardDetails;
    /**
     * flag, rupee, count and cardDetails are copied from the launching intent and forwarded
     * unchanged to GiftFriendAdapter and GiftCardPayment.
     */
    String flag;
    String rupee;
    int count;


    private ProgressBar progressBar;

    /**
     * separate method for payment after the user clicks the OK button
     */
    public void proceedToPayment() {
        // Cleared first, so a message from an earlier attempt disappears before the checks run
        // again.
        errorMobileNumber.setVisibility(View.INVISIBLE);
        // Checks run in this order: empty gives errMobNum; a length other than 10 gives
        // errValidMobile; a number on the fixed list gives errValidMobile; anything else opens the
        // payment screen. For example, "98765" fails the length check, and "9876543210" passes
        // unless it is on the list.
        if (searchEditText.getText().toString().equals("")) {
            errorMobileNumber.setText(context.getResources().getString(R.string.errMobNum));
            errorMobileNumber.setVisibility(View.VISIBLE);
        } else if (searchEditText.getText().toString().length() < 10 || searchEditText.getText().toString().length() > 10) {

            errorMobileNumber.setText(context.getResources().getString(R.string.errValidMobile));
            errorMobileNumber.setVisibility(View.VISIBLE);
        } else if (searchEditText.getText().toString().equals("9731888888") || searchEditText.getText().toString().equals("9500100005") || searchEditText.getText().toString().equals("9963900600") || searchEditText.getText().toString().equals("9163888888") || searchEditText.getText().toString().equals("9971888888") ||
                searchEditText.getText().toString().equals("9967878888") || searchEditText.getText().toString().equals("9870888888") || searchEditText.getText().toString().equals("5555555555") || searchEditText.getText().toString().equals("6666666666") || searchEditText.getText().toString().equals("7777777777") ||
                searchEditText.getText().toString().equals("8888888888") || searchEditText.getText().toString().equals("9999999999") || searchEditText.getText().toString().length() < 10) {

            // Reached for a 10-character entry that exactly matches one of the numbers listed in
            // the condition.
            errorMobileNumber.setText(getResources().getString(R.string.errValidMobile));
            errorMobileNumber.setVisibility(View.VISIBLE);
        } else {

            errorMobileNumber.setVisibility(View.INVISIBLE);
            // The payment screen is started with the activity context, and this screen stays on
            // the back stack.
            Intent intent = new Intent(context, GiftCardPayment.class);

            intent.putExtra("flag", flag);
            // The typed number is sent both as the name and as the mobileNumber extra.
            intent.putExtra("name", searchEditText.getText().toString());
            intent.putExtra("mobileNumber", searchEditText.getText().toString());
            intent.putExtra("cardDetails", cardDetails);
            intent.putExtra("count", count);
            intent.putExtra("rupee", rupee);
            context.startActivity(intent);


        }
    }


    /**
     * Method to setup custom actionbar
     */

    @SuppressLint("NewApi")
    public void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        new ActionBarStyler(context).apply(actionBar);
        RelativeLayout headerRelativeLayout = (RelativeLayout) actionBar.getCustomView().findViewById(R.id.header);
        headerRelativeLayout.setBackgroundColor(context.getResources().getColor(R.color.white_color));
        ImageView backArrowImage;
        backArrowImage = (ImageView) actionBar.getCustomView().findViewById(R.id.backArrow);
        backArrowImage.setVisibility(View.VISIBLE);
        // progressBar is assigned here, so this method must run after setContentView.
        progressBar = (ProgressBar) findViewById(R.id.progress_horizontal);
        backArrowImage.setOnClickListener(new BackArrowClickListener(this));
        ImageButton cancelActionBar;
        cancelActionBar = (ImageButton) actionBar.getCustomView().findViewById(R.id.cancel);
        cancelActionBar.setVisibility(View.VISIBLE);
        cancelActionBar.setOnClickListener(new CancelClickListener(this));

        try {
            String s = this.context.getResources().getString(R.string.selectfriendTitle);
            TextView titleTxt;
            titleTxt = (TextView) actionBar.getCustomView().findViewById(R.id.title);
            titleTxt.setText(s);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }


    /**
     * Method invoked when this activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_friend_for_giftcard);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // context must be set before setupActionBar, which uses it for ActionBarStyler and the
        // resource lookups.
        context = this;

        setupActionBar();
        friendList = (ListView) findViewById(R.id.friendList);
        searchEditText = (EditText) findViewById(R.id.searchEditText);
        okButton = (Button) findViewById(R.id.ok);
        errorMobileNumber = (TextView) findViewById(R.id.errorMobileNumber);
        mobileNumberToggle = (ToggleButton) findViewById(R.id.mobileNumber);

        Intent intent = getIntent();
        if (intent.getStringExtra("flag") != null) {
            this.flag = intent.getStringExtra("flag");
        }

        // count defaults to 0 when the extra is absent; flag, rupee and cardDetails stay null in
        // that case.
        this.count = intent.getIntExtra("count", 0);
        if (intent.getStringExtra("rupee") != null) {
            this.rupee = intent.getStringExtra("rupee");
        }

        if (intent.getSerializableExtra("cardDetails") != null) {
            cardDetails = (CardDetails) intent.getSerializableExtra("cardDetails");
        }

        mobileNumberToggle.setOnClickListener(new MobileToggleListener(this));

        try {
            searchEditText.addTextChangedListener(new SearchTextWatcher(this));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        okButton.setOnClickListener(new OkClickListener(this));
        // The adapter is built only for a non-empty contact list. With no contacts the list stays
        // empty and only a typed number can proceed.
        contacts = ContactBook.getInstance().getContactBookList();

        if (contacts != null && contacts.size() > 0) {

            friendAdapter = new GiftFriendAdapter(this, contacts, flag, rupee, count, cardDetails);
            friendList.setAdapter(friendAdapter);
        }
    }

    @Override
    protected void onPause() {
        // Unregistering here and registering in onResume means broadcasts with the
        // "com.tornetro.oxigenwallet.ContactService" action reach contactReceiver only while this
        // screen is resumed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(contactReceiver);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(this).registerReceiver(contactReceiver, new IntentFilter("com.tornetro.oxigenwallet.ContactService"));
    }
}
