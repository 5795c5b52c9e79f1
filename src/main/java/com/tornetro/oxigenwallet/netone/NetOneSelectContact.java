/*
 * Opens the system contact picker as soon as the screen is created and turns the chosen contact
 * into a phone number. onActivityResult queries that contact's phone rows. With several numbers it
 * shows a list dialog whose clicks go to ContactItemClickListener. With one number it strips
 * formatting, keeps the last ten characters in selectedNumber and starts ContactLookupTask, or
 * shows showMessageDialog when fewer than ten remain. onCreate sets up the action bar and
 * userSession before launching the picker, and showMessageDialog needs userSession for its
 * typeface.
 */
package com.tornetro.oxigenwallet.netone;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.ContactsContract;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.core.ActionBarStyler;
import com.tornetro.oxigenwallet.core.DebugLog;
import com.tornetro.oxigenwallet.core.ServerConfig;
import com.tornetro.oxigenwallet.core.UserSession;

public class NetOneSelectContact extends AppCompatActivity {

    /**
     * Field initializers run before onCreate, so context already refers to this activity when
     * onCreate uses it.
     */
    Context context = this;
    String walletKey = "", selectedNumber = "";
    UserSession userSession;
    ProgressBar progressBar;
    String[] phoneOptions;

    /**
     * Unlike the review screen, the progress bar here is looked up inside the action bar's custom
     * view.
     */
    private void setupActionBar() {
        ActionBar ab = getSupportActionBar();
        new ActionBarStyler(context).apply(ab);
        RelativeLayout header = (RelativeLayout) ab.getCustomView().findViewById(R.id.header);
        header.setBackgroundColor(context.getResources().getColor(R.color.layout_bg2));

        ImageView back = (ImageView) ab.getCustomView().findViewById(R.id.backArrow);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new SelectBackListener(this));
        ImageButton cancelButton = (ImageButton) ab.getCustomView().findViewById(R.id.cancel);
        cancelButton.setOnClickListener(new SelectCancelListener(this));

        try {
            String title = context.getResources().getString(R.string.visaGiftTitle);
            TextView titleView = (TextView) ab.getCustomView().findViewById(R.id.title);
            titleView.setText(title);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        progressBar = (ProgressBar) ab.getCustomView().findViewById(R.id.progress_horizontal);
    }

    /**
     * The dialog cannot be cancelled, so only the OK button closes it, through DialogOkListener. c
     * must be an Activity, because it is cast to check isFinishing.
     */
    public void showMessageDialog(Context c, String message) {
        final Dialog dialog = new Dialog(c);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_corners);
        dialog.setContentView(R.layout.dialog_custom_background);

        TextView textView = (TextView) dialog.findViewById(R.id.textView1);
        textView.setText(message);
        try {
            textView.setTypeface(userSession.getTypeface(c));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Button okButton = (Button) dialog.findViewById(R.id.okButton);
        try {
            okButton.setTypeface(userSession.getTypeface(c));
        } catch (Exception e) {
            e.printStackTrace();
        }
        okButton.setOnClickListener(new DialogOkListener(this, dialog));
        dialog.setCancelable(false);
        try {
            // Showing is skipped while the activity is finishing, and a BadTokenException from a
            // window that is already gone is caught.
            if (!((Activity) c).isFinishing()) {
                dialog.show();
            }
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);

        switch (reqCode) {
            // 1001 is the request code that onCreate passes to the contact picker.
            case (1001):
                if (resultCode == Activity.RESULT_OK) {
                    Uri contactData = data.getData();
                    // The picked contact URI ends in the contact id, which selects that contact's
                    // phone rows below.
                    String contactId = contactData.getLastPathSegment();

                    Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?", new String[]{contactId}, null);

                    int phoneIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA1);
                    int phoneTypeIdx = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE);

                    // A contact with no phone rows matches neither branch, so nothing is shown.
                    if (cursor.getCount() > 1) {
                        String phoneNumber = "";
                        CharSequence[] phoneEntries = new CharSequence[cursor.getCount()];

                        if (cursor.moveToFirst()) {
                            int i = 0;
                            while (!cursor.isAfterLast()) {
                                phoneNumber = cursor.getString(phoneIndex);

                                int type = cursor.getInt(phoneTypeIdx);
                                // Each entry reads as "label: number", with the label from the
                                // phone type and an empty custom label.
                                phoneEntries[i++] = ContactsContract.CommonDataKinds.Phone.getTypeLabel(this.getResources(), type, "") + ": " + phoneNumber;

                                cursor.moveToNext();
                            }


                            // The ArrayAdapter gets these String copies, while the click listener
                            // receives the original phoneEntries.
                            String[] stringOfphoneOptions = new String[phoneEntries.length];
                            int j = 0;
                            for (CharSequence c : phoneEntries)
                                stringOfphoneOptions[j++] = c.toString();

                            AlertDialog phoneNumberList;
                            // Falls back to the one-argument builder where the themed constructor
                            // is missing at runtime.
                            try {
                                phoneNumberList = new AlertDialog.Builder(this, R.style.CustomAlert).create();
                            } catch (NoSuchMethodError ex) {
                                phoneNumberList = new AlertDialog.Builder(this).create();
                            }
                            final ListView contactList;
                            ArrayAdapter<String> adapter;

                            // The layout and list id depend on the API level; only the newer
                            // branch sets a list selector.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {

                                LayoutInflater inflater = getLayoutInflater();
                                View dialogView = inflater.inflate(R.layout.customise_alert, null);
                                phoneNumberList.setView(dialogView, 0, 2, 0, 0);


                                TextView title = new TextView(this);
                                title.setText("Select Contact");

                                phoneNumberList.setTitle("Select Contact");

                                contactList = (ListView) dialogView.findViewById(R.id.contact_listView);
                                contactList.setBackgroundResource(R.color.drawer_background);
                                contactList.setSelector(R.drawable.contact_selector);

                                adapter = new ArrayAdapter<String>(this, R.layout.custom_alert_text, stringOfphoneOptions);

                            } else {

                                LayoutInflater inflater = getLayoutInflater();
                                View dialogView_api10 = inflater.inflate(R.layout.customise_alert_api10, null);

                                phoneNumberList.setView(dialogView_api10, 0, 0, 0, 0);
                                phoneNumberList.setTitle("Select Contact");

                                contactList = (ListView) dialogView_api10.findViewById(R.id.contact_listView_api10);
                                contactList.setBackgroundResource(R.color.drawer_background);

                                adapter = new ArrayAdapter<String>(this, R.layout.custom_alert_text, stringOfphoneOptions);
                            }
                            contactList.setAdapter(adapter);


                            contactList.setOnItemClickListener(new ContactItemClickListener(this, phoneEntries, phoneNumberList));

                            phoneNumberList.show();

                        }
                    } else if (cursor.getCount() == 1) {
                        if (cursor.moveToFirst()) {
                            String selectedNo1 = cursor.getString(phoneIndex);

                            // Only '-', ')' and spaces are removed, so '(' and '+' remain. For
                            // example, "(077) 123-4567" becomes "(0771234567" (eleven characters),
                            // and the last ten give "0771234567".
                            selectedNo1 = selectedNo1.replace("-", "");
                            selectedNo1 = selectedNo1.replace(")", "");
                            String[] selectedNo1Split = selectedNo1.split(" ");
                            selectedNo1 = "";
                            for (int i = 0; i < selectedNo1Split.length; i++) {
                                selectedNo1 = selectedNo1 + selectedNo1Split[i];
                            }
                            // keep the last ten digits
                            selectedNumber = selectedNo1.substring(Math.max(0, selectedNo1.length() - 10));

                            if (selectedNumber.length() == 10) {
                                DebugLog.log("finalNo", "" + selectedNumber);
                                // ContactLookupTask receives this activity and reads
                                // selectedNumber; its string argument is empty.
                                new ContactLookupTask(this).execute("");
                            } else {
                                DebugLog.log("else-finalNo", "" + selectedNumber);

                                showMessageDialog(context, "Selected Contact don't have any mobile no");
                            }

                        }
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (android.os.Build.VERSION.SDK_INT > 8) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                    .permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        ServerConfig sessionConfig = new ServerConfig();
        sessionConfig.load(context);
        walletKey = sessionConfig.walletKey;
        try {
            // A failure here is swallowed, so the picker still opens even without the styled
            // action bar.
            setupActionBar();
        } catch (Exception e) {
            e.printStackTrace();
        }
        userSession = new UserSession(context);

        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        // The result comes back to onActivityResult with request code 1001.
        startActivityForResult(intent, 1001);
    }
}
