/*
 * Shows a registration success screen that fills the name, mobile number, date of birth and
 * address fields from NetOneUtils getters and wires the OK button to SuccessOkClickListener.
 * onCreate hides the support action bar in favour of BaseActivity's header, and each resume logs
 * an analytics event.
 */
package com.tornetro.oxigenwallet.netone;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.widget.Button;
import android.widget.TextView;

import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.analytics.AnalyticsTracker;
import com.tornetro.base.ui.activity.BaseActivity;

public class NetOneSuccessUserRegistration extends BaseActivity {
    Button okButton;
    TextView firstNameView, mobileView, dobView, addressView;
    Context context = this;

    public void initViews() {
        firstNameView = (TextView) findViewById(R.id.userFirstName);
        mobileView = (TextView) findViewById(R.id.userMobileNo);
        dobView = (TextView) findViewById(R.id.userDob);
        addressView = (TextView) findViewById(R.id.userAddress);

        okButton = (Button) findViewById(R.id.okButton);
        try {
            okButton.setTypeface(null, Typeface.NORMAL);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // One try block covers all four fields, so an exception from any getter leaves the
            // remaining fields unset.
            NetOneUtils userInfo = new NetOneUtils();
            firstNameView.setText(userInfo.getFirstName(context) + " " + userInfo.getLastName(context));
            // The "+91 " prefix is fixed text added in front of whatever the stored mobile number
            // is.
            mobileView.setText("+91 " + userInfo.getMobileNumber(context));
            dobView.setText(userInfo.getDateOfBirth(context));
            addressView.setText(userInfo.getAddress(context));
        } catch (Exception e) {
            e.printStackTrace();
        }

        okButton.setOnClickListener(new SuccessOkClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.net_one_success_reg);
        if (Build.VERSION.SDK_INT > 8) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                    .permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        getSupportActionBar().hide();
        // With the support action bar hidden, the header comes from BaseActivity.setupHeader.
        setupHeader(false, false, "Acme Registration");
        initViews();
    }

    @Override
    protected void onResume() {
        try {
            // Any tracking failure is ignored so that super.onResume still runs.
            AnalyticsTracker.getInstance(this).track("VVC Registraion Sucess");
        } catch (Exception e) {
        }

        super.onResume();
    }
}
