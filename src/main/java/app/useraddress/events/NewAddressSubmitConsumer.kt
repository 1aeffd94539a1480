/*
 * Handles a Boolean check result for the new-address screen: true starts the serviceability check
 * for the stored pincode; false shows form errors and hides the progress bar.
 */
package app.useraddress.events

import com.o1.shop.ui.useraddress.addUserAddress.AddEditNewAddressActivity
import io.reactivex.functions.Consumer

class NewAddressSubmitConsumer<T : Any>(
    private val activity: AddEditNewAddressActivity,
    private val pincode: String
) : Consumer<T> {

    override fun accept(t: T) {
        if (t as Boolean) {
            activity.viewModel.checkPincodeServiceability(pincode)
        } else {
            activity?.showFormErrors()
            activity?.hideProgressBar()
        }
    }
}
