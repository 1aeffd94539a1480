/*
 * Holds one return reason's label and whether it is selected.
 */
package app.garlavo.returnreason

data class Reason(
    val text: String,
    var isSelected: Boolean
)
