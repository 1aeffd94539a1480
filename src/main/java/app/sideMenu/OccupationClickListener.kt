/*
 * Handles a choice in the occupation dialog. It writes the chosen label into the occupation field
 * and stores its position on the activity. The free-text occupation field is shown only when the
 * label is exactly "Others" and hidden for any other label, and then the dialog closes.
 */
package app.sideMenu

import android.content.DialogInterface
import android.view.View
import com.o1.dash101.R
import com.o1.shop.ui.sideMenu.EditProfileActivity
import com.o1.shop.ui.view.CustomFontEditText

class OccupationClickListener(private val activity: EditProfileActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val weight = activity.occupationOptions[which]
        activity.findViewById<CustomFontEditText>(R.id.et_occupation_value).setText(weight)
        // indexOf gives the first matching label, so if two labels are the same this can differ
        // from which.
        activity.occupationIndex = activity.occupationOptions.indexOf(weight)

        if (weight == "Others") {
            activity.findViewById<CustomFontEditText>(R.id.et_occupation_other_value).visibility = View.VISIBLE
        } else {
            activity.findViewById<CustomFontEditText>(R.id.et_occupation_other_value).visibility = View.GONE
        }
        dialog.dismiss()
    }
}
