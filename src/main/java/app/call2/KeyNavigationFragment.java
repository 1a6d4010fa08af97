/*
 * Shows every SmsFolder in a list and moves a selection through it with keys. onCreateView wraps a
 * RecyclerView backed by an OperatorAdapter in a SoftKeyLayout labelled back and select. onKey
 * then keeps index and the adapter's selected index equal, wrapping at both ends, and on confirm
 * opens the screen for the selected folder through DialerController. onKey reads arrayAdapter,
 * which is assigned only in onCreateView, so key handling must follow view creation.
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
import app.callbacks.MainScreen;
import app.dialer.DialerController;
import app.flow.emitter.KeyCode;
import com.torrerio.nokiadialer.R;
import helpers.KotlinHelpers;
import app.input.KeyHandler;

public final class KeyNavigationFragment extends Fragment implements KeyHandler {

    /**
     * Fixed in the constructor to SmsFolder.values(), so list positions equal folder ordinals.
     */
    public final SmsFolder[] items;
    /**
     * Selected position; it starts at 0 and the modular steps in onKey keep it within 0 to
     * items.length - 1.
     */
    public int index;
    public OperatorAdapter arrayAdapter;

    /**
     * Dispatches on the key's ordinal and returns true when the key was consumed; ordinals other
     * than 12 to 15 return false so the caller can handle them.
     */
    @Override
    public final boolean onKey(KeyCode key) {
        KotlinHelpers.checkNotNullParameter(key, "key");
        boolean handled;
        OperatorAdapter adapter;
        String message;
        int position;
        switch (key.ordinal()) {
            case 12: {
                DialerController controller = DialerController.instance;
                // Ordinal 12 leaves this list and switches the dialer to the menu screen.
                DialerController.switchState(MainScreen.menu);
                handled = true;
                break;
            }
            case 13:
                // Adding items.length before the modulo keeps the result non-negative. With three
                // folders, stepping back from 0 gives (0 - 1 + 3) % 3 = 2, the last item. An empty
                // items array would make the modulo throw ArithmeticException.
                position = ((this.index - 1) + this.items.length) % this.items.length;
                this.index = position;
                adapter = this.arrayAdapter;
                if (adapter == null) {
                    KotlinHelpers.lateinitError("arrayAdapter");
                }

                // Pushes the new position into the adapter so the highlighted row follows index.
                adapter.setSelectedIndex(position);
                message = "index : " + this.items[this.index];
                KotlinHelpers.checkNotNullParameter(message, "msg");
                Log.d("wolf", message);
                handled = true;
                break;
            case 14:
                // Stepping forward from the last item wraps to the first: with three folders, (2 +
                // 1) % 3 = 0.
                position = (this.index + 1) % this.items.length;
                this.index = position;
                adapter = this.arrayAdapter;
                if (adapter == null) {
                    KotlinHelpers.lateinitError("arrayAdapter");
                }

                adapter.setSelectedIndex(position);
                message = "index : " + this.items[this.index];
                KotlinHelpers.checkNotNullParameter(message, "msg");
                Log.d("wolf", message);
                handled = true;
                break;
            case 15:
                // Acts on the folder at index. Ordinals 1 and 2 open an SmsListFragment whose
                // sms_box_type argument is 1 or 2. Any other ordinal opens nothing, but the key is
                // still reported as handled.
                switch (this.items[this.index].ordinal()) {
                    case 0: {
                        DialerController controller = DialerController.instance;
                        // Folder ordinal 0 opens the phone screen through
                        // DialerController.showPhone instead of a message list.
                        DialerController.showPhone("");
                        break;
                    }
                    case 1: {
                        DialerController controller = DialerController.instance;
                        SmsListFragment inbox = new SmsListFragment();
                        Bundle inboxArgs = new Bundle();
                        inboxArgs.putInt("sms_box_type", 1);
                        inbox.setArguments(inboxArgs);
                        Fragment inboxFragment = inbox;
                        DialerController.showFragment(inboxFragment);
                        break;
                    }
                    case 2: {
                        DialerController controller = DialerController.instance;
                        SmsListFragment outbox = new SmsListFragment();
                        Bundle bundle = new Bundle();
                        bundle.putInt("sms_box_type", 2);
                        outbox.setArguments(bundle);
                        Fragment outboxFragment = outbox;
                        DialerController.showFragment(outboxFragment);
                        break;
                    }
                }

                handled = true;
                break;
            default:
                handled = false;
        }

        return handled;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        KotlinHelpers.checkNotNullParameter(inflater, "inflater");
        Context ctx = this.requireContext();
        RecyclerView view = new RecyclerView(ctx, null);
        view.setLayoutManager(new LinearLayoutManager(ctx));
        // The adapter is stored here because onKey reads it; each view creation builds a new
        // adapter over the same items.
        view.setAdapter(this.arrayAdapter = new OperatorAdapter(this.items));
        SoftKeyLayout ui = new SoftKeyLayout(ctx, (View) view, false);
        ui.getTv_left().setText(this.getString(R.string.back));
        ui.getTv_middle().setText(this.getString(R.string.select));
        return (View) ui;
    }

    public KeyNavigationFragment() {
        // The folder array is taken once, so items and its order are fixed for the fragment's
        // lifetime.
        SmsFolder[] folders = SmsFolder.values();
        this.items = folders;
    }
}
