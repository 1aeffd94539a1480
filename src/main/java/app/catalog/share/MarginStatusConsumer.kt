/*
 * Casts the Boolean answer and posts it to marginModalState, paired with the currently bound
 * catalog.
 */
package app.catalog.share

import com.ixneto.catalogs.Catalog
import io.reactivex.functions.Consumer

class MarginStatusConsumer<T>(private val viewModel: CatalogShareViewModel) : Consumer<T> {

    override fun accept(t: T) {
        viewModel.marginModalState.postValue(Pair(t as Boolean, viewModel.dataLiveData.value as Catalog))
    }
}
