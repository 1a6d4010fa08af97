/*
 * Rebuilds a DialerAction from a parcel by reading the int that writeToParcel stored and using it
 * as an index into values().
 */
package app.call2;

import android.os.Parcel;
import android.os.Parcelable;

import helpers.KotlinHelpers;

public final class DialerActionCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        KotlinHelpers.checkNotNullParameter(parcel, "parcel");
        // An ordinal outside 0..7 throws ArrayIndexOutOfBoundsException.
        return DialerAction.values()[parcel.readInt()];
    }

    @Override
    public final Object[] newArray(int i) {
        return new DialerAction[i];
    }
}
