/*
 * A RegionItem that also carries a nullable list of RegionNode entries.
 */
package com.weather.data

class CityList : RegionItem() {
    var cityList: List<RegionNode>? = null
}
