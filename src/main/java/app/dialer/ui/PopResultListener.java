/*
 * Handles a DialerAction result like the activity-based listener, except the back stack popped is
 * the FragmentManager given to the constructor, so the pop acts on whichever manager the caller
 * chose.
 */
package app.dialer.ui;

import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentResultListener;

import com.torrerio.nokiadialer.ui.PhoneFragment;

import app.call2.ActionPickerFragment;
import app.call2.DialerAction;

public final class PopResultListener implements FragmentResultListener {
    public final FragmentManager $fragmentManager;
    public final PopResultCallback $callback;
    public final ActionPickerFragment $fragment;
    public final PhoneFragment fragment;

    public PopResultListener(PhoneFragment f, PopResultCallback callback, FragmentManager fragmentManager, ActionPickerFragment fragment) {
        this.fragment = f;
        this.$callback = callback;
        this.$fragmentManager = fragmentManager;
        this.$fragment = fragment;
    }

    @Override
    public void onFragmentResult(String requestKey, Bundle result) {
        PhoneFragment phoneFragment = this.fragment;
        PopResultCallback cb = this.$callback;
        FragmentManager fm = this.$fragmentManager;
        ActionPickerFragment fmc = this.$fragment;
        // The action is read from key "result"; a missing one leaves the back stack and callback
        // untouched.
        DialerAction action1 = (DialerAction) result.getParcelable("result");
        if (action1 != null) {
            Log.d("wolf", "pop operator result: " + action1);
            // The pop is requested before the callback runs, so the callback gets the action after
            // the screen that sent it has been asked to leave.
            fm.popBackStack();
            cb.onResult(action1);
        }
    }
}
