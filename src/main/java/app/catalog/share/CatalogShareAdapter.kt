/*
 * Shows a list of Catalog rows, each with one share button whose tap shares the catalog, logs an
 * analytics event and then notifies the owner. onBindViewHolder sets the button text and the
 * shared badge from templateData and the catalog's isShared flag. It attaches a
 * CatalogShareClickListener that carries the catalog, the holder and the bound position. On a tap
 * the listener records the share type in AppPreferences and picks a share path by the
 * WEBSITELINKPREFRENCE preference. It then builds a shipping description for the event and finally
 * calls itemClickListener.
 */
package app.catalog.share

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import com.o1.dash101.R
import com.o1.shop.ui.base.BaseAdapter
import com.o1.shop.ui.view.CustomFontButton
import com.ixneto.welrorel.TemplateData
import com.ixneto.catalogs.Catalog
import app.util.AppPreferences
import app.util.EventTracker
import app.factory.plus
import app.factory.bold
import app.factory.toSpannable
import app.factory.strike
import kotlin.math.roundToInt

class CatalogShareAdapter(parentLifeCycle: Lifecycle,
                          var catalogsList: ArrayList<Catalog>) :
    BaseAdapter<Catalog, GetCustomersDailyViewHolder>(parentLifeCycle, catalogsList) {

    var templateData : TemplateData? = null

    var itemClickListener: ((Int, Catalog?) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GetCustomersDailyViewHolder {
        return GetCustomersDailyViewHolder(viewType, parent)
    }

    override fun onBindViewHolder(holder: GetCustomersDailyViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        var catalog = catalogsList[holder.adapterPosition]
        // A missing isShared counts as not shared.
        var isCatalogShared = catalog.isShared ?: false
        // Without templateData, this row gets no button text, no click listener and no badge
        // changes.
        templateData?.let {
            holder.itemView.findViewById<CustomFontButton>(R.id.gcd_fb_share_button).text = if (isCatalogShared) it.ctaNameGratification else it.ctaName
            holder.itemView.findViewById<CustomFontButton>(R.id.gcd_fb_share_button)
                .setOnClickListener(
                    CatalogShareClickListener(
                        it,
                        this,
                        holder,
                        isCatalogShared,
                        catalog,
                        position
                    )
                )
            // Both branches set all three badge views, so rebinding a row after its shared state
            // changes leaves no badge from before.
            if(isCatalogShared){
                holder.itemView.findViewById<View>(R.id.ac_gcd_view_shared).visibility = View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.gcd_item_count).visibility = View.GONE
                holder.itemView.findViewById<ImageView>(R.id.img_icon_tick_gcd).visibility = View.VISIBLE
            }else{
                holder.itemView.findViewById<View>(R.id.ac_gcd_view_shared).visibility = View.GONE
                holder.itemView.findViewById<ImageView>(R.id.img_icon_tick_gcd).visibility = View.GONE
                holder.itemView.findViewById<TextView>(R.id.gcd_item_count).visibility = View.VISIBLE
                // The count is one-based: position 2 shows 3 through the feature_item_number
                // format.
                holder.itemView.findViewById<TextView>(R.id.gcd_item_count)!!.text = String.format(holder.itemView.context.resources.getString(R.string.feature_item_number), position + 1)
            }
        }
    }

    class CatalogShareClickListener(
        templateData: TemplateData,
        private val itemAdapter: CatalogShareAdapter,
        private val holder: GetCustomersDailyViewHolder,
        isCatalogShared: Boolean,
        private val catalog: Catalog,
        private val position: Int
    ) : View.OnClickListener {
        override fun onClick(view: View?) {
            // The share type is stored before either share path starts.
            AppPreferences.getInstance(holder.itemView.context)
                .putString2("SHARE_TYPE", "FACEBOOK_SHARE")
            // With the preference true, the catalog id goes to the view model's margin check along
            // with the preference read again, which is true on this path. Otherwise the holder
            // shares with margin directly.
            if (AppPreferences.getInstance(holder.itemView.context).preferences.getBoolean("WEBSITELINKPREFRENCE", false))
                holder.viewModel.checkMarginStatusOfCatalog(
                    AppPreferences.getInstance(holder.itemView.context).preferences.getBoolean(
                        "WEBSITELINKPREFRENCE", false),
                    catalog.catalogueId.toLong())
            else
                holder.shareCatalogWithMargin(catalog)
            val eventTracker = EventTracker(holder.itemView.context)
            val context = holder.itemView.context
            // toInt truncates, so a charge of 0.6 takes the CATALOGFEED_freeShipping text, while
            // 49.6 takes the paid branch and is shown rounded as ₹50.
            val shippingChargesText = if (catalog.shippingChargeForGSTCalculation.toInt() != 0) {
                val shippingChargesString = StringBuilder().append(" ₹").append(
                    catalog.shippingChargeForGSTCalculation.roundToInt()).toString()
                (
                    if (catalog.fakeShippingPrice == catalog.shippingChargeForGSTCalculation)
                        context.resources.getString(R.string.shipping).toSpannable()
                    else
                        context.resources.getString(R.string.discounted_shipping).toSpannable()
                        .plus(
                            StringBuilder().append(" ₹").append(
                                catalog.fakeShippingPrice.roundToInt()
                            ).toString().bold().strike()
                        )
                )
                .plus(shippingChargesString.bold())
            } else context.resources.getString(R.string.CATALOGFEED_freeShipping)
            // The event receives the shipping description in its string form, together with fixed
            // source, share-type and button labels and an empty string argument.
            eventTracker.trackCatalogShareFromCatalog(
                catalog,
                "GET_CUSTOMERS_DAILY",
                "FACEBOOK_SHARE",
                "REACT_BUTTON",
                "",
                shippingChargesText.toString()
            )
            // The owner is notified last, after the share call and the event, with the bound
            // position and getItem's result for it.
            itemAdapter.itemClickListener?.invoke(
                position,
                itemAdapter.getItem(position)
            )
        }
    }

}
