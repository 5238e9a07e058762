package com.melvavex.zzxcnvjd.vhfjakd.home

import androidx.appcompat.widget.AppCompatImageView

import com.app.core.base.BaseFragment
import com.app.clean.ui.FileSendActivity
import com.app.clean.ui.PermissionSettingsActivity
import com.app.clean.ui.ScanActivity
import com.zj.synchronization.gstbzs.R

import app.core.common.checkPermission
import app.core.common.isContactGranted
import app.core.common.isStorageGranted
import app.core.common.requestPermissions
import app.core.common.showTip
import app.core.common.storagePermissions
import app.util.common.ClickHelper
import app.util.MmkvUtils

import org.jetbrains.anko.support.v4.startActivity

class HomeFragment : BaseFragment() {
    override fun getLayoutId(): Int {
        return R.layout.fragment_home
    }

    override fun onResume() {
        // super.onResume must run first: on the first resume after view creation it calls
        // loadData, which sets "isFirst2" to true. The check below then shows the tip once and
        // clears the flag. Later resumes skip loadData, so the tip stays hidden until the view is
        // recreated.
        super.onResume()
        if (MmkvUtils.getBoolean("isFirst2")) {
            MmkvUtils.put("isFirst2", false)
            requireActivity().showTip(requireView().findViewById(R.id.fl_n))
        }
    }

    override fun loadData() {
        // Re-armed on every view creation. Moving this out of loadData changes when the tip
        // appears.
        MmkvUtils.put("isFirst2", true)
        ClickHelper.click(
            requireView().findViewById<AppCompatImageView>(R.id.im_fun_old),
            object : ClickHelper.OnClickListener {
                override fun onClick() {
                    // Request storage permissions before starting the send activity
                    checkPermission(requireActivity()) {
                        requestPermissions(requireActivity(), storagePermissions(), 2) {
                            startActivity<FileSendActivity>()
                        }
                    }
                }
            }
        )

        ClickHelper.click(
            requireView().findViewById<AppCompatImageView>(R.id.im_fun_new),
            object : ClickHelper.OnClickListener {
                override fun onClick() {
                    checkPermission(requireActivity()) {
                        // Check if both storage and contact permissions are granted
                        if (isStorageGranted(requireActivity()) && isContactGranted(
                                requireActivity()
                            )
                        ) {
                            startActivity<ScanActivity>()
                        } else {
                            // If permissions are missing, navigate to the settings screen
                            startActivity<PermissionSettingsActivity>()
                        }
                    }
                }
            }
        )
    }

    override fun initListener() {
        // This method is left empty as click listeners are handled in loadData()
    }
}
