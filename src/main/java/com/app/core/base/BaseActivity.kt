/*
 * Gives each screen one shared creation order: theme, layout from getLayoutId, portrait lock,
 * registration in ActivityStack, bar styling, then initPage, which runs initView before initData.
 * Subclasses may override initImmersionBar or initPage, and each activity leaves ActivityStack in
 * onDestroy.
 */
package com.app.core.base

import android.content.pm.ActivityInfo
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.gyf.immersionbar.ImmersionBar
import com.zj.synchronization.gstbzs.R

import app.core.ThemeStore
import app.util.ActivityStack

abstract class BaseActivity : AppCompatActivity() {


    abstract fun getLayoutId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        // Applied before super.onCreate and setContentView so the inflated layout uses the stored
        // theme.
        setTheme(ThemeStore.themeRes())
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        try {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } catch (e: Exception) {
        }
        ActivityStack.getInstance().addActivity(this)
        initImmersionBar()
        initPage(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes this activity from the stack, pairing with the addActivity call in onCreate.
        ActivityStack.getInstance().activityStack.remove(this)
    }

    open fun initImmersionBar() {
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .navigationBarColor(R.color.white)
            .init()
    }

    open fun initPage(savedInstanceState: Bundle?) {
        initView(savedInstanceState)
        initData()
    }

    abstract fun initView(savedInstanceState: Bundle?)
    abstract fun initData()

}
