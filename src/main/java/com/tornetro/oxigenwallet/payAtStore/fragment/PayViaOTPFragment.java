/*
 * Pager page where the user asks for an OTP to pay at an offline merchant, plus a report-error
 * link that opens an email draft filled with device details. Tapping the button calls
 * hitApiRequest(29). That checks connectivity, builds a USER_CREATEOTP request for the stored
 * mobile number, shows a progress dialog and sends the request through NetworkEngine with this
 * fragment as its listener. The engine reports back to updateView with the same request type 29.
 * updateView hides the progress dialog and shows an information dialog when the host code means
 * success.
 */
package com.tornetro.oxigenwallet.payAtStore.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.tornetro.base.listener.onUpdateViewListener;
import com.tornetro.base.network.NetworkEngine;
import com.tornetro.base.ui.fragment.BasePagerFragment;
import com.tornetro.base.utils.ConnectivityUtils;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.UrlManager;
import com.tornetro.oxigenwallet.constants.ApiConstants;
import com.tornetro.oxigenwallet.dialogs.OperatorInfoDialog;
import com.tornetro.oxigenwallet.network.model.request.BaseRequestModel;
import com.tornetro.oxigenwallet.network.model.request.ChannelInfoModel;
import com.tornetro.oxigenwallet.network.model.request.OtpInfoModel;
import com.tornetro.oxigenwallet.network.model.request.User;
import com.tornetro.oxigenwallet.network.model.request.UserGenerateOtpRequestModel;
import com.tornetro.oxigenwallet.network.model.response.normal.UserGenerateOtpResponseModel;
import com.tornetro.oxigenwallet.network.util.ApiRequestUtil;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;
import com.tornetro.oxigenwallet.utils.LoggerUtil;

public class PayViaOTPFragment extends BasePagerFragment implements onUpdateViewListener {

    TextView txvGenerateOTP;

    public PayViaOTPFragment() {
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View viewRoot = inflater.inflate(R.layout.activity_pay_via_otp, container, false);
        txvGenerateOTP = viewRoot.findViewById(R.id.btn_login);
        TextView txvReportError = (TextView) viewRoot.findViewById(R.id.txt_login);

        SpannableString str = new SpannableString(getString(R.string.report_error));
        // The span covers characters 13 through 22 of the report_error string (the end index is
        // exclusive), so that string must be at least 23 characters long, or setSpan throws
        // IndexOutOfBoundsException.
        str.setSpan(getReportingClickableSpan(txvReportError, getResources().getString(R.string.send_money_report_error)), 13, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        txvReportError.setText(str);
        txvGenerateOTP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Request type 29 selects the OTP branch here and in updateView; no other value is
                // handled by either.
                hitApiRequest(29);


            }
        });

        return viewRoot;
    }

    private void hitApiRequest(int requestType) {
        try {

            // When offline, the method returns before the progress dialog is shown, so there is
            // nothing to hide.
            if (!ConnectivityUtils.isNetworkEnabled(getActivity())) {

                getMainActivity().showNetworkErrorDialog();
                return;
            }

            // The class type, service type and request body are set only in the type-29 branch
            // below; the URL is always the same base URL.
            String url = null, serviceType = "";
            Class classType = null;

            User user = new User();
            user.setMdn(OxigenPrefrences.getInstance(getActivity()).getString("MobileNo"));
            BaseRequestModel baseRequestModel = new BaseRequestModel();
            ApiRequestUtil.getTransactionalInfo(OxigenPrefrences.getInstance(getActivity()).getString("MobileNo"), "Check info for mobile ");


            if (requestType == 29) {


                // UserOtp adds the is_loggedin field to the user payload; here it goes out as "1",
                // with an empty email.
                UserOtp userOtp = new UserOtp();
                userOtp.setMdn(OxigenPrefrences.getInstance(getActivity()).getString("MobileNo"));
                userOtp.setEmail("");
                userOtp.setIs_loggedin("1");
                ChannelInfoModel channelInfoModel = ApiRequestUtil.getChannelInfoModel();
                OtpInfoModel otpInfoModel = new OtpInfoModel();
                otpInfoModel.setType("OFFLINE_MERCHANT");

                UserGenerateOtpRequestModel userGenerateOtpRequestModel = new UserGenerateOtpRequestModel();
                userGenerateOtpRequestModel.setUser(userOtp);
                userGenerateOtpRequestModel.setChannel_info(channelInfoModel);
                userGenerateOtpRequestModel.setOtp_info(otpInfoModel);
                userGenerateOtpRequestModel.setDevice_info(ApiRequestUtil.getDeviceInfo(getContext()));
                userGenerateOtpRequestModel.setTransaction_info(ApiRequestUtil.getTransactionalInfo(OxigenPrefrences.getInstance(getActivity()).getString("MobileNo"), "transaction info for user"));
                baseRequestModel.set_service("USER_CREATEOTP");
                baseRequestModel.set_version("1.0");
                baseRequestModel.setService_request(userGenerateOtpRequestModel);
                classType = UserGenerateOtpResponseModel.class;
                serviceType = "USER_GETQRINFO";
                // The progress dialog appears only once the request is fully built; updateView
                // hides it for any result, success or not.
                showProgressdialog();
            }


            url = UrlManager.getInstance(getContext()).getZuul_oxiface_baseurl();
            // classType tells the engine which model to parse the reply into, which is what lets
            // updateView cast the result to UserGenerateOtpResponseModel.
            NetworkEngine.with(getActivity())
                    .setRequestFlow(NetworkEngine.REQUEST_FLOW.NORMAL)
                    .setHttpMethodType(1)
                    .setResponseFormat(NetworkEngine.RESPONSE_FORMAT.OLD_APIS)
                    .setMdn(OxigenPrefrences.getInstance(getContext()).getString("MobileNo"))
                    .setClassType(classType)
                    .setUrl(url)
                    .setServiceType(serviceType)
                    .setRequestModel(baseRequestModel)
                    .setRequestType(requestType)
                    .setUpdateViewListener(PayViaOTPFragment.this)
                    .build();

        } catch (Exception e) {

            // Any exception while building or sending is printed and dropped, and nothing is shown
            // to the user.
            e.printStackTrace();
        }
    }

    @Override
    public void updateView(Object result, boolean isSuccess, int requestType) {
        // Hidden before the success check, so a failed call also clears the dialog.
        hideProgressdialog();
        if (isSuccess) {


            if (requestType == 29) {
                // The host code is compared, ignoring case, with the second entry of
                // ApiConstants.RESPONSE_CODE.SUCCESS.
                boolean isSucc = ((UserGenerateOtpResponseModel) result).getService_response().getResponse_info().getHost_code().equalsIgnoreCase(ApiConstants.RESPONSE_CODE.SUCCESS[1]);
                if (isSucc) {

                    new OperatorInfoDialog("your otp request was successful", getResources().getString(R.string.information), getMainActivity(), R.drawable.insufficient_funds, getResources().getString(com.tornetro.oxigenwallet.R.string.ok_capitalize)).showDialog();
                } else {
                    // A host code that doesn't mean success is only logged; the user gets no
                    // dialog.
                    LoggerUtil.d("------", String.valueOf(isSucc));

                }

            }
        }

    }


    @Override
    public void onFragmentFocused() {

    }

    /**
     * Returns a span that, on tap, opens an email chooser addressed to support, with the given
     * text as subject and a body of device details; it also styles the link text.
     */
    public ClickableSpan getReportingClickableSpan(final TextView reportError, final String str) {

        return new ClickableSpan() {
            @Override
            public void onClick(View view) {

                String to = "support@mail.example";
                String subject = str;
                String body = "";

//              get mobile details
                body += "\n\n\n";
                // The body opens with three blank lines and then adds one "Label: value" line per
                // detail.
                body += "Mobile No: " + OxigenPrefrences.getInstance(getMainActivity()).getString("MobileNo") + "\n";

//              get screen resolution
                Display display = getMainActivity().getWindowManager().getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);
                int width = size.x;
                int height = size.y;
                // getSize fills in width and height in pixels, so a 1080 by 2160 display gives
                // "Screen Resolution: 1080*2160px".
                body += "Screen Resolution: " + width + "*" + height + "px\n";

//              get screen density
                DisplayMetrics metrics = new DisplayMetrics();
                getMainActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
                int densityDpi = metrics.densityDpi;
                body += "Screen Density: " + densityDpi + "dpi\n";

//              get device type
                body += "Device Type: " + "Android" + "\n";

//              model with android version
                body += "Model: " + Build.MANUFACTURER + " " + Build.MODEL + " " + Build.VERSION.RELEASE + " " + Build.VERSION_CODES.class.getFields()[android.os.Build.VERSION.SDK_INT].getName() + "\n";

                // Uri.encode escapes spaces and newlines in subject and body, so "a b\n" becomes
                // "a%20b%0A" and the mailto query stays well formed.
                Uri uri = Uri.parse("mailto:" + to
                        + "?subject=" + Uri.encode(subject) + "&body=" + Uri.encode(body));
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                intent.setData(uri);

                // If starting the chooser throws ActivityNotFoundException, a toast is shown in
                // place of the email draft.
                try {
                    startActivity(Intent.createChooser(intent, "Send mail..."));
                } catch (android.content.ActivityNotFoundException ex) {
                    Toast.makeText(getMainActivity(), "There is no email client installed.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Besides removing the underline and colouring the text, this sets
                // LinkMovementMethod on the TextView, which the span needs to receive taps; the
                // transparent highlight hides the press flash.
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(ContextCompat.getColor(getMainActivity(), R.color.blue));
                reportError.setMovementMethod(LinkMovementMethod.getInstance());
                reportError.setHighlightColor(Color.TRANSPARENT);
            }
        };
    }


}
