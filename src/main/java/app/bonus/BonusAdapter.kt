package app.bonus

import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import com.o1.shop.ui.base.BaseAdapter

/**
 * Uses the base adapter's lifecycle-aware list of untyped items.
 */
class BonusAdapter(parentLifeCycle: Lifecycle, bonusData: ArrayList<Any>)
    : BaseAdapter(parentLifeCycle, bonusData) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every position gets a BonusEarningsViewHolder whatever the viewType.
        return BonusEarningsViewHolder(parent)
    }

}
