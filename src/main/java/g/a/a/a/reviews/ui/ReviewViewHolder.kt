/*
 * Binds one Review row. injectComponent builds the row's ReviewDetailViewModel from the screen
 * component's shared providers and takes a lifecycle registry. bindView then observes the view
 * model's dataLiveData with this holder as owner and relies on the viewModel that injectComponent
 * assigned. Each emitted Review fills in the reviewer name, star rating, relative time, a nested
 * image grid and an expandable comment.
 */
package g.a.a.a.reviews.ui

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import app.di.ScopeMarker
import app.di.ScreenComponent
import app.ui.base.BaseViewHolder
import app.util.DateAndTimeUtils
import app.ui.decor.GridSpacingItemDecoration
import com.o1.dash101.R
import com.ixneto.catalogProducts.Review
import com.ixneto.catalogProducts.ReviewImage
import kotlinx.android.synthetic.main.item_product_review.*
import kotlinx.android.synthetic.main.item_product_review.view.*
import java.util.Objects

class ReviewViewHolder(parent: ViewGroup) :
    BaseViewHolder<Review, ReviewDetailViewModel>(R.layout.item_product_review, parent) {

    /**
     * One instance per holder, so the check in bindView can recognize it by identity and avoid
     * stacking another spacing of 8 on each rebind.
     */
    val spacingDecoration = GridSpacingItemDecoration(spacing = 8)

    override fun injectComponent(viewHolderComponent: ScopeMarker) {
        (viewHolderComponent as ScreenComponent).apply {
            // Each requireNonNull fails at once with that message if a provider returns null.
            viewModel = ReviewDetailViewModel(
                Objects.requireNonNull(
                    parentComponent.providesSchedulerProvider(),
                    "Cannot return null from a non-@Nullable component method"
                ),
                Objects.requireNonNull(
                    parentComponent.providesCompositeDisposable(),
                    "Cannot return null from a non-@Nullable component method"
                ),
                Objects.requireNonNull(
                    parentComponent.providesNetworkError(),
                    "Cannot return null from a non-@Nullable component method"
                )
            )
            // bindView passes this holder as the LifecycleOwner, and LiveData delivers only while
            // that owner is at least STARTED.
            lifecycleRegistry = viewHolderComponent.lifecycleRegistryProvider.get()
        }

    }

    override fun bindView(view: View) {

        viewModel.dataLiveData.observe(this, object : Observer<Review?> {

            override fun onChanged(data: Review?) {
                // Null data leaves the row's views as they were.
                data?.let {
                    // Generated "shop<number>" names are shown with the default reviewer label
                    view.reviewer_name.text =
                        if (data.reviewerName.isNotEmpty()) {
                            // Example: "shop123" and "Shop7" get the default label, while "Shop 7"
                            // and "myshop1" keep their own names, because the whole name must
                            // match.
                            if (data.reviewerName.matches(Regex("^[Ss]hop\\d+$"))) {
                                view.context.getString(R.string.reviews_reviewer_name)
                            } else {
                                data.reviewerName
                            }
                        } else {
                            // Empty names get the same default label as generated ones.
                            view.context.getString(R.string.reviews_reviewer_name)
                        }

                    // The rating reaches the custom rating view as a Float.
                    review_rating.setRatingCount(data.reviewRating.toFloat())

                    // A null time hides the field; the 0L fallback below only fills text that is
                    // then hidden.
                    view.review_time.visibility = if (data.reviewTime == null) View.GONE else View.VISIBLE
                    view.review_time.text =
                        DateAndTimeUtils.formatRelativeDate(data.reviewTime ?: 0L)

                    view.review_images.apply {
                        // The grid's size can change when ReviewImagesAdapter expands from four
                        // cells, so fixed size is turned off.
                        setHasFixedSize(false)
                        // Index 0 is always the product image, followed by any review images.
                        // Example: four review images make five entries, so the grid shows four
                        // cells with "+2". A new adapter is built on every change.
                        adapter = ReviewImagesAdapter(
                            arrayListOf<ReviewImage>(data.productImageUrl).apply {
                                addAll(data.reviewImageUrl ?: emptyList())
                            },
                            ReviewImageTapHandler(view, data)
                        )

                        // Only slot 0 is checked, by identity: the first bind inserts the
                        // decoration there, and later binds of this holder find it and skip.
                        if (itemDecorationCount == 0 || getItemDecorationAt(0) != spacingDecoration) {
                            addItemDecoration(spacingDecoration, 0)
                        }
                    }


                    // Without a comment the view is set to empty text.
                    view.review_comment.setupExpandable(data.reviewComment ?: "")
                }
            }
        })
    }
}
