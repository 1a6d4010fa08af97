/*
 * Listens for a fragment result holding a DialerAction under the key "result"; when one is present
 * it logs it, pops the host activity's back stack and passes the action to the callback.
 */
package app.dialer.ui;

import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentResultListener;

import com.torrerio.nokiadialer.ui.PhoneFragment;

import app.call2.DialerAction;

public final class PopResultCallbackListener implements FragmentResultListener {
    public final PhoneFragment fragment;
    public final PopResultCallback $callback;

    public PopResultCallbackListener(PhoneFragment f, PopResultCallback callback) {
        this.fragment = f;
        this.$callback = callback;
    }

    @Override
    public void onFragmentResult(String requestKey, Bundle result) {
        PhoneFragment phoneFragment = this.fragment;
        PopResultCallback cb = this.$callback;
        DialerAction action1 = (DialerAction) result.getParcelable("result");
        // A bundle without the action is ignored: nothing is popped and the callback is not
        // called.
        if (action1 != null) {
            Log.d("wolf", "pop operator result: " + action1);
            ((FragmentManager) phoneFragment.requireActivity().getSupportFragmentManager()).popBackStack();
            cb.onResult(action1);
        }
    }
}
