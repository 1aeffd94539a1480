/*
 * Loads a catalog's reviews through ReviewsViewModel and appends them to a RecyclerView. initViews
 * copies the catalog id into the view model's reviewRequest before the first refreshReviews, and
 * every later page comes from the same call, triggered by scrolling. The observer drives the
 * progress bar from the resource's loading flag and appends successful pages. reviewCount, read
 * from the intent, bounds how many items scrolling may ask for.
 */
package com.o1.shop.ui.review

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.di.ActivityComponent
import app.di.ViewModelComponent
import app.factory.WalletScreenFactory
import app.ui.base.BaseActivity
import app.util.ViewModelFactory
import com.ixneto.catalogProducts.Review
import com.o1.dash101.R
import g.a.a.a.reviews.ReviewRepository
import g.a.a.a.reviews.ReviewsViewModel
import g.a.a.a.reviews.ui.ReviewsAdapter

/**
 * All the reviews of one catalog (CATALOG_ID), a page at a time: the next page loads when the list
 * is scrolled to its end, until the REVIEW_COUNT reviews the catalog has are shown.
 */
class ReviewActivity : BaseActivity<ReviewsViewModel>() {

    private lateinit var reviewsAdapter: ReviewsAdapter
    /**
     * Upper bound on the items to request; it is lowered to the shown count when an empty page
     * arrives.
     */
    private var reviewCount = 0L

    override fun getLayoutRes(): Int = R.layout.activity_review

    override fun injectComponent(component: ActivityComponent) {
        (component as ViewModelComponent).let {
            val appComponent = it.parent
            viewModel = ViewModelProvider(it.activityHolder.activity, ViewModelFactory(ReviewsViewModel::class,
                WalletScreenFactory(appComponent.schedulerProvider(), appComponent.compositeDisposable(),
                    appComponent.networkHelper(), appComponent.userRepository(),
                    ReviewRepository(appComponent.networkService())))).get(ReviewsViewModel::class.java)
            reviewsAdapter = ReviewsAdapter(it.activityHolder.activity.lifecycle, ArrayList())
        }
    }

    override fun initViews(savedInstanceStatus: Bundle?) {
        title = getString(R.string.ratings_tag)
        // A missing extra gives 0, so itemCount < reviewCount is never true and only the first
        // page ever loads.
        reviewCount = intent.getLongExtra("REVIEW_COUNT", 0L)
        viewModel.reviewRequest.catalog = intent.getLongExtra("CATALOG_ID", 0L)
        findViewById<RecyclerView>(R.id.reviewsRecyclerView).apply {
            layoutManager = LinearLayoutManager(this@ReviewActivity)
            adapter = reviewsAdapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // With REVIEW_COUNT 25 and 20 items shown, reaching the bottom asks for more;
                    // at 25 items or more, scrolling stops requesting.
                    if (dy > 0 && !recyclerView.canScrollVertically(1) && reviewsAdapter.itemCount < reviewCount) {
                        viewModel.refreshReviews()
                    }
                }
            })
        }
        // This call is needed because the scroll listener only fires once there is content to
        // scroll.
        viewModel.refreshReviews()
    }

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel.reviewsLiveData.observe(this, Observer { resource ->
            findViewById<ProgressBar>(R.id.reviewsProgress).visibility =
                if (resource?.isLoading == true) View.VISIBLE else View.GONE
            if (resource?.isSuccess == true) {
                val reviews: List<Review> = resource.data ?: emptyList()
                // An empty page means the list is complete; nothing more is asked for.
                if (reviews.isEmpty()) reviewCount = reviewsAdapter.itemCount.toLong()
                reviewsAdapter.addItems(reviews)
            }
        })
    }

    override fun onSessionCleared() {
        finish()
    }

    override fun onReturnFromBackground() {
    }
}
