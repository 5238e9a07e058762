/*
 * Supplies the library's stock load-more footer: createView inflates its layout, and the four
 * getters look up its status children by id.
 */
package app.widget.recycler.adapter.base.loadmore

import android.view.View
import android.view.ViewGroup

import com.chad.library.R
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import com.chad.library.adapter.base.util.getItemView

class DefaultLoadMoreView : BaseLoadMoreView() {

    /**
     * The getters below find their ids only in this layout, so any holder passed to them must wrap
     * a view made here.
     */
    override fun createView(parent: ViewGroup): View {
        return parent.getItemView(R.layout.brvah_quick_view_load_more)
    }

    override fun getLoadingView(holder: BaseViewHolder): View {
        return holder.getView(R.id.load_more_loading_view)
    }

    override fun getLoadEndView(holder: BaseViewHolder): View {
        return holder.getView(R.id.load_more_load_end_view)
    }

    override fun getLoadFailView(holder: BaseViewHolder): View {
        return holder.getView(R.id.load_more_load_fail_view)
    }

    override fun getLoadCompleteView(holder: BaseViewHolder): View {
        return holder.getView(R.id.load_more_load_complete_view)
    }
}
