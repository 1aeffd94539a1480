/*
 * Supplies margin rows for a RecyclerView: whatever the view type, each row is built as a
 * MarginViewHolder, while the parent lifecycle and the response list go straight to BaseAdapter.
 */
package app.earnings.margin

import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import app.ui.base.BaseViewHolder
import com.o1.shop.ui.base.BaseAdapter
import com.melvevia.client.remote.response.earnings.EarningDetailsMarginResponse

class MarginAdapter(parentLifeCycle: Lifecycle, earningMarginResponse: ArrayList<EarningDetailsMarginResponse>) : BaseAdapter<EarningDetailsMarginResponse, BaseViewHolder<*, *>>(parentLifeCycle, earningMarginResponse) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*, *> = MarginViewHolder(parent)
}
