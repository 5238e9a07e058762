package app.util;

import java.util.Comparator;

/**
 * Compares getItemForIndex() strings in natural order; null keys come first.
 */
public class ItemIndexComparator  implements Comparator<IndexedItem> {
    @Override
    public int compare(IndexedItem o1, IndexedItem o2) {
        if (o1.getItemForIndex() == null || o2.getItemForIndex() == null) {
            return o1.getItemForIndex() == null ? (o2.getItemForIndex() == null ? 0 : -1) : 1;
        }
        return o1.getItemForIndex().compareTo(o2.getItemForIndex());
    }
}
