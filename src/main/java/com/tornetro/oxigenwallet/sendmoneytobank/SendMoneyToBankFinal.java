/*
 * Shows the details of a finished transfer to a bank account. onCreate loads the layout and sets
 * up the action bar first, with a back arrow, a close button and the success title. It then calls
 * initViews, which copies the Amount, Bank, AccountNo, BName and transID intent extras into text
 * views, using an empty string for any that are absent. The date shown is the current date,
 * formatted by UserSession. The OK, back and close clicks go to listener objects that receive this
 * activity.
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
 * Shows the details of a completed transfer to a bank account: amount, bank,
 * account number, beneficiary name, date and transaction id.
 * <p>
 * It enables the back button on the Action Bar and has an OK button enabled.
 * </p>
 */

@SuppressWarnings("deprecation")
public class SendMoneyToBankFinal extends BaseActivity {

	Context context = this;

	ProgressBar progressBar;

	TextView bankNameText;

	TextView dateText;

	UserSession userSession;

	Intent intent;

	Button okButton;

	Boolean isLoaded = false;

	TextView amountText;

	TextView transIdText;

	TextView resTransIdText;

	TextView payerText;

	public SendMoneyToBankFinal() {

	}

	/**
	 * Lets a caller supply the Context that replaces this activity for resources and UserSession.
	 */
	public SendMoneyToBankFinal(Context ctx) {
		context = ctx;
	}

	/**
	 * Fills in the transfer details shown on the success page.
	 */

	public void initViews() {

		try {
			// UserSession is needed later for the button typeface and the date. If it fails, those
			// steps throw inside their own try blocks and are skipped.
			userSession = new UserSession(context);
		} catch (Exception e) {

			e.printStackTrace();
		}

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

			bankNameText = (TextView) findViewById(R.id.bankNameTextView);

			dateText = (TextView) findViewById(R.id.showTransDate);

			transIdText = (TextView) findViewById(R.id.showTransId);

			payerText = (TextView) findViewById(R.id.paymentDoneBy);

			resTransIdText = (TextView) findViewById(R.id.showResTransId);

		} catch (Exception e) {

			e.printStackTrace();

		}

		intent = getIntent();

		if (intent != null) {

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

				if (intent.getStringExtra("Bank") != null) {

					bankNameText.setText(intent.getStringExtra("Bank"));

				} else {
					bankNameText.setText("");
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			try {

				if (intent.getStringExtra("AccountNo") != null) {

					// The account number goes into the showTransId view; the transaction id goes
					// into showResTransId below.
					transIdText.setText(intent.getStringExtra("AccountNo"));

				} else {

					transIdText.setText("");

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

			try {

				// The date is taken at display time from the session's current date, not from the
				// intent.
				String formattedTime = userSession.formatDate(userSession

				.getCurrentDate().toString());

				dateText.setText(formattedTime);

			} catch (Exception e) {

				e.printStackTrace();

			}

			// Setting the transaction ID

			try {

				if (intent.getStringExtra("transID") != null) {

					resTransIdText.setText(intent.getStringExtra("transID"));

				} else {

					resTransIdText.setText("");

				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		try {

			// If the okButton lookup failed earlier, this throws and is caught, leaving OK without
			// a handler.
			okButton.setOnClickListener(new FinalOkClickListener(this));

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
			// skips the rest, including the title, progressBar and close button.
			ImageView backArrow = (ImageView) actionBar.getCustomView()
					.findViewById(R.id.backArrow);

			backArrow.setVisibility(View.VISIBLE);

			backArrow.setOnClickListener(new FinalBackClickListener(this));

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

				R.string.successTitle);

				TextView titleText = (TextView) actionBar.getCustomView()
						.findViewById(R.id.title);

				titleText.setText(title);

			} catch (Exception e) {

				e.printStackTrace();

			}

			progressBar = (ProgressBar) findViewById(R.id.progress_horizontal);

			try {

				close.setVisibility(View.VISIBLE);

				close.setOnClickListener(new FinalCancelClickListener(this));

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
	 * setContentView comes first so both setup methods can find their views, and the action bar is
	 * set up before the views are filled.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sendmoneytobank_final);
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
