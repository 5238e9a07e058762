/*
 * Response holding a message, a status code and a nullable result that can be reassigned after
 * construction.
 */
package com.weather.data

data class BeanResponse(
    val msg: String,
    var result: ResultBean? = null,
    val status: Int
) {
    override fun toString(): String {
        return "SSNZBXNJDSKQS(msg=" + msg + ", result=" + result + ", status=" + status + ")"
    }

}
