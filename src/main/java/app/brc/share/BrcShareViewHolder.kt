/*
 * Fills one row of the customer share list from a BrcCatalogModel delivered through its view
 * model's LiveData. injectComponent builds the BrcShareViewModel from the parent component's
 * scheduler, disposable and error mapper, and takes a lifecycle registry from its provider.
 * bindView then observes the view model's data with this holder as lifecycle owner, so viewModel
 * has to be assigned before bindView runs. Share buttons and the shared look are set by
 * BrcShareAdapter, not here.
 */
package app.brc.share

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Observer
import app.di.ScopeMarker
import app.di.ScreenComponent
import app.ui.base.BaseViewHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.o1.dash101.R
import com.o1.shop.ui.product.CustomRatingView
import com.ixneto.buildregularcustomer.BrcCatalogModel

class BrcShareViewHolder(viewType : Int, parent : ViewGroup): BaseViewHolder<BrcCatalogModel, BrcShareViewModel>(R.layout.layout_item_build_regular_customers, parent){

    override fun injectComponent(viewHolderComponent: ScopeMarker) {
        (viewHolderComponent as ScreenComponent).apply {
            viewModel = BrcShareViewModel(parentComponent.schedulerProvider(), parentComponent.compositeDisposable(), parentComponent.networkErrorMapper())
            lifecycleRegistry = lifecycleRegistryProvider.get()
        }
    }

    override fun bindView(view: View) {
        // Each emitted model rewrites the name, catalogue, price, cover image and rating together,
        // so the row shows the latest value.
        viewModel.dataLiveData.observe(this, object : Observer<BrcCatalogModel>{
            override fun onChanged(model: BrcCatalogModel?) {
                itemView.findViewById<TextView>(R.id.brc_customer_name).text = model!!.buyerName
                itemView.findViewById<TextView>(R.id.brc_product_name).text = model.catalogueName
                // originalPrice goes through toString before it fills the price_value format, so
                // the format receives text rather than a number.
                itemView.findViewById<TextView>(R.id.brc_product_price).text = String.format(itemView.context.resources.getString(R.string.price_value),model.originalPrice.toString())
                // The cover image skips Glide's disk cache, like the share icon in the adapter.
                Glide.with(itemView.context).load(model.catalogueCoverUrl).diskCacheStrategy(DiskCacheStrategy.NONE).into(itemView.findViewById<AppCompatImageView>(R.id.img_product_to_share_brc))

                // A null rating hides the view but keeps its space. A positive rating shows it.
                // Zero or negative hides it the same way.
                if(model.catalogueRating != null)
                {
                    model.catalogueRating?.let { rating ->
                        // a rating of zero or less hides the view
                        if (rating > 0.0f) {
                            // The count is set before the view is shown, so a rating of 4.5 is
                            // passed to setRatingCount and only then made visible.
                            itemView.findViewById<CustomRatingView>(R.id.brc_product_rating).let {
                                it.setRatingCount(rating)
                                it.visibility = View.VISIBLE
                            }
                        } else {
                            itemView.findViewById<CustomRatingView>(R.id.brc_product_rating).visibility = View.INVISIBLE
                        }
                    }
                }else{
                    itemView.findViewById<CustomRatingView>(R.id.brc_product_rating).visibility = View.INVISIBLE
                }
            }
        })
    }
}
