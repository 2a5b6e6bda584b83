/*
 * Read-only list over an array of enum constants. Lookups go by ordinal instead of scanning the
 * array, which relies on entries[i] having ordinal i.
 */
package enums.entries;

import kotlin.collections.AbstractList;
import kotlin.collections.ArraysKt;

import app.runtime.DebugUtils;

import java.io.Serializable;

public final class EnumEntriesList extends AbstractList implements EnumEntries, Serializable {
   public final Enum[] entries;

   public EnumEntriesList(Enum[] entries) {
      super();
      DebugUtils.checkParameter("entries", entries);
      this.entries = entries;
   }

   @Override
   public final int getSize() {
      return this.entries.length;
   }

   @Override
   public final boolean contains(Object element) {
      if (!(element instanceof Enum)) {
         return false;
      } else {
         DebugUtils.checkParameter("element", (Enum)element);
         // getOrNull returns null for an ordinal out of range. The identity check also rejects a
         // constant of another enum type whose ordinal fits. Example: ordinal 5 with 3 entries
         // gives null, so the result is false.
         return ((Enum)ArraysKt.getOrNull(this.entries, ((Enum)element).ordinal())) == element;
      }
   }

   @Override
   public final Object get(int index) {
      Enum[] entries = this.entries;
      int size = entries.length;
      if (index < 0 || index >= size) {
         // Bounds are checked here so that the message reports both the index and the size.
         throw new IndexOutOfBoundsException("index: " + index + ", size: " + size);
      }
      return entries[index];
   }

   @Override
   public final int indexOf(Object element) {
      if (!(element instanceof Enum)) {
         return -1;
      } else {
         DebugUtils.checkParameter("element", (Enum)element);
         int ordinal = ((Enum)element).ordinal();
         Enum[] entries = this.entries;
         if (((Enum)ArraysKt.getOrNull(entries, ordinal)) == element) {
            return ordinal;
         } else {
            return -1;
         }
      }
   }

   @Override
   public final int lastIndexOf(Object element) {
      if (!(element instanceof Enum)) {
         return -1;
      } else {
         DebugUtils.checkParameter("element", (Enum)element);
         // Enum constants are unique, so the first index is also the last.
         return this.indexOf(element);
      }
   }
}
