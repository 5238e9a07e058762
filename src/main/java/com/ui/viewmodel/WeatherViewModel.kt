package com.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import app.source.repository.WeatherRepository
import com.frame.base.viewmodel.BaseViewModel

class WeatherViewModel(repository: WeatherRepository) : BaseViewModel() {

    init {
        // Both live data instances are created but not kept.
        MutableLiveData<Any>()
        MutableLiveData<Any>()
    }
}
