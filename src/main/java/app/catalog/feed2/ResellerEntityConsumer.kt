/*
 * Posts each emitted value as a Boolean, paired with the entity given at construction, to
 * resellerFeedEntityResult, so each result carries the entity it was created for.
 */
package app.catalog.feed2

import com.ixneto.catalogProducts.ResellerFeedEntity
import io.reactivex.functions.Consumer

internal class ResellerEntityConsumer<T>(
    private val viewModel: CatalogProductViewModel,
    private val entity: ResellerFeedEntity
) : Consumer<T> {

    override fun accept(t: T) {
        viewModel.resellerFeedEntityResult.postValue(Pair(t as Boolean, entity))
    }
}
