/*
 * Closes the collage-mode error dialog, asks the fragment to finish its host, and swaps in a
 * fade-in/fade-out transition for leaving.
 */
package app.telrotia.ui

import android.content.DialogInterface
import com.o1.dash101.R

class AlbumDialogClickListener(private val fragment: DeviceAlbumsFragment) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        fragment.finishHost()
        fragment.activity!!.overridePendingTransition(
            R.anim.fade_in,
            R.anim.fade_out
        )
    }
}
