package lib.pager.grid.widget.item.util;

import java.util.Calendar;

/**
 * Day counts of the calendar's months.
 */
public final class SolarUtil {

    private SolarUtil() {
    }

    /**
     * Number of days in month (1 to 12) of year.
     */
    public static int getMonthDays(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
