/*
 * Holds one air-quality reading as nullable text fields that stay null until set. Nothing here
 * parses or checks them, so numeric readings remain strings.
 */
package com.app.weather.model

/**
 * 空气质量
 */
class AirQualityBean {
    var pubtime: String? = null
    var so2C: String? = null
    var pm10: String? = null
    var no2C: String? = null
    var o3C: String? = null
    var value: String? = null
    var coC: String? = null
    var o3: String? = null
    var cityName: String? = null
    var no2: String? = null
    var rank: String? = null
    var pm10C: String? = null
    var so2: String? = null
    var pm25C: String? = null
    var co: String? = null
    var pm25: String? = null
}
