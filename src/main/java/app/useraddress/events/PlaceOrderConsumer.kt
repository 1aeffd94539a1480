package app.useraddress.events

import com.o1.shop.ui.useraddress.addUserAddress.AddEditNewAddressActivity
import app.util.AppUtils
import io.reactivex.functions.Consumer

/** Stores the received location id on the address, saves the address and tracks PLACE_ORDER. */
class PlaceOrderConsumer<T>(private val host: AddEditNewAddressActivity.Host) : Consumer<T> {
    override fun accept(t: T) {
        // The unchecked cast makes this consumer usable only with a Long item; any other type
        // throws ClassCastException.
        AddEditNewAddressActivity.requireAddress(host.activity).userLocationId = t as Long
        // The location id is set before saving, so the stored address and the tracked PLACE_ORDER
        // event both carry the new id.
        AppUtils.saveSelectedAddress(host.activity, AddEditNewAddressActivity.requireAddress(host.activity))

        AddEditNewAddressActivity.trackUserAction(
            host.activity,
            "PLACE_ORDER",
            AddEditNewAddressActivity.requireAddress(host.activity).userPincode,
            AddEditNewAddressActivity.requireAddress(host.activity).userLocationId
        )
        AddEditNewAddressActivity.refreshPaymentState(host.activity)
    }
}
