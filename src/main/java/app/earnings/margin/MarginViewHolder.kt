/*
 * Renders one margin row. injectComponent builds the MarginViewModel and lifecycle registry, and
 * observeViewModel then subscribes to its LiveData. On each emission it fills in the thumbnail,
 * product name, margin, buyer-paid amount and delivery date. The colour is picked first, then the
 * texts are set inside itemView.apply, where synthetic view ids resolve against itemView.
 */
package app.earnings.margin

import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.core.bundle.UiUtils
import app.di.ScopeMarker
import app.di.ScreenComponent
import app.ui.base.BaseViewHolder
import com.o1.dash101.R
import com.melvevia.client.remote.response.earnings.EarningDetailsMarginResponse
import kotlinx.android.synthetic.main.recycler_earning_details_margin_items.*
import kotlinx.android.synthetic.main.recycler_earning_details_margin_items.view.*
import java.util.Date

class MarginViewHolder(parent: ViewGroup) : BaseViewHolder<EarningDetailsMarginResponse, MarginViewModel>(R.layout
        .recycler_earning_details_margin_items, parent) {
    override fun injectComponent(viewHolderComponent: ScopeMarker) {
        with(viewHolderComponent as ScreenComponent) {
            viewModel = MarginViewModel(parentComponent.schedulerProvider,
                    parentComponent.compositeDisposable,
                    parentComponent.networkErrorMapper)
            lifecycleRegistry = lifecycleRegistryProvider.get()
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel.marginData.observe(this, Observer {


            // Green only when the margin is present and zero or above. A null margin is red even
            // though its text shows 0.0.
            if(it?.margin?.let { margin -> margin >= 0 } == true)
                itemView.txt_margin_item_paid.setTextColor(ContextCompat.getColor(itemView.context, R.color.green))

            else
                itemView.txt_margin_item_paid.setTextColor(ContextCompat.getColor(itemView.context, R.color.red_shade_2))

            itemView.apply {
                // Loads the thumbnail URL through the Glide request manager that UiUtils returns,
                // centre-cropped into img_margin_item.
                UiUtils.getGlideRequestManager(itemView, "itemView").load(it?.thumbnailUrl).centerCrop().into(img_margin_item)
                txt_margin_item_name.text = it?.suborderproductname
                // Null amounts fall back to 0.0 before they go into the format strings.
                txt_margin_item_paid.text =this@MarginViewHolder.txt_margin_item_paid.resources.getString(R.string.readable_amount, it?.margin ?: 0.0)

                txt_margin_item_paid_amount.text = this@MarginViewHolder.txt_margin_item_paid_amount.resources.getString(R.string.buyer_paid, it?.buyerPaid ?: 0.0)

                // The delivery time is read as milliseconds since the epoch. With no date, null is
                // passed as the format argument.
                txt_margin_item_delivered_on.text=this@MarginViewHolder.txt_margin_item_delivered_on.resources.getString(R.string.delivered_on, it?.deliveryDate?.let { deliveryDate -> UiUtils.formatDateWithPattern("dd MMM yyyy",Date(deliveryDate.toLong()),"f.format(d)") })

            }



        })

    }

    /**
     * Nothing to bind here, because all view updates happen in the observer.
     */
    override fun bindView(view: View) = Unit
}
