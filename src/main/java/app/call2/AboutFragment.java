/*
 * Builds a screen in code: a frame with a loaded background that holds a scrolling column of texts
 * and a hidden soft-key bar. It also maps four key ordinals to actions. The busy state flow works
 * as a mode flag that is read on every key press. While it is false, keys launch scroll or options
 * jobs or leave the screen. While it is true, keys hide the options, open the store listing or
 * share the app. Background, startup and scroll work all run as coroutines in lifecycle scopes.
 */
package app.call2;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.callbacks.MainScreen;
import app.dialer.DialerController;
import app.flow.emitter.KeyCode;

import com.torrerio.nokiadialer.MainActivity;
import com.torrerio.nokiadialer.R;
import com.torrerio.nokiadialer.ui.PhoneFragment;

import app.input.KeyHandler;

import java.util.Arrays;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

public final class AboutFragment extends Fragment implements KeyHandler {

    /**
     * With no replay, no extra buffer and SUSPEND, an emit waits until every current collector has
     * taken the value, and a value emitted with no collectors is dropped.
     */
    public final MutableSharedFlow<Boolean> scrollEvents = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
    /**
     * Mode flag that onKey reads to pick each key's action; it starts false and this class never
     * writes it.
     */
    public final MutableStateFlow<Boolean> busy = helpers.KotlinHelpers.mutableStateFlow(false);
    /**
     * onCreate overwrites this from the arguments before onCreateView runs, so the initial true
     * never reaches the layout code.
     */
    public boolean isAbout = true;
    public SoftKeyLayout bottomBar;
    public ScrollView scrollView;

    /**
     * Builds the view tree by hand: a root FrameLayout, then a ScrollView around a vertical column
     * of texts, then the soft-key bar, added last so it draws above the scroll content.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        helpers.KotlinHelpers.checkParameter(inflater, "inflater");
        Context context = this.requireContext();
        FrameLayout root = new FrameLayout(context);
        root.setBackground(DialerController.loadBackground());
        // The background job runs in the view's lifecycle scope and is given root, so it ends when
        // the view is destroyed, not when the fragment is.
        helpers.KotlinHelpers.launch(helpers.KotlinHelpers.lifecycleScope(getViewLifecycleOwner()), null, 0, new CollectBackgroundJob(root, null), 3);
        ScrollView scroll = new ScrollView(context);
        // Sizes are dp values times screen density, truncated to int; at density 1.5 this bar is
        // 45 px wide.
        scroll.setScrollBarSize((int) (30 * app.dialer.ScreenInfo.density));
        // Both the scroll view and the inner column pad 20 dp on each side, so text sits 40 dp
        // from each edge; at density 2.0 that is 80 px.
        scroll.setPadding((int) (20 * app.dialer.ScreenInfo.density), 0, (int) (20 * app.dialer.ScreenInfo.density), 0);
        this.scrollView = scroll;
        LinearLayout layout = new LinearLayout(context);
        // 1 is LinearLayout.VERTICAL, and gravity 1 is Gravity.CENTER_HORIZONTAL, so the texts
        // stack and are centered.
        layout.setOrientation(1);
        layout.setGravity(1);
        layout.setPadding((int) (20 * app.dialer.ScreenInfo.density), 0, (int) (20 * app.dialer.ScreenInfo.density), 0);
        // The large placeholder title is added above the others only when the arguments did not
        // carry a true isAbout flag.
        if (!this.isAbout) {
            TextView tv = new TextView(context);
            helpers.KotlinHelpers.applyTextSize(tv, 80);
            tv.setPadding(0, (int) (160 * app.dialer.ScreenInfo.density), 0, (int) (0 * app.dialer.ScreenInfo.density));
            tv.setText(this.getString(R.string.todo));
            layout.addView(tv, -2, -2);
        }

        TextView stateText = new TextView(context);
        helpers.KotlinHelpers.applyTextSize(stateText, 50);
        stateText.setPadding(0, (int) (80 * app.dialer.ScreenInfo.density), 0, (int) (40 * app.dialer.ScreenInfo.density));
        stateText.setText(this.getString(R.string.state_about));
        layout.addView(stateText, -2, -2);
        TextView supportText = new TextView(context);
        String supportFormat = this.getString(R.string.need_your_support);
        helpers.KotlinHelpers.checkExpression(supportFormat, "getString(R.string.need_your_support)");
        // The need_your_support format gets the app name as its only argument, so it should hold a
        // single placeholder.
        String supportMessage = String.format(supportFormat, Arrays.copyOf(new Object[]{this.getString(R.string.app_name)}, 1));
        helpers.KotlinHelpers.checkExpression(supportMessage, "format(format, *args)");
        supportText.setText((CharSequence) supportMessage);
        layout.addView(supportText);
        TextView shareText = new TextView(context);
        shareText.setPadding(0, (int) (60 * app.dialer.ScreenInfo.density), 0, (int) (30 * app.dialer.ScreenInfo.density));
        shareText.setText(context.getString(R.string.share) + "/" + context.getString(R.string.feedback));
        layout.addView(shareText, -2, -2);
        // -1 is MATCH_PARENT width and -2 is WRAP_CONTENT height, so the column fills the scroll
        // width and grows downward to become scrollable.
        scroll.addView(layout, -1, -2);
        root.addView((View) scroll);

        // Content panel passed to the soft-key bar: a larger copy of the share/feedback label,
        // centered by gravity 17 (Gravity.CENTER).
        ViewGroup plus = new FrameLayout(context);

        TextView tv = new TextView(context);
        helpers.KotlinHelpers.applyTextSize(tv, 80);
        tv.setText(context.getString(R.string.share) + "/" + context.getString(R.string.feedback));
        plus.addView(tv, new FrameLayout.LayoutParams(-2, -2, 17));

        SoftKeyLayout bottomBar = new SoftKeyLayout(context, plus, false);
        this.bottomBar = bottomBar;
        // The bar starts hidden, but its middle and right labels are set now so it is ready
        // whenever it is shown.
        helpers.KotlinHelpers.setVisible(bottomBar, false);
        bottomBar.getTv_middle().setText(this.getString(R.string.share));
        bottomBar.getTv_right().setText(this.getString(R.string.feedback));
        root.addView((View) bottomBar);
        return root;
    }

    /**
     * Starts DialerStartedTask in the fragment's lifecycle scope rather than the view's, so it is
     * tied to the fragment's life, not the view's.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        helpers.KotlinHelpers.checkParameter(view, "view");
        helpers.KotlinHelpers.launch(helpers.KotlinHelpers.lifecycleScope(this), null, 0, (s, c) -> new DialerStartedTask(this).run(c), 3);
    }

    /**
     * Switches on the key's ordinal and returns true for ordinals 12 to 15 and false for every
     * other ordinal; each of the four branches checks busy to choose between two actions.
     */
    @Override
    public final boolean onKey(KeyCode key) {
        helpers.KotlinHelpers.checkParameter(key, "key");

        int ordinal = key.ordinal();
        switch (ordinal) {
            case 12:
                // In busy mode this key only launches HideOptionsJob and stays on the screen.
                if (this.busy.getValue()) {
                    helpers.KotlinHelpers.launch(helpers.KotlinHelpers.lifecycleScope(this), null, 0, new HideOptionsJob(this, null), 3);
                    return true;
                }

                // Otherwise the screen is left: the phone fragment's back stack is popped if that
                // fragment is still referenced, and the controller switches to the menu state
                // either way.
                PhoneFragment fragment = (PhoneFragment) DialerController.fragmentRef.get();
                if (fragment != null) {
                    ((FragmentManager) fragment.stack().lazyFragmentManager.getValue()).popBackStack();
                }

                DialerController.switchState(MainScreen.menu);
                return true;
            case 13:
                if (this.busy.getValue()) {
                    MainActivity activity = MainActivity.activity;
                    if (activity == null) {
                        helpers.KotlinHelpers.throwUninitialized("activity");
                    }

                    try {
                        String packageName = activity.getPackageName();
                        helpers.KotlinHelpers.checkExpression(packageName, "packageName");
                        // Tries the market: scheme first, using the store id derived from the
                        // package name; if that throws ActivityNotFoundException, the catch opens
                        // the same id as an https store web page.
                        helpers.KotlinHelpers.openUrl(activity, "market://details?id=".concat(text.StringHelpers.storeId(packageName)));
                    } catch (ActivityNotFoundException e) {
                        String packageName = activity.getPackageName();
                        helpers.KotlinHelpers.checkExpression(packageName, "packageName");
                        helpers.KotlinHelpers.openUrl(activity, "https://play.google.com/store/apps/details?id=".concat(text.StringHelpers.storeId(packageName)));
                    }
                    return true;
                }
                helpers.KotlinHelpers.launch(helpers.KotlinHelpers.lifecycleScope(this), null, 0, new ScrollUpJob(this, null), 3);
                return true;
            case 14:
                // In busy mode this ordinal does nothing but is still reported as handled.
                if (!this.busy.getValue()) {
                    helpers.KotlinHelpers.launch(helpers.KotlinHelpers.lifecycleScope(this), null, 0, new ScrollDownJob(this, null), 3);
                }
                return true;
            case 15:
                if (this.busy.getValue()) {
                    // 获取 MainActivity 实例
                    MainActivity activity = MainActivity.activity;
                    if (activity == null) {
                        helpers.KotlinHelpers.throwUninitialized("activity");
                    }

                    // 获取应用名称
                    String title = activity.getString(R.string.app_name);
                    helpers.KotlinHelpers.checkExpression(title, "getString(R.string.app_name)");

                    // 获取分享文本格式
                    String shareFormat = activity.getString(R.string.share_text);
                    helpers.KotlinHelpers.checkExpression(shareFormat, "getString(R.string.share_text)");

                    Object[] formatArgs = new Object[2];

                    // 获取应用的包名
                    String packageName = activity.getPackageName();
                    helpers.KotlinHelpers.checkExpression(packageName, "packageName");

                    // 获取应用的下载 URL
                    formatArgs[0] = "https://play.google.com/store/apps/details?id=".concat(text.StringHelpers.storeId(packageName));
                    formatArgs[1] = title;

                    // 格式化分享文本
                    String message = String.format(shareFormat, Arrays.copyOf(formatArgs, 2));
                    helpers.KotlinHelpers.checkExpression(message, "format(format, *args)");

                    // 创建分享意图
                    Intent shareIntentT = new Intent();
                    // A plain-text ACTION_SEND carrying a subject and a body; wrapping it in a
                    // chooser titled invite_via lets the user pick the target app each time.
                    shareIntentT.setAction(Intent.ACTION_SEND);
                    shareIntentT.putExtra(Intent.EXTRA_SUBJECT, title);
                    shareIntentT.putExtra(Intent.EXTRA_TEXT, message);
                    shareIntentT.setType("text/plain");

                    // 打开分享窗口
                    activity.startActivity(Intent.createChooser(shareIntentT, activity.getString(R.string.invite_via)));
                    return true;
                }
                // Outside busy mode this key launches ShowOptionsJob.
                helpers.KotlinHelpers.launch(helpers.KotlinHelpers.lifecycleScope(this), null, 0, new ShowOptionsJob(this, null), 3);
                return true;
            default:
                return false;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to false when there are no arguments or no isAbout key.
        this.isAbout = this.getArguments() != null && this.getArguments().getBoolean("isAbout", false);

    }
}
