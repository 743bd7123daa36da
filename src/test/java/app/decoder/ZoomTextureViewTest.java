/*
 * Drives a ZoomTextureView with synthetic multi-pointer MotionEvents under Robolectric and checks
 * pinch zoom, pivot panning, swipe reports and the raw touch listener. setUp lays the view out at
 * 1000 by 500 with the pivot at its centre. It also records every direction from the move listener
 * and every masked action from the touch listener into lists that the tests compare afterwards.
 * Every event goes through dispatchTouchEvent, so the view's own dispatch path decides what is
 * zoomed, panned or reported.
 */
package app.decoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ZoomTextureViewTest {
    private ZoomTextureView view;
    private final List<Object> moves = new ArrayList<>();
    private final List<Object> touches = new ArrayList<>();

    @Before
    public void setUp() {
        view = new ZoomTextureView(RuntimeEnvironment.getApplication());
        // The 1000 px width sets the zoom rate, because spacing change is divided by it: a 50 px
        // spread adds 0.05. The 0..1000 and 0..500 bounds are where the pivot is clamped.
        view.layout(0, 0, 1000, 500);
        view.setPivotX(500);
        view.setPivotY(250);
        // Kotlin function types must return Unit.INSTANCE from Java; the directions arrive as
        // bytes, which is why the swipe test compares against byte values.
        view.setMoveListener(direction -> { moves.add(direction); return Unit.INSTANCE; });
        // The masked action is recorded, so pointer-index bits in POINTER_DOWN or POINTER_UP never
        // affect the comparison.
        view.setOnTouchListener(event -> { touches.add(((MotionEvent) event).getActionMasked()); return Unit.INSTANCE; });
    }

    /**
     * xy holds flat x,y pairs: pointer i gets id i and the coordinates at 2i and 2i+1, and a
     * trailing odd value is dropped by the integer division. It returns whether the view consumed
     * the event.
     */
    private boolean touch(int action, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Times, meta and button states, device, edge flags, source and flags are all zero, and
        // both precisions are 1, so only the action and the pointers vary.
        MotionEvent event = MotionEvent.obtain(0, 0, action, n, props, coords, 0, 0, 1f, 1f, 0, 0, 0, 0);
        return view.dispatchTouchEvent(event);
    }

    @Test
    public void pinchZoomsBetweenOneAndThreeAndPansThePivot() {
        touch(MotionEvent.ACTION_DOWN, 400, 250);
        // second finger 100 px away: the spacing baseline
        touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 400, 250, 500, 250);
        // spreading to 150 px on a 1000 px wide view adds 0.05 to scale 1
        touch(MotionEvent.ACTION_MOVE, 350, 250, 500, 250);
        assertEquals(1.05f, view.getScaleX(), 1e-4);
        assertEquals(1.05f, view.getScaleY(), 1e-4);
        // the pivot (500,250) moves by start minus event: (400-350, 0)
        assertEquals(550f, view.getPivotX(), 1e-4);
        assertEquals(250f, view.getPivotY(), 1e-4);
        // fingers held still change neither: each move counts from the one before
        touch(MotionEvent.ACTION_MOVE, 350, 250, 500, 250);
        assertEquals(1.05f, view.getScaleX(), 1e-4);
        assertEquals(550f, view.getPivotX(), 1e-4);
        // pinching in below 1 snaps to 1
        touch(MotionEvent.ACTION_MOVE, 440, 250, 460, 250);
        assertEquals(1f, view.getScaleX(), 1e-4);
        // 3 or more is not applied, though the scale is kept; the pan past the edge stops at the width
        touch(MotionEvent.ACTION_MOVE, -200, 250, 1820, 250);
        assertEquals(1f, view.getScaleX(), 1e-4);
        // Spacing jumps from 20 px to 2020 px, so 2000/1000 = 2 is added to the snapped 1, giving
        // 3. That value is stored but not applied to scaleX.
        assertEquals(3f, view.getScale(), 1e-4);
        assertEquals(1000f, view.getPivotX(), 1e-4);
        // a pan beyond both negative edges goes to the corner
        view.movePivot(-5000f, -5000f);
        assertEquals(0f, view.getPivotX(), 0f);
        assertEquals(0f, view.getPivotY(), 0f);
        // a zoomed gesture reports no swipe
        touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 440, 250, 460, 250);
        touch(MotionEvent.ACTION_UP, 100, 250);
        assertTrue(moves.isEmpty());
    }

    /**
     * A single pointer goes down and then up with no MOVE in between, so the direction comes only
     * from the down and up positions.
     */
    private void swipe(float fromX, float fromY, float toX, float toY) {
        touch(MotionEvent.ACTION_DOWN, fromX, fromY);
        touch(MotionEvent.ACTION_UP, toX, toY);
    }

    @Test
    public void oneFingerSwipeReportsItsDirection() {
        // The larger axis of each swipe picks the direction: dx -200 against dy 10 gives 0, dx
        // +200 gives 1, dy -300 gives 2 and dy +300 gives 3.
        swipe(500, 250, 300, 260);
        swipe(300, 250, 500, 240);
        swipe(500, 400, 510, 100);
        swipe(500, 100, 490, 400);
        // a tap moves nothing and reports nothing
        swipe(500, 100, 500, 100);
        assertEquals(List.of((byte) 0, (byte) 1, (byte) 2, (byte) 3), moves);
    }

    @Test
    public void touchListenerSeesEveryEventEvenWhenTouchIsOff() {
        // With touch turned off, dispatchTouchEvent returns false and nothing is reported as a
        // swipe. The touch listener still receives both events.
        view.setIsCanTouch(false);
        assertFalse(touch(MotionEvent.ACTION_DOWN, 500, 250));
        assertFalse(touch(MotionEvent.ACTION_UP, 100, 250));
        assertTrue(moves.isEmpty());
        assertEquals(List.of(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP), touches);
    }
}
