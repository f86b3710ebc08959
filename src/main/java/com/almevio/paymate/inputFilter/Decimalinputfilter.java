/*
 * Android calls filter on every edit. It rebuilds the text the edit would produce, then either
 * accepts the edit or cancels it.
 */
package com.almevio.paymate.inputFilter;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Refuses an edit that would leave more digits after the decimal point than allowed. With 0
 * digits allowed no point can be typed, so only whole numbers are accepted.
 */
public class Decimalinputfilter implements InputFilter {
    int digitsAfterPoint;

    public Decimalinputfilter(int digitsAfterPoint) {
        this.digitsAfterPoint = digitsAfterPoint;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // The text as it would read after this edit.
        String result = dest.subSequence(0, dstart).toString()
                + source.subSequence(start, end).toString()
                + dest.subSequence(dend, dest.length()).toString();
        // Only the first point is found, and everything after it counts as fraction digits. With a
        // limit of 2, typing 5 at the end of 12.34 gives 12.345, which has three digits after the
        // point at index 2, so the edit is refused.
        int point = result.indexOf('.');
        if (point < 0) {
            // Returning null tells the framework to take the edit unchanged.
            return null;
        }
        if (digitsAfterPoint == 0 || result.length() - point - 1 > digitsAfterPoint) {
            // Keep the field as it was.
            return dest.subSequence(dstart, dend);
        }
        return null;
    }
}
