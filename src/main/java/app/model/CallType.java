/*
 * Lists call types and matches each one, by ordinal, to a label string in labelRes and an icon
 * drawable in ICONS, so the constant order must match both arrays. getIcon fills the shared
 * iconCache with one decoded bitmap per ICONS entry on its first call and then returns the bitmap
 * at the constant's ordinal.
 */
package app.model;

import android.graphics.Bitmap;

import com.torrerio.nokiadialer.R;

import helpers.KotlinHelpers;

import java.util.ArrayList;
import java.util.List;

public enum CallType {
    UNKNOWN_TYPE, INCOMING_TYPE, OUTGOING_TYPE, MISSED_TYPE, VOICEMAIL_TYPE,
    REJECTED_TYPE, BLOCKED_TYPE, ANSWERED_EXTERNALLY_TYPE
    ;

    public static final Integer[] labelRes = {
            R.string.unknown_type, R.string.incoming_type, R.string.outgoing_type,
            R.string.missed_type, R.string.voicemail_type, R.string.rejected_type,
            R.string.blocked_type, R.string.answered_externally_type
    };

    public final Bitmap getIcon() {
        // Decode all icons once, on first use
        if (iconCache.size() < ICONS.length) {
            // The size check skips the lock once the cache is full, and the isEmpty check under
            // the lock keeps a second caller from adding another set.
            synchronized (iconCache) {
                if (iconCache.isEmpty()) {
                    Integer[] icons = CallType.ICONS;
                    ArrayList bitmaps = new ArrayList<>(icons.length);
                    for (Integer icon : icons) {
                        bitmaps.add(KotlinHelpers.loadBitmap(icon.intValue()));
                    }
                    for (Bitmap bitmap : (ArrayList<Bitmap>) bitmaps) {
                        iconCache.add(bitmap);
                    }
                }
            }
        }
        // For example, MISSED_TYPE has ordinal 3 and gets the bitmap decoded from ICONS[3].
        return (Bitmap) iconCache.get(this.ordinal());
    }

    public static final Integer[] ICONS = {
            R.drawable.ic_baseline_device_unknown_24, R.drawable.ic_baseline_call_received_24,

            R.drawable.ic_baseline_call_made_24,  R.drawable.ic_baseline_call_missed_24,

            R.drawable.ic_baseline_keyboard_voice_24, R.drawable.call_rejected,
            R.drawable.call_block, R.drawable.call_external
    };

    public static List iconCache;

    static {
        iconCache = new ArrayList();
    }
}
