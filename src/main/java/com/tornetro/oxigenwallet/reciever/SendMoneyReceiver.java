/*
 * Turns a shared link code into the screen that handles it. onCreate signs and queues the detail
 * request, and route picks the target activity from the reply's service_type, copies the extras
 * that screen reads, then starts it and closes.
 */
package com.tornetro.oxigenwallet.reciever;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.tornetro.base.network.VolleyStringRequest;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.oxigenwallet.ApplicationClass;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.core.ServerConfig;
import com.tornetro.oxigenwallet.core.UserSession;
import com.tornetro.oxigenwallet.crypto.RequestSigner;
import com.tornetro.oxigenwallet.sendmoney.LinkReply;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opens a received link (the address that the sender shared, .../link/CODE, or the extra "code"):
 * reads it with SOLVALIX_GETLINKDETAIL and hands it, as "wholeString", to the screen of its type:
 * money sent, airtime sent (its claim form), airtime asked or money asked.
 */
public class SendMoneyReceiver extends BaseActivity {
    /**
     * Created in onCreate and used later by route for the error dialog, so route relies on
     * onCreate having run first.
     */
    UserSession session;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.links_router);
        session = new UserSession(this);
        Uri data = getIntent().getData();
        // The last path segment is the code, so .../link/AB12 gives AB12; an intent without data
        // falls back to the extra "code".
        String code = data != null ? data.getLastPathSegment() : getIntent().getStringExtra("code");
        // A link with no path, or an intent with neither form, gives null, and the screen closes
        // without sending a request.
        if (code == null) {
            finish();
            return;
        }
        try {
            // The text that is signed and the body that is sent are both request.toString() of
            // this one object, so they match.
            JSONObject request = new JSONObject().put("_service", "SOLVALIX_GETLINKDETAIL").put("_version", "1.0").put("service_request",
                    new JSONObject().put("user", new JSONObject().put("mdn", session.getMdn()))
                            .put("solvalix", new JSONObject().put("link_code", code)));
            ServerConfig config = new ServerConfig();
            config.load(this);
            String[] signed = RequestSigner.sign(request.toString());
            // RequestSigner's result goes in by position: element 2 where the request types take
            // the signature, 1 as the timestamp and 0 as the key, following the parameter order of
            // the request constructors.
            VolleyStringRequest linkRequest = new LinkDetailRequest(this, Request.Method.POST, config.serviceUrl, signed[2],
                    this::route, new LinkDetailErrorListener(this), request.toString(), signed[1], signed[0]);
            // In Volley's DefaultRetryPolicy, 180000 ms is a three-minute timeout and 0 retries
            // means a single attempt.
            linkRequest.setRetryPolicy(new DefaultRetryPolicy(180000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            ApplicationClass.getInstance().addToRequestQueue(linkRequest);
        } catch (JSONException e) {
            finish();
        }
    }

    /** The link's screen by its service type, with the extras that screen reads. */
    void route(String response) {
        // A reply that LinkReply does not accept shows its message in a dialog and leaves this
        // screen open.
        JSONObject reply = LinkReply.parse(response);
        if (!LinkReply.ok(reply)) {
            session.showErrorDialog(this, LinkReply.message(reply));
            return;
        }
        JSONObject details = reply.optJSONObject("details");
        JSONObject link = details.optJSONObject("link");
        String type = details.optString("service_type");
        Intent intent = new Intent();
        String heading;
        if ("SEND_MONEY".equals(type)) {
            intent.setClass(this, RecieveMoneyConfirmation.class);
            heading = "MONEY SENT BY";
        } else if ("ASK_AIRTIME".equals(type)) {
            intent.setClass(this, AskAirTimeReceiver.class);
            heading = "TALKTIME REQUESTED BY";
        } else if ("SEND_AIRTIME".equals(type)) {
            // sent airtime is claimed on the number, operator and circle that the receiver names
            intent.setClass(this, SendAirtimeReceiverRecharge.class);
            heading = "TALKTIME SENT BY";
            intent.putExtra("linkCode", link.optString("code"));
            intent.putExtra("amountText", link.optString("amount"));
        } else {
            // Any other service_type, including an empty one, is treated as money asked.
            intent.setClass(this, AskMoneyReciever.class);
            heading = "MONEY REQUESTED BY";
            intent.putExtra("code", link.optString("code"));
            intent.putExtra("amount", link.optString("amount"));
            intent.putExtra("message", link.optString("message"));
            intent.putExtra("social", details.optString("social_channel"));
            intent.putExtra("transactionType", "2");
            intent.putExtra("isAskMoney", "1");
        }
        // Every target also gets the whole parsed reply as text, so it can read fields this method
        // does not copy.
        intent.putExtra("wholeString", reply.toString());
        intent.putExtra("linkFlag", true);
        intent.putExtra("mainHeading", heading);
        intent.putExtra("subHeading", details.optString("sender_name"));
        intent.putExtra("channel", details.optString("social_channel"));
        intent.putExtra("socials", details.optString("social_channel"));
        startActivity(intent);
        // Finishing after startActivity means Back from the target skips this routing screen.
        finish();
    }
}
