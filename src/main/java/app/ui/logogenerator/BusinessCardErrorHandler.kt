/*
 * Handles a failed business-card stream: passes the error to the view model, logs it, then posts
 * an ERROR resource with no data.
 */
package app.ui.logogenerator

import android.util.Log
import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import io.reactivex.functions.Consumer

internal class BusinessCardErrorHandler(private val viewModel: LogoGeneratorViewModel) : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        viewModel.handleError(e)
        Log.e("BusinessCardGenerator", "error:: ", e)
        // postValue lets this run off the main thread and still reach observers.
        viewModel.businessCardLiveData.postValue(Resource(ResourceStatus.ERROR, null))
    }
}
