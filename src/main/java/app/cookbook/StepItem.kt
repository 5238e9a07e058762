/*
 * Mutable holder for a step's name, count text and flag.
 */
package app.cookbook

class StepItem(
    var name: String = "",
    var count: String = "",
    var flag:Boolean = false
)
