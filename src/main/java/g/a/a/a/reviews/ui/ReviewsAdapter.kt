/*
 * Supplies the review list rows: every new view holder is a ReviewViewHolder, whatever the view
 * type, while the lifecycle and item list are handed to BaseAdapter.
 */
package g.a.a.a.reviews.ui

import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import app.ui.base.BaseViewHolder
import com.o1.shop.ui.base.BaseAdapter
import com.ixneto.catalogProducts.Review

class ReviewsAdapter(lifecycle: Lifecycle, items: ArrayList<Review>) : BaseAdapter<Review, BaseViewHolder<*, *>>(lifecycle, items) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*, *> {
        return ReviewViewHolder(parent)
    }
}
