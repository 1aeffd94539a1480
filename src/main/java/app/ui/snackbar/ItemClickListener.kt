package app.ui.snackbar

/**
 * Passes a click on a list item, together with its position, to the listener
 */
public interface ItemClickListener<T> {
    /**
     * Position is the item's index in its list, passed alongside the item.
     */
    public fun onItemClick(e: T, position: kotlin.Int): kotlin.Unit
}
