/*
 * Process-wide holder of dialer state and entry points for navigation, key dispatch and content
 * observation. The static initializer builds state flows for the screen, call log, messages and
 * contacts. It also creates a one-slot event channel, a background handler thread for content
 * observers, and query projections for the call-log and contacts providers. Screen changes go
 * through switchState and refresh, which launch coroutines on new scopes and return immediately.
 * Fragment pushes and key dispatch go through the PhoneFragment held in fragmentRef, and they do
 * nothing when that reference is empty.
 */
package app.dialer;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Parcelable;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.Telephony;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.MutableLiveData;

import com.torrerio.nokiadialer.App;
import com.torrerio.nokiadialer.R;
import com.torrerio.nokiadialer.ui.PhoneFragment;

import helpers.KotlinHelpers;
import app.call2.ActionPickerFragment;
import app.call2.DialerAction;
import app.call2.SmsComposeFragment;
import app.callbacks.AppContext;
import app.callbacks.MainScreen;
import app.dialer.ui.PopResultCallback;
import app.dialer.ui.PopResultListener;
import app.flow.emitter.KeyCode;
import app.model.SimpleContact;
import app.model.SimpleMessage;
import calllog.MainPagerAdapter;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharingStarted;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class DialerController {
    public static final App app;
    public static final DialerController instance;
    public static boolean ready;
    public static final MutableStateFlow<MainScreen> stateFlow;

    /**
     * Has capacity 1 with DROP_OLDEST, so a new event replaces an unread one and sending never
     * suspends.
     */
    public static final Channel<Map<String, Object>> eventFlow;

    public static final SharedFlow<MainScreen> readOnlyState;

    public static final MutableStateFlow<MainScreen> fragmentState;
    public static final MutableStateFlow<MainScreen> selectionState;
    public static final MutableStateFlow<MainScreen> keypadState;
    /**
     * Held weakly so the controller does not keep the fragment alive. Every reader handles a null
     * result by doing nothing.
     */
    public static WeakReference fragmentRef;
    /**
     * When true, loadBackground tints the wallpaper.
     */
    public static final MutableStateFlow<Boolean> tinted;

    /**
     * Backed by its own HandlerThread, so observers registered with this handler get their
     * callbacks off the main thread.
     */
    public static final Handler handler;
    public static boolean active;
    public static final MutableStateFlow<List<CallRecord>> callLogs;

    public static final Uri callLogUri;
    public static final String[] callLogProjection;

    public static final MutableStateFlow<List<SimpleMessage>> messages;

    public static boolean observing;

    /**
     * phone number -> contact name
     * */
    public static final LinkedHashMap nameCache;

    public static final Uri contactPhoneUri;
    public static final String[] contactProjection;
    public static final ContentResolver resolver;

    public final static MutableStateFlow<List<SimpleContact>> contacts;

    public static final Uri smsUri;
    public static final MutableLiveData<Boolean> hasUnreadSms;

    static {
        DialerController instance1 = new DialerController();
        instance = instance1;
        App app_ = App.instance;
        app = AppContext.get();
        MainScreen home = MainScreen.home;

        stateFlow = KotlinHelpers.mutableStateFlow(home);
        BufferOverflow dropOldest = BufferOverflow.DROP_OLDEST;
        int defaultStart = 1;
        // Buffer of 1 with drop-oldest overflow, as described on the field.
        eventFlow = KotlinHelpers.channel(1, dropOldest);

        // share stateFlow into readOnlyState
        CoroutineScope scope = KotlinHelpers.createScope();
        SharingStarted started = SharingStarted.Companion.getEagerly();
        int start = !KotlinHelpers.areEqual(started, started) ? 4 : defaultStart;
        // Replay 2: the current screen and the one before it, which refresh() goes back to.
        readOnlyState = FlowKt.shareIn(stateFlow, scope, started, 2);

        fragmentState = KotlinHelpers.mutableStateFlow(home);
        selectionState = KotlinHelpers.mutableStateFlow(home);
        keypadState = KotlinHelpers.mutableStateFlow(home);
        // Starts empty, so showFragment, showActions and dispatchKey do nothing until a fragment
        // is stored here.
        fragmentRef = new WeakReference(null);
        tinted = KotlinHelpers.mutableStateFlow(Boolean.FALSE);
        // The thread is started here, and its looper backs handler.
        HandlerThread thread = new HandlerThread("handlerThread");
        thread.start();
        Looper looper = thread.getLooper();
        handler = new Handler(looper);

        callLogs = KotlinHelpers.mutableStateFlow(new ArrayList<>());
        callLogUri = CallLog.Calls.CONTENT_URI;// content://call_log/calls
        // PHONE_ACCOUNT_ID identifies the account, such as a SIM, that carried the call.
        callLogProjection = new String[]{
                "_id", // id
                CallLog.Calls.NUMBER,
                CallLog.Calls.CACHED_NAME, // 名称
                CallLog.Calls.DATE,
                CallLog.Calls.DURATION,
                CallLog.Calls.TYPE,
                CallLog.Calls.PHONE_ACCOUNT_ID
        };

        messages = KotlinHelpers.mutableStateFlow(new ArrayList<>());

        nameCache = new LinkedHashMap();
        contactPhoneUri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
        // These are the same column names that ContactCursorMapper reads by name.
        contactProjection = new String[]{
                "_id",
                "display_name",
                "has_phone_number",
                "data1",
                "contact_id",
                "lookup"
        };
        ContentResolver resolver_ = AppContext.get().getContentResolver();
        resolver = resolver_;
        contacts = KotlinHelpers.mutableStateFlow(new ArrayList<>());

        smsUri = Telephony.Sms.CONTENT_URI;
        hasUnreadSms = new MutableLiveData<>(false);
    }

    /**
     * Decodes a new drawable on every call, so tinting one result does not affect another. The
     * tint is applied only while tinted is true.
     */
    public final static BitmapDrawable loadBackground() {
        Bitmap src = KotlinHelpers.loadBitmap(R.mipmap.screen);
        BitmapDrawable drawable = new BitmapDrawable(src);

        boolean b = tinted.getValue();
        if (b) {
            drawable.setTint(Color.parseColor("#FFEFDE4C"));
        }
        return drawable;
    }

    /**
     * Does nothing when the fragment has been cleared.
     */
    public final static void showFragment(Fragment target) {
        PhoneFragment fragment = (PhoneFragment) DialerController.fragmentRef.get();
        if (fragment != null) {
            fragment.pushFragment(target);
        }
    }

    /**
     * Passes the actions and the starting index to a new picker and listens for its result on the
     * fragment's stack manager, then pushes the picker. Does nothing without a fragment.
     */
    public static void showActions(DialerAction[] actions, int index, PopResultCallback callback) {
        PhoneFragment fragment = (PhoneFragment) fragmentRef.get();
        if (fragment != null) {
            ActionPickerFragment picker = new ActionPickerFragment();
            Bundle arguments = new Bundle();
            // The cast works only if DialerAction is Parcelable.
            arguments.putParcelableArray("actions", (Parcelable[]) actions);
            arguments.putInt("index", index);
            picker.setArguments(arguments);
            FragmentManager fragmentManager = (FragmentManager) fragment.stack().lazyFragmentManager.getValue();
            KotlinHelpers.checkNotNullExpressionValue(fragmentManager, "stack().fragmentManager");
            // Tied to the fragment's view lifecycle, so the listener is removed when that view is
            // destroyed.
            fragmentManager.setFragmentResultListener(ActionPickerFragment.REQUEST_KEY, fragment.getViewLifecycleOwner(), new PopResultListener(fragment, callback, fragmentManager, picker));
            fragment.pushFragment(picker);
        }
    }

    /**
     * Logs the target, then hands it to ScreenNavigator in a new coroutine. The caller returns
     * before the screen changes.
     */
    public final static void switchState(MainScreen state) {
        KotlinHelpers.checkNotNullParameter(state, "target");
        String msg = "switch state: " + state;
        KotlinHelpers.checkNotNullParameter(msg, "msg");
        Log.d("wolf", msg);

        KotlinHelpers.launch(KotlinHelpers.createScope(), null, 0,
                (s, c) -> new ScreenNavigator(state).navigate(c), 3);
    }

    /**
     * Launches the replay of the previous screen from a new scope and returns at once.
     */
    public final static void refresh() {
        KotlinHelpers.launch(KotlinHelpers.createScope(), null, 0, (s, c) -> RepayCacheLogCoroutineKt.replayPreviousScreen(c), 3);
    }

    /**
     * Offers the key to the current fragment's pager adapter first. Only keys it does not consume
     * fall through to DialKeyMap. With no fragment, every key falls through.
     */
    public final static void dispatchKey(KeyCode key) {
        KotlinHelpers.checkNotNullParameter(key, "key");
        String msg = "onKey " + key;
        KotlinHelpers.checkNotNullParameter(msg, "msg");
        Log.d("wolf", msg);

        // 分发给viewModel消费
        PhoneFragment fragment = (PhoneFragment)fragmentRef.get();
        boolean consumed;
        if (fragment != null) {
            MainPagerAdapter screenAdapter = fragment.screenAdapter;
            // screenAdapter is a late-initialized property. Reading it before it is set throws.
            if (screenAdapter == null) {
                KotlinHelpers.throwUninitializedProperty("screenAdapter");
                throw null;
            }
            consumed = screenAdapter.onKey(key);
        } else {
            consumed = false;
        }
        if (consumed) {
            return;
        }
        String msg2 = "no viewModel consume " + key;

        KotlinHelpers.checkNotNullParameter(msg2, "msg");

        Log.d("wolf", msg2);

        // 每个viewModel消费不掉的key，在这里处理
        switch (DialKeyMap.$SwitchMap$app$flow$emitter$KeyCode[key.ordinal()]) {
            case 1: {
                refresh();
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Sets the flag, loads SMS once on the IO dispatcher, then registers a kind-2 observer on the
     * SMS URI including descendant URIs. Each later change reloads the messages.
     */
    public final static void startObserving() {
        observing = true;
        KotlinHelpers.launch(KotlinHelpers.createScope(), Dispatchers.getIO(), 0, (s, c) -> new SmsLoader().load(c), 2);

        App app_ = App.instance;
        ContentResolver resolver_ = AppContext.get().getContentResolver();
        ProviderChangeObserver observer = new ProviderChangeObserver(2, handler);
        resolver_.registerContentObserver(smsUri, true, observer);
    }

    /**
     * Opens the SMS compose screen with the number in its arguments. Does nothing if no fragment
     * is held.
     */
    public final static void showPhone(String phone) {
        KotlinHelpers.checkNotNullParameter(phone, "phone");
        Fragment composeFragment = new SmsComposeFragment();
        Bundle arguments = new Bundle();
        arguments.putString("phone", phone);
        composeFragment.setArguments(arguments);
        showFragment(composeFragment);
    }

}
