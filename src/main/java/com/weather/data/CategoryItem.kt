/*
 * Mutable holder for nullable title and category, plus an Int resource defaulting to 0.
 */
package com.weather.data

class CategoryItem(var title: String? = null, var category: String? = null, var resource: Int = 0)
