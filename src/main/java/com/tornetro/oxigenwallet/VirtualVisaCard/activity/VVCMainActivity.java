/*
 * Opens the prepaid card feature, and can require a login first. When the login_required extra is
 * true and no access token is stored, it starts the login flow and waits in onActivityResult. A
 * result other than OK closes the screen. An OK result continues, like a user who was already
 * logged in, to initviews, which sets the toolbar and asks VVCMainClass to check the card status.
 */
package com.tornetro.oxigenwallet.VirtualVisaCard.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.base.utils.CommonFunctionsUtil;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.VirtualVisaCard.VVCMainClass;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;

public class VVCMainActivity extends BaseActivity {


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vvc_main);
        boolean login_required = false;
        if (getIntent() != null) {
            login_required = getIntent().getBooleanExtra("login_required", false);
        }

        if (login_required) {
            // A missing or empty token counts as logged out.
            if (TextUtils.isEmpty(OxigenPrefrences.getInstance(this).getString("access_token"))) {
                CommonFunctionsUtil.loginBeforeProceeding(this);
            } else {
                initviews();
            }
        } else {
            initviews();
        }

    }

    private void initviews() {
        initialiseToolBar(false, getString(R.string.prepaid_visa_card), false);
        // The card status check runs only after the login gate has passed, or when no login is
        // required.
        VVCMainClass.getInstance(this).checkVVCStatus();

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 122 is the login request started by loginBeforeProceeding
        if (resultCode != RESULT_OK && requestCode == CommonFunctionsUtil.LOGIN_REQUEST_CODE) {
            // If the login is cancelled or fails, the screen closes instead of staying open
            // without a session.
            finish();
        } else if (requestCode == CommonFunctionsUtil.LOGIN_REQUEST_CODE) {
            initviews();
        }
    }

}
