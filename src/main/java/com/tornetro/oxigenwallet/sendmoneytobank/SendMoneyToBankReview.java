/*
 * Shows a transfer for review before it is sent. onCreate loads the layout, sets up the action bar
 * with a back arrow, a close button and the review title, then calls initViews. initViews copies
 * the Amount, Bank, AccountNo and BName intent extras into text views and splits the IFSC extra
 * into its first four characters and the rest. It also keeps nameForSave and isSaveDetailsChecked
 * in fields on this activity, which the OK, back and close listeners receive.
 */
package com.tornetro.oxigenwallet.sendmoneytobank;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import androidx.appcompat.app.ActionBar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.core.ActionBarStyler;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.oxigenwallet.core.UserSession;

/**
 * Review screen for a transfer to a bank account: amount, bank, account
 * number, beneficiary name and IFSC code.
 * <p>
 * It enables the back button on the Action Bar and has an OK button enabled.
 * </p>
 */

public class SendMoneyToBankReview extends BaseActivity {

	Context context = this;

	ProgressBar progressBar;

	TextView bankText;

	UserSession userSession;

	Intent intent;

	Button okButton;

	Boolean isLoaded = false;

	TextView amountText;

	TextView accountText;

	TextView payerText;

	TextView ifscText;

	TextView ifscCodeText;

	RelativeLayout ifscLayout;

	boolean saveDetails;

	/**
	 * Holds the full IFSC extra; it stays "" when the extra is absent.
	 */
	String ifsc = "";

	String nameForSave;

	public SendMoneyToBankReview() {

	}

	/**
	 * Lets a caller supply the Context that replaces this activity for resources and UserSession.
	 */
	public SendMoneyToBankReview(Context ctx) {
		context = ctx;
	}

	/**
	 * Fills in the transfer details shown for review.
	 */

	public void initViews() {

		try {
			userSession = new UserSession(context);
		} catch (Exception e) {

			e.printStackTrace();
		}

		intent = getIntent();

		// Everything in this block, including the OK button lookup, depends on the intent. Without
		// one, okButton stays null and the listener step at the end throws and is caught.
		if (intent != null) {

			try {

				okButton = (Button) findViewById(R.id.okButton);

				okButton.setEnabled(true);

				okButton.setBackgroundColor(context.getResources().getColor(

				R.color.btn_active_color));

				okButton.setTypeface(userSession.getTypeface(context));

			} catch (Exception e) {

				e.printStackTrace();

			}

			try {

				amountText = (TextView) findViewById(R.id.showAmount);

				// The bank name goes into the showTransDate view, and the account number into
				// showTransId.
				bankText = (TextView) findViewById(R.id.showTransDate);

				accountText = (TextView) findViewById(R.id.showTransId);

				payerText = (TextView) findViewById(R.id.paymentDoneBy);

				ifscLayout = (RelativeLayout) findViewById(R.id.ifscLayout);
				ifscText = (TextView) findViewById(R.id.bank_ifsc_code);
				ifscCodeText = (TextView) findViewById(R.id.TextViewIfscCode);
			} catch (Exception e) {

				e.printStackTrace();

			}

			try {

				if (intent.getStringExtra("Amount") != null) {

					amountText.setText(intent.getStringExtra("Amount"));

				} else {

					amountText.setText("");

				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			

			try {

				nameForSave = intent.getStringExtra("nameForSave");

			} catch (Exception e) {

				e.printStackTrace();

			}

			try {

				// Defaults to false when the extra is absent.
				saveDetails = intent
						.getBooleanExtra("isSaveDetailsChecked", false);

			} catch (Exception e) {

				e.printStackTrace();

			}

			try {

				if (intent.getStringExtra("Bank") != null) {

					bankText.setText(intent.getStringExtra("Bank"));

				} else {
					bankText.setText("");
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			try {

				if (intent.getStringExtra("AccountNo") != null) {

					accountText.setText(intent.getStringExtra("AccountNo"));

				} else {

					accountText.setText("");

				}

			} catch (Exception e) {

				e.printStackTrace();

			}

			try {

				if (intent.getStringExtra("BName") != null) {

					payerText.setText(intent.getStringExtra("BName"));

				} else {

					payerText.setText("");

				}

			} catch (Exception e) {

				e.printStackTrace();

			}

			// The IFSC row is shown unless the branch part is all zeros
			try {
				if (intent.getStringExtra("IFSC") != null) {

					ifsc = intent.getStringExtra("IFSC");

					// Example: "ABCD0123456" puts "ABCD" in ifscCodeText and "0123456" in ifscText
					// with the row visible. "ABCD0000000" fills the same texts but hides the row.
					// A string shorter than four characters throws here and leaves the row
					// unchanged.
					if(!ifsc.substring(4).equalsIgnoreCase("0000000")) {
						ifscLayout.setVisibility(View.VISIBLE);
					}else {
						ifscLayout.setVisibility(View.GONE);
					}
					
					ifscText.setText(ifsc.substring(4));

					ifscCodeText.setText(ifsc.substring(0, 4));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		try {

			okButton.setOnClickListener(new ReviewOkClickListener(this));

		} catch (Exception e) {

			e.printStackTrace();

		}

	}

	/**
	 * Every lookup is on the action bar's custom view, which ActionBarStyler is expected to
	 * install first.
	 */
	@SuppressLint("NewApi")
	public void setupActionBar() {

		try {
			ActionBar actionBar = getSupportActionBar();

			ActionBarStyler actionBarStyle = new ActionBarStyler(context);

			try {
				actionBarStyle.apply(actionBar);
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {

				RelativeLayout relativeLayout = (RelativeLayout) actionBar
						.getCustomView().findViewById(R.id.header);

				relativeLayout.setBackgroundColor(context.getResources()
						.getColor(R.color.white_color));

			} catch (Exception e) {

				e.printStackTrace();

			}

			// Not in its own try: if the custom view or back arrow is missing, the outer catch
			// skips the title, progressBar and close button.
			ImageView backArrow = (ImageView) actionBar.getCustomView()
					.findViewById(R.id.backArrow);

			backArrow.setVisibility(View.VISIBLE);

			backArrow.setOnClickListener(new ReviewBackClickListener(this));

			// Stays null if the lookup throws, and then the close setup below throws and is
			// caught.
			ImageButton close = null;

			try {
				close = (ImageButton) actionBar.getCustomView().findViewById(
						R.id.cancel);

			} catch (Exception e) {

				e.printStackTrace();

			}

			try {

				String title = context.getResources().getString(

				R.string.sendMoneytoBankReviewTitle);

				TextView titleText = (TextView) actionBar.getCustomView()
						.findViewById(R.id.title);

				titleText.setText(title);

			} catch (Exception e) {

				e.printStackTrace();

			}

			progressBar = (ProgressBar) findViewById(R.id.progress_horizontal);

			try {

				close.setVisibility(View.VISIBLE);

				close.setOnClickListener(new ReviewCancelClickListener(this));

			} catch (Exception e) {

				e.printStackTrace();

			}

		} catch (Resources.NotFoundException e) {
			e.printStackTrace();

		} catch (Exception e) {

			e.printStackTrace();

		}

	}

	/**
	 * setContentView comes first so both setup methods can find their views. StrictMode exists
	 * from API 9, and permitAll allows disk and network work on the main thread.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.sendmoney_to_bank_review);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		if (Build.VERSION.SDK_INT >= 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()

					.permitAll().build();

			StrictMode.setThreadPolicy(policy);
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

}
