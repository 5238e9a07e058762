/*
 * Starts the application process. onCreate stores the application context for the static accessor,
 * initializes MMKV, gives WebView its own data directory in any non-main process, then returns
 * early unless the process name equals mainProcessName. Only that process starts Koin, sets the
 * permission-tip provider, saves the channel and, once the agreement is accepted, starts Umeng.
 * initUmeng also registers this object for activity callbacks, so the resume and destroy hooks
 * update ActivityStack only after it has run.
 */
package com.elrivia.sssjzkx

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.webkit.WebView
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.multidex.MultiDex
import app.core.AgreementStore
import app.di.modules.AppModules
import app.permission.core.base.common.tip.PermissionTipConfig
import app.util.ActivityStack
import app.util.ChannelUtils
import app.util.MmkvUtils
import app.widget.round.provider.PermissionTipProvider
import com.tencent.mmkv.MMKV
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import kotlin.properties.Delegates
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.logger.Level

open class MainApplication : Application(), LifecycleObserver, Application.ActivityLifecycleCallbacks {
    companion object {
        /**
         * Delegates.notNull throws on any read before onCreate assigns it.
         */
        var CONTEXT: Context by Delegates.notNull()

        @JvmStatic
        fun getInstance(): MainApplication = CONTEXT as MainApplication
    }

    public override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Runs before onCreate, so classes in secondary dex files can be loaded by the time
        // onCreate runs.
        MultiDex.install(base)
    }

    override fun onActivityDestroyed(activity: Activity) {
        ActivityStack.getInstance().activityStack.remove(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        // Called on every resume; an activity already tracked is not added again.
        if (!ActivityStack.getInstance().activityStack.contains(activity)) {
            ActivityStack.getInstance().addActivity(activity)
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Set first so getInstance works for everything that follows.
        CONTEXT = applicationContext
        MMKV.initialize(this)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // 非主进程的 WebView 需要独立的数据目录
            val processName = getProcessName(this)
            if (packageName != processName) {
                // On P and later the name comes from Application.getProcessName, and the !!
                // assumes it is known.
                WebView.setDataDirectorySuffix(processName!!)
            }
        }
        // mainProcessName is set by its initializer while the object is constructed, so it already
        // holds its value here even though it is declared further down.
        if (!TextUtils.equals(mainProcessName, getProcessName(this))) {
            return
        }
        startKoin {
            androidLogger(Level.INFO)
            androidContext(this@MainApplication)
            modules(AppModules.getModules())
        }
        PermissionTipConfig.setProvider(PermissionTipProvider())
        saveChannel()
        // Without agreement Umeng is left unstarted here, and no activity callbacks are
        // registered.
        if (AgreementStore.isAgreed()) {
            initUmeng()
        }
    }

    fun saveChannel() {
        MmkvUtils.put("cpt_chl", ChannelUtils.getChannel(this))
    }

    val mainProcessName = "com.zj.synchronization.gstbzs"

    fun initUmeng() {
        UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", ChannelUtils.getChannel(this))
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", ChannelUtils.getChannel(this), UMConfigure.DEVICE_TYPE_PHONE, "")
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
        UMConfigure.setProcessEvent(true)
        registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    // 读取当前进程名并去掉首尾空白字符
    fun getProcessName(context: Context): String? {
        // The platform knows the process name from P on; the cmdline is read before that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName()
        }
        try {
            val file = File("/proc/self/cmdline")
            val bis = BufferedReader(FileReader(file))
            // An empty cmdline makes readLine return null, which fails here and ends in the null
            // return. The reader is closed either way.
            var processName: String = bis.use { it.readLine() }
            // Trims from both ends. s moves right past characters at or below space until b turns
            // on at the first visible one, then e moves left the same way. For example, "  app"
            // followed by a NUL gives s = 2 and e = 4, so the result is "app".
            var e = processName.length - 1
            var s = 0
            var b = false
            // A line made only of blanks leaves s = e + 1, so the result is an empty string.
            while (s <= e) {
                if (processName[if (b) e else s] > ' ') {
                    if (!b) {
                        b = true
                        continue
                    }
                    break
                } else {
                    if (!b) {
                        s++
                        continue
                    }
                    --e
                }
            }
            return processName.subSequence(s, e + 1).toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * These callbacks are left empty; only resume and destroy change ActivityStack.
     */
    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStopped(activity: Activity) {
    }
}
