/*
 * One weather reading whose temperature is a double; the text fields are nullable.
 */
package com.weather.data

class WeatherInfo {
    var time: String? = null
    var type = 0
    var weather: String? = null
    var weatherIcon = 0
    var tem = 0.0
    var windLevel: String? = null
    var windDirection: String? = null
}
