/*
 * Shows the receipt for a finished bus booking. onCreate reads the booking amount, the PG flag,
 * the payment mode and the bank code from the intent, splits the passenger bundle into contact
 * number, passenger names and onward/return journey data, and fills the receipt views. The fields
 * it sets (onwardData, returnData, isOneSided, leadPassengerName) are read later by onClick to
 * build the text shared through the system share sheet. The cancel button and back key both return
 * to Dashboard, and the review button opens TravelActivity. setupActionBar depends on context, so
 * context is assigned before it runs.
 */
package com.tornetro.oxigenwallet.redbus.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tornetro.oxigenwallet.AppController;
import com.tornetro.oxigenwallet.Dashboard;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.analytics.AnalyticsTracker;
import com.tornetro.oxigenwallet.core.ActionBarStyler;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.oxigenwallet.core.ServerConfig;
import com.tornetro.oxigenwallet.storage.PreferenceStore;
import com.tornetro.oxigenwallet.redbus.model.SeatLayoutDataModel;
import com.tornetro.oxigenwallet.redbus.model.SeatLayoutOnwardSeatsModel;
import com.tornetro.oxigenwallet.redbus.util.DateFormatter;
import com.tornetro.oxigenwallet.travel.TravelActivity;

import java.util.ArrayList;

/**
 * Registered as the click listener for the share and review views, so onClick switches on their
 * view ids.
 */
public class TransactionDetailActivity extends BaseActivity implements View.OnClickListener {

    private Context context;

    private com.tornetro.oxigenwallet.core.UserSession sessionStore;

    private ProgressBar progressBar;

    /**
     * Seat lists taken from the onward and return parcelables; their fares are summed for the
     * shown amount when the booking did not go through the payment gateway.
     */
    private ArrayList<SeatLayoutOnwardSeatsModel> onwardSeats, returnSeats;

    private SeatLayoutDataModel onwardData, returnData;


    private Bundle passengerBundle;

    private String contactNumber;

    private String leadPassengerName;
    /**
     * Read from "is_one_sided" with a default of true; when false, return_data is also read and
     * the share text gains a return section.
     */
    boolean isOneSided;

    private ServerConfig gateway;

    private String bookingAmount;

    private String paymentMode;

    /**
     * From the "istransionvaiPg" extra; when true the receipt shows the "ta" amount and the
     * payment method, otherwise the summed seat fares.
     */
    boolean isViaPg;

    private String bankCode;


    /**
     * Compares the code without regard to case against a fixed set and returns the matching
     * drawable; a null, empty or unrecognised code falls back to R.drawable.card_details.
     */
    private int getCardIcon(String bankCode) {

        if (!TextUtils.isEmpty(bankCode)) {
            if (bankCode.equalsIgnoreCase("MAES")) {
                return R.drawable.maestro;
            } else if (bankCode.equalsIgnoreCase("MAST")) {
                return R.drawable.master_card;
            } else if (bankCode.equalsIgnoreCase("rupay")) {
                return R.drawable.rupay;
            } else if (bankCode.equalsIgnoreCase("VISA")) {
                return R.drawable.visa_small;
            } else if (bankCode.equalsIgnoreCase("AMEX")) {
                return R.drawable.amex;
            } else if (bankCode.equalsIgnoreCase("DINR")) {
                return R.drawable.dinner;
            } else if (bankCode.equalsIgnoreCase("SMAE")) {
                return R.drawable.sbi;
            }
        }
        return R.drawable.card_details;
    }

    /**
     * Maps "cc", "dc" and "nb" in any case to a display label, so "DC" gives "Debit Card"; null,
     * empty or any other code gives "".
     */
    private String getPaymentModeName(String paymentMode2)
    {
        String paymentMode = "";
        if (!TextUtils.isEmpty(paymentMode2)) {
            if (paymentMode2.equalsIgnoreCase("cc")) {
                paymentMode = "Credit Card";
            } else if (paymentMode2.equalsIgnoreCase("dc")) {
                paymentMode = "Debit Card";
            } else if (paymentMode2.equalsIgnoreCase("nb")) {
                paymentMode = "NetBanking";
            }
        }

        return paymentMode;
    }

    /**
     * Unlike the payment screen, only the title step is guarded, so the action bar must have its
     * custom view with the header, back, cancel and title ids.
     */
    public void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();

        ActionBarStyler styler = new ActionBarStyler(context);
        styler.apply(actionBar);

        RelativeLayout relativeLayout = (RelativeLayout) actionBar.getCustomView().findViewById(com.tornetro.oxigenwallet.R.id.header);
        relativeLayout.setBackgroundColor(Color.parseColor("#ffffff"));

        progressBar = (ProgressBar) findViewById(com.tornetro.oxigenwallet.R.id.progress_horizontal);

        ImageView backArrow = (ImageView) actionBar.getCustomView().findViewById(com.tornetro.oxigenwallet.R.id.backArrow);
        // The back arrow is hidden; leaving goes through the cancel button or the system back key,
        // and both clear back to Dashboard.
        backArrow.setVisibility(View.GONE);

        ImageButton cancelButton = (ImageButton) actionBar.getCustomView().findViewById(com.tornetro.oxigenwallet.R.id.cancel);
        cancelButton.setVisibility(View.VISIBLE);
        cancelButton.setOnClickListener(new ImageButton.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(context, Dashboard.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

                finish();
            }
        });

        try {
            String title = context.getResources().getString(R.string.transaction_details);
            TextView titleView = (TextView) actionBar.getCustomView().findViewById(com.tornetro.oxigenwallet.R.id.title);
            titleView.setPadding(dpToPx(30f, this),0,0,0);
            titleView.setText(title);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {

        Intent intent = new Intent(context, Dashboard.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

        finish();
    }

    /**
     * The share view builds a plain-text journey summary; the review view opens TravelActivity and
     * closes this receipt.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txvShareVia:
                try {

                    StringBuilder journeyDetail = new StringBuilder();
                    // leadPassengerName is the first underscore-separated name from the passenger
                    // string, set in onCreate.
                    journeyDetail.append(String.format("Hi \nYour friend %s would like to share journey details with you. Here are the details:\n", leadPassengerName));
                    if (isOneSided) {
                        journeyDetail.append(onwardData.getTravellerName() + "\n");
                        journeyDetail.append(onwardData.getDateOfJourney() + "\n");
                        // Only the first boarding point is used, and only when every level of the
                        // boarding-point chain is present and the list is non-empty.
                        if (onwardData.getOnwardBPs() != null && onwardData.getOnwardBPs().getBoardingPointResultModel() != null && onwardData.getOnwardBPs().getBoardingPointResultModel().getList() != null && onwardData.getOnwardBPs().getBoardingPointResultModel().getList().size() > 0) {
                            journeyDetail.append(onwardData.getOnwardBPs().getBoardingPointResultModel().getList().get(0).getBpLocation() + "\n");
                            // The check is on the date but the appended value is the formatted
                            // time, so a journey without a date gets no time line.
                            if (!TextUtils.isEmpty(onwardData.getDateOfJourney())) {
                                journeyDetail.append(DateFormatter.format("HH:mm", "hh:mm a", onwardData.getTimeOfJourney()) + "\n");
                            }

                        }
                    } else {
                        // Round trips label the two sections; this branch reads returnData, which
                        // onCreate sets only when isOneSided is false.
                        journeyDetail.append("\nOnward journey:\n");
                        journeyDetail.append(onwardData.getTravellerName() + "\n");
                        journeyDetail.append(onwardData.getDateOfJourney() + "\n");
                        if (onwardData.getOnwardBPs() != null && onwardData.getOnwardBPs().getBoardingPointResultModel() != null && onwardData.getOnwardBPs().getBoardingPointResultModel().getList() != null && onwardData.getOnwardBPs().getBoardingPointResultModel().getList().size() > 0) {
                            journeyDetail.append(onwardData.getOnwardBPs().getBoardingPointResultModel().getList().get(0).getBpLocation() + "\n");
                            if (!TextUtils.isEmpty(onwardData.getDateOfJourney())) {
                                journeyDetail.append(DateFormatter.format("HH:mm", "hh:mm a", onwardData.getTimeOfJourney()) + "\n");
                            }
                        }
                        journeyDetail.append("\nReturn journey:\n");
                        journeyDetail.append(returnData.getTravellerName() + "\n");
                        journeyDetail.append(returnData.getDateOfJourney() + "\n");
                        if (returnData.getOnwardBPs() != null && returnData.getOnwardBPs().getBoardingPointResultModel() != null && returnData.getOnwardBPs().getBoardingPointResultModel().getList() != null && returnData.getOnwardBPs().getBoardingPointResultModel().getList().size() > 0) {
                            journeyDetail.append(returnData.getOnwardBPs().getBoardingPointResultModel().getList().get(0).getBpLocation() + "\n");
                            if (!TextUtils.isEmpty(returnData.getDateOfJourney())) {
                                journeyDetail.append(DateFormatter.format("HH:mm", "hh:mm a", returnData.getTimeOfJourney()) + "\n");
                            }
                        }
                    }

                    // Any exception while building the text, such as journey data that was never
                    // set, is swallowed above and nothing is shared.
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("text/plain");
                    share.putExtra(Intent.EXTRA_TEXT, journeyDetail.toString());
                    share.putExtra(Intent.EXTRA_SUBJECT, "Booking details");
                    share.setType("text/plain");
                    startActivity(Intent.createChooser(share, "Share"));
                } catch (Exception e) {

                }
                break;
            case R.id.txvReviewPay:
                // Opens TravelActivity with a flow_data bundle carrying from=0, in a new task with
                // the activities above it cleared, then closes this receipt.
                Intent intent = new Intent(this, TravelActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Bundle bundle = new Bundle();
                bundle.putInt("from", 0);
                intent.putExtra("flow_data", bundle);
                startActivity(intent);
                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.fragment_transaction_detail);
        try{

        // Session refresh failures are ignored so the receipt still renders.
        AppController.getInstance().refreshSession();

        }catch (Exception e){

        }
        context = this;

        gateway = new ServerConfig();
        gateway.init(TransactionDetailActivity.this);


        setupActionBar();

       // Counts inflated passenger rows so each row, when there is more than one, gets a numbered
       // heading.
       int number =0;
        sessionStore = new com.tornetro.oxigenwallet.core.UserSession(context);


        Intent intent = getIntent();
        if (intent != null) {
            bookingAmount = intent.getStringExtra("ta");
            isViaPg = intent.getBooleanExtra("istransionvaiPg", false);
            paymentMode = intent.getStringExtra("mode");
            bankCode = intent.getStringExtra("bankcode");
        }

        passengerBundle = intent.getBundleExtra("passenger_Detail");
        if (passengerBundle != null) {
            String passengerDetail = passengerBundle.getString("passenger_Detail");
            // The '#'-joined string must have at least five parts; index 1 is the contact number
            // and index 2 holds names joined by '_'. With fewer parts nothing here runs, and
            // contactNumber stays null and is shown as "null".
            String[] details = passengerDetail.split("#");
            if (details != null && details.length >= 5) {
                contactNumber = details[1];
                // For example " A_B " is trimmed and split into ["A","B"], giving rows headed
                // "PASSENGER 1 NAME" and "PASSENGER 2 NAME"; a single name keeps the layout's own
                // heading.
                String[] passengerName = details[2].trim().split("_");
                leadPassengerName = passengerName[0];
                isOneSided = passengerBundle.getBoolean("is_one_sided", true);
                if (!isOneSided) {
                    // Read only for round trips, so returnData and returnSeats stay null on
                    // one-sided bookings.
                    returnData = passengerBundle.getParcelable("return_data");
                    returnSeats = returnData.getOnwardSeats();
                }
                onwardData = passengerBundle.getParcelable("onward_data");
                onwardSeats = onwardData.getOnwardSeats();
                if (passengerName != null && passengerName.length > 0) {
                    LinearLayout container = (LinearLayout) findViewById(R.id.llyPassengerContainer);
                    container.removeAllViews();
                    LayoutInflater inflater = getLayoutInflater();
                    for (String traveller : passengerName) {
                        View view = inflater.inflate(R.layout.transaction_detail_add_passenger, null);
                        TextView name = (TextView) view.findViewById(R.id.txvPassengerName);
                        name.setText(traveller);
                        if(passengerName.length==1) {
                        }
                        else{
                            number=number+1;
                            TextView title = (TextView) view.findViewById(R.id.pasangertop);
                            title.setText("PASSENGER " +number+" NAME");
                        }
                        container.addView(view);
                    }
                }
            }
        }

        // Sum of every onward and return seat's actual fare parsed as a double; two seats of "450"
        // give 900.0, shown as "900.0".
        Double amount = 0.0;
        String onwardJourneyDate = "";
        String returnJourneyDate = "";
        if (onwardData != null) {
            onwardJourneyDate = onwardData.getDateOfJourney();
            if (!TextUtils.isEmpty(onwardJourneyDate)) {
                onwardJourneyDate = DateFormatter.format("E dd MMM yyyy", "dd MMM yy", onwardJourneyDate) + ", " + DateFormatter.format("HH:mm", "hh:mm a", onwardData.getTimeOfJourney());
            }

        }
        if (returnData != null) {
            String date = returnData.getDateOfJourney();
            if (!TextUtils.isEmpty(date)) {
                // Formats the date and the time separately and joins them with ", ".
                returnJourneyDate = DateFormatter.format("E dd MMM yyyy", "dd MMM yy", date) + ", " + DateFormatter.format("HH:mm", "hh:mm a", returnData.getTimeOfJourney());
            } else
                returnJourneyDate = date;
        }
        if (onwardSeats != null) {
            for (SeatLayoutOnwardSeatsModel seat : onwardSeats) {
                amount += Double.parseDouble(seat.getActualSeatFare());
            }
        }
        if (returnSeats != null) {
            for (SeatLayoutOnwardSeatsModel seat : returnSeats) {
                amount += Double.parseDouble(seat.getActualSeatFare());
            }
        } else {
            // With no return seats the return-date row and its separator are hidden.
            findViewById(R.id.vewDateSep).setVisibility(View.GONE);
            findViewById(R.id.llyReturnDate).setVisibility(View.GONE);
        }
        if (passengerBundle != null&&!TextUtils.isEmpty(passengerBundle.getString("transaction_id"))) {
            ((TextView) findViewById(R.id.txvTransactionId)).setText(passengerBundle.getString("transaction_id"));
        }
        ((TextView) findViewById(R.id.txvDateOfJourney)).setText(onwardJourneyDate);
        ((TextView) findViewById(R.id.txvDateOfReturn)).setText(returnJourneyDate);
        if(isViaPg) {
            ((TextView) findViewById(R.id.txvBookingAmt)).setText(bookingAmount);
            ((TextView) findViewById(R.id.txvPaymentVia)).setText(getPaymentModeName(paymentMode));

            // Net banking gets its own icon; every other mode picks a card icon from the bank
            // code.
            if(paymentMode.equalsIgnoreCase("nb")) {
                ((ImageView) findViewById(R.id.payviaIcon)).setImageResource(R.drawable.net_banking);
            } else {
                ((ImageView) findViewById(R.id.payviaIcon)).setImageResource(getCardIcon(bankCode));
            }
        }
        if (!isViaPg) {
            ((TextView) findViewById(R.id.txvBookingAmt)).setText("" + amount);
        }
        ((TextView) findViewById(R.id.txvPassengerContactNo)).setText("" + contactNumber);
        findViewById(R.id.txvShareVia).setOnClickListener(this);
        findViewById(R.id.txvReviewPay).setOnClickListener(this);

        // The PAYBACK int extra defaults to 0 and is shown as is; the section is hidden when the
        // stored "payback_status" preference equals "0".
        int payb = intent.getIntExtra("PAYBACK",0);
        TextView pbtext = (TextView)findViewById(R.id.paytext);
        pbtext.setText(""+payb);
        PreferenceStore preferenceStore = PreferenceStore.getInstance(context);
        String paystatus = preferenceStore.getString("payback_status");
        if(paystatus.equalsIgnoreCase("0")){
            findViewById(R.id.llypayback).setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        try {


            // Refreshes the session on every resume as well as in onCreate, ignoring failures,
            // before recording the screen view.
            AppController.getInstance().refreshSession();

        } catch (Exception e) {

        }
        AnalyticsTracker.getInstance(this).trackScreen("Bus Booking Transaction Receipt");
    }
}
