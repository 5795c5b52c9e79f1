/*
 * Shows the confirmation screen after a beneficiary is added, filling labels and a
 * BeneficiaryModel from intent extras. The "from_screen" extra decides what is shown: "IFSC" shows
 * bank, account number and an optional IFSC code, while "MMID" shows the MMID and mobile number.
 * Set limit forwards the id and the four limit extras to BeneficiaryLimitActivity. Transfer now
 * copies beneficiaryData into a BeneficiaryDataModel and hands it back as the activity result.
 * Back starts TransferToBankDashboard and then finishes this screen.
 */
package com.tornetro.oxigenwallet.sendmoneytobanknew.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.base.utils.DateUtil;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.network.model.request.BeneficiaryModel;
import com.tornetro.oxigenwallet.network.model.response.normal.VasGetBeneficiariesResponseModel;

import java.util.Calendar;

public class BeneficiaryAddedSuccessfully extends BaseActivity implements View.OnClickListener {

    /**
     * Filled only when Transfer now is tapped, by copying from beneficiaryData, and then sent back
     * under "SELECTED_BENEFICIARY".
     */
    private VasGetBeneficiariesResponseModel.BeneficiaryDataModel beneficiaryDataModel = new VasGetBeneficiariesResponseModel.BeneficiaryDataModel();

    TextView tv_name, tv_accnum, tv_bankname, tv_ifsc_code;
    Bundle bundle;
    TextView tv_date, report_error;
    /**
     * Filled by setValues from the extras and used as the source for the model that Transfer now
     * returns.
     */
    BeneficiaryModel beneficiaryData = new BeneficiaryModel();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beneficiary_added_successfully);
        initialiseToolBar(false, getResources().getString(R.string.beneficiary), true, false);


        tv_bankname = findViewById(R.id.tv_bankname);
        tv_name = findViewById(R.id.tv_name);
        tv_accnum = findViewById(R.id.tv_accnum);
        tv_ifsc_code = findViewById(R.id.tv_ifsc_code);
        tv_date = findViewById(R.id.tv_date);

        report_error = findViewById(R.id.report_error);
        SpannableString ss = new SpannableString(getString(R.string.report_error));
        // Makes characters 13 to 22 of the report_error string clickable, since end index 23 is
        // exclusive. setSpan throws if that string is shorter than 23 characters.
        ss.setSpan(getReportingClickableSpan(report_error, getString(R.string.send_money_bank_error)), 13, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        report_error.setText(ss);

        // Must be read before setValues, which takes every value from it.
        bundle = getIntent().getExtras();
        setValues();

        TextView tv_setlimit = findViewById(R.id.set_limit);
        tv_setlimit.setOnClickListener(this);

        TextView tv_transfernow = findViewById(R.id.transfer_now);
        tv_transfernow.setOnClickListener(this);
    }

    private void setValues() {

        // from_screen must be present, because calling equals on a missing value throws
        // NullPointerException. A value other than "IFSC" or "MMID" fills no labels and no
        // beneficiaryData fields, but the date is still shown.
        if (bundle.getString("from_screen").equals("IFSC")) {
            tv_bankname.setText("" + bundle.getString("bank_data"));
            tv_name.setText(bundle.getString("beneficiary_name"));
            tv_accnum.setText("Ac no.: " + bundle.getString("account_number"));
            // Bundle.getBoolean returns false for a missing key, so the IFSC row stays hidden
            // unless IS_FULL_IFSC is explicitly true.
            if (!bundle.getBoolean("IS_FULL_IFSC")) {
                tv_ifsc_code.setVisibility(View.GONE);
            } else {
                tv_ifsc_code.setText("IFSC Code: " + bundle.getString("ifsc_code"));
                tv_ifsc_code.setVisibility(View.VISIBLE);
            }
            // The IFSC code is stored even when its row is hidden.
            beneficiaryData.setBeneficiary_ifsc_code(bundle.getString("ifsc_code"));
            beneficiaryData.setBeneficiary_account_no(bundle.getString("account_number"));
            beneficiaryData.setBeneficiary_bank_name(bundle.getString("bank_data"));
            beneficiaryData.setBeneficiary_name(bundle.getString("beneficiary_name"));
            // Concatenating with "" turns a missing id into the text "null" rather than a null
            // value.
            beneficiaryData.setBeneficiary_id("" + bundle.getString("BENEFICIARY_ID"));

            // The extra names and the setter names differ: TRANSACTION_LIMIT_* goes to
            // transaction_allow_* and VALUE_LIMIT_* goes to transaction_wallet_limit_*. Transfer
            // now maps them back to the matching names.
            beneficiaryData.setTransaction_allow_per_day(bundle.getString("TRANSACTION_LIMIT_PER_DAY"));
            beneficiaryData.setTransaction_allow_per_month(bundle.getString("TRANSACTION_LIMIT_PER_MONTH"));
            beneficiaryData.setTransaction_wallet_limit_per_day(bundle.getString("VALUE_LIMIT_PER_DAY"));
            beneficiaryData.setTransaction_wallet_limit_per_month(bundle.getString("VALUE_LIMIT_PER_MONTH"));

        } else if (bundle.getString("from_screen").equals("MMID")) {

            tv_bankname.setText("MMID: " + bundle.getString("mmid_no"));
            tv_name.setText(bundle.getString("beneficiary_name"));
            tv_accnum.setText("+91 " + bundle.getString("beneficiary_mobile"));
            tv_ifsc_code.setVisibility(View.GONE);

            beneficiaryData.setMmid(bundle.getString("mmid_no"));
            beneficiaryData.setBeneficiary_mdn(bundle.getString("beneficiary_mobile"));
            beneficiaryData.setBeneficiary_name(bundle.getString("beneficiary_name"));
            beneficiaryData.setBeneficiary_id("" + bundle.getString("BENEFICIARY_ID"));

            beneficiaryData.setTransaction_allow_per_day(bundle.getString("TRANSACTION_LIMIT_PER_DAY"));
            beneficiaryData.setTransaction_allow_per_month(bundle.getString("TRANSACTION_LIMIT_PER_MONTH"));
            beneficiaryData.setTransaction_wallet_limit_per_day(bundle.getString("VALUE_LIMIT_PER_DAY"));
            beneficiaryData.setTransaction_wallet_limit_per_month(bundle.getString("VALUE_LIMIT_PER_MONTH"));


        }
        setDate(tv_date);
    }

    /**
     * Shows today's date through DateUtil. Any exception is only logged, and the label keeps
     * whatever the layout gave it.
     */
    private void setDate(TextView tvDate) {
        try {
            tvDate.setText(DateUtil.getCurrentDateInSimpleFormat(Calendar.getInstance()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {

        try {

            Intent intent = new Intent(BeneficiaryAddedSuccessfully.this, TransferToBankDashboard.class);
            // With CLEAR_TOP, if the dashboard is already in the back stack, the activities above
            // it are closed and the dashboard is brought forward.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // p2atype is 0 for IFSC and 1 for every other from_screen value, including MMID.
            if (bundle.getString("from_screen").equals("IFSC")) {
                intent.putExtra("p2atype", 0);
            } else {
                intent.putExtra("p2atype", 1);
            }
            intent.putExtra("login_required", false);
            startActivity(intent);
            // Finishes this screen after the dashboard is started. If anything above throws, the
            // error is only logged and neither step runs.
            super.onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.set_limit:


                Intent intent = new Intent(BeneficiaryAddedSuccessfully.this, BeneficiaryLimitActivity.class);
                // Uses the same "" + value conversion as setValues, so a missing id is sent as
                // "null".
                String str = "" + bundle.getString("BENEFICIARY_ID");
                // from_screen is forwarded unchanged along with the id and limits.
                intent.putExtra("from_screen", bundle.getString("from_screen"));
                intent.putExtra("BENEFICIARY_ID", str);

                intent.putExtra("TRANSACTION_LIMIT_PER_DAY", bundle.getString("TRANSACTION_LIMIT_PER_DAY"));
                intent.putExtra("TRANSACTION_LIMIT_PER_MONTH", bundle.getString("TRANSACTION_LIMIT_PER_MONTH"));
                intent.putExtra("VALUE_LIMIT_PER_DAY", bundle.getString("VALUE_LIMIT_PER_DAY"));
                intent.putExtra("VALUE_LIMIT_PER_MONTH", bundle.getString("VALUE_LIMIT_PER_MONTH"));
                startActivity(intent);
                break;

            case R.id.transfer_now:

                // Has no target component, because this intent only carries result data back to
                // the activity that started this one.
                Intent intent1 = new Intent();
                // Only the fields that setValues filled for the current from_screen carry data.
                // IFSC fills account, bank and IFSC code, and MMID fills mobile number and MMID.
                beneficiaryDataModel.setAccount_no(beneficiaryData.getBeneficiary_account_no());
                beneficiaryDataModel.setBank_name(beneficiaryData.getBeneficiary_bank_name());
                beneficiaryDataModel.setIfsc_code(beneficiaryData.getBeneficiary_ifsc_code());
                beneficiaryDataModel.setMobile(beneficiaryData.getBeneficiary_mdn());
                beneficiaryDataModel.setBeneficiary_name(beneficiaryData.getBeneficiary_name());
                beneficiaryDataModel.setMmid(beneficiaryData.getMmid());
                beneficiaryDataModel.setBeneficiary_id(beneficiaryData.getBeneficiary_id());
                beneficiaryDataModel.setTransaction_limit_per_day(beneficiaryData.getTransaction_allow_per_day());
                beneficiaryDataModel.setTransaction_limit_per_month(beneficiaryData.getTransaction_allow_per_month());
                beneficiaryDataModel.setValue_limit_per_day(beneficiaryData.getTransaction_wallet_limit_per_day());
                beneficiaryDataModel.setValue_limit_per_month(beneficiaryData.getTransaction_wallet_limit_per_month());

                intent1.putExtra("SELECTED_BENEFICIARY", beneficiaryDataModel);
                // setResult must come before finish for the caller to receive RESULT_OK together
                // with the beneficiary.
                setResult(RESULT_OK, intent1);
                finish();

                break;
        }
    }
}
