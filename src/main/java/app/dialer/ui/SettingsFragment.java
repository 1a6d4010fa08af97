/*
 * Shows the dialer settings from an XML preference resource, optionally rooted at a nested screen,
 * and turns a tap on the "restore" preference into opening the system app-details page for this
 * app.
 */
package app.dialer.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import androidx.fragment.app.FragmentHostCallback;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;

import com.torrerio.nokiadialer.R;

import helpers.KotlinHelpers;

import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

public final class SettingsFragment extends PreferenceFragmentCompat {
    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        PreferenceManager manager = this.getPreferenceManager();
        // The preference manager exists only after the fragment's own onCreate has run, so a null
        // here means the method was called too early.
        if (manager == null) {
            throw new RuntimeException("This should be called after super.onCreate.");
        }
        Context context = this.requireContext();
        PreferenceGroup group;
        group = manager.inflateFromResource(context, R.xml.fragment_nokia_setting, null);
        PreferenceScreen preferenceScreen2 = (PreferenceScreen) group;
        boolean changed = false;
        Preference root = preferenceScreen2;
        // A rootKey selects a nested screen; a missing key or one naming a non-screen preference
        // throws, since instanceof is false for null.
        if (rootKey != null) {
            root = preferenceScreen2.findPreference(rootKey);
            if (!(root instanceof PreferenceScreen)) {
                throw new IllegalArgumentException("Preference object with key " + rootKey + " is not a PreferenceScreen");
            }
        }
        PreferenceScreen preferenceScreen = (PreferenceScreen) root;
        this.setPreferenceScreen(preferenceScreen);
    }

    @Override
    public final boolean onPreferenceTreeClick(Preference p) {
        boolean r;
        if (KotlinHelpers.areEqual(p.getKey(), "restore")) {
            Intent action = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            action.setData(Uri.fromParts("package", requireActivity().getPackageName(), null));
            Object host = this.getHost();
            // Starting an activity needs an attached fragment, so a detached fragment throws here
            // before startActivity is tried.
            if (host == null) {
                throw new IllegalStateException("Fragment " + this + " not attached to Activity");
            }
            this.startActivity(action);
            r = true;
        } else {
            // Other keys go to the default handling, whose result tells whether the click was
            // consumed.
            r = super.onPreferenceTreeClick(p);
        }
        return r;
    }
}
