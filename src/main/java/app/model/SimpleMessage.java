/*
 * Carries one SMS row, with its id, address, body, date, type, read and seen values, and can
 * travel between components as a Parcelable. writeToParcel writes the fields in declaration order
 * and SimpleMessageCreator reads them back in that same order, so adding, removing or reordering a
 * field must change both together. equals and hashCode cover all seven fields; address is the one
 * non-final field, so reassigning it changes both results for an object that may already sit in a
 * hash-based collection.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import helpers.KotlinHelpers;

public final class SimpleMessage implements Parcelable {

    /**
     * Android finds a Parcelable's factory through this public static field named CREATOR.
     */
    public static final SimpleMessageCreator CREATOR = new SimpleMessageCreator();

    @Override
    public int describeContents() { return 0; }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SimpleMessage)) {
            return false;
        }
        final SimpleMessage simpleMessage = (SimpleMessage) other;
        if (id != simpleMessage.id) {
            return false;
        }
        if (!KotlinHelpers.areEqual(address, simpleMessage.address)) {
            return false;
        }
        if (!KotlinHelpers.areEqual(body, simpleMessage.body)) {
            return false;
        }
        // date is a String here and is compared as text.
        if (!KotlinHelpers.areEqual(date, simpleMessage.date)) {
            return false;
        }
        if (type != simpleMessage.type) {
            return false;
        }
        if (read != simpleMessage.read) {
            return false;
        }
        if (seen != simpleMessage.seen) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = Long.hashCode(id);
        int hash2 = 31 * hash + address.hashCode();
        hash = 31 * hash2 + body.hashCode();
        hash2 = 31 * hash + date.hashCode();
        hash = 31 * hash2 + Integer.hashCode(type);
        hash2 = 31 * hash + Integer.hashCode(read);
        return 31 * hash2 + Integer.hashCode(seen);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        KotlinHelpers.checkNotNullParameter(dest, "dest");
        dest.writeLong(id);
        dest.writeString(address);
        dest.writeString(body);
        dest.writeString(date);
        dest.writeInt(type);
        dest.writeInt(read);
        dest.writeInt(seen);
    }

    @Override
    public String toString() {
        return "SimpleMessage(id=" + id + ", address=" + address + ", body=" + body + ", date=" + date + ", type=" + type + ", read=" + read + ", seen=" + seen + ')';
    }

    public SimpleMessage(long id, String address, String body, String date, int type, int read, int seen) {
        this.id = id;
        this.address = address;
        this.body = body;
        this.date = date;
        this.type = type;
        this.read = read;
        this.seen = seen;
    }

    public final long id;
    public String address;
    public final String body;
    public final String date;
    public final int type;
    public final int read;
    public final int seen;
}
