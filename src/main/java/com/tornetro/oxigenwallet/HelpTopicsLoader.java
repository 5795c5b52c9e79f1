/*
 * Reads contactUsKeys in the background and stores them in CotactUs.helpTopicKeys in onPostExecute
 * on the main thread. Until that runs, helpTopicKeys keeps its earlier value.
 */
package com.tornetro.oxigenwallet;

import android.os.AsyncTask;

/** Loads the keys of the help topics off the main thread, in the order of the topics shown. */
class HelpTopicsLoader extends AsyncTask<String, Void, String[]> {
    private final CotactUs activity;

    HelpTopicsLoader(CotactUs activity) {
        this.activity = activity;
    }

    @Override
    protected String[] doInBackground(String... params) {
        return activity.getResources().getStringArray(R.array.contactUsKeys);
    }

    @Override
    protected void onPostExecute(String[] keys) {
        activity.helpTopicKeys = keys;
    }
}
