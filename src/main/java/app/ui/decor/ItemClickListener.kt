/*
 * Callback that receives an item together with its position index.
 */
package app.ui.decor

interface ItemClickListener<T> {

  fun onIndexed(item: T, position: Int)
}
