/*
 * Immutable response holding a message, a status code and a nullable Result; toString prints a
 * fixed label before them.
 */
package com.weather.data

data class ResultResponse(
    val msg: String,
    val result: Result?,
    val status: Int
) {
    override fun toString(): String {
        return "SSNZBXNJDSKQM(msg=" + msg + ", result=" + result + ", status=" + status + ")"
    }
}
