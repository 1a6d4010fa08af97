/*
 * Three SMS folders that pass through a Parcel as their ordinal and carry display labels. The
 * static block fills labels with one resource string per constant, in declaration order. It gets
 * the strings through AppContext.getContext(), so that context must be usable when SmsFolder is
 * first loaded.
 */
package app.call2;

import android.os.Parcel;
import android.os.Parcelable;

import app.callbacks.AppContext;
import helpers.KotlinHelpers;
import com.torrerio.nokiadialer.App;
import com.torrerio.nokiadialer.R;

import java.util.ArrayList;

public enum SmsFolder implements Parcelable {
    sms_write(),
    sms_inbox(),
    sms_sent();
    
    public static final EnumCreator CREATOR = new EnumCreator();

    public static final ArrayList<String> labels;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        KotlinHelpers.checkNotNullParameter(parcel, "parcel");
        // EnumCreator maps this int back by position, so the writer and reader must share one
        // constant order.
        parcel.writeInt(this.ordinal());
    }

    static {
        int[] ids = new int[]{R.string.sms_menu_write, R.string.sms_inbox, R.string.sms_sent_box};
        labels = new ArrayList<>(ids.length);
        for (int i: ids) {
            App app = App.instance;
            labels.add(AppContext.getContext().getString(i));
        }
    }

    private SmsFolder() {
    }
}
