/*
 * Shows the user's stored notifications in a list and can also resolve a money-request link passed
 * in the launching Intent. When the "Link" extra is present and is not "flag", onCreate stores the
 * code and sends a MONEYTRANSFER_DETAIL request with request code 97 and request encryption on,
 * and NetworkEngine later calls updateView on this listener. A successful reply whose first record
 * names the current user as recipient forwards the request details to AskMoneyReciever; otherwise
 * an error or message dialog is shown. A "rowIndex" extra removes that entry from the stored list
 * before it is drawn.
 */
package com.tornetro.oxigenwallet;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import androidx.appcompat.app.ActionBar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tornetro.base.listener.onUpdateViewListener;
import com.tornetro.base.network.NetworkEngine;
import com.tornetro.base.utils.ConnectivityUtils;
import com.tornetro.oxigenwallet.analytics.AnalyticsTracker;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.oxigenwallet.core.ServerConfig;
import com.tornetro.oxigenwallet.models.NotificationInfo;
import com.tornetro.oxigenwallet.models.NotificationOW_FC_Details;
import com.tornetro.oxigenwallet.network.factory.RequestFactory;
import com.tornetro.oxigenwallet.network.models.request.BaseRequestModel;
import com.tornetro.oxigenwallet.network.models.request.MoneyTransferNotificationDetail;
import com.tornetro.oxigenwallet.network.models.request.ParamsModel;
import com.tornetro.oxigenwallet.notifications.models.TransactionCode;
import com.tornetro.oxigenwallet.network.models.request.TransactionInfoModel;
import com.tornetro.oxigenwallet.network.models.request.UserModel;
import com.tornetro.oxigenwallet.network.models.response.normal.inner.MoneyTranferNotificationDetailResponse;
import com.tornetro.oxigenwallet.network.models.response.normal.inner.MoneyTranferNotificationDetailResponse.TransactionDataModel;
import com.tornetro.oxigenwallet.reciever.AskMoneyReciever;

import java.util.ArrayList;

@SuppressLint("HandlerLeak")
public class Notification extends BaseActivity implements onUpdateViewListener{
	ListView notificationList;
	Context context;
	ArrayList<NotificationOW_FC_Details> notifications;
	TextView emptyMessage;
	ProgressBar progressBar;
	Intent launchIntent;
	com.tornetro.oxigenwallet.core.UserSession dialogHelper;
	/**
	 * transactionCode holds the Link code; it is sent in the detail request and forwarded to
	 * AskMoneyReciever, as are the two flags set in updateView.
	 */
	private String transactionCode,photoUrl,askMoneyFlag,transactionType;
	private boolean linkFlag=true;
	private String lastIndex="";
	/**
	 * Needs dialogHelper and progressBar, which onCreate sets before calling this. With no network
	 * it only shows an error and leaves the progress bar as it was. Otherwise it wraps the user
	 * number, transaction info, channel info, the link code and empty params in a version 1.0
	 * MONEYTRANSFER_DETAIL request; the response arrives in updateView with the same requestCode.
	 */
	private void requestDetail(int requestCode) {
		if (!ConnectivityUtils.isNetworkEnabled(Notification.this)) {
			dialogHelper.showError(Notification.this, getString(R.string.error_network_not_available));
		} else {
			progressBar.setVisibility(View.VISIBLE);
			UserModel userModel = new UserModel();	
			userModel.setMdn(dialogHelper.getMobileNumber().toString().trim());
			TransactionInfoModel transactionInfo = RequestFactory.createTransactionInfo(dialogHelper.getMobileNumber().toString().trim(),
					"MONEYTRANSFER_NOTIFICATIONS");	
			MoneyTransferNotificationDetail moneyTransferNotification = new MoneyTransferNotificationDetail();
			TransactionCode transactionData = new TransactionCode();
			transactionData.setCode(transactionCode);
			moneyTransferNotification.setChannel_info(RequestFactory.createChannelInfo());
			moneyTransferNotification.setTransaction_info(transactionInfo);
			moneyTransferNotification.setUser(userModel);	
			moneyTransferNotification.setTransaction_data(transactionData);
			moneyTransferNotification.setParams(new ParamsModel());
			BaseRequestModel baseRequestModel = new BaseRequestModel();
			baseRequestModel.set_service("MONEYTRANSFER_DETAIL");
			baseRequestModel.set_version("1.0");
			baseRequestModel.setService_request(moneyTransferNotification);	
			ServerConfig serverConfig = new ServerConfig();
			serverConfig.load(Notification.this.getApplicationContext());
			String url = "";
			// A null serviceUrl leaves the URL empty rather than null.
			if (serverConfig.serviceUrl != null) {
				url = serverConfig.serviceUrl;
			}
			NetworkEngine.with(Notification.this)
					.setMdn(dialogHelper.getMobileNumber().trim())
					.setClassType(MoneyTranferNotificationDetailResponse.class)
					.setUrl(url)
					.setResponseFormat(NetworkEngine.RESPONSE_FORMAT.OLD_APIS).setServiceType("MONEYTRANSFER_DETAIL")		
					.setRequestModel(baseRequestModel)
					.setRequestType(requestCode)
					.setUpdateViewListener(this)					
					.setRequestEncryption(true)
					.setResponseFormat(NetworkEngine.RESPONSE_FORMAT.OLD_APIS)
					.build();
		}
	}
	private void showNotifications() {
		// An empty list shows the empty-state text instead of the list; a fresh adapter is built
		// on each call, and the progress bar is hidden in both branches. Callers check the list
		// for null first, since size() would throw on null.
		if (notifications.size() == 0) {
			notificationList.setVisibility(View.GONE);
			emptyMessage.setVisibility(View.VISIBLE);
		} else {	
			emptyMessage.setVisibility(View.GONE);
			notificationList.setVisibility(View.VISIBLE);
			NotificationAdapter adapter = new NotificationAdapter(Notification.this, notifications);
			notificationList.setAdapter(adapter);
		}
		progressBar.setVisibility(View.GONE);
	}
	/**
	 * Also looks up progressBar, so requestDetail and showNotifications must run after this. The
	 * title comes from a string resource, and a missing resource only skips setting it.
	 */
	public void setupActionBar(){
    	ActionBar actionBar = getSupportActionBar();
    	com.tornetro.oxigenwallet.core.ActionBarStyler actionBarStyler = new com.tornetro.oxigenwallet.core.ActionBarStyler(context);
		actionBarStyler.applyTo(actionBar);
		RelativeLayout header = (RelativeLayout) actionBar.getCustomView().findViewById(R.id.header);
		header.setBackgroundColor(Color.parseColor("#ffffff"));
		ImageView logo = (ImageView)actionBar.getCustomView().findViewById(R.id.backArrow);
		logo.setVisibility(View.VISIBLE);
		logo.setOnClickListener(new NotificationBackListener(this));
		ImageButton mobile = (ImageButton)actionBar.getCustomView().findViewById(R.id.cancel);
		mobile.setVisibility(View.VISIBLE);
		mobile.setOnClickListener(new NotificationCancelListener(this));
		try {
			String mText = context.getResources().getString(R.string.notificationText);
			TextView headerText = (TextView)actionBar.getCustomView().findViewById(R.id.title);
			headerText.setText(mText);
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
		progressBar = (ProgressBar) findViewById(R.id.progress_horizontal);
	}

	@Override
	public void onBackPressed()
	{  
		// Only a real link code leads to Dashboard: "ABC1" opens it with FLAG_ACTIVITY_CLEAR_TOP,
		// while "FLAG" in any case, or no extra at all, just closes this screen.
		if(launchIntent.getStringExtra("Link")!=null && !launchIntent.getStringExtra("Link").equalsIgnoreCase("flag")) {
			Intent iDashboard = new Intent(context, Dashboard.class);
			iDashboard.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(iDashboard);
			finish();
		}
		else
		finish();
	} 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notification);	
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);	
		setScreenName("sv_notifications");
		context = this;
		dialogHelper = new com.tornetro.oxigenwallet.core.UserSession(context);
		launchIntent = getIntent();	
		setupActionBar();
		notificationList = (ListView) findViewById(R.id.notificationList);
		emptyMessage = (TextView) findViewById(R.id.notificationMsg);
		String rowIndex ="";
		// Same link test as onBackPressed. Opening by link also sets the TakeATour preference to
		// true, and commit writes it synchronously before the request starts.
		if(launchIntent.getStringExtra("Link")!=null && !launchIntent.getStringExtra("Link").equalsIgnoreCase("flag")) {
			try {
	             SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
	            
	             SharedPreferences.Editor editor = sharedPrefs.edit();
	             editor.putBoolean("TakeATour", true);
	             editor.commit();
	        } catch (Exception e) {
	             e.printStackTrace();
	        }
			transactionCode =launchIntent.getStringExtra("Link");
			com.tornetro.oxigenwallet.core.DebugLog.log("<<<<<<<<<<<code>>>>>>>>",transactionCode);
			requestDetail(97);
		}
		if(launchIntent.getStringExtra("rowIndex")!=null){
			rowIndex = launchIntent.getStringExtra("rowIndex");
		}
		notifications = new NotificationInfo().getNotificationList();
		// A rowIndex of "2" removes the third entry, saves the shortened list back through a new
		// NotificationInfo and draws it; "-1" draws the list unchanged; a non-number is caught and
		// nothing is drawn, leaving the views in their layout state.
		if (!rowIndex.equals("")) {
			try {
				int selctedIndex = Integer.parseInt(rowIndex);
				if(selctedIndex != -1){
					if(notifications != null)
					{
						notifications.remove(selctedIndex);
						NotificationInfo notificationInfo = new NotificationInfo();
						notificationInfo.setNotificationList(notifications);
						showNotifications();
					}
				} else if(notifications != null){
					showNotifications();
				} 
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		else if(notifications != null){
			showNotifications();
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsTracker.getInstance(this).trackScreen("Notification");
	}
	@Override
	public void updateView(Object resultObject, boolean isSuccess,int requestCode) {
		// The progress bar is hidden first so it stops on both failure and success.
		progressBar.setVisibility(View.GONE);
		// On failure resultObject is treated as the error text and cast to String for the dialog.
		if (!isSuccess) {
			dialogHelper.showError(Notification.this,(String) resultObject);
		} else {
			MoneyTranferNotificationDetailResponse moneyTransferResponse = (MoneyTranferNotificationDetailResponse) resultObject;
			// Any exception while reading the nested response, such as a missing inner field, is
			// caught with no dialog shown.
			try {
				// Host code "0" marks success; any other code shows the server's host description.
				// Only the first transaction record is examined, and an empty list or a null
				// record shows nothing.
				if (moneyTransferResponse.getService_response().getResponse_info().getHost_code().equals("0")) {
					ArrayList<TransactionDataModel> transactionDataModel = moneyTransferResponse.getService_response().getTransaction_data();
					if (transactionDataModel.size() >= 1) {
						TransactionDataModel model = transactionDataModel.get(0);
						if(model != null){
			    				// The recipient check is a substring test: a recipient of
			    				// "0012345" matches a user number "12345". A match fills the
			    				// AskMoneyReciever Intent with askMoneyFlag "1", transactionType
			    				// "2" and the sender as subheading, then closes this screen; no
			    				// match shows a not-authorised message.
			    				if (!TextUtils.isEmpty(model.getRecipient()) && model.getRecipient().contains(dialogHelper.getMobileNumber())) { 
			    					askMoneyFlag="1";
			    					transactionType="2";
			    					Intent intent = new Intent(context,AskMoneyReciever.class);
			    					intent.putExtra("linkFlag", linkFlag);
			    					intent.putExtra("amount",model.getAmount());
			    					intent.putExtra("social","mobile");
			    					intent.putExtra("code", transactionCode);
			    					intent.putExtra("transactionType", transactionType);
			    					intent.putExtra("isAskMoney", askMoneyFlag);
			    					intent.putExtra("mainHeading","MONEY REQUESTED BY");
			    					intent.putExtra("subHeading", model.getSender()); 
			    					intent.putExtra("channel", "mobile");
			    					intent.putExtra("message", model.getMessage());
			    					if(photoUrl!=null)
			    						intent.putExtra("photoUrl", photoUrl);
			    				    startActivity(intent);
			    					finish();
			    					
			    				}
			    				else
			    			        dialogHelper.showMessage(context,"You are not authorized to use this link");
						}	
					} 
				} 
				else{
					dialogHelper.showError(context,moneyTransferResponse.getService_response().getResponse_info().getHost_description());
				}
			} 
			catch (Exception e) {
			}
		}
	
	}
}
