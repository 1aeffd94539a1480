/*
 * Returns the tapped image to the caller of the gallery activity: the image URI goes into a result
 * intent, which is sent as RESULT_OK before the activity finishes. A null image gives a result
 * with no data.
 */
package app.gallery.devicepicker

import android.app.Activity
import android.content.Intent
import android.view.View
import app.device.image.DeviceImage
import com.o1.shop.ui.gallery.TelroTiaActivity

class ImageClickListener(val owner: ImageViewHolder.ImageObserver<*>, val image: DeviceImage?) : View.OnClickListener {

    override fun onClick(v: View?) {
        val result = Intent()
        result.data = image?.toUri()
        (owner.v.context as TelroTiaActivity).setResult(Activity.RESULT_OK, result)
        (owner.v.context as TelroTiaActivity).finish()
    }
}
