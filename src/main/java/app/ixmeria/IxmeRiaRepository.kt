/*
 * Wraps the network service for two catalog-share calls, each taking the store id from the
 * "storeId" preference at call time. Both return an RxJava Single that does nothing until
 * subscribed, and threading is left to the caller.
 */
package app.ixmeria

import app.util.AppPreferences
import com.google.gson.JsonObject
import com.melvevia.client.remote.NetworkService
import com.melvevia.client.remote.request.MarginPopShowRequest
import com.melvevia.client.remote.request.ShareCatalogRequest
import io.reactivex.Single

/**
 * Facebook groups screens' access to the backend: the network service (also read as `service`)
 * and the signed-in store from the user's preferences.
 */
class IxmeRiaRepository(val networkService: NetworkService, val appPreferences: AppPreferences) {

    /**
     * Returns the same instance as networkService.
     */
    val service: NetworkService
        get() = networkService

    /**
     * Asks for the share text and link of a catalog to post in the group groupId; the request
     * carries the catalog and the margins.
     */
    fun getShareCatalog(catalogId: Long, shareCatalogRequest: ShareCatalogRequest, groupId: Long): Single<JsonObject> {
        // The website-link flag is fixed at false for this call, and the catalog and margins
        // travel in shareCatalogRequest.
        return networkService.getShareCatalog(appPreferences.getLong("storeId"), false, shareCatalogRequest)
    }

    /**
     * Asks whether the margin dialog is due before the catalog catalogId is shared (the website-link
     * preference says whether the server is to check it); the answer decides the card's next step.
     */
    fun fetchShareDetails(isWebsiteLink: Boolean, catalogId: Long): Single<Boolean> {
        // The catalog id goes into a MarginPopShowRequest whose second value is 0; the Boolean the
        // Single emits is the server's answer.
        return networkService.shouldShowMarginPopupOnCatalog(appPreferences.getLong("storeId"), isWebsiteLink, MarginPopShowRequest(catalogId, 0L))
    }
}
