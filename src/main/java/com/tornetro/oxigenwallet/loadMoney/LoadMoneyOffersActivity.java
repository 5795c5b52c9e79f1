/*
 * Lists promotional offers for a transaction and checks a promo code the user types or picks.
 * onCreate binds the views, reads the transaction details from the intent and requests the
 * campaign list (type 19). updateView fills an expandable list from the reply or shows the empty
 * view. The add-money button validates the code locally, then sends a check request (type 26). On
 * success, the trimmed code is added to the launching intent and returned with RESULT_OK. The
 * cross icon clears the field and unchecks the list's radio buttons, and setCouponCode lets other
 * code fill the field.
 */
package com.tornetro.oxigenwallet.loadMoney;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tornetro.base.listener.onUpdateViewListener;
import com.tornetro.base.network.NetworkEngine;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.base.utils.ConnectivityUtils;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.UrlManager;
import com.tornetro.oxigenwallet.constants.ApiConstants;
import com.tornetro.oxigenwallet.loadMoney.adapters.OffersExpandableListAdapter;
import com.tornetro.oxigenwallet.loadMoney.models.OffersModel;
import com.tornetro.oxigenwallet.network.model.request.BaseRequestModel;
import com.tornetro.oxigenwallet.network.model.request.ChannelInfo;
import com.tornetro.oxigenwallet.network.model.request.LoadMoneyOffersRequest;
import com.tornetro.oxigenwallet.network.model.request.TransactionData;
import com.tornetro.oxigenwallet.network.model.request.TransactionInfoModel;
import com.tornetro.oxigenwallet.network.model.request.User;
import com.tornetro.oxigenwallet.network.model.response.normal.LoadMoneyOffersResponseModel;
import com.tornetro.oxigenwallet.network.util.ApiRequestUtil;
import com.tornetro.oxigenwallet.network.util.RequestUtils;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;
import com.tornetro.oxigenwallet.utils.LoggerUtil;

import java.util.ArrayList;

public class LoadMoneyOffersActivity extends BaseActivity implements  View.OnClickListener, onUpdateViewListener {

    /**
     * Launching intent. Its extras are read at start, and the same object is later returned as the
     * result with the promocode extra added.
     */
    private Intent intent;
    private String order_id = "";
    private String amount = "";
    private String category_id = "", subcategory_id = "", product_id = "";
    private String category_name = "", subcategory_name = "", product_name="";
    /**
     * Code passed in by the caller. It only pre-fills the field.
     */
    private String promo_value = "";

    private TextView btn_add_money;
    OffersExpandableListAdapter listAdapter;
    ExpandableListView expListView;
    /**
     * Offers keyed by list position, appended in reply order. It is read to decide whether the
     * adapter exists.
     */
    SparseArray<OffersModel> mGroups = new SparseArray<>();
    private EditText edtCouponCode;
    private ImageView imvCross;
    private TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_offers);
        initialiseToolBar(true, "Promotional Offers");
        intent = getIntent();

        expListView = (ExpandableListView) findViewById(R.id.offersList);
        edtCouponCode = (EditText) findViewById(R.id.edtCouponCode);
        btn_add_money =(TextView) findViewById(R.id.btn_add_money);
        emptyView =(TextView) findViewById(R.id.emptyView);
        imvCross = (ImageView) findViewById(R.id.imvCross);
        btn_add_money.setOnClickListener(this);
        imvCross.setOnClickListener(this);
        getIntentvalues();
        expListView.setVerticalScrollBarEnabled(false);
        // The list is requested once here. The reply is handled in updateView, which hides the
        // progress dialog shown by the request.
        hitApiRequest(19);

        // Any editor action only hides the keyboard. Returning true marks it as handled.
        edtCouponCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                hideKeyboard();
                hideSoftKeyboard();
                return true;
            }
        });
    }

    /**
     * Must run after edtCouponCode and imvCross are bound, because it pre-fills the field and
     * attaches a watcher. Category, subcategory and category label are set to "" when absent.
     * Every other missing extra keeps its field default of "".
     */
    public void getIntentvalues() {
        if (intent.getStringExtra("amount") != null) {

            amount = intent.getStringExtra("amount");
        }
        if (intent.getStringExtra("category") != null) {
            category_id = intent.getStringExtra("category");
            LoggerUtil.d("----log",category_id+"---");
        }
        else {
            category_id = "";
        }
        if (intent.getStringExtra("sub_category") != null) {
            subcategory_id = intent.getStringExtra("sub_category");
        }
        else {
            subcategory_id = "";
        }
        if (intent.getStringExtra("operator_id") != null) {
            product_id = intent.getStringExtra("operator_id");
        }

        if (intent.getStringExtra("category_label") != null) {
            category_name = intent.getStringExtra("category_label");
        }
        else {
            category_name = "";
        }
        if (intent.getStringExtra("sub_category_label") != null) {
            subcategory_name = intent.getStringExtra("sub_category_label");
        }
        if (intent.getStringExtra("operator") != null) {
            product_name = intent.getStringExtra("operator");
        }
        if (intent.getStringExtra("promo_value") != null) {
            promo_value = intent.getStringExtra("promo_value");
        }
        if (!TextUtils.isEmpty(promo_value))
        {
            edtCouponCode.setText(promo_value);
        }

        edtCouponCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The cross icon is enabled only while the field has text. Its image is the same
                // in both states.
                if(edtCouponCode.getText().toString().length() > 0)
                {
                    imvCross.setImageResource(R.drawable.close);
                    imvCross.setEnabled(true);
                }
                else {
                    imvCross.setImageResource(R.drawable.close);
                    imvCross.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }


    /**
     * Builds one of two requests against the apply-code base URL: 19 for CampaignList and 26 for
     * PromoCode/CheckCode. Both return a LoadMoneyOffersResponseModel to updateView with the same
     * request type.
     */
    private void hitApiRequest(int requestType) {

        try {
            if (!ConnectivityUtils.isNetworkEnabled(LoadMoneyOffersActivity.this)) {
                showNetworkErrorDialog(true);
                return;
            }
            String url = "";
            String servicetype = "";
            ChannelInfo channelInfo = new ChannelInfo();
            BaseRequestModel requestModel = new BaseRequestModel();
            LoadMoneyOffersRequest offersRequest = new LoadMoneyOffersRequest();
            TransactionData transactionData = new TransactionData();
            User user = new User();
            TransactionInfoModel info = new TransactionInfoModel();
            String msisdn = OxigenPrefrences.getInstance(LoadMoneyOffersActivity.this).getString("MobileNo");
            // The number is added only when one is stored. Only the type 26 request attaches user.
            if (!TextUtils.isEmpty(msisdn)) {
                user.setMdn(msisdn);
            }

            if (requestType == 19) {
                url = UrlManager.getInstance(LoadMoneyOffersActivity.this).getOxigen_wallet_apply_code() + "/CampaignList";

                // The list request sends product name, apptype and code type as empty strings. Its
                // request id is derived from the mobile number through RequestUtils.
                transactionData.setApptype("");
                transactionData.setCategory_id(category_id);
                transactionData.setSubcategory_id(subcategory_id);
                transactionData.setProduct_id(product_id);
                transactionData.setCategory_name(category_name);
                transactionData.setSubcategory_name(subcategory_name);
                transactionData.setProduct_name("");
                transactionData.setTransaction_amount(amount);
                transactionData.setCode_type("");

                info.setRequest_id(RequestUtils.getRequestId(msisdn));

                offersRequest.setDevice_info(ApiRequestUtil.getDeviceInfo(LoadMoneyOffersActivity.this));
                offersRequest.setChannel_info(ApiRequestUtil.getChannelInfoModel());
                offersRequest.setTransaction_data(transactionData);
                offersRequest.setTransaction_info(info);
                requestModel.setService_request(offersRequest);
                servicetype = "offers_list";
            } else if (requestType == 26) {
                url = UrlManager.getInstance(LoadMoneyOffersActivity.this).getOxigen_wallet_apply_code() + "/api/PromoCode/CheckCode";

                transactionData.setMobilenumber(msisdn);
                transactionData.setCategory_id(category_id);
                transactionData.setSubcategory_id(subcategory_id);
                transactionData.setProduct_id(product_id);
                transactionData.setCode_type("PROMO_CODE");
                // The code is trimmed here, just as in validate and in the returned extra, so all
                // three see the same value.
                transactionData.setPromo_code(edtCouponCode.getText().toString().trim());
                transactionData.setVoucher("");
                transactionData.setTransaction_amount(amount);
                transactionData.setApptype("ow");

                offersRequest.setDevice_info(ApiRequestUtil.getDeviceInfo(LoadMoneyOffersActivity.this));
                offersRequest.setChannel_info(ApiRequestUtil.getChannelInfoModel());
                offersRequest.setTransaction_data(transactionData);
                offersRequest.setUser(user);
                requestModel.setService_request(offersRequest);
                servicetype = "validate_offer";
            }
            // only the two known request types send a request
            if (!TextUtils.isEmpty(url)) {
                NetworkEngine.with(LoadMoneyOffersActivity.this)
                        .setRequestType(requestType)
                        .setRequestModel(requestModel)
                        .setRequestFlow(NetworkEngine.REQUEST_FLOW.NORMAL)
                        .setHttpMethodType(1)
                        .setResponseFormat(NetworkEngine.RESPONSE_FORMAT.NO_RESPONSE_CODE)
                        .setServiceType(servicetype)
                        .setClassType(LoadMoneyOffersResponseModel.class)
                        .setUrl(url)
                        .setUpdateViewListener(LoadMoneyOffersActivity.this)
                        .build();
            }

            // Hidden again in updateView, on success or failure alike.
            showProgressdialog();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void updateView(Object responseObj, boolean networkEngineSuccess, int requestType) {
        // Hidden first, so every reply, including transport failures, clears it.
        hideProgressDialog();
        if (!networkEngineSuccess) {
            Toast.makeText(LoadMoneyOffersActivity.this, responseObj.toString(), Toast.LENGTH_SHORT).show();
        } else {
            if (requestType == 19) {
                try {
                    LoadMoneyOffersResponseModel responseModel = (LoadMoneyOffersResponseModel) responseObj;
                    if (ApiConstants.RESPONSE_CODE.SUCCESS_LIST.contains(responseModel.getService_response().getResponse_info().getResponse_code())) {
                        ArrayList<LoadMoneyOffersResponseModel.ServiceResponse.Offers> offers = new ArrayList<LoadMoneyOffersResponseModel.ServiceResponse.Offers>();
                        offers = responseModel.getService_response().getOffer();
                        // Each offer becomes a group, with its promocode and summary as the header
                        // and its terms as the single child, keyed by index. Three offers give
                        // keys 0, 1 and 2.
                        if (offers !=null && offers.size()>0) {
                            expListView.setVisibility(View.VISIBLE);
                            emptyView.setVisibility(View.GONE);
                            for (int i = 0; i < offers.size(); i++) {
                                OffersModel offersModel = new OffersModel(offers.get(i).getPromocode(), offers.get(i).getSummary());
                                offersModel.children.add(offers.get(i).getTandC());
                                mGroups.append(i, offersModel);
                            }
                            listAdapter = new OffersExpandableListAdapter(LoadMoneyOffersActivity.this, mGroups);
                            expListView.setAdapter(listAdapter);
                        }
                        else
                        {
                            // A null or empty offer list hides the list and shows emptyView
                            // instead.
                            expListView.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    }
                    else {
                        Toast.makeText(LoadMoneyOffersActivity.this, responseModel.getService_response().getResponse_info().getResponse_description(), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else if(requestType == 26)
            {
                try {
                    LoadMoneyOffersResponseModel responseModel = (LoadMoneyOffersResponseModel) responseObj;
                    if (ApiConstants.RESPONSE_CODE.SUCCESS_LIST.contains(responseModel.getService_response().getResponse_info().getResponse_code())) {

                        // The caller reads the accepted code as the promocode extra of the result
                        // intent.
                        intent.putExtra("promocode",edtCouponCode.getText().toString().trim());
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                    else {
                        Toast.makeText(LoadMoneyOffersActivity.this, responseModel.getService_response().getResponse_info().getResponse_description(), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Empty or null codes are ignored. Otherwise the field is replaced and the cursor is placed at
     * its end.
     */
    public void setCouponCode(String promo_code)
    {
        if (!TextUtils.isEmpty(promo_code))
        {
            edtCouponCode.setText(promo_code);
            edtCouponCode.setSelection(edtCouponCode.length());
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add_money:
                if (validate()) {
                    hitApiRequest(26);
                }
                break;
            case R.id.imvCross:

                // listAdapter is created only when offers were appended to mGroups, so this check
                // keeps the call from reaching a null adapter.
                if(mGroups.size() > 0)
                {
                    listAdapter.UnCheckAllRadioButtons();
                }
                edtCouponCode.setText("");
                break;
        }
    }

    /**
     * Rejects a code that is blank or shorter than 5 characters after trimming, with the same
     * message in both cases. For example, " AB12 " trims to 4 characters and is rejected, while
     * "SAVE10" passes.
     */
    public boolean validate() {
        if (TextUtils.isEmpty(edtCouponCode.getText().toString().trim())) {
            Toast.makeText(LoadMoneyOffersActivity.this, "Please enter valid promocode.", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (edtCouponCode.getText().toString().trim().length() < 5) {
            Toast.makeText(LoadMoneyOffersActivity.this, "Please enter valid promocode.", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }


}
