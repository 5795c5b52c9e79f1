/*
 * Collects a bank transfer by beneficiary mobile number, name and MMID, and shows the user's name,
 * balance and transferable amount above the form. onCreate sets the layout and then calls
 * initViews, which binds the views, fills the header labels from preferences and the application
 * object, disables the OK button, and registers four text watchers and a click listener that each
 * receive this activity. validateInput checks the fields in a fixed order and reports only the
 * first failure, either in errorView or, for an amount above the transferable amount, through a
 * UserSession message. onRestart reformats the balance labels when the screen is shown again.
 */
package com.tornetro.oxigenwallet.sendmoneytobank;

import android.annotation.SuppressLint;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tornetro.oxigenwallet.ApplicationClass;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.core.ActionBarStyler;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.oxigenwallet.core.UserSession;
import com.tornetro.oxigenwallet.storage.PreferenceStore;
import com.tornetro.oxigenwallet.utils.AvatarLoader;

import java.text.DecimalFormat;

/**
 * Screen for sending money to a bank account by beneficiary mobile number and MMID.
 */
@SuppressLint("HandlerLeak")
public class SendMoneyToMMID extends BaseActivity 
{
	//input stream
	Intent intent;
	//input fields
	EditText amountField;
	EditText mobileField;
	EditText nameField;
	EditText mmidField;
	//Buttons
	Button okButton;
	UserSession utils;
	ApplicationClass app;
	ProgressBar progressBar;
	ImageView userImage;
	/**
	 * Defaults to the activity itself and is replaced by the Context constructor; UserSession,
	 * resource lookups and messages in this class all go through it.
	 */
	Context context=this;
	
	int screenWidth=0;
	int screenHeight=0;
	
	Boolean pending=false;	
	String cachedText="";
	
	//user name and balance labels
	private TextView userNameView, balanceView;
	//transfer amount label
	private TextView transferAmountView;
	//error message label
	TextView errorView;
	
	/**
	 * The whole trimmed beneficiary name must match this: one or more ASCII letters or spaces, so
	 * a name containing a digit or an apostrophe is rejected.
	 */
	String namePattern="[A-Za-z ]+";
	
	private RelativeLayout mobileLayout, restrictedBalanceLayout;
	private TextView mobileLabel;
	
	public SendMoneyToMMID()
	{
		super();
	}
	
	public SendMoneyToMMID(Context context)
	{
		super();
		this.context=context;
	}
	
	/**
	 * Parses the text as a float and formats it with exactly two decimals, so "12.5" gives "12.50"
	 * and "7" gives "7.00". Null or unparsable input returns an empty string, because both catch
	 * blocks fall through to the initial value.
	 */
	public String formatAmount(String  amount)
	{
		String amt="";
		try
		{
			Float amount_float= Float.parseFloat(amount);
			DecimalFormat form= new DecimalFormat("0.00");
			form.setMaximumFractionDigits(2);
			amt= form.format(amount_float);
		}
		catch (NumberFormatException nfe)
		{
		}
		catch (Exception e)
		{			
		}
		return amt;
	}

	/**
	 * Formats the amount the same way as formatAmount but clamps negatives to zero, so ("-5",
	 * "100") gives "0.00". The balance is parsed only so that a non-numeric balance also yields an
	 * empty string; its value is not otherwise used.
	 */
	public String formatAmountWithBalance(String  amount, String balance)
	{
		String amt="";
		try
		{
			@SuppressWarnings("unused")
			Float balance_float= Float.parseFloat(balance);
			Float amount_float= Float.parseFloat(amount);
			try
			{
				if (amount_float<0)
				{
					amount_float=0f;
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			DecimalFormat form= new DecimalFormat("0.00");
			form.setMaximumFractionDigits(2);
			amt= form.format(amount_float);
		}
		catch (NumberFormatException nfe)
		{
		}
		catch (Exception e)
		{			
		}
		return amt;
	}	
	
	/**
	 * Must run after setContentView, because every lookup reads the inflated layout. Each step has
	 * its own try block, so a failure such as a missing view does not stop the later steps.
	 */
	public void initViews()
	{
		//get utils instance
		try
		{
			utils= new UserSession(context);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		try
		{
			//progress bar for processing
			progressBar = (ProgressBar)((TabActivity)getParent()).findViewById(R.id.progress_horizontal);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}			

		//input stream
		intent=getIntent();
		try
		{
			//input fields
			amountField=(EditText) findViewById(R.id.amount_mmid);
			mobileField=(EditText) findViewById(R.id.bene_mob_no);
			mobileLabel=(TextView) findViewById(R.id.bene_mob_no_textView);
			mobileLayout=(RelativeLayout) findViewById(R.id.mobileLayoutMMID);
			
			nameField=(EditText) findViewById(R.id.bene_name);
			mmidField=(EditText) findViewById(R.id.mmid);
			//error message label
			errorView=(TextView) findViewById(R.id.showErrorMessageMMID);
			//buttons
			okButton=(Button) findViewById(R.id.ok_button_MMID);
			userImage=(ImageView)findViewById(R.id.userImageViewr);
			//user name and balance labels
			userNameView=(TextView) findViewById(R.id.userName);
			balanceView=(TextView) findViewById(R.id.amount);
			//User restriction layouts
			restrictedBalanceLayout=(RelativeLayout) findViewById(R.id.restrictedBalanceLayout);
			//transfer amount label
			transferAmountView=(TextView) findViewById(R.id.transferAmount);

			restrictedBalanceLayout.setVisibility(View.VISIBLE);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		try
		{
			//get user name and balance
			String username = PreferenceStore.getInstance(this).getString("user_name");
			
			app    = (ApplicationClass)getApplicationContext();
			// The labels are filled only when a user name is stored and the application object
			// holds both amounts; otherwise they keep their layout text.
			if (!TextUtils.isEmpty(username) && app.getBalance()!=null&& app.getTransferableAmount()!=null)
			{
				if(username.length()<=20)
				{
				userNameView.setText(username);
				}
				else
				{
					// Names longer than 20 characters are shrunk to 10sp so that they fit the
					// header.
					userNameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
					userNameView.setText(username);
				}			
				balanceView.setText(" "+formatAmount(app.getBalance()));
				transferAmountView.setText(formatAmountWithBalance(app.getTransferableAmount(), app.getBalance()));
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		try
		{
			// These are the system resources' metrics, so they describe the whole display rather
			// than this window.
			DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
			screenWidth=metrics.widthPixels;
			screenHeight=metrics.heightPixels;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		try
		{
			Bitmap bitImage=null;
			// The avatar is looked up by the session's mobile number. Only a NullPointerException
			// is caught here, so any other failure leaves initViews for onCreate's catch, and the
			// listeners below are then never registered.
			bitImage=AvatarLoader.loadAvatar(this, utils.getMdn());
			if(bitImage!=null)
			{
				userImage.setImageBitmap(bitImage);
			}
			
		}
		catch (NullPointerException npe)
		{
			npe.printStackTrace();
		}
		
		//disable OK button
		try
		{
			// The OK button starts disabled every time initViews runs.
			okButton.setEnabled(false);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		//adding text change listeners
		amountField.addTextChangedListener(new AmountTextWatcher2(this));
		mmidField.addTextChangedListener(new MmidTextWatcher(this));
		mobileField.addTextChangedListener(new MobileTextWatcher(this));
		nameField.addTextChangedListener(new NameTextWatcher(this));

		try
		{
			okButton.setOnClickListener(new MMIDOkClickListener(this));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
	}

	/**
	 * Returns true only when every check passes; the first failing check shows its message and
	 * returns false. Any exception, for example parseFloat on a non-numeric amount, is caught at
	 * the bottom and also yields false.
	 */
	Boolean validateInput()
	{
		Boolean flag;
		try
		{
			// Hides the previous error before checking, so a stale message does not stay visible
			// once the input becomes valid.
			errorView.setVisibility(View.INVISIBLE);
			String mobileno_str="";
			String name_str="";
			String mmid_str="";
			String amount_mmid="";
			try
			{
				amount_mmid = amountField.getText().toString().trim();
				mobileno_str = mobileField.getText().toString().trim();
				name_str = nameField.getText().toString().trim();
				mmid_str = mmidField.getText().toString().trim();
			}
			catch (NullPointerException npe)
			{
				npe.printStackTrace();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
						
			//validate amount field
			if(amount_mmid.equals(""))
			{
				errorView.setText(getResources().getString(R.string.erramount));
				errorView.setVisibility(View.VISIBLE);	
				flag=false;
			}
			else if(Float.parseFloat(amount_mmid)>new DecimalFormat("0.00").parse(formatAmountWithBalance(app.getTransferableAmount(), app.getBalance())).floatValue())
			{
				utils.showMessage(context, getString(R.string.Insufficient_Balance));
				flag=false;
			}
			else if(Float.parseFloat(amount_mmid)<10)
			{
				errorView.setText(getResources().getString(R.string.errValidMinAmount));
				errorView.setVisibility(View.VISIBLE);	
				flag=false;
			}
			else if(Float.parseFloat(amount_mmid)>100000)
			{
				errorView.setText(getResources().getString(R.string.errValidMaxAmountFrSndMny));
				errorView.setVisibility(View.VISIBLE);	
				flag=false;
			}			
			else
			{
				//validate mobile number
				if(!ActionBarStyler.isValidMobileNumber(mobileno_str))
				{
					errorView.setVisibility(View.VISIBLE);
					errorView.setText(getResources().getString(R.string.errMobileNumber));
					flag=false;
				}
				// validate beneficiary name
				else if(name_str.equals(""))
				{
					errorView.setText(context.getResources().getString(R.string.errMMIDName));
					errorView.setVisibility(View.VISIBLE);	
					flag=false;
				}
				else if(!name_str.matches(namePattern)) 
				{
					try
					{
						errorView.setText(context.getResources().getString(R.string.errMMIDValidName));
						errorView.setVisibility(View.VISIBLE);
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
					flag= false;
				}
				// validate mmid
				else if(mmid_str.equals(""))
				{
					errorView.setVisibility(View.INVISIBLE);		
					errorView.setText(context.getResources().getString(R.string.errMmid));
					errorView.setVisibility(View.VISIBLE);	
					flag= false;
				}else if(mmid_str.length()<7 || Long.valueOf(mmid_str)==0)
				{
					errorView.setText(context.getResources().getString(R.string.errValidMmid));
					errorView.setVisibility(View.VISIBLE);
					flag= false;
				}
				else
				{					
					flag= true;
				}
			}
	
		}
		catch (Exception e)
		{
			try
			{
				e.printStackTrace();
			}
			catch (Exception e1)
			{
				e1.printStackTrace();
			}
			flag= false;
		}
		return flag;
	}
	
	/**
	 * The layout must be set before initViews, which looks up views in it; any exception escaping
	 * initViews is logged and the screen stays open.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sendmoneytommid);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		getSupportActionBar().hide();

		trackScreen("sv_send_money_bank_mmid");
		
		// On build 9 and later the thread policy permits everything, so StrictMode reports nothing
		// for disk or network access on the main thread.
		if (Build.VERSION.SDK_INT >= 9)
		{
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		try
		{
			initViews();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Refreshes only the balance and transferable labels on return to this screen; the form fields
	 * and the user name are left as they were.
	 */
	@Override
	protected void onRestart()
	{
		try
		{
			app    = (ApplicationClass)getApplicationContext();
			if (app.getBalance()!=null&& app.getTransferableAmount()!=null)
			{
				balanceView.setText(" "+formatAmount(app.getBalance()));
				transferAmountView.setText(formatAmountWithBalance(app.getTransferableAmount(), app.getBalance()));
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		super.onRestart();
	}
	
	// enables mobileno field
	public void showMobileNoInput(View view)
	{
		// The View parameter matches an XML onClick handler. Swaps the read-only mobile label for
		// the editable layout, and shows the soft keyboard only when the field actually takes
		// focus.
		try
		{
			mobileLayout.setVisibility(View.VISIBLE);
			mobileLabel.setVisibility(View.GONE);
			mobileField.setEnabled(true);
			mobileField.setFocusable(true);
			if(mobileField.requestFocus())
			{
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
				utils.showKeyboard(context);
			}
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}
