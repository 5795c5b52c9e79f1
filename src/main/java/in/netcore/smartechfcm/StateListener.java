/*
 * Handles a tap on a notification. It reports the open unless the tap is on the test notification,
 * then starts either the deeplink or the app's launcher activity. For taps on an action button it
 * also removes the notification. Nothing happens unless a package and class have been registered
 * in NetcorePrefsFile.
 */
package in.netcore.smartechfcm;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

public class StateListener extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("NetcorePrefsFile", Context.MODE_PRIVATE);
        String pkgString = sharedPreferences.getString("registeredapppkg", "");
        String imcqualifiedClassNameString = sharedPreferences.getString("registeredappclass", "");

        // Both keys default to "", so until an app has stored its package and class, every
        // broadcast is ignored.
        if (!pkgString.equalsIgnoreCase("") && !imcqualifiedClassNameString.equalsIgnoreCase("")) {
            Bundle bundle = intent.getBundleExtra("com.netcore.notification.intent.data");
            Bundle extras = intent.getExtras();
            Intent toLaunch = new Intent();
            toLaunch.setComponent(new ComponentName(pkgString, imcqualifiedClassNameString));
            String deeplink = extras.getString("deeplink", "");
            String hash = extras.getString("trid", "");
            String action = "";
            if(extras.containsKey("action"))
                action=extras.getString("action");
            int pushId=0;
            if(extras.containsKey("pushid"))
                pushId = extras.getInt("pushid");
            // Taps whose trid is "smartech_test_pn" are not reported as opens.
            if (!hash.equals("smartech_test_pn"))
                NetcoreSDK.onOpened(context, hash, deeplink);

            // getLaunchIntentForPackage returns null when the app has no launcher activity. The
            // resulting exception is caught and printed here, as is a deeplink that no activity
            // can handle.
            try {
                Intent launchIntent;
                // A blank deeplink opens the app's own launcher activity; any other value is
                // opened as an ACTION_VIEW intent for that URI.
                if(deeplink.trim().isEmpty()){
                     launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                }else{
                     launchIntent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(deeplink));
                }

                launchIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // NEW_TASK is required because the activity is started from a receiver's context
                // rather than from an activity.
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(launchIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Only action-button taps cancel the notification, using pushid as its id, which is 0
            // when the extra is absent.
            if(!action.trim().isEmpty()){
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancel(pushId);
            }
        }

    }
}
