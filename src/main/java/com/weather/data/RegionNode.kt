package com.weather.data

/**
 * 地区数据结构
 */
class RegionNode : RegionItem() {
    /**
     * 子地区
     */
    var areaList: List<RegionNode>? = null
}
