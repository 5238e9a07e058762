/*
 * Fills one row per FileInfo with its date and size, its name with extension, a type icon picked
 * by mode_type and a selection box. The box is checked against selectList rather than against a
 * flag on the item. The row background depends on whether the item is first, last, in the middle
 * or alone in the data.
 */
package com.app.core.ui.adapter

import android.content.Context
import android.widget.ImageView
import file.browser.media.FileInfo
import file.browser.media.FormatUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import java.io.File

class FileListAdapter(context: Context) :
        BaseQuickAdapter<FileInfo, BaseViewHolder>(2131427425) {
    /**
     * convert tests membership with contains, so selection depends on FileInfo equality. It is
     * replaced only through updateSelectList or direct assignment.
     */
    var selectList: List<FileInfo> = ArrayList()

    override fun convert(holder: BaseViewHolder, item: FileInfo) {
        val iv_box = holder.getView<ImageView>(2131231018)
        val iv_type = holder.getView<ImageView>(2131231007)
        holder.setText(
                2131231387,
                FormatUtils.formatDate(File(item.path)) + "  " + FormatUtils.formatSize(item.size)
        )
        println("当前的地位" + item.path)
        iv_box.setSelected(selectList.contains(item))
        // Appends the extension, from the last "." of the path, to the name; a path without one
        // adds nothing.
        holder.setText(
                2131231360,
                item.name + item.path.substring(item.path.lastIndexOf(".").takeIf { it >= 0 } ?: item.path.length)
        )
        // mode_type values 1 to 6 pick an icon. Other values leave whatever icon the recycled row
        // held.
        when (item.mode_type) {
            1 -> iv_type.setImageResource(2131492872)
            2 -> iv_type.setImageResource(2131492876)
            3 -> iv_type.setImageResource(2131492874)
            4 -> iv_type.setImageResource(2131492873)
            5 -> iv_type.setImageResource(2131492875)
            6 -> iv_type.setImageResource(2131492877)
        }
        // With 3 items, index 0 gets the first-row background, index 2 the last-row one and index
        // 1 the middle one, while a single item gets its own. indexOf returns the first equal
        // item, so equal duplicates all take the first one's background.
        if (data.size >= 2) {
            if (data.indexOf(item) == 0) {
                holder.setBackgroundResource(2131231052, 2131165379)
            } else if (data.indexOf(item) == data.size - 1) {
                holder.setBackgroundResource(2131231052, 2131165356)
            } else {
                holder.setBackgroundResource(2131231052, 2131034179)
            }
        } else {
            holder.setBackgroundResource(2131231052, 2131165376)
        }
    }

    /**
     * Replaces the selection and rebinds every row, because any row's box may change.
     */
    fun updateSelectList(selectList: List<FileInfo>) {
        this.selectList = selectList
        notifyDataSetChanged()
    }
}
