/*
 * Sends feedback through AppApiClient(2) on the IO helper and wraps the reply as an ApiResult:
 * code 200 gives Success with the response data, and any other code gives an IOException Error.
 */
package app.source.remote

import app.net.AppApiClient
import app.util.coroutine.IoHelper
import com.weather.data.ApiResult
import com.weather.data.FeedbackRequest
import java.io.IOException

class FeedbackRemoteSource {

    private suspend fun requestFeedback(
        feedbackRequest: FeedbackRequest
    ): ApiResult<String> {
        val response = AppApiClient(2).apiService
            .addFeedback(feedbackRequest)
        return if (response.code == 200) {
            ApiResult.Success(response.data)
        } else {
            // The server message is appended right after the fixed text, with no separator.
            ApiResult.Error(IOException("Failed to get feedback${response.message}"))
        }
    }

    suspend fun feedback(bean: FeedbackRequest) = IoHelper.runOnIo {
        requestFeedback(bean)
    }
}
