/*
 * Gathers the details needed to link a bank account and sends them to a review screen. The user
 * picks a bank on a separate selection screen and types the beneficiary name, the account number
 * twice and, for some banks, an IFSC code. The bank picker replies under request 105, which fills
 * in the bank name and IFSC and decides whether the IFSC field is shown. The review screen replies
 * under 1005, and an OK result there is passed back to this activity's caller. Text watchers clear
 * a field's error as soon as it is edited, and all handlers use the views that setUpUI binds.
 */
package com.tornetro.oxigenwallet.wallet_closer_link;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.base.utils.ConnectivityUtils;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.network.model.response.normal.GetBanksResponseModel;
import com.tornetro.oxigenwallet.sendmoneytobanknew.activities.SendMoneySelectBanksNew;

public class LinkBankAccountActivity extends BaseActivity implements View.OnClickListener {
    private EditText edtIfsc, edtSelectBank, edtBeneficiary, edtAccountNumber, edtConfirmAccountNumber;
    private TextInputLayout beneficiaryNameWrapper, bankNameWrapper, accountNumberWrapper, confirmAccountWrapper, ifscCodeWrapper;
    /**
     * Set only from the bank picker's result, where it supplies the bank name, the IFSC and the
     * full-IFSC flag.
     */
    private GetBanksResponseModel.BankData bankData;
    /**
     * Read from the launching intent's "signup" extra and passed to the review screen unchanged.
     */
    private boolean isSignUp;
    /**
     * Refilled from the intent on each valid submit and forwarded only when it is non-null and
     * non-empty.
     */
    private String home = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_link_bank_account);
        initialiseToolBar(true, getString(R.string.link_your_bank_account));
        // With no network the error dialog is shown and onCreate returns before setUpUI, so no
        // views are bound or wired. If the check itself throws, the exception is printed and setup
        // goes on as if connected.
        try {
            if (!ConnectivityUtils.isNetworkEnabled(this)) {
                showNetworkErrorDialog(true);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (getIntent() != null)
            isSignUp = getIntent().getBooleanExtra("signup", false);
        setUpUI();
    }

    /**
     * Only onTextChanged does work: every change to the field clears the error on that field's
     * wrapper through hideError.
     */
    private void makeTextWatcher(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                hideError(editText.getId());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Maps a view id to its wrapper and turns its error display off. An id that matches no field
     * does nothing.
     */
    private void hideError(int id) {
        if (id == edtSelectBank.getId()) {
            bankNameWrapper.setErrorEnabled(false);
        } else if (id == edtAccountNumber.getId()) {
            accountNumberWrapper.setErrorEnabled(false);
        } else if (id == edtConfirmAccountNumber.getId()) {
            confirmAccountWrapper.setErrorEnabled(false);
        } else if (id == edtBeneficiary.getId()) {
            beneficiaryNameWrapper.setErrorEnabled(false);
        } else if (id == edtIfsc.getId()) {
            ifscCodeWrapper.setErrorEnabled(false);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_link_bank_account:
                // The bank is sent as its displayed name, not as the parcel. IS_FULL_IFSC mirrors
                // whether the IFSC field is visible, which the last bank pick decided.
                if (validate()) {
                    Intent intent = new Intent(this, ReviewLinkBankAccountActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("from_screen", "IFSC");
                    bundle.putString("beneficiary_name", edtBeneficiary.getText().toString().trim());
                    bundle.putString("bank_data", edtSelectBank.getText().toString());
                    bundle.putString("account_number", edtAccountNumber.getText().toString());
                    bundle.putBoolean("IS_FULL_IFSC", ifscCodeWrapper.getVisibility() == View.VISIBLE);
                    bundle.putString("ifsc_code", edtIfsc.getText().toString());
                    home = getIntent().getStringExtra("home");
                    if (home != null && !home.equals(""))
                        bundle.putString("home", home);
                    bundle.putBoolean("signup", isSignUp);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 1005);
                }
                break;
            // Tapping the bank field opens the bank picker, whose result comes back under request
            // 105.
            case R.id.edt_select_bank:
                startActivityForResult(new Intent(this, SendMoneySelectBanksNew.class), 105);
                break;
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so only one error shows at a
     * time. For example, if both the bank and the beneficiary are empty, only the bank error
     * appears.
     */
    private boolean validate() {
        if (TextUtils.isEmpty(edtSelectBank.getText())) {
            bankNameWrapper.setError(getString(R.string.bank_name_empty));
            return false;
        } else if (TextUtils.isEmpty(edtBeneficiary.getText())) {
            beneficiaryNameWrapper.setError(getString(R.string.beneficiary_name_empty));
            return false;
        } else if (TextUtils.isEmpty(edtAccountNumber.getText())) {
            accountNumberWrapper.setError(getString(R.string.account_number_empty));
            return false;
        } else if (edtAccountNumber.getText().length() < 4 || Double.valueOf(edtAccountNumber.getText().toString().trim()) <= 0) {
            accountNumberWrapper.setError(getString(R.string.account_number_invalid));
            return false;
        } else if (TextUtils.isEmpty(edtConfirmAccountNumber.getText())) {
            confirmAccountWrapper.setError(getString(R.string.confirm_account_number_empty));
            return false;
        } else if (!edtConfirmAccountNumber.getText().toString().equals(edtAccountNumber.getText().toString())) {
            confirmAccountWrapper.setError(getString(R.string.account_number_doesnot_match));
            return false;
        } else if (ifscCodeWrapper.getVisibility() == View.VISIBLE && TextUtils.isEmpty(edtIfsc.getText())) {
            ifscCodeWrapper.setError(getString(R.string.ifsc_code_empty));
            return false;
        } else if (ifscCodeWrapper.getVisibility() == View.VISIBLE && edtIfsc.getText().toString().length() < 11) {
            ifscCodeWrapper.setError(getString(R.string.ifsc_code_invalid));
            return false;
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For both requests, a cancelled or failed result leaves every field as it was.
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            case 105:
                bankData = data.getParcelableExtra("selected_bank");
                // Setting the text fires the watchers; the errors are then also cleared directly
                // on both wrappers.
                edtSelectBank.setText(bankData.getBank_name());
                edtIfsc.setText(bankData.getIfsc_code() + "");

                bankNameWrapper.setError(null);
                bankNameWrapper.setErrorEnabled(false);
                ifscCodeWrapper.setError(null);
                ifscCodeWrapper.setErrorEnabled(false);

                // When the bank has no full IFSC, the field is hidden. validate then skips it, and
                // the review screen receives IS_FULL_IFSC as false.
                if (!bankData.getIs_full_ifsc()) {
                    ifscCodeWrapper.setVisibility(View.GONE);
                } else {
                    ifscCodeWrapper.setVisibility(View.VISIBLE);
                }
                break;
            case 1005:
                // Once the review screen confirms, its result data goes to this activity's caller
                // and this screen closes too.
                setResult(RESULT_OK, data);
                finish();
                break;
        }
    }

    /**
     * Looks up every view first, because the watchers and hideError compare against these fields.
     * The IFSC field gets its own watcher rather than the shared one. The bank field only responds
     * to clicks.
     */
    private void setUpUI() {
        edtSelectBank = (EditText) findViewById(R.id.edt_select_bank);
        edtIfsc = (EditText) findViewById(R.id.edtt_ifsc);
        edtBeneficiary = (EditText) findViewById(R.id.edt_beneficiary_name);
        edtAccountNumber = (EditText) findViewById(R.id.edt_account_number);
        edtConfirmAccountNumber = (EditText) findViewById(R.id.edt_re_eaccount_number);
        beneficiaryNameWrapper = (TextInputLayout) findViewById(R.id.beneficiary_name_wrapper);
        bankNameWrapper = (TextInputLayout) findViewById(R.id.bank_name_wrapper);
        accountNumberWrapper = (TextInputLayout) findViewById(R.id.account_number_wrapper);
        ifscCodeWrapper = (TextInputLayout) findViewById(R.id.ifsc_code_wrapper);
        confirmAccountWrapper = (TextInputLayout) findViewById(R.id.re_enter_account_number_wrapper);

        makeTextWatcher(edtSelectBank);
        makeTextWatcher(edtAccountNumber);
        makeTextWatcher(edtConfirmAccountNumber);
        makeTextWatcher(edtBeneficiary);
        edtIfsc.addTextChangedListener(ifscWatcher);

        overrideEnterkey(edtAccountNumber);
        overrideEnterkey(edtConfirmAccountNumber);
        overrideEnterkey(edtBeneficiary);
        overrideEnterkey(edtIfsc);
        edtSelectBank.setOnClickListener(this);
        findViewById(R.id.btn_link_bank_account).setOnClickListener(this);
    }

    /**
     * Attached only in setUpUI, so its callbacks run after edtIfsc and ifscCodeWrapper are
     * assigned.
     */
    TextWatcher ifscWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(final CharSequence charSequence, final int i, final int i1, final int i2) {
            hideError(edtIfsc.getId());
            ifscCodeWrapper.setError(null);
            ifscCodeWrapper.setErrorEnabled(false);
            // a complete IFSC code is 11 characters long
            if (charSequence.length() == 11) {
                // This runs on any change that leaves exactly 11 characters. Text pasted past 11
                // does not trigger it.
                hideSoftKeyboard();
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };
}
