/*
 * Maps a load-more status onto four child views of a list footer, showing exactly one of them and
 * hiding the rest. Subclasses create the footer view and say where its loading, complete, fail and
 * end children are. convert then reads the status and toggles those four views on the given
 * holder.
 */
package app.widget.recycler.adapter.base.loadmore

import android.view.View
import android.view.ViewGroup

import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 展示自定义加载更多 View。
 */
abstract class BaseLoadMoreView {

    /**
     * Uses GONE rather than INVISIBLE, so hidden states take no space in the footer.
     */
    fun setVisible(v: View, visible: Boolean) {
        v.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * 核心方法：设置 加载更多 View 状态。
     * 根据 status 设置 Loading、Complete、End 等布局的显示或隐藏
     */
    open fun convert(holder: BaseViewHolder, position: Int, loadMoreStatus: LoadMoreStatus) {
        // Each branch sets all four views, so no state left over from an earlier bind survives.
        // For example, Fail shows only the fail view and hides loading, complete and end. The four
        // getters should return different views, or a later call in a branch can hide the view
        // just shown.
        when (loadMoreStatus) {
            LoadMoreStatus.Complete -> {
                setVisible(getLoadingView(holder), false)
                setVisible(getLoadCompleteView(holder), true)
                setVisible(getLoadFailView(holder), false)
                setVisible(getLoadEndView(holder), false)
            }
            LoadMoreStatus.Loading -> {
                setVisible(getLoadingView(holder), true)
                setVisible(getLoadCompleteView(holder), false)
                setVisible(getLoadFailView(holder), false)
                setVisible(getLoadEndView(holder), false)
            }
            LoadMoreStatus.Fail -> {
                setVisible(getLoadingView(holder), false)
                setVisible(getLoadCompleteView(holder), false)
                setVisible(getLoadFailView(holder), true)
                setVisible(getLoadEndView(holder), false)
            }
            LoadMoreStatus.End -> {
                setVisible(getLoadingView(holder), false)
                setVisible(getLoadCompleteView(holder), false)
                setVisible(getLoadFailView(holder), false)
                setVisible(getLoadEndView(holder), true)
            }
        }
    }

    /**
     * 创建最外层的加载更多 View。
     */
    abstract fun createView(parent: ViewGroup): View

    /**
     * 通过ViewHolder找到加载中的view，对应 LoadMoreStatus#Loading
     */
    abstract fun getLoadingView(holder: BaseViewHolder): View

    /**
     * 通过ViewHolder找到加载到底的view，对应 LoadMoreStatus#End
     */
    abstract fun getLoadEndView(holder: BaseViewHolder): View

    /**
     * 通过ViewHolder找到加载失败的view，对应 LoadMoreStatus#Fail
     */
    abstract fun getLoadFailView(holder: BaseViewHolder): View

    /**
     * 通过ViewHolder找到加载完成的view，对应 LoadMoreStatus#Complete
     */
    abstract fun getLoadCompleteView(holder: BaseViewHolder): View
}
