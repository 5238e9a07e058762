package com.app.weather.model

/**
 * 天气预报
 */
class DailyForecast {
    /**
     * Every value is a nullable string, so numeric fields such as temperatures, wind speed or
     * humidity need a null check and parsing before any arithmetic.
     */
    var uvi: String? = null//紫外线强度指数
    var predictDate: String? = null//日期
    var conditionIdDay: String? = null//白天天气状况代码
    var conditionDay: String? = null//白天天气状况描述
    var conditionIdNight: String? = null//夜间天气状况代码
    var conditionNight: String? = null//夜间天气状况描述
    var tempDay: String? = null//白天气温
    var tempNight: String? = null//夜间气温
    var windDirDay: String? = null//白天风向名称
    var windDegreesDay: String? = null//白天风向角度
    var windSpeedDay: String? = null//白天风速
    var windLevelDay: String? = null//白天风级（如微风）
    var windDirNight: String? = null//夜间风向名称
    var windDegreesNight: String? = null//夜间风向角度
    var windSpeedNight: String? = null//夜间风速
    var windLevelNight: String? = null//夜间风级（如微风）
    var pop: String? = null//降水概率
    var qpf: String? = null//降水量
    var updatetime: String? = null//预报更新时间
    var sunrise: String? = null//日出时间
    var sunset: String? = null//日落时间
    var moonrise: String? = null//月升时间
    var moonset: String? = null//月落时间
    var moonphase: String? = null//月相
    var humidity: String? = null//相对湿度
    /**
     * Nullable but starts as false, so an untouched item reads as not selected.
     */
    var selected: Boolean? = false//是否被选中
}
