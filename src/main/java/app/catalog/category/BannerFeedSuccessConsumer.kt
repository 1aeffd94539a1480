package app.catalog.category

import app.util.EventHolder
import com.ixneto.catalogs.ResellingCategoryBannerFeed
import io.reactivex.functions.Consumer

/**
 * The value is cast unchecked; anything but a ResellingCategoryBannerFeed throws
 * ClassCastException.
 */
class BannerFeedSuccessConsumer<T>(val viewModel: CategoryListViewModel) : Consumer<T> {
    override fun accept(t: T) {
        viewModel.bannerLiveData.postValue(EventHolder.Resource(EventHolder.ResourceStatus.SUCCESS, t as ResellingCategoryBannerFeed))
    }
}
