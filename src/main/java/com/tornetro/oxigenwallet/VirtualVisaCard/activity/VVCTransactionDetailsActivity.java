/*
 * Shows a confirmation screen after a virtual card order. The amount and card number come from the
 * launching intent's extras, and the status is always the success text. onCreate sets the layout
 * and toolbar, then initViews wires the views, shows a success dialog and stamps the current
 * device time through setDate. The button goes to VVCCardListActivity and the share icon goes to
 * SendCardToFriendActivity through shareCardDetails; both routes finish this screen. Back goes to
 * DashboardActivity.
 */
package com.tornetro.oxigenwallet.VirtualVisaCard.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.VirtualVisaCard.models.VVCCardModel;
import com.tornetro.oxigenwallet.dashboard.DashboardActivity;
import com.tornetro.oxigenwallet.dialogs.OperatorInfoDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

public class VVCTransactionDetailsActivity extends BaseActivity {

    TextView orderValue,cardNumber,orderStatus,okButton,date;
    ImageView imgShare;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vvc_order_summary);
        initialiseToolBar(false,getResources().getString(R.string.transaction_details),true,false);

        // Any exception during view setup is only printed, so the screen can appear with some
        // views left unfilled or unwired.
        try {
            initViews();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initViews(){
        orderValue = (TextView) findViewById(R.id.txt_order_value);
        cardNumber = (TextView) findViewById(R.id.txt_cardno);
        orderStatus = (TextView) findViewById(R.id.txt_order_status);
        imgShare = (ImageView) findViewById(R.id.img_share);
        okButton = (TextView) findViewById(R.id.btn_paynow);



        if(getIntent() != null){

            // A missing VVC_CARD_AMOUNT extra shows the rupee sign followed by the text "null",
            // because string concatenation prints a null reference that way.
            orderValue.setText(getString(R.string.rupee_unicode)+" "+getIntent().getStringExtra("VVC_CARD_AMOUNT"));
            cardNumber.setText(getIntent().getStringExtra("VVC_CARD_NUMBER"));

            // The parcel is captured here for the share listener, and shareCardDetails reads its
            // amount field, so the share icon needs the VVC_CARD extra to be present.
            final VVCCardModel cardModel = getIntent().getParcelableExtra("VVC_CARD");
            orderStatus.setText(getResources().getString(R.string.successful));
            imgShare.setVisibility(View.VISIBLE);
            imgShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    shareCardDetails(cardModel);
                }
            });
            okButton.setText(getResources().getString(R.string.my_prepaid_visa_card));

        }

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent order = new Intent(VVCTransactionDetailsActivity.this, VVCCardListActivity.class);
                // If a VVCCardListActivity is already in the task, CLEAR_TOP closes everything
                // above it; without SINGLE_TOP that instance is itself recreated with this intent.
                order.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(order);
                finish();
            }
        });

        (new OperatorInfoDialog(getResources().getString(R.string.vvc_success_message), getResources().getString(R.string.vvc_success_heading),
                this, R.drawable.success, getResources().getString(R.string.ok_capitalize), 2)).showDialog();

        date = (TextView) findViewById(R.id.order_date);
        setDate(date);

        orderStatus.setTextColor(getResources().getColor(R.color.successful));
    }


    /**
     * The time comes from the device clock when the screen is built, not from the intent. The
     * pattern gives a two-digit day, short month name and year, then a 12-hour clock with an AM/PM
     * marker, in the default locale.
     */
    private void setDate(TextView txv){
        try {

            SimpleDateFormat formatter =new SimpleDateFormat();
            formatter.applyPattern("dd MMM yyyy, hh:mm a");
            Date date = new Date();
            txv.setText(formatter.format(date.getTime()));
        }
        catch (Exception e)
        {

            e.printStackTrace();
        }
    }

    private void shareCardDetails(VVCCardModel cardModel) {
        Intent intent = new Intent(this, SendCardToFriendActivity.class);
        intent.putExtra("VVC_CARD", cardModel);
        // The amount is sent as a String because the share fragments read AMOUNT_TO_SHARE with
        // getString from their arguments.
        intent.putExtra("AMOUNT_TO_SHARE",String.valueOf(cardModel.amount));
        intent.putExtra("GO_TO_DASHBAORD",true);
        startActivity(intent);
        // Because this screen finishes here, leaving the share screen does not land back on this
        // summary.
        finish();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the default back handling does not run. SINGLE_TOP with
        // CLEAR_TOP hands the intent to an existing DashboardActivity rather than making a new
        // one, and it closes the activities above that instance.
        Intent order = new Intent(VVCTransactionDetailsActivity.this, DashboardActivity.class);
        order.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(order);
    }
}
