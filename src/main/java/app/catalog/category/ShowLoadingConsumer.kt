/*
 * Posts a loading resource when the banner request is subscribed, ignoring its argument.
 */
package app.catalog.category

import app.ui.decor.Resource
import io.reactivex.functions.Consumer

class ShowLoadingConsumer<T>(val viewModel: CategoryListViewModel) : Consumer<T> {
    override fun accept(t: T) {
        viewModel.bannerLiveData.postValue(Resource.loading())
    }
}
