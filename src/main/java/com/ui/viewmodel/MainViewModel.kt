package com.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import app.source.repository.MainRepository
import com.frame.base.viewmodel.BaseViewModel

class MainViewModel(repository: MainRepository) : BaseViewModel() {

    init {
        // The live data is created but not kept.
        MutableLiveData<Any>()
    }

}
