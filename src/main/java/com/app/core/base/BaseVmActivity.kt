package com.app.core.base

import android.os.Bundle

import com.frame.base.viewmodel.BaseViewModel

abstract class BaseVmActivity<VM : BaseViewModel> : BaseActivity() {
    lateinit var mViewModel: VM
    abstract fun initViewModel(): VM
    override fun initPage(savedInstanceState: Bundle?) {
        // The view model is assigned and observed before super.initPage, so initView and
        // initData can use it.
        mViewModel = initViewModel()
        observeViewModel()
        super.initPage(savedInstanceState)
    }

    abstract fun observeViewModel()
}
