/*
 * Lets the user send a virtual card by SMS from a pager page hosted by SendCardToFriendActivity.
 * The number field keeps a fixed "+91" prefix: a TextWatcher puts it back whenever it is removed.
 * Validation and the API call use only the text after the prefix, through substring(3). A number
 * picked from contacts is cut down to its last ten characters, according to its length, and placed
 * after the prefix. OK calls hitApiRequest with 75, "sms" and those digits, but only if the number
 * is valid and is not the user's own.
 */
package com.tornetro.oxigenwallet.VirtualVisaCard.fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputLayout;
import com.tornetro.base.ui.fragment.BasePagerFragment;
import com.tornetro.base.utils.CommonFunctionsUtil;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.VirtualVisaCard.activity.SendCardToFriendActivity;
import com.tornetro.oxigenwallet.VirtualVisaCard.models.VVCCardModel;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ShareViaMobileFragment extends BasePagerFragment {

    TextView cardCreationDate, cardValue, okButton;
    EditText edtMobileNumber;
    TextInputLayout mobileWrapper;
    EditText edtMessage;
    ImageView contact;
    TextView cardNumber;
    VVCCardModel vvcCard;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_share_vvc_mobile, container, false);
        try {
            // An exception during setup is only printed, and the view is still returned.
            initViews(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    private void initViews(View view) {


        cardNumber = (TextView) view.findViewById(R.id.txt_cardno_value);
        cardValue = (TextView) view.findViewById(R.id.txt_card_value);
        cardCreationDate = (TextView) view.findViewById(R.id.txt_date_value);
        edtMobileNumber = (EditText) view.findViewById(R.id.edtMobileno);
        edtMessage = (EditText) view.findViewById(R.id.edtMessage);
        contact = (ImageView) view.findViewById(R.id.contact_list);
        mobileWrapper = (TextInputLayout) view.findViewById(R.id.mobile_wrapper);

        // The prefix is set before the watcher is attached, so this call does not run the watcher.
        edtMobileNumber.setText("+91");

        if (getArguments() != null)
            vvcCard = getArguments().getParcelable("VVC_CARD");

        if (vvcCard != null) {
            cardNumber.setText(vvcCard.getFormattedCard());
            try {
                // Any exception from paisetoRupee, such as one caused by a missing amount, is
                // printed, and the value view keeps its layout text.
                cardValue.setText(paisetoRupee(getArguments().getString("AMOUNT_TO_SHARE")));
            }catch (Exception ex){
                ex.printStackTrace();
            }

            long dateInMillis = vvcCard.creatingTimeStamp;

            Date date = new Date(dateInMillis);
            // The dots are replaced with spaces below, giving the day, full month name and year
            // separated by spaces.
            SimpleDateFormat formatter = new SimpleDateFormat("dd.MMMM.yyyy");
            String strDate = formatter.format(date);
            cardCreationDate.setText(strDate.replace(".", " "));
        }

        contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent contactIntent = new Intent(
                        Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                // The picker is limited to phone-number rows, so the returned URI points to a row
                // that has the Phone.NUMBER column read in onActivityResult.
                contactIntent.setType("vnd.android.cursor.dir/phone_v2");
                // The request code 107 is matched in onActivityResult to handle the picked
                // contact.
                startActivityForResult(contactIntent, 107);
            }
        });

        okButton = (TextView) view.findViewById(R.id.okButton);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // substring(3) drops the "+91", so the host gets only the digits the user entered,
                // and it is called only after validate passes.
                if(validate()){
                    ((SendCardToFriendActivity)getMainActivity()).hitApiRequest(75,"sms",edtMobileNumber.getText().toString().substring(3));

                }

            }
        });
        edtMobileNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mobileWrapper.setErrorEnabled(false);

                if (edtMobileNumber.getText().toString().length() >= 0) {
                    mobileWrapper.setErrorEnabled(false);
                    mobileWrapper.setError(null);
                }

                // If an edit removes or changes the prefix, the whole field is reset to "+91",
                // which drops any typed digits, and the cursor moves to the end. That setText runs
                // this watcher again, and it stops because the prefix is now present.
                if (!edtMobileNumber.getText().toString().startsWith("+91")) {
                    edtMobileNumber.setText("+91");
                    edtMobileNumber.setSelection(edtMobileNumber.getText().length());
                }

                // Thirteen characters is "+91" plus ten digits, so the keyboard hides once a full
                // number has been typed.
                if (edtMobileNumber.getText().toString().length() == 13) {
                    getMainActivity().hideKeyboard();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // This runs through the watcher, which leaves the text alone because it starts with "+91".
        // The cursor moves to the end so typing continues after the prefix.
        edtMobileNumber.setText("+91");
        edtMobileNumber.setSelection(edtMobileNumber.getText().length());
    }

    @Override
    public void onFragmentFocused() {

    }

    private boolean validate(){
        // The format check comes first, so the own-number comparison only sees well-formed input.
        // Both checks use the text after "+91".
        if(!CommonFunctionsUtil.validateMobileNumber(edtMobileNumber.getText().toString().substring(3))){
            mobileWrapper.setError(getContext().getResources().getString(R.string.invalid_mobile_number));
            mobileWrapper.setErrorEnabled(true);
            return false;
        }
        else if(CommonFunctionsUtil.isSelfNumber(getMainActivity().getMDNwithoutPrefix(),edtMobileNumber.getText().toString().substring(3))){
            mobileWrapper.setError(getString(R.string.sender_and_bene));
            mobileWrapper.setErrorEnabled(true);
            return false;
        }

        return true;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 107:
                if (resultCode == Activity.RESULT_OK) {
                    Uri contactData = data.getData();
                    Cursor c = getMainActivity().getContentResolver().query(contactData, null, null, null, null);
                    // Every row of the cursor is visited, and each accepted number overwrites the
                    // field, so the last acceptable row wins.
                    while (c != null && c.moveToNext()) {
                        String number = c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        // The length checks below apply to the output of the inherited
                        // formatPhoneNumber, not to the raw contact text.
                        number = formatPhoneNumber(number);
                        // Only results of 10 to 12 characters are used; any other length leaves
                        // the field unchanged.
                        if (number.length() >= 10 & number.length() <= 12) {
                            switch (number.length()) {
                                // Ten characters are used as they are. Eleven drop the first
                                // character, so "0" plus ten digits keeps the ten. Twelve drop the
                                // first two, so "91" plus ten digits keeps the ten.
                                case 10:
                                    edtMobileNumber.setText("+91" + number);
                                    break;
                                case 11:
                                    edtMobileNumber.setText("+91" + number.substring(1));
                                    break;
                                case 12:
                                    edtMobileNumber.setText("+91" + number.substring(2));
                                    break;
                            }
                        }

                    }
                    c.close();
                }
                break;
        }
    }

}
