/*
 * Shows modal OK dialogs. One overload hands the message to OperatorInfoDialog with a fixed title
 * and icon. The other two build a custom-layout Dialog and differ only in how they handle an empty
 * title and in setting a top icon. In both of these, pressing OK either dismisses the dialog or,
 * for one exact logged-in-elsewhere message, clears the stored session values and restarts
 * DashboardActivity.
 */
package com.tornetro.oxigenwallet.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.BadTokenException;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.dashboard.DashboardActivity;
import com.tornetro.oxigenwallet.dialogs.OperatorInfoDialog;

@SuppressLint("SimpleDateFormat")
public class DialogUtils {

	/**
	 * Stored by the constructor; each method uses the context passed to it instead.
	 */
	private Context context;

	public DialogUtils(Context context) {
		this.context = context;
	}

    public void showOkDialog(Context context, String message) {
		new OperatorInfoDialog(message, "Oops!", context, R.drawable.insufficient_funds, context.getResources().getString(R.string.ok_capitalize)).showDialog();
    }

	public void showOkDialog(Context context, String msg, String title) {

		final Context contexts = context;
		final Dialog dialog = new Dialog(contexts);

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawableResource(R.drawable.transparentbg);
		dialog.setContentView(R.layout.dialog_custom_background);
		final TextView txtAlertMsg = (TextView) dialog.findViewById(R.id.textView2);
		txtAlertMsg.setText(msg);

		// An empty or null title blanks the title text but keeps its view in the layout.
		if(!TextUtils.isEmpty(title)) {
            final TextView txtTitle = (TextView) dialog.findViewById(R.id.textView1);
            txtTitle.setText(title);
        }
		else {
            final TextView txtTitle = (TextView) dialog.findViewById(R.id.textView1);
            txtTitle.setText("");
        }
        final Button okButton = (Button) dialog.findViewById(R.id.okButton);

		okButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// An exact string match decides the logout path, so any change to the sender's
					// wording makes OK only dismiss the dialog.
					if(msg.equals("You have logged into another device cannot login with same user name and password")){
						Intent intentDash = new Intent(contexts, DashboardActivity.class);

						SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(contexts.getApplicationContext());
						SharedPreferences.Editor editor = prefs.edit();
						// Session values written and removed together in one editor, applied
						// asynchronously by apply().
						editor.putBoolean("logoutFlag",false);
						editor.putBoolean("logoutActivity",true);

						editor.putString("MobileNo", "");
						editor.remove("walletID");
						editor.remove("FCUID");
						editor.remove("socialConnect");

						// Removes keys starImage1 to starImage5.
						for (int i = 0; i < 5; i++)
							editor.remove("starImage" + (i + 1));

						editor.apply();
						// CLEAR_TOP with SINGLE_TOP reuses an existing DashboardActivity and pops
						// the activities above it, instead of stacking a new one.
						intentDash.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
								| Intent.FLAG_ACTIVITY_SINGLE_TOP);
						contexts.startActivity(intentDash);
						((Activity) context).finish();
					}
					else
						dialog.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

        // Back presses and outside touches can't close the dialog, so the OK button is the only
        // way out.
        dialog.setCancelable(false);
        
        try {
        	// Showing a dialog on a finishing activity raises BadTokenException, so the dialog is
        	// skipped then. A non-Activity context fails this cast, which the generic catch
        	// absorbs, and no dialog appears.
        	boolean b = ((Activity) contexts).isFinishing();
    			if(!b)
    				dialog.show();
		}catch(BadTokenException e){  
             e.printStackTrace();
	    }catch (Exception e) {
             e.printStackTrace();
		}	
	}

	public void showOkDialog(Context context, String msg, String title, int imageID) {

		final Context contexts = context;
		final Dialog dialog = new Dialog(contexts);

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawableResource(R.drawable.transparentbg);
		dialog.setContentView(R.layout.dialog_custom_background);
		final TextView txtAlertMsg = (TextView) dialog.findViewById(R.id.textView2);
		txtAlertMsg.setText(msg);

		if(!TextUtils.isEmpty(title)) {
            final TextView txtTitle = (TextView) dialog.findViewById(R.id.textView1);
            txtTitle.setText(title);
        }
		else {
            final TextView txtTitle = (TextView) dialog.findViewById(R.id.textView1);
            // INVISIBLE hides the empty title but keeps its space, so the layout height stays the
            // same as with a title.
            txtTitle.setVisibility(View.INVISIBLE);
        }
        final Button okButton = (Button) dialog.findViewById(R.id.okButton);
		// A missing topIcon view or a bad resource id is silently ignored, and the layout's
		// default icon stays.
		try {
			ImageView topIcon = (ImageView) dialog.findViewById(R.id.topIcon);
			topIcon.setImageResource(imageID);
		}catch (Exception e){}

		okButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					if(msg.equals("You have logged into another device cannot login with same user name and password")){
						Intent intentDash = new Intent(contexts, DashboardActivity.class);

						SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(contexts.getApplicationContext());
						SharedPreferences.Editor editor = prefs.edit();
						editor.putBoolean("logoutFlag",false);
						editor.putBoolean("logoutActivity",true);

						editor.putString("MobileNo", "");
						editor.remove("walletID");
						editor.remove("FCUID");
						editor.remove("socialConnect");

						for (int i = 0; i < 5; i++)
							editor.remove("starImage" + (i + 1));

						editor.apply();
						intentDash.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
								| Intent.FLAG_ACTIVITY_SINGLE_TOP);
						contexts.startActivity(intentDash);
						((Activity) context).finish();
					}
					else
						dialog.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

        dialog.setCancelable(false);

        try {
        	boolean b = ((Activity) contexts).isFinishing();
    			if(!b)
    				dialog.show();
		}catch(BadTokenException e){
             e.printStackTrace();
	    }catch (Exception e) {
             e.printStackTrace();
		}
	}
}
