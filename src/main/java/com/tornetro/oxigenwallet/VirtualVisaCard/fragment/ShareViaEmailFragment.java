/*
 * Lets the user send a virtual card by e-mail from a pager page hosted by
 * SendCardToFriendActivity. The card summary is filled from the VVC_CARD parcel and the
 * AMOUNT_TO_SHARE string in the fragment arguments. The OK button runs validate, and if it passes
 * it calls the host's hitApiRequest with 75, the channel "email" and the trimmed address. The
 * input field and its wrapper keep their mobile names but hold an e-mail address here.
 */
package com.tornetro.oxigenwallet.VirtualVisaCard.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

public class ShareViaEmailFragment extends BasePagerFragment {

    TextView cardCreationDate, cardValue, okButton;
    EditText edtMobileNumber;
    TextInputLayout mobileWrapper;
    EditText edtMessage;
    TextView cardNumber;
    VVCCardModel vvcCard;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_share_vvc_email, container, false);
        // An exception during setup is only printed, and the inflated view is still returned,
        // possibly partly wired.
        try {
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
        mobileWrapper = (TextInputLayout) view.findViewById(R.id.mobile_wrapper);

        // Without arguments, vvcCard stays null and the card summary views keep whatever the
        // layout gives them.
        if (getArguments() != null)
            vvcCard = getArguments().getParcelable("VVC_CARD");

        if (vvcCard != null) {
            cardNumber.setText(vvcCard.getFormattedCard());
            try {
                // Any exception from paisetoRupee, such as one caused by a missing amount, is
                // printed, and the value view is left as laid out.
                cardValue.setText(paisetoRupee(getArguments().getString("AMOUNT_TO_SHARE")));
            }catch (Exception ex){
                ex.printStackTrace();
            }

            long dateInMillis = vvcCard.creatingTimeStamp;

            Date date = new Date(dateInMillis);
            // The dots in this pattern become spaces on the next lines, giving the day, full month
            // name and year separated by spaces.
            SimpleDateFormat formatter = new SimpleDateFormat("dd.MMMM.yyyy");
            String strDate = formatter.format(date);
            cardCreationDate.setText(strDate.replace(".", " "));
        }

        okButton = (TextView) view.findViewById(R.id.okButton);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // getMainActivity must be a SendCardToFriendActivity, or this cast throws when the
                // button is tapped.
                if(validate()){
                    ((SendCardToFriendActivity)getMainActivity()).hitApiRequest(75,"email",edtMobileNumber.getText().toString().trim());
                }

            }
        });

        getMainActivity().overrideEnterkey(edtMobileNumber);

        edtMobileNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit clears a shown error, so the message set in validate lasts only until
                // the user types again.
                mobileWrapper.setErrorEnabled(false);
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    @Override
    public void onFragmentFocused() {

    }

    private boolean validate(){
        // The text is trimmed so that surrounding spaces do not fail the check, and the same
        // trimmed text is sent to the API.
        if(!CommonFunctionsUtil.validateEmail(edtMobileNumber.getText().toString().trim())){
            mobileWrapper.setError(getContext().getResources().getString(R.string.invalid_email_id));
            mobileWrapper.setErrorEnabled(true);
            return false;
        }
        return true;
    }
}
