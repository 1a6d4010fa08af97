/*
 * Robolectric tests for the dialer page and the in-call screen: keys go through
 * DialerController.dispatchKey, and calls reach the app through CallService.onCallAdded. Each call
 * is built by reflection around a proxy IInCallAdapter that records the name of every request into
 * the telecom list, so tests assert on what the app asked telecom to do. CallMonitor statics are
 * reset before each test, and the default time zone is restored afterwards.
 */
package app.dialer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.telecom.Call;
import android.telecom.CallAudioState;
import android.telecom.InCallAdapter;
import android.telecom.TelecomManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.android.internal.telecom.IInCallAdapter;
import com.torrerio.nokiadialer.MainActivity;
import com.torrerio.nokiadialer.R;
import com.torrerio.nokiadialer.service.CallService;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.CallDetailsBuilder;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import app.call2.MainFragment;
import app.callbacks.MainScreen;
import app.flow.emitter.CallMonitor;
import app.flow.emitter.CallState;
import app.flow.emitter.KeyCode;

/** The dialer page and the in-call screen, driven through the shell's key route and CallService. */
@RunWith(RobolectricTestRunner.class)
public class DialerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /** What the call asked telecom to do: "answerCall", "playDtmfTone:5", ... */
    private final List<String> telecom = new ArrayList<>();
    private MainActivity activity;
    private CallService service;
    /**
     * Saved so durationInAnyZone's changes to the default zone are undone in tearDown.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void setUp() {
        // CallMonitor keeps its call and state in statics, which would otherwise carry over
        // between tests.
        CallMonitor.currentCall = null;
        CallMonitor.callStateFlow.setValue(CallState.unkonnw);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The service is only created, not bound; tests call its callbacks directly.
        service = Robolectric.buildService(CallService.class).create().get();
        idle();
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void key(KeyCode... keys) {
        for (KeyCode key : keys) {
            DialerController.dispatchKey(key);
            idle();
        }
    }

    /**
     * Searches depth-first through child fragment managers and returns the first MainFragment
     * found, or null.
     */
    private static MainFragment find(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            MainFragment found = f instanceof MainFragment ? (MainFragment) f : find(f.getChildFragmentManager());
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private MainFragment dialer() {
        MainFragment fragment = find(activity.getSupportFragmentManager());
        assertNotNull("dialer page shown", fragment);
        return fragment;
    }

    private String shown() {
        // The dialer's content view is read as a TextView holding the typed or in-call text.
        return ((TextView) dialer().getContentLayout().getContent()).getText().toString();
    }

    /** A telecom call in the given state, whose requests to telecom land in {@link #telecom}. */
    private Call call(int state, String number, long connectTime) {
        IInCallAdapter binder = (IInCallAdapter) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IInCallAdapter.class}, (proxy, method, args) -> {
                    // Every adapter method is recorded by name; playDtmfTone also records its
                    // second argument, which gives entries like "playDtmfTone:5". Every call
                    // returns null.
                    telecom.add(method.getName() + (method.getName().equals("playDtmfTone") ? ":" + args[1] : ""));
                    return null;
                });
        // Builds the call through its hidden constructor with no Phone, the id "call-1", the
        // recording adapter, this package and the int 35.
        Call call = ReflectionHelpers.callConstructor(Call.class,
                ClassParameter.from(android.telecom.Phone.class, null),
                ClassParameter.from(String.class, "call-1"),
                ClassParameter.from(InCallAdapter.class, new InCallAdapter(binder)),
                ClassParameter.from(String.class, app.getPackageName()),
                ClassParameter.from(int.class, 35));
        details(call, state, number, connectTime);
        return call;
    }

    private static void details(Call call, int state, String number, long connectTime) {
        // With a null number no handle is set, the same as a withheld caller.
        CallDetailsBuilder builder = CallDetailsBuilder.newBuilder().setState(state).setConnectTimeMillis(connectTime);
        if (number != null) {
            builder.setHandle(Uri.fromParts("tel", number, null));
        }
        // Both details and state are set, since screens may read either one.
        shadowOf(call).setDetails(builder.build());
        shadowOf(call).setState(state);
    }

    private String calling(String number, String duration) {
        // The expected in-call text: label, number and duration on three lines.
        return app.getString(R.string.calling) + "\n" + number + "\n" + duration;
    }

    /** Digits append, up/down delete, menu places the call through telecom, back clears and leaves. */
    @Test
    public void dialANumber() {
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        DialerController.switchState(MainScreen.dialer);
        idle();
        key(KeyCode.key_1, KeyCode.key_2, KeyCode.key_3, KeyCode.key_star);
        assertEquals("123*", shown());
        // Up deletes "*", down deletes "3", and 0 appends, so "123*" becomes "120".
        key(KeyCode.key_up, KeyCode.key_down, KeyCode.key_0);
        assertEquals("120", shown());

        key(KeyCode.key_menu);
        TelecomManager telecomManager = (TelecomManager) app.getSystemService(Context.TELECOM_SERVICE);
        // Menu places exactly one outgoing call, to tel:120.
        assertEquals(Uri.fromParts("tel", "120", null), shadowOf(telecomManager).getOnlyOutgoingCall().address);

        // Back clears the text and leaves the dialer.
        key(KeyCode.key_call);
        assertEquals("", shown());
        assertNotEquals(MainScreen.dialer, DialerController.stateFlow.getValue());
    }

    /** Opening the dialer from the menu after a call has ended resets the call state and the text. */
    @Test
    public void fromMenuResets() {
        // An ended call connected five seconds ago, left over from before.
        CallMonitor.currentCall = call(Call.STATE_DISCONNECTED, "555", System.currentTimeMillis() - 5000);
        CallMonitor.callStateFlow.setValue(CallState.call_end);
        DialerController.switchState(MainScreen.menu);
        idle();
        key(KeyCode.key_down, KeyCode.key_menu); // home -> dialer, open it

        assertEquals(MainScreen.dialer, DialerController.stateFlow.getValue());
        assertEquals(CallState.idle, CallMonitor.callStateFlow.getValue());
        assertEquals("", shown());
    }

    /** A ringing call brings up the dialer; menu answers, back rejects. A withheld number shows blank. */
    @Test
    public void incomingCall() {
        // Cleared so the next started activity can only come from the incoming call.
        shadowOf(app).clearNextStartedActivities();
        service.onCallAdded(call(Call.STATE_RINGING, null, 0));
        idle();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(MainScreen.dialer, DialerController.stateFlow.getValue());
        // No handle shows a blank number, and a connect time of 0 shows 00:00:00.
        assertEquals(calling("", "00:00:00"), shown());

        // A digit on a ringing call sends nothing to telecom; only menu answers.
        key(KeyCode.key_5, KeyCode.key_menu);
        assertEquals(List.of("answerCall"), telecom);
        key(KeyCode.key_call);
        assertEquals(List.of("answerCall", "rejectCall"), telecom);
    }

    /** An outgoing call shows its number; back hangs up and clears the input. */
    @Test
    public void outgoingCall() {
        service.onCallAdded(call(Call.STATE_DIALING, "5551234", 0));
        idle();
        assertEquals(calling("5551234", "00:00:00"), shown());

        // On a dialing call neither a digit nor menu reaches telecom; only back hangs up.
        key(KeyCode.key_1, KeyCode.key_menu);
        assertTrue(telecom.isEmpty());
        key(KeyCode.key_call);
        assertEquals(List.of("disconnectCall"), telecom);
        assertEquals("", dialer().getViewModel().inputText.getValue());
    }

    /** DTMF, speaker toggle and its label, duration counting then frozen at the call's end. */
    @Test
    public void inCall() throws InterruptedException {
        // Connected 65 000 ms ago, which shows as 00:01:05.
        long connected = System.currentTimeMillis() - 65_000;
        Call call = call(Call.STATE_ACTIVE, "5551234", connected);
        service.onCallAdded(call);
        idle();
        assertEquals(calling("5551234", "00:01:05"), shown());

        key(KeyCode.key_5);
        // A digit during an active call plays its tone and then stops it.
        assertEquals(List.of("playDtmfTone:5", "stopDtmfTone"), telecom);

        TextView middle = dialer().getContentLayout().getTv_middle();
        key(KeyCode.key_menu);
        // Each menu press toggles between speaker and earpiece and updates the middle label to
        // match.
        assertEquals(CallAudioState.ROUTE_SPEAKER, service.getCallAudioState().getRoute());
        assertEquals(app.getString(R.string.speaker), middle.getText().toString());
        key(KeyCode.key_menu);
        assertEquals(CallAudioState.ROUTE_WIRED_OR_EARPIECE, service.getCallAudioState().getRoute());
        assertEquals(app.getString(R.string.earpiece), middle.getText().toString());

        // The ticker redraws each second: with the call connected 10 s earlier, the next tick shows 1:15.
        details(call, Call.STATE_ACTIVE, "5551234", connected - 10_000);
        // Advancing the looper clock by one second runs the ticker once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(calling("5551234", "00:01:15"), shown());

        // Telecom reports the disconnect, then removes the call, which is no longer current.
        CallMonitor.callListener.onStateChanged(call, Call.STATE_DISCONNECTED);
        idle();
        assertEquals(CallState.call_end, CallMonitor.callStateFlow.getValue());
        String ended = shown();
        // At the end the shown duration equals formatDuration at that moment.
        assertEquals(calling("5551234", CallMonitor.formatDuration()), ended);
        service.onCallRemoved(call);
        // Real time passes beyond a second and the looper runs three more seconds, so a ticker
        // still running would have changed the text.
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(CallMonitor.currentCall);
        assertEquals(ended, shown());
    }

    /** The duration is the elapsed time whatever the local time zone; 0 before the call connects. */
    @Test
    public void durationInAnyZone() {
        CallMonitor.callStateFlow.setValue(CallState.active);
        // 65 s elapsed must read 00:01:05 in every zone, so the duration does not depend on the
        // local offset.
        for (String id : new String[]{"America/New_York", "Asia/Shanghai", "UTC"}) {
            TimeZone.setDefault(TimeZone.getTimeZone(id));
            CallMonitor.currentCall = call(Call.STATE_ACTIVE, "1", System.currentTimeMillis() - 65_000);
            assertEquals(id, "00:01:05", CallMonitor.formatDuration());
        }
        // A dialing call has connect time 0, which gives 00:00:00.
        CallMonitor.currentCall = call(Call.STATE_DIALING, "1", 0);
        assertEquals("00:00:00", CallMonitor.formatDuration());
    }
}
