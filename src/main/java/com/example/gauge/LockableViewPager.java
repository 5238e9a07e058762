/*
 * ViewPager whose swipe paging can be switched off at runtime and which reports its measured
 * height to an optional listener after each measure pass. Touch handling reaches ViewPager only
 * while scrollEnabled is true, and an IllegalArgumentException from the superclass handlers is
 * caught and reported as an unhandled event.
 */
package com.example.gauge;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class LockableViewPager extends ViewPager {
    public LockableViewPager.OnHeightMeasuredListener heightListener;
    public interface OnHeightMeasuredListener{
        void onHeightMeasured(int height);
    }

    public boolean scrollEnabled = true;
    public LockableViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setScroll(boolean enabled) {
        this.scrollEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            // Returning false while locked means this pager never takes the gesture from its
            // children, so they still receive it.
            return this.scrollEnabled ? super.onInterceptTouchEvent(ev) : false;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec,
                heightMeasureSpec);
        // Called after super.onMeasure so getMeasuredHeight already holds this pass's result.
        if(heightListener != null)
            heightListener.onHeightMeasured(this.getMeasuredHeight());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            // When scrolling is locked the touch is consumed without paging
            return this.scrollEnabled ? super.onTouchEvent(event) : true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
