/*
 * Collects a suggestion or complaint from the user and sends it through FeedbackViewModel.
 * initView sets the title from the "jubao_type" extra and links the type radio group to the
 * feedbackType field. On submit it checks the phone and content fields, then builds a
 * FeedbackRequest. observeViewModel shows whatever message the view model posts and then closes
 * the screen. The contact dialog is created on first use and kept in feedbackDialog, and onPause
 * writes two MMKV flags each time the screen leaves the foreground.
 */
package com.melvavex.zzxcnvjd.settings

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.ui.viewmodel.FeedbackViewModel
import com.app.core.base.BaseVmActivity
import com.weather.data.FeedbackRequest
import com.zj.synchronization.gstbzs.R

import app.core.showAd
import app.util.MmkvUtils
import app.util.PackageUtils
import app.util.StatusBarHelper
import app.util.ToastUtil
import app.util.UdidUtils
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * <pre>
 *     desc   : 意见反馈
 * </pre>
 */
class FeedbackActivity : BaseVmActivity<FeedbackViewModel>() {
    /**
     * Created on the first showDialog call and reused on later calls.
     */
    @JvmField
    var feedbackDialog: Dialog? = null
    /**
     * Only the radio group listener changes this value, so a user who never taps a type sends 1.
     */
    @JvmField
    var feedbackType: Int = 1 // 默认反馈类型 1-建议 2-投诉 3-故障 99-其他
    override fun getLayoutId() = R.layout.activity_feedback

    override fun initData() {

    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarHelper.setStatusBarPadding(this, findViewById<RelativeLayout>(R.id.rl_top))//初始化TitleBar
        StatusBarHelper.setStatusBarDark(this)//初始化TitleBar
        if (intent != null) {
            // A missing extra reads as 0, so every value except 11 gets the general title and no
            // ad; if intent is null, the title keeps its layout text.
            val jubaoType = intent.getIntExtra("jubao_type", 0)
            if (jubaoType == 11) {
                findViewById<TextView>(R.id.tv_title).text = "投诉举报"
                // The ad goes into fl_n_a only on the complaint branch.
                showAd(findViewById<FrameLayout>(R.id.fl_n_a))
            } else {
                findViewById<TextView>(R.id.tv_title).text = "意见反馈"
            }
        }
        findViewById<TextView>(R.id.tv_title).setTextColor(Color.parseColor("#333436"))
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }

        findViewById<EditText>(R.id.et_idea)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {

                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    // The length is read on every change, so each keystroke or deletion while the
                    // text is 200 characters or longer repeats the toast; this code only warns and
                    // never cuts the text.
                    if (findViewById<EditText>(R.id.et_idea).getText().length >= 200) {
                        ToastUtil.show("已达到最大输入限制")
                    }
                }

                override fun afterTextChanged(s: Editable) {

                }
            })
        findViewById<EditText>(R.id.et_phone)
            .addTextChangedListener(PhoneTextWatcher())
        // 反馈类型选择
        findViewById<RadioGroup>(R.id.rg_feedback)
            .setOnCheckedChangeListener(RadioGroup.OnCheckedChangeListener { group, checkedId ->
                when (checkedId) {
                    // Each branch stores its type code (1, 2, 3 or 99), colours the checked button
                    // color3A35FF and the other three color545481. An id not listed here changes
                    // neither the type nor the colours.
                    R.id.rb_jy -> {//建议
                        feedbackType = 1
                        findViewById<RadioButton>(R.id.rb_jy).setTextColor(
                            resources.getColor(R.color.color3A35FF)
                        )
                        findViewById<RadioButton>(R.id.rb_ts).setTextColor(
                            resources.getColor(R.color.color545481)
                        )
                        findViewById<RadioButton>(R.id.rb_gz).setTextColor(
                            resources.getColor(R.color.color545481)
                        )
                        findViewById<RadioButton>(R.id.rb_qt).setTextColor(
                            resources.getColor(R.color.color545481)
                        )
                    }

                    R.id.rb_ts -> {//投诉
                        feedbackType = 2
                        findViewById<RadioButton>(R.id.rb_jy).setTextColor(
                            resources.getColor(R.color.color545481)
                        )
                        findViewById<RadioButton>(R.id.rb_ts).setTextColor(
                            resources.getColor(R.color.color3A35FF)
                        )
                        findViewById<RadioButton>(R.id.rb_gz).setTextColor(
                            resources.getColor(R.color.color545481)
                        )
                        findViewById<RadioButton>(R.id.rb_qt).setTextColor(
                            resources.getColor(R.color.color545481)
                        )
                    }

                    R.id.rb_gz -> {//故障
                        feedbackType = 3
                        findViewById<RadioButton>(R.id.rb_jy).setTextColor(
                            resources.getColor(R.color.color545481)
                        )
                        findViewById<RadioButton>(R.id.rb_ts).setTextColor(
                            resources.getColor(R.color.color545481)
                        )
                        findViewById<RadioButton>(R.id.rb_gz).setTextColor(
                            resources.getColor(R.color.color3A35FF)
                        )
                        findViewById<RadioButton>(R.id.rb_qt).setTextColor(
                            resources.getColor(R.color.color545481)
                        )
                    }

                    R.id.rb_qt -> {//其他
                        feedbackType = 99
                        findViewById<RadioButton>(R.id.rb_jy).setTextColor(
                            resources.getColor(R.color.color545481)
                        )
                        findViewById<RadioButton>(R.id.rb_ts).setTextColor(
                            resources.getColor(R.color.color545481)
                        )
                        findViewById<RadioButton>(R.id.rb_gz).setTextColor(
                            resources.getColor(R.color.color545481)
                        )
                        findViewById<RadioButton>(R.id.rb_qt).setTextColor(
                            resources.getColor(R.color.color3A35FF)
                        )
                    }
                }
            })

        findViewById<ImageView>(R.id.iv_back).setImageResource(R.mipmap.ic_back_48)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        //提交反馈
        findViewById<TextView>(R.id.tv_commit).setOnClickListener {
            // Only the character count of the untrimmed text is checked, not that it is all
            // digits. For example, a 10-character entry stops here with the phone message before
            // the content is looked at.
            if (findViewById<EditText>(R.id.et_phone).getText().toString().length != 11) {
                ToastUtil.show("请输入正确的手机号码")
                return@setOnClickListener
            }
            // Past the first check the phone always has 11 characters, so this branch mainly
            // catches content that is empty after trimming. For example, "   " trims to "" and
            // shows this toast.
            if (PackageUtils.isBlank(
                    findViewById<EditText>(R.id.et_idea).getText().toString().trim()
                ) || PackageUtils.isBlank(
                    findViewById<EditText>(R.id.et_phone).getText().toString().trim()
                ) || findViewById<EditText>(R.id.et_phone).getText().toString().length != 11
            ) {
                ToastUtil.show("反馈内容或者联系人不能为空")
            } else {
                // appVersion and deviceId are read when the user taps submit; content and contact
                // are trimmed before they are stored.
                val request = FeedbackRequest()
                request.appSource = "gstbzs"
                request.appVersion = PackageUtils.getAppVersionName()
                request.deviceId = UdidUtils.getCachedUdid()
                request.content =
                    findViewById<EditText>(R.id.et_idea).getText().toString().trim()
                request.contactInformation =
                    findViewById<EditText>(R.id.et_phone).getText().toString().trim()
                request.feedbackType = feedbackType
                // The reply arrives later through feedbackResult, which observeViewModel handles.
                mViewModel.sendFeedback(request)
            }
        }
        // 联系客服
        findViewById<TextView>(R.id.tv_lxkf).setOnClickListener {
            showDialog()
        }
    }

    override fun observeViewModel() {
        // Every emitted string is shown and then the activity finishes. Nothing here tells success
        // apart from failure.
        mViewModel.feedbackResult.observe(this) {
            ToastUtil.show(it)
            finish()
        }
    }

    /**
     * Koin resolves the view model that BaseVmActivity exposes as mViewModel.
     */
    override fun initViewModel(): FeedbackViewModel {
        return getViewModel()
    }

    fun showDialog() {
        // The Dialog object is reused, but the lines below set its content view and listeners
        // again on every call, so the listeners always point at views that are currently inflated.
        if (feedbackDialog == null) {
            feedbackDialog = Dialog(this, R.style.MultiChoiceStyle)
        }
        feedbackDialog!!.setContentView(R.layout.dialog_lxwm)
        feedbackDialog!!.findViewById<View>(R.id.iv_close).setOnClickListener { v: View? ->
            feedbackDialog!!.dismiss()
        }
        feedbackDialog!!.findViewById<View>(R.id.tv_fzqq).setOnClickListener { v: View? ->
            val cm = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            // A fixed string is copied with the label "Label", and the toast uses the application
            // context.
            val mClipData = ClipData.newPlainText("Label", "123456789")
            cm.setPrimaryClip(mClipData)
            Toast.makeText(application, "复制成功", Toast.LENGTH_SHORT).show()
        }
        // A tap outside the dialog closes it, in addition to the iv_close button.
        feedbackDialog!!.setCanceledOnTouchOutside(true)
        feedbackDialog!!.show()
    }

    override fun onPause() {
        // Both flags are set to true on every pause, including a pause that only happens because
        // another activity comes to the front.
        MmkvUtils.put("isFirst", true)
        MmkvUtils.put("isDisplayNative", true)
        super.onPause()
    }
}
