/*
 * Serves as a ViewModelProvider factory that builds view models by reflection, and bundles static
 * view helpers. The helpers resolve a color from a theme attribute or a color resource, set
 * padding with per-side defaults, and read a dimension in pixels. Instance method a scans text for
 * its first strong directional character. The mask-taking methods f and g work like default
 * arguments: a set bit means the caller left that argument out.
 */
package androidx.lifecycle;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.view.View;

import helpers.KotlinHelpers;
import androidx.core.content.ContextCompat;
import coroutine.ContextKeyType;
import kotlin.jvm.functions.Function0;
import theme.ThemeColorProvider;

public class x0 implements ViewModelProvider.Factory, ContextKeyType {
    /**
     * The class has no instance fields, so these eight shared instances behave the same in the
     * code here.
     */
    public static final x0 e = new x0();
    public static final x0 f = new x0();
    public static final x0 h = new x0();
    public static final x0 i = new x0();
    public static final x0 j = new x0();
    public static final x0 l = new x0();
    public static final x0 o = new x0();
    public static final x0 p = new x0();
    public static x0 g;
    public static SharedPreferences k;

    public x0() {
    }

    public static int f(Context context, Integer res, Integer attr, ThemeColorProvider fallback, int mask) {
        // Bits 2, 4 and 8 drop res, attr and fallback. For example, mask 12 keeps only res, so the
        // color comes from the resource.
        return e(context, (mask & 2) != 0 ? null : res, (mask & 4) != 0 ? null : attr, (mask & 8) != 0 ? null : fallback);
    }

    public static int e(Context context, Integer res, Integer attr, Function0 fallback) {
        KotlinHelpers.checkParameterIsNotNull(context, "context");
        // A theme attribute wins over the resource. getColor yields 0 when the attribute is
        // unresolved or is itself 0, and only then is fallback called, if one was given.
        if (attr != null) {
            TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(new int[]{attr.intValue()});
            try {
                int color = obtainStyledAttributes.getColor(0, 0);
                return (color != 0 || fallback == null) ? color : ((Number) fallback.invoke()).intValue();
            } finally {
                // Styled attribute arrays must be recycled; finally does so both on return and on
                // an exception.
                obtainStyledAttributes.recycle();
            }
        }
        int intValue = res != null ? res.intValue() : 0;
        return ContextCompat.getColor(context, intValue);
    }

    public static void g(View recv, int left, int top, int right, int bottom, int mask) {
        // A set mask bit keeps the view's current padding for that side. With mask 5, left and
        // right stay as they are while top and bottom take the passed values.
        int paddingLeft = (mask & 1) != 0 ? recv != null ? recv.getPaddingLeft() : 0 : left;
        int paddingTop = (mask & 2) != 0 ? recv != null ? recv.getPaddingTop() : 0 : top;
        int paddingRight = (mask & 4) != 0 ? recv != null ? recv.getPaddingRight() : 0 : right;
        int paddingBottom = (mask & 8) != 0 ? recv != null ? recv.getPaddingBottom() : 0 : bottom;
        // Returning when all four sides already match means setPadding runs only on a real change;
        // a null view is left alone.
        if (recv != null) {
            if (paddingLeft == recv.getPaddingLeft() && paddingTop == recv.getPaddingTop() && paddingRight == recv.getPaddingRight() && paddingBottom == recv.getPaddingBottom()) {
                return;
            }
        }
        if (recv != null) {
            recv.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        }
    }

    public static int d(View view, int res) {
        KotlinHelpers.checkParameterIsNotNull(view, "$this$dimenPx");
        Context context = view.getContext();
        KotlinHelpers.checkExpressionValueIsNotNull(context, "context");
        return context.getResources().getDimensionPixelSize(res);
    }

    // Result: 0 = right-to-left, 1 = left-to-right, 2 = no strong character found yet.
    public int a(CharSequence charSequence, int count) {
        // Only the first count characters are examined, so count must not exceed the sequence
        // length or charAt throws.
        int end = count + 0;
        int result = 2;
        // The loop stops at the first character that settles the result. L (0), LRE and LRO (14,
        // 15) give 1; R, AL (1, 2), RLE and RLO (16, 17) give 0; any other class keeps 2. For
        // "12ab" the digits keep 2 and 'a' gives 1.
        for (int index = 0; index < end && result == 2; index++) {
            byte directionality = Character.getDirectionality(charSequence.charAt(index));
            if (directionality != 0) {
                if (directionality == 1 || directionality == 2) {
                    result = 0;
                    continue;
                }
                switch (directionality) {
                    case 14:
                    case 15:
                        break;
                    case 16:
                    case 17:
                        result = 0;
                        continue;
                    default:
                        result = 2;
                        continue;
                }
            }
            result = 1;
        }
        return result;
    }

    @Override
    public ViewModel create(Class cls) {
        try {
            // This needs an accessible no-argument constructor. Both reflective failures are
            // rethrown unchecked with the class named, and a class that is not a ViewModel fails
            // at the cast.
            Object newInstance = cls.newInstance();
            KotlinHelpers.checkNotNullExpressionValue(newInstance, "{\n                modelC\u2026wInstance()\n            }");
            return (ViewModel) newInstance;
        } catch (InstantiationException e) {
            throw new RuntimeException("Cannot create an instance of " + cls, e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException("Cannot create an instance of " + cls, e);
        }
    }
}
