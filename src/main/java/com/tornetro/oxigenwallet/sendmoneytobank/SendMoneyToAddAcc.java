/*
 * Lets the user pick a bank from a spinner, enter or confirm account details, and store them for
 * the PIN confirmation screen. initViews reads bank names, matching IFSC codes and an amount from
 * the intent. It can also prefill the form from an accDetails JSON string, putting that bank name
 * and IFSC at index 0 of the two lists so spinner position 0 selects them. The OK handler
 * validates the fields, takes the IFSC at the spinner's position, writes the newBankAccDetails
 * preferences with newBank "0", opens ConfirmPin and finishes. setupActionBar assigns progressBar,
 * which the handler uses.
 */
package com.tornetro.oxigenwallet.sendmoneytobank;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import androidx.appcompat.app.ActionBar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.core.ActionBarStyler;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.oxigenwallet.core.UserSession;

import java.util.ArrayList;

import org.json.JSONObject;

@SuppressLint({ "HandlerLeak", "InflateParams" })
public class SendMoneyToAddAcc extends BaseActivity  implements OnItemSelectedListener{

	private TextView errorMessage;
	EditText beneficiaryName, accountNumber, ifscCode;
	private EditText nickName;
	Spinner banksSpinner;
	Button okButton;
	// Parallel lists: the name at each position pairs with the IFSC at the same position, and the
	// OK handler relies on that when it reads the code by spinner position.
	ArrayList<String> bankNames = new ArrayList<String>(),bankIfscCodes = new ArrayList<String>();
	Intent intent;
	final Context context = this;
	ProgressBar progressBar;
	RelativeLayout ifscLayout;
	TextView ifscLabel;
	public static String namePattern = "[A-Za-z ]+";
	UserSession dataHelper;
	Boolean active = false;
	// ifscCodeSelected holds the IFSC taken from the prefill JSON.
	String amount="",ifscCodeSelected="";
	String[] bankNameArray;
	
	
	// Called from onCreate after setContentView. Bank choice comes from a spinner, not free text,
	// and the account check needs 10 characters.
	public void initViews() {
		
		try{
			dataHelper = new UserSession(context);

		}catch(Exception e){
			e.printStackTrace();
		}
		intent = getIntent();

		try {
			ifscLayout = (RelativeLayout) findViewById(R.id.ifscLayout);
			beneficiaryName = (EditText) findViewById(R.id.beneficiaryName);
			ifscCode = (EditText) findViewById(R.id.bank_ifsc_code);
			accountNumber = (EditText) findViewById(R.id.bank_acc_no);
			nickName = (EditText) findViewById(R.id.name_ref);
			errorMessage = (TextView) findViewById(R.id.showErrorMessage);
			ifscLabel = (TextView) findViewById(R.id.TextViewIfscCode);
			okButton = (Button) findViewById(R.id.ok_button_add_acc);

		} catch (Exception e) {
			e.printStackTrace();
		}

		//Get arrays of bank names
		try {
			// All three extras must be present; otherwise both lists stay empty and amount stays
			// empty.
			if (intent.getStringArrayListExtra("banksName") != null &&  intent.getStringArrayListExtra("banksIfsc") != null  && intent.getStringExtra("amount") != null) {
				bankNames = intent.getStringArrayListExtra("banksName");
				bankIfscCodes = intent.getStringArrayListExtra("banksIfsc");
				amount=intent.getStringExtra("amount");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		
		//Prefill the form from the saved account details
		try {
			if (intent.getStringExtra("accDetails") != null && intent.getStringExtra("accDetails") != "" ) {
				String accDetails = intent.getStringExtra("accDetails");
				
				
				// Keys are read in order, and getString throws JSONException on a missing one. The
				// catch below logs it, and any fields set before that stay set.
				JSONObject json = new JSONObject(accDetails);
				beneficiaryName.setText(json.getString("beneficiary_name").toString());
				nickName.setText(json.getString("nick_name").toString());
				bankNames.add(0,json.getString("bank_name").toString());
				accountNumber.setText(json.getString("account_no").toString());
				ifscCodeSelected = json.getString("ifsc_code").toString();
				// Prepending the IFSC at the same index as its bank name keeps the two lists
				// paired.
				bankIfscCodes.add(0, ifscCodeSelected);
				//For enabling OK button
				okButton.setEnabled(true);
				// No watcher in this screen re-validates, so OK keeps the state and colour set
				// here or by the layout.
				okButton.setBackgroundColor((context.getResources().getColor(R.color.btn_active_color)));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		// This watcher only tidies spaces; it neither validates nor changes OK.
		beneficiaryName.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable arg0) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Two consecutive spaces make it collapse every whitespace run to one, e.g. "Ann
				// Lee" to "Ann Lee", then move the cursor to the end. The rewritten text has no
				// double space, so the re-fired watcher stops.
				char[] removeSpaces={' ',' '};
				if(String.valueOf(s).contains(new String(removeSpaces))){
					beneficiaryName.setText(String.valueOf(s).replaceAll("\\s+", " "));
					beneficiaryName.setSelection(beneficiaryName.getText().length());
				}
				
			}

		});
		
			LayoutInflater inflater =  (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			inflater.inflate(R.layout.my_spinner_textview, null);
			// The spinner shows bankNames directly, so any prefilled bank sits at position 0,
			// which setSelection(0) picks.
			banksSpinner = (Spinner) findViewById(R.id.spinner1);
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(
					SendMoneyToAddAcc.this, R.layout.my_spinner_textview, bankNames);
			adapter.setDropDownViewResource(R.layout.my_spinner_textview);
			banksSpinner.setAdapter(adapter);
			banksSpinner.setSelection(0);
			// Selection changes do nothing here; the OK handler reads the current selection when
			// tapped.
			banksSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

				@SuppressWarnings("static-access")
				@Override
				public void onItemSelected(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					
				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
					

				}
			});
		
		try {

			okButton.setOnClickListener(new OnClickListener() {

				
				@Override
				public void onClick(View v) {

					String bankName,bankIfsc="";
					
					try{
						// With an empty list the selection is null and bankName becomes the
						// "Select Bank" sentinel. An item whose text equals "Select Bank" in any
						// case is treated the same and fails the bank check.
						if(banksSpinner.getSelectedItem()!=null)
						{
							try{
							bankName = banksSpinner.getSelectedItem().toString().trim();
						}
						catch(Exception e)
						{
							e.printStackTrace();
							bankName = "Select Bank";
						}
					}
						else
						{
							bankName = "Select Bank";
						}
					try {
						errorMessage.setVisibility(View.INVISIBLE);
						if (beneficiaryName.getText().toString().equals("")) {
							errorMessage.setText(context.getResources().getString(
									R.string.errBenfName));
							errorMessage.setVisibility(View.VISIBLE);
						} else if (!beneficiaryName.getText().toString().matches(namePattern)) {
							errorMessage.setText(context.getResources().getString(
									R.string.errValidBeneftName));
							errorMessage.setVisibility(View.VISIBLE);
						} else if (bankName.equalsIgnoreCase("Select Bank")) {
							errorMessage.setText(context.getResources().getString(
									R.string.errBankName));
							errorMessage.setVisibility(View.VISIBLE);
						} else if (accountNumber.getText().length()<10 || Long.valueOf(accountNumber.getText().toString().trim()).longValue() == 0) {
							errorMessage.setText(context.getResources().getString(
									R.string.errValidBankAcntNum));
							errorMessage.setVisibility(View.VISIBLE);
						} else if (ifscCode.getText().toString().equals("")
								&& ifscLayout.getVisibility() == View.VISIBLE) {
							// These IFSC checks apply only while ifscLayout is visible. This class
							// never changes that visibility, so it depends on the layout's initial
							// state.
							errorMessage.setText(context.getResources().getString(
									R.string.errIFSCcode));
							errorMessage.setVisibility(View.VISIBLE);
						}else if (ifscCode.getText().toString().length() < 7
								&& ifscLayout.getVisibility() == View.VISIBLE ) {
							errorMessage.setText(context.getResources().getString(
									R.string.errValidIFSCcode));
							errorMessage.setVisibility(View.VISIBLE);
						} else {

								// The code comes from bankIfscCodes by spinner position, not from
								// the typed field. A position past the list's end throws, and the
								// catch leaves nothing saved.
								bankIfsc = bankIfscCodes.get(banksSpinner.getSelectedItemPosition());
							
							// Same file and keys that NewBankAcc writes, but with newBank "0".
							// commit stores them synchronously before ConfirmPin starts.
							SharedPreferences savedata = context.getSharedPreferences(
									"newBankAccDetails", Context.MODE_PRIVATE);
							Editor editData = savedata.edit();
							editData.putString("beneficiary_name", beneficiaryName.getText()
									.toString());
							editData.putString("account_no", accountNumber.getText().toString().trim());
							editData.putString("nick_name", nickName.getText()
									.toString());
							editData.putString("ifsc_code", bankIfsc);
							editData.putString("bank_name", bankName);
							editData.putString("bank_image", "");
							editData.putString("amount", amount);
							editData.putString("newBank", "0");
							editData.commit();

							Intent n = new Intent(SendMoneyToAddAcc.this,ConfirmPin.class);
							startActivity(n);
							// Finishing removes this form, so Back from ConfirmPin does not return
							// to it.
							SendMoneyToAddAcc.this.finish();

						}

					} catch (Exception e) {
						e.printStackTrace();
					}
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// Needs the action bar's custom view with header, cancel, backArrow and title. A missing
	// header, cancel or back arrow throws out to onCreate's catch, which skips the progressBar
	// assignment.
	public void setupActionBar() {

		ActionBar actionBar = getSupportActionBar();
		new ActionBarStyler(context).applyStyle(actionBar);
		RelativeLayout headerTab = (RelativeLayout) actionBar
				.getCustomView().findViewById(R.id.header);
		headerTab.setBackgroundColor(context.getResources().getColor(R.color.white_color));
		final ImageView cancel = (ImageView) actionBar.getCustomView()
				.findViewById(R.id.cancel);
		cancel.setVisibility(View.VISIBLE);
		cancel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				try {
					// Cancel asks for confirmation. Leaving here does not clear focus or hide the
					// keyboard first; the negative button only dismisses.
					final Dialog dialog = new Dialog(context);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.popup_with_two_buttons);
					TextView popup_text = (TextView) dialog
							.findViewById(R.id.popup_text);
					popup_text
							.setText("Are you sure you want to leave this transaction ?");
					Button dialogButton_pos = (Button) dialog
							.findViewById(R.id.popup_button_pos);
					dialogButton_pos.setOnClickListener(new OnClickListener() {

						public void onClick(View v) {
							dialog.dismiss();
							finish();
						}

					});
					
					Button dialogButton_neg = (Button) dialog
							.findViewById(R.id.popup_button_neg);
					dialogButton_neg.setOnClickListener(new OnClickListener() {

						public void onClick(View v) {
							dialog.dismiss();
						}

					});

					dialog.show();

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		final ImageView backArrow= (ImageView) actionBar.getCustomView()
				.findViewById(R.id.backArrow);
		backArrow.setVisibility(View.VISIBLE);
		// Back finishes at once, with no confirmation.
		backArrow.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {

				try{
					finish();
				}catch(Exception e){
					e.printStackTrace();
				}
				
			}});
		String titleName="";
		try
		{
			titleName = context.getResources().getString(R.string.addedBankAccTitle);
		
			TextView title = (TextView) actionBar.getCustomView()
				.findViewById(R.id.title);
			title.setText(titleName);
		}
		catch(Resources.NotFoundException e)
		{
			e.printStackTrace();
		}
		// The only assignment of progressBar, which the handler uses.
		progressBar=(ProgressBar)findViewById(R.id.progress_horizontal);
		

	}

	// Runs the same checks in the same order as the OK handler, including the "Select Bank"
	// sentinel for an empty spinner, and shows the first failure's message.
	Boolean validateInputs() {


		try {
			String bankName;
			if(banksSpinner.getSelectedItem()!=null)
			{
				try{
				bankName = banksSpinner.getSelectedItem().toString().trim();
			}
			catch(Exception e)
			{
				e.printStackTrace();
				bankName = "Select Bank";
			}
		}
			else
			{
				bankName = "Select Bank";
			}
				errorMessage.setVisibility(View.INVISIBLE);
				if (beneficiaryName.getText().toString().equals("")) {
					errorMessage.setText(context.getResources().getString(
							R.string.errBenfName));
					errorMessage.setVisibility(View.VISIBLE);
				} else if (!beneficiaryName.getText().toString().matches(namePattern)) {
					errorMessage.setText(context.getResources().getString(
							R.string.errValidBeneftName));
					errorMessage.setVisibility(View.VISIBLE);
				} else if (bankName.equalsIgnoreCase("Select Bank")) {
					errorMessage.setText(context.getResources().getString(
							R.string.errBankName));
					errorMessage.setVisibility(View.VISIBLE);
				} else if (accountNumber.getText().length()<10 || Long.valueOf(accountNumber.getText().toString().trim()).longValue() == 0) {
					errorMessage.setText(context.getResources().getString(
							R.string.errValidBankAcntNum));
					errorMessage.setVisibility(View.VISIBLE);
				} else if (ifscCode.getText().toString().equals("")
						&& ifscLayout.getVisibility() == View.VISIBLE) {
					errorMessage.setText(context.getResources().getString(
							R.string.errIFSCcode));
					errorMessage.setVisibility(View.VISIBLE);
				}else if (ifscCode.getText().toString().length() < 7
						&& ifscLayout.getVisibility() == View.VISIBLE ) {
					errorMessage.setText(context.getResources().getString(
							R.string.errValidIFSCcode));
					errorMessage.setVisibility(View.VISIBLE);
				}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;

	}

	// Override the onCreate() method
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.sendmoneytoaddacc);
		// On API 9 and up the thread policy permits everything, so main-thread disk or network use
		// is not flagged.
		if (Build.VERSION.SDK_INT >= 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		// Separate try blocks let setupActionBar run even if initViews fails.
		try {
			initViews();
		} catch (Exception e) {
			e.printStackTrace();
		}
		

		try {
			setupActionBar();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// Required by OnItemSelectedListener and left empty; the spinner's own listener receives
	// selections.
	@Override
	public void onItemSelected(AdapterView<?> adapter, View view,
			int position, long id)
	{
		
	}

	@Override
	public void onNothingSelected(AdapterView<?> adapter) {
		
	}
	
	// Hides the progress bar on every message; codes 0 and 1 do nothing further.
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {

			try {

				progressBar.setVisibility(View.INVISIBLE);

				switch (msg.what) {

				case 0:  
					
					
					break;
					
				case 1:  
					 
					break;
				
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};


}
