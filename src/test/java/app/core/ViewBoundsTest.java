/*
 * Checks that getBoundsOnScreen maps a view through its scale, its translation and the parent's
 * scroll, and leaves the rect alone for a detached view.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewBoundsTest {
    @Test
    public void mapsScaleTranslationAndParentScrollToScreenAndSkipsDetachedViews() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout outer = new FrameLayout(activity);
        View child = new View(activity);
        outer.addView(child, new FrameLayout.LayoutParams(40, 20));
        activity.setContentView(outer, new ViewGroup.LayoutParams(200, 200));
        // Idling the main looper runs layout so the child gets its 40 x 20 bounds.
        shadowOf(Looper.getMainLooper()).idle();

        Rect untouched = new Rect(1, 2, 3, 4);
        ViewBounds.getBoundsOnScreen(new View(activity), untouched);
        assertEquals(new Rect(1, 2, 3, 4), untouched);

        child.setScaleX(2);
        child.setTranslationX(5);
        outer.scrollTo(0, 3);
        int[] base = new int[2];
        outer.getLocationOnScreen(base);
        Rect bounds = new Rect();
        ViewBounds.getBoundsOnScreen(child, bounds);
        // Scale 2 about centre x 20 spans -20 to 60, and translation 5 gives -15 to 65; scrolling
        // up 3 gives -3 to 17, all from outer's screen origin.
        assertEquals(new Rect(base[0] - 15, base[1] - 3, base[0] + 65, base[1] + 17), bounds);
    }
}
