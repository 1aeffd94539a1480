/*
 * Supplies BaseAdapter, which receives the parent lifecycle and a list whose items may be null,
 * with an ImageViewHolder for each row. The view type is ignored.
 */
package app.gallery.devicepicker

import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import app.device.image.DeviceImage
import com.o1.shop.ui.base.BaseAdapter
import java.util.ArrayList

class ImageAdapter(parentLifeCycle: Lifecycle, images: ArrayList<DeviceImage?>) : BaseAdapter<DeviceImage?, ImageViewHolder>(parentLifeCycle, images) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        return ImageViewHolder(parent)
    }
}
