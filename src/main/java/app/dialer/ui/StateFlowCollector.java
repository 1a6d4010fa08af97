/*
 * Applies phone-fragment state on each emission: index 0 moves the view pager, any other index
 * reloads the background of the screen container.
 */
package app.dialer.ui;

import android.view.View;

import com.torrerio.nokiadialer.ui.PhoneFragment;

import app.callbacks.MainScreen;
import app.dialer.DialerController;
import kotlin.coroutines.Continuation;
import helpers.KotlinHelpers;
import kotlinx.coroutines.flow.FlowCollector;
import kotlin.Unit;
import androidx.viewpager2.widget.ViewPager2;

// Collects either the current main screen (0) or a background change signal (any other index).
public final class StateFlowCollector implements FlowCollector {
    public final PhoneFragment fragment;
    public final int nextStateIndex;
    public StateFlowCollector(PhoneFragment f, int nextStateIndex) {
        this.nextStateIndex = nextStateIndex;
        this.fragment = f;
    }

    @Override
    public final Object emit(Object data, Continuation continuation) {
        Unit unitResult = Unit.INSTANCE;
        PhoneFragment phoneFragment;
        int i = this.nextStateIndex;
        phoneFragment = this.fragment;
        switch (i) {
            case 0:
                MainScreen sc = (MainScreen) data;
                ViewPager2 viewPager2 = phoneFragment.viewPager;
                // viewPager is set up after construction; reading it unset throws rather than
                // returning null.
                if (viewPager2 == null) {
                    KotlinHelpers.throwUninitializedPropertyAccessException("viewPager2");
                    throw null;
                }
                // The page index is the MainScreen ordinal, so enum order must match the pager's
                // page order; e.g. the second constant shows page 1, jumping there without smooth
                // scrolling.
                viewPager2.setCurrentItem(sc.ordinal(), false);
                break;
            default:
                ((Boolean) data).booleanValue();
                View view = phoneFragment.screenContainer;
                if (view == null) {
                    KotlinHelpers.throwUninitializedPropertyAccessException("screenContainer");
                    throw null;
                }
                view.setBackground(DialerController.loadBackground());
                break;
        }
        return unitResult;
    }
}
