/*
 * Shows one reseller product card. injectComponent builds the holder's own ResellerFeedViewModel
 * and must run before bindView, which observes that model's dataLiveData with this holder as
 * lifecycle owner. Each non-null item fills the image, rating, name, price, discount and
 * download/share row, and null emissions leave the views as they were. The download and share
 * callbacks receive the bound entity, and showDownload with isPreview decides whether that row
 * appears.
 */
package app.productcollection

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import app.di.ScopeMarker
import app.di.ScreenComponent
import app.factory.strike
import app.ui.base.BaseViewHolder
import com.bumptech.glide.Glide
import com.o1.dash101.R
import com.o1.shop.utils.DynamicImageView
import com.ixneto.catalogProducts.ResellerFeedEntity
import com.ixneto.collections.CollectionsItem
import com.bumptech.glide.load.engine.DiskCacheStrategy as k
import java.text.DecimalFormat
import kotlinx.android.synthetic.main.item_product_collection.view.*

class CollectionProductHolder(
        parent: ViewGroup,
        val collection: CollectionsItem?,
        val onDownloadClick: ((ResellerFeedEntity) -> Unit)?,
        val onShareClick: ((ResellerFeedEntity) -> Unit)?,
        val showDownload: Boolean?,
        private val isPreview: Boolean
) : BaseViewHolder<ResellerFeedEntity, ResellerFeedViewModel>(R.layout.item_product_collection, parent) {
    // Passed to DynamicImageView.setHeightRatio for the product image; the value is 4/3, about
    // 1.333.
    val ratio = 4.0 / 3

    // The ScopeMarker is cast to ScreenComponent, which throws for any other component type; its
    // parent component supplies the view model's scheduler provider, disposable container and
    // network helper.
    override fun injectComponent(viewHolderComponent: ScopeMarker) {
        viewHolderComponent.also {
            it as ScreenComponent
            viewModel = ResellerFeedViewModel(
                    it.parentComponent.schedulerProvider(),
                    it.parentComponent.compositeDisposable(),
                    it.parentComponent.networkHelper()
            )
            lifecycleRegistry = it.lifecycleRegistryProvider.get()
        }
    }

    override fun bindView(view: View) {
        viewModel.dataLiveData.observe(this, Observer { data ->
            if (data == null) return@Observer
            view.also { itemView ->
                val imageView = itemView.findViewById<DynamicImageView>(R.id.product_image)
                imageView.setHeightRatio(ratio)

                // Only the first image URL is loaded, and DiskCacheStrategy.DATA writes the
                // retrieved source data to Glide's disk cache before it is decoded.
                Glide.with(itemView.context).load(data.imageUrls[0]).diskCacheStrategy(k.DATA).into(itemView.findViewById(
                        R.id.product_image))

                // The rating badge appears only for a positive rating; "#.#" keeps at most one
                // decimal, so 3.46 shows "3.5" and 4.0 shows "4".
                if (data.productRating != null && data.productRating > 0.0) {
                    itemView.product_rating.visibility = View.VISIBLE

                    val decimalFormat = DecimalFormat("#.#")
                    val rating = decimalFormat.format(data.productRating) ?: ""
                    itemView.product_rating.text = rating
                } else {
                    itemView.product_rating.visibility = View.GONE
                }

                itemView.product_name.text = data.productName
                // The price text is the price_value string resource with the wholesale price
                // filled in as a string.
                itemView.product_price.text =
                        String.format(this@CollectionProductHolder.itemView.context.getString(R.string.price_value), data.wholesalePrice
                                .toString())

                // With a positive discount, the original price from getOriginalPrice is shown with
                // a rupee sign and struck through, and the percentage is shown as a whole number,
                // so 20 gives "20% OFF".
                if (data.discountPercentage != null && data.discountPercentage!! > 0) {
                    itemView.product_fake_price.visibility = View.VISIBLE
                    itemView.discount_percentage.visibility = View.VISIBLE
                    itemView.product_fake_price.text = StringBuilder().append("₹")
                            .append(
                                    data.getOriginalPrice(data.wholesalePrice, data.discountPercentage)!!)
                            .toString().strike()
                    itemView.discount_percentage.text = StringBuilder()
                            .append(
                                    data.discountPercentage!!.toInt())
                            .append("% OFF")
                            .toString()
                } else {
                    itemView.product_fake_price.visibility = View.GONE
                    itemView.discount_percentage.visibility = View.GONE
                }
                // Each branch sets visibility, enabled and clickable both ways, so a later
                // emission never keeps the row state of an earlier one; with showDownload true
                // outside preview, the row is hidden and disabled.
                if (showDownload!! && !isPreview) {
                    itemView.divider.visibility = View.GONE
                    itemView.download.visibility = View.GONE
                    itemView.share_and_earn.visibility = View.GONE

                    itemView.download.isEnabled = false
                    itemView.download.isClickable = false

                    itemView.share_and_earn.isEnabled = false
                    itemView.share_and_earn.isClickable = false

                } else {

                    itemView.divider.visibility = View.VISIBLE
                    itemView.download.visibility = View.VISIBLE
                    itemView.share_and_earn.visibility = View.VISIBLE

                    itemView.download.isEnabled = true
                    itemView.download.isClickable = true

                    itemView.share_and_earn.isEnabled = true
                    itemView.share_and_earn.isClickable = true

                    itemView.download.setOnClickListener { onDownloadClick?.invoke(data) }
                    itemView.share_and_earn.setOnClickListener { onShareClick?.invoke(data) }

                    // Tapping anywhere on the card runs the download callback, the same as the
                    // download button.
                    itemView.setOnClickListener {
                        onDownloadClick?.invoke(data)
                    }

                }
            }
        })
    }
}
