package com.melvavex.zzxcnvjd.vhfjakd.home

import androidx.appcompat.widget.AppCompatImageView

import com.app.core.base.BaseFragment
import com.app.clean.ui.FileSendActivity
import com.app.clean.ui.PermissionSettingsActivity
import com.app.clean.ui.ScanActivity
import com.zj.synchronization.gstbzs.R

import app.core.runWithAgreement
import app.permission.isContactGranted
import app.permission.isStorageGranted
import app.permission.requestPermissions
import app.core.showAd
import app.permission.storagePermissions
import app.common.util.ClickUtils
import app.util.MmkvUtils

import org.jetbrains.anko.support.v4.startActivity

class HomeFragment : BaseFragment() {
    override fun getLayoutId(): Int {
        return R.layout.fragment_home
    }

    override fun onResume() {
        // super.onResume must run first: on the first resume after view creation it calls
        // initView, which sets "isFirst2" to true. The check below then fills the ad slot once and
        // clears the flag. Later resumes skip initView, so the slot stays empty until the view is
        // recreated.
        super.onResume()
        if (MmkvUtils.getBoolean("isFirst2")) {
            MmkvUtils.put("isFirst2", false)
            requireActivity().showAd(requireView().findViewById(R.id.fl_n))
        }
    }

    override fun initView() {
        // Re-armed on every view creation. Moving this out of initView changes when the ad slot
        // is filled.
        MmkvUtils.put("isFirst2", true)
        ClickUtils.setOnClick(
            requireView().findViewById<AppCompatImageView>(R.id.im_fun_old),
            object : ClickUtils.OnEventClickListener {
                override fun onEventClick() {
                    // Request storage permissions before starting the send activity
                    requireActivity().runWithAgreement {
                        requestPermissions(requireActivity(), storagePermissions(), 2) {
                            startActivity<FileSendActivity>()
                        }
                    }
                }
            }
        )

        ClickUtils.setOnClick(
            requireView().findViewById<AppCompatImageView>(R.id.im_fun_new),
            object : ClickUtils.OnEventClickListener {
                override fun onEventClick() {
                    requireActivity().runWithAgreement {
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

    override fun initData() {
        // This method is left empty as click listeners are handled in initView()
    }
}
