/*
 * An RxJava Consumer that wraps each received value in a SUCCESS Resource and posts it to the view
 * model's catalogsResource.
 */
package app.catalog.feed2

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import com.ixneto.catalogs.Catalog
import io.reactivex.functions.Consumer as d

class CatalogListConsumer<T>(val viewModel: CatalogProductViewModel) : d<T> {

    @Suppress("UNCHECKED_CAST")
    override fun accept(catalogList: T) {
        // The cast is unchecked, so a value that is not a List fails here.
        viewModel.catalogsResource.postValue(Resource(ResourceStatus.SUCCESS, catalogList as List<Catalog>))
    }

}
