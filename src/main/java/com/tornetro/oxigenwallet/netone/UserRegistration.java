/*
 * Builds a registration form with name, mobile number and date-of-birth fields plus gender, state
 * and city spinners, under a styled action bar. onCreate sets the layout, locks portrait and lifts
 * StrictMode thread checks. It then runs setupActionBar and initViews, each wrapped in its own try
 * so a failure in one still lets the other run. The OK, back and cancel controls are handed to
 * listener objects built with this activity.
 */
package com.tornetro.oxigenwallet.netone;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import androidx.appcompat.app.ActionBar;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.core.ActionBarStyler;
import com.tornetro.base.ui.activity.BaseActivity;

public class UserRegistration extends BaseActivity {

    ProgressBar progressBar;
    TextView userNameText, mobileNumberText, dobText;
    Spinner genderSpinner, stateSpinner, citySpinner;
    Button okButton;
    /**
     * Refers to this activity instance itself and is used for adapters, resources and the action
     * bar styler.
     */
    Context context = UserRegistration.this;

    /**
     * The view lookups are guarded but the adapter setup is not. If a spinner is missing, the
     * exception reaches the catch around initViews in onCreate, and the OK listener is never
     * attached.
     */
    public void initViews() {

        try {

            userNameText = (TextView) findViewById(R.id.userName);
            mobileNumberText = (TextView) findViewById(R.id.userMobileNo);
            dobText = (TextView) findViewById(R.id.dob);
            genderSpinner = (Spinner) findViewById(R.id.userSex);
            stateSpinner = (Spinner) findViewById(R.id.userState);
            citySpinner = (Spinner) findViewById(R.id.userCity);

            okButton = (Button) findViewById(R.id.okButton);

        } catch (Exception e) {
            e.printStackTrace();
        }

        ArrayAdapter<String> adapter = null;
        // Entry 0 is a prompt rather than a gender, and the spinner starts on it.
        String[] genderList = new String[]{"Select Gender", "Male",
                "Female"};
        adapter = new ArrayAdapter<String>(context,
                R.layout.my_spinner_textview, genderList);
        genderSpinner.setAdapter(adapter);
        genderSpinner.setSelection(0);

        // State names come from the State_array resource, and the spinner starts on the first
        // entry.
        String[] states = context.getResources().getStringArray(R.array.State_array);

        ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(context,
                R.layout.my_spinner_textview, states);
        stateSpinner.setAdapter(adapter2);
        stateSpinner.setSelection(0);

        okButton.setOnClickListener(new GmailClickListener(this));
    }


    /**
     * Each step has its own try, so a failed step such as a missing view is printed and the later
     * steps still run. The outer catches take anything thrown between those blocks, such as a null
     * custom view at the back-arrow lookup.
     */
    @SuppressLint("NewApi")
    public void setupActionBar() {

        try {
            try {
                RelativeLayout headerLayout = null;

                ActionBar aBar = getSupportActionBar();

                ActionBarStyler aBarStyler = new ActionBarStyler(context);

                try {
                    //Apply styler
                    aBarStyler.apply(aBar);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    headerLayout = (RelativeLayout) aBar.getCustomView().findViewById(R.id.header);

                    headerLayout.setBackgroundColor(context.getResources().getColor(R.color.white_color));
                    // The progress bar is searched in the action bar's custom view and stays null
                    // if this block fails.
                    progressBar = (ProgressBar) aBar.getCustomView().findViewById(R.id.progress_horizontal);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                ImageView backArrow = (ImageView) aBar.getCustomView().findViewById(R.id.backArrow);
                backArrow.setVisibility(View.VISIBLE);
                backArrow.setOnClickListener(new CancelClickListener2(this));

                ImageButton cancelButton = null;
                try {
                    cancelButton = (ImageButton) aBar.getCustomView()
                            .findViewById(R.id.cancel);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    String strTitle = context.getResources().getString(R.string.rbl_registration);



                    TextView title = (TextView) aBar.getCustomView().findViewById(R.id.title);

                    title.setText(strTitle);
                } catch (Exception e) {
                    e.printStackTrace();
                }


                try {

                    // If the lookup above failed, cancelButton is still null; the exception is
                    // caught here and the cancel listener is not attached.
                    cancelButton.setVisibility(View.VISIBLE);
                    cancelButton.setOnClickListener(new RegistrationCancelListener(this));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Resources.NotFoundException e1) {
            e1.printStackTrace();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_registration);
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
