/*
 * Lists the static ActionItem entries in a RecyclerView wrapped by a soft-key bar. Four key
 * ordinals move a wrap-around selection, run the selected item's action or switch to the menu
 * state. items and currentIndex are static, so the selection carries over to new fragment
 * instances, and each new adapter starts highlighted at the last index.
 */
package app.call2;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.flow.emitter.KeyCode;
import app.callbacks.MainScreen;
import app.dialer.DialerController;

import app.input.KeyHandler;

import java.util.ArrayList;

public final class MenuFragment extends Fragment implements KeyHandler {
    public OperatorAdapter adapter;

    public static final ArrayList items = new ArrayList();
    public static int currentIndex = 0;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        helpers.KotlinHelpers.checkParameter(inflater, "inflater");
        Context context = this.requireContext();

        RecyclerView rview = new RecyclerView(this.requireContext(), null);
        this.requireContext();
        rview.setLayoutManager(new LinearLayoutManager(this.requireContext()));
        OperatorAdapter adapter_ = new OperatorAdapter(items, currentIndex);
        rview.setAdapter(adapter_);
        adapter = adapter_;

        SoftKeyLayout bottomBar = new SoftKeyLayout(context, rview, false);

        return bottomBar;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final boolean onKey(KeyCode key) {
        helpers.KotlinHelpers.checkParameter(key, "key");
        String msg;
        boolean is_yue = true;

        switch (key.ordinal()) {
            case 12:
                DialerController.switchState(MainScreen.menu);
                return is_yue;
            case 13:
                // Wraps upward; with four items, index 0 becomes (0 - 1 + 4) % 4 = 3, and adding
                // the size before the modulo keeps the result non-negative.
                currentIndex = (currentIndex - 1 + items.size()) % items.size();
                OperatorAdapter adapterUp = this.adapter;
                if (adapterUp == null) {
                    helpers.KotlinHelpers.throwUninitialized("arrayAdapter");
                }

                // setSelectedIndex rebinds the rows, so the highlight moves to the new index.
                adapterUp.setSelectedIndex(currentIndex);
                msg = "index : " + items.get(currentIndex);
                break;
            case 14:
                // Wraps downward; with four items, index 3 becomes (3 + 1) % 4 = 0.
                currentIndex = (currentIndex + 1) % items.size();
                OperatorAdapter adapterDown = this.adapter;
                if (adapterDown == null) {
                    helpers.KotlinHelpers.throwUninitialized("arrayAdapter");
                }

                adapterDown.setSelectedIndex(currentIndex);
                msg = "index : " + items.get(currentIndex);
                break;
            case 15:
                ((ActionItem) items.get(currentIndex)).action.invoke();
                msg = "key menu ";
                break;
            default:
                return false;
        }

        Log.d("dialer", msg);
        return is_yue;
    }
}
