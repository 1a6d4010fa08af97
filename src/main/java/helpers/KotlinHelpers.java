/*
 * Gathers static wrappers so that Java call sites can reach Kotlin and AndroidX top-level
 * functions. They cover null checks, coroutine launching and scopes, state flows and channels,
 * small range and collection helpers, and view and fragment utilities. They also cover a minimal
 * context algebra over CoroutineContextType, and bitmap, text-size, dialing and URL helpers. Many
 * methods are aliases that forward to one shared implementation, so changing that target changes
 * every alias.
 */
package helpers;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.telecom.TelecomManager;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableKt;
import androidx.core.view.ViewKt;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import com.torrerio.nokiadialer.App;

import java.util.List;

import app.call2.ActionPickerFragment;
import app.dialer.ScreenInfo;
import coroutine.ContextFolds;
import coroutine.CoroutineContextElement;
import coroutine.CoroutineContextType;
import coroutine.ContextKeyType;
import coroutine.EmptyContext;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ChannelKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import util.result.SafeLazy;

/**
 * The Kotlin runtime calls that the Java code makes, under the names it uses. Each one hands on to
 * the real kotlin, kotlinx.coroutines or AndroidX member; a few small app helpers sit at the end.
 */
public class KotlinHelpers {

    /**
     * Four names for one check: Intrinsics throws a NullPointerException naming the parameter when
     * value is null.
     */
    public static void checkNotNullParameter(Object value, String name) { Intrinsics.checkNotNullParameter(value, name); }
    public static void checkParameter(Object value, String name) { Intrinsics.checkNotNullParameter(value, name); }
    public static void checkParameterNotNull(Object value, String name) { Intrinsics.checkNotNullParameter(value, name); }
    public static void checkParameterIsNotNull(Object value, String name) { Intrinsics.checkNotNullParameter(value, name); }

    /**
     * Five names for Intrinsics' check on an expression's result; a null value throws with the
     * expression in the message.
     */
    public static void checkNotNullExpressionValue(Object value, String expression) { Intrinsics.checkNotNullExpressionValue(value, expression); }
    public static void checkExpression(Object value, String expression) { Intrinsics.checkNotNullExpressionValue(value, expression); }
    public static void checkExpressionNotNull(Object value, String expression) { Intrinsics.checkNotNullExpressionValue(value, expression); }
    public static void checkExpressionValueIsNotNull(Object value, String expression) { Intrinsics.checkNotNullExpressionValue(value, expression); }
    public static void checkNotNullValue(Object value, String expression) { Intrinsics.checkNotNullExpressionValue(value, expression); }

    public static void checkNotNull(Object value) { Intrinsics.checkNotNull(value); }
    public static boolean areEqual(Object first, Object second) { return Intrinsics.areEqual(first, second); }
    /**
     * Always throws and never returns normally.
     */
    public static void throwNpe() { Intrinsics.throwNpe(); }

    /**
     * Five names for the exception Kotlin throws when code reads an unset lateinit property with
     * the given name.
     */
    public static void throwUninitialized(String name) { Intrinsics.throwUninitializedPropertyAccessException(name); }
    public static void throwUninitializedProperty(String name) { Intrinsics.throwUninitializedPropertyAccessException(name); }
    public static void throwUninitializedPropertyAccess(String name) { Intrinsics.throwUninitializedPropertyAccessException(name); }
    public static void throwUninitializedPropertyAccessException(String name) { Intrinsics.throwUninitializedPropertyAccessException(name); }
    public static void lateinitError(String name) { Intrinsics.throwUninitializedPropertyAccessException(name); }

    /**
     * Given an object holding a failure, rethrows its exception; any other value passes through
     * untouched.
     */
    public static void throwOnFailure(Object result) { ResultKt.throwOnFailure(result); }

    /** start is always 0 (default) and mask is unused: the callers keep the compiled call shape. */
    public static Job launch(CoroutineScope scope, CoroutineContext context, int start,
                             Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ?> block, int mask) {
        // A null context adds no elements, so the coroutine runs with the scope's own context.
        return BuildersKt.launch(scope, context == null ? EmptyCoroutineContext.INSTANCE : context, CoroutineStart.DEFAULT, block);
    }

    /**
     * Each call makes a new, independent scope on the main dispatcher with a SupervisorJob, so one
     * child's failure does not cancel its siblings.
     */
    public static CoroutineScope createScope() { return CoroutineScopeKt.MainScope(); }

    /**
     * Both names give the owner's lifecycle scope, which is cancelled when the owner is destroyed;
     * for a fragment's view owner that happens at onDestroyView.
     */
    public static LifecycleCoroutineScope lifecycleScope(LifecycleOwner owner) { return LifecycleOwnerKt.getLifecycleScope(owner); }
    public static LifecycleCoroutineScope getLifecycleScope(LifecycleOwner owner) { return LifecycleOwnerKt.getLifecycleScope(owner); }
    /**
     * This scope is cancelled when the view model is cleared.
     */
    public static CoroutineScope viewModelScope(ViewModel viewModel) { return ViewModelKt.getViewModelScope(viewModel); }

    /**
     * A state flow keeps only the latest value and skips a set equal to the current one, so
     * collectors never see repeats.
     */
    public static <T> MutableStateFlow<T> mutableStateFlow(T value) { return StateFlowKt.MutableStateFlow(value); }

    /**
     * No undelivered-element callback is installed.
     */
    public static <E> Channel<E> channel(int capacity, BufferOverflow overflow) { return ChannelKt.Channel(capacity, overflow, null); }

    /**
     * Caps value: coerceAtMost(12, 9) is 9, and coerceAtMost(4, 9) is 4.
     */
    public static int coerceAtMost(int value, int maximum) { return RangesKt.coerceAtMost(value, maximum); }
    public static <T> List<T> listOf(T[] elements) { return CollectionsKt.listOf(elements); }
    /**
     * Gives a backing-map capacity that fits expectedSize at the default 0.75 load factor. For
     * example, 6 gives 6 / 0.75 + 1 = 9, and below 3 the result is expectedSize + 1.
     */
    public static int mapCapacity(int expectedSize) { return MapsKt.mapCapacity(expectedSize); }

    public static SafeLazy lazy(Function0 initializer) { return new SafeLazy(initializer); }

    /**
     * false sets GONE rather than INVISIBLE, so the view also leaves the layout.
     */
    public static void setVisible(View view, boolean visible) { ViewKt.setVisible(view, visible); }

    public static void sendResult(Bundle result, Fragment fragment) {
        // Only a listener set on the parent manager under REQUEST_KEY receives this, and a result
        // set again before it is read replaces the earlier one.
        fragment.getParentFragmentManager().setFragmentResult(ActionPickerFragment.REQUEST_KEY, result);
    }

    public static CoroutineContextType plusContext(CoroutineContextType context, CoroutineContextType other) {
        // Adding an empty context changes nothing; otherwise COMBINE_CONTEXTS folds each element
        // of other onto context.
        return other == EmptyContext.INSTANCE ? context : other.fold(context, ContextFolds.COMBINE_CONTEXTS);
    }

    public static CoroutineContextElement getElement(CoroutineContextElement element, ContextKeyType key) {
        // An element is a context of one entry: asking for its own key returns it, and any other
        // key returns null.
        return Intrinsics.areEqual(element.getKey(), key) ? element : null;
    }

    public static CoroutineContextType minusElementKey(CoroutineContextElement element, ContextKeyType key) {
        // Removing its own key leaves the empty context; any other key leaves the element as it
        // is.
        return Intrinsics.areEqual(element.getKey(), key) ? EmptyContext.INSTANCE : element;
    }

    /** Drawables and mipmaps as bitmaps (vector and XML drawables included). */
    public static Bitmap loadBitmap(int id) {
        Drawable drawable = ContextCompat.getDrawable(App.instance, id);
        // The bitmap takes the drawable's intrinsic pixel size, so a vector sized in dp comes out
        // scaled to the screen density.
        return DrawableKt.toBitmap(drawable, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), null);
    }

    public static Bitmap loadIcon(int id) { return loadBitmap(id); }

    /** Text size in raw pixels scaled to the screen (ScreenInfo.density), as SoftKeyLayout does. */
    public static void applyTextSize(TextView view, int size) {
        // The size is scaled, then truncated: size 14 at density 2.75 is 38.5, which is set as 38
        // px.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (size * ScreenInfo.density));
    }
    /**
     * Every alias below forwards to applyTextSize, so each one sets a pixel text size whatever its
     * name says.
     */
    public static void setTextSize(TextView view, int size) { applyTextSize(view, size); }
    public static void setTextSizeSp(TextView view, int size) { applyTextSize(view, size); }
    public static void setScaledTextSize(TextView view, int size) { applyTextSize(view, size); }
    public static void styleText(TextView view, int size) { applyTextSize(view, size); }
    public static void setHeight(TextView view, int size) { applyTextSize(view, size); }

    /** Places a call through the telecom service (needs CALL_PHONE). */
    public static void dial(Context context, String number) {
        TelecomManager telecom = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
        // fromParts encodes the number, so characters such as # reach the call as dial characters
        // instead of starting a URI fragment; the empty bundle adds no extras.
        telecom.placeCall(Uri.fromParts("tel", number, null), new Bundle());
    }
    /**
     * Both aliases place a call to their argument.
     */
    public static void callNumber(Context context, String number) { dial(context, number); }
    public static void openAddress(Context context, String address) { dial(context, address); }

    /** Throws ActivityNotFoundException when nothing handles the URL; callers fall back on it. */
    public static void openUrl(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
