/*
 * Forwards a tap to the adapter with the image view and the holder's position, read at click time.
 */
package app.collage.creator

import android.view.View

class ImageClickListener(
    private val holder: CollageImageViewHolder,
    private val imageView: View
) : View.OnClickListener {

    override fun onClick(v: View?) {
        holder.clickListener.onItemClick(holder.adapterPosition, imageView)
    }
}
