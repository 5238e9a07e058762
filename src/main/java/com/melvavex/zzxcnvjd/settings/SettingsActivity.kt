/*
 * Runs the settings screen. It links each row to an agreement page, the about or feedback screen,
 * an online version check, or an account-cancel or agreement-revoke flow, and passes every row
 * action to runWithAgreement. Confirming a cancel or revoke shows a toast, posts exitRunnable on
 * the main-thread handler with a 3000 ms delay and sets exitPending. If the screen is destroyed
 * before the runnable fires, onDestroy runs it at once. The version check runs in a coroutine kept
 * in job, and onDestroy cancels it. Each dialog is built on first use and reused, and its confirm
 * listener is set again before every show.
 */
package com.melvavex.zzxcnvjd.settings

import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import app.util.ActivityStack
import app.util.ChannelUtils
import app.common.util.ClickUtils
import app.util.MmkvUtils
import app.util.PackageUtils
import app.util.StatusBarHelper
import app.util.ToastUtil
import app.common.util.VersionUtils
import app.core.AgreementStore
import app.core.runWithAgreement
import app.core.showAd
import app.settings.push.PushPrefs
import app.web.AgreementLauncher
import app.net.AppApiClient
import app.permission.dialog.CancelDialog
import app.permission.dialog.ConfirmCancelDialog
import app.permission.dialog.DownloadDialog
import com.app.core.base.BaseActivity
import com.weather.data.ConfigRequest
import com.weather.data.VersionInfo
import com.google.gson.Gson
import com.umeng.analytics.MobclickAgent
import com.zj.synchronization.gstbzs.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity

class SettingsActivity : BaseActivity() {
    /**
     * Dialog fields start null and are filled on first show. A later show reuses the same
     * instance.
     */
    private var privacyDialog: ConfirmCancelDialog? = null
    private var cancelRulesDialog: CancelDialog? = null
    private var downloadDialog: DownloadDialog? = null
    /**
     * Holds the most recent version-check coroutine. A new check replaces the reference, and
     * onDestroy cancels the one held here.
     */
    private var job: Job? = null
    private var cancelDialog: CancelDialog? = null
    /**
     * Posting to the main looper makes the delayed exit run on the UI thread, the same thread that
     * runs the dialog listeners and onDestroy.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * True from a confirm click until exitRunnable runs. onDestroy reads it to tell whether an
     * exit is still waiting.
     */
    private var exitPending = false

    // Clears the stored state and closes every open activity
    private val exitRunnable = Runnable {
        exitPending = false
        // Confirming twice within 3 s posts the runnable twice. Clearing the queue on the first
        // run stops the second copy from running again.
        handler.removeCallbacksAndMessages(null)
        // Writes 0 and an empty string over these keys and sets the agreement flag to false before
        // any screen closes.
        MmkvUtils.putLong("permission", 0L)
        MmkvUtils.put("city_manager", "")
        AgreementStore.setAgreed(false)
        // Runs last, so the stored values above are written before the activities finish.
        ActivityStack.getInstance().finishAllActivities()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Leaving this screen inside the 3 s window carries out the confirmed exit at once.
        handler.removeCallbacksAndMessages(null)
        if (exitPending) exitRunnable.run()
        EventBus.getDefault().unregister(this)
        // Cancels the version-check coroutine. If a request is still in flight, the
        // CancellationException branch shows nothing and no dialog opens on a destroyed screen.
        if (job != null) {
            job!!.cancel()
        }
    }

    override fun initData() {}

    override fun initView(savedInstanceState: Bundle?) {
        // Both flags are set to true every time this screen is created, not just the first time.
        MmkvUtils.put("isFirst", true)
        MmkvUtils.put("isFirst1", true)
        val rl_pro = findViewById<RelativeLayout>(R.id.rl_pro_top)
        // Pads the top bar by the status bar height so its content sits below the bar.
        StatusBarHelper.setStatusBarPadding(this, rl_pro)
        findViewById<ImageView>(R.id.iv_pro_back).setOnClickListener {
            finish()
        }
        showAd(findViewById<FrameLayout>(R.id.fl_container))
        // The button's selected state mirrors the stored person_push flag on every open; the click
        // handler below keeps both in step.
        findViewById<ImageButton>(R.id.iv_check).isSelected = PushPrefs.getInstance().isPersonPush()
        // The click reads the current selection, flips it and stores the new value. For example, a
        // stored false shows unselected, and one click makes both the view and the stored flag
        // true.
        ClickUtils.setOnClick(findViewById<ImageButton>(R.id.iv_check)) {
            runWithAgreement { }
            val selected = findViewById<ImageButton>(R.id.iv_check).isSelected
            findViewById<ImageButton>(R.id.iv_check).isSelected = !selected
            PushPrefs.getInstance().setPersonPush(findViewById<ImageButton>(R.id.iv_check).isSelected)
        }

        // The privacy row and the user agreement row log an analytics event before calling
        // runWithAgreement. The other rows log nothing.
        ClickUtils.setOnClick(findViewById<RelativeLayout>(R.id.rl_ys), object : ClickUtils.OnEventClickListener {
            override fun onEventClick() {
                MobclickAgent.onEvent(this@SettingsActivity, "ysxy")
                runWithAgreement {
                    AgreementLauncher.launch(this@SettingsActivity, "privacy_agreement", "隐私协议")
                }
            }
        })
        // Underlining makes this text look like a link.
        findViewById<TextView>(R.id.ll_beian).getPaint().flags= Paint.UNDERLINE_TEXT_FLAG;
        ClickUtils.setOnClick(findViewById<TextView>(R.id.ll_beian), object : ClickUtils.OnEventClickListener {
            override fun onEventClick() {
                runWithAgreement {
                    // Unlike the other agreement rows, this one passes a full web address instead
                    // of a key, plus an extra trailing argument.
                    AgreementLauncher.launch(this@SettingsActivity, "https://beian.miit.gov.cn/#/Integrated/recordQuery", "备案", 1)
                }
            }
        })
        ClickUtils.setOnClick(findViewById<RelativeLayout>(R.id.rl_gywm), object : ClickUtils.OnEventClickListener {
            override fun onEventClick() {
                runWithAgreement {
                    startActivity<AboutActivity>()
                }
            }
        })
        ClickUtils.setOnClick(findViewById<RelativeLayout>(R.id.rl_jcgx), object : ClickUtils.OnEventClickListener {
            override fun onEventClick() {
                runWithAgreement {
                    checkVersion()
                }
            }
        })
        ClickUtils.setOnClick(findViewById<RelativeLayout>(R.id.rl_yjfk), object : ClickUtils.OnEventClickListener {
            override fun onEventClick() {
                runWithAgreement {
                    startActivity<FeedbackActivity>()
                }
            }
        })
        ClickUtils.setOnClick(findViewById<RelativeLayout>(R.id.rl_user), object : ClickUtils.OnEventClickListener {
            override fun onEventClick() {
                MobclickAgent.onEvent(this@SettingsActivity, "yhxy")
                runWithAgreement {
                    AgreementLauncher.launch(this@SettingsActivity, "user_agreement", "用户协议")
                }
            }
        })
        ClickUtils.setOnClick(findViewById<RelativeLayout>(R.id.rl_sdk), object : ClickUtils.OnEventClickListener {
            override fun onEventClick() {
                runWithAgreement {
                    AgreementLauncher.launch(this@SettingsActivity, "sdk_list_agreement", "第三方SDK列表")
                }
            }
        })
        ClickUtils.setOnClick(findViewById<RelativeLayout>(R.id.rl_detailed), object : ClickUtils.OnEventClickListener {
            override fun onEventClick() {
                runWithAgreement {
                    AgreementLauncher.launch(this@SettingsActivity, "detailed_list_agreement", "收集个人信息明示清单")
                }
            }
        })
        // This row starts a two-step flow: showCancelDialog first, then showLogoutDialog after its
        // confirm. The rl_delete_user row below needs only one confirm.
        ClickUtils.setOnClick(findViewById<RelativeLayout>(R.id.rl_delete), object : ClickUtils.OnEventClickListener {
            override fun onEventClick() {
                runWithAgreement {
                    showCancelDialog()
                }
            }
        })

        ClickUtils.setOnClick(findViewById<RelativeLayout>(R.id.rl_delete_user), object : ClickUtils.OnEventClickListener {
            override fun onEventClick() {
                runWithAgreement {
                    showRevokeDialog()
                }
            }
        })
    }

    override fun getLayoutId(): Int = R.layout.kkz_activity_settings

    /**
     * Last step of the cancel flow, reached from showCancelDialog's confirm. It builds its dialog
     * with 1, while the earlier step uses 0.
     */
    fun showLogoutDialog() {
        if (cancelDialog == null) cancelDialog = CancelDialog(this, 1)
        // Setting the listener again on every call replaces the earlier one, so one confirm
        // schedules one exit per click.
        cancelDialog!!.setConfirmListener(object : CancelDialog.ConfirmListener {
            override fun onClick() {
                Toast.makeText(this@SettingsActivity, "已注销，3s后将自动退出应用", Toast.LENGTH_SHORT).show()
                // The post and the flag are both set on the main thread, so exitRunnable cannot
                // run between them.
                handler.postDelayed(exitRunnable, 3000)
                exitPending = true
            }
        })
        cancelDialog!!.show()
    }

    /**
     * Single-step revoke. Its confirm uses the same toast-and-delayed-exit path as
     * showLogoutDialog.
     */
    private fun showRevokeDialog() {
        if (privacyDialog == null) {
            privacyDialog = ConfirmCancelDialog(this)
        }
        privacyDialog!!.setConfirmListener(object : ConfirmCancelDialog.ConfirmListener {
            override fun onClick() {
                Toast.makeText(this@SettingsActivity, "已撤销协议，3s后将自动退出应用", Toast.LENGTH_SHORT).show()
                handler.postDelayed(exitRunnable, 3000)
                exitPending = true
            }
        })
        privacyDialog!!.show()
    }

    private fun showCancelDialog() {
        // This instance is separate from cancelDialog, so the two steps of the cancel flow show
        // different dialogs.
        if (cancelRulesDialog == null) cancelRulesDialog = CancelDialog(this, 0)
        cancelRulesDialog!!.setConfirmListener(object : CancelDialog.ConfirmListener {
            override fun onClick() {
                showLogoutDialog()
            }
        })
        cancelRulesDialog!!.show()
    }

    /**
     * Asks the server for the version_message_info config of this app source and channel. An
     * update dialog appears only when the code is 200, data is present, configValue is non-empty,
     * status is 1 and needUpdate is true for the installed version name against versionId. If
     * status is 1 but the parsed info or its versionId is null, nothing is shown. Every other path
     * shows the same up-to-date toast; for example, a status of 0 with valid JSON still gives the
     * toast.
     */
    private fun checkVersion() {
        val bean = ConfigRequest().apply {
            appSource = "gstbzs"
            channelName = ChannelUtils.getChannel(this@SettingsActivity)
            configKey = "version_message_info"
        }
        // The coroutine uses Dispatchers.Main, so the dialog and the toasts after the request run
        // on the UI thread.
        job = CoroutineScope(Dispatchers.Main).launch {
            try {
                val api = AppApiClient(2).apiService
                val response = api.listConfigInfo(bean)
                if (response.code == 200 && response.data != null) {
                    val config = response.data!!
                    if (!config.configValue.isNullOrEmpty()) {
                        // configValue holds JSON for a VersionInfo object. The null checks below
                        // cover a parse that yields null or leaves versionId unset.
                        val versionInfo = Gson().fromJson(config.configValue, VersionInfo::class.java)
                        if (config.status == 1) {
                            if (versionInfo != null && versionInfo.versionId != null) {
                                val versionName = PackageUtils.getAppVersionName()
                                if (VersionUtils.needUpdate(versionName, versionInfo.versionId!!)) {
                                    // Each update found builds a new DownloadDialog and stores it
                                    // in this field, replacing the previous one.
                                    downloadDialog = DownloadDialog(
                                        this@SettingsActivity,
                                        versionInfo.versionId!!,
                                        versionInfo.versionBody!!,
                                        versionInfo.downloadUrl!!,
                                        versionInfo.mustUpdate!!
                                    )
                                    downloadDialog!!.show()
                                } else {
                                    ToastUtil.show("您已是最新版本")
                                }
                            }
                        } else {
                            ToastUtil.show("您已是最新版本")
                        }
                    } else {
                        ToastUtil.show("您已是最新版本")
                    }
                } else {
                    ToastUtil.show("您已是最新版本")
                }
            } catch (e: Exception) {
                // A check cancelled because the screen was left shows nothing.
                if (e !is CancellationException) ToastUtil.show("您已是最新版本")
            }
        }
    }
}
