/*
 * Pairs an image resource id with a title; both have defaults.
 */
package app.ui.dialog2

data class FeelItem(val imageRes: Int = 0, val title: String = "")
