/*
 * Posts the received Boolean paired with the bound item, or with null when that item is not a
 * Catalog.
 */
package app.catalog.feed

import com.ixneto.catalogs.Catalog
import io.reactivex.functions.Consumer

class CatalogSelectionConsumer(private val viewModel: CatalogShareViewModel) : Consumer<Any> {
    override fun accept(t: Any?) {
        t as Boolean
        viewModel.catalogSelected.postValue(Pair(t, viewModel.dataLiveData.value as? Catalog))
    }

}
