/*
 * Shows a list of string pairs with one row marked as selected: the row whose position equals
 * selectedPosition gets a black border, and every other row gets a transparent background. Tapping
 * a row reports its pair through onItemSelected, moves the selection there, and passes both the
 * new and previous positions to notifyItemsChanged.
 */
package app.collage.creator

import android.graphics.Color
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import app.factory.notifyItemsChanged
import com.o1.dash101.R
import com.o1.shop.ui.base.BaseAdapter
import com.o1.shop.ui.view.CustomAppCompatImageView

class CollageBackgroundAdapter(parentLifeCycle: Lifecycle, images : ArrayList<Pair<String, String>>) : BaseAdapter<Pair<String, String>, ImageRowViewHolder>(parentLifeCycle, images) {
    /**
     * Starts at 0, so the first row is highlighted before any tap.
     */
    var selectedPosition = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageRowViewHolder = ImageRowViewHolder(parent)

    override fun onBindViewHolder(holder: ImageRowViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val itemView = holder.itemView

        if(selectedPosition==position) itemView.findViewById<CustomAppCompatImageView>(R.id.horizontalImageView).setBackgroundResource(R.drawable.border_black)
        else itemView.findViewById<CustomAppCompatImageView>(R.id.horizontalImageView).setBackgroundColor(Color.TRANSPARENT)

        itemView.setOnClickListener {
            onItemSelected?.invoke(getItem(position))
            val previousPosition = selectedPosition
            selectedPosition = position
            notifyItemsChanged(position, previousPosition)
        }
    }

    var onItemSelected: ((Pair<String,String>) -> Unit)? = null
}
