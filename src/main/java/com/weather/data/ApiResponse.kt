/*
 * Immutable response holding message text, a ResultPet payload and an Int status.
 */
package com.weather.data

data class ApiResponse(val msg: String, val result: ResultPet, val status: Int)
