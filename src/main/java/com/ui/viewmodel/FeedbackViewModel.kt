package com.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import app.source.repository.FeedbackRepository
import com.weather.data.ApiResult
import com.weather.data.FeedbackRequest
import com.frame.base.viewmodel.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

class FeedbackViewModel(private val repository: FeedbackRepository) : BaseViewModel() {

    val feedbackResult = MutableLiveData<String>()

    fun sendFeedback(bean: FeedbackRequest): Job =
        launchUI {
            // Only the send runs on IO. The value is then set back on the launch context, which
            // must be the main thread for LiveData.value.
            // A request that cannot be sent counts as a failed one.
            val result = try {
                withContext(Dispatchers.IO) { repository.feedback(bean) }
            } catch (e: Exception) {
                ApiResult.Error(e)
            }
            // A failure is posted too, so the user is told the send did not go through.
            if (result is ApiResult.Success) {
                feedbackResult.value = result.data
            } else {
                feedbackResult.value = "反馈提交失败"
            }
        }
}
