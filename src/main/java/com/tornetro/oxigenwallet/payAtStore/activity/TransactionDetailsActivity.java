/*
 * Shows a finished transaction's receipt, filled entirely from string extras on the launching
 * intent. An empty MONEY_TRANSFER_TYPE gives the pay-at-store layout. The values "send" and "ask"
 * give the person-to-person layout, and "ask" also shows a success dialog. Back always goes to the
 * dashboard instead of the previous screen.
 */
package com.tornetro.oxigenwallet.payAtStore.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.tornetro.base.utils.DateUtil;
import com.tornetro.oxigenwallet.DeepLinkingActivity;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.dashboard.DashboardActivity;
import com.tornetro.oxigenwallet.dialogs.OperatorInfoDialog;

public class TransactionDetailsActivity extends DeepLinkingActivity {
    TextView txvOrderNo, orderDate, orderType, orderAmount, orderStatus, paybackEarned, storeAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_details);
        // A missing required extra throws inside getDataFromIntent, which leaves later fields
        // unfilled, while the toolbar below is still set up.
        try {
            initViews();
            getDataFromIntent();
        } catch (Exception e) {
            e.printStackTrace();
        }
        initialiseToolBar(false, getResources().getString(R.string.transaction_details), true, false);
    }

    private void initViews() {
        txvOrderNo = (TextView) findViewById(R.id.order_no);
        orderDate = (TextView) findViewById(R.id.order_date);
        orderType = (TextView) findViewById(R.id.store_name);
        orderAmount = (TextView) findViewById(R.id.amount_payment);
        orderStatus = (TextView) findViewById(R.id.statusValue);
        paybackEarned = (TextView) findViewById(R.id.payback_earned);
        storeAddress = (TextView) findViewById(R.id.store_address);

    }

    private void getDataFromIntent() {
        Intent intent = getIntent();
        setText(txvOrderNo, "Txn ID: " + intent.getStringExtra("ORDER_ID"));

        // Converts a timestamp in yyyy-MM-dd'T'HH:mm:ss form into the dd MMM yyyy, hh:mm a form
        // for display.
        String date = DateUtil.formatDate("yyyy-MM-dd'T'HH:mm:ss", "dd MMM yyyy, hh:mm a", intent.getStringExtra("TIME_STAMP"));

        setText(orderDate, date);
        setText(orderAmount, (getResources().getString(R.string.rupee_unicode) + " " + intent.getStringExtra("SEND_MONEY_AMOUNT")));
        // A missing STATUS extra makes trim throw, and onCreate catches it.
        setText(orderStatus, intent.getStringExtra("STATUS").trim());
        orderStatus.setTextColor(ContextCompat.getColor(this,R.color.successful));
        String moneyTransferType=intent.getStringExtra("MONEY_TRANSFER_TYPE");

        // A missing MONEY_TRANSFER_TYPE extra throws here. An empty string selects the
        // pay-at-store layout.
        if (moneyTransferType.equalsIgnoreCase("")) {
            setText(orderType, intent.getStringExtra("SEND_MONEY_RECIPIENT"));
            // Drops the first two characters of STORE_ADDRESS, so a 12-character value shows as
            // "+91 " followed by its last ten characters.
            setText(storeAddress, "+91 " + intent.getStringExtra("STORE_ADDRESS").substring(2));

            ((ImageView)findViewById(R.id.img_store)).setImageResource(R.drawable.pay_store);

        } else {
            // A type other than "send" or "ask" leaves the heading with its layout text, but still
            // fills the recipient and hides the account views.
            if(moneyTransferType.equalsIgnoreCase("send")){
                setText(orderType, getString(R.string.send_money_to));
            } else if(moneyTransferType.equalsIgnoreCase("ask")){
                setText(orderType, getString(R.string.requestpaylater_money_from));
                (new OperatorInfoDialog(getResources().getString(R.string.ask_money_success),
                        getResources().getString(R.string.ask_money_success_heading),
                        this,
                        R.drawable.success, getResources().getString(R.string.ok_capitalize),
                        2)).showDialog();
                // The ask flow overrides the status colour that was set earlier.
                orderStatus.setTextColor(ContextCompat.getColor(this,R.color.transaction_success));
            }

            setText(storeAddress, intent.getStringExtra("SEND_MONEY_RECIPIENT"));

            if(paybackEarned!=null){
                paybackEarned.setVisibility(View.GONE);
            }
            findViewById(R.id.accNumber).setVisibility(View.INVISIBLE);
        }


    }

    private void setText(TextView textView, String value) {
        // Null or empty values are skipped, so the layout's own text stays in place. A view
        // missing from the layout is skipped too.
        if (TextUtils.isEmpty(value)) {
            return;
        }
        if (textView == null){
            return;
        }
        textView.setText(value);
    }
    @Override
    public void onBackPressed() {
        // Goes back to the dashboard without calling super. CLEAR_TOP finishes the activities
        // above an existing dashboard in the task, and SINGLE_TOP reuses that dashboard instead of
        // creating a new one.
        Intent intent = new Intent(this, DashboardActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }
}
