/*
 * Drives a mobile recharge and bill payment screen. The user enters a number after a fixed "+91 "
 * prefix, the operator and region are detected or picked, the user enters an amount or picks a
 * plan, and then either a wallet order is created directly or PayActivity is opened. onCreateView
 * builds one radio button per subcategory. onFragmentFocused sends request 10 (operator list), 19
 * (offers) and, when logged in, 80 (recent orders). The number watcher sends request 11 (check
 * operator). Every reply returns through updateView keyed by the same request code. Picker, plan,
 * contact and login results return through onActivityResult. Those paths share selectedOperator,
 * subcategory, selectedRegion and the question fields, and validate must run before makePayment
 * because it builds the Vas payload the payment uses.
 */
package com.tornetro.oxigenwallet.Pay.Fragments;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tornetro.base.listener.onUpdateViewListener;
import com.tornetro.base.network.NetworkEngine;
import com.tornetro.base.ui.fragment.BaseLoaderFragment;
import com.tornetro.base.utils.CommonFunctionsUtil;
import com.tornetro.base.utils.ConnectivityUtils;
import com.tornetro.base.utils.utilmodels.AmountCheckerModel;
import com.tornetro.oxigenwallet.Pay.Activity.BrowsePlansActivity;
import com.tornetro.oxigenwallet.Pay.Activity.MobileOperatorListActivity;
import com.tornetro.oxigenwallet.Pay.Activity.PayActivity;
import com.tornetro.oxigenwallet.Pay.events.RecentOrdersEvent;
import com.tornetro.oxigenwallet.PayBackPoints;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.UrlManager;
import com.tornetro.oxigenwallet.analytics.AnalyticsManager;
import com.tornetro.oxigenwallet.constants.ApiConstants;
import com.tornetro.oxigenwallet.dialogs.OperatorInfoDialog;
import com.tornetro.oxigenwallet.loadMoney.CheckOrderStatus;
import com.tornetro.oxigenwallet.loadMoney.OffersFragment;
import com.tornetro.oxigenwallet.loadMoney.models.OffersModel;
import com.tornetro.oxigenwallet.myOrders.OrderCategoriesManager;
import com.tornetro.oxigenwallet.network.model.request.BaseRequestModel;
import com.tornetro.oxigenwallet.network.model.request.CreateOrderRequestModel;
import com.tornetro.oxigenwallet.network.model.request.GetBillFetchRequest;
import com.tornetro.oxigenwallet.network.model.request.LoadMoneyOffersRequest;
import com.tornetro.oxigenwallet.network.model.request.ModeInfo;
import com.tornetro.oxigenwallet.network.model.request.PaybackInfo;
import com.tornetro.oxigenwallet.network.model.request.PaymentInfo;
import com.tornetro.oxigenwallet.network.model.request.RecentOrdersRequestModel;
import com.tornetro.oxigenwallet.network.model.request.TransactionData;
import com.tornetro.oxigenwallet.network.model.request.TransactionInfoModel;
import com.tornetro.oxigenwallet.network.model.request.User;
import com.tornetro.oxigenwallet.network.model.request.Vas;
import com.tornetro.oxigenwallet.network.model.response.normal.BrowsePlansResponseModel;
import com.tornetro.oxigenwallet.network.model.response.normal.CheckOperatorResponseModel;
import com.tornetro.oxigenwallet.network.model.response.normal.CreateOrderResponseModel;
import com.tornetro.oxigenwallet.network.model.response.normal.GetConfigResponseModel;
import com.tornetro.oxigenwallet.network.model.response.normal.GetOperatorResponseModel;
import com.tornetro.oxigenwallet.network.model.response.normal.LoadMoneyOffersResponseModel;
import com.tornetro.oxigenwallet.network.model.response.normal.QuestionsData;
import com.tornetro.oxigenwallet.network.model.response.normal.RecentOrdersResponseModel;
import com.tornetro.oxigenwallet.network.model.response.normal.ServiceResponseCategory;
import com.tornetro.oxigenwallet.network.model.response.normal.SubCatergories;
import com.tornetro.oxigenwallet.network.util.ApiRequestUtil;
import com.tornetro.oxigenwallet.network.util.RequestUtils;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;
import com.tornetro.oxigenwallet.userservice.LoginSignupActivity;
import com.tornetro.oxigenwallet.utils.LoggerUtil;
import com.squareup.picasso.Picasso;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The subcategory field holds the id of the checked radio button as a string. Many methods look
 * that button up with Integer.parseInt(subcategory) and test whether its lowercased label contains
 * "prepaid" to choose between the prepaid and postpaid operator lists.
 */
public class MobileFragment extends BaseLoaderFragment implements onUpdateViewListener, View.OnClickListener {
    RelativeLayout mainLayout;
    ProgressBar progressBar;
    EditText operatorName, amount;
    TextView info, btnLogin, browsePlan;
    TextInputLayout mobileWrapper, operatorWrapper, amountWrapper;
    ImageView bbps_image;
    RadioGroup radioGroup, specialRadioGroup;
    RadioButton radioButton;
    ScrollView scrollView;
    /**
     * The mobile and amount questions come from the selected operator, from a sub-operator, from a
     * recent order or from the operator picker. validate reads amountQuestion's limits and regex,
     * and generateVasModelForPayment copies the keys and labels into the payment payload.
     * planIdQuestion is set only by the picker result or a recent order.
     */
    QuestionsData mobileQuestion, amountQuestion, planIdQuestion;
    /**
     * Null while no operator is known. It is set by a check-operator reply, the operator picker, a
     * sub-operator radio button or a recent order, and cleared whenever the number becomes
     * incomplete.
     */
    GetOperatorResponseModel.Operators selectedOperator;
    /** A check-operator reply that came before the operator list; applied when the list comes. */
    private CheckOperatorResponseModel earlyCheckOperator;
    /**
     * Filled by the reply to request 10 for whichever subcategory is checked when that reply
     * arrives. An empty list makes a subcategory switch fetch the list again instead of matching
     * locally.
     */
    ArrayList<GetOperatorResponseModel.Operators> prepaidOperatorsArrayList = new ArrayList<>();
    ArrayList<GetOperatorResponseModel.Operators> postpaidOperatorsArrayList = new ArrayList<>();
    Vas vas_ModelForPayment;
    boolean hitFirstTime = true;
    EditText edtMobileNo;
    CheckBox pay_instant_check_box;
    ImageView contactList;
    /**
     * The category type stored in the tag of the checked subcategory button.
     * generateVasModelForPayment prefers it over the category's own type, and
     * calculatePayBackPoints compares it with "billpay" and "topup".
     */
    String category_type;
    ArrayList<BrowsePlansResponseModel.Plans> planArrayList;
    BrowsePlansResponseModel.Plans selected_plan;
    /**
     * Doubles as the radio button id and as the category_id query value in the operator-list and
     * check-operator requests. It defaults to the first subcategory by sequence when the arguments
     * carry none.
     */
    String subcategory;
    /**
     * Set to "91" plus the ten digits after the prefix while the payment payload is built, then
     * passed to PayActivity as "identifier".
     */
    String unique_identifier = "";

    private OffersFragment offersFragment;
    private RecentOrdersFragment recentOrdersFragment;
    TabLayout allTabs;
    /**
     * Balance text from CommonFunctionsUtil.fetchBalance. An empty string means the balance is
     * unknown, and makePayment then refuses the instant wallet path.
     */
    String walletBalance = "";
    /**
     * String.matches needs the whole string to match, so the ten digits must all be digits, with
     * no spaces or signs.
     */
    static final String mobileNoPattern = "[0-9]+";
    /**
     * Offer groups keyed by their position in the offers reply, handed to OffersFragment as a
     * sparse parcelable array under "offers".
     */
    private SparseArray<OffersModel> mGroups = new SparseArray<>();
    /**
     * Computed when the wallet order request is built and reused when the order status screen is
     * opened. A value of 0 leaves the "payback_points" extra out.
     */
    private int paybackpoints = 0;
    ServiceResponseCategory serviceResponseCategory;
    /**
     * Recent orders converted to Vas by the reply to request 80. setRecentTab shows at most five
     * of them that belong to the checked subcategory.
     */
    ArrayList<Vas> vasrecentArrayList = new ArrayList<>();
    /**
     * Set only when the selected operator has sub-operators, so the payload names the parent while
     * selectedOperator points at a child. Reset to empty on every operator check.
     */
    private String parent_operator_id = "";
    private String parent_operator = "";
    /**
     * Region from the check-operator reply, the picker result or a recent order. Set to empty when
     * the operator cannot be matched in the current list.
     */
    private String selectedRegion;
    /**
     * The order total in paise. It equals the amount because request 24 always sends a surcharge
     * of "0". It is forwarded as "TOTAL_WITH_SURCHARGE" once the order is created.
     */
    private String total_amount_with_surcharge;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The field always starts with the four-character prefix "+91 ", so a complete number is 14
     * characters. For example, "+91 9876543210" is 4 plus 10 characters.
     */
    TextWatcher mobileWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Any edit clears the old number error before the new text is checked again.
            mobileWrapper.setError(null);
            mobileWrapper.setErrorEnabled(false);
            // Below 14 characters the number is incomplete. The detected operator, the
            // sub-operator choices and the info icon are dropped so that a stale operator is never
            // paired with a different number.
            if (charSequence.toString().length() < 14) {
                operatorName.setText("");
                specialRadioGroup.removeAllViews();
                specialRadioGroup.setVisibility(View.GONE);
                selectedOperator = null;
                info.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            String str = s.toString();
            // If the user deletes part of the prefix, the field is reset to "+91 ". That setText
            // runs this watcher again with a four-character text, which takes the else branch
            // below. The cursor is then moved to the end.
            if (!str.startsWith("+91 ")) {
                edtMobileNo.setText("+91 ");
                Selection.setSelection(edtMobileNo.getText(), edtMobileNo.getText().length());
            }
            // At exactly 14 characters the keyboard is hidden and the ten digits after the prefix
            // are checked. A valid number sends request 11 to detect its operator and region.
            if (s.length() == 14) {
                getMainActivity().hideSoftKeyboard();
                if (validateMobileNumber(edtMobileNo.getText().toString().substring(4))) {
                    hitApiRequest(11);
                } else {
                    mobileWrapper.setError(getString(R.string.please_enter_a_valid_10_digit_mobile_number));
                }
            } else {
                operatorName.setText("");
                // INVISIBLE keeps the browse-plans link's space in the layout while the number is
                // incomplete.
                browsePlan.setVisibility(View.INVISIBLE);
                info.setVisibility(View.GONE);

            }
        }
    };
    /**
     * Unchecking the pay-instantly box on every amount edit makes its listener restore the plain
     * "proceed" label, so the button never shows an outdated amount.
     */
    TextWatcher amountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            pay_instant_check_box.setChecked(false);
            amountWrapper.setError(null);
            amountWrapper.setErrorEnabled(false);
            // matches needs the whole text to match "^0", so only a lone "0" is cleared, for
            // example when the first key typed is 0. Text such as "05" is kept. Clearing the field
            // runs this watcher again with empty text.
            if (charSequence.toString().matches("^0")) {
                amount.setText("");
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Accepts only digit strings of at least 10 characters whose first digit is 5 to 9. For
     * example, "9876543210" passes, while "4876543210" and "98765" fail. The length is not capped
     * here, but the number watcher passes exactly ten characters.
     */
    public static boolean validateMobileNumber(String mobile_number) {
        if (mobile_number.length() < 10) {
            return false;
        } else if ((mobile_number.startsWith("0") || mobile_number.startsWith("1") || mobile_number.startsWith("2")
                || mobile_number.startsWith("3") || mobile_number.startsWith("4"))) {
            return false;
        } else return mobile_number.matches(mobileNoPattern);
    }

    /**
     * Matches the current operator again after the subcategory changes or a new operator list
     * arrives. The match is by trimmed, case-insensitive display name in the list for the checked
     * subcategory. The list's own object replaces selectedOperator so that ids and questions fit
     * the new subcategory. When nothing matches, or no operator was selected, the operator, region
     * and operator text are cleared.
     */
    private void setOperatorIdAndRegion() {
        boolean isOperatorFound = false;
        if (selectedOperator != null) {
            // The button is found by its id, which onCreateView set to the numeric subcategory id.
            RadioButton radioButton = radioGroup.findViewById(Integer.parseInt(subcategory));
            String postpaidOrPrepaid = radioButton.getText().toString().toLowerCase();
            if (postpaidOrPrepaid.contains("prepaid")) {
                for (int i = 0; i < prepaidOperatorsArrayList.size(); i++) {
                    if (selectedOperator.getDisplay_name().trim().equalsIgnoreCase(prepaidOperatorsArrayList.get(i).getDisplay_name().trim())) {
                        isOperatorFound = true;
                        selectedOperator = prepaidOperatorsArrayList.get(i);
                        performOperatorsCheck();
                        break;
                    }
                }
            } else {
                for (int i = 0; i < postpaidOperatorsArrayList.size(); i++) {
                    if (selectedOperator.getDisplay_name().trim().equalsIgnoreCase(postpaidOperatorsArrayList.get(i).getDisplay_name().trim())) {
                        isOperatorFound = true;
                        selectedOperator = postpaidOperatorsArrayList.get(i);
                        performOperatorsCheck();
                        break;
                    }
                }
            }
        }
        if (!isOperatorFound) {
            selectedOperator = null;
            selectedRegion = "";
            operatorName.setText("");
        }
        // Runs whether or not a match was found, so the browse-plans link follows the new
        // subcategory.
        setVisibilityofBroswePlan();
    }

    /**
     * Builds a fresh offers fragment from the current mGroups and shows it at once. It runs after
     * the offers reply arrives and when the offers tab is chosen before any fragment exists.
     */
    private void setupTabLayout() {
        offersFragment = new OffersFragment();
        Bundle args = new Bundle();
        args.putSparseParcelableArray("offers", mGroups);
        offersFragment.setArguments(args);
        replaceFragment(offersFragment);


    }

    /**
     * Always rebuilds the recent-orders fragment with the given list and the "mobile" flag. It is
     * swapped in only while the Recent tab (position 1) is selected; otherwise it waits until that
     * tab is chosen.
     */
    private void setTabforRecentOrders(ArrayList<Vas> vasrecentArrayList) {
        recentOrdersFragment = new RecentOrdersFragment();
        Bundle go = new Bundle();
        go.putParcelableArrayList("recent", vasrecentArrayList);
        go.putString("operation_flag", "mobile");
        recentOrdersFragment.setArguments(go);
        if (allTabs.getSelectedTabPosition() == 1)
            replaceFragment(recentOrdersFragment);
    }

    private void bindWidgetsWithAnEvent() {
        // Only a selection change swaps the child fragment. Reselecting the current tab does
        // nothing.
        allTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setCurrentTabFragment(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Position 0 shows offers and position 1 shows recent orders. A cached fragment is reused, and
     * otherwise one is built from the current data.
     */
    private void setCurrentTabFragment(int position) {
        switch (position) {
            case 0:
                if (offersFragment != null)
                    replaceFragment(offersFragment);
                else setupTabLayout();
                break;

            case 1:
                if (recentOrdersFragment != null)
                    replaceFragment(recentOrdersFragment);
                else
                    setTabforRecentOrders(vasrecentArrayList);

                break;


        }
    }

    /**
     * Uses the child fragment manager, so the offers and recent views live inside this fragment's
     * offer_container. commit is asynchronous, so the swap happens on a later frame.
     * setRetainInstance keeps the child instance across configuration changes.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragment.setRetainInstance(true);
        fragmentTransaction.replace(R.id.offer_container, fragment);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.setAllowOptimization(true);
        fragmentTransaction.commit();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Opens the plan browser for the detected operator, region and number. It reads
            // selectedOperator and mobileQuestion directly, so both must already be set. The
            // chosen plan returns under request code 126.
            case R.id.browse_plans:
                Intent intent = new Intent(getMainActivity(), BrowsePlansActivity.class);
                intent.putExtra("title_on_top_bar", operatorName.getText().toString());
                intent.putExtra("operator_id", selectedOperator.getId());
                intent.putExtra("selected_region", selectedRegion);
                intent.putExtra("mobile_question_key", mobileQuestion.getQuestion_key());
                intent.putExtra("mobile_no", edtMobileNo.getText().toString().substring(4));
                startActivityForResult(intent, 126);
                break;
            case R.id.contact_list:
                // Lets the user pick a phone contact. The row is read in onActivityResult under
                // request code 107.
                Intent intent1 = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                intent1.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
                startActivityForResult(intent1, 107);
                break;
            case R.id.info:

                // Logs analytics event 134 first, then shows the operator's information page or a
                // toast asking for an operator.
                HashMap<String, Object> map = new HashMap<>();
                map.put("s^Screen_Name", "Bill and Recharge");
                AnalyticsManager.registerNetCoreEvent(getActivity(), 134, map);

                if (selectedOperator != null)
                    showOperatorInfo();
                else
                    Toast.makeText(getContext(), getResources().getString(R.string.select_operator_error), Toast.LENGTH_SHORT).show();
                break;

            case R.id.operator_name:
                // Opens the operator picker with the operator list of the checked subcategory. The
                // list is empty until request 10 has answered. The picker's choice returns under
                // request code 101.
                Intent i = new Intent(getMainActivity(), MobileOperatorListActivity.class);
                Bundle b = new Bundle();
                RadioButton radioButton = radioGroup.findViewById(Integer.parseInt(subcategory));
                String postpaidOrPrepaid = radioButton.getText().toString().toLowerCase();
                if (postpaidOrPrepaid.contains("prepaid")) {
                    b.putParcelableArrayList("mobile_operators_list", prepaidOperatorsArrayList);
                } else {
                    b.putParcelableArrayList("mobile_operators_list", postpaidOperatorsArrayList);
                }
                i.putExtras(b);
                startActivityForResult(i, 101);
                break;

            case R.id.btn_login:
                // validate also builds the payment payload, so it must pass before anything else.
                // Then network and login are checked. A logged-in user gets a fresh balance and
                // goes to makePayment. Otherwise login opens under code 122, and its result calls
                // makePayment.
                if (validate()) {
                    if (ConnectivityUtils.isNetworkEnabled(getMainActivity())) {
                        if (!TextUtils.isEmpty(OxigenPrefrences.getInstance(getMainActivity()).getString("access_token"))) {
                            // The null check keeps an older balance instead of overwriting it with
                            // null when no balance can be fetched.
                            if (CommonFunctionsUtil.fetchBalance(getMainActivity(), 0) != null) {
                                walletBalance = CommonFunctionsUtil.fetchBalance(getMainActivity(), 0);
                            }
                            makePayment();
                        } else {
                            Intent loginIntent = new Intent(getMainActivity(), LoginSignupActivity.class);
                            loginIntent.putExtra("from_screen", "from_screen");
                            startActivityForResult(loginIntent, 122);
                        }
                    } else {
                        getMainActivity().showNetworkErrorDialog(false);
                    }
                }
                break;
        }
    }

    /**
     * Shows the operator's FAQ page in a dialog. The caller ensures an operator is selected.
     */
    public void showOperatorInfo() {
        new OperatorInfoDialog(selectedOperator.getFaq_url(), getString(R.string.information), getContext(), R.drawable.info_popup, getResources().getString(R.string.ok_capitalize)).showDialog();
    }

    /**
     * Checks the number, the operator text and the amount in that order. The first failure sets an
     * error on its field and returns false. Any exception, such as a missing amountQuestion, a
     * non-numeric limit or a bad regex, also returns false but shows no message. On success, the
     * payment payload is built as a side effect.
     */
    private boolean validate() {

        try {
            // substring(4) strips the "+91 " prefix. A field shorter than four characters throws,
            // and the catch below turns that into false.
            if (edtMobileNo.getText().toString().substring(4).length() <= 0) {
                mobileWrapper.setError(getString(R.string.please_enter_a_valid_10_digit_mobile_number));
                return false;
            }

            if ((mobileQuestion != null)) {

                // The digit count must lie within the question's min and max lengths and match its
                // regex. For example, with min 10 and max 10, "98765432" fails on length before
                // the regex is tried.
                if (edtMobileNo.getText().toString().substring(4).length() < Integer.parseInt(mobileQuestion.getMin_length())
                        || edtMobileNo.getText().toString().substring(4).length() > Integer.parseInt(mobileQuestion.getMax_length())
                        || !validateRegex(edtMobileNo.getText().toString().substring(4), mobileQuestion.getValidation_regex())) {
                    mobileWrapper.setError(mobileQuestion.getError_message());
                    return false;
                }
            }
            // Only the operator text is checked, not selectedOperator itself.
            if (TextUtils.isEmpty(operatorName.getText())) {
                operatorWrapper.setError(getString(R.string.region_empty));
                return false;
            }
            if (TextUtils.isEmpty(amount.getText())) {
                amountWrapper.setError(amountQuestion.getError_message());
                return false;
            }

            // The limits come from the operator's amount question. validateAmount returns both the
            // result and the message to show.
            int min = Integer.parseInt(amountQuestion.getMin_amount());
            int max = Integer.parseInt(amountQuestion.getMax_amount());
            AmountCheckerModel amountCheckerModel = validateAmount(getContext(), amount.getText().toString(), min, max);
            if (!amountCheckerModel.getResult()) {
                amountWrapper.setError(amountCheckerModel.getErrorMessage());
                return false;
            }

            // The amount regex is optional. When present, it must match the whole amount text.
            if (!TextUtils.isEmpty(amountQuestion.getValidation_regex())) {
                if (!(amount.getText().toString().matches(amountQuestion.getValidation_regex()))) {
                    amountWrapper.setError(amountQuestion.getError_message());
                    return false;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }

        generateVasModelForPayment();
        return true;
    }

    /**
     * Builds the Vas payload that both the wallet order and PayActivity use. Question entries are
     * added in this order: the amount entry (when it has a key), then the plan entry (when a plan
     * question and a plan exist), then the mobile entry, which is marked as the consumer
     * identifier. An exception is printed and swallowed. If it happens before the new Vas is
     * created, the previous payload stays in place.
     */
    private void generateVasModelForPayment() {
        try {
            ArrayList<GetBillFetchRequest.BillFetchQuestionData> list = new ArrayList<>();

            GetBillFetchRequest.BillFetchQuestionData itemData = new GetBillFetchRequest.BillFetchQuestionData();
            if (mobileQuestion != null) {
                itemData.setQuestion_key(mobileQuestion.getQuestion_key());
                itemData.setQuestion_label(mobileQuestion.getQuestion_label());
            }
            itemData.setQuestion_value(edtMobileNo.getText().toString().substring(4));
            // For "+91 9876543210" this gives "919876543210".
            unique_identifier = "91" + edtMobileNo.getText().toString().substring(4);
            itemData.setIs_consumer_identifier("1");


            GetBillFetchRequest.BillFetchQuestionData itemData1 = new GetBillFetchRequest.BillFetchQuestionData();
            itemData1.setQuestion_key(amountQuestion.getQuestion_key());
            itemData1.setQuestion_label(amountQuestion.getQuestion_label());
            itemData1.setQuestion_value(amount.getText().toString());

            if (!TextUtils.isEmpty(itemData1.getQuestion_key())) {
                list.add(itemData1);
            }

            if ((planIdQuestion != null) && selected_plan != null) {
                GetBillFetchRequest.BillFetchQuestionData itemData2 = new GetBillFetchRequest.BillFetchQuestionData();
                itemData2.setQuestion_key(planIdQuestion.getQuestion_key());
                itemData2.setQuestion_label(planIdQuestion.getQuestion_label());
                itemData2.setQuestion_value(selected_plan.getPlan_id());
                list.add(itemData2);
            }

            list.add(itemData);

            vas_ModelForPayment = new Vas();
            vas_ModelForPayment.setParent_operator_id(parent_operator_id);
            vas_ModelForPayment.setParent_operator(parent_operator);
            if (!TextUtils.isEmpty(amount.getText().toString())) {
                // The payload carries the amount in paise as a string, converted by rupeetoPaise.
                String amount_in_paisa = rupeetoPaise(amount.getText().toString());
                vas_ModelForPayment.setAmount(amount_in_paisa);
            }
            if (selectedOperator != null) {
                vas_ModelForPayment.setIs_bbps_request(selectedOperator.getIs_bbps_request());
                vas_ModelForPayment.setIs_bbps(selectedOperator.getIs_bbps());
                vas_ModelForPayment.setOperator_primary_id(selectedOperator.getId());
                // Image URLs are URL-encoded as UTF-8 before they go into the payload.
                if (!TextUtils.isEmpty(selectedOperator.getBbps_url())) {
                    String encodedImage = URLEncoder.encode(selectedOperator.getBbps_url(), "UTF-8");
                    vas_ModelForPayment.setBbps_image_url(encodedImage);
                }
                vas_ModelForPayment.setOperator(selectedOperator.getDisplay_name());
                vas_ModelForPayment.setOperator_id(selectedOperator.getOperator_id());
                vas_ModelForPayment.setPartner(selectedOperator.getPartner_name());
                String encodedImage_operator = URLEncoder.encode(selectedOperator.getImage_url(), "UTF-8");
                vas_ModelForPayment.setOperator_image_url(encodedImage_operator);
                vas_ModelForPayment.setSplit_pay(selectedOperator.getSplit_pay());
                vas_ModelForPayment.setQuick_pay(selectedOperator.getQuick_pay());
                vas_ModelForPayment.setOffus_pay(selectedOperator.getOffus_pay());
            }
            vas_ModelForPayment.setRegion(selectedRegion);
            if (serviceResponseCategory != null) {
                // The checked subcategory's type wins over the category's own type, so prepaid and
                // postpaid can send different types under one category.
                if (!TextUtils.isEmpty(category_type))
                    vas_ModelForPayment.setCategory(category_type);
                else
                    vas_ModelForPayment.setCategory(serviceResponseCategory.getCategory_type());
                vas_ModelForPayment.setCategory_id(serviceResponseCategory.getCategory_id());
                // The subcategory name is sent empty and only its id is filled in.
                vas_ModelForPayment.setSubcategory("");
                vas_ModelForPayment.setSubcategory_id(subcategory);
                vas_ModelForPayment.setCategory_label(serviceResponseCategory.getCategory_label().toUpperCase());
            }
            vas_ModelForPayment.setQuestion_data(list);
            if (planIdQuestion != null && (selected_plan != null))
                vas_ModelForPayment.setPlan_id(selected_plan.getPlan_id());
            if (serviceResponseCategory != null)
                vas_ModelForPayment.setRouting_key(serviceResponseCategory.getRouting_key());
            // The label of the checked subcategory button, uppercased, becomes the sub-category
            // label.
            vas_ModelForPayment.setSub_category_label(((RadioButton) radioGroup.findViewById(Integer.parseInt(subcategory))).getText().toString().toUpperCase());


        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Pattern.matches needs the whole input to match. A null or invalid regex throws, which
     * validate catches.
     */
    private boolean validateRegex(String toString, String validation_regex) {
        return Pattern.matches(validation_regex, toString);
    }

    /**
     * Reads the category from the arguments and orders its subcategories by sequence. It picks the
     * starting subcategory, builds one radio button for each, and wires the watchers and click
     * handlers. The main layout shows a progress overlay until request 10 answers; updateView case
     * 10, or the offline path of hitApiRequest, hides it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_mobile, container, false);
        getMainActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        mainLayout = (RelativeLayout) view.findViewById(R.id.main_layout);
        showProgress(mainLayout);
        scrollView = (ScrollView) view.findViewById(R.id.scroll_view);
        progressBar = (ProgressBar) view.findViewById(R.id.loadingbar);
        // The "category_info" argument is required; every later step reads from it.
        serviceResponseCategory = getArguments().getParcelable("category_info");
        ArrayList<SubCatergories> subcategory_list = serviceResponseCategory.getSub_categories();
        // The sort happens before the default choice, so "first subcategory" means the one with
        // the lowest sequence.
        Collections.sort(subcategory_list, new SubCategoriesComparator());
        subcategory = getArguments().getString("subcategory");
        if (TextUtils.isEmpty(subcategory)) {
            subcategory = subcategory_list.get(0).getSub_category_id();
        }
        // Takes the category type of the subcategory that will be checked, so category_type is set
        // before any request goes out.
        for (SubCatergories item : subcategory_list) {
            if (item.getSub_category_id().equalsIgnoreCase(subcategory)) {
                category_type = item.getCategory_type();
            }
        }
        specialRadioGroup = (RadioGroup) view.findViewById(R.id.specialRadioGroup);
        radioGroup = (RadioGroup) view.findViewById(R.id.radioGroup);
        LayoutInflater inflater1 = LayoutInflater.from(getMainActivity());
        for (int i = 0; i < subcategory_list.size(); i++) {
            radioButton = (RadioButton) inflater1.inflate(R.layout.radio_button, null);
            float testSize = 14;
            radioButton.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, testSize, getResources().getDisplayMetrics()));
            // The second setTextSize call, with a pixel size from the dimension resource, replaces
            // the value set just above it.
            radioButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_14sp));
            radioButton.setTextColor(ContextCompat.getColor(getMainActivity(), R.color.text_input_layout_text_color));
            radioButton.setText(subcategory_list.get(i).getSub_category_label());
            // The numeric id lets findViewById(Integer.parseInt(subcategory)) find this button.
            // The tag carries the category type read back when the selection changes.
            radioButton.setId(Integer.parseInt(serviceResponseCategory.getSub_categories().get(i).getSub_category_id()));
            radioButton.setTag(serviceResponseCategory.getSub_categories().get(i).getCategory_type());
            radioGroup.addView(radioButton);
        }
        browsePlan = (TextView) view.findViewById(R.id.browse_plans);
        browsePlan.setOnClickListener(this);

        ((RadioButton) radioGroup.findViewById(Integer.parseInt(subcategory))).setChecked(true);
        // When the subcategory changes, the sub-operator choices and the amount error are cleared,
        // and subcategory and category_type are taken from the new button. If the matching
        // operator list is empty, request 10 fetches it, and its reply also refreshes the recent
        // tab and matches the operator again. Otherwise both happen here.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                specialRadioGroup.removeAllViews();
                specialRadioGroup.setVisibility(View.GONE);
                // Concatenation with an empty string turns the int id back into the string form
                // used everywhere else.
                subcategory = "" + group.findViewById(checkedId).getId();
                category_type = (String) group.findViewById(checkedId).getTag();

                amountWrapper.setError(null);
                amountWrapper.setErrorEnabled(false);
                RadioButton radioButton = radioGroup.findViewById(Integer.parseInt(subcategory));
                String postpaidOrPrepaid = radioButton.getText().toString().toLowerCase();
                if (postpaidOrPrepaid.contains("prepaid")) {
                    if (prepaidOperatorsArrayList.size() == 0) {
                        hitApiRequest(10);
                    } else {
                        setRecentTab();
                        setOperatorIdAndRegion();
                    }
                } else {
                    if (postpaidOperatorsArrayList.size() == 0) {
                        hitApiRequest(10);
                    } else {
                        setRecentTab();
                        setOperatorIdAndRegion();
                    }
                }
            }
        });

        edtMobileNo = (EditText) view.findViewById(R.id.edtMobileno);
        operatorWrapper = (TextInputLayout) view.findViewById(R.id.operator_wrapper);
        mobileWrapper = (TextInputLayout) view.findViewById(R.id.mobile_wrapper);
        amountWrapper = (TextInputLayout) view.findViewById(R.id.amount_wrapper);
        pay_instant_check_box = (CheckBox) view.findViewById(R.id.pay_instant_check_box);
        bbps_image = (ImageView) view.findViewById(R.id.bbps_image);
        info = (TextView) view.findViewById(R.id.info);
        info.setOnClickListener(this);
        allTabs = (TabLayout) view.findViewById(R.id.tabs);
        amount = (EditText) view.findViewById(R.id.amount);
        operatorName = (EditText) view.findViewById(R.id.operator_name);
        // The prefix is written before the watcher is attached, so this first setText does not run
        // the watcher or any request.
        edtMobileNo.setText("+91 ");
        Selection.setSelection(edtMobileNo.getText(), edtMobileNo.getText().length());
        edtMobileNo.clearFocus();
        getMainActivity().hideKeyboard();
        edtMobileNo.addTextChangedListener(mobileWatcher);
        amount.addTextChangedListener(amountWatcher);

        btnLogin = (TextView) view.findViewById(R.id.btn_login);
        btnLogin.setOnClickListener(this);
        contactList = (ImageView) view.findViewById(R.id.contact_list);
        contactList.setOnClickListener(this);
        operatorName.setOnClickListener(this);
        pay_instant_check_box.setVisibility(View.VISIBLE);
        // When checked with an amount entered, the button reads "proceed to pay", the rupee sign
        // and the amount. Unchecking restores "proceed". Amount edits uncheck the box, so the
        // label never keeps an old amount.
        pay_instant_check_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (!TextUtils.isEmpty(amount.getText().toString())) {
                        String button_text = getResources().getString(R.string.proceed_to_pay) + " "
                                + getResources().getString(R.string.rupee_unicode) + " "
                                + amount.getText().toString();
                        btnLogin.setText(button_text);
                    }
                } else {
                    btnLogin.setText(getResources().getString(R.string.proceed));
                }

            }
        });

        getMainActivity().overrideEnterkey(amount);

        return view;
    }

    /**
     * Receives each network reply under the request code it was sent with. First the spinner for
     * that request is hidden: the layout overlay for 10, the inline bar for 11 and the dialog for
     * 24. The dialog is then hidden for every code. A failure shows a toast only for 10 and 24. A
     * success is dispatched by code below.
     */
    @Override
    public void updateView(Object object, boolean success, int requestcode) {

        switch (requestcode) {
            case 10:
                hideProgress(mainLayout);
                break;

            case 11:
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                break;

            case 24:
                getMainActivity().hideProgressDialog();
                break;
        }
        getMainActivity().hideProgressDialog();
        if (!success) {
            switch (requestcode) {
                case 10:
                case 24:
                    try {
                        Toast.makeText(getMainActivity(), object.toString(), Toast.LENGTH_SHORT).show();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;
            }

        } else {
            switch (requestcode) {
                case 10:
                    try {
                        // The list is stored under whichever subcategory is checked when the reply
                        // arrives. Afterwards the recent tab is filtered and the current operator
                        // matched again against the new list.
                        GetOperatorResponseModel getOperatorResponseModel = (GetOperatorResponseModel) object;
                        if (ApiConstants.RESPONSE_CODE.SUCCESS_LIST.contains(getOperatorResponseModel.getResponse_code())) {
                            RadioButton radioButton = radioGroup.findViewById(Integer.parseInt(subcategory));
                            String postpaidOrPrepaid = radioButton.getText().toString().toLowerCase();
                            if (postpaidOrPrepaid.contains("prepaid")) {
                                prepaidOperatorsArrayList = getOperatorResponseModel.getResponse().getOperators();
                            } else {
                                postpaidOperatorsArrayList = getOperatorResponseModel.getResponse().getOperators();
                            }
                            setRecentTab();
                            setOperatorIdAndRegion();
                            if (earlyCheckOperator != null) {
                                // the number's operator was found before the list it is named from
                                CheckOperatorResponseModel early = earlyCheckOperator;
                                // The buffer is cleared before the replay, so case 11 can buffer
                                // again only if the list is still empty.
                                earlyCheckOperator = null;
                                updateView(early, true, 11);
                            }
                        } else {
                            Toast.makeText(getMainActivity(), getOperatorResponseModel.getResponse_description(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;

                // Acts only while the operator text is empty, so an operator the user picked is
                // not overwritten by a late detection. The reply's operator_id is looked up in the
                // list for the checked subcategory, and a match becomes selectedOperator and is
                // checked at once.
                case 11:
                    try {
                        CheckOperatorResponseModel checkoperatorResponseModel = (CheckOperatorResponseModel) object;
                        if (TextUtils.isEmpty(operatorName.getText().toString())) {
                            if (ApiConstants.RESPONSE_CODE.SUCCESS_LIST.contains(checkoperatorResponseModel.getResponse_code())) {
                                String operatorID = checkoperatorResponseModel.getResponse().getOperator_id();
                                String operator_name = "";
                                RadioButton radioButton = radioGroup.findViewById(Integer.parseInt(subcategory));
                                String postpaidOrPrepaid = radioButton.getText().toString().toLowerCase();
                                if (postpaidOrPrepaid.contains("prepaid")) {
                                    for (int i = 0; i < prepaidOperatorsArrayList.size(); i++) {
                                        if (prepaidOperatorsArrayList.get(i).getOperator_id().equals(operatorID)) {
                                            operator_name = prepaidOperatorsArrayList.get(i).getDisplay_name().trim();
                                            selectedOperator = prepaidOperatorsArrayList.get(i);
                                            performOperatorsCheck();
                                            break;
                                        }
                                    }
                                } else {
                                    for (int i = 0; i < postpaidOperatorsArrayList.size(); i++) {
                                        if (postpaidOperatorsArrayList.get(i).getOperator_id().equals(operatorID)) {
                                            selectedOperator = postpaidOperatorsArrayList.get(i);
                                            operator_name = postpaidOperatorsArrayList.get(i).getDisplay_name().trim();
                                            performOperatorsCheck();
                                            break;
                                        }
                                    }
                                }
                                // A failed lookup is buffered only when the list is empty, meaning
                                // request 10 has not answered yet. A failed lookup in a filled
                                // list changes nothing.
                                if (operator_name.equals("") && (postpaidOrPrepaid.contains("prepaid") ? prepaidOperatorsArrayList : postpaidOperatorsArrayList).isEmpty()) {
                                    earlyCheckOperator = checkoperatorResponseModel;
                                }
                                if (!operator_name.equals("")) {
                                    // The label is "name - region" lowercased and then capitalised
                                    // word by word, with a trailing space. For example, "ALPHA -
                                    // NORTH ZONE" becomes "Alpha - North Zone ". The "-" token
                                    // stays as it is.
                                    selectedRegion = checkoperatorResponseModel.getResponse().getRegion();
                                    String operator_name_with_region = operator_name + " - " + checkoperatorResponseModel.getResponse().getRegion();
                                    String[] strArray = operator_name_with_region.toLowerCase().split(" ");
                                    StringBuilder builder = new StringBuilder();
                                    for (String s : strArray) {
                                        String cap = s.isEmpty() ? s : s.substring(0, 1).toUpperCase() + s.substring(1);
                                        builder.append(cap + " ");
                                    }
                                    operatorName.setText(builder.toString());
                                    operatorWrapper.setError(null);
                                    operatorWrapper.setErrorEnabled(false);
                                }
                                if (selectedOperator != null) {
                                    setVisibilityofBroswePlan();
                                }
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;

                // Each offer becomes a group headed by its promo code and summary, with its terms
                // as the only child. It is stored at the offer's position in mGroups, and then the
                // offers fragment is rebuilt and shown.
                case 19:
                    try {
                        LoadMoneyOffersResponseModel offersResponseModel = (LoadMoneyOffersResponseModel) object;
                        if (ApiConstants.RESPONSE_CODE.SUCCESS_LIST.contains(offersResponseModel.getService_response().getResponse_info().getResponse_code())) {
                            ArrayList<OffersModel> vasarrayList = new ArrayList<>();
                            ArrayList<LoadMoneyOffersResponseModel.ServiceResponse.Offers> offers = offersResponseModel.getService_response().getOffer();
                            if (offers != null) {
                                for (int i = 0; i < offers.size(); i++) {
                                    OffersModel loadMoneyOffersResponseModel = new OffersModel(offers.get(i).getPromocode(), offers.get(i).getSummary());
                                    loadMoneyOffersResponseModel.children.add(offers.get(i).getTandC());
                                    mGroups.append(i, loadMoneyOffersResponseModel);
                                }
                            }
                            setupTabLayout();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;

                // A created order opens the order status screen. The order id, poll wait time and
                // poll limit come from the reply, and the operator, region, identifier, category
                // type, total and any payback points come from this screen. A rejected order logs
                // analytics event 147 with the response code and shows the reply's description.
                case 24:
                    CreateOrderResponseModel createOrderResponse = (CreateOrderResponseModel) object;
                    LoggerUtil.d("order_response", createOrderResponse.toString());
                    try {
                        if (ApiConstants.RESPONSE_CODE.SUCCESS_LIST.contains(createOrderResponse.getResponse_code())) {
                            createOrderResponse.getResponse().getPg_info();
                            String order_id = createOrderResponse.getResponse().getOrder_info().getOrder_id();
                            int orderstatus_hit_limit = createOrderResponse.getResponse().getOrder_info().getOrderstatus_hit_limit();
                            int orderstatus_wait_time = createOrderResponse.getResponse().getOrder_info().getOrderstatus_wait_time();
                            Intent in = new Intent(getMainActivity(), CheckOrderStatus.class);
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("operator", selectedOperator);
                            bundle.putString("region", selectedRegion);
                            bundle.putString("category_name", serviceResponseCategory.getCategory_label());
                            bundle.putString("Payment_mode", "wallet");
                            // The identifier is "91" plus the ten digits after the prefix, in the
                            // same form as unique_identifier.
                            bundle.putString("identifier", "91" + edtMobileNo.getText().toString().substring(4));
                            bundle.putString("order_id", order_id);
                            bundle.putInt("wait_time", orderstatus_wait_time);
                            bundle.putInt("hit_count", orderstatus_hit_limit);
                            bundle.putString("operation_flag", "vas");
                            bundle.putString("category_type", vas_ModelForPayment.getCategory());
                            bundle.putString("TOTAL_WITH_SURCHARGE", total_amount_with_surcharge);
                            bundle.putString("surcharge", "0");
                            if (paybackpoints != 0) {
                                bundle.putString("payback_points", String.valueOf(paybackpoints));
                            }
                            in.putExtra("vas_bundle", bundle);
                            startActivity(in);
                        } else {
                            generateNetcoreEvent_CreateOrder(createOrderResponse.getResponse_code());
                            Toast.makeText(getMainActivity(), createOrderResponse.getResponse_description(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;


                // The cast sits outside the try, so a reply of another type is not caught here.
                case 80:
                    RecentOrdersResponseModel recentOrdersResponseModel = (RecentOrdersResponseModel) object;

                    if (ApiConstants.RESPONSE_CODE.SUCCESS_LIST.contains(recentOrdersResponseModel.getResponse_code())) {

                        Gson gson = new GsonBuilder().create();

                        try {
                            if (recentOrdersResponseModel.getResponse().getOrder_list() != null) {
                                for (int i = 0; i < recentOrdersResponseModel.getResponse().getOrder_list().size(); i++) {
                                    // Each order entry is converted to Vas by serialising it to
                                    // JSON with Gson and parsing that JSON back as Vas. Fields
                                    // with matching names carry over.
                                    Vas vas = gson.fromJson(gson.toJson(recentOrdersResponseModel.getResponse().getOrder_list().get(i)), Vas.class);
                                    vasrecentArrayList.add(vas);
                                }
                            }
                            // New orders are appended to the list and the recent tab is filtered
                            // and refreshed again.
                            setRecentTab();

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    break;

                default:
                    break;
            }

        }

    }

    /**
     * Applies only to categories whose label contains "mobile". Prepaid shows the browse-plans
     * link when the operator's operator_plans is "1" and hides it otherwise. Without an operator,
     * the current visibility is left alone. Postpaid makes it INVISIBLE, and other categories are
     * not touched.
     */
    private void setVisibilityofBroswePlan() {
        if (serviceResponseCategory.getCategory_label().toLowerCase().contains("mobile")) {
            RadioButton radioButton = radioGroup.findViewById(Integer.parseInt(subcategory));
            String postpaidOrPrepaid = radioButton.getText().toString().toLowerCase();
            if (postpaidOrPrepaid.contains("prepaid")) {
                if (selectedOperator != null) {
                    if (selectedOperator.getOperator_plans().equals("1")) {
                        browsePlan.setVisibility(View.VISIBLE);
                    } else {
                        browsePlan.setVisibility(View.GONE);
                    }
                }
            } else {
                browsePlan.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * On focus, the fragment registers for recent-order events and asks for operators and offers.
     * It then adds the Offers and Recent tabs with Offers selected. Recent orders are fetched only
     * when an access token is stored. The tab listener is bound after the tabs are added, so the
     * initial selection does not go through setCurrentTabFragment; the offers reply shows the
     * offers instead.
     */
    @Override
    public void onFragmentFocused() {
        try {
            // Registering twice throws in EventBus, so the exception is printed and the requests
            // below still run.
            EventBus.getDefault().register(MobileFragment.this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        hitApiRequest(10);
        hitApiRequest(19);
        try {
            allTabs.setVisibility(View.VISIBLE);
            allTabs.addTab(allTabs.newTab().setText("Offers"), 0, true);
            allTabs.addTab(allTabs.newTab().setText("Recent"), 1, false);
            if (!TextUtils.isEmpty(OxigenPrefrences.getInstance(this).getString("access_token"))) {
                hitApiRequest(80);
            }
            bindWidgetsWithAnEvent();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returning to the fragment only restores the event subscription; the data fetched earlier
     * stays on screen.
     */
    @Override
    public void onFragmentReFocused() {
        try {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Unsubscribes so that recent-order events are not applied while the screen is not in use.
     */
    @Override
    public void onLostFocus() {
        super.onLostFocus();
        LoggerUtil.d("--------------", "onlost called");
        try {
            EventBus.getDefault().unregister(MobileFragment.this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds and sends one request per operation code: 10 operator list, 11 check operator, 19
     * offers, 24 wallet order, 80 recent orders. Each reply comes back to updateView with the same
     * code. Requests 10 and 11 carry their data in the query string with request type 0, while 19,
     * 24 and 80 carry a body with request type 1. Without a network nothing is sent, and for 10
     * the layout overlay is hidden so the screen is not left loading.
     */
    private void hitApiRequest(int operationCode) {
        try {
            if (!ConnectivityUtils.isNetworkEnabled(getMainActivity())) {
                if (operationCode == 10) {
                    hideProgress(mainLayout);
                }
                return;
            }
        } catch (Exception ex) {
            try {
                ex.printStackTrace();
            } catch (Exception ex2) {
                ex2.printStackTrace();
                return;
            }
        }
        try {
            BaseRequestModel baseRequestModel;
            String url = "";
            Class classType = null;
            NetworkEngine.RESPONSE_FORMAT responseFormat = NetworkEngine.RESPONSE_FORMAT.NEW_APIS;
            int requestType = 0;
            User user;

            baseRequestModel = new BaseRequestModel();
            user = new User();
            // The logged-in user's stored number goes into the request's user block when present,
            // and request 19 also uses it for its request id.
            String mobileNo = OxigenPrefrences.getInstance(this).getString("MobileNo");
            if (!TextUtils.isEmpty(mobileNo)) {
                user.setMdn(mobileNo);
            }
            // The default service type belongs to request 10; the other cases overwrite it.
            String servicetype = "getOperators";
            switch (operationCode) {
                case 10:
                    classType = GetOperatorResponseModel.class;
                    String versionName = "";
                    try {
                        PackageInfo pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
                        versionName = pInfo.versionName;
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // The checked subcategory goes in as category_id, and the app's version name
                    // goes in as _version. The version is sent empty if the package lookup fails.
                    url = UrlManager.getInstance(getContext()).getVascatalog_baseurl() + "getOperators?requester=11"
                            + "&category_id=" + subcategory + "&operator_question_required=1" + "&os=Android" + "&_version=" + versionName;
                    break;

                case 11:
                    classType = CheckOperatorResponseModel.class;
                    servicetype = "check-operator";
                    // Sends only the ten digits after the prefix. The double 1.1 is appended as
                    // the text "1.1". The inline progress bar is shown until updateView case 11
                    // hides it.
                    url = UrlManager.getInstance(getContext()).getVascatalog_baseurl() + "check-operator" + "?"
                            + "mobile_no=" + edtMobileNo.getText().toString().substring(4)
                            + "&category_id=" + subcategory
                            + "&version=" + 1.1;
                    progressBar.setVisibility(View.VISIBLE);
                    break;

                case 19:
                    requestType = 1;
                    classType = LoadMoneyOffersResponseModel.class;
                    servicetype = "offers_list";
                    // The offers reply has no top-level response code, so it is parsed with
                    // NO_RESPONSE_CODE and updateView checks the nested service_response code.
                    responseFormat = NetworkEngine.RESPONSE_FORMAT.NO_RESPONSE_CODE;
                    url = UrlManager.getInstance(getMainActivity()).getOxigen_wallet_apply_code() + "/CampaignList";
                    LoadMoneyOffersRequest loadMoneyOffersRequest = new LoadMoneyOffersRequest();
                    TransactionData transactionData = new TransactionData();
                    transactionData.setApptype("ALL");
                    transactionData.setCategory_id(serviceResponseCategory.getCategory_id());
                    transactionData.setSubcategory_id(subcategory);
                    transactionData.setProduct_id("");
                    transactionData.setCategory_name(serviceResponseCategory.getCategory_label());
                    transactionData.setSubcategory_name("");
                    transactionData.setProduct_name("");
                    transactionData.setTransaction_amount("");
                    transactionData.setCode_type("Promo_Code");
                    TransactionInfoModel transactionInfoModel = new TransactionInfoModel();
                    transactionInfoModel.setRequest_id(RequestUtils.getRequestId(mobileNo));
                    loadMoneyOffersRequest.setDevice_info(ApiRequestUtil.getDeviceInfo(getContext()));
                    loadMoneyOffersRequest.setChannel_info(ApiRequestUtil.getChannelInfoModel());
                    loadMoneyOffersRequest.setTransaction_data(transactionData);
                    loadMoneyOffersRequest.setTransaction_info(transactionInfoModel);
                    baseRequestModel.setService_request(loadMoneyOffersRequest);
                    break;

                // A wallet-only order. There is one wallet mode entry for the whole amount in
                // paise with a surcharge of "0", so the total equals the amount. Payback points
                // are computed here and kept in the field for the order status screen. The Vas
                // payload built by validate is attached. The progress dialog is hidden in
                // updateView.
                case 24:
                    requestType = 1;
                    classType = CreateOrderResponseModel.class;

                    servicetype = "vas";
                    url = UrlManager.getInstance(getContext()).getOrderservice_baseurl() + "/create-order/vas";
                    CreateOrderRequestModel createOrderRequestModel = new CreateOrderRequestModel();
                    ArrayList<ModeInfo> modeInfoArrayList = new ArrayList<>();
                    ModeInfo modeInfo = new ModeInfo();
                    String amount_in_paisa = rupeetoPaise(amount.getText().toString());
                    modeInfo.setAmount(amount_in_paisa);
                    modeInfo.setMode("wallet");
                    modeInfo.setSurcharge("0");
                    if (!TextUtils.isEmpty(selectedOperator.getPartner_name()))
                        modeInfo.setPartner_name(selectedOperator.getPartner_name());
                    modeInfoArrayList.add(modeInfo);
                    PaymentInfo paymentInfo = new PaymentInfo();
                    total_amount_with_surcharge = amount_in_paisa;
                    paymentInfo.setTotal_amount(total_amount_with_surcharge);
                    paymentInfo.setTotal_surcharge("0");
                    paymentInfo.setMode_info(modeInfoArrayList);
                    paymentInfo.setTxn_type("0");
                    paymentInfo.setMid("OW-APP");

                    // For example, an amount of 249 with a top-up rule of 2 points per 100 gives 4
                    // points.
                    paybackpoints = calculatePayBackPoints();

                    PaybackInfo paybackInfo = new PaybackInfo();
                    paybackInfo.setPayback_points(String.valueOf(paybackpoints));

                    user.setUsername(getMainActivity().getUserFullName());
                    user.setEmail(OxigenPrefrences.getInstance(this).getString("email"));
                    user.setKyc_status(getMainActivity().getKycStatus());
                    createOrderRequestModel.setUser(user);
                    createOrderRequestModel.setChannel_info(ApiRequestUtil.getChannelInfoModel());
                    createOrderRequestModel.setDevice_info(ApiRequestUtil.getDeviceInfo(getMainActivity()));
                    createOrderRequestModel.setPayment_info(paymentInfo);
                    createOrderRequestModel.setVas(vas_ModelForPayment);
                    createOrderRequestModel.setPayback_info(paybackInfo);
                    baseRequestModel.setRequest(createOrderRequestModel);
                    getMainActivity().showProgressdialog();

                    break;

                case 80:
                    requestType = 1;
                    servicetype = "recentorders";
                    classType = RecentOrdersResponseModel.class;
                    // This local variable shadows the category_type field and holds the service
                    // code of the config entry named "VAS", or stays empty when none is found.
                    String category_type = "";
                    if (OrderCategoriesManager.getInstance(getMainActivity()).getOrderCategoriesLists() != null) {
                        for (GetConfigResponseModel.OrderCategoriesListModel model : OrderCategoriesManager.getInstance(getMainActivity()).getOrderCategoriesLists()) {
                            if (model.getName().equalsIgnoreCase("VAS")) {
                                category_type = model.getService_code();
                                break;
                            }

                        }
                    }
                    RecentOrdersRequestModel recentOrdersRequestModel = new RecentOrdersRequestModel();
                    TransactionData transactionData1 = new TransactionData();
                    transactionData1.setService_type(category_type);
                    transactionData1.setCategory_id("1");
                    // Asks for the latest 10 orders. setRecentTab later shows at most five of them
                    // for the checked subcategory.
                    transactionData1.setLimit("10");
                    recentOrdersRequestModel.setTransaction_data(transactionData1);
                    baseRequestModel.setRequest(recentOrdersRequestModel);
                    url = UrlManager.getInstance(getContext()).getOrderservice_baseurl() + "/recentOrder";
                    break;

            }
            // The built request goes out and its reply is delivered to this fragment's updateView.
            // An exception while assembling any request is printed and no request is sent.
            NetworkEngine.with(getMainActivity())
                    .setRequestType(operationCode)
                    .setRequestModel(baseRequestModel)
                    .setHttpMethodType(requestType)
                    .setRequestFlow(NetworkEngine.REQUEST_FLOW.NORMAL)
                    .setResponseFormat(responseFormat)
                    .setServiceType(servicetype)
                    .setClassType(classType)
                    .setUrl(url)
                    .setUpdateViewListener(this)
                    .build();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Applies a newly chosen operator to the form. It clears the parent operator, info icon,
     * sub-operator choices and operator error. It takes the amount and mobile questions from the
     * operator; a question flagged as both becomes the amount question. It then shows or hides the
     * bbps logo, locks the amount when the bill must be fetched and shows the info icon when an
     * FAQ URL exists. If the operator has sub-operators, it records it as the parent and inflates
     * them, which switches selectedOperator to the first child.
     */
    private void performOperatorsCheck() {
        parent_operator_id = "";
        parent_operator = "";
        info.setVisibility(View.GONE);
        specialRadioGroup.removeAllViews();
        specialRadioGroup.setVisibility(View.GONE);
        operatorWrapper.setError(null);
        operatorWrapper.setErrorEnabled(false);

        // Questions the operator does not define keep their previous values, because only matching
        // entries are assigned.
        ArrayList<QuestionsData> questions_dataList = selectedOperator.getQuestions().getQuestions_data();
        if (questions_dataList != null) {
            if (questions_dataList.size() > 0) {

                for (QuestionsData questions_data : questions_dataList) {
                    if (questions_data.getIs_amount().trim().equalsIgnoreCase("1")) {
                        amountQuestion = questions_data;
                    } else if (questions_data.getIs_mobile().trim().equalsIgnoreCase("1")) {
                        mobileQuestion = questions_data;
                    }
                }
            }
        }
        handleBbpsLogo();
        // A bill-fetch operator gets an empty amount field that cannot be focused or clicked.
        // setFocusable(false) also turns off focus in touch mode, so the else branch turns on both
        // again.
        if (selectedOperator.getBill_fetch_required().equalsIgnoreCase("1")) {
            amount.setText("");
            amount.setFocusable(false);
            amount.setClickable(false);
        } else {
            amount.setFocusable(true);
            amount.setFocusableInTouchMode(true);
            amount.setClickable(true);
        }
        if (!TextUtils.isEmpty(selectedOperator.getFaq_url())) {
            info.setVisibility(View.VISIBLE);
        }
        if (selectedOperator.getSub_operators() != null) {
            if (selectedOperator.getSub_operators().size() > 0) {
                parent_operator_id = selectedOperator.getOperator_id();
                parent_operator = selectedOperator.getDisplay_name();
                inflateSpecialPopUp(selectedOperator.getSub_operators());
            }
        }
    }

    /**
     * Any result other than RESULT_OK is ignored. Code 122 is login, 101 the operator picker, 126
     * the plan browser and 107 the contact picker.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        try {
            switch (requestCode) {
                case 122:
                    // If login could not fetch the balance, the stored balance time is reset to 0
                    // and walletBalance is emptied. makePayment runs in both branches; with an
                    // empty balance and pay-instantly checked, it only shows a toast.
                    boolean isBalanceFetched = data.getBooleanExtra("balance_status", false);
                    if (!isBalanceFetched) {
                        LoggerUtil.d("=======", "could not fetch balance");
                        walletBalance = "";
                        OxigenPrefrences.getInstance(this).setLong("last_fetched_balance_time", 0L);
                    } else {
                        if (CommonFunctionsUtil.fetchBalance(getMainActivity(), 0) != null) {
                            walletBalance = CommonFunctionsUtil.fetchBalance(getMainActivity(), 0);
                        }
                        LoggerUtil.d("=======", "fetched balance from login");
                    }
                    makePayment();
                    break;

                case 101:
                    // The picker returns the operator, its questions and the region. The plan
                    // question is cleared when the picker sends none, so an earlier plan is not
                    // sent for an operator without plans.
                    selectedOperator = data.getParcelableExtra("selected_operator");
                    mobileQuestion = data.getParcelableExtra("mobile_question");
                    amountQuestion = data.getParcelableExtra("amount_question");
                    if (data.hasExtra("plan_id_question")) {
                        planIdQuestion = data.getParcelableExtra("plan_id_question");
                    } else {
                        planIdQuestion = null;
                    }
                    selectedRegion = data.getStringExtra("selected_region");
                    String operator_name_with_region = selectedOperator.getDisplay_name().trim() + " - " + selectedRegion.trim();
                    String[] strArray = operator_name_with_region.toLowerCase().split(" ");
                    StringBuilder builder = new StringBuilder();
                    for (String s : strArray) {
                        String cap = s.isEmpty() ? s : s.substring(0, 1).toUpperCase() + s.substring(1);
                        builder.append(cap + " ");
                    }
                    operatorName.setText(builder.toString());
                    setVisibilityofBroswePlan();
                    // Runs after the label is set. If the operator has sub-operators, it replaces
                    // selectedOperator with the first child.
                    performOperatorsCheck();
                    break;

                case 126:
                    // The plan's amount is written into the amount field. The amount watcher then
                    // unchecks pay-instantly.
                    selected_plan = data.getParcelableExtra("selected_plan");
                    amount.setText(selected_plan.getAmount());
                    break;

                case 107:
                    // Each row's number goes through formatPhoneNumber. Results outside 10 to 12
                    // characters are skipped. Ten characters are used as they are, eleven lose the
                    // first character and twelve lose the first two. For example, "919876543210"
                    // becomes "+91 9876543210". That setText reaches 14 characters, so the watcher
                    // sends request 11 before the operator state below is cleared.
                    Cursor cursor = getMainActivity().getContentResolver().query(data.getData(), null, null, null, null);
                    while (cursor != null && cursor.moveToNext()) {
                        String contactNo = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        String contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                        contactNo = formatPhoneNumber(contactNo);
                        // The single | evaluates both length tests. An out-of-range number leaves
                        // the field unchanged.
                        if (contactNo.length() < 10 | contactNo.length() > 12) {
                        } else {
                            switch (contactNo.length()) {
                                case 10:
                                    edtMobileNo.setText("+91 " + contactNo);
                                    Selection.setSelection(edtMobileNo.getText(), edtMobileNo.getText().length());
                                    break;
                                case 11:
                                    edtMobileNo.setText("+91 " + contactNo.substring(1));
                                    Selection.setSelection(edtMobileNo.getText(), edtMobileNo.getText().length());
                                    break;
                                case 12:
                                    edtMobileNo.setText("+91 " + contactNo.substring(2));
                                    Selection.setSelection(edtMobileNo.getText(), edtMobileNo.getText().length());
                                    break;
                            }
                            // Clearing the operator text after the detection request is sent is
                            // intended: the reply is applied only while this text is empty.
                            operatorName.setText("");
                            specialRadioGroup.removeAllViews();
                            specialRadioGroup.setVisibility(View.GONE);
                            selectedOperator = null;
                            info.setVisibility(View.GONE);
                        }
                    }
                    cursor.close();
                    break;

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Hands the payment to PayActivity with the operator, category, parsed amount, subcategory,
     * Vas payload and "91"-prefixed identifier. The checked subcategory's label is sent
     * uppercased. plan_id is added only when both a plan question and a chosen plan exist.
     */
    public void proceedToPayActivity() {
        Intent intent = new Intent(getContext(), PayActivity.class);
        intent.putExtra("operator", selectedOperator);
        intent.putExtra("category", serviceResponseCategory);
        intent.putExtra("amount", getMainActivity().parseAmount(amount.getText().toString()));
        intent.putExtra("sub_category", subcategory);
        intent.putExtra("vas_model", vas_ModelForPayment);
        intent.putExtra("identifier", unique_identifier);
        intent.putExtra("PAYMENT_FROM", "vas");
        RadioButton radioButton = radioGroup.findViewById(Integer.parseInt(subcategory));
        String postpaidOrPrepaid = radioButton.getText().toString().toUpperCase();
        intent.putExtra("PREPAIDORPOSTPAID", postpaidOrPrepaid);
        if (planIdQuestion != null) {
            if (selected_plan != null) {
                intent.putExtra("plan_id", selected_plan.getPlan_id());
            }
        }
        startActivity(intent);
    }

    /**
     * Logs analytics event 136 first. With pay-instantly checked and a known balance strictly
     * greater than the amount, a wallet order is created directly; otherwise PayActivity opens.
     * For example, a balance of "500.00" and an amount of "500" is not greater, so PayActivity
     * opens. With the box checked and no known balance, only a toast is shown.
     */
    public void makePayment() {
        generateNetcoreEvent();
        if (pay_instant_check_box.isChecked()) {
            if (!TextUtils.isEmpty(walletBalance)) {
                if (Double.parseDouble(walletBalance) > Double.parseDouble(amount.getText().toString())) {
                    hitApiRequest(24);
                } else {
                    proceedToPayActivity();
                }
            } else {
                Toast.makeText(getMainActivity(), "unable to fetch balance now", Toast.LENGTH_SHORT).show();
            }
        } else {
            proceedToPayActivity();
        }
    }

    /**
     * Adds one radio button per sub-operator. Each button's id is the numeric operator id and its
     * tag is the operator object. The first one is clicked before it joins the group, so it
     * arrives checked, and it becomes selectedOperator with its questions read at once. The change
     * listener is attached after all buttons are added, so that first choice does not go through
     * it. Here the mobile flag is tested before the amount flag.
     */
    public void inflateSpecialPopUp(ArrayList<GetOperatorResponseModel.Operators> sub_operators) {
        try {
            LayoutInflater inflater1 = LayoutInflater.from(getMainActivity());

            for (int i = 0; i < sub_operators.size(); i++) {
                radioButton = (RadioButton) inflater1.inflate(R.layout.radio_button, null);
                radioButton.setText(sub_operators.get(i).getDisplay_name());
                radioButton.setId(Integer.parseInt(sub_operators.get(i).getOperator_id()));
                radioButton.setTag(sub_operators.get(i));

                if (i == 0) {
                    radioButton.performClick();
                    selectedOperator = sub_operators.get(i);
                    if (sub_operators.get(i).getQuestions() != null) {
                        ArrayList<QuestionsData> questions_dataList = sub_operators.get(i).getQuestions().getQuestions_data();
                        if (questions_dataList != null && questions_dataList.size() > 0) {
                            for (QuestionsData questions_data : questions_dataList) {
                                if (questions_data.getIs_mobile().equalsIgnoreCase("1")) {
                                    mobileQuestion = questions_data;
                                } else if (questions_data.getIs_amount().equalsIgnoreCase("1")) {
                                    amountQuestion = questions_data;
                                }
                            }
                        }
                    }
                }

                specialRadioGroup.addView(radioButton);
            }
            specialRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (specialRadioGroup.getChildCount() > 0) {
                        // The checked button's tag holds the whole sub-operator, which becomes
                        // selectedOperator. Its mobile and amount questions replace the current
                        // ones.
                        GetOperatorResponseModel.Operators selectedChild = (GetOperatorResponseModel.Operators) ((RadioButton) group.findViewById(checkedId)).getTag();
                        selectedOperator = selectedChild;
                        if (selectedChild.getQuestions() != null) {
                            ArrayList<QuestionsData> questions_dataList = selectedChild.getQuestions().getQuestions_data();
                            if (questions_dataList != null && questions_dataList.size() > 0) {
                                for (QuestionsData questions_data : questions_dataList) {
                                    if (questions_data.getIs_mobile().equalsIgnoreCase("1")) {
                                        mobileQuestion = questions_data;
                                    } else if (questions_data.getIs_amount().equalsIgnoreCase("1")) {
                                        amountQuestion = questions_data;
                                    }
                                }
                            }
                        }
                    }
                }
            });
            specialRadioGroup.setVisibility(View.VISIBLE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Prefills the form from a recent order selected on the event bus. A placeholder operator with
     * only an id and display name is built, using the parent operator when one is recorded.
     * setOperatorIdAndRegion swaps it for the full operator from the current list, or clears it
     * and the operator text when there is no match. Setting the number afterwards sends request
     * 11, whose reply fills the operator only if that text was cleared. Then the mobile, amount
     * and plan questions are read.
     */
    @Subscribe
    public void onRecentOrdersEvent(RecentOrdersEvent event) {
        try {
            operatorName.setText("");
            // Emptying the number runs the watcher, which clears the old operator and puts the
            // "+91 " prefix back.
            edtMobileNo.setText("");
            specialRadioGroup.removeAllViews();
            specialRadioGroup.setVisibility(View.GONE);
            Vas vas = event.getSelectedOrder();
            String operator_id = vas.getOperator_id();
            selectedOperator = new GetOperatorResponseModel.Operators();
            if (!TextUtils.isEmpty(vas.getParent_operator_id())) {
                selectedOperator.setOperator_id(vas.getParent_operator_id());
                selectedOperator.setDisplay_name(vas.getParent_operator());
            } else {
                selectedOperator.setOperator_id(operator_id);
                selectedOperator.setDisplay_name(vas.getOperator());
            }
            selectedRegion = vas.getRegion();
            String operator_name_with_region = selectedOperator.getDisplay_name() + " - " + selectedRegion;
            operatorName.setText(operator_name_with_region);
            setOperatorIdAndRegion();
            edtMobileNo.setText("+91 " + event.getUniqueIdentifier());
            // Scrolls back to the top so the prefilled fields are in view.
            scrollView.setScrollY(0);
            ArrayList<QuestionsData> questions_dataList = selectedOperator.getQuestions().getQuestions_data();
            if (questions_dataList != null) {
                if (questions_dataList.size() > 0) {
                    for (QuestionsData questions_data : questions_dataList) {
                        if (questions_data.getIs_mobile().equalsIgnoreCase("1")) {
                            mobileQuestion = questions_data;
                        } else if (questions_data.getIs_amount().equalsIgnoreCase("1")) {
                            amountQuestion = questions_data;
                        } else if (questions_data.getIs_plan_id().equalsIgnoreCase("1")) {
                            planIdQuestion = questions_data;
                        }
                    }
                }
            }
            LoggerUtil.d("------------recent", event.getSelectedOrder().getAmount());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Copies recent orders whose subcategory id matches the checked subcategory. The size check
     * runs after each order, so the loop stops once five are kept; for example, seven matches give
     * five. The result is handed to the Recent tab.
     */
    public void setRecentTab() {
        // setting up recent tab
        ArrayList<Vas> filteredArrayList = new ArrayList<>();
        for (Vas vas : vasrecentArrayList) {
            if (vas.getSubcategory_id().equalsIgnoreCase(subcategory)) {
                filteredArrayList.add(vas);
            }
            if (filteredArrayList.size() > 4) {
                break;
            }
        }
        setTabforRecentOrders(filteredArrayList);
    }


    /**
     * The analytics map carries the category label, subtype, amount, operator, region and whether
     * pay-instantly is checked, all as strings. Exceptions are swallowed, so a failed event never
     * blocks the payment that follows.
     */
    private void generateNetcoreEvent() {
        try {
            HashMap<String, Object> map = new HashMap<>();
            map.put("s^Type", serviceResponseCategory.getCategory_label());
            map.put("s^Subtype", category_type);
            map.put("s^Amount", amount.getText().toString());
            map.put("s^Operator", selectedOperator.getDisplay_name());
            map.put("s^Region", selectedRegion);
            if (pay_instant_check_box.isChecked())
                map.put("s^Pay_Instantly_via_OW", "true");
            else
                map.put("s^Pay_Instantly_via_OW", "false");
            map.put("s^Initiated_Through", "Pay");
            AnalyticsManager.registerNetCoreEvent(getMainActivity(), 136, map);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Logged only when order creation is rejected. It records the operator, wallet mode, amount,
     * response code and the user's stored mobile number under event 147.
     */
    private void generateNetcoreEvent_CreateOrder(String responses) {
        try {
            HashMap<String, Object> map = new HashMap<>();
            map.put("s^Operator", selectedOperator.getDisplay_name());
            map.put("s^Mode", "wallet");
            map.put("s^Amount", amount.getText().toString());
            map.put("s^ResponseCode", responses);
            String mobileNO = OxigenPrefrences.getInstance(this).getString("MobileNo");
            map.put("s^MDN", mobileNO);
            AnalyticsManager.registerNetCoreEvent(getMainActivity(), 147, map);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Orders subcategories by ascending numeric sequence. A sequence that is not an integer makes
     * parseInt throw out of the sort in onCreateView.
     */
    private class SubCategoriesComparator implements java.util.Comparator<SubCatergories> {
        @Override
        public int compare(SubCatergories p1, SubCatergories p2) {
            if (Integer.parseInt(p1.getSequence()) > Integer.parseInt(p2.getSequence())) {
                return 1;
            } else if (Integer.parseInt(p1.getSequence()) < Integer.parseInt(p2.getSequence())) {
                return -1;
            } else {
                return 0;
            }
        }
    }

    /**
     * Shows the bbps logo when the operator's is_bbps flag, trimmed, equals "1" ignoring case, and
     * loads its bbps URL with Picasso when one is given. Otherwise the logo is hidden. An
     * exception, such as a missing flag, is printed and leaves the logo as it was.
     */
    private void handleBbpsLogo() {
        try {
            if (selectedOperator.getIs_bbps().trim().equalsIgnoreCase("1")) {
                bbps_image.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(selectedOperator.getBbps_url())) {
                    Picasso.with(getMainActivity()).load(selectedOperator.getBbps_url()).into(bbps_image);
                }
            } else {
                bbps_image.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Points are given only when either stored payback flag equals "2". The amount is truncated to
     * whole rupees, divided by the rule's base amount using integer division, and multiplied by
     * the rule's points. "billpay" and "topup" use their own rules, and any other type gets 0. For
     * example, 249.75 with a base of 100 and 2 points gives 249 / 100 = 2, then 4 points. An
     * exception inside the rule, such as a base of 0, leaves the result at 0.
     */
    public int calculatePayBackPoints() {
        int payback_points = 0;
        PayBackPoints payBackPoints = PayBackPoints.getInstance(getMainActivity());
        boolean isPaybackCard = (OxigenPrefrences.getInstance(this).getString("payback_status").equalsIgnoreCase("2") || OxigenPrefrences.getInstance(this).getString("IS_PAYBACK_LINKED").equalsIgnoreCase("2")) ? true : false;
        if (!TextUtils.isEmpty(amount.getText().toString())) {
            if (isPaybackCard) {
                int amount_int = (int) Float.parseFloat(amount.getText().toString());
                try {
                    if (category_type.trim().equalsIgnoreCase("billpay")) {
                        int baseType = Integer.parseInt(payBackPoints.VasBillPayAmount);
                        int basePoints = Integer.parseInt(payBackPoints.VasBillPayPoints);
                        int modeTypes = amount_int / baseType;
                        payback_points = modeTypes * basePoints;
                    } else if (category_type.trim().equalsIgnoreCase("topup")) {
                        int baseType = Integer.parseInt(payBackPoints.VasTopUpAmount);
                        int basePoints = Integer.parseInt(payBackPoints.VasTopUpPoints);
                        int modeTypes = amount_int / baseType;
                        payback_points = modeTypes * basePoints;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        return payback_points;
    }

}
