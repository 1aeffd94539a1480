/*
 * List adapter over FaqTipsResponse items that creates one FaqTipViewHolder per row whatever the
 * view type and leaves binding to BaseAdapter.
 */
package app.ctw.payment

import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import com.o1.shop.ui.base.BaseAdapter
import com.ixneto.FaqTipsResponse

class FaqTipsAdapter(
    parentLifeCycle: Lifecycle,
    listOfFaqTips: ArrayList<FaqTipsResponse>
) : BaseAdapter<FaqTipsResponse, FaqTipViewHolder>(
    parentLifeCycle,
    listOfFaqTips
) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FaqTipViewHolder {
        return FaqTipViewHolder(parent)
    }
}
