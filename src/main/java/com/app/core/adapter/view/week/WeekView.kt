/*
 * Draws seven weekday labels in one row, each centred in an equal-width column. The constructor
 * reads optional XML colour, size and label attributes first, then builds the one shared Paint
 * from those values. onMeasure uses a fixed dp size when the parent gives only an upper bound, and
 * onDraw recomputes every label position from the current size on each pass.
 */
package com.app.core.adapter.view.week

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.View.MeasureSpec
import app.util.DensityUtils
import app.util.helper.spToPx
import com.zj.synchronization.gstbzs.R

class WeekView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private lateinit var paint: Paint
    private val weekDays = arrayOf("日", "一", "二", "三", "四", "五", "六") // 默认显示内容
    /**
     * Holds an sp value until the end of initAttrs, and a pixel value after that.
     */
    private var textSize = 12 // 默认文字大小为12sp
    private var textColor = Color.parseColor("#383838") // 默认文字颜色为 #383838

    init {
        // Must run before initPaint, because initPaint reads the colour and size that this call
        // sets.
        initAttrs(attrs)
        initPaint()
        setBackgroundResource(R.drawable.home_week_item)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val width = width
        val height = height

        // 计算每个文字的宽度
        val itemWidth = width / 7

        // 遍历每个文字，计算其水平和垂直居中位置
        for (i in weekDays.indices) {
            val text = weekDays[i]

            // Integer division: a 1080 px width gives 154 px columns, leaving 2 px unused; a 40 px
            // label in column 2 starts at 308 + 57 = 365.
            val x = i * itemWidth + (itemWidth - paint.measureText(text)
                .toInt()) / 2 // 计算文字水平居中位置
            // Ascent is negative, so the baseline sits half a glyph below the centre: height 120,
            // ascent -30, descent 8 gives 60 + 11 = 71.
            val y =
                (height / 2 - (paint.ascent() + paint.descent()) / 2).toInt() // 计算文字垂直居中位置

            canvas.drawText(text, x.toFloat(), y.toFloat(), paint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // 计算宽度和高度的建议值
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        // AT_MOST, as with wrap_content, switches to the built-in default below; EXACTLY and
        // UNSPECIFIED keep the spec size.
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)

        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)

        // 设置宽度和高度
        val width = if (widthMode == MeasureSpec.AT_MOST) {
            // 使用默认的 360dp 作为宽度
            DensityUtils.dp2px(360f)
        } else {
            widthSize
        }

        val height = if (heightMode == MeasureSpec.AT_MOST) {
            // 使用默认的 40dp 作为高度
            DensityUtils.dp2px(40f)
        } else {
            heightSize
        }

        // 设置测量的宽度和高度
        setMeasuredDimension(width, height)
    }

    private fun initAttrs(attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.WeekView)
        // indexCount and getIndex visit only the attributes actually set, so unset ones keep the
        // defaults above.
        val count = typedArray.indexCount
        var daysString: String? = null

        for (i in 0 until count) {
            when (typedArray.getIndex(i)) {
                R.styleable.WeekView_week_color -> textColor =
                    typedArray.getColor(R.styleable.WeekView_week_color, textColor)

                R.styleable.WeekView_week_size -> textSize = typedArray.getInteger(
                    R.styleable.WeekView_week_size, textSize
                )

                R.styleable.WeekView_week_days -> daysString =
                    typedArray.getString(R.styleable.WeekView_week_days)
            }
        }
        typedArray.recycle()

        // 处理传入的显示内容
        daysString?.let {
            if (!TextUtils.isEmpty(it)) {
                // A value like "S.M.T.W.T.F.S" splits into seven parts; any other count keeps the
                // defaults, and empty segments still count.
                val parts = it.split(".").toTypedArray()
                if (parts.size != 7) {
                    return@let
                }
                System.arraycopy(parts, 0, weekDays, 0, 7)
            }
        }

        // Runs once after the loop, so both the default size and an XML size get the same
        // conversion.
        textSize = textSize.toFloat().spToPx() // 将sp值转换为像素值
    }

    private fun initPaint() {
        paint = Paint()
        paint.color = textColor
        paint.isAntiAlias = true
        paint.textSize = textSize.toFloat()
    }
}
