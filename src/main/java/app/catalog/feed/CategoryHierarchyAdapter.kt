/*
 * Category tile adapter that sizes each tile as a fraction of screenWidth. Callers must set
 * screenWidth before binding; left at 0, every tile gets width 0.
 */
package app.catalog.feed

import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import com.o1.shop.ui.base.BaseAdapter
import java.util.ArrayList

class CategoryHierarchyAdapter(parentLifeCycle: Lifecycle, categories: ArrayList<*>) :
        BaseAdapter<Any?, CategoryViewHolder>(parentLifeCycle, categories as ArrayList<Any?>) {

    var screenWidth = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        return CategoryViewHolder(parent)

    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val params = holder.itemView.layoutParams
        // For example, 1080 falls in 601..1959 and gives 1080/5.5 = 196 after truncation, while
        // 2000 gives 2000/6.5 = 307.
        params.width = (if (screenWidth >= 1960) {
            screenWidth/6.5
        } else if (screenWidth in 601..1959) {
            screenWidth/5.5
        } else {
            screenWidth / 4.2
        }).toInt()
        holder.itemView.layoutParams = params
    }
}
