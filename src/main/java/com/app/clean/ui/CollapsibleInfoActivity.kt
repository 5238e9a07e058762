/*
 * Shows a screen with two titled sections whose content is shown or hidden by tapping the section
 * title, plus a back button that closes the screen. initView wires the three click listeners. Each
 * title handler flips only its own boolean and sets that section's icon and content visibility, so
 * the two sections toggle independently. initImmersionBar hands the top bar to StatusBarHelper and
 * asks for dark status bar styling.
 */
package com.app.clean.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import app.util.StatusBarHelper
import com.app.core.base.BaseActivity
import com.zj.synchronization.gstbzs.R

class CollapsibleInfoActivity : BaseActivity() {
    /**
     * Each flag chooses which branch the next tap on its section title takes. Both start true, so
     * the first tap on either title runs the branch that sets the flag false and makes that
     * content VISIBLE.
     */
    private var oneExpanded = true
    private var twoExpanded = true

    override fun getLayoutId(): Int {
        return R.layout.activity_collapsible
    }

    /**
     * When the flag is true, this sets it false, shows icon hjx and makes tv_two_content VISIBLE.
     * When it is false, this sets it true, shows icon zjx and hides the content with GONE. The
     * view argument is unused; it is there so the method fits a click listener reference.
     */
    private fun onTwoTitleClick(it: View?) {
        if (twoExpanded) {
            twoExpanded = false
            findViewById<AppCompatImageView>(R.id.im_two_state).apply {
                setImageResource(R.mipmap.hjx)
            }
            findViewById<AppCompatTextView>(R.id.tv_two_content).apply {
                visibility = View.VISIBLE
            }
        } else {
            twoExpanded = true
            findViewById<AppCompatImageView>(R.id.im_two_state).apply {
                setImageResource(R.mipmap.zjx)
            }
            findViewById<AppCompatTextView>(R.id.tv_two_content).apply {
                visibility = View.GONE
            }
        }
    }

    private fun onBackClick(it: View?) {
        finish()
    }

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this::onBackClick)
        findViewById<RelativeLayout>(R.id.rl_one_title).setOnClickListener(this::onOneTitleClick)
        findViewById<RelativeLayout>(R.id.rl_two_title).setOnClickListener(this::onTwoTitleClick)
    }

    /**
     * This is the same toggle as onTwoTitleClick, but for section one, whose content is the
     * ll_one_content layout rather than a text view.
     */
    private fun onOneTitleClick(it: View?) {
        if (oneExpanded) {
            oneExpanded = false
            findViewById<AppCompatImageView>(R.id.im_one_state).apply {
                setImageResource(R.mipmap.hjx)
            }
            findViewById<LinearLayoutCompat>(R.id.ll_one_content).apply {
                visibility = View.VISIBLE
            }
        } else {
            oneExpanded = true
            findViewById<AppCompatImageView>(R.id.im_one_state).apply {
                setImageResource(R.mipmap.zjx)
            }
            findViewById<LinearLayoutCompat>(R.id.ll_one_content).apply {
                visibility = View.GONE
            }
        }
    }

    override fun initData() {
    }

    override fun initImmersionBar() {
        val rlTop = findViewById<RelativeLayout>(R.id.rl_top)
        StatusBarHelper.setStatusBarPadding(this, rlTop)
        StatusBarHelper.setStatusBarDark(this, true)

    }
}
