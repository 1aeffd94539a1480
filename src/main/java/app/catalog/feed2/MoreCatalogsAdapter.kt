/*
 * Shows Catalog items as cards with cover, title, price, struck-through original price, rating and
 * discount icons. onCreateViewHolder inflates item_more_catalogs_from_supplier, and the holder
 * looks up its views once. onBindViewHolder fills them from catalogs at each position and attaches
 * a MoreCatalogsClickListener that opens the catalog. Callers fill the public catalogs list, and
 * the adapter never notifies RecyclerView of changes itself.
 */
package app.catalog.feed2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.inventory.widgets.strikeThrough
import com.bumptech.glide.Glide
import com.makeramen.roundedimageview.RoundedImageView
import com.o1.dash101.R
import com.o1.shop.ui.product.CustomRatingView
import com.o1.shop.ui.view.CustomTextView
import com.ixneto.catalogs.Catalog

class MoreCatalogsAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * getItemCount and onBindViewHolder both read this list, so after replacing or editing it the
     * caller must notify the adapter.
     */
    var catalogs = arrayListOf<Catalog>()

    override fun getItemCount(): Int {
        return catalogs.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder returns only MoreCatalogsViewHolder.
        val holder = holder as MoreCatalogsViewHolder

        val item = catalogs[position]

        holder.titleView.text = item.catalogueName
        // The shown price is the starting price less any credit discount, with a null credit
        // counting as zero: a starting price of 500 with a credit of 50 shows 450.
        val discountedPrice = item.catalogueStartingPrice - (item.creditDiscountAmount ?: 0)
        holder.priceView.text = holder.itemContext?.getString(R.string.rupee_symbol_with_amount, discountedPrice.toString())

        // The original price is struck through when there is a percentage discount or a positive
        // credit; each branch sets the visibility so a recycled row does not keep its old state.
        if (item.discountPercentage > 0 || (item.creditDiscountAmount != null && item.creditDiscountAmount!! > 0)) {
            holder.originalPriceView.visibility = View.VISIBLE
            holder.originalPriceView.text = holder.itemContext?.getString(R.string.rupee_symbol_with_amount,
                    item.originalPrice.toString())
            holder.originalPriceView.strikeThrough()
        } else {
            holder.originalPriceView.visibility = View.GONE
        }

        Glide.with(context)
                .load(item.catalogueCoverUrl)
                .into(holder.coverImage)


        // The rating and count views show only for a positive rating, and the count text is set
        // only when the count is also positive.
        if (item.catalogueRating != null && item.catalogueRating!! > 0F) {
            holder.ratingView.visibility = View.VISIBLE
            holder.ratingCountView.visibility = View.VISIBLE
            holder.ratingView.setRatingCount(item.catalogueRating!!)
            val ratingCount = item.catalogueRatingCount?.toLong()
            if (ratingCount != null && ratingCount > 0L) {
                holder.ratingCountView.visibility = View.VISIBLE
                holder.ratingCountView.text = holder.itemContext?.getString(R.string.catalog_rating,
                        ratingCount)
            }
        } else {
            holder.ratingView.visibility = View.GONE
            holder.ratingCountView.visibility = View.GONE
        }

        if (item.creditDiscountAmount != null && item.creditDiscountAmount!! > 0) {
            holder.creditWalletIcon.visibility = (View.VISIBLE)
        } else holder.creditWalletIcon.visibility = (View.GONE)

        if (item.discountPercentage > 0) {
            holder.discountWatchIcon.visibility = (View.VISIBLE)
        } else holder.discountWatchIcon.visibility = (View.GONE)

        // The listener is rebuilt on every bind so that a recycled row opens its current item.
        holder.containerLayout.setOnClickListener(MoreCatalogsClickListener(this, item))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView adds the view itself; passing parent still
        // supplies its layout params.
        val view = LayoutInflater.from(context)
                .inflate(R.layout.item_more_catalogs_from_supplier, parent, false)

        return MoreCatalogsViewHolder(view)
    }

    class MoreCatalogsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val coverImage: RoundedImageView = itemView.findViewById(R.id.catalogCoverImage)
        val titleView: CustomTextView = itemView.findViewById(R.id.catalogTitle)
        val priceView: CustomTextView = itemView.findViewById(R.id.catalogPrice)
        val originalPriceView: CustomTextView = itemView.findViewById(R.id.originalPrice)
        val ratingView: CustomRatingView = itemView.findViewById(R.id.rr_rating)
        val ratingCountView: CustomTextView = itemView.findViewById(R.id.rr_rating_count)
        val containerLayout: ConstraintLayout = itemView.findViewById(R.id.cl_similar_catalog_container)
        /**
         * The context is taken from the row view and is used to format the price, original price
         * and rating-count strings.
         */
        val itemContext = itemView?.context
        val creditWalletIcon: AppCompatImageView = itemView.findViewById(R.id.credit_wallet)
        val discountWatchIcon: AppCompatImageView = itemView.findViewById(R.id.discount_watch)

        init {

            // A click listener with an empty body makes the whole row take taps that do nothing;
            // only containerLayout navigates.
            itemView.setOnClickListener(MoreCatalogsNoOpClickListener)
        }

        object MoreCatalogsNoOpClickListener : View.OnClickListener {
            override fun onClick(v: View) {
            }
        }
    }

}
