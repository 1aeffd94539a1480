/*
 * Delivers a finished card image by posting it as a success resource on the owning view model's
 * bitmap stream.
 */
package app.businesscard.ui

import android.graphics.Bitmap
import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import io.reactivex.functions.Consumer

class BitmapSuccessConsumer<T>(private val target: LogoTarget) : Consumer<Bitmap> {

    override fun accept(bitmap: Bitmap) {
        target.viewModel.bitmapLiveData.postValue(Resource(ResourceStatus.SUCCESS, bitmap))
    }

}
