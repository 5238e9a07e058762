/*
 * Shows twelve mood choices in a four-column grid with an ad slot below. initView fills the grid
 * from feelList. A tap hands the chosen FeelItem to the listener and then dismisses the dialog.
 * The layout, width-ratio and animator overrides supply BaseDialog with its settings.
 */
package app.ui.dialog2

import android.app.Activity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.showAd
import app.permission.dialog.BaseDialog
import com.app.core.adapter.FeelAdapter
import com.zj.synchronization.gstbzs.R

/**
 * Same layout and view ids as the weather picker, but shows mood entries and reports a FeelItem.
 */
class FeelPickerDialog(private val activity: Activity) : BaseDialog(activity) {
    fun interface DialogListener{
        fun onSelected(item: FeelItem)
    }
    private var listener: DialogListener? = null
    fun setListener(lisenter: DialogListener) {
        this.listener = lisenter
    }

    /**
     * The grid shows cells in this order, and the click handler indexes this same list by adapter
     * position. Changing the adapter's data apart from this list would report the wrong item.
     */
    private val feelList = arrayListOf(
        FeelItem(2131492902, "开心"),
        FeelItem(2131492906, "调皮"),
        FeelItem(2131492907, "得意"),
        FeelItem(2131492908, "幸福"),
        FeelItem(2131492909, "恐惧"),
        FeelItem(2131492910, "伤心"),
        FeelItem(2131492911, "焦虑"),
        FeelItem(2131492912, "生气"),
        FeelItem(2131492913, "思考"),
        FeelItem(2131492903, "失望"),
        FeelItem(2131492904, "恶心"),
        FeelItem(2131492905, "平静"),
    )


    override fun getLayoutId(): Int {
        return 2131427387
    }

    override fun getEnterAnimator(): Nothing? {
        return null
    }

    override fun getWidthRatio(): Float {
        return 0.8f
    }

    override fun getExitAnimator(): Nothing? {
        return null
    }

    private var adapter: FeelAdapter?=null
    override fun initView() {
        // The shared layout's title view is reused here, so its text is replaced with the mood
        // heading.
        findViewById<TextView>(R.id.tv_weather)!!.setText("添加心情")
        findViewById<ImageView>(R.id.iv_close)!!.setOnClickListener { dismiss() }
        findViewById<RecyclerView>(R.id.rcv_weather)!!.layoutManager =
            GridLayoutManager(context, 4, RecyclerView.VERTICAL, false)
        adapter = FeelAdapter()
        findViewById<RecyclerView>(R.id.rcv_weather)!!.adapter = adapter
        adapter?.setNewData(feelList)
        adapter?.setOnItemClickListener { adapter, view, position ->
            listener?.onSelected(feelList[position])
            dismiss()
        }

        //显示广告
        val adContainer = findViewById<FrameLayout>(R.id.fl_a_container)!!
        // showAd is called on the activity kept from the constructor, and the ad fills the
        // container in this dialog's layout.
        activity.showAd(adContainer = adContainer, type = 1)
    }
}
