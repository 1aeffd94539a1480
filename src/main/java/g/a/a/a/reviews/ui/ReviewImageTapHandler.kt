/*
 * Opens RealImageActivity when a review image is tapped, sending the whole Review and the tapped
 * position as extras. The tapped ReviewImage itself is not used; only its position goes to the
 * activity.
 */
package g.a.a.a.reviews.ui

import android.content.Intent
import android.view.View
import app.ui.snackbar.ItemClickListener
import com.o1.shop.ui.realImages.RealImageActivity
import com.ixneto.catalogProducts.Review
import com.ixneto.catalogProducts.ReviewImage

class ReviewImageTapHandler(
    val view: View,
    val review: Review
) :
    ItemClickListener<ReviewImage> {

    override fun onItemClick(item: ReviewImage, position: Int) {
        view.context.startActivity(
            Intent(view.context, RealImageActivity::class.java).apply {
                putExtra("REVIEW_REAL_IMAGES", review)
                // The position counts the product image that ReviewViewHolder places at index 0,
                // ahead of the review's own images.
                putExtra("real_images_selection", position)
            })
    }
}
