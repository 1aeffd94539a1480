/*
 * Dismisses the dialog and then leaves the current step. With two or more back stack entries it
 * calls BankDetailsActivity.callSuperOnBackPressed; with one or none it finishes the activity.
 */
package app.bankdetails.viewmodel

import android.content.DialogInterface
import com.o1.shop.ui.bankDetails.BankDetailsActivity

class ExitConfirmListener(
    @JvmField val activity: BankDetailsActivity
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.apply {
            dismiss()
            if (activity.supportFragmentManager.backStackEntryCount > 1)
                BankDetailsActivity.callSuperOnBackPressed(activity)
            else activity.finish()
        }
    }
}
