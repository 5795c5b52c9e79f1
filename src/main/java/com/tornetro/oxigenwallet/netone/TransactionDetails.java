/*
 * Shows one virtual prepaid card, taken from the static SelectedCard.vccCard, either as a
 * card-details screen or as a completed-transaction screen, chosen by the static viewMode.
 * onCreate fills the number, CVV, expiry, balance, creation date and PIN views from that card,
 * then calls setupActionBar and initViews in that order. initViews relies on views that onCreate
 * has already looked up, and showCopyCardDialog relies on the progress bar that setupActionBar
 * assigns. Click handling goes to listener objects constructed with this activity. startReview
 * packs card fields into one '#'-separated extra and opens NetOneReview.
 */
package com.tornetro.oxigenwallet.netone;

import com.tornetro.oxigenwallet.core.DebugLog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import androidx.appcompat.app.ActionBar;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melnelin.vcc.mobile.api.VCCApi;
import com.melnelin.vcc.mobile.api.VCCCard;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.analytics.AnalyticsTracker;
import com.tornetro.oxigenwallet.core.ActionBarStyler;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.oxigenwallet.core.UserSession;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class TransactionDetails extends BaseActivity {
    public static VCCApi vccApi;

    /**
     * Mode constants compared against viewMode; MODE_DEFAULT equals MODE_TRANSACTION, while
     * viewMode itself starts at MODE_CARD_DETAILS.
     */
    public static int MODE_CARD_DETAILS		= 1;
    public static int MODE_TRANSACTION		= 2;
    public static int MODE_DEFAULT			= MODE_TRANSACTION;


    /**
     * Static, so the value is shared by every instance of this activity; whatever it holds when
     * onCreate runs selects the branches in initViews, setupActionBar, the header setup in
     * onCreate and the screen name in onResume.
     */
    public static int viewMode = MODE_CARD_DETAILS;

    public static String[][] cardRows;

    boolean pending = false;
    Dialog copyDialog;
    ProgressBar progressBar;
    TextView cardNumberText, cvvText, expDateText, balanceText, creationDateText, pinText;
    Button moveToCardsButton, eyeButton;
    ImageButton copyToClipboardButton;
    /**
     * Created in onCreate, but formatDate builds its own UserSession instead of using this one.
     */
    UserSession dateFormatter;
    /**
     * Filled in onCreate only when a card is selected and read later by startReview, so both stay
     * null if SelectedCard.vccCard was null at creation.
     */
    String cvv, expiry;

    TextView
            shareText,
            deleteText,
            cardTypeText,
            copyClipboardText,
            termsText;

    ScrollView scrollView;

    ImageView cardStatusIcon;

    LinearLayout successLayout;
    RelativeLayout cardLayout;
    TextView firstText, secondText;
    Context context;

    TextView dialogTitle;
    TextView dialogSubtitle;
    Button actionButton;
    Button dialogOkButton1;
    Button allGoodButton;
    TextView transDetailsText;
    RelativeLayout dialogContainer;


    private int counter = 0;
    /**
     * Starts true, matching the masked '* * * *' that onCreate writes into pinText.
     */
    boolean pinMasked = true;

    /**
     * Sets visibility and text for the mode in viewMode. It must run after onCreate has looked up
     * moveToCardsButton and transDetailsText, because it uses those fields without finding them
     * itself.
     */
    private void initViews() {

        allGoodButton=(Button)findViewById(R.id.allgoodnew);
        try {
            allGoodButton.setTypeface(null, Typeface.NORMAL);
        } catch (Exception e) {
            e.printStackTrace();
        }
        allGoodButton.setOnClickListener(new ResultHandler(this));

        successLayout = (LinearLayout) findViewById(R.id.sucesslayout);
        cardLayout = (RelativeLayout) findViewById(R.id.cardLayout);

        shareText = (TextView) findViewById(R.id.history_share);
        deleteText = (TextView) findViewById(R.id.history_delete);
        cardStatusIcon = (ImageView) findViewById(R.id.history_cardstatus);

        cardTypeText = (TextView) findViewById(R.id.history_cardtype);
        termsText = (TextView) findViewById(R.id.termAndCondition);


        // Card-details mode hides the success banner and both buttons, shows delete and terms, and
        // applies the card background.
        if (viewMode == MODE_CARD_DETAILS) {
            successLayout.setVisibility(View.GONE);

            termsText.setVisibility(View.VISIBLE);

            shareText.setVisibility(View.VISIBLE);
            deleteText.setVisibility(View.VISIBLE);
            cardStatusIcon.setVisibility(View.VISIBLE);
            cardTypeText.setVisibility(View.VISIBLE);

            cardLayout.setBackgroundResource(R.drawable.vvc_card_layout_background);

            // vccType 0 gives the single-use text; any other type, or no card, gives multi-use.
            // The same text is set again further down in both modes.
            if(SelectedCard.vccCard!=null && SelectedCard.vccCard.vccType == 0) {
                cardTypeText.setText("" + getResources().getString(R.string.singleusecard));
            }

            else
                cardTypeText.setText("" + getResources().getString(R.string.multiusecard));


            try {
                // Status 0 shows the new icon and 1 the used icon; 2, 3 and any other value, or no
                // card, leave the background as the layout defined it.
                if (SelectedCard.vccCard != null && SelectedCard.vccCard.cardStatus == 0) {
                    cardStatusIcon.setBackgroundResource(R.drawable.history_new);
                } else if (SelectedCard.vccCard != null && SelectedCard.vccCard.cardStatus == 1) {
                    cardStatusIcon.setBackgroundResource(R.drawable.history_used);
                } else if (SelectedCard.vccCard != null && SelectedCard.vccCard.cardStatus == 2) {

                } else if (SelectedCard.vccCard != null && SelectedCard.vccCard.cardStatus == 3) {

                }
            } catch (Exception e1) {

            }

            allGoodButton.setVisibility(View.GONE);
            moveToCardsButton.setVisibility(View.GONE);

        } else if (viewMode == MODE_TRANSACTION) {
            // Transaction mode shows the success banner and share, hides delete, the two info
            // texts, terms and the transaction-details link, and gives the scroll view a 50-pixel
            // bottom margin.
            setupHeader(false, false, getResources().getString(R.string.transaction_details));

            successLayout.setVisibility(View.VISIBLE);

            shareText.setVisibility(View.VISIBLE);
            deleteText.setVisibility(View.GONE);

            firstText = (TextView) findViewById(R.id.txt1);
            secondText = (TextView) findViewById(R.id.txt2);

            firstText.setVisibility(View.GONE);
            secondText.setVisibility(View.GONE);

            termsText.setVisibility(View.GONE);

            scrollView = (ScrollView) findViewById(R.id.main_scroll_view);
            LinearLayout.LayoutParams scrollViewParams = (LinearLayout.LayoutParams) scrollView.getLayoutParams();
            scrollViewParams.setMargins(0, 0, 0, 50);
            scrollView.setLayoutParams(scrollViewParams);

            cardTypeText.setVisibility(View.VISIBLE);
            // Here the icon is always the new one, whatever cardStatus holds.
            cardStatusIcon.setBackgroundResource(R.drawable.history_new);

            transDetailsText.setVisibility(View.GONE);
            logCompletedEvent();
        }


        //Set default card type
        if(SelectedCard.vccCard!=null && SelectedCard.vccCard.vccType == 0) {
            // Runs in both modes and overrides the earlier card-type text; it also stores the type
            // in NetOneReview.singleUse, which is false when no card is selected.
            cardTypeText.setText("" + getResources().getString(R.string.singleusecard));
        NetOneReview.singleUse = true;
    } else {
            cardTypeText.setText("" + getResources().getString(R.string.multiusecard));
        NetOneReview.singleUse = false;
    }

        deleteText.setOnClickListener(new DialogOkListener(this));

        shareText.setOnClickListener(new HintClickListener(this));

        // The transaction-details link shows only for a card whose type is not single-use and only
        // outside transaction mode.
        if(SelectedCard.vccCard!=null && SelectedCard.vccCard.vccType!=0 && viewMode!=MODE_TRANSACTION) {

            transDetailsText.setVisibility(View.VISIBLE);

        } else {

            transDetailsText.setVisibility(View.GONE);

        }

        transDetailsText.setOnClickListener(new HintTouchListener(this));
    }


    final void requestReview() {
        startReview();
    }

    /**
     * Logs a 'VVC Completed' analytics event whose value is the card amount after normalize and
     * formatAmount, parsed as a double and truncated to int, so a formatted 150.75 becomes 150.
     * Any exception, such as no selected card or an amount that does not parse, is swallowed and
     * the event is skipped.
     */
    private void logCompletedEvent() {
        try {
            Map<String, String> params = new HashMap<>();

            params.put("Card Value", "" + Double.valueOf(DebugLog.formatAmount("" + DebugLog.normalize(SelectedCard.vccCard.amount))).intValue());
            params.put("Date of creation", "" + formatDate(SelectedCard.vccCard.creatingTimeStamp, "dd/MM/yyyy"));
            params.put("Status", "Complete");

            // The same truncated amount is routed through a string to become the event's long
            // value.
            long longValue = Long.parseLong("" + Double.valueOf(DebugLog.formatAmount("" + DebugLog.normalize(SelectedCard.vccCard.amount))).intValue());
            AnalyticsTracker.logEvent("VVC Completed", params, longValue);
        } catch (Exception ignored) { }
    }

    /**
     * Returns without showing anything while the progress bar, assigned in setupActionBar, is
     * visible.
     */
    final void showCopyCardDialog() {
        if (progressBar.getVisibility() == View.VISIBLE)
            return;

        try {
            copyDialog = new Dialog(context);
            copyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            copyDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
            copyDialog.setContentView(R.layout.netone_clipboard_dialog);

            dialogContainer = (RelativeLayout) copyDialog.findViewById(R.id.rl_container_rl);
            dialogContainer.setBackgroundResource(R.drawable.dialog_corners);

            dialogTitle = (TextView) copyDialog.findViewById(R.id.textView1);
            dialogSubtitle = (TextView) copyDialog.findViewById(R.id.textView2);

            TextView balance = (TextView) copyDialog.findViewById(R.id.accountvalue);

            // Groups the number in fours counted from the right. Spaces go every four characters
            // back from the end, so a 16-digit number gets them at 12, 8 and 4 (four groups of
            // four) and a 15-digit one at 11, 7 and 3 (3-4-4-4). The loop stops before index 0, so
            // no leading space is added.
            StringBuilder accountNumberStringBuilder = new StringBuilder(SelectedCard.vccCard.vccCardNumber);
            int index = accountNumberStringBuilder.length() - 4;
            while (index > 0) {
                accountNumberStringBuilder.insert(index, ' ');
                index = index - 4;
            }

            balance.setText(accountNumberStringBuilder.toString());

            dialogTitle.setText("Copy Card Number");
            dialogSubtitle.setText("Prepaid VISA Card Number");

            dialogOkButton1 = (Button) copyDialog.findViewById(R.id.submit);
            dialogOkButton1.setTextColor(getResources().getColor(R.color.white_color));

            copyDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The OK button is labelled and wired after the try block, using the button found inside
        // it.
        dialogOkButton1.setText("Ok");
        dialogOkButton1.setOnClickListener(new DialogCloseListener(this));
    }



    /**
     * Formats an epoch-millisecond timestamp with the given pattern in the default time zone, then
     * passes the result through UserSession.localizeDate. If any step throws, the string is
     * formatted again without localization and returned instead.
     */
    public String formatDate(long date, String format) {
        String formattedDateString = "";

        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(date);
            formattedDateString = sdf.format(calendar.getTime());
            UserSession userSession = new UserSession(this);
            formattedDateString = userSession.localizeDate(formattedDateString);
        } catch (Exception e) {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(date);
            formattedDateString = sdf.format(calendar.getTime());

        }
        return formattedDateString;
    }


    public void setupActionBar() {
        SharedPreferences settings = PreferenceManager
                .getDefaultSharedPreferences(context);
        // autoLogOutFlag is committed as false before styling and committed as true afterwards, so
        // it reads false only while these steps run.
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("autoLogOutFlag", false);
        editor.commit();

        ActionBar aBar = getSupportActionBar();
        ActionBarStyler aBarStyler = new ActionBarStyler(context);
        aBarStyler.apply(aBar);

        RelativeLayout headerLayout = (RelativeLayout) aBar
                .getCustomView().findViewById(R.id.header);
        headerLayout.setBackgroundColor(context.getResources().getColor(
                R.color.layout_bg2));

        ImageView backArrow = (ImageView)aBar.getCustomView().findViewById(R.id.backArrow);

        backArrow.setOnClickListener(new BackArrowListener(this));
        ImageButton cancelButton;

        cancelButton = (ImageButton) aBar.getCustomView().findViewById(
                R.id.cancel);

        // In transaction mode the cancel and back icons are replaced with other drawables;
        // card-details mode keeps the layout's icons.
        if(viewMode == MODE_TRANSACTION) {
            cancelButton.setImageBitmap(BitmapFactory.decodeResource(getResources(),
                    R.drawable.share_black));


            backArrow.setImageBitmap(BitmapFactory.decodeResource(getResources(),
                    R.drawable.chakra));

        }

        editor.putBoolean("autoLogOutFlag", true);
        editor.commit();

        cancelButton.setOnClickListener(new CancelButtonListener(this));

        try {
            TextView title = (TextView) aBar.getCustomView().findViewById(
                    R.id.title);
            title.setText("Prepaid VISA card details");
        } catch (Resources.NotFoundException e1) {
            e1.printStackTrace();
        }


        // Taken from the activity layout rather than the action bar view; showCopyCardDialog
        // checks its visibility.
        progressBar = (ProgressBar) findViewById(R.id.progress_horizontal);
        cancelButton.setVisibility(View.VISIBLE);
        backArrow.setVisibility(View.VISIBLE);
    }

    /**
     * Builds 'cardNumber#cvv#amount#creationDate' from the selected card and the cvv captured in
     * onCreate. For example, a cvv of 007 and an amount of 500 put '#007#500#' between the number
     * and the date. The amount is the raw card value, not the normalized one shown as balance. The
     * expiry goes through the static NetOneReview.cardExpiryDate rather than the extra.
     */
    public void startReview(){

        VCCCard card = SelectedCard.vccCard;

            NetOneReview.cardExpiryDate = expiry;

            String cardNo = card.vccCardNumber;
            String value = "" + card.amount;
            String cdate = formatDate(card.creatingTimeStamp, "dd/MM/yyyy");

            String dest = cardNo + "#" + cvv + "#" + value + "#" + cdate;


            Intent i = new Intent(getApplicationContext(),
                    NetOneReview.class);
            // checkRoot, lastError and extraCardDetails are extra keys defined on NetOneReview;
            // lastError carries its mobLayout value as text.
            i.putExtra(NetOneReview.checkRoot,
                    "");
            i.putExtra(NetOneReview.lastError,
                    "" + NetOneReview.mobLayout);
            i.putExtra(NetOneReview.extraCardDetails,
                    "" + dest);
            startActivity(i);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.netone_trans_details_new);

        dateFormatter = new UserSession(this);

        moveToCardsButton = (Button)findViewById(R.id.movetomycards);
        copyToClipboardButton = (ImageButton)findViewById(R.id.copytoclipborad);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        context = this;

        DebugLog.log("TD stage 1");

        DebugLog.log(" fromHistory "+viewMode);
        transDetailsText = (TextView)findViewById(R.id.transdetails);
        pinText = (TextView) findViewById(R.id.td_pin);

        // Card views are filled only when a card is selected; with none they keep the layout's
        // contents.
        if (SelectedCard.vccCard != null) {
            cardNumberText = (TextView) findViewById(R.id.td_cardnumber);
            cvvText = (TextView) findViewById(R.id.td_cvv);
            expDateText = (TextView) findViewById(R.id.td_exp_date);
            balanceText = (TextView) findViewById(R.id.td_balance);
            creationDateText = (TextView) findViewById(R.id.td_date2);

            DebugLog.log("TD stage 2");

            StringBuilder accountNumberStringBuilder = new StringBuilder(SelectedCard.vccCard.vccCardNumber);
            int index = accountNumberStringBuilder.length() - 4;
            while (index > 0) {
                accountNumberStringBuilder.insert(index, ' ');
                index = index - 4;
            }

            cardNumberText.setText(accountNumberStringBuilder.toString());

            // Left-pads the CVV to three digits, so 7 becomes 007 and 42 becomes 042; longer
            // values are unchanged.
            cvv = "" + SelectedCard.vccCard.cvv;
            if (cvv.length() == 1) {
                cvv = "00" + cvv;
            }
            else if (cvv.length() == 2) {
                cvv = "0" + cvv;
            }

            cvvText.setText("CVV2" + "\n" + cvv);

            // Month and year are joined with a slash, with no padding added here.
            expiry = SelectedCard.vccCard.expMonth + "/" + SelectedCard.vccCard.expYear;
            expDateText.setText("EXP DATE" + "\n" + expiry);

            // The balance shows the amount after normalize and formatAmount.
            String value = "" + DebugLog.normalize(SelectedCard.vccCard.amount);

            balanceText.setText(DebugLog.formatAmount("" + value) );

            DebugLog.log("TD stage 3");

            creationDateText.setText("" + formatDate(SelectedCard.vccCard.creatingTimeStamp, "dd/MM/yyyy"));

            pinText.setText(SelectedCard.vccCard.VbyV);

            DebugLog.log("TD stage 4");
        }

        // permitAll lifts StrictMode's thread restrictions for this thread on API 9 and above.
        if (Build.VERSION.SDK_INT >= 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                    .permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        DebugLog.log("TD stage 5");

        setupActionBar();

        DebugLog.log("TD stage 6");

        initViews();

        DebugLog.log("TD stage 7");


        eyeButton = (Button)findViewById(R.id.eye);

        // Replaces the PIN set earlier with a masked placeholder and puts the eye drawable in its
        // off state, matching pinMasked.
        pinText.setText("* * * *");
        eyeButton.setBackgroundResource(R.drawable.preview_off);

        eyeButton.setOnClickListener(new EyeClickListener(this));

        copyToClipboardButton.setOnClickListener(new PlayServicesErrorListener(this));

        moveToCardsButton.setOnClickListener(new OkClickListener(this));

        termsText.setOnClickListener(new ConnectHandler(this));



        copyClipboardText = (TextView)findViewById(R.id.copyclipboard);

        copyClipboardText.setOnClickListener(new CopyClipboardListener(this));




        // The action bar styled by setupActionBar is hidden in both modes and setupHeader is used
        // instead; in transaction mode initViews has already called setupHeader with the same
        // arguments.
        if(viewMode == MODE_CARD_DETAILS) {
            getSupportActionBar().hide();
            setupHeader(true, true, "Prepaid VISA Card Details");
        } else {
            getSupportActionBar().hide();
            setupHeader(false, false, getResources().getString(R.string.transaction_details));
        }
    }

    @Override
    protected void onResume() {
        // The analytics screen name follows viewMode; any value other than MODE_CARD_DETAILS
        // reports as completed.
        if(viewMode == MODE_CARD_DETAILS) {
            AnalyticsTracker.getInstance(this).trackScreen("VVC Card Details");
        } else {
            AnalyticsTracker.getInstance(this).trackScreen("VVC Completed");
        }
        super.onResume();
    }
}
