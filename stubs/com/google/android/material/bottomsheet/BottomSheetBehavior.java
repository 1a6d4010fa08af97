// A small stand-in for the unserved library Material Components (BottomSheetBehavior): only the
// members this app's bottomsheet classes use, under the short names they use.
package com.google.android.material.bottomsheet;

import android.view.View;

import java.lang.ref.WeakReference;

import shape.SheetBackground;

public class BottomSheetBehavior {
    public SheetBackground h;
    public boolean I, X, G, b, H;
    public int J, V, Q, E, C, B, d;
    public WeakReference S, R;

    public void C(int state) {
    }

    public void t(int top) {
    }

    public int w() {
        return 0;
    }

    public boolean D(View child, float yvel) {
        return false;
    }

    public void E(View child, int state, boolean animate) {
    }
}
