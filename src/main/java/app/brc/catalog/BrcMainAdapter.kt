/*
 * Lists banner and slider rows, both held by BrcDetailViewHolder with different layouts.
 * getItemViewType picks the row kind from each item's type, and onCreateViewHolder inflates the
 * matching layout. onBindViewHolder wires only slider rows. It wraps the holder's callbacks so
 * they reach this adapter's onShareClick and onItemClick with the row position added.
 */
package app.brc.catalog

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import com.o1.dash101.R
import com.o1.shop.ui.base.BaseAdapter
import com.ixneto.BrcDetailModel
import com.ixneto.buildregularcustomer.BrcCatalogModel
import java.util.ArrayList

class BrcMainAdapter(parentLifeCycle: Lifecycle, brcMainResponseList: ArrayList<Any>) : BaseAdapter<Any, BrcDetailViewHolder>(parentLifeCycle, brcMainResponseList) {
    var onShareClick: ((String, String, Long, Long, Int, Int, BrcCatalogModel) -> Unit)? = null
    var onItemClick: ((String, Int, Int, BrcCatalogModel) -> Unit)? = null
    private val items = brcMainResponseList
    override fun getItemViewType(position: Int): Int {
        // Only String items become banners, and a BrcDetailModel or any other item becomes a
        // slider, so a list of ["img", detail] yields types 0 and 2.
        return if (items[position] !is BrcDetailModel) {
            if (items[position] is String)
                VIEW_TYPE_BANNER
            else VIEW_TYPE_SLIDER
        } else VIEW_TYPE_SLIDER
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BrcDetailViewHolder {
        return when (viewType) {
            VIEW_TYPE_SLIDER -> {
                BrcDetailViewHolder(R.layout.layout_brc_main_list_item, parent, VIEW_TYPE_SLIDER)
            }
            VIEW_TYPE_BANNER -> {
                BrcDetailViewHolder(R.layout.item_farming_image_banner, parent, VIEW_TYPE_BANNER)
            }
            else -> {
                BrcDetailViewHolder(R.layout.layout_brc_main_list_item, parent, VIEW_TYPE_SLIDER)
            }
        }
    }

    @SuppressLint("RecyclerView", "ResourceAsColor")
    override fun onBindViewHolder(holder: BrcDetailViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        when (getItemViewType(position)) {
            VIEW_TYPE_SLIDER -> {
                // A share tap first turns the row's main layout white, then forwards the holder's
                // six values with the bound position inserted before the model.
                holder.onShareClick = {buyerName, buyerPhone, brcId, resellerId, count, model-> holder.itemView.findViewById<ConstraintLayout>(R.id.layout_main_brc).setBackgroundColor(ContextCompat.getColor(holder.itemView.context,R.color.white))
                    onShareClick?.invoke(buyerName,buyerPhone,brcId,resellerId,count, position,model)}
                // The position comes from this bind, so each rebind replaces both lambdas with
                // ones that carry the current position.
                holder.onItemClick = {buyerName,id, model-> onItemClick?.invoke(buyerName,id,position,model)}
            }
        }
    }


    companion object {
        private const val VIEW_TYPE_SLIDER = 2
        private const val VIEW_TYPE_BANNER = 0
    }

}
