/*
 * Rebuilds SimpleMessage objects from a Parcel for the CREATOR field of SimpleMessage, and makes
 * typed arrays of them.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import helpers.KotlinHelpers;

public final class SimpleMessageCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        KotlinHelpers.checkNotNullParameter(parcel, "parcel");
        // Java evaluates the arguments left to right, so the reads follow parameter order: a long,
        // three strings, then three ints, matching writeToParcel.
        return new SimpleMessage(
                parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()
        );
    }

    @Override
    public Object[] newArray(int size) {
        return new SimpleMessage[size];
    }
}
