/*
 * Shows background image URLs with Glide thumbnails and marks one row with a tick. A row click
 * reaches onItemClick, which moves selectedPosition, rebinds the old and new rows and reports the
 * chosen URL through onCollageBackgroundSelected. backgrounds and selectedPosition are plain
 * fields, so assigning them does not refresh any row by itself.
 */
package app.collage.creator

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.o1.dash101.R
import com.o1.shop.utils.DynamicImageView
import app.factory.notifyItemsChanged

/**
 * Background picker with a single selected item shown by a tick; the first item is selected
 * initially.
 */
class CollageBackgroundPickerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), app.ui.snackbar.ItemClickListener<String> {
    var backgrounds: List<String> = emptyList()
    var selectedPosition = 0
    /**
     * Must be assigned before the first click, or the lateinit access throws.
     */
    lateinit var onCollageBackgroundSelected: ((String) -> Unit)

    override fun getItemCount(): Int = backgrounds.size

    /**
     * The cast holds because onCreateViewHolder here only ever creates
     * CollageBackgroundViewHolder.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
        val holder = viewHolder as CollageBackgroundViewHolder
        val background = backgrounds[i]
        val pos = selectedPosition

        // Loading into the same view again replaces any earlier Glide request on it, so a recycled
        // row does not show the previous row's image.
        Glide
            .with(holder.containerView.context)
            .load(background)
            .into(holder.containerView.findViewById<DynamicImageView>(R.id.collage_background))

        // Compares against the holder's adapter position rather than i, so the tick follows the
        // item if positions shift.
        val selection = if (pos == holder.adapterPosition) {
            R.drawable.radio_selected_tick_blue
        } else {
            R.drawable.radio_unselected_circle_white
        }

        holder.containerView.findViewById<ImageView>(R.id.select)
            .setImageDrawable(AppCompatResources.getDrawable(holder.containerView.context, selection))

        // A new listener is attached on every bind and carries this holder and this row's URL, so
        // a recycled row reports its current background.
        holder.containerView.setOnClickListener(ItemClickListener(holder, background))
    }

    /**
     * With selectedPosition 2 and a click at 5, rows 2 and 5 are rebound and the callback gets row
     * 5's URL; a click at 2 does nothing.
     */
    override fun onItemClick(item: String, position: Int) {
        val image1 = item
        val previous = selectedPosition
        // Clicking the selected item again is ignored, so the callback fires only on a real
        // change.
        if (previous != position) {
            selectedPosition = position
            // Rebinds just the old and new rows so only their tick icons update.
            notifyItemsChanged(previous, selectedPosition)
            onCollageBackgroundSelected.invoke(image1)
        }
    }

    /**
     * Inflated without attaching to parent, because RecyclerView attaches rows itself; the adapter
     * goes to the holder as its click listener.
     */
    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val rootView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_collage_background, parent, false)
        return CollageBackgroundViewHolder(rootView, this)
    }
}
