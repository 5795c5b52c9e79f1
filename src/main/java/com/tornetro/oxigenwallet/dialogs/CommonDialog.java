/*
 * Builds and shows a custom dialog from the dialog_two_buttons layout. The heading, message, image
 * and button labels come from constructor arguments, and button taps are routed to a
 * CommonDialogListener. Callers construct it, optionally call setBackgroundColor, then call
 * showDialog and later dismissDialog; dismissDialog does nothing until showDialog has created the
 * dialog. The buttons do not close the dialog themselves, so the listener or caller must call
 * dismissDialog.
 */
package com.tornetro.oxigenwallet.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.tornetro.oxigenwallet.R;

public class CommonDialog {
    private String info_text;
    private Context context;
    private String heading_text;
    Dialog dialog;
    private int image;
    private String positive_btn_text;
    private String negative_btn_text;
    CommonDialogListener listener;
    Drawable positiveBtnDrawable;
    Drawable negativeBtnDrawable;
    /**
     * 0 keeps the layout's own top background; showDialog acts only on the value 2.
     */
    private int backgroundColor = 0;

    public CommonDialog(String info_text, String heading_text, Context context,int image, String positive_btn_text,Drawable positiveBtnDrawable, String negative_btn_text,Drawable negativeBtnDrawable, CommonDialogListener listener)  {
        this.info_text = info_text;
        this.context = context;
        this.heading_text = heading_text;
        this.image = image;
        this.positive_btn_text = positive_btn_text;
        this.negative_btn_text = negative_btn_text;
        this.negativeBtnDrawable = negativeBtnDrawable;
        this.positiveBtnDrawable = positiveBtnDrawable;
        this.listener = listener;
    }

    /**
     * Single-button form: negative_btn_text stays null, so showDialog hides the cancel button.
     */
    public CommonDialog(String info_text, String heading_text, Context context,int image, String positive_btn_text,CommonDialogListener listener)  {
        this.info_text = info_text;
        this.context = context;
        this.heading_text = heading_text;
        this.image = image;
        this.positive_btn_text = positive_btn_text;
        this.listener = listener;
    }

    /**
     * Two-button form with default button backgrounds, because both drawables stay null.
     */
    public CommonDialog(String info_text, String heading_text, Context context,int image, String positive_btn_text, String negative_btn_text, CommonDialogListener listener)  {
        this.info_text = info_text;
        this.context = context;
        this.heading_text = heading_text;
        this.image = image;
        this.positive_btn_text = positive_btn_text;
        this.negative_btn_text = negative_btn_text;
        this.listener = listener;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void showDialog(){
        try {
            dialog = new Dialog(context);
            // Android requires window features to be requested before setContentView, so this
            // order must be kept.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // A transparent window background lets the layout's own shape and corners show.
            dialog.getWindow().setBackgroundDrawableResource(R.drawable.transparentbg);
            dialog.setContentView(R.layout.dialog_two_buttons);
            dialog.setCancelable(true);
            if(backgroundColor!=0){
                if(backgroundColor==2){
                    dialog.findViewById(R.id.topLayout).setBackgroundColor(ContextCompat.getColor(context,R.color.successful));
                }
            }
            TextView info =  dialog.findViewById(R.id.dialog_text1);
            TextView head =  dialog.findViewById(R.id.dialog_heading_text);
            ImageView dialogImage=dialog.findViewById(R.id.dialogImage);
            dialogImage.setImageResource(image);
            // Lets a long message scroll inside the TextView instead of growing the dialog.
            info.setMovementMethod(new ScrollingMovementMethod());
            // An empty string keeps whatever text the layout defines.
            if (!TextUtils.isEmpty(info_text)){
                info.setText(info_text);
            }
            if (!TextUtils.isEmpty(heading_text)){
                head.setText(heading_text);
            }

            TextView positiveButton = (TextView) dialog.findViewById(R.id.btn_okay);
            if (!TextUtils.isEmpty(positive_btn_text)){
                positiveButton.setText(positive_btn_text);
            }
            if(positiveBtnDrawable!=null){
                positiveButton.setBackgroundDrawable(positiveBtnDrawable);
            }

            TextView negetiveButton = (TextView) dialog.findViewById(R.id.btn_cancel);
            if(negativeBtnDrawable!=null){
                negetiveButton.setBackgroundDrawable(negativeBtnDrawable);
            }

            // With no negative text the cancel button is GONE, freeing its space, and it gets no
            // listener.
            if (TextUtils.isEmpty(negative_btn_text)){
                negetiveButton.setVisibility(View.GONE);
            }
            else{
                if (!TextUtils.isEmpty(negative_btn_text)){
                    negetiveButton.setText(negative_btn_text);
                }
                negetiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onDialogNegativeClick();
                    }
                });
            }
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onDialogPositiveClick();
                }
            });

            // Overrides the earlier setCancelable(true), so back presses and outside taps are
            // ignored and the dialog closes only through dismissDialog.
            dialog.setCancelable(false);
            // context must be an Activity. Showing over a finishing Activity would throw, so the
            // dialog is skipped then. A non-Activity context throws ClassCastException, which is
            // caught below, and nothing is shown.
            if((!((Activity)context).isFinishing())) {
                dialog.show();
            }
        }
        catch (Exception e){
            // Any failure while building is only logged; the dialog field may then hold a dialog
            // that was never shown.
            e.printStackTrace();
        }
    }

    public void dismissDialog(){
        if (dialog!=null){
            dialog.dismiss();
        }
    }
}
