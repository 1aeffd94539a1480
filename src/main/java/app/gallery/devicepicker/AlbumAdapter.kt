/*
 * Supplies BaseAdapter, which receives the parent lifecycle and the album list, with an
 * AlbumViewHolder for each row. The view type is ignored, so all rows use one layout.
 */
package app.gallery.devicepicker

import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import app.device.image.DeviceAlbum
import com.o1.shop.ui.base.BaseAdapter
import java.util.ArrayList

class AlbumAdapter(parentLifeCycle: Lifecycle, albums: ArrayList<DeviceAlbum>) : BaseAdapter<DeviceAlbum, AlbumViewHolder>(parentLifeCycle, albums) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlbumViewHolder {
        return AlbumViewHolder(parent)
    }
}
