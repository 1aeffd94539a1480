/*
 * Holds the views of one payment option row and reports a tap on the row to the callback. The
 * adapter fills in the views and stores the option on each bind; the click listener reads that
 * stored option at tap time.
 */
package app.payment.dialog

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.analytics.occludeSensitiveView
import com.o1.dash101.R
import com.o1.shop.ui.view.CustomTextView

class PaymentOptionViewHolder(view: View, private val callback: PaymentOptionsCallback) : RecyclerView.ViewHolder(view) {

    /**
     * Set by the adapter in onBindViewHolder; a tap before the first bind would throw, because the
     * lateinit property is still uninitialised.
     */
    lateinit var currentPaymentOption: PaymentOption

    val nameView: CustomTextView = view.findViewById(R.id.name)
    val logoView: ImageView = view.findViewById(R.id.logo)
    val codSelectorView: ImageView = view.findViewById(R.id.CODSelector)
    val subtitleView: CustomTextView = view.findViewById(R.id.sub)
    val amountView: TextView = view.findViewById(R.id.amount)
    val marginMessageView: CustomTextView = view.findViewById(R.id.margin_collection_message)

    init {

        view.setOnClickListener {
            // Reads the property when the tap happens, not when the listener is created, so a
            // recycled holder reports the option it was bound to most recently.
            callback.onPaymentOptionSelected(currentPaymentOption)
        }

        amountView.occludeSensitiveView()
    }
}
