/*
 * Static holders for display values: a fixed screen size, density and scaled density that start at
 * 1, and a displayMetrics slot that starts unset. It also holds a shared cache map and a constant
 * seed. Only density, scaledDensity and displayMetrics can be reassigned.
 */
package app.dialer;

import android.util.DisplayMetrics;
import android.util.Size;

import java.util.LinkedHashMap;

public abstract class ScreenInfo {

    public static final Size screenSize = new Size(1095, 2595);
    public static float density = 1f;
    public static float scaledDensity = 1f;

    public static DisplayMetrics displayMetrics;

    public static final LinkedHashMap cache = new LinkedHashMap<>();

    public static final int seed;

    static {
        seed = -1979711488;
    }

}
