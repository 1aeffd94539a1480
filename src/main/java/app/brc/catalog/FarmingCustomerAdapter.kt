/*
 * Shows a mixed list of banners, a filter row and catalog rows, choosing each row's layout from
 * the item's type and, for catalogs, from the shared flag. onCreateViewHolder inflates a
 * FarmingViewHolder for the chosen view type. onBindViewHolder attaches FarmingClickListener
 * objects tagged with a click type and the bound position. The listener fetches the model through
 * getItem and calls onShareClick, onItemClick or onUpdateContactClick. Unlike the catalog card
 * adapter, it neither changes the shared flag nor notifies the adapter, so this adapter never
 * switches a row's layout by itself.
 */
package app.brc.catalog

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.BaseViewHolder
import com.o1.dash101.R
import com.o1.shop.ui.base.BaseAdapter
import com.o1.shop.ui.view.CustomAppCompatImageView
import com.o1.shop.ui.view.CustomFontButton
import com.o1.shop.ui.view.CustomTextView
import com.ixneto.buildregularcustomer.BrcCatalogModel
import java.util.ArrayList

class FarmingCustomerAdapter(parentLifeCycle: Lifecycle, farmingCustomers: ArrayList<Any>) : BaseAdapter<Any, FarmingViewHolder>(parentLifeCycle, farmingCustomers) {

    /**
     * Read directly in getItemViewType to pick a layout per item, while clicks look models up
     * through getItem instead.
     */
    private val items = farmingCustomers

    var onItemClick: ((BrcCatalogModel) -> Unit)? = null
    var onUpdateContactClick : ((BrcCatalogModel) -> Unit)? = null
    var onShareClick : ((Int,BrcCatalogModel) -> Unit)? = null

    override fun getItemViewType(position: Int): Int {
        // catalogs not shared yet get the share layout, shared ones the share-again layout
        return if (items[position] is BrcCatalogModel){
            val model = items[position] as BrcCatalogModel
            // A null shared value counts as shared, as the catalog card shows it.
            if(model.shared == false) VIEW_TYPE_ACTION_SHARE else {VIEW_TYPE_ACTION_UPDATE_LOAD}
        } else if(items[position] is String)
            // Any item that is neither a BrcCatalogModel nor a String becomes the filter row, so
            // items ["banner", marker, unsharedModel] map to 0, 1 and 2.
            VIEW_TYPE_BANNER
        else
            VIEW_TYPE_FILTER

    }

    companion object {
        private const val VIEW_TYPE_BANNER = 0
        private const val VIEW_TYPE_FILTER = 1
        private const val VIEW_TYPE_ACTION_SHARE = 2
        private const val VIEW_TYPE_ACTION_UPDATE_LOAD = 3

        /**
         * Click types stored in FarmingClickListener, where share and share-again both route to
         * onShareClick.
         */
        private const val CLICK_ITEM = 0
        private const val CLICK_BUTTON = 1
        private const val CLICK_CONTACT_UPLOAD = 2
        private const val CLICK_BUTTON_AGAIN = 4
    }

    /**
     * Banner rows match no branch and get no listeners.
     */
    override fun onBindViewHolder(holder: FarmingViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        when (getItemViewType(position)) {
            // Share rows are the only ones with an update-contact button, so onUpdateContactClick
            // fires only from unshared catalogs.
            VIEW_TYPE_ACTION_SHARE -> {
                holder.itemView.setOnClickListener(FarmingCustomerAdapter.FarmingClickListener(CLICK_ITEM,position,this)
                )

                holder.itemView.findViewById<LinearLayout>(R.id.share_button)
                    .setOnClickListener(FarmingCustomerAdapter.FarmingClickListener(CLICK_BUTTON,position,this)
                    )
                holder.itemView.findViewById<CustomAppCompatImageView>(R.id.update_contact)
                    .setOnClickListener(FarmingCustomerAdapter.FarmingClickListener(CLICK_CONTACT_UPLOAD,position,this)
                    )
            }
            VIEW_TYPE_ACTION_UPDATE_LOAD -> {
                holder.itemView.setOnClickListener(FarmingCustomerAdapter.FarmingClickListener(CLICK_ITEM,position,this)
                )
                holder.itemView.findViewById<CustomTextView>(R.id.share_again)
                    .setOnClickListener(FarmingCustomerAdapter.FarmingClickListener(CLICK_BUTTON_AGAIN,position,this)
                    )
            }
            VIEW_TYPE_FILTER -> {
                val filter = holder.itemView.findViewById<CustomFontButton>(R.id.sticky_farming_filter)
                filter.setOnClickListener {
                    javaClass
                }
                // The filter row's label is taken from the suggested_customers_tag string.
                holder.itemView.findViewById<CustomFontButton>(R.id.sticky_farming_filter).text  = holder.itemView.context.getString(R.string.suggested_customers_tag)
            }
        }
    }

    /**
     * Keeps the position from bind time, and the casts hold because only catalog view types attach
     * this listener.
     */
    class FarmingClickListener(private val type : Int, private val position : Int, val adapter : FarmingCustomerAdapter): View.OnClickListener{
        override fun onClick(view : View) {
            when(type){
                CLICK_BUTTON,CLICK_BUTTON_AGAIN -> {
                    adapter.onShareClick?.invoke(position,adapter.getItem(position) as BrcCatalogModel)
                }
                CLICK_ITEM -> {
                    adapter.onItemClick?.invoke(adapter.getItem(position) as BrcCatalogModel)
                }
                CLICK_CONTACT_UPLOAD -> {
                    adapter.onUpdateContactClick?.invoke(adapter.getItem(position) as BrcCatalogModel)
                }
                else -> throw NullPointerException()
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FarmingViewHolder {
        // Each view type gets its own layout, and an unknown type falls back to the share layout.
        return when(viewType){
            VIEW_TYPE_ACTION_SHARE -> {
                FarmingViewHolder(R.layout.item_layout_farming_catalog_info,parent,VIEW_TYPE_ACTION_SHARE)
            }
            VIEW_TYPE_ACTION_UPDATE_LOAD -> {
                FarmingViewHolder(R.layout.item_layout_farming_catalog_shared,parent,VIEW_TYPE_ACTION_UPDATE_LOAD)
            }

            VIEW_TYPE_BANNER ->{
                FarmingViewHolder(R.layout.item_farming_image_banner,parent,VIEW_TYPE_BANNER)
            }
            VIEW_TYPE_FILTER -> {
                FarmingViewHolder(R.layout.item_layout_farming_filter,parent,VIEW_TYPE_FILTER)
            }
            else -> {
                FarmingViewHolder(R.layout.item_layout_farming_catalog_info,parent,VIEW_TYPE_ACTION_SHARE)
            }
        }
    }
}
