package app.useraddress.events

import com.o1.shop.ui.useraddress.addUserAddress.AddEditNewAddressActivity
import app.util.AppUtils
import io.reactivex.functions.Consumer

/** Stores the received location id on the address, saves the address and tracks PLACE_ORDER. */
class PlaceOrderConsumer<T>(private val host: AddEditNewAddressActivity) : Consumer<T> {
    override fun accept(t: T) {
        // The unchecked cast makes this consumer usable only with a Long item; any other type
        // throws ClassCastException.
        host.addressDraft.userLocationId = t as Long
        // The location id is set before saving, so the stored address and the tracked PLACE_ORDER
        // event both carry the new id.
        AppUtils.saveSelectedAddress(host, host.addressDraft)

        host.trackUserAction(
            "PLACE_ORDER",
            host.addressDraft.userPincode,
            host.addressDraft.userLocationId
        )
        host.refreshPaymentState()
    }
}
