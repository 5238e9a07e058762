/*
 * Shows an about screen that sets up the top bar and status bar, fills in the title and the app
 * version label, and closes when the back icon is tapped.
 */
package com.melvavex.zzxcnvjd.settings

import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.util.PackageUtils
import app.util.StatusBarHelper
import com.app.core.base.BaseActivity
import com.zj.synchronization.gstbzs.R

class AboutActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_about
    }

    override fun initView(savedInstanceState: Bundle?) {
        var rlTop: RelativeLayout = findViewById(R.id.rl_top)
        StatusBarHelper.setStatusBarPadding(this, rlTop)
        StatusBarHelper.setStatusBarDark(this)
        findViewById<TextView>(R.id.tv_title).text = "关于我们"
        // The version name gets a V prefix, so a version name of 1.2.0 shows as V1.2.0.
        findViewById<TextView>(R.id.tv_version).text = "V${PackageUtils.getAppVersionName()}"
    }

    override fun initData() {
        findViewById<ImageView>(R.id.iv_back)
            .setOnClickListener {
                // Ends this activity, so the user goes back to the screen beneath it.
                finish()
            }
    }
}
