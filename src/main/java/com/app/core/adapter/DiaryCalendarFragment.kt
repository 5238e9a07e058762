/*
 * Renders today's date on the diary home screen, sets a background image and wires two click
 * targets. The calendar icon opens DiaryCalendarActivity, and the write button opens
 * DiaryDetailActivity with a new entry for today. Both actions run inside the callback passed to
 * checkStoragePermission. The `date` value is read once, when the fragment is constructed, and
 * both initView and initData use it, with index 0 as year, 1 as month and 2 as day.
 */
package com.app.core.adapter

import android.content.Intent
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import app.permission.checkStoragePermission
import app.ui.dialog2.DiaryEntry
import app.ui.dialog2.DiaryStore
import app.ui.dialog2.date.util.DateHelper
import app.common.util.ClickUtils
import app.util.DateFormatter
import app.util.StatusBarHelper
import com.app.core.base.BaseFragment
import com.zj.synchronization.gstbzs.R
import kotlin.random.Random

class DiaryCalendarFragment : BaseFragment() {
    override fun getLayoutId(): Int {
        return R.layout.fragment_diary_calendar
    }

    /**
     * Computed at construction, so a fragment kept alive past midnight still shows and writes
     * against the earlier day.
     */
    val date = DateHelper.currentDate()
    override fun onResume() {
        super.onResume()
    }

    override fun initView() {
        val act = requireActivity()
        val topLayout = requireView().findViewById<RelativeLayout>(R.id.rl_diary_top)
        // 标题方法调用记得加上
        StatusBarHelper.setStatusBarPadding(act, topLayout)
        // 随机背景
        val diaryImagesList = mutableListOf<Int>()
        diaryImagesList.add(R.drawable.r2_main_img)
        // Random.nextInt(size) throws on an empty list, so at least one drawable must be added.
        // With the single entry here, the index is always 0.
        val imageIndex = Random.nextInt(diaryImagesList.size)
        val bgLayout = view?.findViewById<LinearLayout>(R.id.iv_bg)
        bgLayout!!.setBackgroundResource(diaryImagesList[imageIndex])

        //查看日记
        val ivCal = view?.findViewById<ImageView>(R.id.iv_cal)
        ClickUtils.setOnClick(ivCal!!, object : ClickUtils.OnEventClickListener {
            override fun onEventClick() {
                checkStoragePermission(requireActivity()) {
                    startActivity(Intent(requireActivity(), DiaryCalendarActivity::class.java))
                }
            }
        })

        // 写日记
        val tvWriteRj = view?.findViewById<TextView>(R.id.tv_write_rj)
        ClickUtils.setOnClick(tvWriteRj!!, object : ClickUtils.OnEventClickListener {
            override fun onEventClick() {
                checkStoragePermission(requireActivity()) {
                    val entries = DiaryStore.getAll()
                    // contentEquals compares element by element, so stored entries match on their
                    // year, month and day values rather than on array identity.
                    val todayEntries = entries.filter { it.date.contentEquals(date) }
                    // Once five entries exist for today, a toast is shown and the return leaves
                    // only the permission lambda, so no editor is opened.
                    if (todayEntries.size >= 5) {
                        Toast.makeText(requireContext(),"同一天内，最多可写5篇日记", Toast.LENGTH_SHORT).show()
                        return@checkStoragePermission
                    }
                    // The new entry carries only today's date. All its other fields keep their
                    // defaults until the detail screen fills them.
                    DiaryDetailActivity.Launcher.launch(requireActivity(), DiaryEntry(
                        date = date
                    ))
                }
            }
        })
    }

    override fun initData() {
        //设置日期
        val date1 = view?.findViewById<TextView>(R.id.tv_date)
        // For month 3 this shows "/3月", and the day number goes in the separate tv_date1 view
        // below.
        date1!!.text = "/" + date!![1] + "月"
        val date2 = view?.findViewById<TextView>(R.id.tv_date1)
        date2!!.text = date!![2].toString()
        val week = view?.findViewById<TextView>(R.id.tv_week)
        week!!.text = DateFormatter.format(date!![0], date!![1], date!![2])
        val nyr = view?.findViewById<TextView>(R.id.tv_nyr)
        // Joins year, month and day with the 年, 月 and 日 markers, all taken from the same `date`
        // array as the fields above.
        nyr!!.text = date!![0].toString() + "年" + date!![1] + "月" + date!![2] + "日"

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
