/*
 * Shows one diary entry and lets the user create, view, edit or delete it. launch() puts the entry
 * and a result callback in companion fields, initView wires the listeners, and initData picks the
 * mode from the entry's id. An id of 0 means a new entry: the fields are open and the save button
 * shows. Any other id shows the stored values, locked, with delete and edit icons instead. Picker
 * dialogs fill the weather, feel and image fields, and commitDiary copies them with the text into
 * the shared entry, stores it through DiaryStore and reports "add" to the callback, while deleting
 * reports "delete".
 */
package com.app.core.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import app.core.showAd
import app.permission.checkStoragePermission
import app.ui.dialog2.ActionDialog
import app.ui.dialog2.ChoiceItem
import app.ui.dialog2.ConfirmDialog
import app.transfer.ui.dialog.DeleteDialog
import app.ui.dialog2.DiaryEntry
import app.ui.dialog2.DiaryStore
import app.ui.dialog2.FeelItem
import app.ui.dialog2.FeelPickerDialog
import app.ui.dialog2.ImageDialog
import app.ui.dialog2.ImageItem
import app.ui.dialog2.TextCallback
import app.ui.dialog2.WeatherPickerDialog
import app.common.util.ClickUtils
import app.util.MmkvUtils
import app.util.StatusBarHelper
import app.util.DateFormatter

import com.app.core.base.BaseActivity
import com.zj.synchronization.gstbzs.R

/**
 * Edit mode depends on isEditing and on diaryBean's id, so anything that changes one of them must
 * keep the button visibility and the enabled fields in step.
 */
class DiaryDetailActivity : BaseActivity() {

    /**
     * The entry and result listener live in static fields, so launch() must run before the activity
     * is created, and initData reads whatever the last launch() call stored.
     */
    companion object Launcher {

        /**
         * The entry is changed in place by commitDiary, so the caller's object holds the saved
         * values afterwards.
         */
        private var diaryBean: DiaryEntry? = null
        /**
         * Gets "add" after a save and "delete" after a delete, then the screen closes; it may be
         * null.
         */
        private var listener: TextCallback? = null

        /**
         * Passing an entry whose id is 0 opens the create mode, and any other id opens the
         * read-only view.
         */
        fun launch(activity: Activity, diaryBean: DiaryEntry, listener: TextCallback? = null) {
            Launcher.diaryBean = diaryBean
            Launcher.listener = listener
            activity.startActivity(Intent(activity, DiaryDetailActivity::class.java))
        }
    }

    override fun getLayoutId(): Int = 2131427363

    /**
     * For a new entry this is the next free id, worked out in initData. For an existing one it
     * copies the entry's id.
     */
    private var diaryId = 0
    /**
     * Index 0 is the year, 1 the month and 2 the day. Nothing here checks the length, so an array
     * shorter than three fails in initData.
     */
    private var dateParts: IntArray? = null
    private var titleText: String? = ""
    private var contentText: String? = ""
    /**
     * The weather, feel and image picked for the entry, written back by commitDiary. In view mode
     * initData puts defaults here when the entry has none.
     */
    private var weatherItem: ChoiceItem? = null
    private var feelItem: FeelItem? = null
    private var selectedImage: ImageItem? = null

    /**
     * Set by either edit path. Once true, onSaveClick validates and commits, and confirmExit may
     * ask before closing.
     */
    private var isEditing = false
    /**
     * Hardware back goes through the same exit check as the on-screen back arrow, and returning
     * true stops the default finish.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    @SuppressLint("SetTextI18n")
    override fun initView(savedInstanceState: Bundle?) {
        // The top bar is padded by the status bar height so it does not sit under it.
        val rlWriteTop = findViewById<RelativeLayout>(R.id.rl_write_top)
        StatusBarHelper.setStatusBarPadding(this, rlWriteTop)
        StatusBarHelper.setStatusBarDark(this, true)
        findViewById<TextView>(R.id.tv_title).text = "日记详情页"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            onBackClick(it)
        }
        // The save button goes through ClickUtils rather than a plain listener, unlike the other
        // views here.
        val tvSave = findViewById<TextView>(R.id.iv_save)
        ClickUtils.setOnClick(tvSave) { onSaveClick() }

        findViewById<LinearLayout>(R.id.ll_img).setOnClickListener {
            onImgClick(it)
        }
        findViewById<LinearLayout>(R.id.ll_select_weather).setOnClickListener {
            onWeatherClick(it)
        }
        findViewById<LinearLayout>(R.id.ll_select_feel).setOnClickListener {
            onFeelClick(it)
        }
        findViewById<EditText>(R.id.et_title).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Runs after each title change. It updates the counter, and it enables save only when
            // both title and content have text.
            override fun afterTextChanged(s: Editable?) {
                // For example, a five-character title shows "5/20".
                findViewById<TextView>(R.id.tv_title_number).text = findViewById<EditText>(R.id.et_title).text.length.toString() + "/20"
                if (!TextUtils.isEmpty(findViewById<EditText>(R.id.et_title).text.toString()) && !TextUtils.isEmpty(findViewById<EditText>(R.id.et_content).text.toString())) {
                    findViewById<TextView>(R.id.iv_save).isEnabled = true
                } else {
                    findViewById<TextView>(R.id.iv_save).isEnabled = false
                }
            }
        })
        // Mirrors the title watcher, so typing in either field re-checks both before enabling
        // save.
        findViewById<EditText>(R.id.et_content).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // A content of 120 characters shows "120/800".
                findViewById<TextView>(R.id.tv_content_number).text = findViewById<EditText>(R.id.et_content).text.length.toString() + "/800"
                if (!TextUtils.isEmpty(findViewById<EditText>(R.id.et_title).text.toString()) && !TextUtils.isEmpty(findViewById<EditText>(R.id.et_content).text.toString())) {
                    findViewById<TextView>(R.id.iv_save).isEnabled = true
                } else {
                    findViewById<TextView>(R.id.iv_save).isEnabled = false
                }
            }
        })
        findViewById<ImageView>(R.id.iv_delete).setOnClickListener {
            onDeleteClick(it)
        }
        findViewById<ImageView>(R.id.tv_edit).setOnClickListener {
            onEditClick(it)
        }


        // The ad goes into this container as soon as the views are set up, whatever the mode.
        val frameLayout = findViewById<FrameLayout>(R.id.fl_a_container)
        showAd(frameLayout)

    }

    /**
     * Returns the id stored by saveDiaryId, which is the last id handed to a new entry.
     */
    private fun lastDiaryId(): Int = MmkvUtils.getInt("diary_id")

    /**
     * Does nothing until a feel is chosen, so a new entry keeps the layout's default look until
     * then.
     */
    private fun updateFeelView() {
        val item = feelItem ?: return
        findViewById<ImageView>(R.id.iv_add_feel).setImageResource(item.imageRes)
        findViewById<TextView>(R.id.tv_add_feel).text = item.title
        findViewById<TextView>(R.id.tv_add_feel)
            .setTextColor(resources.getColor(2131034159))
    }

    /**
     * Viewing a saved entry without editing closes at once. Otherwise the user is asked to confirm
     * only when both fields have text, and anything less closes without asking.
     */
    private fun confirmExit() {
        // If diaryBean is null, null != 0 holds, so this branch closes the screen too.
        if (diaryBean?.id != 0 && !isEditing) {
            finish()
            return
        }
        if (!TextUtils.isEmpty(findViewById<EditText>(R.id.et_title).text.toString())
            && !TextUtils.isEmpty(findViewById<EditText>(R.id.et_content).text.toString())
        ) {
            val dialog = ConfirmDialog(this)
            dialog.setListener {
                finish()
            }
            dialog.show()
        } else {
            finish()
        }
    }

    override fun initData() {
        // A null entry makes this comparison false, so the view-mode branch runs and the date step
        // below then closes the screen.
        if (diaryBean?.id == 0) {
//            是新建
            findViewById<TextView>(R.id.iv_save).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_title_number).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_content_number).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_delete).visibility = View.GONE
            findViewById<ImageView>(R.id.tv_edit).visibility = View.GONE
            // With an empty store the numbering starts at 1. Otherwise the stored counter is
            // incremented, so a stored 7 gives 8.
            diaryId = if (DiaryStore.getAll().size == 0) {
                1
            } else {
                lastDiaryId() + 1
            }
            dateParts = diaryBean?.date
        } else {
            findViewById<TextView>(R.id.iv_save).visibility = View.GONE
            findViewById<TextView>(R.id.tv_title_number).visibility = View.GONE
            findViewById<TextView>(R.id.tv_content_number).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_delete).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.tv_edit).visibility = View.VISIBLE
            // 初始化数据
            diaryId = diaryBean?.id ?: 0
            // The saved values are copied into the fields so that pickers and commitDiary can
            // replace them one at a time.
            dateParts = diaryBean?.date
            titleText = diaryBean?.title
            contentText = diaryBean?.content
            // An entry saved without weather, feel or image is shown with a fixed default for
            // each.
            weatherItem = diaryBean?.weather ?: ChoiceItem(2131492926, "晴天")
            feelItem = diaryBean?.feel ?: FeelItem(2131492908, "幸福")
            selectedImage = diaryBean?.image ?: ImageItem(2131492882)

            // Setting the text fires both watchers, which fill the counters even though they are
            // hidden here.
            findViewById<EditText>(R.id.et_title).setText(titleText)
            findViewById<EditText>(R.id.et_content).setText(contentText)
            updateWeatherView()
            updateFeelView()
            updateImageView()
            // Locking the inputs and the picker rows keeps view mode read-only until one of the
            // edit paths re-enables them.
            findViewById<EditText>(R.id.et_title).isEnabled = false
            findViewById<EditText>(R.id.et_content).isEnabled = false
            findViewById<LinearLayout>(R.id.ll_img).isEnabled = false
            findViewById<LinearLayout>(R.id.ll_select_weather).isEnabled = false
            findViewById<LinearLayout>(R.id.ll_select_feel).isEnabled = false
        }
        // Without an entry (the process was restarted and the static field is empty) the screen
        // closes. Index 1 is shown as the month and index 2 as the day, and all three go to
        // DateFormatter for the weekday text.
        val parts = dateParts ?: return finish()
        // With parts of [y, 3, 15] this shows "/3月" above "15", and the weekday comes from
        // DateFormatter.
        findViewById<TextView>(R.id.tv_date).text = "/" + parts[1] + "月"
        findViewById<TextView>(R.id.tv_date1).text = parts[2].toString()
        findViewById<TextView>(R.id.tv_week).text = DateFormatter.format(parts[0], parts[1], parts[2])
    }

    /**
     * Like updateFeelView, this returns early when nothing is picked yet, and otherwise shows the
     * item's icon and title in the highlight colour.
     */
    private fun updateWeatherView() {
        val item = weatherItem ?: return
        findViewById<ImageView>(R.id.iv_add_weather).setImageResource(item.imageRes)
        findViewById<TextView>(R.id.tv_add_weather).text = item.title
        findViewById<TextView>(R.id.tv_add_weather)
            .setTextColor(resources.getColor(2131034159))
    }

    /**
     * The first picked image removes the placeholder background and the default row, and shows the
     * image view in their place.
     */
    private fun updateImageView() {
        val item = selectedImage ?: return

        findViewById<LinearLayout>(R.id.ll_img).setBackgroundResource(0)
        findViewById<LinearLayout>(R.id.ll_default).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_select).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_select).setImageResource(item.imageRes)
    }

    /**
     * In create or edit mode this checks the title, then the content, and shows a toast and stops
     * at the first empty one. Otherwise it offers delete and edit through ActionDialog.
     */
    private fun onSaveClick() {
        if (diaryBean?.id == 0 || isEditing) {
            if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_title).text.toString())) {
                Toast.makeText(
                    this,
                    "请编辑日记标题",
                    Toast.LENGTH_SHORT
                ).show()
                return
            }
            if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_content).text.toString())) {
                Toast.makeText(
                    this,
                    "请编辑日记内容",
                    Toast.LENGTH_SHORT
                ).show()
                return
            }

            // Saving is passed to checkStoragePermission as a callback, so it runs only if that
            // helper calls it.
            checkStoragePermission(this) {
                commitDiary()
            }
        } else {
            checkStoragePermission(this) {
                val dialog = ActionDialog(this)
                dialog.setListener(object : ActionDialog.DialogListener {
                    override fun onDelete() {
                        checkStoragePermission(this@DiaryDetailActivity) {
                            // Same steps as onDeleteClick: remove from the store, report "delete"
                            // to the listener, then close.
                            diaryBean?.let { DiaryStore.delete(it) }

                            listener?.onText("delete")
                            finish()
                        }
                    }

                    override fun onEdit() {
                        // Sets up the same edit state as onEditClick: save and counters visible,
                        // delete and edit hidden, inputs and pickers enabled.
                        checkStoragePermission(this@DiaryDetailActivity) {
                            isEditing = true
                            findViewById<TextView>(R.id.iv_save).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tv_title_number).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tv_content_number).visibility =
                                View.VISIBLE
                            findViewById<ImageView>(R.id.iv_delete).visibility = View.GONE
                            findViewById<ImageView>(R.id.tv_edit).visibility = View.GONE
                            findViewById<EditText>(R.id.et_title).isEnabled = true
                            findViewById<EditText>(R.id.et_content).isEnabled = true
                            findViewById<LinearLayout>(R.id.ll_img).isEnabled = true
                            findViewById<LinearLayout>(R.id.ll_select_weather).isEnabled = true
                            findViewById<LinearLayout>(R.id.ll_select_feel).isEnabled = true
                        }
                    }
                })
                dialog.show()
            }
        }
    }

    private fun commitDiary() {
        // A new entry's id is persisted first, so the next new entry counts from it; an edited
        // entry keeps its id and leaves the counter alone.
        if (diaryBean?.id == 0) saveDiaryId(diaryId)
        // For an existing entry this writes back its own id. For a new one it gives the id
        // computed in initData.
        diaryBean?.id = diaryId
        diaryBean?.date = dateParts
        diaryBean?.title = findViewById<EditText>(R.id.et_title).text.toString()
        diaryBean?.content = findViewById<EditText>(R.id.et_content).text.toString()
        diaryBean?.weather = weatherItem
        diaryBean?.feel = feelItem
        diaryBean?.image = selectedImage
        // The entry is stored only after every field has been copied, so DiaryStore receives the
        // complete edit.
        diaryBean?.let { DiaryStore.save(it) }


        // The listener gets "add" for both new and edited entries.
        listener?.onText("add")
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The caller's listener is let go once this screen is done with it.
        if (isFinishing) listener = null
    }

    /**
     * Keeps the highest id handed out, which lastDiaryId reads on the next create.
     */
    private fun saveDiaryId(id: Int) {
        MmkvUtils.put("diary_id", id)
    }


    /**
     * Gives the back arrow the same exit check as the hardware back key.
     */
    private fun onBackClick(view: View) {
        confirmExit()
    }

    private fun onImgClick(view: View) {
        checkStoragePermission(this) {
            val dialog = ImageDialog(this)
            // The chosen image replaces the current one and is shown at once. It is saved only
            // when commitDiary runs.
            dialog.setListener { image ->
                selectedImage = image
                updateImageView()
            }
            dialog.show()
        }
    }

    /**
     * Weather and feel follow the same pattern: the picker writes the field, then refreshes its
     * row.
     */
    private fun onWeatherClick(view: View) {
        checkStoragePermission(this) {
            val dialog = WeatherPickerDialog(this)
            dialog.setListener { item ->
                weatherItem = item
                updateWeatherView()
            }
            dialog.show()
        }
    }

    private fun onFeelClick(view: View) {
        checkStoragePermission(this) {
            val dialog = FeelPickerDialog(this)
            dialog.setListener { item ->
                feelItem = item
                updateFeelView()
            }
            dialog.show()
        }
    }

    /**
     * Deletes only after DeleteDialog confirms, then notifies the listener and closes.
     */
    private fun onDeleteClick(view: View) {
        checkStoragePermission(this) {
            val dialog = DeleteDialog(this)
            dialog.setListener {
                diaryBean?.let { DiaryStore.delete(it) }

                listener?.onText("delete")
                finish()
            }
            dialog.show()
        }
    }

    /**
     * Switches view mode to edit mode in place, without reloading the entry, so the values already
     * shown become the starting point for the edit.
     */
    private fun onEditClick(view: View) {
        checkStoragePermission(this) {
            isEditing = true
            findViewById<TextView>(R.id.iv_save).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_title_number).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_content_number).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_delete).visibility = View.GONE
            findViewById<ImageView>(R.id.tv_edit).visibility = View.GONE
            findViewById<EditText>(R.id.et_title).isEnabled = true
            findViewById<EditText>(R.id.et_content).isEnabled = true
            findViewById<LinearLayout>(R.id.ll_img).isEnabled = true
            findViewById<LinearLayout>(R.id.ll_select_weather).isEnabled = true
            findViewById<LinearLayout>(R.id.ll_select_feel).isEnabled = true
        }
    }
}
