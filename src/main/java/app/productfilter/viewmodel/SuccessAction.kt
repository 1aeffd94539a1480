/*
 * After filters are cleared, posts a SUCCESS loading state so observers know the clearing
 * finished.
 */
package app.productfilter.viewmodel

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import io.reactivex.functions.Action

class SuccessAction(private val viewModel: ProductFilterViewModel) : Action {
	override fun run() {
		viewModel.loadingState.postValue(Resource(ResourceStatus.SUCCESS, null))
	}
}
