package com.weather.data

/**
 * 协议数据详情
 */
class ProtocolInfo {
    /**
     * 渠道包
     */
    var channel: String? = null

    /**
     * 备案号
     */
    var appSource: String? = null

    /**
     * 协议类型
     */
    var protocolType: Int? = null

    /**
     *  文件url
     */
    var protocolUrl: String? = null
}
