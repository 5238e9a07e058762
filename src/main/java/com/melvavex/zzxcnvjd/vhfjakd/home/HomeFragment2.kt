package com.melvavex.zzxcnvjd.vhfjakd.home

import android.graphics.Paint
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.app.core.base.BaseFragment
import com.melvavex.zzxcnvjd.settings.SettingsActivity
import com.app.clean.ui.FileSendActivity
import com.app.clean.ui.PermissionSettingsActivity
import com.app.clean.ui.ScanActivity
import com.zj.synchronization.gstbzs.R
import common.agreement.core.AgreementLauncher
import app.util.MmkvUtils
import common.util.core.NullCheck
import app.web.BrowserLauncher
import org.jetbrains.anko.internals.AnkoInternals

/**
 * HomeFragment2 - 首页片段
 */
class HomeFragment2 : BaseFragment() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_homem
    }

    override fun initView() {
        // 标记已进入首页
        MmkvUtils.putBoolean("isFirst1", true)

        // 文件发送入口
        val imageView = requireView().findViewById<AppCompatImageView>(R.id.im_fun_old)
        NullCheck.onClick(imageView) {
            // 先确认协议，再弹出协议对话框，之后打开文件发送页
            val activity = requireActivity()
            AgreementLauncher.checkAgreed(activity) {
                // Fetched again inside the callback because it may run later; requireActivity
                // throws if the fragment is detached by then.
                val activity = requireActivity()
                AgreementLauncher.showDialog(activity, AgreementLauncher.agreementContent(), 2) {
                        val activity2 = requireActivity()
                        AnkoInternals.internalStartActivity(activity2, FileSendActivity::class.java, emptyArray())
                }
            }
        }

        // 设置按钮
        val imageView1 = requireView().findViewById<AppCompatImageView>(R.id.im_setting)
        NullCheck.onClick(imageView1) {
            // 未同意协议时先显示对话框
            val activity = requireActivity()
            AgreementLauncher.checkAgreed(activity) {
                // 已同意，直接跳转设置
                val activity = requireActivity()
                // Settings opens straight away once the agreement check passes, with no permission
                // check.
                AnkoInternals.internalStartActivity(activity, SettingsActivity::class.java, emptyArray())
            }
        }

        // 开始扫描按钮
        val imageView2 = requireView().findViewById<AppCompatImageView>(R.id.im_fun_new)
        NullCheck.onClick(imageView2) {
            // 未同意协议 → 显示对话框
            val activity = requireActivity()
            AgreementLauncher.checkAgreed(activity) {
                val activity1 = requireActivity()
                // Agreement is checked again alongside the permission; if either is false the user
                // goes to the permission page, not the scan.
                if (AgreementLauncher.isAgreed(activity1) && AgreementLauncher.hasPermission(requireActivity())) {
                    val activity3 = requireActivity()
                    AnkoInternals.internalStartActivity(activity3, ScanActivity::class.java, emptyArray())
                } else {
                    // 条件不满足则跳转权限页
                    val activity = requireActivity()
                    AnkoInternals.internalStartActivity(activity, PermissionSettingsActivity::class.java, emptyArray())
                }
            }
        }

        // 备案查询
        val textView = requireView().findViewById<TextView>(R.id.ll_beian)
        textView.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        val textView1 = requireView().findViewById<TextView>(R.id.ll_beian)
        NullCheck.onClick(textView1) {
            // 未同意协议则显示协议对话框
            val activity = requireActivity()
            // The same agreement gate as the other entries guards this external page.
            AgreementLauncher.checkAgreed(activity) {
                // 打开外部备案查询页面
                BrowserLauncher.open(requireContext(), "https://beian.miit.gov.cn/#/Integrated/recordQuery", "备案", 1)
            }
        }
    }

    override fun initData() {
    }

    override fun onResume() {
        super.onResume()
        // 首次进入弹出授权对话框
        if (MmkvUtils.getBoolean("isFirst1")) {
            // Cleared before showing, so if showAgreement throws, the next resume does not retry
            // it.
            MmkvUtils.putBoolean("isFirst1", false)
            val activity = requireActivity()
            val frameLayout = requireView().findViewById<FrameLayout>(R.id.fl_n)
            AgreementLauncher.showAgreement(activity, frameLayout)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
