/*
 * One selectable cancellation reason; isSelected is mutable so the adapter can flip it in place.
 */
package app.supply.cancelreason

data class Reason(
        val text: String,
        var isSelected: Boolean
)
