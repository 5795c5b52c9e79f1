/*
 * Collects an email address for a gift card and checks it against a regular expression. onCreate
 * loads the layout, relaxes StrictMode, builds the user session and server config, then styles the
 * action bar and wires the views. If the action bar setup throws, the error is printed and skipped
 * so the views are still set up. The back, cancel, text-change and submit listeners each receive
 * this activity, and validateEmail stores the trimmed input in trimmedEmail and shows or hides
 * emailError.
 */
package com.tornetro.oxigenwallet.netone;

import android.content.Context;
import android.content.res.Resources.NotFoundException;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.StrictMode;
import androidx.appcompat.app.ActionBar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.core.ActionBarStyler;
import com.tornetro.base.ui.activity.BaseActivity;

public class NetOneGiftByEmail extends BaseActivity {
	Context context = this;
	ImageView emailStatusImage;
	TextView emailError;
	Button okButton;
	EditText emailInput;
	com.tornetro.oxigenwallet.core.ServerConfig config;
	com.tornetro.oxigenwallet.core.UserSession helper;

	Boolean emailValid = false;
	String emailPattern = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
	/**
	 * Holds config.serverUrl once onCreate has run, not an account number.
	 */
	String accountId = "";
	/**
	 * Written only by validateEmail, and kept even when the check fails.
	 */
	String trimmedEmail = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.net_one_take_email_for_gift_card);

		// Allow network access on the main thread
		if (android.os.Build.VERSION.SDK_INT >= 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);

		}
		helper = new com.tornetro.oxigenwallet.core.UserSession(context);
		config = new com.tornetro.oxigenwallet.core.ServerConfig();
		// load must run before serverUrl is read on the next line.
		config.load(this.context);
		accountId = config.serverUrl;
		try {
			initActionBar();
		} catch (Exception e) {
			e.printStackTrace();
		}
		initViews();
	}

	public void initActionBar() {
		ActionBar actionBar = getSupportActionBar();
		ActionBarStyler actionBarStyler = new ActionBarStyler(this.context);
		actionBarStyler.applyTo(actionBar);
		RelativeLayout headerLayout = (RelativeLayout) actionBar.getCustomView()
				.findViewById(R.id.header);
		headerLayout.setBackgroundColor(this.context.getResources().getColor(
				R.color.white_color));
		ImageView backArrow = (ImageView) actionBar.getCustomView()
				.findViewById(R.id.backArrow);
		backArrow.setVisibility(View.VISIBLE);
		backArrow.setOnClickListener(new EmailBackListener(this));
		ImageButton closeButton = (ImageButton) actionBar.getCustomView()
				.findViewById(R.id.cancel);
		closeButton.setOnClickListener(new EmailCancelListener(this));

		try {
			String title = this.context.getResources().getString(
					R.string.visaGiftTitle);
			TextView headerTitle = (TextView) actionBar.getCustomView()
					.findViewById(R.id.title);
			headerTitle.setText(title);
		} catch (NotFoundException e) {
			e.printStackTrace();
		}
		// Assigned last, so an exception earlier in this method, which onCreate swallows, leaves
		// progressBar null.
		progressBar = (ProgressBar) actionBar.getCustomView().findViewById(
				R.id.progress_horizontal);
	}

	ProgressBar progressBar;

	public void initViews() {
		emailInput = (EditText) findViewById(R.id.takeEmail);
		okButton = (Button) findViewById(R.id.okButton);
		try {
			okButton.setTypeface(null, Typeface.NORMAL);
		} catch (Exception e) {
			e.printStackTrace();
		}
		emailError = (TextView) findViewById(R.id.emailError);
		emailStatusImage = (ImageView) findViewById(R.id.EmailStatusImage);
		emailInput.addTextChangedListener(new EmailTextWatcher(this));
		okButton.setOnClickListener(new EmailSubmitListener(this));
	}
	
	final Boolean validateEmail() {
		// Hidden first so that a message from an earlier failed check disappears when the new
		// input passes.
		emailError.setVisibility(View.GONE);
		trimmedEmail = emailInput.getText().toString().trim();

		// Leading and trailing spaces are trimmed before matching; empty input fails the pattern.
		if (!trimmedEmail.matches(emailPattern)){

			emailError.setText("*Please enter valid email");
			emailError.setVisibility(View.VISIBLE);
			return false;
		} else {

			return true;
		}
	}
}
