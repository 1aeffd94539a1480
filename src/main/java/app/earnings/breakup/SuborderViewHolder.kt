/*
 * Binds one refunded suborder row: product image, refund label, name, a date line, the price the
 * customer paid and the refund amount. observeViewModel depends on the view model and lifecycle
 * registry that injectComponent sets. The row is filled whenever the view model's details change,
 * not in bindView.
 */
package app.earnings.breakup

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import app.di.ScopeMarker
import app.di.ScreenComponent
import app.ui.base.BaseViewHolder
import com.bumptech.glide.Glide
import com.o1.dash101.R
import com.melvevia.client.remote.response.earnings.SuborderDetails
import java.text.SimpleDateFormat
import java.util.Date

class SuborderViewHolder(parent: ViewGroup)
    : BaseViewHolder<SuborderDetails, SuborderViewModel>(R.layout.item_earnings_suborder, parent) {

    override fun injectComponent(viewHolderComponent: ScopeMarker) {
        viewHolderComponent as  ScreenComponent

        viewModel = SuborderViewModel(viewHolderComponent.parentComponent.schedulerProvider(),
                viewHolderComponent.parentComponent.compositeDisposable(), viewHolderComponent.parentComponent.networkHelper())

        // The observer in observeViewModel uses this holder as owner, so it follows this
        // registry's lifecycle.
        lifecycleRegistry = viewHolderComponent.lifecycleRegistryProvider.get()

    }

    override fun bindView(view: View) {

    }
    override fun observeViewModel() {
        super.observeViewModel()
        // A null emission leaves the previous row content unchanged.
        viewModel.details.observe(this, Observer {suborderDetails->
            suborderDetails?.let {

                Glide.with(itemView.context).load(suborderDetails.productImageUrl).centerCrop().into(itemView.findViewById<AppCompatImageView>(R.id.iv_suborder))

                itemView.findViewById<AppCompatTextView>(R.id.tv_source).text = itemView.context.getString(R.string.REFUND)

                itemView.findViewById<AppCompatTextView>(R.id.tv_suborder_name).text = suborderDetails.productName

                // Delivered only: cancellation; return only: RTO; both: RVP
                val dateText = if(suborderDetails.deliveredTimestamp != null && suborderDetails.returnAndRvpTimestamp == null){
                    itemView.context.getString(R.string.cancellation_date, formatDate(suborderDetails.deliveredTimestamp!!))
                }else if(suborderDetails.deliveredTimestamp == null && suborderDetails.returnAndRvpTimestamp != null){
                    itemView.context.getString(R.string.rto_date, formatDate(suborderDetails.returnAndRvpTimestamp!!))
                }
                else if (suborderDetails.returnAndRvpTimestamp != null){
                    itemView.context.getString(R.string.rvp_date, formatDate(suborderDetails.returnAndRvpTimestamp!!))
                }
                else{
                    ""
                }
                itemView.findViewById<AppCompatTextView>(R.id.tv_delivered_on).text = dateText

                // The label and the amount are joined directly, so any spacing must come from the
                // string resources.
                itemView.findViewById<AppCompatTextView>(R.id.tv_suborder_customer_price).text = itemView.context.getString(R.string.cutomer_paid) +  itemView.findViewById<AppCompatTextView>(R.id.tv_suborder_customer_price).resources.getString(R.string.readable_amount, suborderDetails.buyerPays)
                itemView.findViewById<AppCompatTextView>(R.id.tv_amount).text = itemView.findViewById<AppCompatTextView>(R.id.tv_amount).resources.getString(R.string.readable_amount, suborderDetails.refundDetails?.refundAmount)
            }
        })
    }

    @SuppressLint("SimpleDateFormat")
    fun formatDate(timeStamp: Long): String? {
        val date = Date(timeStamp)
        return SimpleDateFormat("dd MMM yyyy").format(date)
    }
}
