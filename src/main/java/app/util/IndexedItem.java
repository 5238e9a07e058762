/*
 * Supplies the string key that ItemIndexComparator uses to order items.
 */
package app.util;

public interface IndexedItem {
    String getItemForIndex();
}
