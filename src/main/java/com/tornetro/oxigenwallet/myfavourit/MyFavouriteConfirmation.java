/*
 * Shows a transaction confirmation with the transaction type, recipient name, amount and an icon
 * for the channel used. onCreate sets the layout first, then styles the action bar and fills the
 * views from intent extras. Each of those two steps runs in its own try, so a failure in one still
 * lets the other run. For WhatsApp and email channels it also opens a non-cancelable dialog.
 * shareMessage builds send-money or request-money text from amount, resultLink and isAskMoney and
 * hands it to the WhatsApp or email helper.
 */
package com.tornetro.oxigenwallet.myfavourit;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvalix.social.helper.email.EmailSocialHelper;
import com.solvalix.social.helper.whatsapp.WhatsappSocialHelper;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.core.ActionBarStyler;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.oxigenwallet.core.UserSession;
import com.tornetro.oxigenwallet.storage.PreferenceStore;

public class MyFavouriteConfirmation extends BaseActivity {

	UserSession		helper;
	/**
	 * The framework creates activities through the no-argument constructor, so context is this
	 * activity unless the Context constructor is used directly.
	 */
	Context			context				= MyFavouriteConfirmation.this;
	/**
	 * These start empty so the equals and equalsIgnoreCase calls on channelType and isAskMoney
	 * work when an extra is absent.
	 */
	String			type				= "", name = "", channelType = "";
	String			amount				= "", resultLink = "", transactionType = "";
	String			isAskMoney			= "", recipientNumber = "";
	ImageView			iconView;
	TextView			transTypeView, amountView, userNameView;
	Button				okButton;
	ProgressBar				progressBar;
	
	public MyFavouriteConfirmation() {
		
	}
	
	public MyFavouriteConfirmation(Context context) {
		this.context = context;
	}

	public void setupActionBar() {
		try {
			ActionBar actionBar = getSupportActionBar();
			ActionBarStyler styler = new ActionBarStyler(context);
			styler.style(actionBar);
			
			// This lookup is guarded only by the outer try; each lookup after it has its own try,
			// so a missing cancel button or back arrow does not stop the remaining setup.
			RelativeLayout toolbarLay = (RelativeLayout) actionBar.getCustomView().findViewById(R.id.header);
			try {
				toolbarLay.setBackgroundColor(context.getResources().getColor(R.color.white_color));
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			
			ImageButton btnClose_actionBar_Dashboard = null;
			try {
				btnClose_actionBar_Dashboard = (ImageButton) actionBar.getCustomView().findViewById(R.id.cancel);
				btnClose_actionBar_Dashboard.setVisibility(View.VISIBLE);
				btnClose_actionBar_Dashboard.setOnClickListener(new CancelClickListener(this));
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			ImageView backArrowBt = null;
			try {
				backArrowBt = (ImageView)actionBar.getCustomView().findViewById(R.id.backArrow);
				backArrowBt.setVisibility(View.GONE);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			TextView textView = null;
			// Only NotFoundException is caught here and by the outer try; a missing title view
			// throws NullPointerException out to onCreate's catch, leaving progressBar unset.
			try {
				String title = context.getResources().getString(R.string.transaction_details);
				textView = (TextView) actionBar.getCustomView().findViewById(R.id.title);
				textView.setText(title);
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			}
			
			progressBar = (ProgressBar) findViewById(R.id.progress_horizontal);
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
	}

	public void showSuccessDialog(Context context, String customText) {
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawableResource(R.drawable.transparentbg);
		dialog.setContentView(R.layout.dialog_custom_background);
	
		ImageView topIcon = (ImageView) dialog.findViewById(R.id.topIcon);
		topIcon.setImageResource(R.drawable.like_popup_icon);
	
		TextView text1 = (TextView) dialog.findViewById(R.id.textView2);
		text1.setText(customText);
	
		TextView text2 = (TextView) dialog.findViewById(R.id.textView1);
		text2.setVisibility(View.VISIBLE);
		text2.setText(getString(R.string.awesome));
	
		Button okButton = (Button) dialog.findViewById(R.id.okButton);
		okButton.setOnClickListener(new DialogOkClickListener(this, dialog));
		// Back presses and outside taps can't close the dialog; only the OK button's listener is
		// left to act.
		dialog.setCancelable(false);
	
		try {
			// The context is cast to Activity, so a non-Activity context throws
			// ClassCastException, is caught below, and no dialog shows. A finishing activity also
			// skips the dialog, and a window that is already gone raises BadTokenException, which
			// is only logged.
			if (!((Activity) context).isFinishing()) {
				dialog.show();
			}
		} catch (WindowManager.BadTokenException e_DialogOpen) {
			e_DialogOpen.printStackTrace();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	void shareMessage(String number) {
		String whatsapp = "", gmailBody = "";
		// Only isAskMoney "0" gives the sent-money wording; any other value, including the empty
		// default, gives the request wording. E.g. amount "100" with "0" gives text saying Rs.100
		// was sent, followed by resultLink.
		if (isAskMoney.equalsIgnoreCase("0")) {
			whatsapp = "Hi  - I have sent you Rs." + amount + " via Oxigen Wallet. Click the the link below to receive the amount and view details. " + resultLink;
			gmailBody = "Hi  - I have sent you Rs." + amount + " via Oxigen Wallet. Click the the link below to receive the amount and view details. " + resultLink;
		} else {
			whatsapp = "Hi  - Can you please send me Rs. " + amount + ", via Oxigen Wallet? Click the the link below to view details and accept the request. Thanks! " + resultLink;
			gmailBody = "Hi  - Can you please send me Rs." + amount + ", via Oxigen Wallet? Click the the link below to view details and accept the request. Thanks! " + resultLink;
		}
	
		// Channels other than WhatsApp and email send nothing.
		if (channelType.equalsIgnoreCase("ByWhatsApp")) {
			String recNum = "";
			try {
				// replace strips every "whatsapp_" in the number, not just a leading one; a null
				// number throws, is caught, and recNum stays empty.
				recNum = number.replace("whatsapp_", "");
			} catch (Exception e) {
				e.printStackTrace();
			}
			new WhatsappSocialHelper(this).sendMessage(
					recNum, whatsapp);
		} else if (channelType.equalsIgnoreCase("ByEmail")){
			String recNum = "";
			try {
				recNum = number.replace("email_", "");
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The subject is the received line or the request line for the amount, followed by the
			// stored user_name and "!", e.g. "Request for Rs.50 from <user_name>!".
			new EmailSocialHelper(this).sendMessage(recNum,
					(isAskMoney.equalsIgnoreCase("0") ? "Ka-Ching! You've received Rs." + amount + " from "
							: "Request for Rs." + amount + " from ")
							+ PreferenceStore.getInstance(MyFavouriteConfirmation.this).getValue("user_name") + "!",
					gmailBody);
		}
	}

	public void initViews() {
		Intent intent = getIntent();
		// Each extra replaces its default only when present, so absent extras leave empty strings.
		if(intent.getStringExtra("Type") != null) {
			type = intent.getStringExtra("Type");
		}
		if(intent.getStringExtra("Name") != null) {
			name = intent.getStringExtra("Name");
		}
		if(intent.getStringExtra("ChannelType") != null) {
			channelType = intent.getStringExtra("ChannelType");
		}
		if(intent.getStringExtra("Amount") != null) {
			amount = intent.getStringExtra("Amount");
		}
		if(intent.getStringExtra("resultLink") != null) {
			resultLink = intent.getStringExtra("resultLink");
		}
		if(intent.getStringExtra("transactionType") != null) {
			transactionType = intent.getStringExtra("transactionType");
		}
		if(intent.getStringExtra("isAskMoney") != null) {
			isAskMoney = intent.getStringExtra("isAskMoney");
		}
		if(intent.getStringExtra("recipientNumber") != null) {
			recipientNumber = intent.getStringExtra("recipientNumber");
		}
		// A missing okButton throws on setTypeface and is logged here. It throws again at
		// setOnClickListener below, ending initViews in onCreate's catch before the share hint.
		try {
			iconView = (ImageView) findViewById(R.id.roundIcon);
			transTypeView = (TextView) findViewById(R.id.transType);
			userNameView = (TextView) findViewById(R.id.userName);
			amountView = (TextView) findViewById(R.id.amount);
	
			okButton = (Button) findViewById(R.id.okButton);
			okButton.setTypeface(null, Typeface.NORMAL);
			okButton.setBackgroundColor(context.getResources().getColor(R.color.btn_active_color));
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		try {
			// type, name and amount are never null here, so these catches cover only a missing
			// view.
			if(type != null) {
				transTypeView.setText(type);
			}
		} catch(NullPointerException e) {
			e.printStackTrace();
		}
		try {
			if(name != null) {
				userNameView.setText(name);
			}
		} catch(NullPointerException e) {
			e.printStackTrace();
		}
		try {
			if(amount != null) {
				amountView.setText(amount);
			}
		} catch(NullPointerException e) {
			e.printStackTrace();
		}

		// Matching here is case-sensitive, unlike the equalsIgnoreCase checks elsewhere; unknown
		// or empty channels fall back to the call icon.
		if(channelType.equals("ByPhoneBook")) {
			iconView.setImageResource(R.drawable.call_icon);
		} else if(channelType.equals("ByFaceBook")) {
			iconView.setImageResource(R.drawable.fb);
		} else if(channelType.equals("ByTwitter")) {
			iconView.setImageResource(R.drawable.twitter_icon);
		} else if(channelType.equals("ByWhatsApp")) {
			iconView.setImageResource(R.drawable.whatsapp_select);
		} else if(channelType.equals("ByEmail")) {
			iconView.setImageResource(R.drawable.gmail_icon);
		} else {
			iconView.setImageResource(R.drawable.call_icon);
		}

		okButton.setOnClickListener(new ConfirmClickListener(this));
		showShareHintIfNeeded();
	}

	public void showShareHintIfNeeded() {
		if (channelType.equalsIgnoreCase("ByWhatsApp") || channelType.equalsIgnoreCase("ByEmail")) {
			// E.g. "ByEmail" puts "email" in the text; only the two channels reach this line.
			String by = (channelType.equalsIgnoreCase("ByWhatsApp")) ? "whatsapp" : "email";
			String customText = "Your  transaction is successful, please click ok to launch " + by + " and share the message.";
			showSuccessDialog(context, customText);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_favorite_confirmation);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		helper = new UserSession(context);
		try {
			setupActionBar();
		} catch (Exception e2) {
			e2.printStackTrace();
		}
		try {
			initViews();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}
}
