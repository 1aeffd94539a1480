package app.storetype.ui

import android.view.View
import com.ixneto.storeType.StoreType

/**
 * A listener that's called when a single item in the store types recycler view is clicked or selected
 * Posts the item and the position of the item to the holder's listener.
 *
 * @param holder The holder of the item in the recycler view.
 * @param storeType The store type that was selected.
 */
class StoreTypeItemClickListener(private val holder: StoreTypeViewHolder, private val storeType: StoreType):
        View.OnClickListener {
    override fun onClick(view: View) {
        // adapterPosition is read when clicked, so it reflects the holder's current position, not
        // the position at bind time.
        holder.listener.onItemClick(storeType, holder.adapterPosition)
    }

}
