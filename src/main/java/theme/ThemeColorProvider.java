/*
 * Resolves the theme's primary color from a context on demand. Kind 0 returns the color as is; any
 * other kind returns the same RGB with a reduced alpha.
 */
package theme;

import android.content.Context;
import android.graphics.Color;

import androidx.lifecycle.x0;

import com.torrerio.nokiadialer.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ThemeColorProvider extends Lambda implements Function0 {
    public final int kind;
    public final Context context;

    public final int getThemeColor() {
        Integer colorAttr = android.R.attr.colorPrimary;
        Context context = this.context;
        switch (this.kind) {
            case 0:
                return x0.f(context, null, colorAttr, null, 10);
            default:
                // Primary color at 12% opacity
                int color = x0.f(context, null, colorAttr, null, 10);
                // 0.12 × 255 = 30.6, which the int cast truncates to 30, so about 12% opacity.
                int a = (int) (0.12f * 255);
                int r = Color.red(color);
                int g = Color.green(color);
                int b = Color.blue(color);
                int rgb = Color.argb(a, r, g, b);
                return rgb;
        }
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                break;
            default:
                break;
        }
        // Both kinds go through getThemeColor, and the int is returned boxed as an Integer.
        return this.getThemeColor();
    }

    public ThemeColorProvider(Context context, int kind) {
        super(0);
        this.kind = kind;
        this.context = context;
    }
}
