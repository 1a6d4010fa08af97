/*
 * Reports whether the app holds the default dialer and default SMS roles, asking RoleManager on
 * API 29 and later and comparing package names below that; hasRequiredRoles passes only when both
 * hold. The toast helpers show a given message, or an exception's message as a long toast.
 */
package unnamed;

import android.app.role.RoleManager;
import android.content.Context;
import android.os.Build;
import android.provider.Telephony;
import android.telecom.TelecomManager;
import android.widget.Toast;

/** Whether the app holds the dialer and SMS roles, and the gate's messages. */
public final class SmsAction {
    public static int flags;

    public static boolean isDefaultDialer(Context context) {
        if (Build.VERSION.SDK_INT >= 29) {
            return context.getSystemService(RoleManager.class).isRoleHeld(RoleManager.ROLE_DIALER);
        }
        TelecomManager telecom = context.getSystemService(TelecomManager.class);
        // Comparing from the app's own package name means a null default dialer package yields
        // false rather than throwing.
        return context.getPackageName().equals(telecom.getDefaultDialerPackage());
    }

    public static boolean isDefaultSms(Context context) {
        if (Build.VERSION.SDK_INT >= 29) {
            return context.getSystemService(RoleManager.class).isRoleHeld(RoleManager.ROLE_SMS);
        }
        return context.getPackageName().equals(Telephony.Sms.getDefaultSmsPackage(context));
    }

    public static boolean hasRequiredRoles(Context context) {
        // Short-circuit: the SMS role is not queried when the dialer role is missing.
        return isDefaultDialer(context) && isDefaultSms(context);
    }

    public static void showToast(int duration, Context context, String message) {
        Toast.makeText(context, message, duration).show();
    }

    public static void showError(Context context, Exception e) {
        // String.valueOf turns a null message into the text "null".
        Toast.makeText(context, String.valueOf(e.getMessage()), Toast.LENGTH_LONG).show();
    }
}
