package com.app.core.adapter.view.week;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import lib.pager.grid.widget.item.model.AttrsBean;
import lib.pager.grid.widget.item.model.DayItem;
import lib.pager.grid.widget.item.util.CalendarUtil;

/**
 * Month calendar of the diary: one PagerItemView page per month from January 1970 to December
 * 2100, turned by swiping or prevMonth/nextMonth; a tapped day becomes the chosen one.
 */
public class DiaryCalendarView extends ViewPager {

    private static final int START_YEAR = 1970;
    private static final int END_YEAR = 2100;

    public interface OnSingleChooseListener {
        void onSingleChoose(View view, DayItem item);
    }

    public interface OnPagerChangeListener {
        /**
         * date holds the year and month of the page now shown.
         */
        void onPagerChanged(int position, int[] date);
    }

    private final AttrsBean attrs = new AttrsBean(new int[]{START_YEAR, 1}, 0);
    private RecyclePagerAdapter adapter;
    private int[] yearMonth;
    private OnSingleChooseListener singleChooseListener;
    private OnPagerChangeListener pagerChangeListener;

    public DiaryCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (pagerChangeListener != null) {
                    pagerChangeListener.onPagerChanged(position, CalendarUtil.positionToDate(position, START_YEAR, 1));
                }
            }
        });
    }

    /**
     * The month shown by the next refresh, as "year.month".
     */
    public void setYearMonth(String date) {
        yearMonth = parse(date);
    }

    /**
     * The chosen day, as "year.month.day".
     */
    public void setFullDate(String date) {
        attrs.setChosen(parse(date));
    }

    /**
     * Builds the pages and shows the month given to setYearMonth.
     */
    public void refresh() {
        adapter = new RecyclePagerAdapter((END_YEAR - START_YEAR + 1) * 12);
        adapter.setAttrs(attrs);
        setAdapter(adapter);
        setCurrentItem((yearMonth[0] - START_YEAR) * 12 + yearMonth[1] - 1, false);
    }

    /**
     * Redraws the pages that are built.
     */
    public void reload() {
        SparseArray<PagerItemView> views = adapter.getViews();
        for (int i = 0; i < views.size(); i++) {
            views.valueAt(i).refresh();
        }
    }

    public void prevMonth() {
        setCurrentItem(getCurrentItem() - 1);
    }

    public void nextMonth() {
        setCurrentItem(getCurrentItem() + 1);
    }

    public void setOnSingleChooseListener(OnSingleChooseListener listener) {
        singleChooseListener = listener;
    }

    public void setOnPagerChangeListener(OnPagerChangeListener listener) {
        pagerChangeListener = listener;
    }

    void choose(View view, int[] date) {
        attrs.setChosen(date);
        reload();
        if (singleChooseListener != null) {
            singleChooseListener.onSingleChoose(view, new DayItem(date));
        }
    }

    private static int[] parse(String date) {
        String[] parts = date.split("\\.");
        int[] values = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            values[i] = Integer.parseInt(parts[i]);
        }
        return values;
    }
}
