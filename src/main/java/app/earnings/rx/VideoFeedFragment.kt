/*
 * Shows a vertically swiping feed of catalogue videos, all played by one ExoPlayer whose
 * ConcatenatingMediaSource holds one window per videoList entry, so a pager position and a player
 * window index are the same number. Each batch the ViewModel emits is appended to videoList and
 * the pager adapter. The first batch creates the player; later batches only add media sources.
 * Swiping seeks the player, and the resulting position discontinuity switches currentVideo and the
 * catalogue overlays. A 40 s buffer timer and a 5 s next-video countdown drive the error and end
 * overlays and the automatic advance to the next page, while analytics events record views,
 * buffering and completion.
 */
package app.earnings.rx

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.CountDownTimer
import android.os.Handler
import android.util.Log
import android.view.TextureView
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager2.widget.ViewPager2
import app.di.ModuleMarker
import app.di.ViewModelFactoryComponent
import app.factory.logAnalyticsEvent
import app.callbacks.FeedCallback
import app.ui.base.BaseViewModelFragment
import app.order.dialog.MarginDialog
import app.util.AnalyticsTracker
import app.util.AnalyticsErrorReporter
import app.util.AppConfig
import app.util.AppPreferences
import app.util.EventTracker
import app.util.ShareHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.PlayerMessage
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.source.ConcatenatingMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.o1.dash101.R
import com.o1.shop.ui.product.ProductListActivity
import com.ixneto.catalogProducts.ResellerFeedEntity
import com.ixneto.videoCatalogs.VideoCatalogsVideoListResponse
import kotlinx.android.synthetic.main.item_holder_video_catalog.*
import unnamed.VideoFeedClickListener
import java.math.RoundingMode
import java.text.DecimalFormat

/**
 * Besides the video feed, it acts as the audio focus listener registered in onResume and as a
 * FeedCallback, where onOrderPlaced, onFeedItemSelected and onCancel have empty bodies.
 */
class VideoFeedFragment : BaseViewModelFragment<VideoCatalogViewModel>()
    ,
    AudioManager.OnAudioFocusChangeListener
    , FeedCallback {

    // Set true on a transient focus loss, and also when onResume is granted focus, so that a later
    // AUDIOFOCUS_GAIN resumes playback; any full loss clears it.
    var pausedByFocusLoss = false
    // Assigned only in onResume, so before the first resume a full focus loss neither abandons
    // focus nor pauses the player.
    var audioManager: AudioManager? = null

    override fun getLayoutId(): Int = R.layout.item_holder_video_catalog

    // Created in initViews; pageChangeCallback and the video list observer both use it, so neither
    // may run before initViews.
    lateinit var mCustomPagerAdapter: CatalogPagerAdapter
    // Starts at 1 for the first viewing, goes up on each replay, and is sent as
    // NO_OF_TIMES_WATCHED.
    var watchCount = 1
    // Blocks automatic resume on focus gain and on a granted focus request; onResume clears it.
    var isUserPaused = false
    // True after STATE_READY and false after a player error.
    var isPlaybackReady = false
    var isWishListed = false
    // Counted up by one on each 1 s tick of the buffer timer; it is zeroed after
    // VIDEO_VIEW_COMPLETE, on a load error and when a video ends or its end preview fires.
    var bufferTime: Long = 0
    // Increases each time the player enters STATE_BUFFERING and is reported as
    // NUMBER_OF_TIMES_VIDEO_BUFFERED.
    var bufferCount = 0
    // Refreshed by bufferCheckRunnable and reported as PERCENTAGE_VIDEO_WATCHED.
    var watchPercent = 0
    // Decides in openCatalog whether to finish or open a product list, and is passed to the
    // wishlist events.
    var previousScreen = ""
    var paymentMode = ""
    // Catalogue the first fetch starts from; openCatalog compares against it.
    var initialCatalogId = 0L
    // Buffer timer ticks since the timer last stopped, sent as BUFFER_TIME in the first-load
    // event; it is zeroed when the timer is cancelled or finishes.
    var firstLoadBufferTime = 0L
    // Makes VIDEO_BUFFER_TIME_ON_FIRST_LOAD go out once per resume, because onResume clears it
    // again.
    var hasSentFirstLoadEvent = false
    // Holds totalLoadTimeMs of a bandwidth sample whose realtimeMs is 0, and acts as the divisor
    // of the first-load bandwidth.
    var lastWindowIndex = 0
    // Holds totalBytesLoaded of that same bandwidth sample, and acts as the dividend of the
    // first-load bandwidth.
    var positionInWindow = 0L

    // Order matters: the pager adapter and the ConcatenatingMediaSource are both filled from this
    // list in the same order, so index i is page i and player window i.
    var videoList = mutableListOf<VideoCatalogsVideoListResponse>()

    // Window index last handled by onPositionDiscontinuity; the end preview removes this index
    // from watchedIndices.
    var currentPageIndex = 0
    // Window indices with an end-preview message already scheduled; add returns false for a
    // duplicate, so each index is scheduled at most once until the message fires and removes it.
    var watchedIndices = mutableSetOf<Int>()

    // Lets onPageSelected hide the cover images only on the first selection.
    var isFirstPage = true
    // A swipe passes through several non-idle scroll states (dragging, then settling), and this
    // flag makes only the first of them run the setup until the pager is idle or a page is
    // selected.
    var isPageTransitioning = false

    // Pauses playback and shows still images while the user swipes, then restores playback and
    // controls once the pager settles.
    var pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrollStateChanged(state: Int) {
            super.onPageScrollStateChanged(state)

            // Settled: controls, overlay and playback come back, and the still images on every
            // page are hidden.
            if (state == ViewPager2.SCROLL_STATE_IDLE) {
                isPageTransitioning = false
                controls.visibility = View.VISIBLE
                player?.setPlayWhenReady(true)
                content_wrapper.visibility = View.VISIBLE
                mCustomPagerAdapter.setImageVisibility(View.GONE)
            } else if (!isPageTransitioning) {
                isPageTransitioning = true

                controls.visibility = View.GONE
                player?.setPlayWhenReady(false)
                content_wrapper.visibility = View.GONE
                mCustomPagerAdapter.setImageVisibility(View.VISIBLE)

                // Freeze the current frame on the active page and show covers on the others while swiping
                val videoView = video_player_view.videoSurfaceView
                // TextureView.bitmap copies the frame currently shown; the cast requires the
                // player view to render into a TextureView.
                val bitmap = (videoView as TextureView).bitmap

                val adapter = mCustomPagerAdapter
                val activePageIndex = currentPageIndex
                // Sparse array keyed by pager position, holding only the page fragments that
                // currently exist.
                val fragmentSparse = adapter.fragments

                for (i in 0 until fragmentSparse.size()) {
                    val position = fragmentSparse.keyAt(i)
                    val fragment = fragmentSparse.valueAt(i)

                    // The page being left gets the frozen frame, so the picture does not jump to a
                    // cover while it moves.
                    if (position == activePageIndex) {
                        if (fragment.activity != null && bitmap != null && fragment.view?.findViewById<ImageView>(
                                R.id.iv_frame
                            ) != null
                        ) {
                            fragment.view?.findViewById<ImageView>(R.id.iv_frame)
                                ?.setImageBitmap(bitmap)
                        }
                    } else {
                        // Every other created page shows its catalogue cover, cross-faded in,
                        // taken from the adapter's list at that position.
                        val coverUrl = adapter.mVideoCatalogResponseList[position].catalogueCoverImageUrl

                        if (fragment.activity != null) {
                            Glide.with(fragment.context!!)
                                .load(coverUrl)
                                .centerCrop()
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .into(fragment.view?.findViewById<ImageView>(R.id.iv_frame)!!)
                        }
                    }
                }

                // Leaving a page ends its viewing: VIDEO_VIEW_COMPLETE goes out with the current
                // buffer and watch figures before currentVideo changes.
                trackVideoViewComplete()
            }
        }

        // Moves the single player to the window matching the selected page and prefetches more
        // videos near the end of the list.
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            try {
                isPageTransitioning = false

                // Seeks to the selected window whenever a player exists. While a swipe is in
                // progress playWhenReady is false, and the idle state restores it.
                if (player != null)
                    // Page position equals window index; C.TIME_UNSET seeks to the default start
                    // position of that window.
                    player?.seekTo(position, C.TIME_UNSET)
                player?.setPlayWhenReady(true)

                controls.visibility = View.VISIBLE
                content_wrapper.visibility = View.VISIBLE

                // Load the next batch when the second-to-last video is reached
                if (position == videoList.size - 2) {
                    viewModel.fetchVideoCatalogs(
                        videoList[videoList.size - 1].catalogueId?.toLong()
                            ?: 0, "down", false
                    )
                }

                // The covers shown while the first page loads are hidden once any page has been
                // selected.
                if (this@VideoFeedFragment.isFirstPage) {
                    this@VideoFeedFragment.isFirstPage = false
                    mCustomPagerAdapter.setImageVisibility(View.GONE)
                }

            } catch (e: Exception) {
                // Any failure here, such as a view missing during teardown, is recorded instead of
                // crashing the swipe.
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }

    // Declared lazy because the runnable posts itself again. Each run stores the watch percentage
    // and reposts after 100 ms while that percentage is 30 or less. At 12 s of a 40 s video, 12/40
    // gives 30, so it reposts. At 13 s, 32.5 truncates to 32, so polling stops. With no player it
    // cancels itself.
    val bufferCheckRunnable: Runnable by lazy { Runnable {
        player?.let { player ->
            watchPercent =
                calculateWatchPercent(player.currentPosition, this.player?.duration)

            if (calculateWatchPercent(this.player?.currentPosition, this.player?.duration) <= 30)
                handler?.postDelayed(bufferCheckRunnable, 100)
        } ?: cancelBufferCheck()
    } }
    // Created in initViews; until then every postDelayed and removeCallbacks on it is skipped.
    var handler: Handler? = null
    // Built on demand by toggleBufferTimer and set to null whenever it is stopped, so the next
    // buffering gets a fresh 40 s count.
    var bufferTimer: CountDownTimer? = null
    // Built on demand by toggleNextVideoTimer and set to null when it finishes or is stopped.
    var endCountdownTimer: CountDownTimer? = null
    // True from STATE_BUFFERING until STATE_READY; while it is set, a stop in playback does not
    // cancel the watch-percent polling.
    var isBuffering = false

    // Created by the first video batch with a usable stream URL; released and set to null in
    // onDestroy.
    var player: SimpleExoPlayer? = null
    // One HLS child per videoList entry, in list order; later batches append to it.
    var mediaSource: ConcatenatingMediaSource? = null
    // Count of buffer timer ticks; it is zeroed whenever the buffer timer stops or reports an
    // error.
    var bufferTickCount = 0
    // Position updateVideoState seeks to within the current window; replay sets it to 0 and
    // onDestroy stores the last position here.
    var savedPosition = 0L
    var playerListener: PlayerEventHandler? = null
    var analyticsListener: VideoAnalyticsListener? = null
    // The setter gets its own JVM name because the setVolumeState(OnOffState) method below would
    // otherwise have the same JVM signature.
    @set:JvmName("assignVolumeState")
    var volumeState: OnOffState? = null

    // The catalogue whose details and analytics belong to the window that is playing.
    var currentVideo: VideoCatalogsVideoListResponse? = null

    // Leaves the feed for a catalogue. The one case that does not open a product list is coming
    // from ProductListActivity with the same catalogue the feed started from: the activity just
    // finishes and returns there.
    fun openCatalog(catalogId: Long, screenName: String) {
        AnalyticsErrorReporter.screenName = screenName
        AnalyticsErrorReporter.subScreenName = screenName
        storePrefs?.setScreenName(screenName)
        if (previousScreen.equals("ProductListActivity", ignoreCase = true)) {
            if (initialCatalogId == catalogId) {
                activity?.finish()
            } else {
                openProductList(catalogId)
            }
        } else if (previousScreen.equals("ProductDetailsActivity", ignoreCase = true)) {
            openProductList(catalogId)
        } else {
            openProductList(catalogId)
        }
    }

    // Both times are cut to whole seconds before dividing, and a null argument gives 0. For
    // example, 45,900 ms of 60,000 ms becomes 45 of 60, which is 75.
    fun calculateWatchPercent(currentTime: Long?, totalDuration: Long?): Int {
        return if (currentTime != null && totalDuration != null) {
            val currentSeconds = currentTime / 1000
            val totalSeconds = totalDuration / 1000
            (currentSeconds.toDouble() / totalSeconds.toDouble() * 100).toInt()
        } else {
            0
        }
    }

    // Counts a new viewing and logs VIDEO_VIEWED. It then hides the end and error overlays.
    // Setting savedPosition to 0 makes updateVideoState restart the current window from its
    // beginning. Finally it logs the named event for the current catalogue.
    fun replayVideo(eventName: String) {
        watchCount++
        trackScreen()
        hideErrorView()
        rl_video_ended_container?.visibility = View.GONE
        savedPosition = 0L
        updateVideoState()
        context?.let { context ->
            currentVideo?.catalogueName?.let { catalogueName ->
                val catalogId = currentVideo?.catalogueId.toString()
                val eventProperties = hashMapOf<String, Any>(
                    "PAGE_NAME" to "VIDEO_FEED",
                    "CATALOG_ID" to catalogId,
                    "CATALOG_NAME" to catalogueName
                )
                try {
                    val toolManager = AnalyticsTracker.getInstance(context)
                    toolManager.logEvent(eventName, toolManager.buildProperties(eventProperties), true)
                    val eventNameMap = hashMapOf("eventName" to eventName)
                    // The same event is sent again as a JSON name map and a JSON property map; a
                    // failure in either path is reported, not thrown.
                    logAnalyticsEvent(context, Gson().toJson(eventNameMap), Gson().toJson(eventProperties))
                } catch (e: Exception) {
                    AnalyticsErrorReporter.reportException(e)
                }
            }
        }
    }

    // Writes the current catalogue's name, price, rating and cover into three sets of views: the
    // overlay on the playing video, the error overlay and the end overlay. It also refreshes the
    // heart icon.
    fun setupCatalogDetails() {
        val catalogueName = currentVideo?.catalogueName ?: "-"
        // The price is formatted by the readable_amount string resource, even when it is null.
        val price = getString(R.string.readable_amount, currentVideo?.price)
        val ratingText: String
        // All nine rating views are shown or hidden together, so the three overlays always agree.
        if (currentVideo?.catalogueRating != null) {
            txt_catalog_rating.visibility = View.VISIBLE
            img_rating.visibility = View.VISIBLE
            txt_dot.visibility = View.VISIBLE
            tvProductRatingError.visibility = View.VISIBLE
            ivRatingError.visibility = View.VISIBLE
            txt_error_dot.visibility = View.VISIBLE
            tvProductRatingEnd.visibility = View.VISIBLE
            ivRatingVideoEnd.visibility = View.VISIBLE
            txt_video_end_dot.visibility = View.VISIBLE
            val rating = currentVideo?.catalogueRating
            // Rounds up to one decimal place: 4.21 becomes "4.3" and 4.0 becomes "4".
            val df = DecimalFormat("#.#")
            df.roundingMode = RoundingMode.CEILING
            ratingText = df.format(rating)
        } else {
            txt_catalog_rating.visibility = View.GONE
            img_rating.visibility = View.GONE
            txt_dot.visibility = View.GONE
            tvProductRatingError.visibility = View.GONE
            ivRatingError.visibility = View.GONE
            txt_error_dot.visibility = View.GONE
            tvProductRatingEnd.visibility = View.GONE
            ivRatingVideoEnd.visibility = View.GONE
            txt_video_end_dot.visibility = View.GONE
            ratingText = ""
        }

        txt_catalog_name.text = catalogueName
        txt_catalog_price.text = price
        txt_catalog_rating.text = ratingText
        Glide.with(activity!!)
            .load(currentVideo?.catalogueCoverImageUrl)
            .fitCenter()
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .into(img_catalog)

        tvCatalogNameError.text = catalogueName
        tvPriceVideoError.text = price
        tvProductRatingError.text = ratingText
        Glide.with(activity!!)
            .load(currentVideo?.catalogueCoverImageUrl)
            .fitCenter()
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .into(ivErrorCatalogCover)

        tvCatalogNameVideoEnd.text = catalogueName
        tvPriceVideoEnd.text = price
        tvProductRatingEnd.text = ratingText
        Glide.with(activity!!)
            .load(currentVideo?.catalogueCoverImageUrl)
            .fitCenter()
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .into(ivEndVideoCatalogCover)

        // An unknown wishlist state counts as false, but the icon is only changed when the state
        // is known.
        isWishListed = currentVideo?.catalogueWishListed ?: false
        currentVideo?.catalogueWishListed?.let {
            setWishListState(it)
        }
    }

    // Closes the current viewing with VIDEO_VIEW_COMPLETE and records the share. It stores the
    // chosen channel under SHARE_TYPE. Then, when the WEBSITELINKPREFRENCE preference is on, it
    // asks the ViewModel for a share link (passing that same true value); otherwise it shares the
    // catalogue at once.
    fun shareVideoCatalog(shareType: AppConfig.ShareChannel) {
        if (currentVideo != null) {
            trackVideoViewComplete()
            if (currentVideo?.catalogueName != null) {
                context?.let {
                    EventTracker(it).trackVideoCatalogShare(
                        currentVideo!!,
                        "Inside Video Feed",
                        shareType.value,
                        "REACT_BUTTON",
                        "",
                        "",
                        paymentMode
                    )
                }
            }
            AppPreferences.getInstance(context).putString("SHARE_TYPE", shareType.value)
            if (AppPreferences.getInstance(context).preferences.getBoolean("WEBSITELINKPREFRENCE", false)) {
                currentVideo?.catalogueId?.let { catalogId ->
                    viewModel.fetchShareLink(
                        AppPreferences.getInstance(context).preferences.getBoolean("WEBSITELINKPREFRENCE", false),
                        catalogId
                    )
                }
            } else {
                shareCurrentCatalog()
            }
        }
    }

    // Stops watch-percent polling and shows the error overlay. It zeroes bufferTime and starts the
    // 5 s countdown that moves to the next page. It also logs VIDEO_LOAD_FAILED for the current
    // catalogue.
    fun showVideoError() {
        cancelBufferCheck()
        rl_video_error_container?.visibility = View.VISIBLE
        bufferTime = 0L
        toggleNextVideoTimer(tvTimerText, progressBarErrorTimeRemaining, true)
        context?.let { context ->
            currentVideo?.catalogueName?.let { catalogueName ->
                val catalogId = currentVideo?.catalogueId.toString()
                val eventProperties = hashMapOf<String, Any>(
                    "PAGE_NAME" to "VIDEO_FEED",
                    "CATALOG_ID" to catalogId,
                    "CATALOG_NAME" to catalogueName
                )
                try {
                    val toolManager = AnalyticsTracker.getInstance(context)
                    toolManager.logEvent("VIDEO_LOAD_FAILED", toolManager.buildProperties(eventProperties), true)
                    val eventNameMap = hashMapOf("eventName" to "VIDEO_LOAD_FAILED")
                    logAnalyticsEvent(context, Gson().toJson(eventNameMap), Gson().toJson(eventProperties))
                } catch (e: Exception) {
                    AnalyticsErrorReporter.reportException(e)
                }
            }
        }
    }

    // Logs VIDEO_VIEWED with source page, catalogue, watch count and payment mode; when
    // currentVideo is null, as on the first call from initViews, the name and id are sent as the
    // text "null".
    override fun trackScreen() {
        try {
            storePrefs.sourcePage
            pageName = "VIDEO_FEED"
            trackingParams = HashMap()
            trackingParams["SOURCE_PAGE_NAME"] = storePrefs.sourcePage
            trackingParams["CATALOG_NAME"] = currentVideo?.catalogueName.toString()
            trackingParams["CATALOG_ID"] = currentVideo?.catalogueId.toString()
            trackingParams["NO_OF_TIMES_WATCHED"] = watchCount
            trackingParams["CATALOG_PAYMENT_MODE"] = paymentMode

            storePrefs.trackEventWithPage(
                "VIDEO_VIEWED",
                pageName,
                trackingParams
            )
            AnalyticsErrorReporter.screenName = pageName
            AnalyticsErrorReporter.subScreenName = subPageName
            storePrefs.setScreenName(pageName)
        } catch (e: Exception) {
            AnalyticsErrorReporter.reportException(e)
        }
    }

    // The component passed in must be a ViewModelFactoryComponent, or the cast throws.
    override fun injectDependencies(fragmentComponent: ModuleMarker) {
        (fragmentComponent as ViewModelFactoryComponent).inject(this)
    }

    // Wires LiveData from the ViewModel to the feed; the integer passed to each observer picks
    // which of its handlers that observer runs against this fragment.
    override fun observeViewModel() {
        super.observeViewModel()

        // Each emission is appended, not swapped in, so pages build up across fetches and keep the
        // indices they had.
        viewModel.videoCatalogList.observe(this, Observer { videoList ->
            this.videoList.addAll(videoList)

            mCustomPagerAdapter.mVideoCatalogResponseList = this.videoList
            mCustomPagerAdapter.notifyDataSetChanged()

            // Only the first usable batch creates the player; later batches add sources to the
            // existing ConcatenatingMediaSource so windows keep matching pages.
            if (player == null) {
                // Uses the first item of this batch; an empty first batch throws
                // IndexOutOfBoundsException here.
                currentVideo = videoList[0]

                // With a null or empty first stream URL, no player is made and the next batch
                // tries again with its own first item.
                currentVideo?.streamUrl?.let { url ->

                    if (url.isNotEmpty()) {

                        rl_video_ended_container?.visibility = View.GONE
                        rl_video_error_container?.visibility = View.GONE

                        // Adaptive selection picks the HLS variant from the measured bandwidth.
                        val trackSelectionFactory = AdaptiveTrackSelection.Factory(DefaultBandwidthMeter())
                        player = context?.let {
                            ExoPlayerFactory.newSimpleInstance(
                                it,
                                DefaultRenderersFactory(it),
                                DefaultTrackSelector(trackSelectionFactory)
                            )
                        }

                        // The video view and the control view share the one player.
                        video_player_view?.player = player
                        controls.player = player

                        mediaSource = ConcatenatingMediaSource()

                        // Walks the whole accumulated list, which on this path is what has been
                        // loaded so far, so window i matches page i.
                        for (video in this.videoList) {
                            val streamUri = Uri.parse(video.streamUrl)
                            mediaSource!!.addMediaSource(buildMediaSource(streamUri))
                        }

                        // Keeps the current position and state instead of resetting them when
                        // preparing.
                        player?.prepare(mediaSource!!, false, false)

                        // Starts with sound on, then seeks to savedPosition, attaches listeners
                        // and starts playback.
                        setVolumeState(OnOffState.ON)
                        updateVideoState()
                    }
                }
                // Runs even when no player was created, so the overlays still show the first
                // catalogue.
                setupCatalogDetails()
            } else {
                // Later batches only append sources; the pager was already refreshed above.
                for (video in videoList) {
                    val streamUri = Uri.parse(video.streamUrl)
                    mediaSource?.addMediaSource(buildMediaSource(streamUri))
                }
            }
        })

        viewModel.shareRequestCount.observe(this, VideoFeedResultObserver(0, this))
        viewModel.wishListed.observe(this, VideoFeedEventObserver(0, this))
        viewModel.error.observe(this, VideoFeedEventObserver(1, this))

        viewModel.message.observe(this, Observer<String> { message ->
            val dialog =
                MarginDialog(activity, activity, this@VideoFeedFragment)
            // Each message from the ViewModel is handed to a new MarginDialog through
            // broadcastShareError.
            dialog.broadcastShareError(message)
        })

        viewModel.buttonState.observe(this, VideoFeedResultObserver(1, this))
        viewModel.offset.observe(this, VideoFeedResultObserver(2, this))
    }

    // The order of steps matters: the handler and the listeners must exist before the first batch
    // can create the player, so the fetch is the last step.
    override fun initViews(view: View) {
        trackScreen()
        // Keeps the display on while the feed is in front.
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // The swipe hint is shown once per install: the flag is saved as soon as the animation
        // starts.
        val isDalmeDexShown =
            AppPreferences.getInstance(activity).preferences
                .getBoolean("SHOW_VIDEO_CATALOG_DOWN_ARROW_COACH_MARKS", false)
        if (!isDalmeDexShown) {
            img_swipe_down_animation.visibility = View.VISIBLE
            val target = DrawableImageViewTarget(img_swipe_down_animation)
            Glide.with(activity!!).load(R.raw.swipe_animation)
                .into(target)
            // Hint timer of 4 s with 1 s ticks, given this fragment.
            val timer = SwipeHintTimer(this, 4000L, 1000L)
            timer.start()
            AppPreferences.getInstance(activity).preferences.edit()
                .putBoolean("SHOW_VIDEO_CATALOG_DOWN_ARROW_COACH_MARKS", true).apply()

        }
        // Created on the thread that runs initViews; bufferCheckRunnable is posted here.
        handler = Handler()
        playerListener = PlayerEventHandler()
        analyticsListener = VideoAnalyticsListener()

        // The adapter gets the videoList reference itself, so later appends show up after
        // notifyDataSetChanged.
        mCustomPagerAdapter = CatalogPagerAdapter(childFragmentManager, viewLifecycleOwner.lifecycle)
        mCustomPagerAdapter.mVideoCatalogResponseList = videoList
        mCustomPagerAdapter.notifyDataSetChanged()

        vertical_viewpager2.adapter = mCustomPagerAdapter
        vertical_viewpager2.orientation = ViewPager2.ORIENTATION_VERTICAL

        vertical_viewpager2.registerOnPageChangeCallback(pageChangeCallback)

        // Each click listener carries an integer code that selects the action
        // VideoFeedClickListener runs on this fragment.
        txt_replay_text.setOnClickListener(VideoFeedClickListener(7, this))

        img_repeat_video.setOnClickListener(VideoFeedClickListener(8, this))

        ivTryAgain.setOnClickListener(VideoFeedClickListener(9, this))

        tvTryAgain.setOnClickListener(VideoFeedClickListener(10, this))

        exo_play_back__img_volume.setOnClickListener(VideoFeedClickListener(11, this))

        card_catalogue_cover.setOnClickListener(VideoFeedClickListener(12, this))

        txt_view_catalog.setOnClickListener(VideoFeedClickListener(13, this))

        txt_end_video_view_catalog.setOnClickListener(VideoFeedClickListener(14, this))

        txt_video_error_view_catalog.setOnClickListener(VideoFeedClickListener(15, this))

        img_back_arrow.setOnClickListener(VideoFeedClickListener(0, this))

        rl_wish_container.setOnClickListener(VideoFeedClickListener(1, this))

        rl_end__whats_app_container.setOnClickListener(VideoFeedClickListener(2, this))

        rl_whats_app_container.setOnClickListener(VideoFeedClickListener(3, this))

        rl_download_container.setOnClickListener(VideoFeedClickListener(4, this))

        rl_end__whats_app_container.setOnClickListener(VideoFeedClickListener(5, this))

        dummy_tail.setOnClickListener(VideoFeedClickListener(6, this))


        // Adds the seek bar listener to the control view's time bar; if that id is missing or is
        // not a DefaultTimeBar, the failure is logged and the feed works without it.
        try {
            (controls.findViewById<View>(R.id.exo_progress) as DefaultTimeBar).addListener(
                SeekBarListener(this)
            )
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance()
                .log("com.google.android.exoplayer2.ui.R.id.exo_progress does not exist. Most likely due to update in ExoPlayer ids. Update this id.")
        }

        // First fetch, starting from the catalogue the feed was opened with.
        viewModel.fetchVideoCatalogs(initialCatalogId, "down",true)
    }

    override fun onOrderPlaced(
        position: Int,
        productPosition: Int,
        catalogId: Long,
        isChecked: Boolean,
        catalogName: String,
        categoryName: String,
        subCategoryName: String,
        leafCategoryName: String,
        productId: String
    ) {

    }

    override fun onPaymentSubmitted(
        position: Int,
        catalogId: Long,
        productId: String,
        productPosition: Int,
        shareOption: Boolean?,
        shareType: Int,
        catalogName: String,
        categoryName: String,
        subCategoryName: String,
        leafCategoryName: String
    ) {
        // Shares only when a share option was supplied; the share click is logged either way.
        context?.let { context ->
            shareOption?.let {
                viewModel.shareCatalog(catalogId, it, shareType, context)
            }
        }

        context?.let {
            EventTracker(it).logShareClick(
                "REACT_RESELLER_FEED",
                shareType,
                "",
                "",
                "",
                currentVideo?.catalogueId.toString(),
                currentVideo?.catalogueName!!,
                productId
            )
        }
    }

    // Every stream URL is treated as an HLS playlist, loaded with a "StoreApp" user agent.
    fun buildMediaSource(streamUrl: Uri): MediaSource {
        return HlsMediaSource.Factory(
            DefaultDataSourceFactory(
                activity,
                Util.getUserAgent(activity!!, "StoreApp"),
                null
            )
        ).createMediaSource(streamUrl)
    }

    // Removes any pending watch-percent check from the handler.
    fun cancelBufferCheck() {
        handler?.removeCallbacks(bufferCheckRunnable)
    }

    // Handles focus changes. A gain resumes only after a transient pause, and only if the user has
    // not paused. A full loss pauses (when audioManager is set) and clears the flag, so a later
    // gain does not restart playback. A transient loss pauses and marks for resume. Other values,
    // such as ducking, are ignored.
    override fun onAudioFocusChange(focusChange: Int) {
        when (focusChange) {
            AudioManager.AUDIOFOCUS_GAIN -> {
                if (pausedByFocusLoss && !isUserPaused)
                    player?.setPlayWhenReady(true)
                pausedByFocusLoss = false
            }

            AudioManager.AUDIOFOCUS_LOSS -> {
                if (audioManager != null) {
                    // Gives up focus so the system stops sending changes for this request.
                    audioManager!!.abandonAudioFocus(this)
                    player?.setPlayWhenReady(false)
                }
                pausedByFocusLoss = false
            }

            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
               player?.setPlayWhenReady(false)
                pausedByFocusLoss = true
            }
        }
    }

    // Hides the error overlay and stops the next-video countdown, which also stops the buffer
    // timer.
    fun hideErrorView() {
        rl_video_error_container?.visibility = View.GONE
        toggleNextVideoTimer(tvTimerText, progressBarErrorTimeRemaining, false)
    }

    override fun onFeedItemSelected(selectedEntity: ResellerFeedEntity?, position: Int) {

    }

    fun shareCurrentCatalog() {
        context?.let { context ->
            currentVideo?.catalogueId?.let {
                    // Shares the current catalogue with option false and share type 1.
                    catalogId -> viewModel.shareCatalog(catalogId, false, 1, context)
            }
        }
    }

    override fun onCancel() {

    }

    // Pauses, gives up audio focus, then releases the player and sets it to null, so later
    // callbacks and resumes find no player.
    override fun onDestroy() {
        super.onDestroy()

        player?.setPlayWhenReady(false)

        val sdkVersion = Build.VERSION.SDK_INT
        // Player teardown and abandoning audio focus happen on every API level.
        run {
            audioManager?.abandonAudioFocus(this)
            if (player != null) {
                // The position is read before release, while the player can still report it.
                savedPosition = player!!.getCurrentPosition()
                player?.currentWindowIndex
                player?.stop()
                player?.release()
                // The player is released first; after that its reference is only used to detach
                // the listeners and is then dropped.
                playerListener?.let { player?.removeListener(it) }
                analyticsListener?.let { player?.removeAnalyticsListener(it) }
                player = null
            }

            // Cancels both countdowns so neither can advance the pager or show an error after
            // teardown.
            hideErrorView()
        }
    }

    override fun onPause() {
        super.onPause()
        // Pauses without releasing, so onResume can continue from the same spot.
        player?.setPlayWhenReady(false)
    }

    // Requests audio focus on Android O and newer, then restarts playback. The request uses media
    // usage and accepts delayed gain. A granted request plays unless the user paused. Below O no
    // request is made and the result stays null. Finally the first-load flag and the user pause
    // are cleared, the next-video countdown is cancelled, and playback starts regardless.
    override fun onResume() {
        super.onResume()

        activity?.let {
            audioManager = it.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            var result: Int? = null

            var audioAttributes: AudioAttributes? = null

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                audioAttributes = AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build()
            }

            if (audioAttributes != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val audioFocusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                        .setAudioAttributes(audioAttributes)
                        .setAcceptsDelayedFocusGain(true)
                        .setOnAudioFocusChangeListener(this)
                        .build()

                    result = audioManager?.requestAudioFocus(audioFocusRequest)
                }

                if (result != null) {
                    // Granted sets pausedByFocusLoss so a later gain can resume; a failed or
                    // delayed request sets it false.
                    pausedByFocusLoss = when (result) {
                        AudioManager.AUDIOFOCUS_REQUEST_FAILED -> false
                        AudioManager.AUDIOFOCUS_REQUEST_GRANTED -> {
                            if (!isUserPaused)
                                player?.setPlayWhenReady(true)
                            true
                        }
                        else -> false
                    }
                }
            }
        }

        hasSentFirstLoadEvent = false
        toggleNextVideoTimer(tvTimerText, progressBarErrorTimeRemaining, false)
        isUserPaused = false
        player?.setPlayWhenReady(true)
    }

    fun updateVideoState() {
        // Seeks to savedPosition inside the current window, attaches both listeners, then plays;
        // first player setup and replay both use it.
        player?.let { player?.seekTo(it.currentWindowIndex, savedPosition) }
        playerListener?.let { player?.addListener(it) }
        analyticsListener?.let { player?.addAnalyticsListener(it) }
        player?.setPlayWhenReady(true)
    }

    // The icon and player volume follow the state: ON gives full volume 1.0, OFF gives 0.0. The
    // state's name is reported as VIDEO_SOUND.
    fun setVolumeState(state: OnOffState) {
        volumeState = state
        if (state == OnOffState.ON) {
            exo_play_back__img_volume.setImageDrawable(
                activity?.let { fragmentActivity ->
                    ContextCompat.getDrawable(fragmentActivity, R.drawable.ic_white_volume_play)
                }
            )
            player?.volume = 1.0f
        } else if (state == OnOffState.OFF) {
            exo_play_back__img_volume.setImageDrawable(
                activity?.let { fragmentActivity ->
                    ContextCompat.getDrawable(fragmentActivity, R.drawable.ic_white_volume_mute)
                }
            )
            player?.volume = 0.0f
        }
    }

    // The wishlist result of the current catalogue (WishlistObserver): its analytics event, its
    // heart icon, and the broadcast that keeps the feeds' hearts in step.
    fun catalogWishlistedEvent(isWishListed: Boolean) {
        // Nothing is logged while detached or when no video is current.
        val context = context ?: return
        val video = currentVideo ?: return
        val notAvailable = getString(R.string.not_available)
        val catalogId = video.catalogueId.toString()
        val catalogName = video.catalogueName ?: notAvailable
        // Logs an add or a removal event with not_available for the category fields and VIDEO_FEED
        // as the page.
        if (isWishListed) {
            EventTracker(context).trackCatalogAddedToWishlist(catalogId, catalogName, notAvailable, notAvailable, notAvailable, "VIDEO_FEED", previousScreen,
                null, null, null, null, "", null, null, null, notAvailable, null, paymentMode)
        } else {
            EventTracker(context).trackWishlistRemoval(catalogId, catalogName, notAvailable, notAvailable, notAvailable, "VIDEO_FEED", previousScreen,
                null, null, "", null, null, null, notAvailable, null)
        }
    }

    // Changes only the heart icon.
    fun updateWishIcon(isWishListed: Boolean) = setWishListState(isWishListed)

    fun sendWishListedEvent(isWishListed: Boolean) {
        val context = context ?: return
        // Broadcasts inside the app with the catalogue id as text and the new state; with no
        // current video, the id is the text "null".
        LocalBroadcastManager.getInstance(context).sendBroadcast(
            Intent("EVENT_Catalog_Wishlist")
                .putExtra("catalogId", currentVideo?.catalogueId.toString())
                .putExtra("addedToWishList", isWishListed)
        )
    }

    // The margin to share the current catalogue with, before it is shared (WishlistObserver).
    fun showMarginEditDialog(isResellerCatalog: Boolean, catalogId: Long, price: Int, catalogName: String) {
        // The dialog needs a live activity; without one nothing is shown.
        val activity = activity ?: return
        val notAvailable = getString(R.string.not_available)
        // Opens the margin dialog with the repository's default margin percent, this fragment's
        // lifecycle and VIDEO_FEED as the page.
        MarginDialog(activity, activity, this).showMarginEditDialog(
            isResellerCatalog, R.layout.layout_customer_margin_dialog, price, catalogId, 0,
            viewModel.catalogsRepository.getDefaultMarginPercent(activity).toString(), lifecycle, catalogName,
            notAvailable, notAvailable, notAvailable, "VIDEO_FEED"
        )
    }

    fun setWishListState(isWishListed: Boolean) {
        // A red heart for wishlisted, a white one otherwise.
        val drawableId = if (isWishListed) R.drawable.ic_heart_red else R.drawable.ic_heart_white
        img_wish_list_icon.setImageDrawable(
            activity?.let { fragmentActivity ->
                AppCompatResources.getDrawable(fragmentActivity, drawableId)
            }
        )
    }

    fun openProductList(catalogId: Long) {
        val resultIntent = Intent()
        // RESULT_OK is set before finish so the calling screen receives it.
        activity?.setResult(Activity.RESULT_OK, resultIntent)
        activity?.startActivity(
            activity?.let {
                ProductListActivity.CatalogIntentFactory.createIntent(
                    it,
                    catalogId,
                    true
                )
            }
        )

        // The feed closes once the product list has been started.
        activity?.finish()
    }

    // Starts or stops a 40 s timer with 1 s ticks. Each tick counts a second of buffering. When
    // fewer than 5 whole seconds are left, about 35 s into one buffering spell, the load counts as
    // failed: showVideoError runs and the timer is dropped. Stopping it resets both counters.
    fun toggleBufferTimer(shouldStartTimer: Boolean) {

        // The timer is built only when none exists; calling start again on it restarts the full 40
        // s.
        if (bufferTimer == null) {
            bufferTimer = object : CountDownTimer(40000, 1000) {
                override fun onFinish() {
                    bufferTickCount = 0
                    firstLoadBufferTime = 0L
                }

                override fun onTick(millisUntilFinished: Long) {
                    Log.e(
                        "Buffer time",
                        (++bufferTime).toString()
                    )
                    firstLoadBufferTime++

                    // Buffering for too long counts as a failed load
                    if (millisUntilFinished / 1000 < 5) {
                        showVideoError()
                        bufferTimer?.cancel()
                        // Dropping the timer lets the next buffering build a fresh one.
                        bufferTimer = null
                        bufferTickCount = 0
                    }
                    bufferTickCount++
                }
            }
        }

        // STATE_BUFFERING starts it; READY, ended overlays and hideErrorView stop it.
        if (shouldStartTimer) {
            bufferTimer?.start()
        } else {
            bufferTimer?.cancel()
            bufferTimer = null
            bufferTickCount = 0
            firstLoadBufferTime = 0L
        }
    }

    // Drives the 5 s "Playing Next Video" countdown on the given text and bar. The views are bound
    // when the timer is built, so a call that finds a timer already running keeps the first
    // caller's views. When it finishes, it closes both overlays, stops the buffer timer and moves
    // the pager one page down.
    fun toggleNextVideoTimer(timerText: TextView?, progressBar: ProgressBar?, shouldStart: Boolean) {
        // Five steps, one per second of the countdown.
        progressBar?.max = 5

        progressBar?.progressDrawable = context?.let { context ->
            ContextCompat.getDrawable(context, R.drawable.blue_line_progress_bar)
        }

        if (endCountdownTimer == null) {
            endCountdownTimer = object : CountDownTimer(5000, 1000) {
                override fun onFinish() {
                    rl_video_error_container?.visibility = View.GONE
                    toggleBufferTimer(false)
                    endCountdownTimer = null

                    rl_video_ended_container?.visibility = View.GONE
                    rl_video_error_container?.visibility = View.GONE

                    // Move on to the next video
                    if (vertical_viewpager2 != null) {
                        // Advancing the page triggers onPageSelected, which seeks the player to
                        // the next window.
                        vertical_viewpager2.setCurrentItem(vertical_viewpager2.currentItem + 1)
                    }
                }

                override fun onTick(millisUntilFinished: Long) {
                    // With 3,000 ms left the text reads "3s" and the bar shows 2 of 5.
                    val newTime = 5 - (millisUntilFinished / 1000)
                    timerText?.text = "Playing Next Video in ${(millisUntilFinished / 1000)}s"

                    progressBar?.progress = newTime.toInt()
                }
            }
        }

        if (shouldStart) {
            endCountdownTimer?.start()
        } else {
            // Stopping also hides the error overlay and the buffer timer.
            rl_video_error_container?.visibility = View.GONE
            toggleBufferTimer(false)
            endCountdownTimer?.cancel()
            endCountdownTimer = null
        }
    }

    // Sends VIDEO_VIEW_COMPLETE with length, buffering figures, watch position, percentage and
    // sound state. It then zeroes bufferTime so the next video's count starts fresh. Swipes,
    // shares and the end-of-page path call it.
    fun trackVideoViewComplete() {
        try {
            Log.e("Analytics done", bufferTime.toString())
            pageName = "VIDEO_FEED"
            trackingParams = HashMap()
            trackingParams["SOURCE_PAGE_NAME"] = storePrefs.sourcePage
            trackingParams["CATALOG_NAME"] = currentVideo?.catalogueName.toString()
            trackingParams["CATALOG_ID"] = currentVideo?.catalogueId.toString()
            trackingParams["VIDEO_LENGTH"] = player?.duration
            trackingParams["BUFFER_TIME"] = bufferTime
            trackingParams["NUMBER_OF_TIMES_VIDEO_BUFFERED"] = bufferCount

            trackingParams["WATCH_TIME"] = player?.currentPosition

            trackingParams["PERCENTAGE_VIDEO_WATCHED"] = watchPercent

            trackingParams["VIDEO_QUALITY_PLAYED"] = ""
            // With no volume state chosen, sound is reported as ON.
            trackingParams["VIDEO_SOUND"] = volumeState?.name ?: "ON"
            trackingParams["NO_OF_TIMES_WATCHED"] = watchCount

            storePrefs.trackEventWithPage(
                "VIDEO_VIEW_COMPLETE",
                pageName,
                trackingParams
            )
            AnalyticsErrorReporter.screenName = pageName
            AnalyticsErrorReporter.subScreenName = subPageName
            storePrefs.setScreenName(pageName)
            bufferTime = 0
        } catch (e: Exception) {
            AnalyticsErrorReporter.reportException(e)
        }
    }

    // Only keeps the figures of a bandwidth sample whose event time has realtimeMs 0; the
    // first-load event divides them.
    inner class VideoAnalyticsListener : AnalyticsListener {
        override fun onBandwidthEstimate(
            eventTime: AnalyticsListener.EventTime,
            totalLoadTimeMs: Int,
            totalBytesLoaded: Long,
            bitrateEstimate: Long
        ) {
            if (eventTime.realtimeMs == 0L) {
                lastWindowIndex = totalLoadTimeMs
                positionInWindow = totalBytesLoaded
            }
        }

        override fun onPlayerStateChanged(
            eventTime: AnalyticsListener.EventTime,
            playWhenReady: Boolean,
            playbackState: Int
        ) {
        }
    }

    // Each callback does nothing once the fragment is detached or its activity is finishing.
    inner class PlayerEventHandler : Player.EventListener {
        /**
         * Playing starts the watch-percent polling. Stopping cancels it, except while buffering.
         */
        override fun onIsPlayingChanged(isPlaying: Boolean) {
            if (context != null && activity != null && !activity!!.isFinishing) {
                if (isPlaying) {
                    handler?.postDelayed(
                        bufferCheckRunnable,
                        100
                    )
                } else {
                    if (!isBuffering) {
                        cancelBufferCheck()
                    }
                }
            }
        }

        /**
         * Fires when the player moves position, such as a seek or a window change. If the window
         * is the same one already handled, it only stops polling. Otherwise it makes the new
         * window current, refreshes the overlays and schedules its end preview once.
         */
        override fun onPositionDiscontinuity(reason: Int) {
            if (context != null && activity != null && !activity!!.isFinishing) {
                cancelBufferCheck()

                // With no player, the comparison fails and index 0 is used.
                if (currentPageIndex == player?.currentWindowIndex) return

                currentPageIndex = player?.currentWindowIndex ?: 0
                currentVideo = videoList[currentPageIndex]

                setupCatalogDetails()

                if (watchedIndices.add(currentPageIndex)) {
                    scheduleEndPreview()
                }
            }
        }


        override fun onPlayerError(error: ExoPlaybackException) {
            if (context != null && activity != null && !activity!!.isFinishing) {
                // A playback error shows the error overlay and starts the countdown to the next
                // video.
                isPlaybackReady = false
                showVideoError()
            }
        }

        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            if (context == null || activity == null || activity!!.isFinishing) return
            when (playbackState) {
                Player.STATE_BUFFERING -> {
                    // Buffering counts a rebuffer, starts the 40 s failure timer, hides both
                    // overlays and shows the spinner.
                    bufferCount++
                    toggleBufferTimer(true)
                    rl_video_ended_container.visibility = View.GONE
                    rl_video_error_container.visibility = View.GONE
                    if (exo_player_progress != null) {
                        exo_player_progress.visibility = View.VISIBLE
                    }
                    isBuffering = true
                }

                Player.STATE_READY -> {
                    // Window 0 never gets a discontinuity when it starts, so its end preview is
                    // scheduled on the first READY instead.
                    if (watchedIndices.add(0)) {
                        scheduleEndPreview()
                    }
                    if (!hasSentFirstLoadEvent) {
                        // Bytes loaded per millisecond of the first bandwidth sample
                        val userBandwidth = if (lastWindowIndex != 0) positionInWindow / lastWindowIndex else -1L
                        try {
                            pageName = "VIDEO_FEED"
                            trackingParams = HashMap()
                            trackingParams["CATALOG_ID"] = currentVideo?.catalogueId.toString()
                            trackingParams["BUFFER_TIME"] = firstLoadBufferTime
                            trackingParams["USER_BANDWIDTH "] = userBandwidth
                            storePrefs.trackEventWithPage(
                                "VIDEO_BUFFER_TIME_ON_FIRST_LOAD",
                                pageName,
                                trackingParams
                            )
                        } catch (e: Exception) {
                            AnalyticsErrorReporter.reportException(e)
                        }
                        hasSentFirstLoadEvent = true
                    }
                    // Ready hides the overlays and the cover image, stops the buffer timer and
                    // hides the spinner.
                    isPlaybackReady = true
                    rl_video_ended_container.visibility = View.GONE
                    rl_video_error_container.visibility = View.GONE
                    img_player_cover_view.visibility = View.GONE
                    toggleBufferTimer(false)
                    isBuffering = false
                    if (exo_player_progress != null) {
                        exo_player_progress.visibility = View.GONE
                    }
                }

                // The end of a video shows the end overlay and starts the 5 s countdown to the
                // next page.
                Player.STATE_ENDED -> {
                    cancelBufferCheck()
                    rl_video_ended_container?.visibility = View.VISIBLE
                    bufferTime = 0L
                    toggleNextVideoTimer(tvTimerTextVideoEnd, progressBar_time_remaining, true)
                    cancelBufferCheck()
                    if (exo_player_progress != null) {
                        exo_player_progress.visibility = View.GONE
                    }
                }

                else -> {}
            }
        }

        // Shows the end screen 100 ms before the current video finishes
        fun scheduleEndPreview() {
            // Without a player, nothing is scheduled.
            val duration = player?.duration ?: return
            val showPreviewAt = duration - 100

            player?.let { exoPlayer ->
                exoPlayer.createMessage(object : PlayerMessage.Target {
                    override fun handleMessage(messageType: Int, payload: Any?) {
                        // Removing the index lets the preview be scheduled again when the video is
                        // shown later.
                        watchedIndices.remove(currentPageIndex)
                        player?.playWhenReady = false
                        rl_video_ended_container?.visibility = View.VISIBLE
                        bufferTime = 0L
                        toggleNextVideoTimer(tvTimerTextVideoEnd, progressBar_time_remaining, true)
                    }
                }).apply {
                    // The position applies within the window that is current when the message is
                    // sent.
                    setPosition(showPreviewAt)
                    // A handler built here delivers the message on this thread, not on the
                    // player's playback thread, so it can change views.
                    setHandler(Handler())
                }.send()
            }
        }

    }

}
