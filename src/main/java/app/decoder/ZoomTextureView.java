/*
 * A TextureView that handles its own touches. Each event goes first to touchListener. While touch
 * is enabled, a one-finger swipe reports a direction byte to moveListener, a two-finger move
 * pinch-scales the view, and moves pan the view by shifting its pivot. State carries across events
 * in pointerCount, the start point, startSpacing and scale. Only pinch moves write scale, which
 * stays 0 until the first one, so swipes are reported only before any pinch.
 */
package app.decoder;

import android.content.Context;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ZoomTextureView extends TextureView implements View.OnTouchListener {

    /**
     * Holds the down point of the gesture, or the last move point once scale is nonzero.
     */
    public double startX;

    public double startY;

    /**
     * Holds the finger distance at the previous pinch step.
     */
    public double startSpacing;

    /**
     * Holds the last pinch result before clamping, so a value of 3 or more is kept here even
     * though it is not applied to the view.
     */
    public float scale;

    public Function1 touchListener;

    public Function1 moveListener;

    public boolean canTouch = true;

    /**
     * Counts fingers through down and pointer events. Moves made with a count other than 1 or 2
     * are ignored.
     */
    public int pointerCount;

    public ZoomTextureView(Context context) {
        super(context, null, 0);
        Intrinsics.checkNotNullParameter(context, "context");
        setOnTouchListener(this);
    }

    /**
     * Returns the distance between the first two pointers, or 0 unless exactly two are down. For
     * example, pointers at (0,0) and (3,4) give 5.
     */
    public static double spacing(MotionEvent event) {
        double spacing = 0.0;
        if (event.getPointerCount() == 2) {
            float x = event.getX(0) - event.getX(1);
            double y = event.getY(0) - event.getY(1);
            spacing = Math.sqrt(x * x + y * y);
        }
        return spacing;
    }

    /**
     * Adds the offset to the pivot, then pulls it back into the view with one branch per sign
     * combination. With width 100 and height 50, (-5, -3) becomes (0, 0) and (110, 20) becomes
     * (100, 20).
     */
    public final void movePivot(float moveX, float moveY) {
        float pivotX = getPivotX() + moveX;
        float pivotY = getPivotY() + moveY;
        if (pivotX < 0.0f && pivotY < 0.0f) {
            pivotX = 0.0f;
            pivotY = 0.0f;
        } else if (pivotX > 0.0f && pivotY < 0.0f) {
            if (pivotX > getWidth()) {
                pivotX = (float) getWidth();
            }
            pivotY = 0.0f;
        } else if (pivotX < 0.0f && pivotY > 0.0f) {
            if (pivotY > getHeight()) {
                pivotY = (float) getHeight();
            }
            pivotX = 0.0f;
        } else {
            if (pivotX > getWidth()) {
                pivotX = (float) getWidth();
            }
            if (pivotY > getHeight()) {
                pivotY = (float) getHeight();
            }
        }
        setPivotX(pivotX);
        setPivotY(pivotY);
    }

    public final float getScale() {
        return scale;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        Function1 listener = this.touchListener;
        if (listener != null) {
            listener.invoke(event);
        }
        if (!this.canTouch) {
            return false;
        }
        // Masking drops the pointer-index bits, so a second finger going down or up matches
        // ACTION_POINTER_DOWN or ACTION_POINTER_UP whichever finger it is.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                this.pointerCount = 1;
                this.startX = event.getX();
                this.startY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // a single-finger swipe without zoom reports its direction
                if (this.pointerCount == 1 && this.scale == 0.0f) {
                    // The delta is start minus end, so a positive dx means the finger moved left.
                    // A start of 200 and an end of 120 give 80, reported as 0 when dy is smaller.
                    // Ties count as horizontal, and a tap with no movement reports nothing.
                    float dx = (float) (this.startX - ((double) event.getX()));
                    float dy = (float) (this.startY - ((double) event.getY()));
                    if (Math.abs(dx) >= Math.abs(dy)) {
                        if (dx > 0.0f) {
                            Function1 leftListener = this.moveListener;
                            if (leftListener != null) {
                                leftListener.invoke((byte) 0);
                            }
                        } else if (dx < 0.0f) {
                            Function1 rightListener = this.moveListener;
                            if (rightListener != null) {
                                rightListener.invoke((byte) 1);
                            }
                        }
                    } else if (dy > 0.0f) {
                        // A positive dy means the finger moved up and is reported as 2; a downward
                        // swipe is reported as 3.
                        Function1 upListener = this.moveListener;
                        if (upListener != null) {
                            upListener.invoke((byte) 2);
                        }
                    } else if (dy < 0.0f) {
                        Function1 downListener = this.moveListener;
                        if (downListener != null) {
                            downListener.invoke((byte) 3);
                        }
                    }
                }
                // Every lift of the last finger ends the gesture, so the count and start point
                // reset whether or not a swipe was reported.
                this.pointerCount = 0;
                this.startX = 0.0d;
                this.startY = 0.0d;
                break;
            case MotionEvent.ACTION_MOVE:
                // One finger only pans; zero fingers, or three or more, return before the pan.
                switch (this.pointerCount) {
                    case 1:
                        break;
                    case 2:
                        double current = spacing(event);
                        // The spacing change is divided by the view width and added to the current
                        // scale. With width 1000, fingers moving from 200 to 300 apart take the
                        // scale from 1.0 to 1.1.
                        double spacing = (current - this.startSpacing) / ((double) getWidth());
                        this.startSpacing = current;
                        float newValue = (float) (((double) getScaleX()) + spacing);
                        this.scale = newValue;
                        // Only values strictly between 1 and 3 are applied. A value below 1 resets
                        // the view to 1, and exactly 1, or 3 and above, leave the view as it is.
                        if (newValue > 1.0f && newValue < 3.0f) {
                            setScale(this.scale);
                            break;
                        } else if (newValue < 1.0f) {
                            setScale(1.0f);
                            break;
                        } else {
                            break;
                        }
                    default:
                        return true;
                }
                // Shifts the pivot by the finger's travel since the start point, in the direction
                // opposite to the finger's movement.
                movePivot((float) (this.startX - ((double) event.getX())), (float) (this.startY - ((double) event.getY())));
                // Once zoomed, the next move pans from this one; unzoomed, the down point is kept
                // for the swipe on up.
                if (this.scale != 0.0f) {
                    this.startX = event.getX();
                    this.startY = event.getY();
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // This is the baseline for pinch zoom: the first move measures spacing against the
                // distance when the second finger landed, each later move against the move before.
                this.startSpacing = spacing(event);
                this.pointerCount++;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting one of two fingers leaves a count of 1, so further moves pan without
                // scaling.
                this.pointerCount--;
                break;
        }
        return true;
    }

    /**
     * With false, onTouch only notifies touchListener and then returns false.
     */
    public final void setIsCanTouch(boolean isMove) {
        this.canTouch = isMove;
    }

    public final void setMoveListener(Function1 listener) {
        this.moveListener = listener;
    }

    /**
     * This overloads View.setOnTouchListener: this version sets the Kotlin observer, while the
     * constructor's call with this wires the view's own handler. A null listener is rejected.
     */
    public final void setOnTouchListener(Function1 listener) {
        Intrinsics.checkNotNullParameter(listener, "block");
        this.touchListener = listener;
    }

    public final void setScale(float value) {
        setScaleX(value);
        setScaleY(value);
    }

    public final void setScaleListener(ScaleListener listener) {
    }
}
