/*
 * Holds one result with every field required and read-only: eight Int values such as saliva and
 * sticky, ten Strings, and data-class equality that compares all of them.
 */
package com.weather.data

data class ResultPet(
    val active: Int,
    val beauty: Int,
    val engname: String,
    val feed: String,
    val friendly: Int,
    val life: String,
    val lint: Int,
    val message: String,
    val name: String,
    val nation: String,
    val odour: Int,
    val pic: String,
    val pick: String,
    val price: String,
    val relative: String,
    // 查询到的唾液分泌
    val saliva: Int,
    val shout: Int,
    // 查询到的粘性指数
    val sticky: Int
)
