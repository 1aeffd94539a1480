/*
 * Maps a similar-catalogues response to its `similarCatalogues` field, typed as `Any`.
 */
package app.catalog.feed2

import com.melvevia.client.remote.response.SimilarCataloguesResponse
import io.reactivex.functions.Function

object SimilarCataloguesMapper : Function<SimilarCataloguesResponse, Any> {

    override fun apply(t: SimilarCataloguesResponse): Any {
        return t.similarCatalogues
    }

}
