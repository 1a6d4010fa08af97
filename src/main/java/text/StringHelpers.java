/*
 * Two static string helpers, each a pure function of its argument with no shared state.
 */
package text;

import kotlin.text.StringsKt;

public final class StringHelpers {
    /** The store lists the app under its package name. */
    public static String storeId(String packageName) {
        return packageName;
    }

    /** The number of a "number(Name)" address, trimmed; an address without "(" is only trimmed. */
    public static String stripName(String address) {
        // Example: " 555 1(Carol)" gives " 555 1" before the "(", then "555 1" after trim.
        return StringsKt.substringBefore(address, "(", address).trim();
    }
}
