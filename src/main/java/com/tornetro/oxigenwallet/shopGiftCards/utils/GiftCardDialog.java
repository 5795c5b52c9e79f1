/*
 * Builds and shows a one-button info dialog with a heading, scrollable body text, an image and an
 * optional green top area. The constructors only store the texts, image resource and background
 * code. showDialog inflates the dialog_info layout, fills whichever texts are non-empty, and wires
 * the button to finish the host activity and then dismiss the dialog. The context must be an
 * Activity, and the button click also casts it to BaseActivity.
 */
package com.tornetro.oxigenwallet.shopGiftCards.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.oxigenwallet.R;

public class GiftCardDialog {

    private Context context;
    private String heading_text;
    private String info_text;
    private int image;
    private String btn_text;
    private int backgroundColor;

    public GiftCardDialog(String info_text, String heading_text, Context context,
                          int image, String btn_text) {
        // Passes background code 1, which showDialog treats like any value other than 2, so the
        // layout keeps its own top background.
        this(info_text, heading_text, context, image, btn_text, 1);
    }


    public GiftCardDialog(String info_text, String heading_text, Context context,
                          int image, String btn_text, int backgroundColor) {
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
            dialog.getWindow().setBackgroundDrawableResource(R.drawable.transparent_bg);

            // Only code 2 recolours topLayout with the successful colour; any other value leaves
            // the layout default.
            if (backgroundColor == 2) {
                RelativeLayout layout = dialog.findViewById(R.id.topLayout);
                layout.setBackgroundColor(ContextCompat.getColor(context, R.color.successful));
            }

            TextView dialog_text = dialog.findViewById(R.id.dialog_text1);
            TextView heading_text_view = (TextView) dialog.findViewById(R.id.dialog_heading_text);
            ImageView image_view = (ImageView) dialog.findViewById(R.id.dialogImage);
            image_view.setImageResource(image);

            dialog_text.setMovementMethod(new ScrollingMovementMethod());

            // Null or empty strings are skipped, so the layout's default heading, body and button
            // texts stay in place.
            if (!TextUtils.isEmpty(info_text))
                dialog_text.setText(info_text);
            if (!TextUtils.isEmpty(heading_text))
                heading_text_view.setText(heading_text);
            TextView txv_Dialog_button = (TextView) dialog.findViewById(R.id.btn_okay);

            if (!TextUtils.isEmpty(btn_text))
                txv_Dialog_button.setText(btn_text);
            // The click finishes the host activity before dismissing, so closing the dialog also
            // closes the screen that showed it.
            txv_Dialog_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((BaseActivity) context).finish();
                    dialog.dismiss();
                }
            });

            // Overrides the earlier setCancelable(true), so back presses and outside taps do not
            // close the dialog and only the button does.
            dialog.setCancelable(false);
            // If the activity is already finishing, the dialog is built but never shown.
            if (!((Activity) context).isFinishing()) {
                dialog.show();
            }
        } catch (Exception e) {
            // Any failure, such as a context that is not an Activity, is printed and no dialog
            // appears.
            e.printStackTrace();
        }
    }

    interface CallBackInterface {
        void finishActivity();
    }
}
