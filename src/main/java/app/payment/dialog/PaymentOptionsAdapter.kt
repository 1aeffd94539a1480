/*
 * Binds a list of payment options to rows. Each bind sets the title, subtitle colour, amount,
 * selection icon, an optional margin collection message, and whether the logo or the title is
 * shown. Every branch sets both states of each view, because holders are recycled between
 * positions.
 */
package app.payment.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.factory.plus
import app.factory.bold
import app.factory.foregroundColor
import app.factory.toSpannable
import com.o1.dash101.R
import java.math.BigDecimal

class PaymentOptionsAdapter(private val callback: PaymentOptionsCallback) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Replacing or mutating this list does not refresh the rows; the caller must raise the
     * matching RecyclerView notify call.
     */
    var dataList: ArrayList<PaymentOption> = ArrayList()

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only creates PaymentOptionViewHolder, so this check always passes for
        // holders made by this adapter.
        if (holder is PaymentOptionViewHolder) {
            holder.currentPaymentOption = dataList[position]
            holder.nameView.text = holder.currentPaymentOption.title
            // A Paytm option with low balance gets a red subtitle. Every other case gets grey, so
            // a recycled row never keeps red.
            if (holder.currentPaymentOption.type == "paytm" && holder.currentPaymentOption.paytmLowbalance) {
                holder.subtitleView.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.red_shade_1))
            } else holder.subtitleView.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.warm_grey_3))
            holder.subtitleView.text = holder.currentPaymentOption.description
            // Uses the BigDecimal's string form, so an amount with scale 2 shows as ₹500.00, not
            // ₹500.
            holder.amountView.text = "₹${holder.currentPaymentOption.amount}"
            if (holder.currentPaymentOption.selected) {

                holder.codSelectorView.setImageDrawable(
                        AppCompatResources.getDrawable(
                                holder.itemView.context,
                                R.drawable.ic_payment_option_selected
                        )
                )

                // Cash on delivery and low-balance Paytm never show the margin message, even when
                // selected.
                if (holder.currentPaymentOption.type == "cod" ||
                        (holder.currentPaymentOption.type == "paytm" && holder.currentPaymentOption.paytmLowbalance)) {
                    holder.marginMessageView.visibility = View.GONE
                } else {
                    // Adds the margin to the amount, and a null margin counts as zero. For
                    // example, amount 500 and margin 50 give "Please collect ₹550 directly from
                    // customer", with the middle part bold and green.
                    val message = "Please ".toSpannable()
                            .plus(
                                    "collect ₹${holder.currentPaymentOption.amount.add(holder.currentPaymentOption.data.margin
                                            ?: BigDecimal.ZERO)}".bold()
                                            .foregroundColor(ContextCompat.getColor(holder.itemView.context, R.color.green))

                            ).plus(" directly from customer")
                    with(holder.marginMessageView) {
                        text = message
                        visibility = View.VISIBLE
                    }
                }
            } else {
                // Unselected rows show an empty radio icon and always hide the margin message.
                holder.codSelectorView.setImageDrawable(
                        AppCompatResources.getDrawable(
                                holder.itemView.context,
                                R.drawable.ic_radio_empty
                        )
                )

                holder.marginMessageView.visibility = View.GONE
            }

            // Paytm rows show the logo instead of the text title, and all other types show the
            // title.
            if (holder.currentPaymentOption.type == "paytm") {
                holder.logoView.visibility = View.VISIBLE
                holder.nameView.visibility = View.GONE
            } else {
                holder.nameView.visibility = View.VISIBLE
                holder.logoView.visibility = View.GONE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return PaymentOptionViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_payment_options, parent, false), callback)
    }
}
