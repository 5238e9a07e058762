/*
 * Holder for three nullable text fields, all unset by default.
 */
package com.weather.data

class CityIpInfo {
    var cip: String? = null
    var cid: String? = null
    var cname: String? = null
}
