/*
 * Declares the suspending Retrofit POST endpoints, each resolved against the base URL that hostFor
 * gives the client. Each returns the shared ApiResponse wrapper: config info, feedback submission
 * and the protocol config list.
 */
package app.net

import com.common.response.ApiResponse
import com.weather.data.ConfigRequest
import com.weather.data.ConfigInfo
import com.weather.data.ProtocolInfo
import com.weather.data.FeedbackRequest
import retrofit2.http.Body
import retrofit2.http.POST

interface ApiService {
    @POST("ntyyap/agmbrv/configInfo/list.json")
    suspend fun listConfigInfo(@Body request: ConfigRequest): ApiResponse<ConfigInfo>

    @POST("ntyyap/agmbrv/feedback/add.json")
    suspend fun addFeedback(@Body request: FeedbackRequest): ApiResponse<String>

    /*获取协议*/
    @POST("ntyyap/agmbrv/protocol/config/getConfig.json")
    suspend fun getConfig(): ApiResponse<MutableList<ProtocolInfo>>

}
