package app.useraddress.events

import com.o1.shop.ui.useraddress.addUserAddress.AddEditNewAddressActivity
import io.reactivex.functions.Action

/** Tracks the SAVE_ADDRESS action with the current address's pincode and location id. */
class SaveAddressAction(private val host: AddEditNewAddressActivity) : Action {
    override fun run() {
        // The address is looked up twice, once for the pincode and once for the location id.
        host.trackUserAction(
            "SAVE_ADDRESS",
            host.addressDraft.userPincode,
            host.addressDraft.userLocationId
        )
        // The payment state is refreshed only after tracking has been called.
        host.refreshPaymentState()
    }
}
