/*
 * Hosts the dialer screen: onCreate obtains the CallViewModel from a ViewModelProvider and
 * publishes a weak reference to it in ScreenInfo.cache under MainScreen.dialer, onCreateView
 * builds a FrameLayout holding a SoftKeyLayout around an empty centered TextView, and
 * onViewCreated launches DialerStartupCoroutine in the fragment's scope. The two getters throw
 * through throwUninitialized when read before their field is set, so code using them relies on the
 * fragment lifecycle having run onCreate and onCreateView first.
 */
package app.call2;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.callbacks.MainScreen;
import app.dialer.CallViewModel;
import app.dialer.ScreenInfo;
import helpers.KotlinHelpers;
import kotlinx.coroutines.CoroutineScope;
import androidx.lifecycle.ViewModelProvider;

import java.lang.ref.WeakReference;

public final class MainFragment extends Fragment {
    /**
     * Assigned in onCreateView and read through getContentLayout.
     */
    public SoftKeyLayout contentLayout;

    public CallViewModel viewModel;


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        KotlinHelpers.checkNotNullParameter(inflater, "inflater");
        Context context = requireContext();

        ViewGroup parentLy = new FrameLayout(context);

        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        KotlinHelpers.setTextSize(textView,60);
        textView.setText("");

        contentLayout = new SoftKeyLayout(context, textView,false);
        // -1 for width and height is MATCH_PARENT, so the soft-key layout fills the whole frame.
        parentLy.addView(getContentLayout(), new ViewGroup.LayoutParams(-1, -1));
        return parentLy;
    }

    @Override
    public final void onCreate(Bundle b) {
        super.onCreate(b);
        CallViewModel viewModel = new ViewModelProvider(this).get(CallViewModel.class);
        KotlinHelpers.checkNotNullParameter(viewModel, "<set-?>");
        this.viewModel = viewModel;

        // A weak reference lets other screens reach this view model through the cache without
        // keeping it reachable themselves.
        ScreenInfo.cache.put(MainScreen.dialer, new WeakReference<>(getViewModel()));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        KotlinHelpers.checkNotNullParameter(view, "view");
        Context context = requireContext();
        CoroutineScope scope = KotlinHelpers.lifecycleScope(this);

        // Runs only after the view exists, so the startup children can read both contentLayout and
        // viewModel.
        KotlinHelpers.launch(scope, null, 0, new DialerStartupCoroutine(context, this, null), 3);
    }


    public final SoftKeyLayout getContentLayout() {
        SoftKeyLayout contentLayout = this.contentLayout;
        if (contentLayout != null) {
            return contentLayout;
        }
        KotlinHelpers.throwUninitialized("contentLayout");
        throw null;
    }

    public final CallViewModel getViewModel() {
        CallViewModel callViewModel = viewModel;
        if (callViewModel != null) {
            return callViewModel;
        }
        KotlinHelpers.throwUninitialized("viewModel");
        throw null;
    }
}
