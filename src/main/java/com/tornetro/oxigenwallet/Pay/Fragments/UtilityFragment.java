/*
 * Lets the user pay one biller of a category in steps: the biller list is loaded the first time
 * the tab gains focus, choosing a biller rebuilds the question fields, and proceeding either
 * fetches the bill or checks the amount and opens PayActivity. Every network call goes out through
 * hitApiRequest with a request code and comes back to updateView, which uses that code to fill the
 * biller list or the bill rows. Sub-screens answer through onActivityResult, and option pickers
 * encode the question's position in their request code. The chosen biller, the parallel question
 * lists, the fetched transaction id and bill date, and billFetched are shared state, and
 * setQuestions resets most of it on every new biller.
 */
package com.tornetro.oxigenwallet.Pay.Fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.tornetro.base.listener.onUpdateViewListener;
import com.tornetro.base.network.NetworkEngine;
import com.tornetro.base.ui.fragment.BaseLoaderFragment;
import com.tornetro.base.utils.ConnectivityUtils;
import com.tornetro.base.utils.utilmodels.AmountCheckerModel;
import com.tornetro.oxigenwallet.Pay.Activity.BrowsePlansActivity;
import com.tornetro.oxigenwallet.Pay.Activity.PayActivity;
import com.tornetro.oxigenwallet.Pay.Activity.UtilityOperatorListActivity;
import com.tornetro.oxigenwallet.Pay.Activity.UtilityOptionsListActivity;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.UrlManager;
import com.tornetro.oxigenwallet.constants.ApiConstants;
import com.tornetro.oxigenwallet.network.model.request.BaseRequestModel;
import com.tornetro.oxigenwallet.network.model.request.ChannelInfo;
import com.tornetro.oxigenwallet.network.model.request.GetBillFetchRequest;
import com.tornetro.oxigenwallet.network.model.request.User;
import com.tornetro.oxigenwallet.network.model.request.Vas;
import com.tornetro.oxigenwallet.network.model.response.normal.BaseResponseModel;
import com.tornetro.oxigenwallet.network.model.response.normal.BrowsePlansResponseModel;
import com.tornetro.oxigenwallet.network.model.response.normal.GetBillFetchResponse;
import com.tornetro.oxigenwallet.network.model.response.normal.GetOperatorResponseModel;
import com.tornetro.oxigenwallet.network.model.response.normal.OptionModel;
import com.tornetro.oxigenwallet.network.model.response.normal.QuestionsData;
import com.tornetro.oxigenwallet.network.model.response.normal.ServiceResponseCategory;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * A tab of VasActivity for a category that is neither mobile nor data card (DTH, electricity, gas,
 * landline, broadband, water...): the biller is picked from its list, its questions are asked, the
 * bill is fetched when the biller needs it, and the payment goes on to PayActivity.
 * Request codes: 10 billers, 15 bill fetch; results 201 biller, 202 option, 126 plan.
 */
public class UtilityFragment extends BaseLoaderFragment implements onUpdateViewListener, View.OnClickListener {
    /**
     * Target of showProgress and hideProgress while the biller list loads.
     */
    RelativeLayout mainLayout;
    /**
     * operatorName is never typed into; a click opens the biller list and it then shows the chosen
     * biller's name. amount is typed by the user, filled from a chosen plan or filled from the
     * fetched bill.
     */
    EditText operatorName, amount;
    TextInputLayout operatorWrapper, amountWrapper;
    /**
     * questionsLayout holds one inflated wrapper per shown question and billLayout the label/value
     * rows of a fetched bill; both are emptied on every new biller and billLayout on every new
     * fetch.
     */
    LinearLayout questionsLayout, billLayout;
    TextView btnProceed, browsePlan;
    /**
     * Read from the fragment arguments in onCreateView and never replaced afterwards.
     */
    ServiceResponseCategory serviceResponseCategory;
    /**
     * Sent as category_id when loading billers and as the sub-category id of the payment.
     */
    String subcategory;
    /**
     * Empty until a successful biller-list reply; onFragmentFocused loads only while it is empty,
     * so a failed or empty reply makes the next focus load again.
     */
    ArrayList<GetOperatorResponseModel.Operators> operatorsArrayList = new ArrayList<>();
    /**
     * Null until a biller comes back from the list; the proceed button, plan browsing, the bill
     * fetch and proceedToPayActivity all read it.
     */
    GetOperatorResponseModel.Operators selectedOperator;
    /**
     * questions and questionWrappers are parallel: entry i of each is the same shown question, and
     * i also picks its option request code and whether it is the consumer identifier.
     */
    ArrayList<QuestionsData> questions = new ArrayList<>();
    ArrayList<TextInputLayout> questionWrappers = new ArrayList<>();
    /**
     * The biller's amount question, which gets no field of its own; its error message and its
     * min_amount and max_amount are used by checkAmount, and its key and label go with the answers
     * when it has a key.
     */
    QuestionsData amountQuestion;
    /**
     * Set only from the plan screen's result and cleared by setQuestions; its plan id goes into
     * both the Vas model and the PayActivity intent.
     */
    BrowsePlansResponseModel.Plans selectedPlan;
    /**
     * Set by a successful bill fetch and handed to the Vas model; they start as empty strings, so
     * they are never null.
     */
    String operatorTransId = "", billDate = "";
    /**
     * True only after a successful bill fetch for the current biller; while false, proceed on a
     * fetch-required biller fetches the bill instead of paying.
     */
    boolean billFetched = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view returned by the base class is discarded; this fragment inflates and returns its
        // own layout.
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_utility, container, false);
        mainLayout = view.findViewById(R.id.main_layout);
        // Requires an arguments bundle carrying category_info; every later step reads this
        // category.
        serviceResponseCategory = getArguments().getParcelable("category_info");
        subcategory = getArguments().getString("subcategory");
        // Without a subcategory argument the category's first sub-category is used, so the
        // category must then have at least one.
        if (TextUtils.isEmpty(subcategory)) {
            subcategory = serviceResponseCategory.getSub_categories().get(0).getSub_category_id();
        }
        operatorWrapper = view.findViewById(R.id.operator_wrapper);
        // The hint names the category and is reused as the heading of the biller list screen.
        operatorWrapper.setHint(getString(R.string.select_biller, serviceResponseCategory.getCategory_label()));
        operatorName = view.findViewById(R.id.operator_name);
        operatorName.setOnClickListener(this);
        questionsLayout = view.findViewById(R.id.questions_layout);
        billLayout = view.findViewById(R.id.bill_layout);
        amountWrapper = view.findViewById(R.id.amount_wrapper);
        amount = view.findViewById(R.id.amount);
        browsePlan = view.findViewById(R.id.browse_plans);
        browsePlan.setOnClickListener(this);
        // btn_login is this screen's proceed button; setQuestions and updateView switch its text
        // between fetching the bill and proceeding.
        btnProceed = view.findViewById(R.id.btn_login);
        btnProceed.setOnClickListener(this);
        return view;
    }

    @Override
    public void onFragmentFocused() {
        // Loads only while no billers are held, so refocusing the tab after a successful load
        // makes no new call.
        if (operatorsArrayList.size() == 0) {
            showProgress(mainLayout);
            hitApiRequest(10);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.operator_name:
                Intent intent = new Intent(getMainActivity(), UtilityOperatorListActivity.class);
                // The list screen gets every loaded biller; the chosen one returns under request
                // code 201 and rebuilds the questions.
                intent.putExtra("heading", operatorWrapper.getHint().toString());
                intent.putParcelableArrayListExtra("utility_operators", operatorsArrayList);
                startActivityForResult(intent, 201);
                break;
            case R.id.browse_plans:
                Intent plans = new Intent(getMainActivity(), BrowsePlansActivity.class);
                plans.putExtra("title_on_top_bar", selectedOperator.getDisplay_name());
                plans.putExtra("operator_id", selectedOperator.getOperator_id());
                // Plans are looked up with the answers typed so far, read fresh from the fields by
                // answers().
                plans.putParcelableArrayListExtra("question_data", answers());
                startActivityForResult(plans, 126);
                break;
            case R.id.btn_login:
                // Nothing more happens unless a biller is chosen and every shown question passes
                // its checks; failing fields already show their errors.
                if (!validateQuestions()) {
                    return;
                }
                // On a fetch-required biller the first press fetches the bill (code 15); once the
                // fetch succeeds billFetched is true, so the next press checks the fetched amount
                // and pays.
                if ("1".equals(selectedOperator.getBill_fetch_required()) && !billFetched) {
                    hitApiRequest(15);
                } else if (checkAmount()) {
                    proceedToPayActivity();
                }
                break;
        }
    }

    /**
     * One field per question of the biller, in order; a question with options is answered from
     * UtilityOptionsListActivity. The amount question sets the amount field's limits instead.
     */
    private void setQuestions() {
        // Everything left from the previous biller is cleared first (fields, bill rows, the
        // fetched flag, the plan and the amount), so answers and a fetched bill never carry over
        // to another biller.
        questionsLayout.removeAllViews();
        questions.clear();
        questionWrappers.clear();
        billLayout.removeAllViews();
        billFetched = false;
        amountQuestion = null;
        selectedPlan = null;
        amount.setText("");
        LayoutInflater inflater = LayoutInflater.from(getMainActivity());
        for (QuestionsData question : selectedOperator.getQuestions().getQuestions_data()) {
            // The amount question only sets amountQuestion, and plan-id questions are skipped
            // entirely; neither gets a field or a place in questions.
            if ("1".equals(question.getIs_amount())) {
                amountQuestion = question;
                continue;
            }
            if ("1".equals(question.getIs_plan_id())) {
                continue;
            }
            TextInputLayout wrapper = (TextInputLayout) inflater.inflate(R.layout.utility_question, questionsLayout, false);
            wrapper.setHint(question.getQuestion_label());
            final EditText field = wrapper.findViewById(R.id.question_value);
            // The position this question is about to take in questions, captured for the click
            // handler; e.g. the third shown question gets index 2.
            final int index = questions.size();
            if (question.getOptions() != null && question.getOptions().size() > 0) {
                // A question with options is chosen from a list screen instead of typed, so its
                // field doesn't take focus.
                field.setFocusable(false);
                field.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getMainActivity(), UtilityOptionsListActivity.class);
                        intent.putExtra("heading", questions.get(index).getQuestion_label());
                        intent.putParcelableArrayListExtra("utility_questions", questions.get(index).getOptions());
                        // The request code carries the field's position: index 0 gives 202, index
                        // 2 gives 402, which onActivityResult decodes back to the field.
                        startActivityForResult(intent, 202 + 100 * index);
                    }
                });
            } else if ("1".equals(question.getIs_numeric())) {
                field.setInputType(InputType.TYPE_CLASS_NUMBER);
            }
            questions.add(question);
            questionWrappers.add(wrapper);
            questionsLayout.addView(wrapper);
        }
        // A biller whose bill is fetched takes the fetched amount; the field can't be edited.
        boolean fetch = "1".equals(selectedOperator.getBill_fetch_required());
        // Both focus flags are set so the field can't be focused by touch or otherwise on a
        // fetch-required biller.
        amount.setFocusable(!fetch);
        amount.setFocusableInTouchMode(!fetch);
        amountWrapper.setVisibility(fetch ? View.GONE : View.VISIBLE);
        // The plan link shows only when the biller's operator_plans flag is "1".
        browsePlan.setVisibility("1".equals(selectedOperator.getOperator_plans()) ? View.VISIBLE : View.GONE);
        // A fetch-required biller starts with the fetch label; updateView switches it to proceed
        // after a successful fetch.
        btnProceed.setText(fetch ? R.string.fetch_bill : R.string.proceed);
    }

    private boolean validateQuestions() {
        // With no biller chosen only the biller field shows an error and no question is checked.
        if (selectedOperator == null) {
            operatorWrapper.setError(getString(R.string.select_operator_error));
            return false;
        }
        boolean valid = true;
        // Every question is checked even after one fails, so all wrong fields show their errors at
        // once.
        for (int i = 0; i < questions.size(); i++) {
            QuestionsData question = questions.get(i);
            String value = questionWrappers.get(i).getEditText().getText().toString().trim();
            boolean ok = !TextUtils.isEmpty(value);
            // Length limits apply only when both min and max are given; e.g. min 10 and max 12
            // accept an 11-character answer and reject a 9-character one.
            if (ok && !TextUtils.isEmpty(question.getMin_length()) && !TextUtils.isEmpty(question.getMax_length())) {
                ok = value.length() >= Integer.parseInt(question.getMin_length()) && value.length() <= Integer.parseInt(question.getMax_length());
            }
            if (ok && !TextUtils.isEmpty(question.getValidation_regex())) {
                // Pattern.matches needs the whole trimmed answer to match the regex, not just a
                // part of it.
                ok = Pattern.matches(question.getValidation_regex(), value);
            }
            // Passing clears an error left from an earlier attempt; failing shows the question's
            // own message.
            questionWrappers.get(i).setError(ok ? null : question.getError_message());
            valid &= ok;
        }
        return valid;
    }

    private boolean checkAmount() {
        String value = amount.getText().toString();
        // An empty amount shows the amount question's own message rather than the limit check's.
        if (TextUtils.isEmpty(value)) {
            amountWrapper.setError(amountQuestion.getError_message());
            return false;
        }
        // The limits come from the amount question's min_amount and max_amount strings;
        // validateAmount decides the result and its message.
        AmountCheckerModel check = validateAmount(getContext(), value, Integer.parseInt(amountQuestion.getMin_amount()), Integer.parseInt(amountQuestion.getMax_amount()));
        if (!check.getResult()) {
            amountWrapper.setError(check.getErrorMessage());
            Toast.makeText(getMainActivity(), check.getErrorMessage(), Toast.LENGTH_SHORT).show();
            return false;
        }
        // Clears an error left from an earlier failed check.
        amountWrapper.setError(null);
        return true;
    }

    /**
     * The answers as the bill fetch, the plans and the order carry them; the first answer is the
     * consumer's identifier.
     */
    private ArrayList<GetBillFetchRequest.BillFetchQuestionData> answers() {
        ArrayList<GetBillFetchRequest.BillFetchQuestionData> list = new ArrayList<>();
        for (int i = 0; i < questions.size(); i++) {
            GetBillFetchRequest.BillFetchQuestionData data = new GetBillFetchRequest.BillFetchQuestionData();
            data.setQuestion_key(questions.get(i).getQuestion_key());
            data.setQuestion_label(questions.get(i).getQuestion_label());
            // Values are read from the fields at the moment of the call and trimmed, so each call
            // reflects what is typed now.
            data.setQuestion_value(questionWrappers.get(i).getEditText().getText().toString().trim());
            data.setIs_consumer_identifier(i == 0 ? "1" : "0");
            list.add(data);
        }
        return list;
    }

    public void proceedToPayActivity() {
        // Any exception while building the order, such as an empty answer list or a failed
        // encoding, is only logged and PayActivity is not opened.
        try {
            ArrayList<GetBillFetchRequest.BillFetchQuestionData> list = answers();
            // The identifier is the first shown answer, read before the amount entry is put at
            // position 0; with no shown questions get(0) throws and the catch below ends the
            // method.
            String identifier = list.get(0).getQuestion_value();
            // When the amount question has a key, the amount travels as an answer too, at the
            // front of the list.
            if (amountQuestion != null && !TextUtils.isEmpty(amountQuestion.getQuestion_key())) {
                GetBillFetchRequest.BillFetchQuestionData amountData = new GetBillFetchRequest.BillFetchQuestionData();
                amountData.setQuestion_key(amountQuestion.getQuestion_key());
                amountData.setQuestion_label(amountQuestion.getQuestion_label());
                amountData.setQuestion_value(amount.getText().toString());
                list.add(0, amountData);
            }
            Vas vas = new Vas();
            // The Vas model takes the amount converted by rupeetoPaise, while the intent's amount
            // extra below uses parseAmount on the same text.
            vas.setAmount(rupeetoPaise(amount.getText().toString()));
            vas.setIs_bbps_request(selectedOperator.getIs_bbps_request());
            vas.setIs_bbps(selectedOperator.getIs_bbps());
            vas.setOperator_primary_id(selectedOperator.getId());
            if (!TextUtils.isEmpty(selectedOperator.getBbps_url())) {
                // Image URLs are URL-encoded as UTF-8 before going into the model; the BBPS image
                // only when the biller has one.
                vas.setBbps_image_url(URLEncoder.encode(selectedOperator.getBbps_url(), "UTF-8"));
            }
            vas.setOperator(selectedOperator.getDisplay_name());
            vas.setOperator_id(selectedOperator.getOperator_id());
            vas.setPartner(selectedOperator.getPartner_name());
            vas.setOperator_image_url(URLEncoder.encode(selectedOperator.getImage_url(), "UTF-8"));
            vas.setSplit_pay(selectedOperator.getSplit_pay());
            vas.setQuick_pay(selectedOperator.getQuick_pay());
            vas.setOffus_pay(selectedOperator.getOffus_pay());
            // The same fetched id fills both the operator and the BBPS transaction id.
            vas.setOperator_trans_id(operatorTransId);
            vas.setBbps_trans_id(operatorTransId);
            vas.setBill_date(billDate);
            vas.setRegion("");
            vas.setCategory(serviceResponseCategory.getCategory_type());
            vas.setCategory_id(serviceResponseCategory.getCategory_id());
            vas.setSubcategory("");
            vas.setSubcategory_id(subcategory);
            // Both the category and the sub-category label are the category label upper-cased.
            vas.setCategory_label(serviceResponseCategory.getCategory_label().toUpperCase());
            vas.setSub_category_label(serviceResponseCategory.getCategory_label().toUpperCase());
            vas.setRouting_key(serviceResponseCategory.getRouting_key());
            if (selectedPlan != null) {
                vas.setPlan_id(selectedPlan.getPlan_id());
            }
            vas.setQuestion_data(list);

            Intent intent = new Intent(getContext(), PayActivity.class);
            intent.putExtra("operator", selectedOperator);
            intent.putExtra("category", serviceResponseCategory);
            // The plan id also goes into the intent itself, besides the Vas model.
            intent.putExtra("amount", getMainActivity().parseAmount(amount.getText().toString()));
            intent.putExtra("sub_category", subcategory);
            intent.putExtra("vas_model", vas);
            intent.putExtra("identifier", identifier);
            intent.putExtra("PAYMENT_FROM", "vas");
            intent.putExtra("PREPAIDORPOSTPAID", serviceResponseCategory.getCategory_label().toUpperCase());
            if (selectedPlan != null) {
                intent.putExtra("plan_id", selectedPlan.getPlan_id());
            }
            startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled screen or a result without data changes nothing.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        // A new biller rebuilds the questions, which clears the previous biller's answers, plan,
        // amount and bill.
        if (requestCode == 201) {
            selectedOperator = data.getParcelableExtra("selected_operator");
            operatorName.setText(selectedOperator.getDisplay_name());
            operatorWrapper.setError(null);
            setQuestions();
        } else if (requestCode == 126) {
            // The plan's amount fills the amount field; the plan itself is kept for its id at
            // payment time.
            selectedPlan = data.getParcelableExtra("selected_plan");
            amount.setText(selectedPlan.getAmount());
        } else if (requestCode >= 202 && (requestCode - 202) % 100 == 0) {
            OptionModel option = data.getParcelableExtra("selected_option");
            questionWrappers.get((requestCode - 202) / 100).getEditText().setText(option.getName());
        }
    }

    private void hitApiRequest(int requestCode) {
        try {
            // With no network the in-layout spinner is hidden and the activity's error dialog
            // shown; the biller list stays empty, so the next focus tries again.
            if (!ConnectivityUtils.isNetworkEnabled(getMainActivity())) {
                hideProgress(mainLayout);
                getMainActivity().showNetworkErrorDialog(false);
                return;
            }
            BaseRequestModel baseRequestModel = new BaseRequestModel();
            String url;
            String serviceType;
            Class classType;
            // 0 for the biller list and 1 for the bill fetch, handed to NetworkEngine's
            // setHttpMethodType.
            int method = 0;
            if (requestCode == 10) {
                serviceType = ApiConstants.SERVICE_TYPE.GET_OPERATORS;
                classType = GetOperatorResponseModel.class;
                // The biller list request sends the subcategory as category_id and
                // operator_question_required=1, and its body is the empty BaseRequestModel.
                url = UrlManager.getInstance(getContext()).getVascatalog_baseurl() + "getOperators?requester=11"
                        + "&category_id=" + subcategory + "&operator_question_required=1" + "&os=Android";
            } else {
                // Every request code other than 10 builds the bill fetch.
                serviceType = ApiConstants.SERVICE_TYPE.GET_BILL_FETCH;
                classType = GetBillFetchResponse.class;
                method = 1;
                url = UrlManager.getInstance(getContext()).getVascatalog_baseurl() + "getBillFetch";
                User user = new User();
                // The user's mobile number is read from stored preferences under MobileNo.
                user.setMdn(OxigenPrefrences.getInstance(this).getString("MobileNo"));
                GetBillFetchRequest.Transaction_Data transactionData = new GetBillFetchRequest.Transaction_Data();
                transactionData.setOperator_id(selectedOperator.getOperator_id());
                transactionData.setIs_bbps_request(selectedOperator.getIs_bbps_request());
                // The fetch carries the same answers, built the same way, as the later payment.
                transactionData.setQuestion_data(answers());
                GetBillFetchRequest request = new GetBillFetchRequest();
                request.setUser(user);
                request.setChannel_info(new ChannelInfo());
                request.setTransaction_data(transactionData);
                baseRequestModel.setRequest(request);
                // The bill fetch shows the activity's progress dialog, while the biller list uses
                // the in-layout spinner; updateView hides both.
                getMainActivity().showProgressdialog();
            }
            // The request code goes out with the request and comes back in updateView to tell the
            // replies apart; this listener receives the reply.
            NetworkEngine.with(getMainActivity())
                    .setRequestType(requestCode)
                    .setRequestModel(baseRequestModel)
                    .setHttpMethodType(method)
                    .setRequestFlow(NetworkEngine.REQUEST_FLOW.NORMAL)
                    .setResponseFormat(NetworkEngine.RESPONSE_FORMAT.NEW_APIS)
                    .setServiceType(serviceType)
                    .setClassType(classType)
                    .setUrl(url)
                    .setUpdateViewListener(this)
                    .build();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void updateView(Object object, boolean success, int requestCode) {
        // Both indicators are hidden on every reply, whichever one was shown.
        hideProgress(mainLayout);
        getMainActivity().hideProgressDialog();
        if (!success) {
            // a reply with a failure code comes as its model, a failed call as the message
            Toast.makeText(getMainActivity(), object instanceof BaseResponseModel
                    ? ((BaseResponseModel) object).getResponse_description() : String.valueOf(object), Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // Replies are told apart only by request code; the object is cast to that request's
            // response class.
            if (requestCode == 10) {
                GetOperatorResponseModel response = (GetOperatorResponseModel) object;
                // Only a response code in SUCCESS_LIST replaces the biller list; otherwise the old
                // list stays and the description is shown.
                if (ApiConstants.RESPONSE_CODE.SUCCESS_LIST.contains(response.getResponse_code())) {
                    operatorsArrayList = response.getResponse().getOperators();
                } else {
                    Toast.makeText(getMainActivity(), response.getResponse_description(), Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == 15) {
                GetBillFetchResponse response = (GetBillFetchResponse) object;
                // A failed fetch leaves billFetched false, so the next press fetches again.
                if (!ApiConstants.RESPONSE_CODE.SUCCESS_LIST.contains(response.getResponse_code())) {
                    Toast.makeText(getMainActivity(), response.getResponse_description(), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Kept for the payment, where it fills both transaction ids of the Vas model.
                operatorTransId = response.getResponse().getOperatorTransID();
                // Old rows are removed first, so repeated fetches don't stack their rows.
                billLayout.removeAllViews();
                for (GetBillFetchResponse.BillerInfo row : response.getResponse().getOperator_info()) {
                    View line = LayoutInflater.from(getMainActivity()).inflate(R.layout.bill_row, billLayout, false);
                    ((TextView) line.findViewById(R.id.bill_label)).setText(row.getLabel());
                    ((TextView) line.findViewById(R.id.bill_value)).setText(row.getValue());
                    billLayout.addView(line);
                    // The row flagged payable fills the amount and the row flagged bill date sets
                    // billDate; if several rows carry a flag, the last one wins.
                    if ("1".equals(row.getIs_payableAmount())) {
                        amount.setText(row.getValue());
                    }
                    if ("1".equals(row.getIs_billdate())) {
                        billDate = row.getValue();
                    }
                }
                // The next press now checks the fetched amount and pays; the amount field, hidden
                // by setQuestions for such billers, becomes visible.
                billFetched = true;
                amountWrapper.setVisibility(View.VISIBLE);
                btnProceed.setText(R.string.proceed);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
