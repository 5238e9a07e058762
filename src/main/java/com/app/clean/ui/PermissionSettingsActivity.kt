/*
 * Shows the state of each of the three permissions on start and on every resume, so changes made
 * in system settings appear on return. The open button asks for storage, contacts and camera
 * together under request code 3. On refusal it redraws the states, toasts and opens
 * PermissionDialog for the first permission still missing; on success it starts ScanActivity and
 * closes itself.
 */
package com.app.clean.ui

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import app.common.util.ClickUtils
import app.permission.contactPermissions
import app.permission.dialog.PermissionDialog
import app.permission.isContactGranted
import app.permission.isGranted
import app.permission.isStorageGranted
import app.permission.requestPermissions
import app.permission.storagePermissions
import app.util.StatusBarHelper
import app.util.ToastUtil
import com.app.core.base.BaseActivity
import com.zj.synchronization.gstbzs.R

/**
 * Says which permissions receiving needs (storage, contacts, camera), asks for them and goes on
 * to the scan once all are granted. Refused, it stays and says so.
 */
class PermissionSettingsActivity : BaseActivity() {
    /**
     * Kept as an array so it can be joined to the other permission arrays and checked by
     * isGranted.
     */
    private val camera = arrayOf(Manifest.permission.CAMERA)

    override fun getLayoutId(): Int = R.layout.activity_permission_settings

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        ClickUtils.setOnClick(findViewById<AppCompatTextView>(R.id.tv_open)) {
            requestPermissions(this, storagePermissions() + contactPermissions() + camera, 3, {
                showStates()
                ToastUtil.show("未开启全部权限，无法接收文件")
                // PermissionDialog's types: 1 camera, 2 storage, 4 contacts
                val type = if (!isStorageGranted(this)) 2 else if (!isContactGranted(this)) 4 else 1
                PermissionDialog(this, type).show()
            }) {
                startActivity(Intent(this, ScanActivity::class.java))
                // Finishing removes this screen, so going back from the scan does not return here.
                finish()
            }
        }
    }

    override fun initData() = showStates()

    override fun onResume() {
        super.onResume()
        // The states are read fresh on each call, so they follow any change made while the screen
        // was away.
        showStates()
    }

    private fun showStates() {
        fun state(granted: Boolean) = if (granted) "已开启" else "未开启"
        findViewById<AppCompatTextView>(R.id.tv_storage_state).text = state(isStorageGranted(this))
        findViewById<AppCompatTextView>(R.id.tv_contact_state).text = state(isContactGranted(this))
        findViewById<AppCompatTextView>(R.id.tv_camera_state).text = state(isGranted(this, camera))
    }

    override fun initImmersionBar() {
        StatusBarHelper.setStatusBarPadding(this, findViewById<RelativeLayout>(R.id.rl_top))
        StatusBarHelper.setStatusBarDark(this, true)
    }
}
