/*
 * Requests an OTP for user creation. onHandleIntent reads the "mdn" extra and, only when it is
 * present, calls requestOtp, which runs createUserOtp. createUserOtp nests channel, device,
 * transaction, user, otp and params objects under a USER_CREATEOTP envelope. It signs the
 * serialized body with RequestSigner and queues a POST OtpRequest on the application's Volley
 * queue. The method returns once the request is queued; the success and error listeners built with
 * this service handle the reply.
 */
package com.tornetro.oxigenwallet.services;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.tornetro.oxigenwallet.ApplicationClass;
import com.tornetro.oxigenwallet.Splash;
import com.tornetro.oxigenwallet.core.DebugLog;
import com.tornetro.oxigenwallet.core.ServerConfig;
import com.tornetro.oxigenwallet.core.UserSession;
import com.tornetro.oxigenwallet.crypto.RequestSigner;
import com.tornetro.oxigenwallet.utils.RequestIdGenerator;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * Create OTP request service.
 */
@SuppressLint("HandlerLeak")
public class OTPservice extends IntentService {

	Context context = this;
	String mdn;
	UserSession appDatabase;

	public OTPservice() {
		super("OTPservice");
	}

	private void createUserOtp() {
		String deviceId = "";
		// If the telephony lookup throws, the request still goes out with an empty device_id.
		try {
			TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			deviceId = telephonyManager.getDeviceId();
		} catch (Exception e) {
			e.printStackTrace();
		}

		JSONObject userJO = new JSONObject();
		// Each object is filled in its own try, so a failed put leaves that object partly filled
		// while the request is still built and sent.
		try {
			userJO.put("mdn", mdn);
			userJO.put("is_loggedin", "0");
			userJO.put("email", "");
		} catch (JSONException e) {

			e.printStackTrace();
		}

		JSONObject otpInfo = new JSONObject();
		try {
			otpInfo.put("type", "CREATE_USER");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		JSONObject transactionInfo = new JSONObject();
		try {
			transactionInfo.put("time_stamp", "0");
			// The request id is derived from the mobile number by RequestIdGenerator.
			transactionInfo.put("request_id", RequestIdGenerator.generate(mdn));
			transactionInfo.put("txn_description", "Create OTP for mobile "
					+ mdn);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		JSONObject deviceInfo = new JSONObject();
		try {
			deviceInfo.put("device_os", "Android");
			deviceInfo.put("device_os_version", Splash.androidVersion);
			deviceInfo.put("device_id", deviceId);
			deviceInfo.put("latitude", Splash.latitude);
			deviceInfo.put("longitude", Splash.longitude);
			deviceInfo.put("imei", Splash.imei);
			deviceInfo.put("model_name", Splash.deviceModel);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		JSONObject channelInfo = new JSONObject();
		try {
			channelInfo.put("requester", "11");
			channelInfo.put("instrument", "3");
			channelInfo.put("channel_instance_id", "01");

		} catch (JSONException e) {
			e.printStackTrace();
		}

		JSONObject paramsJO = new JSONObject();
		try {
			paramsJO.put("param_1", "");
			paramsJO.put("param_2", "");
			paramsJO.put("param_3", "");
			paramsJO.put("param_4", "");
			paramsJO.put("param_5", "");
		} catch (JSONException e) {

			e.printStackTrace();
		}

		JSONObject serviceRequest = new JSONObject();
		try {
			serviceRequest.put("channel_info", channelInfo);
			serviceRequest.put("device_info", deviceInfo);
			serviceRequest.put("transaction_info", transactionInfo);
			serviceRequest.put("user", userJO);
			serviceRequest.put("otp_info", otpInfo);
			serviceRequest.put("params", paramsJO);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		JSONObject mainObject = new JSONObject();
		try {
			mainObject.put("_service", "USER_CREATEOTP");
			mainObject.put("_version", "1.0");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		try {
			mainObject.put("service_request", serviceRequest);
		} catch (JSONException e) {
		}

		DebugLog.log("CREATE_USER", mainObject.toString());
		String requestBody = mainObject.toString();

		String url = "";

		ServerConfig config = new ServerConfig();
		config.load(context);

		if (config.baseUrl != null) {
			url = config.baseUrl;
		}

		// sign returns an array read as signature, authorization and digest at positions 0, 1 and
		// 2. It signs the same serialized text sent as requestBody, so the body and the signature
		// match.
		String[] requestParams = RequestSigner.sign(mainObject.toString());
		String signature = requestParams[0];
		String authorization = requestParams[1];
		String digest = requestParams[2];

		try {
			OtpRequest createOtpRequest = new OtpRequest(this, Method.POST,
					url, digest, new OtpSuccessListener(this),
					new OtpErrorListener(this), requestBody, authorization,
					signature);
			// 3 * 60000 gives a 180000 ms timeout with 0 retries, so a single attempt waits up to
			// three minutes before the error listener is called.
			createOtpRequest.setRetryPolicy(new DefaultRetryPolicy(3 * 60000, 0,
					DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
			ApplicationClass.getInstance().addToRequestQueue(createOtpRequest);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void requestOtp() {
		createUserOtp();
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// Intents without an "mdn" extra are ignored and no request is made.
		if (intent.getStringExtra("mdn") != null) {
			mdn = intent.getStringExtra("mdn");
			requestOtp();
		}
	}
}
