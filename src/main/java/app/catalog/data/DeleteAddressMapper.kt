/*
 * Turns a delete-address response into a Completable that completes only when status is exactly
 * "success" and errors in every other case.
 */
package app.catalog.data

import com.melvevia.client.remote.response.DeleteAddressResponse
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.functions.Function

object DeleteAddressMapper: Function<DeleteAddressResponse, CompletableSource?> {
    override fun apply(response: DeleteAddressResponse): CompletableSource {
        return if (response.status == "success") {
            Completable.complete()
        } else {
            Completable.error(Throwable("Failed to delete address"))
        }
    }
}
