/*
 * Pairs a date string with its prompt text; both start null.
 */
package com.app.weather.model

/**
 * 日期对应提示词
 */
class DatePrompt {
    var date: String? = null
    var prompt: String? = null
}
