/*
 * Describes one city for an indexed list, carrying its location names, weather summary and display
 * flags, and can be serialized.
 */
package com.weather.data

import widget.indexbar.bean.IndexableItem
import java.io.Serializable

class CityEntry(city: String, code: String) : IndexableItem, Serializable {
    var address: String? = null
    var airQuality = 0
    var city: String?
    var cityId = 0
    var code: String?
    var district = ""
    var iconId = 0
    var isCurrentShow = false
    var isDefault = false
    var isLocation = false

    // The index bar sorts and groups entries by their pinyin
    override val itemForIndex: String
        get() = pinyin

    var pinyin: String
    var province: String?
    var tem: String?
    var type = 0
    var weatherRange: String?
    var weatherStatus: String?
    fun getDisplayInfo(): String {
        return city.toString()
    }

    /**
     * The text fields start empty rather than null; city and code come from the constructor but
     * stay nullable and reassignable.
     */
    init {
        pinyin = ""
        province = ""
        tem = ""
        weatherRange = ""
        weatherStatus = ""
        this.city = city
        this.code = code
    }
}
