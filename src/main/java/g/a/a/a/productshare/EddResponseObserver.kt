/*
 * Turns an EDDResponse into a shareTextResult update. When the pincode is serviceable it posts a
 * SUCCESS resource carrying expectedDeliveryDate; otherwise it posts an ERROR resource carrying
 * the response's error text.
 */
package g.a.a.a.productshare

import com.melvevia.client.remote.response.EDDResponse
import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import io.reactivex.functions.Consumer

class EddResponseObserver<T>(
		private val viewModel: ProductShareViewModel
) : Consumer<T> {

	override fun accept(t: T) {
		// The emitted value must be an EDDResponse, or this cast throws.
		val eddResponse = t as EDDResponse
		if (eddResponse.isPincodeServiceable) {
			viewModel.shareTextResult
					.postValue(
							Resource(
									ResourceStatus.SUCCESS,
									eddResponse.expectedDeliveryDate
							)
					)
		} else {
			viewModel.shareTextResult
					.postValue(
							Resource<String?>(
									ResourceStatus.ERROR,
									eddResponse.error
							)
					)
		}
	}

}
