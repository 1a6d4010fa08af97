/*
 * Builds a status screen in code on a RelativeLayout: signal and battery icons, a timer and an
 * unread-SMS icon along the top, carrier text at the bottom and a picture in the middle. onCreate
 * gets a DialerViewModel scoped to this fragment and caches a weak reference to it. onViewCreated
 * then attaches one StatusObserver to each of five live values, passing this fragment and an index
 * from 0 to 4. The icon frames come from lazily built bitmap lists.
 */
package app.call2;

import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import app.callbacks.MainScreen;
import app.dialer.DialerController;
import app.dialer.DialerViewModel;
import app.flow.emitter.StatusProvider;
import util.result.SafeLazy;

import com.torrerio.nokiadialer.R;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;

public final class HomeFragment extends androidx.fragment.app.Fragment {

    public static final int defaultValue = 0;

    /**
     * Lazy, so each list is built on its first getValue in onCreateView; both lists need at least
     * five frames because index 4 is read there.
     */
    public final SafeLazy leftFrames = helpers.KotlinHelpers.lazy(StatusProvider.SIGNAL_ICONS);
    public final SafeLazy rightFrames = helpers.KotlinHelpers.lazy(StatusProvider.BATTERY_ICONS);

    // UI 组件
    public TextView timerText;
    public ImageView smsIcon;
    public ImageView leftIcon;
    public ImageView rightIcon;
    public TextView carrierText;

    /**
     * Set in onCreate, which always runs before onViewCreated, so the null check there passes in
     * normal use.
     */
    public DialerViewModel viewModel;

    /**
     * Positions each child with RelativeLayout rules and dp values scaled by density; the three
     * end-aligned top items sit 40, 180 and 340 dp from the end edge, all 60 dp from the top.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        helpers.KotlinHelpers.checkParameter(inflater, "inflater");
        RelativeLayout root = new RelativeLayout(getContext());

        FrameLayout left = new FrameLayout(root.getContext());
        // The container reserves the size of the list's last frame, so switching the icon's frame
        // does not shrink it below that size.
        left.setMinimumWidth(((Bitmap) CollectionsKt.last((List) leftFrames.getValue())).getWidth());
        left.setMinimumHeight(((Bitmap) CollectionsKt.last((List) leftFrames.getValue())).getHeight());

        // 81 is Gravity.BOTTOM | CENTER_HORIZONTAL; the later setVerticalGravity(TOP) calls
        // replace only the vertical part, so the final gravity is top, horizontally centered.
        root.setGravity(81);

        ImageView flag = new ImageView(left.getContext());
        // Shows the fifth frame first; List.get throws IndexOutOfBoundsException if the list holds
        // fewer than five bitmaps.
        flag.setImageBitmap((Bitmap) ((List) leftFrames.getValue()).get(4));

        this.leftIcon = flag;

        // Gravity.BOTTOM keeps the icon on the container's bottom edge when the container is
        // taller than the current frame.
        FrameLayout.LayoutParams flag_layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        left.addView(flag, flag_layoutParams);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        root.setVerticalGravity(Gravity.TOP);

        // 40 dp in from the start edge and 60 dp down; at density 2.0 that is 80 px and 120 px.
        layoutParams.setMargins((int) (40 * app.dialer.ScreenInfo.density), (int) (60 * app.dialer.ScreenInfo.density), 0, 0);
        root.addView(left, layoutParams);

        FrameLayout right = new FrameLayout(root.getContext());
        right.setMinimumWidth(((Bitmap) CollectionsKt.last((List) rightFrames.getValue())).getWidth());
        right.setMinimumHeight(((Bitmap) CollectionsKt.last((List) rightFrames.getValue())).getHeight());

        root.setGravity(81);

        ImageView battery = new ImageView(right.getContext());
        battery.setImageBitmap((Bitmap) ((List) rightFrames.getValue()).get(4));

        this.rightIcon = battery;

        FrameLayout.LayoutParams battery_layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        right.addView(battery, battery_layoutParams);

        RelativeLayout.LayoutParams right_layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        right_layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        root.setVerticalGravity(Gravity.TOP);

        right_layoutParams.setMargins(0, (int) (60 * app.dialer.ScreenInfo.density), (int) (40 * app.dialer.ScreenInfo.density), 0);
        root.addView(right, right_layoutParams);

        // 定时器
        {
            TextView timer = new TextView(root.getContext());
            timer.setTextSize(14.0F);
            timer.setText("00:00"); // 初始 "00:00"
            this.timerText = timer;

            RelativeLayout.LayoutParams layout_timer = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layout_timer.addRule(RelativeLayout.ALIGN_PARENT_END);
            root.setVerticalGravity(Gravity.TOP);
            // The 180 dp end margin places the timer left of the battery, which is 40 dp from the
            // end, on the same 60 dp top line.
            layout_timer.setMargins(0, (int) (60 * app.dialer.ScreenInfo.density), (int) (180 * app.dialer.ScreenInfo.density), 0);
            root.addView(timer, layout_timer);
        }

        // 短信图标
        {
            ImageView sms = new ImageView(root.getContext());
            sms.setImageBitmap(helpers.KotlinHelpers.loadBitmap(R.drawable.sms_unread));
            // SRC_IN keeps the icon's alpha shape and paints it entirely in the ScreenInfo.seed
            // color.
            sms.setColorFilter(app.dialer.ScreenInfo.seed, PorterDuff.Mode.SRC_IN);

            this.smsIcon = sms;

            RelativeLayout.LayoutParams layout_sms = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layout_sms.addRule(RelativeLayout.ALIGN_PARENT_END);
            root.setVerticalGravity(Gravity.TOP);
            layout_sms.setMargins(0, (int) (60 * app.dialer.ScreenInfo.density), (int) (340 * app.dialer.ScreenInfo.density), 0);
            root.addView(sms, layout_sms);
        }


        // 运营商信息
        {
            TextView carrier = new TextView(root.getContext());
            carrier.setTextSize(18.0F);
            carrier.setText(carrier.getContext().getString(R.string.sim_carrier));
            this.carrierText = carrier;

            RelativeLayout.LayoutParams layoutParams_carrier = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams_carrier.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams_carrier.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams_carrier.setMargins(0, 0, 0, (int) (60 * app.dialer.ScreenInfo.density)); // 底部留边距
            root.addView(carrier, layoutParams_carrier);
        }

        // 居中图片
        {
            ImageView picture = new ImageView(root.getContext());
            picture.setImageBitmap(helpers.KotlinHelpers.loadBitmap(R.mipmap.picture));

            // Fixed 300 by 240 dp box centered in the parent; the ImageView scales the bitmap to
            // fit this box whatever the bitmap's own size.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    (int) (300 * app.dialer.ScreenInfo.density),
                    (int) (240 * app.dialer.ScreenInfo.density)
            );
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            root.addView(picture, lp);
        }

        return root;
    }

    /**
     * All observers use the view lifecycle owner, so they are removed when the view is destroyed
     * and re-registered on the next onViewCreated without piling up.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        helpers.KotlinHelpers.checkParameter(view, "view");
        DialerViewModel model = this.viewModel;
        if (model == null) {
            helpers.KotlinHelpers.throwUninitialized("viewModel");
        }
        model.getCurrentTime().observe(this.getViewLifecycleOwner(), new StatusObserver(this, 0));
        model.getBatteryLevel().observe(this.getViewLifecycleOwner(), new StatusObserver(this, 1));
        model.getServiceState().observe(this.getViewLifecycleOwner(), new StatusObserver(this, 2));
        model.getOperatorName().observe(this.getViewLifecycleOwner(), new StatusObserver(this, 3));
        // The unread-SMS flag is a static field on DialerController, not a value of this
        // fragment's view model.
        DialerController.hasUnreadSms.observe(this.getViewLifecycleOwner(), new StatusObserver(this, 4));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 初始化 ViewModel
        ViewModelProvider provider = new ViewModelProvider(this);
        // ViewModelProvider(this) scopes the model to this fragment, so the same instance survives
        // configuration changes.
        DialerViewModel vm = (DialerViewModel) provider.get(DialerViewModel.class);
        this.viewModel = vm;

        // 存入静态缓存
        Map cache = app.dialer.ScreenInfo.cache;
        MainScreen home = MainScreen.home;
        DialerViewModel currentVm = this.viewModel;
        if (currentVm == null) {
            helpers.KotlinHelpers.throwUninitialized("viewModel");
        }
        // The cache holds only a WeakReference under MainScreen.home, so it does not keep the
        // model alive; a later put under the same key replaces this entry.
        cache.put(home, new WeakReference<>(currentVm));
    }
}
