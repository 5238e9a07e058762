package com.lornerix.ui

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cookbook.feature.main.CookbookEditDialog
import app.cookbook.feature.main.CookbookRepository
import app.cookbook.ConfirmDialog
import app.cookbook.PageData
import app.common.permission.showAgreement
import app.common.permission.showGuide
import app.shared.util.ClickUtil
import app.shared.util.DateUtil
import app.util.MmkvUtils
import app.shared.util.TitleBar
import com.app.core.base.BaseFragment
import com.zj.synchronization.gstbzs.R

class CookbookListFragment : BaseFragment() {

    private var adapter: GroupItemAdapter? = null

    override fun getLayoutId(): Int = R.layout.fragment_cookbook_list

    override fun onHidden() {
        // Arms the one-time guide checked in onResume.
        MmkvUtils.putBoolean("isFirst2", true)
    }

    override fun initView() {
        TitleBar.attach(requireActivity(), requireView().findViewById(R.id.rl_top))

        TitleBar.setBackVisible(requireActivity(),false)
        requireView().findViewById<TextView>(R.id.tv_time)
            .text = "时间：${DateUtil.currentTime()}"

        requireView().findViewById<RecyclerView>(R.id.rv_cookbook).layoutManager =
            LinearLayoutManager(requireActivity())
        adapter = GroupItemAdapter(requireActivity())
        requireView().findViewById<RecyclerView>(R.id.rv_cookbook).adapter = adapter

        // Runs after the adapter is set, so setNewData has a target.
        refreshList()

        adapter?.setOnItemChildClickListener { adapter, view, position ->
            val cookbook = adapter.getItem(position) as PageData
            when (view.id) {
                R.id.iv_delete -> {
                    showAgreement(requireActivity()) {
                        // 删除当前项
                        ConfirmDialog(requireActivity()).apply {
                            setOnConfirmListener(object :ConfirmDialog.OnConfirmListener{
                                override fun onConfirm() {
                                    // Runs only after both the agreement and the confirm dialog
                                    // pass. The reload right after removes the row.
                                    CookbookRepository.delete(cookbook)
                                    refreshList()
                                }

                            })
                        }.show()
                    }
                }
                R.id.iv_set -> {
                    showAgreement(requireActivity()) {
                        //编辑
                        CookbookEditDialog(requireActivity(), cookbook).apply {
                            setCloseListener(object :CookbookEditDialog.CloseListener{
                                override fun onClose() {

                                }
                            })
                            show()
                            // Reloads the list whenever the edit dialog goes away, however it was
                            // closed. The close listener above does nothing.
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

        ClickUtil.bind(requireView().findViewById<ImageView>(R.id.iv_add), object : ClickUtil.Callback() {
            override fun onClick() {
                showAgreement(requireActivity()) {
                    CookbookEditDialog(requireActivity()).apply {
                        setCloseListener(object : CookbookEditDialog.CloseListener{
                            override fun onClose() {
                                // Adding reloads the list from the close listener, not from a
                                // dismiss listener.
                                refreshList()
                            }

                        })
                        show()
                    }

                }
            }
        })
    }

    private fun refreshList() {
        // Switches between the empty placeholder and the list. With no cookbooks the adapter gets
        // no new data, so its previous rows stay in it, only hidden.
        if (CookbookRepository.getCookbooks().size > 0) {
            requireView().findViewById<LinearLayout>(R.id.ll_empty).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.rv_cookbook).visibility = View.VISIBLE
            adapter?.setNewData(CookbookRepository.getCookbooks())
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_empty).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.rv_cookbook).visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        // isFirst2 is set true each time this fragment is hidden. So the guide shows on the first
        // resume after that. The flag is cleared before showing, so later resumes skip the guide
        // until the next hide.
        if (MmkvUtils.getBoolean("isFirst2")) {
            MmkvUtils.putBoolean("isFirst2", false)
            showGuide(requireActivity(),requireView().findViewById(R.id.fl_n))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
