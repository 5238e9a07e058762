/*
 * Pairs a required text tag with an untyped, nullable payload.
 */
package com.weather.data

class TaggedData(var tag: String) {
    var data: Any? = null
}
