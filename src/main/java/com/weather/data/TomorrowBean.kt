package com.weather.data

/**
 * Same fields as TodayBean; as a data class it gets value equality, copy and componentN functions.
 */
data class TomorrowBean(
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
