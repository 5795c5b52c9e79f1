/*
 * A text view that adds nothing to AppCompatTextView; its two constructors cover creation from
 * code and inflation from layout attributes.
 */
package com.dalrinex.sdk.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** The chat's text view. */
public class NikiTextView extends AppCompatTextView {
    public NikiTextView(Context context) {
        super(context);
    }

    public NikiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
