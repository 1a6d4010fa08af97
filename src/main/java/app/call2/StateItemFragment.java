/*
 * Renders one menu page: a tinted icon above a single-line title, centered in a FrameLayout, for
 * the MainScreen chosen by the state argument. onCreate resolves that argument to a MainScreen
 * before onCreateView uses it. The icon bitmaps are decoded once into the shared
 * MainScreen.history list and reused by every page.
 */
package app.call2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import app.callbacks.MainScreen;
import app.dialer.ScreenInfo;
import helpers.KotlinHelpers;
import java.util.ArrayList;

public final class StateItemFragment extends Fragment {

    /**
     * Fallback index used when there are no arguments or no state key; 0 selects the first
     * MainScreen.
     */
    public static final int defaultIndex;
    /**
     * Set in onCreate; both lookups in onCreateView index arrays by its ordinal.
     */
    public MainScreen state;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        KotlinHelpers.checkNotNullParameter(inflater, "inflater");
        Context context = this.requireContext();
        ViewGroup root = (ViewGroup) (new FrameLayout(context));
        ViewGroup column = (ViewGroup) (new LinearLayout(context));
        ((LinearLayout) column).setGravity(1);
        ((LinearLayout) column).setOrientation(1);
        ImageView img = new ImageView(context);
        MainScreen state = this.state;
        if (state == null) {
            KotlinHelpers.lateinitError("state");
        }
        ArrayList cache = MainScreen.history;
        // The screen icons are decoded once and shared
        if (cache.isEmpty()) {
            // The second isEmpty check inside the lock stops a thread that waited on the lock from
            // appending a second set after another thread filled the list.
            synchronized (cache) {
                if (cache.isEmpty()) {
                    Integer[] icons = MainScreen.iconIds;
                    // Exactly nine bitmaps are decoded into a local list and only then appended,
                    // so iconIds needs at least nine entries.
                    ArrayList list = new ArrayList<>(9);
                    for (int i = 0; i < 9; i++) {
                        list.add(KotlinHelpers.loadBitmap(icons[i].intValue()));
                    }
                    for (Bitmap decoded : (ArrayList<Bitmap>) list) {
                        cache.add(decoded);
                    }
                }
            }
        }
        // The cache is indexed by ordinal, so a state with ordinal 3 uses the fourth decoded
        // bitmap and later titleIds[3]; ordinals of nine or more have no bitmap.
        Bitmap bitmap = (Bitmap) cache.get(state.ordinal());
        img.setImageBitmap(bitmap);
        // SRC_IN keeps the icon's shape but paints it in ScreenInfo.seed.
        img.setColorFilter(ScreenInfo.seed, PorterDuff.Mode.SRC_IN);
        int size;
        // The icon is a 200 dp square; at density 1.5 that is 300 pixels per side.
        column.addView((View) img, new ViewGroup.LayoutParams(size = (int) ((float)200 * ScreenInfo.density), size));
        TextView title = new TextView(context);
        title.setPadding(0, (int) ((float)40 * ScreenInfo.density), 0, 0);
        title.setGravity(1);
        title.setMaxLines(1);
        KotlinHelpers.setTextSizeSp(title, 60);
        MainScreen currentState = this.state;
        if (currentState == null) {
            KotlinHelpers.lateinitError("state");
        }
        View titleView = (View) title;
        title.setText(MainScreen.titleIds[currentState.ordinal()].intValue());
        column.addView(titleView);
        // The values -1 and -2 with gravity 17 give the column full width and wrapped height,
        // centered in the frame.
        root.addView(column, new FrameLayout.LayoutParams(-1, -2, 17));
        return (View) root;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainScreen[] states = MainScreen.values();
        BaseBundle bundle = this.getArguments();
        // An argument index outside MainScreen.values() throws ArrayIndexOutOfBoundsException
        // here.
        this.state = states[bundle != null ? bundle.getInt("state", defaultIndex) : defaultIndex];
    }

    public StateItemFragment() {
    }

    static {
        defaultIndex = 0;
    }
}
