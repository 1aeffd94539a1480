/*
 * Adapts the bonus data list through BaseAdapter; onCreateViewHolder ignores viewType, so every
 * row gets a BonusEarningsViewHolder built on the parent ViewGroup.
 */
package app.bonus

import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import app.ui.base.BaseViewHolder
import com.o1.shop.ui.base.BaseAdapter

class BonusAdapter(parentLifeCycle: Lifecycle, bonusData: ArrayList<Any>)
    : BaseAdapter<Any, BaseViewHolder<*, *>>(parentLifeCycle, bonusData) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*, *> {
        return BonusEarningsViewHolder(parent)
    }

    // The fragment's name for updateItems: shows the fetched earnings list.
    fun updateList(items: List<Any>) = updateItems(items)

}
