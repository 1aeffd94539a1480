/*
 * Forwards store requests to the network service: listing store types, setting a store's type and
 * renaming a store, each returning the service's result unchanged.
 */
package app.catalog.data

import com.ixneto.AbBusinessNameBodyModel
import com.melvevia.client.remote.NetworkService

class StoreRepository (val networkService: NetworkService) {

    // The store type screen's requests (StoreTypeViewModel).
    fun getStoreTypes() = networkService.getStoreTypes()

    fun selectStoreType(storeId: Long, storeTypeId: Long) = networkService.selectStoreType(storeId, storeTypeId)

    fun updateStoreName(storeId: Long, body: AbBusinessNameBodyModel) = networkService.updateStoreName(storeId, body)
}
