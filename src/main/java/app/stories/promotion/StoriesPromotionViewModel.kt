/*
 * getStories fetches the stories for the stored store id and keeps the response's pro flag and
 * share messages in fields for the share screens to read. Two entry points then build a share
 * image through buildStory, which fetches the logo with Glide and hands it, or null, to drawStory.
 * They differ only in where storeName and proUser come from and in which LiveData receives the
 * picture. Each image LiveData sees loading and then success, never an error state.
 */
package app.stories.promotion

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.TextPaint
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.MutableLiveData
import app.catalog.data.NotificationRemoteSource
import app.catalog.data.StorePreferencesRepository
import app.network2.NetworkErrorMapper
import app.ui.base.BaseViewModel
import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import app.util.StyledTypefaceCache
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.ixneto.ShareTrackableMessage
import com.ixneto.storiespromotion.StoryPromotion
import com.o1.dash101.R
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

/**
 * Loads the store's promotion stories with their share messages, and builds the image shared for a
 * story: the story picture above a white strip with the store logo and name, plus the app tag for
 * sellers who are not pro users.
 */
class StoriesPromotionViewModel(
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    networkHelper: NetworkErrorMapper,
    private val storiesPromotionRepository: NotificationRemoteSource,
    private val userRepository: StorePreferencesRepository
) : BaseViewModel(schedulerProvider, compositeDisposable, networkHelper) {

    /**
     * Set to loading before the request, then to the stories on success or to an error state
     * carrying no data.
     */
    val storiesLiveData = MutableLiveData<Resource<List<StoryPromotion>>>()

    /** The story image built for the stories screen's own share flow. */
    val shareResult = MutableLiveData<Resource<Bitmap>>()

    /** The story image built for the dashboard and share-your-shop screens. */
    val bitmapLiveData = MutableLiveData<Resource<Bitmap>>()

    /**
     * These three are filled from the last successful getStories response; before that they hold
     * null, empty and false.
     */
    var shareMessage: ShareTrackableMessage? = null
    var defaultShareMessage: String = ""
    var proUser: Boolean = false
    val storeName: String = userRepository.getStoreName()

    override fun initialize() {
    }

    fun getStories() {
        storiesLiveData.postValue(Resource.loading())
        // Subscribed on the io scheduler with no observeOn, so both handlers run on that thread
        // and publish through postValue; the !! throws when no store id is stored.
        compositeDisposable.add(
            storiesPromotionRepository.networkService.getStoriesPromotion(userRepository.getStoreId()!!)
                .subscribeOn(schedulerProvider.getIoScheduler())
                .subscribe({ response ->
                    proUser = response.isProUser
                    defaultShareMessage = response.shareMessage
                    shareMessage = response.shareTrackableMessage
                    storiesLiveData.postValue(Resource(ResourceStatus.SUCCESS, response.stories))
                }, { throwable ->
                    storiesLiveData.postValue(Resource(ResourceStatus.ERROR, null))
                    handleError(throwable)
                })
        )
    }

    /**
     * Takes proUser from the last getStories response and the store name from the caller, and
     * reports to shareResult.
     */
    fun saveStoryImage(image: Bitmap, storeLogoUrl: String, context: Context, storeName: String) {
        buildStory(image, storeLogoUrl, context, storeName, proUser, shareResult)
    }

    /**
     * Takes proUser from the caller and the store name read at construction, and reports to
     * bitmapLiveData.
     */
    fun generateStoryImage(image: Bitmap, storeLogoUrl: String, context: Context, proUser: Boolean) {
        buildStory(image, storeLogoUrl, context, storeName, proUser, bitmapLiveData)
    }

    /** Fetches the logo first; without one the strip shows the store name alone. */
    private fun buildStory(image: Bitmap, storeLogoUrl: String, context: Context, storeName: String,
                           proUser: Boolean, result: MutableLiveData<Resource<Bitmap>>) {
        result.postValue(Resource.loading())
        // Loaded with the application context, decoded at 40 by 40 pixels and kept out of the disk
        // cache.
        Glide.with(context.applicationContext)
            .asBitmap().override(LOGO_SIZE, LOGO_SIZE)
            .load(storeLogoUrl).diskCacheStrategy(DiskCacheStrategy.NONE)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    result.postValue(Resource(ResourceStatus.SUCCESS, drawStory(image, resource, context, storeName, proUser)))
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    // A failed logo still yields a picture, with the name starting at the left
                    // margin.
                    result.postValue(Resource(ResourceStatus.SUCCESS, drawStory(image, null, context, storeName, proUser)))
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
    }

    private fun drawStory(image: Bitmap, logo: Bitmap?, context: Context, storeName: String, proUser: Boolean): Bitmap {
        // The output is as wide as the image and 60 pixels taller: a 1080 by 1920 image gives 1080
        // by 1980, with the strip in rows 1920 to 1979.
        val story = Bitmap.createBitmap(image.width, image.height + STRIP_HEIGHT, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(story)
        canvas.drawColor(Color.WHITE)
        canvas.drawBitmap(image, 0f, 0f, null)
        val textLeft = if (logo != null) {
            // The 40-pixel logo is centred in the strip: its top is image.height + (60 - 40) / 2,
            // ten pixels below the picture, and its left edge sits 10 pixels in.
            canvas.drawBitmap(logo, MARGIN, image.height + (STRIP_HEIGHT - LOGO_SIZE) / 2f, null)
            // Text starts after the logo and a second margin, at 10 * 2 + 40 = 50; without a logo
            // it starts at 10.
            MARGIN * 2 + LOGO_SIZE
        } else MARGIN
        val namePaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            color = ResourcesCompat.getColor(context.resources, R.color.text_dark_grey, null)
            typeface = StyledTypefaceCache.getStyledTypeface(context, Typeface.BOLD)
            textSize = 14f
        }
        // The baseline sits a third of the text size below the strip's middle, which roughly
        // centres the text: for a 1920-high image it is 1920 + 30 + 14 / 3, about 1954.7.
        val baseline = image.height + STRIP_HEIGHT / 2f + namePaint.textSize / 3
        canvas.drawText(storeName, textLeft, baseline, namePaint)
        if (!proUser) {
            val tagPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
                color = ResourcesCompat.getColor(context.resources, R.color.text_dark_grey, null)
                typeface = StyledTypefaceCache.getStyledTypeface(context, Typeface.NORMAL)
                textSize = 10f
            }
            val tag = context.getString(R.string.created_using_dash101_app_tag)
            // Right-aligned: the measured width puts the tag's end 10 pixels from the right edge,
            // on the same baseline as the name.
            canvas.drawText(tag, story.width - MARGIN - tagPaint.measureText(tag), baseline, tagPaint)
        }
        return story
    }

    companion object {
        private const val STRIP_HEIGHT = 60
        private const val LOGO_SIZE = 40
        private const val MARGIN = 10f
    }
}
