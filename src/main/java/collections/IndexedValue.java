/*
 * Immutable pairing of a position with a value, with equality, a hash and a readable string all
 * built from both fields.
 */
package collections;

import helpers.KotlinHelpers;

public final class IndexedValue {
   public final int index;
   public final Object value;

   public IndexedValue(int index, Object value) {
      super();
      this.index = index;
      this.value = value;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof IndexedValue)) {
         return false;
      } else {
         IndexedValue that = (IndexedValue)other;
         // The int index is compared first; the values go through areEqual, so two null values
         // count as equal.
         if (this.index != that.index) {
            return false;
         } else if (!KotlinHelpers.areEqual(this.value, that.value)) {
            return false;
         } else {
            return true;
         }
      }
   }

   @Override
   public final int hashCode() {
      // The result is 31 * index plus the value's hash, with null counting as 0; index 2 with a
      // null value gives 62.
      int result = this.index * 31;
      Object currentValue = this.value;
      int valueHash;
      if (currentValue == null) {
         valueHash = 0;
      } else {
         valueHash = currentValue.hashCode();
      }

      return result + valueHash;
   }

   @Override
   public final String toString() {
      // Produces text such as IndexedValue(index=1, value=x).
      StringBuilder builder = new StringBuilder();
      builder.append("IndexedValue(index=");
      builder.append(this.index);
      builder.append(", value=");
      builder.append(this.value);
      builder.append(')');
      return builder.toString();
   }
}
