/*
 * Runs SettleRunnable twice on one view against a SwipeDismissBehavior whose listener records
 * views, checking that only the run built with true reaches the listener.
 */
package app.swipe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.google.android.material.behavior.SwipeDismissBehavior;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The end of a swipe's settle: a view settled off screen is reported dismissed, one settled back is not. */
@RunWith(RobolectricTestRunner.class)
public class SwipeTest {
    @Test
    public void settledOffScreenIsDismissed() {
        View view = new View(RuntimeEnvironment.getApplication());
        List<View> dismissed = new ArrayList<>();
        SwipeDismissBehavior behavior = new SwipeDismissBehavior();
        // The method reference puts every dismissed view into the list, so each assertEquals
        // checks both whether and how often the listener fired.
        behavior.listener = dismissed::add;
        new SettleRunnable(behavior, view, false).run();
        assertEquals(List.of(), dismissed);
        // The list is reused, so ending with exactly [view] proves the false run added nothing and
        // the true run added the view once.
        new SettleRunnable(behavior, view, true).run();
        assertEquals(List.of(view), dismissed);
        // The app's start left work on the main thread, which later tests rely on.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
