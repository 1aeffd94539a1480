package app.gallery.devicepicker

import android.view.View
import app.device.image.DeviceAlbum
import com.o1.shop.ui.gallery.TelroTiaActivity

/**
 * Opens the album in the hosting screen, so that screen must be a TelroTiaActivity or the
 * cast throws.
 */
class AlbumClickListener constructor(val owner: AlbumViewHolder.AlbumObserver<*>, private val album: DeviceAlbum?) : View.OnClickListener {

    override fun onClick(v: View?) {
        (owner.v.context as TelroTiaActivity).openAlbum(album)
    }
}
