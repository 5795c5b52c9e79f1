/*
 * Fetches pending money-transfer requests for the signed-in number and announces them. onCreate
 * creates the UserSession before any onHandleIntent runs, so the MDN is readable when startFetch
 * builds a MONEYTRANSFER_NOTIFICATIONS request. The request goes to NetworkEngine with this
 * service as the update listener, and only when the network is enabled. updateView gets the parsed
 * response. When its host code is "0", it turns each transaction whose status contains "pending"
 * into a notification entry, stores the list through NotificationInfo and sends a local broadcast.
 */
package com.tornetro.oxigenwallet.services;

import android.app.Activity;
import android.app.IntentService;
import android.content.Intent;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tornetro.base.listener.onUpdateViewListener;
import com.tornetro.base.network.NetworkEngine;
import com.tornetro.base.utils.ConnectivityUtils;
import com.tornetro.oxigenwallet.core.DebugLog;
import com.tornetro.oxigenwallet.core.ServerConfig;
import com.tornetro.oxigenwallet.core.UserSession;
import com.tornetro.oxigenwallet.models.NotificationInfo;
import com.tornetro.oxigenwallet.models.NotificationOW_FC_Details;
import com.tornetro.oxigenwallet.network.factory.RequestFactory;
import com.tornetro.oxigenwallet.network.models.request.BaseRequestModel;
import com.tornetro.oxigenwallet.network.models.request.ParamsModel;
import com.tornetro.oxigenwallet.network.models.request.ServiceRequestModel;
import com.tornetro.oxigenwallet.network.models.request.TransactionInfoModel;
import com.tornetro.oxigenwallet.network.models.request.UserModel;
import com.tornetro.oxigenwallet.network.model.response.normal.MoneyTranferNotificationResponseModel;
import com.tornetro.oxigenwallet.notifications.models.TransactionDataModel;

import java.util.ArrayList;

public class NotificationService extends IntentService implements
		onUpdateViewListener {

	UserSession appDatabase;
	private ArrayList<TransactionDataModel> transactions;
	ArrayList<NotificationOW_FC_Details> notificationList;

	String[] requestParams = new String[2];
	String lastStatus = "";
	int retryCount = 0;

	public NotificationService() {
		super("NotificationService");
	}

	private void fetchNotifications(int requestId) {

		// With no network nothing is sent and updateView is not called, so this handled intent
		// produces no broadcast.
		if (ConnectivityUtils.isNetworkEnabled(this)) {
			UserModel user = new UserModel();
			user.setMdn(appDatabase.getMdn().toString().trim());

			TransactionInfoModel transactionInfo = RequestFactory
					.createTransactionInfo(appDatabase.getMdn().toString().trim(),
							"MONEYTRANSFER_NOTIFICATIONS");

			ServiceRequestModel serviceRequest = new ServiceRequestModel();
			serviceRequest
					.setChannel_info(RequestFactory
							.createChannelInfo());
			serviceRequest.setTransaction_info(transactionInfo);
			serviceRequest.setUser(user);
			serviceRequest.setParams(new ParamsModel());

			BaseRequestModel requestModel = new BaseRequestModel();
			requestModel
					.set_service("MONEYTRANSFER_NOTIFICATIONS");
			requestModel.set_version("1.0");
			requestModel.setService_request(serviceRequest);

			ServerConfig config = new ServerConfig();
			config.load(getApplicationContext());
			// An unset baseUrl is sent as an empty string rather than null.
			String url = config.baseUrl != null ? config.baseUrl : "";

			// The requestId passed in comes back as updateView's third argument; startFetch always
			// passes 96.
			NetworkEngine
					.with(this)
					.setMdn(appDatabase.getMdn().toString().trim())
					.setClassType(MoneyTranferNotificationResponseModel.class)
					.setUrl(url)
					.setServiceType("GIFTCARD_GETCATEGORYCARD")
					.setResponseFormat(NetworkEngine.RESPONSE_FORMAT.OLD_APIS)
					.setRequestModel(requestModel).setRequestType(requestId)
					.setUpdateViewListener(this).build();
		}
	}

	private void publishNotification() {
		DebugLog.log("publishNoti", "publishNoti");
		// The broadcast carries only a result code and a fixed extra; the notification list itself
		// is not put in the intent.
		Intent localIntent = new Intent("com.tornetro.oxigenwallet.NotificationService");
		localIntent.putExtra("resultCode", Activity.RESULT_OK);
		localIntent.putExtra("abc", "ABC");
		LocalBroadcastManager.getInstance(this).sendBroadcast(localIntent);
	}

	public void startFetch() {
		fetchNotifications(96);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		appDatabase = new UserSession(this);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		startFetch();
	}

	@Override
	public void updateView(Object result, boolean status, int requestId) {
		// A false status, or any exception from a missing part of the response, is swallowed, so
		// no broadcast follows.
		if (status) {
			MoneyTranferNotificationResponseModel response = (MoneyTranferNotificationResponseModel) result;
			try {
				if (response.getService_response().getResponse_info()
						.getHost_code().equals("0")) {
					transactions = response.getService_response()
							.getTransaction_data().getTransactions();
					notificationList = new ArrayList<NotificationOW_FC_Details>();
					// The broadcast goes out whenever the list is non-empty, even if no entry is
					// pending, in which case an empty list is stored. Example: statuses "pending",
					// "success", "pending" give two entries.
					if (transactions != null && transactions.size() > 0) {
						for (int i = 0; i < transactions.size(); i++) {
							// contains is case-sensitive, so a status such as "Pending" is not
							// picked up.
							if (transactions.get(i).getStatus().contains("pending")) {

								NotificationOW_FC_Details notification = new NotificationOW_FC_Details();

								notification.setSubHeading(transactions.get(i)
										.getSender());
								notification.setMainHeading("MONEY REQUESTED BY");
								notification.setAmount(transactions.get(i)
										.getAmount());
								notification.setChannel("mobile");
								notification.setIsFasta("1");
								notification.setLink_code(transactions.get(i)
										.getCode());
								notification.setStatus(transactions.get(i)
										.getStatus());
								notification.setMessage(transactions.get(i)
										.getMessage());

								notificationList.add(notification);
							}
						}

						// The list is stored before publishNotification, so it is in place when
						// the broadcast is sent.
						new NotificationInfo()
								.setNotificationList(notificationList);

						publishNotification();
					}
				}
			} catch (Exception e) {
			}

		}
	}

}
