package com.app.core.adapter.view.week;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zj.synchronization.gstbzs.R;

import java.util.Arrays;

import lib.pager.grid.widget.item.model.AttrsBean;

/**
 * One month of the diary calendar: rows of seven day cells, blank before the 1st and after the
 * last day. Tapping a day chooses it in the DiaryCalendarView that holds this page.
 */
public class PagerItemView extends LinearLayout {

    private AttrsBean attrs;
    private int[] bounds;
    private int days;

    public PagerItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void setAttrsBean(AttrsBean attrs) {
        this.attrs = attrs;
    }

    /**
     * Shows the month given as bounds (year, month, column of the 1st) with its number of days.
     */
    public void setItemLayout(int[] bounds, int days) {
        this.bounds = bounds;
        this.days = days;
        refresh();
    }

    /**
     * Rebuilds the cells, so that the chosen day's highlight follows the settings.
     */
    public void refresh() {
        removeAllViews();
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        int cells = (bounds[2] + days + 6) / 7 * 7;
        LinearLayout row = null;
        for (int i = 0; i < cells; i++) {
            if (i % 7 == 0) {
                row = new LinearLayout(getContext());
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, height));
            }
            TextView cell = new TextView(getContext());
            cell.setGravity(Gravity.CENTER);
            int day = i - bounds[2] + 1;
            if (day >= 1 && day <= days) {
                final int[] date = {bounds[0], bounds[1], day};
                cell.setText(String.valueOf(day));
                boolean chosen = Arrays.equals(date, attrs.getChosen());
                cell.setTextColor(chosen ? Color.WHITE : Color.parseColor("#333333"));
                cell.setBackgroundColor(chosen ? getResources().getColor(R.color.color_theme) : Color.TRANSPARENT);
                cell.setOnClickListener(v -> ((DiaryCalendarView) getParent()).choose(v, date));
            }
            row.addView(cell, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }
}
