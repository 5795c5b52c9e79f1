/*
 * Receives MobileLookupThread's signal on the main thread. It ends the progress, re-enables OK and
 * colours it, shows any reply text, then opens the number form.
 */
package com.tornetro.oxigenwallet;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

/** Back on the main thread after the mail lookup: shows the reply and asks for the number. */
class LookupResultHandler extends Handler {
    private final Login_Signup activity;

    LookupResultHandler(Login_Signup activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.progressBar.setVisibility(View.GONE);
        activity.okButton.setEnabled(true);
        activity.okButton.setBackgroundColor(activity.getResources().getColor(R.color.btn_active_color));
        // The guards keep a missing or short sendResult from throwing; in that case only the form
        // opens.
        if (activity.sendResult != null && activity.sendResult.length > 1 && activity.sendResult[1] != null) {
            activity.userSession.showMessage(activity, activity.sendResult[1]);
        }
        activity.showMobileNoInput();
    }
}
