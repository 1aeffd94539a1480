package app.dorralio.ui

import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import app.ui.base.BaseViewHolder
import com.o1.shop.ui.base.BaseAdapter
import com.ixneto.wallet.WalletTransactionHistory
import java.util.ArrayList

/**
 * Adapter for wallet transaction rows. Every row reports view type 0, so each holder gets the
 * compact row layout, not the full one.
 */
class DorraLioAdapter(parentLifeCycle: Lifecycle, transaction: ArrayList<WalletTransactionHistory>) : BaseAdapter<WalletTransactionHistory, BaseViewHolder<*, *>>(parentLifeCycle, transaction) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*, *> {
        return DorraLioRowViewHolder(viewType, parent)
    }

    override fun getItemViewType(position: Int): Int {
        // Returning 0 picks item_row_virutal_wallet in DorraLioRowViewHolder. Any other value
        // selects the full layout, whose observers skip all binding.
        return 0
    }
}
