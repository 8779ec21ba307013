package com.peltero.treecollage.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * An ImageView whose picture the user zooms with two fingers and pans with one, inside the view's
 * bounds. A touch that does neither stays a tap or a long press for the view's listeners.
 */
public class TouchImageView extends ImageView {

    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final int touchSlop;
    /**
     * The scale type from the layout, put back for each new picture.
     */
    private ScaleType fitScaleType;
    private float downX, downY, lastX, lastY;
    /** True once the current touch zooms or pans; it then no longer clicks. */
    private boolean moving;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Read before anything switches the view to MATRIX.
        fitScaleType = getScaleType();
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scaling about the fingers' focus point keeps the spot between them in place.
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
                        detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    /** A new picture is shown whole again, as the layout fits it. */
    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Null while the super constructor sets a picture from the layout, because fitScaleType is
        // assigned after it.
        if (fitScaleType != null) {
            setScaleType(fitScaleType);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to the detector first, so it tracks the pointers before any move
        // starts.
        scaleDetector.onTouchEvent(event);
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = lastY = y;
                moving = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger always starts moving, even before the touch slop is passed.
                startMoving(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The pan goes on from the finger that stays down.
                int stays = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(stays);
                lastY = event.getY(stays);
                break;
            case MotionEvent.ACTION_MOVE:
                // Until the finger passes the touch slop, the touch may still be a tap.
                if (!moving && Math.hypot(x - downX, y - downY) > touchSlop) {
                    startMoving(event);
                }
                // With two fingers the detector handles the zoom; only a single finger pans.
                if (moving && event.getPointerCount() == 1) {
                    matrix.postTranslate(x - lastX, y - lastY);
                    setImageMatrix(matrix);
                }
                lastX = x;
                lastY = y;
                break;
        }
        // Once moving, the events no longer reach the view's own click and long-press handling.
        return moving || super.onTouchEvent(event);
    }

    /** Takes over the picture as it is shown now, and ends the tap or long press. */
    private void startMoving(MotionEvent event) {
        if (moving) {
            return;
        }
        moving = true;
        // Copies the matrix that the fit scale type produced, so switching to MATRIX makes no
        // visible jump.
        matrix.set(getImageMatrix());
        setScaleType(ScaleType.MATRIX);
        setImageMatrix(matrix);
        // The cancel makes the view drop its pressed state and its pending long press.
        MotionEvent cancel = MotionEvent.obtain(event);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancel);
        cancel.recycle();
    }
}
