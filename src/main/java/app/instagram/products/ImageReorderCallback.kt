/*
 * Lets the user reorder a SellerProductImageEditAdapter's images by long-press horizontal drag and
 * remove one by swiping. onMove reorders adapter.images, notifies the adapter and calls
 * onDragComplete, while onSwiped hands the swiped position to onDismiss.
 */
package app.instagram.products

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter.SellerProductImageEditAdapter
import java.util.Collections

class ImageReorderCallback(private val adapter: SellerProductImageEditAdapter) : ItemTouchHelper.Callback() {

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        val dragFlags = ItemTouchHelper.RIGHT or ItemTouchHelper.LEFT;
        return makeMovementFlags(dragFlags, ItemTouchHelper.START or ItemTouchHelper.END)
    }

    override fun onMove(recyclerView: RecyclerView, source: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        val fromPos = source.adapterPosition
        val toPos = target.adapterPosition

        // Adjacent swaps carry the dragged image one step at a time, so each item in between
        // shifts one place: moving from 1 to 3 swaps (1,2) then (2,3), which leaves the old items
        // 2 and 3 at 1 and 2.
        if (fromPos < toPos) {
            for (i in fromPos until toPos) {
                Collections.swap(adapter.images, i, i + 1);
            }
        } else {
            for (i in fromPos downTo toPos + 1)
                Collections.swap(adapter.images, i, i - 1);
        }
        adapter.notifyItemMoved(fromPos, toPos);
        adapter.onDragComplete(source.adapterPosition, target.adapterPosition)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        val position = viewHolder.adapterPosition;
        adapter.onDismiss(position);
    }

    override fun isItemViewSwipeEnabled(): Boolean {
        return true
    }

    override fun isLongPressDragEnabled(): Boolean {
        return true
    }
}
