/*
 * Combines a current condition with a forecast list, both nullable; toString prints both of them.
 */
package com.weather.data

class WeatherReport {
    var condition: ConditionBean? = null
    var forecast: List<ForecastBean>? = null

    override fun toString(): String {
        return "SSNZBXNJDSKQO(condition=" + condition + ", forecast=" + forecast + ")"
    }

}
