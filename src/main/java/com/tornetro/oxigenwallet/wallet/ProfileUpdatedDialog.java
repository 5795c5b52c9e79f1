/*
 * Builds and shows an information dialog with a heading, message, image and a single button. The
 * constructors only store values; showDialog inflates the layout, fills in any non-empty texts
 * and, when the colour code is 2, tints the top area. Pressing the button returns to the dashboard
 * screen and dismisses the dialog. The context must be an Activity, because showDialog casts it to
 * check whether it is finishing.
 */
package com.tornetro.oxigenwallet.wallet;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.dashboard.DashboardActivity;

public class ProfileUpdatedDialog {

	private Context context;
	private String heading_text, info_text, btn_text;
	private int image;
	/**
	 * Colour code for the top area: 2 selects the success colour, any other value leaves the
	 * layout's default.
	 */
	private int backgroundColor;

	public ProfileUpdatedDialog(String info_text, String heading_text,
                                Context context, int image, String btn_text) {
        // Defaults the colour code to 1, which keeps the layout's default top background.
        this(info_text, heading_text, context, image, btn_text,1);
	}

    public ProfileUpdatedDialog(String info_text, String heading_text,
                                     Context context, int image, String btn_text, int backgroundColor) {

        this.info_text = info_text;
        this.context = context;
        this.heading_text = heading_text;
        this.image = image;
        this.btn_text = btn_text;
        this.backgroundColor = backgroundColor;
    }
	public void showDialog() {
		try {
			final Dialog dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_info);
			dialog.setCancelable(true);
			dialog.getWindow().setBackgroundDrawableResource(
					R.drawable.transparent_bg);
            // The success tint is applied only for code 2.
            if(backgroundColor==2){
                RelativeLayout topLayout = (RelativeLayout) dialog.findViewById(R.id.topLayout);
                topLayout.setBackgroundColor(ContextCompat.getColor(context,R.color.successful));
            }

			TextView dialog_text = (TextView) dialog.findViewById(R.id.dialog_text1);
			TextView dialog_heading_text = (TextView) dialog.findViewById(R.id.dialog_heading_text);
			ImageView dialog_image = (ImageView) dialog.findViewById(R.id.dialogImage);

			dialog_image.setImageResource(image);
			// Lets a long message scroll inside its text view instead of being cut off.
			dialog_text.setMovementMethod(new ScrollingMovementMethod());

			// Empty or null texts keep the wording already set in the layout.
			if (!TextUtils.isEmpty(info_text))
				dialog_text.setText(info_text);

			if (!TextUtils.isEmpty(heading_text))
				dialog_heading_text.setText(heading_text);

			TextView btn_okay = (TextView) dialog.findViewById(R.id.btn_okay);
			if (!TextUtils.isEmpty(btn_text))
				btn_okay.setText(btn_text);

			btn_okay.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					Intent intent1 = new Intent(context, DashboardActivity.class);
                    // CLEAR_TOP with SINGLE_TOP brings an existing dashboard to the front and
                    // closes activities above it instead of starting a second copy.
                    intent1.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent1);
					dialog.dismiss();

				}
			});
			// This later call wins, so back presses and outside touches do not close the dialog;
			// only the button does.
			dialog.setCancelable(false);
			// Showing a dialog for a finishing activity can fail, so it is skipped; a non-Activity
			// context throws ClassCastException, which the catch below prints.
			if(!((Activity)context).isFinishing()) {
				dialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	interface CallBackInterface{
		void finishActivity();
	}

}
