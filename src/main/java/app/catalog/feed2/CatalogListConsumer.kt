package app.catalog.feed2

import app.util.resource.Resource
import app.util.resource.ResourceStatus
import com.ixneto.catalogs.Catalog
import e4.a.c0.d

class CatalogListConsumer<T>(val viewModel: CatalogProductViewModel) : d<T> {

    @Suppress("UNCHECKED_CAST")
    override fun accept(catalogList: T) {
        // Unchecked cast; a wrong element type only fails later, when the list is read.
        viewModel.catalogsResource.postValue(Resource(ResourceStatus.SUCCESS, catalogList as List<Catalog>))
    }

}
