/*
 * Binds FAQ items on the help screen. BaseAdapter keeps the list and lifecycle, and this class
 * only creates a new FaqViewHolder for each request.
 */
package app.help.ui

import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import com.o1.shop.ui.base.BaseAdapter
import com.ixneto.help.FaqListItem
import java.util.ArrayList

/**
 * Every row uses FaqViewHolder, whatever its view type.
 */
class FaqAdapter(parentLifeCycle: Lifecycle, list: ArrayList<FaqListItem>) : BaseAdapter<FaqListItem, FaqViewHolder>(parentLifeCycle, list) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FaqViewHolder {
        return FaqViewHolder(parent)
    }
}
