/*
 * Builds a WholesalerViewHolder for every view type. The wholesaler list and the parent lifecycle
 * are handed unchanged to BaseAdapter, which binds the rows.
 */
package app.wholesaler.reselling

import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import app.ui.base.BaseViewHolder
import com.o1.shop.ui.base.BaseAdapter
import com.ixneto.WholesalerListForReselling

class WholesalerListAdapter (parentLifecycle: Lifecycle, wholesalers : ArrayList<WholesalerListForReselling>)
    :BaseAdapter<WholesalerListForReselling, BaseViewHolder<*, *>>(parentLifecycle, wholesalers){

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*, *> {
        return WholesalerViewHolder(parent)
    }
}
