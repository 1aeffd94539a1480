package app.ixmeria

import app.util.AppPreferences
import com.google.gson.JsonObject
import com.melvevia.client.remote.NetworkService
import com.melvevia.client.remote.request.ShareCatalogRequest
import io.reactivex.Single

/**
 * Facebook groups screens' access to the backend: the network service (also read as `service`)
 * and the signed-in store from the user's preferences.
 */
class IxmeRiaRepository(val networkService: NetworkService, val appPreferences: AppPreferences) {

    val service: NetworkService
        get() = networkService

    /**
     * Asks for the share text and link of a catalog to post in the group groupId; the request
     * carries the catalog and the margins.
     */
    fun getShareCatalog(catalogId: Long, shareCatalogRequest: ShareCatalogRequest, groupId: Long): Single<JsonObject> {
        return networkService.getShareCatalog(appPreferences.getLong("storeId"), false, shareCatalogRequest)
    }
}
