package app.catalog.data

import com.melvevia.client.remote.response.LeafCategoryFeedListResponse
import io.reactivex.functions.Function

/** Wraps the response in a one-item list. */
object LeafCategoryListMapper : Function<LeafCategoryFeedListResponse, Any> {
    /**
     * Returns the response wrapped in a one-item list, as the comment above states.
     */
    override fun apply(response: LeafCategoryFeedListResponse): Any {
        return listOf(response)
    }

}
