/*
 * Shows an incoming money request, taken from the launching Intent's extras, and lets the user
 * approve or decline it. onCreate copies those extras into fields and views. It wires the approve
 * button to sendTransferRequest with code 104 and the action bar's DECLINE button to the same
 * method with code 103. sendTransferRequest builds a request that carries the stored transaction
 * code and the session MDN, and hands it to NetworkEngine with this activity as the listener. The
 * same code comes back as requestType in updateView, which shows a success dialog or the server's
 * error description.
 */
package com.tornetro.oxigenwallet.reciever;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import androidx.appcompat.app.ActionBar;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.tornetro.base.listener.onUpdateViewListener;
import com.tornetro.base.network.NetworkEngine;
import com.tornetro.base.utils.ConnectivityUtils;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.analytics.AnalyticsTracker;
import com.tornetro.oxigenwallet.core.ActionBarStyler;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.oxigenwallet.core.ServerConfig;
import com.tornetro.oxigenwallet.core.UserSession;
import com.tornetro.oxigenwallet.network.factory.RequestFactory;
import com.tornetro.oxigenwallet.network.models.request.BaseRequestModel;
import com.tornetro.oxigenwallet.network.models.request.MoneyTransferProcessModel;
import com.tornetro.oxigenwallet.network.models.request.ParamsModel;
import com.tornetro.oxigenwallet.notifications.models.TransactionDataMoneyProcess;
import com.tornetro.oxigenwallet.network.models.request.TransactionInfoModel;
import com.tornetro.oxigenwallet.network.models.request.UserModel;
import com.tornetro.oxigenwallet.notifications.models.MoneyTransferProcessResponse;
import com.tornetro.oxigenwallet.utils.CircleTransform;
import com.squareup.picasso.Picasso;

@SuppressLint("HandlerLeak")
public class AskMoneyReciever extends BaseActivity implements onUpdateViewListener
{

	/**
	 * Code of the pending request, taken from the "code" extra. It stays null if that extra is
	 * absent and is sent unchanged in transaction_data.
	 */
	String transactionCode;
	TextView headerText;
	ImageView uploadedImage,roundIcon;
	VideoView uploadVideoView;
	ImageButton audioPlayButton;
	FrameLayout videoFrame;
	ImageView videoThumbnail;
	ImageButton playButton;
	TextView transTypeText,userNameText,amountText,userMsgText;
	/**
	 * Passed to both the success and error dialogs. It stays empty when the "rowIndex" extra is
	 * missing.
	 */
	String rowIndex ="";
	RelativeLayout msgContainer;
	RelativeLayout uploadContainer;
	RelativeLayout audioContainer;
	ImageView userMsgImage;
	ImageView audioPersonImage;
	ProgressBar progressBar;
	ImageView profileImage;
	boolean linkFlag;
	
	Button skipButton;
	/**
	 * Assigned to this activity early in onCreate. It is null before that, and setupActionBar
	 * dereferences it.
	 */
	Context context;
	Button approvedButton;
	/**
	 * Empty unless the "social" extra is set. The value "mobile", in any letter case, forces
	 * transactionType to "5".
	 */
	String social="";
	/**
	 * Session helper created in onCreate. It sets the channel icon and shows every result dialog
	 * in this activity.
	 */
	UserSession helper;
	String socials="";
	String transactionType="";
	RelativeLayout addToFavouriteBtn;
	String isAskMoney = "";
    /**
     * Expects the action bar's custom view to contain the header, backArrow, skipButton and title
     * ids. It turns the generic skip button into the DECLINE action.
     */
    public void setupActionBar() {
    	
    	ActionBar  actionBar =getSupportActionBar();

		ActionBarStyler styler =  new ActionBarStyler(context);
		styler.style(actionBar);
		RelativeLayout header= (RelativeLayout)actionBar.getCustomView().findViewById(R.id.header);
		// Looked up in the activity layout, not the action bar view, so setContentView must
		// already have run.
		progressBar= (ProgressBar)findViewById(R.id.progress_horizontal);
		
		header.setBackgroundColor(Color.parseColor("#ffffff"));
		
		ImageView backArrow= (ImageView)actionBar.getCustomView().findViewById(R.id.backArrow);
		backArrow.setVisibility(View.VISIBLE);
		backArrow.setOnClickListener(new BackClickListener(AskMoneyReciever.this));

		
		skipButton=(Button)actionBar.getCustomView().findViewById(R.id.skipButton);
		skipButton.setText("DECLINE");
		skipButton.setVisibility(View.VISIBLE);
		// Declining uses the same network path as approving and differs only by code 103.
		skipButton.setOnClickListener(new DeclineClickListener(AskMoneyReciever.this));
		
		// If the title string resource is missing, the exception is printed and the title text is
		// left as it was.
		try {
			
			String title=context.getResources().getString(R.string.transDeatiltitle);
			TextView helpTitle=(TextView)actionBar.getCustomView().findViewById(R.id.title);
			helpTitle.setText(title);
			
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
		

	}
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// The layout must be set before setupActionBar and all the findViewById calls below.
		setContentView(R.layout.transaction_detail);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		if (Build.VERSION.SDK_INT >= 9) 
		{
		   StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		   StrictMode.setThreadPolicy(policy);
		}

		// Must come before the UserSession is built and before setupActionBar, because both read
		// context.
		context=this;
		helper=new UserSession(context);
		setupActionBar();

		audioPlayButton =(ImageButton)findViewById(R.id.audioPlay);
		headerText=(TextView)findViewById(R.id.headerText);
		profileImage =(ImageView) findViewById(R.id.image);
		roundIcon =(ImageView) findViewById(R.id.roundIcon);
		transTypeText=(TextView)findViewById(R.id.transType);
		userNameText=(TextView)findViewById(R.id.userName);
		amountText=(TextView)findViewById(R.id.amount);
		msgContainer=(RelativeLayout)findViewById(R.id.msgContainer);
		userMsgImage=(ImageView)findViewById(R.id.userMsgImage);
		userMsgText=(TextView)findViewById(R.id.userMsg);
		uploadContainer=(RelativeLayout)findViewById(R.id.uploadContainer);
		uploadedImage=(ImageView)findViewById(R.id.uploadedImage);

		videoFrame=(FrameLayout)findViewById(R.id.video_frame);
		videoThumbnail=(ImageView)findViewById(R.id.videoThumbnail);
		audioContainer=(RelativeLayout)findViewById(R.id.audioContainer);
		audioPersonImage=(ImageView)findViewById(R.id.audioPersonImage);
		addToFavouriteBtn=(RelativeLayout)findViewById(R.id.addToFavouriteBtn);
		addToFavouriteBtn.setVisibility(View.GONE);
		
		approvedButton=(Button)findViewById(R.id.approvedButton);
		msgContainer.setVisibility(View.GONE);
		
		uploadVideoView =(VideoView) findViewById(R.id.uploadVideo);
		playButton =(ImageButton)findViewById(R.id.play_button);
		
		Intent intent=getIntent();
		// Each extra is read once. A field keeps its default when its extra is absent.
		if(intent.getStringExtra("social") != null)
		{
			social=intent.getStringExtra("social");
		}
		
		linkFlag=intent.getBooleanExtra("linkFlag", false);
		
		// With no photo URL, Picasso is never called and the profile view keeps its layout image.
		String photourl=intent.getStringExtra("photoUrl");
		if(!TextUtils.isEmpty(photourl))
		{
			Picasso.with(AskMoneyReciever.this).load(photourl).transform(new CircleTransform()).placeholder(R.drawable.select_friend_bg).error(R.drawable.select_friend_bg).into(profileImage);
		}
		
		String mainHeading="";
		String subHeading="";
		String channel="";
		String amount="";
		String message="";

			if(intent.getStringExtra("mainHeading") != null)
			{
				mainHeading=intent.getStringExtra("mainHeading");
			}
			if(intent.getStringExtra("subHeading") != null)
			{
				subHeading=intent.getStringExtra("subHeading");

			}
			if(intent.getStringExtra("channel") != null)
			{
				channel=intent.getStringExtra("channel");
			}
			if(intent.getStringExtra("rowIndex") != null)
			{
				rowIndex=intent.getStringExtra("rowIndex");
			}
			// amount and message use TextUtils.isEmpty, so an empty extra counts as missing. The
			// other extras are copied whenever they are non-null.
			if(!TextUtils.isEmpty(intent.getStringExtra("amount")))
			{
				amount=intent.getStringExtra("amount");
			}
			if(!TextUtils.isEmpty(intent.getStringExtra("message")))
			{
				message=intent.getStringExtra("message");
			}
			if(intent.getStringExtra("socials")!= null)
			{
				socials=intent.getStringExtra("socials");
			}
			
			if(intent.getStringExtra("code")!= null)
			{
				transactionCode =intent.getStringExtra("code");
			}
			
			if(intent.getStringExtra("transactionType")!= null)
			{
				transactionType =intent.getStringExtra("transactionType");
			}
			
			 if(intent.getStringExtra("isAskMoney")!= null)
			 {
				 isAskMoney =intent.getStringExtra("isAskMoney");
			 }
			 // Example: social "Mobile" sets transactionType to "5", replacing any value from the
			 // "transactionType" extra.
			 if(social.equalsIgnoreCase("mobile")){
				 transactionType = "5";
			 }
			 
				// These locals start as "" and only take non-null extras, so the checks always
				// pass and a view may be set to empty text.
				if(mainHeading != null)
				{
					transTypeText.setText(mainHeading);
				}

				if(subHeading != null)
				{
					userNameText.setText(subHeading);
				}

				
				if(amount !=null)
				{
					amountText.setText(amount);
				}

				// An empty message hides both the container and the text view, so no blank message
				// box is shown.
				if(!TextUtils.isEmpty(message))
				{
					msgContainer.setVisibility(View.VISIBLE);
					userMsgText.setVisibility(View.VISIBLE);
					userMsgText.setText(message);
				}

				else
				{

					msgContainer.setVisibility(View.GONE);
					userMsgText.setVisibility(View.GONE);

				}
				// channel is "" when its extra is missing. What icon then appears is decided
				// inside setChannelIcon.
				helper.setChannelIcon(channel, roundIcon, context);
				
				approvedButton.setOnClickListener(new ApproveClickListener(AskMoneyReciever.this));

	}
	/**
	 * Stores the context it is given, but onClick only calls the enclosing activity's
	 * sendTransferRequest with 104.
	 */
	class ApproveClickListener implements OnClickListener
	{
		Context con;
		public ApproveClickListener(Context context) 
		{
			con=context;
		}
		@Override
		public void onClick(View arg0) 
		{
			sendTransferRequest(104);			
		}
	}


	/**
	 * Same shape as the approve listener, but it sends code 103.
	 */
	class DeclineClickListener implements OnClickListener
	{
		Context con;
		public DeclineClickListener(Context context) 
		{
			con=context;
		}
		@Override
		public void onClick(View arg0) 
		{
			sendTransferRequest(103);
		}
	}
	/**
	 * Closes the screen without sending any request.
	 */
	class BackClickListener implements OnClickListener
	{
		Context context;
		public BackClickListener(Context con) 
		{
			context=con;
		}
		@Override
		public void onClick(View v) 
		{
			finish();
		}
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		// Runs on each resume, so the screen is reported again whenever the user returns to this
		// activity.
		AnalyticsTracker.getInstance(this).trackScreen("Ask Money Receiver");
	}



	/**
	 * Called by NetworkEngine when a request finishes. The progress indicator is hidden first in
	 * every case. On failure, result is treated as an error message string. On success,
	 * requestType 103 or 104 chooses the success message, and any other type shows nothing.
	 */
	@Override
	public void updateView(Object result, boolean status, int requestType)
	{
			hideProgress();

			if(!status)
			{
				helper.showErrorDialog(AskMoneyReciever.this, (String)result,getResources().getString(R.string.Oops));
			}
			else 
				// 103: decline request, 104: approve and send money
				if(requestType == 103)
			  {
			   // The cast happens outside the try block, so result must be a
			   // MoneyTransferProcessResponse when status is true.
			   MoneyTransferProcessResponse  response =  (MoneyTransferProcessResponse)result;
			    if(response != null)
			    {

			     // Exceptions from the getter chain, such as a missing response_info or host_code,
			     // are printed and leave no dialog on screen.
			     try
			     {
			      if(response.getService_response()!= null)
			      {
			       // Host code "0" means success. Any other code shows the host description
			       // returned by the server.
			       if(response.getService_response().getResponse_info().getHost_code().equals("0"))
			       {
			    	   helper.showSuccessDialog(context, "Request declined successfully", getString(R.string.awesome), rowIndex, R.drawable.like_popup_icon);
			       }
			       else
			       {
			    	   helper.showErrorDialog(context, response.getService_response().getResponse_info().getHost_description(),rowIndex);
			       }

			      }
			     }catch(Exception e)
			     {
			      e.printStackTrace();
			     }
			    }
			 
			  } 
			 else 
				if(requestType == 104)
					 {

					// Handled the same way as the decline branch. Only the success message
					// differs.
					MoneyTransferProcessResponse  response =  (MoneyTransferProcessResponse)result;
					    if(response != null)
					    {

					     try
					     {
					      if(response.getService_response()!= null)
					      {
					       if(response.getService_response().getResponse_info().getHost_code().equals("0"))
					       {
					   
					    	   helper.showSuccessDialog(context, "Money sent successfully", getString(R.string.awesome), rowIndex, R.drawable.like_popup_icon);
					       }
					       else
					       {
					   	   helper.showErrorDialog(context, response.getService_response().getResponse_info().getHost_description(),rowIndex);
					       }

					      }
					     }catch(Exception e)
					     {
					      e.printStackTrace();
					     }
					    }


		}
		
  	}
	
	/**
	 * With no network, shows an error and sends nothing. Otherwise it builds the user, transaction
	 * info, channel, device, empty params and transaction data models, then starts the call. The
	 * result arrives later in updateView.
	 */
	final void sendTransferRequest(int serviceType){
		if(!ConnectivityUtils.isNetworkEnabled(AskMoneyReciever.this))
		{
			helper.showError(AskMoneyReciever.this,getString(R.string.error_network_not_available));
		}
		else
		{
		
			String serviceTypeString = "";
			// A separate session instance from helper, used only to supply the MDN.
			UserSession userSession = new UserSession(AskMoneyReciever.this);
			UserModel userModel=new UserModel();
			userModel.setMdn(userSession.getMdn());

			/*
			 * TRANSACTION INFO
			 */

			String orderInfo="Check info for mobile 91"+userSession.getMdn();
			// The order description embeds the user's MDN after a fixed text prefix.
			TransactionInfoModel transactionInfoModel = RequestFactory.createTransactionInfo(userSession.getMdn(), orderInfo);

			/*
			 * COMPLETE REQUEST MODEL
			 */

			BaseRequestModel baseRequestModel = new BaseRequestModel();
			MoneyTransferProcessModel moneyTransferProcessModel = new  MoneyTransferProcessModel();
			TransactionDataMoneyProcess transaction_data = new TransactionDataMoneyProcess();
			
			// transactionCode may be null here if the launching Intent had no "code" extra.
			transaction_data.setCode(transactionCode);
			
			moneyTransferProcessModel.setChannel_info(RequestFactory.createChannelInfo());
			moneyTransferProcessModel.setTransaction_info(transactionInfoModel);
			moneyTransferProcessModel.setUser(userModel);
			moneyTransferProcessModel.setDevice_info(RequestFactory.createDeviceInfo(AskMoneyReciever.this));
			moneyTransferProcessModel.setParams(new ParamsModel());
			moneyTransferProcessModel.setTransaction_data(transaction_data);

			// The version is fixed at "1.0" for both request types.
			baseRequestModel.set_version("1.0");

			// 103: decline request, 104: approve and send money
			switch(serviceType){

			case 103 :
				serviceTypeString = "MONEYTRANSFER_REJECT";
				break;
				
			case 104 :
				serviceTypeString = "MONEYTRANSFER_PROCESS";
				break;

			}

			baseRequestModel.set_service(serviceTypeString);
			baseRequestModel.setService_request(moneyTransferProcessModel);

			ServerConfig serverConfig = new ServerConfig();
			serverConfig.load(AskMoneyReciever.this);
			// ServerConfig is loaded fresh for each request, and a null url becomes "".
			String url=serverConfig.url!= null?serverConfig.url:"";
			
			resetState();
			// setRequestType passes serviceType through, so updateView receives the same 103 or
			// 104 and can pick the matching message.
			NetworkEngine.with(AskMoneyReciever.this)
			.setMdn(userSession.getMdn())
			.setClassType(MoneyTransferProcessResponse.class)
			.setUrl(url)
			.setServiceType("MONEYTRANSFER_REJECT")
			.setResponseFormat(NetworkEngine.RESPONSE_FORMAT.OLD_APIS)
			.setRequestModel(baseRequestModel)
			.setRequestType(serviceType)
			.setUpdateViewListener(AskMoneyReciever.this)
			.build();
		}
	}
}
