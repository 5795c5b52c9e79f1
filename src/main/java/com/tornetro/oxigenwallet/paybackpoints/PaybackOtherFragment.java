/*
 * Chooses one of two layouts in onCreateView. The redeem layout asks for the points balance
 * (request type 49) as soon as it is built and sends a redemption (type 50) when the redeem button
 * is pressed. Both replies come back through updateView, which tells them apart by requestType.
 * The field available carries the balance from the first reply into the second, where the
 * remaining points are computed. The info layout only routes a tap to the sign-up or linking
 * screen and never sends a request.
 */
package com.tornetro.oxigenwallet.paybackpoints;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tornetro.base.listener.onUpdateViewListener;
import com.tornetro.base.network.NetworkEngine;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.UrlManager;
import com.tornetro.oxigenwallet.constants.ApiConstants;
import com.tornetro.oxigenwallet.dialogs.OperatorInfoDialog;
import com.tornetro.oxigenwallet.network.model.request.BaseRequestModel;
import com.tornetro.oxigenwallet.network.model.request.PaybackInfoModel;
import com.tornetro.oxigenwallet.network.model.request.PaybackServiceRequestModel;
import com.tornetro.oxigenwallet.network.model.request.User;
import com.tornetro.oxigenwallet.network.model.response.normal.PaybackBlockPointsRedeemResponseModel;
import com.tornetro.oxigenwallet.network.model.response.normal.PaybackGetAccBalResponseModel;
import com.tornetro.oxigenwallet.network.models.request.ParamsModel;
import com.tornetro.oxigenwallet.network.util.ApiRequestUtil;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;

/**
 * Loyalty tab for a number not linked to PAYBACK: says so and offers to link it (a member) or to
 * join (PaybackSecondScreenRegis). Opened by the add-money screen with PAYBACK as the source
 * ("requestType" LoadMoney), it redeems points with the PIN into the wallet instead and shows
 * PayBackRedeemConfirmationActivity.
 */
public class PaybackOtherFragment extends Fragment implements onUpdateViewListener {
    /**
     * Set only in the redeem layout; on the info layout these stay null, and no request is ever
     * made from that layout.
     */
    private TextView info;
    private EditText points, pin;
    /**
     * Points reported by a successful balance reply; stays 0 until then, and the redemption reply
     * subtracts the blocked points from it.
     */
    private int available;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // from the older add-money screen, or for a number the older home found linked ("22"): the points to redeem
        if ((getArguments() != null && "LoadMoney".equals(getArguments().getString("requestType")))
                || "22".equals(OxigenPrefrences.getInstance(getActivity()).getString("payback_status"))) {
            View view = inflater.inflate(R.layout.payback_load_redeem, container, false);
            info = (TextView) view.findViewById(R.id.payback2_load_info);
            points = (EditText) view.findViewById(R.id.payback2_points);
            pin = (EditText) view.findViewById(R.id.payback2_pin);
            view.findViewById(R.id.payback2_redeem).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the points and PIN fields at the moment of the tap; nothing is checked
                    // here, so empty fields are sent as empty strings.
                    request(50);
                }
            });
            // Fetched at once so the info line can show the points before anything is typed.
            request(49);
            return view;
        }
        View view = inflater.inflate(R.layout.fragment_account_info, container, false);
        ((TextView) view.findViewById(R.id.account_info_title)).setText(R.string.payback_not_linked);
        ((TextView) view.findViewById(R.id.account_info_text)).setText(R.string.payback_earn_info);
        Button link = (Button) view.findViewById(R.id.account_info_action);
        // Status "1": the number is a PAYBACK member whose account is not linked yet.
        final boolean member = "1".equals(OxigenPrefrences.getInstance(getActivity()).getString("payback_status"));
        // Any other status, including none saved, gets the sign-up text, and the tap below opens
        // the registration form.
        link.setText(member ? R.string.payback_link : R.string.payback_signup);
        link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!member) {
                    startActivity(new Intent(getActivity(), PaybackSecondScreenRegis.class));
                    return;
                }
                // Started by name: the linking screens join the build with the loyalty part.
                Intent intent = new Intent();
                intent.setClassName(getActivity(), "com.tornetro.oxigenwallet.loyaltyPoints.activity.PaybackLinkingTNC");
                startActivity(intent);
            }
        });
        return view;
    }

    /** 49: the points held (PAYBACK_GETACCOUNTBALANCE); 50: redeem the points typed with the PIN. */
    private void request(int type) {
        // The same mobile number is used for the user block and for the transaction info.
        String mdn = OxigenPrefrences.getInstance(getActivity()).getString("MobileNo");
        PaybackServiceRequestModel serviceRequest = new PaybackServiceRequestModel();
        User user = new User();
        user.setMdn(mdn);
        serviceRequest.setUser(user);
        serviceRequest.setChannel_info(ApiRequestUtil.getChannelInfoModel());
        serviceRequest.setTransaction_info(ApiRequestUtil.getTransactionalInfo(mdn, "PAYBACK load money"));
        serviceRequest.setDevice_info(ApiRequestUtil.getDeviceInfo(getActivity()));
        // Params is sent empty for both services; only the payback block, added for type 50,
        // differs between the two requests.
        serviceRequest.setParams(new ParamsModel());
        // Defaults describe the balance call; any type other than 50 keeps them. Type 49 sends
        // PAYBACK_GETACCOUNTBALANCE and expects PaybackGetAccBalResponseModel; type 50 switches
        // both to PAYBACK_BLOCKPOINTSFORREDEMPTION and PaybackBlockPointsRedeemResponseModel.
        String service = "PAYBACK_GETACCOUNTBALANCE";
        Class type49or50 = PaybackGetAccBalResponseModel.class;
        if (type == 50) {
            PaybackInfoModel payback = new PaybackInfoModel();
            // Both values are trimmed and sent as text: " 400 " is sent as "400", with no numeric
            // check.
            payback.setPoints(points.getText().toString().trim());
            payback.setPin(pin.getText().toString().trim());
            serviceRequest.setPayback(payback);
            service = "PAYBACK_BLOCKPOINTSFORREDEMPTION";
            type49or50 = PaybackBlockPointsRedeemResponseModel.class;
        }
        BaseRequestModel requestModel = new BaseRequestModel();
        // The service name is set here and on the engine below from the same variable, so the two
        // always agree.
        requestModel.set_service(service);
        requestModel.set_version("1.0");
        requestModel.setService_request(serviceRequest);
        // The request type given here is the requestType that updateView receives, and updateView
        // casts a successful reply to the class passed as setClassType, so type and class must
        // stay paired as chosen above.
        NetworkEngine.with(getActivity())
                .setRequestType(type)
                .setHttpMethodType(1)
                .setRequestFlow(NetworkEngine.REQUEST_FLOW.NORMAL)
                .setRequestModel(requestModel)
                .setResponseFormat(NetworkEngine.RESPONSE_FORMAT.OLD_APIS)
                .setServiceType(service)
                .setClassType(type49or50)
                .setUrl(UrlManager.getInstance(getActivity()).getZuul_oxiface_baseurl())
                .setUpdateViewListener(this)
                .build();
    }

    @Override
    public void updateView(Object response, boolean isSuccess, int requestType) {
        // A reply can arrive after the fragment has left its activity; then nothing is updated.
        if (getActivity() == null) return;
        if (!isSuccess) {
            // On failure the response object's text is shown as it is in the info line.
            info.setText(response.toString());
        } else if (requestType == 49) {
            PaybackGetAccBalResponseModel.Service_response reply = ((PaybackGetAccBalResponseModel) response).getService_response();
            // Success is decided by the host code being in SUCCESS_LIST; a delivered reply with
            // any other code shows the host's description instead.
            if (ApiConstants.RESPONSE_CODE.SUCCESS_LIST.contains(reply.getResponse_info().getHost_code())) {
                // parseInt needs whole-number text: "1500" gives 1500, kept for the redemption
                // step.
                available = Integer.parseInt(reply.getDetails().getAvailable_points_amount());
                // the amount comes only from the add-money screen; from the home, the points held
                String amount = getArguments() != null ? getArguments().getString("amount") : null;
                // With an amount of "200" and 1500 points, payback2_load_info is formatted with
                // both; without an amount only the 1500 goes into payback2_points_info.
                info.setText(amount != null ? getString(R.string.payback2_load_info, amount, available)
                        : getString(R.string.payback2_points_info, available));
            } else {
                info.setText(reply.getResponse_info().getHost_description());
            }
        } else {
            PaybackBlockPointsRedeemResponseModel.Service_response reply = ((PaybackBlockPointsRedeemResponseModel) response).getService_response();
            if (ApiConstants.RESPONSE_CODE.SUCCESS_LIST.contains(reply.getResponse_info().getHost_code())) {
                // Worked example: with 1500 available and 400 blocked, the confirmation gets
                // redeemedPoint "400" as text and paybackBalance 1100 as an int.
                int redeemed = Integer.parseInt(reply.getDetails().getTxnPointsBlocked());
                startActivity(new Intent(getActivity(), PayBackRedeemConfirmationActivity.class)
                        .putExtra("redeemedPoint", String.valueOf(redeemed))
                        .putExtra("paybackBalance", available - redeemed)
                        .putExtra("cardNumber", reply.getDetails().getLoyCardnumber())
                        .putExtra("returtopage", getArguments().getBoolean("returtopage")));
                // Finishing the hosting activity removes the form, so back from the confirmation
                // does not return to it.
                getActivity().finish();
            } else {
                // A refused redemption leaves the user here with the host's message in a dialog;
                // the typed points and PIN stay in their fields.
                new OperatorInfoDialog(reply.getResponse_info().getHost_description(), "", getActivity(),
                        R.drawable.insufficient_funds, getString(R.string.ok_capitalize)).showDialog();
            }
        }
    }
}
