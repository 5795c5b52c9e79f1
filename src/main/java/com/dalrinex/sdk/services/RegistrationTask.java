/*
 * Runs the registration post off the main thread and returns either a UserInfo or an error string.
 * onPostExecute sends that result to onSuccess or onError on the main thread. When the reply
 * carries a suggestions object, every stored suggestion is deleted and replaced with the new
 * lines, one row per line, tagged with its domain key. A reply without that object leaves the old
 * suggestions in place.
 */
package com.dalrinex.sdk.services;

import android.content.Context;
import android.os.AsyncTask;
import android.provider.Settings;

import com.dalrinex.sdk.database.DaoSession;
import com.dalrinex.sdk.database.SuggestionDao;
import com.dalrinex.sdk.model.Suggestion;
import com.dalrinex.sdk.model.UserInfo;
import com.dalrinex.sdk.utils.HttpUtils;
import com.dalrinex.sdk.utils.RegistrationListener;
import com.dalrinex.sdk.utils.SessionPrefs;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Registers the user with the chat service under the app's unique key (else the device's id, else
 * an id made once for this install). The reply's user id goes to the listener; the suggestions it offers for
 * each domain are kept for the options sheet.
 */
public class RegistrationTask extends AsyncTask<Void, Void, Object> {
    private final String uniqueKey;
    private final RegistrationListener listener;

    public RegistrationTask(String uniqueKey, RegistrationListener listener) {
        this.uniqueKey = uniqueKey;
        this.listener = listener;
    }

    @Override
    protected Object doInBackground(Void... params) {
        try {
            Context context = SessionPrefs.context();
            // A null uniqueKey falls back to the device id. Only when that is also null is an
            // install key generated and kept in SessionPrefs, so later runs reuse it.
            String key = uniqueKey != null ? uniqueKey
                    : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (key == null) {
                SessionPrefs prefs = SessionPrefs.getInstance(context);
                if (prefs.get("niki_install_key") == null) prefs.put("niki_install_key", java.util.UUID.randomUUID().toString());
                key = prefs.get("niki_install_key");
            }
            HashMap<String, String> form = new HashMap<>();
            form.put("UniqueKey", URLEncoder.encode(String.valueOf(key), "UTF-8"));
            form.put("SDKMerchant", "acmepay");
            form.put("Platform", "mobile");
            String reply = HttpUtils.post("https://api.chatservice.example/User/register", form);
            // Errors are returned as strings rather than thrown, so onPostExecute can tell them
            // apart from a UserInfo by type.
            if (reply == null) return "Could not reach the chat service";
            JSONObject json = new JSONObject(reply);
            String userId = json.optString("userId", null);
            // A reply without userId fails with the service's error text, when the reply has one.
            if (userId == null) return json.optString("error", "Registration failed");
            JSONObject suggestions = json.optJSONObject("suggestions");
            if (suggestions != null) {
                SuggestionDao dao = DaoSession.get(context).getSuggestionDao();
                dao.deleteAll();
                for (Iterator<String> it = suggestions.keys(); it.hasNext(); ) {
                    String domain = it.next();
                    JSONArray lines = suggestions.getJSONArray(domain);
                    for (int i = 0; i < lines.length(); i++) dao.insert(new Suggestion(lines.getString(i), domain));
                }
            }
            return new UserInfo(userId);
        } catch (Exception e) {
            // Any exception, such as malformed JSON or a database failure, becomes an error
            // string.
            return "Registration failed: " + e.getMessage();
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        // listener must be non-null; both of its methods run on the main thread.
        if (result instanceof UserInfo) listener.onSuccess((UserInfo) result);
        else listener.onError((String) result);
    }
}
