/*
 * Pager adapter that creates a new StateItemFragment for each page and passes the page's
 * MainScreen ordinal under the "state" argument.
 */
package app.call2;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.callbacks.MainScreen;

public final class StatePagerAdapter extends FragmentStateAdapter {
    public StatePagerAdapter(Fragment fragment) {
        super(fragment);
    }

    /**
     * 创建每个页面的 Fragment
     */
    @Override
    public final Fragment createFragment(int position) {
        MainScreen state = MainScreen.values()[position];

        Bundle bundle = new Bundle();
        bundle.putInt("state", state.ordinal());
        Fragment fragment = new StateItemFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public final int getItemCount() {
        // One page fewer than there are MainScreen constants, so the last constant never gets a
        // page.
        return MainScreen.values().length - 1;
    }
}
