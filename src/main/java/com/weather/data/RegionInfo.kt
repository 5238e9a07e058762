/*
 * Mutable region description with nullable code and place names, and a state that starts at zero.
 */
package com.weather.data

class RegionInfo {
    var state: Int? = 0
    var code: String? = null
    var province: String? = null
    var city: String? = null
    var district: String? = null
}
