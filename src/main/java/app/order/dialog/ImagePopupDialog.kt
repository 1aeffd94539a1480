/*
 * Full-screen popup that shows one image from mImageUrl; createPopup lays it out, loads the image
 * with Glide, shows it, and reports the close through DismissCallback.
 */
package app.order.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.o1.dash101.R

class ImagePopupDialog(
    val mImageUrl: String,
    val mContext: Context,
    val mClassName: String
) : Dialog(mContext) {

    interface DismissCallback {
        fun onAction()
    }

    /** Builds the full-screen image popup, loads mImageUrl into it and shows it; the cross hands on to callback. */
    fun createPopup(callback: DismissCallback) {
        // The no-title feature has to be requested before setContentView, as Android rejects
        // window features once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.layout_exit_intent_popup)
        setCanceledOnTouchOutside(false)
        val lp = WindowManager.LayoutParams()
        // Starting from the current window attributes keeps their other settings while only size
        // and gravity change.
        lp.copyFrom(window!!.attributes)
        lp.height = WindowManager.LayoutParams.MATCH_PARENT
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.gravity = Gravity.CENTER
        window!!.attributes = lp
        findViewById<ImageView>(R.id.close).setOnClickListener {
            dismiss()
            callback.onAction()
        }
        Glide.with(mContext).load(mImageUrl).into(findViewById<ImageView>(R.id.image))
        show()
    }
}
