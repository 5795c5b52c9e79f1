/*
 * Shows the review-and-pay screen for a hotel booking and takes payment either from the wallet or
 * through a separate payment gateway screen. onCreate reads the booking details, promo extras and
 * customer details. It works out the amount in paise and the payback points, and fills the views.
 * The wallet button checks the shown rupee total against the cached wallet balance, then posts an
 * encrypted request built by buildRequestModel, and updateView handles the reply. Three other
 * buttons set a payment option code (CC, DC or NB), turn the same request model into a hashed
 * query string, and launch RedbusPGPage. The fields amount, amountString, provBookingId,
 * paybackAmount and paymentOption are set in onCreate or onClick and read by the later payment
 * calls.
 */
package com.tornetro.oxigenwallet.travel.hotel.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import androidx.appcompat.app.ActionBar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tornetro.base.listener.onUpdateViewListener;
import com.tornetro.base.network.NetworkEngine;
import com.tornetro.base.utils.ConnectivityUtils;
import com.tornetro.oxigenwallet.ApplicationClass;
import com.tornetro.oxigenwallet.PaybackConfig;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.analytics.AnalyticsTracker;
import com.tornetro.oxigenwallet.core.ActionBarStyler;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.oxigenwallet.core.DebugLog;
import com.tornetro.oxigenwallet.core.ServerConfig;
import com.tornetro.oxigenwallet.core.UserSession;
import com.tornetro.oxigenwallet.network.factory.RequestFactory;
import com.tornetro.oxigenwallet.network.models.BookingDetailsModel;
import com.tornetro.oxigenwallet.network.models.request.BaseRequestModel;
import com.tornetro.oxigenwallet.network.models.request.HotelOwPaymentRequestModel;
import com.tornetro.oxigenwallet.network.models.request.ParamsModel;
import com.tornetro.oxigenwallet.network.models.request.PartnerInfoModel;
import com.tornetro.oxigenwallet.network.models.request.ServiceInfoModel;
import com.tornetro.oxigenwallet.network.models.request.TransactionInfoModel;
import com.tornetro.oxigenwallet.network.models.request.UserModel;
import com.tornetro.oxigenwallet.network.models.response.normal.inner.HotelBookingDetailsResponseModel;
import com.tornetro.oxigenwallet.network.models.response.normal.inner.HotelOWPaymentResposneModel;
import com.tornetro.oxigenwallet.storage.PreferenceStore;
import com.tornetro.oxigenwallet.redbus.activity.RedbusPGPage;
import com.tornetro.oxigenwallet.travel.hotel.HotelBookingSession;
import com.tornetro.oxigenwallet.utils.AvatarLoader;
import com.tornetro.oxigenwallet.utils.CircleTransform;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HotelOWPaymentActivity extends BaseActivity implements View.OnClickListener, onUpdateViewListener {

	/**
	 * Booking amount in paise, parsed in onCreate from the booking details; stays 0 when no
	 * passenger bundle arrives.
	 */
	private int amount;
	private ImageView profileImageLarge;
	private ImageView profileImage;
	private TextView personNameText;
	private TextView travelerNumberText;
	private TextView totalAmountText;
	private Button payButton;
	private String photoUrl;
	private Intent intent;
	private Bundle passengerBundle;
	private TextView emailText;
	private TextView amountText;

	private ServerConfig serviceUrlProvider;

	private String promoCodeAmount = "";
	private String promoCodeToken = "";
	private String promoCode = "";
	private String defaultPaymentMode = "WALLET";
	/**
	 * Sent as POPTION in the gateway query string; onClick overwrites it just before opening the
	 * gateway, so it stays WALLET only for wallet payments.
	 */
	private String paymentOption = "WALLET";
	/**
	 * Filled by buildPaymentGatewayData and passed to the gateway screen as the finalJson extra.
	 */
	private String finalJson = "";
	ApplicationClass application;
	String walletBalance;
	Context context;
	UserSession userSession;
	private TextView paybackText;
	PaybackConfig paybackConfig;
	int paybackPoints;
	int paybackAmount;

	/**
	 * The paise amount as decimal text, e.g. "250000"; buildRequestModel sends it as the
	 * transaction amount.
	 */
	private String amountString = null;

	/**
	 * Provisional booking id from the booking details; sent in the hotel block of the request and
	 * used as the transaction id when the reply carries no booking id.
	 */
	private String provBookingId;

	EditText promoCodeText;

	/**
	 * Posts the wallet payment only when a network is available, otherwise shows a message and
	 * sends nothing. Because this activity is the update listener, the reply arrives in
	 * updateView, which also hides the progress shown here.
	 */
	private void submitPayment(int requestType) {
		if (!ConnectivityUtils.isNetworkEnabled(this)) {
			userSession.showMessage(this, getString(R.string.error_network_not_available));
		} else {
			ServerConfig mServiceUrlProvider = new ServerConfig();
			mServiceUrlProvider.load(context);
			// An unset payment URL becomes an empty string rather than null before it reaches
			// NetworkEngine.
			String url = mServiceUrlProvider.travelPaymentUrl != null ? mServiceUrlProvider.travelPaymentUrl : "";
			showProgress();

			NetworkEngine.with(this)
					.setMdn(userSession.getMdn())
					.setClassType(HotelOWPaymentResposneModel.class)
					.setRequestEncryption(true)
					.setUrl(url)
					.setServiceType("TRAVEL_BOOKING_PAYMENT")
					.setRequestModel(buildRequestModel())
					.setRequestType(requestType)
					.setUpdateViewListener(this)
					.build();
		}
	}

	@Override
	public void onClick(View v) {
		// The wallet button leaves paymentOption unchanged; the gateway buttons must set it before
		// openPaymentGateway, because buildPaymentGatewayData reads it while building the query
		// string.
		switch (v.getId()) {
			case R.id.payButton:
				payWithWallet();
				break;
			case R.id.ccPay:
				paymentOption = "CC";
				openPaymentGateway();
				break;
			case R.id.debitPay:
				paymentOption = "DC";
				openPaymentGateway();
				break;
			case R.id.NBPay:
				paymentOption = "NB";
				openPaymentGateway();
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotel_payment_page);

		context = this;
		serviceUrlProvider = new ServerConfig();
		serviceUrlProvider.load(this);
		setupActionBar();
		userSession = new UserSession(context);
		profileImageLarge = (ImageView) findViewById(R.id.personImage2);
		profileImage = (ImageView) findViewById(R.id.personImage);
		personNameText = (TextView) findViewById(R.id.personName);
		amountText = (TextView) findViewById(R.id.amountText);
		emailText = (TextView) findViewById(R.id.txvEmail);
		totalAmountText = (TextView) findViewById(R.id.totalAmount);
		payButton = (Button) findViewById(R.id.payButton);
		payButton.setTypeface(null, Typeface.NORMAL);
		findViewById(R.id.payButton).setOnClickListener(this);
		findViewById(R.id.ccPay).setOnClickListener(this);
		findViewById(R.id.debitPay).setOnClickListener(this);
		findViewById(R.id.NBPay).setOnClickListener(this);

		travelerNumberText = (TextView) findViewById(R.id.travelerNumber);
		// Kept as a field because buildRequestModel reads the promo extras from this intent again
		// at payment time.
		intent = getIntent();

		passengerBundle = intent.getBundleExtra("passenger_Detail");
		promoCode = intent.getStringExtra("PROMOCODE");
		promoCodeAmount = intent.getStringExtra("PROMOCODE_AMOUNT");
		promoCodeToken = intent.getStringExtra("PROMOCODE_TOKEN");
		paybackText = (TextView) findViewById(R.id.payback_text);
		promoCodeText = (EditText) findViewById(R.id.promocodetext);
		promoCodeText.setText(intent.getStringExtra("PROMOCODE"));

		//get Profile pic
		Bitmap avatarBitmap = null;
		// A NullPointerException while loading the stored avatar is only logged, so the screen
		// still opens without the picture.
		try {
			avatarBitmap = AvatarLoader.loadAvatar(HotelOWPaymentActivity.this, userSession.getMdn());
			if (avatarBitmap != null) {
				profileImageLarge.setImageBitmap(avatarBitmap);
				profileImage.setImageBitmap(avatarBitmap);
			}
		} catch (NullPointerException e1) {
			e1.printStackTrace();
		}

		// The cached balance text shown here is also what payWithWallet parses when checking
		// funds.
		try {
			application = (ApplicationClass) getApplicationContext();
			walletBalance = application.getWalletBalance();

			String name = PreferenceStore.getInstance(this).getString("user_name");
			personNameText.setText(name);

			amountText.setText(walletBalance);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// A photo URL from the launch intent replaces only the large image, cropped round, with
		// the same placeholder shown while loading or on error.
		if (!TextUtils.isEmpty(intent.getStringExtra("photoURL"))) {
			photoUrl = intent.getStringExtra("photoURL");

			Picasso.with(this)
					.load(photoUrl)
					.transform(new CircleTransform())
					.placeholder(R.drawable.select_friend_bg)
					.error(R.drawable.select_friend_bg)
					.into(profileImageLarge);

		}

		// Without the bundle, amount stays 0 and provBookingId stays null. The booking amount must
		// be whole-number text for Integer.parseInt.
		if (passengerBundle != null) {
			BookingDetailsModel mBookingDetailsModel = (BookingDetailsModel) passengerBundle.getSerializable("BookingDetailsObject");
			amount = Integer.parseInt(mBookingDetailsModel.getAmount());
			provBookingId = mBookingDetailsModel.getProv_booking_id();
		}

		// Customer contact comes from the shared HotelBookingSession singleton; both fields are
		// cleared when it has no customer details.
		HotelBookingDetailsResponseModel.CustomerDetailsModel customerDetails = HotelBookingSession.getInstance().getCustomerDetails();
		if (customerDetails != null) {
			travelerNumberText.setText(customerDetails.getMobile());
			emailText.setText(customerDetails.getEmail());
		} else {
			travelerNumberText.setText("");
			emailText.setText("");
		}

		// amount is held in paise; the total is shown in rupees
		this.amountString = "" + amount;
		// Integer division drops the paise, e.g. 250050 paise is shown as 2500.
		totalAmountText.setText("" + amount/100);
		totalAmountText.setVisibility(View.VISIBLE);

		String paybackStatus = PreferenceStore.getInstance(this).getString("payback_status");

		// Status "0" only hides the payback layout; the points below are still computed and passed
		// on.
		if (paybackStatus.equalsIgnoreCase("0")) {
			RelativeLayout payback_Layout_Visibilty = (RelativeLayout) findViewById(R.id.paybackLayout);
			payback_Layout_Visibilty.setVisibility(View.GONE);
		}

		// Payback points: y points for every full x rupees of the amount
		try {
			paybackConfig = PaybackConfig.getInstance(this);
			// If either config value is missing or not a number, or the index is 0, the exception
			// is caught and the points stay 0.
			int x = Integer.parseInt(paybackConfig.integratorIndex);
			int y = Integer.parseInt(paybackConfig.integratorPoints);
			paybackPoints = 0;
			paybackAmount = 0;
			// Example: an amount of 250000 paise is 2500 rupees. With integratorIndex 100 and
			// integratorPoints 2, that gives 2500 / 100 = 25, then 25 * 2 = 50 points. Each division
			// truncates, so 2599 rupees also gives 50.
			paybackAmount = amount / 100;
			paybackAmount = paybackAmount / x;
			paybackAmount = paybackAmount * y;
			paybackPoints = paybackAmount;
		} catch (Exception e) {
			e.printStackTrace();

		}

		paybackText.setText("" + paybackPoints);
	}

	@Override
	protected void onRestart() {
		// Re-reads the cached wallet balance when the screen comes back to the foreground, so a
		// balance changed elsewhere in the app is shown.
		try {
			application = (ApplicationClass) getApplicationContext();
			walletBalance = application.getWalletBalance();
			amountText.setText(walletBalance);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onRestart();
	}

	/**
	 * Sends the "Travel Completed" analytics event with the given status. Any exception, for
	 * example when the session has no customer details, is swallowed so analytics cannot interrupt
	 * the payment flow.
	 */
	private void trackTravelEvent(final String status) {
		try {
			int amount = 0;

			if (passengerBundle != null) {
				BookingDetailsModel mBookingDetailsModel = (BookingDetailsModel) passengerBundle.getSerializable("BookingDetailsObject");
				// Parsed through Double so decimal text is accepted, then divided down to rupees,
				// e.g. "250000" becomes 2500.
				amount = Double.valueOf(mBookingDetailsModel.getAmount()).intValue() / 100;
			}

			String gender = "";

			String title = HotelBookingSession.getInstance().getCustomerDetails().getTitle();
			// Any title other than "Mr", compared case-insensitively, is recorded as Female.
			if (title.equalsIgnoreCase("Mr")) {
				gender = "Male";
			} else {
				gender = "Female";
			}

			Map<String, String> properties = new HashMap<>();


			properties.put("Amount", "" + amount);
			properties.put("Date of Journey", "");
			properties.put("Payment Mode", "OW");
			properties.put("City From", "");
			properties.put("City To", "");
			properties.put("City", HotelBookingSession.getInstance().getCity().getName());
			properties.put("Hotel Name", HotelBookingSession.getInstance().getHotelDetails().getName());
			properties.put("Bus Name", "");
			properties.put("Email", HotelBookingSession.getInstance().getCustomerDetails().getEmail());
			// The stored mobile number gets the +91 country prefix for analytics.
			properties.put("Phone Number", ("+91" + HotelBookingSession.getInstance().getCustomerDetails().getMobile()));
			properties.put("Gender", gender);
			properties.put("Status", status);
			properties.put("Type", "Hotel");


			// Both statuses use the same event name; only "Complete" also passes the rupee amount
			// as the event's numeric value.
			if (status.equalsIgnoreCase("Complete")) {
				AnalyticsTracker.trackEvent("Travel Completed", properties, Long.parseLong("" + amount));
			} else {
				AnalyticsTracker.trackEvent("Travel Completed", properties);
			}


		} catch (Exception e) {

		}

	}

	/**
	 * Builds the gateway query string: MDN, keyword, then DATA as the paise amount, a pipe and the
	 * Gson request JSON, then the option code and a hash over the same amount|JSON text. The hash
	 * uses the app binding key from default preferences, version "1" and a millisecond timestamp
	 * nonce, which is also sent as UTIME. The local finalJson shadows the field until it is copied
	 * over.
	 */
	private void buildPaymentGatewayData() {
		String dataJson = new Gson().toJson(buildRequestModel());
		String finalJson = "";

		String mdn = userSession.getMdn();
		String aText1 = "MDN=" + mdn + "&Keyword=ETOP*HOTEL&DATA=" + amount + "|";

		String nonce = String.valueOf(System.currentTimeMillis());
		SharedPreferences appPreference = PreferenceManager.getDefaultSharedPreferences(context);
		String appKey = appPreference.getString("AppBindingKey", null);
		String mEData = amount + "|" + dataJson;
		String aData1 = userSession.generateHash(appKey.toString(), mEData, String.valueOf("1"), nonce);
		// Each & inside the JSON becomes %26 so it is not read as a parameter separator, e.g. a
		// value "A&B" travels as "A%26B".
		finalJson = aText1 + dataJson.replace("&", "%26") + "&POPTION=" + this.paymentOption + "&eData=" + aData1 + "&UTIME=" + nonce + "&ID=1";
		this.finalJson = finalJson;
	}

	/**
	 * Assembles the payment request used by both the wallet call and the gateway string. Mode is
	 * always WALLET, the partner entry is fixed, and the promo code, discount and token come
	 * straight from the launch intent, so they are null when the extras were absent.
	 */
	private BaseRequestModel buildRequestModel() {
		String mobileNumber = userSession.getMdn();
		UserModel user = new UserModel();
		user.setMdn(mobileNumber);

		String description = "OW payment for hotel";
		TransactionInfoModel transactionInfo = RequestFactory.createTransactionInfo(mobileNumber, description);

		HotelOwPaymentRequestModel mHotelOwPaymentRequestModel = new HotelOwPaymentRequestModel();
		mHotelOwPaymentRequestModel.setChannel_info(RequestFactory.createChannelInfo());
		mHotelOwPaymentRequestModel.setTransaction_info(transactionInfo);
		mHotelOwPaymentRequestModel.setUser(user);
		mHotelOwPaymentRequestModel.setDevice_info(RequestFactory.createDeviceInfo(this));
		mHotelOwPaymentRequestModel.setParams(new ParamsModel());

		ServiceInfoModel serviceInfo = new ServiceInfoModel();
		serviceInfo.setCategory("hotel");
		serviceInfo.setOperator("oxigen");
		mHotelOwPaymentRequestModel.setService_info(serviceInfo);

		PartnerInfoModel mPartnerInfoModel = new PartnerInfoModel();
		mPartnerInfoModel.setCode("301");
		mPartnerInfoModel.setName("goibibo");
		ArrayList<PartnerInfoModel> mArrayList = new ArrayList<>();
		mArrayList.add(mPartnerInfoModel);
		mHotelOwPaymentRequestModel.setPartner_info(mArrayList);

		// TransactionDataModel and HotelData are inner classes, so they are created through the
		// request model instance.
		HotelOwPaymentRequestModel.TransactionDataModel mTransactionDataModel = mHotelOwPaymentRequestModel.new TransactionDataModel();
		mTransactionDataModel.setAmount(amountString);
		mTransactionDataModel.setCurrency_code("INR");
		mTransactionDataModel.setMode("WALLET");
		mTransactionDataModel.setCode(intent.getStringExtra("PROMOCODE"));
		mTransactionDataModel.setDiscount(intent.getStringExtra("PROMOCODE_AMOUNT"));
		mTransactionDataModel.setDiscount_token(intent.getStringExtra("PROMOCODE_TOKEN"));
		mTransactionDataModel.setCode_type("PROMO_CODE");

		HotelOwPaymentRequestModel.HotelData mHotelData = mHotelOwPaymentRequestModel.new HotelData();
		mHotelData.setProv_booking_id(provBookingId);

		mHotelOwPaymentRequestModel.setTransaction_data(mTransactionDataModel);
		mHotelOwPaymentRequestModel.setHotel(mHotelData);

		BaseRequestModel model = new BaseRequestModel();
		model.set_service("TRAVEL_BOOKING_PAYMENT");
		model.set_version("1.0");
		model.setService_request(mHotelOwPaymentRequestModel);
		return model;
	}

	/**
	 * Compares rupees to rupees: the cached balance text against the whole-rupee total shown on
	 * screen. Both must parse as numbers, and synchronized keeps two taps from checking at the
	 * same moment.
	 */
	private synchronized void payWithWallet() {
		float wallet_balanceFloat = Float.parseFloat(walletBalance);
		float finalAmount = Float.parseFloat(totalAmountText.getText().toString().trim());


		// A balance exactly equal to the total is enough to pay.
		if (wallet_balanceFloat < finalAmount) {
			userSession.showAlert(context, getString(R.string.Insufficient_Balance));
		} else {
			// 69 is passed through to NetworkEngine as the request type.
			submitPayment(69);
		}
	}

	/**
	 * Builds finalJson first because it is put into the gateway intent straight after. The amount
	 * goes as paise text and the passenger bundle is forwarded unchanged.
	 */
	private void openPaymentGateway() {
		buildPaymentGatewayData();

		Intent redbus = new Intent(this, RedbusPGPage.class);
		redbus.putExtra("keyword", "ETOP*HOTEL");
		redbus.putExtra("amount", "" + amount);
		redbus.putExtra("appsFlyerPaymentKey", "HOTEL");
		redbus.putExtra("finalJson", finalJson);
		redbus.putExtra("passenger_Detail", passengerBundle);

		// paybackAmount holds the same value as the displayed payback points.
		String paybackPassingAMount = String.valueOf(paybackAmount) ;
		Log.d("HELLO",""+paybackAmount);
		Log.d("Amount",amountString);

		redbus.putExtra("PAYBACKPOINT_HOTEL", paybackPassingAMount);

		startActivity(redbus);
	}

	@Override
	public void onResume() {
		super.onResume();
		AnalyticsTracker.getInstance(this).trackScreen("Hotel Payment OW");
	}

	/**
	 * Handles the wallet payment reply. Success needs both the network flag and a host code of
	 * "0". A null model or service response only clears the progress, and any other host code
	 * shows the host description and logs a failed event.
	 */
	@Override
	public void updateView(Object response, boolean isSuccess, int requestId) {
		hideProgress();
		if (isSuccess) {
			HotelOWPaymentResposneModel mHotelOWPaymentResposneModel = (HotelOWPaymentResposneModel) response;
			if(mHotelOWPaymentResposneModel!=null&&mHotelOWPaymentResposneModel.getService_response()!=null){
			if (mHotelOWPaymentResposneModel.getService_response().getResponse_info().getHost_code().equals("0")) {
				HotelOWPaymentResposneModel.TransactIonDataInner transactIonData = mHotelOWPaymentResposneModel.getService_response().getTransaction_data();
				String walletBalance = transactIonData.getRemaining_balance();
				if (!TextUtils.isEmpty(walletBalance)) {
					ApplicationClass mApplicationClass = (ApplicationClass) getApplication();
					// The remaining balance comes back in paise and is cached in rupees, e.g.
					// "123450" becomes "1234.5".
					mApplicationClass.setWalletBalance("" + ((Float.parseFloat(walletBalance)) / 100));
				}
				trackTravelEvent("Complete");
				DebugLog.logDebug("hello", "travel completed");
				Intent intent = new Intent(HotelOWPaymentActivity.this, TransactionSuccessActivity.class);

				String bookingKey = transactIonData.getBooking_id();
				// Falls back to the provisional booking id when the reply has no booking id.
				String transactionId = TextUtils.isEmpty(bookingKey) ? provBookingId : bookingKey;
				// Writes into the same passenger bundle received at launch, so it must be present
				// on this path.
				passengerBundle.putString("transaction_id", transactionId);
				intent.putExtra("ta", transactIonData.getAmount());
				intent.putExtra("istransionvaiPg", false);
				intent.putExtra("passenger_Detail", passengerBundle);
				intent.putExtra("payback", "" + paybackAmount);
				startActivity(intent);
				// Finishing here keeps Back from returning to the paid screen.
				finish();
			} else {
				String responseDescription = mHotelOWPaymentResposneModel.getService_response().getResponse_info().getHost_description();
				trackTravelEvent("Fail");
				userSession.showMessage(context, responseDescription);
			}}

		} else {
			// On a network failure the listener passes the error as a String, which is shown as
			// is.
			userSession.showMessage(HotelOWPaymentActivity.this,  (String) response);
		}
	}

	@SuppressLint("NewApi")
	public void setupActionBar() {
		ActionBar mActionBar = getSupportActionBar();
		new ActionBarStyler(context).apply(mActionBar);

		View v = mActionBar.getCustomView();
		RelativeLayout headerLayout = (RelativeLayout) v.findViewById(R.id.header);

		headerLayout.setBackgroundColor(Color.parseColor("#ffffff"));

		ImageView btnBack = (ImageView) v.findViewById(R.id.backArrow);
		btnBack.setVisibility(View.VISIBLE);

		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		ImageButton btnCancel = (ImageButton) v.findViewById(R.id.cancel);
		btnCancel.setVisibility(View.VISIBLE);

		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishAffinity();
			}
		});

		TextView titleText = (TextView) v.findViewById(R.id.title);
		String title;
		try {
			title = context.getResources().getString(R.string.reviewAndPay);
			titleText.setText(title);
		} catch (Resources.NotFoundException e1) {
			e1.printStackTrace();
		}
	}
}
