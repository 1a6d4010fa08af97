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

import androidx.fragment.app.r0_2;
import androidx.lifecycle.x0;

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
import calllog.ScreenAdapter;
import channels.ChannelFactory;
import channels.ChannelHolder;
import channels.EventChannel;
import channels.OverflowPolicy;
import coroutine.CoroutineContextType;
import coroutine.EmptyContext;
import coroutines.CoroutineDispatchers;
import coroutines.FlowSupport;
import flows.BufferedChannelFlow;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import kotlinx.coroutines.flow.i0_2;

/**
 * Process-wide static hub for screen and data state flows, provider URIs and projections, and
 * fragment navigation helpers. Everything is created once in the static initializer.
 */
public final class DialerController {
    public static final App app;
    public static final DialerController instance;
    public static boolean ready;
    public static final i0_2 stateFlow;

    public static final EventChannel eventFlow;

    public static final kotlinx.coroutines.flow.u_2 readOnlyState;

    public static final i0_2 fragmentState;
    public static final i0_2 selectionState;
    public static final i0_2 keypadState;
    public static WeakReference fragmentRef;
    public static final i0_2 tinted;

    public static final Handler handler;
    public static boolean active;
    public static final i0_2 callLogs;

    public static final Uri callLogUri;
    public static final String[] callLogProjection;

    public static final i0_2 messages;

    public static boolean observing;

    /**
     * phone number -> contact name
     * */
    public static final LinkedHashMap nameCache;

    public static final Uri contactPhoneUri;
    public static final String[] contactProjection;
    public static final ContentResolver resolver;

    public final static i0_2 contacts;

    public static final Uri smsUri;
    public static final androidx.lifecycle.h0_2 loadingLive;

    static {
        // instance is assigned before anything else, so code reached later in this initializer can
        // read it.
        DialerController instance1 = new DialerController();
        instance = instance1;
        App app_ = App.instance;
        app = AppContext.get();
        MainScreen home = MainScreen.home;

        stateFlow = KotlinHelpers.mutableStateFlow(home);
        OverflowPolicy dropOldest = OverflowPolicy.DROP_OLDEST;
        int defaultStart = 1;
        // Capacity 1 with drop-oldest overflow: an unread event is replaced by a newer one instead
        // of blocking the sender.
        eventFlow = KotlinHelpers.channel(1, dropOldest);

        // share stateFlow into readOnlyState
        kotlinx.coroutines.internal.b_2 scope = KotlinHelpers.createScope();
        kotlinx.coroutines.flow.d0_2 started = x0.m;
        ChannelHolder.factory.getClass();
        int defaultCapacity = ChannelFactory.defaultCapacity;
        // Equals max(2, defaultCapacity) - 2. For example, a default of 64 gives 62, and any
        // default of 2 or less gives 0.
        int bufferCapacity = (2 >= defaultCapacity ? 2 : defaultCapacity) - 2;
        boolean isChannelFlow = (Object) stateFlow instanceof BufferedChannelFlow;
        OverflowPolicy suspend = OverflowPolicy.SUSPEND;
        kotlinx.coroutines.flow.b0_2 config;
        configure: {
            if (isChannelFlow) {
                BufferedChannelFlow channelFlow = (BufferedChannelFlow) (Object) stateFlow;
                kotlinx.coroutines.flow.e_2 source = channelFlow.dropChannelOperators();
                if (source != null) {
                    OverflowPolicy overflow = channelFlow.onBufferOverflow;
                    int capacity = channelFlow.capacity;
                    // Capacities -3, -2 and 0 are special markers. Any other capacity on an
                    // upstream channel flow replaces the computed buffer size.
                    if (capacity != -3 && capacity != -2 && capacity != 0) {
                        bufferCapacity = capacity;
                    } else if (overflow != suspend || capacity == 0) {
                        // A rendezvous upstream, or one that does not suspend on overflow, gets no
                        // extra buffer.
                        bufferCapacity = 0;
                    }
                    CoroutineContextType context = channelFlow.context;
                    config = new kotlinx.coroutines.flow.b0_2(bufferCapacity, context, overflow, source);
                    break configure;
                }
            }
            EmptyContext empty = EmptyContext.INSTANCE;
            config = new kotlinx.coroutines.flow.b0_2(bufferCapacity, empty, suspend, stateFlow);
        }
        kotlinx.coroutines.flow.y_2 sharedFlow = FlowSupport.mutableSharedFlow(2, config.b, config.c);
        kotlinx.coroutines.flow.e_2 upstream = config.a;
        kotlinx.coroutines.internal.s_2 noValue = FlowSupport.NO_VALUE;
        // started always equals itself, so start is always defaultStart.
        int start = !KotlinHelpers.areEqual(started, started) ? 4 : defaultStart;
        kotlinx.coroutines.flow.q_2 sharing = new kotlinx.coroutines.flow.q_2(started, upstream, sharedFlow, noValue, null);
        KotlinHelpers.launchWithStart(scope, config.d, start, sharing);
        // Read-only view of sharedFlow. It is fed by the sharing coroutine launched just above.
        readOnlyState = new kotlinx.coroutines.flow.u_2(sharedFlow);

        fragmentState = KotlinHelpers.mutableStateFlow(home);
        selectionState = KotlinHelpers.mutableStateFlow(home);
        keypadState = KotlinHelpers.mutableStateFlow(home);
        // Weak, so a destroyed fragment can be collected. Helpers that need a fragment do nothing
        // while it is empty.
        fragmentRef = new WeakReference(null);
        tinted = KotlinHelpers.mutableStateFlow(Boolean.FALSE);
        // Dedicated looper thread. Observers registered with handler receive their callbacks here,
        // off the main thread. The thread is never quit.
        HandlerThread thread = new HandlerThread("handlerThread");
        thread.start();
        Looper looper = thread.getLooper();
        handler = new Handler(looper);

        callLogs = KotlinHelpers.mutableStateFlow(new ArrayList<>());
        callLogUri = CallLog.Calls.CONTENT_URI;// content://call_log/calls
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
        // These names must match the getColumnIndex calls in ContactCursorMapper; an unrequested
        // column would give index -1.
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
        loadingLive = new androidx.lifecycle.h0_2(false);
    }

    public final static BitmapDrawable loadBackground() {
        Bitmap src = KotlinHelpers.loadBitmap(R.mipmap.screen);
        BitmapDrawable drawable = new BitmapDrawable(src);

        // Reads the current tinted value. When true, the whole background bitmap takes a single
        // tint colour.
        boolean b = (Boolean)tinted.j();
        if (b) {
            drawable.setTint(Color.parseColor("#FFEFDE4C"));
        }
        return drawable;
    }

    /**
     * Silently does nothing when no PhoneFragment is attached.
     */
    public final static void showFragment(androidx.fragment.app.x_2 target) {
        PhoneFragment fragment = (PhoneFragment) DialerController.fragmentRef.get();
        if (fragment != null) {
            fragment.pushFragment(target);
        }
    }

    /**
     * Passes actions and the initial index to the picker through its arguments. The picked result
     * comes back through PopResultListener. Nothing happens without a fragment.
     */
    public static void showActions(DialerAction[] actions, int index, PopResultCallback callback) {
        PhoneFragment fragment = (PhoneFragment) fragmentRef.get();
        if (fragment != null) {
            ActionPickerFragment picker = new ActionPickerFragment();
            Bundle arguments = new Bundle();
            arguments.putParcelableArray("actions", (Parcelable[]) actions);
            arguments.putInt("index", index);
            picker.T(arguments);
            r0_2 fragmentManager = (r0_2) fragment.stack().h.a();
            KotlinHelpers.checkNotNullExpressionValue(fragmentManager, "stack().fragmentManager");
            fragmentManager.Y(fragment.q(), new PopResultListener(fragment, callback, fragmentManager, picker));
        }
    }

    /**
     * Navigation runs in a newly launched coroutine, so the state may not have changed yet when
     * this returns.
     */
    public final static void switchState(MainScreen state) {
        KotlinHelpers.checkNotNullParameter(state, "target");
        String msg = "switch state: " + state;
        KotlinHelpers.checkNotNullParameter(msg, "msg");
        Log.d("wolf", msg);

        KotlinHelpers.launch(KotlinHelpers.createScope(), null, 0,
                new ScreenNavigator(state, null), 3);
    }

    public final static void refresh() {
        KotlinHelpers.launch(KotlinHelpers.createScope(), null, 0, new RepayCacheLogCoroutine(null), 3);
    }

    /**
     * The current screen adapter sees the key first; only unconsumed keys reach the fallback
     * below. If a fragment exists but screenAdapter is not yet set, this throws.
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
            ScreenAdapter screenAdapter = fragment.screenAdapter;
            if (screenAdapter == null) {
                KotlinHelpers.throwUninitializedProperty("screenAdapter");
                throw null;
            }
            consumed = screenAdapter.handleKey(key);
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
            // DialKeyMap maps only ordinal 12 to case 1, so only that key triggers a refresh here.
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
     * Loads SMS at once, then watches the SMS URI and its descendants on the handler thread. Each
     * call registers one more observer.
     */
    public final static void startObserving() {
        observing = true;
        KotlinHelpers.launch(KotlinHelpers.createScope(), CoroutineDispatchers.background, 0, new SmsLoader(null), 2);

        App app_ = App.instance;
        ContentResolver resolver_ = AppContext.get().getContentResolver();
        ProviderChangeObserver observer = new ProviderChangeObserver(2, handler);
        resolver_.registerContentObserver(smsUri, true, observer);
    }

    /**
     * Opens SMS compose for the given phone number; it is a no-op when no fragment is attached.
     */
    public final static void showPhone(String phone) {
        KotlinHelpers.checkNotNullParameter(phone, "phone");
        androidx.fragment.app.x_2 composeFragment = new SmsComposeFragment();
        Bundle arguments = new Bundle();
        arguments.putString("phone", phone);
        composeFragment.T(arguments);
        showFragment(composeFragment);
    }

}
