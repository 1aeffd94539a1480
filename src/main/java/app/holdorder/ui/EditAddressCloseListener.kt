/*
 * Closes the address edit screen on click: it hides the keyboard from the container view, then
 * pops the back stack up to and including the entry named EDITADDRESS.
 */
package app.holdorder.ui

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import app.util.AppUtils
import com.o1.dash101.R

class EditAddressCloseListener(private val fragment: HoldOrderEditAddressFragment) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        AppUtils.hideKeyboardFromView(fragment.activity, fragment.getViewById(R.id.constraintHoldOrderEditAddressContainer) as ConstraintLayout)
        fragment.activity?.supportFragmentManager?.popBackStack(
            "EDITADDRESS",
            FragmentManager.POP_BACK_STACK_INCLUSIVE
        )
    }
}
