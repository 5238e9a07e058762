package com.app.weather.model

import java.io.Serializable

/**
 * 数据返回对象
 */
class WeatherResult : Serializable {
    /**
     * 数据提供者
     */
    var weatherProvider: String? = null
    /**
     * 和风天气数据
     */
    var hfData: HeFengData? = null
    /**
     * 墨迹天气数据
     */
    var mojiData: MojiData? = null
}
