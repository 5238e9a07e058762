package com.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import app.source.repository.FeedbackRepository
import com.weather.data.ApiResult
import com.weather.data.FeedbackRequest
import com.frame.base.viewmodel.LaunchViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

class FeedbackViewModel(WGFeedbackRepository: FeedbackRepository) : LaunchViewModel() {

    private val repository = WGFeedbackRepository

    val feedbackResult = MutableLiveData<String>()

    fun getFeedback(bean: FeedbackRequest): Job =
        launchUI {
            // Only the send runs on IO. The value is then set back on the launch context, which
            // must be the main thread for LiveData.value.
            val result = withContext(Dispatchers.IO) { repository.feedback(bean) }
            // A non-Success result leaves feedbackResult unchanged, so observers get nothing on
            // failure.
            if (result is ApiResult.Success) {
                feedbackResult.value = result.data
            }
        }
}
