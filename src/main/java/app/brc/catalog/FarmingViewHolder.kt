/*
 * Binds one list row according to the mode fixed at construction: mode 0 shows a banner image,
 * mode 2 a catalog card with buyer details, and mode 3 a shared-catalog line, while any other mode
 * leaves the view untouched. injectComponent assigns this holder's own BrcFallbackViewModel and
 * lifecycle registry. bindView relies on both, because it observes the view model's dataLiveData
 * with the holder as owner. Each emitted value is cast to the type its mode expects, so any other
 * type throws.
 */
package app.brc.catalog

import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.lifecycle.Observer
import app.di.ScreenComponent
import app.di.ScopeMarker
import app.ui.base.BaseViewHolder
import com.bumptech.glide.Glide
import com.o1.dash101.R
import com.o1.shop.ui.product.CustomRatingView
import com.o1.shop.ui.view.CustomAppCompatImageView
import com.o1.shop.ui.view.CustomTextView
import com.ixneto.buildregularcustomer.BrcCatalogModel
import java.text.DateFormatSymbols

class FarmingViewHolder(
    @LayoutRes layoutRes: Int,
    parent: ViewGroup,
    private val mode: Int
) : BaseViewHolder<Any, BrcFallbackViewModel>(layoutRes, parent) {

    override fun injectComponent(viewHolderComponent: ScopeMarker) {
        (viewHolderComponent as ScreenComponent).apply {
            // Each holder gets a new BrcFallbackViewModel, built from the parent component's
            // scheduler, disposable container and error mapper.
            val schedulerProvider = parentComponent.schedulerProvider()
            val compositeDisposable = parentComponent.compositeDisposable()
            val networkErrorMapper = parentComponent.networkErrorMapper()
            viewModel =
                BrcFallbackViewModel(schedulerProvider, compositeDisposable, networkErrorMapper)

            lifecycleRegistry = lifecycleRegistryProvider.get()
        }
    }

    override fun bindView(view: View) {
        viewModel.dataLiveData.observe(this,
            Observer<Any> {
                if (mode == 0) {
                    // Mode 0 expects a String image URL and hides the title view.
                    val data = it as String
                    val textTitle = containerView!!.findViewById<CustomTextView>(R.id.ctv_title_brc)
                    textTitle.visibility = View.GONE
                    // Glide gets the application context, so this load is not tied to any
                    // activity's lifecycle.
                    Glide
                        .with(containerView!!.context.applicationContext)
                        .load(data)
                        .into(containerView!!.findViewById<CustomAppCompatImageView>(R.id.banner_image))

                } else if (mode == 2) {
                    val dataList = it as BrcCatalogModel
                    val lastOrderDate = dataList.addedOnString
                    // Mode 2 expects a BrcCatalogModel. A non-empty addedOnString selects the
                    // added-on text and shows the update_contact icon. Otherwise the buyer and the
                    // last ordered product fill the share and last-order templates, and the icon
                    // is hidden.
                    if (!lastOrderDate.isNullOrEmpty()) {
                        containerView!!.findViewById<CustomTextView>(R.id.customer_name).text =
                            dataList.buyerName
                        // Reformats the date part of "yyyy-MM-dd ..." as "dd MonthName yyyy"
                        containerView!!.findViewById<CustomTextView>(R.id.last_order).text =
                            itemView.context
                                .getString(R.string.SELLTOCONTACTS_added_on_tag,
                                    lastOrderDate.toString().run {
                                        // The string needs a yyyy-MM-dd prefix before its first
                                        // space. The month field minus one indexes
                                        // DateFormatSymbols().months in the default locale, so
                                        // month 05 gives index 4, the fifth month's name.
                                        this.split(" ")[0].split("-")[2] + " " + DateFormatSymbols().months[this.split(
                                            " ")[0].split("-")[1].toInt() - 1].substring(0) + " " + this.split(
                                            " ")[0].split("-")[0]
                                    })
                        containerView!!.findViewById<CustomAppCompatImageView>(R.id.update_contact).visibility =
                            View.VISIBLE
                    } else {
                        containerView!!.findViewById<CustomTextView>(R.id.customer_name).text =
                            itemView.context.getString(R.string.farming_share_with_tag,
                                dataList.buyerName)
                        containerView!!.findViewById<CustomTextView>(R.id.last_order).text =
                            itemView.context.getString(R.string.farming_last_order_tag,
                                dataList.lastOrderedProductName)
                        containerView!!.findViewById<CustomAppCompatImageView>(R.id.update_contact).visibility =
                            View.GONE
                    }

                    Glide
                        .with(containerView!!.context.applicationContext)
                        .load(dataList.catalogueCoverUrl)
                        .into(containerView!!.findViewById<CustomAppCompatImageView>(R.id.catalog_image))
                    containerView!!.findViewById<CustomTextView>(R.id.catalog_name).text =
                        dataList.catalogueName.toString()
                    // The rating view is shown only when catalogueRating is non-null.
                    if (dataList.catalogueRating != null) {
                        containerView!!.findViewById<CustomRatingView>(R.id.catalog_rating).setRatingCount(
                            dataList.catalogueRating!!)
                        containerView!!.findViewById<CustomRatingView>(R.id.catalog_rating).visibility =
                            View.VISIBLE
                    } else {
                        containerView!!.findViewById<CustomRatingView>(R.id.catalog_rating).visibility =
                            View.GONE
                    }
                    // originalPrice must be non-null, and toInt drops any fraction, so 499.9 shows
                    // as 499.
                    containerView!!.findViewById<CustomTextView>(R.id.catalog_price).text =
                        itemView.context.getString(R.string.amount_with_rupee_str,
                            dataList.originalPrice!!.toInt().toString())

                } else if (mode == 3) {
                    // Mode 3 expects a BrcCatalogModel and sets only the buyer and catalog names.
                    val allData = it as BrcCatalogModel
                    containerView!!.findViewById<CustomTextView>(R.id.shared_customer_name).text =
                        itemView.context.getString(R.string.farming_shared_with_tag,
                            allData.buyerName)
                    containerView!!.findViewById<CustomTextView>(R.id.shared_catalog_name).text =
                        allData.catalogueName
                }
            })
    }
}
