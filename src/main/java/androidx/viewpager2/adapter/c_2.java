package androidx.viewpager2.adapter;

import android.view.ViewParent;

import androidx.fragment.app.r0_2;
import androidx.fragment.app.x_2;
import androidx.lifecycle.p_2;
import androidx.lifecycle.z_2;
import androidx.recyclerview.widget.RecyclerView;

import pager.PagerView;
import recycler.DataObserver;
import sparse.LongSparseMap;

public final class c_2 {
    public final d_2 f;
    public DataObserver b;
    public b_2 a;
    public z_2 c;
    public PagerView d;
    /**
     * -1 marks that no page has been applied yet, so the first eligible call always proceeds.
     */
    public long e = -1;

    /**
     * The RecyclerView's direct parent must be the PagerView, otherwise this throws.
     */
    public static PagerView a(RecyclerView recyclerView) {
        ViewParent viewParent = recyclerView.getParent();
        if (viewParent instanceof PagerView) {
            return (PagerView) viewParent;
        }
        throw new IllegalStateException("Expected ViewPager2 instance. Got: " + viewParent);
    }

    public c_2(d_2 adapter) {
        this.f = adapter;
    }

    // Resumes the fragment of the current page and caps every other added fragment at STARTED.
    public final void b(boolean force) {
        d_2 adapter = this.f;
        if (adapter.h.L()) {
            return;
        }
        // Nothing happens while the pager's scroll state is non-zero. The page change or state
        // change that follows triggers another call.
        if (this.d.getScrollState() != 0) {
            return;
        }
        LongSparseMap fragments = adapter.i;
        if (fragments.size() == 0 || adapter.a() == 0) {
            return;
        }
        int currentItem = this.d.getCurrentItem();
        if (currentItem >= adapter.a()) {
            return;
        }
        // The page position is used directly as the fragment key.
        long itemId = currentItem;
        if (itemId != this.e || force) {
            x_2 primary = null;
            x_2 current = (x_2) fragments.get(itemId, null);
            if (current == null || !current.t()) {
                // e is left unchanged here, so a later call retries the same page.
                return;
            }
            // Recorded before committing, so repeat calls for the same page without force return
            // early.
            this.e = itemId;
            r0_2 fragmentManager = adapter.h;
            fragmentManager.getClass();
            androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
            for (int index = 0; index < fragments.size(); index++) {
                long key = fragments.keyAt(index);
                x_2 fragment = (x_2) fragments.valueAt(index);
                if (fragment.t()) {
                    if (key != this.e) {
                        transaction.i(fragment, p_2.STARTED);
                    } else {
                        primary = fragment;
                    }
                    boolean isPrimary = key == this.e;
                    // The flag is only written when it differs.
                    if (fragment.G != isPrimary) {
                        fragment.G = isPrimary;
                    }
                }
            }
            if (primary != null) {
                // Added after the loop, so RESUMED is queued after every STARTED cap.
                transaction.i(primary, p_2.RESUMED);
            }
            // A transaction with no operations is not committed.
            if (transaction.a.isEmpty()) {
                return;
            }
            transaction.e();
        }
    }
}
