/*
 * Shows the card terms screen. Proceed works only when the checkbox is ticked: it then records
 * acceptance through setTnxstatus, opens VVCUserRegistrationActivity and finishes itself. The
 * words from "terms" through "conditions" in the terms_vvc string become a blue, non-underlined
 * link that opens the terms page from UrlManager in WebViewActivity.
 */
package com.tornetro.oxigenwallet.VirtualVisaCard.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.base.utils.WebViewActivity;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.UrlManager;
import com.tornetro.oxigenwallet.VirtualVisaCard.VVCNetoneConstants;

public class VVCTermsAndConditionActivity extends BaseActivity {

    private Button btnProceed;
    private CheckBox chkAgree;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vvc_tnc);
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        context = this;

        if (Build.VERSION.SDK_INT >= 9) {
            // Replaces the current thread's policy with one that permits all operations. The
            // change stays in effect on that thread after this screen closes.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        chkAgree = (CheckBox) findViewById(R.id.checkbox_tnc);
        btnProceed = (Button) findViewById(R.id.btn_proceed);
        btnProceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chkAgree.isChecked()) {
                    // Acceptance is stored only when the box is ticked. Otherwise a toast asks the
                    // user to accept, and the screen stays open.
                    new VVCNetoneConstants().setTnxstatus(VVCTermsAndConditionActivity.this, true);

                    Intent due = new Intent(context, VVCUserRegistrationActivity.class);
                    startActivity(due);
                    // Finishing removes this screen from the back stack, so going back from
                    // registration does not return here.
                    finish();
                }else {
                    Toast.makeText(context, context.getResources().getString(R.string.please_select_tnc), Toast.LENGTH_LONG).show();
                }
            }
        });
        initialiseToolBar(true, "Prepaid VISA Card", false);

        String text = getResources().getString(R.string.terms_vvc);
        final int startIndex = text.indexOf("terms");
        final int endIndex = text.indexOf("conditions") + 10;
        final TextView txvTerms = (TextView) findViewById(R.id.txv_terms);
        // LinkMovementMethod is what lets the ClickableSpan respond to taps.
        txvTerms.setMovementMethod(LinkMovementMethod.getInstance());

        // BufferType.SPANNABLE makes getText() return a Spannable, which the cast below depends
        // on.
        txvTerms.setText(text, TextView.BufferType.SPANNABLE);

        Spannable mySpannable = (Spannable) txvTerms.getText();
        ClickableSpan myClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                termsAndConditions();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.blue));
                ds.setUnderlineText(false);
                // A transparent highlight colour hides the tap highlight behind the link.
                txvTerms.setHighlightColor(getResources().getColor(R.color.transparent));
            }
        };
        mySpannable.setSpan(myClickableSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    }

    /**
     * Opens the terms URL in WebViewActivity with the terms_and_conditions title, leaving this
     * screen open underneath.
     */
    private void termsAndConditions() {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("web_header", getString(R.string.terms_and_conditions));
        intent.putExtra("web_url", UrlManager.getInstance(this).getVvc_tnc());
        startActivity(intent);
    }
}
