/*
 * Runs once per row of a contacts phone-number cursor. It builds a SimpleContact from the row,
 * appends it to the shared list, and caches the display name under the space-stripped number. It
 * also tracks contact ids seen on more than one row. The four collections are passed in and kept
 * across calls, so they accumulate over the whole cursor. After each row, every listed contact
 * whose id is a duplicate has rawContactCount set to the count recorded so far.
 */
package app.dialer;

import android.database.Cursor;
import android.util.Log;

import app.model.SimpleContact;
import kotlin.jvm.functions.Function1;
import helpers.KotlinHelpers;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ContactCursorMapper extends Lambda implements Function1 {

    public final List contacts;
    public final Set seenIds;
    public final Set duplicateIds;
    public final Map counts;

    public ContactCursorMapper(ArrayList list, LinkedHashSet set, LinkedHashSet set2, LinkedHashMap map) {
        super(1);
        this.contacts = list;


        this.seenIds = set;
        this.duplicateIds = set2;
        this.counts = map;
    }

    @Override
    public Object invoke(Object p1) {
        Cursor c = (Cursor) p1;
        KotlinHelpers.checkNotNullParameter(c, "c");
        long id = c.getLong(c.getColumnIndex("_id"));

        int nameIndex = c.getColumnIndex("display_name");
        String name;
        // A null display name and a null number both become empty strings. This means neither the
        // contact nor the cache key ever holds null.
        if (c.isNull(nameIndex)) {
            name = null;
        } else {
            name = c.getString(nameIndex);
        }
        if (name == null) {
            name = "";
        }
        // True only when the column value is exactly 1.
        boolean hasPhone = c.getInt(c.getColumnIndex("has_phone_number")) == 1;
        int phoneIndex = c.getColumnIndex("data1");
        String string = null;
        if (!c.isNull(phoneIndex)) {
            string = c.getString(phoneIndex);
        }
        if (string == null) {
            string = "";
        }
        long contactId = c.getLong(c.getColumnIndex("contact_id"));
        String key = c.getString(c.getColumnIndex("lookup"));
        // The lookup key must be non-null. A row without one throws here.
        KotlinHelpers.checkNotNullExpressionValue(key, "c.getString(c.getColumnI\u2026aKinds.Phone.LOOKUP_KEY))");
        SimpleContact contact = new SimpleContact(id, name, hasPhone, string, contactId, key);

        List<SimpleContact> list = this.contacts;
        list.add(contact);

        DialerController dialerController = DialerController.instance;
        // The cache key is the number without spaces. A later row
        // with the same key overwrites the earlier name.
        String a = string.replace(" ", "");
        DialerController.nameCache.put(a, name);

        // 记录重复项
        Set set = this.seenIds;
        Long id2 = contactId;
        // The first sighting of an id is not stored in counts, so the default of 1 stands for it.
        // The second row with that id stores 2, and the third stores 3.
        if (set.contains(id2)) {
            this.duplicateIds.add(id2);
            Map map = this.counts;
            map.put(id2, (((Number) map.getOrDefault(id2, 1)).intValue()) + 1);
        }
        // The id is added after the check, so the first row of a contact is never marked as a
        // duplicate.
        this.seenIds.add(id2);

        // Rescans the whole list on every row, so earlier rows of a contact pick up the newer
        // count.
        for (SimpleContact contactItem : list) {
            if (duplicateIds.contains(contactItem.contactId)) {
                Object o = counts.get(contactItem.contactId);
                // counts is written in the same step that adds an id to duplicateIds, so this
                // fallback of 2, the smallest duplicate count, is logged as an impossible case.
                if (o == null) {
                    Log.e("wolf", "不该存在这种情况");
                    o = 2;
                }
                contactItem.rawContactCount = ((Number) o).intValue();
            }
        }

        return Unit.INSTANCE;
    }

}
