/*
 * Presents a bottom-anchored, non-cancelable dialog for creating or editing a cookbook, with a
 * title field, a character counter and a list of step rows fed by EditItemAdapter. When no
 * cookbook is passed, initViews assigns a new id from a stored counter and starts with one blank
 * step; otherwise it loads the given cookbook's id, title and steps. Saving checks the title and
 * every step, builds a fresh Cookbook, then adds or updates it through CookbookRepository. Only a
 * new cookbook advances the counter. Both save and close call the optional CloseListener before
 * the dialog is dismissed.
 */
package app.cookbook.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.util.ClickUtils
import app.cookbook.Cookbook
import app.cookbook.CookbookRepository
import app.cookbook.StepItem
import app.core.runWithAgreement
import app.util.common.Defaults
import app.util.MmkvUtils
import app.util.ToastUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lornerix.ui.EditItemAdapter
import com.zj.synchronization.gstbzs.R

class CookbookEditDialog(
    private val activity: Activity,
    val cookbook: Cookbook? = null
) : Dialog(activity, 2131755530) {

    private var adapter: EditItemAdapter? = null
    private var closeListener: CloseListener? = null
    /**
     * The id the saved cookbook will carry. It stays 0 until initViews runs, which onCreate does
     * before any click can reach the save handler.
     */
    private var cookbookId = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(2131427388)
        // With cancel and outside-touch dismiss both off, the dialog closes only through the close
        // icon or a successful save.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        val window = window!!
        val attributes = window.attributes
        attributes.gravity = Gravity.BOTTOM
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
        initViews()
    }

    private fun initViews() {
        findViewById<RecyclerView>(R.id.rv_cookbook).layoutManager = LinearLayoutManager(activity)
        adapter = EditItemAdapter(activity)
        findViewById<RecyclerView>(R.id.rv_cookbook).adapter = adapter
        // Example: with saved recipes and a stored counter of 5, the new id is 6; with no saved
        // recipes the id is 1 whatever the counter holds.
        if (cookbook == null) {
            // A new cookbook takes the id after the last saved one
            cookbookId = if (CookbookRepository.getRecipes().size == 0) 1 else lastCookbookId() + 1
            adapter?.addData(StepItem())
        } else {
            cookbookId = cookbook.id
            findViewById<EditText>(R.id.edt_title).setText(cookbook.title)
            // Shows the current title length over 12, so "Soup" gives 4/12. The counter is display
            // only and limits nothing here.
            findViewById<TextView>(R.id.tv_title_count).text =
                "${findViewById<EditText>(R.id.edt_title).text.toString().length}/12"
            adapter?.setNewData(cookbook.steps)
        }

        findViewById<ImageView>(R.id.iv_close).setOnClickListener { onCloseClick(it) }
        findViewById<EditText>(R.id.edt_title).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Recomputed after every edit, so the counter follows typed, pasted or deleted
                // text.
                findViewById<TextView>(R.id.tv_title_count).text =
                    "${findViewById<EditText>(R.id.edt_title).text.toString().length}/12"
            }

        })
        ClickUtils.setOnClick(findViewById<ImageView>(R.id.iv_add), object : ClickUtils.OnEventClickListener {
            override fun onEventClick() {
                activity.runWithAgreement {}
                // Each tap appends one blank StepItem row.
                adapter?.addData(StepItem())
            }
        })
        // The listener receives an untyped adapter, so it is cast to a StepItem adapter to let
        // getItem return a StepItem.
        adapter?.setOnItemChildClickListener { adapter, view, position ->
            @Suppress("UNCHECKED_CAST")
            onItemChildClick(adapter as BaseQuickAdapter<StepItem, *>, view, position)
        }
        ClickUtils.setOnClick(findViewById<TextView>(R.id.tv_save), object : ClickUtils.OnEventClickListener {
            override fun onEventClick() {
                // The title is checked after trimming, so whitespace-only input is rejected, and
                // the trimmed form is what gets saved.
                if (findViewById<EditText>(R.id.edt_title).text.toString().trim().isEmpty()) {
                    ToastUtil.show("请输入标题")
                    return
                }
                val stepList = ArrayList<StepItem>()
                // Copies the rows into a new list so the saved cookbook does not share the
                // adapter's own list, though the StepItem objects are the same ones.
                stepList.addAll(adapter!!.data)
                if (stepList.isEmpty()) {
                    ToastUtil.show("请完整输入内容")
                    return
                } else {
                    // Every step needs a name and a count that are both non-null and non-empty;
                    // the first incomplete step stops the save with a toast.
                    for (item in stepList) {
                        if (item.name.isNullOrEmpty() || item.count.isNullOrEmpty()) {
                            ToastUtil.show("请完整输入内容")
                            return
                        }
                    }
                }

                val cookbookNew = Cookbook()
                cookbookNew.id = cookbookId
                if (cookbook != null) {
                    // An edit keeps the existing cover; a new cookbook gets the default one.
                    cookbookNew.cover = cookbook.cover
                } else {
                    // The counter is written only for a new cookbook and only after validation
                    // passes, so a rejected save or an edit never moves it.
                    saveCookbookId(cookbookId)
                    cookbookNew.cover = Defaults.getDefaultCover()
                }
                cookbookNew.title = findViewById<EditText>(R.id.edt_title).text.toString().trim()
                cookbookNew.steps = stepList
                // Edit mode updates the record with the same id; create mode adds a new one.
                if (cookbook != null) {
                    CookbookRepository.update(cookbookNew)
                } else {
                    CookbookRepository.add(cookbookNew)
                }
                // The close callback and dismiss are handed to runWithAgreement rather than run
                // directly.
                activity.runWithAgreement {
                    closeListener?.onClose()
                    dismiss()
                }
            }
        })
    }

    /**
     * Calls the listener before dismissing, the same order used after a save; any unsaved edits
     * are dropped.
     */
    private fun onCloseClick(view: View) {
        closeListener?.onClose()
        dismiss()
    }

    private fun onItemChildClick(adapter: BaseQuickAdapter<StepItem, *>, view: View, position: Int) {
        val item = adapter.getItem(position)
        when (view.id) {
            R.id.rb_select -> {
                activity.runWithAgreement {}
                // Flips the row's flag and writes the item back at its position so that row
                // rebinds.
                item.flag = !item.flag
                adapter.setData(position, item)
            }
            R.id.iv_delete -> {
                activity.runWithAgreement {}
                // Removes the tapped row from the adapter list only; the repository changes only
                // when save copies the list.
                adapter.remove(item)
            }
        }
    }

    fun setCloseListener(listener: CloseListener?) {
        closeListener = listener
    }

    interface CloseListener {
        fun onClose()
    }

    /**
     * Reads the last id stored under cookbook_id, the same key saveCookbookId writes.
     */
    private fun lastCookbookId() = MmkvUtils.getInt("cookbook_id")

    private fun saveCookbookId(id: Int) {
        MmkvUtils.put("cookbook_id", id)
    }
}
