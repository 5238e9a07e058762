/*
 * Draws a 240-degree gauge: a translucent white gradient ring, nine scale labels that turn white
 * once the needle reaches them, and a tapered needle. setCreditValue divides its input by 1024 and
 * animates creditValue toward it over 300 ms, invalidating on every frame. onDraw maps that value
 * to an angle with creditToSweep, which gives each of the eight label intervals an equal 29
 * degrees. onMeasure must run before onDraw, because it sets the center, the ring and label
 * rectangles and arcRadius, which drawing and labelPosition read. labelPosition works in
 * counterclockwise degrees, so canvas angles pass through invertAngle first.
 */
package com.example.gauge;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 征信额度仪表盘View
 **/
public class CreditGaugeView extends View {

    /**
     * Canvas angles are measured clockwise from 3 o'clock, so the ring runs from 150 to 390 (30)
     * degrees and leaves a 120-degree gap at the bottom; the needle rests at 150.
     */
    public int startAngle = 150;
    public int sweepAngle = 240;
    /**
     * KB
     */
    public int minValue = 0;
    /**
     * MB
     */
    public float creditValue = 0;
    /**
     * Degrees held back at each end of the sweep, so the scale spans 240 - 2 = 238 degrees, split
     * into eight steps of 29 by integer division.
     */
    public int startOffset = 1;

    public static final int WHITE_COLOR = Color.parseColor("#ffffff");

    public RectF outerRect;
    public RectF innerRect;
    public RectF labelRect;

    /**
     * Both are set to half the measured width, and the view is 50dp shorter than it is wide, so
     * the circle's center lies below the view's vertical middle.
     */
    public float centerX;
    public float centerY;

    public Paint paint;
    public Paint textPaint;
    public Path pointerPath;

    public int labelColor;
    public int strokeWidth;
    public int tickWidth;
    /**
     * Radius of the circle the labels sit on, half the width of labelRect.
     */
    public int arcRadius;

    /**
     * Largest of the four paddings; onMeasure applies it to every side.
     */
    public int basePadding;
    public float padding;

    public SimpleDateFormat dateFormat;

    /**
     * The ring gradient runs from about 29% to 70% opaque white.
     */
    public int[] gradientColors;
    /**
     * Nine scale values: index 4 sits at the top of the dial and the others at 29-degree steps on
     * either side.
     */
    public String[] labels;
    public ValueAnimator valueAnimator;

    public CreditGaugeView(Context context) {
        this(context, null);
    }

    public CreditGaugeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CreditGaugeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        labelColor = Color.parseColor("#1affffff");
        gradientColors = new int[]{0x4BFFFFFF, 0xB3FFFFFF};
        labels = new String[]{"0", "1", "2", "5", "10", "25", "50", "75", "100"};
        // initPaints copies labelColor into textPaint, so it has to run after labelColor is set.
        initPaints();
    }

    private String getFormatTimeStr() {
        // The formatter is created on first use and then reused; the result is a label followed by
        // today's date as yyyy-MM-dd.
        if (dateFormat == null) {
            dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        }
        return String.format("评估时间:%s", dateFormat.format(new Date()));
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // *************** 绘制环形渐变
        paint.setColor(WHITE_COLOR);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        // With null positions the two colours spread evenly over the full 360 degrees, so across
        // the 240-degree ring the alpha rises only about two thirds of the way to the end colour.
        SweepGradient sweepGradient = new SweepGradient(centerX, centerY, gradientColors, null);
        Matrix matrix = new Matrix();
        float startAngle = this.startAngle - 1;
        // A sweep gradient starts at 3 o'clock; rotating it by 149 puts its seam, where the end
        // colour jumps back to the start colour, one degree before the ring begins and outside the
        // drawn arc.
        matrix.setRotate(startAngle, centerX, centerY);
        sweepGradient.setLocalMatrix(matrix);
        paint.setShader(sweepGradient);
        //绘制环形
        canvas.drawArc(outerRect, this.startAngle, sweepAngle, false, paint);

        // *************** 绘制刻度
        float angle = creditToSweep(creditValue);
        paint.setAlpha(255);
        paint.setColor(WHITE_COLOR);
        int angleOffset = (sweepAngle - startOffset * 2);
        paint.setStrokeWidth(tickWidth);
        paint.setShader(null);

        // 绘制刻度文字
        canvas.save();
        paint.setStyle(Paint.Style.FILL);
        // 29 with the defaults, the same step creditToSweep uses, so the label thresholds match
        // the needle angles.
        int angleSTep = angleOffset / 8;
        // A label is white once the value reaches it, and keeps the faint label colour before.
        textPaint.setColor(angle >= startOffset + angleSTep * 4 ? Color.WHITE : labelColor);
        // Label 10 goes at canvas 270 degrees, straight up, which invertAngle turns into 90 for
        // labelPosition.
        PointF labelPoint = labelPosition(invertAngle(270), labels[4]);
        canvas.drawText(labels[4], labelPoint.x, labelPoint.y, textPaint);
        // Left labels 0, 1, 2 and 5 sit at canvas 154, 183, 212 and 241 degrees and light at
        // angles 1, 30, 59 and 88; creditToSweep gives at least 1 for any positive value, so label
        // 0 lights as soon as the value is above zero.
        for (int i = 0; i < 4; i++) {
            float offset = angleSTep * i + startOffset;
            paint.setTextAlign(Paint.Align.CENTER);
            textPaint.setColor(angle >= offset ? Color.WHITE : labelColor);
            String label = labels[i];
            PointF labelPos = labelPosition(invertAngle(270 - angleSTep * (4 - i)), label);
            canvas.drawText(label, labelPos.x, labelPos.y, textPaint);
        }
        canvas.restore();

        canvas.save();
        float ang0 = startOffset + angleSTep * 4;
        for (int i = 0; i < 4; i++) {
            ang0 = ang0 + angleSTep;
            // Thresholds for the right labels are the angles creditToSweep gives their values:
            // 146, 175, 204, 233.
            textPaint.setColor(angle >= ang0 ? Color.WHITE : labelColor);
            String label = labels[i + 5];
            // Right labels 25 to 100 sit at canvas 299, 328, 357 and 386 degrees, and the last
            // becomes -26 after invertAngle.
            PointF labelPos = labelPosition(invertAngle(270 + angleSTep * (i + 1)), label);
            canvas.drawText(label, labelPos.x, labelPos.y, textPaint);
        }
        canvas.restore();

        // *************** 绘制指针
        canvas.save();
        // The needle path points straight up (canvas 270), so rotating by angle - 120 aims it:
        // angle 0 rotates by -120 to the ring start at 150, and 233 rotates by 113 to about 23
        // degrees.
        canvas.rotate(angle - sweepAngle / 2f, centerX, centerY);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        pointerPath.reset();
        // Tapered needle 63dp long, 8dp wide at the center and 2dp at the tip, symmetric about
        // the pivot.
        pointerPath.moveTo(centerX, centerY - dpToPx(63));
        pointerPath.rLineTo(-dpToPx(1), 0);
        pointerPath.rLineTo(-dpToPx(3), dpToPx(63));
        pointerPath.rLineTo(dpToPx(8), 0);
        pointerPath.rLineTo(-dpToPx(3), -dpToPx(63));
        pointerPath.close();
        canvas.drawPath(pointerPath, paint);
        paint.setShader(null);

        canvas.restore();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops a running animation so it no longer writes creditValue and invalidates a view that
        // has left the window.
        if (valueAnimator != null && valueAnimator.isRunning()) {
            valueAnimator.cancel();
        }
    }

    /**
     * Returns the stored value, already divided by 1024; during an animation this is the current
     * frame's value, not the target.
     */
    public double getCreditValue() {
        return creditValue;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Applying the largest padding to all four sides keeps the square dial centered
        // horizontally.
        basePadding = Math.max(Math.max(getPaddingLeft(), getPaddingTop()), Math.max(getPaddingRight(), getPaddingBottom()));
        setPadding(basePadding, basePadding, basePadding, basePadding);

        padding = basePadding;
        // Width is 220dp unless the parent's width spec forces something else, and the height is
        // always 50dp less, which cuts off the circle's bottom under the gap; at density 2 with no
        // padding this gives 440 by 340 px and a center at 220, 220.
        int size = resolveSize(dpToPx(220), widthMeasureSpec);
        setMeasuredDimension(size, size - dpToPx(50));
        centerX = centerY = getMeasuredWidth() / 2f;
        // A stroke is centered on its path, so insetting by half the stroke width keeps the 8dp
        // band inside the padding; in the example above the rect runs from 8 to 432.
        outerRect.set(padding + strokeWidth / 2,
                padding + strokeWidth / 2,
                getMeasuredWidth() - padding - strokeWidth / 2,
                getMeasuredWidth() - padding - strokeWidth / 2);
        innerRect.set(padding + strokeWidth,
                padding + strokeWidth,
                getMeasuredWidth() - padding - strokeWidth,
                getMeasuredWidth() - padding - strokeWidth);
        paint.setTextSize(spToPx(10));
        // Labels sit on a circle 25dp inside the ring's centerline; in the example the rect runs
        // from 58 to 382, so arcRadius is 162.
        labelRect.set(padding + strokeWidth / 2 + dpToPx(25),
                padding + strokeWidth / 2 + dpToPx(25),
                getMeasuredWidth() - padding - strokeWidth / 2 - dpToPx(25),
                getMeasuredWidth() - padding - strokeWidth / 2 - dpToPx(25));

        arcRadius = (int) (labelRect.width() / 2);
    }

    public void setCreditValue(float creditValue) {
        // The stored value is already divided by 1024, so the input is compared in that unit.
        if (this.creditValue == (float) (creditValue / 1024.0)) {
            return;
        }
        // Negative inputs are ignored while minValue keeps its default of 0.
        if (creditValue < minValue) {
            return;
        }

        // Starting from the current value, which may be mid-animation, keeps the needle moving
        // smoothly when a new value interrupts an old one.
        float start = this.creditValue;
        float end = (float) (creditValue / 1024.0);

        if (valueAnimator != null && valueAnimator.isRunning()) {
            valueAnimator.cancel();
        }
        // ofFloat here is the static ValueAnimator factory with no target or property, so the
        // listener below applies each value.
        valueAnimator = ObjectAnimator.ofFloat(start, end).setDuration(300);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @SuppressLint("DrawAllocation")
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // onDraw reads creditValue, so each frame moves the needle and recolours the
                // labels.
                CreditGaugeView.this.creditValue = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        valueAnimator.start();
    }

    /**
     * Uses the system display metrics, not the context's, and truncates to an int.
     */
    public final int spToPx(int sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                sp, Resources.getSystem().getDisplayMetrics());
    }

    public final void initPaints() {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        strokeWidth = dpToPx(8);
        tickWidth = dpToPx(1);

        paint = new Paint();
        paint.setAntiAlias(true);
        // Butt caps make the ring end exactly at its start and end angles instead of running past
        // them.
        paint.setStrokeCap(Paint.Cap.BUTT);
        paint.setColor(Color.WHITE);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(labelColor);
        // Center alignment makes the x from labelPosition the label's horizontal middle.
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(dpToPx(10));

        outerRect = new RectF();
        innerRect = new RectF();
        pointerPath = new Path();
        labelRect = new RectF();
    }

    /**
     * 刻度标签定位
     *
     * @param angle     0-360
     * @param labelText labelName
     * @return PointF
     */
    public final PointF labelPosition(double angle, String labelText) {

        float x = 0;
        float y = 0;

        Rect labelBound = new Rect();
        textPaint.getTextBounds(labelText, 0, labelText.length(), labelBound);

        // 1. 0-90
        if (angle <= 90 && angle >= 0) {
            // A point on the circle of radius arcRadius around labelRect's center, with sin
            // subtracted because canvas y grows downward; angle 90 gives labelRect's center x and
            // its top edge.
            y = labelRect.top + labelRect.width() / 2 - (float) (Math.sin(Math.toRadians(angle)) * arcRadius);
            x = labelRect.left + labelRect.width() / 2 + (float) Math.abs(Math.cos(Math.toRadians(angle)) * arcRadius);
            // 2. 90-180
        } else if (angle > 90 && angle <= 180) {
            y = labelRect.top + labelRect.width() / 2 - (float) (Math.sin(Math.toRadians(angle)) * arcRadius);
            x = labelRect.left + labelRect.width() / 2 - (float) Math.abs(Math.cos(Math.toRadians(angle)) * arcRadius);
            // 3. 180-270
        } else if (angle > 180 && angle <= 270) {
            y = labelRect.top + labelRect.width() / 2 - (float) (Math.sin(Math.toRadians(angle)) * arcRadius);
            x = labelRect.left + labelRect.width() / 2 - (float) Math.abs(Math.cos(Math.toRadians(angle)) * arcRadius);
            // 4. 270-360
        } else {
            // Negative angles also land here: label 100 arrives as -26, and with sin negative and
            // cos positive the point falls right of and below the center.
            y = labelRect.top + labelRect.width() / 2 - (float) (Math.sin(Math.toRadians(angle)) * arcRadius);
            x = labelRect.left + labelRect.width() / 2 + (float) Math.abs(Math.cos(Math.toRadians(angle)) * arcRadius);
        }
        // drawText takes a baseline, so moving down by the text height puts the label's top near
        // the computed point, inside the circle.
        y += labelBound.height();
        return new PointF(x, y);
    }

    /**
     * 63dp at density 2.75 is 173.25, which truncates to 173.
     */
    public final int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, Resources.getSystem().getDisplayMetrics());
    }

    public final float creditToSweep(float curValue) {
        // Zero and negative values give 0, one degree below label 0's threshold, so that label
        // stays faint.
        if (curValue <= 0) return 0;
        int angleOffset = (sweepAngle - startOffset * 2);
        // 29 with the defaults; the value is interpolated linearly within whichever of the eight
        // intervals holds it.
        int angleSection = angleOffset / 8;
        double swipAngle;
        // For 30, the 25-50 branch gives 1 + 29*5 + 29*5/25 = 151.8 degrees.
        if (curValue <= 1) {
            // 0-1MB 占1/8
            swipAngle = startOffset + angleSection * (curValue / 1.);
        } else if (curValue <= 2) {
            // 1-2MB 占1/8
            swipAngle = startOffset + angleSection + angleSection * ((curValue - 1) / 1.);
        } else if (curValue <= 5) {
            // 2-5MB 占1/8
            swipAngle = startOffset + angleSection * 2 + angleSection * ((curValue - 2) / 3.);
        } else if (curValue <= 10) {
            // 5-10MB 占1/8
            swipAngle = startOffset + angleSection * 3 + angleSection * ((curValue - 5) / 5.);
        } else if (curValue <= 25) {
            // 10-25MB 占1/8
            swipAngle = startOffset + angleSection * 4 + angleSection * ((curValue - 10) / 15.);
        } else if (curValue <= 50) {
            // 25-50MB 占1/8
            swipAngle = startOffset + angleSection * 5 + angleSection * ((curValue - 25) / 25.);
        } else if (curValue <= 75) {
            // 50-75MB 占1/8
            swipAngle = startOffset + angleSection * 6 + angleSection * ((curValue - 50) / 25.);
        } else if (curValue <= 100) {
            // 75-100MB 占1/8
            swipAngle = startOffset + angleSection * 7 + angleSection * ((curValue - 75) / 25.);
        } else {
            // 100MB+ 满刻度
            swipAngle = startOffset + angleSection * 8;
        }
        // Values above 100 return the angle of 100, 233 by default.
        return (float) swipAngle;
    }

    // 将角度换算为与绘制方向相反的角度
    public final double invertAngle(double angle) {
        // Canvas 270, straight up, becomes 90, and 386 becomes -26.
        return 360.0 - angle;
    }

}
