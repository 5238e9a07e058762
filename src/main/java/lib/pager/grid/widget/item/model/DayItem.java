package lib.pager.grid.widget.item.model;

/**
 * A day of the calendar, reported when it is tapped.
 */
public class DayItem {
    private final int[] date;

    public DayItem(int[] date) {
        this.date = date;
    }

    /**
     * Year, month (1 to 12) and day.
     */
    public int[] getDate() {
        return date;
    }
}
