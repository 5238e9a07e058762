/*
 * Binds each DiaryEntry to one item_diary row, showing the day number, the month with its weekday,
 * a shortened content preview, and the weather, feel and picture. Entry date and content must be
 * non-null, since both are read with !!. A null weather, feel or image falls back to a fixed icon,
 * and for weather and feel to a fixed label too.
 */
package com.app.core.adapter

import app.ui.dialog2.DiaryEntry
import app.util.DateFormatter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zj.synchronization.gstbzs.R

/**
 * 日记条目适配器
 */
class DiaryEntryAdapter :
    BaseQuickAdapter<DiaryEntry, BaseViewHolder>(R.layout.item_diary) {

    /**
     * 绑定数据
     */
    override fun convert(holder: BaseViewHolder, item: DiaryEntry) {
        // The date array holds year, month and day, in the same order the calendar fragment uses.
        val day = item.date!![2]
        val month = item.date!![1]
        val year = item.date!![0]
        val week = DateFormatter.format(year, month, day)

        // 日期区域
        holder.setText(R.id.tv_date1, day.toString())
        holder.setText(R.id.tv_date, "/" + month + "月 " + week)
        // 内容截断显示（最多12个字符，超出显示...）
        val content = item.content!!
        // A 20-character entry shows its first 12 characters plus "...", 15 in all. Exactly 12
        // characters are shown whole.
        if (content.length > 12) {
            holder.setText(R.id.tv_write_rj, item.content!!.substring(0, 12) + "...")
        } else {
            holder.setText(R.id.tv_write_rj, item.content)
        }
        // 天气
        val weather = item.weather
        if (weather != null) {
            holder.setImageResource(R.id.iv_image, weather.imageRes)
            holder.setText(R.id.tv_weather, weather.title)
        } else {
            holder.setImageResource(R.id.iv_image, R.drawable.xhx_r02_weathter_sunny_img)
            holder.setText(R.id.tv_weather, "晴天")
        }
        // 心情
        val feel = item.feel
        if (feel != null) {
            holder.setImageResource(R.id.activityImageView, feel.imageRes)
            holder.setText(R.id.tv_activityChoice, feel.title)
        } else {
            holder.setImageResource(R.id.activityImageView, R.drawable.xhx_icon_activity_0)
            holder.setText(R.id.tv_activityChoice, "幸福")
        }
        // 图片
        val diaryImage = item.image
        if (diaryImage != null) {
            holder.setImageResource(R.id.r2_diary_image, diaryImage.imageRes)
        } else {
            holder.setImageResource(R.id.r2_diary_image, R.drawable.r2_be_normal_img)
        }
    }
}
