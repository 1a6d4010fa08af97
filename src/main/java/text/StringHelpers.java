package text;

public final class StringHelpers {
    /** The store lists the app under its package name. */
    public static String storeId(String packageName) {
        return packageName;
    }
}
