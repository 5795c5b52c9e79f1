/*
 * Runs a split payment screen where part of a fare comes from the wallet field and the rest goes
 * through a chosen gateway mode. onCreate reads the "passenger_Detail" bundle. When its "from" int
 * is 0, it parses passenger text and seat-layout parcelables and sums the seat fares. Otherwise it
 * reads promo fields and a booking amount held in hundredths. It then fills the wallet, remaining
 * and payback fields. A click on one of the four mode views sets paymentMode. startPayment then
 * builds a signed packet into finalJson, through buildPaymentParams or buildHotelPayment chosen by
 * the same "from" value, and hands it to RedbusPGPage. The methods share state through fields such
 * as totalFare, paymentMode, the promo strings, payAmount and paybackPoints.
 */
package com.tornetro.oxigenwallet.redbus.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tornetro.oxigenwallet.ApplicationClass;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.Splash;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.oxigenwallet.core.DebugLog;
import com.tornetro.oxigenwallet.core.ServerConfig;
import com.tornetro.oxigenwallet.core.UserSession;
import com.tornetro.oxigenwallet.PaybackConfig;
import com.tornetro.oxigenwallet.analytics.AnalyticsTracker;
import com.tornetro.oxigenwallet.storage.PreferenceStore;
import com.tornetro.oxigenwallet.network.factory.RequestFactory;
import com.tornetro.oxigenwallet.utils.RequestIdGenerator;
import com.tornetro.oxigenwallet.network.models.BookingDetailsModel;
import com.tornetro.oxigenwallet.network.models.request.BaseRequestModel;
import com.tornetro.oxigenwallet.network.models.request.HotelOwPaymentRequestModel;
import com.tornetro.oxigenwallet.network.models.request.ParamsModel;
import com.tornetro.oxigenwallet.network.models.request.PartnerInfoModel;
import com.tornetro.oxigenwallet.network.models.request.ServiceInfoModel;
import com.tornetro.oxigenwallet.network.models.request.TransactionInfoModel;
import com.tornetro.oxigenwallet.network.models.request.UserModel;
import com.tornetro.oxigenwallet.redbus.model.SeatLayoutBoardingPointDetailModel;
import com.tornetro.oxigenwallet.redbus.model.SeatLayoutDataModel;
import com.tornetro.oxigenwallet.redbus.model.SeatLayoutOnwardSeatsModel;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener so the four payment-mode views share one onClick dispatch keyed by
 * view id.
 */
public class RedBusHybridPaymentActivity extends BaseActivity implements View.OnClickListener {
	ApplicationClass app;
	/**
	 * Parallel per-passenger arrays: names are split on '_', ages and genders on single spaces,
	 * and buildPaymentParams indexes all three by the same position.
	 */
	String[] passengerNames;
	String[] passengerAges;
	String[] passengerGenders;
	/**
	 * Empty for the bus flow; in the other flow they come from the bundle's PROMOCODE keys and are
	 * copied into the transaction data.
	 */
	private String promoCode = "", discount = "", discountToken = "";
	private ArrayList<SeatLayoutOnwardSeatsModel> returnSeats;
	private String mobile;
	private String email;
	/**
	 * Fare total in whole units with a fractional part; every request sends it multiplied by 100.
	 */
	private float totalFare;
	UserSession requestHelper;
	ProgressBar progressBar;
	private ServerConfig sessionHelper;
	/**
	 * Query-style packet written by buildPaymentParams or buildHotelPayment and read by
	 * startPayment, so a build must run before each hand-off.
	 */
	private String finalJson = "";
	TextView saveCardView, netBankingView, debitCardView, creditCardView;
	EditText paybackInput;
	int paybackPoints;
	String walletBalance;
	/**
	 * onClick replaces this with NB, DC, CC or SC before startPayment, and both packet builders
	 * embed the current value.
	 */
	private String paymentMode = "WALLET";
	String balanceAmount;
	EditText remainingInput;
	EditText walletBalanceInput;
	TextView walletErrorView;
	Boolean isGoing;
	private Intent launchIntent;
	private String pendingPayload = "";
	String amountText;
	/**
	 * Wallet balance truncated toward zero, e.g. "257.80" becomes 257; the fraction is never
	 * offered for the wallet part.
	 */
	int balanceInt;
	Context context;
	private Bundle passengerBundle;
	private ImageView infoImage;
	private SeatLayoutBoardingPointDetailModel onwardBoardingPoint;
	private SeatLayoutBoardingPointDetailModel returnBoardingPoint;
	String payAmount;
	/**
	 * Set once in onCreate and checked by every onClick branch before a payment may start.
	 */
	boolean isReady;
	String remainingAmount;
	String tripType;
	private TextView paybackMsg;
	String totalAmount;

	/**
	 * False means a return leg exists, which fills returnData, returnSeats and returnBoardingPoint
	 * and adds the Q4, Q8 to Q10 and Q13 fields to the packet.
	 */
	private boolean isOneSided;
	private ArrayList<SeatLayoutOnwardSeatsModel> onwardSeats;
	private SeatLayoutDataModel onwardData;
	private SeatLayoutDataModel returnData;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_review_hybrid_pay);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		launchIntent = getIntent();
		passengerBundle = launchIntent.getBundleExtra("passenger_Detail");
		if (passengerBundle != null) {
			// Missing key defaults to true (one way); tripType is only sent as the analytics sub
			// type.
			isGoing = passengerBundle.getBoolean("is_going", true);
			if (isGoing) {
				tripType = "oneWay";
			} else {
				tripType = "round";
			}
		}
		context = this;
		sessionHelper = new ServerConfig();
		sessionHelper.init(this);
		setupActionBar(true, false, "Payment Mode");
		requestHelper = new UserSession(context);
		progressBar = findViewById(R.id.progress_horizontal);
		netBankingView = findViewById(R.id.text_netbanking_ID);
		debitCardView = findViewById(R.id.text_debitcard_ID);
		creditCardView = findViewById(R.id.text_creditcard_ID);
		saveCardView = findViewById(R.id.text_save_card_ID);
		walletErrorView = findViewById(R.id.errwalletbalance);
		infoImage = findViewById(R.id.imvInfo);
		paybackMsg = (TextView) findViewById(R.id.payback_msg);
		paybackMsg.setVisibility(View.GONE);
		netBankingView.setOnClickListener(this);
		debitCardView.setOnClickListener(this);
		creditCardView.setOnClickListener(this);
		saveCardView.setOnClickListener(this);

		walletBalanceInput = findViewById(R.id.edt_wallet_balance_ID);
		remainingInput = findViewById(R.id.edt_remaining_ID);
		remainingInput.setEnabled(false);
		remainingInput.setFocusable(false);
		paybackInput = findViewById(R.id.text_payback_ID);

		infoImage.setOnClickListener(new InfoClickListener(this));
		// Bundle.getInt returns 0 for a missing key, so a bundle without "from" takes the bus
		// path.
		if (passengerBundle.getInt("from") == 0) {
			if (passengerBundle != null) {
				String passData = passengerBundle.getString("passenger_Detail");
				String[] passDataParts = passData.split("#");
				if (passDataParts != null && passDataParts.length >= 5) {
					email = passDataParts[0];
					mobile = passDataParts[1];
					passengerNames = passDataParts[2].trim().split("_");
					passengerAges = passDataParts[3].trim().split(" ");
					passengerGenders = passDataParts[4].trim().split(" ");
					isOneSided = passengerBundle.getBoolean("is_one_sided", true);
					if (!isOneSided) {
						returnData = passengerBundle.getParcelable("return_data");
						returnSeats = returnData.getOnwardSeats();
						// Only the first boarding point of the list is kept; an absent or empty
						// list leaves the field null.
						if (returnData.getOnwardBPs() != null && returnData.getOnwardBPs().getBoardingPointResultModel() != null && returnData.getOnwardBPs().getBoardingPointResultModel().getList() != null && returnData.getOnwardBPs().getBoardingPointResultModel().getList().size() > 0) {
							returnBoardingPoint = returnData.getOnwardBPs().getBoardingPointResultModel().getList().get(0);
						}
					}
					onwardData = passengerBundle.getParcelable("onward_data");
					onwardSeats = onwardData.getOnwardSeats();
					if (onwardData.getOnwardBPs() != null && onwardData.getOnwardBPs().getBoardingPointResultModel() != null && onwardData.getOnwardBPs().getBoardingPointResultModel().getList() != null && onwardData.getOnwardBPs().getBoardingPointResultModel().getList().size() > 0) {
						onwardBoardingPoint = onwardData.getOnwardBPs().getBoardingPointResultModel().getList().get(0);
					}
				}
			}
			if (onwardSeats != null && onwardSeats.size() > 0) {
				for (SeatLayoutOnwardSeatsModel seat : onwardSeats) {
					// Sums actual seat fares of both legs; seats "450.5" and "500" give 950.5. A
					// non-numeric fare throws here and aborts onCreate.
					totalFare += Float.parseFloat(seat.getActualSeatFare());
				}
			}
			if (returnSeats != null && returnSeats.size() > 0) {
				for (SeatLayoutOnwardSeatsModel seat : returnSeats) {
					totalFare += Float.parseFloat(seat.getActualSeatFare());
				}
			}
		} else {
			if (passengerBundle != null) {
				promoCode = passengerBundle.getString("PROMOCODE");
				discount = passengerBundle.getString("PROMOCODE_AMOUNT");
				discountToken = passengerBundle.getString("PROMOCODE_TOKEN");
				// Booking amount is stored in hundredths, so "12345" becomes 123.45; the division
				// is float because parseFloat returns a float.
				totalFare = Float.parseFloat(((BookingDetailsModel) passengerBundle.getSerializable("BookingDetailsObject")).getAmount()) / 100;
			}
		}
		amountText = totalFare + "";
		app = (ApplicationClass) getApplicationContext();
		walletBalance = app.getWalletBalance();


		isReady = true;

		DecimalFormat precision = new DecimalFormat("##.00");
		balanceAmount = walletBalance;
		// Parsing throws if the application's stored balance is not numeric.
		balanceInt = (int) Float.parseFloat(balanceAmount);
		totalAmount = amountText;
		if (totalAmount != null && balanceAmount != null) {
			// Remaining is total minus the truncated balance: 950.5 - 257 = 693.5, formatted
			// "693.50". A balance above the total gives a negative text, e.g. 100 - 257 =
			// "-157.00".
			remainingAmount = String.valueOf(Float.parseFloat(totalAmount) - balanceInt);
			remainingAmount = String.format("%.2f", Float.parseFloat(remainingAmount));
			walletBalanceInput.setText("" + precision.format(balanceInt));
			// Puts the cursor after the prefilled text so typing edits the end of the amount.
			walletBalanceInput.setSelection(walletBalanceInput.getText().toString().trim().length());
			remainingInput.setText(remainingAmount);
			updatePaybackPoints();
		}
		// A balance of 10 or less (after truncation) locks the wallet field at its prefilled
		// value.
		if ((int) Float.parseFloat(walletBalance) <= 10) {
			walletBalanceInput.setEnabled(false);
			walletBalanceInput.setFocusable(false);
		}

		// A stored payback_status of "0" hides the payback row and message; the fields are still
		// computed and sent.
		if (PreferenceStore.getInstance(this).getString("payback_status").equalsIgnoreCase("0")) {
			((RelativeLayout) findViewById(R.id.llyPaybackpoints)).setVisibility(View.GONE);
			((TextView) findViewById(R.id.payback_msg)).setVisibility(View.GONE);

		}
		// Attached only after the initial setText calls, so prefilling the fields does not trigger
		// the watcher.
		walletBalanceInput.addTextChangedListener(new WalletTextWatcher(this));

	}

	/**
	 * points = whole multiples of integratorIndex in the wallet field × integratorPoints. For example,
	 * 257.00 with 100 per point and 2 points per unit gives 2 × 2 = 4. Any parse failure leaves 0
	 * in the field.
	 */
	void updatePaybackPoints() {
		// Reset first so a failed parse below shows and sends 0 rather than a stale count.
		paybackPoints = 0;
		try {
			PaybackConfig pbConfig = PaybackConfig.getInstance(this);
			String walletPerPoint = pbConfig.integratorIndex;
			String pointPerWallet = pbConfig.integratorPoints;
			int amountTempPer = Integer.parseInt(walletPerPoint);
			int localPoints = Integer.parseInt(pointPerWallet);
			// The cast drops partial multiples, so an amount just below one index unit earns no
			// points.
			int localValue = (int) (Double.parseDouble(walletBalanceInput.getText().toString().trim()) / amountTempPer);
			paybackPoints = localValue * localPoints;
		} catch (Exception e) {
			e.printStackTrace();
		}
		paybackInput.setText(paybackPoints + "");
	}

	/**
	 * Builds the Gson-serialised request for the non-bus flow from totalFare, paymentMode, the
	 * promo fields and the booking details in the bundle.
	 */
	private BaseRequestModel buildHotelRequest() {

		UserModel userModel = new UserModel();
		userModel.setMdn(requestHelper.getMdn());

		TransactionInfoModel transactionInfo = RequestFactory.buildTransactionInfo(requestHelper.getMdn(), "OW payment for hotel");

		HotelOwPaymentRequestModel hotelOwPaymentRequestModel = new HotelOwPaymentRequestModel();
		hotelOwPaymentRequestModel.setChannel_info(RequestFactory.buildChannelInfo());
		hotelOwPaymentRequestModel.setTransaction_info(transactionInfo);
		hotelOwPaymentRequestModel.setUser(userModel);
		hotelOwPaymentRequestModel.setParams(new ParamsModel());
		hotelOwPaymentRequestModel.setDevice_info(RequestFactory.buildDeviceInfo(this));

		ServiceInfoModel serviceInfoModel = new ServiceInfoModel();
		serviceInfoModel.setCategory("hotel");
		serviceInfoModel.setOperator("oxigen");
		hotelOwPaymentRequestModel.setService_info(serviceInfoModel);

		PartnerInfoModel partnerInfoModel = new PartnerInfoModel();
		partnerInfoModel.setCode("301");
		partnerInfoModel.setName("goibibo");
		ArrayList<PartnerInfoModel> partnerInfoList = new ArrayList<>();
		partnerInfoList.add(partnerInfoModel);
		hotelOwPaymentRequestModel.setPartner_info(partnerInfoList);

		HotelOwPaymentRequestModel.TransactionDataModel transactionDataModel = hotelOwPaymentRequestModel.new TransactionDataModel();

		// String concatenation gives the float's text, e.g. 500.0f becomes "50000.0", unlike the
		// integer text used on the bus path.
		transactionDataModel.setAmount(totalFare * 100 + "");
		transactionDataModel.setCurrency_code("INR");
		transactionDataModel.setMode(paymentMode);
		transactionDataModel.setCode(promoCode);
		transactionDataModel.setDiscount(discount);
		transactionDataModel.setDiscount_token(discountToken);
		transactionDataModel.setCode_type("PROMO_CODE");

		// Reads the same serialisable object onCreate used for the fare; the non-zero "from" path
		// relies on it being present.
		BookingDetailsModel bookingDetailsModel = (BookingDetailsModel) passengerBundle.getSerializable("BookingDetailsObject");
		HotelOwPaymentRequestModel.HotelData hotelData = hotelOwPaymentRequestModel.new HotelData();
		hotelData.setProv_booking_id(bookingDetailsModel.getProv_booking_id());


		hotelOwPaymentRequestModel.setTransaction_data(transactionDataModel);
		hotelOwPaymentRequestModel.setHotel(hotelData);

		BaseRequestModel baseRequestModel = new BaseRequestModel();
		baseRequestModel.set_service("TRAVEL_BOOKING_PAYMENT");
		baseRequestModel.set_version("1.0");
		baseRequestModel.setService_request(hotelOwPaymentRequestModel);

		return baseRequestModel;
	}

	/**
	 * Builds the bus packet: nested JSON for channel, device, transaction, user, wallet and
	 * passenger data, wrapped as service_request and signed, leaving the result in finalJson and
	 * payAmount.
	 */
	private void buildPaymentParams() {
		// payAmount is also what startPayment reports as the amount and analytics value.
		payAmount = remainingInput.getText().toString().trim();

		// Converts to integer hundredths with truncation: "693.50" gives 69350 and "257.00" gives
		// 25700. A blank or non-numeric field throws, which onClick catches.
		int paid = (int) (Float.parseFloat(payAmount) * 100);
		int wallet = (int) (Float.parseFloat(walletBalanceInput.getText().toString().trim()) * 100);

		String deviceId = "";
		try {
			TelephonyManager mngr = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
			// Any exception while reading the device id leaves it empty rather than stopping the
			// build.
			deviceId = mngr.getDeviceId();
		} catch (Exception e) {
			e.printStackTrace();
		}


		JSONObject deviceObj = new JSONObject();

		try {
			deviceObj.put("device_os", "Android");
			deviceObj.put("device_os_version", Splash.androidVersion);
			deviceObj.put("device_id", deviceId);
			deviceObj.put("latitude", Splash.latitude);
			deviceObj.put("longitude", Splash.longitude);
			deviceObj.put("imei", Splash.imei);
			deviceObj.put("model_name", Splash.deviceModel);
		} catch (JSONException e) {
			e.printStackTrace();
		}


		JSONObject param = new JSONObject();

		try {
			param.put("param_1", "Android");
			param.put("param_2", "REDBUS*REDBUS*REDBUS");
			param.put("param_3", "");
			param.put("param_4", "");
			param.put("param_5", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		JSONObject transObj = new JSONObject();
		try {
			transObj.put("time_stamp", requestHelper.timeStamp);
			transObj.put("request_id", RequestIdGenerator.generate(requestHelper.getMdn()));
			transObj.put("txn_description", "Activate gift card for mobile");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		JSONObject channObj = new JSONObject();
		try {
			channObj.put("requester", "11");
			channObj.put("instrument", "3");
			channObj.put("channel_instance_id", "01");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		JSONObject userObj = new JSONObject();
		try {
			userObj.put("mdn", requestHelper.getMdn());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		JSONObject transactionDataObj = new JSONObject();
		try {
			transactionDataObj.put("mode", paymentMode);
			transactionDataObj.put("code", promoCode);
			transactionDataObj.put("code_type", "PROMO_CODE");
			transactionDataObj.put("discount", discount);
			transactionDataObj.put("discount_token", discountToken);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		JSONObject integratorInfoObj = new JSONObject();
		try {
			integratorInfoObj.put("amount", "" + (int) (totalFare * 100));
			integratorInfoObj.put("merchant_name", "bus");
			integratorInfoObj.put("service_type", "payment");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		JSONObject walletObj = new JSONObject();

		try {
			walletObj.put("Requester", "11");
			walletObj.put("RequestID", RequestIdGenerator.generate(requestHelper.getMdn()));
			walletObj.put("Instrument", "3");
			walletObj.put("Param1", "");
			walletObj.put("Param2", "");
			walletObj.put("Param3", "");
			walletObj.put("Param4", "");
			walletObj.put("WalletOwner", "2");
			walletObj.put("PromoCode", "");
			walletObj.put("UserPassword", "NA");
			walletObj.put("TransDate", "");
			walletObj.put("RequestDescription", "Transaction");
			walletObj.put("SourceMDN", "");
			walletObj.put("BeneficiaryMDN", "");
			walletObj.put("UserId", "");
			walletObj.put("ProtocolVersion", "");
			walletObj.put("RequestType", "");
			walletObj.put("TerminalID", "");
			walletObj.put("eWalletId", "");
			walletObj.put("UserId", "");
			walletObj.put("RequestType", "");
			walletObj.put("ProtocolVersion", "");
			walletObj.put("UserId", "");
			walletObj.put("SourceMDN", "");
			walletObj.put("Password", "NA");
			walletObj.put("MerchantID", "1");
			walletObj.put("Keyword", "ETOP*REDBUS");
			walletObj.put("MDN", requestHelper.getMdn());
			walletObj.put("otp", "");
			// Seat count is the number of passenger names, not the number of seats.
			walletObj.put("Qty", String.valueOf(passengerNames.length));
			JSONArray q1Array = new JSONArray();
			// Iterates over genders and indexes names, ages and onwardSeats with the same i, so
			// each needs at least as many entries as genders.
			for (int i = 0; i < passengerGenders.length; i++) {
				JSONObject object = new JSONObject();
				// Only the exact text "Female" maps to "Ms"; any other value, including lower
				// case, gives "Mr".
				if (passengerGenders[i].equals("Female")) {
					object.put("title", "Ms");
				} else {
					object.put("title", "Mr");
				}
				// "Ann Lee Ray" gives firstName "Ann" and lastName " Lee Ray" with a leading
				// space; a one-word name sends lastName "NA".
				String[] parts = passengerNames[i].trim().split(" ");
				if (parts != null && parts.length == 1) {
					object.put("firstName", passengerNames[i]);
					object.put("lastName", "NA");
				} else {
					object.put("firstName", parts[0]);
					String lastName = "";
					for (int j = 1; j < parts.length; j++) {
						lastName += " " + parts[j];
					}
					object.put("lastName", lastName);
				}
				object.put("eMail", email);
				// Strips the country prefix wherever it occurs in the mobile text.
				object.put("mobile", mobile.replace("+91", ""));
				object.put("age", passengerAges[i]);
				object.put("seatName", onwardSeats.get(i).getSeatName());
				object.put("seatFare", onwardSeats.get(i).getSeatFare());
				object.put("baseFare", onwardSeats.get(i).getBaseFare());
				object.put("sTax", onwardSeats.get(i).getServiceTax());
				object.put("sTaxp", onwardSeats.get(i).getServiceTaxPercentage());
				object.put("sChrg", onwardSeats.get(i).getServiceCharge());
				object.put("actualFare", onwardSeats.get(i).getActualSeatFare());
				q1Array.put(object);
			}

			walletObj.put("Q1", q1Array);
			walletObj.put("Q2", onwardData.getsKey());
			// Sends only the boarding point name before its first '-'; a null onwardBoardingPoint
			// throws here, which onClick catches.
			walletObj.put("Q3", onwardBoardingPoint.getBpName().split("-")[0]);
			// Fare in integer hundredths, e.g. 950.5 gives 95050, matching integrator_info's
			// amount.
			walletObj.put("Amount", (int) (totalFare * 100) + "");
			walletObj.put("Q5", onwardData.getSourceCity());
			walletObj.put("Q6", onwardData.getDestinationCity());
			walletObj.put("Q7", onwardData.getTravellerName());
			walletObj.put("Q12", onwardData.getDateOfJourney());
			if (!isOneSided) {
				walletObj.put("Q4", returnBoardingPoint.getBpName().split("-")[0]);
				walletObj.put("Q8", returnData.getsKey());
				walletObj.put("Q10", returnData.getTravellerName());

				JSONArray q9Array = new JSONArray();
				// Return-leg entries loop over names instead of genders, and fall back to "Mr"
				// when genders run short; returnSeats and ages must still cover every name.
				for (int i = 0; i < passengerNames.length; i++) {
					JSONObject object = new JSONObject();
					if (i < passengerGenders.length) {
						if (passengerGenders[i].equals("Female")) {
							object.put("title", "Ms");
						} else {
							object.put("title", "Mr");
						}
					} else {
						object.put("title", "Mr");
					}
					String[] parts = passengerNames[i].trim().split(" ");
					if (parts != null && parts.length == 1) {
						object.put("firstName", passengerNames[i]);
						object.put("lastName", "NA");
					} else {
						object.put("firstName", parts[0]);
						String lastName = "";
						for (int j = 1; j < parts.length; j++) {
							lastName += " " + parts[j];
						}
						object.put("lastName", lastName);
					}

					object.put("age", passengerAges[i]);
					object.put("eMail", email);
					object.put("amobile", mobile.replace("+91", ""));
					object.put("seatName", returnSeats.get(i).getSeatName());
					object.put("seatFare", returnSeats.get(i).getSeatFare());
					object.put("baseFare", returnSeats.get(i).getBaseFare());
					object.put("sTax", returnSeats.get(i).getServiceTax());
					object.put("sTaxp", returnSeats.get(i).getServiceTaxPercentage());
					object.put("sChrg", returnSeats.get(i).getServiceCharge());
					object.put("actualFare", returnSeats.get(i).getActualSeatFare());
					q9Array.put(object);
				}

				walletObj.put("Q9", q9Array);
				walletObj.put("Q13", returnData.getDateOfJourney());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		JSONObject serviceRequestObj = new JSONObject();
		try {
			serviceRequestObj.put("channel_info", channObj);
			serviceRequestObj.put("device_info", deviceObj);
			serviceRequestObj.put("transaction_info", transObj);
			serviceRequestObj.put("user", userObj);
			serviceRequestObj.put("Wallet", walletObj);
			serviceRequestObj.put("integrator_info", integratorInfoObj);
			serviceRequestObj.put("params", param);
			serviceRequestObj.put("transaction_data", transactionDataObj);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		JSONObject requestObj = new JSONObject();
		try {
			requestObj.put("_service", "INTEGRATOR_INDEX");
			requestObj.put("_version", "1.0");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			requestObj.put("service_request", serviceRequestObj);
		} catch (JSONException e) {

		}
		// Serialised before the escaping below, so the hash is computed over the raw JSON text.
		String data = requestObj.toString();

		// throws on malformed amounts before the payment packet is built
		Float.parseFloat(remainingAmount);
		Float.parseFloat(balanceAmount);
		// E.g. "MDN=<mdn>&Keyword=ETOP*REDBUS&OWHybridAmt=25700&DATA=69350|" with the wallet and
		// remaining parts in hundredths.
		String packethead = "MDN=" + requestHelper.getMdn() + "&Keyword=ETOP*REDBUS&OWHybridAmt=" + wallet + "&DATA=" + paid + "|";

		String dateString = String.valueOf(System.currentTimeMillis());
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// Without a stored AppBindingKey, key is null and key.toString() throws a
		// NullPointerException, which onClick catches, so no payment page opens.
		String key = prefs.getString("AppBindingKey", null);
		String hashInput = paid + "|" + data;
		// Signs "paid|data" with ID "1" and the current millisecond timestamp; the same two values
		// go out as UTIME and ID.
		String hashedString = requestHelper.generateHash(key.toString(), hashInput, "1", dateString);
		DebugLog.log("Header>>>1234", "id  1  timeStr  " + dateString + " hash  " + hashedString);

		// '&' inside the JSON is replaced by "%26" so it cannot split the outer key=value fields;
		// POPTION carries the chosen mode.
		finalJson = packethead + data.replace("&", "%26") + "&POPTION=" + paymentMode + "&eData="
				+ hashedString + "&UTIME=" + dateString + "&ID=1";
		DebugLog.log("===============finalJSONForPayment", "" + finalJson);
		DebugLog.log("finalJSONForPayment", data);
		ServerConfig sessionHelper = new ServerConfig();
		sessionHelper.init(context);

		String key2 = null;
		if (sessionHelper.serverKey != null) {
			key2 = sessionHelper.serverKey;
		}
	}

	/**
	 * Same packet shape as the bus flow, but with keyword ETOP*HOTEL and a body made by Gson from
	 * buildHotelRequest.
	 */
	private void buildHotelPayment() {
		payAmount = remainingInput.getText().toString().trim();

		// Hundredths with truncation, as in the bus path; parse failures propagate to onClick.
		int paid = (int) (Float.parseFloat(payAmount) * 100);
		int wallet = (int) (Float.parseFloat(walletBalanceInput.getText().toString().trim()) * 100);

		Gson gson = new Gson();
		String data = gson.toJson(buildHotelRequest());
		String packethead = "MDN=" + requestHelper.getMdn() + "&Keyword=ETOP*HOTEL&OWHybridAmt=" + wallet + "&DATA=" + paid + "|";

		String dateString = String.valueOf(System.currentTimeMillis());
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		String key = prefs.getString("AppBindingKey", null);
		String hashInput = paid + "|" + data;
		// Same AppBindingKey requirement as the bus path: a missing key throws before finalJson is
		// set.
		String hashedString = requestHelper.generateHash(key.toString(), hashInput, "1", dateString);

		finalJson = packethead + data.replace("&", "%26") + "&POPTION=" + paymentMode + "&eData="
				+ hashedString + "&UTIME=" + dateString + "&ID=1";
	}

	/**
	 * Each branch starts a payment only while the progress bar is hidden and isReady is set. Any
	 * exception from building the packet is caught and printed, so startActivity is skipped and
	 * the screen stays put.
	 */
	public void onClick(View view) {

		switch (view.getId()) {
			case R.id.text_netbanking_ID:
				try {
					if (progressBar != null) {
						if (progressBar.getVisibility() != View.VISIBLE) {
							if (isReady) {
								paymentMode = "NB";
								startPayment();
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			case R.id.text_debitcard_ID:
				try {
					if (progressBar != null) {
						if (progressBar.getVisibility() != View.VISIBLE) {
							if (isReady) {
								paymentMode = "DC";
								startPayment();
							}
						}
					}
				} catch (Exception e) {

					e.printStackTrace();
				}
				break;
			case R.id.text_creditcard_ID:
				try {
					if (progressBar != null) {
						if (progressBar.getVisibility() != View.VISIBLE) {
							if (isReady) {
								paymentMode = "CC";

								startPayment();

							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case R.id.text_save_card_ID:
				try {
					if (progressBar != null) {
						if (progressBar.getVisibility() != View.VISIBLE) {
							if (isReady) {

								paymentMode = "SC";
								startPayment();
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;
			default:
				break;
		}
	}

	/**
	 * Sets remaining to the second argument minus the wallet field, e.g. "950.5" and "257" give
	 * "693.5". Unlike onCreate, the result is not formatted to two decimals. Points are then
	 * recomputed from the same field.
	 */
	void updateRemaining(String total, String walletBalance1) {
		String balance = walletBalanceInput.getText().toString().trim();
		remainingAmount = String.valueOf(Float.parseFloat(walletBalance1)
				- Float.parseFloat(balance));
		remainingInput.setText(remainingAmount);
		updatePaybackPoints();
	}

	/**
	 * The same "from" test as onCreate picks the packet builder, so the bundle must be the one
	 * onCreate read.
	 */
	private void startPayment() {

		Intent payintent = new Intent(this, RedbusPGPage.class);


		if (passengerBundle.getInt("from") == 0) {
			// Must run before the finalJson and amount extras below are added, since it sets both
			// fields.
			buildPaymentParams();
			payintent.putExtra("keyword", "ETOP*REDBUS");
			payintent.putExtra("appsFlyerPaymentKey", "Bus");
			payintent.putExtra("passenger_Detail", passengerBundle);
			try {
				Map<String, Object> eventValues = new HashMap<>();
				eventValues.put("Amount", payAmount);
				eventValues.put("Type", "Bus");
				eventValues.put("Sub Type", tripType);
				eventValues.put("Payment Mode", paymentMode);
				eventValues.put("Is Hybrid", "true");
				// Analytics failures are swallowed so tracking cannot block the payment hand-off.
				AnalyticsTracker.trackEvent(getApplicationContext(), "Travel Initiate", eventValues);
			} catch (Exception e) {

			}
		} else {
			buildHotelPayment();
			payintent.putExtra("keyword", "ETOP*HOTEL");
			payintent.putExtra("appsFlyerPaymentKey", "HOTEL");
			payintent.putExtra("passenger_Detail", passengerBundle);

		}

		// Extras shared by both flows; payback carries the last count from updatePaybackPoints.
		payintent.putExtra("finalJson", finalJson);
		payintent.putExtra("amount", payAmount + "");
		payintent.putExtra("Is_Hybrid", "true");
		payintent.putExtra("payback", String.valueOf(paybackPoints));

		startActivity(payintent);
	}

	public void onBackPressed() {
		// Back is ignored while the progress bar is visible, matching the click guard in onClick.
		if (progressBar.getVisibility() != View.VISIBLE) {
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reports this screen name on every resume, including returns from the payment page.
		AnalyticsTracker.getInstance(RedBusHybridPaymentActivity.this)
				.screen("Bus Payment Hybrid");
	}
}
