/*
 * Tracks which gallery images the user picked for a collage, in click order, with a cap of six.
 * Clicks arrive from each holder through clickListener, which edits selectedPositions, refreshes
 * the affected rows and tells selectionListener when the selection becomes empty or non-empty.
 * onBindViewHolder then draws each row's badge from that list.
 */
package app.collage.creator

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import app.device.image.DeviceImage
import app.factory.notifyItemsChanged
import app.util.AppUtils
import com.o1.shop.ui.base.BaseAdapter
import kotlinx.android.synthetic.main.list_item_layout_collage_image.*

class CollageImageAdapter(parentLifeCycle: Lifecycle, val images: ArrayList<DeviceImage>) : BaseAdapter<DeviceImage, CollageImageViewHolder>(parentLifeCycle, images) {

    // Holds adapter positions in the order they were picked, and a row's badge number is its index
    // here plus one.
    var selectedPositions = ArrayList<Int>()
    var selectionListener: SelectionListener? = null
    interface SelectionListener {
        fun onSelectionChanged(selected: Boolean)
    }

    private val clickListener = object : ItemClickListener {
        override fun onItemClick(position: Int, view: View) {
            if (selectedPositions.contains(position)) {
                selectedPositions.remove(position)
                // refresh the deselected item and the remaining ones, whose order numbers shift
                notifyItemsChanged(position, *selectedPositions.toIntArray())
            } else if (selectedPositions.size < 6) {
                selectedPositions.add(position)
                notifyItemChanged(position)
            } else {
                AppUtils.showShortGreyToast(view.context, "Only upto 6 images can be selected")
            }

            // Reports false at zero and true at exactly one, so the listener hears the switch
            // between empty and non-empty; it also gets true again when a deselection brings the
            // count down to one.
            if (selectedPositions.size == 0) {
                selectionListener?.onSelectionChanged(false)
            } else if (selectedPositions.size == 1) {
                selectionListener?.onSelectionChanged(true)
            }
        }
    }

    interface ItemClickListener {
        fun onItemClick(position: Int, view: View)
    }

    override fun onCreateViewHolder(view: ViewGroup, viewType: Int): CollageImageViewHolder {
        return CollageImageViewHolder(view, clickListener)
    }

    override fun onBindViewHolder(holder: CollageImageViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        if (selectedPositions.contains(position)) {
            holder.selected_info.visibility = View.VISIBLE
            // For example, picks at positions 5, 2 and 9 show 1, 2 and 3; deselecting 5 leaves [2,
            // 9], which then show 1 and 2.
            holder.selection_count.text = (selectedPositions.indexOf(position) + 1).toString()
        } else {
            holder.selected_info.visibility = View.GONE
        }
    }
}
