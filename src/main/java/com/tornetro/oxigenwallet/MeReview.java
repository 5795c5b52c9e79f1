/*
 * Shows a read-only summary screen for a completed payment: amount, mobile number, operator and
 * region, payee name and an operator logo, all taken from the launching Intent's string extras.
 * onCreate sets context first because setupActionBar and the font helper both read it, then loads
 * server settings to build the logo URL. Picasso loads the logo asynchronously and shows a bundled
 * placeholder meanwhile. Both the action bar's skip button and the hardware back key go to
 * Dashboard with FLAG_ACTIVITY_CLEAR_TOP and finish this screen.
 */
package com.tornetro.oxigenwallet;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.appcompat.app.ActionBar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tornetro.base.ui.activity.BaseActivity;
import com.squareup.picasso.Picasso;

import java.util.Locale;

public class MeReview extends BaseActivity {
	Context context;
    com.tornetro.oxigenwallet.core.UserSession fontManager;
    private TextView amountText;
    private TextView mobileText;
    private TextView operatorText;
    TextView nameText;
    private TextView messageText;
    private TextView headerText;
    String mobileNo;
    ImageView logoImage;
    String[] values;
    /**
     * Created during field initialisation on the main thread, so the no-argument Handler binds to
     * the main looper and handleMessage runs there.
     */
    @SuppressLint("HandlerLeak")
	Handler handler = new Handler(){
		 @Override
         public void handleMessage(Message msg) {
         }
		 
	 };
    /**
     * Relies on the context field already being set, which onCreate does just before calling this.
     * The skip button's click clears the activities above Dashboard when it is already in the
     * task, then closes this screen.
     */
    @SuppressLint("NewApi")
	public void setupActionBar(){
    	ActionBar actionBar = getSupportActionBar();
    	com.tornetro.oxigenwallet.core.ActionBarStyler actionBarStyler = new com.tornetro.oxigenwallet.core.ActionBarStyler(context);
    	actionBarStyler.applyTo(actionBar);
    	RelativeLayout header = (RelativeLayout) actionBar.getCustomView().findViewById(R.id.header);
    	header.setBackgroundColor(Color.parseColor("#ffffff"));
    	Button skip = (Button)actionBar.getCustomView().findViewById(R.id.skipButton);
    	skip.setVisibility(View.VISIBLE);
    	
    	skip.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent iSkip = new Intent(context, Dashboard.class);
	    		iSkip.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(iSkip);
				finish();
			}
		});

    }
    
	public void startBackgroundTask()
    {
        // Runs on a worker thread and only posts a message carrying an empty Bundle, so the
        // handler receives it later on the main thread.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Bundle bundle = new Bundle();
                Message message = handler.obtainMessage();
                message.setData(bundle);
                handler.sendMessage(message);
            }
        });
        thread.start();
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.me_payment_response);
		
		context = this;
        fontManager = new com.tornetro.oxigenwallet.core.UserSession(context);
        getSupportActionBar().hide();
		setupActionBar();
		com.tornetro.oxigenwallet.core.ServerConfig serverConfig = new com.tornetro.oxigenwallet.core.ServerConfig();
		serverConfig.load(context);
		Intent i = getIntent();
		String operatorName = i.getStringExtra("operatorName");
		String regionName = i.getStringExtra("regionName");
		mobileNo = i.getStringExtra("MobileNo");
		String amt = i.getStringExtra("amt");
		String name = i.getStringExtra("name");
		String opKeyWord = i.getStringExtra("OPKeyword");
		startBackgroundTask();
		
		amountText = (TextView) findViewById(R.id.me_amount_text);
		mobileText = (TextView) findViewById(R.id.me_mobile_text);
		operatorText = (TextView) findViewById(R.id.me_operator_text);
		nameText = (TextView) findViewById(R.id.me_name_response);
		messageText = (TextView) findViewById(R.id.me_response_message);
		headerText = (TextView) findViewById(R.id.me_header);
		logoImage = (ImageView) findViewById(R.id.logo);
		String logoUrl = "";
		if (serverConfig.operatorLogoBaseUrl != null) {
			// Lowercasing with a fixed Locale.UK keeps the file name independent of the device
			// language; for example, a keyword " ABC " with base B gives B + "abc.jpg".
			logoUrl = serverConfig.operatorLogoBaseUrl + opKeyWord.trim().toLowerCase(Locale.UK) + ".jpg";
		}
		try {
			// An empty URL, which happens when operatorLogoBaseUrl is null, falls back to the
			// bundled placeholder without a network load.
			if (!TextUtils.isEmpty(logoUrl)) {
				Picasso.with(context).load(logoUrl).placeholder(R.drawable.operatordummyicon).error(R.drawable.operatordummyicon).into(logoImage);
			} else {
				logoImage.setImageResource(R.drawable.operatordummyicon);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// If one call fails, the remaining typefaces in this block are skipped; the amount
		// typeface is set outside it.
		try {
			mobileText.setTypeface(fontManager.getTextTypeface(context));
			operatorText.setTypeface(fontManager.getTextTypeface(context));
			nameText.setTypeface(fontManager.getTextTypeface(context));
			messageText.setTypeface(fontManager.getTextTypeface(context));
			headerText.setTypeface(fontManager.getTextTypeface(context));
		} catch (Exception e) {
			e.printStackTrace();
		}
		amountText.setTypeface(fontManager.getAmountTypeface(context));
		nameText.setText(mobileNo);
		amountText.setText(amt);
		mobileText.setText(mobileNo);
		String operatorRegionBundle = operatorName + ", " + regionName;
		operatorText.setText(operatorRegionBundle);
		// The payee name replaces the mobile number written to nameText a few lines above, so the
		// name extra is what stays visible.
		nameText.setText(name);
		
		
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isKeyDown = false;
		// Returning true consumes the back key, so the default back handling does not run; every
		// other key goes to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			isKeyDown = true;
			Intent iDashboard = new Intent(this, Dashboard.class);
			iDashboard.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(iDashboard);
			finish();
		} else {
			isKeyDown = super.onKeyDown(keyCode, event);
		}

		return isKeyDown;
	}

}
