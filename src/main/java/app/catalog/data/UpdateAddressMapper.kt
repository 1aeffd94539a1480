/*
 * Turns an address update response into a Completable: done when status contains the
 * case-sensitive text "success", an error otherwise, including for a null status.
 */
package app.catalog.data

import com.melvevia.client.remote.response.UpdateAddressResponse
import io.reactivex.Completable
import io.reactivex.functions.Function

object UpdateAddressMapper : Function<UpdateAddressResponse, Completable> {
    override fun apply(t: UpdateAddressResponse): Completable {
        return if(t.status.orEmpty().contains("success")) {
            Completable.complete()
        } else {
            Completable.error(Throwable("Failed to update address"))
        }
    }
}
