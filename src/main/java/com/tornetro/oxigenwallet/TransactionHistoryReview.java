/*
 * Shows the details of one wallet transaction, read as a Serializable extra named "obj" from the
 * launching Intent. onCreate sets the layout, locks portrait, records a screen view, builds a
 * UserSession, styles the action bar through setupActionBar, and then calls populateViews to fill
 * or hide each field. Most steps sit in their own try block, so a failure is printed and the
 * screen still shows. onResume reports the screen to AnalyticsTracker every time the activity
 * comes to the foreground.
 */
package com.tornetro.oxigenwallet;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import androidx.appcompat.app.ActionBar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tornetro.oxigenwallet.analytics.AnalyticsTracker;
import com.tornetro.oxigenwallet.core.ActionBarStyler;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.oxigenwallet.core.UserSession;

public class TransactionHistoryReview extends BaseActivity {
    /**
     * Points at the activity itself, so resource lookups through it work once onCreate is running,
     * which is the only place setupActionBar and populateViews are called from.
     */
    Context context = this;
    TextView userNameText;
    TextView amountText;
    TextView messageText;
    TextView dateText;
    TextView transactionIdText;
    TextView paidByText;
    TextView transTypeText;
    TextView statusText;
    TextView surchargeText;
    TextView paybackPointText;

    ImageView toUserImage;
    ImageView channelIcon;

    /**
     * Filled by populateViews from the Intent extras and stays null if the extra is missing or is
     * not this type.
     */
    TransHistoryGetterSetter transaction;

    String[] labels;
    String defaultScreen = "default";
    UserSession helper;
    ProgressBar progressBar;
    RelativeLayout messageLayout;
    RelativeLayout paymentModeLayout;
    RelativeLayout surchargeLayout;
    RelativeLayout paybackPointLayout;

    @SuppressLint("HandlerLeak")
    Handler handler = new ReviewHandler(this);

    /**
     * Runs in a fixed order: look up the views, read the transaction, then write each field,
     * hiding a view with GONE when its value is empty. GONE removes the view from the layout
     * instead of leaving a blank gap.
     */
    public void populateViews() {
        try {
            // The lookups must come first because every later step writes into these fields. A
            // failed cast is caught here and leaves the later fields null.
            userNameText = (TextView) findViewById(R.id.userName);
            amountText = (TextView) findViewById(R.id.showAmount);
            messageText = (TextView) findViewById(R.id.showToUserMsg);
            dateText = (TextView) findViewById(R.id.showTransDate);
            transactionIdText = (TextView) findViewById(R.id.showTransId);
            paidByText = (TextView) findViewById(R.id.paymentDoneBy);
            toUserImage = (ImageView) findViewById(R.id.toUserImage);
            transTypeText = (TextView) findViewById(R.id.transType);
            channelIcon = (ImageView) findViewById(R.id.roundIcon);
            messageLayout = (RelativeLayout) findViewById(R.id.msgBody);
            statusText = (TextView) findViewById(R.id.userTransStatus);
            paymentModeLayout = (RelativeLayout) findViewById(R.id.paymendMode);
            surchargeText = (TextView) findViewById(R.id.Surcharge);
            surchargeLayout = (RelativeLayout) findViewById(R.id.surchargeLayout);
            paybackPointLayout = (RelativeLayout) findViewById(R.id.payBackPointLayout);
            paybackPointText = (TextView) findViewById(R.id.displayPayBackPont);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Intent intent = getIntent();
            // getExtras() returns null when the Intent has no extras. The resulting exception is
            // caught and transaction stays null.
            transaction = (TransHistoryGetterSetter) intent.getExtras().getSerializable("obj");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            paybackPointText.setText(transaction.getPaybackPoint());
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This is outside any local try. A null transaction or a null status throws here and skips
        // every field below, and onCreate's catch then absorbs the exception.
        String stausValue = transaction.getMoneyStatus();
        try {
            // The comparison ignores case, so "failed" or "FAILED" both give the red FAILED label.
            // Rejected uses the same failed colour. Any other value, including an unknown one,
            // falls through to SUCCESSFUL.
            if (stausValue.equalsIgnoreCase("Pending")) {
                statusText.setBackgroundColor(context.getResources().getColor(R.color.pending_bg_color));
                statusText.setText("PENDING");
            } else if (stausValue.equalsIgnoreCase("Failed")) {
                statusText.setBackgroundColor(context.getResources().getColor(R.color.failed_bg_color));
                statusText.setText("FAILED");
            } else if (stausValue.equalsIgnoreCase("Rejected")) {
                statusText.setBackgroundColor(context.getResources().getColor(R.color.failed_bg_color));
                statusText.setText("REJECTED");
            } else {
                statusText.setBackgroundColor(context.getResources().getColor(R.color.sucess_bg_color));
                statusText.setText("SUCCESSFUL");
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }


        try {
            if (transaction.getBanificialUserName() != "" || transaction.getBanificialUserName() != null) {
                userNameText.setText(transaction.getBanificialUserName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // TextUtils.isEmpty is true for both null and "", so a missing sub-category hides the
            // view instead of showing blank text.
            if (!TextUtils.isEmpty(transaction.getSubCategoryName())) {
                transTypeText.setText(transaction.getSubCategoryName());
            } else {
                transTypeText.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (!TextUtils.isEmpty(transaction.getDate())) {
                dateText.setText(transaction.getDate());
            } else {
                dateText.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (!TextUtils.isEmpty(transaction.getTransactionNumber())) {
                transactionIdText.setText(transaction.getTransactionNumber());
            } else {
                transactionIdText.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The matching is exact and case-sensitive. "googleplus" and "email" share the mail
            // icon. "mobile" and every unmatched value get the call icon. A null channel throws,
            // which is caught, and the icon keeps whatever the layout sets.
            String tranChanel = transaction.getChannel();
            if (tranChanel.equals("fb")) {
                channelIcon.setImageResource(R.drawable.messanger_spread);
            } else if (tranChanel.equals("twitter")) {
                channelIcon.setImageResource(R.drawable.twitter_trans);
            } else if (tranChanel.equals("whatsapp")) {
                channelIcon.setImageResource(R.drawable.whats_trans);
            } else if (tranChanel.equals("googleplus") || tranChanel.equals("email")) {
                channelIcon.setImageResource(R.drawable.gmail_icon);
            } else if (tranChanel.equals("mobile")) {
                channelIcon.setImageResource(R.drawable.call_icon);
            } else {
                channelIcon.setImageResource(R.drawable.call_icon);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String sur = transaction.getSurcharge();
            try {
                // The surcharge is shown only when it is non-empty and does not start with "0".
                // For example, "0.00" stays hidden and "5.00" is shown. Otherwise the layout's own
                // visibility is left as it is. A null surcharge throws and is caught here.
                if (!sur.startsWith("0") && (!sur.equalsIgnoreCase(""))) {
                    surchargeLayout.setVisibility(View.VISIBLE);
                    surchargeText.setText(sur);
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (!TextUtils.isEmpty(transaction.getUserAmount())) {
                amountText.setText(transaction.getUserAmount());
            } else {
                amountText.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        // Unlike the fields above, the message row is switched both ways, VISIBLE or GONE, so its
        // final state never depends on the layout default.
        if (!TextUtils.isEmpty(transaction.getText_message())) {
            messageLayout.setVisibility(View.VISIBLE);
            messageText.setText(transaction.getText_message());
        } else {
            messageLayout.setVisibility(View.GONE);
        }
    }

    /**
     * ActionBarStyler.apply must install the custom view first, because the header, back arrow and
     * title are all looked up inside actionBar.getCustomView(). A missing custom view throws out
     * of this method, to onCreate's catch.
     */
    public void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        ActionBarStyler actionBarStyler = new ActionBarStyler(context);
        actionBarStyler.apply(actionBar);
        RelativeLayout header = (RelativeLayout) actionBar.getCustomView().findViewById(R.id.header);
        // Resources.getColor(int) is the deprecated single-argument form, which resolves the
        // colour without a theme.
        header.setBackgroundColor(context.getResources().getColor(R.color.white_color));
        ImageView backArrow = (ImageView) actionBar.getCustomView().findViewById(R.id.backArrow);
        backArrow.setVisibility(View.VISIBLE);
        // BackArrowListener2 is given this activity as its only argument.
        backArrow.setOnClickListener(new BackArrowListener2(this));
        try {
            String title = context.getResources().getString(R.string.transactionHistory);
            TextView titleTextView = (TextView) actionBar.getCustomView().findViewById(R.id.title);
            titleTextView.setText(title);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        // This lookup searches the activity's content view, not the action bar, so it depends on
        // setContentView having run first.
        progressBar = (ProgressBar) findViewById(R.id.progress_horizontal);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trans_history_review);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // trackScreenView runs once per creation, while the trackScreen call in onResume repeats
        // on every return to the foreground.
        trackScreenView("sv_transaction_detail");
        try {
            helper = new UserSession(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            setupActionBar();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            populateViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsTracker.getInstance(this).trackScreen("Transaction History Review");
    }


}
