/*
 * Runs the screen where a user rates one ordered product with up to five stars, optional reasons,
 * a written review and photos, all sent as one feedback request with the photos as multipart
 * parts. injectComponent must run before initViews, which reads the intent extras, binds the
 * views, draws the starting rating and starts the feedback-detail and reasons loads.
 * observeViewModel fills the screen from ratingDetail and hands submitStatus and completeStatus to
 * FeedbackStatusObserver, which calls openSuccessScreen on success. The click listener, the star
 * logic and the gallery result all write ratingValue, selectedReasonIds and uploadImageList, which
 * the submit click reads to build the request.
 */
package com.o1.shop.ui.ratingOrderDetail

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.di.ActivityComponent
import app.di.ViewModelComponent
import app.factory.ProviderFactories
import app.factory.StreamProvider
import app.factory.compressSelectedImage
import app.factory.logAnalyticsEvent
import app.ui.base.BaseActivity
import app.order.dialog.MarginDialog
import app.core.main.ui.ratingorder.FeedbackDetailError
import app.core.main.ui.ratingorder.FeedbackDetailSuccess
import app.ratingorderdetail.RatingOrderDetailAdapter as RatingOrderDetailRepository
import app.core.main.ui.ratingorder.RatingOrderDetailView
import app.ratingorderdetail.RatingOrderDetailViewModel
import app.core.main.ui.ratingorder.ReasonsAdapter
import app.core.main.ui.ratingorder.ReasonsError
import app.core.main.ui.ratingorder.ReasonsSuccess
import app.util.AnalyticsErrorReporter
import app.util.AnalyticsTracker
import app.util.AppPreferences
import app.util.ViewModelFactory
import app.ui.decor.Resource
import app.util.AppUtils
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.o1.dash101.R
import com.o1.shop.ui.gallery.TelroTiaActivity
import com.o1.shop.ui.rateOrderSuccess.RateOrderSuccessActivity
import com.o1.shop.ui.view.CustomTextView
import com.melvevia.client.remote.request.SubmitFeedbackRequest
import com.melvevia.client.remote.response.RatingOrderDetailResponse
import dagger.internal.Preconditions
import kotlinx.android.synthetic.main.activity_rating_order_detail.*
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import unnamed.ReasonsObserver
import java.io.File
import java.net.URL

/**
 * Implements RatingOrderDetailView so the reasons adapter, given this activity in initViews, can
 * report ticked reasons through onReasonChecked.
 */
class RatingOrderDetailActivity :
    BaseActivity<RatingOrderDetailViewModel>(), RatingOrderDetailView {

    /**
     * Both this and reasonsAdapter are created in injectComponent and read in initViews; reading
     * either earlier throws UninitializedPropertyAccessException.
     */
    lateinit var linearLayoutManager: LinearLayoutManager

    lateinit var reasonsAdapter: ReasonsAdapter

    /**
     * Taken from the SUB_PRODUCT_ID extra, or from preferences when IS_FROM_SUCCESS is set; it
     * keys the feedback-detail load and submitFeedback.
     */
    private var subProductId: Long = 0
    /**
     * Public JVM field, written from the intent or preferences; here it is only passed on through
     * openSuccessScreen.
     */
    @JvmField
    var productOrderId: Long = 0
    /**
     * Current star rating: 0 means none, and the submit click refuses it; updateStarRating sets
     * values 1 to 5.
     */
    private var ratingValue: Long = 0

    private lateinit var ivThumbnail: ImageView
    private lateinit var tvProductName: TextView
    private lateinit var edtWriteReview: EditText
    private lateinit var tvReviewComment: TextView
    private lateinit var tvLableReasons: TextView
    private lateinit var tvDeliveryDate: TextView
    private lateinit var ctvUploadRealImage: CustomTextView

    private lateinit var ctvSubmit: CustomTextView

    private lateinit var ivStar1: ImageView
    private lateinit var ivStar2: ImageView
    private lateinit var ivStar3: ImageView
    private lateinit var ivStar4: ImageView
    private lateinit var ivStar5: ImageView

    private lateinit var llAddReview: ViewGroup
    private lateinit var llYourReview: ViewGroup
    private lateinit var llRvReasons: ViewGroup

    /**
     * Reasons already given for this order, filled from ratingDetail; a non-empty list makes the
     * screen observe reasonsWithStatus instead of reasons.
     */
    @JvmField
    val ratingReasons: ArrayList<String> = arrayListOf()

    /**
     * Compared against RATE_PRODUCT (stars can be changed and submit starts enabled),
     * COMPLETE_FEEDBACK (submit label) and VIEW_FEEDBACK (back skips the discard dialog).
     */
    private var feedbackType = ""

    /**
     * One flag per star: true means the next tap on that star selects it, false means it was the
     * star tapped last. After tapping star N, every flag for stars 2 to 5 other than N is true, so
     * only a second tap on the same star in a row steps the rating down, and a third tap brings it
     * back: tapping 3 three times gives 3, 2, 3. Star 1 gives rating 1 in both branches, so taps
     * never bring the rating to 0.
     */
    private var canSelectStar1 = true
    private var canSelectStar2 = true
    private var canSelectStar3 = true
    private var canSelectStar4 = true
    private var canSelectStar5 = true

    /**
     * Reason ids as strings of adapter position plus one, sent as they are in
     * SubmitFeedbackRequest.
     */
    @JvmField
    val selectedReasonIds: ArrayList<String> = arrayListOf()

    /**
     * Holds both images already on the server (URIs built from ratingDetail URLs) and gallery
     * picks; the submit click uploads only entries not starting with https.
     */
    private val uploadImageList: ArrayList<Uri> = arrayListOf()

    /**
     * Set from ratingDetail and passed to the success screen; empty until that load arrives.
     */
    var productImageUrl: String = ""
    private var productName: String = ""

    /**
     * Request codes matched in onActivityResult: 12 marks a gallery pick, 403 a return from the
     * success screen.
     */
    private val GALLERY_REQUEST_CODE = 12
    /**
     * Result code that, coming back from the success screen, makes this activity finish with the
     * same code.
     */
    private val RESULT_CODE_DONE = 13
    private val SUCCESS_REQUEST_CODE = 403

    override fun getLayoutRes(): Int {
        return R.layout.activity_rating_order_detail
    }

    /**
     * Casts the component to ViewModelComponent, so any other ActivityComponent throws
     * ClassCastException. Pulls its dependencies from the parent, wraps networkService in
     * RatingOrderDetailRepository and hands everything to the view model factory through
     * StreamProvider.
     */
    override fun injectComponent(activityComponent: ActivityComponent) {
        (activityComponent as ViewModelComponent).let {
            val schedulerProvider = it.parent.schedulerProvider()
            // Fails with a NullPointerException carrying this message if the component returns
            // null, before any view model is built.
            Preconditions.checkNotNull(schedulerProvider, "Cannot return null from a non-@Nullable component method")
            val compositeDisposable = it.parent.compositeDisposable()
            Preconditions.checkNotNull(compositeDisposable, "Cannot return null from a non-@Nullable component method")
            val networkErrorMapper = it.parent.networkErrorMapper()
            Preconditions.checkNotNull(networkErrorMapper, "Cannot return null from a non-@Nullable component method")
            val networkService = it.parent.networkService()
            Preconditions.checkNotNull(networkService, "Cannot return null from a non-@Nullable component method")
            val repository = RatingOrderDetailRepository(networkService)
            val userRepository = it.parent.userRepository()
            Preconditions.checkNotNull(userRepository, "Cannot return null from a non-@Nullable component method")

            // Scoped to the activity, so a recreated activity gets the stored view model back and
            // the factory runs only when none exists yet; reasons already loaded then survive, and
            // initViews skips reloading them.
            viewModel = ViewModelProvider(
                it.activityModule.activity,
                ViewModelFactory(
                    RatingOrderDetailViewModel::class,
                    StreamProvider(
                        schedulerProvider,
                        compositeDisposable,
                        networkErrorMapper,
                        repository,
                        userRepository
                    )
                )
            ).get(RatingOrderDetailViewModel::class.java)

            linearLayoutManager = ProviderFactories.provideLinearLayoutManager(it.activityModule)
            // Starts with an empty list and is tied to the activity lifecycle.
            reasonsAdapter = ReasonsAdapter(it.activityModule.activity.lifecycle, ArrayList())
        }
    }

    /**
     * Reads the launch extras, binds views and listeners, draws the starting rating and starts the
     * two network loads. It uses viewModel, reasonsAdapter and linearLayoutManager, so
     * injectComponent has to have run first.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        setSupportActionBar(app_toolbar)
        app_toolbar.run {
            title = intent.getStringExtra("product_name")
        }
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }
        // Missing long extras fall back to DEFAULT_ID, which is 0.
        subProductId = intent.getLongExtra("SUB_PRODUCT_ID", DEFAULT_ID)
        productOrderId = intent.getLongExtra("product_order_id", DEFAULT_ID)
        // product_name and FEEDBACK_TYPE are required: a missing extra throws NullPointerException
        // at the !!.
        productName = intent.getStringExtra("product_name")!!
        feedbackType = intent.getStringExtra("FEEDBACK_TYPE")!!

        llAddReview = findViewById(R.id.llAddReview)
        llYourReview = findViewById(R.id.llYourReview)
        llRvReasons = findViewById(R.id.layoutRvReason)
        ivThumbnail = findViewById(R.id.ivThumbnailImage)
        tvProductName = findViewById(R.id.tvProductName)
        tvReviewComment = findViewById(R.id.tvReviewComment)
        tvLableReasons = findViewById(R.id.tvLableReasons)
        tvDeliveryDate = findViewById(R.id.tvDeliveryDate)

        edtWriteReview = findViewById(R.id.edtWriteReview)

        // The cursor stays hidden until the first tap on the field, which the click listener
        // handles.
        edtWriteReview.isCursorVisible = false
        edtWriteReview.setOnClickListener(clickListener)

        ctvUploadRealImage = findViewById(R.id.ctvUploadRealImage)
        ctvUploadRealImage.setOnClickListener(clickListener)

        ctvSubmit = findViewById(R.id.ctvSubmit)
        ctvSubmit.setOnClickListener(clickListener)

        ivStar1 = findViewById(R.id.ivStar1)
        ivStar1.setOnClickListener(clickListener)

        ivStar2 = findViewById(R.id.ivStar2)
        ivStar2.setOnClickListener(clickListener)

        ivStar3 = findViewById(R.id.ivStar3)
        ivStar3.setOnClickListener(clickListener)

        ivStar4 = findViewById(R.id.ivStar4)
        ivStar4.setOnClickListener(clickListener)

        ivStar5 = findViewById(R.id.ivStar5)
        ivStar5.setOnClickListener(clickListener)

        // The delivery date is hidden on this screen in every case.
        tvDeliveryDate.visibility = View.GONE
        AppUtils.setDrawableAt(ctvUploadRealImage, R.drawable.ic_camera, this, 0)

        // Every star starts empty, so a RATING_VALUE of 0, for which updateStarRating draws
        // nothing, leaves five empty stars.
        ivStar1.setImageDrawable(AppUtils.getCompatDrawable(R.drawable.ic_star_border, this))
        ivStar2.setImageDrawable(AppUtils.getCompatDrawable(R.drawable.ic_star_border, this))
        ivStar3.setImageDrawable(AppUtils.getCompatDrawable(R.drawable.ic_star_border, this))
        ivStar4.setImageDrawable(AppUtils.getCompatDrawable(R.drawable.ic_star_border, this))
        ivStar5.setImageDrawable(AppUtils.getCompatDrawable(R.drawable.ic_star_border, this))

        ratingValue = intent.getLongExtra("RATING_VALUE", DEFAULT_ID)
        // Drawn from the extra: a RATING_VALUE of 3 finds canSelectStar3 true, sets ratingValue to
        // 3, fills three stars and shows the reasons list.
        updateStarRating(ratingValue)
        // Lets the adapter report ticks back through onReasonChecked.
        reasonsAdapter.view = this

        // In RATE_PRODUCT mode submit is enabled from the start; in other modes it waits for
        // typing, a ticked reason or an image.
        if (feedbackType.equals("RATE_PRODUCT")) {
            enableSubmitButton()
        }

        rvReasons.apply {
            layoutManager = linearLayoutManager
            adapter = reasonsAdapter
            // Checks on each scroll whether the last reason is on screen; see
            // ReasonsScrollListener.
            addOnScrollListener(ReasonsScrollListener(this, this@RatingOrderDetailActivity))
        }

        edtWriteReview.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Enables submit when the change added, replaced or removed text.
                if (before > 0 || count > 0) {
                    enableSubmitButton()
                }
            }

            override fun afterTextChanged(editable: Editable?) {
            }
        })

        // Restart after the success screen: opens the gallery at once and replaces the ids, rating
        // and type with the values openSuccessScreen saved. The stars above were drawn from the
        // intent; the saved rating is drawn when the gallery returns, since onActivityResult
        // redraws ratingValue in RATE_PRODUCT mode. This block stays before the loads below so
        // they use the restored subProductId.
        if (intent.getBooleanExtra("IS_FROM_SUCCESS", false)) {
            openImageGallery()
            subProductId = AppPreferences.getInstance(this).sharedPreferences.getLong("SUB_PRODUCT_ID", 0L)
            ratingValue = AppPreferences.getInstance(this).sharedPreferences.getLong("RATING_VALUE", 0L)
            feedbackType = AppPreferences.getInstance(this).sharedPreferences.getString("FEEDBACK_TYPE", "")!!
            productOrderId = AppPreferences.getInstance(this).sharedPreferences.getLong("product_order_id", 0L)
        }

        // Shows the progress bar through the isLoading observer.
        viewModel.isLoading.postValue(true)
        // Both loads run only when reasons has no value yet and the network is up, so a view model
        // kept across recreation with reasons already loaded is not asked again, and with no
        // network nothing is requested. The work is subscribed on the io scheduler, and the
        // disposable is kept in the view model's compositeDisposable.
        if (viewModel.reasons.value == null && viewModel.isNetworkConnected()) {

            viewModel.compositeDisposable.add(
                viewModel.repository.networkService.getOrderFeedbackDetail(subProductId)
                    .subscribeOn(viewModel.appSchedulers.ioScheduler)
                    .subscribe(
                        FeedbackDetailSuccess(viewModel),
                        FeedbackDetailError(viewModel)
                    )
            )
        }

        // Same guard as the detail load above, for the list of selectable reasons.
        if (viewModel.reasons.value == null && viewModel.isNetworkConnected()) {
            viewModel.compositeDisposable.add(
                viewModel.repository.networkService.getReasons()
                    .subscribeOn(viewModel.appSchedulers.ioScheduler)
                    .subscribe(
                        ReasonsSuccess(viewModel),
                        ReasonsError(viewModel)
                    )
            )
        }

        if (feedbackType.equals("COMPLETE_FEEDBACK")) {
            ctvSubmit.text = getString(R.string.complete_feedback)
        }

        // A starting rating of 4 or 5 hides the reasons, matching updateStarRating, which shows
        // them only for ratings of 3 or less.
        if (ratingValue > 3) {
            llRvReasons.visibility = View.GONE
        }
    }

    /**
     * Registers this screen's observers after those of the base class; each is tied to this
     * activity's lifecycle.
     */
    override fun observeViewModel() {
        super.observeViewModel()
        viewModel.isLoading.observe(this, Observer {
            it?.run {
                pbLoadingProgress.visibility =
                        if (it) View.VISIBLE else View.GONE
            }
        })

        // Fills the product header, the review area and the image row from the loaded detail, then
        // picks which reasons source to observe. A null resource or null data skips the filling
        // but still runs the reasons choice below.
        viewModel.ratingDetail.observe(this, object : Observer<Resource<RatingOrderDetailResponse>> {
            override fun onChanged(resource: Resource<RatingOrderDetailResponse>?) {
                resource?.run {
                    data?.let { orderDetail ->
                        productImageUrl = orderDetail.productImageUrl

                        orderDetail.productName = data.productName

                        Glide.with(this@RatingOrderDetailActivity).load(data.productImageUrl)
                            .into(ivThumbnail)
                        tvProductName.text = data.productName

                        // An existing review replaces the input box with the saved text; the
                        // submit click then sends tvReviewComment instead of what is typed.
                        if (!data.reviewComment.isNullOrBlank()) {
                            llAddReview.visibility = View.GONE
                            llYourReview.visibility = View.VISIBLE
                            tvReviewComment.text = data.reviewComment
                            orderDetail.reviewComment = data.reviewComment
                        } else {
                            llAddReview.visibility = View.VISIBLE
                            llYourReview.visibility = View.GONE
                        }
                        ratingReasons.addAll(data.reasonsForRating)

                        for (imageUrl in data.imageUrls) {
                            // Each URL goes through URL and URI parsing, so a malformed string
                            // throws here; entries starting with https are skipped by the upload
                            // loop in the submit click.
                            uploadImageList.add(Uri.parse(URL(imageUrl).toURI().toString()))
                        }
                        // Server images are shown without delete buttons.
                        showSelectedImages(uploadImageList, false)
                    }
                }

                // Existing reasons relabel the section and observe reasonsWithStatus with index 0;
                // otherwise the plain reasons list is observed with index 1.
                if (ratingReasons.size > 0) {
                    tvLableReasons.text = getString(R.string.your_reasons)
                    viewModel.reasonsWithStatus.observe(
                        this@RatingOrderDetailActivity,
                        ReasonsObserver<Any>(0, this@RatingOrderDetailActivity)
                    )
                } else {
                    viewModel.reasons.observe(
                        this@RatingOrderDetailActivity,
                        ReasonsObserver<Any>(1, this@RatingOrderDetailActivity)
                    )
                }
            }
        })


        // Submit and complete replies share one handler: a status of success opens the success
        // screen, anything else shows a toast.
        viewModel.submitStatus.observe(
            this,
            FeedbackStatusObserver<JsonObject>(0, this)
        )

        viewModel.completeStatus.observe(
            this,
            FeedbackStatusObserver<JsonObject>(1, this)
        )

    }

    /**
     * One listener for every clickable view here, dispatched by view id; inside it, this is the
     * activity, which the analytics calls use as context.
     */
    private val clickListener = View.OnClickListener {
        when (it.id) {
            // The first tap on the review field makes it editable with a blue border and records
            // an analytics event.
            R.id.edtWriteReview -> {

                edtWriteReview.isFocusable = true
                edtWriteReview.isCursorVisible = true
                edtWriteReview.setBackgroundResource(R.drawable.border_blue)

                val attributes = HashMap<String, Any>()
                attributes["ACTION_NAME"] = "WHOLESALER_RATING_ITEM_FEEDBACK_STATE_BUTTON"
                attributes["ACTION_TYPE"] = "FEEDBACK_REVIEW_PARAGRAPH"
                // Analytics exceptions are reported rather than thrown, so they do not escape the
                // click.
                try {
                    val analyticsTracker = AnalyticsTracker.getInstance(this)
                    val properties = analyticsTracker.buildEventProperties(attributes)
                    analyticsTracker.sendEvent(
                        "USER_PERFORMED_ACTION",
                        properties, true
                    )

                    val eventNameMap = hashMapOf("eventName" to "USER_PERFORMED_ACTION")
                    // Receives two JSON strings: {"eventName":"USER_PERFORMED_ACTION"} and the
                    // attributes map serialized the same way.
                    logAnalyticsEvent(
                        this,
                        Gson().toJson(eventNameMap),
                        Gson().toJson(attributes)
                    )

                } catch (e: Exception) {
                    AnalyticsErrorReporter.reportException(e)
                }
            }

            // Star taps pass 1 to 5 to onStarSelected, which ignores them outside RATE_PRODUCT.
            R.id.ivStar1 -> {
                onStarSelected(1)
            }
            R.id.ivStar2 -> {
                onStarSelected(2)
            }
            R.id.ivStar3 -> {
                onStarSelected(3)
            }
            R.id.ivStar4 -> {
                onStarSelected(4)
            }
            R.id.ivStar5 -> {
                onStarSelected(5)
            }

            R.id.ctvUploadRealImage -> {
                openImageGallery()
            }

            // Delete buttons pass their slot, 0 to 4; removeSelectedImage maps slots to list
            // indexes.
            R.id.ivDeleteImage1 -> {
                removeSelectedImage(0)
            }
            R.id.ivDeleteImage2 -> {
                removeSelectedImage(1)
            }
            R.id.ivDeleteImage3 -> {
                removeSelectedImage(2)
            }
            R.id.ivDeleteImage4 -> {
                removeSelectedImage(3)
            }
            R.id.ivDeleteImage5 -> {
                removeSelectedImage(4)
            }

            // Needs a rating above 0. The saved review, when shown, wins over the typed text, and
            // the reasons go as selectedReasonIds.
            R.id.ctvSubmit -> {

                if (ratingValue > 0) {
                    val comment: String
                    if (tvReviewComment.text.isNullOrBlank()) {
                        comment = edtWriteReview.text.toString()
                    } else {
                        comment = tvReviewComment.text.toString()
                    }

                    val submitFeedBackRequest = SubmitFeedbackRequest(
                        comment,
                        ratingValue,
                        selectedReasonIds
                    )
                    // Only local images become parts. The part name uses the index in the whole
                    // list, so a list of one https image then one gallery image yields a single
                    // part named photo1.
                    if (uploadImageList.size > 0) {
                        val bodyMultiPart: ArrayList<MultipartBody.Part> = arrayListOf()
                        for (i in 0..uploadImageList.size - 1) {
                            // Images already on the server are not uploaded again
                            if (!uploadImageList[i].toString().startsWith("https")) {
                                // Each local image is compressed first, and the compressed file is
                                // what gets sent, typed image/jpg.
                                val compressedImage =
                                    compressSelectedImage(uploadImageList[i].toString(), this)

                                val file = File(compressedImage)
                                val fileBody = RequestBody.create(MediaType.parse("image/jpg"), file)
                                val bodyImage = MultipartBody.Part.createFormData(
                                    "photo${i}",
                                    file.name, fileBody
                                )
                                bodyMultiPart.add(bodyImage)
                            }
                        }
                        // When every image is already on the server, the part list is empty but is
                        // still passed, not null.
                        viewModel.submitFeedback(
                            subProductId,
                            submitFeedBackRequest,
                            bodyMultiPart
                        )
                    } else {
                        // With no images at all, null is passed for the parts.
                        viewModel.submitFeedback(subProductId, submitFeedBackRequest, null)
                    }
                } else {
                    Toast.makeText(
                        applicationContext,
                        "Rating should be greater than 1.",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            // The add tile in the image row also opens the gallery.
            R.id.llAddImage -> {
                openImageGallery()
            }
        }
    }

    /**
     * Called by FeedbackStatusObserver after a successful reply. It first saves the ids, rating
     * and type under the same keys initViews reads when IS_FROM_SUCCESS is set, then starts the
     * success screen and finishes this activity.
     */
    fun openSuccessScreen() {
        AppPreferences.getInstance(this).sharedPreferences.edit()
            .putLong("SUB_PRODUCT_ID", subProductId).apply()
        AppPreferences.getInstance(this).sharedPreferences.edit()
            .putLong("RATING_VALUE", ratingValue).apply()
        AppPreferences.getInstance(this).putString("FEEDBACK_TYPE", feedbackType)
        AppPreferences.getInstance(this).sharedPreferences.edit()
            .putLong("product_order_id", productOrderId).apply()

        val intent = Intent(this, RateOrderSuccessActivity::class.java)
        intent.putExtra("SUB_PRODUCT_ID", subProductId)
        intent.putExtra("RATING_VALUE", ratingValue)
        // ALL_IMAGES_UPLOADED is true only with exactly five images, the most the image row lays
        // out; NUMBER_IMAGE_SELECTED carries the count.
        intent.putExtra("ALL_IMAGES_UPLOADED", uploadImageList.size == 5)
        intent.putExtra("FEEDBACK_TYPE", feedbackType)
        intent.putExtra("product_image_url", productImageUrl)
        intent.putExtra("NUMBER_IMAGE_SELECTED", uploadImageList.size)
        intent.putExtra("product_name", productName)
        intent.putExtra("product_order_id", productOrderId)
        startActivityForResult(intent, SUCCESS_REQUEST_CODE)
        finish()
    }

    /**
     * Star taps change the rating only in RATE_PRODUCT mode; other modes keep the rating drawn at
     * start.
     */
    private fun onStarSelected(selectedRating: Long) {
        if (feedbackType.equals("RATE_PRODUCT")) {
            updateStarRating(selectedRating)
            enableSubmitButton()
        }
    }

    /**
     * Enables submit and gives it the blue background; called on star, reason, text and image
     * events.
     */
    private fun enableSubmitButton() {
        ctvSubmit.isEnabled = true


        ctvSubmit.setBackgroundResource(R.drawable.button_blue_background)
    }

    /**
     * Tints all stars, then draws the chosen count. Tapping the same star twice runs the else
     * branch, which drops the rating by one: rating 3 tapped again gives 2 and two filled
     * stars.
     */
    private fun updateStarRating(starCount: Long) {

        // All five stars get the same tint before the drawables change, so the tint does not
        // depend on the rating.
        ivStar1.setColorFilter(
            ContextCompat.getColor(
                this,
                R.color.bright_blue
            )
        );
        ivStar2.setColorFilter(
            ContextCompat.getColor(
                this,
                R.color.bright_blue
            )
        );
        ivStar3.setColorFilter(
            ContextCompat.getColor(
                this,
                R.color.bright_blue
            )
        );
        ivStar4.setColorFilter(
            ContextCompat.getColor(
                this,
                R.color.bright_blue
            )
        );
        ivStar5.setColorFilter(
            ContextCompat.getColor(
                this,
                R.color.bright_blue
            )
        );

        // Values outside 1 to 5, including 0, match no branch: the stars are only tinted and
        // ratingValue is unchanged. In every branch the reasons list is visible exactly when the
        // new rating is 3 or less; star 5 tapped twice gives 4 and keeps it hidden, while star 4
        // tapped twice gives 3 and shows it.
        when (starCount.toInt()) {
            1 -> {
                if (canSelectStar1) {
                    ratingValue = 1
                    canSelectStar1 = false
                    canSelectStar2 = true
                    canSelectStar3 = true
                    canSelectStar4 = true
                    canSelectStar5 = true
                    llRvReasons.visibility = View.VISIBLE
                    setStarImage(ivStar1, R.drawable.ic_star_selected)
                    setStarImage(ivStar2, R.drawable.ic_star_border)
                    setStarImage(ivStar3, R.drawable.ic_star_border)
                    setStarImage(ivStar4, R.drawable.ic_star_border)
                    setStarImage(ivStar5, R.drawable.ic_star_border)

                } else {
                    ratingValue = 1
                    canSelectStar1 = true
                    llRvReasons.visibility = View.VISIBLE
                    setStarImage(ivStar1, R.drawable.ic_star_selected)
                    setStarImage(ivStar2, R.drawable.ic_star_border)
                    setStarImage(ivStar3, R.drawable.ic_star_border)
                    setStarImage(ivStar4, R.drawable.ic_star_border)
                    setStarImage(ivStar5, R.drawable.ic_star_border)
                }
            }

            2 -> {
                if (canSelectStar2) {
                    ratingValue = 2
                    canSelectStar2 = false
                    canSelectStar3 = true
                    canSelectStar4 = true
                    canSelectStar5 = true
                    llRvReasons.visibility = View.VISIBLE
                    setStarImage(ivStar1, R.drawable.ic_star_selected)
                    setStarImage(ivStar2, R.drawable.ic_star_selected)
                    setStarImage(ivStar3, R.drawable.ic_star_border)
                    setStarImage(ivStar4, R.drawable.ic_star_border)
                    setStarImage(ivStar5, R.drawable.ic_star_border)
                } else {
                    ratingValue = 1
                    canSelectStar2 = true
                    llRvReasons.visibility = View.VISIBLE
                    setStarImage(ivStar1, R.drawable.ic_star_selected)
                    setStarImage(ivStar2, R.drawable.ic_star_border)
                    setStarImage(ivStar3, R.drawable.ic_star_border)
                    setStarImage(ivStar4, R.drawable.ic_star_border)
                    setStarImage(ivStar5, R.drawable.ic_star_border)
                }
            }

            3 -> {
                if (canSelectStar3) {
                    ratingValue = 3
                    canSelectStar2 = true
                    canSelectStar3 = false
                    canSelectStar4 = true
                    canSelectStar5 = true
                    llRvReasons.visibility = View.VISIBLE
                    setStarImage(ivStar1, R.drawable.ic_star_selected)
                    setStarImage(ivStar2, R.drawable.ic_star_selected)
                    setStarImage(ivStar3, R.drawable.ic_star_selected)
                    setStarImage(ivStar4, R.drawable.ic_star_border)
                    setStarImage(ivStar5, R.drawable.ic_star_border)
                } else {
                    ratingValue = 2
                    canSelectStar3 = true
                    llRvReasons.visibility = View.VISIBLE
                    setStarImage(ivStar1, R.drawable.ic_star_selected)
                    setStarImage(ivStar2, R.drawable.ic_star_selected)
                    setStarImage(ivStar3, R.drawable.ic_star_border)
                    setStarImage(ivStar4, R.drawable.ic_star_border)
                    setStarImage(ivStar5, R.drawable.ic_star_border)
                }
            }

            4 -> {
                if (canSelectStar4) {

                    ratingValue = 4
                    canSelectStar2 = true
                    canSelectStar3 = true
                    canSelectStar4 = false
                    canSelectStar5 = true
                    llRvReasons.visibility = View.GONE
                    setStarImage(ivStar1, R.drawable.ic_star_selected)
                    setStarImage(ivStar2, R.drawable.ic_star_selected)
                    setStarImage(ivStar3, R.drawable.ic_star_selected)
                    setStarImage(ivStar4, R.drawable.ic_star_selected)
                    setStarImage(ivStar5, R.drawable.ic_star_border)
                } else {
                    ratingValue = 3
                    canSelectStar4 = true
                    llRvReasons.visibility = View.VISIBLE
                    setStarImage(ivStar1, R.drawable.ic_star_selected)
                    setStarImage(ivStar2, R.drawable.ic_star_selected)
                    setStarImage(ivStar3, R.drawable.ic_star_selected)
                    setStarImage(ivStar4, R.drawable.ic_star_border)
                    setStarImage(ivStar5, R.drawable.ic_star_border)
                }
            }

            5 -> {
                if (canSelectStar5) {

                    ratingValue = 5
                    canSelectStar2 = true
                    canSelectStar3 = true
                    canSelectStar4 = true
                    canSelectStar5 = false
                    llRvReasons.visibility = View.GONE
                    setStarImage(ivStar1, R.drawable.ic_star_selected)
                    setStarImage(ivStar2, R.drawable.ic_star_selected)
                    setStarImage(ivStar3, R.drawable.ic_star_selected)
                    setStarImage(ivStar4, R.drawable.ic_star_selected)
                    setStarImage(ivStar5, R.drawable.ic_star_selected)
                } else {
                    ratingValue = 4
                    canSelectStar5 = true
                    llRvReasons.visibility = View.GONE
                    setStarImage(ivStar1, R.drawable.ic_star_selected)
                    setStarImage(ivStar2, R.drawable.ic_star_selected)
                    setStarImage(ivStar3, R.drawable.ic_star_selected)
                    setStarImage(ivStar4, R.drawable.ic_star_selected)
                    setStarImage(ivStar5, R.drawable.ic_star_border)
                }
            }
        }
    }

    /**
     * Uses the drawable as its own placeholder, so the star shows the new state at once while
     * Glide finishes the request.
     */
    private fun setStarImage(star: ImageView, selectedStar: Int) {
        val placeHolder = AppUtils.getCompatDrawable(selectedStar, this)
        Glide.with(this).load(placeHolder).placeholder(placeHolder).into(star)
    }

    /**
     * pos is the adapter position, stored as pos plus one: ticking rows 0 and 2 gives ["1", "3"],
     * and unticking row 2 leaves ["1"]. Unticking removes the first matching id. Submit is enabled
     * on any tick, and on an untick only while some id remains.
     */
    override fun onReasonChecked(pos: Int, status: Boolean) {

        if (status) {
            selectedReasonIds.add((pos + 1).toString())
        } else {
            selectedReasonIds.remove((pos + 1).toString())
        }
        if (status || selectedReasonIds.size > 0) {
            enableSubmitButton()
        }
    }

    /**
     * Loads any Uri, local or https, into the given view with Glide.
     */
    fun loadImage(imageUri: Uri, imageView: ImageView) {
        Glide.with(this).load(imageUri).into(imageView)
    }

    /**
     * Follows the slots showSelectedImages uses: with three images the third sits in slot 4, so
     * delete button pos 3 removes index 2; with four images slots 1, 2, 4 and 5 hold indexes 0 to
     * 3, so pos 3 maps to 2 and pos 4 to 3. With five, slot and index match. An empty list removes
     * nothing, but the row is still redrawn.
     */
    private fun removeSelectedImage(pos: Int) {
        var listPos = pos
        if (uploadImageList.size > 0) {
            // Delete buttons keep their slot, so map them back to the shortened list
            if (pos == 3 && (uploadImageList.size == 3 || uploadImageList.size == 4)) {
                listPos = 2
            } else if (pos == 4 && uploadImageList.size == 4) {
                listPos = 3
            }
            uploadImageList.removeAt(listPos)

        }
        // Redraws with delete buttons shown, even for images that came from the server.
        showSelectedImages(uploadImageList, true)
    }

    /**
     * Lays out the image row by count: 1 uses slot 1; 2 uses slots 1 and 2; 3 uses 1, 2 and 4 with
     * the second row shown; 4 uses 1, 2, 4 and 5; 5 fills all five and hides the add tile. Slot 3
     * is used only at five. Delete buttons are shown or hidden all together, and listeners are
     * attached only to used slots. An empty list brings back the upload prompt.
     */
    private fun showSelectedImages(imageUris: List<Uri>, showDeleteButtons: Boolean) {
        var imageUri: Uri
        if (imageUris.size > 0) {
            findViewById<ViewGroup>(R.id.layoutUploadRealImage).visibility = View.GONE
            findViewById<ViewGroup>(R.id.layoutRealImageSelector).visibility = View.VISIBLE
            if (!showDeleteButtons) {
                findViewById<ImageView>(R.id.ivDeleteImage1).visibility =
                    View.GONE
                findViewById<ImageView>(R.id.ivDeleteImage2).visibility =
                    View.GONE
                findViewById<ImageView>(R.id.ivDeleteImage3).visibility =
                    View.GONE
                findViewById<ImageView>(R.id.ivDeleteImage4).visibility =
                    View.GONE
                findViewById<ImageView>(R.id.ivDeleteImage5).visibility =
                    View.GONE
            } else {
                findViewById<ImageView>(R.id.ivDeleteImage1).visibility =
                    View.VISIBLE
                findViewById<ImageView>(R.id.ivDeleteImage2).visibility =
                    View.VISIBLE
                findViewById<ImageView>(R.id.ivDeleteImage3).visibility =
                    View.VISIBLE
                findViewById<ImageView>(R.id.ivDeleteImage4).visibility =
                    View.VISIBLE
                findViewById<ImageView>(R.id.ivDeleteImage5).visibility =
                    View.VISIBLE
            }

            // A count above five matches no branch, so the slots keep what they last showed.
            when (imageUris.size) {
                1 -> {
                    findViewById<ViewGroup>(R.id.llAddImage).visibility = View.VISIBLE
                    findViewById<ViewGroup>(R.id.llAddImage).setOnClickListener(clickListener)
                    imageUri = imageUris[0]
                    loadImage(imageUri, findViewById(R.id.ivUploaded1))

                    findViewById<ViewGroup>(R.id.rlUploaded2).visibility = View.GONE
                    findViewById<ViewGroup>(R.id.rlUploaded3).visibility = View.GONE
                    findViewById<ViewGroup>(R.id.llSecondRow).visibility = View.GONE
                    findViewById<ImageView>(R.id.ivDeleteImage1).setOnClickListener(clickListener)
                }
                2 -> {
                    findViewById<ViewGroup>(R.id.llAddImage).visibility = View.VISIBLE
                    findViewById<ViewGroup>(R.id.llAddImage).setOnClickListener(clickListener)
                    imageUri = imageUris[0]
                    loadImage(imageUri, findViewById(R.id.ivUploaded1))

                    imageUri = imageUris[1]
                    loadImage(imageUri, findViewById(R.id.ivUploaded2))
                    findViewById<ViewGroup>(R.id.rlUploaded1).visibility = View.VISIBLE
                    findViewById<ViewGroup>(R.id.rlUploaded2).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.ivDeleteImage1).setOnClickListener(clickListener)
                    findViewById<ImageView>(R.id.ivDeleteImage2).setOnClickListener(clickListener)
                    findViewById<ViewGroup>(R.id.rlUploaded3).visibility = View.GONE
                    findViewById<ViewGroup>(R.id.llSecondRow).visibility = View.GONE
                }
                3 -> {
                    findViewById<ViewGroup>(R.id.llAddImage).visibility = View.VISIBLE
                    findViewById<ViewGroup>(R.id.llAddImage).setOnClickListener(clickListener)
                    findViewById<ViewGroup>(R.id.llSecondRow).visibility = View.VISIBLE
                    imageUri = imageUris[0]
                    loadImage(imageUri, findViewById(R.id.ivUploaded1))

                    imageUri = imageUris[1]
                    loadImage(imageUri, findViewById(R.id.ivUploaded2))
                    findViewById<ViewGroup>(R.id.rlUploaded1).visibility = View.VISIBLE
                    findViewById<ViewGroup>(R.id.rlUploaded2).visibility = View.VISIBLE
                    findViewById<ViewGroup>(R.id.rlUploaded3).visibility = View.GONE

                    imageUri = imageUris[2]
                    loadImage(imageUri, findViewById(R.id.ivUploaded4))
                    findViewById<ViewGroup>(R.id.rlUploaded4).visibility = View.VISIBLE
                    findViewById<ViewGroup>(R.id.rlUploaded5).visibility = View.GONE

                    findViewById<ImageView>(R.id.ivDeleteImage1).setOnClickListener(clickListener)
                    findViewById<ImageView>(R.id.ivDeleteImage2).setOnClickListener(clickListener)
                    findViewById<ImageView>(R.id.ivDeleteImage4).setOnClickListener(clickListener)
                }
                4 -> {
                    findViewById<ViewGroup>(R.id.llAddImage).visibility = View.VISIBLE
                    findViewById<ViewGroup>(R.id.llAddImage).setOnClickListener(clickListener)
                    imageUri = imageUris[0]
                    loadImage(imageUri, findViewById(R.id.ivUploaded1))

                    imageUri = imageUris[1]
                    loadImage(imageUri, findViewById(R.id.ivUploaded2))

                    imageUri = imageUris[2]
                    loadImage(imageUri, findViewById(R.id.ivUploaded4))

                    imageUri = imageUris[3]
                    loadImage(imageUri, findViewById(R.id.ivUploaded5))
                    findViewById<ViewGroup>(R.id.rlUploaded1).visibility = View.VISIBLE
                    findViewById<ViewGroup>(R.id.rlUploaded2).visibility = View.VISIBLE
                    findViewById<ViewGroup>(R.id.rlUploaded4).visibility = View.VISIBLE
                    findViewById<ViewGroup>(R.id.rlUploaded5).visibility = View.VISIBLE
                    findViewById<ViewGroup>(R.id.rlUploaded3).visibility = View.GONE

                    findViewById<ImageView>(R.id.ivDeleteImage1).setOnClickListener(clickListener)
                    findViewById<ImageView>(R.id.ivDeleteImage2).setOnClickListener(clickListener)
                    findViewById<ImageView>(R.id.ivDeleteImage4).setOnClickListener(clickListener)

                    findViewById<ImageView>(R.id.ivDeleteImage5).setOnClickListener(clickListener)
                }
                5 -> {
                    findViewById<ViewGroup>(R.id.llAddImage).visibility = View.GONE
                    val ivUploaded1 = findViewById<ImageView>(R.id.ivUploaded1)
                    imageUri = imageUris[0]
                    loadImage(imageUri, ivUploaded1)
                    findViewById<ViewGroup>(R.id.rlUploaded1).visibility = View.VISIBLE

                    val ivUploaded2 = findViewById<ImageView>(R.id.ivUploaded2)
                    imageUri = imageUris[1]
                    loadImage(imageUri, ivUploaded2)
                    findViewById<ViewGroup>(R.id.rlUploaded2).visibility = View.VISIBLE

                    val ivUploaded3 = findViewById<ImageView>(R.id.ivUploaded3)
                    imageUri = imageUris[2]
                    loadImage(imageUri, ivUploaded3)
                    findViewById<ViewGroup>(R.id.rlUploaded3).visibility = View.VISIBLE

                    val ivUploaded4 = findViewById<ImageView>(R.id.ivUploaded4)
                    imageUri = imageUris[3]
                    loadImage(imageUri, ivUploaded4)
                    findViewById<ViewGroup>(R.id.rlUploaded4).visibility = View.VISIBLE

                    val ivUploaded5 = findViewById<ImageView>(R.id.ivUploaded5)
                    imageUri = imageUris[4]
                    loadImage(imageUri, ivUploaded5)
                    findViewById<ViewGroup>(R.id.rlUploaded5).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.ivDeleteImage1).setOnClickListener(clickListener)
                    findViewById<ImageView>(R.id.ivDeleteImage2).setOnClickListener(clickListener)
                    findViewById<ImageView>(R.id.ivDeleteImage3).setOnClickListener(clickListener)
                    findViewById<ImageView>(R.id.ivDeleteImage4).setOnClickListener(clickListener)
                    findViewById<ImageView>(R.id.ivDeleteImage5).setOnClickListener(clickListener)
                }
            }
        } else {
            findViewById<ViewGroup>(R.id.layoutUploadRealImage).visibility = View.VISIBLE
            findViewById<ViewGroup>(R.id.layoutRealImageSelector).visibility = View.GONE
        }
    }

    /**
     * Asks TelroTiaActivity for one image, clearing its static isFromProfile flag before it
     * starts; the pick comes back in onActivityResult under GALLERY_REQUEST_CODE.
     */
    private fun openImageGallery() {
        val intent = Intent(this, TelroTiaActivity::class.java)
        intent.putExtra("selection_type", "single_selection_image")
        TelroTiaActivity.isFromProfile = false

        startActivityForResult(intent, GALLERY_REQUEST_CODE)
    }

    /**
     * Redraws the current rating first, so stars and submit state come back after any returning
     * activity, not only the gallery.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The rating is read before the flags are reset, so the redraw uses the value held when
        // the activity returned.
        val selectedRating = ratingValue
        if (feedbackType.equals("RATE_PRODUCT")) {
            // Clears the re-tap state so the current rating is redrawn rather than toggled off.
            canSelectStar1 = true
            canSelectStar2 = true
            canSelectStar3 = true
            canSelectStar4 = true
            canSelectStar5 = true
            updateStarRating(selectedRating)
            enableSubmitButton()
        }
        // Images already in the list enable submit whatever came back.
        if (uploadImageList.size > 0) {
            enableSubmitButton()
        }

        // A successful pick appends its Uri; a result intent without a data Uri throws
        // NullPointerException at the !!, while a null intent adds nothing.
        if (requestCode == GALLERY_REQUEST_CODE && resultCode == RESULT_OK) {

            data?.run {
                uploadImageList.add(data.data!!)
            }
            if (uploadImageList.size > 0) {
                enableSubmitButton()
            }

            showSelectedImages(uploadImageList, true)
        } else if (requestCode == SUCCESS_REQUEST_CODE) {
            if (resultCode == RESULT_CODE_DONE) {
                setResult(RESULT_CODE_DONE)
                finish()
            }
        }
    }

    /**
     * Counts reasons, images and review text as unsaved input; images loaded from the server count
     * too. With input and any type but VIEW_FEEDBACK the discard dialog is shown instead of
     * finishing; in every other case the activity finishes.
     */
    override fun onBackPressed() {
        if (selectedReasonIds.size > 0 || uploadImageList.size > 0 || !edtWriteReview.text.toString().equals("")) {
            if (!feedbackType.equals("VIEW_FEEDBACK")) {
                MarginDialog(
                    getString(R.string.discard_review),
                    getString(R.string.discard_content),
                    this, this, 2, "DISCARD", "CANCEL"
                ).buildCommonDialog()
            } else {
                finish()
            }
        } else {
            finish()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar home arrow goes through the same discard check as the back button.
        if (android.R.id.home == item.itemId) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * On return from background, records a page view with these fixed names and sets the error
     * reporter's current action; failures are reported, not thrown.
     */
    override fun onReturnFromBackground() {
        try {

            pageName = "REACT_RATE_YOUR_ORDERS"
            pendingParams = HashMap<String, Any>()
            pendingParams["SUB_PAGE_NAME"] = "REACT_ALL_WHOLESALERS_FEED"

            analytics.trackPageView(
                "REACT_RESELLER_FEED",
                pendingParams,
                "REACT_ALL_WHOLESALERS_FEED"

            )

            AnalyticsErrorReporter.action = pageName

        } catch (e: Exception) {
            AnalyticsErrorReporter.reportException(e)
        }
    }

    override fun onSessionCleared() {

    }

    companion object {
        /**
         * Fallback for long extras that are missing.
         */
        const val DEFAULT_ID = 0L
    }
}
