/*
 * Shows selectable logos in a RecyclerView, styling each row with the logo's font, name, text
 * color and image. Each row's LogoClickListener calls back into this adapter through the holder,
 * so a click moves the selection, redraws the affected rows and hands the bare LogoImage to the
 * outside listener. addLogos appends items and keeps hasSelection true once any item has been
 * selected.
 */
package app.logo.list

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.snackbar.ItemClickListener
import app.ui.decor.SelectableItem
import app.util.FileTypefaceCache
import com.bumptech.glide.Glide
import com.o1.dash101.R
import com.ixneto.logoGenerator.LogoImage
import com.bumptech.glide.load.engine.DiskCacheStrategy as k

class LogoListAdapter(val logos: ArrayList<SelectableItem<LogoImage>>, private val fontProvider: FileTypefaceCache) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), ItemClickListener<SelectableItem<LogoImage>> {

    /**
     * Receives the unwrapped LogoImage and its position after the selection has been updated.
     */
    var listener: ItemClickListener<LogoImage>? = null
    /**
     * Becomes true on a click or when added items include a selected one; nothing here sets it
     * back to false.
     */
    var hasSelection = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.list_item_logo, parent, false)
        // Passing this adapter as the holder's listener routes row clicks to onItemClick.
        return LogoViewHolder(view, fontProvider, this)
    }

    override fun getItemCount(): Int {
        return logos.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only LogoViewHolder instances are created above, so the cast holds; another holder type
        // would throw ClassCastException.
        holder as LogoViewHolder
        val selectableItem = logos[position]
        val logo = selectableItem.value
        // set onclick listener
        holder.itemView.setOnClickListener(LogoClickListener(holder, selectableItem))

        // set background selector
        if (selectableItem.isSelected) {
            // The selected flag picks the active or normal background, so a rebind after
            // notifyItemChanged shows the current state.
            holder.itemView.findViewById<LinearLayout>(R.id.item_background)
                .setBackgroundResource(R.drawable.background_selector_logo_generator_active)
        } else {
            holder.itemView.findViewById<LinearLayout>(R.id.item_background)
                .setBackgroundResource(R.drawable.background_selector_logo_generator_normal)
        }

        // set font
        holder.itemView.findViewById<AppCompatTextView>(R.id.business_name).typeface =
            holder.fontProvider.getTypeface(logo.fontPath!!)
       // set name
        holder.itemView.findViewById<AppCompatTextView>(R.id.business_name).text = if(logo.name.isNullOrBlank().not()) logo.name else "Business Name"

        // set color
        holder.itemView.findViewById<AppCompatTextView>(R.id.business_name)
            .setTextColor(Color.parseColor(logo.color))
        // set image
        Glide.with(holder.itemView.context)
            .load(logo.image)
            .diskCacheStrategy(k.NONE)
            .into(holder.itemView.findViewById<AppCompatImageView>(R.id.image_placeholder))
    }

    /**
     * Selects the clicked row and clears every other selected row, notifying the rows whose look
     * changes plus the clicked one; for example, with row 1 selected, clicking row 3 redraws rows
     * 1 and 3.
     */
    override fun onItemClick(item: SelectableItem<LogoImage>, position: Int) {
        for ((index, selectableItem) in logos.withIndex()) {
            if (index == position) {
                selectableItem.isSelected = true
                notifyItemChanged(index)
            } else if (selectableItem.isSelected && index != position) {
                selectableItem.isSelected = false
                notifyItemChanged(index)
            }
        }
        hasSelection = true
        listener?.onItemClick(item.value, position)
    }

    fun addLogos(dataList: List<SelectableItem<LogoImage>>) {
        // An already true hasSelection is kept; otherwise it follows whether any added item is
        // selected, and an empty list leaves it false.
        if (!hasSelection) {
            hasSelection = if (dataList.isEmpty()) false else dataList.any { it.isSelected }
        }
        val prevSize = itemCount
        logos.addAll(dataList)
        val newSize = itemCount
        // Going from empty to non-empty redraws everything. Appending to a non-empty list
        // inserts the new rows after the old ones. For example, 5 items plus 3 inserts 3 items
        // from index 5.
        if (prevSize == 0 && newSize > 0) {
            notifyDataSetChanged()
        } else if (1 <= prevSize && newSize > prevSize) {
            notifyItemRangeInserted(prevSize, newSize - prevSize)
        }
    }
}
