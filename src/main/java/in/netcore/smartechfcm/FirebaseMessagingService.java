package in.netcore.smartechfcm;

import android.os.Bundle;
import android.util.Log;

import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import org.json.JSONObject;

public class FirebaseMessagingService extends com.google.firebase.messaging.FirebaseMessagingService {

    private static final String LOG_TAG = FirebaseMessagingService.class.getSimpleName();

    public FirebaseMessagingService() {
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Log.e(LOG_TAG, "From: " + message.getFrom());
        if (message == null) {
            return;
        }

        // Check if message contains a notification payload.
        if (message.getNotification() != null) {
            Log.e(LOG_TAG, "Notification Body: " + message.getNotification().getBody());
        }

        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> entry : message.getData().entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }

        // Check if message contains a data payload.
        if (message.getData().size() > 0) {
            Log.e(LOG_TAG, "Data Payload: " + message.getData().toString());
            try {
                // The JSON object is built directly from the data map, so each value is kept
                // as a string exactly as received, including commas, braces or quotes.
                JSONObject json = new JSONObject(message.getData());
                NetcoreUtils.handleMessage(getApplicationContext(),json,0);
            } catch (Exception e) {
                Log.e(LOG_TAG, "Exception: " + e.getMessage());
            }
        }
    }
}
