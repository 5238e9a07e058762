package lib.pager.grid.widget.item.model;

/**
 * Settings shared by every month page of the diary calendar.
 */
public class AttrsBean {
    /**
     * Year and month shown on page 0 of the pager.
     */
    private int[] startDate;
    /**
     * Weekday of the grid's first column, 0 being Sunday as in WeekView's default labels; the
     * cells before the 1st are left blank from there.
     */
    private int firstDayOfWeek;
    /**
     * The chosen day as year, month and day; its cell is highlighted.
     */
    private int[] chosen;

    public AttrsBean(int[] startDate, int firstDayOfWeek) {
        this.startDate = startDate;
        this.firstDayOfWeek = firstDayOfWeek;
    }

    public int[] getStartDate() {
        return startDate;
    }

    public int getFirstDayOfWeek() {
        return firstDayOfWeek;
    }

    public int[] getChosen() {
        return chosen;
    }

    public void setChosen(int[] chosen) {
        this.chosen = chosen;
    }
}
