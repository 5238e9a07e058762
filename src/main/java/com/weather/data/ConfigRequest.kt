/*
 * Request holder for app source, channel name and configuration key, all nullable.
 */
package com.weather.data

class ConfigRequest {
    var appSource: String? = null
    var channelName: String? = null
    var configKey: String? = null
}
