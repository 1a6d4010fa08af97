/*
 * Shows a list of DialerAction entries with one selected and returns the user's choice as a
 * fragment result. onCreate reads the actions array and the starting index from the arguments.
 * onCreateView builds a RecyclerView with an OperatorAdapter from them, inside a SoftKeyLayout
 * labelled back and select. onKey then moves the selection or sends a Bundle whose "result" entry
 * holds either the selected action or DialerAction.cancel. The calls must come in that order:
 * getActions throws until onCreate has run, and the up and down keys throw until onCreateView has
 * set arrayAdapter.
 */
package app.call2;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torrerio.nokiadialer.R;

import java.util.Arrays;

import app.flow.emitter.KeyCode;
import helpers.KotlinHelpers;
import app.input.KeyHandler;

public final class ActionPickerFragment extends Fragment implements KeyHandler {
    public static final int emptyIndex = 0;
    public static final String REQUEST_KEY = "action_picker";
    /**
     * Set once in onCreate; when the arguments carry no "actions" array it is an empty array, not
     * null.
     */
    public DialerAction[] actions;
    /**
     * Selected position, shared with the adapter; the wrapping in onKey keeps it between 0 and
     * actions.length - 1, provided the starting index from the arguments is in that range.
     */
    public int index;
    public OperatorAdapter arrayAdapter;

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        KotlinHelpers.checkNotNullParameter(inflater, "inflater");
        final Context context = P();
        final RecyclerView view = new RecyclerView(P(), null);
        P();
        view.setLayoutManager(new LinearLayoutManager(context));
        // The adapter starts on the same index as the fragment, so the first key press moves from
        // the entry that is shown as selected.
        view.setAdapter(arrayAdapter = new OperatorAdapter(getActions(), index));
        final var layout = new SoftKeyLayout(context, view, false);

        layout.getTv_left().setText(o(R.string.back));
        layout.getTv_middle().setText(o(R.string.select));
        return layout;
    }

    /**
     * Consumes the call, up, down and menu keys and returns false for any other key so it can be
     * handled elsewhere; only the up, down and menu branches reach the log line at the end.
     */
    @Override
    public final boolean onKey(final KeyCode key) {
        KotlinHelpers.checkNotNullParameter(key, "key");
        String msg;
        switch (key) {
            case key_call: {
                final var result = new Bundle();
                // Call dismisses the picker by answering with the cancel action instead of the
                // selected one.
                result.putParcelable("result", DialerAction.cancel);
                KotlinHelpers.sendResult(result, this);
                return true;
            }
            case key_up: {
                // Steps back with wrap-around; the length is added before the modulo because
                // Java's % keeps the sign of a negative left side. With 3 actions and index 0,
                // --index gives -1 and (-1 + 3) % 3 = 2, the last entry. Needs at least one
                // action, since % by zero throws ArithmeticException.
                index = (--index + getActions().length) % getActions().length;
                if (arrayAdapter == null) {
                    KotlinHelpers.throwUninitialized("arrayAdapter");
                    throw null;
                }
                arrayAdapter.setSelectedIndex(index);
                msg = "index : " + getActions()[index];
                KotlinHelpers.checkNotNullParameter(msg, "msg");
                break;
            }
            case key_down: {
                // Steps forward with wrap-around: with 3 actions, index 2 becomes 3 % 3 = 0.
                index = ++index % getActions().length;
                if (arrayAdapter == null) {
                    KotlinHelpers.throwUninitialized("arrayAdapter");
                    throw null;
                }
                arrayAdapter.setSelectedIndex(index);
                msg = "index : " + getActions()[index];
                KotlinHelpers.checkNotNullParameter(msg, "msg");
                break;
            }
            case key_menu: {
                final var result1 = new Bundle();
                // Menu confirms the choice: the selected action is sent under the same "result"
                // key that the cancel path uses.
                result1.putParcelable("result", getActions()[index]);
                KotlinHelpers.sendResult(result1, this);
                msg = "key menu pop";
                break;
            }
            default:
                return false;
        }
        Log.d("wolf", msg);
        return true;
    }

    /**
     * Reads the picker's input from the fragment arguments, "actions" as a Parcelable array and
     * "index" defaulting to 0, before any view is built.
     */
    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle arguments = getArguments();
        Parcelable[] parcelableArray;
        if (arguments != null) {
            parcelableArray = arguments.getParcelableArray("actions");
        } else {
            parcelableArray = null;
        }
        // Arrays.copyOf with DialerAction[].class turns the Parcelable[] into a typed array; an
        // element that is not a DialerAction makes it throw ArrayStoreException.
        this.actions = parcelableArray == null ? new DialerAction[0] : Arrays.copyOf(parcelableArray, parcelableArray.length, DialerAction[].class);
        final Bundle arguments1 = getArguments();
        this.index = arguments1 != null ? arguments1.getInt("index", 0) : 0;
    }

    /**
     * Returns requireContext(), so it throws IllegalStateException when the fragment is not
     * attached.
     */
    public final Context P() {
        return requireContext();
    }

    /**
     * Resolves a string resource through getString; used for the soft key labels.
     */
    public final String o(int id) {
        return getString(id);
    }

    /**
     * Throws through KotlinHelpers.throwUninitialized when called before onCreate has set actions.
     */
    public final DialerAction[] getActions() {
        final DialerAction[] actions = this.actions;
        if (actions == null) {
            KotlinHelpers.throwUninitialized("actions");
            throw null;
        }
        return actions;
    }
}
