/*
 * Wraps the outcome of a call as a success with optional data, a caught exception, or a plain
 * error message.
 */
package com.weather.data

sealed class ApiResult<out T> {
    data class Success<T>(val data: T? = null) : ApiResult<T>()

    data class Error(val exception: Exception) : ApiResult<Nothing>()

    data class ErrorMessage(val message: String) : ApiResult<Nothing>()

    /**
     * An ErrorMessage prints as its bare message, with no wrapper text around it.
     */
    override fun toString(): String {
        return when (this) {
            is Success<*> -> "Success[data=$data]"
            is Error -> "Error[exception=$exception]"
            is ErrorMessage -> message
        }
    }
}
