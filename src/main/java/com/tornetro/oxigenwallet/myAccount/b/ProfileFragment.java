package com.tornetro.oxigenwallet.myAccount.b;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tornetro.base.network.VolleyStringRequest;
import com.tornetro.oxigenwallet.ApplicationClass;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.core.ServerConfig;
import com.tornetro.oxigenwallet.crypto.RequestSigner;
import com.tornetro.oxigenwallet.utils.RequestIdGenerator;
import com.tornetro.oxigenwallet.core.UserSession;
import com.tornetro.oxigenwallet.storage.PreferenceStore;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The account hub's profile tab: name, mobile number and email as the app keeps them. The menu's
 * edit action turns name and email into fields; Save sends them to the server (USER_UPDATE) and keeps them.
 */
public class ProfileFragment extends Fragment {
    private TextView txvName, txvMobile, txvEmail;
    private EditText edtName, edtEmail;
    private Button btnSave;
    private boolean editMode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_profile, container, false);
        txvName = (TextView) view.findViewById(R.id.txvProfileName);
        txvMobile = (TextView) view.findViewById(R.id.txvProfileMobile);
        txvEmail = (TextView) view.findViewById(R.id.txvProfileEmail);
        edtName = (EditText) view.findViewById(R.id.edtProfileName);
        edtEmail = (EditText) view.findViewById(R.id.edtProfileEmail);
        btnSave = (Button) view.findViewById(R.id.btnProfileSave);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        showProfile();
        return view;
    }

    private void showProfile() {
        PreferenceStore store = PreferenceStore.getInstance(getActivity());
        txvName.setText(store.getValue("user_name"));
        txvMobile.setText(new UserSession(getActivity()).getMdn());
        txvEmail.setText(store.getValue("email"));
        edtName.setText(store.getValue("user_name"));
        edtEmail.setText(store.getValue("email"));
        applyMode();
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        if (getView() != null) {
            applyMode();
        }
    }

    private void applyMode() {
        int view = editMode ? View.GONE : View.VISIBLE;
        int edit = editMode ? View.VISIBLE : View.GONE;
        txvName.setVisibility(view);
        txvEmail.setVisibility(view);
        edtName.setVisibility(edit);
        edtEmail.setVisibility(edit);
        btnSave.setVisibility(edit);
    }

    private void save() {
        String name = edtName.getText().toString().trim();
        String email = edtEmail.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            edtName.setError(getString(R.string.profile_enter_name));
            return;
        }
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            edtEmail.setError(getString(R.string.contact_us_invalid_email));
            return;
        }
        send(name, email);
    }

    /**
     * USER_UPDATE as the personal-details screen sends it (name split at its first space); once
     * the server has it, the app keeps the new name and email; else the server's message shows.
     */
    private void send(final String name, final String email) {
        final String mdn = new UserSession(getActivity()).getMdn();
        JSONObject request = new JSONObject();
        try {
            JSONObject user = new JSONObject();
            user.put("mdn", mdn);
            user.put("name", name.contains(" ") ? name.substring(0, name.indexOf(" ")) : name);
            user.put("last_name", name.contains(" ") ? name.substring(name.indexOf(" ") + 1) : "");
            user.put("email", email);
            JSONObject info = new JSONObject();
            info.put("time_stamp", "0");
            info.put("request_id", RequestIdGenerator.generate(mdn));
            info.put("txn_description", "Update profile of " + mdn);
            JSONObject serviceRequest = new JSONObject();
            serviceRequest.put("transaction_info", info);
            serviceRequest.put("user", user);
            request.put("_service", "USER_UPDATE");
            request.put("_version", "1.0");
            request.put("service_request", serviceRequest);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ServerConfig config = new ServerConfig();
        config.load(getActivity());
        String[] signed = RequestSigner.sign(request.toString());
        VolleyStringRequest post = new VolleyStringRequest(Request.Method.POST, config.serviceUrl == null ? "" : config.serviceUrl, signed[2],
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        String message = getString(R.string.error_network_not_available);
                        try {
                            JSONObject info = new JSONObject(response).getJSONObject("service_response").getJSONObject("response_info");
                            if ("0".equals(info.optString("host_code"))) {
                                PreferenceStore store = PreferenceStore.getInstance(getActivity());
                                store.setValue("user_name", name);
                                store.setValue("email", email);
                                editMode = false;
                                showProfile();
                                return;
                            }
                            message = info.optString("host_description");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getActivity(), R.string.error_network_not_available, Toast.LENGTH_LONG).show();
                    }
                }, request.toString(), signed[1], signed[0]);
        ApplicationClass.getInstance().addToRequestQueue(post);
    }
}
