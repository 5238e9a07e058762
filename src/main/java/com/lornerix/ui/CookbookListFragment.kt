/*
 * Shows the stored cookbooks in a list, with a placeholder when there are none, and lets the user
 * add, edit or delete entries through dialogs. initView wires up the views and listeners. Every
 * change then ends in refreshList, which rereads CookbookRepository and switches between the list
 * and the empty view. A persisted flag "isFirst2" links hiding and resuming: hiding the fragment
 * sets it, and the next onResume clears it and calls showAd. Add, edit and delete each run inside
 * runWithAgreement.
 */
package com.lornerix.ui

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.Date
import app.cookbook.ui.dialog.CookbookEditDialog
import app.cookbook.CookbookRepository
import app.cookbook.ConfirmDialog
import app.cookbook.Cookbook
import app.core.runWithAgreement
import app.core.showAd
import app.common.util.ClickUtils
import app.util.DateUtils
import app.util.MmkvUtils
import app.util.StatusBarHelper
import com.app.core.base.BaseFragment
import com.zj.synchronization.gstbzs.R

class CookbookListFragment : BaseFragment() {

    /**
     * Created in initView and nullable, so refreshList and the click handlers reach it through
     * safe calls.
     */
    private var adapter: CookbookAdapter? = null

    override fun getLayoutId(): Int = R.layout.fragment_cookbook_list

    override fun onHiddenChanged(hidden: Boolean) {
        // Arms the flag that onResume consumes; becoming visible again leaves the flag unchanged.
        if (hidden) MmkvUtils.put("isFirst2", true)
    }

    override fun initView() {
        StatusBarHelper.setStatusBarPadding(requireActivity(), requireView().findViewById(R.id.rl_top))

        StatusBarHelper.setStatusBarDark(requireActivity(),false)
        // Formatted once when the view is built and not updated afterwards.
        requireView().findViewById<TextView>(R.id.tv_time)
            .text = "时间：${DateUtils.format(Date(), "yyyy-MM-dd HH:mm")}"

        requireView().findViewById<RecyclerView>(R.id.rv_cookbook).layoutManager =
            LinearLayoutManager(requireActivity())
        adapter = CookbookAdapter(requireActivity())
        requireView().findViewById<RecyclerView>(R.id.rv_cookbook).adapter = adapter

        // Fills the list before any listener is attached, so the first display already matches the
        // repository.
        refreshList()

        adapter?.setOnItemChildClickListener { adapter, view, position ->
            val cookbook = adapter.getItem(position) as Cookbook
            when (view.id) {
                R.id.iv_delete -> {
                    requireActivity().runWithAgreement {
                        // 删除当前项
                        ConfirmDialog(requireActivity()).apply {
                            setConfirmListener(object :ConfirmDialog.OnConfirmListener{
                                override fun onConfirm() {
                                    // Refreshing right after removal keeps the list, or the empty
                                    // view, in step with the repository.
                                    CookbookRepository.remove(cookbook)
                                    refreshList()
                                }

                            })
                        }.show()
                    }
                }
                R.id.iv_set -> {
                    requireActivity().runWithAgreement {
                        //编辑
                        CookbookEditDialog(requireActivity(), cookbook).apply {
                            setCloseListener(object :CookbookEditDialog.CloseListener{
                                override fun onClose() {

                                }
                            })
                            show()
                            // The refresh hangs on dismiss rather than on the close listener, so
                            // any way of leaving the edit dialog reloads the list.
                            setOnDismissListener { refreshList() }
                        }
                    }
                }
            }
        }

        requireView().findViewById<ImageView>(R.id.iv_back)
            .setOnClickListener {
                requireActivity().finish()
            }

        ClickUtils.setOnClick(requireView().findViewById<ImageView>(R.id.iv_add), object : ClickUtils.OnEventClickListener {
            override fun onEventClick() {
                requireActivity().runWithAgreement {
                    CookbookEditDialog(requireActivity()).apply {
                        setCloseListener(object : CookbookEditDialog.CloseListener{
                            override fun onClose() {
                                // For a new entry the list reloads only through this close
                                // callback.
                                refreshList()
                            }

                        })
                        show()
                    }

                }
            }
        })
    }

    override fun initData() {
    }

    private fun refreshList() {
        if (CookbookRepository.getRecipes().size > 0) {
            requireView().findViewById<LinearLayout>(R.id.ll_empty).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.rv_cookbook).visibility = View.VISIBLE
            adapter?.setNewData(CookbookRepository.getRecipes())
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_empty).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.rv_cookbook).visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before showAd, so one hide leads to at most one call on the next
        // resume.
        if (MmkvUtils.getBoolean("isFirst2")) {
            MmkvUtils.put("isFirst2", false)
            requireActivity().showAd(requireView().findViewById(R.id.fl_n))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
