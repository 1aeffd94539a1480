/*
 * Shows album rows through AlbumViewHolder. On each bind it sets a click listener that reports the
 * list and that row's bind position to listener. While listener is null, clicks do nothing.
 */
package app.gallery.images

import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import com.o1.shop.ui.base.BaseAdapter
import com.ixneto.catalogProducts.RealImage

class AlbumsAdapter(parentLifeCycle: Lifecycle, val albums: ArrayList<RealImage>) : BaseAdapter<RealImage, AlbumViewHolder>(parentLifeCycle, albums) {

    var listener: OnItemClickListener<RealImage>? = null

    override fun onCreateViewHolder(view: ViewGroup, viewType: Int): AlbumViewHolder {
        return AlbumViewHolder(view)
    }

    override fun onBindViewHolder(holder: AlbumViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.itemView.setOnClickListener(PositionClickListener(this, position))
    }
}
