/*
 * Lists weekly earnings entries; the base adapter holds the list and lifecycle, and every
 * position, whatever its view type, gets a new EarningsItemViewHolder.
 */
package app.earnings.bank

import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import app.ui.base.BaseViewHolder
import com.o1.shop.ui.base.BaseAdapter
import com.melvevia.client.remote.response.earnings.WeeklyEarningsInfoList

class EarningsAdapter(
    parentLifeCycle: Lifecycle,
    weeklyEarningsInfoList: ArrayList<WeeklyEarningsInfoList>
) : BaseAdapter<WeeklyEarningsInfoList, BaseViewHolder<*, *>>(parentLifeCycle, weeklyEarningsInfoList) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*, *> {
        return EarningsItemViewHolder(parent)
    }
}
