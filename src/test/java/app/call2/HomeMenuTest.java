/*
 * Robolectric tests that start MainActivity and drive the phone shell through DialerController's
 * shared flows and key dispatch, then check home status readouts, home-key navigation, the main
 * menu pager, settings pickers and the about and game pages. The flows are static, so setUp resets
 * them before each run. Every step that posts work is followed by advancing the paused main
 * looper, so observers and delayed tasks have run before anything is asserted. Helpers reach into
 * the PhoneFragment's screen adapter and stacks to find the fragment behind a screen or on top of
 * the current stack.
 */
package app.call2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.x0;

import com.torrerio.nokiadialer.MainActivity;
import com.torrerio.nokiadialer.R;
import com.torrerio.nokiadialer.ui.PhoneFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.callbacks.MainScreen;
import app.dialer.CallViewModel;
import app.dialer.DialerController;
import app.dialer.DialerViewModel;
import app.dialer.ScreenInfo;
import app.flow.emitter.CallMonitor;
import app.flow.emitter.CallState;
import app.flow.emitter.KeyCode;
import app.receiver.ActivityResult;

/** Home, home keys, main menu, settings and about/game, from the shell. */
@RunWith(RobolectricTestRunner.class)
public class HomeMenuTest {
    private Application app;
    /**
     * Set by startShell; open, screen and top read it, so each test starts the shell before
     * calling them.
     */
    private PhoneFragment phone;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // These flows live in static fields that outlive one test, so each test begins on home,
        // untinted and in CallState.unkonnw.
        DialerController.stateFlow.setValue(MainScreen.home);
        DialerController.tinted.setValue(false);
        CallMonitor.callStateFlow.setValue(CallState.unkonnw);
    }

    private ActivityController<MainActivity> startShell() {
        // setup() takes the activity through create, start, resume and visible in one call.
        ActivityController<MainActivity> shell = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        // Read after idling, once the activity has attached its PhoneFragment; a second startShell
        // replaces it.
        phone = (PhoneFragment) DialerController.fragmentRef.get();
        return shell;
    }

    private static void idle() {
        // Advances the paused main looper's clock by 300 ms, running every task due in that
        // window, delayed posts included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private void open(MainScreen screen) {
        DialerController.switchState(screen);
        idle();
        // Pager pages follow MainScreen's declaration order, so the current item must equal the
        // screen's ordinal.
        assertEquals(screen.ordinal(), phone.viewPager.getCurrentItem());
    }

    private static void key(KeyCode key) {
        DialerController.dispatchKey(key);
        idle();
    }

    private Fragment screen(MainScreen screen) {
        // Each screen has its own stack in the adapter; the stack's root fragment is the screen's
        // page.
        return phone.screenAdapter.stacksByType.get(screen).rootFragment;
    }

    private Fragment top() {
        List<Fragment> fragments = ((FragmentManager) phone.stack().lazyFragmentManager.getValue()).getFragments();
        // The last fragment of the current stack's manager is the latest added, such as an open
        // picker; an empty list would fail with index -1.
        return fragments.get(fragments.size() - 1);
    }

    private static List<String> texts(View view, List<String> into) {
        // Only each view's own visibility is checked, so a visible TextView inside a hidden parent
        // is still collected.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            into.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
        return into;
    }

    /** How many collectors follow the screen-light setting. */
    private static int followers() {
        // Counts the active collectors of the tinted flow; comparing counts before and after shows
        // whether collectors are left behind.
        return DialerController.tinted.getSubscriptionCount().getValue();
    }

    private static Bitmap bitmap(ImageView view) {
        // Throws ClassCastException when the view does not hold a BitmapDrawable.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** The tint of a bitmap background (null = plain). */
    private static ColorStateList tint(Drawable drawable) {
        // Reads the private mTint of the drawable's constant state by reflection.
        return ReflectionHelpers.getField(drawable.getConstantState(), "mTint");
    }

    @Test
    public void home() {
        TelephonyManager tm = app.getSystemService(TelephonyManager.class);
        // SIM state and operator name are set before the shell starts, so the home page reads them
        // on creation.
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(tm).setSimOperatorName("TestNet");
        ActivityController<MainActivity> shell = startShell();
        HomeFragment home = (HomeFragment) screen(MainScreen.home);
        assertEquals("TestNet", home.carrierText.getText().toString());

        // A time tick refreshes the clock, compared in HH:mm against the current local time.
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        idle();
        assertEquals(new SimpleDateFormat("HH:mm").format(new Date()), home.timerText.getText().toString());

        // With level 60 of scale 100, the battery icon must be frame 3 of rightFrames, checked by
        // identity.
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 60).putExtra(BatteryManager.EXTRA_SCALE, 100));
        idle();
        assertSame(((List<?>) home.rightFrames.getValue()).get(3), bitmap(home.rightIcon));

        // A signal level of 2 must select frame 2 of leftFrames.
        shadowOf(tm).setSignalStrength(new SignalStrength() {
            @Override
            public int getLevel() {
                return 2;
            }
        });
        idle();
        assertSame(((List<?>) home.leftFrames.getValue()).get(2), bitmap(home.leftIcon));

        DialerController.hasUnreadSms.setValue(true);
        // Asserted without idling, so the visibility must follow hasUnreadSms as soon as the value
        // is set.
        assertEquals(View.VISIBLE, home.smsIcon.getVisibility());
        DialerController.hasUnreadSms.setValue(false);
        assertEquals(View.GONE, home.smsIcon.getVisibility());

        ViewGroup root = (ViewGroup) home.requireView();
        // The picture is the root's last child and must hold a bitmap.
        ImageView picture = (ImageView) root.getChildAt(root.getChildCount() - 1);
        assertNotNull(bitmap(picture));

        // Closing the shell clears the view model: it takes no more broadcasts or signal updates.
        DialerViewModel model = home.viewModel;
        // The view model is kept aside before pause, stop and destroy, to be checked afterwards.
        shell.pause().stop().destroy();
        idle();
        // After destroy, no ActivityResult receiver stays registered.
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            assertFalse(wrapper.getBroadcastReceiver() instanceof ActivityResult);
        }
        shadowOf(tm).setSignalStrength(new SignalStrength() {
            @Override
            public int getLevel() {
                return 4;
            }
        });
        idle();
        // The kept model still reports level 2 after the signal rose to 4.
        assertEquals(Integer.valueOf(2), model.getServiceState().getValue());
    }

    @Test
    public void operatorWithoutNamesIsBlankAndWithoutSimNotAvailable() {
        TelephonyManager tm = app.getSystemService(TelephonyManager.class);
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
        // A ready SIM without an operator name gives blank carrier text.
        startShell();
        assertEquals("", ((HomeFragment) screen(MainScreen.home)).carrierText.getText().toString());
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        // With the SIM absent, a fresh shell shows the sim_not_available string.
        startShell();
        assertEquals(app.getString(R.string.sim_not_available), ((HomeFragment) screen(MainScreen.home)).carrierText.getText().toString());
    }

    @Test
    public void homeKeys() {
        startShell();
        // A digit key on home opens the dialer with that digit already typed.
        key(KeyCode.key_5);
        assertEquals(MainScreen.dialer, DialerController.stateFlow.getValue());
        // ScreenInfo.cache holds the dialer's view model behind a WeakReference, read back here.
        CallViewModel dialer = ((WeakReference<CallViewModel>) ScreenInfo.cache.get(MainScreen.dialer)).get();
        assertEquals("5", dialer.inputText.getValue());

        open(MainScreen.home);
        // Call on home opens the call record and records home in fragmentState.
        key(KeyCode.key_call);
        assertEquals(MainScreen.call_record, DialerController.stateFlow.getValue());
        assertEquals(MainScreen.home, DialerController.fragmentState.getValue());

        open(MainScreen.home);
        key(KeyCode.key_menu);
        assertEquals(MainScreen.menu, DialerController.stateFlow.getValue());

        open(MainScreen.home);
        // With keypadState set to menu, up goes to contacts and keypadState returns to home.
        DialerController.keypadState.setValue(MainScreen.menu);
        key(KeyCode.key_up);
        assertEquals(MainScreen.contacts, DialerController.stateFlow.getValue());
        assertEquals(MainScreen.home, DialerController.keypadState.getValue());

        open(MainScreen.home);
        key(KeyCode.key_down);
        assertEquals(MainScreen.sms, DialerController.stateFlow.getValue());
    }

    @Test
    public void mainMenu() {
        startShell();
        open(MainScreen.menu);
        MenuFragment2 menu = (MenuFragment2) screen(MainScreen.menu);
        // The menu adapter must hold eight entries.
        assertEquals(8, menu.menuAdapter.getItemCount());

        // Up from home wraps to the last screen (menu itself is skipped), down wraps back.
        key(KeyCode.key_up);
        // The view model's homeState and the pager must move together.
        assertEquals(MainScreen.game, menu.viewModel.homeState.getValue());
        assertEquals(MainScreen.game.ordinal(), menu.viewPager.getCurrentItem());
        StateItemFragment page = null;
        // Finds the child page bound to the game screen; if none matches, page stays null and
        // requireView throws.
        for (Fragment f : menu.getChildFragmentManager().getFragments()) {
            if (f instanceof StateItemFragment && ((StateItemFragment) f).state == MainScreen.game) {
                page = (StateItemFragment) f;
            }
        }
        assertTrue(texts(page.requireView(), new ArrayList<>()).contains(app.getString(R.string.state_game)));
        key(KeyCode.key_down);
        assertEquals(MainScreen.home, menu.viewModel.homeState.getValue());
        assertEquals(0, menu.viewPager.getCurrentItem());

        // Menu opens the selection and makes the menu its back target; the dialer takes the
        // from-menu event and resets the call state.
        key(KeyCode.key_down);
        // The down key just before moved from home to the next entry, which menu opens as the
        // dialer.
        key(KeyCode.key_menu);
        assertEquals(MainScreen.dialer, DialerController.stateFlow.getValue());
        assertEquals(MainScreen.menu, DialerController.selectionState.getValue());
        assertEquals(CallState.idle, CallMonitor.callStateFlow.getValue());

        open(MainScreen.menu);
        // Call on the menu goes back to home.
        key(KeyCode.key_call);
        assertEquals(MainScreen.home, DialerController.stateFlow.getValue());
    }

    @Test
    public void settings() {
        startShell();
        open(MainScreen.settings);
        MenuFragment settings = (MenuFragment) screen(MainScreen.settings);
        // MenuFragment.currentIndex is static; on this screen up raises it from 0 to 1 and down
        // lowers it back.
        assertEquals(0, MenuFragment.currentIndex);
        key(KeyCode.key_up);
        assertEquals(1, MenuFragment.currentIndex);
        key(KeyCode.key_down);
        assertEquals(0, MenuFragment.currentIndex);

        // Screen light: off -> on stores screen_on and tints the backgrounds; the closed picker
        // leaves no collector of the setting behind.
        int followers = followers();
        // followers holds the collector count from before the picker opens; down then menu opens
        // the screen-light picker at option 0.
        key(KeyCode.key_down);
        key(KeyCode.key_menu);
        assertTrue(top() instanceof ActionPickerFragment);
        assertEquals(0, ((ActionPickerFragment) top()).index);
        key(KeyCode.key_down);
        key(KeyCode.key_menu);
        // Down then menu picks option 1, read back as screen_on through x0.k.
        assertTrue(x0.k.getBoolean("screen_on", false));
        assertEquals(Boolean.TRUE, DialerController.tinted.getValue());
        // The settings background must then carry the expected tint color.
        assertEquals(0xFFEFDE4C, tint(settings.requireView().getBackground()).getDefaultColor());
        assertEquals(followers, followers());

        // Set as launcher: a changed choice opens the app's system settings.
        key(KeyCode.key_up);
        // Up returned to the previous row; its picker changes the launcher choice.
        key(KeyCode.key_menu);
        assertTrue(top() instanceof ActionPickerFragment);
        key(KeyCode.key_down);
        key(KeyCode.key_menu);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.getAction());
        assertEquals("package:" + app.getPackageName(), started.getDataString());
        // Opening system settings leaves the shell on the settings screen.
        assertEquals(MainScreen.settings, DialerController.stateFlow.getValue());
    }

    @Test
    public void aboutAndGame() {
        startShell();
        open(MainScreen.about);
        AboutFragment about = (AboutFragment) screen(MainScreen.about);
        List<String> shown = texts(about.scrollView, new ArrayList<>());
        assertTrue(shown.contains(app.getString(R.string.state_about)));
        assertFalse(shown.contains(app.getString(R.string.todo)));

        // Up/down scroll by 100 * density.
        about.scrollView.getChildAt(0).setMinimumHeight(100000);
        // With the child far taller than the view, idling lays it out so there is room to scroll.
        idle();
        key(KeyCode.key_down);
        // computeScroll applies the pending smooth scroll; the offset is 100 * density cut to int,
        // e.g. 200 at density 2.0.
        about.scrollView.computeScroll();
        assertEquals((int) (100 * ScreenInfo.density), about.scrollView.getScrollY());
        key(KeyCode.key_up);
        about.scrollView.computeScroll();
        assertEquals(0, about.scrollView.getScrollY());

        // Menu shows the options bar: menu shares, up opens the store, back hides the bar.
        key(KeyCode.key_menu);
        assertEquals(View.VISIBLE, about.bottomBar.getVisibility());
        assertEquals(View.GONE, about.scrollView.getVisibility());
        key(KeyCode.key_menu);
        // The share chooser is started from MainActivity.activity, not from the application.
        Intent chooser = shadowOf(MainActivity.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Try " + app.getString(R.string.app_name) + ": https://play.google.com/store/apps/details?id="
                + app.getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));
        // Up on the bar opens the store page through a market: URI.
        key(KeyCode.key_up);
        assertEquals("market://details?id=" + app.getPackageName(),
                shadowOf(MainActivity.activity).getNextStartedActivity().getDataString());
        key(KeyCode.key_call);
        assertEquals(View.GONE, about.bottomBar.getVisibility());
        assertEquals(View.VISIBLE, about.scrollView.getVisibility());
        // A second call, with the bar already closed, leaves to the menu.
        key(KeyCode.key_call);
        assertEquals(MainScreen.menu, DialerController.stateFlow.getValue());

        open(MainScreen.game);
        AboutFragment game = (AboutFragment) screen(MainScreen.game);
        assertTrue(texts(game.scrollView, new ArrayList<>()).contains(app.getString(R.string.todo)));

        // A new view replaces the old one's collectors of the screen-light setting, and follows it.
        int followers = followers();
        FragmentManager fm = game.getParentFragmentManager();
        // Detach and attach recreate the view; equal counts show that the old view's collectors
        // ended.
        fm.beginTransaction().detach(game).commitNow();
        fm.beginTransaction().attach(game).commitNow();
        idle();
        assertEquals(followers, followers());
        DialerController.tinted.setValue(true);
        idle();
        // The new view follows the setting: tinted true gives it the expected tint color.
        assertEquals(0xFFEFDE4C, tint(game.requireView().getBackground()).getDefaultColor());
    }
}
