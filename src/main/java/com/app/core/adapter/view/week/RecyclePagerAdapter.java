/*
 * Supplies pages to a ViewPager, and each page is a PagerItemView laid out for a two-part date
 * worked out from its position and the start date in attrs. Pages removed by destroyItem go into
 * recycleBin, and instantiateItem takes from there before it creates a new view. viewMap tracks
 * the views that are attached now, by position. setAttrs must be called before the first page is
 * instantiated, because instantiateItem reads attrs directly.
 */
package com.app.core.adapter.view.week;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.LinkedList;

import lib.pager.grid.widget.item.model.AttrsBean;
import lib.pager.grid.widget.item.util.SolarUtil;
import lib.pager.grid.widget.item.util.CalendarUtil;

/**
 * ViewPager adapter for reuse
 */
public class RecyclePagerAdapter extends PagerAdapter {

    /**
     * Works first in, first out: destroyItem appends at the end and instantiateItem removes from
     * the front.
     */
    public LinkedList<PagerItemView> recycleBin = new LinkedList<>();
    public SparseArray<PagerItemView> viewMap = new SparseArray<>();
    public int count; // 要展示的项目的个数
    public AttrsBean attrs;

    public RecyclePagerAdapter(int count) {
        this.count = count;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        PagerItemView view = (PagerItemView) object;
        container.removeView(view);
        // The view is kept rather than discarded, so a later instantiateItem can rebind it instead
        // of constructing a new one.
        recycleBin.addLast(view);
        // Keeps viewMap limited to pages that are still attached, which is what getViews returns.
        viewMap.remove(position);
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the view itself as the page
        // object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PagerItemView itemView;
        // 优先从 recycleBin 里面取 view 实例对象
        if (recycleBin.isEmpty()) {
            itemView = new PagerItemView(container.getContext());
        } else {
            itemView = recycleBin.removeFirst();
        }
        // 传入属性画图
        int [] date = CalendarUtil.positionToDate(position, attrs.getStartDate()[0], attrs.getStartDate()[1]);
        itemView.setAttrsBean(attrs);
        // The bounds depend on getFirstDayOfWeek, so the same date can lay out differently when
        // the week start changes.
        itemView.setItemLayout(CalendarUtil.computeBounds(date[0], date[1], attrs.getFirstDayOfWeek()), SolarUtil.getMonthDays(date[0], date[1]));
        viewMap.put(position, itemView);
        container.addView(itemView);
        return itemView;
    }

    public SparseArray<PagerItemView> getViews() {
        return viewMap;
    }

    public void setAttrs(AttrsBean bean){
        this.attrs = bean;
    }
}
