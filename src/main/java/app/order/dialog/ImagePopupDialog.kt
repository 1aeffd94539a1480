package app.order.dialog

import android.app.Dialog
import android.content.Context

class ImagePopupDialog(
    val mImageUrl: String,
    val mContext: Context,
    val mClassName: String
) : Dialog(mContext) {

    /**
     * Called when the popup is closed with the cross.
     */
    interface DismissCallback {
        fun onAction()
    }
}
