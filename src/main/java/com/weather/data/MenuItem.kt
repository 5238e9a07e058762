/*
 * Mutable menu entry whose name and Int icon both default to null.
 */
package com.weather.data

class MenuItem(var name: String? = null, var icon: Int? = null)
