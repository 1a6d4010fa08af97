/*
 * Hosts one child fragment inside the fragment_stack_parent layout and tags it with the MainScreen
 * constant's name. The view is inflated without attaching to the container, as onCreateView
 * requires. onViewCreated then adds the child to stack_container_parent. It skips the add when the
 * child manager already holds a fragment with that tag, as after the view is rebuilt.
 */
package app.call2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.torrerio.nokiadialer.R;

import app.callbacks.MainScreen;
import helpers.KotlinHelpers;

public final class StackParentFragment extends Fragment {
    public final Fragment childFragment;
    public final MainScreen state;


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        KotlinHelpers.checkNotNullParameter(inflater, "inflater");

        View view = inflater.inflate(
                R.layout.fragment_stack_parent,
                container, false
        );
        KotlinHelpers.checkNotNullExpressionValue(view, "inflater.inflate(R.layou\u2026_stack_parent, container)");
        return view;
    }

    /** The child goes into the container once it exists, and only once. */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (getChildFragmentManager().findFragmentByTag(state.name()) == null) {
            // commit schedules the add rather than running it at once.
            getChildFragmentManager().beginTransaction().add(R.id.stack_container_parent, childFragment, state.name()).commit();
        }
    }

    public StackParentFragment(Fragment childFragment, MainScreen state) {
        super();
        KotlinHelpers.checkNotNullParameter(state, "state");
        // state.name() is the tag used both to look up and to add the child, so two parents with
        // the same state use the same tag.
        this.state = state;
        this.childFragment = childFragment;
    }
}
