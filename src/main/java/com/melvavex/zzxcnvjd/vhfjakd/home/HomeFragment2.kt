/*
 * Home screen fragment that wires four tappable views to their destinations and shows an ad once.
 * Each click handler runs inside runWithAgreement, so every entry passes the agreement gate before
 * it opens file sending, settings, scanning or the permission page, or the external record-query
 * page. The only shared state is the MMKV flag "isFirst1": initView sets it to true, and onResume
 * reads it, clears it and shows the ad. If initView runs before onResume, the ad appears once per
 * created view.
 */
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
import app.core.runWithAgreement
import app.core.showAd
import app.permission.contactPermissions
import app.permission.isContactGranted
import app.permission.isStorageGranted
import app.permission.requestPermissions
import app.permission.storagePermissions
import app.util.MmkvUtils
import app.common.util.ClickUtils
import app.web.AgreementLauncher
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
        MmkvUtils.put("isFirst1", true)

        // 文件发送入口
        ClickUtils.setOnClick(requireView().findViewById<AppCompatImageView>(R.id.im_fun_old)) {
            // 先确认协议，再申请存储和通讯录权限，之后打开文件发送页
            requireActivity().runWithAgreement {
                val activity = requireActivity()
                // Storage and contact permissions are concatenated into one array, so both are
                // asked for in a single request under request code 2. The lambda then opens the
                // file-send screen.
                requestPermissions(activity, storagePermissions() + contactPermissions(), 2) {
                        // An empty pair array means the activity starts with no intent extras.
                        AnkoInternals.internalStartActivity(requireActivity(), FileSendActivity::class.java, emptyArray())
                }
            }
        }

        // 设置按钮
        ClickUtils.setOnClick(requireView().findViewById<AppCompatImageView>(R.id.im_setting)) {
            // 未同意协议时先显示对话框
            requireActivity().runWithAgreement {
                // 已同意，直接跳转设置
                val activity = requireActivity()
                AnkoInternals.internalStartActivity(activity, SettingsActivity::class.java, emptyArray())
            }
        }

        // 开始扫描按钮
        ClickUtils.setOnClick(requireView().findViewById<AppCompatImageView>(R.id.im_fun_new)) {
            // 未同意协议 → 显示对话框
            requireActivity().runWithAgreement {
                // Scanning needs both storage and contacts permissions; without either the user
                // goes to the permission page, not the scan.
                if (isStorageGranted(requireActivity()) && isContactGranted(requireActivity())) {
                    AnkoInternals.internalStartActivity(requireActivity(), ScanActivity::class.java, emptyArray())
                } else {
                    // 条件不满足则跳转权限页
                    AnkoInternals.internalStartActivity(requireActivity(), PermissionSettingsActivity::class.java, emptyArray())
                }
            }
        }

        // 备案查询
        val textView = requireView().findViewById<TextView>(R.id.ll_beian)
        // Assigning the flags sets the paint's flags to the underline bit alone, so the text is
        // drawn underlined like a link.
        textView.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        ClickUtils.setOnClick(textView) {
            // 未同意协议则显示协议对话框
            // The same agreement gate as the other entries guards this external page.
            requireActivity().runWithAgreement {
                // 打开外部备案查询页面
                AgreementLauncher.launch(requireContext(), "https://beian.miit.gov.cn/#/Integrated/recordQuery", "备案", 1)
            }
        }
    }

    /**
     * No data loading is done here; all setup happens in initView.
     */
    override fun initData() {
    }

    override fun onResume() {
        super.onResume()
        // 首次进入时加载广告位
        if (MmkvUtils.getBoolean("isFirst1")) {
            // Cleared before showing, so if showAd throws, the next resume does not retry
            // it.
            MmkvUtils.put("isFirst1", false)
            // The ad is placed into the fl_n container of this fragment's layout.
            requireActivity().showAd(requireView().findViewById<FrameLayout>(R.id.fl_n))
        }
    }

    /**
     * Only delegates to the base class; no views or listeners are released here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
