/*
 * Shows real customer images full screen in a ViewPager2, in one of two modes chosen by the
 * intent. In catalog mode a paged list of RealImage is shown and grows as the view model loads
 * more. In review mode a single Review is shown, with the product image first and the review
 * images after it. initViews reads the intent extras into the activity's fields and picks the
 * adapter. pageChangeListener then keeps pageIndex in step with the pager, asks for more images
 * near the end of the list and refreshes the text views. onBackPressed returns any images loaded
 * after launch and the current position to the caller.
 */
package com.o1.shop.ui.realImages

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.util.DisplayMetrics
import android.view.View

import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import app.catalog.data.CatalogRemoteSource
import app.di.ActivityComponent
import app.di.ViewModelComponent
import app.factory.logAnalyticsEvent
import app.gallery.images.RealImagesAdapter
import app.gallery.images.ReviewImagesAdapter
import app.ui.base.BaseActivity
import app.ui.realimages.RealImagesLoaderViewModel
import g.a.a.a.reviews.ui.ReviewStarsAdapter
import app.util.AnalyticsErrorReporter
import app.util.AnalyticsTracker
import app.util.DateAndTimeUtils
import app.util.ViewModelFactory
import app.ui.decor.Resource

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.o1.dash101.R
import com.o1.shop.utils.widget.ExpandableTextView
import com.ixneto.catalogProducts.CatalogProduct
import com.ixneto.catalogProducts.RealImage
import com.ixneto.catalogProducts.Review

import org.parceler.Parcels

import java.util.ArrayList
import java.util.HashMap

import kotlin.math.roundToInt

class RealImageActivity : BaseActivity<RealImagesLoaderViewModel>() {
    override fun getLayoutRes(): Int {
        return R.layout.activity_real_images
    }

    /**
     * Current pager position; in review mode page 0 is the product image, so review image n sits
     * at page n + 1.
     */
    var pageIndex = 0
    /**
     * Number of images present at launch; onBackPressed uses it to split off the images loaded
     * later.
     */
    var imageCount = 0
    /**
     * Total image count from the caller, shown as the denominator of the catalog-mode title.
     */
    var totalImageCount: Long = 0
    var catalogId: String? = null
    var catalogName: String? = null
    var review: Review? = null
    var catalogProduct: CatalogProduct? = null

    /**
     * Passed to RealImagesAdapter; observeViewModel appends each newly loaded page to this list
     * and then calls notifyDataSetChanged on the adapter.
     */
    var realImages : ArrayList<RealImage>? = null
    var realImageAdapter: RealImagesAdapter? = null
    var reviewImageAdapter: ReviewImagesAdapter? = null

    companion object {

        /**
         * Packs the extras that initViews reads back under the same keys; it never sets
         * REVIEW_REAL_IMAGES, so intents built here always open catalog mode.
         */
        fun createIntent(context: Context, catalogProduct: CatalogProduct?, catalogName: String?, catalogId: String?,
                         realImages: ArrayList<RealImage>, selection: Int? , imageCount: Long?) : Intent {
            val intent = Intent(context, RealImageActivity::class.java)
            intent.putExtra("real_images_preview", realImages)
            val bundle = Bundle()
            // The product is wrapped with Parceler so it can travel as a Parcelable; initViews
            // unwraps it with Parcels.unwrap.
            val parcel = Parcels.wrap(catalogProduct)
            bundle.putParcelable("CATALOG_PRODUCT_OBJECT",parcel)
            intent.putExtras(bundle)
            intent.putExtra("CATALOG_ID", catalogId)
            intent.putExtra("CATALOG_NAME", catalogName)
            intent.putExtra("REAL_IMAGE_COUNT", imageCount)
            // Leaving the selection out makes initViews fall back to -1.
            if(selection != null){
                intent.putExtra("real_images_selection", selection)
            }
            return intent
        }

        /**
         * Jumps from the product image to the first review image. pageIndex is set to 1 before the
         * pager moves, so when onPageSelected runs for position 1 its own swipe-event check fails,
         * and the event is sent once, here.
         */
        fun showSwipeToViewImages(activity: RealImageActivity) {
                activity.pageIndex = 1
                activity.findViewById<ViewPager2>(R.id.image_preview)
                        .setCurrentItem(activity.pageIndex)

                val productIdMap = hashMapOf<String, Any?>(
                        "PAGE_NAME" to "REAL_IMAGE_PAGE",
                        "PRODUCT_ID" to activity.review?.productId,
                        "PRODUCT_NAME" to activity.review?.productName
                )
                activity.trackEvent("SWIPE_TO_VIEW_REAL_IMAGES", productIdMap)
        }

        /**
         * Download events copy the source page and the price range from AnalyticsErrorReporter's
         * shared fields at the time of the click.
         */
        fun trackDownloadImage(activity: RealImageActivity, productId: Long?, productName: String?) {
                val map = hashMapOf<String, Any?>(
                        "PAGE_NAME" to "REAL_IMAGE_PAGE",
                        "SOURCE" to "REAL_IMAGE_PAGE",
                        "PRODUCT_ID" to productId,
                        "PRODUCT_NAME" to productName,
                        "SOURCE_PAGE_NAME" to AnalyticsErrorReporter.action,
                        "MIN_PRICE" to AnalyticsErrorReporter.minDistance,
                        "MAX_PRICE" to AnalyticsErrorReporter.maxDistance
                )
                activity.trackEvent("DOWNLOAD_IMAGE_CATALOG", map)
        }

    }

    /**
     * Builds RealImagesLoaderViewModel by hand from the application component's services; any null
     * dependency stops creation with a NullPointerException.
     */
    override fun injectComponent(activityComponent: ActivityComponent) {
        val component = activityComponent as ViewModelComponent
        val activityModule = component.activityModule
        val schedulerProvider = component.applicationComponent.schedulerProvider()
                ?: throw NullPointerException("Cannot return null from a non-@Nullable component method")
        val compositeDisposable = component.applicationComponent.compositeDisposable()
                ?: throw NullPointerException("Cannot return null from a non-@Nullable component method")
        val networkHelper = component.applicationComponent.networkHelper()
                ?: throw NullPointerException("Cannot return null from a non-@Nullable component method")
        val userRepository = component.applicationComponent.userRepository()
                ?: throw NullPointerException("Cannot return null from a non-@Nullable component method")
        val networkService = component.applicationComponent.networkService()
                ?: throw NullPointerException("Cannot return null from a non-@Nullable component method")
        val realImagesRepository = CatalogRemoteSource(networkService)
        val factory = ViewModelFactory(RealImagesLoaderViewModel::class) {
            RealImagesLoaderViewModel(schedulerProvider, compositeDisposable, networkHelper, userRepository,
                    realImagesRepository)
        }
        // The view model is scoped to the activity held in activityModule, so it survives
        // configuration changes together with that activity.
        viewModel = ViewModelProvider(activityModule.activity, factory).get(RealImagesLoaderViewModel::class.java)
    }

    override fun initViews(savedInstanceState: Bundle?) {

         val map  = HashMap<String, Any?>().apply {
             this["PAGE_NAME"] = "REAL_IMAGE_PAGE"
         }

        // A tracking failure is reported instead of thrown, so setup continues without the
        // page-view event.
        try {
            val tracker = AnalyticsTracker.getInstance(this)
            tracker.sendEvent("PAGE_VIEWED", tracker.buildEventProperties(map), true)
            val eventNameMap = hashMapOf("eventName" to "PAGE_VIEWED")
            logAnalyticsEvent(this, Gson().toJson(eventNameMap), Gson().toJson(map))

        } catch (e: Exception) {
            AnalyticsErrorReporter.reportException(e)
        }


        findViewById<AppCompatImageButton>(R.id.button_close).setOnClickListener(ActionClickListener(0,this@RealImageActivity))
        // pageChangeListener is registered before the adapter is set, so it also receives the
        // first selection made when the adapter or setCurrentItem is applied below.
        findViewById<ViewPager2>(R.id.image_preview).registerOnPageChangeCallback(pageChangeListener)
        // Set ViewPager height to 60% of the screen height
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        val layoutParams = findViewById<ViewPager2>(R.id.image_preview).layoutParams
        // The pager is 60% of the display height; for example, 2000 pixels gives 1200.
        layoutParams.height = (displayMetrics.heightPixels * 0.6).roundToInt()

        // Four pages are kept alive on each side of the current one, which limits reloading of
        // images while swiping.
        findViewById<ViewPager2>(R.id.image_preview).offscreenPageLimit = 4
        // The as? cast leaves realImages null when the extra is missing, and a null list means
        // catalog mode shows no images.
        realImages = intent.getSerializableExtra("real_images_preview") as? ArrayList<RealImage>
        catalogProduct = Parcels.unwrap<Any>(intent.extras?.getParcelable<Parcelable>("CATALOG_PRODUCT_OBJECT")) as CatalogProduct?
        catalogId = intent.getStringExtra("CATALOG_ID")
        catalogName = intent.getStringExtra("CATALOG_NAME")
        totalImageCount = intent?.getLongExtra("REAL_IMAGE_COUNT", 0L) ?: 0L
        // Without a selection extra, pageIndex starts at -1.
        pageIndex = intent.getIntExtra("real_images_selection", -1)
        review = intent.getParcelableExtra("REVIEW_REAL_IMAGES")
        // The launch count prefers the catalog list, then the review's image list, then 0.
        imageCount = realImages?.size  ?: review?.reviewImageUrl?.size ?: 0

        // Review mode. The lambda parameter is the review, not the realImages field; the product
        // image is put in front so that pager page n ≥ 1 shows reviewImageUrl[n - 1].
        review?.let {realImages ->
            //Add the product image also for the recycler view adapter
            val reviewImages= arrayListOf(realImages.productImageUrl).apply {
                addAll(realImages.reviewImageUrl ?:emptyList())
            }

            reviewImageAdapter = ReviewImagesAdapter(reviewImages)
            findViewById<ViewPager2>(R.id.image_preview).adapter = reviewImageAdapter
            updateViewVisibility(pageIndex)
            updateReviewView()
        } ?: run {
            // The title is 1-based; for example, pageIndex 2 with 40 total gives position 3 of 40.
            findViewById<AppCompatTextView>(R.id.screen_title).text = getString(R.string.catalog_reviews_real_image_title , pageIndex + 1, totalImageCount)
            realImages?.let {catalogRealImages ->
                realImageAdapter = RealImagesAdapter(catalogRealImages)
                findViewById<ViewPager2>(R.id.image_preview).adapter = realImageAdapter
                // The pager only jumps when a positive selection was passed, since page 0 is
                // already where it starts.
                if(pageIndex > 0 && imageCount > 0){
                    findViewById<ViewPager2>(R.id.image_preview).setCurrentItem(pageIndex)
                }
                // call for Next realImages
                if(pageIndex + 5 >= realImages!!.size) {
                    viewModel.loadRealImages(query = catalogId,pageIndex = realImages?.size)
                }
                updateViewVisibility(pageIndex)
                updateImageView(pageIndex)
            }
        }
        // Download and share are wired last, after the mode fields their listener reads have been
        // set.
        findViewById<ConstraintLayout>(R.id.button_download).setOnClickListener(ActionClickListener(1,this@RealImageActivity))
        findViewById<ConstraintLayout>(R.id.button_to_whatsapp).setOnClickListener(ActionClickListener(2,this@RealImageActivity))

    }



    override fun observeViewModel() {
        super.observeViewModel()

        // Only successful results that have data are appended; a success with null data throws.
        viewModel.albumsLiveData.observe(this, Observer {
            val result = it as Resource<List<RealImage>>?

            if (result != null && result.isSuccess && result.hasData) {
                realImages?.addAll(result.data ?: throw NullPointerException())
                realImageAdapter?.notifyDataSetChanged()
            }
        })
    }

    /*
     * On the product review page the first page only shows the product image.
     * A swipe or a tap on the swipe button moves the pager to the review images.
     */


    fun updateViewVisibility(index: Int){
        // The product-image page of review mode shows the product name and the swipe button, and
        // hides the review details and action buttons. Every other page, and all of catalog mode,
        // uses the else branch.
        if(index==0 && review !=null){
            findViewById<AppCompatTextView>(R.id.reviews_catalog_name).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.catalog_review_layout).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.button_swipe_to_real_images).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.button_actions_real_image).visibility = View.GONE
        }else{
            findViewById<ConstraintLayout>(R.id.catalog_review_layout).visibility = View.VISIBLE
            findViewById<AppCompatTextView>(R.id.reviews_catalog_name).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.button_swipe_to_real_images).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.button_actions_real_image).visibility = View.VISIBLE
        }

    }

    /**
     * Fills the review texts from the single Review; the title counts review images only, so page
     * 2 with 3 review images shows 2 of 3.
     */
    fun updateReviewView() {
        review?.let {review ->
            if(pageIndex > 0){
                findViewById<AppCompatTextView>(R.id.screen_title).text = getString(R.string.catalog_reviews_real_image_title , pageIndex , review.reviewImageUrl!!.size)

                findViewById<AppCompatTextView>(R.id.reviewer_name).text =
                        if(review.reviewerName.isNotEmpty()) review.reviewerName else getString(R.string.reviews_reviewer_name)

                findViewById<RecyclerView>(R.id.review_rating).adapter = ReviewStarsAdapter(review.reviewRating)

                // A missing review time hides the label, while formatRelativeDate is still called
                // with 0.
                findViewById<AppCompatTextView>(R.id.review_time).visibility =
                        if(review.reviewTime != null) View.VISIBLE else View.GONE
                findViewById<AppCompatTextView>(R.id.review_time).text = DateAndTimeUtils.formatRelativeDate(review.reviewTime ?: 0L)

                // The comment view is only updated when a comment exists, so a null comment keeps
                // whatever text it held before.
                review.reviewComment?.let {
                    findViewById<ExpandableTextView>(R.id.review_comment).setupExpandable(it, false)
                }

                // setCurrentItem keeps the pager on pageIndex when this method is reached from
                // initViews.
                findViewById<ViewPager2>(R.id.image_preview).setCurrentItem(pageIndex)

            }else{
                findViewById<AppCompatTextView>(R.id.screen_title).text = getString(R.string.reviews_image_preview_activity_title)

                findViewById<AppCompatTextView>(R.id.reviews_catalog_name).text = review.productName

                // INVISIBLE rather than GONE keeps the button's space in the layout when the
                // review has no images.
                findViewById<ConstraintLayout>(R.id.button_swipe_to_real_images).visibility =
                        if(review.reviewImageUrl == null || review.reviewImageUrl!!.isEmpty()) View.INVISIBLE
                        else View.VISIBLE
                // A new GestureTouchListener is attached each time page 0 is shown, replacing the
                // previous one.
                findViewById<ConstraintLayout>(R.id.button_swipe_to_real_images).setOnTouchListener(GestureTouchListener(context = this@RealImageActivity, activity = this, review = review))
            }

        }
    }

    /**
     * Out-of-range indexes, including the default -1, leave the views unchanged. The title and
     * setCurrentItem read the pageIndex field rather than index; both callers pass pageIndex.
     */
    fun updateImageView(index: Int){
        if (realImages?.size != null && index >= 0 && index < realImages!!.size) {
            val image = realImages!![index]
            findViewById<AppCompatTextView>(R.id.screen_title).text = getString(R.string.catalog_reviews_real_image_title , pageIndex + 1, totalImageCount)

            findViewById<AppCompatTextView>(R.id.reviewer_name).text =
                    if(image.reviewerName != null &&  image.reviewerName!!.isNotEmpty()) image.reviewerName else getString(R.string.reviews_reviewer_name)

            findViewById<RecyclerView>(R.id.review_rating).adapter = ReviewStarsAdapter(image.reviewRating ?: 0)

            findViewById<AppCompatTextView>(R.id.review_time).visibility =
                    if(image.time != null) View.VISIBLE else View.GONE
            findViewById<AppCompatTextView>(R.id.review_time).text = DateAndTimeUtils.formatRelativeDate(image.time ?: 0L)

            // A null or blank comment hides the comment view.
            findViewById<ExpandableTextView>(R.id.review_comment).visibility =
                    if(image.reviewComment == null || image.reviewComment!!.isBlank()) View.GONE else View.VISIBLE

            image.reviewComment?.let {
                findViewById<ExpandableTextView>(R.id.review_comment).setupExpandable(it, false)
            }

            findViewById<ViewPager2>(R.id.image_preview).setCurrentItem(pageIndex)
        }
    }

    /**
     * Sends an analytics event and reports any failure instead of throwing, so tracking cannot
     * interrupt page changes.
     */
    fun trackEvent(eventName: String, map: HashMap<String, Any?>) {
        try {
            val tracker = AnalyticsTracker.getInstance(this)
            tracker.sendEvent(eventName, tracker.buildEventProperties(map), true)
        } catch (e: Exception) {
            AnalyticsErrorReporter.reportException(e)
        }
    }

    /**
     * A cleared session closes the screen through onBackPressed, so the caller still gets the
     * result intent.
     */
    override fun onSessionCleared() {
        onBackPressed()
    }

    /**
     * Returns only the images loaded after launch. For example, imageCount 10 and a list of 25
     * returns items 10 to 24. They are copied into a new ArrayList so the extra holds its own
     * Serializable list.
     */
    override fun onBackPressed() {
        val intent = Intent()
        realImages?.let {
            if(imageCount < it.size){
                intent.putExtra("real_images_preview", ArrayList(it.subList(imageCount, it.size)))
            }
        }

        // In review mode this position includes the product-image page at 0.
        intent.putExtra("real_images_selection", findViewById<ViewPager2>(R.id.image_preview).currentItem)
        setResult(Activity.RESULT_OK, intent)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The page-view event is sent once at creation as well as when the app returns from the
        // background.
        onReturnFromBackground()
    }

    /**
     * Reports a PAGE_VIEWED event for the image on the current page, or for the review's product
     * when there is no catalog image.
     */
    override fun onReturnFromBackground() {

        try {
            var map = mapOf<String, Any?>()
            // With pageIndex -1 or past the end, get throws; the catch records the exception to
            // Crashlytics and no event is sent.
            val product = realImages?.get(pageIndex)

            var feedEntity: Any? = null

            product?.let {
                map = mapOf("PRODUCT_ID" to it.id, "PRODUCT_NAME" to it.name)
                feedEntity = map
            } ?: run {
                review?.let { review ->
                    map = mapOf("PRODUCT_ID" to review.productId, "PRODUCT_NAME" to review.productName)
                    feedEntity = map
                }
            }

            if (feedEntity == null) {
                map = emptyMap()
            }

            // The presence of a review decides the reported source page, independent of which
            // branch filled the map.
            val source = if (review != null)  "PRODUCT_REVIEW_PAGE" else "REACT_RESELLER_FEED_INSIDE_CATALOG"
            val mutableMap = hashMapOf<String, Any?>(
                    "PAGE_NAME" to "REAL_IMAGE_PAGE",
                    "SOURCE" to source
            )
            mutableMap.putAll(map)
            analytics.sendEvent("PAGE_VIEWED", analytics.buildEventProperties(mutableMap), true)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }

    }

    /**
     * Drives all page-dependent state: it updates pageIndex, loads more catalog images and
     * refreshes the views for the selected page.
     */
    private val pageChangeListener = object :  ViewPager2.OnPageChangeCallback() {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            // Do Nothing
        }

        override fun onPageSelected(position: Int) {
            // The swipe event is sent only on a move from the product page 0 to page 1, so it must
            // be checked before pageIndex is overwritten below.
            if(pageIndex == 0 && position == 1){
                val productIdMap = hashMapOf<String, Any?>(
                        "PAGE_NAME" to "REAL_IMAGE_PAGE",
                        "PRODUCT_ID" to review?.productId,
                        "PRODUCT_NAME" to review?.productName
                )
                trackEvent("SWIPE_TO_VIEW_REAL_IMAGES", productIdMap)
            }
            pageIndex = position
            // call for Next realImages
            if(review == null && realImages != null && position + 5 >= realImages!!.size) {
                viewModel.loadRealImages(query = catalogId,pageIndex = realImages?.size)
            }
            updateViewVisibility(pageIndex)
            // Review mode and catalog mode fill the same views from different sources.
            if(review != null){
                updateReviewView()
            }else{
                updateImageView(pageIndex)
            }
        }

        override fun onPageScrollStateChanged(state: Int) {
            // Do Nothing
        }
    }
}
