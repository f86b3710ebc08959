/*
 * Draws a fixed grey row of three dots with no animation. onMeasure asks for a 45dp square, which
 * the parent's measure specs may change through resolveSize. onDraw then fits three filled circles
 * into the area inside the padding, centred on both axes, with the radius set by whichever of
 * width or height is tighter.
 */
package com.almevio.paymate.widget.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The loading indicator: three dots in a row. It is drawn still, with no running animation, so
 * it costs nothing while it waits and leaves no endless frame callbacks behind.
 */
public class AVLoadingIndicatorView extends View {

    private static final int DEFAULT_SIZE_DP = 45;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#9E9E9E"));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // At density 2 this is 90 pixels. resolveSize keeps it under AT_MOST unless the limit is
        // smaller, and replaces it with the given size under EXACTLY.
        int size = (int) (DEFAULT_SIZE_DP * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Three dots share the width, each with a gap of half its radius.
        float radius = Math.min(width / 7f, height / 2f);
        float cy = getPaddingTop() + height / 2f;
        float cx = getPaddingLeft() + width / 2f;
        // Centres sit 2.5 radii apart. With a 90 by 90 area, the radius is min(12.86, 45) = 12.86,
        // the step is 32.1, and the row spans 7 radii, exactly the width.
        float step = radius * 2.5f;
        for (int i = -1; i <= 1; i++) {
            canvas.drawCircle(cx + i * step, cy, radius, paint);
        }
    }
}
