/*
 * Handles a later wishlist page: it posts the page as a success with the offset it was fetched at,
 * then advances the view model's offset by pageSize.
 */
package app.wishlist.feed

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import com.melvevia.client.remote.response.WishlistCatalogsListResponse
import io.reactivex.functions.Consumer

class WishlistPageConsumer(private val viewModel: WishlistCatalogFeedViewModel): Consumer<Any> {
    override fun accept(response: Any)
    {
        response as WishlistCatalogsListResponse
        // A page shorter than pageSize, such as 4 of 10, ends pagination.
        viewModel.hasMorePages = response.catalogues.size >= viewModel.pageSize
        viewModel
            .catalogsLiveData
            .postValue(
                Resource(
                    ResourceStatus.SUCCESS,
                    Pair(viewModel.offset, response.catalogues)))
        viewModel.offset += viewModel.pageSize
    }
}
