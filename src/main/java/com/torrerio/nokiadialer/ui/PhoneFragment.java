/*
 * Builds the phone face: a pager holding the screens, twelve digit keys drawn from KEYPAD_ICONS,
 * and the arrow, call and menu keys. Each key gets a click listener that is given this fragment.
 * Once the view exists, the fragment registers itself with DialerController and observes state
 * while started. stack and pushFragment then route pushed screens into the back stack that belongs
 * to DialerController's current state.
 */
package com.torrerio.nokiadialer.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.RepeatOnLifecycleKt;
import androidx.viewpager2.widget.ViewPager2;

import com.torrerio.nokiadialer.R;

import java.lang.ref.WeakReference;
import java.util.List;

import app.dialer.DialerController;
import app.dialer.ui.ArrowKeyClickListener;
import app.dialer.ui.DigitKeyClickListener;
import app.dialer.ui.KeyPressClickListener;
import app.dialer.ui.ObserveStateLambda;
import app.flow.emitter.KeyCode;
import app.flow.emitter.StatusProvider;
import backstack.BackStackConsumer;
import calllog.MainPagerAdapter;
import helpers.KotlinHelpers;
import keypad.KeyItem;

/** The phone: the pager of the 9 screens above the on-screen keys. */
public final class PhoneFragment extends Fragment {
    public ViewPager2 viewPager;
    public View screenContainer;
    public MainPagerAdapter screenAdapter;
    /** The digit keys in StatusProvider.KEYPAD_ICONS order. */
    public final KeyCode[] keyCodes = {KeyCode.key_1, KeyCode.key_2, KeyCode.key_3, KeyCode.key_4, KeyCode.key_5,
            KeyCode.key_6, KeyCode.key_7, KeyCode.key_8, KeyCode.key_9, KeyCode.key_star, KeyCode.key_0, KeyCode.key_shap};
    /** Always null: this layout has no status or list view. */
    public Binding binding;

    public static final class Binding {
        public TextView statusTextView;
        public View recyclerView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.screen_container, container, false);
        screenContainer = view.findViewById(R.id.screen);
        screenContainer.setBackground(DialerController.loadBackground());
        viewPager = view.findViewById(R.id.view_pager);
        viewPager.setAdapter(screenAdapter = new MainPagerAdapter(this));
        // Swipes are off, so pages change only when code selects them.
        viewPager.setUserInputEnabled(false);
        // A limit of 9 keeps every screen's page alive off screen, so no page is recreated as the
        // state switches.
        viewPager.setOffscreenPageLimit(9);
        ViewGroup keypad = view.findViewById(R.id.keypad);
        // Icons are indexed like keyCodes, so the list needs at least twelve entries; each digit
        // listener gets its index i.
        List icons = (List) StatusProvider.KEYPAD_ICONS.invoke();
        for (int i = 0; i < keyCodes.length; i++) {
            ImageView imageView = new ImageView(requireContext());
            imageView.setImageBitmap((Bitmap) icons.get(i));
            imageView.setOnClickListener(new DigitKeyClickListener(this, i, imageView));
            keypad.addView(imageView);
        }
        view.findViewById(R.id.key_up).setOnClickListener(new ArrowKeyClickListener(this, new KeyItem(true)));
        view.findViewById(R.id.key_down).setOnClickListener(new ArrowKeyClickListener(this, new KeyItem(false)));
        view.findViewById(R.id.key_call).setOnClickListener(new KeyPressClickListener(this, 0));
        view.findViewById(R.id.key_menu).setOnClickListener(new KeyPressClickListener(this, 1));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // A weak reference lets the static controller reach this fragment without keeping it alive
        // after it is destroyed.
        DialerController.fragmentRef = new WeakReference<>(this);
        LifecycleOwner owner = getViewLifecycleOwner();
        // repeatOnLifecycle starts ObserveStateLambda each time the view reaches STARTED and
        // cancels it on stop, so nothing is observed while the view is hidden.
        KotlinHelpers.launch(KotlinHelpers.lifecycleScope(owner), null, 0,
                (s, c) -> RepeatOnLifecycleKt.repeatOnLifecycle(owner, Lifecycle.State.STARTED, new ObserveStateLambda(this, null), c), 3);
    }

    /** The back stack of the current screen; pushed fragments and keys live in its fragment manager. */
    public BackStackConsumer stack() {
        // Returns null when stacksByType holds no stack for the current state.
        return screenAdapter.stacksByType.get(DialerController.stateFlow.getValue());
    }

    /**
     * Adds the fragment to the current stack's container with addToBackStack. A later popBackStack
     * on that manager therefore removes it, as SmsComposeFragment does on back.
     */
    public void pushFragment(Fragment fragment) {
        ((FragmentManager) stack().lazyFragmentManager.getValue()).beginTransaction()
                .add(R.id.stack_container_parent, fragment).addToBackStack(null).commit();
    }
}
