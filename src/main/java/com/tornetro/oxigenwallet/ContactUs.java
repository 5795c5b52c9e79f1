/*
 * Builds the form in onCreate. The issue type is chosen in ContactUsIssueTypeListActivity and
 * comes back through onActivityResult; submit then validates the fields and sends a
 * BaseRequestModel through NetworkEngine, and the reply arrives in updateView. issueType is set
 * only by that picker result, so nothing can be sent until a type has been chosen. The email field
 * is prefilled from the stored "email" preference, and the sender's number is read from "MobileNo"
 * at submit time. Every outcome ends in an OperatorInfoDialog: call failure, a host code outside
 * the success list, or success.
 */
package com.tornetro.oxigenwallet;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tornetro.base.network.NetworkEngine;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.base.utils.ConnectivityUtils;
import com.tornetro.oxigenwallet.constants.ApiConstants;
import com.tornetro.oxigenwallet.dialogs.OperatorInfoDialog;
import com.tornetro.oxigenwallet.network.model.request.BaseRequestModel;
import com.tornetro.oxigenwallet.network.model.request.ContactUsDataRequestModel;
import com.tornetro.oxigenwallet.network.models.request.ParamsModel;
import com.tornetro.oxigenwallet.network.model.request.ServiceRequestModelContactUs;
import com.tornetro.oxigenwallet.network.model.request.User;
import com.tornetro.oxigenwallet.network.model.response.normal.ContactUsResponseModel;
import com.tornetro.oxigenwallet.network.util.ApiRequestUtil;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;

/**
 * Tells customer care about a problem: the issue type (picked from a list), the transaction or
 * order it is about, an email to answer to and the comments go out as CONTACTUS (request 56).
 * Opened with "from_screen" ("Transaction ID" or "Order ID") and "trans_order_id" from a
 * transaction or order, or with neither from the drawer.
 */
public class ContactUs extends BaseActivity implements View.OnClickListener {
    /**
     * Request code that ties the picker's result to this screen; onActivityResult ignores results
     * with any other code.
     */
    static final int ISSUE_TYPE_REQUEST = 57;

    private TextView txvIssueType;
    private EditText edtTransactionId, edtEmail, edtComments;
    /**
     * Null until a type is picked; submit refuses to send while it is empty.
     */
    private String issueType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        initialiseToolBar(true, getString(R.string.contact_us));
        txvIssueType = (TextView) findViewById(R.id.txvIssueType);
        edtTransactionId = (EditText) findViewById(R.id.edtTransactionId);
        edtEmail = (EditText) findViewById(R.id.edtEmail);
        edtComments = (EditText) findViewById(R.id.edtComments);
        Button btnSubmit = (Button) findViewById(R.id.btnSubmit);
        txvIssueType.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);

        // When opened from a transaction or an order, the hint names the kind of id the field
        // holds; from the drawer the layout's own hint stays.
        String fromScreen = getIntent().getStringExtra("from_screen");
        if (!TextUtils.isEmpty(fromScreen)) {
            edtTransactionId.setHint(fromScreen);
        }
        String transOrderId = getIntent().getStringExtra("trans_order_id");
        if (!TextUtils.isEmpty(transOrderId)) {
            // A passed id fills the field, but the field stays editable and is sent as it reads at
            // submit time.
            edtTransactionId.setText(transOrderId);
        }
        // Prefilled from the stored profile; the user may still change it, and submit checks
        // whatever the field holds.
        edtEmail.setText(OxigenPrefrences.getInstance(this).getString("email"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txvIssueType:
                startActivityForResult(new Intent(this, ContactUsIssueTypeListActivity.class), ISSUE_TYPE_REQUEST);
                break;
            case R.id.btnSubmit:
                submit();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result or one without data keeps any earlier choice.
        if (requestCode == ISSUE_TYPE_REQUEST && resultCode == RESULT_OK && data != null) {
            issueType = data.getStringExtra("issue_type");
            txvIssueType.setText(issueType);
        }
    }

    /**
     * Checks run in screen order and stop at the first failure, marking only that field: issue
     * type, then email pattern, then non-empty comments, then connectivity. No progress is shown
     * and nothing is sent until all of them pass.
     */
    private void submit() {
        // Both values are trimmed, so comments made only of spaces count as empty.
        String email = edtEmail.getText().toString().trim();
        String comments = edtComments.getText().toString().trim();
        if (TextUtils.isEmpty(issueType)) {
            txvIssueType.setError(getString(R.string.contact_us_select_issue));
            return;
        }
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            edtEmail.setError(getString(R.string.contact_us_invalid_email));
            return;
        }
        if (TextUtils.isEmpty(comments)) {
            edtComments.setError(getString(R.string.contact_us_enter_comments));
            return;
        }
        if (!ConnectivityUtils.isNetworkEnabled(this)) {
            showNetworkErrorDialog();
            return;
        }
        // The sender is identified by the stored "MobileNo" preference, which is used both as the
        // user's mdn and in the transaction info.
        String mdn = OxigenPrefrences.getInstance(this).getString("MobileNo");
        ContactUsDataRequestModel data = new ContactUsDataRequestModel();
        data.setQuery_type(issueType);
        // The id is optional: an empty field is sent as an empty string.
        data.setTransaction_no(edtTransactionId.getText().toString().trim());
        data.setEmail(email);
        data.setComments(comments);
        data.setIs_social("0");
        User user = new User();
        user.setMdn(mdn);
        ServiceRequestModelContactUs serviceRequest = new ServiceRequestModelContactUs();
        serviceRequest.setChannel_info(ApiRequestUtil.getChannelInfoModel());
        serviceRequest.setTransaction_info(ApiRequestUtil.getTransactionalInfo(mdn, "Contact us"));
        serviceRequest.setDevice_info(ApiRequestUtil.getDeviceInfo(this));
        serviceRequest.setUser(user);
        serviceRequest.setData(data);
        serviceRequest.setParams(new ParamsModel());
        // The outer envelope names the CONTACTUS service at version "1.0" and wraps the whole
        // service request.
        BaseRequestModel request = new BaseRequestModel();
        request.set_service(ApiConstants.SERVICE_TYPE.CONTACTUS);
        request.set_version("1.0");
        request.setService_request(serviceRequest);
        // Progress is shown just before the call; updateView hides it for this request type
        // whatever the outcome.
        showProgressdialog();
        // Method type 1 to the base URL from UrlManager's getZuul_oxiface_baseurl; the old-API
        // reply is parsed into ContactUsResponseModel and reported to this activity's updateView
        // with request type CONTACTUS.
        NetworkEngine.with(this)
                .setHttpMethodType(1)
                .setRequestModel(request)
                .setRequestType(ApiConstants.REQUEST_TYPE.CONTACTUS)
                .setResponseFormat(NetworkEngine.RESPONSE_FORMAT.OLD_APIS)
                .setServiceType(ApiConstants.SERVICE_TYPE.CONTACTUS)
                .setClassType(ContactUsResponseModel.class)
                .setUrl(UrlManager.getInstance(getApplicationContext()).getZuul_oxiface_baseurl())
                .setUpdateViewListener(this)
                .build();
    }

    @Override
    public void updateView(Object response, boolean isSuccess, int requestType) {
        // BaseActivity handles every reply first; replies of any other request type stop here, and
        // the progress is left alone for them.
        super.updateView(response, isSuccess, requestType);
        if (requestType != ApiConstants.REQUEST_TYPE.CONTACTUS) {
            return;
        }
        hideProgressDialog();
        if (!isSuccess) {
            // On failure, response is shown as the message text through String.valueOf rather than
            // cast to the model.
            new OperatorInfoDialog(String.valueOf(response), getString(R.string.oops), this,
                    R.drawable.insufficient_funds, getString(R.string.ok_capitalize)).showDialog();
            return;
        }
        ContactUsResponseModel model = (ContactUsResponseModel) response;
        ContactUsResponseModel.Response_info info = model.getService_response().getResponse_info();
        // Success depends only on the host code being in RESPONSE_CODE.SUCCESS_LIST; any other
        // code shows the server's host_description in an error dialog.
        if (ApiConstants.RESPONSE_CODE.SUCCESS_LIST.contains(info.getHost_code())) {
            // OK on this dialog closes the screen.
            new OperatorInfoDialog(getString(R.string.contact_us_sent), getString(R.string.contact_us), this,
                    R.drawable.success, getString(R.string.ok_capitalize), 1, true).showDialog();
        } else {
            new OperatorInfoDialog(info.getHost_description(), getString(R.string.oops), this,
                    R.drawable.insufficient_funds, getString(R.string.ok_capitalize)).showDialog();
        }
    }
}
