/*
 * Clickable text span that draws its link in the app's blue colour without an underline;
 * subclasses supply the click behaviour.
 */
package com.tornetro.oxigenwallet.utils;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.tornetro.oxigenwallet.R;

public abstract class SpannableClickListener extends ClickableSpan {
    /**
     * Kept only to look up the colour resource each time the span is drawn.
     */
    private Context context;

    public SpannableClickListener(Context context){
        super();
        this.context = context;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // Overrides the link colour set by the superclass call above.
        ds.setColor(context.getResources().getColor(R.color.blue));
        ds.setUnderlineText(false);
    }

    @Override
    public abstract void onClick(View view);
}
