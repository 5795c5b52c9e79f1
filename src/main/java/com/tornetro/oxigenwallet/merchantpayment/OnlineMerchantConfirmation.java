/*
 * Shows a confirmation screen with a customised action bar and a set of text views and a done
 * button. The action bar gets a back arrow, a title from resources and a cancel button, while
 * bindViews binds the text views and the button. onCreate sets the layout, portrait lock and
 * permissive thread policy, then runs setupActionBar before bindViews. Each call sits in its own
 * try, so a failure in one still lets the other run. Click handling is passed to separate listener
 * classes, each given this activity.
 */
package com.tornetro.oxigenwallet.merchantpayment;

import android.annotation.SuppressLint;
import android.content.Context;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.core.ActionBarStyler;
import com.tornetro.base.ui.activity.BaseActivity;

public class OnlineMerchantConfirmation extends BaseActivity {
	TextView amountText, cashBackText, transIdText, transDateText, paymentByNameText;
	Button doneButton;
	/**
	 * Set when the activity is constructed; setupActionBar uses it for the styler and for resource
	 * lookups.
	 */
	Context context = this;

	public void bindViews() {
		amountText = (TextView) findViewById(R.id.amount);
		cashBackText = (TextView) findViewById(R.id.showCashBack);
		transIdText = (TextView) findViewById(R.id.showTransID);
		transDateText = (TextView) findViewById(R.id.showTransDate);
		paymentByNameText = (TextView) findViewById(R.id.paymentByName);
		doneButton = (Button) findViewById(R.id.doneButton);
		doneButton.setOnClickListener(new DoneClickListener(OnlineMerchantConfirmation.this));
	}

	@SuppressLint("NewApi")
	public void setupActionBar() {
		try {
			ActionBar actionBar = getSupportActionBar();
			ActionBarStyler actionBarStyler = new ActionBarStyler(context);
			try {
				actionBarStyler.style(actionBar);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			try {
				RelativeLayout header_layout = (RelativeLayout) actionBar.getCustomView().findViewById(R.id.header);
				header_layout.setBackgroundColor(context.getResources().getColor(R.color.white_color));
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			ImageView logo = (ImageView) actionBar.getCustomView().findViewById(R.id.backArrow);
			logo.setVisibility(View.VISIBLE);
			logo.setOnClickListener(new BackArrowClickListener(this));
			// Starts null so that, if the lookup below throws, the later visibility call fails
			// inside its own try and the button is left as the layout had it.
			ImageButton cancelButton = null;
			try {
				cancelButton = (ImageButton) actionBar.getCustomView().findViewById(R.id.cancel);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			try {
				String str = context.getResources().getString(R.string.onlioneMerchant);
				TextView title = (TextView) actionBar.getCustomView().findViewById(R.id.title);
				title.setText(str);
			} catch (Exception e1) {
				e1.printStackTrace();
			}

			try {
				cancelButton.setVisibility(View.VISIBLE);
				cancelButton.setOnClickListener(new CancelClickListener(this));
			} catch (Exception e1) {
				e1.printStackTrace();

			}

		} catch (Resources.NotFoundException e1) {
			e1.printStackTrace();
		} catch (Exception e1) {
			e1.printStackTrace();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.online_merchant_confirmation);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		if (android.os.Build.VERSION.SDK_INT >= 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		try {
			setupActionBar();
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		try {
			bindViews();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

}
