/*
 * Mutable card holder; each constructor argument defaults to null for text and to 0 for Ints.
 */
package com.weather.data

class StatusCard(
    var name: String? = null,
    var status: String? = null,
    var bgrResource: Int = 0,
    var resource: Int = 0,
    var infro: String? = null
)
