/*
 * Shows a product's title and image, a filled tick, an optional add-photo prompt and a paged list
 * of orders from RatingOrderViewModel. injectComponent builds the view model, layout manager and
 * adapter, which initViews then attaches to rvOrderRating, so injection has to come first.
 * initViews also reads the rating data from the launching intent. observeViewModel appends loaded
 * orders and toggles the progress bar. More pages are requested both by LastItemScrollListener and
 * by empty batches. Back or home broadcasts PRODUCT_REVIEW_COMPLETED with an advanced feedback
 * type, while the add-photo text forwards the same data to RatingOrderDetailActivity and closes
 * this screen.
 */
package com.o1.shop.ui.rateOrderSuccess

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.o1.dash101.R
import com.o1.shop.ui.ratingOrderDetail.RatingOrderDetailActivity
import com.o1.shop.ui.view.CustomTextView
import app.di.ActivityComponent
import app.di.ViewModelComponent
import app.factory.ProviderFactories
import app.ui.base.BaseActivity
import app.rating.order.RatingOrderAdapter
import app.ratingorder.RatingOrderRepository
import app.ratingorder.RatingOrderViewModel
import app.util.AppPreferences
import app.util.AppUtils
import app.util.ViewModelFactory
import kotlinx.android.synthetic.main.activity_rate_order_success.*
import io.reactivex.processors.PublishProcessor

class RateOrderSuccessActivity : BaseActivity<RatingOrderViewModel>() {

    private lateinit var ratingOrderAdapter: RatingOrderAdapter

    private lateinit var linearLayoutManager: LinearLayoutManager
    private lateinit var ctvRealImage: CustomTextView
    private lateinit var ivOrderImage: ImageView
    /**
     * This and the other intent-backed fields start at DEFAULT_ID or empty, and initViews
     * overwrites them. Missing Long extras stay 0.
     */
    private var subProductId: Long = DEFAULT_ID.toLong()
    private var productOrderId: Long = DEFAULT_ID.toLong()
    /**
     * Set in initViews and read by the click listener and onBackPressed, so neither may run before
     * initViews.
     */
    private lateinit var productName: String
    private var feedbackType: String = ""
    private var ratingValue: Long = DEFAULT_ID.toLong()
    /**
     * Read from the intent and handed back unchanged in the back broadcast. Nothing on this screen
     * modifies it.
     */
    private var allImagesUploaded: Boolean = false


    override fun injectComponent(activityComponent: ActivityComponent) {
        (activityComponent as ViewModelComponent).let {
            // Shared services come from the parent component. The repository is created new around
            // the network service on each injection.
            val schedulerProvider = it.parent.schedulerProvider()
            val compositeDisposable = it.parent.compositeDisposable()
            val networkHelper = it.parent.networkHelper()
            val ratingOrderRepository = RatingOrderRepository(it.parent.networkService())
            val userRepository = it.parent.userRepository()
            // An activity-scoped ViewModelProvider returns the existing instance after
            // configuration changes, so the factory lambda runs only when none exists yet.
            viewModel = ViewModelProvider(
                it.activityHolder.activity,
                ViewModelFactory(RatingOrderViewModel::class) {
                    RatingOrderViewModel(
                        schedulerProvider,
                        compositeDisposable,
                        networkHelper,
                        ratingOrderRepository,
                        userRepository,
                        PublishProcessor.create()
                    )
                }
            ).get(RatingOrderViewModel::class.java)

            linearLayoutManager = ProviderFactories.provideLinearLayoutManager(it.activityHolder)

            // Starts with an empty list. Items arrive only through the orders observer.
            ratingOrderAdapter = RatingOrderAdapter(it.activityHolder.activity.lifecycle,
                ArrayList())
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_rate_order_success
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Null loading values are ignored, leaving the progress bar as it was.
        viewModel.loading.observe(this, Observer {
            if (it != null) {
                progressBar(it)
            }
        })
        // An empty batch immediately asks for the next page instead of adding nothing. Non-empty
        // batches are appended after earlier ones. A null value throws from !!.
        viewModel.orders.observe(this, Observer { it ->
            if (it!!.isEmpty()) {
                viewModel.loadMoreIfNeeded()
            } else {
                ratingOrderAdapter.addItems(it)
            }
        })
    }


    override fun onSessionCleared() {

    }

    override fun onReturnFromBackground() {

    }

    private fun progressBar(loading: Boolean) {
        findViewById<ProgressBar>(R.id.pbProgress).visibility = if (loading) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * Only the ctvRealImage id is handled, and other ids fall through with no effect. Because this
     * path calls finish() directly, it sends no PRODUCT_REVIEW_COMPLETED broadcast.
     */
    private val imageClickListener = View.OnClickListener {
        when (it.id) {
            R.id.ctvRealImage -> {
                val intent = Intent(this, RatingOrderDetailActivity::class.java)
                // The stored subProductId is passed on as a Long.
                intent.putExtra("SUB_PRODUCT_ID", subProductId)
                intent.putExtra("RATING_VALUE", ratingValue)
                intent.putExtra("FEEDBACK_TYPE", feedbackType)
                // The image URL is never stored in a field. It is re-read from this activity's own
                // launching intent.
                intent.putExtra("product_image_url", this.intent.getStringExtra("product_image_url"))
                intent.putExtra("product_name", productName)
                intent.putExtra("IS_FROM_SUCCESS", true)
                startActivity(intent)
                finish()
            }
        }
    }

    override fun initViews(bundle: Bundle?) {
        setSupportActionBar(app_toolbar)
        app_toolbar.title = intent.getStringExtra("product_name")
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        // Missing Long extras default to 0, the same value as DEFAULT_ID.
        subProductId = intent.getLongExtra("SUB_PRODUCT_ID", 0)
        productName = intent.getStringExtra("product_name")

        feedbackType = intent.getStringExtra("FEEDBACK_TYPE")
        productOrderId = intent.getLongExtra("product_order_id", 0)

        ratingValue = intent.getLongExtra("RATING_VALUE", 0)

        ivOrderImage = findViewById<View>(R.id.ivOrderImage) as ImageView

        ctvRealImage = findViewById<View>(R.id.ctvRealImage) as CustomTextView

        ctvRealImage.setOnClickListener(imageClickListener)

        // Set before the Glide load below, which targets the same ImageView.
        ivOrderImage.setImageDrawable(AppUtils.getCompatDrawable(R.drawable.ic_empty_cart, this))

        var filledImageView = findViewById<ImageView>(R.id.filledTickIconImage)

        filledImageView.setImageDrawable(AppUtils.getCompatDrawable(R.drawable.ic_tick_filled, this))


        AppUtils.setDrawableAt(ctvRealImage, R.drawable.ic_camera, this ,0)

        allImagesUploaded = intent.getBooleanExtra("ALL_IMAGES_UPLOADED", false)

        Glide.with(this)
             .asDrawable()
             .load(intent.getStringExtra("product_image_url"))
             .into(ivOrderImage)

        // Any positive count hides both the camera text and its prompt. INVISIBLE keeps their
        // layout space, so the list does not shift.
        if(intent.getIntExtra("NUMBER_IMAGE_SELECTED", 0) > 0){
            ctvRealImage.visibility = View.INVISIBLE
            var textView = findViewById<TextView>(R.id.tv_askAddImages)
            textView.visibility = View.INVISIBLE
        }

        rvOrderRating.run {
            layoutManager = linearLayoutManager
            adapter = ratingOrderAdapter
            // Passing the activity lets the listener reach viewModel.loadMoreIfNeeded.
            addOnScrollListener(LastItemScrollListener(this,this@RateOrderSuccessActivity))

        }
    }

    override fun onBackPressed() {
        val intent = Intent()
        intent.action = "PRODUCT_REVIEW_COMPLETED"
        // The order of the two checks keeps each press to one step. COMPLETE_FEEDBACK becomes
        // VIEW_FEEDBACK, and RATE_PRODUCT becomes COMPLETE_FEEDBACK without also matching the
        // first check. Swapping them would take RATE_PRODUCT straight to VIEW_FEEDBACK. Each
        // change is also saved to AppPreferences.
        if(feedbackType == "COMPLETE_FEEDBACK"){
            feedbackType = "VIEW_FEEDBACK"
            AppPreferences.getInstance(this).putString("FEEDBACK_TYPE", feedbackType)
        }
        if(feedbackType == "RATE_PRODUCT"){
            feedbackType = "COMPLETE_FEEDBACK"
            AppPreferences.getInstance(this).putString("FEEDBACK_TYPE", feedbackType)
        }
        intent.putExtra("SUB_PRODUCT_ID", subProductId)
        intent.putExtra("RATING_VALUE", ratingValue)
        intent.putExtra("ALL_IMAGES_UPLOADED", allImagesUploaded)
        intent.putExtra("FEEDBACK_TYPE", feedbackType)
        intent.putExtra("product_image_url", this.intent.getStringExtra("product_image_url"))
        intent.putExtra("product_name", productName)
        intent.putExtra("product_order_id", productOrderId)
        intent.putExtra("IS_FROM_SUCCESS", true)
        // LocalBroadcastManager delivers only to receivers registered in this app process.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
        finish()
        super.onBackPressed()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home id is compared against the item id, so only the toolbar's up arrow takes the
        // broadcasting back path.
        when (android.R.id.home) {
            item.itemId -> {
                onBackPressed()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    companion object {
        /**
         * Initial value for the id and rating fields until initViews reads the intent.
         */
        const val DEFAULT_ID = 0
    }

}
