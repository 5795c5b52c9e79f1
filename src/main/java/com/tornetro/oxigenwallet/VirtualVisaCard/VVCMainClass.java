/*
 * Drives a virtual card flow as a single shared object that walks the user from a server-side
 * lookup to login, reactivation or registration screens. checkVVCStatus sends a GetNetOneUID
 * request through NetworkEngine, and updateView stores any returned UID and hands the response
 * code to handleNet1Registration. That method starts either a registration or terms screen, or a
 * VCCApi login, or a reactivation prompt. A confirmed prompt runs reactivateUserTask, and
 * generateUid picks a UID and sends an InsertNetOneUID request. Every step reads the shared weak
 * activity context and the UID and registration flag held in vvcNetOneConstants. The object also
 * keeps balance strings and turns them into display amounts.
 */
package com.tornetro.oxigenwallet.VirtualVisaCard;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.melnelin.vcc.mobile.api.VCCApi;
import com.melnelin.vcc.mobile.api.VCCApiException;
import com.melnelin.vcc.mobile.api.VCCEventHandler;
import com.tornetro.base.listener.onUpdateViewListener;
import com.tornetro.base.network.NetworkEngine;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.base.utils.ConnectivityUtils;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.UrlManager;
import com.tornetro.oxigenwallet.VirtualVisaCard.activity.VVCCardListActivity;
import com.tornetro.oxigenwallet.VirtualVisaCard.activity.VVCMainActivity;
import com.tornetro.oxigenwallet.VirtualVisaCard.activity.VVCTermsAndConditionActivity;
import com.tornetro.oxigenwallet.VirtualVisaCard.activity.VVCUserRegistrationActivity;
import com.tornetro.oxigenwallet.constants.ApiConstants;
import com.tornetro.oxigenwallet.dialogs.CommonDialog;
import com.tornetro.oxigenwallet.dialogs.CommonDialogListener;
import com.tornetro.oxigenwallet.dialogs.OperatorInfoDialog;
import com.tornetro.oxigenwallet.network.model.request.BaseRequestModel;
import com.tornetro.oxigenwallet.network.models.request.IntegratorInfoModel;
import com.tornetro.oxigenwallet.network.model.request.IntegratorServiceRequestModel;
import com.tornetro.oxigenwallet.network.model.request.TransactionInfoModel;
import com.tornetro.oxigenwallet.network.model.request.User;
import com.tornetro.oxigenwallet.network.model.request.WalletModel;
import com.tornetro.oxigenwallet.network.model.response.integrator.BaseIntegratorResponseModel;
import com.tornetro.oxigenwallet.network.util.ApiRequestUtil;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;
import com.tornetro.oxigenwallet.utils.LoggerUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.lang.ref.WeakReference;
import java.util.Hashtable;

/**
 * Serves as the network result listener for its own requests and as the listener for its
 * two-button reactivation dialog, so both kinds of callback arrive on this one object.
 */
public class VVCMainClass implements onUpdateViewListener, CommonDialogListener {

	/**
	 * Created only in the constructor and only when a context was available then; otherwise it
	 * stays null, and callers such as checkVVCStatus use it without a check.
	 */
	private VCCApi vccApi;
    /**
     * Created on the first getInstance call and reused after that, so all screens share one VCCApi
     * and one UID holder.
     */
    private static VVCMainClass instance;
	/**
	 * Replaced by every getInstance call with the caller's context and held weakly, so the
	 * singleton does not keep an activity reachable; each use re-checks get() because the referent
	 * may be gone.
	 */
	WeakReference<Context> activityContext;

	/**
	 * Holds the shared UID and the registration-flow flag; the network callbacks, the dialog
	 * callbacks and both background tasks all read and write it.
	 */
	VVCNetoneConstants vvcNetOneConstants;

    /**
     * These defaults only matter when no context exists at construction; otherwise the host and
     * port are read from resources or preferences before VCCApi is built.
     */
    private String Server_IP="vcc-host.example";
    int Server_Port=7003;
    int Server_TimeOut=45000;
    /**
     * Receives asynchronous events and message-version queries from VCCApi; it is passed to the
     * VCCApi constructor, so it must exist before that call.
     */
    VCCEventHandler vcchandler;
    /**
     * Set by activateAndLoginNetone and set back to null by whichever dialog button is pressed.
     */
    CommonDialog twoButtonDialog;

    /**
     * Balances are stored as raw strings: both of the RBL values are read back divided by 100,
     * while TOTAL_OW_BALANCE is read back unscaled.
     */
    private String TOTAL_RBL_BALANCE = "0";
    private String UNUSED_RBL_BALANCE = "0";
    private String TOTAL_OW_BALANCE = "0";


    /**
     * getInstance passes the application context first and the caller's context second; the second
     * is the one stored weakly and used for resources, preferences and dialogs.
     */
    private VVCMainClass(Context context, Context context1) {
        setActivityContext(context1);
        vvcNetOneConstants = new VVCNetoneConstants();

        vcchandler = new VCCEventHandler() {
            @Override
            public void handle(int eventType, Object eventData) {
                try {
                    // Event type 5 reports a login failure with "type" and "message" details
                    Hashtable myObj;
                    switch (eventType) {
                        case 5:
                            myObj = (Hashtable) eventData;
                            Short.parseShort((String) myObj.get("type"));
                            String errDet = (String) myObj.get("message");
                            // The error dialog is shown only while the stored activity still
                            // exists; otherwise the event is dropped, and any cast or parse error
                            // is printed by the catch below.
                            if (activityContext.get() != null) {
                                new OperatorInfoDialog(errDet, activityContext.get().getResources().getString(R.string.oops), activityContext.get(),
                                        R.drawable.insufficient_funds, activityContext.get().getResources().getString(R.string.ok_capitalize),
                                        1, true).showDialog();
                            }
                            break;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public int getVersion(int msgType) {
                int msgV = 0;
                // Message type 1 is answered with 108 and every other type with 0.
                if (msgType == 1) {
                    msgV = 108;

                }
                LoggerUtil.d("-------- getversion ", String.valueOf(msgV));
                return msgV;
            }
        };
        // With no live context here, vccApi is never created, and later calls to it throw
        // NullPointerException.
        if (activityContext.get() != null) {
            // The card server is a setting: the host and port resources, or the port the host sets.
            Server_IP = activityContext.get().getString(R.string.vvc_server_host);
            String port = OxigenPrefrences.getInstance(activityContext.get()).getString("vcc_server_port");
            // A non-empty preference wins, so a stored "7010" gives port 7010; an empty or missing
            // one falls back to the integer resource, and a non-numeric preference throws
            // NumberFormatException out of the constructor.
            Server_Port = TextUtils.isEmpty(port) ? activityContext.get().getResources().getInteger(R.integer.vvc_server_port) : Integer.parseInt(port);
            // The application context is handed to VCCApi, so the library's context does not
            // depend on the activity that created the singleton.
            vccApi = new VCCApi(activityContext.get().getResources().getString(R.string.android), Server_IP, Server_Port, Server_TimeOut, vcchandler, activityContext.get().getApplicationContext());
        }

    }

    public VCCApi getVccApi() {
        return vccApi;
    }

    public VVCNetoneConstants getVvcNetOneConstants() {
        return vvcNetOneConstants;
    }

    public void setActivityContext(Context context) {
        this.activityContext = new WeakReference<>(context);
    }

    /**
     * Calling this from each screen keeps activityContext pointing at the current screen; that
     * matters because later callbacks cast it to BaseActivity or to specific activities.
     */
    public static VVCMainClass getInstance(Context context) {
        if (instance == null) {
            instance = new VVCMainClass(context.getApplicationContext(), context);
        } else {
            instance.setActivityContext(context);
        }

        return instance;
    }

    /**
     * Starts the whole flow; the answer comes back asynchronously through updateView with request
     * type 70.
     */
    public void checkVVCStatus() {

        vccApi.setMaxLoginTime(3600000L);

        hitApiRequest(70);
    }

    /**
     * Builds and sends one integrator request: type 70 looks up the UID for the stored mobile
     * number, and type 71 sends the UID chosen by generateUid; any other type gets an empty
     * service name and no wallet or integrator data.
     */
    private void hitApiRequest(int serviceType){

        try {

            // While offline, only the status check shows the network dialog; a type 71 request is
            // dropped silently, and nothing is sent for either type.
            if (activityContext.get() != null && !ConnectivityUtils.isNetworkEnabled(activityContext.get())) {
                if(serviceType == 70){
                    if (activityContext.get() != null && activityContext.get() instanceof BaseActivity) {
                        ((BaseActivity) activityContext.get()).showNetworkErrorDialog(true);
                    }
                }
            } else {
                String service_name="";
                String description="get transaction data";
                WalletModel walletModel=null;
                IntegratorInfoModel integratorInfoModel=null;
                Class cls=null;
                switch (serviceType){

                    case 70:

                        description="Check Registered with Virtual Visa";
                        service_name="INTEGRATOR_INDEX";
                        walletModel = new WalletModel();
                        walletModel.setRequester("11");
                        // The current time in milliseconds serves as the request ID, so two
                        // requests built in the same millisecond share one.
                        walletModel.setRequestID("" + System.currentTimeMillis());
                        if (activityContext.get() != null) {
                            walletModel.setMDN(OxigenPrefrences.getInstance(activityContext.get()).getString("MobileNo"));
                        }

                        WalletModel.VVC_Request virtual_visa_request = new WalletModel.VVC_Request();
                        // The lookup sends an empty UID because the UID is what this request asks
                        // the server for.
                        virtual_visa_request.setNetOneUID("");
                        walletModel.setVirtualVisaRequest(virtual_visa_request);
                        integratorInfoModel = new IntegratorInfoModel();
                        integratorInfoModel.setMerchant_name("VirtualE");
                        integratorInfoModel.setService_type("GetNetOneUID");
                        cls=BaseIntegratorResponseModel.class;
                        break;

                    case 71:
                        description="get transaction data";
                        service_name="INTEGRATOR_INDEX";
                        walletModel = new WalletModel();
                        walletModel.setRequester("11");
                        walletModel.setRequestID(""+System.currentTimeMillis());
                        if(activityContext.get() != null){
                            walletModel.setMDN(OxigenPrefrences.getInstance(activityContext.get()).getString("MobileNo"));
                        }
                        // Relies on generateUid having stored a non-empty UID just before this
                        // request is sent.
                        walletModel.setNetOneUID(vvcNetOneConstants.getUid());
                        WalletModel.VVC_Request virtualVisaRequest = new WalletModel.VVC_Request();
                        virtualVisaRequest.setNetOneUID(vvcNetOneConstants.getUid());
                        walletModel.setVirtualVisaRequest(virtualVisaRequest);
                        integratorInfoModel=new IntegratorInfoModel();
                        integratorInfoModel.setMerchant_name("VirtualE");
                        integratorInfoModel.setService_type("InsertNetOneUID");
                        cls=BaseIntegratorResponseModel.class;
                        break;

                }

                User user=new User();
                if(activityContext.get() != null){
                    user.setMdn(OxigenPrefrences.getInstance(activityContext.get()).getString("MobileNo"));
                }

                // Stays null when the activity is gone, but then nothing is sent anyway, because
                // sending also needs the context.
                TransactionInfoModel transactionInfoModel=null;
                if(activityContext.get()!=null){
                    transactionInfoModel= ApiRequestUtil.getTransactionalInfo(OxigenPrefrences.getInstance(activityContext.get()).getString("MobileNo"),description);
                }

                IntegratorServiceRequestModel serviceRequestModel = new IntegratorServiceRequestModel();
                serviceRequestModel.setChannel_info(ApiRequestUtil.getChannelInfoModel());
                serviceRequestModel.setTransaction_info(transactionInfoModel);
                serviceRequestModel.setUser(user);

                if(activityContext.get() != null){
                    serviceRequestModel.setDevice_info(ApiRequestUtil.getDeviceInfo(activityContext.get()));
                }

                // The wallet and integrator parts are attached only when the switch built them, so
                // an unknown type sends neither.
                if (walletModel != null) {
                    serviceRequestModel.setWallet(walletModel);
                }

                if (integratorInfoModel != null) {
                    serviceRequestModel.setIntegrator_info(integratorInfoModel);
                }

                BaseRequestModel baseRequestModel = new BaseRequestModel();
                baseRequestModel.set_service(service_name);
                baseRequestModel.set_version("1.0");
                baseRequestModel.setService_request(serviceRequestModel);

                // The cast needs the context to be a BaseActivity; any other context throws
                // ClassCastException, which the outer catch prints, and no request is sent.
                if(activityContext.get()!=null){

                    String zuul_oxiface_baseurl = UrlManager.getInstance(activityContext.get()).getZuul_oxiface_baseurl();

                    ((BaseActivity)activityContext.get()).showProgressdialog();

                    // Passing serviceType as the request type is what lets updateView tell the two
                    // replies apart, and the progress dialog shown above is hidden there.
                    NetworkEngine.with(activityContext.get())
                            .setHttpMethodType(1)
                            .setRequestModel(baseRequestModel)
                            .setRequestFlow(NetworkEngine.REQUEST_FLOW.NORMAL)
                            .setRequestType(serviceType)
                            .setResponseFormat(NetworkEngine.RESPONSE_FORMAT.INTEGRATOR)
                            .setServiceType(service_name)
                            .setClassType(cls)
                            .setUrl(zuul_oxiface_baseurl)
                            .setUpdateViewListener(this)
                            .build();
                }

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Called with either an error string or a parsed BaseIntegratorResponseModel, plus the request
     * type given in hitApiRequest; it hides the progress dialog first, whatever the result.
     */
    @Override
    public void updateView(Object o, boolean isSuccess, int serviceType) {

        if (activityContext.get() != null) {
            ((BaseActivity) activityContext.get()).hideProgressDialog();
            if (!isSuccess) {

                // Only failed status checks show their error text; a failed type 71 request gets
                // no message.
                if (serviceType == 70) {
                    String response = (String) o;
                    new OperatorInfoDialog(response, activityContext.get().getResources().getString(R.string.oops), activityContext.get(),
                            R.drawable.insufficient_funds, activityContext.get().getResources().getString(R.string.ok_capitalize),
                            1, true).showDialog();
                }

            } else {

                switch (serviceType) {
                    case 70: {
                        BaseIntegratorResponseModel.WalletIntegratorModel responseModel = ((BaseIntegratorResponseModel) o).getWallet();

                        // Two codes continue the flow, SUCCESS[1] and "32"; for example, a "32"
                        // reply goes on to handleNet1Registration, while any other code only shows
                        // the server's message.
                        if (!responseModel.getResponseCode().equals(ApiConstants.RESPONSE_CODE.SUCCESS[1]) && !responseModel.getResponseCode().equals("32")) {
                            new OperatorInfoDialog(responseModel.getResponseMessage(), activityContext.get().getResources().getString(R.string.oops), activityContext.get(),
                                    R.drawable.insufficient_funds, activityContext.get().getResources().getString(R.string.ok_capitalize),
                                    1, true).showDialog();

                        } else {
                            // A blank UID in the reply does not overwrite a UID already held.
                            if (responseModel.getDataCollection() != null && !TextUtils.isEmpty(responseModel.getDataCollection().getUID())) {
                                vvcNetOneConstants.setUid(responseModel.getDataCollection().getUID());
                            }
                            handleNet1Registration(""+responseModel.getResponseCode());
                        }
                    }

                    break;

                    case 71: {
                        BaseIntegratorResponseModel.WalletIntegratorModel responseModel = ((BaseIntegratorResponseModel) o).getWallet();
                        // The follow-up save runs only when the current screen is the registration
                        // activity; on any other screen a successful insert has no visible effect.
                        if (responseModel.getResponseCode().equals(ApiConstants.RESPONSE_CODE.SUCCESS[1])) {
                            if (activityContext.get() != null && activityContext.get() instanceof VVCUserRegistrationActivity) {
                                ((VVCUserRegistrationActivity)activityContext.get()).saveDataAtNetOne();
                            }

                        }
                    }

                    break;
                }
            }
        }
    }

    /**
     * Routes on the code from the status check: "32" opens either the registration screen or the
     * terms screen, "0" goes on to login or reactivation, and any other code does nothing.
     */
    public void handleNet1Registration(String responseCode){
        if(activityContext.get()!=null){
            if(responseCode.equalsIgnoreCase("32")){
                vvcNetOneConstants.setIs_registration_flow(true);
                // The stored terms status decides the screen: accepted terms lead straight to
                // registration, and otherwise the terms screen opens first.
                if (vvcNetOneConstants.getTNCstatus(activityContext.get())) {
                    Intent intent = new Intent(activityContext.get(), VVCUserRegistrationActivity.class);
                    activityContext.get().startActivity(intent);
                    // Only VVCMainActivity is finished after starting the next screen; any other
                    // caller stays on the back stack.
                    if(activityContext.get() instanceof VVCMainActivity) {
                        ((VVCMainActivity)activityContext.get()).finish();
                    }

                }
                else {
                    Intent intent = new Intent(activityContext.get(), VVCTermsAndConditionActivity.class);
                    activityContext.get().startActivity(intent);
                    if(activityContext.get() instanceof VVCMainActivity) {
                        ((VVCMainActivity)activityContext.get()).finish();
                    }
                }
            }else if(responseCode.equalsIgnoreCase("0")){
                // A device already activated with VCCApi logs in with the stored UID; otherwise
                // the local VCCApi state is wiped first, and the user is asked whether to
                // reactivate.
                if (vccApi.isActivated()==true)
                {
                    vvcNetOneConstants.setIs_registration_flow(true);
                        provideUserLogin(vvcNetOneConstants.getUid());

                }else {
                    vccApi.trashSystem();
                    activateAndLoginNetone(vvcNetOneConstants.getUid());
                }
            }
        }
    }

	/**
	 * Tries a blocking VCCApi login and opens the card list on success; a thrown VCCApiException
	 * shows an "Error Code A" dialog and also leaves isLogin false, so that path falls through to
	 * the reactivation prompt too.
	 */
	public void provideUserLogin(String uid){
        if(activityContext.get()!=null){
            boolean isLogin = false;
            int errorCode = 0;
            try {
                isLogin = vccApi.login(uid);
            } catch (VCCApiException e) {
                e.printStackTrace();
                errorCode = e.getErrorCode();
                try{
                    // An empty customer-care message leaves the text ending in ", ", for example
                    // "Error Code A 12, ".
                    String message = "Error Code A "+e.getErrorCode()+", "+getCustMsg();
                    new OperatorInfoDialog(message, activityContext.get().getResources().getString(R.string.oops), activityContext.get(),
                            R.drawable.insufficient_funds, activityContext.get().getResources().getString(R.string.ok_capitalize),
                            1, true).showDialog();
                }catch (Exception ex){}

            }
            // Success needs both a true login result and no exception.
            if (isLogin == true && errorCode == 0) {
                Intent intent = new Intent(activityContext.get(), VVCCardListActivity.class);
                activityContext.get().startActivity(intent);
                if (activityContext.get() instanceof VVCMainActivity) {
                    ((VVCMainActivity) activityContext.get()).finish();
                }
            } else {
                // A false result, whether returned or left over from an exception, wipes the local
                // state and offers reactivation.
                if (isLogin == false) {
                    vccApi.trashSystem();
                    activateAndLoginNetone(uid);
                    vvcNetOneConstants.PrintValue("!isLogin");
                } else {
                    vvcNetOneConstants.PrintValue("!isLogin222");
                    NetOneErrors m_errors = new NetOneErrors();
                    String ResultMsg = m_errors.errorMessage(errorCode);
                    new OperatorInfoDialog(ResultMsg, activityContext.get().getResources().getString(R.string.oops), activityContext.get(),
                            R.drawable.insufficient_funds, activityContext.get().getResources().getString(R.string.ok_capitalize),
                            1, true).showDialog();
                }
            }
        }
    }

    /**
     * Only shows the confirmation dialog; the chosen button arrives later through
     * onDialogPositiveClick or onDialogNegativeClick on this object.
     */
    public void activateAndLoginNetone(String UID){
        if(activityContext.get()!=null){
            twoButtonDialog = new CommonDialog("You are already registered with RBL bank for Prepaid VISA. Do you want to reactivate ?",
                    "Reactivate Account",
                    activityContext.get(),
                    R.drawable.rbl_popup,
                    "Yes",
                    "No", this);
            twoButtonDialog.showDialog();
        }
    }

    /**
     * Dismisses the prompt, then starts reactivation only when online, using the UID from
     * vvcNetOneConstants and the stored mobile number.
     */
    @Override
    public void onDialogPositiveClick() {
        if(activityContext.get()!=null){
            twoButtonDialog.dismissDialog();
            twoButtonDialog = null;
            if(activityContext != null && activityContext.get() != null && !ConnectivityUtils.isNetworkEnabled(activityContext.get())){
                ((BaseActivity) activityContext.get()).showNetworkErrorDialog(true);
            } else {
                new reactivateUserTask(vvcNetOneConstants.getUid(),OxigenPrefrences.getInstance(activityContext.get()).getString("MobileNo")).execute("");
            }

        }

    }

    /**
     * Declining closes the current screen, which must be a BaseActivity for the cast to succeed.
     */
    @Override
    public void onDialogNegativeClick() {
        if(activityContext.get()!=null){
            twoButtonDialog.dismissDialog();
            twoButtonDialog=null;
            ((BaseActivity)activityContext.get()).finish();
        }
    }

	/**
	 * Runs reactivation off the UI thread: onPreExecute and onPostExecute run on the main thread
	 * and doInBackground on a worker, and results travel between them through the errorCode and
	 * registrationResults fields.
	 */
	public class reactivateUserTask extends AsyncTask<String, String, String>{
		String UID="";
        String mdn="";
        int errorCode = 0;
        Hashtable<String, String> registrationResults;
        String mobileNumber = "";
        String Result_Message = "";

		reactivateUserTask(String UID,String mdn){
			this.UID = UID;
            this.mdn = mdn;
		}
		@Override
		protected void onPreExecute() {
            mobileNumber = mdn;
            // Drops the first two characters of the stored number, so "0012345678" becomes
            // "12345678"; a null or shorter value throws on the UI thread before any work starts.
            mobileNumber=mobileNumber.substring(2);
            errorCode = 0;
            if(activityContext.get()!=null){
                ((BaseActivity)activityContext.get()).showProgressdialog();
            }
		}
		@Override
		protected String doInBackground(String... params) {

			ByteArrayOutputStream bos = null;
			try
			{
				bos = new ByteArrayOutputStream();
			}
			catch (Exception e)
			{
			}
			DataOutputStream dous = new DataOutputStream(bos);
			//write your short value.
			try
			{
                // Builds a 12-byte big-endian payload from two shorts and the trimmed number as a
                // long; a non-numeric number makes parseLong throw, and the generic catch swallows
                // that.
                dous.writeShort(500);
                dous.writeShort(8);
                dous.writeLong(Long.parseLong(mobileNumber));

                vvcNetOneConstants.PrintValue("Reactivation with UID " +
                        " MDN "+mobileNumber+" array "+bos.toByteArray().toString());

                // A blocking call on the worker thread that returns a table of results;
                // registrationResults stays null if any exception happens before it returns.
                registrationResults = vccApi.activateAPIwithTags(UID, mobileNumber, bos.toByteArray());
                dous.close();
                bos.close();
            } catch (VCCApiException e) {
                e.printStackTrace();
                // On a VCCApiException the pending action is aborted, and the error code is kept
                // for onPostExecute.
                vccApi.abortAction();
                e.getMessage();
                errorCode = e.getErrorCode();
            } catch (Exception e) {
            }
            return null;
        }
        @Override
		protected void onPostExecute(String result) {

			if(activityContext.get()!=null){
                ((BaseActivity)activityContext.get()).hideProgressDialog();
                vvcNetOneConstants.PrintValue("Reactivation with UID errorCode " +errorCode+
                        " registrationResults "+registrationResults);

                // Success needs both no error code and a results table, and the table must then
                // hold a numeric "Status" entry for parseInt to succeed.
                if (errorCode == 0 && registrationResults !=null) { //Success
                    int status = Integer.parseInt(registrationResults.get("Status"));

                    vvcNetOneConstants.PrintValue("Reactivation with UID status " +status);

                    // Status 0 opens the card list, status 1 restarts registration, and any other
                    // status leaves the screen as it is.
                    if (status == 0)
                    {
                        Intent intent = new Intent(activityContext.get(), VVCCardListActivity.class);
                        activityContext.get().startActivity(intent);
                        if(activityContext.get() instanceof VVCMainActivity) {
                            ((VVCMainActivity)activityContext.get()).finish();
                        }
                    }else if (status == 1){
                        // The flag is cleared here but set in handleNet1Registration; with it
                        // cleared, GENRATEUID reuses the stored UID instead of drawing a random
                        // one.
                        vvcNetOneConstants.setIs_registration_flow(false);
                        if (vvcNetOneConstants.getTNCstatus(activityContext.get())){
                            Intent intent = new Intent(activityContext.get(), VVCUserRegistrationActivity.class);
                            activityContext.get().startActivity(intent);
                            if(activityContext.get() instanceof VVCMainActivity) {
                                ((VVCMainActivity)activityContext.get()).finish();
                            }
                        }else{
                            Intent intent = new Intent(activityContext.get(), VVCTermsAndConditionActivity.class);
                            activityContext.get().startActivity(intent);
                            if(activityContext.get() instanceof VVCMainActivity) {
                                ((VVCMainActivity)activityContext.get()).finish();
                            }
                        }
                    }
                }else if(errorCode == 16){
                    try {
                        vccApi.login(vvcNetOneConstants.getUid());
                    } catch (VCCApiException e) {
                        e.printStackTrace();
                    }catch (Exception e){}
                }else{
                    // Every other outcome lands here, including a swallowed non-VCCApi exception:
                    // errorCode 0 with null results gives the text "A 0" followed by the
                    // customer-care message, with no separator.
                    NetOneErrors m_errors = new NetOneErrors();
                    Result_Message =  m_errors.errorMessage(errorCode);

                    new OperatorInfoDialog(String.valueOf("A " +errorCode+ getCustMsg()) , "OOPS!", activityContext.get(),
                            R.drawable.insufficient_funds, "OK",
                            1, true).showDialog();
                }
            }
		}
	}

	/**
	 * Starts the UID selection task; any UID it chooses is then sent with a type 71 request.
	 */
	public void generateUid(String UID){
		new GENRATEUID(UID).execute();
	}

	/**
	 * Chooses the UID in the background, then stores it and sends the type 71 request on the main
	 * thread.
	 */
	public class GENRATEUID extends AsyncTask<String, String, String>{

		String UID;

		public GENRATEUID(String UID) {
			this.UID = UID;
		}
		@Override
		protected void onPreExecute() {
            if(activityContext.get()!=null){
                ((BaseActivity)activityContext.get()).showProgressdialog();
            }
		}

		@Override
		protected String doInBackground(String... params) {
			try {
                // A random UID is drawn only in the registration flow and only when no UID was
                // passed: flag true with "" gives a random UID, while flag true with "abc" or flag
                // false gives the stored UID, and the argument is ignored.
                if(vvcNetOneConstants.getIs_registration_flow() && TextUtils.isEmpty(UID))
                {
                    UID = vccApi.getRandomUID();
                }else{
                    UID = vvcNetOneConstants.getUid();
                }

				LoggerUtil.d("----------", "got uid");

			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}
		@Override
		protected void onPostExecute(String result) {
            if(activityContext.get()!=null) {
                try {
                    ((BaseActivity)activityContext.get()).hideProgressDialog();

                    // A null UID throws here and is swallowed by the catch below; an empty UID is
                    // only logged; only a non-empty UID is stored and sent.
                    if (!UID.equalsIgnoreCase("")) {
                        vvcNetOneConstants.setUid(UID);
                        hitApiRequest(71);
                    } else {
                        LoggerUtil.d("------", "got uid" + UID);
                    }
                } catch (Exception ex) {
                }
            }
		}
	}

	public void setTotalRblBalance(String rblBalance){
		TOTAL_RBL_BALANCE = rblBalance;
	}
	public void setUnusedRblBalance(String unUsedBalance){
        UNUSED_RBL_BALANCE = unUsedBalance;
    }
    /**
     * Null or empty input is stored as "0.0", so later parsing of this balance does not fail on a
     * missing value.
     */
    public void set_Ow_balance(String total_ow_balance){

	    this.TOTAL_OW_BALANCE = total_ow_balance;
	    if(TextUtils.isEmpty(total_ow_balance)){
            this.TOTAL_OW_BALANCE = "0.0";
        }
    }

    /**
     * Returns hundredths as units, so "12345" gives "123.45"; there is no catch here, so a
     * non-numeric value throws NumberFormatException and null throws NullPointerException.
     */
    public String getTotalRblBalance(){
        return ""+Float.parseFloat(TOTAL_RBL_BALANCE)/100;
    }
    /**
     * Same scaling as the total, but a value that cannot be parsed gives "0.0" instead of
     * throwing.
     */
    public String getUnusedRblBalance(){
        float value = 0;
        try{
            value = Float.parseFloat(UNUSED_RBL_BALANCE)/100;
            return ""+value;
        }catch (Exception ex){
            return ""+value;
        }
    }
    /**
     * Returned unscaled, so "250.5" stays "250.5", and a value that cannot be parsed gives "0.0".
     */
    public  String get_total_ow_balanace(){
        float value = 0;
        try{
            value = Float.parseFloat(TOTAL_OW_BALANCE);
            return ""+value;
        }catch (Exception ex){
            return ""+value;
        }
    }

    /**
     * Subtracts the unused balance from the total and rounds: "50000" and "12345" give 500.0 −
     * 123.45 = 376.55; if the total cannot be parsed, the catch leaves 0.
     */
    public float getAvailableRBLBalance()
    {
        float AvailableBalance = 0;
        try
        {
            AvailableBalance = Float.parseFloat(getTotalRblBalance())
                    -  Float.parseFloat(getUnusedRblBalance());
        }catch (Exception ex)
        {
        }

        return getRoundedValue(AvailableBalance);
    }

    /**
     * Rounds to two decimals using an int: 376.5499 × 100 = 37654.99, which rounds to 37655 and
     * gives 376.55; Math.round(float) clamps at Integer.MAX_VALUE, so results cap near
     * 21474836.47.
     */
    public float getRoundedValue(float value){
        return Math.round(value * 100) / 100.0f;
    }

    /**
     * Adds the unscaled OW balance to the rounded available balance, so "100.5" plus 376.55 gives
     * about 477.05; an OW value that cannot be parsed counts as 0.
     */
    public float getRblPluseOwBalance(){
        float total_rbl_pluse_ow_balance = 0;
	    try{
            total_rbl_pluse_ow_balance = Float.parseFloat(get_total_ow_balanace());
        }catch (Exception ex){
        }
	    return (total_rbl_pluse_ow_balance + getAvailableRBLBalance());
    }


    /**
     * Returns "" when the context is gone, when it is not a BaseActivity, or when the activity has
     * no message; callers append the result directly.
     */
    public String getCustMsg(){
        String custCare = "";
        if(activityContext.get() instanceof BaseActivity){
            custCare = ((BaseActivity)activityContext.get()).getCustCareMessage();
        }
        if(TextUtils.isEmpty(custCare)){
            return "";
        }else{
            return custCare;
        }

    }

    /**
     * Left-pads to at least three digits: 7 gives "007", 42 gives "042", and 123 or 4567 stay
     * unchanged; a negative value takes the first branch, so -5 gives "00-5".
     */
    public static String modifyCVV (int source)
    {
        if (source < 10 )
            return ("00" + source);
        else
        if (source >= 10 && source <= 99)
            return ("0" + source);
        else
            return (source + "");
    }

}
