/*
 * Pairs an astro id and name with optional today, tomorrow, week, month and year sections, each
 * null until set.
 */
package com.weather.data

data class ResultBean(
    val astroid: Int,
    val astroname: String,
    // 今日方面
    var today: TodayBean? = null,
    // 明天方面
    var tomorrow: TomorrowBean? = null,
    // 本周运势
    var week: WeekBean? = null,
    // 本月运势
    var month: MonthBean? = null,
    // 本年运势
    var year: YearBean? = null
)
