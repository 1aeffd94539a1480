/*
 * Glide target for the store logo that carries everything the card renderer needs. When the logo
 * arrives, CardImageCallable renders the card on the computation scheduler. Loading, success or
 * error is posted to bitmapLiveData, and the subscription is kept in the view model's
 * compositeDisposable.
 */
package app.businesscard.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.Log
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import io.reactivex.Single

class LogoTarget(
        val viewModel: BusinessCardViewModel,
        val context: Context,
        val background: Bitmap,
        val textColor: String,
        val storeLink: String,
        val qrLink: String,
        val footerText: String?) : CustomTarget<Bitmap?>() {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {

        viewModel.compositeDisposable.add(Single.fromCallable<Bitmap>(CardImageCallable<Bitmap>(this, resource))
                .doOnSubscribe(BitmapLoadingConsumer<Bitmap>(this))
                .subscribeOn(viewModel.schedulerProvider.computation())
                .subscribe(BitmapSuccessConsumer<Bitmap>(this), BitmapErrorConsumer<Bitmap>(this)))
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        // A cleared logo load only logs, so bitmapLiveData keeps whatever state it last held.
        Log.e("ERROR OCCURRED", "ERROR DOWNLOADING LOGO")
    }
}
