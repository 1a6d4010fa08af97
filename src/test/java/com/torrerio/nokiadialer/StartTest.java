/*
 * Drives the app from a cold start under Robolectric: the startup state App sets up, the terms and
 * role checks in CheckActivity, MainActivity's permission request and PhoneFragment pager, and key
 * dispatch through DialerController. DialerController and ScreenInfo keep static state that lasts
 * beyond a single activity, so tests that read it reset stateFlow or active first. Every UI step
 * that posts work is followed by idling the main looper before any assertion, because posted tasks
 * run only when the looper is told to run them. Preferences live in the file named prefs:
 * agree_items decides whether the terms dialog appears, and screen_on sets the tint.
 */
package com.torrerio.nokiadialer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.role.RoleManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.x0;

import com.afollestad.materialdialogs.internal.button.DialogActionButton;
import com.torrerio.nokiadialer.ui.PhoneFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowRoleManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.call2.ActionPickerFragment;
import app.call2.HomeFragment;
import app.call2.StackParentFragment;
import app.callbacks.MainScreen;
import app.dialer.DialerController;
import app.dialer.ScreenInfo;
import app.flow.emitter.KeyCode;
import app.flow.emitter.StatusProvider;
import backstack.BackStackConsumer;
import timber.log.Timber;

/** Process start, role gate, terms dialog, the shell and key routing, from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * The application Robolectric built for the test, cast to App; its onCreate has already run
     * once before setUp.
     */
    private App app;
    /**
     * Shadow of the system RoleManager, which decides which roles count as available and which
     * count as held.
     */
    private ShadowRoleManager roles;

    @Before
    public void setUp() {
        app = (App) RuntimeEnvironment.getApplication();
        roles = Shadow.extract(app.getSystemService(RoleManager.class));
        // Both roles are declared available for every test, and each test decides which of them is
        // held.
        roles.addAvailableRole(RoleManager.ROLE_DIALER);
        roles.addAvailableRole(RoleManager.ROLE_SMS);
    }

    private SharedPreferences prefs() {
        // Mode 0 is Context.MODE_PRIVATE; the same name and mode give the same SharedPreferences
        // object the app uses, which processStart checks by identity.
        return app.getSharedPreferences("prefs", 0);
    }

    private static void idle() {
        // Runs every task that is already due on the main looper; delayed tasks need idleFor
        // instead, as in shell.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first, pre-order walk that also tests the root itself and appends every match to into,
     * which it returns so callers can pass a fresh list inline.
     */
    private static <T extends View> List<T> find(View view, Class<T> type, List<T> into) {
        if (type.isInstance(view)) {
            into.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), type, into);
            }
        }
        return into;
    }

    private static DialogActionButton button(Dialog dialog, String text) {
        // Buttons are matched by their visible text because the stub DialogLayout gives them no
        // ids; contentEquals compares against the CharSequence without converting it to a String.
        for (DialogActionButton b : find(dialog.getWindow().getDecorView(), DialogActionButton.class, new ArrayList<>())) {
            if (text.contentEquals(b.getText())) {
                return b;
            }
        }
        // Throwing AssertionError marks the test as failed, rather than errored, when the expected
        // label is missing.
        throw new AssertionError("no button " + text);
    }

    private PhoneFragment startShell() {
        // setup() takes the activity through create, start, resume and visible; idling afterwards
        // lets posted fragment work finish before fragmentRef is read.
        Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return (PhoneFragment) DialerController.fragmentRef.get();
    }

    @Test
    public void processStart() {
        // At least one planted Timber tree shows that logging was set up during the start that ran
        // before the test.
        assertTrue(Timber.treeCount() > 0);
        DisplayMetrics metrics = app.getResources().getDisplayMetrics();
        // density is the smaller of the width ratio to 1095 and the height ratio to 2595: a 1080
        // by 2400 display gives min(0.9863, 0.9249), about 0.9249, so the height decides.
        assertEquals(Math.min(metrics.widthPixels / 1095f, metrics.heightPixels / 2595f), ScreenInfo.density, 1e-6f);
        assertSame(prefs(), x0.k);
        prefs().edit().putBoolean("screen_on", true).commit();
        // commit() writes synchronously, so the rerun of onCreate reads the new value; the two
        // runs show that tinted follows screen_on every time onCreate runs, not only the first
        // time.
        app.onCreate();
        assertEquals(Boolean.TRUE, DialerController.tinted.getValue());
        prefs().edit().putBoolean("screen_on", false).commit();
        app.onCreate();
        assertEquals(Boolean.FALSE, DialerController.tinted.getValue());
    }

    @Test
    public void roleGate() {
        // With agree_items already true the terms dialog does not show, so only the role screen is
        // under test here.
        prefs().edit().putBoolean("agree_items", true).commit();
        // Holding only SMS gives the mixed case: the dialer button stays enabled, while the SMS
        // button is disabled and shows the already-set text.
        roles.addHeldRole(RoleManager.ROLE_SMS);
        CheckActivity check = Robolectric.buildActivity(CheckActivity.class).setup().get();
        assertEquals("Set " + check.getString(R.string.app_name) + " as default",
                ((TextView) check.findViewById(R.id.tv_request_title)).getText().toString());
        Button dialer = check.findViewById(R.id.btn_set_dialer);
        Button sms = check.findViewById(R.id.btn_set_sms);
        assertTrue(dialer.isEnabled());
        assertEquals(check.getString(R.string.set_as_default_dialer), dialer.getText().toString());
        assertFalse(sms.isEnabled());
        assertEquals(check.getString(R.string.has_set_as_default_sms), sms.getText().toString());

        // The click must start a role request for the dialer with request code 200, which the test
        // reads back from the shadow's record of activities started for a result.
        dialer.performClick();
        ShadowActivity shadow = shadowOf(check);
        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        assertEquals(200, request.requestCode);
        assertEquals(RoleManager.ACTION_REQUEST_ROLE, request.intent.getAction());
        assertEquals(RoleManager.ROLE_DIALER, request.intent.getStringExtra(Intent.EXTRA_ROLE_NAME));

        // The role is marked held before the result is delivered, so the activity sees the granted
        // state when it handles RESULT_OK; the request intent is passed back because the shadow
        // finds the pending request code by that intent.
        roles.addHeldRole(RoleManager.ROLE_DIALER);
        shadow.receiveResult(request.intent, Activity.RESULT_OK, null);
        // Moving on means starting MainActivity and finishing the check screen.
        assertEquals(MainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertTrue(check.isFinishing());

        // A later start with both roles goes straight on.
        CheckActivity again = Robolectric.buildActivity(CheckActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void termsDialog() {
        CheckActivity check = Robolectric.buildActivity(CheckActivity.class).setup().get();
        // With no prefs set, building CheckActivity shows the terms dialog; getLatestDialog
        // returns the Dialog that the MaterialDialog stub wraps.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The first WebView in the dialog is the MarkdownView; the test reads the HTML it was
        // given through loadDataWithBaseURL, so the Markdown must already be converted into h1 and
        // li markup.
        WebView web = find(dialog.getWindow().getDecorView(), WebView.class, new ArrayList<>()).get(0);
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("<h1>Terms of use</h1>"));
        assertTrue(html, html.contains("<li>"));

        // Agreeing stores agree_items, closes the dialog and keeps the activity open for the role
        // step.
        button(dialog, check.getString(R.string.agree)).performClick();
        assertTrue(prefs().getBoolean("agree_items", false));
        assertFalse(dialog.isShowing());
        assertFalse(check.isFinishing());

        // Clearing prefs removes agree_items, so the second CheckActivity shows the dialog again.
        prefs().edit().clear().commit();
        CheckActivity second = Robolectric.buildActivity(CheckActivity.class).setup().get();
        Dialog dialog2 = ShadowDialog.getLatestDialog();
        // Cancel must finish the activity without storing agreement, so the next start asks again.
        button(dialog2, second.getString(R.string.cancel)).performClick();
        assertTrue(second.isFinishing());
        assertFalse(prefs().getBoolean("agree_items", false));
    }

    @Test
    public void shell() {
        // DialerController's fields are static and may carry values from other tests, so active
        // and the screen are reset before the activity is built.
        DialerController.active = false;
        DialerController.stateFlow.setValue(MainScreen.home);
        // Only create() runs at first, so the permission request made during creation can be
        // checked before the activity starts.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        MainActivity main = controller.get();
        // No permission held yet: they are asked for, and the loaders wait.
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertArrayEquals(MainActivity.PERMISSIONS, request.requestedPermissions);
        controller.start().resume().visible();
        idle();
        assertFalse(DialerController.active);
        PhoneFragment phone = (PhoneFragment) DialerController.fragmentRef.get();
        // The adapter must hold nine pages, and the loop expects a back stack for every MainScreen
        // value, each with a StackParentFragment behind it and an added root fragment.
        assertEquals(9, phone.screenAdapter.getItemCount());
        for (MainScreen screen : MainScreen.values()) {
            BackStackConsumer stack = phone.screenAdapter.stacksByType.get(screen);
            assertTrue(screen.name(), stack.backFragment instanceof StackParentFragment);
            assertTrue(screen.name(), stack.rootFragment.isAdded());
        }
        assertTrue(phone.screenAdapter.stacksByType.get(MainScreen.home).rootFragment instanceof HomeFragment);
        // The pager opens on page 0 and ignores swipes, so changing pages is left to code.
        assertEquals(0, phone.viewPager.getCurrentItem());
        assertFalse(phone.viewPager.isUserInputEnabled());

        // A denial sends the user to the app's settings.
        int[] denied = new int[MainActivity.PERMISSIONS.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        main.onRequestPermissionsResult(request.requestCode, MainActivity.PERMISSIONS, denied);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());

        ViewGroup keypad = phone.requireView().findViewById(R.id.keypad);
        // The keypad must have 12 keys; clicking the first one switches to the dialer screen,
        // which is page 1.
        assertEquals(12, keypad.getChildCount());
        keypad.getChildAt(0).performClick();
        // idleFor moves the looper's clock forward by 500 ms; plain idle() runs only tasks already
        // due, so a switch posted with a delay would not have happened yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(MainScreen.dialer, DialerController.stateFlow.getValue());
        assertEquals(1, phone.viewPager.getCurrentItem());

        // With the permissions held, a resume launches the startup loaders.
        shadowOf(app).grantPermissions(MainActivity.PERMISSIONS);
        // Pausing and then resuming runs onResume again, now with the permissions granted, which
        // is when the loaders start and active turns true.
        controller.pause().resume();
        idle();
        assertTrue(DialerController.active);
    }

    @Test
    public void keyRouting() {
        // The screen is reset because stateFlow is static and may still hold a value from a
        // previous test.
        DialerController.stateFlow.setValue(MainScreen.home);
        PhoneFragment phone = startShell();
        DialerController.switchState(MainScreen.settings);
        idle();
        // The pager's page index equals the MainScreen ordinal.
        assertEquals(MainScreen.settings.ordinal(), phone.viewPager.getCurrentItem());

        // A pushed fragment that handles keys gets them before the screen: the picker takes back.
        StatusProvider.SCREEN_SYNC.invoke();
        idle();
        // This is the FragmentManager of phone.stack(), read through its lazy holder; the last
        // entry in its fragment list is the one checked as topmost.
        FragmentManager fm = (FragmentManager) phone.stack().lazyFragmentManager.getValue();
        List<Fragment> fragments = fm.getFragments();
        assertTrue(fragments.get(fragments.size() - 1) instanceof ActionPickerFragment);
        // key_call acts as back in both checks: here it closes the picker and leaves the screen
        // unchanged.
        DialerController.dispatchKey(KeyCode.key_call);
        idle();
        fragments = fm.getFragments();
        assertFalse(fragments.get(fragments.size() - 1) instanceof ActionPickerFragment);
        assertEquals(MainScreen.settings, DialerController.stateFlow.getValue());

        // Back on the idle dialer goes to the screen before it.
        DialerController.switchState(MainScreen.dialer);
        idle();
        assertEquals(MainScreen.dialer.ordinal(), phone.viewPager.getCurrentItem());
        // With nothing pushed on the dialer, the same key changes the screen instead, going back
        // to settings, the screen shown before it.
        DialerController.dispatchKey(KeyCode.key_call);
        idle();
        assertEquals(MainScreen.settings, DialerController.stateFlow.getValue());
        assertEquals(MainScreen.settings.ordinal(), phone.viewPager.getCurrentItem());
    }
}
