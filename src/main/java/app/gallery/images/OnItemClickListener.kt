/*
 * Receives the whole list and the clicked index, so each receiver looks up the item itself.
 */
package app.gallery.images

interface OnItemClickListener<T> {
    fun onItemClick(dataList: List<T>, adapterPosition: Int)
}
