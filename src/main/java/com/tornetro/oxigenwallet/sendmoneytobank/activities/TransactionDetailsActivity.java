/*
 * Shows a success receipt after a money transfer or a wallet closure, filled entirely from the
 * launching intent's extras. The "from_screen" extra chooses the layout: "wallet_closure" fills
 * the closure card with today's date, and any other value fills the transfer receipt, whose bank
 * and account lines then depend on whether it is "IFSC" or "MMID". Back and the home icon both
 * return to the dashboard rather than to the screen that opened this one.
 */
package com.tornetro.oxigenwallet.sendmoneytobank.activities;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.tornetro.base.utils.DateUtil;
import com.tornetro.oxigenwallet.DeepLinkingActivity;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.dashboard.DashboardActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TransactionDetailsActivity extends DeepLinkingActivity {

    TextView orderNo, date, amount, bankName, beneficiaryName, accNo, status;
    ImageView markFav;
    /**
     * Intent extras read once in onCreate; both fill methods read from it, so it must be set
     * before they run.
     */
    Bundle bundle;

    private CardView cvCloseWalletSuccess;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try{
            super.onCreate(savedInstanceState);

            setContentView(R.layout.activity_transaction_details);
            initialiseToolBar(false, getResources().getString(R.string.transaction_details));
            bundle = getIntent().getExtras();
            findViewById(R.id.imvHome).setVisibility(View.VISIBLE);
            // The home icon goes through the overridden onBackPressed and so also lands on the
            // dashboard.
            findViewById(R.id.imvHome).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });

            orderNo = findViewById(R.id.order_no);
            date = findViewById(R.id.order_date);
            amount = findViewById(R.id.amount_payment);
            bankName = findViewById(R.id.store_name);
            beneficiaryName = findViewById(R.id.store_address);
            accNo = findViewById(R.id.accNumber);
            status = findViewById(R.id.statusValue);
            cvCloseWalletSuccess = (CardView)findViewById(R.id.cvCloseWalletSuccess);

            ImageView imageView = findViewById(R.id.img_store);
            imageView.setImageResource(R.drawable.bank);
            // Values other than "wallet_closure" fall through to the transfer receipt, which then
            // checks from_screen again for IFSC or MMID.
            if(getIntent().getStringExtra("from_screen").equals("wallet_closure")){
                setValuesofFieldsForCloseWalletSuccess();
                cvCloseWalletSuccess.setVisibility(View.VISIBLE);
            } else {
                setValuesofFields();
            }

        }catch (Exception e){e.printStackTrace();}

    }

    /**
     * Wallet closure receipt: the transaction number is hidden and the offers section removed, and
     * it uses the "account_number", "amount", "selected_bank" and "beneficiary_name" extras.
     */
    private void setValuesofFieldsForCloseWalletSuccess() {
            cvCloseWalletSuccess.setVisibility(View.VISIBLE);
            String str = getString(R.string.successful);
            SpannableString spannableString = new SpannableString(str);
            // Only the first 10 characters of the status text get the success colour.
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.successful)), 0, 10, 0);
            status.setText(spannableString);
            accNo.setVisibility(View.VISIBLE);
            orderNo.setVisibility(View.GONE);
            findViewById(R.id.offers_fragment).setVisibility(View.GONE);
            date.setText(DateUtil.getCurrentDatewithTime());
            accNo.setText("Ac no.: " + bundle.getString("account_number"));
            amount.setText(getResources().getString(R.string.rupee_unicode) + " " + bundle.getString("amount"));
            bankName.setText(bundle.getString("selected_bank"));
            beneficiaryName.setText(bundle.getString("beneficiary_name"));
    }

    /**
     * Transfer receipt; only a missing resource is caught here, so other exceptions reach the try
     * block in onCreate.
     */
    private void setValuesofFields() {
        try{
            String str = getString(R.string.successful);
            SpannableString spannableString = new SpannableString(str);
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.successful)), 0, 10, 0);
            status.setText(spannableString);

            orderNo.setText("Transaction No.: " + bundle.getString("transaction_id"));
            // This path prefixes the amount with the RupeeSign string, whereas the closure path
            // uses rupee_unicode.
            amount.setText(getResources().getString(R.string.RupeeSign) + " " + bundle.getString("netpayable"));
            setDate(date);
            beneficiaryName.setText(bundle.getString("beneficiary_name"));
            accNo.setVisibility(View.VISIBLE);
            // For IFSC the bank name and account number are shown; for MMID the same two views
            // show the MMID and the beneficiary's mobile with a +91 prefix. Any other value leaves
            // both with their layout text.
            if (bundle.getString("from_screen").equals("IFSC")) {
                bankName.setText("" + bundle.getString("bank_data"));
                accNo.setText("Ac no.: " + bundle.getString("account_number"));
            } else if (bundle.getString("from_screen").equals("MMID")) {
                bankName.setText("MMID: " + bundle.getString("mmid_no"));
                accNo.setText("+91 " + bundle.getString("beneficiary_mobile"));
            }
        }catch (Resources.NotFoundException e){e.printStackTrace();}

    }

    /**
     * Writes the current time, not a time taken from the extras, in the form day, short month
     * name, year, then 12-hour time with an AM/PM marker.
     */
    private void setDate(TextView date) {

        try{
            String DATE_FORMAT = "dd MMM yyyy, hh:mm a";
            SimpleDateFormat formatter = new SimpleDateFormat();
            formatter.applyPattern(DATE_FORMAT);
            date.setText(formatter.format(Long.valueOf(new Date().getTime())));
        }catch (Exception e){e.printStackTrace();}

    }

    /**
     * The default back handling is not called; the dashboard is brought up and the activities
     * above it in the task are cleared, with SINGLE_TOP reusing a running dashboard instead of
     * creating a new one.
     */
    @Override
    public void onBackPressed() {
        try{

            Intent intent = new Intent(this, DashboardActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }catch (Exception e){e.printStackTrace();}

    }

}
