/*
 * Shows one virtual card's details: balances, number, CVV, expiry, a hidden PIN field and a mini
 * statement list, all filled from intent extras. The statement arrives as a serializable array and
 * is converted to String[][]. The third column of its last row is the remaining balance, used both
 * for the unused-balance text and for the balance dialog. Delete asks for confirmation with
 * CommonDialog, then runs cancelVCC off the main thread in DeleteCard and returns to the card list
 * if the call succeeds. Copy puts the card number on the clipboard, and share forwards the card
 * and the shown balance to SendCardToFriendActivity.
 */
package com.tornetro.oxigenwallet.VirtualVisaCard.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melnelin.vcc.mobile.api.VCCApiException;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.base.utils.CommonFunctionsUtil;
import com.tornetro.base.utils.ConnectivityUtils;
import com.tornetro.base.utils.WebViewActivity;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.UrlManager;
import com.tornetro.oxigenwallet.VirtualVisaCard.VVCMainClass;
import com.tornetro.oxigenwallet.VirtualVisaCard.adapters.MiniStatementAdapter;
import com.tornetro.oxigenwallet.VirtualVisaCard.models.VVCCardModel;
import com.tornetro.oxigenwallet.dialogs.CommonDialog;
import com.tornetro.oxigenwallet.dialogs.CommonDialogListener;
import com.tornetro.oxigenwallet.dialogs.OperatorInfoDialog;
import com.tornetro.oxigenwallet.utils.LoggerUtil;

import java.util.Arrays;

public class VVCMiniStatementActivity extends BaseActivity implements CommonDialogListener {

    TextView rblAvailableBalance;
    TextView currentCardUnusedBalance;
    TextView cardNumber, cardCvvNumber, cardExpiryDate, termsAndConditions;
    ImageView deleteIcon, copyIcon, shareIcon;
    EditText cardPin;
    RecyclerView miniStatementListRecyclerView;
    MiniStatementAdapter adapter;
    CommonDialog commonDialog;
    /**
     * Statement rows. getUsedAmount sums column 1 over all rows, and getRemaining reads column 2
     * of the last row.
     */
    String[][] result;

    VVCCardModel vvcCard;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vvc_card_details);

        try {
            // The order matters: setValuesInViews uses the view fields that initViews looks up.
            // Any exception is only printed, so the screen may stay partly filled.
            initialiseToolBar(true, "Card Details", true, false);
            initViews();
            setValuesInViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setValuesInViews() {

        if (getIntent() != null) {

            Bundle b = getIntent().getExtras();

            if (b != null && b.getSerializable("VVC_MINI_STATEMENT") != null) {
                try {
                    // A serialized array comes back as Object[]. Copying it with String[][].class
                    // gives a typed array, and an element that is not a String[] throws
                    // ArrayStoreException. That exception is caught, so result stays null.
                    Object[] temp1 = (Object[]) b.getSerializable("VVC_MINI_STATEMENT");
                    result = Arrays.copyOf(temp1, temp1.length, String[][].class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            vvcCard = getIntent().getParcelableExtra("VVC_CARD");
        }

        // A null or empty statement hides the list and shows the no-transaction view instead.
        if (result != null && result.length > 0) {
            adapter = new MiniStatementAdapter(this, result);
            miniStatementListRecyclerView.setAdapter(adapter);
            miniStatementListRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        } else {
            miniStatementListRecyclerView.setVisibility(View.GONE);
            TextView nt = findViewById(R.id.no_transaction);
            nt.setVisibility(View.VISIBLE);
        }

        // Division by 100.0 keeps the paise, so an amount of 12345 shows as 123.45.
        setText(rblAvailableBalance, String.valueOf(vvcCard.amount / 100.0));


        // The remaining balance is parsed as a float for display, so "250.50" shows as "250.5".
        // Without statement rows, the card amount divided by 100 is shown instead.
        if (result != null && result.length > 0 && !TextUtils.isEmpty(getRemaining(result))) {
            setText(currentCardUnusedBalance, String.valueOf(Float.parseFloat(getRemaining(result))));

        } else {
            setText(currentCardUnusedBalance, String.valueOf(vvcCard.amount / 100.0));

        }
        setText(cardNumber, vvcCard.getFormattedCard());
        setText(cardCvvNumber, " CVV\n "+ VVCMainClass.modifyCVV(vvcCard.cvv));
        // The month is zero-padded by getCorrectExpiryDate, so 7 and 27 show as "07/27".
        setText(cardExpiryDate, "Valid Till \n " + getCorrectExpiryDate(String.valueOf(vvcCard.expMonth), String.valueOf(vvcCard.expYear)));
        // The VbyV value is placed in a password-type field, and its visibility is toggled by the
        // eye icon set up in initViews.
        setText(cardPin, vvcCard.VbyV);

        ImageButton info1 = findViewById(R.id.infodata);


        // The info button, the rupee area and the info icon row all open the same balance dialog.
        info1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showVVCBalanceDialog();
            }
        });


        LinearLayout info_icon_ll = findViewById(R.id.info_icon_ll);

        RelativeLayout rupee_rl = findViewById(R.id.rupee_rl);

        rupee_rl.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showVVCBalanceDialog();
            }
        });


        info_icon_ll.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showVVCBalanceDialog();
            }
        });

        termsAndConditions = findViewById(R.id.txt_termsCondition);
        termsAndConditions.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                termsAndConditions();
            }
        });


    }

    /**
     * When statement rows give a remaining balance, that balance is passed to the dialog. Only in
     * that case is the shared static currentCardValue first set from the card amount divided by
     * 100. Otherwise the dialog gets amount / 100f, so 12345 gives 123.45.
     */
    private void showVVCBalanceDialog() {

        if (result != null && result.length > 0 && !TextUtils.isEmpty(getRemaining(result))) {
            CommonFunctionsUtil.currentCardValue = String.valueOf(vvcCard.amount / 100L);
            CommonFunctionsUtil.showVVCBalanceDialog(this, 2, null, Float.parseFloat(getRemaining(result)), false);

        } else {
            CommonFunctionsUtil.showVVCBalanceDialog(this, 2, null, vvcCard.amount / 100f, false);

        }
    }


    private void termsAndConditions() {
        Intent intent = new Intent(VVCMiniStatementActivity.this, WebViewActivity.class);

        intent.putExtra("web_header", getString(R.string.terms_and_conditions));
        intent.putExtra("web_url", UrlManager.getInstance(this).getVvc_tnc());
        startActivity(intent);
    }


    /**
     * Only a one-character month is padded: "7" becomes "07", while "11" and the year are kept as
     * they are.
     */
    private String getCorrectExpiryDate(String month, String year) {
        String returnMonth = "";
        if (month.length() == 1) {
            returnMonth = "0" + month;

        } else {
            returnMonth = month;
        }
        return returnMonth + "/" + year;

    }


    /**
     * Null or empty values are skipped, so the view keeps whatever text the layout gave it.
     */
    private void setText(TextView view, String value) {
        if (!TextUtils.isEmpty(value)) {
            view.setText(value);
        }
    }

    private void initViews() {

        // A one-element array lets the anonymous click listener flip a flag captured from this
        // method, because a captured local variable cannot be reassigned.
        final boolean[] showPassword = {false};

        rblAvailableBalance = findViewById(R.id.history_avl_rbl);
        currentCardUnusedBalance = findViewById(R.id.txt_current_bal2);
        cardNumber = findViewById(R.id.history_cardnumber);
        cardCvvNumber = findViewById(R.id.history_cvvnumber);
        cardExpiryDate = findViewById(R.id.history_exp_date);
        deleteIcon = findViewById(R.id.img_delete);
        copyIcon = findViewById(R.id.img_copy);
        shareIcon = findViewById(R.id.img_share);
        cardPin = findViewById(R.id.txt_current_bal);
        miniStatementListRecyclerView = findViewById(R.id.historylist);

        deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteCard();
            }
        });

        copyIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyData();
            }
        });

        shareIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareCardDetails();
            }
        });

        final ImageView previewPassword = findViewById(R.id.preview_password);
        previewPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap switches the PIN field between visible and hidden password input and
                // swaps the eye icon to match.
                showPassword[0] = !showPassword[0];
                if (showPassword[0]) {
                    cardPin.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    previewPassword.setImageResource(R.drawable.show_eye);
                } else {
                    cardPin.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    previewPassword.setImageResource(R.drawable.close_eye);
                }
            }
        });

    }


    private void shareCardDetails() {
        Intent intent = new Intent(VVCMiniStatementActivity.this, SendCardToFriendActivity.class);
        intent.putExtra("VVC_CARD", vvcCard);
        // The amount shared is the unused balance exactly as currently displayed, passed through
        // rupeetoPaise.
        intent.putExtra("AMOUNT_TO_SHARE", rupeetoPaise(currentCardUnusedBalance.getText().toString().trim()));
        startActivity(intent);
    }

    private void copyData() {
        ClipboardManager clipboard = (ClipboardManager)
                getSystemService(Context.CLIPBOARD_SERVICE);
        // Only the raw card number is copied, with an empty clip label. The dialog shows the
        // formatted form.
        ClipData clip = ClipData.newPlainText("", vvcCard.vccCardNumber);
        clipboard.setPrimaryClip(clip);
        OperatorInfoDialog custom = new OperatorInfoDialog
                (getResources().getString(R.string.vvc_card_copied) + "\n" + vvcCard.getFormattedCard(),
                        getResources().getString(R.string.copied_successfully), this, R.drawable.copy_popup,
                        getResources().getString(R.string.ok_capitalize));
        custom.showDialog();
    }

    private void deleteCard() {
        // This activity is the dialog's listener: Ok leads to onDialogPositiveClick and Cancel to
        // onDialogNegativeClick.
        commonDialog = new CommonDialog
                (getResources().getString(R.string.delete_card_text_vvc),
                        getResources().getString(R.string.delete_card_heading), this, R.drawable.delete_popup,
                        "Ok", "Cancel", this);
        commonDialog.showDialog();
    }

    @Override
    public void onDialogPositiveClick() {

        commonDialog.dismissDialog();

        // The connection is checked before the delete task starts, so no card API call is
        // attempted while offline.
        if (!ConnectivityUtils.isNetworkEnabled(VVCMiniStatementActivity.this)) {
            showNetworkErrorDialog();
        } else {
            new DeleteCard().execute();
        }
    }

    @Override
    public void onDialogNegativeClick() {
        commonDialog.dismissDialog();
    }

    /**
     * The task's outcome is carried from the background call to onPostExecute in two fields.
     * cancel_errorcode stays 0 unless the card API throws its own exception. CARD_DELECTED becomes
     * true only when cancelVCC returns without throwing.
     */
    class DeleteCard extends AsyncTask<Void, Integer, String> {
        int cancel_errorcode = 0;
        boolean CARD_DELECTED;

        protected void onPreExecute() {
            showProgressdialog();
        }

        protected String doInBackground(Void... unused) {

            try {

                VVCMainClass.getInstance(VVCMiniStatementActivity.this).getVccApi().cancelVCC(vvcCard);
                CARD_DELECTED = true;
            } catch (Exception e) {
                // Only VCCApiException is handled here. Any other exception leaves the flag false
                // and the code 0.
                if (e instanceof VCCApiException) {
                    CARD_DELECTED = false;
                    // The pending card API action is aborted before the error code is recorded.
                    VVCMainClass.getInstance(VVCMiniStatementActivity.this).getVccApi().abortAction();
                    cancel_errorcode = ((VCCApiException) e).getErrorCode();
                    e.printStackTrace();
                }
            }
            return null;
        }

        protected void onProgressUpdate(Integer... unused) {
        }

        protected void onPostExecute(String sResponse) {
            hideProgressDialog();

            LoggerUtil.d("-------------", "vvc delete card" + cancel_errorcode);
            // error code 16: the card API session has to be logged in again
            if (cancel_errorcode == 16) {
                try {
                    // Logs in again with the uid from VVCMainClass. A failure is only printed.
                    VVCMainClass.getInstance(VVCMiniStatementActivity.this).getVccApi().login(VVCMainClass.getInstance(VVCMiniStatementActivity.this).getVvcNetOneConstants().getUid());
                } catch (VCCApiException e) {
                    e.printStackTrace();
                }
            }


            // On failure, the dialog text is "Error Code A" followed by the code and the customer
            // care message. Any exception while building that dialog is ignored.
            if (CARD_DELECTED) {
                Toast.makeText(getApplicationContext(), "" + getResources().getString(R.string.carddeleted_success),
                        Toast.LENGTH_LONG).show();

            } else {
                try {
                    new OperatorInfoDialog
                            ("Error Code A " + cancel_errorcode + getCustCareMessage() + " ",
                                    getResources().getString(R.string.oops), VVCMiniStatementActivity.this,
                                    R.drawable.insufficient_funds, getResources().getString(R.string.ok_capitalize)).showDialog();
                } catch (Exception e) {

                }

            }
            // After a successful delete, the card list is brought to the front with CLEAR_TOP and
            // this screen finishes, so it cannot be reached again with back.
            if (CARD_DELECTED) {
                Intent intent = new Intent(VVCMiniStatementActivity.this,
                        VVCCardListActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        }
    }

    /**
     * Adds up column 1 of every non-empty row as doubles, so rows holding "100" and "50.5" give
     * "150.5". A value that fails to parse stops the loop, and the total reached so far is
     * returned.
     */
    public String getUsedAmount(String result[][]) {

        double usedamount = 0;
        try {

            for (int i = 0; i < result.length; i++) {

                if (result[i] != null && result[i].length > 0) {

                    usedamount = usedamount + Double.parseDouble(result[i][1]);
                }
            }

        } catch (Exception e) {

        }
        return "" + usedamount;
    }


    /**
     * Returns column 2 of the last row, or "" for a null array. The callers check for at least one
     * row first, because the last-row index is length - 1.
     */
    public String getRemaining(String result[][]) {

        if (result != null) {

            return "" + result[result.length - 1][2];
        } else {
            return "";
        }
    }


    /**
     * Cuts the amount to two decimal places: "12.3456" becomes "12.34". With fewer than two
     * decimals, as in "12.3", the substring throws. The exception is caught, and the input is
     * returned unchanged; null and empty input are returned as they are.
     */
    public String getformated(String inputamount) {

        try {

            if (inputamount != null && inputamount.length() > 0) {

                if (inputamount.contains(".")) {

                    inputamount = inputamount.substring(0, inputamount.indexOf(".") + 3);
                }
            }

        } catch (Exception e) {

        }
        return inputamount;
    }
}
