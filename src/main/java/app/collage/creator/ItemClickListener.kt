/*
 * Forwards a click to the holder's listener, passing this item's key and the holder's current
 * adapter position.
 */
package app.collage.creator

import android.view.View

class ItemClickListener(val holder: CollageBackgroundViewHolder, val itemKey: String) : View.OnClickListener {

    override fun onClick(v: View) {
        holder.listener.onItemClick(itemKey, holder.adapterPosition)
    }
}
