/*
 * Shows a month calendar with a list of the diary entries for the picked day, and lets the user
 * page months, open an entry or add one. initView wires the buttons and a non-scrolling list, and
 * initData starts the calendar at the current date, loads that day's entries and listens for day
 * picks and page changes. selectedDate and diaryList are shared state: a day pick replaces
 * selectedDate, and refreshDiaryList filters DiaryStore into diaryList, which both the add limit
 * and item clicks read.
 */
package com.app.core.adapter

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.runWithAgreement
import app.core.showAd
import app.permission.checkStoragePermission
import app.ui.dialog2.DiaryEntry
import app.ui.dialog2.DiaryStore
import app.ui.dialog2.TextCallback
import app.ui.dialog2.date.util.DateHelper
import app.common.util.ClickUtils
import app.util.StatusBarHelper
import com.app.core.adapter.view.week.DiaryCalendarView
import com.app.core.base.BaseActivity
import com.zj.synchronization.gstbzs.R

class DiaryCalendarActivity : BaseActivity(), TextCallback {

    /**
     * Index 0 is shown as the year, 1 as the month and 2 as the day (see initData).
     */
    private var selectedDate: IntArray? = DateHelper.currentDate()
    /**
     * Null until the first refreshDiaryList; after that it holds only the entries whose date
     * equals selectedDate.
     */
    private var diaryList: List<DiaryEntry>? = null

    private var adapter: DiaryEntryAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_diary_calendar
    }

    override fun onResume() {
        super.onResume()
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarHelper.setStatusBarPadding(this, findViewById<RelativeLayout>(R.id.rl_calendar_top)!!)
        StatusBarHelper.setStatusBarDark(this, false)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        ClickUtils.setOnClick(findViewById<ImageView>(R.id.iv_left)!!, object : ClickUtils.OnEventClickListener {
            override fun onEventClick() {
                runWithAgreement{}
                findViewById<DiaryCalendarView>(R.id.calendarView).prevMonth()
            }
        })
        ClickUtils.setOnClick(findViewById<ImageView>(R.id.iv_right)!!, object : ClickUtils.OnEventClickListener {
            override fun onEventClick() {
                runWithAgreement{}

                findViewById<DiaryCalendarView>(R.id.calendarView).nextMonth()
            }
        })
        ClickUtils.setOnClick(findViewById<ImageView>(R.id.iv_add)!!, object : ClickUtils.OnEventClickListener {
            override fun onEventClick() {
                // A null list (before initData runs) skips the limit; with 5 entries already the
                // toast shows and nothing opens, with 4 the new entry opens.
                if(diaryList != null){
                    if(diaryList!!.size >= 5){
                        Toast.makeText(this@DiaryCalendarActivity, "同一天内，最多可写5篇日记", Toast.LENGTH_SHORT).show()
                        return
                    }
                }
                runWithAgreement {
                    // The new entry carries only the picked date; passing this activity as the
                    // callback lets the detail screen trigger onText.
                    DiaryDetailActivity.launch(this@DiaryCalendarActivity,
                        DiaryEntry(date = selectedDate), this@DiaryCalendarActivity)
                }

            }
        })

        // 禁用滑动
        val layoutManager = object : LinearLayoutManager(this, RecyclerView.VERTICAL, false) {
            // Turning off vertical scrolling keeps the list from scrolling on its own.
            override fun canScrollVertically() = false
        }
        findViewById<RecyclerView>(R.id.rcv_diary).layoutManager = layoutManager
        adapter = DiaryEntryAdapter()
        findViewById<RecyclerView>(R.id.rcv_diary).adapter = adapter
        adapter?.setOnItemClickListener { adapter, view, position ->

          checkStoragePermission(this) {
                // The position indexes diaryList, the same list handed to the adapter in
                // refreshDiaryList, so clicks map to the shown rows.
                DiaryDetailActivity.launch(this@DiaryCalendarActivity, diaryList!![position], this@DiaryCalendarActivity)

            }
        }
        adapter?.setEmptyView(R.layout.base_empty_view)
        val adContainer = findViewById<FrameLayout>(R.id.fl_a_container)!!
        showAd(adContainer)


    }

    private fun refreshDiaryList(){
        // contentEquals compares the arrays element by element; plain == would compare references
        // and match nothing.
        diaryList = DiaryStore.getAll().filter { it.date.contentEquals(selectedDate!!) }
        findViewById<RecyclerView>(R.id.rcv_diary).visibility = View.VISIBLE
        adapter?.setNewData(diaryList as MutableList<DiaryEntry>)
    }

    override fun initData() {
        // The header reads year 年 month 月 from selectedDate.
        findViewById<TextView>(R.id.tv_solar).text = "${selectedDate!![0]}年${selectedDate!![1]}月"
        // Passes dot-separated strings, "year.month" here and "year.month.day" next, then
        // refreshes the view.
        findViewById<DiaryCalendarView>(R.id.calendarView).setYearMonth("${selectedDate!![0]}.${selectedDate!![1]}")
        findViewById<DiaryCalendarView>(R.id.calendarView).setFullDate("${selectedDate!![0]}.${selectedDate!![1]}.${selectedDate!![2]}")
        findViewById<DiaryCalendarView>(R.id.calendarView).refresh()
        refreshDiaryList()
        // A day pick swaps selectedDate and reloads that day's list.
        findViewById<DiaryCalendarView>(R.id.calendarView).setOnSingleChooseListener { view, item ->
            selectedDate = item.getDate()
            refreshDiaryList()
        }
        // A page change only updates the header; selectedDate and the list keep the last picked
        // day, so adding still uses that day.
        findViewById<DiaryCalendarView>(R.id.calendarView).setOnPagerChangeListener { position, date ->
            Log.e("position", position.toString())
            findViewById<TextView>(R.id.tv_solar).text =  "${date!![0]}年${date[1]}月"
        }
    }


    /**
     * DiaryDetailActivity receives this activity as its TextCallback. After an entry changes, both
     * the day's list and the calendar are reloaded; text is not read.
     */
    override fun onText(text: String) {
        refreshDiaryList()
        findViewById<DiaryCalendarView>(R.id.calendarView).reload()

    }


}
