package com.weather.data

/**
 * Fields stay null unless set; only feedbackType starts at 1.
 */
class FeedbackRequest {
    /**
     * // 内容
     */
    var content: String? = null

    /**
     * // 反馈类型  用您反馈 有用  没有用
     */
    var feedbackType = 1

    /**
     * 联系方式
     */
    var contactInformation: String? = null

    /**
     * //备案平台
     */
    var appSource: String? = null

    /**
     * //包版本信息
     */
    var appVersion: String? = null
    var deviceId: String? = null
}
