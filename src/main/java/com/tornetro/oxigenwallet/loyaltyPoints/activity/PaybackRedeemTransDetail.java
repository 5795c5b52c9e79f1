/*
 * Shows a receipt for a Payback points redemption, built from a parcelable details object and an
 * amount string passed in the launching intent, and returns the user to the dashboard on back
 * press. The views are looked up and filled once in onCreateInit, which onCreate calls after
 * setting the layout.
 */
package com.tornetro.oxigenwallet.loyaltyPoints.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.base.utils.DateUtil;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.dashboard.DashboardActivity;
import com.tornetro.oxigenwallet.network.model.response.normal.PaybackBlockPointsRedeemResponseModel;

import java.util.Calendar;

public class PaybackRedeemTransDetail extends BaseActivity {
    private TextView txvorder_date, statusValue, amount_payment, order_no,
             store_name,store_address,points_redeem;
    private String order_id = "", order_date = "", order_amount = "", order_status = "";
    private PaybackBlockPointsRedeemResponseModel.Details detail;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payback_transaction_item);
        onCreateInit();}
    public void onCreateInit(){
        initialiseToolBar(false, getString(R.string.transaction_details), true,false);
        txvorder_date=(TextView) findViewById(R.id.order_date);
        statusValue=(TextView) findViewById(R.id.statusValue);
        amount_payment=(TextView)findViewById(R.id.amount_payment);
        order_no=(TextView)findViewById(R.id.order_no);
        store_name=(TextView) findViewById(R.id.store_name);
        store_address=(TextView) findViewById(R.id.store_address);
        points_redeem=(TextView) findViewById(R.id.points_redeem);
        // Values are filled only when the intent carries extras; otherwise the views keep their
        // layout text. The "payback" extra supplies order id, card number and blocked points,
        // while "amount" is read as a separate string extra.
        if(getIntent()!=null && getIntent().getExtras()!=null){
            detail=(PaybackBlockPointsRedeemResponseModel.Details)getIntent().getExtras().getParcelable("payback");
            amount_payment.setText(getIntent().getStringExtra("amount"));
            order_no.setText("Txn Id: " + detail.getOrderId());
            // The date shown is the device clock when the screen is built, not a time taken from
            // the redemption details.
            txvorder_date.setText(DateUtil.getCurrentDateInSimpleFormat(Calendar.getInstance()));
            store_name.setText(getResources().getString(R.string.payback_card_detail));
            store_address.setText(detail.getLoyCardnumber());
            points_redeem.setText(detail.getTxnPointsBlocked());
            // Status text and success colour come from fixed resources and are set the same way
            // whatever the details contain.
            statusValue.setText(getResources().getString(R.string.payback_status));
            statusValue.setTextColor(ContextCompat.getColor(this, R.color.transaction_success));}}
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(PaybackRedeemTransDetail.this, DashboardActivity.class);
        // CLEAR_TOP with SINGLE_TOP brings an existing dashboard to the front and removes the
        // screens above it, so this receipt leaves the back stack. super.onBackPressed is not
        // called, so starting this intent is the only back action.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);}
}
