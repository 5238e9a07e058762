/*
 * Shows a countdown as days, hours, minutes and seconds, refreshed once a second by an Android
 * CountDownTimer started in setCDownDuration. Each tick rebuilds a spannable string in which the
 * numbers get textColor and a 20dp size. When the countdown ends, the text is zeroed and the
 * optional listener is notified. A new duration cancels the previous timer, and so does detaching
 * from the window. setCDownTextColor only affects later ticks, because each tick reads textColor.
 */
package com.app.core.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 显示倒计时的文本控件
 */
public class CountDownTextView extends AppCompatTextView {
    public CountDownTimer timer;
    public OnCountDownFinishListener listener;
    /**
     * The default colour comes from a fixed resource id when the view is constructed, and
     * setCDownTextColor can replace it.
     */
    public int textColor = getResources().getColor(2131034158);

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCDownDuration(long duration) {
        // Cancelling first keeps the old timer from going on writing text alongside the new one.
        if (timer != null) {
            timer.cancel();
        }
        // The 1000 ms interval gives roughly one onTick per second until the duration has passed.
        timer = new CountDownTimer(duration, 1000) {
            @Override
            public void onFinish() {
                // 定时器结束
                setText("0天0小时0分0秒");
                // The finish text is plain, without the spans that the ticks apply.
                if (listener != null) {
                    listener.onFinish();
                }
                if (timer != null) {
                    timer.cancel();
                }
            }

            @Override
            public void onTick(long millis) {
                // 定时剩余时间， ms
                long sec = millis / 1000 % 60;  // 秒
                long min = millis / 1000 / 60 % 60; // 分
                long hour = millis / 1000 / 60 / 60 % 24;   // 时
                long day = millis / 1000 / 60 / 60 / 24;    // 天
                String string = String.format("%d天%02d时%02d分%02d秒", day, hour, min, sec);
                SpannableStringBuilder builder = new SpannableStringBuilder();
                builder.append(string);
                // The spans cover the number before 天 and each run between one unit character and
                // the next, so the unit characters keep the view's own colour and size; indexOf
                // finds each one because digits never contain them.
                builder.setSpan(new ForegroundColorSpan(textColor), 0, string.indexOf("天"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new AbsoluteSizeSpan(dp2px(20)), 0, string.indexOf("天"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(textColor), string.indexOf("天") + 1, string.indexOf("时"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new AbsoluteSizeSpan(dp2px(20)), string.indexOf("天") + 1, string.indexOf("时"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(textColor), string.indexOf("时") + 1, string.indexOf("分"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new AbsoluteSizeSpan(dp2px(20)), string.indexOf("时") + 1, string.indexOf("分"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(textColor), string.indexOf("分") + 1, string.indexOf("秒"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new AbsoluteSizeSpan(dp2px(20)), string.indexOf("分") + 1, string.indexOf("秒"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                setText(builder);
            }
        };
        timer.start();
    }

    public void setCDownTextColor(int color) {
        textColor = color;
    }

    public static int dp2px(final float dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        // Uses the system display density and adds 0.5 before truncating, so 20dp at density 2.625
        // gives 52.5 + 0.5 = 53 px.
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The countdown ends with the screen that shows it.
        if (timer != null) {
            timer.cancel();
        }
    }

    public void setCountDownFinishListener(OnCountDownFinishListener listener) {
        // Only one listener is held, and setting another replaces it.
        this.listener = listener;
    }

    public interface OnCountDownFinishListener {
        void onFinish();
    }
}
