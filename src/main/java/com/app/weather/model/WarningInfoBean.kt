/*
 * Holds one weather warning as nullable text fields plus an Int infoid that defaults to 0. Its
 * time strings are never parsed.
 */
package com.app.weather.model

/**
 * 气象预警
 */
class WarningInfoBean {
    var name: String? = null
    var title: String? = null
    var land_defense_id: String? = null
    var level: String? = null
    var type: String? = null
    var update_time: String? = null
    var infoid: Int = 0
    var pub_time: String? = null
    var port_defense_id: String? = null
    var content: String? = null
}
