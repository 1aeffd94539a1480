package app.catalog.data

import com.melvevia.client.remote.response.PopularCatalogsListResponse
import io.reactivex.functions.Function

/** Wraps the response in a one-item list. */
object PopularCatalogsResponseMapper : Function<PopularCatalogsListResponse, Any> {
    /**
     * Returns the response wrapped in a one-item list, as the comment above states.
     */
    override fun apply(response: PopularCatalogsListResponse): Any {
        return listOf(response)
    }

}
