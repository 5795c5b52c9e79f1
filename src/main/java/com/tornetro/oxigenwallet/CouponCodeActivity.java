/*
 * Shows a redeem-coupon confirmation screen. onCreate inflates the layout, styles the action bar
 * through setupActionBar, then shows the amount passed in the launching intent. setupActionBar
 * sets a white header, hides the back arrow while still attaching a listener, and shows a cancel
 * button. It also titles the bar "Redeem Coupon" and wires the redeem button. Clicks go to
 * CouponBackListener, CouponCancelListener and RedeemClickListener, each handed this activity.
 */
package com.tornetro.oxigenwallet;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Color;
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

import com.tornetro.oxigenwallet.core.ActionBarStyler;
import com.tornetro.base.ui.activity.BaseActivity;

public class CouponCodeActivity extends BaseActivity {

	private Button redeemButton;
	/**
	 * setupActionBar passes this to ActionBarStyler, so it must be assigned before that method
	 * runs.
	 */
	Context context;
	private TextView amountText;

    @SuppressLint("NewApi")
	public void setupActionBar()
    {
        ActionBar actionBar=getSupportActionBar();
		ActionBarStyler actionbarstyler= new ActionBarStyler(context);

		actionbarstyler. apply(actionBar);


  		//Setting header to white

  		RelativeLayout header=(RelativeLayout)actionBar.getCustomView().findViewById(R.id.header);
  		header.setBackgroundColor(Color.parseColor("#"+"ffffff"));

		ImageView backArrow=(ImageView) actionBar.getCustomView().findViewById(R.id.backArrow);
		// The redeem button lives in the content layout and is looked up here, so setupActionBar
		// must run after setContentView.
		redeemButton = (Button) findViewById(R.id.approvedButton);

		backArrow.setVisibility(View.GONE);

		backArrow.setOnClickListener(new CouponBackListener(CouponCodeActivity.this));

  		ImageButton cancel=(ImageButton)actionBar.getCustomView().findViewById(R.id.cancel);
  		cancel.setVisibility(View.VISIBLE);
  		cancel.setOnClickListener(new CouponCancelListener(CouponCodeActivity.this));

		redeemButton.setOnClickListener(new RedeemClickListener(this));

		try{
			TextView title = (TextView)actionBar.getCustomView().findViewById(R.id.title);
			title.setText("Redeem Coupon");

			// 30 is converted to pixels by dpToPx and applied as the title's left padding.
			float scaledPx = 30f;
			int bottompadding =dpToPx(scaledPx, CouponCodeActivity.this);

			title.setPadding(bottompadding ,0,0, 0);
		}catch (Resources.NotFoundException nfe){
			nfe.printStackTrace();
		}

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    	setContentView(R.layout.reedeamconformation);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
        // context is assigned before setupActionBar, which hands it to ActionBarStyler.
        context=this;
		setupActionBar();	
		
		amountText = (TextView) findViewById(R.id.headerTextdetails);
		
        if(getIntent() != null){
            // The amount is shown only when the extras hold a non-null "amount"; otherwise the
            // layout's own text stays.
            if(getIntent().getExtras() != null && getIntent().getExtras().get("amount") != null)
            amountText.setText(getIntent().getExtras().getString("amount"));
        }
	}
}
