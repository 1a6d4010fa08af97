/*
 * Value object for one call-log entry: id, number, cached name, date text, duration and call type.
 * Equality and hashing cover all six fields in the same order, so records that are equal always
 * share a hash code. The type field is the only one checked for null at construction, which lets
 * hashCode call type.hashCode() directly. The three string fields may be null and go through
 * null-safe helpers in both equals and hashCode.
 */
package app.dialer;

import app.model.CallType;
import helpers.KotlinHelpers;

import java.util.Objects;

public final class CallRecord {
    public final int id;
    public final String phone;
    public final String name;
    public final String date;

    public final long duration;

    public final CallType type;

    public CallRecord(int id, String phone, String name,
                      String date,
                      long duration, CallType type) {
        this.id = id;
        this.phone = phone;
        this.name = name;
        this.date = date;
        this.duration = duration;
        // A null type throws here. The phone, name and date fields are stored as given, even when
        // null.
        KotlinHelpers.checkNotNullParameter(type, "type");
        this.type = type;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CallRecord)) {
            return false;
        }
        CallRecord other = (CallRecord) obj;
        if (this.id != other.id) {
            return false;
        }
        // Null-safe string comparison, so two records that both have a null phone, name or date
        // still compare equal.
        if (!KotlinHelpers.areEqual(this.phone, other.phone)) {
            return false;
        }
        if (!KotlinHelpers.areEqual(this.name, other.name)) {
            return false;
        }
        if (!KotlinHelpers.areEqual(this.date, other.date)) {
            return false;
        }
        if (this.duration != other.duration) {
            return false;
        }
        return this.type == other.type;
    }

    @Override
    public final String toString() {
        return "CallRecord(id=" + this.id + ", phone=" + this.phone + ", name=" + this.name + ", date=" + this.date + ", duration=" + this.duration + ", type=" + this.type + ")";
    }

    @Override
    public final int hashCode() {
        int id = Integer.hashCode(this.id);
        int phoneHash = Objects.hashCode(this.phone);
        // Uses the usual multiply-by-31 fold over the fields in declaration order. For example,
        // with id=1 and every other field hashing to 0, partial is 961, and the full result is
        // 961*31^3 = 31^5 = 28629151.
        int partial = (id * 31 // id
                + phoneHash) * 31 // phone
                + Objects.hashCode(this.name);
        return (((partial * 31
                + Objects.hashCode(this.date))
                * 31 + Long.hashCode(this.duration))
                * 31
                + this.type.hashCode());
    }
}
