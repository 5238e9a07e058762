package lib.pager.grid.widget.item.util;

import java.util.Calendar;

/**
 * Places the months on the pager and the days on a month's grid of seven columns.
 */
public final class CalendarUtil {

    private CalendarUtil() {
    }

    /**
     * Year and month (1 to 12) of the pager page at position, page 0 showing startYear-startMonth.
     */
    public static int[] positionToDate(int position, int startYear, int startMonth) {
        int months = startYear * 12 + startMonth - 1 + position;
        return new int[]{months / 12, months % 12 + 1};
    }

    /**
     * Year, month and the grid column (0 to 6) of the month's 1st day, the first column being
     * weekday firstColumn (0 = Sunday).
     */
    public static int[] computeBounds(int year, int month, int firstColumn) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        int weekday = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        return new int[]{year, month, (weekday - firstColumn + 7) % 7};
    }
}
