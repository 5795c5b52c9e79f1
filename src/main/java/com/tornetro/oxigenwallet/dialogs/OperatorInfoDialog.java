/*
 * Shows a modal information dialog built from the shared dialog_info layout, with a header image,
 * heading, scrollable body text and one or two buttons. There are two separate sets of settings:
 * the positional constructors fill the fields read by showDialog, while DialogBuilder and the
 * getters and setters fill the fields read by showBuilderDialog. Both show methods need an
 * Activity as context, skip showing when it is finishing, and on dismissal may finish the host and
 * call the OK listener. Button taps can start activities named by fully qualified class name,
 * resolved through getActivityFromClassName.
 */
package com.tornetro.oxigenwallet.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.tornetro.oxigenwallet.GenericWebView;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.UrlManager;
import com.tornetro.oxigenwallet.VirtualVisaCard.OKCallBackListener;

public class OperatorInfoDialog {

    /**
     * Passed to setCancelable when the dialog is created; only the eight-argument constructor
     * changes it from true.
     */
    private boolean isCancellable = true;
    private boolean closeActivity = false;
    /**
     * Settings read only by showDialog; the builder path uses text, header and btnText instead.
     */
    private String heading_text, info_text, btn_text;
    private Context context;
    private int image;
    private OKCallBackListener listener;
    /**
     * Settings from DialogBuilder, read by showBuilderDialog. Activity and cancelActivity hold
     * fully qualified class names, not activity names.
     */
    private String text;
    private String header;
    private String btnText;
    private String activity;
    private boolean isKnowMoreVisible;
    /**
     * Image resource for the builder dialog; showDialog uses image instead.
     */
    private int drawable;
    /**
     * Header colour flag read by both show methods, which test it differently. showDialog tints
     * only for 2, so the five-argument constructor's default of 1 keeps the layout colour.
     * showBuilderDialog tints for any non-zero value, and the builder leaves it at 0 unless set.
     */
    private int backgroundColor;
    private String cancelActivity;
    private String blueButtonText;
    private String homeActivity;
    /**
     * When true, the body text is aligned left instead of using the layout's gravity; it can only
     * be set through setLeftAlign.
     */
    private boolean leftAlign;

    public OperatorInfoDialog(Context context) {
        this.context=context;
    }

    /**
     * Copies every builder setting except leftAlign, closeActivity, listener and isCancellable,
     * which keep their defaults (false, false, null, true) unless set through setters afterwards.
     */
    public OperatorInfoDialog(@NonNull DialogBuilder dialogBuilder) {
        this.context = dialogBuilder.context;
        this.backgroundColor = dialogBuilder.headerBackgroundColor;
        this.drawable = dialogBuilder.drawable;
        this.text = dialogBuilder.text;
        this.header = dialogBuilder.header;
        this.btnText = dialogBuilder.btnText;
        this.isKnowMoreVisible = dialogBuilder.isKnowMoreVisible;
        this.activity = dialogBuilder.activity;
        this.cancelActivity = dialogBuilder.cancelActivity;
        this.blueButtonText = dialogBuilder.blueButtonText;
        this.homeActivity = dialogBuilder.homeActivity;
    }

    public void setCloseActivity(boolean closeActivity) {
        this.closeActivity = closeActivity;
    }

    public void setLeftAlign(boolean leftAlign) {
        this.leftAlign = leftAlign;
    }

    /**
     * Base constructor for the showDialog path; the other positional constructors chain to it and
     * then add closeActivity, the listener or isCancellable.
     */
    public OperatorInfoDialog(String txt, String heading, Context ctx, int image, String button, int backgroundColor) {
        this.info_text = txt;
        this.context = ctx;
        this.heading_text = heading;
        this.image = image;
        this.btn_text = button;
        this.backgroundColor = backgroundColor;
    }

    public OperatorInfoDialog(String txt, String heading, Context ctx, int image, String button) {
        this(txt, heading, ctx, image, button,1);
    }

    public OperatorInfoDialog(String info_text, String heading_text, Context context, int image, String btn_text, int backgroundColor, boolean closeActivity) {
        this(info_text, heading_text, context, image, btn_text, backgroundColor);
        this.closeActivity = closeActivity;
    }

    public OperatorInfoDialog(String info_text, String heading_text, Context context, int image, String btn_text, int backgroundColor, OKCallBackListener listener) {
        this(info_text, heading_text, context, image, btn_text, backgroundColor);
        this.listener = listener;
    }

    public OperatorInfoDialog(String info_text, String heading_text, Context context, int image, String btn_text, int backgroundColor, OKCallBackListener listener, boolean isCancellable) {
        this(info_text, heading_text, context, image, btn_text, backgroundColor);
        this.isCancellable = isCancellable;
        this.listener = listener;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public int getHeaderIcon() {
        return drawable;
    }

    public void setHeaderIcon(int headerIcon) {
        this.drawable = headerIcon;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getBtnText() {
        return btnText;
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }

    public boolean isKnowMoreVisible() {
        return isKnowMoreVisible;
    }

    public void setKnowMoreVisible(boolean knowMoreVisible) {
        isKnowMoreVisible = knowMoreVisible;
    }

    public String getCancelActivity() {
        return cancelActivity;
    }

    public void setCancelActivity(String cancelActivity) {
        this.cancelActivity = cancelActivity;
    }

    public String getBlueButtonText() {
        return blueButtonText;
    }

    public void setBlueButtonText(String blueButtonText) {
        this.blueButtonText = blueButtonText;
    }

    public String getHomeActivity() {
        return homeActivity;
    }

    public void setHomeActivity(String homeActivity) {
        this.homeActivity = homeActivity;
    }

    /**
     * Shows the dialog from the positional settings. Empty heading, body or button text keeps the
     * layout's own text, and the OK button only dismisses, so closing and the callback happen in
     * the dismiss listener.
     */
    public void showDialog() {
        try {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_info);
            dialog.setCancelable(isCancellable);
            dialog.getWindow().setBackgroundDrawableResource(R.drawable.transparent_bg);
            // a background color of 2 marks a success dialog
            if (backgroundColor==2)
                dialog.findViewById(R.id.topLayout).setBackgroundColor(ContextCompat.getColor(context, R.color.successful));
            TextView text1 = (TextView) dialog.findViewById(R.id.dialog_text1);
            if (leftAlign)
                text1.setGravity(Gravity.LEFT);

            TextView txtHeading = (TextView) dialog.findViewById(R.id.dialog_heading_text);
            ImageView dialogImage = dialog.findViewById(R.id.dialogImage);
            dialogImage.setImageResource(image);
            text1.setMovementMethod(new ScrollingMovementMethod());

            if (!TextUtils.isEmpty(info_text))
                text1.setText(info_text);

            if (!TextUtils.isEmpty(heading_text))
                txtHeading.setText(heading_text);

            final TextView btnOkay = (TextView) dialog.findViewById(R.id.btn_okay);

            if (!TextUtils.isEmpty(btn_text))
                btnOkay.setText(btn_text);
            btnOkay.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setCancelable(false);
            // The cast requires an Activity context; any other context throws here before show,
            // the catch below swallows it, and no dialog appears.
            if(!((Activity)context).isFinishing())
                dialog.show();
            // Registered after show but before any tap can run, so every dismissal, not just the
            // OK button, finishes the host when closeActivity is set and then calls the listener.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (closeActivity)
                        ((Activity) context).finish();
                    if(listener!=null)
                        listener.onOkClicked();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shows the dialog from the builder settings. Unlike showDialog, a second "know more" button
     * can be shown and the grey button can open an activity.
     */
    public void showBuilderDialog() {
        try {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_info);
            dialog.setCancelable(isCancellable);
            dialog.getWindow().setBackgroundDrawableResource(R.drawable.transparent_bg);
            if (backgroundColor!=0)
                dialog.findViewById(R.id.topLayout).setBackgroundColor(ContextCompat.getColor(context, R.color.successful));
            TextView text1 = dialog.findViewById(R.id.dialog_text1);
            if (leftAlign)
                text1.setGravity(Gravity.LEFT);
            TextView txtHeading = dialog.findViewById(R.id.dialog_heading_text);

            TextView knowMore = dialog.findViewById(R.id.btn_know_more);
            TextView btnOkay = dialog.findViewById(R.id.btn_okay);
            // Set before the visibility check, so a custom label is also what the click handler
            // compares against link_now.
            if (blueButtonText!=null)
                knowMore.setText(blueButtonText);
            // With the blue button shown, the grey button becomes a cancel button. A non-empty
            // btnText set further down replaces that cancel label.
            if (isKnowMoreVisible) {
                knowMore.setVisibility(View.VISIBLE);
                btnOkay.setBackground(context.getResources().getDrawable(R.drawable.bg_btn_grey));
                btnOkay.setText(context.getText(R.string.cancel));
                knowMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The button's current label picks the action. Any label other than
                        // link_now opens the retail stores page in GenericWebView, with an empty
                        // URL if none is configured. The link_now label opens cancelActivity over
                        // a cleared top, passes homeActivity as the "home" extra when present, and
                        // finishes the host.
                        if (!knowMore.getText().equals(context.getString(R.string.link_now)))
                        {
                            final String retail_stores_url = UrlManager.getInstance(context.getApplicationContext()).getRetail_stores_url();

                            final Intent kycIntent = new Intent(context, GenericWebView.class);
                            kycIntent.putExtra("web_url", TextUtils.isEmpty(retail_stores_url) ? "" : retail_stores_url);
                            kycIntent.putExtra("web_header", context.getResources().getString(R.string.kycwebview_head));
                            kycIntent.putExtra("", "1");
                            kycIntent.putExtra("login_required", false);
                            context.startActivity(kycIntent);
                        }else{
                            if (homeActivity != null){
                                context.startActivity(new Intent(context, getActivityFromClassName(cancelActivity)).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("home", homeActivity));
                            } else {
                                context.startActivity(new Intent(context, getActivityFromClassName(cancelActivity)).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                            }
                            ((Activity)context).finish();
                        }
                        // Runs after either branch, so the dialog closes even when only a web page
                        // was opened.
                        dialog.dismiss();
                    }
                });
            }
            ImageView dialogImage = dialog.findViewById(R.id.dialogImage);
            dialogImage.setImageResource(drawable);
            text1.setMovementMethod(new ScrollingMovementMethod());
            if (!TextUtils.isEmpty(text))
                text1.setText(text);
            if (!TextUtils.isEmpty(header))
                txtHeading.setText(header);
            if (!TextUtils.isEmpty(btnText))
                btnOkay.setText(btnText);
            // With an activity class name set, the grey button opens it with CLEAR_TOP and
            // finishes the host before dismissing. Otherwise it only dismisses.
            btnOkay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (activity != null) {
                        context.startActivity(new Intent(context, getActivityFromClassName(activity)).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        ((Activity)context).finish();
                        dialog.dismiss();
                    }else {
                        dialog.dismiss();
                    }
                }
            });
            dialog.setCancelable(false);
            if(!((Activity)context).isFinishing())
                dialog.show();
            // Same dismissal handling as showDialog. Because a grey button that opens an activity
            // has already finished the host, closeActivity matters mainly for a plain dismiss.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (closeActivity)
                        ((Activity) context).finish();
                    if(listener!=null)
                        listener.onOkClicked();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Resolves a fully qualified class name for an Intent target; an unknown name prints the stack
     * trace and returns null instead of throwing.
     */
    private Class<?> getActivityFromClassName(String className) {
        Class targetActivity=null;
        try {
            targetActivity = Class.forName(className);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        return targetActivity;
    }


    /**
     * Fluent builder: each setter stores one value and returns the same builder, and build passes
     * it to the OperatorInfoDialog constructor, which copies the fields. Unset values stay at Java
     * defaults: null strings, 0 ids and colour, false visibility.
     */
    public static class DialogBuilder {
        private Context context;
        private int drawable;
        private int headerBackgroundColor;
        private String header;
        private String text;
        private boolean isKnowMoreVisible;
        private String btnText;
        private String activity;
        private String cancelActivity;
        private String blueButtonText;
        private String homeActivity;

        public DialogBuilder with(Context context)
        {
            this.context = context;
            return this;
        }

        /**
         * Drawable resource id for the header image; left at 0 if never set.
         */
        public DialogBuilder icon(int drawable)
        {
            this.drawable = drawable;
            return this;
        }

        /**
         * Any non-zero value gives the success header colour in showBuilderDialog; the actual
         * number is not used as a colour.
         */
        public DialogBuilder setHeaderBackgroundColor(int bgColor)
        {
            this.headerBackgroundColor = bgColor;
            return this;
        }

        public DialogBuilder setHeader(String header)
        {
            this.header = header;
            return this;
        }

        public DialogBuilder text(String text)
        {
            this.text = text;
            return this;
        }

        public DialogBuilder isKnowMoreVisible(boolean isKnowMoreVisible)
        {
            this.isKnowMoreVisible = isKnowMoreVisible;
            return this;
        }

        public DialogBuilder buttonText(String text)
        {
            this.btnText = text;
            return this;
        }

        /**
         * Takes a fully qualified class name that the grey OK button opens, clearing the top,
         * before finishing the host.
         */
        public DialogBuilder openActivityOnGreyButtonClicked(String activity)
        {
            this.activity = activity;
            return this;
        }

        /**
         * Passed as the "home" extra when the blue button opens its activity; without it the extra
         * is left out.
         */
        public DialogBuilder homeActivity(String homeActivity) {
            this.homeActivity = homeActivity;
            return this;
        }

        /**
         * Stored as cancelActivity. It is opened only when the blue button's label equals
         * link_now; other labels open the retail stores web page instead.
         */
        public DialogBuilder openActivityOnBlueButtonClicked(String  activity)
        {
            this.cancelActivity = activity;
            return this;
        }

        /**
         * Also decides the blue button's action, since its click handler compares the label with
         * link_now.
         */
        public DialogBuilder setBlueButtonText(String buttonText)
        {
            this.blueButtonText = buttonText;
            return this;
        }

        /**
         * Each call returns a new dialog object, so one builder can produce several dialogs with
         * the same settings.
         */
        public OperatorInfoDialog build()
        {
            return new OperatorInfoDialog(this);
        }
    }
}
