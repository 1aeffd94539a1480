package app.catalog.category

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import com.ixneto.catalogs.ResellingCategoryBannerFeed
import io.reactivex.functions.Consumer

/**
 * The value is cast unchecked; anything but a ResellingCategoryBannerFeed throws
 * ClassCastException.
 */
class BannerFeedSuccessConsumer<T>(val viewModel: CategoryListViewModel) : Consumer<T> {
    override fun accept(t: T) {
        viewModel.bannerLiveData.postValue(Resource(ResourceStatus.SUCCESS, t as ResellingCategoryBannerFeed))
    }
}
