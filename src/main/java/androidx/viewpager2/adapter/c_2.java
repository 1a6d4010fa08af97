/*
 * Keeps the fragments of a FragmentStateAdapter in step with the current ViewPager2 page. b gives
 * the current page's fragment RESUMED and a visible menu, and caps every other added fragment at
 * STARTED with its menu hidden. Field e remembers the item id last made primary; it starts at -1,
 * so the first call that gets past the guards acts. The pager d must be assigned before b runs.
 */
package androidx.viewpager2.adapter;

import android.view.ViewParent;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewpager2.widget.ViewPager2;
import androidx.fragment.app.FragmentTransaction;
import androidx.collection.LongSparseArray;

public final class c_2 {
    public final FragmentStateAdapter f;
    public RecyclerView.AdapterDataObserver b;
    public b_2 a;
    public LifecycleEventObserver c;
    public ViewPager2 d;
    public long e = -1;

    /**
     * Finds the pager from the RecyclerView it hosts, which must be its direct parent.
     */
    public static ViewPager2 a(RecyclerView recyclerView) {
        ViewParent viewParent = recyclerView.getParent();
        if (viewParent instanceof ViewPager2) {
            return (ViewPager2) viewParent;
        }
        throw new IllegalStateException("Expected ViewPager2 instance. Got: " + viewParent);
    }

    public c_2(FragmentStateAdapter adapter) {
        this.f = adapter;
    }

    // Resumes the fragment of the current page and caps every other added fragment at STARTED.
    public final void b(boolean force) {
        FragmentStateAdapter adapter = this.f;
        // Committing after the manager has saved its state would throw, so the update waits.
        if (adapter.mFragmentManager.isStateSaved()) {
            return;
        }
        // Work is done only at scroll state 0 (idle), so lifecycles do not flip while the user
        // drags.
        if (this.d.getScrollState() != 0) {
            return;
        }
        LongSparseArray<Fragment> fragments = adapter.mFragments;
        if (fragments.size() == 0 || adapter.getItemCount() == 0) {
            return;
        }
        int currentItem = this.d.getCurrentItem();
        if (currentItem >= adapter.getItemCount()) {
            return;
        }
        // The page position doubles as the item id used as the key into the fragment map.
        long itemId = currentItem;
        if (itemId != this.e || force) {
            Fragment primary = null;
            Fragment current = fragments.get(itemId, null);
            // Returns without updating e, so a later call retries once the fragment is added.
            if (current == null || !current.isAdded()) {
                return;
            }
            this.e = itemId;
            FragmentManager fragmentManager = adapter.mFragmentManager;
            fragmentManager.getClass();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (int index = 0; index < fragments.size(); index++) {
                long key = fragments.keyAt(index);
                Fragment fragment = fragments.valueAt(index);
                if (fragment.isAdded()) {
                    if (key != this.e) {
                        transaction.setMaxLifecycle(fragment, Lifecycle.State.STARTED);
                    } else {
                        primary = fragment;
                    }
                    boolean isPrimary = key == this.e;
                    if (fragment.isMenuVisible() != isPrimary) {
                        fragment.setMenuVisibility(isPrimary);
                    }
                }
            }
            // Example: fragments 0, 1 and 2 are added, the current item is 1 and e was 0.
            // Fragments 0 and 2 get STARTED and hidden menus, 1 gets RESUMED and a shown menu, and
            // e becomes 1.
            if (primary != null) {
                transaction.setMaxLifecycle(primary, Lifecycle.State.RESUMED);
            }
            // An empty transaction is not committed; commitNow applies any other transaction
            // synchronously.
            if (transaction.isEmpty()) {
                return;
            }
            transaction.commitNow();
        }
    }
}
