/*
 * Collects Boolean flow values for an AboutFragment and applies them according to kind: kind 0
 * scrolls the fragment's scrollView, any other kind swaps visibility between its bottomBar and
 * scrollView. emit unboxes the value and hands it to onBooleanEvent, which reads the owner's views
 * on every event and throws through throwUninitialized if a needed view has not been set yet.
 */
package app.call2;

import android.util.Log;
import android.util.Size;
import android.widget.ScrollView;

import app.dialer.ScreenInfo;
import kotlin.coroutines.Continuation;
import helpers.KotlinHelpers;
import kotlinx.coroutines.flow.FlowCollector;
import kotlin.Unit;

public final class ScrollCollector implements FlowCollector {
    public final AboutFragment owner;
    /**
     * 0 selects scrolling; every other value selects the visibility toggle.
     */
    public final int kind;

    public ScrollCollector(AboutFragment aboutFragment, int i) {
        this.kind = i;
        this.owner = aboutFragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        switch (kind) {
            case 0:
                onBooleanEvent(((Boolean) obj).booleanValue());
                return Unit.INSTANCE;
            default:
                onBooleanEvent(((Boolean) obj).booleanValue());
                return Unit.INSTANCE;
        }
    }

    public final Object onBooleanEvent(boolean obj) {
        switch (kind) {
            case 0:
                final boolean booleanValue = obj;
                KotlinHelpers.checkNotNullParameter("scroll down: " + booleanValue, "msg");
                Log.d("wolf", "scroll down: " + booleanValue);
                //isDown=true,scrollY增加，即 smoothScrollBy(0,positive)
                if (booleanValue) {
                    ScrollView scrollView = owner.scrollView;
                    if (scrollView == null) {
                        KotlinHelpers.throwUninitialized("scrollView");
                        throw null;
                    }
                    Size screenSize = ScreenInfo.screenSize;
                    // The step is 100 scaled by screen density; with density 2.0 that is 200 px
                    // downward, and the else branch scrolls -200 px, upward.
                    scrollView.smoothScrollBy(0, (int) (100 * ScreenInfo.density));
                } else {
                    ScrollView scrollView2 = owner.scrollView;
                    if (scrollView2 == null) {
                        KotlinHelpers.throwUninitialized("scrollView");
                        throw null;
                    }
                    Size screenSize = ScreenInfo.screenSize;
                    scrollView2.smoothScrollBy(0, (int) (-100 * ScreenInfo.density));
                }
                return Unit.INSTANCE;
            default:
                final boolean booleanValue2 = obj;
                SoftKeyLayout softKeyLayout = owner.bottomBar;
                if (softKeyLayout == null) {
                    KotlinHelpers.throwUninitialized("share_view");
                    throw null;
                }


                // true shows the bottom bar and hides the scroll view and false does the reverse,
                // so exactly one of the two is visible after each event.
                KotlinHelpers.setVisible(softKeyLayout, booleanValue2);

                ScrollView scrollView3 = owner.scrollView;
                if (scrollView3 == null) {
                    KotlinHelpers.throwUninitialized("scrollView");
                    throw null;
                }
                KotlinHelpers.setVisible(scrollView3, !booleanValue2);
                return Unit.INSTANCE;
        }
    }
}
