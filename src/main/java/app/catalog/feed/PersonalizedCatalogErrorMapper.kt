/*
 * Rx error mapper that passes the throwable to the owner's handleError and emits an empty list
 * cast to R instead.
 */
package app.catalog.feed

import app.ui.base.BaseViewModel

import com.melvevia.client.remote.request.CatalogFetchRequest
import io.reactivex.functions.Function

class PersonalizedCatalogErrorMapper<T, R> constructor(
    catalogId: Long,
    private val owner: BaseViewModel,
    request: CatalogFetchRequest
) : Function<T, R> {
    override fun apply(t: T): R {
        owner.handleError(t as Throwable)
        return emptyList<Any>() as R
    }

}
