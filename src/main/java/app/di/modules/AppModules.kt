package app.di.modules

import app.source.remote.FeedbackRemoteSource
import app.source.repository.FeedbackRepository
import app.source.repository.MainRepository
import app.source.repository.SplashRepository
import app.source.repository.WeatherRepository
import com.ui.viewmodel.FeedbackViewModel
import com.ui.viewmodel.MainViewModel
import com.ui.viewmodel.SplashViewModel
import com.ui.viewmodel.WeatherViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The Koin modules MainApplication starts: the view models and the repositories they are built
 * on, all over one remote source.
 */
object AppModules {
    private val repositoryModule = module {
        single { FeedbackRemoteSource() }
        single { FeedbackRepository(get()) }
        single { MainRepository(get()) }
        single { SplashRepository(get()) }
        single { WeatherRepository(get()) }
    }

    private val viewModelModule = module {
        viewModel { FeedbackViewModel(get()) }
        viewModel { MainViewModel(get()) }
        viewModel { SplashViewModel(get()) }
        viewModel { WeatherViewModel(get()) }
    }

    fun getModules(): List<Module> = listOf(repositoryModule, viewModelModule)
}
