/*
 * Adapts ViewPager2 page-change events in one of two modes fixed by the constructor. Mode 0
 * forwards selection and scroll-state changes to a c_2, asking it to refresh which fragment is
 * primary. Mode 1 fans every event out, in list order, to a list of callbacks.
 */
package androidx.viewpager2.adapter;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;

import androidx.viewpager2.widget.ViewPager2;

public final class b_2 extends ViewPager2.OnPageChangeCallback {
    // 0: forwards page changes to a c_2; 1: dispatches them to a list of callbacks
    public final int a;
    /**
     * Holds the c_2 in mode 0 or the callback ArrayList in mode 1; each method casts it by mode.
     */
    public final Object b;

    public b_2(c_2 fragmentPageSwitcher) {
        this.a = 0;
        this.b = fragmentPageSwitcher;
    }

    public b_2() {
        this.a = 1;
        this.b = new ArrayList(3);
    }

    @Override // PageChangeCallback
    public final void onPageScrolled(int position, float offset, int offsetPixels) {
        switch (this.a) {
            case 0:
                // Scroll offsets are ignored in mode 0, since c_2.b does nothing until the pager
                // is idle anyway.
                return;
            default:
                try {
                    Iterator it = ((List) this.b).iterator();
                    while (it.hasNext()) {
                        ((ViewPager2.OnPageChangeCallback) it.next()).onPageScrolled(position, offset, offsetPixels);
                    }
                    return;
                } catch (ConcurrentModificationException e) {
                    // ArrayList iterators are fail-fast, so a callback that adds or removes
                    // callbacks mid-dispatch ends up here.
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
        }
    }

    @Override // PageChangeCallback
    public final void onPageSelected(int value) {
        switch (this.a) {
            case 0:
                ((c_2) this.b).b(false);
                return;
            default:
                try {
                    Iterator it = ((List) this.b).iterator();
                    while (it.hasNext()) {
                        ((ViewPager2.OnPageChangeCallback) it.next()).onPageSelected(value);
                    }
                    return;
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
        }
    }

    @Override // PageChangeCallback
    public final void onPageScrollStateChanged(int value) {
        switch (this.a) {
            case 0:
                ((c_2) this.b).b(false);
                return;
            default:
                try {
                    Iterator it = ((List) this.b).iterator();
                    while (it.hasNext()) {
                        ((ViewPager2.OnPageChangeCallback) it.next()).onPageScrollStateChanged(value);
                    }
                    return;
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
        }
    }
}
