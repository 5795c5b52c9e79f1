/*
 * with starts a one-use helper, setCallback stores the listener, and validate checks every
 * permission. When all are granted the callback fires at once; otherwise a fragment without a view
 * is added to the activity, asks in its onStart, removes itself when answered and reports. Both
 * paths report REQUEST_CODE, so set the callback before calling validate.
 */
package com.tornetro.base.utils;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * Checks runtime permissions and asks for the missing ones; the answer goes to the callback
 * (through a fragment without a view, so the calling activity needs no forwarding).
 */
public class PermissionUtil {

    /**
     * The same code reaches the callback whether the answer came at once or after asking.
     */
    private static final int REQUEST_CODE = 4242;
    private final Activity activity;
    private PermissionGrantedListener callback;

    public interface PermissionGrantedListener {
        void onPermissionResult(boolean isGranted, int requestCode);
    }

    private PermissionUtil(Activity activity) {
        this.activity = activity;
    }

    public static PermissionUtil with(Activity activity) {
        return new PermissionUtil(activity);
    }

    public PermissionUtil setCallback(PermissionGrantedListener callback) {
        this.callback = callback;
        return this;
    }

    public void validate(String... permissions) {
        boolean granted = true;
        for (String permission : permissions) {
            // &= keeps checking every permission; if any is missing, the whole list is requested
            // again, including the ones already granted.
            granted &= ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
        }
        // An empty permission list counts as granted and reports at once.
        if (granted) {
            if (callback != null) callback.onPermissionResult(true, REQUEST_CODE);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.callback = callback;
        fragment.permissions = permissions;
        // Uses the framework fragment manager, which suits the android.app.Fragment below;
        // allowing state loss keeps a commit after the state is saved from throwing.
        activity.getFragmentManager().beginTransaction().add(fragment, "permission_request").commitAllowingStateLoss();
    }

    public static class RequestFragment extends Fragment {
        PermissionGrantedListener callback;
        String[] permissions;

        @Override
        public void onStart() {
            super.onStart();
            // The list is cleared after asking, so a later onStart, such as on returning from the
            // permission dialog, does not ask again.
            if (permissions != null) requestPermissions(permissions, REQUEST_CODE);
            permissions = null;
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // An empty result, as from an interrupted request, counts as denied.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) granted &= result == PackageManager.PERMISSION_GRANTED;
            // The fragment removes itself before reporting, so each validate call leaves nothing
            // behind.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (callback != null) callback.onPermissionResult(granted, requestCode);
        }
    }
}
