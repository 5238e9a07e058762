package lib.pager.grid.widget.item.model;

/**
 * Settings shared by every month page of the diary calendar.
 */
public class AttrsBean {
    /**
     * Year and month shown on page 0 of the pager.
     */
    private int[] size;
    /**
     * Weekday of the grid's first column, 0 being Sunday as in WeekView's default labels; the
     * cells before the 1st are left blank from there.
     */
    private int padding;
    /**
     * The chosen day as year, month and day; its cell is highlighted.
     */
    private int[] chosen;

    public AttrsBean(int[] size, int padding) {
        this.size = size;
        this.padding = padding;
    }

    public int[] getSize() {
        return size;
    }

    public int getPadding() {
        return padding;
    }

    public int[] getChosen() {
        return chosen;
    }

    public void setChosen(int[] chosen) {
        this.chosen = chosen;
    }
}
