/*
 * A plain AppCompatEditText subclass that adds no behaviour of its own.
 */
package com.tornetro.oxigenwallet.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The text field of forms that keep part of their text themselves (the IFSC field puts back the
 * bank's first four characters); it is laid out in XML.
 */
public class ExtendedEditText extends AppCompatEditText {

    /**
     * The only constructor is the two-argument one that the layout inflater calls.
     */
    public ExtendedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
