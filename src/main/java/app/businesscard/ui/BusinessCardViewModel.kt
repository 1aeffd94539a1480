/*
 * Holds the business-card screen's state as three LiveData streams and drives their updates. Card
 * loading and default-card changes run through the repository on the IO scheduler, while small
 * consumer classes post loading, success or error resources, and each subscription is kept in
 * compositeDisposable. Card-image generation chains two Glide loads: first the background, then
 * the logo into a LogoTarget. The LogoTarget renders the final bitmap and posts it to
 * bitmapLiveData.
 */
package app.businesscard.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.Log
import androidx.lifecycle.MutableLiveData
import app.catalog.data.FeedbackRepository
import app.catalog.data.StorePreferencesRepository
import app.network2.NetworkErrorMapper
import app.ui.base.BaseViewModel
import app.ui.decor.Resource
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.ixneto.businessCard.BusinessCard
import com.ixneto.businessCard.BusinessCardsResponse
import io.reactivex.disposables.CompositeDisposable
import g.a.a.h.scheduler.SchedulerProvider

class BusinessCardViewModel(
        schedulerProvider: SchedulerProvider,
        compositeDisposable: CompositeDisposable,
        networkHelper: NetworkErrorMapper,
        private val userRepository: StorePreferencesRepository,
        private val businessCardRepository: FeedbackRepository
) : BaseViewModel(schedulerProvider, compositeDisposable, networkHelper) {

    /**
     * Cards list state, filled only by CardsLoadingConsumer, CardsSuccessConsumer and
     * CardsErrorConsumer.
     */
    val cardsLiveData = MutableLiveData<Resource<BusinessCardsResponse>>()
    /**
     * On success this carries the enabled flag that was requested, not a value read from the
     * server response.
     */
    val updateStatusLiveData = MutableLiveData<Resource<Boolean>>()
    /**
     * Written by the Bitmap consumers through LogoTarget.viewModel, so it cannot be private.
     */
    val bitmapLiveData = MutableLiveData<Resource<Bitmap>>()

    /**
     * Captured once at construction; CardImageCallable draws these values onto the card.
     */
    val userName: String = userRepository.getStoreName()
    val userPhone: String = userRepository.getStorePhone()

    override fun initialize() {

    }

    /**
     * Loads the store's cards; CardsLoadingConsumer posts loading on subscribe.
     */
    fun fetchBusinessCards() {
        // A missing store id falls back to 0. No observeOn is applied, so the consumers run off
        // the main thread, which is why they use postValue.
        compositeDisposable.add(businessCardRepository.getBusinessCards(userRepository.getStoreId() ?: 0L)
                .doOnSubscribe(CardsLoadingConsumer<BusinessCardsResponse>(this))
                .subscribeOn(schedulerProvider.ioScheduler)
                .subscribe(CardsSuccessConsumer<BusinessCardsResponse>(this), CardsErrorConsumer<BusinessCardsResponse>(this)))
    }

    /**
     * Makes the card the store's default (enabled) or clears it; the status stream gets enabled
     * back on success.
     */
    fun updateDefaultCard(cardId: Long, enabled: Boolean) {
        // Built the same way as fetchBusinessCards: a missing store id becomes 0 and the consumers
        // post from the IO thread.
        compositeDisposable.add(businessCardRepository.updateDefaultBusinessCard(userRepository.getStoreId() ?: 0L, cardId, enabled)
                .doOnSubscribe(StatusLoadingConsumer<Boolean>(this))
                .subscribeOn(schedulerProvider.ioScheduler)
                .subscribe(StatusSuccessConsumer<Boolean>(this, enabled), StatusErrorConsumer<Boolean>(this)))
    }

    /**
     * Loads the background at 1050x600 without disk caching. When it arrives, it loads the 128x128
     * logo and hands both to LogoTarget, which renders and posts the final image. footerText may
     * be null.
     */
    fun generateCardImage(context: Context, businessCard: BusinessCard, logo: String, storeLink: String, qrLink: String, footerText: String?) {
        Glide.with(context)
                .asBitmap()
                .load(businessCard.imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .override(1050, 600)
                .into(object : CustomTarget<Bitmap?>() {

                    // The logo skips the memory cache, so each call reads it again from the disk
                    // cache or the network.
                    override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap?>?) {
                        val color = businessCard.textColor

                        Glide.with(context)
                                .asBitmap()
                                .load(logo)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .override(128, 128)
                                .skipMemoryCache(true)
                                .into(LogoTarget(this@BusinessCardViewModel, context, bitmap, color, storeLink, qrLink, footerText))

                    }

                    // Only logs; nothing is posted to bitmapLiveData from here.
                    override fun onLoadCleared(placeholder: Drawable?) {
                        Log.e("ERROR OCCURRED", "ERROR DOWNLOADING BACKGROUND")
                    }
                })
    }

}
