/*
 * Hands a feedback request straight to the remote source and returns its ApiResult unchanged, so
 * the IO dispatch happens there.
 */
package app.source.repository

import app.source.remote.FeedbackRemoteSource
import com.weather.data.ApiResult
import com.weather.data.FeedbackRequest

class FeedbackRepository(
    private val feedbackWGRemoteDataSource: FeedbackRemoteSource
) {
    suspend fun feedback(feedbackRequest: FeedbackRequest): ApiResult<String> {
        return feedbackWGRemoteDataSource.feedback(feedbackRequest)
    }
}
