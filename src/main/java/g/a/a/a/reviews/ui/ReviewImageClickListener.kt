/*
 * Forwards a cell click to an ItemClickListener with the bound image and the holder's adapter
 * position, which is read at click time rather than when the listener was made.
 */
package g.a.a.a.reviews.ui

import android.view.View
import app.ui.snackbar.ItemClickListener
import com.ixneto.catalogProducts.ReviewImage

class ReviewImageClickListener(
    val holder: ReviewImageViewHolder,
    val listener: ItemClickListener<ReviewImage>,
    val image: ReviewImage
) : View.OnClickListener {
    override fun onClick(v: View?) {
        listener.onItemClick(image, holder.adapterPosition)
    }
}
