package com.app.core.base

import com.frame.base.viewmodel.BaseViewModel

abstract class BaseVmFragment<VM : BaseViewModel> : BaseFragment() {
    lateinit var mViewModel: VM

    override fun lazyLoad() {
        // Created before initView and initData so both can use it. It is recreated whenever the
        // view is.
        this.mViewModel = this.createViewModel()
        super.lazyLoad()
    }

    abstract fun createViewModel(): VM
}
