/*
 * Lets the user enter up to three friends' email addresses to refer, each in its own row. The
 * second and third rows count only while their layouts are visible. validateEmails checks format
 * and duplicates across the visible rows. checkFirstReferral and checkSecondReferral each turn one
 * extra address into an XML-fragment CHECKFORREFERRAL request via UserSession.sendRequest.
 * Separate handler and listener classes receive this activity and work on its shared fields:
 * inputs, layouts, result arrays and referralCount. The back key closes both this screen and the
 * shared NetOneReview.currentActivity.
 */
package com.tornetro.oxigenwallet.netone;

import android.annotation.SuppressLint;
import android.app.TabActivity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tornetro.oxigenwallet.R;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.oxigenwallet.core.UserSession;

@SuppressLint("HandlerLeak")
public class Netone_ReferAFriendEmail extends BaseActivity {
	EditText firstEmailInput;
	EditText secondEmailInput;
	EditText thirdEmailInput;
	String[] lookupResults;
	String[] firstCheckResult;
	String[] secondCheckResult;
	String[] referralResults;
	UserSession serviceClient;
	TextView errorText;
	/**
	 * Field initialisers run after the activity object exists, so this is usable here although
	 * resources are not ready until onCreate.
	 */
	Context context = this;
	String emailRegex = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
	String firstEmailValue = "";
	String secondEmailValue = "";
	/**
	 * Kept as a string; the phone-number screen starts its count at "1".
	 */
	String referralCount = "0";
	/**
	 * The four handlers are built with this activity at field initialisation, so they exist before
	 * onCreate.
	 */
	Handler firstHandler = new EmailFirstHandler(this);
	Handler secondHandler = new EmailSecondHandler(this);
	Handler thirdHandler = new EmailThirdHandler(this);
	Handler fourthHandler = new EmailFourthHandler(this);
	ImageView firstEmailUserImage;
	ImageView secondEmailUserImage;
	ImageView thirdEmailUserImage;
	Button addEmailButton;
	ImageButton firstCancelButton;
	ImageButton secondCancelButton;
	ImageButton thirdCancelButton;
	Button okButton;
	TabActivity parentTab;
	RelativeLayout firstEmailLayout;
	RelativeLayout secondEmailLayout;
	RelativeLayout thirdEmailLayout;
	ProgressBar progressBar;

	Boolean validFlag;

	/**
	 * Returns false for null; otherwise the whole string must match Patterns.EMAIL_ADDRESS.
	 */
	public static final boolean isValidEmail(String target) {
		if (target == null) {
			return false;
		} else {
			return Patterns.EMAIL_ADDRESS.matcher(target).matches();
		}
	}

	/**
	 * Must run after setContentView. The views used outside the try blocks, the first input and
	 * the add and OK buttons, throw if missing. onCreate catches that, but every listener after
	 * the failure is then left unset.
	 */
	public void initViews() {

		firstEmailUserImage = (ImageView) findViewById(R.id.firstEmailUserImage);
		secondEmailUserImage = (ImageView) findViewById(R.id.secondEmailUserImage);
		thirdEmailUserImage = (ImageView) findViewById(R.id.thirdEmailUserImage);

		try {
			// When not embedded in another activity, getParent returns null and parentTab stays
			// null. A parent of another type throws in the cast, and progressBar is skipped too
			// because it shares this try.
			parentTab = (TabActivity) getParent();
			progressBar = (ProgressBar) findViewById(R.id.progress_horizontal);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			firstCancelButton = (ImageButton) findViewById(R.id.firstLayoutCancelButton);
			secondCancelButton = (ImageButton) findViewById(R.id.secondLayoutCancelButton);
			thirdCancelButton = (ImageButton) findViewById(R.id.thirdLayoutCancelButton);

		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			errorText = (TextView) findViewById(R.id.errValidEmail);
			okButton = (Button) findViewById(R.id.okButton);
			try {
				okButton.setTypeface(null, Typeface.NORMAL);
			} catch (Exception e) {
				e.printStackTrace();
			}
			addEmailButton = (Button) findViewById(R.id.addEmail);
			firstEmailLayout = (RelativeLayout) findViewById(R.id.firstReferAfriendLayout);
			firstEmailInput = (EditText) findViewById(R.id.enterFirstEmail);
		} catch (Exception e) {
			e.printStackTrace();
		}
		firstEmailInput.setOnFocusChangeListener(new FirstEmailFocusListener(this));
		firstEmailInput.addTextChangedListener(new FirstEmailTextWatcher(this));

		secondEmailLayout = (RelativeLayout) findViewById(R.id.secondReferAfriendLayout);

		secondEmailInput = (EditText) findViewById(R.id.enterSecondEmail);

		secondEmailInput.addTextChangedListener(new SecondEmailTextWatcher(this));
		thirdEmailLayout = (RelativeLayout) findViewById(R.id.thirdReferAfriendLayout);

		thirdEmailInput = (EditText) findViewById(R.id.enterThirdEmail);
		thirdEmailInput.addTextChangedListener(new ThirdEmailTextWatcher(this));

		/*
		 * Add button click listener
		 */
		addEmailButton.setOnClickListener(new AddEmailClickListener(this));

		okButton.setOnClickListener(new EmailOkClickListener(this));
	}

	Boolean validateEmails() {
		errorText.setVisibility(View.GONE);
		try {
			if (!firstEmailInput.getText().toString().trim().matches(emailRegex)) {
				errorText.setText(context.getResources().getString(R.string.emailError));
				errorText.setVisibility(View.VISIBLE);
				return Boolean.FALSE;
			}
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
		try {
			if (secondEmailLayout.getVisibility() == View.VISIBLE) {
				try {
					if (!secondEmailInput.getText().toString().trim().matches(emailRegex)) {
						errorText.setText(context.getResources().getString(R.string.emailError));
						errorText.setVisibility(View.VISIBLE);
						return Boolean.FALSE;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
		try {
			if (thirdEmailLayout.getVisibility() == View.VISIBLE) {
				try {
					if (!thirdEmailInput.getText().toString().trim().matches(emailRegex)) {
						errorText.setText(context.getResources().getString(R.string.emailError));
						errorText.setVisibility(View.VISIBLE);
						return Boolean.FALSE;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
		try {
			if (secondEmailLayout.getVisibility() == View.VISIBLE) {
				try {
					// Runs only after every visible field passed the format check, so duplicate
					// checks always see well-formed addresses.
					if (firstEmailInput.getText().toString().trim().equals(secondEmailInput.getText().toString().trim())) {
						errorText.setText(context.getResources().getString(R.string.sameEmail));
						secondEmailInput.setText("");
						errorText.setVisibility(View.VISIBLE);
						return Boolean.FALSE;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
		try {
			if (thirdEmailLayout.getVisibility() == View.VISIBLE) {
				try {
					if (firstEmailInput.getText().toString().trim().equals(thirdEmailInput.getText().toString().trim())) {
						errorText.setText(context.getResources().getString(R.string.sameEmail));
						thirdEmailInput.setText("");
						errorText.setVisibility(View.VISIBLE);
						return Boolean.FALSE;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
		try {
			// The second/third comparison needs both rows visible; the earlier checks each need
			// only one.
			if (thirdEmailLayout.getVisibility() == View.VISIBLE && secondEmailLayout.getVisibility() == View.VISIBLE) {
				try {
					if (secondEmailInput.getText().toString().trim().equals(thirdEmailInput.getText().toString().trim())) {
						errorText.setText(context.getResources().getString(R.string.sameEmail));
						thirdEmailInput.setText("");
						errorText.setVisibility(View.VISIBLE);
						return Boolean.FALSE;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
		return Boolean.TRUE;
	}

	/**
	 * Uses the second input as Referrer, with IsMobile 0, IsEmail 1, WalletOwner 2 and the session
	 * MDN. The reply array is returned directly and also kept in firstCheckResult for code that
	 * reads the field later.
	 */
	String[] checkFirstReferral() {
		StringBuilder sb = new StringBuilder();
		sb.append("<Referrer>").append(secondEmailInput.getText().toString().trim());
		sb.append("</Referrer>");
		sb.append("<IsMobile>").append("0");
		sb.append("</IsMobile>");
		sb.append("<IsEmail>").append("1");
		sb.append("</IsEmail>");
		sb.append("<WalletOwner>").append("2");
		sb.append("</WalletOwner>");
		sb.append("<MDN>").append(serviceClient.getMdn());
		sb.append("</MDN>");
		firstCheckResult = serviceClient.sendRequest("MFCASH", "10", "CHECKFORREFERRAL", sb.toString());
		return firstCheckResult;
	}

	/**
	 * Same request as checkFirstReferral but for the third input. The reply is kept in
	 * secondCheckResult.
	 */
	String[] checkSecondReferral() {
		StringBuilder sb = new StringBuilder();
		sb.append("<Referrer>").append(thirdEmailInput.getText().toString().trim());
		sb.append("</Referrer>");
		sb.append("<IsMobile>").append("0");
		sb.append("</IsMobile>");
		sb.append("<IsEmail>").append("1");
		sb.append("</IsEmail>");
		sb.append("<WalletOwner>").append("2");
		sb.append("</WalletOwner>");
		sb.append("<MDN>").append(serviceClient.getMdn());
		sb.append("</MDN>");
		secondCheckResult = serviceClient.sendRequest("MFCASH", "10", "CHECKFORREFERRAL", sb.toString());
		return secondCheckResult;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.netone_share_email);
		// Records in NetOneReview's static activeLayout that this email screen is showing; the
		// phone screen stores mobLayout instead.
		NetOneReview.activeLayout = NetOneReview.linkCode;
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		getSupportActionBar().hide();
		if (Build.VERSION.SDK_INT >= 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		// If construction fails, serviceClient stays null and both referral checks would throw
		// when they call getMdn.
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
	 * Returns true for every key, so all key events stop here, not only back. Back finishes the
	 * static NetOneReview.currentActivity first, which must be non-null, then this screen.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			NetOneReview.currentActivity.finish();
			Netone_ReferAFriendEmail.this.finish();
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
