/*
 * An RxJava Function that maps an address list response to its shippingAddresses list, returned
 * without filtering.
 */
package app.catalog.data

import com.ixneto.address.NewUserAddress as Address
import com.melvevia.client.remote.response.AddressListResponse
import io.reactivex.functions.Function

object ShippingAddressesMapper : Function<AddressListResponse, List<Address>> {
    override fun apply(t: AddressListResponse): List<Address> {
        return t.shippingAddresses
    }
}
