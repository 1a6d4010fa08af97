// A small stand-in for the unserved library Material Components (SwipeDismissBehavior): only the
// members this app's swipe classes use.
package com.google.android.material.behavior;

import android.view.View;

import androidx.customview.widget.ViewDragHelper;

public class SwipeDismissBehavior {
    public float alphaStartSwipeDistance;
    public float alphaEndSwipeDistance;
    public float dragDismissThreshold;
    public int swipeDirection;
    public ViewDragHelper viewDragHelper;
    public OnDismissListener listener;

    public interface OnDismissListener {
        void onDismiss(View view);
    }

    public boolean canSwipeDismissView(View view) {
        return true;
    }
}
