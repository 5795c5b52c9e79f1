/*
 * Collects a new bank beneficiary: bank name, beneficiary name, an account number entered twice
 * and an ifsc code. Tapping the bank field opens SendMoneySelectBanksNew for a result, and the
 * chosen bank fills both the bank name and the ifsc fields. Text watchers clear a field's error as
 * it is edited and stop the ifsc field from being erased below its first four characters. Proceed
 * runs validate and sends the entered values to ReviewActivityAddedBeneficiary; when that screen
 * returns OK, its result is passed to the host activity, which is then finished.
 */
package com.tornetro.oxigenwallet.sendmoneytobanknew.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.tornetro.base.ui.fragment.BasePagerFragment;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.network.model.response.normal.GetBanksResponseModel;
import com.tornetro.oxigenwallet.sendmoneytobanknew.activities.ReviewActivityAddedBeneficiary;
import com.tornetro.oxigenwallet.sendmoneytobanknew.activities.SendMoneySelectBanksNew;
import com.tornetro.oxigenwallet.utils.ExtendedEditText;
import com.tornetro.oxigenwallet.utils.LoggerUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AddBeneficiaryFragmentIFSC extends BasePagerFragment implements View.OnClickListener {

    private EditText edtSelectBank, edtBeneficiary;
    private EditText edtAccountNumber, edtConfirmAccountNumber;
    /**
     * Bank last returned by the bank picker; it is set only in onActivityResult.
     */
    private GetBanksResponseModel.BankData bankData;

    private ExtendedEditText edtIfsc;
    private TextInputLayout beneficiaryNameWrapper, bankNameWrapper, accountNumberWrapper, ifscCodeWrapper, confirmAccountWrapper;
    /**
     * Last ifsc text seen at exactly 4 or 11 characters, used to restore the first four characters
     * when the user deletes into them. It is either empty or at least four characters long, which
     * keeps the substring calls below in range.
     */
    String ifsc = "";

    @Override
    public void onFragmentFocused() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.add_beneficiary_ifsc, container, false);

        edtSelectBank = (EditText) view.findViewById(R.id.edt_select_bank);
        edtIfsc = (ExtendedEditText) view.findViewById(R.id.edtt_ifsc);
        edtBeneficiary = (EditText) view.findViewById(R.id.edt_beneficiary);
        edtAccountNumber = (EditText) view.findViewById(R.id.edt_account_number);
        edtConfirmAccountNumber = (EditText) view.findViewById(R.id.edt_re_eaccount_number);
        beneficiaryNameWrapper = (TextInputLayout) view.findViewById(R.id.beneficiary_name_wrapper);
        bankNameWrapper = (TextInputLayout) view.findViewById(R.id.bank_name_wrapper);
        accountNumberWrapper = (TextInputLayout) view.findViewById(R.id.account_number_wrapper);
        ifscCodeWrapper = (TextInputLayout) view.findViewById(R.id.ifsc_code_wrapper);
        confirmAccountWrapper = (TextInputLayout) view.findViewById(R.id.re_enter_account_number_wrapper);

        // All five fields get a watcher, so typing in any of them clears its own error; only the
        // ifsc field gets the extra length handling.
        makeTextWatcher(edtSelectBank);
        makeTextWatcher(edtAccountNumber);
        makeTextWatcher(edtIfsc);
        makeTextWatcher(edtConfirmAccountNumber);
        makeTextWatcher(edtBeneficiary);

        getMainActivity().overrideEnterkey(edtAccountNumber);
        getMainActivity().overrideEnterkey(edtConfirmAccountNumber);
        getMainActivity().overrideEnterkey(edtBeneficiary);
        getMainActivity().overrideEnterkey(edtIfsc);

        edtSelectBank.setOnClickListener(this);
        view.findViewById(R.id.proceed).setOnClickListener(this);

        return view;
    }

    private void makeTextWatcher(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Runs on every edit, including programmatic setText calls such as the bank picker
                // filling the fields.
                hideError(editText.getId());
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (editText.getId() == R.id.edtt_ifsc) {
                    // Caches the text at the two lengths of interest and moves the cursor to the
                    // end; for example, typing the eleventh character stores the full code.
                    if (s.length() == 11 || s.length() == 4) {
                        if (s.length() == 11) {
                            edtIfsc.setSelection(11);
                            ifsc = edtIfsc.getText().toString();
                        } else {
                            edtIfsc.setSelection(4);
                            ifsc = edtIfsc.getText().toString();
                        }

                    }

                    // If the text drops below four characters, the first four cached characters
                    // are restored: with "ABCD0123456" cached, deleting down to "ABC" resets the
                    // field to "ABCD". That setText re-enters this watcher, which then caches
                    // "ABCD".
                    if (s.length() > 0 && editText.getText().toString().length() < 4 && ifsc.length() >= 4) {
                        edtIfsc.setText(ifsc.substring(0, 4));
                        edtIfsc.setSelection(4);
                    }

                    // An empty field, for example after select-all and delete, is also reset to
                    // the cached first four characters. The cursor is moved to the end after a 100
                    // ms delay, posted through a Handler on the current thread's looper.
                    if (edtIfsc.getText().toString().isEmpty() && !ifsc.isEmpty()) {//case for backspace last character
                        edtIfsc.setText(ifsc.substring(0, 4));
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                edtIfsc.setSelection(edtIfsc.getText().toString().length());
                            }
                        }, 100);

                    }
                }
            }
        });
    }

    /**
     * Maps an edited view's id to its TextInputLayout and turns off that wrapper's error; ids of
     * any other views are ignored.
     */
    private void hideError(int radioButtonId) {
        if (radioButtonId == edtSelectBank.getId()) {
            bankNameWrapper.setErrorEnabled(false);
        } else if (radioButtonId == edtAccountNumber.getId()) {
            accountNumberWrapper.setErrorEnabled(false);
        } else if (radioButtonId == edtConfirmAccountNumber.getId()) {
            confirmAccountWrapper.setErrorEnabled(false);
        } else if (radioButtonId == edtBeneficiary.getId()) {
            beneficiaryNameWrapper.setErrorEnabled(false);
        } else if (radioButtonId == edtIfsc.getId()) {
            ifscCodeWrapper.setErrorEnabled(false);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edt_select_bank:
                // Request code 105 ties the bank picker's result to the case in onActivityResult
                // that fills the bank and ifsc fields.
                startActivityForResult(new Intent(getMainActivity(), SendMoneySelectBanksNew.class), 105);
                break;
            case R.id.proceed:
                if (validate()) {
                    Intent intent = (new Intent(getMainActivity(), ReviewActivityAddedBeneficiary.class));
                    Bundle bundle = new Bundle();
                    // Keys and values passed to the review screen. The beneficiary name is
                    // trimmed, but the account number and ifsc are sent as typed.
                    bundle.putString("from_screen", "IFSC");
                    bundle.putString("beneficiary_name", edtBeneficiary.getText().toString().trim());
                    bundle.putString("bank_data", edtSelectBank.getText().toString());
                    bundle.putString("account_number", edtAccountNumber.getText().toString());
                    // Visibility 0 is View.VISIBLE, so this flag is true only while the ifsc field
                    // is shown.
                    bundle.putBoolean("IS_FULL_IFSC", ifscCodeWrapper.getVisibility() == 0);
                    bundle.putString("ifsc_code", edtIfsc.getText().toString());
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 1005);

                }
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than OK, including a cancelled picker, leaves the form as it was.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 105:
                bankData = (GetBanksResponseModel.BankData) data.getParcelableExtra("selected_bank");
                LoggerUtil.e("TAGGGAGAG:: ", new Gson().toJson(bankData));
                edtSelectBank.setText(bankData.getBank_name());
                // Filling the ifsc field this way also runs its watcher, so a code of 4 or 11
                // characters becomes the cached value.
                edtIfsc.setText(bankData.getIfsc_code());
                bankNameWrapper.setError(null);
                bankNameWrapper.setErrorEnabled(false);
                ifscCodeWrapper.setError(null);
                ifscCodeWrapper.setErrorEnabled(false);
                break;
            case 1005:
                // The review screen's result data is forwarded unchanged to whoever started the
                // host activity.
                getMainActivity().setResult(Activity.RESULT_OK, data);
                getMainActivity().finish();
                break;
        }
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure, setting an error on just
     * that field's wrapper; returns true only when every check passes.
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
        } else if (ifscCodeWrapper.getVisibility() == 0 && TextUtils.isEmpty(edtIfsc.getText())) {
            ifscCodeWrapper.setError(getString(R.string.ifsc_code_empty));
            return false;
        } else if (ifscCodeWrapper.getVisibility() == 0 && edtIfsc.getText().toString().length() < 11) {
            ifscCodeWrapper.setError(getString(R.string.ifsc_code_invalid));
            return false;
        } else if (ifscCodeWrapper.getVisibility() == 0 && !isIfscCodeValid(edtIfsc.getText().toString())) {
            ifscCodeWrapper.setError(getString(R.string.ifsc_code_invalid_));
            return false;
        }
        return true;
    }

    /**
     * Returns false for an empty string. Otherwise the whole string must match the pattern: four
     * characters from the letter class, a literal 0, then six digits. "ABCD0123456" passes,
     * "ABCD1123456" fails on its fifth character, and lower-case letters are accepted.
     */
    public static boolean isIfscCodeValid(String eifsc) {
        if (eifsc.length() > 0) {
            Pattern pattern;
            Matcher matcher;
            String IFSC_PATTERN = "[A-Z|a-z]{4}[0][\\d]{6}$";
            pattern = Pattern.compile(IFSC_PATTERN);
            matcher = pattern.matcher(eifsc);
            return matcher.matches();
        } else {
            return false;
        }
    }

    /**
     * Drawable that paints a fixed string in black, at the size given by the text_size_16sp
     * dimension, aligned from its left edge.
     */
    public static class TextDrawable extends Drawable {
        private final String text;
        private final Paint paint;

        public TextDrawable(String text, Context context) {
            this.text = text;
            this.paint = new Paint();
            paint.setColor(Color.BLACK);
            paint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.text_size_16sp));
            paint.setAntiAlias(true);
            paint.setTextAlign(Paint.Align.LEFT);
        }

        @Override
        public void draw(Canvas canvas) {
            // The text is drawn with its baseline 6 px below the top of the canvas, starting at x
            // 0; the drawable's bounds are not consulted.
            canvas.drawText(text, 0, 6.0f, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter cf) {
            paint.setColorFilter(cf);
        }

        @Override
        public int getOpacity() {
            // Reported as translucent because draw paints only the glyphs and leaves the rest of
            // the area untouched.
            return PixelFormat.TRANSLUCENT;
        }
    }

}
