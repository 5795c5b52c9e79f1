/*
 * Fetches the surcharge for a pending payment and shows it in this dialog only when the total is
 * positive. A caller passes the request details to setDialog, which reads service, operator, card
 * BIN and a mode-to-amount map from a bundle and at once sends a getsurcharge request with this
 * dialog as the response listener. updateView totals the returned surcharges, packs them into a
 * result bundle and fills the three amount strings. Only then does it call show(), so onCreate and
 * setView run after the amounts exist; a zero total reports SKIP to the listener instead, and the
 * OK and Cancel callbacks fire only for dialog id 1000.
 */
package com.tornetro.oxigenwallet.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tornetro.base.listener.onUpdateViewListener;
import com.tornetro.base.network.NetworkEngine;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.base.ui.activity.BaseDialog;
import com.tornetro.base.utils.ConnectivityUtils;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.UrlManager;
import com.tornetro.oxigenwallet.constants.ApiConstants;
import com.tornetro.oxigenwallet.listeners.onClickOnDialogListener;
import com.tornetro.oxigenwallet.network.model.request.BaseRequestModel;
import com.tornetro.oxigenwallet.network.model.request.ChannelInfo;
import com.tornetro.oxigenwallet.network.model.request.GetSurchargeRequest;
import com.tornetro.oxigenwallet.network.model.request.SurchargePaymentModes;
import com.tornetro.oxigenwallet.network.model.request.SurchargeTransactionData;
import com.tornetro.oxigenwallet.network.model.request.User;
import com.tornetro.oxigenwallet.network.model.response.normal.GetSurchargeResponse;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements onUpdateViewListener so the network engine can deliver the surcharge response to
 * updateView.
 */
public class SurchargeInfoDialog extends BaseDialog implements View.OnClickListener,onUpdateViewListener {

    private TextView txvSubHeading1, txvSubHeading2, txvSubHeading3,txvamount1,txvamount2,txvamount3,
            btn_ok, btn_cancel, dialog_heading_text;
    private RelativeLayout infoLayout;
    private LinearLayout progresslayout;
    private onClickOnDialogListener onClickOnDialogListener;
    /**
     * Action codes passed as the second argument of onClickDialog: positive and negative come from
     * the buttons, SKIP from updateView when the total surcharge is not above zero.
     */
    public static final int POSITIVE_BUTTON = 0;
    public static final int NEGATIVE_BUTTON = 1;
    public static final int SKIP = 2;
    private int dialogId;
    private boolean showOkButton;
    private  boolean showCancelButton;
    /**
     * Sum of the total_surcharge values added in updateView; the result bundle stores it cast to
     * int, so 15.7 is passed on as "15".
     */
    private double final_surcharge=0;
    /**
     * Maps payment mode codes to the amount sent for each mode; it stays empty unless setDialog
     * gets a bundle, and becomes null if that bundle has no "payment_map" key.
     */
    private  HashMap<String,String> payment_mode_map=new HashMap<>();
    /**
     * requestBundle holds the caller's input bundle (the setDialog parameter named
     * responseBundle), while responseBundle is built only after a successful surcharge response
     * and is what the listener receives.
     */
    private Bundle requestBundle,responseBundle;

    private String title = "";
    private String subheading1 = "";
    private String subheading2 = "";
    private String subheading3 = "";
    /**
     * Base amount, surcharge and total strings; they stay empty until updateView succeeds, and
     * setView keeps a view's layout text when its string is empty.
     */
    private String amount1 = "";
    private String amount2 = "";
    private String amount3 = "";
    private String amount ="";
    private String payment_mode = "";
    private String card_bin = "";
    private String service_type = "";
    private String operator_id = "";
    private Context mContext;

    public SurchargeInfoDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public SurchargeInfoDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    protected SurchargeInfoDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    /**
     * Runs on the first show(), which updateView triggers, so the amount fields are already filled
     * when setView copies them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(R.drawable.transparent_bg);
        setContentView(R.layout.surcharge_info_dialog);
        // View lookup must come before setView, which writes into these views.
        getViewId();
        setView();

    }
    private void getViewId() {

        progresslayout =((LinearLayout)findViewById(R.id.progresslayout));
        infoLayout =((RelativeLayout)findViewById(R.id.infoLayout));

        txvSubHeading1 = (TextView) findViewById(R.id.txvSubHeading1);
        txvSubHeading2 = (TextView) findViewById(R.id.txvSubHeading2);
        txvSubHeading3 = (TextView) findViewById(R.id.txvSubHeading3);

        txvamount1 = (TextView) findViewById(R.id.txvamount1);
        txvamount2 = (TextView) findViewById(R.id.txvamount2);
        txvamount3 = (TextView) findViewById(R.id.txvamount3);

        btn_cancel = (TextView) findViewById(R.id.btn_cancel);
        btn_ok = (TextView) findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);

        dialog_heading_text =(TextView)findViewById(R.id.dialog_heading_text);
    }

    /**
     * Must be called before anything else: it stores the texts and listener, then starts the
     * surcharge request at once, and the dialog shows itself later from updateView. showOkButton
     * only controls whether back press and outside touches can cancel the dialog.
     */
    public void setDialog( int dialogId , String title, boolean showOkButton, String subheading1, String subheading2,
                           String subheading3,Bundle responseBundle ,String amount,onClickOnDialogListener onClickOnDialogListener) {

        this.onClickOnDialogListener = onClickOnDialogListener;
        this.dialogId = dialogId;
        this.title = title;
        this.setCancelable(showOkButton);
        this.setCanceledOnTouchOutside(showOkButton);
        this.requestBundle =responseBundle;
        this.subheading1 = subheading1;
        this.subheading2 = subheading2;
        this.subheading3 = subheading3;
        this.amount =amount;
          // Without a bundle the mode map stays empty, so the request goes out with no payment
          // modes and empty bin, operator and service strings.
          if (requestBundle!=null){
              service_type =requestBundle.getString("SERVICE");
              operator_id =requestBundle.getString("operator_id");
              card_bin=requestBundle.getString("CARD_BIN");
              payment_mode_map = (HashMap<String, String>) requestBundle.getSerializable("payment_map");
          }
        // 39 is the request type that both hitApiRequest and updateView match for the surcharge
        // call.
        this.hitApiRequest(39);
    }

    /**
     * set View
     */
    private void setView() {

        // Each field overwrites the layout text only when it is non-empty.
        if (!TextUtils.isEmpty(subheading1)){
            txvSubHeading1.setText(subheading1);
        }
        if (!TextUtils.isEmpty(title)){
            dialog_heading_text.setText(title);
        }
        if (!TextUtils.isEmpty(subheading2)){
            txvSubHeading2.setText(subheading2);
        }
        if (!TextUtils.isEmpty(subheading3)){
            txvSubHeading3.setText(subheading3);
        }
        if (!TextUtils.isEmpty(amount1)){
            txvamount1.setText(amount1);
        }
        if (!TextUtils.isEmpty(amount2)){
            txvamount2.setText(amount2);
        }
        if (!TextUtils.isEmpty(amount3)){
            txvamount3.setText(amount3);
        }
        // The details replace the progress layout, and OK is made visible whatever flag setDialog
        // received.
        infoLayout.setVisibility(View.VISIBLE);
        btn_ok.setVisibility(View.VISIBLE);
        progresslayout.setVisibility(View.GONE);

    }

    @Override
    public void onClick(View v) {
        // Neither button dismisses the dialog here; both only notify the listener, and only when
        // dialogId is 1000.
        switch (v.getId()) {

            case R.id.btn_cancel:
                if (onClickOnDialogListener!= null) {

                    if (dialogId == 1000){
                        onClickOnDialogListener.onClickDialog(dialogId, NEGATIVE_BUTTON,null);
                    }
                }
                break;

            case R.id.btn_ok:

                if (onClickOnDialogListener!= null) {

                    if (dialogId == 1000){

                       // responseBundle is null until a successful response, so pressing OK before
                       // then does nothing.
                       if (responseBundle!=null) {
                           onClickOnDialogListener.onClickDialog(dialogId, POSITIVE_BUTTON, responseBundle);
                       }
                    }
                }
                break;
        }
    }

    /**
     * Builds the getsurcharge request from the fields set in setDialog and sends it with this
     * dialog as listener; any exception, such as a null mode map, is printed and swallowed,
     * leaving the dialog unshown and the listener uncalled.
     */
    private  void  hitApiRequest(int requestType){

        try {
        // Offline, it returns silently: no request, no progress dialog and no callback, so the
        // flow stops here.
        if (!ConnectivityUtils.isNetworkEnabled(mContext)) {
            return;
        }
        /**
         * Add User info
         */
        User user = new User();
        // The stored mobile number is sent as the user's MDN; if it is missing, the user goes
        // without one.
        String mobile = OxigenPrefrences.getInstance(mContext).getString("MobileNo");
        if (!TextUtils.isEmpty(mobile)) {
            user.setMdn(mobile);
        }
        BaseRequestModel baseRequestModel = new BaseRequestModel();
        String endPoint;

            if (requestType == 39) {

              endPoint = UrlManager.getInstance(mContext).getGetsurcharge();
              GetSurchargeRequest getSurchargerequest = new GetSurchargeRequest();
              ChannelInfo channelInfo = new ChannelInfo();

              ArrayList<SurchargePaymentModes> surchargePaymentModesArrayList = new ArrayList<>();

              // Only keys cc, dc, nb and wallet become payment-mode entries, in HashMap iteration
              // order; other keys are dropped, e.g. {cc=500, upi=500} sends just cc with amount
              // 500.
              for (Map.Entry<String,String> enty:payment_mode_map.entrySet())
              {
               String payment_mode =enty.getKey();
               SurchargePaymentModes  surchargePaymentModes =new SurchargePaymentModes();

               switch (payment_mode)  {
                   case "cc":
                       surchargePaymentModes.setPayment_mode("cc");
                       surchargePaymentModes.setAmount(enty.getValue());
                       surchargePaymentModesArrayList.add(surchargePaymentModes);
                       break;
                   case "dc":
                       surchargePaymentModes.setPayment_mode("dc");
                       surchargePaymentModes.setAmount(enty.getValue());
                       surchargePaymentModesArrayList.add(surchargePaymentModes);
                       break;
                   case "nb":
                       surchargePaymentModes.setPayment_mode("nb");
                       surchargePaymentModes.setAmount(enty.getValue());
                       surchargePaymentModesArrayList.add(surchargePaymentModes);
                       break;
                   case "wallet":
                       surchargePaymentModes.setPayment_mode("wallet");
                       surchargePaymentModes.setAmount(enty.getValue());
                       surchargePaymentModesArrayList.add(surchargePaymentModes);
                       break;

               }
              }
              SurchargeTransactionData surchargeTransactionData = new SurchargeTransactionData();
              surchargeTransactionData.setBin_number(card_bin);
              surchargeTransactionData.setOperator_id(operator_id);
              surchargeTransactionData.setService_name(service_type);
              surchargeTransactionData.setPayment_modes(surchargePaymentModesArrayList);

              getSurchargerequest.setUser(user);
              getSurchargerequest.setChannel_info(channelInfo);
              getSurchargerequest.setTransaction_data(surchargeTransactionData);
              baseRequestModel.setRequest(getSurchargerequest);

              // Tagged with requestType, so the response comes back through updateView with the
              // same 39.
              NetworkEngine.with(mContext)
                      .setRequestType(requestType)
                      .setRequestModel(baseRequestModel)
                      .setRequestFlow(NetworkEngine.REQUEST_FLOW.NORMAL)
                      .setHttpMethodType(1)
                      .setResponseFormat(NetworkEngine.RESPONSE_FORMAT.NEW_APIS)
                      .setServiceType("getsurcharge")
                      .setClassType(GetSurchargeResponse.class)
                      .setUrl(endPoint)
                      .setUpdateViewListener(this)
                      .build();
          }
            ((BaseActivity) mContext).showProgressdialog();
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * On failure the response object's text is shown as a toast; on success the per-mode
     * surcharges are totalled and either the dialog is shown or the listener gets SKIP.
     */
    @Override
    public void updateView(Object o, boolean responseCode, int requestType) {

        ((BaseActivity) mContext).hideProgressDialog();
        if (!responseCode) {
            Toast.makeText(mContext, o.toString(), Toast.LENGTH_SHORT).show();
        }
        else {

            if (requestType==39){
                try {

                    GetSurchargeResponse response = (GetSurchargeResponse) o;
                    // Response codes outside SUCCESS_LIST show the server description and neither
                    // show the dialog nor call the listener.
                    if (ApiConstants.RESPONSE_CODE.SUCCESS_LIST.contains(response.getResponse_code())){

                        HashMap<String,String> charge_map =new HashMap<>();
                        // Example: entries CC "10" and DC "5.5" give final_surcharge 15.5 and
                        // charge_map {cc=10, dc=5.5}, with pay modes lower-cased like the request
                        // codes; a non-numeric total_surcharge throws into the catch below.
                        for (GetSurchargeResponse.Response.SurchargeResponseList list:response.getResponse().getFeelist())
                        {
                            final_surcharge +=Double.parseDouble(list.getTotal_surcharge());
                            charge_map.put(list.getPayMode().toLowerCase(),list.getTotal_surcharge());
                        }

                        // Built before show() so that OK can pass it on; the same bundle also goes
                        // out with SKIP.
                        responseBundle =new Bundle();
                        responseBundle.putSerializable("modes_map",charge_map);
                        responseBundle.putString("final_surcharge",String.valueOf((int)final_surcharge));

                        // amount1 is the caller's amount unchanged; amount3, built below, is the
                        // double sum printed by String.valueOf, so it always carries a decimal
                        // point, e.g. "100.0".
                        amount1 = amount;
                        // This cast requires the listener passed to setDialog to be a
                        // BaseActivity; otherwise the ClassCastException is caught below, and the
                        // user is told to try again.
                        amount2 = ((BaseActivity)onClickOnDialogListener).paisetoRupee(String.valueOf(final_surcharge));
                        // amount must be a numeric string. Otherwise parseDouble throws, and the
                        // catch below tells the user to try again.
                        amount3 = String.valueOf(Double.parseDouble(amount1)+Double.parseDouble(amount2));

                        // A zero total skips the dialog entirely, and the caller gets SKIP with a
                        // bundle whose final_surcharge is "0".
                        if (final_surcharge>0) {
                            show();
                        }
                        else {
                            onClickOnDialogListener.onClickDialog(dialogId, SKIP, responseBundle);
                        }

                    }
                    else {
                        Toast.makeText(mContext,response.getResponse_description(),Toast.LENGTH_LONG).show();
                    }
                }
                catch (Exception e){
                    e.printStackTrace();
                    Toast.makeText(mContext,mContext.getString(R.string.please_try_again),Toast.LENGTH_LONG).show();
                }

            }
        }
    }
}
