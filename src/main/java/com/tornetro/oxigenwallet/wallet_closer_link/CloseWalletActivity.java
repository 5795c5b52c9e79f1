/*
 * Runs the first step of closing a wallet. onCreate reads the balance and mobile number, and
 * onStart then asks the server for the linked bank account each time the screen starts. updateView
 * fills the read-only bank fields from that reply and also loads the same details into a shared
 * Intent aimed at CloseWalletSummaryActivity. Pressing Next checks the balances and the typed
 * reason, adds the reason to that Intent and opens the summary screen. The Next button only moves
 * on after a linked-account reply with a success code has set isResponseSuccess.
 */
package com.tornetro.oxigenwallet.wallet_closer_link;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputLayout;
import com.tornetro.base.network.NetworkEngine;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.base.utils.CommonFunctionsUtil;
import com.tornetro.base.utils.ConnectivityUtils;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.UrlManager;
import com.tornetro.oxigenwallet.analytics.AnalyticsManager;
import com.tornetro.oxigenwallet.constants.ApiConstants;
import com.tornetro.oxigenwallet.dialogs.OperatorInfoDialog;
import com.tornetro.oxigenwallet.network.model.request.BaseRequestModel;
import com.tornetro.oxigenwallet.network.model.response.normal.LinkWalletResponseModel;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;

import java.util.HashMap;

public class CloseWalletActivity extends BaseActivity implements View.OnClickListener {

    String amount,mobile,url,reason,ifsc;
    /**
     * httpMethodType stays 0 for the linked-account fetch; reqType is set to 119 in onCreate and
     * is the value updateView matches on.
     */
    int httpMethodType = 0, reqType;
    BaseRequestModel baseRequestModel = new BaseRequestModel();
    Class clasz = LinkWalletResponseModel.class;
    EditText edtBankName, edtAccountNumber, edtname, edtAmount, edtReason;
    String serviceType = "wallet_linked";
    TextInputLayout bankNameWrapper, accNumWrapper, nameWrapper, reasonWrapper;
    /**
     * Gates the Next button: it is true only after the latest linked-account reply carried a code
     * in SUCCESS_LIST.
     */
    private boolean isResponseSuccess;
    private LinearLayout llLinkBankAccount;
    /**
     * Created once in onCreate and filled in two stages: bank details in updateView, the reason in
     * onClick. The summary screen reads these extras by the same keys.
     */
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_close_wallet);
        try
        {
            // When there is no network the method returns before setUpUI and before amount is set.
            // amount then stays null, so onStart shows the retry toast and finishes the activity.
            if(!(ConnectivityUtils.isNetworkEnabled(this)))
            {
                showNetworkErrorDialog(true);
                return;
            }
        }catch(Exception e)
        {
            e.printStackTrace();
        }
        setUpUI();
        // This progress dialog is only hidden by updateView, once the fetch started from onStart
        // has answered.
        showProgressdialog();
        intent = new Intent(CloseWalletActivity.this, CloseWalletSummaryActivity.class);
        reqType = 119;
        // amount is worked out from balance indexes 0 and 2 through subdoubleAmount. It is shown
        // in edtAmount and sent on as the "amount" extra, and onStart only fetches when it is
        // non-empty.
        amount=subdoubleAmount(CommonFunctionsUtil.fetchBalance(this, 0),CommonFunctionsUtil.fetchBalance(this, 2));
        mobile=OxigenPrefrences.getInstance(this).getString("MobileNo");

    }

    /**
     * Sends a NORMAL-flow, NEW_APIS-format request with an empty BaseRequestModel. The reply
     * arrives in updateView with requestType 119 and is parsed as LinkWalletResponseModel.
     */
    private void fetchLinkedAccount() {
        url = UrlManager.getInstance(this).getGet_linked_account();
        NetworkEngine.with(this)
                .setRequestType(reqType)
                .setHttpMethodType(httpMethodType)
                .setRequestFlow(NetworkEngine.REQUEST_FLOW.NORMAL)
                .setRequestModel(baseRequestModel)
                .setRequestType(reqType)
                .setResponseFormat(NetworkEngine.RESPONSE_FORMAT.NEW_APIS)
                .setServiceType(serviceType)
                .setClassType(clasz)
                .setUrl(url)
                .setUpdateViewListener(this)
                .build();

    }

    private void setUpUI() {
        initialiseToolBar(true, getString(R.string.close_wallet), false, false, true);
        hideBalanceProgress();
        findViewById(R.id.tv_next_link_bank_account).setOnClickListener(this);
        edtBankName = (EditText) findViewById(R.id.edt_beneficiary_bank_name);
        edtAccountNumber = (EditText) findViewById(R.id.edt_account_number);
        edtname = (EditText) findViewById(R.id.edt_beneficiary_name);
        edtAmount = (EditText) findViewById(R.id.edtAmount);
        edtReason = (EditText) findViewById(R.id.edtReason);

        bankNameWrapper = (TextInputLayout) findViewById(R.id.bank_name_wrapper);
        accNumWrapper = (TextInputLayout) findViewById(R.id.account_number_wrapper);
        nameWrapper = (TextInputLayout) findViewById(R.id.name_wrapper);
        reasonWrapper = (TextInputLayout) findViewById(R.id.reason_wrapper);

        llLinkBankAccount = (LinearLayout) findViewById(R.id.llLinkBankAccount);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_next_link_bank_account:
                // Both checks are needed. validate covers the balance and the reason, and
                // isResponseSuccess stops the user from moving on before bank details exist in the
                // Intent.
                if (validate()&& isResponseSuccess) {
                    reason = edtReason.getText().toString().trim();
                    HashMap<String, Object> properties = new HashMap<String, Object>();

                    properties.put("s^MDN", mobile);
                    properties.put("s^reason", reason);

                    // Logs analytics event 150 with the mobile number and reason before leaving
                    // for the summary screen.
                    AnalyticsManager.registerNetCoreEvent(this,150,properties);
                    intent.putExtra("reason", reason);
                    startActivity(intent);
                }

                break;

        }
    }

    /**
     * Returns false, and shows feedback, when balance index 2 is above zero or the reason is
     * empty. For example "0.00" and "late fees" pass, while "5.0" opens the info dialog. If the
     * balance string does not parse, the catch falls through to return true.
     */
    private boolean validate() {
        try {
            // Any positive value at balance index 2 blocks closure and shows the dialog that says
            // this balance cannot go to a bank.
            if (Double.parseDouble(CommonFunctionsUtil.fetchBalance(this, 2)) > 0) {
                showWalletInfoDialog();
                return false;
            } else if (TextUtils.isEmpty(edtReason.getText())) {
                reasonWrapper.setError(getString(R.string.reason_empty));
                return false;
            } else return true;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return true;
    }

    private void showWalletInfoDialog() {
        OperatorInfoDialog.DialogBuilder builder = new OperatorInfoDialog.DialogBuilder();
        String dialogText = getString(R.string.cashback_wallet_cannot_transfer_to_bank);
        builder.with(this)
                .icon(R.drawable.insufficient_funds)
                .setHeader(getString(R.string.information))
                .text(dialogText)
                .isKnowMoreVisible(false)
                .buttonText("Okay")
                .build()
                .showBuilderDialog();
    }

    @Override
    public void updateView(Object data, boolean isResponeSuccess, int requestType) {
        // The base class sees every reply first; this screen then hides its progress dialog and
        // handles the result.
        super.updateView(data, isResponeSuccess, requestType);
        hideProgressDialog();
        if (!isResponeSuccess) {
            Toast.makeText(this, "Error Occurred, Please try again Later!!", Toast.LENGTH_SHORT).show();
        } else {
            // Cleared here and set again only when the response code is a success code.
            this.isResponseSuccess = false;
            hideProgressDialog();
            // The bank section is shown for any reply that succeeds at the transport level, even
            // before the response code is checked.
            llLinkBankAccount.setVisibility(View.VISIBLE);
            if (requestType == 119) {
                LinkWalletResponseModel linked_account = (LinkWalletResponseModel) data;
                // Only a code in SUCCESS_LIST fills the fields and the Intent extras. Code 7026
                // opens the link-account dialog instead. Any other code shows the server
                // description and closes the screen.
                if (ApiConstants.RESPONSE_CODE.SUCCESS_LIST.contains((linked_account.getResponse_code()))) {
                    this.isResponseSuccess = true;
                    edtBankName.setText(linked_account.getAccount_details().getBank_name());
                    edtAccountNumber.setText(linked_account.getAccount_details().getAccount_number());
                    edtname.setText(linked_account.getAccount_details().getAccount_holder_name());
                    edtAmount.setText(getResources().getString(R.string.rupee_unicode)+" "+amount);
                    ifsc = linked_account.getAccount_details().getIfsc_code();

                    intent.putExtra("selected_bank",linked_account.getAccount_details().getBank_name());
                    intent.putExtra("account_number",linked_account.getAccount_details().getAccount_number());
                    intent.putExtra("beneficiary_name",linked_account.getAccount_details().getAccount_holder_name());
                    intent.putExtra("amount",amount);
                    // The IFSC travels under the key "0", and CloseWalletSummaryActivity reads it
                    // back with the same key, so both must change together.
                    intent.putExtra("0",ifsc);

                } else if (linked_account.getResponse_code().equals("7026")) {//Account not linked
                    showLinkWalletDialog();
                } else {
                    Toast.makeText(this, linked_account.getResponse_description(), Toast.LENGTH_SHORT).show();
                    // The screen is closed here because without a linked account reply the user
                    // cannot go on.
                    finish();
                }
            }
        }
    }

    /**
     * Offers two ways out. The grey Cancel button opens DashboardActivity and the blue Link Now
     * button opens LinkBankAccountActivity, with this activity passed as the home activity.
     */
    private void showLinkWalletDialog() {
        OperatorInfoDialog.DialogBuilder builder = new OperatorInfoDialog.DialogBuilder();
        String dialogText = "You need to link a bank account for transferring your remaining wallet balance.";
        builder.with(this)
                .icon(R.drawable.insufficient_funds)
                .setHeader(getString(R.string.oops))
                .text(dialogText)
                .isKnowMoreVisible(true)
                .buttonText(getString(R.string.cancel))
                .setBlueButtonText(getString(R.string.link_now))
                .homeActivity("com.tornetro.oxigenwallet.wallet_closer_link.CloseWalletActivity")
                .openActivityOnGreyButtonClicked("com.tornetro.oxigenwallet.dashboard.DashboardActivity")
                .openActivityOnBlueButtonClicked(LinkBankAccountActivity.class.getName())
                .build()
                .showBuilderDialog();
    }

    /**
     * Because this runs on every start, returning from another screen such as
     * LinkBankAccountActivity fetches the linked account again.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // An empty or null amount means the balance could not be worked out, or onCreate returned
        // early, so the screen gives up instead of sending a request.
        if (!TextUtils.isEmpty(amount)) {
            fetchLinkedAccount();
        }else{
            Toast.makeText(CloseWalletActivity.this, getString(R.string.please_try_again), Toast.LENGTH_SHORT).show();
            finish();
        }
    }
}
