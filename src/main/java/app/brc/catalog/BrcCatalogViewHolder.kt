/*
 * Binds one catalog card to its view model's data. injectComponent builds the BrcCatalogViewModel
 * from the screen component's scheduler provider, disposables and error mapper, and takes the
 * lifecycle registry from the same component. bindView then observes dataLiveData with the holder
 * as lifecycle owner. Every emitted BrcCatalogModel refills the cover image, name, rating, price
 * and the share or share-again controls.
 */
package app.brc.catalog

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.LayoutRes
import androidx.lifecycle.Observer
import app.di.ScopeMarker
import app.di.ScreenComponent
import app.ui.base.BaseViewHolder
import com.bumptech.glide.Glide
import com.o1.dash101.R
import com.o1.shop.ui.product.CustomRatingView
import com.o1.shop.ui.view.CustomAppCompatImageView
import com.o1.shop.ui.view.CustomTextView
import com.ixneto.buildregularcustomer.BrcCatalogModel

class BrcCatalogViewHolder(@LayoutRes layoutRes: Int, parent: ViewGroup, viewType: Int) : BaseViewHolder<BrcCatalogModel,BrcCatalogViewModel>(layoutRes, parent){
    override fun injectComponent(viewHolderComponent: ScopeMarker) {
        val screenComponent = viewHolderComponent as ScreenComponent
        viewModel = BrcCatalogViewModel(screenComponent.schedulerProvider(),screenComponent.compositeDisposable(),screenComponent.networkErrorMapper())
        lifecycleRegistry = screenComponent.lifecycleRegistryProvider.get()
    }

    override fun bindView(view : View) {
        // The viewModel observed here is the one injectComponent assigns, so injectComponent has
        // to run before bindView.
        viewModel.dataLiveData.observe(this, Observer { brcCatalogModel ->

            Glide.with(itemView.context)
                .load(brcCatalogModel.catalogueCoverUrl)
                .placeholder(R.color.pale_grey_2)
                .into(view.findViewById<CustomAppCompatImageView>(R.id.civ_image_view))

            val recyclerViewItemCatalogName = view.findViewById<CustomTextView>(R.id.catalog_name)
            // toString gives the text "null" when the name is missing.
            recyclerViewItemCatalogName.text = brcCatalogModel.catalogueName.toString()

            if(brcCatalogModel.catalogueRating!=null){
                val catalogRating = brcCatalogModel.catalogueRating!!
                view.findViewById<CustomRatingView>(R.id.catalog_rating).setRatingCount(catalogRating)
                view.findViewById<CustomRatingView>(R.id.catalog_rating).visibility = View.VISIBLE

            }else{
                view.findViewById<CustomRatingView>(R.id.catalog_rating).visibility = View.GONE
            }
            val catalogSellingPrice = view.findViewById<CustomTextView>(R.id.catalog_price)
            // originalPrice must be non-null or !! throws, and toInt drops any fraction, so a
            // price of 499.9 shows as 499 in the rupee string.
            catalogSellingPrice.text = itemView.context.getString(R.string.amount_with_rupee_str,brcCatalogModel.originalPrice!!.toInt().toString())

            // an unknown share state is shown like a shared catalog
            brcCatalogModel.shared?.run {
                if (!this) {
                    view.findViewById<LinearLayout>(R.id.share_button).visibility = View.VISIBLE
                    view.findViewById<LinearLayout>(R.id.share_again_button).visibility = View.GONE
                    // Leaves the observer early for an unshared catalog, so the tick and
                    // share-again lines below run only in the other cases.
                    return@Observer
                }
            }
            view.findViewById<CustomAppCompatImageView>(R.id.civ_image_view_tick).visibility = View.VISIBLE
            view.findViewById<LinearLayout>(R.id.share_button).visibility = View.GONE
            view.findViewById<LinearLayout>(R.id.share_again_button).visibility = View.VISIBLE
        })
    }
}
