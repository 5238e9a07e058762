/*
 * Declares a single callback, onText, that receives a string.
 */
package app.ui.dialog2

interface TextCallback {
    fun onText(text: String)
}
