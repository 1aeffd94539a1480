/*
 * Routes an alert dialog button press to the profile screen by a fixed action code: 0 submits the
 * profile changes, 1 dismisses the dialog and closes the screen, and any other code throws.
 */
package com.o1.shop.ui.sideMenu

import android.content.DialogInterface

class DialogButtonListener(private val action: Int, private val activity: EditProfileActivity) : DialogInterface.OnClickListener {
    private val SUBMIT: Int = 0
    private val DISCARD: Int = 1

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when(action) {
            SUBMIT -> activity.submitProfileChanges()
            DISCARD -> {
                dialog!!.dismiss()
                activity.finishAfterDialog()
            }
            else -> throw NullPointerException()
        }
    }
}
