/*
 * Posts a received value to the view model's catalog list LiveData.
 */
package app.catalog.feed2

import com.ixneto.catalogs.Catalog
import io.reactivex.functions.Consumer

class ResellerListConsumer<T>(private val viewModel: CatalogProductViewModel) : Consumer<T> {

    override fun accept(t: T) {
        // This cast to a generic list is unchecked because of erasure, so a wrong element type
        // only fails when elements are read.
        viewModel.catalogsLiveData.postValue(t as List<Catalog>)
    }

}
