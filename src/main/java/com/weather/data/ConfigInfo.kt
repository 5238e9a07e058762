/*
 * Mutable configuration record in which every field has a default, so an instance can be built
 * empty and filled in afterwards.
 */
package com.weather.data

/**
 * 应用配置信息javaBean
 */
class ConfigInfo {
    var id = 0
    var name: String? = null
    var remark: String? = null
    var configKey: String? = null
    var configValue: String? = null
    var channelName: String? = null
    var lastValues: String? = null
    var appSource: String? = null
    var type = 0
    var status = 0
    var deleted = 0
    var createTime: String? = null
    var updateTime: String? = null
}
