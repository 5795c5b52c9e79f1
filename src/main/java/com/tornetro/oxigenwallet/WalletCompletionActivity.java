/*
 * Collects a user's name and date of birth to complete a wallet profile, then saves the mobile
 * number and moves on to the next screen. onCreate sets up the session helper, the action bar and
 * the views. initViews reads the mobile number, name, birth date and link from the launching
 * intent and fixes the reference values for the age check. validateInputs checks the typed name
 * and the date button's label, converting the label through parseDate and the getDay, getMonth and
 * getYear splitters. buildUpdateRequest turns the fields into a profile-update request, and
 * finishAndNavigate saves the number, closes screens held in static instance fields and picks the
 * destination.
 */
package com.tornetro.oxigenwallet;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tornetro.oxigenwallet.core.ActionBarStyler;
import com.tornetro.oxigenwallet.core.ScreenNavigator;
import com.tornetro.oxigenwallet.core.UserSession;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class WalletCompletionActivity extends AppCompatActivity {

	/**
	 * Holds the last result of buildUpdateRequest; it is left unchanged when building the request
	 * fails, so a later call can return an earlier result.
	 */
	String[] response;
	
	/**
	 * Static reference to the live screen, set in initViews so that other screens can reach or
	 * finish it.
	 */
	public static WalletCompletionActivity instance;
	EditText nameField;
	Button dateButton;
	
	Context context = this;
	
	/**
	 * link is filled from the intent's Link extra in initViews, and payBackFlag is reset to "0" on
	 * each buildUpdateRequest call.
	 */
	private String link, payBackFlag;
	/**
	 * Set in initViews: minYear is the current year minus 11, and currentMonth is one-based (1 to
	 * 12) to match parseDate's month numbers.
	 */
	private int minYear, currentMonth, currentDay;
	
	/**
	 * Shared with showDatePicker, which shifts it for a moment to compute the maximum date and
	 * then writes the year and day back.
	 */
	Calendar calendar;
	
	/**
	 * Stays null until the first showDatePicker call and is never reset there, so the dialog is
	 * built only once.
	 */
	DatePickerDialog datePicker;
	
	ProgressBar progressBar;
	
	UserSession walletHelper;
	
	/**
	 * These start as empty strings, so request building and preference writes get "" rather than
	 * null when an extra is missing.
	 */
	private String mobileNo = "", fullName = "";
	String dob = "";

	/**
	 * Accepts any non-empty mix of ASCII letters and spaces, such as "Ann Lee"; digits or
	 * punctuation fail both patterns and bring up the name toast.
	 */
	String nameRegex = "[A-Za-z ]+";
	String nameRegexStrict = "[A-Za-z ]+[A-Za-z]";
	
	/**
	 * Private listener to handle date events
	 */
	private DatePickerDialog.OnDateSetListener dateSetListener = new DateSetHandler(this);
	
	
	// Initializes handler with Activity class reference
	@SuppressLint("HandlerLeak") 
Handler	handler = new ActivityHandler(this);

	private void showToast(String msg) {
		Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();	
	}
	
	/**
	 * Writes the mobile number and a logout flag to the default preferences, adds the number to
	 * the stored set, then closes earlier screens and routes onward. With a Link extra the
	 * Notification screen opens with that link. Otherwise a fromScreen of 0 or an absent one opens
	 * Dashboard, and any other value goes to ScreenNavigator with the optional dto_bunndle bundle.
	 * Both non-Notification branches call Login_Signup.instance.finish(), so that instance must be
	 * non-null on those paths.
	 */
	final void finishAndNavigate() {
		
		// Store the mobile number and set the logout flag
		try {
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
			SharedPreferences.Editor prefsEditor = sharedPreferences.edit();

			prefsEditor.putString("MobileNo", mobileNo);
			prefsEditor.putBoolean("logoutFlag", true);
			prefsEditor.putString("forgetPasswordLogin", " ");
			// commit writes synchronously, so the values are stored before the next screen starts.
			prefsEditor.commit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		try {
			saveUserMdn();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// "flag" is the marker for no Link extra; this local variable shadows the field that
		// initViews reads.
		String link = "flag";
		if (getIntent().getStringExtra("Link") != null)
			link = getIntent().getStringExtra("Link");

		try {
			// Finishing these screens and nulling their static references stops later code here
			// from acting on a finished screen.
			if(EnterTemporaryPassword.instance!=null)
			{
				EnterTemporaryPassword.instance.finish();
				EnterTemporaryPassword.instance = null;
			}
			if( EnterNewPassword.instance!=null)
			{
				EnterNewPassword.instance.finish();
				EnterNewPassword.instance = null;
			}
		} catch (Exception e) {
		}
		
		if(EnterTemporaryPassword.instance!=null)
		{
			EnterTemporaryPassword.instance.finish();
		}
	
		if(!link.equalsIgnoreCase("flag"))
		{
			Intent intent = new Intent(context, Notification.class);
			intent.putExtra("Link", link);
			// CLEAR_TOP removes any activities above an existing instance of the target in the
			// task.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		}
		else {
			if(getIntent().getIntExtra("fromScreen", 0)==0)
			{
				Intent intent = new Intent(context, Dashboard.class);
				Login_Signup.instance.finish();
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();				
			}
			else {
				
				Login_Signup.instance.finish();
				if(getIntent()!=null&&getIntent().getBundleExtra("dto_bunndle")!=null)
				{
					ScreenNavigator.navigate(getIntent().getIntExtra("fromScreen", 0), this, getIntent().getBundleExtra("dto_bunndle"));
				}
				else
				{
					ScreenNavigator.navigate(getIntent().getIntExtra("fromScreen", 0), this, null);
				}
				finish();				
			}
		}
	}
	
	/**
	 * Shows the date picker dialog if it is not displayed
	 */
	final void showDatePicker() {
		// Show datepicker only if it is not already showing
		if (datePicker == null) {
			// Create date picker instance, starting ten years back
			datePicker = new DatePickerDialog(this, dateSetListener,
					calendar.get(Calendar.YEAR) - 10, calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DATE));
			// Add buttons
			datePicker.setButton(DatePickerDialog.BUTTON_POSITIVE, "OK",
					new DatePositiveListener2(this));
			datePicker.setButton(DatePickerDialog.BUTTON_NEGATIVE, "Cancel",
					new DateNegativeListener2(this));
			// Handle if date picker cancelled
			datePicker.setOnCancelListener(new DateCancelListener(this));

			// Limit the maximum date to the day before ten years ago
			int year = calendar.get(Calendar.YEAR);
			int date = calendar.get(Calendar.DAY_OF_MONTH);

			// The maximum selectable date is one day before the same calendar day ten years back;
			// for a day of month 15 the limit falls on the 14th, ten years earlier. A day of 1
			// becomes 0, which lenient Calendar handling treats as the last day of the previous
			// month.
			calendar.set(Calendar.YEAR, year - 10);
			calendar.set(Calendar.DAY_OF_MONTH, date - 1);
			datePicker.getDatePicker().setMaxDate(calendar.getTimeInMillis());

			calendar.set(Calendar.YEAR, year);
			calendar.set(Calendar.DAY_OF_MONTH, date);

			datePicker.show();
		}
	}
	
	/**
	 * Converts a label made of a month name, a day and a year, separated by single spaces, into
	 * day/month/year with a numeric month, so "March 5 Y" becomes "5/3/Y". Month names match
	 * regardless of case. An unknown name leaves the month at 1, and an empty or null label yields
	 * "/1/".
	 */
	String parseDate(String bdayDate)
	{
		int month=1;
		String day="",year="";
		String format = "";

		try{
			String[] dob=bdayDate.split(" ");
			try {
				day=dob[1];
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				year=dob[2];
			} catch (Exception e) {
				e.printStackTrace();
			}
			String monthString=dob[0];	
			try {
				if(monthString.equalsIgnoreCase("january"))
				{
					month=1;
				}
				else if(monthString.equalsIgnoreCase("february"))
				{
					month=2;
				}
				else if(monthString.equalsIgnoreCase("march"))
				{
					month=3;
				}
				else if(monthString.equalsIgnoreCase("april"))
				{
					month=4;
				}
				else if(monthString.equalsIgnoreCase("may"))
				{
					month=5;
				}
				else if(monthString.equalsIgnoreCase("june"))
				{
					month=6;
				}
				else if(monthString.equalsIgnoreCase("july"))
				{
					month=7;
				}
				else if(monthString.equalsIgnoreCase("august"))
				{
					month=8;
				}
				else if(monthString.equalsIgnoreCase("september"))
				{
					month=9;
				}
				else if(monthString.equalsIgnoreCase("october"))
				{
					month=10;
				}
				else if(monthString.equalsIgnoreCase("november"))
				{
					month=11;
				}
				else if(monthString.equalsIgnoreCase("december"))
				{
					month=12;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}			
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		try {
			format = day+"/"+String.valueOf(month)+"/"+year;			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return format;
	}
	/**
	 * Finishes the sign-up screen and clears its static reference before the default back handling
	 * closes this screen.
	 */
	@Override
	public void onBackPressed() {

		if(SignUp.instance!=null)
		{
			SignUp.instance.finish();
			SignUp.instance = null;
		}
	
		super.onBackPressed();
	
	
	}
	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallet_completion);
		
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		// If android platform is version 2.3 or later
		if (Build.VERSION.SDK_INT >= 9) {
			// Create StrictMode request policy
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			// Set the thread policy
			StrictMode.setThreadPolicy(policy);
		}
		
		// Each setup step has its own try block, so a failure in one is logged and the next step
		// still runs.
		try {
			// Instantiate helper class
			walletHelper = new UserSession(
					context);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		try {
			setupActionBar();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			initViews();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	
	/**
	 * Must run after walletHelper is set, because it asks the helper for typefaces. It publishes
	 * the static instance, loads the intent extras with empty-string fallbacks, attaches the name
	 * watcher and the OK and date listeners, and records today's reference values for
	 * validateInputs.
	 */
	public void initViews()
	{
		
		instance = this;
		
		// Created with a fixed US locale; showDatePicker takes today's date from this calendar.
		calendar = Calendar.getInstance(Locale.US);
		
		try {
			Intent intent = getIntent();
			mobileNo = "";
			fullName = "";
			dob = "";

			// Fetch mobile number, name and date of birth from previous
			// Activity
			if (intent.getStringExtra("MobileNo") != null)
				mobileNo = intent.getStringExtra("MobileNo");
			if (intent.getStringExtra("Name") != null)
				fullName = intent.getStringExtra("Name");

			if (intent.getStringExtra("DOB") != null)
				dob = intent.getStringExtra("DOB");

			if (intent.getStringExtra("Link") != null)
				link = intent.getStringExtra("Link");
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			nameField = (EditText) findViewById(R.id.name);
			dateButton = (Button) findViewById(R.id.dateButton);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			okButton = (Button) findViewById(R.id.okButton);
			// OK starts disabled, and nothing in this method enables it again.
			okButton.setEnabled(false);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			okButton.setTypeface(walletHelper.getButtonTypeface(context));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		nameField.addTextChangedListener(new NameTextWatcher(this));
		
		// When Ok clicked
		try {
			okButton.setOnClickListener(new OkClickListener4(this));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		nameField.setTypeface(walletHelper.getTextTypeface(context));
		dateButton.setTypeface(walletHelper.getTextTypeface(context));				
	
		// When date button clicked
		dateButton.setOnClickListener(new DateClickListener(this));
		
		Calendar date = Calendar.getInstance();
		// Reference date for the minimum age check
			minYear = date.get(Calendar.YEAR) - 11;
		// Calendar.MONTH is zero-based, so adding 1 gives 1 to 12, which compares directly with
		// parseDate's month numbers.
		currentMonth = date.get(Calendar.MONTH)+1;
		currentDay = date.get(Calendar.DAY_OF_MONTH);
	}
	
	/**
	 * Returns the third slash-separated part, so "5/3/Y" gives "Y"; fewer than three parts or a
	 * null argument give an empty string.
	 */
	String getYear(String dobx)
	{
		String year="";
		try{
			String[] dobs=dobx.split("/");
			try {
				year=dobs[2];			
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return year;
	}
	/**
	 * Needs ActionBarStyler to have installed a custom view that contains header and backArrow,
	 * because both are read from getCustomView with no null check. The progress bar is looked up
	 * last, so it stays null if an earlier step throws.
	 */
	@SuppressLint("NewApi")
	public void setupActionBar() {
		// Fetch currently set action bar
		ActionBar actionBar = getSupportActionBar();
		// Setup action bar
		new ActionBarStyler(this.context)
				.apply(actionBar);

		// Fetch action bar layout
		RelativeLayout abLayout = (RelativeLayout) actionBar
				.getCustomView().findViewById(R.id.header);
		// Set background color on action bar layout
		abLayout.setBackgroundColor(context.getResources()
				.getColor(R.color.white_color));

		// Fetch back arrow
		ImageView back = (ImageView) actionBar.getCustomView()
				.findViewById(R.id.backArrow);
		back.setVisibility(View.GONE);
		// Handle when back arrow clicked
		back.setOnClickListener(new BackClickListener3(this));

		// Fetch header text
		TextView headerText = null;
		try {
			headerText = (TextView) findViewById(R.id.headerText);

			String title = context.getResources().getString(
					R.string.updateprofile);
			headerText.setVisibility(View.VISIBLE);
			headerText.setText(title);
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();

		}

		progressBar = (ProgressBar) findViewById(R.id.progress_horizontal);
	}
	
	/**
	 * The checks run in order and stop at the first failure, each showing one toast: empty name,
	 * name pattern, empty birth-date label, then minimum age. The age test compares the parsed
	 * birth year, month and day with the values stored in initViews. With current year Y, minYear
	 * is Y-11, so birth year Y-9 is rejected and Y-11 or earlier passes. Y-10 is rejected only
	 * when the birth month is later than today's, or is the same month with a day on or after
	 * today's.
	 */
	public Boolean validateInputs()
	{
		Boolean isValid = true;
		
		try {
			
			String fullName = nameField.getText().toString().trim();
			
			// The button's label serves as the birth date, so it must be in the month-name form
			// that parseDate expects.
			String dob = dateButton.getText().toString().trim();

			if (fullName.equals("")) {

				showToast(context.getResources().getString(R.string.validFirName));
				isValid = false;
			}
			else

				if (fullName.matches(nameRegex) || fullName.matches(nameRegexStrict)) {

					if (dob.equals("")) {
						try {
							showToast(context.getResources().getString(R.string.dobError));
							isValid = false;
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					else {
									
									String	parsedDate = parseDate(dob);
									
									try {
										
										int YearInInt, firstMonthDigit, firstDateDigit;
										
										String yearInString, firstMonthDigitString, secondDateDigitString;

										yearInString = getYear(parsedDate);
										
										firstMonthDigitString = getMonth(parsedDate);

										secondDateDigitString = getDay(parsedDate);
										
										YearInInt = Integer.parseInt(yearInString);
										
										firstMonthDigit = Integer.parseInt(firstMonthDigitString);
										
										firstDateDigit = Integer.parseInt(secondDateDigitString);
										
										if (YearInInt - 1 > minYear) {
											showToast("Your age must be 10 or more to create the wallet");
											isValid = false;
										} 
										else if (YearInInt - 1 == minYear) {
											if (firstMonthDigit > currentMonth) {
												showToast("Your age must be 10 or more to create the wallet");
												isValid = false;
											} 
											else if (firstMonthDigit == currentMonth) {
												if (firstDateDigit >= currentDay) {
													showToast("Your age must be 10 or more to create the wallet");
													isValid = false;
												}
											}
										}
										
									} catch (Exception e1) {
										
										e1.printStackTrace();
									}

					}
				}
				else {
					
					try{
						getResources().getString(R.string.validFirName);
						showToast(context.getResources().getString(R.string.validFirName));
					}

					catch(Exception e){
						e.printStackTrace();
					}
					isValid = false;
				}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
		
		return isValid;		
	}

	/**
	 * Returns the first slash-separated part, which is the day in parseDate's output, or an empty
	 * string for a null argument.
	 */
	String getDay(String dobx)
	{
		String day="";
		try{
			String[] dobs=dobx.split("/");
			try {
				day=dobs[0];
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return day;
	}
	
	/**
	 * Returns the second slash-separated part, so "5/3/Y" gives "3"; a missing part or a null
	 * argument gives an empty string.
	 */
	String getMonth(String dobx)
	{
		String month="";
		try{
			String[] dobs=dobx.split("/");
			try {
				month=dobs[1];			
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return month;
	}
	
	/**
	 * Builds the PROFILEUPDATE request from the mobile number, the trimmed typed name and the
	 * birth date taken from the intent, passes it to walletHelper.createRequest and returns the
	 * resulting array. A birth date that contains slashes is rebuilt from its first three parts,
	 * so "d/m/y/x" becomes "d/m/y". With fewer than three parts the exception is caught and the
	 * value is kept as it was.
	 */
	String[] buildUpdateRequest() {
		payBackFlag = "0";
		
		try {
			if (!dob.equals("") && dob.contains("/")) {
				String[] dobInteger = dob.split("/");
				dob = dobInteger[0] + "/" + dobInteger[1] + "/" + dobInteger[2];
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
		
			// The name goes between the Firstname tags as typed, only trimmed; the birth date here
			// is the intent's value, not the date button's label.
			String strRequest =   "<MDN>" + mobileNo
								+ "</MDN>" + "<Instrument>3</Instrument>" + "<eWalletId></eWalletId>" + "<Firstname>"	+ nameField.getText().toString().trim()	+ "</Firstname>" + "<MiddleName></MiddleName>" 
								+ "<LastName></LastName>" + "<Address></Address>" + "<Country></Country>" + "<State></State>" + "<BuissnessCountry></BuissnessCountry>" 
								+ "<BuissnessState></BuissnessState>" + "<City></City>" + "<BuissnessCity></BuissnessCity>" + "<PostalCode></PostalCode>" + "<BuissnessPin></BuissnessPin>" 
								+ "<Email></Email>" + "<DOB>" + dob+ "</DOB>" + "<Sex></Sex>" 
								+ "<PassNeverExpired></PassNeverExpired>" + "<PasswordAgeing></PasswordAgeing>" + "<WalletTypeId></WalletTypeId>" + "<BusinessName></BusinessName>" 
								+ "<KnownName></KnownName>" + "<NatureOfBusiness></NatureOfBusiness>" + "<BelongsTo></BelongsTo>" + "<OprerationType></OprerationType>" + "<EntityType></EntityType>" 
								+ "<Location></Location>" + "<PrimaryMDN></PrimaryMDN>" + "<SecondaryMDN></SecondaryMDN>" + "<LandLine></LandLine>" + "<BusCat></BusCat>" 
								+ "<ClientWeb></ClientWeb>" + "<UpdatedBy></UpdatedBy>" + "<District></District>" + "<UId></UId>" + "<FatherName></FatherName>" 
								+ "<NomineeName></NomineeName>" + "<AdminId></AdminId>" + "<HostIP>2502502500</HostIP>" + "<Param1></Param1>" + "<Param2></Param2>" 
								+ "<param3></param3>" + "<IsUserInitiated>1</IsUserInitiated>" + "<WalletOwner>2</WalletOwner>" + "<WalletType>2</WalletType>" + "<WalletTypeID>2</WalletTypeID>" 
								+ "<UserPassword></UserPassword>" + "<IsPayBack>"
								+payBackFlag+"</IsPayBack>" + "<ReferCode></ReferCode>"
								+ "";

			try {
				// Build the profile update request
				response = walletHelper.createRequest("MFCASH", "10",
						"PROFILEUPDATE", strRequest);
			} catch (Exception ex) {
				ex.printStackTrace();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return response;
	}
	
	/**
	 * The set returned by getStringSet is copied before adding, because Android requires callers
	 * not to modify that instance. Adding a number already present leaves the set unchanged.
	 * NoSuchMethodError is caught on its own because string sets in preferences need API level 11.
	 */
	public void saveUserMdn() {
		try {
			SharedPreferences sharedPreferences = PreferenceManager
					.getDefaultSharedPreferences(context);
			mdnSet = sharedPreferences.getStringSet("userMdnArrayList", null);
			if(mdnSet != null){
				mdnSet = new HashSet<String>(mdnSet);
				mdnSet.add(mobileNo);
				sharedPreferences.edit().putStringSet("userMdnArrayList", mdnSet).commit();
			}else{
				mdnSet =new HashSet<String>();
				mdnSet.add(mobileNo);
				SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
				prefsEditor.putStringSet("userMdnArrayList", mdnSet);
				prefsEditor.commit();
			}
			
		} 
		catch (NoSuchMethodError e) {
			e.printStackTrace();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Holds the last set written by saveUserMdn.
	 */
	Set<String> mdnSet;
	Boolean flag = false;
	Button okButton;
}
