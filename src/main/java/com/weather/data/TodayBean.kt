/*
 * Immutable record of a date, text fields, a number and five Int ratings from summary to health.
 */
package com.weather.data

data class TodayBean(
    val date: String,
    val presummary: String,
    val star: String,
    val color: String,
    val number: Int,
    val summary: Int,
    val money: Int,
    val career: Int,
    val love: Int,
    val health: Int
)
