package s3;

import kotlin.text.StringsKt;

public final class g_2 {
    public static String u1(String address) {
        return StringsKt.substringBefore(address, "(", address).trim();
    }
}
