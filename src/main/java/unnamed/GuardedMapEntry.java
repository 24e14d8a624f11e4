/*
 * A map entry with a Comparable key and a value that can only be replaced while its owner allows
 * it. Entries sort by key. equals and hashCode follow the Map.Entry contract, so an entry matches
 * any Map.Entry with an equal key and value, whatever its class.
 */
package unnamed;

import java.util.Map;

public final class GuardedMapEntry implements Map.Entry, Comparable {
   public final ImmutableMapOwner owner;
   public final Comparable key;
   public Object value;

   public GuardedMapEntry(ImmutableMapOwner owner, Comparable key, Object value) {
      this.owner = owner;
      this.key = key;
      this.value = value;
   }

   /**
    * The cast throws ClassCastException for any other type, and a null key here throws
    * NullPointerException.
    */
   public final int compareTo(Object other) {
      Comparable otherKey = ((GuardedMapEntry) other).key;
      return this.key.compareTo(otherKey);
   }

   public final boolean equals(Object other) {
      if (other == this) {
         return true;
      }
      if (!(other instanceof Map.Entry)) {
         return false;
      }
      Map.Entry entry = (Map.Entry) other;
      return (this.key == null ? entry.getKey() == null : this.key.equals(entry.getKey())) && (this.value == null ? entry.getValue() == null : this.value.equals(entry.getValue()));
   }

   public final Object getKey() {
      return this.key;
   }

   public final Object getValue() {
      return this.value;
   }

   public final int hashCode() {
      int keyHash = this.key == null ? 0 : this.key.hashCode();
      int valHash = this.value == null ? 0 : this.value.hashCode();
      // XOR of the two hashes, as Map.Entry specifies; for example, a key and value with equal
      // hashes give 0.
      return keyHash ^ valHash;
   }

   public final Object setValue(Object value) {
      // The check runs before the write, so if it throws, the old value stays in place.
      this.owner.checkMutable();
      Object oldValue = this.value;
      this.value = value;
      return oldValue;
   }

   public final String toString() {
      // Gives "key=value", with null printed as "null".
      return StringJoiner.join(String.valueOf(this.key), "=", String.valueOf(this.value));
   }
}
