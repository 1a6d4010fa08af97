/*
 * Hosts the menu as a ViewPager2 whose pages come from a StatePagerAdapter created in onCreate.
 * onCreateView needs that adapter, so onCreate must have run first. onViewCreated then gets a
 * KeyViewModel scoped to this fragment, registers it weakly in ScreenInfo.cache under
 * MainScreen.menu, and starts SmsStartedTask. ViewStateCollector in mode 2 reads viewPager to jump
 * to a page.
 */
package app.call2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import app.callbacks.MainScreen;
import app.dialer.KeyViewModel;
import app.dialer.ScreenInfo;
import helpers.KotlinHelpers;
import java.lang.ref.WeakReference;
import java.util.Map;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

public final class MenuFragment2 extends Fragment {

    public KeyViewModel viewModel;
    /**
     * Set in onCreateView; ViewStateCollector reads it to change pages.
     */
    public ViewPager2 viewPager;
    public StatePagerAdapter menuAdapter;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        KotlinHelpers.checkNotNullParameter(inflater, "inflater");
        Context context = this.requireContext();
        ViewPager2 view = new ViewPager2(context);
        this.viewPager = view;
        StatePagerAdapter adapter = this.menuAdapter;
        if (adapter == null) {
            KotlinHelpers.lateinitError("menuAdapter");
        }
        view.setAdapter(adapter);
        return (View) view;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        KotlinHelpers.checkNotNullParameter(view, "view");
        // ViewModelProvider(this) scopes the model to this fragment, so it outlives configuration
        // changes together with the fragment.
        KeyViewModel model = new ViewModelProvider(this).get(KeyViewModel.class);
        KotlinHelpers.checkNotNullParameter(model, "<set-?>");
        this.viewModel = model;
        Map cache = ScreenInfo.cache;
        KeyViewModel currentModel = this.viewModel;
        if (currentModel == null) {
            KotlinHelpers.lateinitError("viewModel");
        }
        // Storing a WeakReference means the cache entry does not keep the model alive after the
        // fragment is gone.
        cache.put(MainScreen.menu, new WeakReference<>(currentModel));
        // The task receives this fragment and runs in the scope returned by
        // KotlinHelpers.getLifecycleScope.
        KotlinHelpers.launch(KotlinHelpers.getLifecycleScope(this), null, 0, (s, c) -> new SmsStartedTask(this).run(c), 3);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before any view exists so that every later onCreateView can attach it.
        this.menuAdapter = new StatePagerAdapter((Fragment) this);
    }

    public MenuFragment2() {
    }
}
