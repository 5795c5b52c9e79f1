/*
 * Builds and drives the payment-method picker of a checkout screen. initializePayView binds the
 * card, net-banking, UPI and pay-later views and shows the card, net-banking and UPI rows only
 * when the PayU response reports them as available. It adds one row per stored card and tracks the
 * selection through the shared radioButtons list and the savedCards_LayoutMap. Clicks check a
 * radio and expand its section, and net banking hands off to a bank list screen whose result
 * (request 124) fills selected_bank. At pay time makePayment validates whichever method is checked
 * and copies its fields into a PaymentManager, while getMode and getBIN report the chosen mode and
 * card prefix. initializePayView must run first, because every other method reads the views and
 * response it stores.
 */
package com.tornetro.base.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.tornetro.base.ui.widget.CustomEditText;
import com.tornetro.base.utils.CommonFunctionsUtil;
import com.tornetro.oxigenwallet.Pay.Activity.BankListActivity;
import com.tornetro.oxigenwallet.Pay.Activity.PayActivity;
import com.tornetro.oxigenwallet.PaymentUtils.PaymentManager;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;
import com.payu.india.Model.CardStatus;
import com.payu.india.Model.PaymentDetails;
import com.payu.india.Model.PayuResponse;
import com.payu.india.Model.StoredCard;
import com.payu.india.Payu.PayuUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Base activity for the payment screen; it is itself the click listener for the option rows and
 * radios, so every such click arrives in onClick below, keyed by view id.
 */
public class PayBaseActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Stored cards taken from the PayU response in setUpSavedCardLayout; one inflated row is built
     * per entry.
     */
    private ArrayList<StoredCard> savedCardsList;
    /**
     * Bank returned by the bank list screen; null until one is chosen and reset to null when the
     * net-banking card collapses, and makePayment refuses net banking while it is null.
     */
    PaymentDetails selected_bank;
    HashMap<String, CardStatus> valueAddedHashMap;
    /**
     * Passed as the NET_BANKS_LIST extra each time the bank list screen is opened.
     */
    public HashMap<String, Integer> valueAddedHashMap_netBanking;

    /**
     * PayU response stored by initializePayView; it decides which options are visible and supplies
     * the stored cards and net banks.
     */
    PayuResponse payRelatedDetailsResponse;
    LinearLayout pay_save_card_layout;
    /**
     * Issuer of the card being typed, looked up once the field holds more than six characters and
     * reused for later keystrokes; cleared when the text drops back to six or fewer so a new card
     * gets a fresh lookup.
     */
    private String issuer;
    PayuUtils payuUtils;
    public EditText cc_number, cc_expiry_month, cc_expiry_year;

    CheckBox save_card_checkbox;
    public TextView cc_error, upi_error;
    public RelativeLayout cc_details, upi_detail_Layout, cc_Layout, upi_Layout,
            rl_paylater, nb_layout;
    /**
     * Maps each inflated saved-card row to its StoredCard; insertion order matches the on-screen
     * order, so the scans in makePayment, getMode and getBIN act on the first checked row from the
     * top.
     */
    LinkedHashMap<View, StoredCard> savedCards_LayoutMap;
    /**
     * Cleared whenever a card, UPI, net-banking or saved-card option is picked.
     */
    protected boolean is_paylater = false;
    protected RadioButton cc_radio, upi_radio, nb_radio,
            pl_radio;
    TextView net_bank_name, net_bank_txv_update;
    public EditText upi_vpa;
    /**
     * Holds the four fixed option radios plus one radio per saved-card row; used to make the
     * radios mutually exclusive and to test whether any option is chosen.
     */
    public ArrayList<RadioButton> radioButtons;
    /**
     * CVV field whose right-hand drawable can be tapped.
     */
    CustomEditText cc_cvv;
    public CardView cc_card_view, upi_card_view;
    PayActivity payActivity;

    /**
     * Stores the response and card-status map, binds every view, then fills the options and
     * attaches the input listeners; any exception, such as a missing view id, is printed and the
     * rest of the setup is skipped.
     */
    public void initializePayView(PayuResponse payuResponse, HashMap<String, CardStatus> cardStatus_hashmap) {
        try {
            this.valueAddedHashMap = cardStatus_hashmap;
            payRelatedDetailsResponse = payuResponse;

            cc_card_view = (CardView) findViewById(R.id.cc_card);
            rl_paylater = findViewById(R.id.rl_paylater);
            cc_details = (RelativeLayout) findViewById(R.id.cc_details);
            cc_Layout = (RelativeLayout) findViewById(R.id.cc);
            cc_number = (EditText) findViewById(R.id.cc_number);
            cc_error = (TextView) findViewById(R.id.cc_error);
            cc_cvv = (CustomEditText) findViewById(R.id.edit_text_card_cvv);
            cc_expiry_year = (EditText) findViewById(R.id.edit_text_expiry_year);
            cc_expiry_month = (EditText) findViewById(R.id.edit_text_expiry_month);
            save_card_checkbox = (CheckBox) findViewById(R.id.save_card_checkbox);

            net_bank_name = (TextView) findViewById(R.id.net_bank_name);
            net_bank_txv_update = (TextView) findViewById(R.id.net_bank_txv_update);

            upi_Layout = (RelativeLayout) findViewById(R.id.rl_upi);
            upi_detail_Layout = (RelativeLayout) findViewById(R.id.upi_details);
            upi_card_view = (CardView) findViewById(R.id.upi_card_view);
            upi_error = (TextView) findViewById(R.id.vpa_error);
            upi_radio = (RadioButton) findViewById(R.id.upi_radio);
            upi_vpa = (EditText) findViewById(R.id.upi_vpa_number);
            pay_save_card_layout = (LinearLayout) findViewById(R.id.saved_payment_layout);
            savedCards_LayoutMap = new LinkedHashMap<View, StoredCard>();
            cc_radio = (RadioButton) findViewById(R.id.cc_radio);
            nb_radio = (RadioButton) findViewById(R.id.nb_radio);
            pl_radio = (RadioButton) findViewById(R.id.pl_radio);
            nb_layout = findViewById(R.id.nb);
            nb_layout.setOnClickListener(this);
            net_bank_txv_update.setOnClickListener(this);
            // Generic card icon shown until an issuer is recognised.
            cc_number.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.payment_card, 0);

            // Tapping the icon on the right of the CVV field shows a toast saying the CVV will not
            // be saved.
            cc_cvv.setDrawableClickListener(new CustomEditText.DrawableClickListener() {
                @Override
                public void onClick(DrawablePosition target) {
                    switch (target) {
                        case RIGHT:
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.cvv_will_not_beSaved), Toast.LENGTH_SHORT).show();
                            break;

                        default:
                            break;
                    }
                }

            });

            cc_Layout.setOnClickListener(this);
            cc_radio.setOnClickListener(this);
            nb_radio.setOnClickListener(this);
            pl_radio.setOnClickListener(this);
            rl_paylater.setOnClickListener(this);
            upi_card_view.setOnClickListener(this);
            upi_radio.setOnClickListener(this);

            // The list must exist before setPayOptions runs, because setUpSavedCardLayout appends
            // each saved-card radio to it.
            radioButtons = new ArrayList<>();

            radioButtons.add(cc_radio);
            radioButtons.add(nb_radio);
            radioButtons.add(pl_radio);
            radioButtons.add(upi_radio);


            setPayOptions();

            // The pay-later row is changed only for min or full KYC; for any other status its
            // layout visibility is left as it is.
            String KYC_Status = getKycStatus();

            if (KYC_Status.equalsIgnoreCase("min_kyc") || KYC_Status.equalsIgnoreCase("full_kyc")) {
                // Pay later is shown only when the stored option string contains "EPAY".
                String pay_options = OxigenPrefrences.getInstance(this).getString("payment_options_min_kyc");
                if (pay_options.contains("EPAY"))
                    rl_paylater.setVisibility(View.VISIBLE);
                else
                    rl_paylater.setVisibility(View.GONE);

            }
            // Used by the card-number listeners and by makePayment for card and CVV validation.
            payuUtils = new PayuUtils();

            // Validates the number when the field loses focus; an empty field shows no error, and
            // the error is hidden again by the next edit in onTextChanged.
            cc_number.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        String cardnum = cc_number.getText().toString().replace(" ", "");
                        if (cardnum.length() > 0 && !payuUtils.validateCardNumber(cardnum)) {
                            cc_error.setText(getResources().getString(R.string.cc_number_error));
                            cc_error.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });

            // Formats the card number as groups of four digits. cardLength is the maximum
            // formatted length including spaces, so 19 holds 16 digits and 3 spaces.
            cc_number.addTextChangedListener(new TextWatcher() {
                private static final char space = ' ';
                private String ccNumber = "";
                int cardLength;
                int len = 0;
                // setSpacesIndex 4 is the index of the first separator, after the first group of
                // four digits.
                int currentPosition, afterTextPosition, setSpacesIndex = 4, image;

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Any edit hides the error shown by the focus check.
                    cc_error.setVisibility(View.GONE);
                    // Issuer detection waits until there are more than six characters, enough for
                    // the first six digits once a space is counted.
                    if (s.length() > 6) {

                        if (issuer == null)
                            issuer = payuUtils.getIssuer(s.toString().replace(" ", ""));

                        // A usable issuer code sets the brand icon, the CVV length and the maximum
                        // formatted length.
                        if (issuer != null && issuer.length() > 1) {
                            image = getIssuerImage(issuer);
                            cc_number.setCompoundDrawablesWithIntrinsicBounds(0, 0, image, 0);

                            // AMEX allows a four-digit CVV; every other recognised issuer allows
                            // three.
                            if (issuer == "AMEX")
                                cc_cvv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                            else
                                cc_cvv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
                            // Limits include separators: 23 fits 19 digits plus 4 spaces, 18 fits
                            // 15 digits plus 3, 17 fits 14 plus 3, and 19 fits 16 plus 3.
                            if (issuer == "SMAE" || issuer == "MAES") {
                                cardLength = 23;
                                cc_number.setFilters(new InputFilter[]{new InputFilter.LengthFilter(cardLength)});
                            } else if (issuer == "AMEX") {
                                cardLength = 18;
                                cc_number.setFilters(new InputFilter[]{new InputFilter.LengthFilter(cardLength)});
                            } else if (issuer == "DINR") {
                                cardLength = 17;
                                cc_number.setFilters(new InputFilter[]{new InputFilter.LengthFilter(cardLength)});
                            } else {
                                cardLength = 19;
                                cc_number.setFilters(new InputFilter[]{new InputFilter.LengthFilter(cardLength)});
                            }
                        } else {
                            // With no usable issuer, only the expected length is set; the input
                            // filter is left unchanged.
                            cardLength = 19;
                        }
                    } else {
                        // At six or fewer characters, the issuer, the icon and the expiry and CVV
                        // fields are reset, so values typed for an earlier card are not carried
                        // over.
                        issuer = null;
                        image = R.drawable.payment_card;
                        cc_number.setCompoundDrawablesWithIntrinsicBounds(0, 0, image, 0);
                        cc_cvv.getText().clear();
                        cc_expiry_month.getText().clear();
                        cc_expiry_year.getText().clear();

                    }

                }

                @Override
                public void afterTextChanged(Editable s) {

                    // cardLength - cardLength / 5 is the digit count the format allows (19 gives
                    // 16, 18 gives 15, 17 gives 14, 23 gives 19); when the digits exceed it, the
                    // text is cut from that index to the end.
                    if (s.toString().replace(" ", "").length() > cardLength - cardLength / 5) {
                        if (s.toString().replace(" ", "").length() >= 6) {
                            s.delete(cardLength - cardLength / 5, s.length());
                        }
                    }

                    // Drop spaces that are not at a group boundary, then re-insert one every four digits
                    for (int i = 0; i < s.length(); i++) {
                        // A space is kept only at a group boundary (index 4, 9, 14, ...) that is
                        // not the last character, so a trailing separator is removed and
                        // backspacing over it works.
                        if (space == s.charAt(i) && ((i + 1) % 5 == 0 && (i + 1) != s.length())) {
                            continue;
                        }
                        if (space == s.charAt(i)) {
                            s.delete(i, i + 1);
                            i--;
                        }
                    }

                    // Inserts a space before the digit at each boundary, stepping by 5 because
                    // each group plus its separator takes five characters; for example "12345"
                    // becomes "1234 5".
                    for (int i = setSpacesIndex; i < s.length(); i = i + 5) {
                        if ("0123456789".indexOf(s.charAt(i)) >= 0)
                            s.insert(i, " ");
                    }

                    // When the cursor sits just after a separator, it is moved back before it.
                    if (cc_number.getSelectionStart() > 0 && s.charAt(cc_number.getSelectionStart() - 1) == space) {
                        cc_number.setSelection(cc_number.getSelectionStart() - 1);
                    }

                    // A fully formatted number, e.g. 19 characters for a 16-digit card, moves
                    // focus to the expiry month.
                    if (s.toString().length() == cardLength)
                        cc_expiry_month.requestFocus();
                }
            });

            // Two month digits move focus to the year field.
            cc_expiry_month.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.toString().length() == 2)
                        cc_expiry_year.requestFocus();

                }
            });
            // Four year digits move focus to the CVV; the year is expected in the same four-digit
            // form isvalidExpiry compares against.
            cc_expiry_year.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.toString().length() == 4) {
                        cc_cvv.requestFocus();
                    }
                }
            });
        } catch (Exception e) {
            // A failure here leaves any listeners that were not yet attached unattached.
            e.printStackTrace();
        }
    }

    /**
     * Climbs three parents from the radio to the enclosing CardView, whose id picks the section to
     * collapse; collapsing net banking also forgets the chosen bank and restores the default
     * label.
     */
    public void closeAllExpandedViews(CompoundButton compoundButton) {
        CardView parent = (CardView) ((ViewGroup) compoundButton.getParent()).getParent().getParent();

        switch (parent.getId()) {
            case R.id.nb_card:
                net_bank_name.setText(getResources().getString(R.string.net_banking));
                selected_bank = null;
                net_bank_txv_update.setVisibility(View.GONE);
                break;
            case R.id.cc_card:
                cc_details.setVisibility(View.GONE);
                break;
            case R.id.upi_card_view:
                upi_detail_Layout.setVisibility(View.GONE);
                break;
            case R.id.cardBackground:
                // For a saved-card row, the radio's grandparent layout holds that row's CVV field,
                // which is hidden again.
                RelativeLayout layout_synb = (RelativeLayout) compoundButton.getParent().getParent();
                CustomEditText editText = (CustomEditText) layout_synb.findViewById(R.id.edtCVV);
                editText.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Maps PayU issuer codes and stored-card brand names to icons; MAES and SMAE share one icon,
     * and so do MAST and MASTERCARD. An unknown code returns 0, which
     * setCompoundDrawablesWithIntrinsicBounds treats as no drawable.
     */
    private int getIssuerImage(String issuer) {
        switch (issuer) {
            case "VISA":
                return R.drawable.visa;
            case "LASER":
                return R.drawable.laser;
            case "DISCOVER":
                return R.drawable.discover;
            case "MAES":
                return R.drawable.maestro;
            case "MAST":
                return R.drawable.master_card;
            case "MASTERCARD":
                return R.drawable.master_card;
            case "AMEX":
                return R.drawable.amex;
            case "DINR":
                return R.drawable.diners_club;
            case "JCB":
                return R.drawable.jcb;
            case "SMAE":
                return R.drawable.maestro;
            case "RUPAY":
                return R.drawable.rupay;
            case "DINERS":
                return R.drawable.diners_club;
            default:
                return 0;
        }
    }

    /**
     * Radios in separate cards cannot share a RadioGroup, so every radio other than the clicked
     * one is unchecked by hand; the enclosing CardView's click handler is then fired, for example
     * the saved-card row handler that reveals its CVV field.
     */
    public void processRadioButtonClick(CompoundButton buttonView, List<RadioButton> radioButtons) {

        try {
            for (RadioButton radioButton : radioButtons) {
                if (radioButton != buttonView)
                    radioButton.setChecked(false);

            }

            ((CardView) ((ViewGroup) buttonView.getParent()).getParent().getParent()).callOnClick();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the fixed option radios and every saved-card radio added to the list.
     */
    public void UnCheckAllRadioButtons_PayOptions() {
        try {
            for (RadioButton radioButton : radioButtons) {
                radioButton.setChecked(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true as soon as one radio in the list is checked.
     */
    public boolean isRadioButton_Checked_PayOptions() {
        try {
            for (RadioButton radioButton : radioButtons) {
                if (radioButton.isChecked())
                    return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * The card row appears when either credit or debit cards are available. Stored cards are only
     * ever added here, never hidden.
     */
    public void setPayOptions() {
        try {
            if (payRelatedDetailsResponse.isCreditCardAvailable() || payRelatedDetailsResponse.isDebitCardAvailable()) {
                cc_Layout.setVisibility(View.VISIBLE);
            } else {
                cc_Layout.setVisibility(View.GONE);
            }

            if (payRelatedDetailsResponse.isNetBanksAvailable()) {
                nb_layout.setVisibility(View.VISIBLE);
            } else {
                nb_layout.setVisibility(View.GONE);
            }


            if (payRelatedDetailsResponse.isStoredCardsAvailable()) {
                setUpSavedCardLayout();
            }

            if (payRelatedDetailsResponse.isUpiAvailable()) upi_Layout.setVisibility(View.VISIBLE);
            else upi_Layout.setVisibility(View.GONE);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Each stored card is inflated into its own row; its radio joins radioButtons and the row is
     * keyed in savedCards_LayoutMap. Each call appends rows without clearing earlier ones.
     */
    public void setUpSavedCardLayout() {

        try {
            pay_save_card_layout.setVisibility(View.VISIBLE);

            savedCardsList = payRelatedDetailsResponse.getStoredCards();
            if (savedCardsList != null) {

                convertPixelsToDp(65f, this);

                for (StoredCard savedCard : savedCardsList) {

                    LinearLayout linearLayout = (LinearLayout) (getLayoutInflater().inflate(R.layout.saved_card_layout, null));

                    final CardView cardBackground = (CardView) linearLayout.findViewById(R.id.cardBackground);
                    final TextView accountNumber = (TextView) linearLayout.findViewById(R.id.accountNumber);
                    final TextView bankNameType = (TextView) linearLayout.findViewById(R.id.bankNameType);

                    final CustomEditText saved_cvv = (CustomEditText) linearLayout.findViewById(R.id.edtCVV);

                    ImageView bankImage = (ImageView) linearLayout.findViewById(R.id.bankImage);

                    // The brand icon is set only when the card has a brand.
                    if (!TextUtils.isEmpty(savedCard.getCardBrand()))
                        bankImage.setImageResource(getIssuerImage(savedCard.getCardBrand()));

                    RadioButton finalSavedCardRadioButton = (RadioButton) linearLayout.findViewById(R.id.radioButton);
                    radioButtons.add(finalSavedCardRadioButton);

                    accountNumber.setText(savedCard.getMaskedCardNumber());
                    // Modes "cc" and "dc" are replaced by localized credit and debit labels; any
                    // other mode is shown lowercased, after the issuing bank name.
                    String card_mode = savedCard.getCardMode().toLowerCase();

                    if (card_mode.equalsIgnoreCase("cc"))
                        card_mode = getResources().getString(R.string.credit_card);
                    else if (card_mode.equalsIgnoreCase("dc"))
                        card_mode = getResources().getString(R.string.debit_card);

                    bankNameType.setText(savedCard.getIssuingBank() + " " + card_mode);

                    // AMEX saved cards accept a four-digit CVV; others keep the layout's limit.
                    if (savedCard.getCardBrand().equals("AMEX"))
                        saved_cvv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                    // For SMAE cards with a 19-character masked number, the CVV field is hidden,
                    // and makePayment then accepts the card without a CVV because it checks for
                    // this GONE state.
                    if (savedCard.getMaskedCardNumber().length() == 19 && "SMAE".equals(savedCard.getCardBrand())) {
                        saved_cvv.setVisibility(View.GONE);
                    }
                    // Tapping the row reveals its CVV field, checks its radio, clears pay later
                    // and enables the pay button; this listener does not uncheck any other radio.
                    cardBackground.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            saved_cvv.setVisibility(View.VISIBLE);
                            finalSavedCardRadioButton.setChecked(true);
                            is_paylater = false;
                            enablePayBtn(true);
                        }
                    });
                    pay_save_card_layout.addView(linearLayout);
                    // Keying by the row lets the payment scans find this card's radio and CVV
                    // field.
                    savedCards_LayoutMap.put(linearLayout, savedCard);

                    saved_cvv.setDrawableClickListener(new CustomEditText.DrawableClickListener() {
                        @Override
                        public void onClick(DrawablePosition target) {
                            switch (target) {
                                case RIGHT:

                                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.cvv_will_not_beSaved), Toast.LENGTH_SHORT).show();
                                    break;

                                default:
                                    break;
                            }
                        }

                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Card and UPI clicks check their radio, expand their details, clear pay later and enable the
     * pay button.
     */
    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {

                case R.id.upi_card_view:
                case R.id.upi_radio:
                    upi_radio.setChecked(true);
                    upi_detail_Layout.setVisibility(View.VISIBLE);
                    is_paylater = false;
                    enablePayBtn(true);
                    break;

                case R.id.cc:
                case R.id.cc_radio:
                    cc_radio.setChecked(true);
                    cc_details.setVisibility(View.VISIBLE);
                    is_paylater = false;
                    enablePayBtn(true);
                    break;

                // The pay-later row only checks its radio; it neither sets is_paylater nor changes
                // the pay button.
                case R.id.rl_paylater:
                    pl_radio.setChecked(true);
                    break;

                // The change label always reopens the bank list; the choice comes back through
                // onActivityResult with request code 124.
                case R.id.net_bank_txv_update:
                    nb_radio.setChecked(true);
                    ArrayList<PaymentDetails> net_banks_list = payRelatedDetailsResponse.getNetBanks();

                    Intent i = new Intent(this, BankListActivity.class);
                    i.putParcelableArrayListExtra("net banks list", net_banks_list);
                    i.putExtra("NET_BANKS_LIST", valueAddedHashMap_netBanking);
                    startActivityForResult(i, 124);
                    break;

                // The bank list opens only while the change label is hidden, i.e. before any bank
                // has been picked; after that, a tap just reselects net banking.
                case R.id.nb:
                case R.id.nb_radio:
                    nb_radio.setChecked(true);
                    is_paylater = false;
                    if (net_bank_txv_update.getVisibility() != View.VISIBLE) {
                        net_banks_list = payRelatedDetailsResponse.getNetBanks();

                        i = new Intent(this, BankListActivity.class);
                        i.putParcelableArrayListExtra("net banks list", net_banks_list);
                        i.putExtra("NET_BANKS_LIST", valueAddedHashMap_netBanking);
                        startActivityForResult(i, 124);
                    }
                    enablePayBtn(true);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks the options in a fixed order (new card, net banking, UPI, saved cards) and acts on
     * the first one checked. Invalid input shows a toast and returns false; otherwise the details
     * are copied into paymentManager and true is returned.
     */
    public boolean makePayment(PaymentManager paymentManager) {

        try {
            if (cc_radio != null && cc_radio.isChecked()) { // New Card

                // Spaces added by the formatter are removed before validation.
                String cardNum = cc_number.getText().toString().replace(" ", "");
                String expMonth = cc_expiry_month.getText().toString();
                String expYear = cc_expiry_year.getText().toString();
                String cvv = cc_cvv.getText().toString();
                if (cardNum.equalsIgnoreCase("") || !payuUtils.validateCardNumber(cardNum)) {
                    Toast.makeText(this, getResources().getString(R.string.cc_number_error), Toast.LENGTH_SHORT).show();
                    return false;
                }

                // Rejects an empty month or year, or an expiry that isvalidExpiry refuses.
                if (expMonth.equalsIgnoreCase("") || expYear.equalsIgnoreCase("") || !isvalidExpiry(expMonth, expYear)) {
                    Toast.makeText(this, "Please enter correct card expiry date", Toast.LENGTH_SHORT).show();
                    return false;
                }

                if (cvv.trim().equalsIgnoreCase("")) {
                    Toast.makeText(this, "Please enter CVV", Toast.LENGTH_SHORT).show();
                    return false;
                } else if (!payuUtils.validateCvv(cardNum, cvv)) {
                    Toast.makeText(this, "Please enter correct CVV", Toast.LENGTH_SHORT).show();
                    return false;
                }


                paymentManager.setCardNumber(cardNum);
                paymentManager.setExpiryMonth(expMonth);
                paymentManager.setExpiryYear(expYear);
                paymentManager.setCvv(cvv);

                // The save-card checkbox is passed on as 1 or 0.
                if (save_card_checkbox.isChecked()) {
                    paymentManager.setStoreCard(1);
                } else {
                    paymentManager.setStoreCard(0);
                }
                return true;
            } else if (nb_radio != null && nb_radio.isChecked()) {

                // Net banking passes only the chosen bank code and then falls through to the final
                // return true.
                if (selected_bank == null) {
                    Toast.makeText(this, "Please select a bank", Toast.LENGTH_SHORT).show();
                    return false;
                }
                paymentManager.setBankCode(selected_bank.getBankCode());

            } else if ((upi_radio != null && upi_radio.isChecked())) {
                // The VPA is trimmed before both validation and storage.
                if (upi_vpa.getText() != null && CommonFunctionsUtil.validateUPI_VPA(upi_vpa.getText().toString().trim())) {
                    paymentManager.setVPA(upi_vpa.getText().toString().trim());
                    return true;
                } else {
                    Toast.makeText(this, getString(R.string.InvalidVPA), Toast.LENGTH_SHORT).show();
                    return false;
                }
            } else {
                if (savedCards_LayoutMap.size() > 0) { // Saved Card
                    for (Map.Entry<View, StoredCard> map : savedCards_LayoutMap.entrySet()) {

                        LinearLayout linearLayoutSaved = (LinearLayout) (map.getKey());
                        StoredCard mappedStoredCard = map.getValue();

                        RadioButton savedCardRadioButton = (RadioButton) linearLayoutSaved.findViewById(R.id.radioButton);
                        EditText cvv_Saved = (EditText) linearLayoutSaved.findViewById(R.id.edtCVV);

                        if (savedCardRadioButton.isChecked()) {
                            String cvv = cvv_Saved.getText().toString();
                            // Evaluates as (valid and non-empty CVV) or (CVV field hidden); a
                            // hidden field passes an empty CVV together with the card token and
                            // stored expiry.
                            if (payuUtils.validateCvv(mappedStoredCard.getCardBin(), cvv) && !cvv.equals("") ||
                                    cvv_Saved.getVisibility() == View.GONE) {
                                paymentManager.setCardToken(mappedStoredCard.getCardToken());
                                paymentManager.setExpiryMonth(mappedStoredCard.getExpiryMonth());
                                paymentManager.setExpiryYear(mappedStoredCard.getExpiryYear());
                                paymentManager.setCvv(cvv);
                                return true;
                            }

                            if (cvv.trim().equalsIgnoreCase("")) {
                                Toast.makeText(this, "Please enter CVV", Toast.LENGTH_SHORT).show();
                                return false;
                            } else {
                                Toast.makeText(this, "Please enter correct CVV", Toast.LENGTH_SHORT).show();
                                return false;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached for net banking with a bank chosen, for pay later, when nothing is selected, and
        // after a caught exception.
        return true;
    }

    /**
     * The year is compared with the four-digit calendar year, so a two-digit year such as "27" is
     * always rejected. A card expiring in the current month passes, since only earlier months are
     * refused.
     */
    private boolean isvalidExpiry(String expMonth, String expYear) {

        try {
            Calendar calendar = Calendar.getInstance();
            int curYear = calendar.get(Calendar.YEAR);
            int curMonth = calendar.get(Calendar.MONTH) + 1; //0 indexed
            int year = Integer.parseInt(expYear.trim());
            int month = Integer.parseInt(expMonth.trim());
            if (year < curYear) {
                return false;
            } else if (month > 12) {
                return false;
            } else if (year == curYear && month < curMonth) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Returns "cc" for a new card or for any checked saved card, "nb", "lending" or "upi" for the
     * other options, and "wallet" when nothing is checked or an exception occurs.
     */
    public String getMode() {
        try {
            if (cc_radio.isChecked()) {
                return "cc";
            } else if (nb_radio.isChecked()) {
                return "nb";
            } else if (pl_radio.isChecked()) {
                return "lending";
            } else if (upi_radio.isChecked()) {
                return "upi";
            } else {
                if (savedCards_LayoutMap.size() > 0) { // Saved Card
                    for (Map.Entry<View, StoredCard> map : savedCards_LayoutMap.entrySet()) {
                        LinearLayout linearLayoutSaved = (LinearLayout) (map.getKey());
                        StoredCard mappedStoredCard = map.getValue();
                        RadioButton savedCardRadioButton = (RadioButton) linearLayoutSaved.findViewById(R.id.radioButton);
                        if (savedCardRadioButton.isChecked()) {
                            return "cc";
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "wallet";
    }

    /**
     * Prefers the BIN of the first checked saved card; otherwise, in card mode, takes the first
     * six typed digits. With fewer than six digits, substring throws and the empty string is
     * returned, as it is for every other mode.
     */
    public String getBIN() {
        String mode = getMode().toUpperCase();
        String BIN = "";
        boolean isSavedCard = false;
        try {
            if (savedCards_LayoutMap.size() > 0) { // Saved Card
                for (Map.Entry<View, StoredCard> map : savedCards_LayoutMap.entrySet()) {
                    LinearLayout linearLayoutSaved = (LinearLayout) (map.getKey());
                    StoredCard mappedStoredCard = map.getValue();
                    RadioButton savedCardRadioButton = (RadioButton) linearLayoutSaved.findViewById(R.id.radioButton);
                    if (savedCardRadioButton.isChecked()) {
                        isSavedCard = true;
                        BIN = mappedStoredCard.getCardBin();
                        break;
                    }
                }
            }
            if (!isSavedCard && mode.equalsIgnoreCase("cc")) {
                String cardNum = cc_number.getText().toString().trim().replace(" ", "");
                BIN = cardNum.substring(0, 6);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return BIN;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful bank-list result carrying data is handled; it shows the bank name and
        // reveals the change label, which stops later net-banking taps from reopening the list.
        if (requestCode == 124 && resultCode == RESULT_OK && data != null) {
            try {
                if (data.getParcelableExtra("selected_bank") != null) {
                    selected_bank = data.getParcelableExtra("selected_bank");
                    net_bank_name.setText(selected_bank.getBankName());
                    net_bank_txv_update.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Looks up the pay button on every call; disabled means 0.7 alpha and not clickable, enabled
     * restores full opacity and clicks.
     */
    protected void enablePayBtn(boolean enabled) {

        TextView pay_btn = (TextView) findViewById(R.id.btn_pay);
        if (!enabled) {
            pay_btn.setAlpha(0.7f);
            pay_btn.setClickable(false);
        } else {
            pay_btn.setAlpha(1f);
            pay_btn.setClickable(true);
        }
    }
}
