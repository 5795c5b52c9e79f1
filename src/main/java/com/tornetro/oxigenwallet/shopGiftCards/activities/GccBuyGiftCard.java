/*
 * Shows one gift card's details, lets the user pick an amount and a recipient, and then opens
 * PayActivity with the purchase details. onCreate builds the screen with its content hidden, and
 * hitApiRequest(41) asks for the card detail. updateView then shows the image, adds one heading
 * block per heading, and fills the denomination spinner. The spinner listener sets
 * typeForEditboxSpinner, minValue, maxValue and rupee, which validate reads when the done button
 * is pressed. validate either sends the user to login (request 122, resumed in onActivityResult)
 * or calls makePayment, which packs a GiftCardModel and an operator into the PayActivity intent.
 */
package com.tornetro.oxigenwallet.shopGiftCards.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.Html;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.IdRes;
import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputLayout;
import com.tornetro.base.listener.onUpdateViewListener;
import com.tornetro.base.network.NetworkEngine;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.base.utils.CommonFunctionsUtil;
import com.tornetro.base.utils.ConnectivityUtils;
import com.tornetro.oxigenwallet.ApplicationClass;
import com.tornetro.oxigenwallet.Pay.Activity.PayActivity;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.UrlManager;
import com.tornetro.oxigenwallet.analytics.AnalyticsManager;
import com.tornetro.oxigenwallet.constants.ApiConstants;
import com.tornetro.oxigenwallet.dialogs.OperatorInfoDialog;
import com.tornetro.oxigenwallet.network.model.request.BaseRequestModel;
import com.tornetro.oxigenwallet.network.models.request.GccAllProductModel;
import com.tornetro.oxigenwallet.network.model.request.GiftCardModel;
import com.tornetro.oxigenwallet.network.models.request.ParamsModel;
import com.tornetro.oxigenwallet.network.model.request.ServiceRequestModelGiftCards;
import com.tornetro.oxigenwallet.network.model.request.TransactionInfoModel;
import com.tornetro.oxigenwallet.network.model.request.User;
import com.tornetro.oxigenwallet.network.model.response.normal.BaseResponseModel;
import com.tornetro.oxigenwallet.network.model.response.normal.GccCardDetailResponseModel;
import com.tornetro.oxigenwallet.network.model.response.normal.GccCategorizationResponseModel;
import com.tornetro.oxigenwallet.network.model.response.normal.GetOperatorResponseModel;
import com.tornetro.oxigenwallet.network.util.ApiRequestUtil;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;
import com.tornetro.oxigenwallet.shopGiftCards.utils.CardDetails;
import com.tornetro.oxigenwallet.shopGiftCards.utils.GccFavAndUnfavSingelton;
import com.tornetro.oxigenwallet.giftcardscategorization.utils.GccFavUnfavService;
import com.tornetro.oxigenwallet.shopGiftCards.utils.GiftCardDialog;
import com.tornetro.oxigenwallet.shopGiftCards.utils.HeadingDetails;
import com.tornetro.oxigenwallet.userservice.LoginSignupActivity;
import com.squareup.picasso.Picasso;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * Acts as the NetworkEngine listener for its own requests through updateView, and as the click
 * listener for the contact picker icon; the done button has its own anonymous listener set in
 * onCreateInit.
 */
public class GccBuyGiftCard extends BaseActivity implements onUpdateViewListener, View.OnClickListener {

    TextInputLayout user_amount_wrapper;

    private LinearLayout user_discount_wrapper;
    private EditText et_giftcard_discount;
    private TextView tv_discount;

    private RelativeLayout editboxLayoutForRange;

    private Spinner rupeeSpinner;

    private LinearLayout dynamicLayout;

    private RelativeLayout addMinusLayout;

    private EditText rupeeEditBox;

    private ImageButton minus_icon;

    private ImageButton plus_icon;

    private TextView count;

    /**
     * Upper bound for countText, parsed from the card's no_of_multiple_codes_redeemable in
     * updateView; the plus button stops when countText reaches it.
     */
    private int MAX;

    /**
     * Quantity shown in the count view. The plus and minus buttons keep it between 1 and MAX.
     */
    private int countText = 1;

    private TextView amountError;

    private boolean isDenumEditable = false;

    GiftCardModel giftCardModel;

    private GccCardDetailResponseModel gccCardDetailResponseModel;

    private ImageView merchantImage;

    private TextView ok;

    private Context context;

    private EditText giftmenuAmount;

    private RelativeLayout operatorLayout;

    RelativeLayout rltMobileNumber;

    EditText mobileNumber;

    TextInputLayout mobile_wrapper;

    /**
     * Chosen amount in rupees, as text. It is set by the spinner listener for a fixed denomination
     * or by validate from the typed field, and read by makePayment and generateNetcoreEvent; it
     * stays null until one of those runs.
     */
    String rupee = null;

    String expdate;

    String rest_amount;

    ApplicationClass applicationClass;

    RadioGroup radioGroup;

    RadioButton myself, friend;

    /**
     * Bounds of the selected range denomination, parsed from a spinner item such as "100-5000".
     * Both stay 0 until a range item is selected.
     */
    int minValue = 0;

    int maxValue = 0;

    /**
     * "1" after a fixed denomination is selected and "2" after a range is selected; validate
     * branches on it, and it is empty before any selection.
     */
    String typeForEditboxSpinner = "";

    /**
     * Bounds of the most recent range denomination read in the response loop, used only to build
     * its "min-max" spinner text.
     */
    private int minAmount;

    private int maxAmount;

    /**
     * Spinner position of the chosen denomination. makePayment uses it to index
     * getDenominations(), which works because denomsList is built in the same order.
     */
    private int denominationIndex = 0;

    private String product_id;

    /**
     * "1" when the product is already in the favourites singleton, otherwise "0". It is sent as
     * the unmark value of request 45 and flipped after that request succeeds.
     */
    private String favUnfavMark = "0";

    /**
     * Spinner items. A fixed denomination appears as its own text and a range as "min-max".
     */
    ArrayList<String> denomsList;

    /**
     * This list and the next three run parallel to denomsList by index, holding each
     * denomination's discount data for the spinner listener to read at the selected position.
     */
    private ArrayList<String> discount_percentage;

    private ArrayList<String> is_discount;

    private ArrayList<String> is_bonus;

    private ArrayList<String> loaded_amount;

    /**
     * Time the screen was created, in milliseconds. generateNetcoreEvent subtracts it to report
     * seconds spent.
     */
    long landingTime;

    private CardDetails cardDetails;

    private ArrayList<HeadingDetails> headingList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // landingTime is recorded before onCreateInit, so the reported time spent includes the
        // card detail request and the whole selection.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.buy_giftcard);
        initialiseToolBar(true, "", true, false);
        landingTime = System.currentTimeMillis();
        onCreateInit();
    }

    /**
     * Wires the views and listeners, works out the favourite mark, hides the card content and
     * starts the detail request. The done button's listener checks the friend's number before
     * handing off to validate.
     */
    public void onCreateInit() {

        context = this;
        Intent intent = getIntent();
        // The favourite lookup only runs when a Product_id extra is present; without it product_id
        // stays null for the later request.
        if (intent.getStringExtra("Product_id") != null) {
            try {
                product_id = intent.getStringExtra("Product_id");
                // Any exception while walking the singleton's response, such as a missing response
                // model, is swallowed and leaves favUnfavMark at "0".
                if (GccFavAndUnfavSingelton.getInstance().getGccFavUnfavResponseModel().getService_response().getGift_card() != null &&
                        GccFavAndUnfavSingelton.getInstance().getGccFavUnfavResponseModel().getService_response().getGift_card().size() > 0) {
                    for (int i = 0; i < GccFavAndUnfavSingelton.getInstance().getGccFavUnfavResponseModel().getService_response().getGift_card().size();
                         i++) {
                        if (!TextUtils.isEmpty(GccFavAndUnfavSingelton.getInstance().getGccFavUnfavResponseModel().getService_response().getGift_card().get(i).getProduct_id())) {
                            // Ids are matched ignoring case. A match on any entry is enough, and
                            // later entries cannot reset the mark.
                            if (GccFavAndUnfavSingelton.getInstance().getGccFavUnfavResponseModel().getService_response().getGift_card().
                                    get(i).getProduct_id().equalsIgnoreCase(product_id)) {
                                favUnfavMark = "1";
                            }
                        }
                    }
                }
            } catch (Exception e) {

            }
        }
        radioGroup = findViewById(R.id.radio_group);
        myself = findViewById(R.id.radio_myself);
        friend = findViewById(R.id.radio_friend);
        merchantImage = findViewById(R.id.merchantImage);
        rupeeSpinner = findViewById(R.id.rupeeSpinner);
        minus_icon = findViewById(R.id.minus_icon);
        plus_icon = findViewById(R.id.plus_icon);
        count = findViewById(R.id.count);
        dynamicLayout = findViewById(R.id.dynamicLayout);
        ok = findViewById(R.id.btn_done);
        ok.setTypeface(null, Typeface.NORMAL);
        findViewById(R.id.ok).setVisibility(View.GONE); // the shared layout's OK is the older screens' button
        addMinusLayout = findViewById(R.id.addMinusLayout);
        amountError = findViewById(R.id.amountError);
        giftmenuAmount = findViewById(R.id.giftmenuAmount);
        operatorLayout = findViewById(R.id.operatorLayout);
        mobileNumber = findViewById(R.id.mobile_number);
        rltMobileNumber = findViewById(R.id.rlt_mobile_number);
        mobile_wrapper = findViewById(R.id.mobile_wrapper);
        findViewById(R.id.contact_list).setOnClickListener(this);
        // The field starts with the "+91 " prefix. The done listener, the same-number check and
        // makePayment all drop these four characters with substring(4) to get the bare ten digits.
        mobileNumber.setText("+91 ");
        mobileNumber.addTextChangedListener(textWatcher);
        giftmenuAmount.addTextChangedListener(amountWatcher);
        user_amount_wrapper = findViewById(R.id.user_amount_wrapper);
        user_discount_wrapper = findViewById(R.id.user_discount_wrapper);
        et_giftcard_discount = findViewById(R.id.et_giftcard_discount);
        tv_discount = findViewById(R.id.tv_discount);

        // The friend's number row is shown only for the friend option. makePayment reads that
        // row's visibility to decide whether to send a friend mdn.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (checkedId == R.id.radio_friend) {
                    rltMobileNumber.setVisibility(View.VISIBLE);
                } else if (checkedId == R.id.radio_myself) {
                    rltMobileNumber.setVisibility(View.GONE);
                }
            }
        });

        // The card content stays hidden until updateView receives a successful detail response.
        // This also keeps the done button out of reach before any denomination exists.
        try {
            merchantImage.setVisibility(View.GONE);
            rupeeSpinner.setVisibility(View.GONE);
            operatorLayout.setVisibility(View.GONE);
            dynamicLayout.setVisibility(View.GONE);
            ok.setVisibility(View.GONE);
            giftmenuAmount.setVisibility(View.GONE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Starts the card detail request. The response comes back through updateView with caseNo
        // 41.
        hitApiRequest(41);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number checks apply only when the friend row is visible; buying for oneself
                // goes straight to validate.
                if (rltMobileNumber.getVisibility() == View.VISIBLE) {
                    // substring(4) removes "+91 ", so "+91 9812345678" is validated as
                    // "9812345678".
                    if (TextUtils.isEmpty(mobileNumber.getText()) || !CommonFunctionsUtil.validateMobileNumber(mobileNumber.getText().toString().substring(4))) {
                        // The error stays on the wrapper until the next keystroke, when
                        // textWatcher clears it.
                        mobile_wrapper.setError("Please enter a valid 10-digit mobile number");
                    } else {
                        // a logged-in user may not send the card to their own number
                        if (!TextUtils.isEmpty(OxigenPrefrences.getInstance(GccBuyGiftCard.this).
                                getString("access_token")) &&
                                OxigenPrefrences.getInstance(GccBuyGiftCard.this).
                                        getString("MobileNo").substring(2).
                                        equals(mobileNumber.getText().toString().substring(4))) {
                            // The stored MobileNo loses its first two characters before the
                            // comparison. For example, "919812345678" becomes "9812345678" and
                            // matches "+91 9812345678" in the field, so the dialog is shown and
                            // validate is not called.
                            String msg = getResources().getString(R.string.user_mdn_friend_mdn_same);
                            String rightButtonText = getResources().getString(R.string.information);
                            String title = getResources().getString(R.string.ok_capitalize);
                            new OperatorInfoDialog(msg, rightButtonText, GccBuyGiftCard.this, R.drawable.success, title, 1, false).showDialog();
                        } else {
                            validate();
                        }
                    }
                } else {
                    validate();
                }
            }
        });
    }

    /**
     * On every change, CommonFunctionsUtil.validateAmountField runs on the typed amount and any
     * previous amount error text is cleared.
     */
    TextWatcher amountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            CommonFunctionsUtil.validateAmountField(giftmenuAmount);
            amountError.setText("");
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Guards the friend's number field. It clears the error on each change, closes the keyboard
     * once the number is complete, and restores the prefix if it is removed.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Disabling the error as well as nulling it removes the space the error line takes
            // under the field.
            mobile_wrapper.setError(null);
            mobile_wrapper.setErrorEnabled(false);
            // Fourteen characters is the four-character "+91 " prefix plus ten digits, so the
            // keyboard closes once a full number has been entered.
            if (s.length() == 14) {
                hideSoftKeyboard();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // the "+91 " country prefix cannot be removed
            if (!s.toString().startsWith("+91 ")) {
                // Setting the text here triggers this watcher again, but the new text starts with
                // the prefix, so the reset does not repeat. The selection call moves the cursor
                // after the prefix.
                mobileNumber.setText("+91 ");
                Selection.setSelection(mobileNumber.getText(), mobileNumber.getText().length());
            }
        }
    };
    /**
     * Works out the amount, checks it against the selected denomination's bounds, writing a
     * message into amountError on failure, and then goes to login or to payment. Each failed check
     * returns early, so at most one message is shown.
     */
    private void validate(){
        // operatorLayout only becomes visible after a successful detail response. Before that,
        // rupee keeps whatever value it already had.
        if(operatorLayout.getVisibility()==View.VISIBLE){
            if (rupeeSpinner.getSelectedItem() != null) {
                // A range item ("min-max") takes the typed amount, while a fixed item is the
                // amount itself.
                if (rupeeSpinner.getSelectedItem().toString().contains("-")) {
                    rupee = giftmenuAmount.getText().toString();
                } else {
                    rupee = rupeeSpinner.getSelectedItem().toString();
                }
            }

        }
        else if(giftmenuAmount.getVisibility()==View.VISIBLE){
            rupee=giftmenuAmount.getText().toString();
        }
        // The previous error is hidden first, so only a message from this run can be showing
        // afterwards.
        amountError.setVisibility(View.GONE);
                // A null or empty amount skips every check and falls to the final else.
                if (rupee != null && !rupee.equalsIgnoreCase("")) {

                    // Lower bound for a range denomination. With "100-5000" and 50 typed, the
                    // message is "Please enter amount in the range 100 to 5000"; with "500-500",
                    // it is "Please enter amount 500".
                    if (typeForEditboxSpinner.equalsIgnoreCase("2")) {
                        if (Integer.parseInt(rupee) < minValue) {
                            if (minValue == maxValue) {
                                amountError.setVisibility(View.VISIBLE);
                                amountError.setText("Please enter amount " + minValue);
                                return;
                            } else {
                                amountError.setVisibility(View.VISIBLE);
                                amountError.setText("Please enter amount in the range " + minValue + " to " + maxValue);
                                return;
                            }
                        }
                    }

                    // Upper bound, using the same two message forms as the lower bound. With
                    // "100-5000" and 6000 typed, the range message is shown.
                    if (typeForEditboxSpinner.equalsIgnoreCase("2")) {
                        if (Integer.parseInt(rupee) > maxValue) {
                            if (minValue == maxValue) {
                                amountError.setVisibility(View.VISIBLE);
                                amountError.setText("Please enter amount " + minValue);
                                return;
                            } else {
                                amountError.setVisibility(View.VISIBLE);
                                amountError.setText("Please enter amount in the range " + minValue + " to " + maxValue);
                                return;
                            }
                        }
                    }

                    // Type "3" gets the same lower and upper checks, but only while the selected
                    // spinner item is a range.
                    if (typeForEditboxSpinner.equalsIgnoreCase("3")) {
                        if (rupeeSpinner.getSelectedItem().toString().contains("-")) {
                            if (Integer.parseInt(rupee) < minValue) {
                                if (minValue == maxValue) {
                                    amountError.setVisibility(View.VISIBLE);
                                    amountError.setText("Please enter amount " + minValue);
                                    return;
                                } else {
                                    amountError.setVisibility(View.VISIBLE);
                                    amountError.setText("Please enter amount in the range " + minValue + " to " + maxValue);
                                    return;
                                }
                            }
                        }
                    }

                    if (typeForEditboxSpinner.equalsIgnoreCase("3")) {
                        if (rupeeSpinner.getSelectedItem().toString().contains("-")) {
                            if (Integer.parseInt(rupee) > maxValue) {
                                if (minValue == maxValue) {
                                    amountError.setVisibility(View.VISIBLE);
                                    amountError.setText("Please enter amount " + minValue);
                                    return;
                                } else {
                                    amountError.setVisibility(View.VISIBLE);
                                    amountError.setText("Please enter amount in the range " + minValue + " to " + maxValue);
                                    return;
                                }
                            }
                        }
                    }


                    // A fixed denomination skips the bounds checks. With no access token,
                    // LoginSignupActivity is started for request 122 and onActivityResult later
                    // calls makePayment. Otherwise last_fetched_balance_time is set to 0 and
                    // payment starts at once.
                    if (typeForEditboxSpinner.equalsIgnoreCase("1")) {
                        if (!TextUtils.isEmpty(rupee)) {
                            // This flag is true when the access token is empty, that is when the
                            // user has not logged in.
                            boolean isUserLogin = TextUtils.isEmpty(OxigenPrefrences.getInstance(GccBuyGiftCard.this).
                                    getString("access_token"));
                            if (!ConnectivityUtils.isNetworkEnabled(GccBuyGiftCard.this)) {
                                showNetworkErrorDialog(false);
                            } else if (isUserLogin) {
                                Intent intent = new Intent(GccBuyGiftCard.this, LoginSignupActivity.class);
                                intent.putExtra("from_screen", "from_screen");
                                startActivityForResult(intent, 122);
                            } else {
                                OxigenPrefrences.getInstance(GccBuyGiftCard.this).setLong("last_fetched_balance_time", 0L);
                                GccBuyGiftCard.this.makePayment();
                            }
                        } else {
                            amountError.setVisibility(View.VISIBLE);
                        }
                    } else if (minValue <= Integer.parseInt(rupee) && maxValue >= Integer.parseInt(rupee)) {
                        boolean isUserLogin2 = TextUtils.isEmpty(OxigenPrefrences.getInstance(GccBuyGiftCard.this).
                                getString("access_token"));
                        if (!ConnectivityUtils.isNetworkEnabled(GccBuyGiftCard.this)) {
                            showNetworkErrorDialog(true);
                        } else if (isUserLogin2) {
                            Intent intent2 = new Intent(GccBuyGiftCard.this, LoginSignupActivity.class);
                            intent2.putExtra("from_screen", "from_screen");
                            startActivityForResult(intent2, 122);
                        } else {
                            OxigenPrefrences.getInstance(GccBuyGiftCard.this).setLong("last_fetched_balance_time", 0L);
                            GccBuyGiftCard.this.makePayment();
                        }
                    } else {
                        // Reached when the amount lies outside minValue..maxValue and no earlier
                        // check returned. The message uses "between ... and ..." rather than the
                        // range form above.
                        amountError.setVisibility(View.VISIBLE);
                        amountError.setText("Please select amount between " + minValue + " and " + maxValue);
                    }
                } else {
                    // With no amount the error line becomes visible. The "Please enter amount"
                    // text is set only while the typed-amount field is showing; otherwise the line
                    // keeps its previous text.
                    amountError.setVisibility(View.VISIBLE);
                    if (giftmenuAmount.getVisibility()==View.VISIBLE){
                        amountError.setText("Please enter amount");
                    }
                }
    }

    /**
     * Resumes work after the login screen (122) or the contact picker (107). A result other than
     * RESULT_OK does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        // 122: back from login, 107: back from the contact picker
        switch (requestCode) {
            case 122:
                // If login reports that the balance was not updated, last_fetched_balance_time is
                // set to 0. Either way, payment continues when the network is available.
                boolean isBalanceUpdated = data.getBooleanExtra("balance_status", false);
                if (!isBalanceUpdated) {
                    OxigenPrefrences.getInstance(this).setLong("last_fetched_balance_time", 0L);
                }
                // Without network, a dialog is shown instead of makePayment, and the user has to
                // press done again.
                if (!ConnectivityUtils.isNetworkEnabled(GccBuyGiftCard.this)) {
                    showNetworkErrorDialog(false);
                    break;
                } else {
                    makePayment();
                    break;
                }
            // The picked contact's phone rows are read from the content resolver. Each row's
            // number is reduced to digits and, when it is usable, written into the friend field
            // with the "+91 " prefix.
            case 107:
                Uri contactUri = data.getData();
                // The cursor may be null; the loop condition and the close below both check for
                // that.
                Cursor cursor = getContentResolver().query(contactUri, null, null, null, null);
                // Every row that passes the length test overwrites the field, so the last valid
                // row wins.
                while (cursor != null && cursor.moveToNext()) {
                    boolean isValieMobileNumber;
                    String contactNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                    // formatPhoneNumber keeps only digits, so "+91 98123-45678" becomes
                    // "919812345678".
                    contactNumber = formatPhoneNumber(contactNumber);
                    // Only 10 to 12 digits are accepted. Any other length leaves the field
                    // unchanged.
                    if (contactNumber.length() < 10 || contactNumber.length() > 12) {
                        isValieMobileNumber = false;
                    } else {
                        isValieMobileNumber = true;
                    }
                    if (isValieMobileNumber) {
                        // Each accepted length is cut down to its last ten digits.
                        switch (contactNumber.length()) {
                            // A 10-digit number such as "9812345678" is used as it is and shown as
                            // "+91 9812345678".
                            case 10:
                                mobileNumber.setText("+91 " + contactNumber);
                                Selection.setSelection(mobileNumber.getText(), mobileNumber.getText().length());
                                break;
                            // An 11-digit number drops one leading digit, so "09812345678" becomes
                            // "9812345678".
                            case 11:
                                contactNumber = contactNumber.substring(1);
                                mobileNumber.setText("+91 " + contactNumber);
                                Selection.setSelection(mobileNumber.getText(), mobileNumber.getText().length());
                                break;
                            // A 12-digit number drops two leading digits, so "919812345678"
                            // becomes "9812345678".
                            case 12:
                                contactNumber = contactNumber.substring(2);
                                mobileNumber.setText("+91 " + contactNumber);
                                Selection.setSelection(mobileNumber.getText(), mobileNumber.getText().length());
                                break;
                        }
                    }
                }
                // The cursor is closed after the loop, and only when the query returned one.
                if (cursor != null) {
                    cursor.close();
                }
        }
    }

    /**
     * Builds the service request envelope for the card detail call (41) or the favourite toggle
     * call (45) and sends it through NetworkEngine. The reply arrives in updateView.
     */
    private void hitApiRequest(int request_type) {
        try {
            // Without network a dialog is shown and no request is built, so the card content stays
            // hidden.
            boolean networkFlag = ConnectivityUtils.isNetworkEnabled(this);
            if (!networkFlag) {
                showNetworkErrorDialog(false);
                return;
            }
            String uri = "";
            GccAllProductModel gccAllProductModel = null;
            Class modelClass = null;
            int method = 0;
            NetworkEngine.REQUEST_FLOW requestFlow = null;
            // request_type chooses the service name, the response class and the gift card payload.
            // Both cases send product_id.
            switch (request_type) {
                // Card detail: HTTP method type 1, normal request flow, and a
                // GccCardDetailResponseModel response.
                case 41:
                    method = 1;
                    requestFlow = NetworkEngine.REQUEST_FLOW.NORMAL;
                    gccAllProductModel = new GccAllProductModel();
                    gccAllProductModel.setProduct_id(product_id);
                    modelClass = GccCardDetailResponseModel.class;
                    uri = "GIFTCARD_GETCARDDETAIL";
                    break;
                // Favourite toggle: it sends favUnfavMark as the unmark value and expects a
                // BaseResponseModel.
                case 45:
                    gccAllProductModel = new GccAllProductModel();
                    gccAllProductModel.setProduct_id(product_id);
                    gccAllProductModel.setUnmark(favUnfavMark);
                    modelClass = BaseResponseModel.class;
                    uri = "GIFTCARD_MARKFAVORITE";
                    break;
            }

            // When no MobileNo is stored, a fixed number is sent as the user's mdn, so a request
            // can still go out before login.
            User user = new User();
            if (TextUtils.isEmpty(OxigenPrefrences.getInstance(GccBuyGiftCard.this).getString("MobileNo"))) {
                user.setMdn("919999999999");
            } else {
                user.setMdn(OxigenPrefrences.getInstance(this).getString("MobileNo"));
            }
            // The transaction info is built from the stored MobileNo, trimmed, and a fixed
            // description.
            TransactionInfoModel transactionInfoModel = ApiRequestUtil.getTransactionalInfo(OxigenPrefrences.getInstance(this).
                    getString("MobileNo").trim(), "Gets products listing");
            // Device, channel and transaction info, the user, the gift card payload and empty
            // params together form the service_request body.
            ServiceRequestModelGiftCards serviceRequestModelGiftCards = new ServiceRequestModelGiftCards();
            serviceRequestModelGiftCards.setDevice_info(ApiRequestUtil.getDeviceInfo(this));
            serviceRequestModelGiftCards.setChannel_info(ApiRequestUtil.getChannelInfoModel());
            serviceRequestModelGiftCards.setTransaction_info(transactionInfoModel);
            serviceRequestModelGiftCards.setUser(user);
            serviceRequestModelGiftCards.setGift_card(gccAllProductModel);
            serviceRequestModelGiftCards.setParams(new ParamsModel());
            // The outer envelope names the service (uri) and version "1.0".
            BaseRequestModel baseRequestModel = new BaseRequestModel();
            baseRequestModel.set_service(uri);
            baseRequestModel.set_version("1.0");
            baseRequestModel.setService_request(serviceRequestModelGiftCards);
            // Every call goes to the same base URL; the service name travels inside the body.
            String finalUrl = UrlManager.getInstance(getApplicationContext()).getZuul_oxiface_baseurl();
            // The progress dialog shown here is hidden at the start of updateView.
            showProgressdialog();
            // request_type is passed as the request type, and updateView switches on the same
            // numbers, 41 and 45.
            NetworkEngine.with(this).setHttpMethodType(method).setRequestModel(baseRequestModel).setRequestFlow(requestFlow).
                    setRequestType(request_type).setResponseFormat(NetworkEngine.RESPONSE_FORMAT.OLD_APIS).setServiceType(uri).
                    setClassType(modelClass).setUrl(finalUrl).setUpdateViewListener(this).build();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives NetworkEngine results. Case 41 fills the whole screen from the card detail, and
     * case 45 refreshes the favourites after a toggle.
     */
    @Override
    public void updateView(Object data, boolean error, int caseNo) {
        // The progress dialog from hitApiRequest is hidden before anything else, so it closes on
        // every outcome.
        hideProgressDialog();
        super.updateView(data, error, caseNo);
        // When error is false, only a toast of data is shown. The response parsing below runs in
        // the branch where error is true.
        if (!error) {
            Toast.makeText(this, data.toString(), Toast.LENGTH_SHORT).show();
        } else {
            // The switch relies on caseNo matching the request_type given to hitApiRequest.
            switch (caseNo) {
                case 41: {
                    try {
                        gccCardDetailResponseModel = (GccCardDetailResponseModel) data;
                        // A host code outside the success list shows the host description in a
                        // dialog and stops, leaving the card content hidden.
                        if (!ApiConstants.RESPONSE_CODE.SUCCESS_LIST.contains(gccCardDetailResponseModel.getService_response().getResponse_info().getHost_code())) {
                            new GiftCardDialog(gccCardDetailResponseModel.getService_response().getResponse_info().getHost_description(), getResources().getString(R.string.information),
                                    GccBuyGiftCard.this, R.drawable.insufficient_funds, getResources().getString(R.string.ok_capitalize)).showDialog();
                            return;
                        }
                        // The toolbar shows the card's name, or the generic gift cards title when
                        // the name is empty.
                        if(!TextUtils.isEmpty(gccCardDetailResponseModel.getService_response().getGift_card().getName())) {
                            initialiseToolBar(true, gccCardDetailResponseModel.getService_response().getGift_card().getName(), true, false);
                        }
                        else {
                            initialiseToolBar(true, getResources().getString(R.string.giftcards), true, false);
                        }
                        // Category, subcategory, partner, image and merchant are set here.
                        // makePayment later adds the amount, mdns, denomination and description.
                        giftCardModel = new GiftCardModel();
                        giftCardModel.setCategory_id(gccCardDetailResponseModel.getService_response().getGift_card().getService() + "");
                        giftCardModel.setSubcategory_id(gccCardDetailResponseModel.getService_response().getGift_card().getMerchant_id() + "");
                        giftCardModel.setPartner(gccCardDetailResponseModel.getService_response().getGift_card().getPartner() + "");
                        String merchantImageUrl = gccCardDetailResponseModel.getService_response().getGift_card().getImage();
                        // The image URL is form-encoded with UTF-8 before it is stored.
                        // makePayment encodes it the same way for the operator's image.
                        String encodedUrl = URLEncoder.encode(merchantImageUrl, "UTF-8");
                        giftCardModel.setOperator_image_url(encodedUrl);
                        giftCardModel.setMerchant_id(gccCardDetailResponseModel.getService_response().getGift_card().getMerchant_id() + "");
                        giftCardModel.setSubcategory_id(gccCardDetailResponseModel.getService_response().getGift_card().getMerchant_id() + "");
                        // New lists are created for each response, so the denomination data from
                        // an earlier response does not carry over.
                        denomsList = new ArrayList<>();
                        discount_percentage = new ArrayList<>();
                        is_discount = new ArrayList<>();
                        is_bonus = new ArrayList<>();
                        loaded_amount = new ArrayList<>();
                        // The hidden content is revealed once the response has passed the host
                        // code check.
                        try {
                            merchantImage.setVisibility(View.VISIBLE);
                            rupeeSpinner.setVisibility(View.VISIBLE);
                            operatorLayout.setVisibility(View.VISIBLE);
                            dynamicLayout.setVisibility(View.VISIBLE);
                            ok.setVisibility(View.VISIBLE);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        gccCardDetailResponseModel.getService_response().getGift_card().getCard_number();
                        // Picasso shows the placeholder while loading and if loading fails; an
                        // empty image value loads the placeholder directly.
                        if(!TextUtils.isEmpty(gccCardDetailResponseModel.getService_response().getGift_card().getImage())){
                            Picasso.with(this).load(gccCardDetailResponseModel.getService_response().getGift_card().getImage().trim()).placeholder(R.drawable.gift_card_placholder).error(R.drawable.gift_card_placholder).into(merchantImage);
                        }
                        else {
                            Picasso.with(this).load(R.drawable.gift_card_placholder).into(merchantImage);
                        }
                        // One LayoutParams object is shared by every heading block, so all blocks
                        // get the margins set in the loop: 20, 5, 20 and 0.
                        LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                        // one heading/description block per entry of the card's headings
                        Map headings=gccCardDetailResponseModel.getService_response().getGift_card().getHeadings();
                        // A null headings map adds no blocks. Block order follows the map's entry
                        // order.
                        if(headings!=null){
                            // Keys and values are cast to String, so an entry of another type
                            // throws into the outer catch and stops the rest of the handling.
                            for (Map.Entry entry : (Set<Map.Entry>) headings.entrySet()) {
                                String key = (String) entry.getKey();
                                String value = (String) entry.getValue();
                                LinearLayout verticalLayout = new LinearLayout(context);
                                parms.setMargins(20, 5, 20, 0);
                                verticalLayout.setLayoutParams(parms);
                                verticalLayout.setOrientation(LinearLayout.VERTICAL);

                                TextView tvHeading = new TextView(context);
                                tvHeading.setTextColor(ContextCompat.getColor(this, R.color.blue));
                                // The heading is padded with a newline above and below to space
                                // the blocks apart.
                                tvHeading.setText("\n" + key + "\n");
                                tvHeading.setTextSize(15);

                                // The description colour comes from the theme's themeTextColor
                                // attribute, so it follows the active theme.
                                TypedValue typedValue = new TypedValue();
                                Resources.Theme theme = context.getTheme();
                                theme.resolveAttribute(R.attr.themeTextColor, typedValue, true);
                                @ColorInt int color = typedValue.data;

                                TextView tvDescription = new TextView(context);
                                tvDescription.setLineSpacing(2.1f, 1.2f);
                                tvDescription.setTextColor(color);
                                // The value is passed through Html.fromHtml and followed by a
                                // newline.
                                tvDescription.setText(Html.fromHtml(value) + "\n");
                                tvDescription.setTextSize(13);
                                // A divider with a minimum height of one pixel closes each block.
                                View view = new View(context);
                                view.setMinimumHeight(1);
                                view.setBackgroundColor(ContextCompat.getColor(this, R.color.greyish));
                                verticalLayout.addView(tvHeading);
                                verticalLayout.addView(tvDescription);
                                verticalLayout.addView(view);
                                dynamicLayout.addView(verticalLayout);
                            }
                        }
                        // A count of -1 or 0 stops here, after the headings are built. The spinner
                        // stays empty, and validate then finds no amount.
                        if (gccCardDetailResponseModel.getService_response().getGift_card().getDenomination_count() == -1 || gccCardDetailResponseModel.getService_response().getGift_card().getDenomination_count() == 0) {
                            return;
                        }
                        // The loop runs to the reported count and reads getDenominations().get(i).
                        // If the list is shorter, the exception ends the handling through the
                        // return in the loop's catch.
                        int size = gccCardDetailResponseModel.getService_response().getGift_card().getDenomination_count();
                        for (int i = 0; i < size; i++) {
                            try {
                                discount_percentage.add((gccCardDetailResponseModel.getService_response().getGift_card().getDenominations().get(i).getDiscount_percentage()));
                                is_discount.add(gccCardDetailResponseModel.getService_response().getGift_card().getDenominations().get(i).getIs_discount());
                                is_bonus.add(gccCardDetailResponseModel.getService_response().getGift_card().getDenominations().get(i).getIs_bonus());
                                loaded_amount.add(gccCardDetailResponseModel.getService_response().getGift_card().getDenominations().get(i).getLoaded_amount());
                                // A "fixed" denomination adds its own value. Any other type adds
                                // "min-max", such as "100-5000" from the min 100 and max 5000
                                // values.
                                if (gccCardDetailResponseModel.getService_response().getGift_card().getDenominations().get(i).getDenomination_type().equalsIgnoreCase("fixed")) {
                                    denomsList.add(gccCardDetailResponseModel.getService_response().getGift_card().getDenominations().get(i).getDenomination());
                                } else {
                                    // A non-numeric min or max throws here, and the loop's catch
                                    // returns, leaving the spinner with the entries added so far.
                                    minAmount = Integer.parseInt(gccCardDetailResponseModel.getService_response().getGift_card().getDenominations().get(i).getMin_value());
                                    maxAmount = Integer.parseInt(gccCardDetailResponseModel.getService_response().getGift_card().getDenominations().get(i).getMax_value());
                                    denomsList.add(minAmount + "-" + maxAmount);
                                }
                                // The adapter and listener are set again on every pass with the
                                // growing list. After the last pass, the spinner holds every
                                // entry.
                                ArrayAdapter<String> rupeeAdapters = new ArrayAdapter<>(context, R.layout.spinner_item, denomsList);
                                rupeeSpinner.setAdapter(rupeeAdapters);
                                // Setting an adapter causes the spinner to select position 0, so
                                // the first denomination's settings are applied without a tap.
                                rupeeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                        try {
                                            // denominationIndex is recorded before any parsing, so
                                            // it follows the selection even if the parsing below
                                            // fails.
                                            denominationIndex = position;
                                            String item = rupeeSpinner.getSelectedItem().toString().trim();
                                            // range denominations ("min-max") take a typed amount, fixed ones use the item itself
                                            if (item.contains("-")) {
                                                // A range item shows the typed-amount field and
                                                // hides the discount row. The amount itself is read
                                                // later by validate.
                                                try {
                                                    typeForEditboxSpinner = "2";
                                                    // For "100-5000", values is ["100", "5000"], giving
                                                    // minValue 100 and maxValue 5000.
                                                    String[] values = rupeeSpinner.getSelectedItem().toString().trim().split("-");
                                                    minValue = Integer.parseInt(values[0]);
                                                    maxValue = Integer.parseInt(values[1]);
                                                    giftmenuAmount.setVisibility(View.VISIBLE);
                                                    giftmenuAmount.setVisibility(View.VISIBLE);
                                                    // The typed amount is cleared on each range
                                                    // selection, so an old amount is not checked against
                                                    // new bounds.
                                                    giftmenuAmount.setText("");
                                                    user_amount_wrapper.setVisibility(View.VISIBLE);
                                                    user_discount_wrapper.setVisibility(View.GONE);
                                                }  catch (Exception ex) {
                                                    ex.printStackTrace();
                                                }
                                            } else {
                                                // A fixed item sets rupee directly and hides the
                                                // typed field and any old amount error.
                                                typeForEditboxSpinner = "1";
                                                operatorLayout.setVisibility(View.VISIBLE);
                                                giftmenuAmount.setVisibility(View.GONE);
                                                // rupee is set here for fixed items because validate
                                                // only reads the typed field for range items.
                                                rupee = rupeeSpinner.getSelectedItem().toString().trim();
                                                giftmenuAmount.setVisibility(View.GONE);
                                                amountError.setVisibility(View.GONE);
                                                user_amount_wrapper.setVisibility(View.GONE);
                                                // A discount flag of "1" shows, for example, "5 %
                                                // Off" for a discount_percentage of "5", and shows
                                                // the loaded amount in a disabled field.
                                                if (!TextUtils.isEmpty(is_discount.get(position)) && is_discount.get(position).equalsIgnoreCase("1")) {
                                                    user_discount_wrapper.setVisibility(View.VISIBLE);
                                                    tv_discount.setText(discount_percentage.get(position) + " % Off");
                                                    et_giftcard_discount.setEnabled(false);
                                                    et_giftcard_discount.setText(loaded_amount.get(position));
                                                } else if (!TextUtils.isEmpty(is_bonus.get(position)) && is_bonus.get(position).equalsIgnoreCase("1")) {
                                                    user_discount_wrapper.setVisibility(View.VISIBLE);
                                                    tv_discount.setText(discount_percentage.get(position) + " % Extra");
                                                    et_giftcard_discount.setEnabled(false);
                                                    et_giftcard_discount.setText(loaded_amount.get(position));
                                                } else {
                                                    user_discount_wrapper.setVisibility(View.GONE);
                                                }
                                            }
                                        }
                                        catch (Exception e){
                                            e.printStackTrace();
                                        }
                                    }

                                    public void onNothingSelected(AdapterView<?> arg0) {
                                    }
                                });
                                // The quantity row is shown when is_multiple_redeemable is neither
                                // empty nor "0".
                                if (!(TextUtils.isEmpty(gccCardDetailResponseModel.getService_response().getGift_card().getIs_multiple_redeemable()) || gccCardDetailResponseModel.getService_response().getGift_card().getIs_multiple_redeemable().equalsIgnoreCase("0"))) {
                                    addMinusLayout.setVisibility(View.VISIBLE);
                                    if (gccCardDetailResponseModel.getService_response().getGift_card().getNo_of_multiple_codes_redeemable() != null) {
                                        try {
                                            // A non-numeric limit is caught here and leaves the
                                            // plus and minus buttons without listeners.
                                            MAX = Integer.parseInt(gccCardDetailResponseModel.getService_response().getGift_card().getNo_of_multiple_codes_redeemable());
                                            plus_icon.setOnClickListener(new View.OnClickListener() {
                                                public void onClick(View v) {
                                                    // Plus stops at MAX. For example, with MAX 3 the
                                                    // count goes 1, 2, 3 and then stays at 3.
                                                    if (countText < MAX) {
                                                        countText++;
                                                        count.setText(String.valueOf(countText));
                                                    }
                                                }
                                            });
                                            minus_icon.setOnClickListener(new View.OnClickListener() {
                                                public void onClick(View v) {
                                                    // Minus stops at 1, so the count never drops below
                                                    // one.
                                                    if (countText > 1) {
                                                        countText--;
                                                        count.setText(String.valueOf(countText));
                                                    }
                                                }
                                            });
                                        } catch (NumberFormatException nfe) {
                                            nfe.printStackTrace();
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                // An exception on any denomination ends the response handling, and
                                // later denominations are not added.
                                return;
                            }
                        }
                        // The break ends case 41 after a successful pass, so it does not fall into
                        // case 45.
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }
                // After a successful toggle, GccFavUnfavService is started and favUnfavMark flips
                // between "1" and "0", so the next request sends the opposite value.
                case 45:
                    try {
                        // A response that is not a GccCategorizationResponseModel throws on this
                        // cast and is only logged.
                        GccCategorizationResponseModel gccCategorizationResponseModel = (GccCategorizationResponseModel) data;
                        if (ApiConstants.RESPONSE_CODE.SUCCESS_LIST.contains(gccCategorizationResponseModel.getService_response().getResponse_info().getHost_code())) {
                            Intent intent = new Intent(this, GccFavUnfavService.class);
                            startService(intent);
                            if(favUnfavMark=="1"){
                                favUnfavMark="0";
                            }
                            else {
                                favUnfavMark="1";
                            }
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        return;
                    }
            }
        }
    }

    /**
     * Sends analytics event 120 with the time spent on the screen, the chosen amount and the
     * card's name. It is called only from makePayment.
     */
    void generateNetcoreEvent() {
        long currentTime = System.currentTimeMillis();
        long time = currentTime - landingTime;
        // The division truncates to whole seconds, so 95,400 ms gives 95.
        long timeDiff = time / 1000;

        HashMap<String, Object> eventDataMap = new HashMap<>();
        // The time and the amount are sent as strings, as the "s^" keys expect.
        eventDataMap.put("s^Time_Spent", String.valueOf((int)timeDiff));
        eventDataMap.put("s^Amount", rupee);
        eventDataMap.put("s^Card_Name", gccCardDetailResponseModel.getService_response().getGift_card().getName());
        AnalyticsManager.registerNetCoreEvent(this,120,eventDataMap);

    }

    /**
     * Builds the purchase and opens PayActivity. It must run after a successful detail response,
     * because giftCardModel and gccCardDetailResponseModel are created in updateView.
     */
    public void makePayment() {
        try {
            // The analytics event is sent before PayActivity starts. If any exception occurs
            // below, no screen opens and the user is shown a message.
            generateNetcoreEvent();
            Intent intent = new Intent(this, PayActivity.class);
            // A visible friend row sends "91" plus the ten digits, so "+91 9812345678" becomes
            // "919812345678". Otherwise the friend mdn is empty.
            if (rltMobileNumber.getVisibility() == View.VISIBLE) {
                giftCardModel.setFriend_mdn("91" + mobileNumber.getText().toString().substring(4));
            } else {
                giftCardModel.setFriend_mdn("");
            }
            giftCardModel.setUser_mdn(OxigenPrefrences.getInstance(GccBuyGiftCard.this).getString("MobileNo"));
            // The rupee amount is converted by rupeetoPaise before it is stored in the model.
            giftCardModel.setAmount(rupeetoPaise(rupee));
            // denominationIndex picks the denomination entry whose id and product id go into the
            // model and the operator.
            giftCardModel.setDenomination_id((gccCardDetailResponseModel.getService_response().getGift_card().getDenominations().get(denominationIndex).getId()));
            giftCardModel.setTitle(gccCardDetailResponseModel.getService_response().getGift_card().getName());
            // The headings map is turned into JSON and then Base64 with NO_WRAP, giving a single
            // line with no line breaks.
            JSONObject json = new JSONObject(gccCardDetailResponseModel.getService_response().getGift_card().getHeadings());
            giftCardModel.setId(gccCardDetailResponseModel.getService_response().getGift_card().getId());
            // headings are passed on as Base64 encoded JSON
            String gcTCBase64=android.util.Base64.encodeToString(json.toString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
            giftCardModel.setGc_desc(gcTCBase64);
            giftCardModel.setProduct_id(gccCardDetailResponseModel.getService_response().getGift_card().getDenominations().get(denominationIndex).getProduct_id());

            intent.putExtra("GIFT_CARD_SELECTED", giftCardModel);
            // PayActivity also receives an operator built from the card's denomination product id,
            // name, encoded image and partner.
            GetOperatorResponseModel.Operators operators = new GetOperatorResponseModel.Operators();
            operators.setOperator_id((gccCardDetailResponseModel.getService_response().getGift_card().getDenominations().get(denominationIndex).getProduct_id()));
            operators.setDisplay_name(gccCardDetailResponseModel.getService_response().getGift_card().getName());
            operators.setImage_url(URLEncoder.encode(gccCardDetailResponseModel.getService_response().getGift_card().getImage(), "UTF-8"));
            operators.setPartner_name(gccCardDetailResponseModel.getService_response().getGift_card().getPartner());
            intent.putExtra("operator", operators);
            // The raw rupee text is also passed as the amount extra, alongside the converted
            // amount in the model.
            intent.putExtra("amount", rupee);
            // A payment_type of "1" marks wallet payment as not allowed. Any other value allows
            // it.
            if (gccCardDetailResponseModel.getService_response().getGift_card().getPayment_type().equalsIgnoreCase("1")) {
                giftCardModel.setWallet_payment_allowed("0");
            } else {
                giftCardModel.setWallet_payment_allowed("1");
            }
            // PAYMENT_FROM tells PayActivity that the purchase comes from this gift card flow.
            intent.putExtra("PAYMENT_FROM", "giftcard");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while building the intent, such as a missing denomination, shows this
            // toast and no screen opens.
            Toast.makeText(this, "Unable to proceed with payment. Please try again.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only the contact icon is handled. It opens a phone-number picker whose result returns with
     * request code 107.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.contact_list) {
            Intent contactIntent = new Intent("android.intent.action.PICK", ContactsContract.Contacts.CONTENT_URI);
            // The phone_v2 type makes the picked rows carry the Phone.NUMBER column that
            // onActivityResult reads.
            contactIntent.setType("vnd.android.cursor.dir/phone_v2");
            startActivityForResult(contactIntent, 107);
        }
    }

    /**
     * Returns only the digits of the input, in order. For example, "+91 (98123) 45678" gives
     * "919812345678".
     */
    public String formatPhoneNumber(String phoneNumberValue) {
        String validNumber = "";
        try {
            // A null input throws on length(), which is caught, so an empty string is returned.
            for (int i = 0; i < phoneNumberValue.length(); i++) {
                char c = phoneNumberValue.charAt(i);
                if (Character.isDigit(c)) {
                    validNumber = validNumber + c;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An input with no digits also gives an empty string, which the 10–12 length test in
        // onActivityResult rejects.
        return validNumber;
    }
}
