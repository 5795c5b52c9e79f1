/*
 * execute runs doInBackground on the thread pool, where FirebaseInstanceId returns the token.
 * onPostExecute then runs on the main thread: it saves a non-empty token through the dashboard and
 * passes it to Localytics.
 */
package com.tornetro.oxigenwallet;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.firebase.iid.FirebaseInstanceId;
import com.localytics.android.Localytics;

/** Gets a push registration id in the background, then stores it and hands it to Localytics. */
class PushRegistrationTask extends AsyncTask<Void, Void, String> {
    private final Dashboard dashboard;

    PushRegistrationTask(Dashboard dashboard) {
        this.dashboard = dashboard;
    }

    public void execute() {
        // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of waiting in
        // the default serial queue.
        executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected String doInBackground(Void... params) {
        try {
            return FirebaseInstanceId.getInstance().getToken();
        } catch (Exception e) {
            // Any failure becomes null, which onPostExecute ignores, so nothing is stored.
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(String regId) {
        // TextUtils.isEmpty is true for both null and "", so neither one is saved or registered.
        if (!TextUtils.isEmpty(regId)) {
            dashboard.saveLocalyticsGcmId(regId);
            Localytics.setPushRegistrationId(regId);
        }
    }
}
