/*
 * Draws its drawable through a single Matrix. fitImage resets it to the centred fit whenever the
 * drawable or the view size changes. The scale listener and one-finger drags post further scale
 * and translate steps onto it, and each step ends in fixTranslation so the picture stays against
 * the edges or centred. saveScale is the zoom relative to that fit, from 1 to 4, so it must be
 * reset together with the matrix, and onTouchEvent pushes the matrix to the view after every
 * event.
 */
package com.almevio.paymate.Imagewidget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that fits its picture to the view, zooms it with two fingers (up to 4 times) and
 * pans the zoomed picture with one. The picture never leaves the view's edges.
 */
public class Zoomableimageview extends ImageView {

    static final float MIN_SCALE = 1f;
    static final float MAX_SCALE = 4f;
    Matrix matrix;
    float saveScale = 1f;
    PointF last = new PointF();
    ScaleGestureDetector scaleDetector;

    public Zoomableimageview(Context context) {
        super(context);
        init(context);
    }

    public Zoomableimageview(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        matrix = new Matrix();
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The requested zoom is clamped before use. For example, at 3.5 a factor of 1.5
                // would give 5.25, so newScale becomes 4 and the matrix is scaled by 4 / 3.5,
                // about 1.14.
                float newScale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, saveScale * detector.getScaleFactor()));
                float factor = newScale / saveScale;
                saveScale = newScale;
                // Scaling around the fingers' focus point keeps that point still on screen.
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                fixTranslation();
                return true;
            }
        });
        fitImage();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The ImageView constructor can call this before init has run.
        if (matrix != null) {
            fitImage();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    /**
     * Whole picture centred in the view, unzoomed.
     */
    private void fitImage() {
        Drawable drawable = getDrawable();
        matrix.reset();
        saveScale = 1f;
        // With no drawable, a drawable without an intrinsic size, or a view not yet laid out, the
        // matrix stays at identity; onSizeChanged runs this again once the view has a size.
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0
                && getWidth() > 0 && getHeight() > 0) {
            RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, getWidth(), getHeight());
            matrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        setImageMatrix(matrix);
    }

    /**
     * A picture smaller than the view is centred; a larger one is kept covering the view.
     */
    private void fixTranslation() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        // Mapping the drawable's bounds through the current matrix gives where the picture now
        // sits on screen.
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        matrix.mapRect(rect);
        matrix.postTranslate(fixOffset(rect.left, rect.right, getWidth()), fixOffset(rect.top, rect.bottom, getHeight()));
    }

    /**
     * Worked for a 1000 px view: a picture at 100..700 is 600 wide, so the shift is 400 / 2 - 100
     * = 100, which moves it to 200..800. A picture at 50..1550 is wider than the view, so the
     * shift is -50, closing the gap on the left.
     */
    private float fixOffset(float start, float end, float viewSize) {
        float size = end - start;
        if (size <= viewSize) {
            return (viewSize - size) / 2 - start;
        }
        if (start > 0) {
            return -start;
        }
        if (end < viewSize) {
            return viewSize - end;
        }
        return 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first, so isInProgress below is current for this move.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                last.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    // The drag distance is measured from the previous event, not from the first
                    // touch.
                    matrix.postTranslate(event.getX() - last.x, event.getY() - last.y);
                    fixTranslation();
                }
                last.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Go on from the finger that stays down, so the picture does not jump.
                int stay = event.getActionIndex() == 0 ? 1 : 0;
                last.set(event.getX(stay), event.getY(stay));
                break;
        }
        setImageMatrix(matrix);
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }
}
