/*
 * Handles activity-result permission requests for MainActivity, with behaviour chosen by kind.
 * Kind 0 receives a map of permission results; if any entry is false, it shows a toast and opens
 * this app's system details page so the user can grant the rest. When all entries are granted, it
 * does nothing. Any other kind receives a single Boolean and shows a toast saying whether it was
 * granted.
 */
package app.callbacks;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;

import helpers.KotlinHelpers;

import com.torrerio.nokiadialer.MainActivity;

import java.util.Map;

public final class PermissionResultHandler implements ActivityResultCallback {
    public final int kind;
    public final MainActivity activity;

    public PermissionResultHandler(MainActivity mainActivity, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        switch (this.kind) {
            case 0:
                Map map = (Map) obj;
                MainActivity mainActivity = MainActivity.instance;
                KotlinHelpers.checkNotNullParameter(this.activity, "this$0");
                // One denial is enough. A map such as {a=true, b=false} contains FALSE and leads
                // to the settings page, while an empty map does not.
                if (map.values().contains(Boolean.FALSE)) {
                    Toast.makeText(this.activity, "must grant all permissions ", 0).show();
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    // The package-scheme URI carries this app's package name, which tells the
                    // details page which app to show.
                    intent.setData(Uri.fromParts("package", this.activity.getPackageName(), null));
                    this.activity.startActivity(intent);
                    return;
                }
                return;
            default:
                Boolean granted = (Boolean) obj;
                KotlinHelpers.checkNotNullParameter(this.activity, "this$0");
                KotlinHelpers.checkNotNullExpressionValue(granted, "it");
                Toast.makeText(this.activity, granted.booleanValue() ? "granted" : "granted no", 0).show();
                return;
        }
    }
}
