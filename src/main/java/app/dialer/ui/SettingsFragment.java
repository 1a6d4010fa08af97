package app.dialer.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.net.Uri;
import android.os.Handler;

import androidx.fragment.app.FragmentHostCallback;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;

import contentcompat.ActivityStarter;

import helpers.KotlinHelpers;

import preferencesupport.BasePreferenceFragment;
import preferencesupport.PreferenceManagerImpl;
import preferencesupport.PreferenceXmlInflater;

public final class SettingsFragment extends BasePreferenceFragment {
    @Override
    public final void onCreatePreferences(String rootKey) {
        // Preferences must not be built before the manager exists.
        PreferenceManagerImpl manager = this.preferenceManager;
        if (manager == null) {
            throw new RuntimeException("This should be called after super.onCreate.");
        }
        Context context = this.requireContext();
        // Held true only while the XML is inflated; the manager's pending editor is applied once
        // after inflation, then the flag is reset.
        manager.noCommit = true;
        PreferenceXmlInflater inflater = new PreferenceXmlInflater(context, manager);
        XmlResourceParser xml = context.getResources().getXml(com.torrerio.nokiadialer.R.xml.fragment_nokia_setting);
        PreferenceGroup group;
        // The parser is closed even when inflation throws.
        try {
            group = inflater.inflate(xml);
        } finally {
            xml.close();
        }
        // The XML root must be a PreferenceScreen, or this cast fails.
        PreferenceScreen preferenceScreen2 = (PreferenceScreen) group;
        preferenceScreen2.onAttachedToHierarchy(manager);
        SharedPreferences.Editor editor = manager.editor;
        if (editor != null) {
            editor.apply();
        }
        boolean changed = false;
        manager.noCommit = false;
        Preference root = preferenceScreen2;
        // A null key shows the whole screen. Any other key must name a nested PreferenceScreen, or
        // an IllegalArgumentException is thrown.
        if (rootKey != null) {
            root = preferenceScreen2.findPreference(rootKey);
            if (!(root instanceof PreferenceScreen)) {
                throw new IllegalArgumentException("Preference object with key " + rootKey + " is not a PreferenceScreen");
            }
        }
        PreferenceScreen preferenceScreen = (PreferenceScreen) root;
        PreferenceManagerImpl currentManager = this.preferenceManager;
        PreferenceGroup preferenceScreen3 = currentManager.preferenceScreen;
        // Setting the same screen again changes nothing. Otherwise the old screen is detached
        // before it is replaced.
        if (preferenceScreen != preferenceScreen3) {
            if (preferenceScreen3 != null) {
                preferenceScreen3.onDetached();
            }
            currentManager.preferenceScreen = preferenceScreen;
            changed = true;
        }
        if (changed && preferenceScreen != null) {
            this.havePrefs = true;
            // Before init finishes, only havePrefs is recorded. Afterwards at most one message 1
            // is queued, however often this runs.
            if (this.initDone) {
                Handler handler = this.handler;
                if (!handler.hasMessages(1)) {
                    handler.obtainMessage(1).sendToTarget();
                }
            }
        }
    }

    @Override
    public final boolean onPreferenceTreeClick(Preference p) {
        boolean r;
        // "restore" opens the system app details page for this package; every other key goes to
        // the default handling.
        if (KotlinHelpers.areEqual(p.mKey, "restore")) {
            Intent action = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            action.setData(Uri.fromParts("package", requireActivity().getPackageName(), null));
            FragmentHostCallback host = this.mHost;
            // Starting the page needs an attached host, so a detached fragment throws here.
            if (host == null) {
                throw new IllegalStateException("Fragment " + this + " not attached to Activity");
            }
            ActivityStarter.startActivity(host.mContext, action, null);
            r = true;
        } else {
            r = super.onPreferenceTreeClick(p);
        }
        return r;
    }
}
