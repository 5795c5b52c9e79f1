package in.netcore.smartechfcm;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;


/**
 Receives Firebase token refreshes, hands the new token on and broadcasts it.
 **/
public class FirebaseInstanceIDService extends FirebaseMessagingService {

    private static final String TAG = FirebaseInstanceIDService.class.getSimpleName();

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        // The new token is stored through NetcoreUtils before it is announced.
        NetcoreUtils.saveToken(getApplicationContext(), token);
        // Notify listeners that registration has completed.
        Intent registrationComplete = new Intent("registrationComplete");
        registrationComplete.putExtra("token", token);
        // A local broadcast reaches only receivers inside this app.
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
    }
}
