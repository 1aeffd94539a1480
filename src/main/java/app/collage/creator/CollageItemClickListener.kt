/*
 * Reports the row's adapter position to the owner's listener as a share, if a listener is set.
 */
package app.collage.creator

import android.view.View

class CollageItemClickListener(private val holder: SavedCollageViewHolder.CollageImageBinder) : View.OnClickListener {
    override fun onClick(v: View?) {
        holder.owner.listener?.onCollageShared(holder.owner.adapterPosition)
    }
}
