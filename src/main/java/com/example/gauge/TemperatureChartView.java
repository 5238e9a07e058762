/*
 * Draws a multi-day temperature chart: a left gutter of temperature labels, a vertical line per
 * day, dates under every other day, smoothed curves for day and night temperatures, and a tooltip
 * with a dot for one selected day. setData stores the forecast list and asks for a redraw, and
 * onMeasure records the view size. onDraw runs measureLabels first, because the date, grid and
 * curve passes all read the labelWidth, textHeight and columnWidth it sets. A tap only records
 * touchX, and the next curve pass turns it into selectedIndex.
 */
package com.example.gauge;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.app.weather.model.DailyForecast;

import java.util.ArrayList;

import file.browser.media.DisplayUtils;

import app.util.DateUtils;

/**
 * 温度趋势曲线
 */
public class TemperatureChartView extends View {

    //矩形宽度 日期标注的宽度
    public float columnWidth = 0;

    //文字的宽度和高度
    public float labelWidth = 0;
    /**
     * Height of the sample label "311°", added as textHeight / 2 so each axis temperature label
     * sits vertically centred on its reference line.
     */
    public float textHeight = 0;

    /**
     * Copied from the measured size in onMeasure; every drawing coordinate is derived from these
     * two, so nothing is placed correctly before the first measure pass.
     */
    public float viewHeight;
    public float viewWidth;
    //触摸更新的坐标位置
    public float touchX = 0;
    //当前触摸位置
    public int selectedIndex = 0;

    /**
     * Each entry must have getTempDay and getTempNight strings that Integer.parseInt accepts, and
     * a getPredictDate in yyyy-MM-dd, for a frame to draw to its end.
     */
    public ArrayList<DailyForecast> forecasts;

    public TemperatureChartView(Context context) {
        this(context, null);
    }

    public TemperatureChartView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TemperatureChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs in the constructor, so the paints exist before any draw pass reads them.
        initPaints();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A null list draws nothing, which is the state until setData is first called.
        if (forecasts == null) {
            return;
        }
        // Any exception thrown by a step ends the frame at that point, with only what was already
        // drawn shown. With an empty list, columnWidth becomes infinite through float division,
        // and the later forecasts.get(selectedIndex) throws, so the frame stops there.
        try {
            //计算温度标注的宽度
            measureLabels();
            //画日期
            drawDateLabels(canvas);
            //画表格
            drawGridLines(canvas);
            //画画画~
            drawTemperatureCurves(canvas);
        } catch (Exception ex) {

        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default measurement comes from super, and the stored size is reused by every pass
        // until the next measure.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //view高度
        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN moves the selection, so dragging a finger does not change the selected
        // day. Returning true for every event keeps the rest of the gesture on this view.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            //更新当前的触摸位置
            touchX = event.getX();
            // The redraw is what maps the new touchX to a day, inside drawTemperatureCurves.
            invalidate();
        }
        return true;
    }

    public void setData(ArrayList<DailyForecast> forecasts) {
        // This keeps the caller's list itself, so later changes to it appear on the next redraw.
        // touchX and selectedIndex carry over to the new data while it still has that day.
        this.forecasts = forecasts;
        // A null list, or one too short for the current index, resets both values, so the next
        // draw selects the first day.
        if (forecasts == null || selectedIndex >= forecasts.size()) {
            touchX = 0;
            selectedIndex = 0;
        }
        invalidate();
    }

    /**
     * 计算温度标注的宽度
     */
    public final void measureLabels() {
        Rect rect = new Rect();
        tempTextPaint.getTextBounds("311°", 0, "311°".length(), rect);
        labelWidth = rect.right - rect.left;
        textHeight = rect.bottom - rect.top;
        // The width left after the gutter is split evenly by day count. Day i is drawn at
        // labelWidth + columnWidth * i, so the last day sits one column short of the right edge.
        // Example: viewWidth 1080, labelWidth 80 and 7 days give columnWidth ≈ 142.9.
        columnWidth = (viewWidth - labelWidth) / forecasts.size();
    }

    /**
     * 画出x轴的标注日期
     *
     * @param canvas 画布
     */
    public final void drawDateLabels(Canvas canvas) {
        for (int i = 0; i < forecasts.size(); i++) {
            // Only even indices get a date, so neighbouring labels do not overlap in narrow
            // columns.
            if (i % 2 == 0) {
                String date = DateUtils.format(DateUtils.parse(forecasts.get(i).getPredictDate(), "yyyy-MM-dd"), "MM/dd");
                Rect rect = new Rect();
                dateTextPaint.getTextBounds(date, 0, date.length(), rect);
                int width = rect.right - rect.left;
                int heightX = rect.bottom - rect.top;
                // Each date is centred on its day's line by subtracting half its measured width,
                // and its baseline sits its own height plus 6dp above the bottom.
                canvas.drawText(date, labelWidth - width / 2f + columnWidth * i, viewHeight - heightX - DisplayUtils.dpToPx(getContext(), 6), dateTextPaint);
            }
        }
    }

    /**
     * 画曲线
     *
     * @param canvas 画布
     */
    public final void drawTemperatureCurves(Canvas canvas) {
        int heightTempMax = 0;
        int lowTempMin = 0;
        // heightTempMax ends as the highest day-or-night value, lowTempMin as the lowest, and
        // heightTempMax1 keeps the first day's higher value.
        int heightTempMax1 = 0;
        //高温的数据
        for (int i = 0; i < forecasts.size(); i++) {
            if (i == 0) {
                //比较日温和夜温
                lowTempMin = heightTempMax1 = heightTempMax = Math.max(Integer.parseInt(forecasts.get(i).getTempDay()), Integer.parseInt(forecasts.get(i).getTempNight()));
                //比较日温和夜温
                lowTempMin = Math.min(Integer.parseInt(forecasts.get(i).getTempDay()), Integer.parseInt(forecasts.get(i).getTempNight()));
            } else {
                //比较日温和夜温
                int max = heightTempMax - Math.max(Integer.parseInt(forecasts.get(i).getTempDay()), Integer.parseInt(forecasts.get(i).getTempNight()));
                // A negative difference means this day's higher value beats the running maximum.
                if (max < 0) {
                    //比较日温和夜温
                    heightTempMax = Math.max(Integer.parseInt(forecasts.get(i).getTempDay()), Integer.parseInt(forecasts.get(i).getTempNight()));
                }

                //比较日温和夜温
                int min = lowTempMin - Math.min(Integer.parseInt(forecasts.get(i).getTempDay()), Integer.parseInt(forecasts.get(i).getTempNight()));
                // A positive difference means this day's lower value is below the running minimum.
                if (min > 0) {
                    lowTempMin = Math.min(Integer.parseInt(forecasts.get(i).getTempDay()), Integer.parseInt(forecasts.get(i).getTempNight()));
                }
            }
        }
        //把整个顶部的位置空出来 顶部放温度
        float viewHeightTemp = viewHeight - 20 - DisplayUtils.dpToPx(getContext(), 20);
        //总体有最大的值+6度
        int heightTemp = 0;
        //计算出最大值与最小值的总和-间隔一样赏
        if (lowTempMin > 0) {
            //+6为了能占地方不会圈死
            heightTemp = heightTempMax + 6;
        } else {
            //最大值小于0的情况下
            if (heightTempMax < 0) {
                heightTemp = Math.abs(lowTempMin);
            } else {
                heightTemp = Math.abs(heightTempMax) + Math.abs(lowTempMin);
            }
            //+6为了能占地方不会圈死
            heightTemp = heightTemp + 6;
        }
        // v is pixels per degree. heightTemp is always at least 6, so this never divides by zero.
        // When lowTempMin > 0 the span counts from 0 up to the max, not from the min. Example:
        // viewHeight 600 with 20dp = 60px gives 520; a range of 5..25 gives heightTemp 31 and v ≈
        // 16.8. A range of -3..10 gives 19, and an all-negative range of -20..-2 gives 26.
        float v = viewHeightTemp / heightTemp;
        // The width of a sample date, widthDate, is what the vertical mapping reserves at the
        // bottom. A temperature t is drawn at viewHeight - 10 - widthDate - 3v - v * (t -
        // lowTempMin), so the minimum sits three degrees' worth of pixels above that margin.
        Rect rect = new Rect();
        //随便一个日期的长度
        dateTextPaint.getTextBounds("10/10", 0, "10/10".length(), rect);
        int widthDate = rect.right - rect.left;
        //绘制最小温度的值
        Rect textBounds = new Rect();
        //格式”**“
        tempTextPaint.getTextBounds(lowTempMin + "°", 0, (lowTempMin + "°").length(), textBounds);
        //绘制最低值
        canvas.drawText(lowTempMin + "°", labelWidth / 2 - (textBounds.right - textBounds.left) / 2, (viewHeight - 10 - widthDate) - v * 3 + textHeight / 2, tempTextPaint);
        //画表格
        canvas.drawLine(labelWidth, viewHeight - 10 - widthDate - v * 3, labelWidth + 14 * columnWidth, viewHeight - 10 - widthDate - v * 3, gridPaint);
        //绘制最大的值
        Rect textBounds1 = new Rect();
        //格式”**“
        tempTextPaint.getTextBounds(heightTempMax + "°", 0, (heightTempMax + "°").length(), textBounds1);
        //绘制最高值
        canvas.drawText(heightTempMax + "°", labelWidth / 2 - (textBounds1.right - textBounds1.left) / 2, (viewHeight - 10 - widthDate - v * 3) - v * (heightTempMax - lowTempMin) + textHeight / 2, tempTextPaint);
        //画表格
        canvas.drawLine(labelWidth, viewHeight - 10 - widthDate - v * 3 - v * (heightTempMax - lowTempMin), labelWidth + 14 * columnWidth, viewHeight - 10 - widthDate - v * 3 - v * (heightTempMax - lowTempMin), gridPaint);
        //绘制最大高度
        if (heightTempMax != heightTempMax1) {
            //格式”**“
            Rect textBounds2 = new Rect();
            //格式”**“
            tempTextPaint.getTextBounds(heightTempMax1 + "°", 0, (heightTempMax1 + "°").length(), textBounds2);
            // The first day's higher value gets its own label and reference line only when it
            // differs from the overall maximum. Example: a range of 5..25 with v ≈ 16.8 and a
            // first-day high of 18 puts this line about 218 px above the minimum line.
            canvas.drawText(heightTempMax1 + "°", labelWidth / 2 - (textBounds2.right - textBounds2.left) / 2, (viewHeight - 10 - widthDate - v * 3) - v * (heightTempMax1 - lowTempMin) + textHeight / 2, tempTextPaint);
            //画表格
            canvas.drawLine(labelWidth, viewHeight - 10 - widthDate - v * 3 - v * (heightTempMax1 - lowTempMin), labelWidth + 14 * columnWidth, viewHeight - 10 - widthDate - v * 3 - v * (heightTempMax1 - lowTempMin), gridPaint);
        }
        PointF startPoint = new PointF();
        PointF endPoint = new PointF();
        // The points are reused across iterations, while the Path gathers every segment. Each
        // drawPath repaints all earlier segments too, so the final stroke matches drawing once
        // after the loop.
        Path path = new Path();
        //画高温
        for (int i = 0; i < forecasts.size() - 1; i++) {
            // This curve follows getTempDay for every day, mapped with the same formula as the
            // reference lines.
            startPoint.x = labelWidth + columnWidth * i;
            //起点坐标的y是当前的值-最小值
            startPoint.y = viewHeight - 10 - widthDate - v * 3 - v * (Integer.parseInt(forecasts.get(i).getTempDay()) - lowTempMin);
            //下一个点
            endPoint.x = labelWidth + columnWidth * (i + 1);
            //下一个点的值
            endPoint.y = viewHeight - 10 - widthDate - v * 3 - v * (Integer.parseInt(forecasts.get(i + 1).getTempDay()) - lowTempMin);
            PointF controlPointStart = new PointF();
            PointF controlPointEnd = new PointF();
            //贝塞尔曲线的方式
            controlPointStart.x = (startPoint.x + endPoint.x) / 2;
            controlPointStart.y = startPoint.y;
            controlPointEnd.x = (startPoint.x + endPoint.x) / 2;
            controlPointEnd.y = endPoint.y;
            // Both control points sit at the horizontal midpoint, one at the start's height and
            // one at the end's. This gives each curve a flat tangent at every day's point, so
            // neighbouring segments join smoothly.
            path.moveTo(startPoint.x, startPoint.y);
            path.cubicTo(controlPointStart.x, controlPointStart.y, controlPointEnd.x, controlPointEnd.y, endPoint.x, endPoint.y);
            //画出曲线
            canvas.drawPath(path, highTempPaint);
        }
        //画低温
        PointF startPoint1 = new PointF();
        PointF endPoint1 = new PointF();
        Path path1 = new Path();
        // Same construction on getTempNight with its own Path, so the two curves keep separate
        // paints and never join.
        for (int i = 0; i < forecasts.size() - 1; i++) {
            startPoint1.x = labelWidth + columnWidth * i;
            //起点坐标的y是当前的值-最小值
            startPoint1.y = viewHeight - 10 - widthDate - v * 3 - v * (Integer.parseInt(forecasts.get(i).getTempNight()) - lowTempMin);
            //下一个点
            endPoint1.x = labelWidth + columnWidth * (i + 1);
            //下一个点的值
            endPoint1.y = viewHeight - 10 - widthDate - v * 3 - v * (Integer.parseInt(forecasts.get(i + 1).getTempNight()) - lowTempMin);
            PointF controlPointStart = new PointF();
            PointF controlPointEnd = new PointF();
            //贝塞尔曲线的方式
            controlPointStart.x = (startPoint1.x + endPoint1.x) / 2;
            controlPointStart.y = startPoint1.y;
            controlPointEnd.x = (startPoint1.x + endPoint1.x) / 2;
            controlPointEnd.y = endPoint1.y;
            path1.moveTo(startPoint1.x, startPoint1.y);
            path1.cubicTo(controlPointStart.x, controlPointStart.y, controlPointEnd.x, controlPointEnd.y, endPoint1.x, endPoint1.y);
            //画出曲线
            canvas.drawPath(path1, lowTempPaint);
        }
        // A touchX of 0 means no tap since the last reset, so the first day is shown.
        if (touchX == 0) {
            //默认使用第一个数据
            selectedIndex = 0;
        } else {
            //当触摸点大于中间的值的时候获取当前位置
            if (touchX > (labelWidth - columnWidth / 2)) {
                for (int i = 0; i < forecasts.size(); i++) {
                    // Day i owns the half-open interval (labelWidth - cw/2 + cw*i, labelWidth +
                    // cw/2 + cw*i], centred on its line. Example: labelWidth 80 and cw 140 put a
                    // tap at x 300 in (290, 430], so index 2. A tap outside every interval leaves
                    // the previous index.
                    if ((labelWidth - columnWidth / 2) + columnWidth * (i) < touchX && touchX <= (labelWidth - columnWidth / 2) + columnWidth * (i + 1)) {
                        selectedIndex = i;
                    }
                }
            }
        }
        //绘制选中框
        Rect textBoundsX = new Rect();
        //随便一个日期的长度
        dateTextPaint.getTextBounds("10/10", 0, "10/10".length(), textBoundsX);
        int widthDateX = textBoundsX.right - textBoundsX.left;
        // The selection line spans the same vertical range as the grid lines, from 20dp down to
        // the top of the date row.
        canvas.drawLine(labelWidth + columnWidth * selectedIndex, 0 + DisplayUtils.dpToPx(getContext(), 20), labelWidth + columnWidth * selectedIndex, viewHeight - widthDateX - 10, indicatorPaint);
        // The tooltip reads the date as MM月dd日, then the day condition, then the lower and higher
        // of the day and night values joined by "~".
        String text = DateUtils.format(DateUtils.parse(forecasts.get(selectedIndex).getPredictDate(), "yyyy-MM-dd"), "MM月dd日")
                + " " + forecasts.get(selectedIndex).getConditionDay() + " " + Math.min(Integer.parseInt(forecasts.get(selectedIndex).getTempDay()), Integer.parseInt(forecasts.get(selectedIndex).getTempNight())) + "~" + Math.max(Integer.parseInt(forecasts.get(selectedIndex).getTempDay()), Integer.parseInt(forecasts.get(selectedIndex).getTempNight())) + "°";
        Rect rect1 = new Rect();
        infoTextPaint.getTextBounds(text, 0, text.length(), rect1);
        int selectTextWidth = rect1.right - rect1.left;
        int selectTextHeight = rect1.bottom - rect1.top;
        // linePosition is the tooltip's left edge, measured from the gutter edge labelWidth.
        int linePosition;
        //居中处理
        int halfTooltipWidth = (selectTextWidth + DisplayUtils.dpToPx(getContext(), 6) * 2) / 2;
        // Pinned to the gutter when half the box, including 6dp padding on each side, is wider
        // than the distance from the gutter to the selected day.
        if (halfTooltipWidth + labelWidth > columnWidth * selectedIndex + labelWidth) {
            linePosition = 0;
        } else if (halfTooltipWidth >= viewWidth - (labelWidth + columnWidth * selectedIndex + DisplayUtils.dpToPx(getContext(), 6))) {
            // Pinned right when centring would bring it within 6dp of the right edge. The box's
            // left edge becomes viewWidth - boxWidth - 1, so its right edge ends one pixel inside
            // the view.
            linePosition = (int) (viewWidth - (selectTextWidth + DisplayUtils.dpToPx(getContext(), 6) * 2) - labelWidth) - 1;
        } else {
            // Otherwise centred on the selected line. Example: cw 140, index 3 and a 200 px box
            // give linePosition 320, so the box spans 400 to 600 with labelWidth 80.
            linePosition = (int) (columnWidth * selectedIndex - (selectTextWidth + DisplayUtils.dpToPx(getContext(), 6) * 2) / 2);
        }
        //画出文字的背景
        canvas.drawRoundRect(
                new RectF(
                        labelWidth + linePosition
                        , DisplayUtils.dpToPx(getContext(), 2)
                        , labelWidth + linePosition + selectTextWidth + DisplayUtils.dpToPx(getContext(), 6) * 2
                        , DisplayUtils.dpToPx(getContext(), 2) + selectTextHeight + DisplayUtils.dpToPx(getContext(), 5) * 2)
                , DisplayUtils.dpToPx(getContext(), 16)
                , DisplayUtils.dpToPx(getContext(), 16)
                , tooltipBgPaint
        );
        //在背景上面画出选中日期的天气信息
        canvas.drawText(
                text
                , labelWidth + linePosition + DisplayUtils.dpToPx(getContext(), 6)
                , DisplayUtils.dpToPx(getContext(), 2) + selectTextHeight + DisplayUtils.dpToPx(getContext(), 4)
                , infoTextPaint);
        //选中点
        canvas.drawCircle(labelWidth + columnWidth * selectedIndex, (viewHeight - widthDateX - 10) - v * 3 - v * (Integer.parseInt(forecasts.get(selectedIndex).getTempDay()) - lowTempMin), DisplayUtils.dpToPx(getContext(), 5), glowPaint);
        // Drawn over the outer-blur glow: a white 5dp circle, then a 4dp red dot, leaving a 1dp
        // white ring. The height uses the day temperature, so the dot sits on the day curve.
        canvas.drawCircle(labelWidth + columnWidth * selectedIndex, (viewHeight - widthDateX - 10) - v * 3 - v * (Integer.parseInt(forecasts.get(selectedIndex).getTempDay()) - lowTempMin), DisplayUtils.dpToPx(getContext(), 5), whitePaint);
        canvas.drawCircle(labelWidth + columnWidth * selectedIndex, (viewHeight - widthDateX - 10) - v * 3 - v * (Integer.parseInt(forecasts.get(selectedIndex).getTempDay()) - lowTempMin), DisplayUtils.dpToPx(getContext(), 4), dotPaint);
    }


    /**
     * All paints are built in initPaints and shared by every frame. Text sizes and stroke widths
     * are fixed there through DisplayUtils.dpToPx.
     */
    public Paint dateTextPaint;
    public Paint tempTextPaint;
    public Paint gridPaint;
    public Paint indicatorPaint;
    public Paint highTempPaint;
    public Paint lowTempPaint;
    public Paint infoTextPaint;
    public Paint tooltipBgPaint;
    public Paint glowPaint;
    public Paint dotPaint;
    public Paint whitePaint;

    /**
     * The software layer set here applies to the whole view, not only to glowPaint.
     */
    public final void initPaints() {
        //关闭硬件加速（BlurMaskFilter不支持硬件加速）
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        //日期的文字
        dateTextPaint = new Paint();
        dateTextPaint.setColor(Color.parseColor("#999999"));
        dateTextPaint.setTextSize(DisplayUtils.dpToPx(getContext(), 12));
        dateTextPaint.setStyle(Paint.Style.FILL);
        dateTextPaint.setAntiAlias(true);
        //最大最小值文字
        tempTextPaint = new Paint();
        tempTextPaint.setColor(Color.parseColor("#333333"));
        tempTextPaint.setTextSize(DisplayUtils.dpToPx(getContext(), 16));
        tempTextPaint.setStyle(Paint.Style.FILL);
        tempTextPaint.setAntiAlias(true);
        //画表格
        gridPaint = new Paint();
        gridPaint.setColor(Color.parseColor("#F5F5F5"));
        // drawLine strokes lines whatever the style, so the stroke width alone sets the grid
        // thickness.
        gridPaint.setStrokeWidth(DisplayUtils.dpToPx(getContext(), 1));
        gridPaint.setStyle(Paint.Style.FILL);
        gridPaint.setAntiAlias(true);
        //选中画竖线
        indicatorPaint = new Paint();
        indicatorPaint.setColor(Color.parseColor("#333333"));
        indicatorPaint.setStrokeWidth(DisplayUtils.dpToPx(getContext(), 1.5f));
        indicatorPaint.setStyle(Paint.Style.FILL);
        indicatorPaint.setAntiAlias(true);
        //画曲线
        highTempPaint = new Paint();
        highTempPaint.setColor(Color.parseColor("#FF8B00"));
        highTempPaint.setStrokeWidth(DisplayUtils.dpToPx(getContext(), 1.5f));
        // STROKE is needed because the curves are open paths; a FILL style would paint the region
        // that each cubic encloses.
        highTempPaint.setStyle(Paint.Style.STROKE);
        highTempPaint.setStrokeCap(Paint.Cap.ROUND);
        highTempPaint.setAntiAlias(true);
        //画曲线
        lowTempPaint = new Paint();
        lowTempPaint.setColor(Color.parseColor("#0AD8DB"));
        lowTempPaint.setStrokeWidth(DisplayUtils.dpToPx(getContext(), 1.5f));
        lowTempPaint.setStyle(Paint.Style.STROKE);
        lowTempPaint.setStrokeCap(Paint.Cap.ROUND);
        lowTempPaint.setAntiAlias(true);
        //画曲线选中天气信息
        infoTextPaint = new Paint();
        infoTextPaint.setColor(Color.parseColor("#000000"));
        infoTextPaint.setTextSize(DisplayUtils.dpToPx(getContext(), 14));
        infoTextPaint.setStyle(Paint.Style.FILL);
        infoTextPaint.setAntiAlias(true);
        //画文字背景
        tooltipBgPaint = new Paint();
        tooltipBgPaint.setColor(Color.parseColor("#FFDE51"));
        tooltipBgPaint.setStrokeWidth(DisplayUtils.dpToPx(getContext(), 4));
        tooltipBgPaint.setStyle(Paint.Style.FILL);
        tooltipBgPaint.setStrokeCap(Paint.Cap.ROUND);
        tooltipBgPaint.setAntiAlias(true);
        //选中点的光晕
        glowPaint = new Paint();
        glowPaint.setColor(Color.parseColor("#F0625C"));
        glowPaint.setStyle(Paint.Style.FILL);
        // The OUTER blur paints only a 2dp halo outside the circle's edge, which the white and red
        // circles drawn afterwards then cover inside.
        glowPaint.setMaskFilter(new BlurMaskFilter(DisplayUtils.dpToPx(getContext(), 2), BlurMaskFilter.Blur.OUTER));
        //选中点
        dotPaint = new Paint();
        dotPaint.setColor(Color.parseColor("#F0625C"));
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setStrokeCap(Paint.Cap.ROUND);
        dotPaint.setAntiAlias(true);
        //选中点的白色外圈
        whitePaint = new Paint();
        whitePaint.setColor(Color.WHITE);
        whitePaint.setStyle(Paint.Style.FILL);
        whitePaint.setStrokeCap(Paint.Cap.ROUND);
        whitePaint.setAntiAlias(true);
    }

    public final void drawGridLines(Canvas canvas) {
        for (int i = 0; i < forecasts.size(); i++) {
            //随便一个日期的长度
            Rect rect = new Rect();
            dateTextPaint.getTextBounds("10/10", 0, "10/10".length(), rect);
            int widthDate = rect.right - rect.left;
            //画表格
            canvas.drawLine(labelWidth + columnWidth * i, 0 + DisplayUtils.dpToPx(getContext(), 20), labelWidth + columnWidth * i, viewHeight - widthDate - 10, gridPaint);
        }
    }
}
