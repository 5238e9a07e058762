package app.util;

import java.util.Comparator;

/**
 * Compares getItemForIndex() strings in natural order; if either key is null the result is always
 * -1.
 */
public class ItemIndexComparator  implements Comparator<IndexedItem> {
    @Override
    public int compare(IndexedItem o1, IndexedItem o2) {
        if (o1.getItemForIndex() == null || o2.getItemForIndex() == null) {
            return -1;
        }
        return o1.getItemForIndex().compareTo(o2.getItemForIndex());
    }
}
