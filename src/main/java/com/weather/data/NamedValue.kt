/*
 * Holds mutable name, type and status strings with an integer value that defaults to zero.
 */
package com.weather.data

class NamedValue(
    var name: String? = null,
    var type: String? = null,
    var value: Int = 0,
    var status: String? = null
)
