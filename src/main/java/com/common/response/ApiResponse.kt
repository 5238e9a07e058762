/*
 * apiData returns the wrapped data only for code 200, otherwise throws ApiException.
 */
package com.common.response

import app.net.ApiException

data class ApiResponse<T>(val code: Int, val message: String, var data: T?) {

    fun apiData(): T? {
        if (code != 200) {
            throw ApiException(code, message)
        }

        return data
    }
}
