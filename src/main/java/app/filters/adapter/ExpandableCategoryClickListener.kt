/*
 * Forwards a row click, with the category bound when the listener was made, to the holder's
 * listener, which is the ExpandableCategoryAdapter that created the holder.
 */
package app.filters.adapter

import android.view.View
import com.ixneto.filters.ExpandableCategory

class ExpandableCategoryClickListener(private val holder: ExpandableCategoryViewHolder, private val category: ExpandableCategory) : View.OnClickListener {

    override fun onClick(v: View?) {

        // The position is read at click time, not at bind time, so it is still right after rows
        // are inserted or removed above.
        holder.listener.onItemClick(category, holder.adapterPosition)
    }
}
