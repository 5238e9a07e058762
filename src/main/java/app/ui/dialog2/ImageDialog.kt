/*
 * Shows six fixed images in a three-column vertical grid and reports which one is tapped. initView
 * wires the close button, fills the grid's ImageAdapter with imageList, and passes the
 * fl_a_container frame and 1 to showAd. A tap hands imageList[position] to the optional
 * ImageListener and then dismisses, while close only dismisses.
 */
package app.ui.dialog2

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.app.core.adapter.ImageAdapter
import app.core.showAd
import app.permission.dialog.BaseDialog
import com.zj.synchronization.gstbzs.R

class ImageDialog(private val activity: Activity) : BaseDialog(activity) {

    private var listener: ImageListener? = null
    private var adapter: ImageAdapter? = null

    // image resource ids
    private val imageList: ArrayList<ImageItem> = arrayListOf(
        ImageItem(2131492882),
        ImageItem(2131492883),
        ImageItem(2131492884),
        ImageItem(2131492885),
        ImageItem(2131492886),
        ImageItem(2131492887)
    )

    // layout resource id
    override fun getLayoutId(): Int = 2131427386

    override fun getEnterAnimator(): Nothing? = null

    override fun getExitAnimator(): Nothing? = null

    override fun getWidthRatio(): Float = 0.8f

    override fun initView() {
        findViewById<ImageView>(R.id.iv_close).setOnClickListener(::onCloseClick)

        findViewById<RecyclerView>(R.id.rcv_image).apply {
            // With three columns, the six items fill two rows.
            layoutManager = GridLayoutManager(this@ImageDialog.context, 3, GridLayoutManager.VERTICAL, false)
            adapter = ImageAdapter().apply {
                // The label is needed because inside the RecyclerView apply block a bare adapter
                // means the RecyclerView's own property, not this dialog's field.
                this@ImageDialog.adapter = this
                setNewData(imageList)
                setOnItemClickListener(::onImageClick)
            }
        }

        activity.showAd(findViewById<FrameLayout>(R.id.fl_a_container), 1)
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun onImageClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // position indexes imageList directly, which lines up because setNewData gave the adapter
        // this same list.
        listener?.onImageSelected(imageList[position])
        dismiss()
    }

    fun setListener(lisenter: ImageListener) {
        this.listener = lisenter
    }

    fun interface ImageListener {
        fun onImageSelected(image: ImageItem)
    }
}
