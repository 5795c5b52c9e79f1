/*
 * Profile tab. onCreateView binds the views, and showProfile copies the stored name and email,
 * plus the session mdn, into both the read-only texts and the edit fields. setEditMode, called
 * from outside, swaps the texts for fields and shows Save. save checks the fields, and send posts
 * USER_UPDATE through HubRequest. Only a host code "0" reply stores the new values and returns to
 * view mode; on any other outcome the fields stay as typed.
 */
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

import androidx.fragment.app.Fragment;

import com.tornetro.oxigenwallet.R;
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
    /**
     * May be set before the view exists; applyMode runs from showProfile once it does.
     */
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
        // The edit fields are reset to the stored values whenever the profile is redrawn, e.g.
        // after a successful save.
        edtName.setText(store.getValue("user_name"));
        edtEmail.setText(store.getValue("email"));
        applyMode();
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // Before onCreateView the views are null, so only the flag is kept for later.
        if (getView() != null) {
            applyMode();
        }
    }

    private void applyMode() {
        int view = editMode ? View.GONE : View.VISIBLE;
        int edit = editMode ? View.VISIBLE : View.GONE;
        // The mobile number has no field and stays visible in both modes.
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
        // Email is required: an empty entry fails the pattern and is refused like a malformed one.
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            edtEmail.setError(getString(R.string.contact_us_invalid_email));
            return;
        }
        send(name, email);
    }

    /**
     * USER_UPDATE as the personal-details screen sends it (name split at its first space); once
     * the server has it, the app keeps the new name and email.
     */
    private void send(final String name, final String email) {
        JSONObject user = new JSONObject();
        try {
            user.put("mdn", new UserSession(getActivity()).getMdn());
            // E.g. "First Middle Last" sends name "First" and last_name "Middle Last"; a single
            // word sends an empty last_name.
            user.put("name", name.contains(" ") ? name.substring(0, name.indexOf(" ")) : name);
            user.put("last_name", name.contains(" ") ? name.substring(name.indexOf(" ") + 1) : "");
            user.put("email", email);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HubRequest.post(getActivity(), "USER_UPDATE", user, new HubRequest.Reply() {
            @Override
            public void onReply(JSONObject serviceResponse) {
                PreferenceStore store = PreferenceStore.getInstance(getActivity());
                // The full trimmed name is kept, not the split parts.
                store.setValue("user_name", name);
                store.setValue("email", email);
                // Back to view mode; showProfile applies it and shows the stored values.
                editMode = false;
                showProfile();
            }
        });
    }
}
