/*
 * Shows a full-screen notice for either a service outage or a required app update, chosen by the
 * "reason" intent extra. The value "down_time" gives a service-unavailable header and an Okay
 * button that only closes the screen. Any other value gives an upgrade header and an update button
 * that opens this app's store page. The close icon finishes the activity in both cases.
 */
package com.tornetro.oxigenwallet;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;

public class ServerDownActivity extends BaseActivity implements View.OnClickListener {
	TextView btnAction, errorMsg, customer_care;
	ImageView imgConfig;
	String reason;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_server_down);
		btnAction=findViewById(R.id.btnAction);
		errorMsg=findViewById(R.id.errorMsg);
		imgConfig=findViewById(R.id.img_config);
		customer_care = findViewById(R.id.customer_care);

		// The layout's own customer-care text is replaced only when the stored CUSTOMER_CARE_MSG
		// value is non-empty.
		if (!TextUtils.isEmpty(OxigenPrefrences.getInstance(ServerDownActivity.this).getString("CUSTOMER_CARE_MSG")))
			customer_care.setText(OxigenPrefrences.getInstance(ServerDownActivity.this).getString("CUSTOMER_CARE_MSG"));

		errorMsg.setText(getIntent().getStringExtra("error_msg"));
		// The intent must carry "reason", because equals is called on it here and again on each
		// click; it is kept in a field so onClick can branch on it.
		reason = getIntent().getStringExtra("reason");
		if (reason.equals("down_time")) {
			btnAction.setText(R.string.okay);
			imgConfig.setImageResource(R.drawable.force_upgrade);
		} else {
			imgConfig.setImageResource(R.drawable.force_upgrade);
			btnAction.setText(R.string.update_now);
		}

		if (reason.equals("down_time")) {
			((TextView) findViewById(R.id.txvHeader)).setText(R.string.service_unavailable);
		} else {
			((TextView) findViewById(R.id.txvHeader)).setText(R.string.app_upgrade);
		}

		findViewById(R.id.imvClose).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		btnAction.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		if (view.getId()==R.id.btnAction){
			if (reason.equals("down_time")) {
				finish();
			} else {
				// The market: URI needs a store app to handle it; on ActivityNotFoundException the
				// web store page is tried instead, and the outer catch drops any failure of that
				// fallback, so the click then does nothing.
				try {
					final String appPackageName = getPackageName();
					try {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
					} catch (ActivityNotFoundException anfe) {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
					}
				} catch (Exception ignore){}

			}
		}
	}
}
