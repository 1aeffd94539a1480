package app.useraddress.events

import com.o1.shop.ui.useraddress.addUserAddress.AddEditNewAddressActivity
import io.reactivex.functions.Action

/** Tracks the SAVE_ADDRESS action with the current address's pincode and location id. */
class SaveAddressAction(private val host: AddEditNewAddressActivity.Host) : Action {
    override fun run() {
        // The address is looked up twice, once for the pincode and once for the location id.
        AddEditNewAddressActivity.trackUserAction(
            host.activity,
            "SAVE_ADDRESS",
            AddEditNewAddressActivity.requireAddress(host.activity).userPincode,
            AddEditNewAddressActivity.requireAddress(host.activity).userLocationId
        )
        // The payment state is refreshed only after tracking has been called.
        AddEditNewAddressActivity.refreshPaymentState(host.activity)
    }
}
