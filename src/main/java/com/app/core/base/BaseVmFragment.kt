package com.app.core.base

import com.frame.base.viewmodel.LaunchViewModel

abstract class BaseVmFragment<VM : LaunchViewModel> : BaseFragment() {
    lateinit var mViewModel: VM

    override fun lazyLoad() {
        // Created before initView and loadData so both can use it. It is recreated whenever the
        // view is.
        this.mViewModel = this.createViewModel()
        initView()
        super.lazyLoad()
    }

    abstract fun createViewModel(): VM

    abstract fun initView()
}
