/*
 * Collects a new payee's bank details, checks them and stores them for the PIN confirmation
 * screen. initViews binds the form and reads bank names, their IFSC codes and an amount from the
 * starting intent. It also wires watchers that tidy whitespace, show or hide IFSC entry by the
 * chosen bank's index, and re-run validateInputs to enable OK. The OK handler repeats those
 * checks, works out the IFSC, writes everything to the newBankAccDetails preferences with newBank
 * set to "1", then opens ConfirmPin and finishes. setupActionBar must run before OK is tapped,
 * since that is where progressBar is assigned.
 */
package com.tornetro.oxigenwallet.sendmoneytobank;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import androidx.appcompat.app.ActionBar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.core.ActionBarStyler;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.oxigenwallet.core.UserSession;

import java.util.ArrayList;

/**
 * HandlerLeak quiets lint about the anonymous Handler held in a field; InflateParams quiets it
 * about the inflate call made with a null parent.
 */
@SuppressLint({ "HandlerLeak", "InflateParams" })
public class  NewBankAcc extends BaseActivity implements OnItemSelectedListener {

	private TextView errorMessage;
	EditText beneficiaryName, accountNumber, ifscCode, nickName;
	Button okButton;
	ArrayList<String> bankNames = new ArrayList<String>(), bankIfscCodes = new ArrayList<String>();
	Intent intent;
	// Starts as the activity itself and is used for resources, dialogs and preferences; the
	// one-argument constructor replaces it.
	Context context = this;
	ProgressBar progressBar;
	RelativeLayout ifscLayout;
	CheckBox saveDetails;
	boolean validated;
	TextView ifscLabel;
	// String.matches needs the whole text to be letters and spaces, at least one character: "John
	// Doe" passes, "O'Neil" and "John2" fail.
	public static String namePattern = "[A-Za-z ]+";
	private ImageView bankImage;
	ImageView ifscBankImage;
	UserSession dataHelper;
	Boolean active = false;
	// Copied unchanged into the saved details; stays empty unless all three intent extras are
	// present.
	String amount = "";
	// Position into bankNames and bankIfscCodes, default 0. It is set by the item-click listener
	// and the bank-name watcher, and read by the OK handler. Position 6 is the entry whose IFSC
	// the user types.
	int selectedIndex;
	AutoCompleteTextView bankNameInput;
	// Array copy of bankNames used by the item-click lookup; null unless the intent carried all
	// three extras.
	String[] bankNameArray;

	// Android builds activities through the no-argument constructor; this one only swaps in a
	// different context.
	public NewBankAcc(Context context) {
		super();
		this.context = context;
	}

	public NewBankAcc() {
		super();
	}

	// Called from onCreate after setContentView, so the findViewById calls can find the form's
	// views.
	public void initViews() {

		try {
			dataHelper = new UserSession(context);

		} catch (Exception e) {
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
			bankImage = (ImageView) findViewById(R.id.bia);
			ifscBankImage = (ImageView) findViewById(R.id.ifsc_imageBank);
			okButton = (Button) findViewById(R.id.ok_button_new_acc);
			saveDetails = (CheckBox) findViewById(R.id.saveDetails);
			bankNameInput=(AutoCompleteTextView)findViewById(R.id.banknameAutoComplete);
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Get arrays of bank names
		try {
			// All three extras must be present. Otherwise bankNames and bankIfscCodes stay empty,
			// the drop-down offers nothing, bankNameArray stays null and amount stays empty.
			if (intent.getStringArrayListExtra("banksName") != null && intent.getStringArrayListExtra("banksIfsc") != null && intent.getStringExtra("amount") != null) {
				bankNames = intent.getStringArrayListExtra("banksName");
				bankIfscCodes = intent.getStringArrayListExtra("banksIfsc");
				bankNameArray = bankNames.toArray(new String[0]);
				amount = intent.getStringExtra("amount");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		
		// Each edit re-runs validateInputs, so OK is enabled only while every check passes.
		beneficiaryName.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable arg0) {
				okButton.setEnabled(validateInputs());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Two consecutive spaces trigger a rewrite that collapses every whitespace run to
				// one space, e.g. "John  Doe" becomes "John Doe". setText fires this watcher
				// again, but the new text has no double space, so it stops there; the cursor then
				// moves to the end.
				char[] removeSpaces = { ' ', ' ' };
				if (String.valueOf(s).contains(new String(removeSpaces))) {
					beneficiaryName.setText(String.valueOf(s)
							.replaceAll("\\s+", " "));
					beneficiaryName.setSelection(beneficiaryName.getText()
							.length());
				}

			}

		});

		
		accountNumber.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable arg0) {
				okButton.setEnabled(validateInputs());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Same trigger, but whitespace runs are removed entirely: "1234  5678" becomes
				// "12345678", while a single space as in "1234 5678" does not trigger it.
				char[] removeSpaces = { ' ', ' ' };
				if (String.valueOf(s).contains(new String(removeSpaces))) {
					accountNumber.setText(String.valueOf(s).replaceAll("\\s+",
							""));
					accountNumber
							.setSelection(accountNumber.getText().length());
				}

			}

		});

		// The nickname is optional: its watcher only tidies spaces and does not re-validate.
		nickName.addTextChangedListener(new TextWatcher() {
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
				char[] removeSpaces = { ' ', ' ' };
				if (String.valueOf(s).contains(new String(removeSpaces))) {
					nickName.setText(String.valueOf(s).replaceAll("\\s+", " "));
					nickName.setSelection(nickName.getText().length());
				}

			}

		});

		ifscCode.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable arg0) {
				okButton.setEnabled(validateInputs());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				char[] removeSpaces = { ' ', ' ' };
				if (String.valueOf(s).contains(new String(removeSpaces))) {
					ifscCode.setText(String.valueOf(s).replaceAll("\\s+", ""));
					ifscCode.setSelection(ifscCode.getText().length());
				}

			}

		});

		// Returning "" rejects an insertion and returning null keeps it. Since && binds tighter
		// than ||, it rejects three cases. The first is empty input. The second is a non-letter
		// first character when the source index is above 3 and the field position is below 7. The
		// third is a non-letter-or-digit first character at a field position past 3 with source
		// index below 4. Typing "-" at position 5 gives destinationStart 5 and start 0, so it is
		// dropped; "A" there is kept.
		InputFilter addressFilterchars = new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end,
					final Spanned destination, final int destinationStart,
					final int destinationEnd) {
				if (source == null || source.length() == 0
						|| destinationStart < 7 && start > 3
						&& Character.isLetter(source.charAt(0)) == false
						|| destinationStart > 3 && start < 4
						&& Character.isLetterOrDigit(source.charAt(0)) == false) {
					return "";
				}
				return null;
			}
		};
		try {
			// The LengthFilter caps the code at 7 characters, the length the OK handler's
			// substring split needs.
			ifscCode.setFilters(new InputFilter[] { addressFilterchars,
					new InputFilter.LengthFilter(7) });
		} catch (Exception e) {

			e.printStackTrace();
		}
		LayoutInflater inflater =  (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.multiline_autocompletetextview_dropdwn,null);
		// The adapter reads bankNames and places each name in the R.id.item view of the row
		// layout.
		final ArrayAdapter<String> adapter = new ArrayAdapter<String>(NewBankAcc.this,R.layout.multiline_autocompletetextview_dropdwn, R.id.item, bankNames);
		adapter.setDropDownViewResource(R.layout.multiline_autocompletetextview_dropdwn);
		bankNameInput.setAdapter(adapter);
		bankNameInput.setThreshold(0);
		// Picking a suggestion finds its index by exact name match and shows the IFSC entry only
		// for index 6.
		bankNameInput.setOnItemClickListener(new OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				try{
				String selectedBank = bankNameInput.getText().toString();
				
				// If no entry matches, selectedIndex keeps its previous value. It is later used as
				// a position in bankIfscCodes, in the order of the bank names that came with it.
				for(int i=0;i<bankNameArray.length;i++){
					if(bankNameArray[i].equals(selectedBank)){
						selectedIndex = i;
						break;
					}
				}
				// Index 6 needs a typed IFSC, so only then is the field shown and made editable;
				// any other index hides it and blocks focus.
				if(selectedIndex == 6)
		     	 {
		     		ifscLayout.setVisibility(View.VISIBLE);
		     		ifscCode.setClickable(true);
		     		ifscCode.setFocusable(true);
		     	 }
		     	 else
		     	 {
		     		ifscLayout.setVisibility(View.INVISIBLE);
		     		ifscCode.setClickable(false);
		     		ifscCode.setFocusable(false);
		     	 }
				}catch(Exception e){
			   e.printStackTrace();
				}
			}});
		bankNameInput.addTextChangedListener(new TextWatcher(){
			int keyDel;
			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
				
			}

			@Override
			public void onTextChanged(CharSequence s, int start,
					int before, int count) {
				
				final String strEallyTxt=s.toString();
				try {
					if(before>count) {
				         keyDel = 1;
				         if ((start < strEallyTxt.length() && start > 0)
				           || start < 0)
				          strEallyTxt.replaceAll("\\s+$", "");
				    }
				} catch(StringIndexOutOfBoundsException e) {
					e.printStackTrace();
				}
			}

			@SuppressWarnings("static-access")
			@Override
			public void afterTextChanged(Editable s) {
				// Case-insensitive exact match against bankNames records its index and hides the
				// IFSC entry, except index 6, which shows it and makes it editable. Non-empty
				// text with no match shows it and makes it editable. Empty text leaves visibility
				// as it was.
				Boolean present = false;
			     start:
			     for(int i=0;i<bankNames.size();i++){
			    	 // Compares lower-cased copies, so "hdfc" matches a stored "HDFC"; the
			    	 // validation checks, by contrast, use bankNames.contains and need the exact
			    	 // case.
			    	 if(bankNames.get(i).toLowerCase().equals(bankNameInput.getText().toString().toLowerCase())){
			    		 present=true;
			    		 selectedIndex = i;
			    		 ifscLayout.setVisibility(View.INVISIBLE);
			    		 // The labeled break leaves the loop at the first match, so the earliest
			    		 // equal name sets selectedIndex.
			    		 break start;
			    	 }
			     }
			     if((present==false && bankNameInput.getText().toString().toLowerCase().length()!=0) || (present && selectedIndex == 6)){
			    	 ifscLayout.setVisibility(View.VISIBLE);
			    	 ifscCode.setClickable(true);
				     ifscCode.setFocusable(true);
			     }
			     // Runs after visibility is settled, because the IFSC checks in validateInputs
			     // apply only while ifscLayout is visible.
			     okButton.setEnabled(validateInputs());
			}});
		// OK starts disabled; the watchers above turn it on once validateInputs passes.
		okButton.setEnabled(false);

		try {
			// The checks are repeated here instead of relying on the enabled state. The first
			// failing check shows its message and nothing is saved.
			okButton.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
					boolean saveDetailsStatus;
					String ifscName = "";
					// The trimmed name is what gets saved, while the validity check below compares
					// the untrimmed text.
					String bankName=bankNameInput.getText().toString().trim();

					try {
						errorMessage.setVisibility(View.INVISIBLE);
						if (beneficiaryName.getText().toString().equals("")) {
							errorMessage
									.setText(context.getResources().getString(R.string.errBenfName));
							errorMessage.setVisibility(View.VISIBLE);
						} else if (!beneficiaryName.getText().toString()
								.matches(namePattern)) {
							errorMessage
									.setText(context
											.getResources()
											.getString(
													R.string.errValidBeneftName));
							errorMessage.setVisibility(View.VISIBLE);
						} 
						else if (bankNameInput
							.getText().toString().equals("")) {
						errorMessage.setText(getString(R.string.Please_Enter_Bank_Name));
						errorMessage.setVisibility(View.VISIBLE);
						
					} else if (!bankNames.contains(bankNameInput
							.getText().toString())) {
						errorMessage.setText(getString(R.string.Please_Enter_Valid_Bank_Name));
						errorMessage.setVisibility(View.VISIBLE);
					} 
						else if (accountNumber.getText().length() < 8
								|| Long.valueOf(
										accountNumber.getText().toString().trim())
										.longValue() == 0) {
							// Reached when the account text is under 8 characters or parses to
							// zero: "1234567" fails on length, "00000000" as zero. Text that
							// Long.valueOf cannot parse throws instead, and the outer catch ends
							// the tap with no message.
							errorMessage
									.setText(context
											.getResources()
											.getString(
													R.string.errValidBankAcntNum));
							errorMessage.setVisibility(View.VISIBLE);
						} else if (ifscCode.getText().toString().equals("")
								&& ifscLayout.getVisibility() == View.VISIBLE) {
							errorMessage.setText(context.getResources().getString(
									R.string.errIFSCcode));
							errorMessage.setVisibility(View.VISIBLE);
						} else if (ifscCode.getText().toString().length() < 7
								&& ifscLayout.getVisibility() == View.VISIBLE) {
							errorMessage
									.setText(context
											.getResources()
											.getString(
													R.string.errValidIFSCcode));
							errorMessage.setVisibility(View.VISIBLE);
						} else {

							String accountNo = accountNumber.getText().toString()
									.trim();
							
						
								// progressBar is assigned in setupActionBar; only the handler
								// hides the bar again.
								progressBar.setVisibility(View.VISIBLE);

								String bankNameArray[];
								bankNameArray = getResources().getStringArray(
										R.array.bankName);
							
								
					
								// Any index other than 6 takes the code from bankIfscCodes; if that
								// lookup fails, ifscName stays "". Index 6 builds the code from
								// the typed field: the first 4 characters lower-cased plus
								// characters 4 to 6, e.g. "ABCD123" gives "abcd123". Fewer than 7
								// characters makes substring throw, and the outer catch then skips
								// the save.
								if (selectedIndex !=6) {

									try {
										ifscName = bankIfscCodes.get(selectedIndex);

									} catch (Exception e) {

										e.printStackTrace();
									}
								} else {
									ifscLayout.setVisibility(View.VISIBLE);
									ifscName = ifscCode
											.getText()
											.toString()
											.substring(0, 4)
											.toLowerCase()
											+ ifscCode.getText().toString()
													.substring(4, 7);

								}

								// SendMoneyToAddAcc writes this same file and key set with newBank
								// "0"; here it is "1" and bank_image is empty. commit writes
								// synchronously, so the values are stored before ConfirmPin
								// starts.
								SharedPreferences savedata = context
										.getSharedPreferences("newBankAccDetails",
												Context.MODE_PRIVATE);
								SharedPreferences.Editor editData = savedata
										.edit();
								editData.putString("beneficiary_name", beneficiaryName
										.getText().toString());
								editData.putString("account_no", accountNumber
										.getText().toString().trim());
								editData.putString("nick_name", nickName.getText()
										.toString());
								editData.putString("ifsc_code", ifscName);
								editData.putString("bank_name", bankName);
								editData.putString("bank_image", "");
								editData.putString("newBank", "1");
								editData.putString("amount", amount);
								editData.commit();
								saveDetailsStatus = true;

								if (saveDetailsStatus == true) {
									try {
										// Clears focus and toggles the soft keyboard with
										// HIDE_IMPLICIT_ONLY before leaving. A failure here is
										// logged and does not stop navigation.
										beneficiaryName.clearFocus();
										ifscCode.clearFocus();
										accountNumber.clearFocus();
										nickName.clearFocus();

										((InputMethodManager) NewBankAcc.this
												.getSystemService(Context.INPUT_METHOD_SERVICE))
												.toggleSoftInput(
														InputMethodManager.HIDE_IMPLICIT_ONLY,
														0);

									} catch (Exception e2) {
										e2.printStackTrace();
									}

									// finish removes this form from the back stack, so Back from
									// ConfirmPin does not return to it.
									Intent n = new Intent(
											NewBankAcc.this,
											com.tornetro.oxigenwallet.sendmoneytobank.ConfirmPin.class);
									startActivity(n);
									NewBankAcc.this.finish();
									
								}
								}
							
						
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Needs the action bar's custom view to hold header, cancel, backArrow and title views. A
	// missing header, cancel or back arrow throws out of this method to onCreate's catch, which
	// skips the rest, including the progressBar lookup.
	public void setupActionBar() {

		ActionBar actionBar = getSupportActionBar();
		new ActionBarStyler(context).applyStyle(actionBar);
		RelativeLayout headerTab = (RelativeLayout) actionBar.getCustomView()
				.findViewById(R.id.header);
		headerTab.setBackgroundColor(context.getResources().getColor(
				R.color.white_color));
		final ImageView cancel = (ImageView) actionBar.getCustomView()
				.findViewById(R.id.cancel);
		cancel.setVisibility(View.VISIBLE);
		cancel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				try {
					// Cancel asks for confirmation. The positive button hides the keyboard and
					// finishes; the negative one only dismisses the dialog.
					final Dialog dialog = new Dialog(context);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.popup_with_two_buttons);
					TextView popup_text = (TextView) dialog
							.findViewById(R.id.popup_text);
					popup_text.setText("Are you sure you want to leave this transaction ?");
					Button dialogButton_pos = (Button) dialog
							.findViewById(R.id.popup_button_pos);
					dialogButton_pos.setOnClickListener(new OnClickListener() {

						public void onClick(View v) {
							try {
								beneficiaryName.clearFocus();
								ifscCode.clearFocus();
								accountNumber.clearFocus();
								nickName.clearFocus();

								((InputMethodManager) NewBankAcc.this
										.getSystemService(Context.INPUT_METHOD_SERVICE))
										.toggleSoftInput(
												InputMethodManager.HIDE_IMPLICIT_ONLY,
												0);

							} catch (Exception e) {
								e.printStackTrace();
							}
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
		final ImageView backArrow = (ImageView) actionBar.getCustomView()
				.findViewById(R.id.backArrow);
		backArrow.setVisibility(View.VISIBLE);
		// Back leaves at once, without the confirmation that cancel asks for.
		backArrow.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				try {

					beneficiaryName.clearFocus();
					ifscCode.clearFocus();
					accountNumber.clearFocus();
					nickName.clearFocus();

					((InputMethodManager) NewBankAcc.this
							.getSystemService(Context.INPUT_METHOD_SERVICE))
							.toggleSoftInput(
									InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
					finish();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		String titleName = "";
		try {
			// Only a missing string resource is caught here; a missing title view throws out to
			// onCreate.
			titleName = context.getResources().getString(
					R.string.newBankAccTitle);

			TextView title = (TextView) actionBar.getCustomView().findViewById(
					R.id.title);
			title.setText(titleName);
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
		// Sole assignment of progressBar; the OK handler and the handler both use it, so this
		// method must run before either.
		progressBar = (ProgressBar) findViewById(R.id.progress_horizontal);

	}

	// Same checks, in the same order, as the OK handler. Shows the first failure's message and
	// returns false. The fields' watchers call it as the user types: OK takes a tap once it passes.
	Boolean validateInputs() {

		try {
			// The message is hidden first, so a passing run leaves no stale error visible.
			errorMessage.setVisibility(View.INVISIBLE);
			if (beneficiaryName.getText().toString().equals("")) {
				errorMessage.setText(context.getResources().getString(
						R.string.errBenfName));
				errorMessage.setVisibility(View.VISIBLE);
				return false;
			} else if (!beneficiaryName.getText().toString()
					.matches(namePattern)) {
				errorMessage.setText(context.getResources().getString(
						R.string.errValidBeneftName));
				errorMessage.setVisibility(View.VISIBLE);
				return false;
			} else if (bankNameInput.getText().toString().equals("")) {
				errorMessage.setText(getString(R.string.Please_Enter_Bank_Name));
				errorMessage.setVisibility(View.VISIBLE);
				return false;
			} 
			else if (!bankNames.contains(bankNameInput.getText().toString())) {
				errorMessage.setText(getString(R.string.Please_Enter_Valid_Bank_Name));
				errorMessage.setVisibility(View.VISIBLE);
				return false;
			} else if (accountNumber.getText().length() < 8
					|| Long.valueOf(accountNumber.getText().toString().trim())
							.longValue() == 0) {
				errorMessage.setText(context.getResources().getString(
						R.string.errValidBankAcntNum));
				errorMessage.setVisibility(View.VISIBLE);
				return false;
			} else if (ifscCode.getText().toString().equals("")
					&& ifscLayout.getVisibility() == View.VISIBLE) {
				// The IFSC is required only while ifscLayout is visible: an empty field fails
				// first, then any shorter than 7 characters, e.g. "ABCD12".
				errorMessage.setText(context.getResources().getString(
						R.string.errIFSCcode));
				errorMessage.setVisibility(View.VISIBLE);
				return false;
			} else if (ifscCode.getText().toString().length() < 7
					&& ifscLayout.getVisibility() == View.VISIBLE) {
				errorMessage.setText(context.getResources().getString(
						R.string.errValidIFSCcode));
				errorMessage.setVisibility(View.VISIBLE);
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return true;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Locks the screen to portrait.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.sendmoneytobank_new_acc);
		// On API 9 and up the thread policy permits everything, so StrictMode does not flag disk
		// or network work on the main thread.
		if (Build.VERSION.SDK_INT >= 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		try {
			// initViews and setupActionBar are wrapped separately, so a failure in one still lets
			// the other run.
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


	// Required by OnItemSelectedListener; the body is empty.
	@Override
	public void onItemSelected(AdapterView<?> adapter, View view,
			int position, long id) {

	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {

			try {

				Intent nextIntent = new Intent();

				progressBar.setVisibility(View.INVISIBLE);

				switch (msg.what) {

				case 0:
					break;

				case 1:
					try {
						SharedPreferences registerData = getSharedPreferences(
								"registerData", MODE_PRIVATE);

					} catch (Exception e) {
						e.printStackTrace();
					}

					break;
				case 5:

					try {

						SharedPreferences registerData = getSharedPreferences(
								"registerData", MODE_PRIVATE);

					} catch (Resources.NotFoundException e) {
						e.printStackTrace();
					}
					nextIntent.setClass(NewBankAcc.this,
							com.tornetro.oxigenwallet.PersonalDetail.class);
					startActivity(nextIntent);
					finish();

					break;
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	@Override
	public void onNothingSelected(AdapterView<?> adapter) {
		
	}
}
