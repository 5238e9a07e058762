/*
 * Region record that supplies pinyin as its index key and name as its default display text.
 */
package com.weather.data

import app.util.IndexedItem

/**
 * 地区数据局
 */
open class RegionItem : IndexedItem {
    var provinceName: String = ""
    var code: String = ""
    var name: String = ""
    var nickname: String = ""
    var pinyin: String = ""

    open fun getDisplayInfo(): String {
        return name
    }

    override fun getItemForIndex(): String {
        return pinyin
    }
}
