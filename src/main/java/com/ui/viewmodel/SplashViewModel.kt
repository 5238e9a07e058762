/*
 * Takes a splash repository but keeps it nowhere and adds no members.
 */
package com.ui.viewmodel

import app.source.repository.SplashRepository
import com.frame.base.viewmodel.BaseViewModel

class SplashViewModel(repository: SplashRepository) : BaseViewModel() {
}
