/*
 * Handles success for the wishlist calls in CatalogProductViewModel, where kind 0 marks a removal
 * and kind 1 an addition. Each case casts the reply to GeneralResponse and posts a success
 * Resource holding the matching string resource to the view model's message LiveData. It then
 * posts the new wishlist state as an Event: false after a removal, true after an addition.
 */
package app.catalog.feed2

import app.ui.decor.Event
import app.ui.decor.Resource
import app.ui.decor.ResourceStatus as Status
import com.o1.dash101.R
import com.melvevia.client.remote.response.GeneralResponse
import io.reactivex.functions.Consumer

class WishlistResultConsumer(private val kind: Int,private val viewModel: CatalogProductViewModel,private val add: Boolean) : Consumer<Any> {
    override fun accept(any: Any) {
        // Kind values other than 0 or 1 match no branch, so nothing is posted.
        when(kind){
            0 -> {
                (any as GeneralResponse).apply {
                    viewModel.messageLiveData.postValue(
                        Resource(
                            Status.SUCCESS,
                            viewModel.application.getString(
                                R.string.catalog_removed_to_wishlist
                            )
                        )
                    )
                    // Posted after the message, so observers learn the catalog is no longer
                    // wishlisted.
                    viewModel.wishlistLiveData.postValue(Event(false))
                }
            }
            1 -> {
                (any as GeneralResponse).apply {
                    viewModel.messageLiveData.postValue(
                        Resource(
                            Status.SUCCESS,
                            viewModel.application.getString(R.string.catalog_added_to_wishlist)
                    ))
                // Posts true so observers show the catalog as wishlisted.
                viewModel.wishlistLiveData.postValue(Event(true))
            }
            }
        }

    }
}
