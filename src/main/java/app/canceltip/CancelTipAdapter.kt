/*
 * Backs the cancel-tips list with BaseAdapter, which holds the given tips and the parent
 * lifecycle. This subclass only supplies the row holder: every row is a CancelTipViewHolder
 * whatever its view type.
 */
package app.canceltip

import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import app.ui.base.BaseViewHolder
import com.melvevia.client.remote.response.CancelTipResponse
import com.o1.shop.ui.base.BaseAdapter

/**
 * The tips that help a seller keep a buyer from cancelling, one row each.
 */
class CancelTipAdapter(parentLifeCycle: Lifecycle, cancelTips: ArrayList<CancelTipResponse>) :
    BaseAdapter<CancelTipResponse, BaseViewHolder<*, *>>(parentLifeCycle, cancelTips) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*, *> = CancelTipViewHolder(parent)
}
