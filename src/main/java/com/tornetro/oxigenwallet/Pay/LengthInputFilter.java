/*
 * Drops every character that is not a letter, digit or space from typed or pasted text; the
 * activity argument is not used.
 */
package com.tornetro.oxigenwallet.Pay;

import android.text.InputFilter;
import android.text.Spanned;

/** Keeps only letters, digits and spaces in an answer that opens with its parent. */
class LengthInputFilter implements InputFilter {

    LengthInputFilter(BroadbandActivity activity) {
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (Character.isLetterOrDigit(c) || c == ' ') kept.append(c);
        }
        // Returning null keeps the input unchanged; otherwise the kept characters replace it, e.g.
        // "A-1 b" becomes "A1 b".
        return kept.length() == end - start ? null : kept;
    }
}
