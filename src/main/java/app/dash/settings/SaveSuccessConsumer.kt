/*
 * Rx success consumer that ignores the response body and posts SUCCESS with true to
 * updateStatusLiveData, as subscribeTheme does on success.
 */
package app.dash.settings

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import com.ixneto.SuccessResponse
import io.reactivex.functions.Consumer

internal class SaveSuccessConsumer<T>(private val viewModel: CategoriesOptionViewModel) : Consumer<SuccessResponse> {

@Throws(Exception::class)
override fun accept(successResponse: SuccessResponse) {
    viewModel.updateStatusLiveData.postValue(Resource(ResourceStatus.SUCCESS, true))
}
}
