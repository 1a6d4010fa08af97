/*
 * Supplies lazily computed values and actions through Function0.invoke, with the branch picked by
 * a kind code fixed at construction. Kind 0 builds the HH:mm:ss formatter that CallMonitor uses.
 * Kinds 1, 4 and 5 load the keypad, battery and signal icon lists. Kinds 2 and 3 run
 * syncScreenState, which shows an off/on action pair with the current choice preselected. For kind
 * 2 that choice comes from whether this app resolves as the home screen; otherwise it comes from
 * the saved "screen_on" preference.
 */
package app.flow.emitter;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.lifecycle.x0;

import app.callbacks.AppContext;
import app.call2.DialerAction;
import app.dialer.DialerController;
import app.ime.ActionListener;
import calllog.ScreenOnSwitchListener;

import com.torrerio.nokiadialer.App;
import com.torrerio.nokiadialer.R;

import kotlin.jvm.functions.Function0;
import helpers.KotlinHelpers;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public final class StatusProvider extends Lambda implements Function0 {
    public static final StatusProvider TIME_FORMATTER = new StatusProvider(0);
    public static final StatusProvider KEYPAD_ICONS = new StatusProvider(1);
    public static final StatusProvider LAUNCHER_CHECK = new StatusProvider(2);
    public static final StatusProvider SCREEN_SYNC = new StatusProvider(3);
    public static final StatusProvider BATTERY_ICONS = new StatusProvider(4);
    public static final StatusProvider SIGNAL_ICONS = new StatusProvider(5);
    /**
     * Selects the branch in invoke, createIcons and syncScreenState; codes above 5 fall to the
     * default branches, which load signal icons and sync the screen preference.
     */
    public final int kind;

    /**
     * Kind 1 gives 12 keypad icons in the order 1–9, star, 0, home; kind 4 gives 5 battery icons;
     * any other kind gives 5 signal icons. In each list, index 0 holds the first resource in the
     * array.
     */
    public final ArrayList createIcons() {
        switch (this.kind) {
            case 1:
                Integer[] keyIconIds = {R.mipmap.key_1, R.mipmap.key_2, R.mipmap.key_3, R.mipmap.key_4, R.mipmap.key_5, R.mipmap.key_6, R.mipmap.key_7, R.mipmap.key_8, R.mipmap.key_9, R.mipmap.key_star, R.mipmap.key_0, R.mipmap.key_home};
                ArrayList keyIcons = new ArrayList(12);
                // The loop bound and the list capacity are written out separately from the array
                // length, so adding or removing an id means changing both counts.
                for (int i = 0; i < 12; i++) {
                    keyIcons.add(KotlinHelpers.loadIcon(keyIconIds[i].intValue()));
                }
                return keyIcons;
            case 4:
                Integer[] batteryIconIds = {R.mipmap.battery_0, R.mipmap.battery_1, R.mipmap.battery_2, R.mipmap.battery_3, R.mipmap.battery_4};
                ArrayList batteryIcons = new ArrayList(5);
                for (int i = 0; i < 5; i++) {
                    batteryIcons.add(KotlinHelpers.loadIcon(batteryIconIds[i].intValue()));
                }
                return batteryIcons;
            default:
                Integer[] signalIconIds = {R.mipmap.signal_0, R.mipmap.signal_1, R.mipmap.signal_2, R.mipmap.signal_3, R.mipmap.signal_4};
                ArrayList signalIcons = new ArrayList(5);
                for (int i = 0; i < 5; i++) {
                    signalIcons.add(KotlinHelpers.loadIcon(signalIconIds[i].intValue()));
                }
                return signalIcons;
        }
    }

    /**
     * Kind 2 checks which activity answers the HOME intent and marks "on" when that activity
     * belongs to this app. Any other kind reads "screen_on" from the shared preferences. Both
     * paths pass the off/on pair with selected index 0 for off or 1 for on, together with a
     * listener built from that choice.
     */
    public final void syncScreenState() {
        switch (this.kind) {
            case 2:
                App app = App.instance;
                Context context = AppContext.getApplication();
                Context applicationContext = context.getApplicationContext();
                PackageManager packageManager = applicationContext.getPackageManager();
                Intent homeIntent = new Intent("android.intent.action.MAIN");
                homeIntent.addCategory("android.intent.category.HOME");
                ComponentName currentLauncher = homeIntent.resolveActivity(packageManager);
                boolean isLauncher = currentLauncher != null && KotlinHelpers.areEqual(currentLauncher.getPackageName(), applicationContext.getPackageName());
                String str = "currentLauncher: " + currentLauncher + ", currentLauncher.packageName:" + (currentLauncher != null ? currentLauncher.getPackageName() : null);
                KotlinHelpers.checkParameterNotNull(str, "msg");
                Log.d("wolf", str);
                String str2 = "isLauncher: " + isLauncher;
                KotlinHelpers.checkParameterNotNull(str2, "msg");
                Log.d("wolf", str2);
                DialerAction dialerAction = isLauncher ? DialerAction.on : DialerAction.off;
                DialerController dialerController = DialerController.instance;
                // Off comes before on, so selected index 1 means "on", which matches the
                // isLauncher ? 1 : 0 choice.
                DialerAction[] actions = {DialerAction.off, DialerAction.on};
                DialerController.showActions(actions, isLauncher ? 1 : 0, new ActionListener(1, dialerAction));
                return;
            default:
                // The preferences must already be set; if they are null, throwUninitialized is
                // called with the name "prefs".
                SharedPreferences sharedPreferences = x0.k;
                if (sharedPreferences != null) {
                    // A missing key reads as false, so the switch then shows "off".
                    boolean screenOn = sharedPreferences.getBoolean("screen_on", false);
                    DialerAction dialerAction2 = screenOn ? DialerAction.on : DialerAction.off;
                    DialerController dialerController2 = DialerController.instance;
                    DialerAction[] actions2 = {DialerAction.off, DialerAction.on};
                    DialerController.showActions(actions2, screenOn ? 1 : 0, new ScreenOnSwitchListener(dialerAction2, screenOn));
                    return;
                } else {
                    KotlinHelpers.throwUninitialized("prefs");
                    throw null;
                }
        }
    }

    /**
     * Kinds 2 and 3 act only through their side effect and return Unit; each kind-0 call creates a
     * new formatter instance.
     */
    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return new SimpleDateFormat("HH:mm:ss");
            case 1:
                return this.createIcons();
            case 2:
                syncScreenState();
                return Unit.INSTANCE;
            case 3:
                syncScreenState();
                return Unit.INSTANCE;
            case 4:
                return this.createIcons();
            default:
                return this.createIcons();
        }
    }

    public StatusProvider(int kind) {
        // Arity 0 matches Function0's no-argument invoke.
        super(0);
        this.kind = kind;
    }
}
