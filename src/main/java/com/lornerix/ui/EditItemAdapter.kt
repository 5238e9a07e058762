package com.lornerix.ui

import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.RadioButton
import app.cookbook.StepItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zj.synchronization.gstbzs.R

/**
 * The steps being edited: each row edits its step's title and content in place; rb_select and
 * iv_delete are handled by the dialog's child-click listener.
 */
class EditItemAdapter(val activity: Activity) :
    BaseQuickAdapter<StepItem, BaseViewHolder>(R.layout.item_cookbook_step) {

    init {
        addChildClickViewIds(R.id.rb_select, R.id.iv_delete)
    }

    override fun convert(holder: BaseViewHolder, item: StepItem) {
        holder.getView<RadioButton>(R.id.rb_select).isChecked = item.flag
        bind(holder.getView(R.id.edt_step_title), item.name) { item.name = it }
        bind(holder.getView(R.id.edt_step_content), item.count) { item.count = it }
    }

    /**
     * Shows [text] and writes what is typed back through [save]; a recycled row drops the watcher
     * of the step it showed before.
     */
    private fun bind(editText: EditText, text: String, save: (String) -> Unit) {
        (editText.tag as? TextWatcher)?.let { editText.removeTextChangedListener(it) }
        editText.setText(text)
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                save(s.toString())
            }
        }
        editText.addTextChangedListener(watcher)
        editText.tag = watcher
    }
}
