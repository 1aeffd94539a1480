/*
 * Shows store types in a RecyclerView and tracks one selected position. Each bound row gets a
 * click listener built from its holder and item. Each holder carries this adapter as its
 * ItemClickListener, and onItemClick updates the selection, refreshes the affected rows and
 * reports the item through onStoreTypeSelected. deselect clears the pick without calling back.
 */
package app.storetype.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ixneto.storeType.StoreType
import app.factory.notifyItemsChanged
import app.ui.snackbar.ItemClickListener
import kotlinx.android.synthetic.main.item_store_type.*

class StoreTypeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ItemClickListener<StoreType> {
    var storeTypes: List<StoreType> = listOf()
    private var selectedPosition: Int? = null
    // This is lateinit, so a click before it is assigned throws
    // UninitializedPropertyAccessException.
    lateinit var onStoreTypeSelected: (StoreType) -> Unit

    // Tapping the row that is already selected does nothing and fires no callback. Switching from
    // 1 to 4 passes both positions to notifyItemsChanged so both rows refresh.
    override fun onItemClick(item: StoreType, position: Int) {
        selectedPosition?.let {
            if (it != position) {
                selectedPosition = position
                notifyItemsChanged(it, position)
                onStoreTypeSelected(item)
            }
        } ?: apply {
            selectedPosition = position
            notifyItemChanged(position)
            onStoreTypeSelected(item)
        }
    }

    /** Clears the grid pick (the "not available" option was chosen instead). */
    fun deselect() {
        selectedPosition?.let {
            selectedPosition = null
            notifyItemChanged(it)
        }
    }

    override fun getItemCount(): Int = storeTypes.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val storeTypeViewHolder = holder as StoreTypeViewHolder
        val storeType: StoreType = storeTypes[position]
        Glide.with(storeTypeViewHolder.containerView.context)
                .load(storeType.imageUrl)
                .into(storeTypeViewHolder.image)

        storeTypeViewHolder.categoryName.text = storeType.name

        // Only the row at the selected position shows the check mark and overlay
        val isSelected = (selectedPosition == storeTypeViewHolder.adapterPosition)
        val visibility = if (isSelected) View.VISIBLE else View.GONE
        storeTypeViewHolder.select.visibility = visibility
        storeTypeViewHolder.imageOverlay.visibility = visibility

        storeTypeViewHolder.containerView.setOnClickListener(
                StoreTypeItemClickListener(storeTypeViewHolder, storeType))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder = LayoutInflater.from(parent.context).inflate(com.o1.dash101.R.layout.item_store_type, parent, false)
        return StoreTypeViewHolder(viewHolder, this)
    }
}
