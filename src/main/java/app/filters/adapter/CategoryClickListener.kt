/*
 * Forwards a row click to the holder's listener, with the bound category and the holder's current
 * adapter position.
 */
package app.filters.adapter

import android.view.View
import com.melvevia.client.remote.response.ixreTra.Category

class CategoryClickListener(
    private val holder: CategoryViewHolder,
    private val category: Category
) : View.OnClickListener {
    override fun onClick(v: View?) {
        holder.listener.onItemClick(category, holder.adapterPosition)
    }

}
