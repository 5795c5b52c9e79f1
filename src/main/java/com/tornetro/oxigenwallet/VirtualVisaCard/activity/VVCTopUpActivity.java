/*
 * Shows a fixed success summary for a payment, reusing the card transaction-details layout. Titles
 * and status are constant text, the current time is shown as the date, and the transaction_id and
 * amount extras fill their fields when present.
 */
package com.tornetro.oxigenwallet.VirtualVisaCard.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.oxigenwallet.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class VVCTopUpActivity extends BaseActivity {


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_details_vvc);

        try {
            // Any exception during view setup is printed, and the screen keeps whatever was set so
            // far.
            initViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void initViews() {
        initialiseToolBar(false,"Order Summary",true,false);
        TextView card_title = (TextView) findViewById(R.id.vvc_card_title);
        TextView txv_txnStatus = (TextView) findViewById(R.id.txt_order_status);
        // In this screen the txt_cardno view receives the formatted current time, and order_date
        // receives the transaction id.
        TextView txv_txnDate = (TextView) findViewById(R.id.txt_cardno);
        TextView order_date = (TextView) findViewById(R.id.order_date);
        TextView value = (TextView) findViewById(R.id.txt_order_value);

        card_title.setText("RBL Account Payment");
        txv_txnStatus.setText("Successful");


        try {
            setDate(txv_txnDate);
            // Each extra is checked for null separately, so a missing transaction_id or amount
            // leaves that view's layout text in place.
            if (getIntent() != null && getIntent().getStringExtra("transaction_id") != null) {
                order_date.setText("Transaction Id. "+ getIntent().getStringExtra("transaction_id"));
            }
            if (getIntent() != null && getIntent().getStringExtra("amount") != null) {
                // The amount is shown exactly as passed, prefixed by the rupee_unicode string and
                // a space, with no reformatting.
                String txnAmt = getString(R.string.rupee_unicode)+" "+getIntent().getStringExtra("amount");
                value.setText(txnAmt);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }



    }

    /**
     * Same formatting as the review screen: the current time in the dd MMM yyyy, hh:mm a pattern
     * with default-locale month and AM/PM text.
     */
    private void setDate(TextView txv_txDate) {
        try {
            SimpleDateFormat sdfDate = new SimpleDateFormat();
            sdfDate.applyPattern("dd MMM yyyy, hh:mm a");
            String strDate = sdfDate.format(new Date().getTime());
            txv_txDate.setText(strDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
