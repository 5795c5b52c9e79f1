/*
 * Lets the user refer friends by mobile number. The first number is typed into an auto-complete
 * field fed by the ContactBook list or filled from a contact picker. Optional second and third
 * numbers go into plain inputs. validateMobile checks only the first number. checkSecondMobile and
 * checkThirdMobile send CHECKFORREFERRAL requests for the extra numbers with a "91" prefix.
 * Handler and listener classes take this activity and share its fields: inputs, layouts, result
 * arrays and referralCount.
 */
package com.tornetro.oxigenwallet.netone;

import android.annotation.SuppressLint;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import com.google.android.material.textfield.TextInputLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.core.ActionBarStyler;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.oxigenwallet.core.UserSession;
import com.tornetro.oxigenwallet.models.ContactBook;
import com.tornetro.oxigenwallet.models.PersonDetails;

import java.util.ArrayList;

@SuppressLint("HandlerLeak")
public class Netone_ReferAFriendPhoneNumber extends BaseActivity {
	AutoCompleteTextView friendAutoComplete;
	ImageView selectFriendIcon;
	ImageButton firstCancelButton;
	private ImageView phoneBookIcon;
	Button okButton;
	ProgressBar progressBar;
	TextView userErrorText;
	ArrayList<PersonDetails> contactBookList = null;
	ArrayList<PersonDetails> personList;
	com.tornetro.oxigenwallet.sendmoneynew.adapter.ContactAdapter contactAdapter;
	TabActivity parentTab;
	String[] lookupResults;
	String[] secondMobileResults;
	String[] thirdMobileResults;
	String[] referralResults;
	UserSession serviceClient;
	TextView errorText;
	RelativeLayout firstMobileLayout;
	RelativeLayout secondMobileLayout;
	RelativeLayout thirdMobileLayout;
	/**
	 * Usable at field initialisation because the activity object already exists; resources are
	 * only ready after onCreate.
	 */
	Context context = this;
	EditText secondMobileInput;
	EditText thirdMobileInput;
	TextView secondMobileText;
	TextView thirdMobileText;
	Boolean isReady = false;
	String firstMobileValue = "";
	String secondMobileValue = "";
	/**
	 * Stored as a string starting at "1", unlike the email screen's "0".
	 */
	String referralCount = "1";
	/**
	 * All four handlers are created with this activity before onCreate runs.
	 */
	Handler firstHandler = new PhoneFirstHandler(this);
	Handler secondHandler = new PhoneSecondHandler(this);
	Handler thirdHandler = new PhoneThirdHandler(this);
	Handler fourthHandler = new PhoneFourthHandler(this);
	Button addNumberButton;
	ImageButton contactIcon2;
	ImageButton contactIcon3;
	ImageButton secondCancelButton;
	ImageButton thirdCancelButton;
	ImageView mobileStatusIcon2;
	ImageView mobileStatusIcon3;
	LinearLayout mobileNoLayout2;
	LinearLayout mobileNoLayout3;

	/**
	 * Validates only the auto-complete field with ActionBarStyler.isValidMobile. Failure shows
	 * errValidMobile and returns false; success hides the error.
	 */
	final boolean validateMobile() {
		userErrorText.setVisibility(View.GONE);
		try {
			if (!ActionBarStyler.isValidMobile(friendAutoComplete.getText().toString())) {
				userErrorText.setText(context.getResources().getString(R.string.errValidMobile));
				userErrorText.setVisibility(View.VISIBLE);
				return false;
			} else {
				userErrorText.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * Must run after setContentView. Listener calls outside the try blocks throw when a view is
	 * missing. onCreate catches that, but the rest of the setup is then skipped.
	 */
	public void initViews() {
		try {
			// getParent returns null when not embedded, leaving parentTab null. A non-tab parent
			// throws in the cast, and progressBar is skipped with it.
			parentTab = (TabActivity) getParent();
			progressBar = (ProgressBar) findViewById(R.id.progress_horizontal);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			selectFriendIcon = (ImageView) findViewById(R.id.selcetFriendIcon);
			phoneBookIcon = (ImageView) findViewById(R.id.selectFriend_phone_book);
			userErrorText = (TextView) findViewById(R.id.userError);
			okButton = (Button) findViewById(R.id.okButton);
			firstCancelButton = (ImageButton) findViewById(R.id.firstLayoutCancelButton);
		} catch (Exception e) {
			e.printStackTrace();
		}
		phoneBookIcon.setOnClickListener(new PhoneBookClickListener(this));
		friendAutoComplete = (AutoCompleteTextView) findViewById(R.id.selcetFriendAtcmplt);
		friendAutoComplete.setOnFocusChangeListener(new FriendFocusListener(this));

		// This adapter is replaced below by a second one that gets the contact list, so only that
		// later adapter stays attached.
		contactAdapter = new com.tornetro.oxigenwallet.sendmoneynew.adapter.ContactAdapter(this, 5);
		friendAutoComplete.setAdapter(contactAdapter);
		// On API 16 and later the suggestion list spans the full screen width in pixels.
		if (Build.VERSION.SDK_INT >= 16)
			friendAutoComplete.setDropDownWidth(getResources().getDisplayMetrics().widthPixels);
		// Suggestions appear after one typed character.
		friendAutoComplete.setThreshold(1);
		TextInputLayout hintLayout = (TextInputLayout) findViewById(R.id.selectFriendWrapper);
		hintLayout.setHint("Enter Mobile Number");

		// Read from the ContactBook singleton once, when the views are set up; later changes to
		// the book reach the adapter only if the same list object is changed.
		contactBookList = ContactBook.getInstance().getContactBookList();
		contactAdapter = new com.tornetro.oxigenwallet.sendmoneynew.adapter.ContactAdapter(this, 5);
		friendAutoComplete.setAdapter(contactAdapter);
		contactAdapter.setContacts(contactBookList);
		friendAutoComplete.setThreshold(1);
		friendAutoComplete.addTextChangedListener(new FriendTextWatcher(this));
		friendAutoComplete.setOnItemClickListener(new FriendItemClickListener(this));

		try {
			okButton.setTypeface(null, Typeface.NORMAL);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			// A view keeps one click listener, so the MobileOkClickListener set at the end
			// replaces this one on the same button.
			okButton.setOnClickListener(new FriendOkClickListener(this));
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			secondMobileLayout = (RelativeLayout) findViewById(R.id.referAfriendByMobileNo2);
			mobileStatusIcon2 = (ImageView) findViewById(R.id.mobileStatusIcon2);
			mobileNoLayout2 = (LinearLayout) findViewById(R.id.mobileNoLayout2);

			secondMobileText = (TextView) findViewById(R.id.secondTextView91);
			try {
				secondMobileInput = (EditText) findViewById(R.id.enterMobileNo2);
			} catch (Exception e) {
				e.printStackTrace();
			}
			contactIcon2 = (ImageButton) findViewById(R.id.contactNoIcon2);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// contactIcon2 and secondMobileInput are used outside the try that assigns them, so a
		// missing view throws here.
		contactIcon2.setOnClickListener(new SecondContactClickListener(this));
		secondMobileInput.addTextChangedListener(new SecondMobileTextWatcher(this));

		try {
			thirdMobileLayout = (RelativeLayout) findViewById(R.id.referAfriendByMobileNo3);
			mobileStatusIcon3 = (ImageView) findViewById(R.id.mobileStatusIcon3);
			mobileNoLayout3 = (LinearLayout) findViewById(R.id.mobileNoLayout3);
			thirdMobileText = (TextView) findViewById(R.id.thirdTextView91);
			thirdMobileInput = (EditText) findViewById(R.id.enterMobileNo3);
			contactIcon3 = (ImageButton) findViewById(R.id.contactNoIcon3);
		} catch (Exception e) {
			e.printStackTrace();
		}
		contactIcon3.setOnClickListener(new ThirdContactClickListener(this));

		thirdMobileInput.addTextChangedListener(new ThirdMobileTextWatcher(this));

		try {
			addNumberButton = (Button) findViewById(R.id.addNo);
		} catch (Exception e) {
			e.printStackTrace();
		}

		addNumberButton.setOnClickListener(new AddNumberClickListener(this));

		try {
			errorText = (TextView) findViewById(R.id.errValidMobile);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			okButton.setTypeface(null, Typeface.NORMAL);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// This is the OK handler that stays on the button.
			okButton.setOnClickListener(new MobileOkClickListener(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Prefixes "91" to the trimmed second input, so "9876543210" becomes the referrer
	 * "919876543210". Sends IsMobile 1, IsEmail 0, WalletOwner 2 and the session MDN. The reply is
	 * returned and also kept in secondMobileResults.
	 */
	String[] checkSecondMobile() {
		StringBuilder sb = new StringBuilder();
		sb.append("<Referrer>").append("91").append(secondMobileInput.getText().toString().trim());
		sb.append("</Referrer>");
		sb.append("<IsMobile>").append("1");
		sb.append("</IsMobile>");
		sb.append("<IsEmail>").append("0");
		sb.append("</IsEmail>");
		sb.append("<WalletOwner>").append("2");
		sb.append("</WalletOwner>");
		sb.append("<MDN>").append(serviceClient.getMdn());
		sb.append("</MDN>");
		secondMobileResults = serviceClient.sendRequest("MFCASH", "10", "CHECKFORREFERRAL", sb.toString());
		return secondMobileResults;
	}

	/**
	 * Same request for the third input; the reply is stored in thirdMobileResults.
	 */
	String[] checkThirdMobile() {
		StringBuilder sb = new StringBuilder();
		sb.append("<Referrer>").append("91").append(thirdMobileInput.getText().toString().trim());
		sb.append("</Referrer>");
		sb.append("<IsMobile>").append("1");
		sb.append("</IsMobile>");
		sb.append("<IsEmail>").append("0");
		sb.append("</IsEmail>");
		sb.append("<WalletOwner>").append("2");
		sb.append("</WalletOwner>");
		sb.append("<MDN>").append(serviceClient.getMdn());
		sb.append("</MDN>");
		thirdMobileResults = serviceClient.sendRequest("MFCASH", "10", "CHECKFORREFERRAL", sb.toString());
		return thirdMobileResults;
	}

	@Override
	@SuppressLint({ "NewApi", "InflateParams" })
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (resultCode == RESULT_OK) {
			// 101 is the request code used when picking a friend
			if (requestCode == 101) {
				if (intent != null) {
					if (intent.hasExtra("person_detail")) {
						PersonDetails detail = null;
						detail = (PersonDetails) intent.getParcelableExtra("person_detail");
						// An empty or null social id leaves the current text in place rather than
						// clearing it.
						if (detail != null) {
							if (!TextUtils.isEmpty(detail.getSocialId()))
								friendAutoComplete.setText(detail.getSocialId());
						}
					}
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.netone_share_sms);

		// Records in NetOneReview's static activeLayout that the mobile screen is showing.
		NetOneReview.activeLayout = NetOneReview.mobLayout;
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		getSupportActionBar().hide();
		// Same StrictMode relaxation as the email screen; any failure is only printed and setup
		// continues.
		try {
			if (Build.VERSION.SDK_INT >= 9) {
				StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
				StrictMode.setThreadPolicy(policy);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// If this fails, serviceClient stays null and the extra-number checks would throw at
		// getMdn.
		try {
			serviceClient = new UserSession(context);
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
	 * Consumes every key by returning true. Back finishes NetOneReview.currentActivity, which must
	 * be set, and then this screen.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			NetOneReview.currentActivity.finish();
			Netone_ReferAFriendPhoneNumber.this.finish();
		}

		return true;
	}

	/**
	 * Adds nothing beyond the base class behaviour.
	 */
	@Override
	public void onStop() {
		super.onStop();
	}
}
