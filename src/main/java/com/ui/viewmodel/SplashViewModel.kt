package com.ui.viewmodel

import app.data.remote.SplashRepository
import com.frame.base.viewmodel.LaunchViewModel

class SplashViewModel(WGSplashRepository: SplashRepository) : LaunchViewModel() {
}
