/*
 * Starts the app's single screen and its background work. onCreate publishes the activity in two
 * static fields and registers the permission request. On a fresh start it also adds PhoneFragment
 * and asks for all seven permissions at once. onResume then launches AppStartupCoroutine on its
 * own main scope once every permission is granted and DialerController is not yet active.
 */
package com.torrerio.nokiadialer;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.z0_2;

import com.torrerio.nokiadialer.ui.PhoneFragment;

import app.callbacks.AppStartupCoroutine;
import app.callbacks.PermissionResultHandler;
import app.dialer.DialerController;
import helpers.KotlinHelpers;

/** Hosts the PhoneFragment; asks for the permissions the screens read with, then starts the loaders. */
public final class MainActivity extends FragmentActivity {
    public static MainActivity activity;
    public static MainActivity instance;

    public static final String[] PERMISSIONS = {
            Manifest.permission.READ_CALL_LOG, Manifest.permission.WRITE_CALL_LOG,
            Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.READ_SMS, Manifest.permission.SEND_SMS, Manifest.permission.CALL_PHONE};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both statics point at the most recently created instance.
        activity = instance = this;
        // Result launchers must be registered before the activity is started.
        new z0_2(2, this).invoke();
        ActivityResultLauncher<String[]> permissionLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(), new PermissionResultHandler(this, 0));
        // On recreation the fragment manager restores PhoneFragment itself, so adding it again
        // would stack a second copy; the permission prompt likewise runs only on a fresh start.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new PhoneFragment()).commit();
            permissionLauncher.launch(PERMISSIONS);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Once: the loaders and provider observers need the permissions.
        if (!DialerController.active && hasPermissions()) {
            KotlinHelpers.launch(KotlinHelpers.createScope(), null, 0, new AppStartupCoroutine(null), 3);
        }
    }

    private boolean hasPermissions() {
        // Every permission must be granted. With SEND_SMS alone denied this returns false, and
        // startup waits for a later resume.
        for (String permission : PERMISSIONS) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Called after an SMS is sent and the soft keyboard hidden. */
    public void onKeyboardHidden() {
    }
}
