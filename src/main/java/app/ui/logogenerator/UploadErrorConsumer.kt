/*
 * When a logo upload fails, hands the error to the view model, logs it under the "LogoUpload" tag
 * and posts an ERROR store-logo state with no data.
 */
package app.ui.logogenerator

import android.content.Context
import android.util.Log
import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import io.reactivex.functions.Consumer

internal class UploadErrorConsumer(private val viewModel: LogoGeneratorViewModel, context: Context) : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        viewModel.handleError(e)
        Log.e("LogoUpload", "error:: ", e)
        viewModel.storeLogoLiveData.postValue(Resource(ResourceStatus.ERROR, null))
    }
}
