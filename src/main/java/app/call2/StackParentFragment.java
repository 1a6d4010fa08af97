package app.call2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.x_2;

import com.torrerio.nokiadialer.R;

import app.callbacks.MainScreen;
import helpers.KotlinHelpers;

/**
 * Hosts one child fragment inside R.id.stack_container_parent, tagged with state.name().
 */
public final class StackParentFragment extends x_2 {
    public final x_2 childFragment;
    public final MainScreen state;


    @Override
    public final View A(LayoutInflater inflater, ViewGroup container) {
        KotlinHelpers.checkNotNullParameter(inflater, "inflater");
        androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(k());
        // The child transaction is built before the layout holding the container is inflated.
        transaction.f(R.id.stack_container_parent, childFragment, state.name(), 1);
        transaction.d(false);

        View view = inflater.inflate(
                R.layout.fragment_stack_parent,
                container
        );
        KotlinHelpers.checkNotNullExpressionValue(view, "inflater.inflate(R.layou\u2026_stack_parent, container)");
        return view;
    }

    public StackParentFragment(x_2 childFragment, MainScreen state) {
        super();
        // Only state is checked for null. childFragment is stored as given.
        KotlinHelpers.checkNotNullParameter(state, "state");
        this.state = state;
        this.childFragment = childFragment;
    }
}
