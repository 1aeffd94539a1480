/*
 * Error callback that posts an ERROR resource with null data to shareTextResult, then hands the
 * value, cast to Throwable, to handleError.
 */
package g.a.a.a.productshare

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import io.reactivex.functions.Consumer

class EddErrorObserver<T>(private val viewModel: ProductShareViewModel) : Consumer<T> {

	override fun accept(throwable: T) {
		viewModel.shareTextResult.postValue(Resource(ResourceStatus.ERROR, null))
		viewModel.handleError(throwable as Throwable)
	}

}
