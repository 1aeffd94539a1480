/*
 * Sends catalog tile impressions tagged with the store id read from preferences, and keeps an
 * impression counter in preferences under IMPRESSION_TRACK_COUNT, which the getter and setter
 * share.
 */
package app.catalog.data

import app.core.bundle.UiUtils
import app.util.AppPreferences
import com.melvevia.client.remote.NetworkService
import com.melvevia.client.remote.request.CatalogImpressionRequest
import com.melvevia.client.remote.response.GeneralResponse
import io.reactivex.Observable

class CatalogImpressionRepository(val networkService: NetworkService, val userPreferences: AppPreferences) {

    fun recordCatalogImpression(catalogImpressionInfo: CatalogImpressionRequest): Observable<GeneralResponse> {
        // The store id is read again on every call, so a changed store id applies from the next
        // impression sent.
        return networkService.doRecordCatalogTileImpression(userPreferences.getLong("storeId"), catalogImpressionInfo)
    }

    fun getImpressionTrackCount(): Int {
        return userPreferences.getInt("IMPRESSION_TRACK_COUNT")
    }

    fun setImpressionTrackCount( trackCount: Int){
        UiUtils.saveIntPreference(userPreferences.preferences, "IMPRESSION_TRACK_COUNT", trackCount)
    }

}
