/*
 * Receives the category list from an API call and posts it, null included, to categoriesResult on
 * the view model; onError does nothing.
 */
package app.ixrero

import app.api.callbacks.ApiError
import com.melvevia.client.AppClient
import com.ixneto.store.ListCategoryElements

class CategoriesCallback(private val viewModel: DirectShipmentViewModel) : AppClient.ApiCallback<ListCategoryElements> {

    override fun onSuccess(data: ListCategoryElements?) {
        val response = data
        viewModel.categoriesResult.postValue(response)
    }

    override fun onError(error: ApiError?) {}

}
