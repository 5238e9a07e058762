/*
 * Shows contacts in a list where a letter tag appears above the first contact of each first-letter
 * group. The tag letter comes from PinyinUtils.firstLetter. buildIndex fills indexMap from the
 * contacts list, and getPositionForSection reads it back, so buildIndex has to run first. convert
 * treats layout position p as contacts[p - 1]: position 1 is the first contact and contacts[p - 2]
 * is the one before it. This matches when exactly one row comes before the data.
 */
package com.app.core.ui.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.gallery.picker.model.ContactItem
import app.util.text.PinyinUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class IndexedListAdapter(list: List<ContactItem>) :
        BaseQuickAdapter<ContactItem, BaseViewHolder>(2131427417) {

    /**
     * Read by both convert and buildIndex. It must hold the same contacts, in the same order, as
     * the adapter's rows.
     */
    val contacts: List<ContactItem> = list

    /**
     * Maps a first letter to the contacts index where its group starts. It is never cleared here.
     */
    val indexMap = HashMap<String?, Int>()

    override fun convert(holder: BaseViewHolder, item: ContactItem) {
        val position = holder.layoutPosition
        val tvTag = holder.getView<TextView>(2131231348)
        val topView = holder.getView<View>(2131231408)
        // The first contact always shows its tag and hides topView. It shows "#" when the name, or
        // its first letter, is null or empty.
        if (position == 1) {
            tvTag.visibility = View.VISIBLE
            topView.visibility = View.GONE
            if (item.name.isNullOrEmpty() || PinyinUtils.firstLetter(
                        item.name
                    ).isNullOrEmpty()
            ) {
                holder.setText(2131231348, "#")
            } else {
                holder.setText(
                        2131231348,
                        PinyinUtils.firstLetter(item.name)
                )
            }
        }
        // The tag shows only where the letter changes. For example, names giving A, A, B show the
        // tag on the first A and on B. The else branch must hide both views because rows are
        // recycled.
        if (position >= 2) {
            val previousLabel = PinyinUtils.firstLetter(
                contacts.get(position - 2).name
            )
            val label = PinyinUtils.firstLetter(item.name)
            // 首字母与上一项不同时显示分组标签
            if (!TextUtils.equals(label, previousLabel)) {
                tvTag.visibility = View.VISIBLE
                topView.visibility = View.VISIBLE
                if (item.name.isNullOrEmpty() || PinyinUtils.firstLetter(
                            item.name
                        ).isNullOrEmpty()
                ) {
                    holder.setText(2131231348, "#")
                } else {
                    holder.setText(2131231348, label)
                }
            } else {
                tvTag.visibility = View.GONE
                topView.visibility = View.GONE
            }
        }
        holder.setText(2131231347, item.name)
        holder.getView<ImageView>(2131231018).isSelected = item.isSelect
    }

    /**
     * Returns the contacts index stored by buildIndex, or -1 when the letter has no entry.
     */
    fun getPositionForSection(indexChar: String?): Int {
        return indexMap[indexChar] ?: -1
    }

    /**
     * 记录每个首字母分组第一次出现的位置
     */
    fun buildIndex() {
        var i = 0
        val size = contacts.size
        while (i < size) {
            val label = PinyinUtils.firstLetter(contacts.get(i).name)
            val previousLabel: String?
            previousLabel = if (i >= 1) {
                PinyinUtils.firstLetter(contacts.get(i - 1).name)
            } else {
                ""
            }
            // Records an index each time the letter differs from the previous contact's letter. If
            // a letter returns later, put overwrites its entry: labels A, A, B, A give A→3 and
            // B→2.
            if (!TextUtils.equals(label, previousLabel)) {
                indexMap.put(label, i)
            }
            i++
        }
    }
}
