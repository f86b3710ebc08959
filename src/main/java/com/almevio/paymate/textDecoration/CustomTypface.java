/*
 * A TypefaceSpan that sets its own Typeface on both the drawing paint and the measuring paint, so
 * measured widths match the drawn glyphs. Any bold or italic the paint already carries that the
 * new typeface lacks is simulated with fake bold and a skew.
 */
package com.almevio.paymate.textDecoration;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

/**
 * A span that draws its text in the given typeface, e.g. a font loaded from the assets.
 */
public class CustomTypface extends TypefaceSpan {
    private final Typeface newType;

    public CustomTypface(String family, Typeface type) {
        super(family);
        newType = type;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        applyCustomTypeFace(ds, newType);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        applyCustomTypeFace(paint, newType);
    }

    /**
     * Keeps the bold and italic of the style already on the text; what the typeface cannot show is
     * faked.
     */
    private static void applyCustomTypeFace(Paint paint, Typeface tf) {
        int oldStyle;
        Typeface old = paint.getTypeface();
        if (old == null) {
            oldStyle = 0;
        } else {
            oldStyle = old.getStyle();
        }
        // These are the style bits the old style has but the new face lacks. For example, an old
        // BOLD_ITALIC (3) over a plain face (0) gives 3, so both fakes apply, while over a bold
        // face only the skew applies; a paint with no typeface counts as style 0.
        int fake = oldStyle & ~tf.getStyle();
        if ((fake & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }
        if ((fake & Typeface.ITALIC) != 0) {
            paint.setTextSkewX(-0.25f);
        }
        paint.setTypeface(tf);
    }
}
