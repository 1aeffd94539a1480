package app.earnings.bank

import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import com.o1.shop.ui.base.BaseAdapter
import com.melvevia.client.remote.response.earnings.WeeklyEarningsInfoList

class EarningsAdapter(
    parentLifeCycle: Lifecycle,
    weeklyEarningsInfoList: ArrayList<WeeklyEarningsInfoList>
) : BaseAdapter(parentLifeCycle,weeklyEarningsInfoList) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return EarningsItemViewHolder(parent)
    }
}
