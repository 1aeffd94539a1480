/*
 * Finishes the address screen once a save call reports true: it stores the activity's address as
 * the selected one and returns result code 201 with IS_EDIT; false does nothing.
 */
package app.useraddress.events

import android.content.Intent
import app.util.AppUtils
import com.o1.shop.ui.useraddress.addUserAddress.AddEditAddressActivity
import io.reactivex.functions.Consumer

class SaveAddressConsumer<T : Any?>(
    private val activity: AddEditAddressActivity,
    private val isEdit: Boolean
) : Consumer<T> {

    override fun accept(t: T) {
        if (t as Boolean) {
            AppUtils.saveSelectedAddress(activity, activity.getAddress());
            val intent = Intent()
            intent.putExtra("IS_EDIT", this.isEdit)
            activity.setResult(201, intent)
            activity.finish()
        }
    }
}
