package com.app.core.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

abstract class BaseFragment : Fragment() {
    var isLoaded = false

    abstract fun getLayoutId(): Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        isLoaded = false
    }

    /**
     * Runs after isLoaded is reset in onDestroyView, so a recreated view gets lazyLoad again.
     */
    override fun onResume() {
        super.onResume()
        // Runs lazyLoad only on the first resume after the view was created
        if (!isLoaded) {
            isLoaded = true
            lazyLoad()
        }
    }

    abstract fun initView()
    abstract fun initData()

    /**
     * Views are set up before data loads. Overrides that add setup should call super last.
     */
    open fun lazyLoad() {
        initView()
        initData()
    }
}
