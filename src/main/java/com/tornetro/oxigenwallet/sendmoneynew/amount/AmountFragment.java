/*
 * One amount page serves three modes chosen by its flag argument; onCreateView fixes the mode and
 * shows only that mode's fields. Continue checks the amount, then either opens the bank review
 * with a beneficiary built from the fields, or asks for the PIN. After the PIN it sends a signed
 * wallet-to-wallet request and handles the reply as its own Volley listener. The host activity
 * must implement AmountScreenCallback for the progress calls.
 */
package com.tornetro.oxigenwallet.sendmoneynew.amount;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tornetro.base.network.VolleyStringRequest;
import com.tornetro.oxigenwallet.ApplicationClass;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.Splash;
import com.tornetro.oxigenwallet.common.BaseActivity2;
import com.tornetro.oxigenwallet.core.ActionBarStyler;
import com.tornetro.oxigenwallet.core.ServerConfig;
import com.tornetro.oxigenwallet.core.UserSession;
import com.tornetro.oxigenwallet.crypto.RequestSigner;
import com.tornetro.oxigenwallet.network.model.response.normal.VasGetBeneficiariesResponseModel.BeneficiaryDataModel;
import com.tornetro.oxigenwallet.sendmoneynew.activity.SendMoneyBankReviewActivity;
import com.tornetro.oxigenwallet.sendmoneynew.activity.SendMoneyMobileReceipt;
import com.tornetro.oxigenwallet.sendmoneynew.interfaces.SendMoneyPage;
import com.tornetro.oxigenwallet.utils.RequestIdGenerator;

import org.json.JSONObject;

/**
 * The amount page of the older send and ask screens; its "flag" argument says what for: "send" (to a
 * mobile number: PIN, then VAS_WALLETTOWALLET and the receipt), "sendmoneybank" (to a bank account, or
 * by mobile number and MMID after a link with "mmid": on to the bank review) or "ask" (the number to
 * ask; the ask screen takes the amount).
 */
public class AmountFragment extends Fragment implements SendMoneyPage, View.OnClickListener,
        Response.Listener<String>, Response.ErrorListener {

    /**
     * Stays "send" when the arguments are missing or carry no flag.
     */
    private String flag = "send";
    private EditText mobileEdit, amountEdit, accountHolderEdit, accountNumberEdit, ifscEdit, bankNameEdit, mmidEdit;
    /** A bank transfer by the payee's mobile number and MMID (a link to the bank tab with "mmid"), not by account. */
    private boolean byMmid;
    private TextView errorText, balanceText;
    /**
     * Both are captured in onClick, before the PIN dialog opens, and sendTransfer and the receipt
     * reuse them, so later edits of the fields change nothing already sent.
     */
    private String recipient, amount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.amount_page, container, false);
        if (getArguments() != null && getArguments().getString("flag") != null)
            flag = getArguments().getString("flag");
        mobileEdit = view.findViewById(R.id.pageMobile);
        amountEdit = view.findViewById(R.id.pageAmount);
        accountHolderEdit = view.findViewById(R.id.pageAccountHolder);
        accountNumberEdit = view.findViewById(R.id.pageAccountNumber);
        ifscEdit = view.findViewById(R.id.pageIfsc);
        bankNameEdit = view.findViewById(R.id.pageBankName);
        mmidEdit = view.findViewById(R.id.pageMmid);
        errorText = view.findViewById(R.id.pageError);
        balanceText = view.findViewById(R.id.pageBalance);
        boolean bank = "sendmoneybank".equals(flag), ask = "ask".equals(flag);
        // byMmid needs both the bank flag and a BaseActivity2 host whose successRedirectKey equals
        // 5; any other host gives a transfer by account.
        byMmid = bank && getActivity() instanceof BaseActivity2 && ((BaseActivity2) getActivity()).successRedirectKey == 5;
        // Visibility per mode: bank shows the bank block, and byMmid hides the account fields and
        // shows MMID. The mobile field hides only for a transfer by account, and ask hides the
        // amount and Continue.
        view.findViewById(R.id.pageBankLayout).setVisibility(bank ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.pageAccountLayout).setVisibility(byMmid ? View.GONE : View.VISIBLE);
        mmidEdit.setVisibility(byMmid ? View.VISIBLE : View.GONE);
        mobileEdit.setVisibility(bank && !byMmid ? View.GONE : View.VISIBLE);
        amountEdit.setVisibility(ask ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.pageContinue).setVisibility(ask ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.pageContinue).setOnClickListener(this);
        // Called once here, so the balance shows before any tab selection event arrives.
        onPageSelected();
        return view;
    }

    /** Shows the wallet balance that the app last heard. */
    @Override
    public void onPageSelected() {
        // An empty or null balance shows as "0.00". The null check on balanceText covers calls
        // made before onCreateView has set the field.
        String balance = ((ApplicationClass) getActivity().getApplicationContext()).getBalance();
        if (balanceText != null)
            balanceText.setText(getString(R.string.page_balance, TextUtils.isEmpty(balance) ? "0.00" : balance));
    }

    /** The mobile number typed on the page, as its last 10 digits ("" when not a valid number). */
    public String getMobile() {
        String number = mobileEdit.getText().toString().trim();
        // Only numbers the validator accepts are cut to their last ten characters; if
        // "919876543210" is accepted it yields "9876543210". Anything rejected yields "", which
        // callers treat as missing.
        return ActionBarStyler.isValidMobileNumber(number) ? number.substring(number.length() - 10) : "";
    }

    @Override
    public void onClick(View v) {
        errorText.setText("");
        amount = amountEdit.getText().toString().trim();
        // Only whole numbers above zero pass. "250" passes, while "12.50", "-5", an empty field
        // and "000" get the amount error.
        if (!amount.matches("\\d+") || Integer.parseInt(amount) == 0) {
            errorText.setText(R.string.page_enter_amount);
        } else if ("sendmoneybank".equals(flag)) {
            openBankReview();
        } else if (getMobile().isEmpty()) {
            errorText.setText(R.string.page_enter_mobile);
        } else {
            // recipient takes the trimmed ten-digit form, which is what the request and the
            // receipt use.
            recipient = getMobile();
            showPinDialog();
        }
    }

    private void openBankReview() {
        // The holder name is always required. byMmid also needs a valid mobile and an MMID, and a
        // transfer by account needs an account number and an IFSC; the bank name may stay empty.
        if (accountHolderEdit.getText().toString().trim().isEmpty() || (byMmid
                ? getMobile().isEmpty() || mmidEdit.getText().toString().trim().isEmpty()
                : accountNumberEdit.getText().toString().trim().isEmpty() || ifscEdit.getText().toString().trim().isEmpty())) {
            // One error message covers every missing field of the mode.
            errorText.setText(byMmid ? R.string.page_enter_mmid : R.string.page_enter_account);
            return;
        }
        BeneficiaryDataModel beneficiary = new BeneficiaryDataModel();
        beneficiary.setBeneficiary_name(accountHolderEdit.getText().toString().trim());
        if (byMmid) {
            beneficiary.setMobile(getMobile());
            beneficiary.setMmid(mmidEdit.getText().toString().trim());
        } else {
            beneficiary.setAccount_no(accountNumberEdit.getText().toString().trim());
            // The IFSC is sent upper-cased, so "abcd0001234" becomes "ABCD0001234".
            beneficiary.setIfsc_code(ifscEdit.getText().toString().trim().toUpperCase());
            beneficiary.setBank_name(bankNameEdit.getText().toString().trim());
        }
        Intent intent = new Intent(getActivity(), SendMoneyBankReviewActivity.class);
        // The review activity reads these values back under exactly these extra keys.
        intent.putExtra("BenificiaryDeatils", beneficiary);
        intent.putExtra("Amount", amount);
        // ifscVisible is false exactly when the transfer goes by MMID.
        intent.putExtra("ifscVisible", !byMmid);
        startActivity(intent);
    }

    /** The wallet PIN for the transfer (the dialog of the bank review). */
    private void showPinDialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.enderpassword_dailog_new);
        final EditText pin = dialog.findViewById(R.id.edtState);
        // An empty PIN keeps the dialog open; otherwise the dialog closes before the request is
        // built.
        dialog.findViewById(R.id.submit).setOnClickListener(v -> {
            if (pin.getText().length() == 0) return;
            dialog.dismiss();
            sendTransfer(pin.getText().toString());
        });
        dialog.show();
    }

    private void sendTransfer(String pin) {
        ((AmountScreenCallback) getActivity()).showProgress();
        UserSession session = new UserSession(getActivity());
        JSONObject request = new JSONObject();
        try {
            JSONObject user = new JSONObject().put("mdn", session.getMdn()).put("wallet", "GNOXG").put("is_loggedin", "1");
            // The recipient gets the prefix "91" and the amount is multiplied by 100, so "250" to
            // "9876543210" goes out as amount "25000" to "919876543210". Surcharge and fee are
            // sent as "0".
            JSONObject data = new JSONObject().put("recipient", "91" + recipient)
                    .put("amount", String.valueOf(Integer.parseInt(amount) * 100))
                    .put("surcharge", "0").put("fee", "0").put("currency_code", "INR");
            JSONObject txn = new JSONObject().put("time_stamp", session.timeStamp)
                    .put("request_id", RequestIdGenerator.generate(session.getMdn())).put("txn_description", "P2P");
            JSONObject device = new JSONObject().put("device_os", "Android").put("device_os_version", Splash.androidVersion)
                    .put("latitude", Splash.latitude).put("longitude", Splash.longitude).put("imei", Splash.imei)
                    .put("model_name", Splash.deviceModel);
            JSONObject channel = new JSONObject().put("requester", "11").put("instrument", "3").put("channel_instance_id", "01");
            // The typed PIN goes into password_info under "data".
            JSONObject password = new JSONObject().put("type", "VERIFY_USER").put("security_type", "TYPE_0").put("data", pin);
            JSONObject serviceRequest = new JSONObject().put("channel_info", channel).put("device_info", device)
                    .put("transaction_info", txn).put("user", user).put("transaction_data", data).put("password_info", password);
            request.put("_service", "VAS_WALLETTOWALLET").put("_version", "1.0").put("service_request", serviceRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ServerConfig serverConfig = new ServerConfig();
        serverConfig.load(getActivity());
        // The signature is computed over request.toString(), and that same string is sent as the
        // body. signed[2] goes in as the signature, signed[1] as the timestamp and signed[0] as
        // the key, following the constructor's parameter order.
        String[] signed = RequestSigner.sign(request.toString());
        VolleyStringRequest transfer = new VolleyStringRequest(Request.Method.POST, serverConfig.serviceUrl, signed[2], this, this,
                request.toString(), signed[1], signed[0]);
        // A 180000 ms timeout with zero retries: Volley waits up to three minutes and never
        // resends the transfer on its own.
        transfer.setRetryPolicy(new DefaultRetryPolicy(180000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        ApplicationClass.getInstance().addToRequestQueue(transfer);
    }

    /** The transfer's reply: done goes to the receipt, else the server's reason is shown. */
    @Override
    public void onResponse(String response) {
        // The fragment may be detached when the reply arrives; the reply is then dropped and no
        // dialog is shown.
        if (getActivity() == null) return;
        ((AmountScreenCallback) getActivity()).hideProgress();
        try {
            JSONObject serviceResponse = new JSONObject(response).getJSONObject("service_response");
            JSONObject info = serviceResponse.getJSONObject("response_info");
            // Only host_code "0" counts as success; any other code shows host_description.
            if (!"0".equals(info.optString("host_code"))) {
                new UserSession(getActivity()).showErrorDialog(getActivity(), info.optString("host_description"));
                return;
            }
            JSONObject txn = serviceResponse.optJSONObject("transaction_info");
            Intent receipt = new Intent(getActivity(), SendMoneyMobileReceipt.class);
            receipt.putExtra("flag", flag);
            receipt.putExtra("recipientNumber", recipient);
            receipt.putExtra("amount", amount);
            // A reply without transaction_info gives an empty transaction number and date instead
            // of failing.
            receipt.putExtra("transaction_number", txn == null ? "" : txn.optString("transaction_no"));
            receipt.putExtra("transaction_date", txn == null ? "" : txn.optString("time_stamp"));
            receipt.putExtra("transactionVia", true);
            receipt.putExtra("transferVia", 5);
            startActivity(receipt);
            // Finishing the host removes the amount screen, so back from the receipt does not
            // return to it.
            getActivity().finish();
        } catch (Exception e) {
            // Text that is not JSON, or a reply without service_response or response_info, ends
            // here with the try-again dialog.
            new UserSession(getActivity()).showErrorDialog(getActivity(), getString(R.string.page_try_again));
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The same detach guard as in onResponse; any network error then shows the try-again
        // dialog.
        if (getActivity() == null) return;
        ((AmountScreenCallback) getActivity()).hideProgress();
        new UserSession(getActivity()).showErrorDialog(getActivity(), getString(R.string.page_try_again));
    }
}
