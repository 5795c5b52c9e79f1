/*
 * Shows the hotel booking receipt after payment. It fills its views from the launching Intent's
 * extras and from the shared HotelBookingSession singleton, then resets that session. onCreate
 * inflates the layout, hides the action bar, refreshes the app session and calls
 * readIntentAndBindViews, which binds the views and then calls populateBookingDetails while the
 * session still holds the booking. The back key and the proceed button both return to Dashboard,
 * while the link text opens TravelActivity with the trimmed destination city and the check-in
 * date. updateView handles request 92 by storing wallet balances on ApplicationClass and redrawing
 * the header.
 */
package com.tornetro.oxigenwallet.travel.hotel.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tornetro.base.listener.onUpdateViewListener;
import com.tornetro.oxigenwallet.AppController;
import com.tornetro.oxigenwallet.ApplicationClass;
import com.tornetro.oxigenwallet.Dashboard;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.analytics.AnalyticsTracker;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.oxigenwallet.core.UserSession;
import com.tornetro.oxigenwallet.network.models.response.normal.inner.BannerResponseModel;
import com.tornetro.oxigenwallet.network.models.response.normal.inner.UserResponseModel;
import com.tornetro.oxigenwallet.redbus.util.DateFormatter;
import com.tornetro.oxigenwallet.travel.TravelActivity;
import com.tornetro.oxigenwallet.travel.hotel.HotelBookingSession;
import com.tornetro.oxigenwallet.travel.hotel.model.HotelRoomsData;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TransactionSuccessActivity extends BaseActivity implements View.OnClickListener,onUpdateViewListener {

    /**
     * Created in onCreate with this activity; used here only to show error messages from
     * updateView.
     */
    private UserSession presenter;
    ActionBar actionBar;
    LinearLayout paypointsLayout;
    // Booking Status Info
    private ImageView bookingStatusImage, payViaImage;
    private TextView bookingStatusLabel, redbusLinkText, amountText, bookingIdText, bookingDateText, paymentViaText;

    // Hotel Details
    private TextView hotelNameText, hotelLocationText, roomCountText, adultsText, childrenText, roomTypeText, checkInText, checkOutText;
    private Button proceedButton;
    private String destinationCity;
    private Bundle passengerDetail;
    private Intent intent;
    /**
     * Read from the "istransionvaiPg" extra, default false; it decides how totalAmount is scaled
     * and whether the payment method views are filled.
     */
    private boolean isTransactionViaPg;
    private String paymentMode,bankCode,totalAmount;
    private TextView paytextView;
    boolean hasLoaded = false;
    /**
     * Maps a payment mode to a label, ignoring case: "cc" gives Credit Card, "dc" Debit Card and
     * "nb" NetBanking; null, empty or any other code gives an empty string.
     */
    private String cardTypeLabel(String mode) {

        // check card type and show
        String label = "";
        if(!TextUtils.isEmpty(mode)){
            if(mode.equalsIgnoreCase("cc"))
                label = "Credit Card";
            else if(mode.equalsIgnoreCase("dc"))
                label = "Debit Card";
            else if(mode.equalsIgnoreCase("nb"))
                label = "NetBanking";
        }
        return label;
    }

    /**
     * Picks a card brand icon by bank code, ignoring case; null, empty or an unlisted code keeps
     * the generic card_details drawable.
     */
    private int cardIconResource(String code) {
        // check card type and show icon
        int iconRes = R.drawable.card_details;
        if(!TextUtils.isEmpty(code)){
            if (code.equalsIgnoreCase("MAES")) {
                iconRes = R.drawable.maestrocard;
            } else if (code.equalsIgnoreCase("MAST")) {
                iconRes = R.drawable.mastercard;
            } else if (code.equalsIgnoreCase("rupay")) {
                iconRes = R.drawable.rupaycard;
            } else if (code.equalsIgnoreCase("VISA")) {
                iconRes = R.drawable.visacard;
            } else if (code.equalsIgnoreCase("AMEX")) {
                iconRes = R.drawable.amexcard;
            } else if (code.equalsIgnoreCase("DINR")) {
                iconRes = R.drawable.dinnerclubcard;
            } else if(code.equalsIgnoreCase("SMAE")){
                iconRes = R.drawable.sbi;
            }
        }
        return iconRes;
    }

    /**
     * Stores the payment extras in fields, binds every view, routes the link text and proceed
     * button to onClick, fills the screen and finally resets the booking session.
     */
    private void readIntentAndBindViews() {
        // Read Intent
        intent = getIntent();
        passengerDetail = intent.getBundleExtra("passenger_Detail");
        isTransactionViaPg = intent.getBooleanExtra("istransionvaiPg",false);
        paymentMode = intent.getStringExtra("mode");
        bankCode = intent.getStringExtra("bankcode");
        totalAmount = intent.getStringExtra("ta");

        // Booking Status
        bookingStatusImage = (ImageView) findViewById(R.id.imgview_bookingstatus);
        payViaImage = (ImageView) findViewById(R.id.pay_via);
        bookingStatusLabel = (TextView) findViewById(R.id.textView);

        redbusLinkText = (TextView) findViewById(R.id.textView2);
        amountText = (TextView) findViewById(R.id.Amount);
        bookingIdText = (TextView) findViewById(R.id.textViewBookingId);
        bookingDateText = (TextView) findViewById(R.id.textViewBookingDate);
        paymentViaText = (TextView) findViewById(R.id.textViewPayment_via);
        paytextView =(TextView) findViewById(R.id.paytext);
        paypointsLayout = (LinearLayout)findViewById(R.id.paypoints);
        // The paypoints row is always shown, and its text is whatever the "payback" extra holds.
        paypointsLayout.setVisibility(View.VISIBLE);
        paytextView.setText(intent.getStringExtra("payback"));
        // Hotel Details
        hotelNameText = (TextView) findViewById(R.id.textViewHotelName);
        hotelLocationText = (TextView) findViewById(R.id.textViewHotelLocation);
        roomCountText = (TextView) findViewById(R.id.textViewDetailsRoom);
        adultsText = (TextView) findViewById(R.id.textViewDetailsAdults);
        childrenText = (TextView) findViewById(R.id.textViewDetailsChildren);
        roomTypeText = (TextView) findViewById(R.id.textViewRoomType);
        checkInText = (TextView) findViewById(R.id.textViewCheckIn);
        checkOutText = (TextView) findViewById(R.id.textViewCheckOut);
        // Action Button
        proceedButton = (Button) findViewById(R.id.proceed_button);
        // Passing a null typeface with NORMAL resets the button to the default font in normal
        // style.
        proceedButton.setTypeface(null, Typeface.NORMAL);

        redbusLinkText.setOnClickListener(this);
        proceedButton.setOnClickListener(this);
        // populateBookingDetails reads HotelBookingSession, so it has to run before reset() below;
        // in the other order it would read a reset session.
        populateBookingDetails();
        HotelBookingSession.getInstance().reset();
    }

    /**
     * Needs the intent fields and bound views, so it runs only after readIntentAndBindViews has
     * set them.
     */
    public void populateBookingDetails() {

        // Set Booking Info
        DecimalFormat myFormatter = new DecimalFormat("#,###,###");

        // Via gateway, "ta" is shown as is; otherwise it is divided by 100 first. For example,
        // "12345" shows as "12,345" via gateway, or as 123.45 otherwise, which this pattern with
        // no fraction digits prints as "123".
        amountText.setText(isTransactionViaPg  ?  "" +  myFormatter.format(Float.parseFloat(totalAmount)) :   "" + myFormatter.format(Float.parseFloat(totalAmount)/100));
        bookingIdText.setText(passengerDetail.getString("transaction_id"));

        // Set Hotel Details
        HotelBookingSession session = HotelBookingSession.getInstance();
        hotelNameText.setText(session.getHotelDetails().getName());

        // Keeps only the text before the first comma, e.g. "Goa, India" becomes "Goa"; the trimmed
        // name is reused in the location line, the link text and the bundle built in onClick.
        destinationCity = session.getCity().getName();
        if(!TextUtils.isEmpty(destinationCity) && destinationCity.contains(",")){
           destinationCity =  destinationCity.split(",")[0];
        }
        hotelLocationText.setText(session.getHotelDetails().getLocation() + " " + destinationCity);
        redbusLinkText.setText(getResources().getString(R.string.redbus_link) + " " + destinationCity + "?");
        // For example, 1 shows "1 Room", 3 shows "3 Rooms", and 0 falls to the singular "0 Room".
        int roomCount = session.getRooms().size();
        String rooms = roomCount > 1 ? " Rooms" : " Room";
        roomCountText.setText(roomCount + rooms);
        int adults = 0;
        int children = 0;
        // Adults are the sum of getRoomCount over all rooms and children the sum of each guest
        // count list's size. For example, two rooms with counts 2 and 1 and lists of 1 and 0
        // entries give "3 Adults" and "1 Child".
        for(HotelRoomsData roomData : session.getRooms()){
            adults += roomData.getRoomCount();
            children += roomData.getGuestCounts().size();
        }
        String adultText  = adults>1 ? " Adults" : " Adult";
        adultsText.setText(adults + adultText);
        String childText = children>1 ? " Children" : " Child";
        childrenText.setText(children+childText);
        // The selected room index picks the entry in the hotel's room_data whose type name is
        // shown.
        roomTypeText.setText(session.getHotelDetails().getRoom_data().get(session.getSelectedRoomIndex()).getRoom_type_name());


        Date checkInDate = session.getCheckInDate();
        Date checkOutDate = session.getCheckOutDate();
        // One Calendar is reused in turn for check-in, check-out and today's date.
        Calendar calendar = Calendar.getInstance();


        calendar.setTime(checkInDate);
        String formatted = DateFormatter.formatDate(calendar);
        this.checkInText.setText(formatted);
        // The check-in Date is kept as the view's tag so onClick can still pass it after the
        // session has been reset.
        this.checkInText.setTag(checkInDate);
        calendar.setTime(checkOutDate);
        formatted = DateFormatter.formatDate(calendar);
        this.checkOutText.setText(formatted);
        calendar.setTime(new Date());
        // The booking date is the device's current date, as day, short English month name and
        // four-digit year.
        formatted = (new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH)).format(calendar.getTime());
        this.bookingDateText.setText(formatted);

        // Payment method views are filled only for gateway payments; otherwise they keep their
        // layout defaults.
        if(isTransactionViaPg){
            paymentViaText.setText(cardTypeLabel(paymentMode));
            if (paymentMode.equalsIgnoreCase("nb")) {
                payViaImage.setImageResource(R.drawable.net_banking_hybrid);
            }else {
                payViaImage.setImageResource(cardIconResource(bankCode));
                // Card icons are set to 70 by 70 in layout units of pixels, and requestLayout
                // applies the change; the net banking icon keeps its own size.
                payViaImage.getLayoutParams().height = 70;
                payViaImage.getLayoutParams().width = 70;
                payViaImage.requestLayout();
            }
        }
    }

    /**
     * After the default back handling, opens Dashboard with CLEAR_TOP and finishes this receipt,
     * so back never returns to the booking screens.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        intent = new Intent(TransactionSuccessActivity.this, Dashboard.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.textView2: {
                Intent intentBus = new Intent(TransactionSuccessActivity.this, TravelActivity.class);
                // CLEAR_TOP with NEW_TASK starts TravelActivity at the top of its task.
                intentBus.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                Bundle data = new Bundle();
                // "flow_data" carries "from" as 0, an empty source city, the trimmed destination
                // and the check-in date as the onward date.
                data.putInt("from", 0);
                data.putString("source_city", "");
                data.putString("destination_city", destinationCity);
                data.putSerializable("onward_journey_date", (Date) checkInText.getTag());
                intentBus.putExtra("flow_data", data);
                startActivity(intentBus);
                finish();
                break;
            }
            // Behaves like back: returns to Dashboard with CLEAR_TOP and finishes.
            case R.id.proceed_button: {
                Intent intent2 = new Intent(TransactionSuccessActivity.this, Dashboard.class);
                intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent2);
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_booksuccess_hotelbooking_screen);
        actionBar = getSupportActionBar();
        if(actionBar!=null){
            actionBar.hide();
        }
        // Any exception from refreshing the session is ignored, so the receipt still shows if the
        // refresh fails.
        try {
            AppController.getInstance().refreshSession();
        } catch (Exception e) {
        }

        // The header is set up before views are bound; updateView redraws it later with the second
        // flag true.
        this.setupHeader(false,false, "Transaction Details");
        readIntentAndBindViews();
        presenter = new UserSession(this);
        // Logs one booking success event each time the activity is created.
        AnalyticsTracker.getInstance(this).trackEvent("Hotel_Booking_Success", -1);
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            AppController.getInstance().refreshSession();
        } catch (Exception e) {
        }

        // Records the receipt screen view on every resume.
        AnalyticsTracker.getInstance(this).trackScreen("Hotel Booking Transaction Receipt");
    }

    /**
     * Only requestId 92 is handled; any other id is ignored on both success and failure.
     */
    @Override
    public void updateView(Object response, boolean success, int requestId) {
        if (!success) {
            // Update Global Wallet
            switch (requestId) {
                case 92:
                    hideProgressDialog();
                    // On failure, the response is cast to a String and shown as the error text.
                    presenter.showError(
                            TransactionSuccessActivity.this,
                            (String) response);
                    break;
            }
        }else{
            ApplicationClass appOptions = (ApplicationClass) getApplicationContext();
            // Update Global Wallet
            switch (requestId) {
                case 92:
                    // OnSuccess
                    hideProgressDialog();
                    BannerResponseModel bannerResponseModel = (BannerResponseModel) response;
                    BannerResponseModel.BannerResponseInfo responseInfo = bannerResponseModel.getService_response().getResponse_info();
                    try {
                        // Host code "0" takes the balance update path; any other code shows the
                        // host description as an error.
                        if (responseInfo.getHost_code().equals("0")) {
                            BannerResponseModel.WalletResponseModel walletResponseModel = bannerResponseModel.getService_response().getWallets();
                            UserResponseModel userResponseModel = bannerResponseModel.getService_response().getUser();
                            BannerResponseModel.Wallet_GNOXG wallet_gnoxg = walletResponseModel.getWallet_GNOXG();
                            String totalBalance = "";
                            if (!TextUtils.isEmpty(walletResponseModel.getTotal_balance())) {
                                totalBalance = walletResponseModel.getTotal_balance();
                            }
                            String bankBalance = "";
                            if (userResponseModel != null) {
                                if (wallet_gnoxg != null && !TextUtils.isEmpty(wallet_gnoxg.getBalance())) {
                                    try {
                                        // Bank balance is the total minus the GNOXG wallet
                                        // balance, e.g. "500" and "200" give "300.0" through float
                                        // concatenation; if parsing fails it stays "".
                                        bankBalance = Float.parseFloat(totalBalance) - Float.parseFloat(wallet_gnoxg.getBalance()) + "";
                                    } catch (Exception e) {
                                    }
                                }
                                // Balances are stored only when the total is non-empty;
                                // bankBalance may still be stored as "".
                                if (totalBalance != null && !totalBalance.equals("")) {
                                    appOptions.setTotalBalance(totalBalance);
                                    appOptions.setBankBalance(bankBalance);
                                }
                                setupHeader(false,true, getResources().getString(R.string.transaction_details));
                            }

                        } else {
                            presenter.showError(
                                    TransactionSuccessActivity.this,
                                    responseInfo.getHost_description());
                        }
                    } catch (Exception e) {
                        // Any exception in this block, including a null response field, is only
                        // printed.
                        e.printStackTrace();
                    }
            }
        }
    }
}
