package app.catalog.category

import app.util.EventHolder
import io.reactivex.functions.Consumer

/**
 * Posts a loading state on subscribe, whatever the emitted value.
 */
class ShowLoadingConsumer<T>(val viewModel: CategoryListViewModel) : Consumer<T> {
    override fun accept(t: T) {
        viewModel.bannerLiveData.postValue(EventHolder.Resource.loading())
    }
}
