/*
 * Drives the promotion share screen: it loads pages of daily promotions and builds a 500x582 share
 * image, exposing each through LiveData. The promotion image and store text are drawn on the
 * calling thread. Glide then fetches the store logo, and ShareImageCallable adds the logo and a QR
 * code on the computation scheduler. The result is posted as a SUCCESS or ERROR Resource.
 */
package app.torreria

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Looper
import android.text.TextPaint
import android.util.Log
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.MutableLiveData
import app.catalog.data.LocationRemoteSource
import app.catalog.data.StorePreferencesRepository
import app.network2.NetworkErrorMapper
import app.ui.base.BaseViewModel
import app.util.AppUtils
import app.util.StyledTypefaceCache
import app.ui.decor.Resource
import g.a.a.h.scheduler.SchedulerProvider
import com.bumptech.glide.Glide
import com.o1.dash101.R
import com.ixneto.ShareTrackableMessage
import com.ixneto.contentcenter.TorreRia
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.Single
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class TorreRiaShareViewModel(
        schedulerProvider: SchedulerProvider,
        compositeDisposable: CompositeDisposable,
        networkHelper: NetworkErrorMapper,
        private val torreRiaRepository: LocationRemoteSource,
        val userRepository: StorePreferencesRepository
) : BaseViewModel(schedulerProvider, compositeDisposable, networkHelper) {


    var shareMessage: ShareTrackableMessage? = null
    /**
     * Defaults to false. buildShareImage draws the footer tag and divider only when its withFooter
     * argument is false.
     */
    var showFooter = false
    /**
     * Sent as the page index only when loadDailyPromotions gets shouldTrack true; otherwise page 0
     * is requested.
     */
    var pageNumber: Int = 0
    var lastQuery: String = ""
    var canLoadMore: Boolean = true
    val dailyPromotionsLiveData = MutableLiveData<Resource<List<TorreRia>>>()
    val shareImageLiveData = MutableLiveData<Resource<Bitmap>>()


    override fun initialize() {

    }

    /**
     * Requests one page unless loading is disabled or already in progress. For example,
     * shouldTrack false with pageSize 10 asks for page 0 with 10 items, while shouldTrack true
     * with pageNumber 3 asks for page 3. getStoreId() must be non-null, or `!!` throws before any
     * request is made.
     */
    fun loadDailyPromotions(shouldTrack: Boolean = false, pageSize: Int = 10, shareArg: String? = null) {
        if (canLoadMore.not() || dailyPromotionsLiveData.value?.isLoading == true) {
            return
        }
        // Loading is set before the request, so the guard above sees it when called again.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // LiveData.setValue may only be called on the main thread, so other threads use
            // postValue.
            dailyPromotionsLiveData.value = Resource.loading()
        } else {
            dailyPromotionsLiveData.postValue(Resource.loading())
        }
        compositeDisposable.add(
                torreRiaRepository.networkService.getDailyPromo(
                        userRepository.getStoreId()!!,
                        if (shouldTrack) pageNumber else 0,
                        pageSize
                )
                        .subscribeOn(schedulerProvider.ioScheduler)
                        .subscribe(PromotionListConsumer<Any>(this, shareArg, pageSize, shouldTrack), PromotionErrorConsumer<Any>(this))
        )
    }


    /**
     * Draws the promotion image at the top left of a white 500x582 canvas, then adds the store
     * name and URL beside the logo area. When withFooter is false, it also adds the footer tag and
     * a divider. The logo is placed asynchronously, so the finished image arrives only through
     * shareImageLiveData.
     */
    fun buildShareImage(image: Bitmap, logoUrl: String, context: Context, withFooter: Boolean) {
        val screenBitmap = Bitmap.createBitmap(500, 582, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(screenBitmap)
        canvas.drawColor(Color.WHITE)
        canvas.drawBitmap(image, 0f, 0f, null)
        // A null or empty name or URL falls back to a single space, so the bounds and draw calls
        // below always get a string.
        val storeName = if ((AppUtils.getStoreName(context) != null) && AppUtils.getStoreName(context)?.isNotEmpty()!!) AppUtils.getStoreName(context) else " "
        val storeUrl = if ((AppUtils.getStoreUrl(context) != null) && AppUtils.getStoreUrl(context)?.isNotEmpty()!!) AppUtils.getStoreUrl(context) else " "
        val footerTag = context.getString(R.string.created_using_dash101_app_tag)

        val newBm = Bitmap.createBitmap(screenBitmap)
        val canvas2 = Canvas(newBm)
        // Bold for the store name, normal for the URL, and a 10 px normal face for the footer tag,
        // all in dark grey.
        val textPaint1 = TextPaint(Paint.ANTI_ALIAS_FLAG)
        textPaint1.color = ResourcesCompat.getColor(context.resources, R.color.text_dark_grey, null)
        textPaint1.typeface = StyledTypefaceCache.getStyledTypeface(context, Typeface.BOLD)
        val textPaint2 = TextPaint(Paint.ANTI_ALIAS_FLAG)
        textPaint2.color = ResourcesCompat.getColor(context.resources, R.color.text_dark_grey, null)
        textPaint2.typeface = StyledTypefaceCache.getStyledTypeface(context, Typeface.NORMAL)
        val textPaint3 = TextPaint(Paint.ANTI_ALIAS_FLAG)
        textPaint3.color = ResourcesCompat.getColor(context.resources, R.color.text_dark_grey, null)
        textPaint3.typeface = StyledTypefaceCache.getStyledTypeface(context, Typeface.NORMAL)

        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = ResourcesCompat.getColor(context.resources, R.color.alto, null)

        textPaint1.textSize = 12f
        textPaint2.textSize = 12f
        textPaint3.textSize = 10f

        // Despite the names, boundsTextPromo gets the store name bounds and boundsTextStoreName
        // gets the URL bounds.
        val boundsTextPromo = Rect()
        val boundsTextStoreName = Rect()
        val boundsTextFooterTag = Rect()

        // Store URL and store name are drawn to the right of the logo
        textPaint2.getTextBounds(storeUrl, 0, storeUrl.length, boundsTextStoreName)

        // x 54 leaves room for the 32 px logo drawn at x 10. For example, with withFooter true and
        // a 12 px URL: 582 - 24 - 6 - 2 = 550. Without the footer, the text sits 10 px higher.
        canvas2.drawText(storeUrl,
                10f + 44f,
                (if (withFooter) screenBitmap.height - 24f else screenBitmap.height - 34f) - (boundsTextStoreName.height() / 2) - 2,
                textPaint2)

        textPaint1.getTextBounds(storeName, 0, storeName.length, boundsTextPromo)
        // The name goes above the URL. With withFooter true and both bounds 12 px: 582 - 24 - 6 -
        // 12 - 4 = 536.
        canvas2.drawText(storeName,
                10f + 44f,
                (if (withFooter) screenBitmap.height - 24f - (boundsTextPromo.height() / 2) else screenBitmap.height - 34f - (boundsTextPromo.height() / 2)) - boundsTextStoreName.height() - 4,
                textPaint1)

        // For example, with 8 px tag bounds the baseline is 582 - 4 - 4 = 574. The divider at y
        // 558 runs from x 10 to x 406, stopping 10 px before the QR code at x 416.
        if (withFooter.not()) {
            textPaint3.getTextBounds(footerTag, 0, footerTag.length, boundsTextFooterTag)
            canvas2.drawText(footerTag,
                    10f,
                    screenBitmap.height - 4f - (boundsTextFooterTag.height() / 2),
                    textPaint3)
            canvas2.drawLine(10f, screenBitmap.height - 24f, screenBitmap.width - 74 - 10f - 10, screenBitmap.height - 24f, paint)
        }

        // Load the store logo, then add it and the QR code off the main thread
        Glide.with(context.applicationContext)
                .asBitmap().override(32, 32)
                .load(logoUrl).diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(object : CustomTarget<Bitmap>() {
                    // ShareImageCallable receives newBm, not screenBitmap, and the logo that was
                    // requested at 32x32.
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        compositeDisposable.add(
                                Single.fromCallable(ShareImageCallable(resource, context, newBm, withFooter))
                                        .subscribeOn(schedulerProvider.computationScheduler)
                                        .subscribe(ShareImageSuccessConsumer(this@TorreRiaShareViewModel), ShareImageErrorConsumer(this@TorreRiaShareViewModel))
                        )
                    }

                    // If the logo fails to load, no share image is built and the error is passed on.
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        Log.e("ERROR OCCURRED", "ERROR DOWNLOADING IMAGE")
                        ShareImageErrorConsumer<Throwable>(this@TorreRiaShareViewModel).accept(Exception("Store logo could not be loaded"))
                    }

                    // Only logs. Nothing is posted, so observers of shareImageLiveData get no
                    // result from this path.
                    override fun onLoadCleared(drawable: Drawable?) {
                        Log.e("ERROR OCCURRED", "ERROR DOWNLOADING IMAGE")

                    }
                })
    }
}
