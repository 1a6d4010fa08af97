/*
 * Rebuilds a SmsFolder from a parcel by using the int that SmsFolder.writeToParcel wrote as an
 * index into values(). An index outside 0–2 throws.
 */
package app.call2;

import android.os.Parcel;
import android.os.Parcelable;

import helpers.KotlinHelpers;

public final class EnumCreator implements Parcelable.Creator {
    @Override
    public final SmsFolder[] newArray(int size) {
        return new SmsFolder[size];
    }

    @Override
    public final SmsFolder createFromParcel(Parcel parcel) {
        KotlinHelpers.checkNotNullParameter(parcel, "parcel");
        return SmsFolder.values()[parcel.readInt()];
    }
}
