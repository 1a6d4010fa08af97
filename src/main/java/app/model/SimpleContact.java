/*
 * Holds one contact phone entry with value equality over its six constructor fields.
 * rawContactCount is the one mutable field; it starts at 1 and is left out of equals, hashCode and
 * toString, so changing it never changes equality or hashing.
 */
package app.model;

import helpers.KotlinHelpers;

public final class SimpleContact {
    /**
     * id is the contacts Data row id of this number, while contactId and lookupKey identify the
     * whole contact through its lookup URI.
     */
    public SimpleContact(long id, String name, boolean hasNumber, String phone, long contactId, String lookupKey) {
        this.id = id;
        this.name = name;
        this.hasNumber = hasNumber;
        this.phone = phone;
        this.contactId = contactId;
        this.lookupKey = lookupKey;
        rawContactCount = 1;
    }

    public final long id;
    public final String name;
    public final boolean hasNumber;
    public final String phone;
    public final long contactId;
    public final String lookupKey;
    /**
     * ActionListener deletes a single number only while this is above 1 and lowers it by one after
     * each such delete.
     */
    public int rawContactCount;

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SimpleContact)) {
            return false;
        }
        final SimpleContact simpleContact = (SimpleContact) other;
        if (id != simpleContact.id) {
            return false;
        }
        if (!KotlinHelpers.areEqual(name, simpleContact.name)) {
            return false;
        }
        if (hasNumber != simpleContact.hasNumber) {
            return false;
        }
        if (!KotlinHelpers.areEqual(phone, simpleContact.phone)) {
            return false;
        }
        if (contactId != simpleContact.contactId) {
            return false;
        }
        if (!KotlinHelpers.areEqual(lookupKey, simpleContact.lookupKey)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Chains the fields in the same order as equals with a multiplier of 31, so objects that
        // are equal by equals get equal hashes.
        int hash = Long.hashCode(id);
        int hash2 = 31 * hash + name.hashCode();
        hash = 31 * hash2 + (hasNumber ? 1 : 0);
        hash2 = 31 * hash + phone.hashCode();
        hash = 31 * hash2 + Long.hashCode(contactId);
        return 31 * hash + lookupKey.hashCode();
    }

    @Override
    public String toString() {
        return "SimpleContact(id=" + id + ", name=" + name + ", hasNumber=" + hasNumber + ", phone=" + phone + ", contactId=" + contactId + ", lookupKey=" + lookupKey + ')';
    }
}
