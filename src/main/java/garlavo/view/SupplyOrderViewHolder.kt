/*
 * Fills one order row in a list: every time the row view model's dataLiveData emits, the observer
 * either hides the order section (for entries that carry an itemType) or binds the date, payment
 * mode, customer name and order id. For a real order, the observer also sets click listeners and
 * builds a nested suborder list. bindView reads viewModel, which injectComponent assigns, so
 * injection has to happen first. The three constructor callbacks and the activity field are handed
 * to a new SupplySuborderAdapter on each emission.
 */
package garlavo.view

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.di.ScopeMarker
import app.di.ScreenComponent
import app.ui.base.BaseViewHolder
import app.supply.orders.suborder.SupplySuborderAdapter
import com.o1.dash101.R
import com.melvevia.client.remote.response.garlaVo.SupplyOrder
import com.melvevia.client.remote.response.garlaVo.SupplySuborder
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.android.synthetic.main.supply_order_item_adapter.view.*

class SupplyOrderViewHolder(
    parent: ViewGroup,
    val onCancelClick: ((Int, SupplySuborder) -> Unit)?,
    val onDetailsClick: ((Int, SupplySuborder) -> Unit)?,
    val onInvoiceClick: ((Int, SupplySuborder) -> Unit)?
) : BaseViewHolder<SupplyOrder, SupplyOrderViewModel>(R.layout.supply_order_item_adapter, parent) {

    // Null until the owner sets it; it is copied into the suborder adapter when data is bound, so
    // a later change only reaches rows bound after it.
    var activity: FragmentActivity? = null

    override fun injectComponent(viewHolderComponent: ScopeMarker) {
        val scope: Any = viewHolderComponent
        // Smart-casts the marker so parentComponent can be used; any other ScopeMarker type throws
        // ClassCastException here.
        scope as ScreenComponent
        val schedulerProvider = scope.parentComponent.schedulerProvider()
        val compositeDisposable = scope.parentComponent.compositeDisposable()
        val networkHelper = scope.parentComponent.networkErrorMapper()
        viewModel = SupplyOrderViewModel(schedulerProvider, compositeDisposable, networkHelper)
        lifecycleRegistry = scope.lifecycleRegistryProvider.get()
    }

    @SuppressLint("SetTextI18n", "SimpleDateFormat")
    override fun bindView(itemView: View) {

        // The whole row is rebuilt from scratch on every emission, including listeners and the
        // nested adapter.
        viewModel.dataLiveData.observe(this, Observer {

            // Rows that carry an item type have no order data to show
            if(it?.itemType != null){
                if (it.itemType == "UPCOMING_PAYMENTS") {
                    itemView.orderDataContainer.visibility = View.GONE
                }
                else
                    itemView.orderDataContainer.visibility = View.GONE
            }

            else {
                val orderId = it?.orderId
                val tabName = it?.tabName ?: ""

                // Only the first suborder decides hold state; a null list gives null (not a hold
                // order), while an empty list throws IndexOutOfBoundsException.
                val mHoldOrder = (it?.subordersForResellersList?.get(0)?.holdOrderInfo)
                val isHoldOrder = mHoldOrder != null

                val orderIdForTitle: Long? = it?.subordersForResellersList?.get(0)?.suborderId

                // Both colours are set explicitly because recycled views may still carry the
                // background from an earlier order.
                if (isHoldOrder) {
                    itemView.orderItemOrderDetailsTrigger.setBackgroundColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.white_shade_6
                        )
                    )
                } else {
                    itemView.orderItemOrderDetailsTrigger.setBackgroundColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.white
                        )
                    )
                }

                // Parses day, month name, year and hour:minute, then prints the same date without
                // the time; month names follow the device locale.
                val inputDateFormat =
                    SimpleDateFormat("dd MMM yyyy hh:mm", Locale.getDefault())
                val outputDateFormat =
                    SimpleDateFormat("dd MMM yyyy", Locale.getDefault())

                // If parsing fails, the raw orderDate string is shown unchanged.
                val parsedDate: String = try {
                    outputDateFormat.format(inputDateFormat.parse(it.orderDate)!!)
                } catch (e: ParseException) {
                    e.printStackTrace()
                    it.orderDate
                }

                itemView.orderDate.text = "$parsedDate   \u00b7  "
                itemView.orderType.text = it?.paymentMode

                // Yields "customerName  ·  <order label> #orderId"; a null name or id is appended
                // as the text "null".
                itemView.nameAndOrderId.text =
                    StringBuilder()
                        .append(it?.customerName)
                        .append("  \u00b7  ")
                        .append(itemView.context.getString(R.string.order))
                        .append(" #$orderId")
                        .toString()

                // Recreated per emission so the listener captures this order's id and first
                // suborder id.
                itemView.copyTrigger.setOnClickListener(
                    CopyOrderIdClickListener(
                        this,
                        orderId,
                        orderIdForTitle
                    )
                )

                itemView.orderItemOrderDetailsTrigger.setOnClickListener(
                    OrderDetailsClickListener(this, orderId, isHoldOrder = isHoldOrder, it)
                )

                // A fresh layout manager and adapter replace the previous ones on every bind; the
                // suborder list must be an ArrayList, as a null list or other List type makes the
                // cast throw.
                itemView.garlaVoSubordersRecyclerView.apply {
                    layoutManager = LinearLayoutManager(itemView.context)
                    adapter = SupplySuborderAdapter(
                        lifecycle,
                        it?.subordersForResellersList as ArrayList<SupplySuborder>
                    ).apply {
                        this.onItemClick = this@SupplyOrderViewHolder.onCancelClick
                        this.onReattemptClick = onInvoiceClick
                        this.onCancelClick = onDetailsClick
                        this.activity = this@SupplyOrderViewHolder.activity
                        // tabName falls back to an empty string, and the adapter gets the
                        // unformatted orderDate.
                        this.orderStatus = tabName
                        this.orderDate = it.orderDate
                    }
                }
                // Set visible last so a recycled view hidden by an itemType entry shows order data
                // again.
                itemView.orderDataContainer.visibility = View.VISIBLE
            }
        })
    }
}
