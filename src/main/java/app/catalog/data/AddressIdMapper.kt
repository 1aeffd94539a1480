/*
 * Maps an address-add response to its user location id for Rx chains.
 */
package app.catalog.data

import com.melvevia.client.remote.response.AddAddressResponse
import io.reactivex.functions.Function

object AddressIdMapper : Function<AddAddressResponse, Long> {
    override fun apply(it: AddAddressResponse) = it.userLocationId
}
