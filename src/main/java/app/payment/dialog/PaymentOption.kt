package app.payment.dialog

import com.ixneto.paymentoptions.PaymentOptionsResponse
import java.math.BigDecimal

/**
 * The selected, description, title and paytmLowbalance fields are var and are left out of nothing:
 * they still take part in equals and hashCode, so changing them changes equality.
 */
data class PaymentOption(
    val type: String,
    val amount: BigDecimal,
    var selected: Boolean, // whether this option is selected or not?
    var description: String,
    var title: String,
    val data: PaymentOptionsResponse, // api response
    var paytmLowbalance: Boolean = false // low balance in paytm
)
