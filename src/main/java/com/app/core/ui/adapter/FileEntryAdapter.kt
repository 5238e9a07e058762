/*
 * Fills one row per AudioFileInfo with a selection box, the file name, and a line giving the
 * file's date and size.
 */
package com.app.core.ui.adapter

import android.content.Context
import android.widget.ImageView
import file.browser.media.AudioFileInfo
import file.browser.media.FormatUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import java.io.File

class FileEntryAdapter(context: Context) :
        BaseQuickAdapter<AudioFileInfo, BaseViewHolder>(2131427520) {

    /**
     * Selection is read from item.isSelect, so toggling an item changes only that item's row.
     */
    override fun convert(holder: BaseViewHolder, item: AudioFileInfo) {
        val iv_box = holder.getView<ImageView>(2131231018)
        iv_box.setSelected(item.isSelect)
        println("当前的path" + item.path)
        holder.setText(2131231360, item.name)
        // The date comes from FormatUtils.formatDate on a File built from item.path, and the size
        // from item.size. The two are joined by two spaces.
        holder.setText(
                2131231387,
                FormatUtils.formatDate(File(item.path)) + "  " + FormatUtils.formatSize(item.size)
        )
    }
}
