/*
 * Closes the dialog, finishes the fragment and fades the activity out. The fragment must still be
 * attached, because activity is force-unwrapped.
 */
package app.collage.creator

import android.content.DialogInterface
import com.o1.dash101.R

class DiscardDialogClickListener(private val fragment: DeviceImagesFragment) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        fragment.finishFragment()
        fragment.activity!!.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)

    }
}
