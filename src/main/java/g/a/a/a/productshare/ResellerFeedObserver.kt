/*
 * Success callback that posts the received ResellerFeedEntity to resellerFeedEntityResult as a
 * SUCCESS resource, then clears isLoading. The cast throws for any other type.
 */
package g.a.a.a.productshare

import com.ixneto.catalogProducts.ResellerFeedEntity
import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import io.reactivex.functions.Consumer

class ResellerFeedObserver<T>(private val viewModel: ProductShareViewModel) : Consumer<T> {

	override fun accept(t: T) {
		val feedEntity = t as ResellerFeedEntity
		viewModel.resellerFeedEntityResult.postValue(Resource(ResourceStatus.SUCCESS, feedEntity))
		viewModel.isLoading.postValue(false)
	}
}
