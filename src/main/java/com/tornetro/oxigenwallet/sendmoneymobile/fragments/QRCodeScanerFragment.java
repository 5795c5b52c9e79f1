/*
 * Hosts a camera QR scanner inside a pager, asks for camera permission when the page gains focus,
 * and turns a scanned code into a launch of ScanCodeReviewAndPayActivity. onFragmentFocused
 * schedules checkForPermission, which either requests the permission (the answer is handled in
 * onRequestPermissionsResult) or calls initViews directly. initViews(true) wires the decoder and
 * sets the flag field. The callback latch in onQRCodeRead lets one scan through at a time, and
 * onFragmentReFocused and initViews reopen it. onResume, onPause and the focus callbacks switch
 * decoding on and off, but only once flag is set.
 */
package com.tornetro.oxigenwallet.sendmoneymobile.fragments;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dlazaro66.qrcodereaderview.QRCodeReaderView;
import com.tornetro.base.ui.fragment.BasePagerFragment;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.dialogs.OperatorInfoDialog;
import com.tornetro.oxigenwallet.payAtStore.activity.ScanCodeReviewAndPayActivity;
import com.tornetro.oxigenwallet.utils.LoggerUtil;

/**
 * Fragment holding the scanner view
 */
public class QRCodeScanerFragment extends BasePagerFragment implements QRCodeReaderView.OnQRCodeReadListener {

    /**
     * Root view from onCreateView; it stays null if inflation threw, and then every later
     * findViewById call fails inside its own try block.
     */
    View infaltedView;
    PackageManager packageManager;
    private QRCodeReaderView mydecoderview;
    private TextView resultTextView;
    private CheckBox flashlightCheckBox;
    /**
     * One-shot latch: set true as soon as a scan is handled, either successfully or with an error
     * dialog, so later reads are ignored until onFragmentReFocused or initViews(true) clears it.
     */
    private boolean callback = false;
    /**
     * Values of the '7' and '8' entries of the last parsed code; they start null and are reset to
     * empty strings on refocus and in initViews(true).
     */
    private String qr_id, type;
    /**
     * Matched in onRequestPermissionsResult to recognise the camera request.
     */
    private static final int PERMISSION_CAMERA_REQUEST_CODE = 1;
    /**
     * True only after initViews(true) has run; mydecoderview is assigned only by initViews, so
     * every decoder toggle checks this first.
     */
    boolean flag = false;

    public QRCodeScanerFragment() {
        super();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            infaltedView = inflater.inflate(R.layout.fragment_sample_qr, null);
        }catch (Exception e){
            e.printStackTrace();
        }

        return infaltedView;
    }

    @Override
    public synchronized void onQRCodeRead(String text, PointF[] points) {
        try {
            if (!callback) {
                if (!TextUtils.isEmpty(text)) {
                    // The "upi" prefix is tested before upper-casing, so only a lowercase prefix
                    // matches; it just closes the latch, with no dialog and no navigation.
                    if(text.startsWith("upi")){
                        callback = true;
                    }else {
                        try {
                            // Upper-cased so that tags and letter length chars compare in one
                            // case; the extracted values come out upper-case as well.
                            text = text.toUpperCase();
                            // Entries are: tag char, length char (0-9 or A-Z as 10+), then the value
                            for (int i = 0; i < text.length(); ) {
                                int len;
                                // Example: "73ABC82XY" gives len 3 at i=0, so type="ABC" and i
                                // moves to 5; there tag '8' with len 2 gives qr_id="XY", and i=9
                                // ends the loop. A length char of 'B' means 11.
                                if (i + 1 < text.length() && Character.isDigit(text.charAt(i + 1)))
                                    len = text.charAt(i + 1) - '0';
                                else
                                    len = text.charAt(i + 1) - 'A' + 10;
                                if (text.charAt(i) == '7')
                                    type = text.substring(i + 2, i + 2 + len);
                                else if (text.charAt(i) == '8')
                                    qr_id = text.substring(i + 2, i + 2 + len);
                                // Skips the tag, the length char and the value; entries with other
                                // tags are stepped over without being stored.
                                i += len + 2;
                            }
                        } catch (Exception e) {
                            // A code whose length runs past the end throws inside the loop, and
                            // any values parsed before that point are kept.
                            e.printStackTrace();
                        }

                        // Both entries are required; a missing one, including one left empty by a
                        // refocus reset, shows the error dialog.
                        if (TextUtils.isEmpty(qr_id) || TextUtils.isEmpty(type)) {
                            callback = true;
                            new OperatorInfoDialog(getString(R.string.qr_error), "Oops!", getMainActivity(), R.drawable.insufficient_funds, getResources().getString(R.string.ok_capitalize)).showDialog();
                        } else {
                            // Flow 0 and the two parsed values are handed to the review-and-pay
                            // screen.
                            Bundle b = new Bundle();
                            b.putInt("flow", 0);
                            b.putString("qr_type", type);
                            b.putString("qr_id", qr_id);
                            Intent i = new Intent(getMainActivity(), ScanCodeReviewAndPayActivity.class);
                            i.putExtras(b);
                            startActivity(i);
                            callback = true;
                        }
                    }
                } else {
                    // Empty scan text also closes the latch and shows the same error dialog.
                    callback = true;
                    new OperatorInfoDialog(getString(R.string.qr_error), "Oops!", getMainActivity(), R.drawable.insufficient_funds, getResources().getString(R.string.ok_capitalize)).showDialog();
                }
            }
        }catch (Resources.NotFoundException e) {
            // Only resource lookup failures are caught here; other exceptions from the dialog or
            // the activity start propagate to the caller.
            e.printStackTrace();
        }
    }

    @Override
    public void onResume(){
        super.onResume();
        try {
            // Guarded because the decoder view exists only after initViews; resumes decoding when
            // the host resumes.
            if(flag) {
                mydecoderview.setQRDecodingEnabled(true);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Pauses decoding with the host, under the same guard.
            if(flag) {
                mydecoderview.setQRDecodingEnabled(false);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onFragmentFocused() {
        try {
            // Called when the fragment is visible to the user
            TextView dummy  = (TextView) infaltedView.findViewById(R.id.dummy);
            // Shows the placeholder text while the permission check waits; initViews(true) hides
            // it again.
            dummy.setVisibility(View.VISIBLE);
            Handler handler = new Handler(Looper.getMainLooper());
            // Runs the permission check on the main thread 250 ms after the page gains focus.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkForPermission();
                }
            }, 250);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onFragmentReFocused() {
        try {
            // Called when the fragment is already visible and returned to page.
            callback = false;
            qr_id = "";
            type = "";
            if(flag) {
                mydecoderview.setQRDecodingEnabled(true);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onFragmentLostFocus() {
        try {
            // Call when the fragment is not visible to user anymore
            Handler handler = new Handler(Looper.getMainLooper());
            // Stops decoding 100 ms after focus leaves, and only if the scanner was set up.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(flag) {
                        mydecoderview.setQRDecodingEnabled(false);
                    }
                }
            }, 100);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void checkForPermission(){
        try {
            // If the permission is missing, it is requested on the host activity with
            // PERMISSION_CAMERA_REQUEST_CODE; otherwise the scanner is set up at once.
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getMainActivity(), new String[]{Manifest.permission.CAMERA}, PERMISSION_CAMERA_REQUEST_CODE);
            } else {
                LoggerUtil.d("----------------",String.valueOf(ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA)));
                try {
                    initViews(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Results for other request codes are ignored.
        if (requestCode == PERMISSION_CAMERA_REQUEST_CODE) {

            try {
                // Note: If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    try {
                        initViews(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Denied or cancelled: shows the settings hint instead of the scanner.
                    try {
                        initViews(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * The parameter shadows the flag field; only the granted path copies it into this.flag, so
     * after a denial the decoder toggles stay off.
     */
    private void initViews(boolean flag){
        try {
            packageManager = getMainActivity().getPackageManager();
            mydecoderview = (QRCodeReaderView) infaltedView.findViewById(R.id.qrdecoderview);
            flashlightCheckBox = (CheckBox) infaltedView.findViewById(R.id.flash_light);
            TextView dummy  = (TextView) infaltedView.findViewById(R.id.dummy);
            if(!flag) {
                // Denied branch hides the scanner, flash toggle, overlay and result text, and
                // leaves only the hint visible.
                dummy.setVisibility(View.VISIBLE);
                mydecoderview.setVisibility(View.GONE);
                flashlightCheckBox.setVisibility(View.GONE);
                ImageView overlay = infaltedView.findViewById(R.id.image_view);
                overlay.setVisibility(View.GONE);
                TextView result_text_view = infaltedView.findViewById(R.id.result_text_view);
                result_text_view.setVisibility(View.GONE);
                dummy.setText("Please enable camera permission from settings");
            }else {
                mydecoderview.setVisibility(View.VISIBLE);
                mydecoderview.setOnQRCodeReadListener(this);
                dummy.setVisibility(View.GONE);
                mydecoderview.setQRDecodingEnabled(true);
                // Autofocus runs every 2000 ms, but only when the device reports autofocus
                // support.
                if (packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS)) {
                    mydecoderview.setAutofocusInterval(2000L);
                }
                // The flash checkbox appears only when the device reports a flash, and it switches
                // the torch on and off.
                if (packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
                    flashlightCheckBox.setVisibility(View.VISIBLE);
                    flashlightCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            try {
                                mydecoderview.setTorchEnabled(isChecked);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else {
                    flashlightCheckBox.setVisibility(View.GONE);
                }
                ImageView overlay = infaltedView.findViewById(R.id.image_view);
                overlay.setVisibility(View.VISIBLE);
                TextView result_text_view = infaltedView.findViewById(R.id.result_text_view);
                result_text_view.setVisibility(View.VISIBLE);
                // Turns the torch on and then selects the front camera and then the back camera,
                // so setBackCamera is the last camera call.
                mydecoderview.setTorchEnabled(true);
                mydecoderview.setFrontCamera();
                mydecoderview.setBackCamera();
                mydecoderview.setQRDecodingEnabled(true);
                // Same reset as onFragmentReFocused, so a fresh setup accepts a new scan.
                callback = false;
                qr_id = "";
                type = "";
                mydecoderview.setQRDecodingEnabled(true);
                // Set last, so the toggles in onResume, onPause and the focus callbacks act only
                // once the view is fully wired.
                this.flag = flag;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
