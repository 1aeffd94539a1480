/*
 * Supplies bonus rows for a RecyclerView: whatever the view type, each row is built as a
 * BonusViewHolder, while the parent lifecycle and the list go straight to BaseAdapter.
 */
package app.earnings.bonus

import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import app.ui.base.BaseViewHolder
import com.o1.shop.ui.base.BaseAdapter
import com.melvevia.client.remote.response.earnings.EarningDetailsBonusResponse

class BonusAdapter(parentLifeCycle: Lifecycle, weeklyEarningsInfoList: ArrayList<EarningDetailsBonusResponse>) : BaseAdapter<EarningDetailsBonusResponse, BaseViewHolder<*, *>>(parentLifeCycle, weeklyEarningsInfoList) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*, *> = BonusViewHolder(parent)
}
