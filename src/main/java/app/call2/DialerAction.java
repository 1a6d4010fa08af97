/*
 * Lists the eight actions a dialer menu can offer and makes them Parcelable by writing only the
 * ordinal, which DialerActionCreator turns back into a constant, while a static block resolves one
 * string resource per constant into labels when the class loads.
 */
package app.call2;

import android.os.Parcel;
import android.os.Parcelable;

import com.torrerio.nokiadialer.App;
import com.torrerio.nokiadialer.R;

import app.callbacks.AppContext;
import helpers.KotlinHelpers;

import java.util.ArrayList;

public enum DialerAction implements Parcelable {
    cancel,
    send_sms,
    dial,
    modify,


    delete,
    reply_sms,
    on,
    off;

    /**
     * Display texts in declaration order, so labels.get(action.ordinal()) gives an action's text;
     * for example ordinal 2, dial, maps to the text of R.string.dial.
     */
    public static final ArrayList labels;
    public static final DialerActionCreator CREATOR = new DialerActionCreator();

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        KotlinHelpers.checkNotNullParameter(parcel, "parcel");
        // Only the ordinal is stored, so reordering the constants changes which action an already
        // written parcel reads back as.
        parcel.writeInt(ordinal());
    }

    static {
        ArrayList arrayList = new ArrayList(8);
        Integer[] numArr =
                {Integer.valueOf(R.string.cancel), Integer.valueOf(R.string.send_sms),
                        Integer.valueOf(R.string.dial),
                        Integer.valueOf(R.string.modify), Integer.valueOf(R.string.delete),
                        Integer.valueOf(R.string.reply_sms),
                        Integer.valueOf(R.string.on), Integer.valueOf(R.string.off)};
        int i2 = 0;
        while (i2 < 8) {
            int intValue = numArr[i2].intValue();
            App app = App.instance;
            // Resolved once at class load, so AppContext.getContext() must already return a usable
            // context the first time DialerAction is touched.
            arrayList
                    .add(AppContext.getContext().getString(intValue));
            i2++;
        }
        labels = arrayList;
    }
}
