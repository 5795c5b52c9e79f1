/*
 * Shows the signed-in user's pay-later dues and hands a chosen set of them to PayActivity for
 * payment. onCreate sends users without an access token to login, and initViews runs either then
 * or after a successful login result. initViews wires up the list and fires the dues request,
 * whose reply arrives in updateView and refills the list that the adapter shares. showTotalMyDues,
 * a public hook, rebuilds the selected subset and shows its total. onClick turns that subset, or
 * the lone due when nothing is selected, into a Lender payload, and userInfo and the two due lists
 * are the state these steps share.
 */
package com.tornetro.oxigenwallet.PayLater;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tornetro.base.listener.onUpdateViewListener;
import com.tornetro.base.network.NetworkEngine;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.base.utils.CommonFunctionsUtil;
import com.tornetro.base.utils.ConnectivityUtils;
import com.tornetro.oxigenwallet.Pay.Activity.PayActivity;
import com.tornetro.oxigenwallet.PayLater.Adapter.MyDuesAdapter;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.UrlManager;
import com.tornetro.oxigenwallet.network.model.request.BaseRequestModel;
import com.tornetro.oxigenwallet.network.model.request.Lender;
import com.tornetro.oxigenwallet.network.model.response.normal.PayLaterMyDuesResponseModel;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;

public class PayLaterMyDuesActivity extends BaseActivity implements onUpdateViewListener, View.OnClickListener {

    CardView totalDuesLayout;
    TextView total_amount;
    TextView btn_pay;
    RecyclerView myDues;
    MyDuesAdapter myDuesAdapter;
    /**
     * This is the same list instance given to MyDuesAdapter, and updateView changes it in place so
     * the adapter shows the new rows after notifyDataSetChanged.
     */
    ArrayList<PayLaterMyDuesResponseModel.Dues> duesArrayList = new ArrayList();
    /**
     * Rebuilt on each showTotalMyDues call from the flagged dues, and onClick checks whether it is
     * empty to choose which branch builds the payment.
     */
    ArrayList<PayLaterMyDuesResponseModel.Dues> selectedDuesArrayList = new ArrayList();
    /**
     * Starts as an empty UserInfo so onClick can call its getters before or without a dues reply,
     * and is replaced only when a reply carries user info.
     */
    PayLaterMyDuesResponseModel.UserInfo userInfo = new PayLaterMyDuesResponseModel.UserInfo();
    private TextView noDues;
    /**
     * Holds the text form of the last total passed to showTotalMyDues and stays empty until that
     * method is first called.
     */
    private String payableAmount = "", displayName;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mydues);

        // The stored access token decides whether the user is signed in; an empty or missing one
        // sends them to login and skips initViews, which onActivityResult runs after a successful
        // login.
        String userName = OxigenPrefrences.getInstance(this).getString("access_token");
        if (TextUtils.isEmpty(userName)) {
            CommonFunctionsUtil.loginBeforeProceeding(this);
            return;
        }

        initViews();
    }

    private void initViews() {
        noDues = (TextView) findViewById(R.id.no_dues);
        String text = getString(R.string.no_dues_found_now_you_can_pay_your_pending_bills_via_pay_later_without_having_funds_in_your_wallet);
        SpannableString spannableString = new SpannableString(text);
        // Enlarges the first 14 characters of the no-dues message to 1.4 times the normal size.
        spannableString.setSpan(new RelativeSizeSpan(1.4f), 0, 14, 0);
        noDues.setText(spannableString);
        totalDuesLayout = (CardView) findViewById(R.id.totalDuesLayout);
        total_amount = (TextView) findViewById(R.id.total_due_amount);
        btn_pay = (TextView) findViewById(R.id.btn_pay);
        btn_pay.setOnClickListener(this);
        // The pay button stays hidden until a reply that contains a dues list arrives.
        btn_pay.setVisibility(View.GONE);
        initialiseToolBar(true, getString(R.string.pay_later_mydues));
        myDues = (RecyclerView) findViewById(R.id.recylerview_mydues);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        myDues.setLayoutManager(layoutManager);
        myDues.setItemAnimator(new DefaultItemAnimator());
        // The adapter gets the activity and the shared list, which is still empty at this point.
        myDuesAdapter = new MyDuesAdapter(this, duesArrayList);
        myDues.setAdapter(myDuesAdapter);
        // Request type 85 is the only type that hitApiRequest and updateView handle.
        hitApiRequest(85);
    }

    private void hitApiRequest(int RequestType) {
        try {
            // Without a network the error dialog is shown before any progress dialog is opened, so
            // nothing is left to hide.
            if (!ConnectivityUtils.isNetworkEnabled(this)) {
                showNetworkErrorDialog();
                return;
            }

            UrlManager urlManager = UrlManager.getInstance(getApplicationContext());
            String url = "";
            BaseRequestModel requestModel = new BaseRequestModel();

            if (RequestType == 85) {
                showProgressdialog();
                // The URL is the configured dues endpoint, then the segment ow/, then the stored
                // mobile number.
                url = urlManager.getGet_dues() + "ow/" + OxigenPrefrences.getInstance(this).getString("MobileNo");
                // Built with an empty request model, the reply is parsed into
                // PayLaterMyDuesResponseModel and delivered to updateView with request type 85.
                NetworkEngine.with(this)
                        .setHttpMethodType(0)
                        .setRequestModel(requestModel)
                        .setRequestFlow(NetworkEngine.REQUEST_FLOW.NORMAL)
                        .setRequestType(RequestType)
                        .setResponseFormat(NetworkEngine.RESPONSE_FORMAT.NEW_APIS)
                        .setServiceType("my_dues")
                        .setClassType(PayLaterMyDuesResponseModel.class)
                        .setUrl(url)
                        .setUpdateViewListener(this)
                        .build();
            }
        } catch (Exception e) {
            // Any exception raised while building the request is printed and otherwise ignored.
            e.printStackTrace();
        }
    }

    @Override
    public void updateView(Object response, boolean requestSuccess, int requestType) {
        // The progress dialog is hidden first, on both success and failure.
        hideProgressDialog();
        if (!requestSuccess) {
            // Only a String error switches to the no-dues state and toasts that text, and any
            // other failure object leaves the screen unchanged.
            if (response instanceof String) {
                noDues.setVisibility(View.VISIBLE);
                btn_pay.setVisibility(View.GONE);
                Toast.makeText(this, response.toString(), Toast.LENGTH_SHORT).show();
            }
        } else {
            switch (requestType) {
                case 85:
                    PayLaterMyDuesResponseModel payLaterMyDuesResponseModel = (PayLaterMyDuesResponseModel) response;

                    // Keeps the previous userInfo when the reply has no response body or no user
                    // info.
                    if (payLaterMyDuesResponseModel.getResponse() != null
                            && payLaterMyDuesResponseModel.getResponse().getUserInfo() != null)
                        userInfo = payLaterMyDuesResponseModel.getResponse().getUserInfo();

                    // A non-null dues list, even an empty one, hides the no-dues text and shows
                    // the pay button, while a missing list does the opposite.
                    if (payLaterMyDuesResponseModel.getResponse() != null &&
                            payLaterMyDuesResponseModel.getResponse().getDues() != null) {
                        // Replacing the contents rather than the list object keeps the adapter
                        // bound to the same instance.
                        duesArrayList.clear();
                        duesArrayList.addAll(payLaterMyDuesResponseModel.getResponse().getDues());
                        myDuesAdapter.notifyDataSetChanged();
                        noDues.setVisibility(View.GONE);
                        btn_pay.setVisibility(View.VISIBLE);
                    } else {
                        noDues.setVisibility(View.VISIBLE);
                        btn_pay.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    }

    /**
     * Both the selection and the shown total come from the caller: dues whose isSelected flag is
     * set are copied into selectedDuesArrayList, and value becomes the displayed total.
     */
    public void showTotalMyDues(BigDecimal value, ArrayList<PayLaterMyDuesResponseModel.Dues> duesArrayList) {
        selectedDuesArrayList.clear();
        for (PayLaterMyDuesResponseModel.Dues dues : duesArrayList) {
            if (dues.isSelected()) {
                selectedDuesArrayList.add(dues);
            }
        }

        payableAmount = value.toString();

        // A total above zero shows the card with the amount, and zero or a negative total hides
        // it; for example, value 0 leaves payableAmount as "0" and the card gone.
        if (value.compareTo(BigDecimal.ZERO) > 0) {
            totalDuesLayout.setVisibility(View.VISIBLE);

            total_amount.setText(payableAmount);

        } else {
            totalDuesLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_pay:
                Intent intent = new Intent(this, PayActivity.class);
                Lender lender = new Lender();
                // userId comes from the reply's user info, or from the empty default when none
                // arrived.
                String userId = userInfo.getUserId();
                lender.setUser_id(userId);
                // These running figures are used only by the single-due branch below.
                BigDecimal principe = new BigDecimal("0");
                BigDecimal lateFee = new BigDecimal("0");
                BigDecimal convenienceFee = new BigDecimal("0");
                BigDecimal serviceTax = new BigDecimal("0");
                BigDecimal amount = new BigDecimal("0");
                BigDecimal bbpsCharge = new BigDecimal("0");
                ArrayList<Lender.TransactionDataPayLaterModel> transactionDataLists = new ArrayList();
                // With a selection, each selected due becomes one transaction entry carrying its
                // raw principal, fees, tax, late fee, bbps charge and lender ids.
                if (selectedDuesArrayList.size() != 0) {
                    for (PayLaterMyDuesResponseModel.Dues dues : selectedDuesArrayList) {
                        Lender.TransactionDataPayLaterModel dues1 = new Lender.TransactionDataPayLaterModel();
                        dues1.setAmount(dues.getDuePrinciple());
                        dues1.setLender_id(dues.getLender());
                        dues1.setConvenience_fee(dues.getConvenienceFee());
                        dues1.setService_tax(dues.getServiceTax());
                        dues1.setLd_txn_id(dues.getLdTxnId());
                        dues1.setLate_fee(dues.getDueInterest());
                        dues1.setBbpsCharge(dues.getBbpsCharge());
                        String icon_url = "";
                        try {
                            // A null icon URL makes URLEncoder throw, and since that is caught
                            // here, the entry gets an empty image URL.
                            icon_url = URLEncoder.encode(dues.getIconUrl(), "UTF-8");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        dues1.setImage_url(icon_url);
                        transactionDataLists.add(dues1);
                    }
                    lender.setTransaction_data(transactionDataLists);
                    intent.putExtra("lending", lender);
                    intent.putExtra("DISPLAY_NAME", userInfo.getDisplayName());
                    // The amount extra is derived from the total text set by showTotalMyDues, not
                    // recomputed from the entries.
                    intent.putExtra("amount", rupeetoPaise(total_amount.getText().toString()));
                    intent.putParcelableArrayListExtra("SELECTED_DUES", selectedDuesArrayList);
                    intent.putExtra("USER_INFO", userInfo);
                    startActivity(intent);
                } else {
                    // With nothing selected, a single due is paid as a whole
                    if (duesArrayList != null && duesArrayList.size() == 1) {
                        // This branch requires exactly one due, so the loop runs once and no
                        // component values carry over between dues.
                        for (PayLaterMyDuesResponseModel.Dues dues : duesArrayList) {
                            if (dues.getDuePrinciple() != null)
                                principe = new BigDecimal(dues.getDuePrinciple()).divide(new BigDecimal("100"));
                            if (dues.getConvenienceFee() != null)
                                convenienceFee = new BigDecimal(dues.getConvenienceFee()).divide(new BigDecimal("100"));
                            if (dues.getServiceTax() != null)
                                serviceTax = new BigDecimal(dues.getServiceTax()).divide(new BigDecimal("100"));
                            if (dues.getDueInterest() != null)
                                lateFee = new BigDecimal(dues.getDueInterest()).divide(new BigDecimal("100"));
                            if (dues.getBbpsCharge() != null)
                                bbpsCharge = new BigDecimal(dues.getBbpsCharge()).divide(new BigDecimal("100"));
                            amount = amount.add(principe).add(lateFee).add(convenienceFee).add(serviceTax).add(bbpsCharge);
                            // The sum replaces whatever total was displayed, and this text is what
                            // the amount extra below is derived from.
                            total_amount.setText(amount.toString());
                            rupeetoPaise(total_amount.getText().toString());
                            String icon_url = "";
                            try {
                                icon_url = URLEncoder.encode(dues.getIconUrl(), "UTF-8");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Lender.TransactionDataPayLaterModel bodyModel = new Lender.TransactionDataPayLaterModel();
                            // The transaction entry still carries the undivided component values,
                            // as in the selected branch.
                            bodyModel.setAmount(dues.getDuePrinciple());
                            bodyModel.setLender_id(dues.getLender());
                            bodyModel.setConvenience_fee(dues.getConvenienceFee());
                            bodyModel.setService_tax(dues.getServiceTax());
                            bodyModel.setLd_txn_id(dues.getLdTxnId());
                            bodyModel.setLate_fee(dues.getDueInterest());
                            bodyModel.setBbpsCharge(dues.getBbpsCharge());
                            bodyModel.setImage_url(icon_url);
                            transactionDataLists.add(bodyModel);
                        }
                        lender.setTransaction_data(transactionDataLists);
                        intent.putExtra("lending", lender);
                        intent.putExtra("DISPLAY_NAME", userInfo.getDisplayName());
                        intent.putExtra("amount", rupeetoPaise(total_amount.getText().toString()));
                        intent.putParcelableArrayListExtra("SELECTED_DUES", selectedDuesArrayList);
                        intent.putExtra("USER_INFO", userInfo);
                        startActivity(intent);
                    } else {
                        // Zero dues, or more than one with none selected, only shows this message.
                        Toast.makeText(this, R.string.please_select_at_least_one_due, Toast.LENGTH_LONG).show();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result (code 0) closes this screen, whatever request it answers.
        if (resultCode == 0) finish();
        // A successful login result builds the screen that onCreate skipped.
        if ((requestCode == CommonFunctionsUtil.LOGIN_REQUEST_CODE && resultCode == RESULT_OK) || (requestCode == CommonFunctionsUtil.LOGIN_REQUEST_CODE && resultCode == RESULT_OK))
            initViews();
    }
}
