/*
 * Forwards every row click with the holder's adapter position. RatingAdapter decides whether the
 * click selects or clears the option.
 */
package app.filters.adapter

import android.view.View
import app.ui.decor.SelectableItem

class RatingClickListener(
    private val holder: RatingViewHolder,
    private val option: SelectableItem<String>
) : View.OnClickListener {
    override fun onClick(v: View?) {
        holder.listener.onItemClick(option, holder.adapterPosition)
    }

}
