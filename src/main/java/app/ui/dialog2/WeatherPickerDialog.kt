/*
 * Shows twelve weather choices in a four-column grid with an ad slot below, using the same layout
 * as the mood picker. initView fills the grid from weatherList. A tap passes the chosen ChoiceItem
 * to the listener and then closes the dialog.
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
import com.app.core.adapter.WeatherAdapter
import com.zj.synchronization.gstbzs.R

class WeatherPickerDialog(private val activity: Activity) : BaseDialog(activity) {
    fun interface DialogListener{
        fun onSelected(item: ChoiceItem)
    }
    private var listener: DialogListener? = null
    fun setListener(lisenter: DialogListener) {
        this.listener = lisenter
    }

    /**
     * Grid cells follow this order, and the click handler maps the adapter position back into this
     * same list, so both must stay in step.
     */
    private val weatherList = arrayListOf(
        ChoiceItem(2131492926, "晴天"),
        ChoiceItem(2131492930, "多云"),
        ChoiceItem(2131492931, "阴天"),
        ChoiceItem(2131492932, "小雨"),
        ChoiceItem(2131492933, "中雨"),
        ChoiceItem(2131492934, "大雨"),
        ChoiceItem(2131492935, "闪电"),
        ChoiceItem(2131492936, "大风"),
        ChoiceItem(2131492937, "雪"),
        ChoiceItem(2131492927, "雾"),
        ChoiceItem(2131492928, "沙尘暴"),
        ChoiceItem(2131492929, "未知"),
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

    private var adapter: WeatherAdapter?=null
    override fun initView() {
        // The title view is set in code to the weather heading because the layout is shared with
        // the mood picker.
        findViewById<TextView>(R.id.tv_weather)!!.setText("添加天气")
        findViewById<ImageView>(R.id.iv_close)!!.setOnClickListener { dismiss() }
        findViewById<RecyclerView>(R.id.rcv_weather)!!.layoutManager =
            GridLayoutManager(context, 4, RecyclerView.VERTICAL, false)
        adapter = WeatherAdapter()
        findViewById<RecyclerView>(R.id.rcv_weather)!!.adapter = adapter
        adapter?.setNewData(weatherList)
        adapter?.setOnItemClickListener { adapter, view, position ->
            listener?.onSelected(weatherList[position])
            dismiss()
        }

        //显示广告
        val adContainer = findViewById<FrameLayout>(R.id.fl_a_container)!!
        // The ad type value here is the same as in the mood picker.
        activity.showAd(adContainer = adContainer, type = 1)
    }
}
