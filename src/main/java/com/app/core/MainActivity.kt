/*
 * Hosts a three-tab bottom bar and swaps the tab fragments inside one container by hiding and
 * showing them, not replacing them, so each tab keeps its one instance. initView first takes back
 * any fragments the fragment manager already holds, then setupDefaultTab shows the home tab. Each
 * tab click hides every known fragment and resets the bar styling. It then adds its own fragment
 * on the first visit, or shows it after that. The three nullable fragment fields are the state
 * that all of these paths share.
 */
package com.app.core

import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentTransaction
import app.util.ToastUtil
import com.app.core.adapter.DiaryCalendarFragment
import com.app.core.base.BaseActivity
import com.lornerix.ui.CookbookListFragment
import com.melvavex.zzxcnvjd.vhfjakd.home.HomeFragment2
import com.gyf.immersionbar.ImmersionBar
import com.zj.synchronization.gstbzs.R

class MainActivity : BaseActivity() {

    /**
     * Starts at 0, so the first back press always lands more than 2000 ms after it and only shows
     * the toast.
     */
    private var lastBackPressedTime: Long = 0
    
    // Fragment 实例
    private var homeFragment: HomeFragment2? = null
    /**
     * Like the field below, this stays null until its tab is first opened or initView recovers it,
     * and the click handlers use null to choose between add and show.
     */
    private var diaryFragment: DiaryCalendarFragment? = null
    private var cookbookListFragment: CookbookListFragment? = null
    
    private val handler = Handler()

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    override fun initView(savedInstanceState: Bundle?) {
        // After a restart the fragment manager has already brought back the tab fragments.
        supportFragmentManager.fragments.forEach {
            // Taking back references by type keeps later clicks from adding a second instance of a
            // fragment the manager already holds.
            when (it) {
                is HomeFragment2 -> homeFragment = it
                is DiaryCalendarFragment -> diaryFragment = it
                is CookbookListFragment -> cookbookListFragment = it
            }
        }
        // 初始化 fragment
        if (homeFragment == null) {
            // Only the home fragment is created up front because the default tab needs it; the
            // other two are built on their first click.
            homeFragment = HomeFragment2()
        }
        
        // Must follow the recovery loop and the null check, since it dereferences homeFragment and
        // branches on isAdded.
        setupDefaultTab()

        // 其他入口逻辑
        findViewById<LinearLayout>(R.id.ll_one).setOnClickListener { v -> onFirstTabClick(v) }
        findViewById<LinearLayout>(R.id.ll_two).setOnClickListener { v -> onSecondTabClick(v) }
        findViewById<LinearLayout>(R.id.ll_three).setOnClickListener { v -> onThirdTabClick(v) }
    }

    override fun initData() {
    }

    private fun onFirstTabClick(view: View) {
        // Tapping the tab that is already active returns early, so no empty transaction is
        // committed and the status bar is not set up again.
        if (findViewById<LinearLayout>(R.id.ll_one).isSelected) return
        
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        // Hiding every known fragment before showing one leaves a single visible fragment, and
        // resetTabs then clears all three tab styles so only this tab gets highlighted.
        hideFragments(fragmentTransaction)
        resetTabs()
        
        // 状态栏使用深色字体
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init()
        
        // Created and added on the first visit only; after that the same instance is shown, so
        // switching tabs never recreates it.
        if (homeFragment == null) {
            homeFragment = HomeFragment2()
            fragmentTransaction.add(R.id.flyContent, homeFragment!!)
        } else {
            fragmentTransaction.show(homeFragment!!)
        }
        
        findViewById<TextView>(R.id.tv_one).setTextColor(resources.getColor(R.color.color_theme))
        findViewById<ImageView>(R.id.iv_one).setImageResource(R.mipmap.icon_shouye_sel)
        findViewById<LinearLayout>(R.id.ll_one).setSelected(true)
        
        // The hide, add and show steps take effect together when this commit runs, and the manager
        // schedules that rather than doing it at once.
        fragmentTransaction.commit()
    }

    private fun onSecondTabClick(view: View) {
        if (findViewById<LinearLayout>(R.id.ll_two).isSelected) return
        
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        hideFragments(fragmentTransaction)
        resetTabs()
        
        // 状态栏使用深色字体
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init()
        
        if (diaryFragment == null) {
            diaryFragment = DiaryCalendarFragment()
            fragmentTransaction.add(R.id.flyContent, diaryFragment!!)
        } else {
            fragmentTransaction.show(diaryFragment!!)
        }
        
        findViewById<TextView>(R.id.tv_two).setTextColor(resources.getColor(R.color.color_theme))
        findViewById<ImageView>(R.id.iv_two).setImageResource(R.mipmap.icon_xinqing_sel)
        findViewById<LinearLayout>(R.id.ll_two).setSelected(true)
        
        fragmentTransaction.commit()
    }

    private fun onThirdTabClick(view: View) {
        if (findViewById<LinearLayout>(R.id.ll_three).isSelected) return
        
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        hideFragments(fragmentTransaction)
        resetTabs()
        
        // 状态栏使用深色字体
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init()
        
        if (cookbookListFragment == null) {
            cookbookListFragment = CookbookListFragment()
            fragmentTransaction.add(R.id.flyContent, cookbookListFragment!!)
        } else {
            fragmentTransaction.show(cookbookListFragment!!)
        }
        
        findViewById<TextView>(R.id.tv_three).setTextColor(resources.getColor(R.color.color_theme))
        findViewById<ImageView>(R.id.iv_three).setImageResource(R.mipmap.icon_caip_sel)
        findViewById<LinearLayout>(R.id.ll_three).setSelected(true)
        
        fragmentTransaction.commit()
    }

    override fun onBackPressed() {
        val currentTime = System.currentTimeMillis()
        // A press at 10000 ms followed by one at 11500 gives 1500, which exits, while 10000 then
        // 13000 gives 3000, which shows the toast again and restarts the window.
        if (currentTime - lastBackPressedTime > 2000) {
            ToastUtil.show("再按一次退出程序")
            lastBackPressedTime = currentTime
        } else {
            finish()
        }
    }
    
    override fun onDestroy() {
        super.onDestroy()
        // Passing null removes every pending callback and message on this handler, so none of them
        // runs after the activity is gone.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        return super.onKeyUp(keyCode, event)
    }

    /**
     * 重置底部标签
     */
    private fun resetTabs() {
        // Clearing the selected flags lets the isSelected guards in the click handlers accept the
        // next tap on a tab that was active before.
        findViewById<LinearLayout>(R.id.ll_one).isSelected = false
        findViewById<LinearLayout>(R.id.ll_two).isSelected = false
        findViewById<LinearLayout>(R.id.ll_three).isSelected = false
        
        findViewById<TextView>(R.id.tv_one).setTextColor(resources.getColor(R.color.color_tv_bottom_no))
        findViewById<TextView>(R.id.tv_two).setTextColor(resources.getColor(R.color.color_tv_bottom_no))
        findViewById<TextView>(R.id.tv_three).setTextColor(resources.getColor(R.color.color_tv_bottom_no))
        
        findViewById<ImageView>(R.id.iv_one).setImageResource(R.mipmap.icon_shouye_nol)
        findViewById<ImageView>(R.id.iv_two).setImageResource(R.mipmap.icon_xinqing_nol)
        findViewById<ImageView>(R.id.iv_three).setImageResource(R.mipmap.icon_caip_nol)
    }
    
    /**
     * 设置默认标签
     */
    private fun setupDefaultTab() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init()
        
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        // At first start homeFragment is the only fragment; restored ones are hidden and home
        // shown again.
        if (homeFragment!!.isAdded) {
            hideFragments(fragmentTransaction)
            fragmentTransaction.show(homeFragment!!)
        } else {
            fragmentTransaction.add(R.id.flyContent, homeFragment!!)
        }
        fragmentTransaction.commit()
        
        findViewById<TextView>(R.id.tv_one).setTextColor(resources.getColor(R.color.color_theme))
        findViewById<ImageView>(R.id.iv_one).setImageResource(R.mipmap.icon_shouye_sel)
        findViewById<LinearLayout>(R.id.ll_one).setSelected(true)
    }
    
    /**
     * 隐藏所有 Fragment
     */
    private fun hideFragments(transaction: FragmentTransaction) {
        // Null fields are skipped, so only fragments that have been created or recovered get
        // hidden.
        homeFragment?.let { transaction.hide(it) }
        diaryFragment?.let { transaction.hide(it) }
        cookbookListFragment?.let { transaction.hide(it) }
    }
}
