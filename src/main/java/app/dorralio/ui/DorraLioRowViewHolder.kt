/*
 * Shows one WalletTransactionHistory row as a date heading above a nested list of that date's
 * transactions. injectComponent builds the row's DorraLioRowViewModel from the ScreenComponent's
 * shared scheduler, disposables and error mapper. observeViewModel then watches the view model's
 * two derived LiveData values, one for the date and one for the list. Both observers act only for
 * the compact layout.
 */
package app.dorralio.ui

import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.di.ScopeMarker
import app.di.ScreenComponent
import app.ui.base.BaseViewHolder
import com.o1.dash101.R
import com.ixneto.wallet.DateWalletTransactionHistory
import com.ixneto.wallet.WalletTransactionHistory
import kotlinx.android.synthetic.main.item_row_virutal_wallet.view.*
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

/**
 * viewType 0 selects item_row_virutal_wallet, and any other value selects
 * layout_virtual_wallet_full, for which both observers below skip all binding.
 */
class DorraLioRowViewHolder(internal val viewType: Int, parent: ViewGroup)
    : BaseViewHolder<WalletTransactionHistory, DorraLioRowViewModel>(if (viewType != 0) R.layout.layout_virtual_wallet_full else R.layout.item_row_virutal_wallet, parent) {

    override fun injectComponent(viewHolderComponent: ScopeMarker) {
        val screenComponent = viewHolderComponent as ScreenComponent
            viewModel = DorraLioRowViewModel(screenComponent.parentComponent.schedulerProvider,
                    screenComponent.parentComponent.compositeDisposable,
                    screenComponent.parentComponent.networkHelper)
        // The registry is kept on the holder, which the observe calls below pass as their
        // lifecycle owner.
        val lifecycleRegistry = screenComponent.lifecycleRegistryProvider.get()
        this.lifecycleRegistry = lifecycleRegistry
    }

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel.dateLiveData.observe(this, Observer<Long> { creationTime ->
            if (viewType == 0) {
                itemView.creditDate.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD)
                // The format uses the default locale and time zone; a null creation time throws
                // here.
                itemView.creditDate.text = SimpleDateFormat("dd MMM yyyy").format(Date(creationTime!!))
            }
        })
        viewModel.transactionHistoryLiveData.observe(this, Observer<List<DateWalletTransactionHistory>> { dateWalletTransactionHistoryList ->
            if (viewType == 0) {
                // A new layout manager and adapter are built on each emission and replace any
                // earlier ones for this row.
                itemView.layoutSubRowDorraLioList.layoutManager = LinearLayoutManager(itemView.layoutSubRowDorraLioList.context)
                // The list must be an ArrayList at runtime, or this cast throws
                // ClassCastException.
                itemView.layoutSubRowDorraLioList.adapter = DateTransactionsAdapter(this.lifecycle, dateWalletTransactionHistoryList as ArrayList<DateWalletTransactionHistory>)
                // With nested scrolling off, the outer list handles scroll gestures instead of
                // this inner list.
                itemView.layoutSubRowDorraLioList.isNestedScrollingEnabled = false
            }
        })
    }
    override fun bindView(view: View) {
    }
}
