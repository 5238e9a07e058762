package com.ui.viewmodel

import app.source.repository.SplashRepository
import com.frame.base.viewmodel.LaunchViewModel

class SplashViewModel(WGSplashRepository: SplashRepository) : LaunchViewModel() {
}
