/*
 * Shows the gift card confirmation screen with a styled action bar and a single OK button.
 * onCreate sets the layout, relaxes StrictMode, then calls initActionBar, whose back and cancel
 * listeners receive this activity. Any exception there is printed and skipped, so the OK button is
 * still found and given its listener.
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.core.ActionBarStyler;
import com.tornetro.base.ui.activity.BaseActivity;

public class NetOneGiftCardConfirmation extends BaseActivity {
	/**
	 * Taken from the action bar's custom view at the end of initActionBar; it stays null if that
	 * method throws before reaching it.
	 */
	ProgressBar progressBar;
	Context context = this;
	Button okButton;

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
		backArrow.setOnClickListener(new ConfirmBackListener(this));
		ImageButton closeButton = (ImageButton) actionBar.getCustomView()
				.findViewById(R.id.cancel);
		closeButton.setOnClickListener(new ConfirmCancelListener(this));

		try {
			String title = this.context.getResources().getString(
					R.string.visaGiftTitle);
			TextView headerTitle = (TextView) actionBar.getCustomView()
					.findViewById(R.id.title);
			headerTitle.setText(title);
		} catch (NotFoundException e) {
			e.printStackTrace();
		}

		progressBar = (ProgressBar) actionBar.getCustomView().findViewById(
				R.id.progress_horizontal);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.net_one_gift_card_confirmation);

		// Allow network access on the main thread
		if (android.os.Build.VERSION.SDK_INT >= 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);

		}
		// Swallowed so that a missing action bar view does not stop the OK button from being
		// wired.
		try {
			initActionBar();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Looked up only after setContentView above, because findViewById searches the inflated
		// layout.
		okButton = (Button) findViewById(R.id.okButton);
		try {
			// Any failure here is printed and ignored; the click listener is still attached.
			okButton.setTypeface(null, Typeface.NORMAL);
		} catch (Exception e) {
			e.printStackTrace();
		}
		okButton.setOnClickListener(new ConfirmOkListener(this));

	}
}
