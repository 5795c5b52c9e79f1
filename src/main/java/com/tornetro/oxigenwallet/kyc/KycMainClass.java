/*
 * Runs a four-step eKYC exchange with the server, where each step is keyed by one request code: 57
 * asks for an OTP, 58 sends the encrypted OTP, 59 accepts the returned profile, and 60 rejects it.
 * The caller fills the shared fields through the setters, then calls hitApiRequest with a code.
 * That method builds the request model and hands it to NetworkEngine. NetworkEngine answers
 * through updateView with the same code, and updateView passes the outcome to the
 * KycCallbackListener. Steps depend on earlier ones: 58 needs otp, txnNumber and token, while 59
 * and 60 need rrn and userData, which come from a successful 58.
 */
package com.tornetro.oxigenwallet.kyc;

import android.content.Context;
import android.text.TextUtils;

import com.tornetro.base.listener.onUpdateViewListener;
import com.tornetro.base.network.NetworkEngine;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.base.utils.ConnectivityUtils;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.UrlManager;
import com.tornetro.oxigenwallet.constants.ApiConstants;
import com.tornetro.oxigenwallet.dialogs.OperatorInfoDialog;
import com.tornetro.oxigenwallet.kyc.models.KycParamObject;
import com.tornetro.oxigenwallet.kyc.models.UserDataResponseModel;
import com.tornetro.oxigenwallet.network.model.request.KycBaseRequestModel;
import com.tornetro.oxigenwallet.network.model.request.KycWalletAcceptRequestModel;
import com.tornetro.oxigenwallet.network.model.request.KycWalletRequestModel;
import com.tornetro.oxigenwallet.network.model.response.normal.KycBaseResponseModel;
import com.tornetro.oxigenwallet.network.model.response.normal.ProfileDataResponseModel;
import com.tornetro.oxigenwallet.network.model.response.normal.kycWalletResponseModel;
import com.tornetro.oxigenwallet.network.util.ApiRequestUtil;
import com.tornetro.oxigenwallet.network.util.RequestUtils;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;
import com.tornetro.oxigenwallet.utils.LoggerUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Registers itself as the NetworkEngine update listener, so every response for a request started
 * here comes back to updateView in this same instance.
 */
public class KycMainClass implements onUpdateViewListener {
    private Context activityContext;
    private KycCallbackListener mListener;
    /**
     * These values are shared across calls and persist between requests. 58 reads otp, txnNumber
     * and token. 59 and 60 read rrn. aadharNumber goes into every request. otp is cleared when a
     * 57 request is built and after a successful 58.
     */
    private String otp, aadharNumber, txnNumber, rrn, token;
    /**
     * Must be set before a 59 or 60 request. If it is null, getProfileData throws, the catch in
     * hitApiRequest swallows the exception, and no request or progress dialog follows.
     */
    private kycWalletResponseModel userData;

    public void setTxnNumber(String txnNumber) {
        this.txnNumber = txnNumber;
    }

    public void setRrn(String rrn) {
        this.rrn = rrn;
    }

    public void setUserData(kycWalletResponseModel userData) {
        this.userData = userData;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setAadharNumber(String aadharNumber) {
        this.aadharNumber = aadharNumber;
    }

    /**
     * The context supplies resources, preferences and dialogs. It also receives the progress
     * dialog when it is a BaseActivity.
     */
    public KycMainClass(Context mContext, KycCallbackListener mListener) {
        this.activityContext = mContext;
        this.mListener = mListener;
    }

    /**
     * method to hit api call to get response from server
     *
     * @param requestFlow request type of the api call, also passed back to updateView
     */
    public void hitApiRequest(int requestFlow) {
        // Any exception in the body is only printed. The request is then not sent, and the
        // listener hears nothing.
        try {
            //check for network availability
            if (!ConnectivityUtils.isNetworkEnabled(activityContext)) {
                //show network error dialog
                new OperatorInfoDialog(activityContext.getResources().getString(R.string.cb_snooze_network_down_message)
                        , activityContext.getResources().getString(R.string.oops),
                        activityContext, R.drawable.insufficient_funds, activityContext.getResources().getString(R.string.ok_capitalize), 1, false).showDialog();
                // When offline, only the dialog is shown. The listener is not called, so the
                // caller gets no failure callback.
                return;
            }
            // A code other than 57–60 matches no case. It then reaches the engine with a null
            // model and class, an empty service type and an empty url.
            KycBaseRequestModel requestModel = null;
            // The stored mobile number is used twice: to derive the request id and as the mobile
            // field of every request.
            String mobileNumber = OxigenPrefrences.getInstance(activityContext).getString("MobileNo");
            Class<? extends Object> classType = null;
            String serviceType = "";
            String url = "";
            switch (requestFlow) {
                case 57: {
                    KycBaseRequestModel mRequestModel = new KycBaseRequestModel();
                    mRequestModel.setAadharNumber(aadharNumber);
                    mRequestModel.setChannel("1");
                    mRequestModel.setKYCType("1");
                    mRequestModel.setRequestId(RequestUtils.getRequestId(mobileNumber));
                    mRequestModel.setMobileNumber(mobileNumber);
                    // Unlike 58–60, this timestamp comes from capturedTimeStamp, which uses
                    // device-local time, not the Encrypter timestamp.
                    mRequestModel.setDateTime(capturedTimeStamp());
                    mRequestModel.setDevice_info(ApiRequestUtil.getDeviceInfo(activityContext));
                    mRequestModel.setAUAType("1");
                    mRequestModel.setKycMode("1");

                    requestModel = mRequestModel;
                    serviceType = "KYC_GENERATE_OTP";
                    classType = kycWalletResponseModel.class;
                    url = UrlManager.getInstance(activityContext).getGenerate_otp_kyc()
                            + activityContext.getResources().getString(R.string.generate_OTP_link);
                    // Clearing otp here means a later 58 can only carry an OTP set with setOtp
                    // after this request was built.
                    otp = "";
                    break;
                }
                case 58: {
                    KycWalletRequestModel mRequestModel = new KycWalletRequestModel();
                    mRequestModel.setAadharNumber(aadharNumber);
                    mRequestModel.setChannel("1");
                    mRequestModel.setKYCType("1");
                    mRequestModel.setRequestId(RequestUtils.getRequestId(mobileNumber));
                    mRequestModel.setMobileNumber(mobileNumber);
                    mRequestModel.setDevice_info(ApiRequestUtil.getDeviceInfo(activityContext));
                    // The encrypted PID, HMAC and session key come from generateParams, which
                    // reads the current otp. If encryption fails partway, the fields it never
                    // reached are sent unset.
                    KycParamObject object = generateParams();
                    mRequestModel.setPID(object.getPidData());
                    // Uses the same ts that was written into the PID XML and used to derive the IV
                    // and AAD, so all three values match.
                    mRequestModel.setDateTime(object.getTimeStamp());
                    mRequestModel.setHMAC(object.getHmacData());
                    mRequestModel.setSessionKey(object.getSessionKey());
                    mRequestModel.setCertificateExp(object.getCertExpiry());
                    mRequestModel.setAUAType("1");
                    mRequestModel.setKycMode("1");
                    mRequestModel.setTxn(txnNumber);
                    mRequestModel.setTkn(token);

                    requestModel = mRequestModel;
                    serviceType = "WALLET_EKYC";
                    classType = kycWalletResponseModel.class;
                    url = UrlManager.getInstance(activityContext).getGenerate_otp_kyc()
                            + activityContext.getResources().getString(R.string.validate_otp_link);
                    break;
                }
                case 59: {
                    KycWalletAcceptRequestModel mRequestModel = new KycWalletAcceptRequestModel();
                    mRequestModel.setAadharNumber(aadharNumber);
                    mRequestModel.setChannel("1");
                    mRequestModel.setKYCType("1");
                    mRequestModel.setRequestId(RequestUtils.getRequestId(mobileNumber));
                    mRequestModel.setMobileNumber(mobileNumber);
                    mRequestModel.setDevice_info(ApiRequestUtil.getDeviceInfo(activityContext));
                    // Only the timestamp is needed here, but generateParams still runs the full
                    // encryption with whatever otp holds. If that fails, the timestamp is unset,
                    // because it is the last field set.
                    mRequestModel.setDateTime(generateParams().getTimeStamp());
                    mRequestModel.setRRN(rrn);
                    mRequestModel.setAUAType("1");
                    mRequestModel.setKycMode("1");
                    classType = KycBaseResponseModel.class;
                    // Clears pht on the profile object taken from the 58 response before that
                    // object goes into the request body.
                    ProfileDataResponseModel dataObject = userData.getProfileData();
                    dataObject.setPht("");
                    mRequestModel.setProfileData(dataObject);
                    serviceType = "EKYC_ACCEPT";
                    // When the base url is null, url stays empty and the request is still built
                    // with it.
                    if (UrlManager.getInstance(activityContext).getGenerate_otp_kyc() != null)
                        url = UrlManager.getInstance(activityContext).getGenerate_otp_kyc() + "Accept";
                    requestModel = mRequestModel;
                    break;
                }
                // Same body as 59. It differs only in service type and the "Reject" url suffix,
                // and its success handler writes no preference.
                case 60: {
                    KycWalletAcceptRequestModel mRequestModel = new KycWalletAcceptRequestModel();
                    mRequestModel.setAadharNumber(aadharNumber);
                    mRequestModel.setChannel("1");
                    mRequestModel.setKYCType("1");
                    mRequestModel.setRequestId(RequestUtils.getRequestId(mobileNumber));
                    mRequestModel.setMobileNumber(mobileNumber);
                    mRequestModel.setDevice_info(ApiRequestUtil.getDeviceInfo(activityContext));
                    mRequestModel.setDateTime(generateParams().getTimeStamp());
                    mRequestModel.setRRN(rrn);
                    mRequestModel.setAUAType("1");
                    mRequestModel.setKycMode("1");
                    ProfileDataResponseModel dataObject = userData.getProfileData();
                    dataObject.setPht("");
                    mRequestModel.setProfileData(dataObject);
                    classType = KycBaseResponseModel.class;
                    serviceType = "EKYC_REJECT";
                    if (UrlManager.getInstance(activityContext).getGenerate_otp_kyc() != null)
                        url = UrlManager.getInstance(activityContext).getGenerate_otp_kyc() + "Reject";
                    requestModel = mRequestModel;
                    break;
                }
            }
            // Shown only when the context is a BaseActivity. updateView hides it again on every
            // response.
            if (activityContext instanceof BaseActivity) {
                ((BaseActivity) activityContext).showProgressdialog();
            }
            // requestFlow is passed as the request type so that updateView receives it back and
            // can pick the matching case.
            NetworkEngine.with(activityContext)
                    .setHttpMethodType(1)
                    .setRequestModel(requestModel)
                    .setRequestFlow(NetworkEngine.REQUEST_FLOW.NORMAL)
                    .setRequestType(requestFlow)
                    .setResponseFormat(NetworkEngine.RESPONSE_FORMAT.OXISECURE_APIS)
                    .setServiceType(serviceType)
                    .setClassType(classType)
                    .setUrl(url)
                    .setUpdateViewListener(this)
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a local-time stamp in the form yyyy-MM-ddTHH:mm:ss by joining separately formatted
     * date and time parts with a literal T. No zone is included.
     */
    private String capturedTimeStamp() {

        Date date = new Date();
        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat timeFormatter = new SimpleDateFormat("HH:mm:ss");
        String strDate = dateFormatter.format(date);
        String strTime = timeFormatter.format(date);
        return strDate + "T" + strTime;
    }

    /**
     * Builds the PID XML from the current ts and otp. For example, otp "123456" gives <Pv
     * otp="123456"/>. A fresh session key is generated; the key is encrypted with the
     * certificate's public key, and the PID is encrypted with the session key and ts. A hash of
     * the PID is also encrypted with the session key, using an IV and AAD derived from ts. Each
     * result is Base64-encoded into the returned object. The method returns null only if the
     * KycParamObject constructor throws. Otherwise it returns an object that may be partly filled.
     */
    public KycParamObject generateParams() {

        KycParamObject paramObject = null;
        try {
            paramObject = new KycParamObject();
            // The Encrypter is loaded from the certificate asset named here. If loading throws,
            // the outer catch returns an object holding none of the crypto fields.
            Encrypter encrypter = new Encrypter(activityContext, "uidai.cer");

            String ts = encrypter.getCurrentISOTimeInUTF8();
            StringBuilder pidXml = new StringBuilder(512);
            pidXml.append("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?><Pid ver=\"2.0\" wadh=\"\" ts=\"");
            pidXml.append(ts).append("\" ><Pv otp=\"");
            pidXml.append(otp).append("\"/></Pid>");
            paramObject.setPidXml(pidXml.toString());
            // The inner try lets a crypto failure keep whatever fields were set before it. ts is
            // stored last, so an unset timestamp shows that this block did not finish.
            try {
                byte[] sessionKey = encrypter.generateSessionKey();
                byte[] encryptedSessionKey = encrypter.encryptUsingPublicKey(sessionKey);
                paramObject.setSessionKey(new String(Base64.encode(encryptedSessionKey)));
                // Encrypts the XML bytes held in the object, not a rebuilt copy, so the ciphertext
                // and the hash below cover identical bytes.
                byte[] encryptedPid = encrypter.encrypt(paramObject.getPidXml().getBytes(), sessionKey,
                        ts);
                paramObject.setPidData(new String(Base64.encode(encryptedPid)));
                byte[] encryptedPidHmac = encrypter.encryptDecryptUsingSessionKey(true,
                        sessionKey, encrypter.generateIv(ts), encrypter.generateAad(ts),
                        encrypter.generateHash(paramObject.getPidXml().getBytes()));
                paramObject.setHmacData(new String(Base64.encode(encryptedPidHmac)));
                // The certificate identifier is what 58 sends as the certificate expiry field.
                paramObject.setCertExpiry(encrypter.getCertificateIdentifier());
                paramObject.setTimeStamp(ts);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return paramObject;
    }


    /**
     * Handles every response. Failures show a dialog and stop there. Successes are checked per
     * code against SUCCESS[1], case-insensitively, before the listener is told.
     */
    @Override
    public void updateView(Object mObject, boolean isResponseSuccess, int requestType) {

        LoggerUtil.d("got response ", String.valueOf(requestType));
        if (activityContext instanceof BaseActivity) {
            ((BaseActivity) activityContext).hideProgressDialog();
        }
        // On a transport-level failure, mObject is shown as text and the listener is not called.
        if (!isResponseSuccess) {
            new OperatorInfoDialog(mObject.toString(), activityContext.getResources()
                    .getString(R.string.oops), activityContext, R.drawable.insufficient_funds
                    , activityContext.getResources().getString(R.string.ok_capitalize), 1, false)
                    .showDialog();
            return;
        }
        String message = "";
        switch (requestType) {

            case 57: {
                // A successful OTP request passes the response's profile data to the listener. Any
                // other code goes to onApiFailure with the server's code and message.
                KycBaseResponseModel mResponse = (kycWalletResponseModel) mObject;
                if (mResponse.getResponseCode().equalsIgnoreCase(ApiConstants.RESPONSE_CODE.SUCCESS[1])) {
                    mListener.onApiSuccess(requestType, ((kycWalletResponseModel) mResponse).getProfileData());
                } else {
                    mListener.onApiFailure(requestType, mResponse.getResponseCode(), mResponse.getResponseMessage());
                }
                break;
            }
            case 58: {
                // On success, the RRN and the whole response are wrapped for the listener. These
                // are the values 59 and 60 later read from rrn and userData once the caller sets
                // them.
                kycWalletResponseModel mResponse = (kycWalletResponseModel) mObject;
                if (mResponse.getResponseCode().equalsIgnoreCase(ApiConstants.RESPONSE_CODE.SUCCESS[1])) {
                    UserDataResponseModel data = new UserDataResponseModel();
                    data.setRRN(mResponse.getRRN());
                    data.setUserData(mResponse);
                    mListener.onApiSuccess(requestType, data);
                    // Cleared only on success, so after a failed 58 the same OTP remains available
                    // for a retry.
                    otp = "";
                } else {
                    mListener.onApiFailure(requestType, mResponse.getResponseCode(), mResponse.getResponseMessage());
                }
                break;
            }
            case 59: {
                KycBaseResponseModel mResponse = (KycBaseResponseModel) mObject;
                if (mResponse.getResponseCode().equalsIgnoreCase(ApiConstants.RESPONSE_CODE.SUCCESS[1])) {
                    // The KYC status is written before the listener is told, so listener code
                    // already sees full_kyc in preferences.
                    writeInPreference();
                    // Falls back to the empty initial message when the server sends none.
                    message = !TextUtils.isEmpty(mResponse.getResponseMessage()) ? mResponse.getResponseMessage() : message;
                    mListener.onApiSuccess(59, message);
                } else {
                    mListener.onApiFailure(59,
                            mResponse.getResponseCode(), mResponse.getResponseMessage());
                }
                break;
            }
            case 60: {
                // Same outcome handling as 59 but leaves the stored KYC status untouched.
                KycBaseResponseModel mResponse = (KycBaseResponseModel) mObject;

                if (mResponse.getResponseCode().equalsIgnoreCase(ApiConstants.RESPONSE_CODE.SUCCESS[1])) {
                    message = !TextUtils.isEmpty(mResponse.getResponseMessage()) ? mResponse.getResponseMessage() : message;
                    mListener.onApiSuccess(60, message);
                } else {
                    mListener.onApiFailure(60,
                            mResponse.getResponseCode(), mResponse.getResponseMessage());
                }

            }
        }
    }

    /**
     * Called only after an accepted 59. It marks the stored KYC status as full_kyc in the app's
     * preferences.
     */
    private void writeInPreference() {
        OxigenPrefrences.getInstance(activityContext).setString("UserKycStatus", "full_kyc");
    }
}
