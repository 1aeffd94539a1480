/*
 * Publishes a rendered bitmap to the view model's business-card LiveData. It is the counterpart of
 * BusinessCardErrorHandler.
 */
package app.ui.logogenerator

import android.graphics.Bitmap
import app.ui.decor.Resource
import io.reactivex.functions.Consumer

internal class LogoBitmapConsumer(private val viewModel: LogoGeneratorViewModel) : Consumer<Bitmap> {
    override fun accept(bitmap: Bitmap) {
        viewModel.businessCardLiveData.postValue(Resource(bitmap))
    }
}
