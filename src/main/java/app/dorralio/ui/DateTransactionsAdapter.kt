/*
 * Binds each DateWalletTransactionHistory of one date into a CreditHistoryViewHolder;
 * DorraLioRowViewHolder uses it as the nested list under a date heading.
 */
package app.dorralio.ui

import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import app.ui.base.BaseViewHolder
import com.o1.shop.ui.base.BaseAdapter
import com.ixneto.wallet.DateWalletTransactionHistory
import java.util.ArrayList

class DateTransactionsAdapter(parentLifecycle : Lifecycle, dateWalletTransactionHistoryList: ArrayList<DateWalletTransactionHistory>)
    : BaseAdapter<DateWalletTransactionHistory, BaseViewHolder<*, *>>(parentLifecycle, dateWalletTransactionHistoryList) {
    override fun onBindViewHolder(holder: BaseViewHolder<*, *>, position: Int) {
        // The cast holds only because onCreateViewHolder below creates CreditHistoryViewHolder for
        // every view type; any other holder type would throw ClassCastException.
        super.onBindViewHolder(holder as CreditHistoryViewHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*, *> {
        return CreditHistoryViewHolder(parent)
    }

}
