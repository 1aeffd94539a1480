/*
 * Shows catalog cards in a RecyclerView and turns taps into callbacks. onCreateViewHolder records
 * the parent's measured width, and onBindViewHolder uses it to size each card. onBindViewHolder
 * also attaches one BrcCatalogClickListener to each tappable view, tagged with a click type and
 * the bound position. The listener looks the model up through the adapter and calls onItemClick or
 * onShareClick. A first share also marks the model as shared and asks for a rebind before the
 * callback runs.
 */
package app.brc.catalog

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import com.o1.dash101.R
import com.o1.shop.ui.base.BaseAdapter
import com.ixneto.buildregularcustomer.BrcCatalogModel
import java.util.ArrayList

class BrcCatalogAdapter (parentLifeCycle: Lifecycle, brcDetailsList: ArrayList<Any>) : BaseAdapter<Any, BrcCatalogViewHolder>(parentLifeCycle, brcDetailsList) {
    var onItemClick : ((Int,BrcCatalogModel) -> Unit)? = null
    var onShareClick : ((Int,BrcCatalogModel) -> Unit)? = null
    /**
     * Parent width in pixels, set when a holder is created and read on bind, so a 1080-pixel list
     * gives cards 720 pixels wide.
     */
    var width = 0
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BrcCatalogViewHolder {
        width =  parent.measuredWidth
        return BrcCatalogViewHolder(R.layout.layout_item_brc_catalog,parent, VIEW_TYPE_ACTION_BUTTON)
    }

    @SuppressLint("RecyclerView", "ResourceAsColor")
    override fun onBindViewHolder(holder: BrcCatalogViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)

        // each card takes two thirds of the list width
        val layoutParams = holder.itemView.layoutParams
        layoutParams.width = (width / 1.5).toInt()
        holder.itemView.layoutParams = layoutParams

        // Each bind makes new listeners, so the position they carry is the one from the latest
        // bind of this holder.
        holder.itemView.setOnClickListener(BrcCatalogAdapter.BrcCatalogClickListener(CLICK_ITEM,position,this,holder))

        holder.itemView.findViewById<LinearLayout>(R.id.share_button)
            .setOnClickListener(BrcCatalogAdapter.BrcCatalogClickListener(CLICK_BUTTON,position,this,holder))

        holder.itemView.findViewById<LinearLayout>(R.id.share_again_button)
            .setOnClickListener(BrcCatalogAdapter.BrcCatalogClickListener(CLICK_BUTTON_AGAIN,position,this,holder))
    }

    class BrcCatalogClickListener(private val type : Int, private val position : Int, val adapter : BrcCatalogAdapter, private val holder: BrcCatalogViewHolder): View.OnClickListener{
        override fun onClick(view : View) {
            when(type){
                CLICK_ITEM ->{
                    adapter.onItemClick?.invoke(position,adapter.getItem(position) as BrcCatalogModel)
                }
                CLICK_BUTTON -> {
                    (adapter.getItem(position) as BrcCatalogModel).shared = true
                    adapter.notifyItemChanged(position)
                    adapter.onShareClick?.invoke(position,adapter.getItem(position) as BrcCatalogModel)

                }
                CLICK_BUTTON_AGAIN -> {
                    adapter.onShareClick?.invoke(holder.adapterPosition,adapter.getItem(position) as BrcCatalogModel)

                }
                else -> throw NullPointerException()
            }
        }
    }

    companion object {
        private const val VIEW_TYPE_ACTION_BUTTON = 2

        private const val CLICK_ITEM = 0
        private const val CLICK_BUTTON = 1
        private const val CLICK_BUTTON_AGAIN = 2
    }
}
