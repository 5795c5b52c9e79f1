/*
 * Fills the payment result screen only from the starting intent's extras: userMsg, rupees, count,
 * mobileNumber, sourceFlag, GCNumber, coupons, closingBalance and timeStamp. The caller must
 * supply these; missing numbers show as 0. Done goes back to Dashboard and finishes this screen.
 */
package com.tornetro.oxigenwallet.giftcards;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.oxigenwallet.Dashboard;
import com.tornetro.oxigenwallet.R;

import java.util.ArrayList;

/** The result of a gift-card payment from the wallet: what was paid, for whom, the card and its codes, the balance left. */
public class GiftCardPayResponseActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gift_card_pay_response);
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.gcResultMsg)).setText(intent.getStringExtra("userMsg"));
        ((TextView) findViewById(R.id.gcResultAmount)).setText(getString(R.string.gc_result_amount,
                String.valueOf(intent.getFloatExtra("rupees", 0)), intent.getIntExtra("count", 0)));
        String friend = intent.getStringExtra("mobileNumber");
        ((TextView) findViewById(R.id.gcResultFor)).setText("myself".equalsIgnoreCase(intent.getStringExtra("sourceFlag"))
                || TextUtils.isEmpty(friend) ? getString(R.string.gc_result_myself) : getString(R.string.gc_result_friend, friend));
        ((TextView) findViewById(R.id.gcResultNumber)).setText(intent.getStringExtra("GCNumber"));
        ArrayList<String> coupons = intent.getStringArrayListExtra("coupons");
        ((TextView) findViewById(R.id.gcResultCoupons)).setText(coupons == null ? "" : TextUtils.join("\n", coupons));
        ((TextView) findViewById(R.id.gcResultBalance)).setText(getString(R.string.gc_result_balance, intent.getStringExtra("closingBalance")));
        ((TextView) findViewById(R.id.gcResultTime)).setText(intent.getStringExtra("timeStamp"));
        findViewById(R.id.gcResultDone).setOnClickListener(v -> {
            // CLEAR_TOP closes the screens above a Dashboard already in the task instead of
            // stacking another on top.
            startActivity(new Intent(this, Dashboard.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            finish();
        });
    }
}
