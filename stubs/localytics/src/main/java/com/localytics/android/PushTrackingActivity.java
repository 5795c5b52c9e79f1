/* Stand-in for Localytics' push-open activity (the SDK is not served by a registry): with no
   Localytics service to report the open to, it forwards the push's extras to the app's launcher. */
package com.localytics.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PushTrackingActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (launch != null) {
            if (getIntent().getExtras() != null)
                launch.putExtras(getIntent().getExtras());
            startActivity(launch);
        }
        finish();
    }
}
